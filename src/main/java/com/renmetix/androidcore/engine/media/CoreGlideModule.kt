/*
 * Sets application-wide Glide options: a disk cache in the external cache directory, and ARGB_8888
 * as the preferred decode format for both bitmaps and GIFs. It also puts two stream loaders at the
 * front of the registry, one for Uri models and one for GlideUrl models, the second built from the
 * plugin engine's preferences and service factory.
 */
package com.renmetix.androidcore.engine.media

import android.content.Context
import android.net.Uri
import app.core.PluginEngine
import app.media.ThumbnailUrlLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.UrlUriLoader
import java.io.InputStream

/**
 * Glide module for customizing the application level glide settings
 */

@GlideModule
class CoreGlideModule : AppGlideModule()
{
    override fun applyOptions(context: Context, builder: GlideBuilder)
    {
        // Set on app level
        val size = 220 * 1024 * 1024
        // The size is 220 * 1024 * 1024 = 230,686,720 bytes, which stays well inside the Int
        // range.
        builder.setDiskCache(ExternalCacheDiskCacheFactory(context, size))

        val options = RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
        builder.setDefaultRequestOptions(options)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry)
    {
        val serviceFactory = PluginEngine.from(context).serviceFactory

        // prepend gives these loaders priority over Glide's built-in loaders for the same model
        // and data types.
        registry.prepend( Uri::class.java, InputStream::class.java, UrlUriLoader.StreamFactory() )

        // Any GlideUrl requests, including the ones UrlUriLoader makes from http and https Uris,
        // are served by this thumbnail loader.
        registry.prepend(GlideUrl::class.java, InputStream::class.java,
                ThumbnailUrlLoaderFactory(PluginEngine.from(context).preferences, serviceFactory) )
    }
}
