/*
 * Dagger factory that builds a FileOpener from a context provider and then injects the AdManager
 * into its public field. Each get call creates a new FileOpener and reads each provider once.
 * newFileOpener skips injection, so a FileOpener built that way has no AdManager until one is set.
 */
package app.main;

import android.content.Context;

import ads.core.AdManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FileOpenerFactory implements Factory {
    private final Provider adManagerProvider;
    private final Provider contextProvider;

    public FileOpenerFactory(Provider contextProvider, Provider adManagerProvider) {
        this.contextProvider = contextProvider;
        this.adManagerProvider = adManagerProvider;
    }

    public static FileOpenerFactory create(Provider contextProvider, Provider adManagerProvider) {
        return new FileOpenerFactory(contextProvider, adManagerProvider);
    }

    /**
     * Builds without injection; callers must set adManager themselves before isReady.
     */
    public static FileOpener newFileOpener(Context context) {
        return new FileOpener(context);
    }

    @Override
    public FileOpener get() {
        FileOpener newInstance = newFileOpener((Context) this.contextProvider.get());
        // Injection right after construction ensures isReady and getAdManager do not throw for
        // instances from get.
        FileOpenerInjector.setAdManager(newInstance, (AdManager) this.adManagerProvider.get());
        return newInstance;
    }
}
