package app.adapters;

import android.media.metrics.LogSessionId;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/** Holds an optional {@link SessionId}. */
public final class AudioSessionHolder {

  /** A wrapper for a {@link android.media.metrics.LogSessionId}. */
  public static final class SessionId {

    public static final int NONE;

    public final LogSessionId sessionId;

    static {
      NONE = 0;
      LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
    }

    /**
     * Stores the given id without a null check.
     */
    public SessionId(LogSessionId sessionId) {
      this.sessionId = sessionId;
    }
  }

  static {
    // Touches the state that matches the running platform so it is initialised up front.
    if (Util.SDK_INT < 31) {
      new AudioSessionHolder();
    } else {
      int none = SessionId.NONE;
    }
  }

  public final AudioSessionHolder.SessionId session;

  public AudioSessionHolder() {
    // Delegates with a null session, so holders built this way always have a null session.
    this((AudioSessionHolder.SessionId) null);
    // The session is null here, and Assertions.checkState is given whether the platform is below
    // API 31.
    Assertions.checkState(Util.SDK_INT < 31);
  }

  /**
   * Constructs an audio session holder for the given {@link LogSessionId}.
   *
   * @param sessionId The session Id.
   */
  public AudioSessionHolder(LogSessionId sessionId) {
    this(new SessionId(sessionId));
  }

  public AudioSessionHolder(AudioSessionHolder.SessionId session) {
    this.session = session;
  }
}
