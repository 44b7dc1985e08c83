package app.network

import m.g.a.q.r.c.l_2

class ImageSizeStrategy(maxHeight: Int) : l_2() {

    override fun b(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {
        val w: Int
        val h: Int
        // 请求尺寸的短边超过 1500 时，把短边限制为 1500
        if ((if (requestedHeight < requestedWidth) requestedHeight else requestedWidth) > 1500) {
            // For example, a 2000×3000 request becomes 1500×3000, and 3000×2000 becomes 3000×1500.
            // Only the shorter side is capped.
            val v = requestedWidth < requestedHeight
            w = if (v) 1500 else requestedWidth
            h = if (v) requestedHeight else 1500
        } else {
            w = requestedWidth
            h = requestedHeight
        }
        // The actual scale factor comes from l_2.b, using the capped size.
        return l_2.b.b(sourceWidth, sourceHeight, w, h)
    }

    /**
     * QUALITY is returned whatever the sizes are.
     */
    override fun a(
        sourceWidth: Int,
        sourceHeight: Int,
        requestWidth: Int,
        requestHeight: Int
    ): l_2.e_2 = l_2.e_2.QUALITY
}
