package app.diagnostics;

/**
 * Filters stack traces before they are shown.
 */
public interface StackTraceFilter {

  /**
   * Returns the stack trace elements that remain after filtering the supplied ones.
   */
  StackTraceElement[] filterStackTrace(StackTraceElement[] elements);
}
