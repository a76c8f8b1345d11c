/*
 * Loads a whole template source into a char buffer and exposes the unread remainder as a
 * CharSequence. offset marks where unread text starts and filled how many chars remain. skip moves
 * past consumed text and counts line breaks into lineNumber, and charAt, readText, subSequence and
 * toString all index from offset.
 */
package template;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

public class SourceReader implements CharSequence {

    public final String sourceName;

    public char[] buffer;
    public int filled = 0;
    public int offset = 0;
    public int lineNumber = 1;

    public SourceReader(Reader reader, String sourceName) throws IOException {
        this.sourceName = sourceName;
        this.buffer = new char[1024];

        char[] buf = new char[1024 * 4];
        int read;
        while ((read = reader.read(buf)) != -1) {
            int requiredSize = filled + read;
            if ((buffer.length - requiredSize) < 0) {
                // Capacity at least doubles, or jumps straight to the needed size when one read
                // exceeds that: 1024 filled plus 4096 read needs 5120, which is more than 2048.
                buffer = Arrays.copyOf(buffer, Math.max(buffer.length << 1, requiredSize));
            }
            for (int i = 0; i < read; i++) {
                buffer[filled + i] = buf[i];
            }

            filled += read;
        }

        reader.close();
    }

    public final int newlineLength(int i) {
        int newline = 0;
        // A CRLF pair counts as one line break of length 2; a lone CR, LF, NEL, line separator or
        // paragraph separator counts as length 1.
        if ('\r' == buffer[offset + i] && '\n' == charAt(i + 1)) {
            newline = 2;
            lineNumber++;
        } else if ('\n' == buffer[offset + i]
                || '\r' == buffer[offset + i]
                || '\u0085' == buffer[offset + i]
                || '\u2028' == buffer[offset + i]
                || '\u2029' == buffer[offset + i]
        ) {
            newline = 1;
            lineNumber++;
        }

        return newline;
    }

    public void skip(int length) {
        int i = 0;
        while (i < length) {
            int newline = newlineLength(i);
            if (newline > 0) {
                i += newline;
            } else {
                i++;
            }
        }

        filled -= length;
        offset += length;
    }


    public String readText(int length) {
        return new String(Arrays.copyOfRange(buffer, offset, offset + length));
    }

    @Override
    public char charAt(int i) {
        return buffer[offset + i];
    }

    @Override
    public int length() {
        return filled;
    }

    @Override
    public CharSequence subSequence(int start, int length) {
        // The second argument is used as an end index relative to offset, as CharSequence defines
        // it, not as a length.
        return new String(Arrays.copyOfRange(buffer, offset + start, offset + length));
    }

    @Override
    public String toString() {
        return new String(Arrays.copyOfRange(buffer, offset, offset + filled));
    }

}
