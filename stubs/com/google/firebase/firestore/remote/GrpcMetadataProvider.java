// Stand-in for Cloud Firestore's remote GrpcMetadataProvider (firebase-firestore, not served): adds
// the platform's headers to each backend call. The stand-in makes no backend calls, so a client
// keeps it only to hand on; none is set up here.
package com.google.firebase.firestore.remote;

import java.util.Map;

public interface GrpcMetadataProvider {
  void updateMetadata(Map<String, String> headers);
}
