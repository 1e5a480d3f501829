// Stand-in for a Play measurement internal class (play-services-measurement, not served) under the
// short name the code uses: the measurement logger, known by the log tag it writes under
// (app.models.ResultCallback.isLoggable asks android.util.Log about that tag).
package app.config;

public class u1_2 {
  private final String tag;

  public u1_2(String tag) {
    this.tag = tag;
  }

  /** The log tag. */
  public String v() {
    return tag;
  }
}
