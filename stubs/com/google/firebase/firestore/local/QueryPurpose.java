// Stand-in for Cloud Firestore's local QueryPurpose (firebase-firestore, not served): why a target
// is listened to.
package com.google.firebase.firestore.local;

public enum QueryPurpose {
  LISTEN,
  EXISTENCE_FILTER_MISMATCH,
  EXISTENCE_FILTER_MISMATCH_BLOOM,
  LIMBO_RESOLUTION
}
