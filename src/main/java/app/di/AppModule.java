package app.di;

import android.content.Context;

import app.config.AppConfigHolder;
import y2.AppRepository;
import app.main.FileOpener;

import app.server.ServerContext;

import billing.IabManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provider methods for app-level services.
 */
public final class AppModule {
    /**
     * The new holder reads its config through a repository on this context.
     */
    public final AppConfigHolder provideAppConfig(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppConfigHolder appConfigHolder = new AppConfigHolder();
        appConfigHolder.setRepo(new AppRepository(context));
        return appConfigHolder;
    }

    public final IabManager provideAdTracker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new IabManager(context);
    }

    /**
     * Exposes the FileOpener as ServerContext; the same instance is returned.
     */
    public final ServerContext provideServerContext(FileOpener fileOpener) {
        Intrinsics.checkNotNullParameter(fileOpener, "serverContext");
        return fileOpener;
    }
}
