/*
 * Serves a spinner over SpeedAndTimestamp values with an extra header row in front, so positions
 * and list indexes are always one apart. getView and getDropDownView both build rows through row,
 * which sets the text and the bold style. They differ only in the delete button: hidden in the
 * closed view, wired to onDelete in the drop-down. isReset is a one-shot flag that getView reads
 * and clears.
 */
package actions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.model.SpeedAndTimestamp;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.VideoUtils;

/**
 * Speeds spinner: position 0 is the header, position i + 1 is speeds.get(i) ("speed at time") with
 * a delete button in the drop-down. The row of the max speed is bold.
 */
public final class SpeedsAdapter extends BaseAdapter {
    public final Context context;
    public final int layout;
    public final List<SpeedAndTimestamp> speeds;
    /**
     * A row is bold only when its speed, formatted with %.1f, equals this string exactly; e.g. a
     * speed of 12.46 becomes "12.5" and matches a maxSpeed of "12.5".
     */
    public final String maxSpeed;
    /**
     * Called with the entry of the row whose delete button was tapped; the adapter itself never
     * changes speeds.
     */
    public final Function1<SpeedAndTimestamp, Unit> onDelete;
    /** Set before the spinner is put back on position 0: the closed spinner shows the header at once. */
    public boolean isReset;

    public SpeedsAdapter(Context context, int layout, List<SpeedAndTimestamp> speeds, String maxSpeed, Function1<SpeedAndTimestamp, Unit> onDelete) {
        this.context = context;
        this.layout = layout;
        this.speeds = speeds;
        this.maxSpeed = maxSpeed;
        this.onDelete = onDelete;
    }

    @Override
    public int getCount() {
        // One more than the list, for the header; an empty list still gives one row, the header.
        return speeds.size() + 1;
    }

    @Override
    public SpeedAndTimestamp getItem(int position) {
        // Position 0 gives null, which the other methods treat as the header; position 3 gives
        // speeds.get(2).
        return position == 0 ? null : speeds.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The flag is honoured once: the next closed-view draw shows the header whatever is
        // selected, and later draws show the real selection again.
        if (isReset) {
            isReset = false;
            position = 0;
        }
        View row = row(position, convertView, parent);
        // Set on every bind, since a recycled row keeps whatever visibility it had before.
        row.findViewById(R.id.delete_button).setVisibility(View.GONE);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = row(position, convertView, parent);
        SpeedAndTimestamp speed = getItem(position);
        View delete = row.findViewById(R.id.delete_button);
        // Both visibility and listener are reset on every bind, so a recycled row never keeps the
        // button or callback of the entry it showed before.
        delete.setVisibility(speed == null ? View.GONE : View.VISIBLE);
        // The lambda captures this row's entry rather than its position, so a tap deletes the
        // entry the row was bound to.
        delete.setOnClickListener(speed == null ? null : v -> onDelete.invoke(speed));
        return row;
    }

    private View row(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no row to recycle; the layout must contain speed_text and
        // delete_button.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        TextView text = row.findViewById(R.id.speed_text);
        SpeedAndTimestamp speed = getItem(position);
        // speedText stays null for the header, which also keeps the header from ever being bold.
        String speedText = speed == null ? null : String.format("%.1f", speed.getSpeed());
        text.setText(speed == null ? context.getString(R.string.speeds_header)
                : context.getString(R.string.speed_at_time, speedText, VideoUtils.formatTime(speed.getTimestamp())));
        // A null family keeps the current font and sets only the style, so a recycled bold row
        // goes back to normal.
        text.setTypeface(null, speedText != null && speedText.equals(maxSpeed) ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
