/*
 * Opens a file in another app by building a view intent, first with a content URI from the
 * FileProvider and then with a plain file URI, and launching the first one that some activity
 * resolves. The launch is posted to the main looper, so a true result means a launch was queued,
 * not that it succeeded. The class also stores the server port and a root directory that callers
 * set and read back. getRootDir and getDataDir both return that directory. isReady asks the
 * injected AdManager, so FileOpenerInjector must set adManager before isReady or getAdManager is
 * called.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;

import ads.core.AdManager;
import app.files.FileInfo;
import app.server.ServerContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * ServerContext that opens files in other apps and holds the port and storage directory;
 * adManager must be set before isReady, or a lateinit error is thrown.
 */
public final class FileOpener implements ServerContext {
    public static final Companion Companion = new Companion(null);
    /**
     * Public so FileOpenerInjector can assign it; until then it is null and getAdManager throws.
     */
    public AdManager adManager;
    private final Context context;
    /**
     * Starts at 4444 and changes only through setPort, which accepts any int without a range
     * check.
     */
    private int port;
    private File storageDir;

    public FileOpener(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.port = 4444;
        // May be null; getDataDir then falls back to external storage again.
        this.storageDir = Environment.getExternalStorageDirectory();
    }

    /**
     * Used only as a fallback, when no activity resolves the content-URI intent; the MIME type
     * comes from FileInfo.getMimeType on the absolute path.
     */
    private final Intent createViewIntent(File file) {
        String mimeType = FileInfo.getMimeType(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called
        // on a Context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * getUriForFile throws for a file outside the provider's configured paths. The read-grant flag
     * lets the receiving app open the content URI.
     */
    private final Intent createProviderIntent(File file) {
        Uri uriForFile =
                FileProvider.getUriForFile(this.context, "com.lannerix.app.airexchange.fileprovider", file);
        String mimeType = FileInfo.getMimeType(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uriForFile, mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * A new Handler on the main looper is made per call, so canWrite can run on any thread while
     * startActivity still runs on the main thread.
     */
    private final void startActivityOnMainThread(final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                FileOpener.startActivityOnMainThread$lambda$1(FileOpener.this, intent);
            }
        });
    }

    /**
     * Runs after canWrite has already returned, so a failed startActivity can only be logged, not
     * reported to the caller.
     */
    private static final void startActivityOnMainThread$lambda$1(FileOpener fileOpener, Intent intent) {
        Intrinsics.checkNotNullParameter(fileOpener, "this$0");
        Intrinsics.checkNotNullParameter(intent, "$intent");
        try {
            fileOpener.context.startActivity(intent);
        } catch (Throwable th) {
            Timber.e(th);
        }
    }

    @Override
    public boolean isReady() {
        // Calls canShowAds with its default argument.
        return AdManager.canShowAds$default(getAdManager(), false, 1, null);
    }

    /**
     * throwUninitializedPropertyAccessException always throws, so the final return null is never
     * reached.
     */
    public final AdManager getAdManager() {
        AdManager adManager = this.adManager;
        if (adManager != null) {
            return adManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adManager");
        return null;
    }

    @Override
    public void setPort(int i) {
        this.port = i;
    }

    @Override
    public void setRootDir(File storageDir) {
        this.storageDir = storageDir;
    }

    @Override
    public File getRootDir() {
        return getDataDir();
    }

    @Override
    public File getDataDir() {
        // Returns the stored directory when set, otherwise asks external storage again;
        // checkNotNullExpressionValue throws if that also gives null.
        File file = this.storageDir;
        if (file != null) {
            return file;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "getExternalStorageDirectory(...)");
        return externalStorageDirectory;
    }

    @Override
    public boolean canWrite(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            // getUriForFile fails for a path outside the provider's roots; that gives false.
            Intent createProviderIntent = createProviderIntent(file);
            PackageManager packageManager = this.context.getPackageManager();
            if (createProviderIntent.resolveActivity(packageManager) != null) {
                startActivityOnMainThread(createProviderIntent);
                return true;
            }
            // Reached only when no activity handles the content URI.
            Intent createViewIntent = createViewIntent(file);
            if (createViewIntent.resolveActivity(packageManager) == null) {
                return false;
            }
            startActivityOnMainThread(createViewIntent);
            return true;
        } catch (Throwable th) {
            Timber.e(th);
            return false;
        }
    }

    /**
     * Empty, so incoming requests cause no action here.
     */
    @Override
    public void onRequest() {
    }

    @Override
    public int getPort() {
        return this.port;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
