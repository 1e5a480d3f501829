// Stand-in for Firebase Performance Monitoring's session.SessionManager
// (com.google.firebase:firebase-perf, not served by the registry): the perf-session holder the
// performance monitor is built with; the app's code calls none of its members.
package com.google.firebase.perf.session;

public class SessionManager {
}
