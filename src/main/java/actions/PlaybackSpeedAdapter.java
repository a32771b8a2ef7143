/*
 * Binds a list of drawable resource ids to spinner rows. Every row, closed or dropped down, is a
 * single ImageView inflated from the given layout and showing the id at its position.
 */
package actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/** Playback-speed spinner: each item shows its icon. */
public final class PlaybackSpeedAdapter extends ArrayAdapter<Integer> {
    /**
     * Inflated by getView when there is no recycled row to reuse.
     */
    public final int layout;

    public PlaybackSpeedAdapter(Context context, int layout, List<Integer> drawableIds) {
        super(context, layout, drawableIds);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be an ImageView, or this cast throws.
        ImageView icon = (ImageView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        icon.setImageResource(getItem(position));
        return icon;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reusing getView makes the drop-down rows look the same as the closed spinner.
        return getView(position, convertView, parent);
    }
}
