// Stand-in for Firebase Performance Monitoring's ApplicationProcessState
// (com.google.firebase:firebase-perf, not served by the registry): the app state a metric is sent
// under (the app's code calls it metrics.ModuleContext in places).
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
  APPLICATION_PROCESS_STATE_UNKNOWN,
  FOREGROUND,
  BACKGROUND,
  FOREGROUND_BACKGROUND
}
