/*
 * Implementations return the trace to use, which may be the same array.
 */
package util.trace;

/**
 * Shortens a stack trace.
 */
public interface StackTraceFilter {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
