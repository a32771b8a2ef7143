/*
 * Inflates fragment_trim and looks up each of its views once by id, keeping them in final fields
 * for the trim screen's classes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brarelin.cspeed.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaygoo.widget.RangeSeekBar;

/** View binding of fragment_trim. */
public final class TrimBinding {
    public final LinearLayout root;
    public final PlayerView playerView;
    public final View playButton;
    public final LinearLayout thumbnails;
    public final RangeSeekBar trimSeekBar, fullSeekBar;
    public final Button trimButton;

    private TrimBinding(LinearLayout root) {
        this.root = root;
        // findViewById gives null for an id the layout lacks, so any field here can be null.
        this.playerView = root.findViewById(R.id.player_view);
        this.playButton = root.findViewById(R.id.play_button);
        this.thumbnails = root.findViewById(R.id.thumbnails);
        this.trimSeekBar = root.findViewById(R.id.trim_seek_bar);
        this.fullSeekBar = root.findViewById(R.id.full_seek_bar);
        this.trimButton = root.findViewById(R.id.trim_button);
    }

    public static TrimBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout's root must be a LinearLayout or the cast throws. It is not attached, since
        // the fragment returns root itself.
        return new TrimBinding((LinearLayout) inflater.inflate(R.layout.fragment_trim, parent, false));
    }
}
