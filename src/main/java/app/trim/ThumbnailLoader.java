/*
 * Background job that grabs count.element frames from the fragment's video uri and shows each
 * frame in its own ImageView. Frames are taken at evenly spaced times. Each bitmap is handed to
 * the UI thread through a DispatchTask posted on its view.
 */
package app.trim;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.brarelin.cspeed.ui.trim.TrimFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import util.VideoUtils;

public final class ThumbnailLoader extends Lambda<Unit> implements Function0<Unit> {

    public final Ref.IntRef count;

    public final TrimFragment fragment;

    public final long interval;

    public final ImageView[] imageViews;

    public ThumbnailLoader(Ref.IntRef count, TrimFragment fragment, long interval, ImageView[] imageViews) {
        super(0);
        this.count = count;
        this.fragment = fragment;
        this.interval = interval;
        this.imageViews = imageViews;
    }

    @Override
    public Unit invoke() {
        int next;
        // imageViews must hold at least count.element entries.
        for (int i = 0; i < this.count.element; i = next) {
            next = i + 1;
            // Frame times start one interval in, not at zero. With interval 2000 and count 3,
            // frames come from times 2000, 4000 and 6000.
            Bitmap bitmap = VideoUtils.frameAt(this.fragment.getContext(), Uri.parse(this.fragment.getArgs().uri), next * this.interval);
            // View.post moves setImageBitmap onto the UI thread, since this loop decodes frames
            // off that thread.
            imageViews[i].post(new DispatchTask(imageViews, i, bitmap));
        }
        return Unit.INSTANCE;
    }
}
