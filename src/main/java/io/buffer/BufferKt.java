/*
 * Helpers over a segmented byte buffer. select matches the buffer's leading bytes against a
 * precompiled options trie packed into an int array, and readUtf8Line turns an already located
 * newline offset into a line string. Segments form a circular list starting at buffer.head, so
 * select detects the end of data by wrapping back to head rather than by a null link. select only
 * reads segment data, while readUtf8Line consumes the line and its terminator.
 */
package io.buffer;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import app.text.Charsets;
import io.buffer.core.Buffer;
import io.buffer.core.Options;
import io.buffer.core.Segment;

public final class BufferKt {
    /**
     * Sixteen lowercase hex digit bytes, indexed by nibble value 0 to 15, filled by the static
     * initializer.
     */
    public static final byte[] HEX_DIGITS;

    // Walks the options trie over the buffer's segments. Returns the selected index,
    // -1 when nothing matches, or -2 when the buffer ends mid-match and selectTruncated is set.
    public static final int select(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        // Each trie node starts with scanOrSelect and then a prefix index (-1 for none). A
        // negative scanOrSelect means a run of -scanOrSelect bytes followed by one next step. A
        // positive value means that many candidate bytes followed by the same number of next
        // steps.
        int[] trie = options.trie;
        Segment segment = head;
        int triePos = 0;
        // The last option index whose bytes were fully consumed, returned as the fallback when a
        // later byte fails to match.
        int prefixIndex = -1;
        navigateTrie: while (true) {
            int afterScanOrSelect = triePos + 1;
            int scanOrSelect = trie[triePos];
            int childPos = afterScanOrSelect + 1;
            int possiblePrefixIndex = trie[afterScanOrSelect];
            // A prefix index on this node means the bytes consumed so far spell a complete option,
            // so it becomes the new fallback.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // A null segment means the previous step used up the buffer's last byte, so the walk
            // stops here after recording this node's prefix index.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // For example, scanOrSelect = -3 and childPos = 10 give trieLimit 13: bytes are
                // compared with trie[10..12] and the next step is read from trie[13].
                int trieLimit = scanOrSelect * -1 + childPos;
                while (true) {
                    nextPos = pos + 1;
                    int byteValue = data[pos] & 0xff;
                    int nextTriePos = childPos + 1;
                    if (byteValue != trie[childPos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    // When this segment's bytes run out, move to the next segment; arriving back
                    // at head means the whole buffer has been read.
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                            // If the data ends partway through a scan run, the input is only a
                            // truncated prefix of an option, so the walk leaves for the truncation
                            // handling after the loop.
                            if (!scanComplete) {
                                break navigateTrie;
                            }
                            // If the run finishes exactly at the end of the data, the walk
                            // continues one more node so that node's prefix index can still be
                            // recorded.
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    childPos = nextTriePos;
                }
            } else {
                nextPos = pos + 1;
                int byteValue = data[pos] & 0xff;
                // For example, scanOrSelect = 2 and childPos = 20 put candidate bytes at
                // trie[20..21] and their next steps at trie[22..23].
                int selectLimit = childPos + scanOrSelect;
                while (true) {
                    if (childPos == selectLimit) {
                        return prefixIndex;
                    }
                    if (byteValue == trie[childPos]) {
                        // A matched candidate's next step sits scanOrSelect slots after it.
                        nextStep = trie[childPos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    childPos++;
                }
            }
            // A non-negative step is a final option index. A negative step is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // Reached only when the input ended before the trie resolved a match.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    // Reads the line ending at newline, dropping a trailing '\r', then skips the line terminator.
    public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
        long skipCount;
        String utf8;
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // When the byte before the newline is 13 (carriage return), it is left out of the line and
        // two bytes are skipped. For "abcd\r\n" with newline = 5, this reads "abcd" and then skips
        // 2. A newline at offset 0 has no byte before it, so only the newline byte is skipped.
        if (newline <= 0 || buffer.getByte(newline - 1) != 13) {
            utf8 = buffer.readUtf8(newline);
            skipCount = 1;
        } else {
            utf8 = buffer.readUtf8(newline - 1);
            skipCount = 2;
        }
        buffer.skip(skipCount);
        return utf8;
    }
}
