// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose native decoder can't load on the host JVM:
// a GIF resource shows as a GifDrawable (its first frame), any other resource as the plain ImageView drawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.IOException;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException | Resources.NotFoundException e) {
            super.setImageResource(resId);
        }
    }
}
