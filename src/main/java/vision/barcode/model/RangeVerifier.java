/*
 * Answers a through a switch, returning true for 0, 1 or 2 and false for every other int.
 * ScanReport puts this singleton in its s object table.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;

public final class RangeVerifier implements c2_2 {
    public static final RangeVerifier INSTANCE = new RangeVerifier();

    // Accepts the codes 0 through 2
    @Override
    public final boolean a(int code) {
        switch (code) {
            case 0:
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }
}
