/*
 * Holds one record with two strings, a boolean, an integer kind code and presence bits; a single
 * shared default is built at class load and passed to z1_2.o. Its s dispatcher works on method
 * minus one: method 1 returns the cached byte, 3 returns a k3_2 built from the default and an
 * object table, 4 returns a fresh instance, 5 returns an n0_2, and 6 returns the default. Any
 * other method stores whether arg was non-null into that cached byte.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class AddressDetails extends z1_2 implements c3_2 {
    private static final AddressDetails DEFAULT_INSTANCE;
    private int bitField;
    private boolean flagged;
    private int kind;
    /**
     * Starts at 2, which is neither of the values s later stores; it becomes 0 or 1 only after s
     * runs with a method code outside 1 and 3–6.
     */
    private byte memoizedIsInitialized = 2;
    private String street = "";
    private String city = "";

    static {
        AddressDetails defaultInstance = new AddressDetails();
        DEFAULT_INSTANCE = defaultInstance;
        z1_2.o(AddressDetails.class, defaultInstance);
    }

    public static AddressDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AddressDetails getDefaultInstance2() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return (byte) this.memoizedIsInitialized;
        if (i == 2) {
            // The only non-empty entry is ValueTypeVerifier.INSTANCE, which accepts exactly the
            // codes 0 to 4 that getKind maps.
            Object[] objects = new Object[]{"", "", "", ValueTypeVerifier.INSTANCE, "", ""};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new AddressDetails();
        if (i == 4) return new n0_2(15, null);
        if (i == 5) return DEFAULT_INSTANCE;
        boolean valid;
        if (arg == null) {
            valid = false;
        } else valid = true;
        // A non-null arg stores 1 and a null arg stores 0; the method returns null in both cases.
        this.memoizedIsInitialized = (byte) (valid ? 1 : 0);
        return null;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getStreet() {
        return this.street;
    }

    // Maps the stored code 0..4 to 1..5; anything else yields 1
    public final int getKind() {
        // For example, a stored 3 gives 4, while a stored 7 leaves result at 0 and the final check
        // turns it into 1, so callers never see 0.
        int k = this.kind;
        int result = 0;
        switch (k) {
            case 0: result = 1; break;
            case 1: result = 2; break;
            case 2: result = 3; break;
            case 3: result = 4; break;
            case 4: result = 5; break;
            default: break;
        }
        return result == 0 ? 1 : result;
    }
}
