/*
 * Holds an integer format code, a byte field starting at e1_2.b, and presence bits, with a shared
 * default passed to z1_2.o at class load. Its s dispatcher always answers 1 for method 1 and keeps
 * no memoized state. Method 5 returns a d_2 built with 8, and codes outside 1 and 3–6 return null.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class ScanOptions extends z1_2 implements c3_2 {
    private static final ScanOptions DEFAULT_INSTANCE;
    private int bitField;
    private int format;
    private e1_2 extra = e1_2.b;

    static {
        ScanOptions defaultInstance = new ScanOptions();
        DEFAULT_INSTANCE = defaultInstance;
        z1_2.o(ScanOptions.class, defaultInstance);
    }

    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return (byte) 1;
        if (i == 2) {
            Object[] objects = new Object[]{"", "", ""};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new ScanOptions();
        if (i == 4) return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.d_2(8, null);
        if (i == 5) return DEFAULT_INSTANCE;
        return null;
    }
}
