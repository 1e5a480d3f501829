// Stand-in for Firebase Authentication's RecaptchaActivity (firebase-auth, not served): the
// activity of the reCAPTCHA web flow; only its static helper field c is read by the code.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
  public static final ModuleEnabledChecker c = new ModuleEnabledChecker();
}
