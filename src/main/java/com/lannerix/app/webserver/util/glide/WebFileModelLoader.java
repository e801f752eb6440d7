package com.lannerix.app.webserver.util.glide;

import android.content.Context;

import n4.d_2;

import app.fetcher.FileEntryFetcher;
import app.storage.FileEntry;

import t3.h_2;

import x9.l_2;

import z3.n_2;
import z3.o_2;
import z3.r_2;

/**
 * Image loader model that handles every FileEntry and loads it through FileEntryFetcher.
 */
public final class WebFileModelLoader implements n_2 {
    private final Context context;

    public WebFileModelLoader(Context context) {
        l_2.e(context, "context");

        this.context = context;
    }

    @Override
    public boolean a(Object model){
        return this.handles((FileEntry) model);
    }

    @Override
    public n_2.a_2 b(Object model, int width, int height, h_2 options) {
        return this.buildLoadData((FileEntry) model, width, height, options);
    }

    public boolean handles(FileEntry fileEntry) {
        l_2.e(fileEntry, "model");

        // Accepts every entry, so this loader claims all FileEntry models.
        return true;
    }

    public n_2.a_2 buildLoadData(FileEntry fileEntry, int width, int height, h_2 options) {
        l_2.e(fileEntry, "model");

        l_2.e(options, "options");
        // The entry is wrapped as the cache key and passed to the fetcher; width and height are
        // not used.
        return new n_2.a_2(new d_2(fileEntry), new FileEntryFetcher(context, fileEntry));
    }

    /**
     * Factory that builds a loader bound to the given context.
     */
    public static final class WebFileModelLoaderFactory implements o_2 {
        private final Context context;

        public WebFileModelLoaderFactory(Context context) {
            l_2.e(context, "context");

            this.context = context;
        }

        @Override
        public n_2 d(r_2 multiFactory) {
            l_2.e(multiFactory, "multiFactory");

            return new WebFileModelLoader(this.context);
        }
    }
}
