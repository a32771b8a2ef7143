/*
 * Builds and wires the dependency graph across nested scopes. One singleton component owns the
 * app-wide bindings and creates activity-retained components; those create activity components,
 * which create fragment components and a view-model factory backed by view-model components. Each
 * child keeps references to its parents and reads singleton bindings through their providers.
 * Singleton bindings come from SwitchingProvider, chosen by an integer id and cached by
 * DoubleCheck, so each is built once on its first get(). View-model providers are not cached and
 * build a new instance on every get().
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;

import com.brarelin.cspeed.CSpeedApplication;
import com.brarelin.cspeed.persistence.AppDatabase;
import com.brarelin.cspeed.ui.computation.ComputationFragment;
import com.brarelin.cspeed.ui.computation.ComputationViewModel;
import com.brarelin.cspeed.ui.home.HomeFragment;
import com.brarelin.cspeed.ui.home.HomeViewModel;
import com.brarelin.cspeed.ui.main.MainActivity;
import com.brarelin.cspeed.ui.main.MainViewModel;
import com.brarelin.cspeed.ui.pick.PickViewModel;
import com.brarelin.cspeed.ui.processing.ProcessingFragment;
import com.brarelin.cspeed.ui.processing.ProcessingViewModel;
import com.brarelin.cspeed.ui.trim.TrimViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import app.api.ApiService;

import app.db.ComputationDao;
import app.db.SpeedAndTimestampDao;

import app.download.SingleLiveEvent;

import app.module.DatabaseModule;
import app.module.NetworkModule;

import repository.ComputationsRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class SingletonComponentImpl extends SingletonComponentBase {
    /**
     * Supplies the download events, Moshi instance, HTTP client and base URL that
     * SwitchingProvider cases 0, 1 and 4 read.
     */
    public final NetworkModule networkModule;

    /**
     * Instance field initializers run before the constructor body, so selfRef is already set when
     * initialize() hands it to the providers.
     */
    public final SingletonComponentImpl selfRef = this;

    /**
     * Read by SwitchingProvider case 3 and by activity components to obtain the application
     * Context.
     */
    public final ApplicationContextModule applicationModule;

    public final DatabaseModule databaseModule;

    /**
     * Each provider field is assigned in initialize() and wraps a SwitchingProvider in
     * DoubleCheck, so after the constructor every get() on it returns the same object.
     */
    public Provider<SingleLiveEvent<Boolean>> downloadingIsStartedProvider;

    public Provider<SingleLiveEvent<Integer>> downloadProgressProvider;

    public Provider<AppDatabase> databaseProvider;

    public Provider<ApiService> apiServiceProvider;

    public Provider<ComputationsRepository> repositoryProvider;

    public SingletonComponentImpl(NetworkModule networkModuleParam,
                                  ApplicationContextModule applicationModuleParam, DatabaseModule databaseModuleParam) {
        this.applicationModule = applicationModuleParam;
        this.networkModule = networkModuleParam;
        this.databaseModule = databaseModuleParam;
        // Runs after the module fields are assigned because SwitchingProvider.get() reads them;
        // nothing is built here, since all providers are lazy.
        initialize(networkModuleParam, applicationModuleParam, databaseModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final NetworkModule networkModuleParam,
                            final ApplicationContextModule applicationModuleParam,
                            final DatabaseModule databaseModuleParam) {
        // Ids map to cases in SwitchingProvider.get(): 0 and 1 the download events, 2 the
        // repository, 3 the database, 4 the API service. Order here is free because no get() runs
        // yet, but all five must be set before any use, as id 2 pulls from the database and API
        // providers.
        this.downloadingIsStartedProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 0));
        this.downloadProgressProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 1));
        this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 3));
        this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 4));
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(selfRef, 2));
    }

    @Override
    public void inject(CSpeedApplication application) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set means no binding opts out of the fragment getContext behaviour.
        return ImmutableSet.of();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build() yields a new retained component with
        // its own lifecycle provider.
        return new ActivityRetainedComponentBuilder(selfRef);
    }

    /** ActivityRetainedComponent Builder */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final SingletonComponentImpl singletonImpl;

        public ActivityRetainedComponentBuilder(SingletonComponentImpl singletonImpl) {
            this.singletonImpl = singletonImpl;
        }

        @Override
        public ActivityRetainedComponentImpl build() {
            return new ActivityRetainedComponentImpl(singletonImpl);
        }
    }

    /**
     * Activity Component Builder
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public final SingletonComponentImpl singletonImpl;
        /**
         * Stays null until activity() is called; build() passes whatever is set at that moment.
         */
        public Activity activity;
        public final ActivityRetainedComponentImpl activityRetainedImpl;

        public ActivityComponentBuilder(SingletonComponentImpl singletonImpl,
                                        ActivityRetainedComponentImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponentImpl build() {
            return new ActivityComponentImpl(singletonImpl, activityRetainedImpl, activity);
        }
    }

    /**
     * Activity Retained Component
     *
     * <p>Creates the activity components.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {

        public final SingletonComponentImpl singletonImpl;

        /**
         * Set before the constructor body runs, so initialize() can pass it on.
         */
        public final ActivityRetainedComponentImpl selfRef = this;

        public Provider<ActivityRetainedLifecycle> lifecycleProvider;

        public ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
            this.singletonImpl = singletonImpl;

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // DoubleCheck makes the lifecycle a single object per retained component, shared by
            // every caller of getActivityRetainedLifecycle().
            this.lifecycleProvider =
                    DoubleCheck.provider(new LifecycleFactory<>(singletonImpl, selfRef, 0));
        }

        /** Activity Component Builder */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Activity components receive this retained component itself, so they share its
            // lifecycle and its singleton parent.
            return new ActivityComponentBuilder(singletonImpl, selfRef);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycleProvider.get();
        }

        /**
         * Stores none of its constructor arguments; every get() makes a fresh lifecycle, and
         * sharing comes only from the DoubleCheck wrapper in initialize().
         */
        public static final class LifecycleFactory<T> implements Provider<T> {

            public LifecycleFactory(SingletonComponentImpl singletonImpl,
                                    ActivityRetainedComponentImpl activityRetainedImpl, int id) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * ViewModel Component
     *
     * <p>It's contained by the ActivityRetainedComponent
     */
    public static final class ViewModelComponentImpl extends ViewModelComponentBase {

        public final SingletonComponentImpl singletonImpl;

        public final ActivityRetainedComponentImpl activityRetainedImpl;

        public final ViewModelComponentImpl selfRef = this;

        public Provider<ComputationViewModel> computationViewModelProvider;

        public Provider<HomeViewModel> homeViewModelProvider;

        public Provider<MainViewModel> mainViewModelProvider;

        public Provider<PickViewModel> pickViewModelProvider;

        public Provider<ProcessingViewModel> processingViewModelProvider;

        public Provider<TrimViewModel> trimViewModelProvider;

        /**
         * Comes from ViewModelComponentBuilder and is null if its setter was never called; only
         * ComputationViewModel, id 0, receives it.
         */
        public final SavedStateHandle savedStateHandle;

        public ViewModelComponentImpl(SingletonComponentImpl singletonImpl,
                                      ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandle) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.savedStateHandle = savedStateHandle;

            initialize(savedStateHandle);


        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandle) {
            // Ids match the cases in ViewModelSwitchingProvider.get(). These providers have no
            // DoubleCheck wrapper, so each get() constructs a new view model.
            this.computationViewModelProvider =
                    new ViewModelSwitchingProvider<>(singletonImpl, activityRetainedImpl, selfRef, 0);
            this.homeViewModelProvider =
                    new ViewModelSwitchingProvider<>(singletonImpl, activityRetainedImpl, selfRef, 1);
            this.mainViewModelProvider =
                    new ViewModelSwitchingProvider<>(singletonImpl, activityRetainedImpl, selfRef, 2);
            this.pickViewModelProvider =
                    new ViewModelSwitchingProvider<>(singletonImpl, activityRetainedImpl, selfRef, 3);
            this.processingViewModelProvider =
                    new ViewModelSwitchingProvider<>(singletonImpl, activityRetainedImpl, selfRef, 4);
            this.trimViewModelProvider =
                    new ViewModelSwitchingProvider<>(singletonImpl, activityRetainedImpl, selfRef, 5);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are fully qualified view-model class names and must stay in step with the key
            // set in ActivityComponentImpl.getHiltInternalFactoryFactory. For example, the key
            // ending in HomeViewModel maps to homeViewModelProvider, id 1, which wraps the shared
            // repository in a new HomeViewModel. The raw Provider casts widen each typed provider
            // to Provider<ViewModel>, and a new map is built on every call.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(
                            6)
                    .put(
                            "com.brarelin.cspeed.ui.computation.ComputationViewModel",
                            ((Provider) (computationViewModelProvider)))
                    .put(
                            "com.brarelin.cspeed.ui.home.HomeViewModel",
                            ((Provider) (homeViewModelProvider)))
                    .put(
                            "com.brarelin.cspeed.ui.main.MainViewModel",
                            ((Provider) (mainViewModelProvider)))
                    .put(
                            "com.brarelin.cspeed.ui.pick.PickViewModel",
                            ((Provider) (pickViewModelProvider)))
                    .put(
                            "com.brarelin.cspeed.ui.processing.ProcessingViewModel",
                            ((Provider) (processingViewModelProvider)))
                    .put(
                            "com.brarelin.cspeed.ui.trim.TrimViewModel",
                            ((Provider) (trimViewModelProvider)))
                    .build();
        }

        /**
         * Switching Provider for the view models, selected by id
         */
        public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            public final SingletonComponentImpl singletonImpl;

            public final ViewModelComponentImpl viewModelImpl;

            /**
             * Chooses the view model in get(); valid values are 0 to 5.
             */
            public final int id;

            public ViewModelSwitchingProvider(SingletonComponentImpl singletonImpl,
                                              ActivityRetainedComponentImpl activityRetainedImpl, ViewModelComponentImpl viewModelImpl,
                                              int id) {
                this.singletonImpl = singletonImpl;
                this.viewModelImpl = viewModelImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Cases 0, 1, 2 and 4 all receive the one repository, because repositoryProvider
                // is DoubleCheck-cached; cases 3 and 5 need no dependencies. Any other id throws
                // AssertionError carrying that id.
                switch (id) {
                    case 0:
                        return (T)
                                new ComputationViewModel(
                                        singletonImpl.repositoryProvider.get(), viewModelImpl.savedStateHandle);

                    case 1:
                        return (T) new HomeViewModel(singletonImpl.repositoryProvider.get());

                    case 2:
                        return (T) new MainViewModel(singletonImpl.repositoryProvider.get());

                    case 3:

                        return (T) new PickViewModel();

                    case 4:
                        return (T) new ProcessingViewModel(singletonImpl.repositoryProvider.get());

                    case 5:
                        return (T) new TrimViewModel();

                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Activity Component
     *
     * <p>It's contained by the ActivityRetainedComponent
     */
    public static final class ActivityComponentImpl extends ActivityComponentBase {

        public final SingletonComponentImpl singletonImpl;

        public final ActivityRetainedComponentImpl activityRetainedImpl;

        public final ActivityComponentImpl selfRef = this;

        public ActivityComponentImpl(SingletonComponentImpl singletonImpl,
                                     ActivityRetainedComponentImpl activityRetainedImpl,
                                     Activity activityParam) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;


        }

        /** Fragment Component Builder */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Fragment components get all three ancestors, so they can reach singleton bindings
            // and the activity's view-model factory.
            return new FragmentComponentBuilder(singletonImpl, activityRetainedImpl, selfRef);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Resolves the Application from the module's Context; requireNonNull throws
            // NullPointerException with the given message if none is found.
            Application application = Contexts.getApplication(
                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationModule));

            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // Must list the same six names used as map keys in
            // ViewModelComponentImpl.getHiltViewModelMap.
            Set<String> viewModelKeys = ImmutableSet.of(
                    "com.brarelin.cspeed.ui.computation.ComputationViewModel",
                    "com.brarelin.cspeed.ui.home.HomeViewModel",
                    "com.brarelin.cspeed.ui.main.MainViewModel",
                    "com.brarelin.cspeed.ui.pick.PickViewModel",
                    "com.brarelin.cspeed.ui.processing.ProcessingViewModel",
                    "com.brarelin.cspeed.ui.trim.TrimViewModel");
            // Each call builds a new factory holding a new ViewModelComponentBuilder, which it
            // uses to create ViewModelComponentImpl instances.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys,
                    new ViewModelComponentBuilder(singletonImpl, activityRetainedImpl));
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }
    }

    /** Fragment Component Builder */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public final SingletonComponentImpl singletonImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        public final ActivityComponentImpl activityImpl;


        /**
         * Null until fragment() is called; build() passes the current value.
         */
        public Fragment fragment;

        public FragmentComponentBuilder(SingletonComponentImpl singletonImpl,
                                        ActivityRetainedComponentImpl activityRetainedImpl,
                                        ActivityComponentImpl activityImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;

        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public FragmentComponentImpl build() {
            return new FragmentComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragment);
        }
    }


    /** Fragment Component */
    public static final class FragmentComponentImpl extends FragmentComponentBase {
        public final SingletonComponentImpl singletonImpl;

        public final ActivityComponentImpl activityImpl;

        public FragmentComponentImpl(SingletonComponentImpl singletonImpl,
                                     ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
                                     Fragment fragment) {
            this.singletonImpl = singletonImpl;
            this.activityImpl = activityImpl;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's factory logic, so view models requested from a
            // fragment resolve through the same keys and singleton repository.
            return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(ProcessingFragment processingFragment) {
            // Both providers are DoubleCheck-cached, so every ProcessingFragment gets the same two
            // event objects taken from networkModule.
            processingFragment.downloadingIsStarted = singletonImpl.downloadingIsStartedProvider.get();
            processingFragment.downloadProgress = singletonImpl.downloadProgressProvider.get();
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
        }

        @Override
        public void injectComputationFragment(ComputationFragment fragment) {
        }
    }

    /** ViewModel Component Builder */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

        public final SingletonComponentImpl singletonImpl;
        public final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Null until savedStateHandle() is called; build() passes it as is to the view-model
         * component.
         */
        public SavedStateHandle savedStateHandle;


        public ViewModelComponentBuilder(SingletonComponentImpl singletonImpl,
                                         ActivityRetainedComponentImpl activityRetainedImpl) {
            this.singletonImpl = singletonImpl;
            this.activityRetainedImpl = activityRetainedImpl;

        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentImpl build() {
            return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl, savedStateHandle);
        }
    }

    /**
     * Switching Provider for the singleton bindings, selected by id
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final SingletonComponentImpl singletonImpl;

        /**
         * Chooses the binding in get(); valid values are 0 to 4.
         */
        public final int id;

        public SwitchingProvider(SingletonComponentImpl singletonImpl, int id) {
            this.singletonImpl = singletonImpl;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (id) {
                case 0:
                    SingleLiveEvent<Boolean> downloadingIsStarted = singletonImpl.networkModule.downloadingIsStarted;
                    // A null module field becomes a NullPointerException on the first get();
                    // DoubleCheck then keeps the returned object, so later reads of the field are
                    // not consulted.
                    Objects.requireNonNull(downloadingIsStarted, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) downloadingIsStarted;

                case 1:
                    SingleLiveEvent<Integer> downloadProgress = singletonImpl.networkModule.downloadProgress;
                    Objects.requireNonNull(downloadProgress, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) downloadProgress;

                case 2:
                    // databaseProvider.get() is called twice but returns one cached database, so
                    // both DAOs come from the same instance. The first repository request also
                    // triggers creation of the database and API service if they are not yet built.
                    ComputationDao computationDao = singletonImpl.databaseProvider.get().getComputationDao();
                    Objects.requireNonNull(computationDao, "Cannot return null from a non-@Nullable @Provides method");
                    SpeedAndTimestampDao speedAndTimestampDao = singletonImpl.databaseProvider.get().getSpeedAndTimestampDao();
                    Objects.requireNonNull(speedAndTimestampDao, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) new ComputationsRepository(computationDao, speedAndTimestampDao,
                            singletonImpl.apiServiceProvider.get());

                case 3:
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.applicationModule);
                    // Uses the application Context, so the database is not tied to any activity;
                    // DoubleCheck ensures this builder runs only once.
                    return (T) Room.databaseBuilder(context, AppDatabase.class, "computations.db").build();

                case 4:
                    // Converter, base URL and HTTP client all come from networkModule; create()
                    // returns an ApiService implementation backed by this Retrofit instance.
                    return (T) new Retrofit.Builder()
                            .addConverterFactory(MoshiConverterFactory.create(singletonImpl.networkModule.moshi))
                            .baseUrl(NetworkModule.baseUrl())
                            .client(singletonImpl.networkModule.client)
                            .build()
                            .create(ApiService.class);

                default:
                    // Unknown ids fail fast instead of returning null.
                    throw new AssertionError(id);
            }
        }
    }
}
