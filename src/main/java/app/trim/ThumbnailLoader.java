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

/**
 * Loads one video frame per image view on the calling thread and posts each bitmap to its own
 * view.
 */
public final class ThumbnailLoader extends Lambda<Unit> implements Function0<Unit> {

    public final Ref.IntRef config;

    public final TrimFragment fragment;

    public final long interval;

    public final ImageView[] imageViews;

    public ThumbnailLoader(Ref.IntRef thumbnailConfig, TrimFragment trimFragment, long j, ImageView[] imageViewArr) {
        super(0);
        this.config = thumbnailConfig;
        this.fragment = trimFragment;
        this.interval = j;
        this.imageViews = imageViewArr;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        int i;
        // imageViews must hold at least config.element entries.
        for (int i2 = 0; i2 < this.config.element; i2 = i) {
            i = i2 + 1;
            // Frame i is taken at (i+1)*interval, so none is at zero. An interval of 2000 and a
            // count of 3 give 2000, 4000 and 6000.
            Bitmap bitmap = VideoUtils.frameAt(this.fragment.getContext(), Uri.parse(this.fragment.getArgs().uri), i * this.interval);
            ImageView[] imageViewArr = this.imageViews;
            imageViewArr[i2].post(new DispatchTask(imageViewArr, i2, bitmap));
        }
        return Unit.INSTANCE;
    }
}
