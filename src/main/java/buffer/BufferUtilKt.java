package buffer;

import java.io.EOFException;
import java.util.Objects;

import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public final class BufferUtilKt {

    public static final byte[] HEX_DIGITS;

    /**
     * Compares bytes[bytesOffset, bytesLimit) with the segment chain from segmentPos, moving to
     * segment.next whenever segment.limit is reached. There is no check that data remains, so the chain
     * must hold at least bytesLimit - bytesOffset bytes. An empty range returns true.
     */
    public static final boolean rangeEquals(
            Segment segment,
            int segmentPos,
            byte[] bytes,
            int bytesOffset,
            int bytesLimit) {

        int segmentLimit = segment.limit;
        byte[] segmentData = segment.data;

        int index = bytesOffset;
        while (index < bytesLimit) {
            // Switching before the read allows segmentPos to equal the limit on entry.
            if (segmentPos == segmentLimit) {
                segment = segment.next;
                Objects.requireNonNull(segment);
                segmentData = segment.data;
                segmentPos = segment.pos;
                segmentLimit = segment.limit;
            }
            byte segmentByte = segmentData[segmentPos];
            if (segmentByte != bytes[index]) return false;
            segmentPos++;
            index++;
        }
        return true;
    }

    public static final String readUtf8Line(Buffer source, long newline) throws EOFException {
        Objects.requireNonNull(source, "source");

        // For example, "ab\r\n" with newline 3 reads 2 bytes and skips 2. A newline of 0 gives an
        // empty line and skips 1.
        if (newline > 0 && source.getByte(newline - 1) == (byte) '\r') {
            // Read everything until '\r\n', then skip the '\r\n'.
            String result = source.readUtf8(newline - 1);
            source.skip(2L);
            return result;
        } else {
            // Read everything until '\n', then skip the '\n'.
            String result = source.readUtf8(newline);
            source.skip(1L);
            return result;
        }
    }

    static {
        // HEX_DIGITS[i] is the lowercase hex character for i in 0..15, so index 11 gives 'b'.
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        HEX_DIGITS=bytes;
    }

    /**
     * Returns the matched option index, or -1 for no match. It returns -2 when selectTruncated is
     * set and the data ends (or is empty) before the trie decides.
     */
    public static final int select(Buffer source, Options options, boolean selectTruncated) {
        Objects.requireNonNull(source, "source");
        Objects.requireNonNull(options, "options");

        Segment head = source.head;
        if (head == null) return selectTruncated ? -2 : -1;
        Segment segment = head;
        byte[] data = head.data;
        int segmentPos = head.pos;
        int segmentLimit = head.limit;

        int[] trie = options.getTrie$okio();
        int triePos = 0;
        int selectChoiceCandidate = -1;

        scan:
        while (true) {

            // Read a node from the trie.
            int trieValue0 = trie[triePos++];
            // This is the option that matches if the input stops at this node, and it is kept as
            // the fallback result.
            int prefixChoice = trie[triePos++];
            if (prefixChoice != -1) {
                selectChoiceCandidate = prefixChoice;
            }

            if (segment == null) break; // No segment data to process.

            if (trieValue0 < 0) {
                // Consume a 'scan node': every byte has to match in order.
                int selectChoiceCount = trieValue0 * -1;
                int selectChoiceLimit = triePos + selectChoiceCount;
                while (true) {
                    int segmentByte = data[segmentPos++] & 0xff;
                    if (segmentByte != trie[triePos++]) {
                        return selectChoiceCandidate;
                    }
                    boolean selectChoiceBound = triePos == selectChoiceLimit;

                    // The scan has reached the end of this segment: move on to the next one.
                    if (segmentPos == segmentLimit) {
                        Objects.requireNonNull(segment);
                        segment = segment.next;
                        Objects.requireNonNull(segment);
                        segmentPos = segment.pos;
                        data = segment.data;
                        segmentLimit = segment.limit;
                        // Coming back to head means every buffered segment has been read.
                        if (segment == head) {
                            if (!selectChoiceBound) {
                                // Ran out of data in the middle of the scan.
                                break scan;
                            }
                            // A null segment makes the next node record its prefix choice and then
                            // leave the loop.
                            segment = null;
                        }
                    }

                    if (selectChoiceBound) {
                        // The trie value after the scanned bytes is the index of the next node.
                        trieValue0 = trie[triePos];
                        break;
                    }
                }
            } else {
                // Consume a 'branching node'.
                int segmentByte = data[segmentPos++] & 0xff;
                // In a branching node, trieValue0 candidate bytes follow, then as many pointers.
                // The pointer for trie[triePos] sits trieValue0 slots later, so bytes at 10 and 11
                // have pointers at 12 and 13.
                int branchChoiceCount = triePos + trieValue0;
                while (true) {
                    if (triePos == branchChoiceCount) {
                        return selectChoiceCandidate;
                    }
                    if (segmentByte == trie[triePos]) {
                        trieValue0 = trie[triePos + trieValue0];
                        // The scan has reached the end of this segment: move on to the next one.
                        if (segmentPos == segmentLimit) {
                            segment = segment.next;
                            Objects.requireNonNull(segment);
                            segmentPos = segment.pos;
                            data = segment.data;
                            segmentLimit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }

            // A non-negative value is a result: the scan ends here.
            if (trieValue0 >= 0) {
                return trieValue0;
            }
            // A negative value is the index of the next node, negated.
            triePos = -trieValue0;
        }
        // The loop only ends here when the data ran out.
        return selectTruncated ? -2 : selectChoiceCandidate;
    }
}
