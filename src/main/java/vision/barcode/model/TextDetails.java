/*
 * Holds a record of two strings plus presence bits, with a shared default created at class load
 * and passed to z1_2.o. getDefaultInstance and getDefaultInstance2 both return that same object;
 * BarcodeResult.getContact uses the second as its fallback. s follows the numbered dispatch used
 * by AddressDetails: method 1 returns the memoized byte, methods 3 to 6 return the table, a new
 * instance, a builders.MessageBuilder or the default, and other codes store whether arg was
 * non-null.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class TextDetails extends z1_2 implements c3_2 {
    private static final TextDetails DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2, and the final branch of s overwrites it with 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private String body = "";

    static {
        TextDetails defaultInstance = new TextDetails();
        DEFAULT_INSTANCE = defaultInstance;
        z1_2.o(TextDetails.class, defaultInstance);
    }

    public static TextDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TextDetails getDefaultInstance2() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return (byte) this.memoizedIsInitialized;
        if (i == 2) {
            Object[] objects = new Object[]{"", "", ""};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new TextDetails();
        // Method 5 builds a MessageBuilder with 2 and 0, where most other records here return an
        // n0_2, d_2 or b_2.
        if (i == 4) return new builders.MessageBuilder(2, 0);
        if (i == 5) return DEFAULT_INSTANCE;
        boolean valid;
        if (arg == null) {
            valid = false;
        } else valid = true;
        // A null arg stores 0 and a non-null arg stores 1; the method returns null either way.
        this.memoizedIsInitialized = (byte) (valid ? 1 : 0);
        return null;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getBody() {
        return this.body;
    }
}
