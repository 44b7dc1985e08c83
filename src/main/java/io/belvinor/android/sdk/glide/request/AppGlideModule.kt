/*
 * Configures Glide for the app. It sets a bounded internal disk cache and default decode options
 * applied to every request. It sizes the memory cache and bitmap pool from one
 * MemorySizeCalculator, uses a custom connectivity monitor, and picks a log level from whether the
 * app is debuggable.
 */
package io.belvinor.android.sdk.glide.request

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.network.ImageSizeStrategy
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions

class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The disk cache sits in the app's internal cache directory under this folder name, capped
        // at 250 * 1024 * 1024 = 262,144,000 bytes.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "glide_image_disk_cache", 250L * 1024 * 1024))

        // Still images and GIF frames both decode as ARGB_8888, and hardware bitmaps are
        // disallowed; downsampling is delegated to ImageSizeStrategy.
        val requestOptions =
            RequestOptions().set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).set(
                GifOptions.DECODE_FORMAT,
                DecodeFormat.PREFER_ARGB_8888
            ).disallowHardwareConfig().downsample(ImageSizeStrategy(1500))
        builder.setDefaultRequestOptions(requestOptions)

        // In Glide's calculator the multipliers are fractions of the app's memory class shared by
        // the memory cache and bitmap pool: 0.25 on low-memory devices, 0.4 elsewhere.
        val calculatorBuilder = MemorySizeCalculator.Builder(context)
        // Both values are set on the builder before it is built. The calculator's sizes are read only
        // after that.
        calculatorBuilder.setLowMemoryMaxSizeMultiplier(0.25f)
        calculatorBuilder.setMaxSizeMultiplier(0.4f)
        val calculator = calculatorBuilder.build()
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))

        // Connectivity changes are observed through NetworkMonitorFactory instead of Glide's
        // default factory.
        builder.setConnectivityMonitorFactory(NetworkMonitorFactory)

        val isDebug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        builder.setLogLevel(if (isDebug) Log.DEBUG else Log.WARN)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    }
}
