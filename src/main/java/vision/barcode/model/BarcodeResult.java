/*
 * Aggregates one barcode result: format and value-type codes, raw bytes and raw text, a list of
 * ScanInfo points, a score, and several optional detail records. Each detail getter substitutes a
 * default object when its field is null, so callers can read fields without null checks. Which
 * optional fields are present is recorded as single bits in bitField, and the hasField checks test
 * those bits. s follows the same numbered dispatch as the other records here, returning a
 * ResultBuilder for method 5.
 */
package vision.barcode.model;

import app.util.AppUtils;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.z1_2;

public final class BarcodeResult extends z1_2 implements c3_2 {
    private static final BarcodeResult DEFAULT_INSTANCE;
    private int bitField;
    private int format;
    private ScanBatch batch;
    private int valueType;
    private CalendarDetails calendar;
    private EmailDetails email;
    private q0_2 url;
    private TextDetails contact;
    private AddressDetails address;
    private UrlDetails phone;
    private SmsDetails sms;
    private WifiDetails wifi;
    private GeoDetails geo;
    private ContactInfo contactInfo;
    private double score;
    private byte memoizedIsInitialized = 2;
    private e1_2 rawBytes = e1_2.b;
    private String rawValue = "";
    private f2 points;
    private e2_2 entity;
    private String valueName;
    private f2 values;
    private boolean valid;
    private e1_2 defaultRawBytes;

    /**
     * points and values start out as the same j3_2.d object, so a write path must replace points
     * before it changes it, as setPoint does.
     */
    public BarcodeResult() {
        j3_2 __points = j3_2.d;
        this.points = __points;
        this.entity = a2_2.d;
        this.valueName = "";
        this.values = __points;
        this.valid = true;
        // Field initializers run before this body, so rawBytes already holds e1_2.b here and
        // defaultRawBytes keeps that same reference.
        this.defaultRawBytes = this.rawBytes;
    }

    // Makes the point list mutable (growing it) before replacing the entry at index
    public static void setPoint(BarcodeResult result, int index, ScanInfo value) {
        int oldSize = result.points.size();
        // Sizes the replacement list at double the current size, or 10 when it is empty; for
        // example, 3 points gives 6 and 0 points gives 10.
        int newSize = (oldSize == 0 ? 10 : oldSize + oldSize);
        // The list is replaced only when G() is false; otherwise set writes straight into the
        // existing list, and index must already be within its size.
        if (!result.points.G()) {
            result.points = result.points.a(newSize);
        }
        result.points.set(index, value);
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final EmailDetails getEmail() {
        EmailDetails ret = this.email;
        return ret == null ? EmailDetails.getDefaultInstance() : ret;
    }

    public final SmsDetails getSms() {
        SmsDetails ret = this.sms;
        return ret == null ? SmsDetails.getDefaultInstance() : ret;
    }

    public final TextDetails getContact() {
        TextDetails ret = this.contact;
        return ret == null ? TextDetails.getDefaultInstance2() : ret;
    }

    public final UrlDetails getPhone() {
        UrlDetails url = this.phone;
        return url == null ? UrlDetails.getDefaultInstance2() : url;
    }

    public final AddressDetails getAddress() {
        AddressDetails addr = this.address;
        return addr == null ? AddressDetails.getDefaultInstance2() : addr;
    }

    public final e1_2 getRawBytes() {
        return this.rawBytes;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    public final f2 getPoints() {
        return this.points;
    }

    /**
     * Each hasField check masks a single bit of bitField, and its name gives that bit in hex: 4096
     * is 0x1000, 32 is 0x20, 8192 is 0x2000, and so on.
     */
    public final boolean hasField0x1000() {
        return (this.bitField & 4096) == 4096;
    }

    public final boolean hasField0x20() {
        return (this.bitField & 32) == 32;
    }

    public final boolean hasField0x2000() {
        return (this.bitField & 8192) == 8192;
    }

    public final boolean hasField0x40() {
        return (this.bitField & 64) == 64;
    }

    public final boolean hasField0x800() {
        return (this.bitField & 2048) == 2048;
    }

    public final boolean hasField0x80() {
        return (this.bitField & 128) == 128;
    }

    public final boolean hasField0x100() {
        return (this.bitField & 256) == 256;
    }

    public final boolean hasField0x400() {
        return (this.bitField & 1024) == 1024;
    }

    public final boolean hasField0x200() {
        return (this.bitField & 512) == 512;
    }

    /**
     * A nextCode result of 0 is replaced by 1, so the value returned here is never 0;
     * FormatVerifier accepts a code only when this same call gives a non-zero value.
     */
    public final int getFormatValue() {
        int fc = AppUtils.nextCode(this.format);
        return fc == 0 ? 1 : fc;
    }

    @Override
    public final Object s(int method, z1_2 arg) {
        int i = method - 1;
        if (i == 0) return (byte) this.memoizedIsInitialized;
        if (i == 2) {
            // The table names FormatVerifier and ValueTypeVerifierAlt and lists ScanInfo.class
            // twice; all other entries are empty strings.
            Object[] objects = new Object[]{"", "", FormatVerifier.INSTANCE, "", "", "", ValueTypeVerifierAlt.INSTANCE, "", "", "", "", "", "", "", ScanInfo.class, "", "", ScanInfo.class, "", "", "", "", "", "", "", "", ""};
            return new k3_2(DEFAULT_INSTANCE, "", objects);
        }
        if (i == 3) return new BarcodeResult();
        // Uses the int constructor, which seeds the builder from DEFAULT_INSTANCE; the no-argument
        // constructor throws.
        if (i == 4) return new ResultBuilder(0);
        if (i == 5) return DEFAULT_INSTANCE;
        boolean valid;
        if (arg == null) {
            valid = false;
        } else valid = true;
        this.memoizedIsInitialized = (byte) (valid ? 1 : 0);
        return null;
    }

    public final int getValueType() {
        // Same 0-to-1 substitution as getFormatValue; ValueTypeVerifierAlt accepts a code only
        // when valueTypeForNumber gives a non-zero value.
        int vt = collections.ArrayListFactory.valueTypeForNumber(this.valueType);
        return vt == 0 ? 1 : vt;
    }

    public final int getPointsCount() {
        return this.points.size();
    }

    public final q0_2 getUrl() {
        q0_2 ret = this.url;
        // Unlike the other detail getters, the fallback here comes from q0_2.u() and not from a
        // getDefaultInstance method.
        return ret == null ? q0_2.u() : ret;
    }

    public final WifiDetails getWifi() {
        WifiDetails ret = this.wifi;
        return ret == null ? WifiDetails.getDefaultInstance() : ret;
    }

    public final CalendarDetails getCalendar() {
        CalendarDetails ret = this.calendar;
        return ret == null ? CalendarDetails.getDefaultInstance() : ret;
    }

    public final GeoDetails getGeo() {
        GeoDetails ret = this.geo;
        return ret == null ? GeoDetails.getDefaultInstance() : ret;
    }

    static {
        // Runs after all instance field initializers are defined, so the default is built with the
        // constructor's initial values.
        BarcodeResult result = new BarcodeResult();
        DEFAULT_INSTANCE = result;
        z1_2.o(BarcodeResult.class, result);
    }
}
