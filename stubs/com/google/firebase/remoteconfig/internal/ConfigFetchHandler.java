// Stand-in for Firebase Remote Config's internal ConfigFetchHandler
// (com.google.firebase:firebase-config, not served by the registry). There is no Remote Config
// server: a fetch answers from the cached configs while they are younger than the minimum fetch
// interval, and otherwise reports that the backend has no updates, so nothing new is activated.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Date;
import java.util.Map;

public class ConfigFetchHandler {

  public Task<FetchResponse> fetchIfCacheExpiredAndNotThrottled(
      Task<ConfigContainer> cachedFetchConfigsTask,
      long minimumFetchIntervalInSeconds,
      Map<String, String> customFetchHeaders) {
    Date now = new Date();
    if (cachedFetchConfigsTask.isSuccessful()) {
      ConfigContainer cached = cachedFetchConfigsTask.getResult();
      if (cached != null
          && cached.getFetchTime().getTime() + minimumFetchIntervalInSeconds * 1000L > now.getTime()) {
        return Tasks.forResult(FetchResponse.forLocalStorageUsed(now));
      }
    }
    return Tasks.forResult(FetchResponse.forBackendHasNoUpdates(now));
  }

  /** The outcome of one fetch: when it ran and where the configs came from. */
  public static class FetchResponse {
    public static final int BACKEND_HAS_NO_UPDATES = 1;
    public static final int LOCAL_STORAGE_USED = 2;

    private final Date fetchTime;
    private final int status;

    private FetchResponse(Date fetchTime, int status) {
      this.fetchTime = fetchTime;
      this.status = status;
    }

    public static FetchResponse forBackendHasNoUpdates(Date fetchTime) {
      return new FetchResponse(fetchTime, BACKEND_HAS_NO_UPDATES);
    }

    public static FetchResponse forLocalStorageUsed(Date fetchTime) {
      return new FetchResponse(fetchTime, LOCAL_STORAGE_USED);
    }
  }
}
