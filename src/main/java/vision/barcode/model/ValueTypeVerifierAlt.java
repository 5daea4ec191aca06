/*
 * Accepts a value-type code only when ArrayListFactory.valueTypeForNumber maps it to a non-zero
 * value, the same call BarcodeResult.getValueType uses.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;

public final class ValueTypeVerifierAlt implements c2_2 {
    public static final ValueTypeVerifierAlt INSTANCE = new ValueTypeVerifierAlt();

    @Override
    public final boolean a(int value) {
        return collections.ArrayListFactory.valueTypeForNumber(value) != 0;
    }
}
