package sdk.ad.core.api.callback.nativead;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

import sdk.ad.core.api.model.InteractType;

public interface NativeAdCloseListener
{
    void onAdClose();

    void onNativeClick(View view, InteractType type);

    void onNativeShow(View view, InteractType type, ABAdNativeData data);
}
