/*
 * Holds a width and a height, each with a presence bit in bitField, plus a shared default created
 * at class load. Values are written through static setters that take the target instance, and
 * newBuilder casts DEFAULT_INSTANCE.i() to ScanInfoBuilder. In s, method 5 returns a new
 * ScanInfoBuilder, and codes outside 1 and 3–6 record whether arg was non-null.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class ScanInfo
   extends z1_2 implements c3_2 {

    private static final ScanInfo DEFAULT_INSTANCE;
    private int bitField;
    private int height;
    private int width;
    private byte memoizedIsInitialized = 2;

    static {
        ScanInfo result = new ScanInfo();
        DEFAULT_INSTANCE = result;
        z1_2.o(ScanInfo.class, result);
    }

    public static ScanInfoBuilder newBuilder() {
        return (ScanInfoBuilder)DEFAULT_INSTANCE.i();
    }

    public static ScanInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setWidth(int width, ScanInfo result) {
        // Width sets bit 1 and height sets bit 2, so an instance with both set has bitField equal
        // to 3.
        result.bitField |= 1;
        result.width = width;
    }

    public static void setHeight(int height, ScanInfo result) {
        result.bitField |= 2;
        result.height = height;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i;
        int j = method - 1;
        if (j == 0) {
            return this.memoizedIsInitialized;
        }
        if (j == 2) {
            Object[] objects = new Object[]{"", "", ""};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (j == 3) {
            return new ScanInfo();
        }
        // Reordered form of the usual dispatch: codes other than 5 are handled inside this block,
        // and only code 5 reaches the builder return below.
        if (j != 4) {
            if (j == 5) {
                return DEFAULT_INSTANCE;
            }
            // A null arg stores 0 and a non-null arg stores 1.
            if (arg == null) i = 0;
            else i = 1;
            this.memoizedIsInitialized = (byte) i;
            return null;
        }
        return (ScanInfoBuilder)new ScanInfoBuilder(0);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return this.height;
    }
}
