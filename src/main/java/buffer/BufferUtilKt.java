package buffer;

import be.d_2;
import be.o_2;
import be.t_2;
import matching.a_2;

import mb.b_2;

public final class BufferUtilKt {

    public static final byte[] HEX_DIGITS;

    /**
     * Compares bytes[bytesOffset, bytesLimit) with the segment chain from segmentPos, moving to
     * segment.f whenever segment.c is reached. There is no check that data remains, so the chain
     * must hold at least bytesLimit - bytesOffset bytes. An empty range returns true.
     */
    public static final boolean rangeEquals(
            t_2 segment,
            int segmentPos,
            byte[] bytes,
            int bytesOffset,
            int bytesLimit) {

        int segmentLimit = segment.c;
        byte[] segmentData = segment.a;

        int index = bytesOffset;
        while (index < bytesLimit) {
            // Switching before the read allows segmentPos to equal the limit on entry.
            if (segmentPos == segmentLimit) {
                segment = segment.f;
                b_2.d(segment);
                byte[] data = segment.a;
                segmentData = data;
                segmentPos = segment.b;
                segmentLimit = segment.c;
            }
            byte sByteValue = segmentData[segmentPos];
            if (sByteValue != bytes[index]) return false;
            segmentPos++;
            index++;
        }
        return true;
    }

    public static final String readUtf8Line(d_2 source, long newline) {
        b_2.f(source, "<this>");

        // For example, "ab\r\n" with newline 3 reads 2 bytes and skips 2. A newline of 0 gives an
        // empty line and skips 1.
        if (newline > 0 && source.H(newline - 1) == (byte) '\r') {
            // Read everything until '\r\n', then skip the '\r\n'.
            String result = source.E0(newline - 1);
            source.Z(2L);
            return result;
        } else {
            // Read everything until '\n', then skip the '\n'.
            String result = source.E0(newline);
            source.Z(1L);
            return result;
        }
    }

    static {
        // HEX_DIGITS[i] is the lowercase hex character for i in 0..15, so index 11 gives 'b'.
        byte[] bytes = "0123456789abcdef".getBytes(a_2.a);
        b_2.e(bytes, "(this as java.lang.String).getBytes(charset)");
        HEX_DIGITS=bytes;
    }

    /**
     * Returns the matched option index, or -1 for no match. It returns -2 when selectTruncated is
     * set and the data ends (or is empty) before the trie decides.
     */
    public static final int select(d_2 source, o_2 options, boolean selectTruncated) {
        b_2.f(source, "<this>");
        b_2.f(options, "options");

        t_2 head = source.c;
        if (head == null) return selectTruncated ? -2 : -1;
        t_2 segment = head;
        byte[] data = head.a;
        int segmentPos = head.b;
        int segmentLimit = head.c;

        int[] trie = options.t;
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

                    // 如果segment进入下一个segment
                    if (segmentPos == segmentLimit) {
                        b_2.d(segment);
                        segment = segment.f;
                        b_2.d(segment);
                        segmentPos = segment.b;
                        data = segment.a;
                        segmentLimit = segment.c;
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
                        // 将trie索引设置为下一个节点的索引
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
                        // 如果segment进入下一个segment
                        if (segmentPos == segmentLimit) {
                            segment = segment.f;
                            b_2.d(segment);
                            segmentPos = segment.b;
                            data = segment.a;
                            segmentLimit = segment.c;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }

            // 这个索引是整个树的终点
            if (trieValue0 >= 0) {
                return trieValue0;
            }
            // 设置trie节点索引为当前子树的索引
            triePos = -trieValue0;
        }
        // The loop only ends here when the data ran out.
        return selectTruncated ? -2 : selectChoiceCandidate;
    }
}
