package app.injection;

import android.app.Application;

import activities.FolderPickerActivity_MembersInjector;
import activities.SettingsActivity_MembersInjector;
import activities.UserAccessWarningActivity_MembersInjector;

import ads.core.AdManager;

import adsetup.AdConfig_Factory;
import adsetup.AdManagerDelegate_Factory;

import com.lannerix.app.airexchange.AirExchangeApplication;
import com.lannerix.app.airexchange.MainActivity;
import com.lannerix.app.airexchange.MainContentFragment;
import com.lannerix.app.airexchange.ServerInfoFragment;
import com.lannerix.app.airexchange.activity.FolderPickerActivity;
import com.lannerix.app.airexchange.activity.MoreAppsActivity;
import com.lannerix.app.airexchange.activity.SettingsActivity;
import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;
import com.google.common.collect.ImmutableMap;

import common.DialogFactory;
import common.DialogFactory_Factory;
import common.UploadRegistry;
import common.UploadRegistry_Factory;

import config.ConfigProvider;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import handlers.AccessHandler;
import handlers.AccessHandler_Factory;
import app.webserver.handler.ArchiveHandler;
import handlers.ArchiveHandler_Factory;
import handlers.BaseHandler_MembersInjector;
import handlers.CopyHandler;
import handlers.CopyHandler_Factory;
import app.webserver.handler.DeleteFilesHandler;
import handlers.DeleteFilesHandler_Factory;
import app.webserver.handler.DeleteHandler;
import handlers.DeleteHandler_Factory;
import handlers.DeleteHandler_MembersInjector;
import handlers.DirectoryHandler;
import handlers.DirectoryHandler_Factory;
import handlers.ExtractHandler;
import handlers.ExtractHandler_Factory;
import app.webserver.handler.FileDownloadHandler;
import handlers.FileDownloadHandler_Factory;
import handlers.FileDownloadHandler_MembersInjector;
import app.webserver.handler.FileStreamHandler;
import handlers.FileStreamHandler_Factory;
import handlers.FileStreamHandler_MembersInjector;
import app.webserver.handler.RenameHandler;
import handlers.RenameHandler_Factory;
import app.webserver.handler.ResourceRequestHandler;
import handlers.ResourceRequestHandler_Factory;
import handlers.ResourceRequestHandler_MembersInjector;
import app.webserver.handler.StatusScriptHandler;
import handlers.StatusScriptHandler_Factory;
import handlers.StatusScriptHandler_MembersInjector;
import handlers.StorageHandler;
import handlers.StorageHandler_Factory;
import app.webserver.handler.ThumbnailHandler;
import handlers.ThumbnailHandler_Factory;
import handlers.ThumbnailHandler_MembersInjector;
import app.webserver.handler.UploadHandler;
import handlers.UploadHandler_Factory;
import handlers.UploadHandler_MembersInjector;

import history.UploadHistoryActivity_MembersInjector;

import java.util.Map;

import javax.inject.Provider;

import main.AirExchangeApplication_MembersInjector;
import main.MainActivity_MembersInjector;
import main.MainContentFragmentSubcomponent;
import main.MainContentFragment_MembersInjector;
import main.ServerContextImpl_Factory;
import main.ServerInfoFragmentSubcomponent;
import main.ServerInfoFragment_MembersInjector;
import main.UploadStore_Factory;

import app.di.AdModule;
import app.di.AppModule;
import app.di.FirebaseModule;
import app.injection.FolderPickerActivitySubcomponent;
import app.injection.MainActivitySubcomponent;
import app.injection.MoreAppsActivitySubcomponent;
import app.di.ProvideAdManagerFactory;
import app.di.ProvideAdOpenAppControllerFactory;
import app.di.ProvideAdSettingsFactory;
import app.di.ProvideAdSourceBannerFactory;
import app.di.ProvideAdSourceInterstitialFactory;
import app.di.ProvideAdSourceListFactory;
import app.di.ProvideAdSourceManagerFactory;
import app.di.ProvideAdSourceNativeFactory;
import app.di.ProvideAdSourceRewardFactory;
import modules.ProvideConfigProviderFactory;
import app.di.ProvideFirebaseAnalyticsFactory;
import app.di.ProvidePreferencesFactory;
import app.di.ProvideServerContextFactory;
import modules.ProvideSettingsStoreFactory;
import app.injection.SettingsActivitySubcomponent;
import app.injection.UploadHistoryActivitySubcomponent;
import app.injection.UserAccessWarningActivitySubcomponent;

import server.HttpServer;
import server.HttpServer_Factory;
import server.HttpServer_MembersInjector;
import server.RequestRouter;
import server.RequestRouter_Factory;
import server.RequestRouter_MembersInjector;
import server.ResourceRoute;
import server.ResourceRoute_Factory;
import server.ResourceRoute_MembersInjector;

import services.AppServicesImpl;
import services.AppServicesImpl_Factory;
import services.AppServicesImpl_MembersInjector;
import services.ServerContext;

import settings.SettingsStore;

import storage.StorageAccess;
import storage.StorageAccess_Factory;

public abstract class DaggerAppComponent {
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required input; build() refuses to run until application() has been called
     * with a non-null value.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;

        @Override
        public AppComponent build() {
            // Throws if application() was never called, so a missing Application fails at build
            // time instead of as a null deep inside a provider.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Module instances are created fresh here, so callers cannot supply their own module
            // objects; only the Application comes from outside.
            return new AppComponentImpl(new AppModule(), new AdModule(), new FirebaseModule(), application);
        }

        @Override
        public Builder application(Application application) {
            // A null argument throws at once rather than being stored and reported later as a
            // missing requirement.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Holds every binding for the application's lifetime. Fields wrapped in DoubleCheck yield one
     * shared instance per component; every handler, router, server and AppServicesImpl is rebuilt
     * on each request for it.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider mainActivitySubcomponentFactoryProvider;
        private Provider userAccessWarningActivitySubcomponentFactoryProvider;
        private Provider settingsActivitySubcomponentFactoryProvider;
        private Provider moreAppsActivitySubcomponentFactoryProvider;
        private Provider folderPickerActivitySubcomponentFactoryProvider;
        private Provider uploadHistoryActivitySubcomponentFactoryProvider;
        private Provider applicationProvider;
        private Provider configProvider;
        private Provider firebaseAnalyticsProvider;
        private Provider uploadRegistryProvider;
        private Provider dialogFactoryProvider;
        private Provider preferencesProvider;
        private Provider settingsStoreProvider;
        private Provider adConfigProvider;
        private Provider adSettingsProvider;
        private Provider adSourceListProvider;
        private Provider adSourceRewardProvider;
        private Provider adOpenAppControllerProvider;
        private Provider adSourceManagerProvider;
        private Provider adSourceBannerProvider;
        private Provider adSourceInterstitialProvider;
        private Provider adSourceNativeProvider;
        private Provider adManagerDelegateProvider;
        private Provider adManagerProvider;
        private Provider serverContextImplProvider;
        private Provider serverContextProvider;
        /**
         * Self-reference handed to the anonymous subcomponent providers so they reach this
         * component rather than the anonymous class.
         */
        private final AppComponentImpl appComponentImpl = this;
        private final Application application;

        private AppComponentImpl(AppModule appModuleParam, AdModule adModuleParam,
                FirebaseModule firebaseModuleParam, Application applicationParam) {
            application = applicationParam;
            // Providers must exist before any inject or getter runs, since those methods read the
            // provider fields directly.
            initialize(appModuleParam, adModuleParam, firebaseModuleParam, applicationParam);
        }

        /**
         * Fills the application's injector and config; the config is the same singleton instance
         * the activities receive.
         */
        private AirExchangeApplication injectAirExchangeApplication(AirExchangeApplication instance) {
            DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            AirExchangeApplication_MembersInjector.injectConfigProvider(instance, (ConfigProvider) configProvider.get());
            return instance;
        }

        private StorageHandler injectStorageHandler(StorageHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * The Application is set twice, once through the base-handler injector and once through
         * this handler's own injector, so both context fields are filled.
         */
        private DeleteHandler injectDeleteHandler(DeleteHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            DeleteHandler_MembersInjector.injectContext(instance, application);
            return instance;
        }

        private CopyHandler injectCopyHandler(CopyHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private DeleteFilesHandler injectDeleteFilesHandler(DeleteFilesHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private DirectoryHandler injectDirectoryHandler(DirectoryHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * This handler is filled through its own injector instead of the base-handler one; the
         * values are the same Application and shared ServerContext.
         */
        private FileDownloadHandler injectFileDownloadHandler(FileDownloadHandler instance) {
            FileDownloadHandler_MembersInjector.injectContext(instance, application);
            FileDownloadHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * Besides context and server context, uploads get the shared UploadRegistry singleton (the
         * same one MainActivity sees) and a fresh StorageAccess per handler.
         */
        private UploadHandler injectUploadHandler(UploadHandler instance) {
            UploadHandler_MembersInjector.injectContext(instance, application);
            UploadHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            UploadHandler_MembersInjector.injectUploadRegistry(instance, (UploadRegistry) uploadRegistryProvider.get());
            UploadHandler_MembersInjector.injectStorageAccess(instance, storageAccess());
            return instance;
        }

        /**
         * Each call builds a whole new set of fourteen handlers; none of them is shared between
         * routers. Handlers that take a ServerContext all get the one singleton.
         */
        private RequestRouter injectRequestRouter(RequestRouter instance) {
            RequestRouter_MembersInjector.injectUploadHandler(instance, uploadHandler());
            RequestRouter_MembersInjector.injectDirectoryHandler(instance, directoryHandler());
            RequestRouter_MembersInjector.injectDeleteHandler(instance, deleteHandler());
            RequestRouter_MembersInjector.injectDeleteFilesHandler(instance, deleteFilesHandler());
            RequestRouter_MembersInjector.injectFileDownloadHandler(instance, fileDownloadHandler());
            RequestRouter_MembersInjector.injectAccessHandler(instance, accessHandler());
            RequestRouter_MembersInjector.injectThumbnailHandler(instance, thumbnailHandler());
            RequestRouter_MembersInjector.injectFileStreamHandler(instance, fileStreamHandler());
            RequestRouter_MembersInjector.injectRenameHandler(instance, renameHandler());
            RequestRouter_MembersInjector.injectStorageHandler(instance, storageHandler());
            RequestRouter_MembersInjector.injectCopyHandler(instance, copyHandler());
            RequestRouter_MembersInjector.injectArchiveHandler(instance, archiveHandler());
            RequestRouter_MembersInjector.injectExtractHandler(instance, extractHandler());
            RequestRouter_MembersInjector.injectStatusScriptHandler(instance, statusScriptHandler());
            return instance;
        }

        private FileStreamHandler injectFileStreamHandler(FileStreamHandler instance) {
            FileStreamHandler_MembersInjector.injectContext(instance, application);
            FileStreamHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * The ServerContext is passed both to the constructor and again by field injection; both
         * are the same singleton instance. A new HttpServer, and with it a new router tree, is
         * built on every call.
         */
        private AppServicesImpl injectAppServicesImpl(AppServicesImpl instance) {
            AppServicesImpl_MembersInjector.injectContext(instance, application);
            AppServicesImpl_MembersInjector.injectHttpServer(instance, httpServer());
            AppServicesImpl_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private AccessHandler injectAccessHandler(AccessHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private StatusScriptHandler injectStatusScriptHandler(StatusScriptHandler instance) {
            StatusScriptHandler_MembersInjector.injectContext(instance, application);
            StatusScriptHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private RenameHandler injectRenameHandler(RenameHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        /**
         * This handler gets only the Application; no ServerContext is injected.
         */
        private ResourceRequestHandler injectResourceRequestHandler(ResourceRequestHandler instance) {
            ResourceRequestHandler_MembersInjector.injectContext(instance, application);
            return instance;
        }

        private ResourceRoute injectResourceRoute(ResourceRoute instance) {
            ResourceRoute_MembersInjector.injectResourceRequestHandler(instance, resourceRequestHandler());
            return instance;
        }

        /**
         * Router and resource route are built fresh for each server, so two servers never share
         * handler instances.
         */
        private HttpServer injectHttpServer(HttpServer instance) {
            HttpServer_MembersInjector.injectRequestRouter(instance, requestRouter());
            HttpServer_MembersInjector.injectResourceRoute(instance, resourceRoute());
            return instance;
        }

        private ThumbnailHandler injectThumbnailHandler(ThumbnailHandler instance) {
            ThumbnailHandler_MembersInjector.injectContext(instance, application);
            ThumbnailHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private ExtractHandler injectExtractHandler(ExtractHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private ArchiveHandler injectArchiveHandler(ArchiveHandler instance) {
            BaseHandler_MembersInjector.injectContext(instance, application);
            BaseHandler_MembersInjector.injectServerContext(instance, (ServerContext) serverContextProvider.get());
            return instance;
        }

        private RequestRouter requestRouter() {
            return injectRequestRouter(RequestRouter_Factory.newInstance());
        }

        /**
         * Maps each activity class to the provider of its subcomponent factory; the dispatching
         * injector looks up the concrete class of the object being injected, so an activity not
         * listed here cannot be injected through it.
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
         * Unscoped: each UploadHandler gets its own StorageAccess bound to the Application.
         */
        private StorageAccess storageAccess() {
            return StorageAccess_Factory.newInstance(application);
        }

        private FileStreamHandler fileStreamHandler() {
            return injectFileStreamHandler(FileStreamHandler_Factory.newInstance());
        }

        /**
         * Unscoped: each getAppServices() call returns a new AppServicesImpl with its own
         * HttpServer.
         */
        private AppServicesImpl appServicesImpl() {
            return injectAppServicesImpl(AppServicesImpl_Factory.newInstance((ServerContext) serverContextProvider.get()));
        }

        private AccessHandler accessHandler() {
            return injectAccessHandler(AccessHandler_Factory.newInstance());
        }

        private StatusScriptHandler statusScriptHandler() {
            return injectStatusScriptHandler(StatusScriptHandler_Factory.newInstance());
        }

        private RenameHandler renameHandler() {
            return injectRenameHandler(RenameHandler_Factory.newInstance());
        }

        private ResourceRequestHandler resourceRequestHandler() {
            return injectResourceRequestHandler(ResourceRequestHandler_Factory.newInstance());
        }

        private ResourceRoute resourceRoute() {
            return injectResourceRoute(ResourceRoute_Factory.newInstance());
        }

        private HttpServer httpServer() {
            return injectHttpServer(HttpServer_Factory.newInstance());
        }

        private ThumbnailHandler thumbnailHandler() {
            return injectThumbnailHandler(ThumbnailHandler_Factory.newInstance());
        }

        private ExtractHandler extractHandler() {
            return injectExtractHandler(ExtractHandler_Factory.newInstance());
        }

        private ArchiveHandler archiveHandler() {
            return injectArchiveHandler(ArchiveHandler_Factory.newInstance());
        }

        private StorageHandler storageHandler() {
            return injectStorageHandler(StorageHandler_Factory.newInstance());
        }

        private DeleteHandler deleteHandler() {
            return injectDeleteHandler(DeleteHandler_Factory.newInstance());
        }

        private CopyHandler copyHandler() {
            return injectCopyHandler(CopyHandler_Factory.newInstance());
        }

        private DeleteFilesHandler deleteFilesHandler() {
            return injectDeleteFilesHandler(DeleteFilesHandler_Factory.newInstance());
        }

        private DirectoryHandler directoryHandler() {
            return injectDirectoryHandler(DirectoryHandler_Factory.newInstance());
        }

        // No string-keyed injector factories are bound, so the second map stays empty.
        private DispatchingAndroidInjector dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactoriesMap(), ImmutableMap.of());
        }

        private FileDownloadHandler fileDownloadHandler() {
            return injectFileDownloadHandler(FileDownloadHandler_Factory.newInstance());
        }

        private UploadHandler uploadHandler() {
            return injectUploadHandler(UploadHandler_Factory.newInstance());
        }

        /**
         * Order matters: each provider is created only after the providers it is built from, so ad
         * settings follow the settings store and ad config, the ad manager follows all seven ad
         * sources, and the server context follows the ad manager.
         */
        private void initialize(AppModule appModuleParam, AdModule adModuleParam,
                FirebaseModule firebaseModuleParam, Application applicationParam) {
            // Each get() creates a new factory, and each factory creates a new subcomponent per
            // activity instance; nothing here is cached.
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
            // Wraps the fixed Application so module factories can take it as a provider like any
            // other dependency.
            applicationProvider = InstanceFactory.create(applicationParam);
            // DoubleCheck creates the instance on first get() and returns it afterwards, giving
            // one ConfigProvider for the whole component.
            configProvider = DoubleCheck.provider(ProvideConfigProviderFactory.create(appModuleParam, applicationProvider));
            firebaseAnalyticsProvider = DoubleCheck.provider(ProvideFirebaseAnalyticsFactory.create(firebaseModuleParam, applicationProvider));
            // One registry for the process, shared by MainActivity and every UploadHandler, so
            // both see the same uploads.
            uploadRegistryProvider = DoubleCheck.provider(UploadRegistry_Factory.create());
            dialogFactoryProvider = DoubleCheck.provider(DialogFactory_Factory.create());
            preferencesProvider = DoubleCheck.provider(ProvidePreferencesFactory.create(firebaseModuleParam, applicationProvider));
            settingsStoreProvider = DoubleCheck.provider(ProvideSettingsStoreFactory.create(appModuleParam, applicationProvider));
            // Ad config reads from the settings store, so that store's singleton must be set up
            // first.
            adConfigProvider = DoubleCheck.provider(AdConfig_Factory.create(settingsStoreProvider));
            adSettingsProvider = DoubleCheck.provider(ProvideAdSettingsFactory.create(adModuleParam, adConfigProvider));
            adSourceListProvider = DoubleCheck.provider(ProvideAdSourceListFactory.create(adModuleParam, adSettingsProvider));
            adSourceRewardProvider = DoubleCheck.provider(ProvideAdSourceRewardFactory.create(adModuleParam, adSettingsProvider));
            adOpenAppControllerProvider = DoubleCheck.provider(ProvideAdOpenAppControllerFactory.create(adModuleParam, applicationProvider, adSettingsProvider));
            adSourceManagerProvider = DoubleCheck.provider(ProvideAdSourceManagerFactory.create(adModuleParam, adSettingsProvider));
            adSourceBannerProvider = DoubleCheck.provider(ProvideAdSourceBannerFactory.create(adModuleParam, adSettingsProvider));
            adSourceInterstitialProvider = DoubleCheck.provider(ProvideAdSourceInterstitialFactory.create(adModuleParam, adSettingsProvider));
            adSourceNativeProvider = DoubleCheck.provider(ProvideAdSourceNativeFactory.create(adModuleParam, adSettingsProvider));
            // The delegate takes every ad source plus the settings; all are singletons, so each
            // source object is shared across every user of the ad manager.
            adManagerDelegateProvider = DoubleCheck.provider(AdManagerDelegate_Factory.create(adSourceListProvider, adSourceRewardProvider, adOpenAppControllerProvider, adSourceManagerProvider, adSourceBannerProvider, adSourceInterstitialProvider, adSourceNativeProvider, adSettingsProvider));
            adManagerProvider = DoubleCheck.provider(ProvideAdManagerFactory.create(adModuleParam, adManagerDelegateProvider));
            // The server context depends on the ad manager, so requesting it first also creates
            // the whole ad graph.
            serverContextImplProvider = DoubleCheck.provider(ServerContextImpl_Factory.create(applicationProvider, adManagerProvider));
            // Handlers receive this provider's value, so they share whatever object the module
            // returns from the single ServerContextImpl.
            serverContextProvider = DoubleCheck.provider(ProvideServerContextFactory.create(appModuleParam, serverContextImplProvider));
        }

        @Override
        public void inject(AirExchangeApplication application) {
            injectAirExchangeApplication(application);
        }

        @Override
        public services.AppServices getAppServices() {
            return appServicesImpl();
        }

        /**
         * Returns the AdManager singleton despite the method name; it is the same object injected
         * into the activities and fragments.
         */
        @Override
        public AdManager getViewModelFactory() {
            return (AdManager) adManagerProvider.get();
        }
    }

    /**
     * Lives only as long as one injection of one activity; it holds no state beyond the parent
     * component.
     */
    private static final class UploadHistoryActivitySubcomponentImpl implements UploadHistoryActivitySubcomponent {
        private final UploadHistoryActivitySubcomponentImpl uploadHistoryActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private UploadHistoryActivitySubcomponentImpl(AppComponentImpl appComponentImpl, UploadHistoryActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private UploadHistoryActivity injectUploadHistoryActivity(UploadHistoryActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            // A new upload store per activity instance; it is not shared with MainActivity.
            UploadHistoryActivity_MembersInjector.injectUploadStore(instance, UploadStore_Factory.newInstance());
            UploadHistoryActivity_MembersInjector.injectAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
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
            FolderPickerActivity_MembersInjector.injectAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }

        @Override
        public void inject(MoreAppsActivity activity) {
            injectMoreAppsActivity(activity);
        }
    }

    /**
     * Settings screen gets the same SettingsStore singleton that feeds ad config and MainActivity.
     */
    private static final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
        private final SettingsActivitySubcomponentImpl settingsActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private SettingsActivitySubcomponentImpl(AppComponentImpl appComponentImpl, SettingsActivity activity) {
            this.appComponentImpl = appComponentImpl;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            SettingsActivity_MembersInjector.injectSettingsStore(instance, (SettingsStore) appComponentImpl.settingsStoreProvider.get());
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

        private UserAccessWarningActivity injectUserAccessWarningActivity(UserAccessWarningActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            UserAccessWarningActivity_MembersInjector.injectDialogFactory(instance, (DialogFactory) appComponentImpl.dialogFactoryProvider.get());
            UserAccessWarningActivity_MembersInjector.injectAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(UserAccessWarningActivity activity) {
            injectUserAccessWarningActivity(activity);
        }
    }

    /**
     * Unlike the other activities, this one adds two fragment subcomponents, so its dispatching
     * injector uses its own map instead of the parent's.
     */
    private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private Provider mainContentFragmentSubcomponentFactoryProvider;
        private Provider serverInfoFragmentSubcomponentFactoryProvider;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        private MainActivitySubcomponentImpl(AppComponentImpl appComponentImpl, MainActivity activity) {
            this.appComponentImpl = appComponentImpl;
            initialize(activity);
        }

        /**
         * Hands the extended map to MainActivity and its fragments so they can inject
         * MainContentFragment and ServerInfoFragment; the parent's injector would not find them.
         */
        private DispatchingAndroidInjector dispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(injectorFactoriesMap(), ImmutableMap.of());
        }

        private void initialize(MainActivity activity) {
            // The fragment factories capture this activity subcomponent, so fragments resolve
            // through the activity that hosts them.
            mainContentFragmentSubcomponentFactoryProvider = new Provider<MainContentFragmentSubcomponent.Factory>() {
                @Override
                public MainContentFragmentSubcomponent.Factory get() {
                    return new MainContentFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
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
         * All injected objects except the upload store are singletons from the parent, so the
         * activity shares them with handlers, fragments and other screens.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
            MainActivity_MembersInjector.injectSettingsStore(instance, (SettingsStore) appComponentImpl.settingsStoreProvider.get());
            MainActivity_MembersInjector.injectUploadRegistry(instance, (UploadRegistry) appComponentImpl.uploadRegistryProvider.get());
            MainActivity_MembersInjector.injectDialogFactory(instance, (DialogFactory) appComponentImpl.dialogFactoryProvider.get());
            MainActivity_MembersInjector.injectAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            MainActivity_MembersInjector.injectUploadStore(instance, UploadStore_Factory.newInstance());
            MainActivity_MembersInjector.injectConfigProvider(instance, (ConfigProvider) appComponentImpl.configProvider.get());
            MainActivity_MembersInjector.injectServerContext(instance, (ServerContext) appComponentImpl.serverContextProvider.get());
            return instance;
        }

        /**
         * Repeats the six activity entries from the parent and adds the two fragments; a new
         * activity added at the parent level must be added here too or the activity's injector
         * will not find it.
         */
        private Map injectorFactoriesMap() {
            return ImmutableMap.builderWithExpectedSize(8).put(MainActivity.class, appComponentImpl.mainActivitySubcomponentFactoryProvider)
                    .put(UserAccessWarningActivity.class, appComponentImpl.userAccessWarningActivitySubcomponentFactoryProvider)
                    .put(SettingsActivity.class, appComponentImpl.settingsActivitySubcomponentFactoryProvider)
                    .put(MoreAppsActivity.class, appComponentImpl.moreAppsActivitySubcomponentFactoryProvider)
                    .put(FolderPickerActivity.class, appComponentImpl.folderPickerActivitySubcomponentFactoryProvider)
                    .put(UploadHistoryActivity.class, appComponentImpl.uploadHistoryActivitySubcomponentFactoryProvider)
                    .put(MainContentFragment.class, mainContentFragmentSubcomponentFactoryProvider)
                    .put(ServerInfoFragment.class, serverInfoFragmentSubcomponentFactoryProvider).build();
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }
    }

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
            // Fragments receive the activity-level injector, the one that knows the fragment
            // classes, rather than the application-level one.
            f9.f_2.a(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            ServerInfoFragment_MembersInjector.injectAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(ServerInfoFragment fragment) {
            injectServerInfoFragment(fragment);
        }
    }

    private static final class MainContentFragmentSubcomponentImpl implements MainContentFragmentSubcomponent {
        private final MainContentFragmentSubcomponentImpl mainContentFragmentSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MainContentFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
                MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MainContentFragment fragment) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        private MainContentFragment injectMainContentFragment(MainContentFragment instance) {
            f9.f_2.a(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
            MainContentFragment_MembersInjector.injectAdManager(instance, (AdManager) appComponentImpl.adManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(MainContentFragment fragment) {
            injectMainContentFragment(fragment);
        }
    }

    private static final class UploadHistoryActivitySubcomponentFactory implements UploadHistoryActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private UploadHistoryActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        /**
         * A null activity throws here before a subcomponent is built.
         */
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

    private static final class MainContentFragmentSubcomponentFactory implements MainContentFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;
        private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

        private MainContentFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
                MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
            this.appComponentImpl = appComponentImpl;
            this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
        }

        @Override
        public MainContentFragmentSubcomponent create(MainContentFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MainContentFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, fragment);
        }
    }

    /**
     * Called lazily through the provider map each time a MainActivity is injected, yielding a new
     * subcomponent with new fragment factory providers.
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
