/*
 * Wraps a native library behind static methods for initialization, request signing, device
 * fingerprints, client and device identifiers, and event reporting. The expected order is init,
 * then start with a callback, then initialize. init stores the application context and a trace id,
 * loads the library and app key, and loads the sign config. start reports a start event, checks
 * preconditions and launches a log task. initialize runs setup and native initialization, then
 * schedules a recurring fingerprint report. State lives in static fields shared across threads:
 * libLoaded, initialized, allowed and signAllowed gate later calls, and errorCode holds the last
 * status. Failures are reported as JSON events instead of being thrown, and public calls return
 * sentinel strings such as "-1", "-2" or "".
 */
package com.qualerel.secguard;

import android.content.Context;
import android.text.TextUtils;

import util.ConfigState;
import util.ProcessHelper;
import util.SettingsStore;

import com.lorretia.app.utils.LogTaskRunnable;
import com.qualerel.secguard.utils.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import report.EventReporter;

public final class DunCode {

    /**
     * Event keys passed to EventReporter.report; each event body is the device JSON from
     * buildDeviceJson plus fields that depend on the event.
     */
    private static final String EVENT_ERROR = "error";
    private static final String EVENT_START = "start";
    private static final String EVENT_SETUP = "setup";
    private static final String EVENT_SIGN = "sign";
    private static final String EVENT_FINISH = "finish";
    private static final String TAG_SIGNTIME = "signtime";
    private static final String TAG_FPTIME = "fptime";
    private static final String TAG_FPLEN = "fplen";
    private static final String TAG_FP = "fp";
    private static final String TAG_HOTEL_TECH = "hotel_tech";

    /**
     * Status codes stored in errorCode and passed to InitCallBack.onInit. Zero from doInit means
     * success, and startInit notifies the callback only for nonzero results.
     */
    private static final int CODE_OK = 0;
    private static final int CODE_ALREADY_INIT = 1;
    private static final int CODE_CONTEXT_NULL = 2;
    private static final int CODE_LOAD_LIBRARY_FAILED = 3;
    private static final int CODE_INIT_FAILED = 4;
    private static final int CODE_START_TIME_FAILED = 5;
    private static final int CODE_SET_APPKEY_FAILED = 6;
    private static final int CODE_PRIVACY_DENIED = 7;
    private static final int CODE_NOT_ALLOWED = 8;

    /**
     * Holds "T" from the static block until loadNative replaces it with the key passed to init.
     */
    private static String appKey;
    private static String traceId;
    private static String dunToken;
    /**
     * Cached copy only; getCapFpId overwrites it from preferences on every call.
     */
    private static String capFpId = "deafult";

    /**
     * Set by start. Readers copy it into a local first, so a concurrent start cannot null it
     * between the check and the call.
     */
    private static InitCallBack callback;

    /**
     * Always the application context from ensureContext, never an Activity passed by the caller.
     */
    private static volatile Context appContext;

    /**
     * Starts true in the static block; checkPreconditions and ReportTask both require it.
     */
    private static volatile boolean allowed;
    private static volatile boolean initialized;
    private static volatile boolean libLoaded;
    /**
     * Minutes between fingerprint reports. It defaults to 15, runSetup replaces it with the
     * fetched value, and ReportTask multiplies it by 60 to get seconds.
     */
    private static volatile int reportIntervalMinutes;

    private static volatile int errorCode;
    private static volatile boolean foreground;
    private static volatile boolean signAllowed;
    /**
     * Ensures scheduleReport queues only one ReportTask; after that the task reschedules itself.
     */
    private static volatile boolean reportScheduled;

    /**
     * Both stay -1 until doInit runs. They reach the first report as "ist" and "iet", and
     * initEndTime is set only when native initialization succeeds.
     */
    private static long initEndTime;
    private static long initStartTime;
    /**
     * Volatile so the double-checked locking in getOrCreateClientId sees a fully written value.
     */
    private static volatile String clientId;

    /**
     * A single worker thread, so report runs never overlap each other.
     */
    private static final ScheduledExecutorService scheduler;
    private static final String VERSION_NAME = "1.6.6";

    private static final String MODULE_NAME = "secguard";

    private static final String CLASS_NAME = "com.qualerel.secguard.DunCode";

    /**
     * Guards foreground for isForeGround and setForeGround.
     */
    private static final Object foregroundLock = new Object();

    static {
        allowed = true;
        clientId = null;
        foreground = true;
        reportIntervalMinutes = 15;
        scheduler = new ScheduledThreadPoolExecutor(1);
        initStartTime = -1;
        initEndTime = -1;
        appKey = "T";
        DunLogger.setEnabled(true);
        DunLogger.setLevel(3);
    }

    /**
     * Returns its argument so callers can store and return a code in one expression.
     */
    public static int setErrorCode(int i) {
        errorCode = i;
        return i;
    }

    private static void notifyCallback(int i) {
        InitCallBack back = callback;
        if (back != null) {
            back.onInit(i);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getReportInterval() {
        return reportIntervalMinutes;
    }

    public static ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    /**
     * The checks run in a fixed order and the first failure wins; each failure sets errorCode, may
     * report, and notifies the callback. Example: library loaded, not yet initialized, allowed
     * true, ConfigState.enabled false gives code 7 and signAllowed false. Only the passing path
     * sets signAllowed true, which ReportTask requires before it sends fingerprints.
     */
    private static boolean checkPreconditions() {
        if (initialized) {
            errorCode = CODE_ALREADY_INIT;
            notifyCallback(CODE_ALREADY_INIT);
            return false;
        } else if (!libLoaded) {
            errorCode = CODE_LOAD_LIBRARY_FAILED;
            reportError(EVENT_ERROR, CODE_LOAD_LIBRARY_FAILED, "ERR_LOADLIBRARY");
            notifyCallback(CODE_LOAD_LIBRARY_FAILED);
            return false;
        } else if (!allowed) {
            errorCode = CODE_NOT_ALLOWED;
            reportError(EVENT_ERROR, CODE_NOT_ALLOWED, "NOT_ALLOW");
            notifyCallback(CODE_NOT_ALLOWED);
            return false;
        } else {
            String str = ProcessHelper.processName;
            if (ConfigState.enabled) {
                signAllowed = true;
                return true;
            }
            signAllowed = false;
            errorCode = CODE_PRIVACY_DENIED;
            reportError(EVENT_ERROR, CODE_PRIVACY_DENIED, "PRIVACY_NOT_ALLOW");
            notifyCallback(CODE_PRIVACY_DENIED);
            return false;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Builds the base payload for every event. It calls getClientId, which may create and store a
     * client id, and getDeviceID, which may generate and store a device id. Any exception returns
     * null, and callers then drop the event silently.
     */
    private static JSONObject buildDeviceJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("time", System.currentTimeMillis());
            jSONObject.put("aid", traceId);
            jSONObject.put("cid", getClientId());
            jSONObject.put("did", getDeviceID());
            jSONObject.put("pid", android.os.Process.myPid());
            jSONObject.put("tid", android.os.Process.myTid());
            jSONObject.put("manu", DeviceInfo.getManufacturer());
            jSONObject.put("model", DeviceInfo.getModel());
            jSONObject.put("osver", DeviceInfo.getOsVersion());
            jSONObject.put("cpuinfo", DeviceInfo.getCpuInfo());
            return jSONObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses double-checked locking. It first reads a stored id from ClientIdStore; if none exists,
     * it derives one natively from the package name and a random value, then saves it. A Throwable
     * during creation returns "-2" without caching, so the next call tries again.
     */
    private static String getOrCreateClientId() {
        if (clientId == null) {
            synchronized (DunCode.class) {
                if (clientId == null) {
                    clientId = ClientIdStore.getCid(appContext);
                    if (clientId == null) {
                        try {
                            String packageName = appContext.getPackageName();
                            // A UUID string is 36 characters; removing its 4 hyphens leaves 32
                            // lowercase hex characters.
                            String replace = UUID.randomUUID().toString().replace("-", "").toLowerCase();
                            clientId = cid(appContext, packageName, replace);
                            ClientIdStore.saveCid(appContext, clientId);
                        } catch (Throwable e) {
                            return "-2";
                        }
                    }
                }
            }
        }
        return clientId;
    }

    public static String getVersion() {
        return VERSION_NAME;
    }

    /**
     * Keeps any existing trace id, so repeated init calls reuse the same "aid" in events.
     */
    private static void ensureTraceId() {
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUID.randomUUID().toString();
        }
    }

    /**
     * Resets keys and loads the guard config before doInit. A success result does not call onInit
     * here; only nonzero codes reach the callback.
     */
    private static void startInit() {
        ConfigStore.resetKeys();
        UrlWhiteList.loadGuardConfig(appContext);
        int doInit = doInit();
        if (doInit != 0) {
            notifyCallback(doInit);
        }
    }

    /**
     * Applies the direct-report flag and the upload interval even when the guard config is empty.
     * An empty config skips native setup and returns 0. Setup failures and exceptions are
     * reported, but an exception still returns 0.
     */
    private static int runSetup() {
        try {
            FingerprintReporter.setDirectReport(ConfigStore.fetchUseOldReport(appContext));
            String fetchGuardConfig = ConfigStore.fetchGuardConfig(appContext);
            reportIntervalMinutes = ConfigStore.fetchUploadInterval(appContext);
            if (TextUtils.isEmpty(fetchGuardConfig)) {
                return 0;
            }
            // Nonzero results are reported as SETUP_ERROR, yet doInit ignores this method's return
            // value, so initialization continues either way.
            int setup = setup(appContext, fetchGuardConfig);
            if (setup == 0) {
                return setup;
            }
            reportError(EVENT_SETUP, setup, "SETUP_ERROR");
            return setup;
        } catch (Throwable th) {
            th.toString();
            reportError(EVENT_SETUP, 1, "SETUP_EXCEPTION");
            return 0;
        }
    }

    /**
     * The start event is reported before the checks, so it is sent even when the preconditions
     * then fail.
     */
    private static synchronized void startTask() {
        reportDevice(EVENT_START);
        if (!checkPreconditions()) {
            return;
        }
        new Thread(new LogTaskRunnable(1)).start();
    }

    /**
     * Does nothing until initialized is true; the first fingerprint report runs 15 seconds after
     * this call.
     */
    private static synchronized void scheduleReport() {
        if (!initialized) {
            return;
        }
        if (!reportScheduled) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ist", Long.valueOf(initStartTime));
            hashMap.put("iet", Long.valueOf(initEndTime));
            scheduler.schedule(new ReportTask(hashMap), 15, TimeUnit.SECONDS);
            reportScheduled = true;
        }
    }

    /**
     * initStartTime is recorded before the library check, so a failed attempt still overwrites it.
     * initialized becomes true only when native initialization returns true, and the finish event
     * is sent only on full success.
     */
    private static int doInit() {
        initStartTime = System.currentTimeMillis();
        if (!libLoaded) {
            return CODE_LOAD_LIBRARY_FAILED;
        }
        runSetup();
        try {
            if (!initialization(appContext)) {
                errorCode = CODE_INIT_FAILED;
                reportError(EVENT_ERROR, CODE_INIT_FAILED, "INITIALIZATION_FAILED");
                return CODE_INIT_FAILED;
            }
            initialized = true;
            initEndTime = System.currentTimeMillis();
        } catch (Throwable th) {
            th.toString();
            errorCode = CODE_INIT_FAILED;
            reportError(EVENT_ERROR, CODE_INIT_FAILED, "INITIALIZATION_EXCEPTION");
            return CODE_INIT_FAILED;
        }
        try {
            scheduleReport();
        } catch (Throwable th2) {
            th2.toString();
            errorCode = CODE_START_TIME_FAILED;
            reportError(EVENT_ERROR, CODE_START_TIME_FAILED, "START_BY_TIME_EXCEPTION");
            return CODE_START_TIME_FAILED;
        }
        errorCode = CODE_OK;
        reportDevice(EVENT_FINISH);
        return CODE_OK;
    }

    public static void initialize() {
        startInit();
    }

    /**
     * Returns true only when ConfigState.enabled is set and this is the main process; any
     * Throwable yields false.
     */
    public static boolean canLoad(Context context) {
        boolean z = false;
        try {
            String str = ProcessHelper.processName;
            if (ConfigState.enabled) {
                if (ProcessHelper.isMainProcess(context)) {
                    z = true;
                }
            }
        } catch (Throwable ignored) {
        }
        return z;
    }

    /**
     * Thin pass-throughs to the native library; they need loadNative to have succeeded.
     */
    public static byte[] decrypt(String str) {
        return nativeDecrypt(str);
    }

    public static String encrypt(byte[] bArr) {
        return nativeEncrypt(bArr);
    }

    /**
     * Builds "1.2.1_<dp>_<start>_<end>" from the native fingerprint and the times before and after
     * it. Example: dp "abc", start 1000, end 1003 gives "1.2.1_abc_1000_1003". An empty dp is
     * reported as FP_NULL but still formatted, and a null dp prints as "null".
     */
    public static String fp() {
        if (!initialized || appContext == null) {
            reportError(TAG_FP, 1, "NO_INIT");
            return "-1";
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String dp = getDp(appContext);
            if (TextUtils.isEmpty(dp)) {
                reportError(TAG_FP, 2, "FP_NULL");
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            return String.format(Locale.CHINA, "1.2.1_%s_%d_%d", dp, Long.valueOf(currentTimeMillis), Long.valueOf(currentTimeMillis2));
        } catch (Throwable th) {
            th.toString();
            reportError(TAG_FP, 3, "FP_EXCEPTION");
            return "-2";
        }
    }

    /**
     * Reads the stored preference each time and replaces the cached field with it.
     */
    public static String getCapFpId() {
        capFpId = ConfigStore.readStringPref(appContext, "capFpId");
        return capFpId;
    }

    public static String getCaptcha() {
        return nativeCaptcha(appContext);
    }

    /**
     * Returns "-1" before the library is loaded, because client id creation calls native code.
     */
    public static String getClientId() {
        if (!libLoaded) {
            return "-1";
        }
        try {
            return getOrCreateClientId();
        } catch (Throwable th) {
            return "-2";
        }
    }

    /**
     * Caches the device id in ConfigState.cachedValue. It first tries the "GUEST_DEVICE_ID"
     * setting, then generates an id under a lock on ConfigState. Any exception, or an empty
     * result, yields "".
     */
    public static String getDeviceID() {
        String str;
        try {
            if (ConfigState.enabled) {
                throw null;
            }
            if (TextUtils.isEmpty(ConfigState.cachedValue)) {
                ConfigState.cachedValue = SettingsStore.getValue("GUEST_DEVICE_ID", "");
                if (TextUtils.isEmpty(ConfigState.cachedValue)) {
                    synchronized (ConfigState.class) {
                        if (TextUtils.isEmpty(ConfigState.cachedValue)) {
                            String uuid = UUID.randomUUID().toString();
                            // For whitelisted processes the id becomes the first 16 UUID
                            // characters, "||", then a copy of those 16 characters with positions
                            // 4, 7, 10 and 13 set to E, 1, 0 and 9. That gives 34 characters in
                            // total.
                            if (ProcessHelper.isWhitelistedProcess()) {
                                if (!TextUtils.isEmpty(uuid)) {
                                    uuid = uuid.substring(0, 16);
                                }
                                String prefix = uuid + "||";
                                // Zero-pads ids shorter than 15 characters so the fixed substring
                                // offsets below stay in range.
                                if (TextUtils.isEmpty(uuid) || uuid.length() < 15) {
                                    int length = uuid.length();
                                    while (length < 15) {
                                        uuid = uuid + "0";
                                        length++;
                                    }
                                }
                                ConfigState.cachedValue = prefix + uuid.substring(0, 4) + "E" + uuid.substring(5, 7) + "1" + uuid.substring(8, 10) + "0" + uuid.substring(11, 13) + "9" + uuid.substring(14);
                            } else {
                                // Other processes get the 32-character hex form with hyphens
                                // removed.
                                uuid = uuid.replace("-", "");
                                ConfigState.cachedValue = uuid;
                            }
                            String value = ConfigState.cachedValue;
                            if (value != null) {
                                // The new id is stored through SettingsStore and returned from
                                // inside the lock; later calls hit the cache instead.
                                SettingsStore.encryptAndStore(value);
                                return value;
                            }
                            SettingsStore.encryptAndStore(null);
                            throw null;
                        }
                    }
                }
            }
            str = ConfigState.cachedValue;
        } catch (Exception e) {
            return "";
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * Caches the first non-empty native token; an empty token is fetched again on the next call.
     */
    public static String getDunToken() {
        try {
            if (TextUtils.isEmpty(dunToken)) {
                dunToken = getToken();
            }
            return dunToken;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Delegates to the callback registered by start. It returns "" when there is no callback or
     * when the callback throws.
     */
    public static String getSecurityToken() {
        InitCallBack back = callback;
        if (back != null) {
            try {
                return back.getSecurityToken();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static String getSignList() {
        return UrlWhiteList.getSignList();
    }

    public static String getTentDeviceToken() {
        return "";
    }

    /**
     * Returns the current thread's stack frames as strings, including the frames of this call
     * itself.
     */
    public static String[] getTrace() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            arrayList.add(stackTraceElement.toString());
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public static String getTraceID() {
        return traceId;
    }

    public static boolean hasInitialized() {
        return initialized;
    }

    /**
     * The method and the inner block lock the same monitor, DunCode.class, which Java allows
     * because locks are reentrant. It returns errorCode, which reflects the library load and
     * app-key outcome. On repeated calls loadNative does nothing, so the earlier code comes back.
     */
    public static synchronized int init(Context context, boolean z, String str) {
        synchronized (DunCode.class) {
            if (!ensureContext(context)) {
                return CODE_CONTEXT_NULL;
            }
            ConfigManager.getInstance().init(context);
            System.currentTimeMillis();
            ensureTraceId();
            loadNative(str);
            System.currentTimeMillis();
            UrlWhiteList.loadSignConfig(appContext);
            return errorCode;
        }
    }

    public static boolean isForeGround() {
        boolean z;
        synchronized (foregroundLock) {
            z = foreground;
        }
        return z;
    }

    /**
     * Writes through to preferences, so appContext must already be set by init.
     */
    public static void setCapFpId(String str) {
        capFpId = str;
        ConfigStore.writeStringPref(appContext, "capFpId", str);
    }

    public static void setEnvStage(boolean z) {
        ConfigManager.setStage(z);
    }

    public static void setForeGround(boolean z) {
        synchronized (foregroundLock) {
            foreground = z;
        }
    }

    public static String sign(String str, byte[] bArr) {
        long currentTimeMillis = System.currentTimeMillis();
        String str2 = EVENT_SIGN;
        String str3 = "";
        if (!UrlWhiteList.isSignLoaded()) {
            reportError(str2, 3, "SIGN_NO_INIT");
        } else if (TextUtils.isEmpty(str)) {
            reportError(str2, 2, "URL_EMPTY");
        } else {
            String stripScheme = stripScheme(str);
            // A URL that is not whitelisted returns "" without reporting anything.
            if (UrlWhiteList.isWhitelisted(stripScheme)) {
                try {
                    // Signed payload: URL without scheme followed by at most 4096 body bytes.
                    byte[] bytes = stripScheme.getBytes(StandardCharsets.UTF_8);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byteArrayOutputStream.write(bytes);
                    if (bArr != null) {
                        // Bodies longer than 4096 bytes are truncated. Example: a 5000-byte body
                        // contributes only its first 4096 bytes.
                        if (bArr.length > 4096) {
                            byteArrayOutputStream.write(bArr, 0, 4096);
                        } else {
                            byteArrayOutputStream.write(bArr);
                        }
                    }
                    str3 = nativeSign(appContext, byteArrayOutputStream.toByteArray());
                    if (TextUtils.isEmpty(str3)) {
                        reportError(str2, 3, "SIGN_NULL");
                    }
                } catch (Exception e) {
                    e.toString();
                    reportError(str2, 4, "EXCEPTION");
                }
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 10000) {
            reportTiming(TAG_SIGNTIME, currentTimeMillis2);
        }
        return str3;
    }

    /**
     * Stores the callback before startTask, so precondition failures inside it are delivered to
     * this callback.
     */
    public static synchronized void start(InitCallBack initCallBack) {
        synchronized (DunCode.class) {
            callback = initCallBack;
            startTask();
        }
    }

    /**
     * Same format and error codes as fp, but the native fingerprint also depends on the given
     * host.
     */
    public static String fpForUrl(String str) {
        if (!initialized || appContext == null) {
            reportError(TAG_FP, 1, "NO_INIT");
            return "-1";
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String dp2 = getDp2(appContext, str);
            if (TextUtils.isEmpty(dp2)) {
                reportError(TAG_FP, 2, "FP_NULL");
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            return String.format(Locale.CHINA, "1.2.1_%s_%d_%d", dp2, Long.valueOf(currentTimeMillis), Long.valueOf(currentTimeMillis2));
        } catch (Throwable th) {
            th.toString();
            reportError(TAG_FP, 3, "FP_EXCEPTION");
            return "-2";
        }
    }

    /**
     * Runs only until the library loads. appKey is assigned and passed to setAppKey even when the
     * load fails, and a throw from setAppKey replaces errorCode with 6.
     */
    private static void loadNative(String str) {
        if (!libLoaded) {
            try {
                System.loadLibrary("duncode");
                libLoaded = true;
                errorCode = CODE_OK;
            } catch (Throwable th) {
                th.toString();
                errorCode = CODE_LOAD_LIBRARY_FAILED;
                reportError(EVENT_ERROR, CODE_LOAD_LIBRARY_FAILED, "LOAD_LIBRARY_FAILED");
            }
            try {
                appKey = str;
                setAppKey(str);
            } catch (Throwable e) {
                errorCode = CODE_SET_APPKEY_FAILED;
                reportError(EVENT_ERROR, CODE_SET_APPKEY_FAILED, "SET_APPKEY_EXCEPTION");
            }
        }
    }

    /**
     * Sends the bare device JSON under the given event key, or nothing if the JSON could not be
     * built.
     */
    private static void reportDevice(String str) {
        JSONObject jSONObject = buildDeviceJson();
        if (jSONObject != null) {
            EventReporter.getInstance().report(str, jSONObject.toString());
        }
    }

    private static String stripScheme(String str) {
        if (str.startsWith("https://")) {
            str = str.replace("https://", "");
        } else if (str.startsWith("http://")) {
            str = str.replace("http://", "");
        }
        return str;
    }

    /**
     * Signs the same way as sign, but without the sign-config and whitelist checks, so any
     * non-empty URL is signed.
     */
    public static String signRequest(String str, byte[] bArr) {
        long currentTimeMillis = System.currentTimeMillis();
        String nativeSign = "";
        if (TextUtils.isEmpty(str)) {
            reportError(EVENT_SIGN, 2, "URL_EMPTY");
        } else {
            String stripScheme = stripScheme(str);
            try {
                byte[] bytes = stripScheme.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byteArrayOutputStream.write(bytes);
                if (bArr != null) {
                    if (bArr.length > 4096) {
                        byteArrayOutputStream.write(bArr, 0, 4096);
                    } else {
                        byteArrayOutputStream.write(bArr);
                    }
                }
                nativeSign = nativeSign(appContext, byteArrayOutputStream.toByteArray());
                if (TextUtils.isEmpty(nativeSign)) {
                    reportError(EVENT_SIGN, 3, "SIGN_NULL");
                }
            } catch (Exception e) {
                e.toString();
                reportError(EVENT_SIGN, 4, "EXCEPTION");
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 10000) {
            reportTiming(TAG_SIGNTIME, currentTimeMillis2);
        }
        return nativeSign;
    }

    /**
     * Adds "code" and "msg" to the device JSON and swallows every exception, so reporting never
     * disturbs the caller.
     */
    private static void reportError(String str, int i, String str2) {
        try {
            JSONObject jSONObject = buildDeviceJson();
            if (jSONObject != null) {
                jSONObject.put("code", i);
                jSONObject.put("msg", str2);
                EventReporter.getInstance().report(str, jSONObject.toString());
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public static void reportEvent(String str, int i, String str2) {
        reportError(str, i, str2);
    }

    /**
     * Same as reportError, but the extra field is the duration "ms".
     */
    private static void reportTiming(String str, long j) {
        try {
            JSONObject jSONObject = buildDeviceJson();
            if (jSONObject != null) {
                jSONObject.put("ms", j);
                EventReporter.getInstance().report(str, jSONObject.toString());
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public static void reportDuration(String str, long j) {
        reportTiming(str, j);
    }

    public static boolean isAllowed() {
        return allowed;
    }

    public static boolean isSignAllowed() {
        return signAllowed;
    }

    /**
     * Only the first non-null context is kept; later calls ignore their argument once appContext
     * is set. A null result reports CONTEXT_NULL and notifies the callback.
     */
    private static boolean ensureContext(Context context) {
        if (appContext == null) {
            if (context != null) {
                appContext = context.getApplicationContext();
            }
            if (appContext == null) {
                errorCode = CODE_CONTEXT_NULL;
                reportError(EVENT_ERROR, CODE_CONTEXT_NULL, "CONTEXT_NULL");
                notifyCallback(CODE_CONTEXT_NULL);
                return false;
            }
        }
        return true;
    }

    /**
     * Implemented by the "duncode" library; per standard JNI behavior, calling any of these before
     * loadNative succeeds throws UnsatisfiedLinkError.
     */
    private static native String cid(Context context, String str, String str2);

    private static native String getDp(Context context);

    public static native String getDp2(Context context, String host);

    private static native String getToken();

    private static native boolean initialization(Context context);

    private static native String nativeCaptcha(Context context);

    private static native byte[] nativeDecrypt(String str);

    private static native String nativeEncrypt(byte[] bArr);

    public static native String nativeSign(Context context, byte[] bArr);

    private static native int setAppKey(String str);

    public static native int setup(Context context, String capConfig);

    /**
     * The Runnable queued by scheduleReport; params carries the init start and end times to every
     * report it sends.
     */
    public static class ReportTask implements Runnable {
        public Map<String, Object> params;

        public ReportTask(Map<String, Object> map) {
            this.params = map;
        }

        @Override
        public void run() {
            // The rescheduling after this block runs whether the report succeeded, threw or was
            // skipped, so the cycle continues for the scheduler's lifetime. With the default 15
            // minutes, the next delay is 900 to 1199 seconds.
            try {
                // Both flags must be true: signAllowed is set only by a passing
                // checkPreconditions, and allowed defaults to true.
                if (DunCode.isSignAllowed() && DunCode.isAllowed()) {
                    DunCode.reportEvent(DunCode.TAG_FP, DunCode.CODE_OK, "FP_REPORT");
                    long currentTimeMillis = System.currentTimeMillis();
                    String fingerprint = DunCode.fp();
                    // Reports the fingerprint length. A sentinel such as "-1" from an
                    // uninitialized fp gives a length of 2.
                    DunCode.reportEvent(DunCode.TAG_FPLEN, DunCode.CODE_OK, "FP_LEN:" + fingerprint.length());
                    FingerprintReporter.report(DunCode.getAppContext(), fingerprint, this.params);
                    DunCode.reportDuration(DunCode.TAG_FPTIME, System.currentTimeMillis() - currentTimeMillis);
                }
            } catch (Throwable th) {
                th.toString();
                // Any failure in the report path records code 5 before reporting
                // FP_REPORT_EXCEPTION.
                DunCode.setErrorCode(CODE_START_TIME_FAILED);
                DunCode.reportEvent(DunCode.TAG_FP, 4, "FP_REPORT_EXCEPTION");
            }
            // Next report after the configured interval plus up to 300 s of jitter.
            DunCode.getScheduler().schedule(this, new Random().nextInt(300) + (DunCode.getReportInterval() * 60), TimeUnit.SECONDS);
        }
    }
}
