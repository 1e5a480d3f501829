// Stand-in for Firebase Performance Monitoring's PerfMetric message (com.google.firebase:firebase-perf,
// not served; the app's code names it I9.i_2): one metric to send, here carrying a gauge metric.
// P() starts a builder, K(message, gauge) sets the gauge; the builder's s() copies a message that
// was already built before it is changed, q() builds, and b is the message being built.
package I9;

public final class i_2 {
  private g_2 gaugeMetric;

  public g_2 getGaugeMetric() {
    return gaugeMetric;
  }

  public static Builder P() {
    return new Builder();
  }

  public static void K(i_2 message, g_2 gauge) {
    message.gaugeMetric = gauge;
  }

  public static final class Builder {
    public i_2 b = new i_2();
    private boolean built;

    public void s() {
      if (built) {
        i_2 copy = new i_2();
        copy.gaugeMetric = b.gaugeMetric;
        b = copy;
        built = false;
      }
    }

    public i_2 q() {
      built = true;
      return b;
    }
  }
}
