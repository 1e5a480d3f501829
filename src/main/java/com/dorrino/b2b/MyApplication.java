package com.dorrino.b2b;

import android.app.Application;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dorrino.b2b.model.OfflineAsset;
import com.dorrino.b2b.persistence.ApplicationPersistence;
import com.dorrino.b2b.persistence.GoalsNotificationPersistence;
import com.dorrino.b2b.persistence.GoalsPersistence;
import com.dorrino.b2b.persistence.SessionManagerInit;
import com.dorrino.b2b.persistence.SessionManagerNew;
import com.dorrino.b2b.utils.ConnectionStatusReceiver;
import com.dorrino.b2b.utils.DownloadWorkManager;
import com.dorrino.b2b.utils.LogHelper;
import com.dorrino.b2b.utils.SessionManager;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.Cache;
import sa.PreferenceStore;

/**
 * The application: the one instance and its context for code without a context of its own
 * (getInstance(), instance, Companion.getInstance(), getAppContext(), context), the HTTP cache,
 * offline asset downloads, and the readiness flags of the marketing and tracking SDKs, which stay
 * false until the code that initialises an SDK sets them.
 */
public class MyApplication extends Application {

    private static final String TAG = LogHelper.makeLogTag("MyApplication");
    private static final String ASSET_DOWNLOAD_TAG = "offline_asset_download";
    private static final long HTTP_CACHE_SIZE = 10L * 1024 * 1024;

    public static MyApplication instance;
    public static Context context;

    /** Lets Kotlin and Java callers write MyApplication.Companion.getInstance(). */
    public static final Accessor Companion = new Accessor();

    public static final class Accessor {
        private Accessor() {
        }

        public MyApplication getInstance() {
            return instance;
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    /** Set once the app was started through the splash screen rather than by a notification alone. */
    public boolean initiated;
    /** Set once purchases left pending at the last run were acknowledged in this process. */
    public boolean purchaseAckHandled;

    public boolean isMoEngageEnabled;
    public boolean isMoEngageInitialized;
    public boolean isMoEngageReady;
    public boolean inAppEnabled;
    public boolean inAppReady;
    public boolean isTrackingEnabled;
    public boolean isTrackingInitialized;
    public boolean isAnalyticsReady;
    public boolean isAttributionEnabled;

    private Cache httpCache;
    private PreferenceStore preferenceStore;
    private GoalsPersistence goalsPersistence;
    private GoalsNotificationPersistence goalsNotificationPersistence;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    /**
     * Loads the stored session (headers, roles and profile values, migrating an older store first)
     * into SessionManagerNew, so a session started in this process reads the signed-in user's values.
     */
    public void initSession() {
        SessionManagerNew.INSTANCE.initialiseSessionManager(new SessionManagerInit() {
            @Override
            public void sessionManagerInitComplete() {
                LogHelper.d(TAG, "session loaded");
            }

            @Override
            public void sessionManagerInitFailure() {
                LogHelper.d(TAG, "session could not be loaded");
            }
        });
    }

    /** A signed-in Firebase user is a logged-in user. */
    public boolean isLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    /** The analytics client: one per process, shared by every caller. */
    public synchronized PreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            preferenceStore = new PreferenceStore();
        }
        return preferenceStore;
    }

    /** The properties sent with every analytics event, on the shared analytics client. */
    public EventsPipeline prepareEventsPipeline() {
        return new EventsPipeline(getPreferenceStore());
    }

    /** Tells the listener of each connectivity change from now on. */
    public void setConnectivityListener(ConnectionStatusReceiver.ConnectivityListener listener) {
        ConnectionStatusReceiver.listeners.add(listener);
    }

    /** The device's record of each goal's schedule and end date. */
    public synchronized GoalsPersistence getGoalsPersistence() {
        if (goalsPersistence == null) {
            goalsPersistence = new GoalsPersistence(getSharedPreferences("goals_persistence", 0));
        }
        return goalsPersistence;
    }

    public GoalsPersistence getGoalInfoManager() {
        return getGoalsPersistence();
    }

    /** The goals whose reminders are scheduled on this device. */
    public synchronized GoalsNotificationPersistence getGoalsNotificationPersistence() {
        if (goalsNotificationPersistence == null) {
            goalsNotificationPersistence = new GoalsNotificationPersistence(getSharedPreferences("goals_notif_persistence", 0));
        }
        return goalsNotificationPersistence;
    }

    /** The HTTP cache's size in bytes, read when a client first builds its cache. */
    public final Lazy<Long> cacheSize = LazyKt.lazy(() -> HTTP_CACHE_SIZE);

    /** View models registered with the application (held weakly, so a cleared one is let go). */
    private final List<WeakReference<ViewModel>> registeredViewModels = new ArrayList<>();

    public synchronized void registerViewModel(ViewModel viewModel) {
        for (WeakReference<ViewModel> ref : registeredViewModels) {
            if (ref.get() == viewModel) return;
        }
        registeredViewModels.add(new WeakReference<>(viewModel));
    }

    /** The registered view models still alive. */
    public synchronized List<ViewModel> getRegisteredViewModels() {
        List<ViewModel> alive = new ArrayList<>();
        for (WeakReference<ViewModel> ref : registeredViewModels) {
            ViewModel viewModel = ref.get();
            if (viewModel != null) alive.add(viewModel);
        }
        return alive;
    }

    public synchronized Cache getHttpCache() {
        if (httpCache == null) {
            httpCache = new Cache(new File(getCacheDir(), "http_cache"), HTTP_CACHE_SIZE);
        }
        return httpCache;
    }

    /** Downloads every stored offline asset not yet on the device, one unique work per file. */
    public void startAssetDownload() {
        WorkManager workManager = WorkManager.getInstance(this);
        for (OfflineAsset asset : ApplicationPersistence.getInstance().getOfflineAssets()) {
            if (asset.getDownloaded()) {
                continue;
            }
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorkManager.class)
                    .setInputData(new Data.Builder().putString("download_url", asset.getFileUrl()).build())
                    .addTag(ASSET_DOWNLOAD_TAG)
                    .build();
            workManager.enqueueUniqueWork(ASSET_DOWNLOAD_TAG + ":" + asset.getFileUrl(), ExistingWorkPolicy.KEEP, request);
        }
    }

    /** Drops what belongs to the user who logged out: pending asset downloads and cached responses. */
    public void onUserLogout() {
        WorkManager.getInstance(this).cancelAllWorkByTag(ASSET_DOWNLOAD_TAG);
        try {
            getHttpCache().evictAll();
        } catch (java.io.IOException ignored) {
            // The cache is rebuilt on the next request.
        }
    }

    /** Forgets the deep links (signup, UTM and dynamic links) stored for this install. */
    public void clearBranchIoData() {
        ApplicationPersistence persistence = ApplicationPersistence.getInstance();
        persistence.deleteKey("dynamic_link");
        persistence.deleteKey("dynamic_signup_link");
        persistence.deleteKey("dynamic_utm_link");
    }
}
