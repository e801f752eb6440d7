/*
 * Wires the app's object graph with Dagger's runtime classes: a Builder takes the Application and
 * creates one root component holding memoized providers for config, analytics, billing, ads, the
 * upload registry and the ServerContext. Activities and fragments are injected through
 * DispatchingAndroidInjector maps that hand out per-screen subcomponents, and these read
 * singletons straight from the root component's fields. The web server side is not memoized: each
 * getAppServices() call builds an AppServicesImpl, a WebServer, a FileRouter and fifteen new
 * handlers, all sharing the one ServerContext. The first ServerContext request also creates the
 * AdManager, because the file opener depends on it.
 */
package app.injection;

import android.app.Application;

import ads.core.AdManager;

import ads.core.AdManagerSetters;

import admanager.AdManagerImpl;
import admanager.AdSettingsImpl;

import com.lannerix.app.airexchange.AirExchangeApplication;
import com.lannerix.app.airexchange.MainActivity;
import com.lannerix.app.airexchange.ServerInfoFragment;
import com.lannerix.app.airexchange.WelcomeFragment;
import com.lannerix.app.airexchange.activity.FolderPickerActivity;
import com.lannerix.app.airexchange.activity.MoreAppsActivity;
import com.lannerix.app.airexchange.activity.SettingsActivity;
import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;
import com.google.common.collect.ImmutableMap;

import subscriptions.ActivityStateSubscription;
import app.upload.UploadRegistry;

import app.config.AppConfigHolder;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.android.support.DaggerFragment_MembersInjector;

import app.webserver.handler.FileAccessHandler;
import app.webserver.handler.FileAccessHandlerFactory;
import app.webserver.handler.ArchiveHandler;
import app.webserver.handler.ArchiveHandlerFactory;
import app.webserver.handler.DirectoryListHandlerInjector;
import app.webserver.handler.CopyFilesHandler;
import app.webserver.handler.CopyFilesHandlerFactory;
import app.webserver.handler.DeleteFilesHandler;
import app.webserver.handler.DeleteFilesHandlerFactory;
import app.webserver.handler.DeleteHandler;
import app.webserver.handler.DeleteHandlerFactory;
import app.webserver.handler.DeleteHandlerInjector;
import app.webserver.handler.DirectoryListHandler;
import app.webserver.handler.DirectoryListHandlerFactory;
import app.webserver.handler.ExtractArchiveHandler;
import app.webserver.handler.ExtractArchiveHandlerFactory;
import app.webserver.handler.FileDownloadHandler;
import app.webserver.handler.FileDownloadHandlerFactory;
import app.webserver.handler.FileDownloadHandlerInjector;
import app.webserver.handler.FileStreamHandler;
import app.webserver.handler.FileStreamHandlerFactory;
import app.webserver.handler.FileStreamHandlerInjector;
import app.webserver.handler.RenameHandler;
import app.webserver.handler.RenameHandlerFactory;
import app.webserver.handler.ResourceRequestHandler;
import app.webserver.handler.ResourceRequestHandlerFactory;
import app.webserver.handler.ResourceRequestHandlerInjector;
import app.webserver.handler.StatusScriptHandler;
import app.webserver.handler.RequestHandlerInjector;
import app.webserver.handler.MoveFilesHandler;
import app.webserver.handler.MoveFilesHandlerFactory;
import app.webserver.handler.ThumbnailHandler;
import app.webserver.handler.ThumbnailHandlerFactory;
import app.webserver.handler.ThumbnailHandlerInjector;
import app.webserver.handler.UploadHandler;
import app.webserver.handler.UploadHandlerFactory;
import app.webserver.handler.UploadHandlerInjector;

import java.util.Map;

import javax.inject.Provider;

import app.main.AirExchangeApplicationInjector;
import app.main.MainActivityInjector;
import app.main.ServerInfoFragmentSubcomponent;
import app.main.WelcomeFragmentInjector;
import app.main.WelcomeFragmentSubcomponent;
import app.main.FileOpenerFactory;
import app.main.ServerInfoFragmentInjector;
import app.main.UploadStoreModule;

import app.di.AdModule;
import app.di.AppModule;
import app.di.FirebaseModule;
import app.di.FolderPickerActivitySubcomponent;
import app.di.MainActivitySubcomponent;
import app.di.MoreAppsActivitySubcomponent;
import app.di.ProvideAdManagerFactory;
import app.di.ProvideAdOpenAppControllerFactory;
import app.di.ProvideAdSettingsFactory;
import app.di.ProvideAdSourceBannerFactory;
import app.di.ProvideAdSourceInterstitialFactory;
import app.di.ProvideNativeAdBannerFactory;
import app.di.ProvideNativeAdExitFactory;
import app.di.ProvideAdSourceNativeFactory;
import app.di.ProvideAdSourceRewardFactory;
import app.di.ProvideAppConfigFactory;
import app.di.ProvideFirebaseAnalyticsFactory;
import app.di.ProvidePreferencesFactory;
import app.di.ProvideServerContextFactory;
import app.di.ProvideAdTrackerFactory;
import app.di.SettingsActivitySubcomponent;
import app.di.UploadHistoryActivitySubcomponent;
import app.di.UserAccessWarningActivitySubcomponent;

import app.server.WebServer;
import app.server.WebServerFactory;
import app.server.WebServerInjector;
import router.FileRouter;
import router.FileRouterInjector;

import services.AppServicesImpl;
import app.server.ServerContext;

import billing.IabManager;

import app.files.MediaScanHelper;
import app.files.MediaScannerFactory;

/**
 * Holds no state of its own; builder() is its only public method, and all wiring lives in the
 * nested classes.
 */
public abstract class DaggerAppComponent {
    /**
     * Each call returns a new Builder, and every build() makes a separate component with its own
     * providers, so two components never share the singletons memoized inside them.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements AppComponent.Builder {
        /**
         * Stays null until application() is called; build() will not run without it.
         */
        private Application application;

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when application() was never called, so no component
            // can exist without an Application to hand to the modules and handlers.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // The three modules are created here with their no-arg constructors, so each built
            // component gets its own module instances alongside its own providers.
            return new AppComponentImpl(new AppModule(), new AdModule(), new FirebaseModule(), application);
        }

        @Override
        public Builder application(Application application) {
            // A null argument fails at once with NullPointerException; returning this lets the two
            // builder calls be chained.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Root component. Its provider fields are read not only by its own methods but also directly
     * by every subcomponent below, which is how activities, fragments and web handlers end up
     * holding the very same singleton objects.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * These six providers are the values of the activity injector map; each get() creates a
         * new subcomponent factory, which then creates a new subcomponent for the activity being
         * injected.
         */
        private Provider mainActivitySubcomponentFactoryProvider;
        private Provider userAccessWarningActivitySubcomponentFactoryProvider;
        private Provider settingsActivitySubcomponentFactoryProvider;
        private Provider moreAppsActivitySubcomponentFactoryProvider;
        private Provider folderPickerActivitySubcomponentFactoryProvider;
        private Provider uploadHistoryActivitySubcomponentFactoryProvider;
        /**
         * Wraps the same Application object stored in the application field; modules receive it
         * through this provider, while the injection methods read the field.
         */
        private Provider applicationProvider;
        /**
         * Memoized AppConfigHolder, handed both to the application object and to MainActivity.
         */
        private Provider configProvider;
        private Provider firebaseAnalyticsProvider;
        /**
         * One UploadRegistry per component, given both to MainActivity and to every UploadHandler,
         * so both sides see the same registry.
         */
        private Provider uploadRegistryProvider;
        private Provider activityStateSubscriptionProvider;
        private Provider preferencesProvider;
        /**
         * Consumed as an IabManager by AdSettingsImpl, MainActivity and SettingsActivity; all
         * three receive the one memoized instance.
         */
        private Provider settingsStoreProvider;
        private Provider adConfigProvider;
        private Provider adSettingsProvider;
        /**
         * The seven ad providers from here to adSourceNativeProvider each come from the ad module
         * and are reached by AdManagerImpl only through Lazy wrappers.
         */
        private Provider nativeAdBannerProvider;
        private Provider adSourceRewardProvider;
        private Provider adOpenAppControllerProvider;
        private Provider nativeAdExitProvider;
        private Provider adSourceBannerProvider;
        private Provider adSourceInterstitialProvider;
        private Provider adSourceNativeProvider;
        /**
         * Builds the concrete AdManagerImpl; consumers never read it directly but go through
         * adManagerProvider, which passes it through the ad module.
         */
        private Provider adManagerDelegateProvider;
        private Provider adManagerProvider;
        /**
         * Memoized result of FileOpenerFactory; serverContextProvider feeds it to the app module,
         * and every consumer reads the ServerContext from that second provider.
         */
        private Provider serverContextImplProvider;
        private Provider serverContextProvider;
        /**
         * Field initializers run before the constructor body, so this reference is already set
         * when initialize() builds the anonymous providers that capture it.
         */
        private final AppComponentImpl appComponentImpl = this;
        /**
         * Read directly by the application, server and handler injection methods below instead of
         * going through applicationProvider.
         */
        private final Application application;

        private AppComponentImpl(AppModule appModuleParam, AdModule adModuleParam,
                FirebaseModule firebaseModuleParam, Application applicationParam) {
            application = applicationParam;
            // initialize() only stores factories and DoubleCheck wrappers; no config, ad or server
            // object is created until something first calls get() on a provider.
            initialize(appModuleParam, adModuleParam, firebaseModuleParam, applicationParam);
        }

        /**
         * Runs the Android injector first, then the config holder. The first configProvider.get()
         * anywhere creates the AppConfigHolder from the Application; later calls, including
         * MainActivity's, return that same holder.
         */
        private AirExchangeApplication injectAirExchangeApplication(AirExchangeApplication instance) {
            // The injector built here knows only the six activity classes, not the two fragments.
            DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            AirExchangeApplicationInjector.setConfigProvider(instance, (AppConfigHolder) configProvider.get());
            return instance;
        }

        /**
         * Move, copy, delete-files, directory, access, rename, archive and extract handlers are
         * all wired through DirectoryListHandlerInjector with the same two values: the Application
         * and the shared ServerContext.
         */
        private MoveFilesHandler injectMoveHandler(MoveFilesHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * Receives the Application through both DirectoryListHandlerInjector and
         * DeleteHandlerInjector; both calls pass the same object.
         */
        private DeleteHandler injectDeleteHandler(DeleteHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            DeleteHandlerInjector.injectContext(instance, application);
            return instance;
        }

        private CopyFilesHandler injectCopyHandler(CopyFilesHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private DeleteFilesHandler injectDeleteFilesHandler(DeleteFilesHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private DirectoryListHandler injectDirectoryHandler(DirectoryListHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * Download handlers use their own injector class but get the same pair of values as the
         * directory-style handlers.
         */
        private FileDownloadHandler injectFileDownloadHandler(FileDownloadHandler instance) {
            FileDownloadHandlerInjector.setContext(instance, application);
            FileDownloadHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * Besides context and server context, uploads get the shared UploadRegistry singleton (the
         * same one MainActivity sees) and a fresh MediaScanHelper per handler.
         */
        private UploadHandler injectUploadHandler(UploadHandler instance) {
            UploadHandlerInjector.setContext(instance, application);
            UploadHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            UploadHandlerInjector.setRegistry(instance, (UploadRegistry) uploadRegistryProvider.get());
            UploadHandlerInjector.setTracker(instance, storageAccess());
            return instance;
        }

        /**
         * Fills the router with fifteen handlers, each made by its own factory method during this
         * call. All but the resource handler receive the one ServerContext; the resource handler
         * gets only the Application, and the upload handler also gets the registry and a scan
         * helper.
         */
        private FileRouter injectRequestRouter(FileRouter instance) {
            FileRouterInjector.injectUploadHandler(instance, uploadHandler());
            FileRouterInjector.injectDirectoryHandler(instance, directoryHandler());
            FileRouterInjector.injectDeleteHandler(instance, deleteHandler());
            FileRouterInjector.injectDeleteFilesHandler(instance, deleteFilesHandler());
            FileRouterInjector.injectFileDownloadHandler(instance, fileDownloadHandler());
            FileRouterInjector.injectAccessHandler(instance, accessHandler());
            FileRouterInjector.injectThumbnailHandler(instance, thumbnailHandler());
            FileRouterInjector.injectFileStreamHandler(instance, fileStreamHandler());
            FileRouterInjector.injectRenameHandler(instance, renameHandler());
            FileRouterInjector.injectMoveHandler(instance, moveHandler());
            FileRouterInjector.injectCopyHandler(instance, copyHandler());
            FileRouterInjector.injectArchiveHandler(instance, archiveHandler());
            FileRouterInjector.injectExtractHandler(instance, extractHandler());
            FileRouterInjector.injectStatusScriptHandler(instance, statusScriptHandler());
            FileRouterInjector.injectResourceRequestHandler(instance, resourceRequestHandler());
            return instance;
        }

        /**
         * Stream handlers get the Application and the shared ServerContext through
         * FileStreamHandlerInjector.
         */
        private FileStreamHandler injectFileStreamHandler(FileStreamHandler instance) {
            FileStreamHandlerInjector.setContext(instance, application);
            FileStreamHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * The ServerContext is passed both to the constructor and again by field injection; both
         * are the same singleton instance. A new WebServer, and with it a new router tree, is
         * built on every call.
         */
        private AppServicesImpl injectAppServicesImpl(AppServicesImpl instance) {
            instance.setContext(application);
            instance.setHttpServer(httpServer());
            instance.setServerContext((ServerContext) serverContextProvider.get());
            return instance;
        }

        private FileAccessHandler injectAccessHandler(FileAccessHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * The status script handler goes through RequestHandlerInjector, whose setRoot takes the
         * ServerContext.
         */
        private StatusScriptHandler injectStatusScriptHandler(StatusScriptHandler instance) {
            RequestHandlerInjector.setContext(instance, application);
            RequestHandlerInjector.setRoot(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private RenameHandler injectRenameHandler(RenameHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * Only the Application is injected here; this is the one router handler that receives no
         * ServerContext.
         */
        private ResourceRequestHandler injectResourceRequestHandler(ResourceRequestHandler instance) {
            ResourceRequestHandlerInjector.injectContext(instance, application);
            return instance;
        }

        /**
         * Router and resource handler are built fresh for each server, so two servers never share
         * handler instances.
         */
        private WebServer injectHttpServer(WebServer instance) {
            WebServerInjector.injectFileRouter(instance, requestRouter());
            WebServerInjector.injectHost(instance, (ServerContext) serverContextProvider.get());
            WebServerInjector.injectContext(instance, application);
            return instance;
        }

        /**
         * Thumbnail handlers use ThumbnailHandlerInjector, passing the Application and the
         * ServerContext as root.
         */
        private ThumbnailHandler injectThumbnailHandler(ThumbnailHandler instance) {
            ThumbnailHandlerInjector.injectContext(instance, application);
            ThumbnailHandlerInjector.injectRoot(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private ExtractArchiveHandler injectExtractHandler(ExtractArchiveHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private ArchiveHandler injectArchiveHandler(ArchiveHandler instance) {
            DirectoryListHandlerInjector.setContext(instance, application);
            DirectoryListHandlerInjector.setStorage(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * The router is made with its constructor rather than a factory; injectRequestRouter then
         * fills it, which builds fifteen handlers on every call.
         */
        private FileRouter requestRouter() {
            return injectRequestRouter(new FileRouter());
        }

        /**
         * Rebuilt on every call. Keys are the six activity classes; Guava's builder rejects
         * duplicate keys at build() and null values at put(), so every provider field must already
         * be set, which initialize() in the constructor ensures.
         */
        private Map injectorFactoriesMap() {
            return ImmutableMap.builderWithExpectedSize(6).put(MainActivity.class, mainActivitySubcomponentFactoryProvider)
                    .put(UserAccessWarningActivity.class, userAccessWarningActivitySubcomponentFactoryProvider)
                    .put(SettingsActivity.class, settingsActivitySubcomponentFactoryProvider)
                    .put(MoreAppsActivity.class, moreAppsActivitySubcomponentFactoryProvider)
                    .put(FolderPickerActivity.class, folderPickerActivitySubcomponentFactoryProvider)
                    .put(UploadHistoryActivity.class, uploadHistoryActivitySubcomponentFactoryProvider).build();
        }

        /**
         * Unscoped: each UploadHandler gets its own MediaScanHelper bound to the Application.
         */
        private MediaScanHelper storageAccess() {
            return MediaScannerFactory.create(application);
        }

        private FileStreamHandler fileStreamHandler() {
            return injectFileStreamHandler(FileStreamHandlerFactory.create());
        }

        /**
         * Unscoped: each getAppServices() call returns a new AppServicesImpl with its own
         * WebServer.
         */
        private AppServicesImpl appServicesImpl() {
            return injectAppServicesImpl(new AppServicesImpl((ServerContext) serverContextProvider.get()));
        }

        private FileAccessHandler accessHandler() {
            return injectAccessHandler(FileAccessHandlerFactory.create());
        }

        private StatusScriptHandler statusScriptHandler() {
            // Made with its constructor instead of a factory, then wired by
            // injectStatusScriptHandler.
            return injectStatusScriptHandler(new StatusScriptHandler());
        }

        private RenameHandler renameHandler() {
            return injectRenameHandler(RenameHandlerFactory.create());
        }

        private ResourceRequestHandler resourceRequestHandler() {
            return injectResourceRequestHandler(ResourceRequestHandlerFactory.create());
        }

        private WebServer httpServer() {
            // The factory receives the ServerContext and injectHttpServer sets the host from the
            // same memoized provider, so both refer to one object; the router is built only after
            // the server exists.
            return injectHttpServer(WebServerFactory.create((ServerContext) serverContextProvider.get()));
        }

        private ThumbnailHandler thumbnailHandler() {
            return injectThumbnailHandler(ThumbnailHandlerFactory.create());
        }

        private ExtractArchiveHandler extractHandler() {
            return injectExtractHandler(ExtractArchiveHandlerFactory.create());
        }

        private ArchiveHandler archiveHandler() {
            return injectArchiveHandler(ArchiveHandlerFactory.create());
        }

        private MoveFilesHandler moveHandler() {
            return injectMoveHandler(MoveFilesHandlerFactory.create());
        }

        private DeleteHandler deleteHandler() {
            return injectDeleteHandler(DeleteHandlerFactory.create());
        }

        private CopyFilesHandler copyHandler() {
            return injectCopyHandler(CopyFilesHandlerFactory.create());
        }

        private DeleteFilesHandler deleteFilesHandler() {
            return injectDeleteFilesHandler(DeleteFilesHandlerFactory.create());
        }

        private DirectoryListHandler directoryHandler() {
            return injectDirectoryHandler(DirectoryListHandlerFactory.create());
        }

        // No string-keyed injector factories are bound, so the second map stays empty.
        private DispatchingAndroidInjector dispatchingAndroidInjectorOfObject() {
            // A new map and a new dispatcher are made on each call, so each activity injection
            // builds its own injector instance.
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactoriesMap(), ImmutableMap.of());
        }

        private FileDownloadHandler fileDownloadHandler() {
            return injectFileDownloadHandler(FileDownloadHandlerFactory.create());
        }

        private UploadHandler uploadHandler() {
            return injectUploadHandler(UploadHandlerFactory.create());
        }

        /**
         * Order matters for the factory-based providers: each create(...) call receives the
         * current value of fields such as applicationProvider, adSettingsProvider or
         * adManagerProvider, so a provider must be assigned before any line that passes it. The
         * anonymous providers and lambdas read fields only when get() runs.
         */
        private void initialize(AppModule appModuleParam, AdModule adModuleParam,
                FirebaseModule firebaseModuleParam, Application applicationParam) {
            // Each get() returns a fresh factory bound to this component, so each MainActivity
            // injection gets a new factory and a new subcomponent.
            mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
                @Override
                public MainActivitySubcomponent.Factory get() {
                    return new MainActivitySubcomponentFactory(appComponentImpl);
                }
            };
            userAccessWarningActivitySubcomponentFactoryProvider = new Provider<UserAccessWarningActivitySubcomponent.Factory>() {
                @Override
                public UserAccessWarningActivitySubcomponent.Factory get() {
                    return new UserAccessWarningActivitySubcomponentFactory(appComponentImpl);
                }
            };
            settingsActivitySubcomponentFactoryProvider = new Provider<SettingsActivitySubcomponent.Factory>() {
                @Override
                public SettingsActivitySubcomponent.Factory get() {
                    return new SettingsActivitySubcomponentFactory(appComponentImpl);
                }
            };
            moreAppsActivitySubcomponentFactoryProvider = new Provider<MoreAppsActivitySubcomponent.Factory>() {
                @Override
                public MoreAppsActivitySubcomponent.Factory get() {
                    return new MoreAppsActivitySubcomponentFactory(appComponentImpl);
                }
            };
            folderPickerActivitySubcomponentFactoryProvider = new Provider<FolderPickerActivitySubcomponent.Factory>() {
                @Override
                public FolderPickerActivitySubcomponent.Factory get() {
                    return new FolderPickerActivitySubcomponentFactory(appComponentImpl);
                }
            };
            uploadHistoryActivitySubcomponentFactoryProvider = new Provider<UploadHistoryActivitySubcomponent.Factory>() {
                @Override
                public UploadHistoryActivitySubcomponent.Factory get() {
                    return new UploadHistoryActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // InstanceFactory rejects null, but the builder has already guaranteed a non-null
            // Application.
            applicationProvider = InstanceFactory.create(applicationParam);
            // DoubleCheck creates the instance on first get() and returns it afterwards, giving
            // one AppConfigHolder for the whole component.
            configProvider = DoubleCheck.provider(ProvideAppConfigFactory.create(appModuleParam, applicationProvider));
            // Analytics and preferences come from the Firebase module and each exist once per
            // component.
            firebaseAnalyticsProvider = DoubleCheck.provider(ProvideFirebaseAnalyticsFactory.create(firebaseModuleParam, applicationProvider));
            // The registry and the activity state subscription have no module; their no-arg
            // constructors are wrapped so each is created once, on first use.
            uploadRegistryProvider = DoubleCheck.provider((Provider<UploadRegistry>) UploadRegistry::new);
            activityStateSubscriptionProvider = DoubleCheck.provider((Provider<ActivityStateSubscription>) ActivityStateSubscription::new);
            preferencesProvider = DoubleCheck.provider(ProvidePreferencesFactory.create(firebaseModuleParam, applicationProvider));
            // Built by the app module's ad tracker factory; readers cast the result to IabManager,
            // so a different runtime type would fail with ClassCastException at the first cast.
            settingsStoreProvider = DoubleCheck.provider(ProvideAdTrackerFactory.create(appModuleParam, applicationProvider));
            // Ad config reads from the IabManager, so that singleton must be set up first.
            adConfigProvider = DoubleCheck.provider((Provider<AdSettingsImpl>) () -> new AdSettingsImpl((IabManager) settingsStoreProvider.get()));
            // All seven ad sources and the AdManagerImpl read ad settings through this one
            // provider, so they share a single settings object.
            adSettingsProvider = DoubleCheck.provider(ProvideAdSettingsFactory.create(adModuleParam, adConfigProvider));
            nativeAdBannerProvider = DoubleCheck.provider(ProvideNativeAdBannerFactory.create(adModuleParam, adSettingsProvider));
            adSourceRewardProvider = DoubleCheck.provider(ProvideAdSourceRewardFactory.create(adModuleParam, adSettingsProvider));
            // The open-app controller is the only ad provider that also takes the Application.
            adOpenAppControllerProvider = DoubleCheck.provider(ProvideAdOpenAppControllerFactory.create(adModuleParam, applicationProvider, adSettingsProvider));
            nativeAdExitProvider = DoubleCheck.provider(ProvideNativeAdExitFactory.create(adModuleParam, adSettingsProvider));
            adSourceBannerProvider = DoubleCheck.provider(ProvideAdSourceBannerFactory.create(adModuleParam, adSettingsProvider));
            adSourceInterstitialProvider = DoubleCheck.provider(ProvideAdSourceInterstitialFactory.create(adModuleParam, adSettingsProvider));
            adSourceNativeProvider = DoubleCheck.provider(ProvideAdSourceNativeFactory.create(adModuleParam, adSettingsProvider));
            // Builds the AdManagerImpl with its no-arg constructor and hands it eight Lazy
            // wrappers; the wiring here calls get() on none of them, so the ad sources and
            // settings are created only when something calls get() on a Lazy.
            adManagerDelegateProvider = DoubleCheck.provider(new Provider<AdManagerImpl>() {
                @Override
                public AdManagerImpl get() {
                    AdManagerImpl adManager = new AdManagerImpl();
                    // Each Lazy wraps a memoized provider, so repeated get() calls return the same
                    // ad object any other consumer of that provider would receive.
                    AdManagerSetters.setNativeAdBanner(adManager, DoubleCheck.lazy(nativeAdBannerProvider));
                    AdManagerSetters.setRewarded(adManager, DoubleCheck.lazy(adSourceRewardProvider));
                    AdManagerSetters.setOpenApp(adManager, DoubleCheck.lazy(adOpenAppControllerProvider));
                    AdManagerSetters.setNativeAdExit(adManager, DoubleCheck.lazy(nativeAdExitProvider));
                    AdManagerSetters.setBanner(adManager, DoubleCheck.lazy(adSourceBannerProvider));
                    AdManagerSetters.setInterstitial(adManager, DoubleCheck.lazy(adSourceInterstitialProvider));
                    AdManagerSetters.setNativeAd(adManager, DoubleCheck.lazy(adSourceNativeProvider));
                    AdManagerSetters.setAdSettings(adManager, DoubleCheck.lazy(adSettingsProvider));
                    return adManager;
                }
            });
            // Consumers receive what the ad module returns for the delegate; every getAdManager()
            // call and every injected screen share that one result.
            adManagerProvider = DoubleCheck.provider(ProvideAdManagerFactory.create(adModuleParam, adManagerDelegateProvider));
            // The file opener needs the Application and the AdManager, so the first ServerContext
            // request, for example from MainActivity or a new WebServer, also creates the
            // AdManager.
            serverContextImplProvider = DoubleCheck.provider(FileOpenerFactory.create(applicationProvider, adManagerProvider));
            // Handlers receive this provider's value, so they share whatever object the module
            // returns from the single FileOpener.
            serverContextProvider = DoubleCheck.provider(ProvideServerContextFactory.create(appModuleParam, serverContextImplProvider));
        }

        @Override
        public void inject(AirExchangeApplication application) {
            // Fills the given instance in place; the returned reference is not needed.
            injectAirExchangeApplication(application);
        }

        @Override
        public services.AppServices getAppServices() {
            // Callers must keep the returned object to keep working with the same WebServer; a
            // second call builds another server, router and handler set.
            return appServicesImpl();
        }

        /**
         * Returns the AdManager singleton; it is the same object injected into the activities and
         * fragments.
         */
        @Override
        public AdManager getAdManager() {
            return (AdManager) adManagerProvider.get();
        }
    }

    /**
     * Subcomponent for the upload history screen, created per injected activity; it holds a
     * reference to the parent component and reads singletons from it.
     */
    private static final class UploadHistoryActivitySubcomponentImpl implements UploadHistoryActivitySubcomponent {
        private final UploadHistoryActivitySubcomponentImpl uploadHistoryActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private UploadHistoryActivitySubcomponentImpl(AppComponentImpl appComponentImpl, UploadHistoryActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private UploadHistoryActivity injectUploadHistoryActivity(UploadHistoryActivity instance) {
            // Uses the parent's six-activity injector, which has no fragment keys.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            // The upload store comes from a static module method called on each injection, both
            // here and in MainActivity.
            instance.setFileUploadLogManager(UploadStoreModule.provideUploadStore());
            instance.setAdManager((AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(UploadHistoryActivity activity) {
            injectUploadHistoryActivity(activity);
        }
    }

    private static final class FolderPickerActivitySubcomponentImpl implements FolderPickerActivitySubcomponent {
        private final FolderPickerActivitySubcomponentImpl folderPickerActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private FolderPickerActivitySubcomponentImpl(AppComponentImpl appComponentImpl, FolderPickerActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private FolderPickerActivity injectFolderPickerActivity(FolderPickerActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            // Receives the shared AdManager singleton.
            instance.setAdManager((AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(FolderPickerActivity activity) {
            injectFolderPickerActivity(activity);
        }
    }

    private static final class MoreAppsActivitySubcomponentImpl implements MoreAppsActivitySubcomponent {
        private final MoreAppsActivitySubcomponentImpl moreAppsActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private MoreAppsActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MoreAppsActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private MoreAppsActivity injectMoreAppsActivity(MoreAppsActivity instance) {
            // This screen receives only its Android injector; no app singleton is read.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }

        @Override
        public void inject(MoreAppsActivity activity) {
            injectMoreAppsActivity(activity);
        }
    }

    /**
     * Settings screen gets the same IabManager singleton that feeds ad config and MainActivity.
     */
    private static final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
        private final SettingsActivitySubcomponentImpl settingsActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private SettingsActivitySubcomponentImpl(AppComponentImpl appComponentImpl, SettingsActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            instance.setIabManager((IabManager) appComponentImpl.settingsStoreProvider.get());
            return instance;
        }

        @Override
        public void inject(SettingsActivity activity) {
            injectSettingsActivity(activity);
        }
    }

    private static final class UserAccessWarningActivitySubcomponentImpl implements UserAccessWarningActivitySubcomponent {
        private final UserAccessWarningActivitySubcomponentImpl userAccessWarningActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private UserAccessWarningActivitySubcomponentImpl(AppComponentImpl appComponentImpl, UserAccessWarningActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        /**
         * Shares the ActivityStateSubscription and AdManager objects with MainActivity, since both
         * read the same parent providers.
         */
        private UserAccessWarningActivity injectUserAccessWarningActivity(UserAccessWarningActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            instance.setActivityStateSubscription((ActivityStateSubscription) appComponentImpl.activityStateSubscriptionProvider.get());
            instance.setAdManager((AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(UserAccessWarningActivity activity) {
            injectUserAccessWarningActivity(activity);
        }
    }

    /**
     * Subcomponent made per MainActivity instance. Unlike the other activity subcomponents it owns
     * two fragment factory providers, so fragments of this activity get subcomponents that point
     * back to it.
     */
    private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private Provider welcomeFragmentSubcomponentFactoryProvider;
        private Provider serverInfoFragmentSubcomponentFactoryProvider;
        /**
         * Captured by the fragment factory providers so each fragment subcomponent knows which
         * activity subcomponent built it.
         */
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity activity) {
            this.appComponentImpl = appComponentImpl;
            // Must run in the constructor: injectorFactoriesMap() reads the two fragment provider
            // fields, and ImmutableMap would throw NullPointerException on a null value.
            initialize(activity);
        }

        /**
         * Hands the extended map to MainActivity and its fragments so they can inject
         * WelcomeFragment and ServerInfoFragment; the parent's injector would not find them.
         */
        private DispatchingAndroidInjector dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactoriesMap(), ImmutableMap.of());
        }

        private void initialize(MainActivity activity) {
            // Each get() returns a new factory bound to both this activity subcomponent and the
            // root component.
            welcomeFragmentSubcomponentFactoryProvider = new Provider<WelcomeFragmentSubcomponent.Factory>() {
                @Override
                public WelcomeFragmentSubcomponent.Factory get() {
                    return new WelcomeFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
                }
            };
            serverInfoFragmentSubcomponentFactoryProvider = new Provider<ServerInfoFragmentSubcomponent.Factory>() {
                @Override
                public ServerInfoFragmentSubcomponent.Factory get() {
                    return new ServerInfoFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
                }
            };
        }

        /**
         * Fills the Android injector first, then seven setters, each fed from a parent provider
         * except the upload store.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            // The rewarded-ad setter is given the IabManager from settingsStoreProvider, the same
            // object SettingsActivity and AdSettingsImpl receive.
            MainActivityInjector.setRewardedAd(instance, (IabManager) appComponentImpl.settingsStoreProvider.get());
            // Same UploadRegistry instance each UploadHandler receives.
            MainActivityInjector.setFileUploadSubscription(instance, (UploadRegistry) appComponentImpl.uploadRegistryProvider.get());
            MainActivityInjector.setActivityStateSubscription(instance, (ActivityStateSubscription) appComponentImpl.activityStateSubscriptionProvider.get());
            MainActivityInjector.setAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            MainActivityInjector.setUploadStore(instance, UploadStoreModule.provideUploadStore());
            MainActivityInjector.setAppConfigManager(instance, (AppConfigHolder) appComponentImpl.configProvider.get());
            // The activity and every web server handler that takes a ServerContext hold the same
            // object.
            MainActivityInjector.setServerContext(instance, (ServerContext) appComponentImpl.serverContextProvider.get());
            return instance;
        }

        /**
         * Eight entries: the parent's six activity providers, read from the root component's
         * fields, plus this activity's two fragment providers.
         */
        private Map injectorFactoriesMap() {
            return ImmutableMap.builderWithExpectedSize(8).put(MainActivity.class, appComponentImpl.mainActivitySubcomponentFactoryProvider)
                    .put(UserAccessWarningActivity.class, appComponentImpl.userAccessWarningActivitySubcomponentFactoryProvider)
                    .put(SettingsActivity.class, appComponentImpl.settingsActivitySubcomponentFactoryProvider)
                    .put(MoreAppsActivity.class, appComponentImpl.moreAppsActivitySubcomponentFactoryProvider)
                    .put(FolderPickerActivity.class, appComponentImpl.folderPickerActivitySubcomponentFactoryProvider)
                    .put(UploadHistoryActivity.class, appComponentImpl.uploadHistoryActivitySubcomponentFactoryProvider)
                    .put(WelcomeFragment.class, welcomeFragmentSubcomponentFactoryProvider)
                    .put(ServerInfoFragment.class, serverInfoFragmentSubcomponentFactoryProvider).build();
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }
    }

    /**
     * Holds the root component, for the AdManager, and the MainActivity subcomponent, for the
     * injector its fragment needs.
     */
    private static final class ServerInfoFragmentSubcomponentImpl implements ServerInfoFragmentSubcomponent {
        private final ServerInfoFragmentSubcomponentImpl serverInfoFragmentSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private ServerInfoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ServerInfoFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        private ServerInfoFragment injectServerInfoFragment(ServerInfoFragment instance) {
            // Uses the activity subcomponent's eight-entry injector, which includes the two
            // fragment keys, rather than the root's six-entry one.
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            ServerInfoFragmentInjector.setAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(ServerInfoFragment fragment) {
            injectServerInfoFragment(fragment);
        }
    }

    /**
     * Mirrors the server info subcomponent: root for the AdManager, activity subcomponent for the
     * injector.
     */
    private static final class WelcomeFragmentSubcomponentImpl implements WelcomeFragmentSubcomponent {
        private final WelcomeFragmentSubcomponentImpl welcomeFragmentSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private WelcomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                MainActivitySubcomponentImpl mainActivitySubcomponentImpl, WelcomeFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            WelcomeFragmentInjector.setAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(WelcomeFragment fragment) {
            injectWelcomeFragment(fragment);
        }
    }

    /**
     * Each activity factory throws NullPointerException on a null activity, then builds a new
     * subcomponent around the root component.
     */
    private static final class UploadHistoryActivitySubcomponentFactory implements UploadHistoryActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private UploadHistoryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public UploadHistoryActivitySubcomponent create(UploadHistoryActivity activity) {
            Preconditions.checkNotNull(activity);
            return new UploadHistoryActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    private static final class FolderPickerActivitySubcomponentFactory implements FolderPickerActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private FolderPickerActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public FolderPickerActivitySubcomponent create(FolderPickerActivity activity) {
            Preconditions.checkNotNull(activity);
            return new FolderPickerActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    private static final class MoreAppsActivitySubcomponentFactory implements MoreAppsActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private MoreAppsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public MoreAppsActivitySubcomponent create(MoreAppsActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MoreAppsActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    private static final class SettingsActivitySubcomponentFactory implements SettingsActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SettingsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public SettingsActivitySubcomponent create(SettingsActivity activity) {
            Preconditions.checkNotNull(activity);
            return new SettingsActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    private static final class UserAccessWarningActivitySubcomponentFactory implements UserAccessWarningActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private UserAccessWarningActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public UserAccessWarningActivitySubcomponent create(UserAccessWarningActivity activity) {
            Preconditions.checkNotNull(activity);
            return new UserAccessWarningActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }

    /**
     * Fragment factories also carry the MainActivity subcomponent and pass it into every fragment
     * subcomponent they create.
     */
    private static final class ServerInfoFragmentSubcomponentFactory implements ServerInfoFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private ServerInfoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
                MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public ServerInfoFragmentSubcomponent create(ServerInfoFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ServerInfoFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
        }
    }

    private static final class WelcomeFragmentSubcomponentFactory implements WelcomeFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private WelcomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
                MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new WelcomeFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
        }
    }

    /**
     * Every create() builds a new MainActivitySubcomponentImpl, whose constructor runs
     * initialize(), so each activity instance gets its own pair of fragment factory providers.
     */
    private static final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public MainActivitySubcomponent create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(appComponentImpl, activity);
        }
    }
}
