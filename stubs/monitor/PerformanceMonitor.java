// Stand-in for Firebase Performance Monitoring's entry class, under the name the app's code uses
// (com.google.firebase:firebase-perf, not served by the registry): it keeps what it is built with;
// nothing is measured or sent.
package monitor;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import perf.PerformanceConfig;

public class PerformanceMonitor {
    public final FirebaseApp app;
    public final Provider<?> remoteConfigProvider;
    public final FirebaseInstallationsApi installations;
    public final Provider<?> transportProvider;
    public final RemoteConfigManager remoteConfigManager;
    public final PerformanceConfig config;
    public final SessionManager sessionManager;

    public PerformanceMonitor(FirebaseApp app, Provider<?> remoteConfigProvider,
            FirebaseInstallationsApi installations, Provider<?> transportProvider,
            RemoteConfigManager remoteConfigManager, PerformanceConfig config,
            SessionManager sessionManager) {
        this.app = app;
        this.remoteConfigProvider = remoteConfigProvider;
        this.installations = installations;
        this.transportProvider = transportProvider;
        this.remoteConfigManager = remoteConfigManager;
        this.config = config;
        this.sessionManager = sessionManager;
    }
}
