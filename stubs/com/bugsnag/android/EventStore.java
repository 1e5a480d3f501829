// Stands in for Bugsnag's EventStore (com.bugsnag.android, not served by the registry): the store
// of unsent error reports, which here is always empty, so a flush sends nothing.
package com.bugsnag.android;

public class EventStore {
    public void flushReports() {
    }
}
