/*
 * Plugs FileEntry into Glide's loading pipeline. The factory creates a loader that holds the app
 * context, and each loader accepts every non-null FileEntry and hands it to a FileEntryFetcher.
 * The raw ModelLoader overrides cast the model to FileEntry and forward to the typed overloads, so
 * any other model type throws ClassCastException.
 */
package com.lannerix.app.webserver.util.glide;

import android.content.Context;

import com.bumptech.glide.signature.ObjectKey;

import app.fetcher.FileEntryFetcher;
import app.storage2.FileEntry;

import com.bumptech.glide.load.Options;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class WebFileModelLoader implements ModelLoader {
    private final Context context;

    public WebFileModelLoader(Context context) {
        // Throws on a null context right away instead of failing later inside a fetcher.
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
    }

    @Override
    public boolean handles(Object model){
        return this.handles((FileEntry) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return this.buildLoadData((FileEntry) model, width, height, options);
    }

    public boolean handles(FileEntry fileEntry) {
        Intrinsics.checkNotNullParameter(fileEntry, "model");

        return true;
    }

    public ModelLoader.LoadData buildLoadData(FileEntry fileEntry, int width, int height, Options options) {
        Intrinsics.checkNotNullParameter(fileEntry, "model");

        Intrinsics.checkNotNullParameter(options, "options");
        // The cache key wraps the entry itself, so cache hits rely on FileEntry's equals and
        // hashCode; width, height and options do not change the key.
        return new ModelLoader.LoadData(new ObjectKey(fileEntry), new FileEntryFetcher(context, fileEntry));
    }

    public static final class WebFileModelLoaderFactory implements ModelLoaderFactory<FileEntry, java.io.InputStream> {
        private final Context context;

        public WebFileModelLoaderFactory(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            this.context = context;
        }

        @Override
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");

            // Each build returns a new loader; teardown has nothing to release.
            return new WebFileModelLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }
}
