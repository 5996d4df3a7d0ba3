/*
 * Implements StackTraceFilter by cutting the middle out of a long trace, and a trace within the
 * limit comes back as the same array.
 */
package util.trace;

/**
 * Keeps at most maxSize frames: the first half and the last half of the trace.
 */
public class BoundedTrimmer implements StackTraceFilter {
    public final int maxSize;

    public BoundedTrimmer(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxSize) {
            return stackTrace;
        }
        // For 10 frames and maxSize 5, head is 2 and tail is 3, giving frames 0-1 then 7-9. With
        // an odd limit the extra frame goes to the tail.
        int head = maxSize / 2;
        int tail = maxSize - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxSize];
        System.arraycopy(stackTrace, 0, trimmed, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
