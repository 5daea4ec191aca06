/*
 * Holds a single list field whose element type, going by the object table, is ScanOptions, plus a
 * shared default passed to z1_2.o at class load. Like ContactInfo it keeps no memoized byte:
 * method 1 always answers 1, methods 3 to 6 return the table, a new instance, an n0_2 or the
 * default, and any other code returns null.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class ScanBatch extends z1_2 implements c3_2 {
    private static final ScanBatch DEFAULT_INSTANCE;
    private f2 options = j3_2.d;

    static {
        ScanBatch batch = new ScanBatch();
        DEFAULT_INSTANCE = batch;
        z1_2.o(ScanBatch.class, batch);
    }

    public static ScanBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return (byte) 1;
        if (i == 2) {
            Object[] objects = new Object[]{"", ScanOptions.class};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new ScanBatch();
        // Method 5 returns an n0_2 built with 14, where AddressDetails uses 15 and ScanReport uses
        // 16.
        if (i == 4) return new n0_2(14, null);
        if (i == 5) return DEFAULT_INSTANCE;
        return null;
    }
}
