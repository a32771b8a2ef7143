/*
 * Runs under Robolectric with a plain Application and checks three library helpers against Android
 * classes. It tests how WindowInsetsApplier spreads insets over a ViewPager's children, how
 * BufferTable finds a field and resets, and how AndroidVersionedParcel reads back fields by id.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;
import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;
import app.insets.WindowInsetsApplier;
import app.table.BufferTable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import parcel.AndroidVersionedParcel;

/** Rules of the library code kept in the app that need Android classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryAndroidCodeTest {
    @Test
    public void pagerInsetsGoToEveryChildAndTheSmallestComeBack() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        List<Integer> topsSeen = new ArrayList<>();
        // The three children consume 0, 48 and 0 of the top inset.
        for (int consumedTop : new int[] {0, 48, 0}) {
            View child = new View(pager.getContext());
            ViewCompat.setOnApplyWindowInsetsListener(child, (v, insets) -> {
                topsSeen.add(insets.getSystemWindowInsetTop());
                return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                        insets.getSystemWindowInsetTop() - consumedTop, insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom());
            });
            pager.addView(child);
        }
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(10, 48, 10, 20)).build();

        // The applier is called directly, with a fresh view as its view argument.
        WindowInsetsCompat result = new WindowInsetsApplier(pager).onApplyWindowInsets(new View(pager.getContext()), insets);

        // Every child sees the full top of 48, so one child's consumption is not passed on to the
        // next.
        assertEquals(List.of(48, 48, 48), topsSeen);
        // The result keeps each side's smallest value: top is min(48, 0, 48) = 0, while left,
        // right and bottom stay 10, 10 and 20.
        assertEquals(Insets.of(10, 0, 10, 20), result.getSystemWindowInsets());
    }

    @Test
    public void aTableReaderReadsItsFieldsAndResetsWithoutTrimmingChunks() {
        ByteBuffer bytes = ByteBuffer.allocate(12);
        bytes.putShort(0, (short) 6).putShort(4, (short) 8); // vtable of 6 bytes: field 4 at 8
        bytes.putInt(8, 8); // the table at 8, its vtable 8 bytes back
        BufferTable table = new BufferTable(0);
        table.init(8, bytes);
        assertEquals(8, table.fieldOffset(4));
        table.reset();
        // After reset, the table offset that init set to 8 is back to 0.
        assertEquals(0, table.tableOffset);
    }

    @Test
    public void versionedParcelReadsBackTheFieldsWritten() {
        Parcel parcel = Parcel.obtain();
        AndroidVersionedParcel out = new AndroidVersionedParcel(parcel);
        out.writeInt(5, 1);
        out.writeByteArray(null, 2);
        out.writeString("x", 3);
        out.closeField();
        // Rewinds so the second wrapper reads from the start of what was written.
        parcel.setDataPosition(0);

        AndroidVersionedParcel in = new AndroidVersionedParcel(parcel);
        assertEquals(5, in.readInt(0, 1));
        // A null array that was written comes back null, not the default passed in.
        assertNull(in.readByteArray(new byte[1], 2));
        assertEquals("x", in.readString(null, 3));
        // Field 4 was never written, so the default 7 comes back.
        assertEquals(7, in.readInt(7, 4));
        parcel.recycle();
    }
}
