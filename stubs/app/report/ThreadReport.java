// Stand-in for Firebase Crashlytics' thread of a crash event, CrashlyticsReport.Session.Event.Application.Execution.Thread
// (firebase-crashlytics, not served): the thread's name, importance and stack frames.
package app.report;

import java.util.List;

public final class ThreadReport {
    public final String name;
    public final int importance;
    public final List frames;

    public ThreadReport(String name, int importance, List frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    /** One stack frame of a thread. */
    public static final class Frame {
        public long pc;
        public String symbol;
        public String file;
        public long offset;
        public int importance;
    }
}
