/*
 * Part of the Pangle (TT) stand-in: the view of a stand-in ad, showing its code id. Attached to a window it reports its
 * exposure once; a tap is a click and its close mark a close.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

class StandInAdView extends FrameLayout {

    Runnable onShow;
    Runnable onClick;
    Runnable onClose;
    private boolean shown;

    StandInAdView(Context context, String codeId) {
        super(context);
        TextView title = new TextView(context);
        title.setText(codeId);
        addView(title);
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            if (onClose != null) {
                onClose.run();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (onShow != null) {
                    onShow.run();
                }
            });
        }
    }
}
