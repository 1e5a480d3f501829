// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection
// (com.google.firebase:firebase-perf, not served by the registry). The library's build plugin
// routes URL.openStream() and URL.openConnection() through it to time them; the stand-in times
// nothing and hands the plain stream or connection back.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
  private FirebasePerfUrlConnection() {}

  public static InputStream openStream(URL url) throws IOException {
    return url.openStream();
  }

  public static Object instrument(Object connection) throws IOException {
    return connection;
  }
}
