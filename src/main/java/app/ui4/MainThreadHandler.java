package app.ui4;

import android.os.Handler;
import android.os.Looper;

/**
 * Singleton that handles messages with what == 0 on the main looper.
 */
public final class MainThreadHandler {

  /** Object carried by the handled messages. */
  public static final class Payload {

  }

  /** Monitor lock for this handler. */
  public final Object lock = new Object();

  public static MainThreadHandler instance;

  public MainThreadHandler() {
    // Bound to the main looper, so this runs on the main thread. Returns true only for what == 0,
    // leaving other messages unhandled.
    new Handler(Looper.getMainLooper(), msg -> {
      switch (msg.what) {
        case 0: {
          Payload payload = (Payload) msg.obj;
          synchronized (this.lock) {
            if (payload == null) {
              throw new NullPointerException();
            }
          }
          return true;
        }
        default:
          return false;
      }
    });
  }

  /**
   * Creates the instance on the first call; later calls return that same instance.
   */
  public static MainThreadHandler getInstance() {
    if (instance == null) {
      instance = new MainThreadHandler();
    }
    return instance;
  }
}
