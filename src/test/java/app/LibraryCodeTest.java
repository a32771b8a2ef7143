/*
 * Checks three pieces of library code kept in the app on the plain JVM: ChartData's y bounds per
 * axis, the okio helpers in BufferUtilKt, and RegexMatchSequence used as a string splitter. The
 * split helper gives RegexMatchSequence a finder built on indexOf. It then turns each IntRange it
 * yields into a substring, so the expected arrays can be compared with what the Kotlin stdlib
 * split returns.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.chart.data.ChartData;
import buffer.BufferUtilKt;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import matching.RegexMatchSequence;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import org.junit.Test;

/** Rules of the library code kept in the app (plain JVM). */
public class LibraryCodeTest {
    @Test
    public void chartDataFallsBackToTheOtherAxisAndIgnoresMissingDataSets() {
        // The empty body {} makes an anonymous subclass that can be created directly, and no data
        // set is ever added to it.
        ChartData<ILineDataSet> data = new ChartData<ILineDataSet>() {};
        data.rightMax = 40f;
        data.leftMin = 2f;
        // Only rightMax is set, so the left axis is expected to report the right axis maximum of
        // 40; likewise the right minimum falls back to leftMin, 2.
        assertEquals(40f, data.getYMax(AxisDependency.LEFT), 0f);
        assertEquals(40f, data.getYMax(AxisDependency.RIGHT), 0f);
        assertEquals(2f, data.getYMin(AxisDependency.RIGHT), 0f);
        data.leftMax = 10f;
        // Once leftMax has a value of its own, the left axis uses it (10) instead of the right
        // axis 40.
        assertEquals(10f, data.getYMax(AxisDependency.LEFT), 0f);
        // With no data sets, a highlight pointing at data set 0 must yield null rather than throw.
        assertNull(data.getEntryForHighlight(new Highlight(0f, 0f, 0)));
    }

    @Test
    public void okioLineReaderAndOptionsWalkTheSegments() throws EOFException {
        Buffer buffer = new Buffer().writeUtf8("ab\r\ncd\n");
        // The second argument is the index of the '\n': in "ab\r\ncd\n" it is 3, and the '\r'
        // before it is dropped too, giving "ab"; in the remaining "cd\n" the '\n' sits at 2.
        assertEquals("ab", BufferUtilKt.readUtf8Line(buffer, 3));
        assertEquals("cd", BufferUtilKt.readUtf8Line(buffer, 2));
        // Both lines and their terminators were consumed, so nothing is left.
        assertEquals(0, buffer.size());

        // 8190 + 5 = 8195 bytes exceed one 8192-byte okio segment, so "he" ends the head segment
        // and "llo" starts the next; rangeEquals must follow the segment chain.
        Buffer twoSegments = new Buffer().writeUtf8("x".repeat(8190) + "hello");
        assertTrue(BufferUtilKt.rangeEquals(twoSegments.head, 8190, "hello".getBytes(), 0, 5));

        Options options = Options.of(ByteString.encodeUtf8("abc"), ByteString.encodeUtf8("abd"), ByteString.encodeUtf8("b"));
        // Options are indexed 0 "abc", 1 "abd", 2 "b"; "abdz" matches "abd" at index 1 and the
        // trailing 'z' is ignored.
        assertEquals(1, BufferUtilKt.select(new Buffer().writeUtf8("abdz"), options, false));
        assertEquals(2, BufferUtilKt.select(new Buffer().writeUtf8("b"), options, false));
        assertEquals(-1, BufferUtilKt.select(new Buffer().writeUtf8("x"), options, false));
        // "ab" is only a prefix of options 0 and 1, so it matches nothing (-1); with the
        // truncation flag set to true the same input reports -2 instead.
        assertEquals(-1, BufferUtilKt.select(new Buffer().writeUtf8("ab"), options, false));
        assertEquals(-2, BufferUtilKt.select(new Buffer().writeUtf8("ab"), options, true));
    }

    @Test
    public void delimitedRangesSplitLikeTheStdlib() {
        // Limit 0 means no limit, and the empty piece between ",," is kept.
        assertArrayEquals(new String[] {"a", "b", "", "c"}, split("a,b,,c", ",", 0));
        // Limit 2 stops after the first split, and the rest "b,,c" stays whole.
        assertArrayEquals(new String[] {"a", "b,,c"}, split("a,b,,c", ",", 2));
        // An empty delimiter matches at offsets 0, 1 and 2 of "ab", giving "", "a", "b", "".
        assertArrayEquals(new String[] {"", "a", "b", ""}, split("ab", "", 0));
    }

    private static String[] split(String input, String delimiter, int limit) {
        // The finder returns the match start and the match length, or null once the delimiter no
        // longer occurs at or after from.
        Iterator<IntRange> ranges = new RegexMatchSequence(input, 0, limit, (cs, from) -> {
            int at = cs.toString().indexOf(delimiter, from);
            return at < 0 ? null : new Pair<>(at, delimiter.length());
        }).iterator();
        List<String> parts = new ArrayList<>();
        while (ranges.hasNext()) {
            IntRange range = ranges.next();
            // IntRange is inclusive, so last + 1 is the exclusive end that substring needs.
            parts.add(input.substring(range.getFirst(), range.getLast() + 1));
        }
        return parts.toArray(new String[0]);
    }
}
