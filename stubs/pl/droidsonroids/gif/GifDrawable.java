// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose native decoder can't load on the host JVM:
// the GIF's first frame as a still, decoded by the platform; start, stop and loop calls do nothing visible.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    private int loopCount;

    public GifDrawable(File file) throws IOException {
        super(null, firstFrame(new FileInputStream(file), null, 0));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res.openRawResource(id), res, id));
    }

    /** Throws IOException, as the library does, for data that is no GIF or can't be decoded. */
    private static Bitmap firstFrame(InputStream in, Resources res, int id) throws IOException {
        byte[] head = new byte[4];
        try (InputStream s = new BufferedInputStream(in)) {
            s.mark(head.length);
            if (s.read(head) != 4 || !new String(head, "US-ASCII").equals("GIF8")) throw new IOException("not a GIF");
            s.reset();
            Bitmap bitmap = res != null ? BitmapFactory.decodeResource(res, id) : BitmapFactory.decodeStream(s);
            if (bitmap == null) throw new IOException("GIF not decodable");
            return bitmap;
        }
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** A still never completes a loop, so the listener is never called. */
    public void addAnimationListener(AnimationListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void recycle() {
    }
}
