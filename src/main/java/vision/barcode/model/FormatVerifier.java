/*
 * Accepts a format code only when AppUtils.nextCode maps it to a non-zero value, the same call
 * BarcodeResult.getFormatValue uses.
 */
package vision.barcode.model;

import app.util.AppUtils;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;

public final class FormatVerifier implements c2_2 {
    public static final FormatVerifier INSTANCE = new FormatVerifier();

    @Override
    public final boolean a(int format_code) {
        return AppUtils.nextCode(format_code) != 0;
    }
}
