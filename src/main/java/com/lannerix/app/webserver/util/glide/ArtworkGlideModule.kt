/*
 * Registers a Glide loader that turns any FileEntry into an InputStream, so Glide requests can
 * take FileEntry models directly. The module also limits logging to errors and turns off manifest
 * module lookup.
 */
package com.lannerix.app.webserver.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import app.storage2.FileEntry

@GlideModule
class ArtworkGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Every FileEntry (plain file or document) maps to an InputStream through one loader factory.
        registry.append(FileEntry::class.java, InputStream::class.java, WebFileModelLoader.WebFileModelLoaderFactory(context))
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Level 6 equals android.util.Log.ERROR, so Glide logs only errors.
        builder.setLogLevel(6)
    }

    /**
     * Returning false stops Glide from scanning AndroidManifest.xml for older GlideModule entries.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
