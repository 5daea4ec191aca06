/*
 * Holds a name string and a list whose element type is PhoneNumber; a shared default is created in
 * its field initializer and passed to z1_2.o. There is no memoized byte: method 1 always answers
 * 1, and methods outside 1 and 3–6 just return null without changing any state.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class ContactInfo extends z1_2 implements c3_2 {
    /**
     * This initializer runs before the static block below, so z1_2.o always receives a non-null
     * instance.
     */
    private static final ContactInfo DEFAULT_INSTANCE = new ContactInfo();
    private int bitField;
    private String name = "";
    private f2 phones = j3_2.d;

    static {
        z1_2.o(ContactInfo.class, DEFAULT_INSTANCE);
    }

    public static ContactInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return (byte) 1;
        if (i == 2) {
            Object[] objects = new Object[]{"", "", "", PhoneNumber.class};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new ContactInfo();
        // Method 5 returns a new d_2 built with 9 and null, where most other records here use
        // n0_2.
        if (i == 4) return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.d_2(9, null);
        if (i == 5) return DEFAULT_INSTANCE;
        return null;
    }
}
