/*
 * A v1_2 subclass seeded with BarcodeResult's shared default, which BarcodeResult.s returns for
 * method 5.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class ResultBuilder extends v1_2 implements c3_2 {
    public ResultBuilder() {
        super(null);
        // Only the int constructor is usable
        throw null;
    }

    /**
     * The int argument is ignored; only the call to super matters.
     */
    public ResultBuilder(int i) {
        super(BarcodeResult.getDefaultInstance());
    }
}
