// Stands in for Bugsnag's AnrPlugin (com.bugsnag.android, not served by the registry): ANR
// reporting, which here stays off.
package com.bugsnag.android;

public class AnrPlugin {
    private boolean enabled;

    public void enableAnrReporting() {
        enabled = true;
    }
}
