// Stand-in for a Firebase Authentication internal class (firebase-auth, not served) under the name
// the code gives it: the shared helper that the web sign-in activities (GenericIdpActivity,
// RecaptchaActivity) keep in their static field c. The code only reads the field.
package com.google.firebase.auth.internal;

public final class ModuleEnabledChecker {
  ModuleEnabledChecker() {}
}
