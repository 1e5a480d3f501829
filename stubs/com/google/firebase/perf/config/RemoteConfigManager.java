// Stand-in for Firebase Performance Monitoring's config.RemoteConfigManager
// (com.google.firebase:firebase-perf, not served by the registry): the remote settings source the
// performance monitor is built with; the app's code calls none of its members.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
