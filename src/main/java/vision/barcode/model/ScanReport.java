/*
 * Holds a report with a version code, a name, a byte payload and a list whose elements, going by
 * the object table, are BarcodeResult records. parseFrom turns a byte array into an instance: an
 * empty array yields the shared default, and any other input is parsed into a fresh instance
 * obtained from s(4, null), then checked through z1_2.q. Every failure during parsing comes out as
 * an i2_2, so callers handle a single checked exception type.
 */
package vision.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

import java.io.IOException;

public final class ScanReport extends z1_2<ScanReport, n0_2> implements c3_2 {
    private static final ScanReport DEFAULT_INSTANCE;
    private int bitField;
    private int version;
    /**
     * Starts at 2; s stores 0 or 1 here only for method codes outside 1 and 3–6.
     */
    private byte memoizedIsInitialized = 2;
    private f2 reports = j3_2.d;
    private String name = "";
    private e1_2 payload = e1_2.b;

    static {
        ScanReport scanReport = new ScanReport();
        DEFAULT_INSTANCE = scanReport;
        z1_2.o(ScanReport.class, scanReport);
    }

    public static ScanReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanReport parseFrom(byte[] data, m1_2 registry) throws i2_2 {
        // With empty input, parsed stays the shared default and skips the parse block entirely.
        z1_2<ScanReport, n0_2> parsed = DEFAULT_INSTANCE;
        int size = data.length;
        if (size != 0) {
            // s(4, null) reaches the method-minus-one branch 3, so the parse target is always a
            // new ScanReport and the default is never written to.
            parsed = (z1_2<ScanReport, n0_2>) DEFAULT_INSTANCE.s(4, null);
            try {
                // The schema is looked up by the runtime class, then given the whole array from
                // offset 0 to size and a w0_2 built from the caller's registry; schema.a runs only
                // if that call returns normally.
                p3_2 schema = i3_2.c.a(parsed.getClass());
                schema.b(parsed, data, 0, size, new w0_2(registry));
                schema.a(parsed);
            } catch (i2_2 e) {
                // i2_2 is rethrown unchanged, and x3_2 is converted to an i2_2 that keeps only its
                // message.
                throw e;
            } catch (x3_2 e) {
                throw new i2_2(e.getMessage());
            } catch (IOException e) {
                // An IOException whose cause is already an i2_2 is unwrapped, and any other
                // IOException is wrapped as the cause of a new i2_2.
                if (e.getCause() instanceof i2_2) throw (i2_2) e.getCause();
                throw new i2_2(e);
            } catch (IndexOutOfBoundsException e) {
                // An index running past the array during parsing is reported with this fixed
                // truncation message in place of the raw bounds error.
                throw new i2_2("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            }
        }
        // A parsed message that is still uninitialized is rejected
        if (parsed == null || z1_2.q(parsed, true)) {
            return (ScanReport) parsed;
        }
        // Only the message of the new x3_2 is carried over into the thrown i2_2.
        x3_2 e = new x3_2();
        throw new i2_2(e.getMessage());
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return this.memoizedIsInitialized;
        if (i == 2) {
            // The table names BarcodeResult.class and RangeVerifier.INSTANCE; the other entries
            // are empty strings.
            Object[] objects = new Object[]{"", "", BarcodeResult.class, "", RangeVerifier.INSTANCE, "", ""};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new ScanReport();
        if (i == 4) return new n0_2(16, null);
        if (i == 5) return DEFAULT_INSTANCE;
        this.memoizedIsInitialized = (byte) (arg == null ? 0 : 1);
        return null;
    }

    /**
     * Returns the stored list object itself, so a caller reading it sees exactly what parseFrom
     * left in the field.
     */
    public final f2 getReports() {
        return this.reports;
    }
}
