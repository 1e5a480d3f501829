package app.logging2;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to the Android system log under a single tag. Messages get a prefix built
 * from the extra tags given at construction, e.g. "[first,second] ".
 */
public final class TaggedLogger {
  /**
   * The lowest log level that the system reports as loggable for the tag, read once
   * at construction.
   */
  public final int minLevel;

  /** The tag for the current TaggedLogger. */
  public final String tag;

  /** The prefix used on log messages */
  public final String prefix;

  /**
   * Tags are joined with commas inside brackets, e.g. ("a", "b") gives "[a,b] ". An empty first
   * tag leaves the builder at length 1, so ("", "b") gives "[b] ". No tags gives an empty prefix.
   */
  public TaggedLogger(String tag, String... tags) {
    if (tags.length == 0) {
      this.prefix = "";
    } else {
      StringBuilder contextString = new StringBuilder("[");
      for (String tagValue : tags) {
        if (contextString.length() > 1) {
          contextString.append(",");
        }
        contextString.append(tagValue);
      }
      contextString.append("] ");
      this.prefix = contextString.toString();
    }

    this.tag = tag;
    // Tags longer than 23 characters are rejected here, after the prefix is built, so no logger is
    // returned.
    if (tag.length() > 23) {
      throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum",
          tag, 23));
    }

    // Stops at the first loggable level; ends above ASSERT if none is loggable.
    int min = Log.VERBOSE;
    while (min <= Log.ASSERT && !Log.isLoggable(this.tag, min)) {
      min++;
    }
    this.minLevel = min;
  }

  /**
   * Formats the message with the optional arguments and puts the prefix in front of it.
   */
  public final String formatMessage(String format, Object... args) {
    // Formats only when arguments are given, so a lone format with a literal '%' passes through
    // unchanged. Locale.US keeps number formatting the same on every device.
    String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
    return this.prefix.concat(message);
  }

  /** Formats the message given and executes a e-log statement. */
  public final void error(String format, Object... args) {
    Log.e(tag, formatMessage(format, args));
  }

  /**
   * Logs the provided message and exception as error.
   */
  public final void errorWithException(Exception e, String format, Object... args) {
    Log.e(tag, formatMessage(format, args), e);
  }

  /**
   * Formats the message and writes the message to the system log as a warning.
   */
  public final void warn(String format, Object... args) {
    Log.w(tag, formatMessage(format, args));
  }

  /** Formats the message given and executes a i-log statement. */
  public final void info(String format, Object... args) {
    Log.i(tag, formatMessage(format, args));
  }

  /**
   * Logs a debug message only if the minimum log level is set appropriately.
   */
  public final void debug(String format, Object... args) {
    // minLevel is read once at construction, so later changes to the tag's loggable level are not
    // seen here. error, warn and info always write.
    if (minLevel <= Log.DEBUG) {
      Log.d(tag, formatMessage(format, args));
    }
  }

  /**
   * Logs a verbose message only if the minimum log level is set appropriately.
   */
  public final void verbose(String format, Object... args) {
    if (minLevel <= Log.VERBOSE) {
      Log.v(tag, formatMessage(format, args));
    }
  }
}
