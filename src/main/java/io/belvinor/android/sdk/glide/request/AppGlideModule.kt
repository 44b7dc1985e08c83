package io.belvinor.android.sdk.glide.request

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.network.ImageSizeStrategy
import m.g.a.c
import m.g.a.d
import m.g.a.q.b_2
import m.g.a.q.p.d0.f_2
import m.g.a.q.r.c.m_2
import m.g.a.q.r.g.i_2
import m.g.a.s.a
import m.g.a.u.g_2

class AppGlideModule : a() {

    override fun a(context: Context, builder: d) {
        // 250 * 1024 * 1024 = 262,144,000 bytes, which is 250 MiB.
        builder.h = f_2(context, "glide_image_disk_cache", 250 * 1024 * 1024)

        val requestOptions =
            g_2().u(m_2.a_4, b_2.PREFER_ARGB_8888).u(
                i_2.a,
                b_2.PREFER_ARGB_8888
            ).f().h(ImageSizeStrategy(1500))
        builder.l = m.g.a.e_2(builder, requestOptions)

        val calculatorBuilder = m.g.a.q.p.d0.i_2.a(context)
        // Both values are set on the builder before it is built. calculator.a and calculator.b are
        // read only after that.
        calculatorBuilder.g = 0.25f
        calculatorBuilder.f = 0.4f
        val calculator = m.g.a.q.p.d0.i_2(calculatorBuilder)
        builder.e = m.g.a.q.p.d0.g_2(calculator.b)
        builder.c = m.g.a.q.p.c0.j_2(calculator.a)

        // Each request builds a NetworkChangeMonitor around its listener.
        builder.j = ImageCacheFactory

        // Debuggable builds use Log.DEBUG, and all other builds use Log.WARN.
        val isDebug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        builder.k = if (isDebug) Log.DEBUG else Log.WARN
    }

    override fun b(context: Context, glide: c, registry: m.g.a.i_2) {
    }
}
