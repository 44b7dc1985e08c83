/*
 * Stand-in for the GDT (Tencent ad network) SDK's com.qq.e.ads.nativ.NativeExpressADView: one rendered express ad of
 * the asked size. render() answers through onRenderSuccess; attached to a window it reports its exposure; a tap is a
 * click and its close mark closes it.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean exposed;

    NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(size.width, size.height));
        TextView title = new TextView(context);
        title.setText(posId);
        addView(title);
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /**
     * Always succeeds here, while the real SDK can report a failed render through onRenderFail.
     */
    public void render() {
        handler.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            handler.post(() -> listener.onADExposure(this));
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
