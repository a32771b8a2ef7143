// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable, whose native decoder
// cannot load off a device: the platform decodes the GIF resource and plays it from Android 9
// on (AnimatedImageDrawable); earlier versions show its first frame.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends DrawableWrapperCompat {

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        super(decode(res, id));
        if (getDrawable() instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) getDrawable()).start();
        }
    }

    private static Drawable decode(Resources res, int id) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, id));
        }
        try (InputStream in = res.openRawResource(id)) {
            Bitmap firstFrame = BitmapFactory.decodeStream(in);
            if (firstFrame == null) {
                throw new IOException("Not an image: " + res.getResourceName(id));
            }
            return new BitmapDrawable(res, firstFrame);
        }
    }
}
