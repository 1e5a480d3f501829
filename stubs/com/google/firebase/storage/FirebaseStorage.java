// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served by the
// registry). The bucket is a folder on local disk (firebase-storage under java.io.tmpdir); a
// reference is a file in it and its download URL is that file's file:// URI.
package com.google.firebase.storage;

import android.net.Uri;
import java.io.File;

public class FirebaseStorage {
  private static final FirebaseStorage INSTANCE = new FirebaseStorage();

  final File root = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");

  public static FirebaseStorage getInstance() {
    return INSTANCE;
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }

  public StorageReference getReference(String location) {
    return getReference().child(location);
  }

  /**
   * Takes a gs:// URL, a download URL of the library's form (.../o/<encoded path>?...) or a
   * file:// URL this stand-in handed out.
   */
  public StorageReference getReferenceFromUrl(String fullUrl) {
    Uri uri = Uri.parse(fullUrl);
    if ("gs".equals(uri.getScheme()) && uri.getPath() != null) return getReference(uri.getPath());
    String rootPath = root.getAbsolutePath() + "/";
    if ("file".equals(uri.getScheme()) && uri.getPath() != null && uri.getPath().startsWith(rootPath)) {
      return getReference(uri.getPath().substring(rootPath.length()));
    }
    String encoded = uri.getEncodedPath();
    int o = encoded == null ? -1 : encoded.indexOf("/o/");
    if ("https".equals(uri.getScheme()) && o >= 0) return getReference(Uri.decode(encoded.substring(o + 3)));
    throw new IllegalArgumentException("Not a Firebase Storage URL: " + fullUrl);
  }
}
