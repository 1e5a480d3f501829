// Stand-in for Firebase Performance Monitoring's GaugeMetric message (com.google.firebase:firebase-perf,
// not served; the app's code names it I9.g_2): the gauge readings of one session, sent inside a PerfMetric.
package I9;

public final class g_2 {}
