// Stand-in for Firebase Authentication's GenericIdpActivity (firebase-auth, not served): the
// activity of a web sign-in flow; only its static helper field c is read by the code.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class GenericIdpActivity extends Activity {
  public static final ModuleEnabledChecker c = new ModuleEnabledChecker();
}
