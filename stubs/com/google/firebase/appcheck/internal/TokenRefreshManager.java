// Stand-in for Firebase App Check's internal TokenRefreshManager
// (com.google.firebase:firebase-appcheck, not served by the registry): the time the next token
// refresh is due, and whether refreshes are scheduled at all (automatic refresh turned on).
package com.google.firebase.appcheck.internal;

public class TokenRefreshManager {
  public final DefaultTokenRefresher tokenRefresher;
  public volatile long nextRefreshTimeMillis = -1L;
  private final boolean isAutoRefreshEnabled;

  public TokenRefreshManager(DefaultTokenRefresher tokenRefresher, boolean isAutoRefreshEnabled) {
    this.tokenRefresher = tokenRefresher;
    this.isAutoRefreshEnabled = isAutoRefreshEnabled;
  }

  public boolean shouldScheduleRefresh() {
    return isAutoRefreshEnabled;
  }
}
