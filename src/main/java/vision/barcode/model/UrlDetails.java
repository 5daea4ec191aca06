/*
 * Holds two strings plus presence bits, with a shared default created at class load and passed to
 * z1_2.o. getDefaultInstance and getDefaultInstance2 return the same object;
 * BarcodeResult.getPhone falls back to the second when its field is null. s uses the same numbered
 * dispatch as TextDetails, except that method 5 returns a b_2 built with 8. Other method codes
 * store 1 in the memoized byte when arg is non-null and 0 when it is null.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class UrlDetails extends z1_2 implements c3_2 {
    private static final UrlDetails DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Initial value 2 stays until s runs with a method code outside 1 and 3–6.
     */
    private byte memoizedIsInitialized = 2;
    private String url = "";
    private String title = "";

    static {
        UrlDetails defaultInstance = new UrlDetails();
        DEFAULT_INSTANCE = defaultInstance;
        z1_2.o(UrlDetails.class, defaultInstance);
    }

    public static UrlDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UrlDetails getDefaultInstance2() {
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
        if (i == 3) return new UrlDetails();
        if (i == 4) return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.b_2(8, null);
        if (i == 5) return DEFAULT_INSTANCE;
        boolean valid;
        if (arg == null) {
            valid = false;
        } else {
            valid = true;
        }
        this.memoizedIsInitialized = (byte) (valid ? 1 : 0);
        return null;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTitle() {
        return this.title;
    }
}
