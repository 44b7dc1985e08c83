/*
 * Callbacks for a native ad view: close, a click with its InteractType, and a show with the native
 * data.
 */
package sdk.ad.core.api.callback.nativead;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

import mobi.sdk.ads.api.enums.InteractType;

public interface NativeAdCloseListener
{
    void onAdClose();

    void onNativeClick(View view, InteractType type);

    void onNativeShow(View view, InteractType type, ABAdNativeData data);
}
