/*
 * setProgress clamps to 0..100 and redraws; onDraw sweeps the arc clockwise from the top.
 */
package com.ab.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The GDT full-screen video's countdown ring: an arc of {@code progress} percent.
 */
public class CircularProgressView extends View {

    public int progress;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 4 dp in pixels via screen density, e.g. 12 px at density 3.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width sits outside the path, so insetting by it keeps the ring
        // unclipped.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at -90 degrees, the top; progress 25 sweeps 360*25/100 = 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
