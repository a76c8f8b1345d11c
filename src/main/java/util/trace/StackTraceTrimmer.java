package util.trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Filters {@link StackTraceElement} arrays.
 * There are 2 modes: mode 0 keeps only the first and the last n elements,
 * any other mode removes repetitive loops.
 */
public class StackTraceTrimmer implements TraceFilter {
  public final int maxLength;
  public final int mode;

  public StackTraceTrimmer(int firstTrimModeMaxElems, int mode) {
    super();
    this.mode = mode;
    // maxLength is the total element cap in mode 0 and the most copies of a repeated run in other
    // modes.
    switch (mode) {case 1: maxLength=firstTrimModeMaxElems; break;case 2: maxLength=firstTrimModeMaxElems; break;default:maxLength=firstTrimModeMaxElems; }
  }

  @Override
  public StackTraceElement[] trimStackTrace(StackTraceElement[] src){
    switch (mode){
      case 0:
        return trimStackTrace2(src);
      default:
        return trimStackTrace1(src);
    }
  }
  private StackTraceElement[] trimStackTrace2(StackTraceElement[] src) {
    if (src.length > (maxLength)) {
      // Example: maxLength 5 and 20 frames keep frames 0-2 and 18-19. An odd cap gives the extra
      // frame to the head.
      int end = maxLength / 2;
      int startAt = maxLength - end; // works for maxTraceLen as odd numbers

      StackTraceElement[] result = new StackTraceElement[maxLength];
      System.arraycopy(src, 0, result, 0, startAt);
      System.arraycopy(src, src.length - end, result, startAt, end);
      return result;
    }

    // Traces at or under the cap come back as the same array.
    return src;
  }


  private StackTraceElement[] trimStackTrace1( StackTraceElement[] src){
    int maxRepeats=maxLength;
    // The filtered stack.
    StackTraceElement[] filtered = new StackTraceElement[src.length];
    int           unique;
    int           n;
    int           repeatCount;
    int           dupCount;
    int           i;
    Map<StackTraceElement,Integer> seen=new HashMap<>();
    unique     = 0;
    repeatCount = 1;
    i       = 0;
    while (i < src.length) {
        StackTraceElement elm = src[i];
        // Determine if this stack frame is the start of a
        // previously seen repeated stack sequense.
        Integer idx = seen.get(elm);
        boolean repeated = false;
        if (idx != null) {
          repeated = true;
          // Candidate loop length is the distance since this frame was last seen.
          n = (i - idx); // n is repeat length
          // We know src[idx] == src[i] because that is how
          // it got into seen. So check i+1.. >= i+n
          // against idx+1..
          if (i+n > src.length) {
            repeated = false; // Too close to the end
          } else {
            for (int j=1; j < n; j++) {
              if (!src[idx+j].equals(src[i+j])) {
                repeated = false;
                break;
              }
            }
          }
        }
        // Remember the index where this frame starts, before skipping ahead.
        seen.put(elm, i);
        if (repeated) {
          dupCount = i - idx.intValue();
          // Example: A B A B A B with maxLength 2 yields A B A B. Later copies are skipped without
          // being copied.
          if (repeatCount <  maxRepeats){
            System.arraycopy(src, i, filtered, unique, dupCount);
            unique += dupCount;

            // Only increment if we are copying this time.
            repeatCount++;
          }

          i += (dupCount - 1);
        } else {
          filtered[unique] = src[i];
          unique++;
          // A fresh frame resets the count, so a later loop is counted anew.
          repeatCount = 1;
        }
        i++;
      }
      StackTraceElement[] f = new StackTraceElement[unique];
      System.arraycopy(filtered,0,f,0,unique);
      // trace got shorter...
      return unique<src.length?f:src;
    }
}
