/*
 * Shortens stack traces longer than 1024 frames; shorter ones come back unchanged. Filters are
 * tried in order until one result has at most 1024 frames, and a result still longer goes to a
 * BoundedTrimmer built with maxSize. With no filters the fallback gets the original trace.
 */
package util.trace;

public class CompositeStackTraceFilter implements StackTraceFilter {
    public final StackTraceFilter[] filters;
    public final BoundedTrimmer fallback;

    public CompositeStackTraceFilter(int maxSize, StackTraceFilter... filters) {
        this.filters = filters;
        this.fallback = new BoundedTrimmer(maxSize);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        } else {
            StackTraceFilter[] filters = this.filters;
            int count = filters.length;
            int index = 0;
            StackTraceElement[] trimmed = stackTrace;

            // Each filter is applied to the original trace until one result fits.
            for(; index < count; ++index) {
                StackTraceFilter filter = filters[index];
                if (trimmed.length <= 1024) {
                    break;
                }

                trimmed = filter.trim(stackTrace);
            }

            // Only the last filter's result, not a combination of results, reaches the fallback.
            if (trimmed.length > 1024) {
                trimmed = this.fallback.trim(trimmed);
            }

            return trimmed;
        }
    }
}
