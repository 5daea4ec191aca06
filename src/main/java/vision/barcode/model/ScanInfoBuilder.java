/*
 * A v1_2 subclass seeded with ScanInfo's shared default; ScanInfo.s returns one for method 5.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class ScanInfoBuilder extends v1_2 implements c3_2 {
    public ScanInfoBuilder() {
        super(null);
        // Only the int constructor is usable
        throw null;
    }

    /**
     * The int argument is ignored; only the call to super matters.
     */
    public ScanInfoBuilder(int i) {
        super(ScanInfo.getDefaultInstance());
    }
}
