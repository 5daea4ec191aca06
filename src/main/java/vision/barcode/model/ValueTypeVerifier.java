/*
 * Accepts a code when the nested checks map it to a non-zero value, and rejects every int outside
 * 0 to 4.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;

public final class ValueTypeVerifier implements c2_2 {
    public static final ValueTypeVerifier INSTANCE = new ValueTypeVerifier();

    // Accepts the codes 0 through 4
    @Override
    public final boolean a(int i) {
        boolean ok = true;
        int retval = 0;
        if (i != 0) {
            ok = true;
            if (i != 1) {
                ok = true;
                if (i != 2) {
                    ok = true;
                    if (i != 3) {
                        // For example, 2 gives retval 3 and passes, and 4 gives 5 and passes; 9
                        // sets ok to false, so the check below resets retval to 0 and the call
                        // returns false.
                        ok = i == 4;
                        retval = 5;
                    } else retval = 4;
                } else retval = 3;
            } else retval = 2;
        } else retval = 1;
        if (!ok) {
            retval = 0;
        }
        return retval != 0;
    }
}
