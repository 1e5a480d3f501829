// Stand-in for Firebase Performance Monitoring's configuration resolver, under the name the app's
// code uses (com.google.firebase:firebase-perf, not served by the registry): the settings the
// performance monitor is built with; the app's code calls none of its members.
package perf;

public class PerformanceConfig {
}
