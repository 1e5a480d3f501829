// Stand-in for Firebase Performance Monitoring's transport.RateLimiter
// (com.google.firebase:firebase-perf, not served by the registry): one token-bucket limiter for
// traces (d) and one for network requests (e), each with a foreground and a background rate;
// a(isForeground) switches a limiter to the rate of the app's state. The library ships with
// shortened member names; d, e and a are the names the app's code calls.
package com.google.firebase.perf.transport;

public class RateLimiter {
  public final RateLimiterImpl d;
  public final RateLimiterImpl e;

  public RateLimiter() {
    // Events per minute in the foreground and in the background.
    d = new RateLimiterImpl(300, 30);
    e = new RateLimiterImpl(700, 70);
  }

  public static class RateLimiterImpl {
    private final long foregroundPerMinute;
    private final long backgroundPerMinute;
    private long perMinute;
    private double tokens;
    private long lastRefillMillis = System.currentTimeMillis();

    RateLimiterImpl(long foregroundPerMinute, long backgroundPerMinute) {
      this.foregroundPerMinute = foregroundPerMinute;
      this.backgroundPerMinute = backgroundPerMinute;
      this.perMinute = foregroundPerMinute;
      this.tokens = foregroundPerMinute;
    }

    /** Uses the foreground rate and capacity when isForeground, else the background ones. */
    public synchronized void a(boolean isForeground) {
      perMinute = isForeground ? foregroundPerMinute : backgroundPerMinute;
      tokens = Math.min(tokens, perMinute);
    }

    /** Takes one token if one is left after refilling for the time passed. */
    synchronized boolean tryTake() {
      long now = System.currentTimeMillis();
      tokens = Math.min(perMinute, tokens + (now - lastRefillMillis) * perMinute / 60000.0);
      lastRefillMillis = now;
      if (tokens >= 1) {
        tokens -= 1;
        return true;
      }
      return false;
    }
  }
}
