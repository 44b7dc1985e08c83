/*
 * Glide downsample strategy that caps the shorter side of the requested size at 1500 pixels, then
 * lets CENTER_OUTSIDE compute the scale factor from that capped size and asks Glide for QUALITY
 * rounding of the sample size.
 */
package app.network

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class ImageSizeStrategy(maxHeight: Int) : DownsampleStrategy() {

    override fun getScaleFactor(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {
        val w: Int
        val h: Int
        // 请求尺寸的短边超过 1500 时，把短边限制为 1500
        if ((if (requestedHeight < requestedWidth) requestedHeight else requestedWidth) > 1500) {
            // For a 2000x3000 request the width is shorter, so w becomes 1500 and h stays 3000;
            // for an equal 2000x2000 request widthIsShorter is false, so the height is the side
            // capped to 1500.
            val widthIsShorter = requestedWidth < requestedHeight
            w = if (widthIsShorter) 1500 else requestedWidth
            h = if (widthIsShorter) requestedHeight else 1500
        } else {
            w = requestedWidth
            h = requestedHeight
        }
        // The actual scale factor comes from CENTER_OUTSIDE, using the capped size.
        return DownsampleStrategy.CENTER_OUTSIDE.getScaleFactor(sourceWidth, sourceHeight, w, h)
    }

    /**
     * QUALITY rounding lets Glide keep the decoded image at or above the target size rather than
     * shrinking it further to save memory.
     */
    override fun getSampleSizeRounding(
        sourceWidth: Int,
        sourceHeight: Int,
        requestWidth: Int,
        requestHeight: Int
    ): DownsampleStrategy.SampleSizeRounding = DownsampleStrategy.SampleSizeRounding.QUALITY
}
