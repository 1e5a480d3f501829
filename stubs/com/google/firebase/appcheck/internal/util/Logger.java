// Stand-in for Firebase App Check's internal util Logger (com.google.firebase:firebase-appcheck, not
// served by the registry): the one logger of the App Check parts and the log tag they write under.
package com.google.firebase.appcheck.internal.util;

public final class Logger {
  private static final Logger INSTANCE = new Logger("FirebaseAppCheck");

  private final String tag;

  private Logger(String tag) {
    this.tag = tag;
  }

  public static Logger getLogger() {
    return INSTANCE;
  }

  public String getTag() {
    return tag;
  }
}
