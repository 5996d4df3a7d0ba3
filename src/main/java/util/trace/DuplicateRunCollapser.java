/*
 * Collapses runs of frames that repeat back to back in a stack trace, keeping ten copies of such a
 * run and dropping later repeats. A HashMap keeps where each frame was last seen, which gives the
 * length of the run to test. Frames outside runs are copied one by one.
 */
package util.trace;

import java.util.HashMap;

public class DuplicateRunCollapser implements StackTraceFilter {
    public DuplicateRunCollapser(int limit) {
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        HashMap<StackTraceElement, Integer> lastIndex = new HashMap<>();
        StackTraceElement[] result = new StackTraceElement[stackTrace.length];
        int resultSize = 0;
        // Copies of the current run emitted so far; a frame outside a run resets it to 1, so 9
        // repeats plus the first copy are kept.
        int repeatCount = 1;
        int next;

        for(int index = 0; index < stackTrace.length; index = next + 1) {
            StackTraceElement element = stackTrace[index];
            Integer previous = lastIndex.get(element);

            // A run repeats when the frames since the element's last occurrence follow again.
            boolean repeated = false;
            if (previous != null) {
                int runLength = index - previous;
                // A run counts only if a full copy fits in the frames left; for A B A B C at index
                // 2 the run A B fits and matches.
                if (index + runLength <= stackTrace.length) {
                    repeated = true;
                    for(int offset = 0; offset < runLength; ++offset) {
                        if (!stackTrace[previous + offset].equals(stackTrace[index + offset])) {
                            repeated = false;
                            break;
                        }
                    }
                }
            }

            if (repeated) {
                int runLength = index - previous;
                // Only the first repetitions of a run are kept.
                if (repeatCount < 10) {
                    System.arraycopy(stackTrace, index, result, resultSize, runLength);
                    resultSize += runLength;
                    ++repeatCount;
                }

                // The loop resumes after the run: index 2 with run length 2 sets next to 3, so
                // index 4 is examined next.
                next = index + runLength - 1;
            } else {
                result[resultSize] = stackTrace[index];
                ++resultSize;
                next = index;
                repeatCount = 1;
            }

            // Only a run's first frame is recorded, at the index where the run starts.
            lastIndex.put(element, index);
        }

        StackTraceElement[] trimmed = new StackTraceElement[resultSize];
        System.arraycopy(result, 0, trimmed, 0, resultSize);
        // The input array itself is returned when no frame was dropped.
        if (resultSize < stackTrace.length) {
            stackTrace = trimmed;
        }

        return stackTrace;
    }
}
