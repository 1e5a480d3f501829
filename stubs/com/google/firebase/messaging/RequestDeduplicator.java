// Stand-in for firebase-messaging's RequestDeduplicator (the library is not served): the token
// requests in flight, by sender; a finished request is removed from the map (ContinuationHandler
// kind 2) so the next one starts anew.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public class RequestDeduplicator {
  public final Map<String, Task<String>> getTokenRequests = new HashMap<>();
}
