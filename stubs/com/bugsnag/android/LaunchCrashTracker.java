// Stands in for Bugsnag's LaunchCrashTracker (com.bugsnag.android, not served by the registry):
// remembers whether the app's launch has completed.
package com.bugsnag.android;

public class LaunchCrashTracker {
    private volatile boolean launching = true;

    public void markLaunchCompleted() {
        launching = false;
    }
}
