package com.lannerix.app.webserver.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import model.Artwork
import model.WebFile

@GlideModule
class ArtworkGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Artwork and WebFile share the same loader factory, each mapping to an InputStream.
        registry.b(Artwork::class.java, InputStream::class.java, WebFileModelLoader.WebFileModelLoaderFactory(context))
        registry.b(WebFile::class.java, InputStream::class.java, WebFileModelLoader.WebFileModelLoaderFactory(context))
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Level 6 matches android.util.Log.ERROR, so only errors are logged.
        builder.setLogLevel(6)
    }

    /**
     * Glide modules declared in the manifest are ignored.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
