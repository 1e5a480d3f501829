package app.adapters;

/**
 * The error AudioEventListener.onRendererError receives. No listener or caller in the program
 * builds one or reads anything from it, so it has no members yet.
 */
public final class ErrorReport {
}
