// Stand-in for Crashlytics' internal.persistence.CrashlyticsReportPersistence (the served jar is
// not used, see FirebaseCrashlytics): keeps the crash events written for each open session, in
// the order they were written, with the flag they were written with. With no backend the events
// stay in memory; nothing reads them back to send.
package com.google.firebase.crashlytics.internal.persistence;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsReportPersistence {
  private static final class PersistedEvent {
    final CrashlyticsReport.Session.Event event;
    final boolean flag;

    PersistedEvent(CrashlyticsReport.Session.Event event, boolean flag) {
      this.event = event;
      this.flag = flag;
    }
  }

  private final Map<String, List<PersistedEvent>> eventsBySession = new HashMap<>();

  public void persistEvent(CrashlyticsReport.Session.Event event, String sessionId, boolean flag) {
    synchronized (eventsBySession) {
      List<PersistedEvent> events = eventsBySession.get(sessionId);
      if (events == null) {
        events = new ArrayList<>();
        eventsBySession.put(sessionId, events);
      }
      events.add(new PersistedEvent(event, flag));
    }
  }
}
