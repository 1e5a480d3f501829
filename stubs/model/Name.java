// Stand-in for Firebase Crashlytics' report model constants (firebase-crashlytics, not served): the
// charset report strings are written and read with.
package model;

import java.nio.charset.Charset;

public final class Name {
  public static final Charset CHARSET = Charset.forName("UTF-8");

  private Name() {}
}
