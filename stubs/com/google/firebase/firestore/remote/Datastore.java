// Stand-in for Cloud Firestore's remote Datastore (firebase-firestore, not served): the in-memory
// store talks to no backend; only the set of response headers a stream logs is kept.
package com.google.firebase.firestore.remote;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Datastore {
  /** Lower-case names of the response headers worth logging when a stream receives them. */
  public static final Set<String> WHITE_LISTED_HEADERS =
      Collections.unmodifiableSet(
          new HashSet<>(
              Arrays.asList(
                  "date",
                  "x-google-backends",
                  "x-google-netmon-label",
                  "x-google-service",
                  "x-google-gfe-request-trace")));
}
