// Stand-in for Firebase App Check's internal DefaultFirebaseAppCheck
// (com.google.firebase:firebase-appcheck, not served by the registry): the latest token
// (cachedToken), the listeners told of each new token, the refresh manager and the background
// executor the app's token callback stores the token on, and the storage helper it saves the token
// in (the app's own callbacks save the token there and read it back into cachedToken). No App Check
// provider is set up in this build, so no token arrives unless the app's code hands one in.
package com.google.firebase.appcheck.internal;

import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class DefaultFirebaseAppCheck extends FirebaseAppCheck {
  public final List<AppCheckTokenListener> appCheckTokenListenerList = new CopyOnWriteArrayList<>();
  public final List<FirebaseAppCheck.AppCheckListener> appCheckListenerList =
      new CopyOnWriteArrayList<>();
  public final TokenRefreshManager tokenRefreshManager;
  public final Executor backgroundExecutor;
  public final StorageHelper storageHelper;
  public volatile AppCheckToken cachedToken;

  public DefaultFirebaseAppCheck(
      StorageHelper storageHelper, TokenRefreshManager tokenRefreshManager, Executor backgroundExecutor) {
    this.storageHelper = storageHelper;
    this.tokenRefreshManager = tokenRefreshManager;
    this.backgroundExecutor = backgroundExecutor;
  }

  @Override
  public void addAppCheckTokenListener(AppCheckTokenListener listener) {
    appCheckTokenListenerList.add(listener);
  }
}
