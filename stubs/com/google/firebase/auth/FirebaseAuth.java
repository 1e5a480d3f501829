// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served by the
// registry). No accounts and no keys: nobody is signed in until a sign-in call, which completes
// at once with a stand-in user (the uid a custom token names, else "stand-in-user"); signOut
// forgets the user. Auth-state listeners hear the state when added and after each change, on the
// main thread, as in the library.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
  public interface AuthStateListener {
    void onAuthStateChanged(FirebaseAuth auth);
  }

  private static final FirebaseAuth INSTANCE = new FirebaseAuth();

  private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
  private volatile FirebaseUser currentUser;

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public String getUid() {
    FirebaseUser user = currentUser;
    return user == null ? null : user.getUid();
  }

  public Task<AuthResult> signInWithCustomToken(String token) {
    currentUser = new FirebaseUser(uidOf(token));
    notifyAll(listeners);
    FirebaseUser user = currentUser;
    return Tasks.forResult(() -> user);
  }

  public void signOut() {
    currentUser = null;
    notifyAll(listeners);
  }

  public void addAuthStateListener(AuthStateListener listener) {
    listeners.add(listener);
    notifyAll(List.of(listener));
  }

  public void removeAuthStateListener(AuthStateListener listener) {
    listeners.remove(listener);
  }

  private void notifyAll(List<AuthStateListener> targets) {
    for (AuthStateListener l : targets) new Handler(Looper.getMainLooper()).post(() -> l.onAuthStateChanged(this));
  }

  /** A custom token is a JWT whose payload carries the uid. */
  private static String uidOf(String token) {
    try {
      String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
      JsonObject claims = JsonParser.parseString(payload).getAsJsonObject();
      if (claims.has("uid")) return claims.get("uid").getAsString();
    } catch (RuntimeException notAJwt) {
      // not a token with a readable payload
    }
    return "stand-in-user";
  }
}
