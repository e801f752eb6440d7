package com.bumptech.glide;

import android.content.Context;

import com.lannerix.app.webserver.util.glide.ArtworkGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@code @GlideModule}: Glide looks this class
 * up by name at start and applies ArtworkGlideModule through it. Written by hand because the module is
 * Kotlin and the build runs no kapt.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ArtworkGlideModule appGlideModule = new ArtworkGlideModule();

    /**
     * Glide creates this class by reflection and passes a Context, so this signature must stay.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Follows the module's own setting, so modules declared in manifests load only if it
        // allows.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
