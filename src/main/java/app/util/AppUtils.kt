/*
 * Gathers unrelated helpers: callbacks for seven interfaces on the class, and static routines in
 * the companion for initialization, trade-token parsing, host-name canonicalization, OAID provider
 * selection, JVM erasure, and array and signature utilities. The two init methods share the
 * companion's config, initTime and launchEventSent with initCore, which stamps initTime, so the
 * first init call that reaches initCore blocks all later ones. toCanonicalHost hands IPv6 literals
 * to decodeIpv6 and formats the parsed bytes, saveTradeToken relies on parseTradeToken, and
 * getFragments and isEmptyFor go through collectFragments. classifierErasure and typeErasure call
 * each other, and inJavaLang and inJavaUtil build on qualifiedSignatures. getOaidProvider caches
 * its choice in oaidProvider, and every instance shares the companion state.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import com.lorretia.app.R
import java.io.File
import java.io.IOException
import java.net.IDN
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.Locale
import java.util.regex.Matcher
import javax.crypto.Cipher

/**
 * Implements seven interfaces, since none of the supertypes has a constructor call. The instance
 * methods are the callbacks for them, and all mutable state lives in the companion object, so
 * every instance sees the same values.
 */
class AppUtils() :
    cb.n_2,
    l3.a_2,
    w4.k_2<j5.c_2>,
    com.bumptech.glide.manager.l_2,
    h7.e_2,
    r8.d_2,
    ff.a_2.c_2<hd.e_2> {

    /**
     * Ignores newConfig and builds the same empty instance as the primary constructor.
     */
    constructor(newConfig: Configuration) : this()

    // Reads the OAID from the Nubia device id provider.
    override fun a(context: Context): String? {
        val uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid")
        // A null cursor or an empty result leaves oaid null. Only the first row is read, and the
        // cursor is closed before returning.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        var oaid: String? = null
        if (cursor != null) {
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"))
            }
            cursor.close()
        }
        return oaid
    }

    /**
     * This is an unchecked cast: null passes through, and any value that is not a ByteArray throws
     * ClassCastException.
     */
    override fun apply(o: Any?): Any? = o as ByteArray?

    @Synchronized
    fun reportLaunch() {
        if (launchSent) return  // 已上报则直接返回
        launchSent = true       // 标记为已上报
        val event = b6.b_2("launch_app")
        event.b = "2"
        event.c = null
        event.a("Convert:EventReporterV2")
    }

    /**
     * Takes the collection from descriptor.j().b(), runs it through fc.t_2.r0 and then hf.v_2.z0
     * with ud.v_2.a, and wraps the result in hf.s_2 to return it as the Iterable.
     */
    override fun c(o: hd.e_2): Iterable<hd.e_2> {
        val descriptor: hd.h_2 = o
        ud.x_2.p
        val supertypes: Collection<xe.e0_2> = descriptor.j().b()
        val mapped = hf.v_2.z0(fc.t_2.r0(supertypes), ud.v_2.a)
        return hf.s_2(mapped)
    }

    /**
     * Copies the drawable's backing data into file through r5.a_2.d. It returns true on success
     * and false when an IOException is thrown, so callers see failure as a result rather than as
     * an exception.
     */
    override fun d(o: y4.v_2<j5.c_2>, file: File, options: w4.h_2): Boolean {
        val drawable = o.get()
        var encoded: Boolean
        try {
            // asReadOnlyBuffer gives a view with its own position and limit, so writing it out
            // does not move the position of the shared data buffer.
            r5.a_2.d(drawable.a.a.a.data.asReadOnlyBuffer(), file)
            encoded = true
        } catch (e: IOException) {
            // Level 5 is Log.WARN; the warning is written only when that tag is loggable at that
            // level.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            encoded = false
        }
        return encoded
    }

    /**
     * Returns the same constant for every options value.
     */
    override fun f(options: w4.h_2): w4.c_2 = w4.c_2.SOURCE

    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }

    /**
     * Returns a new empty list on each call, so callers never share one.
     */
    override fun a(): Any = ArrayList<Any?>()

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedFlag: Boolean? = null

        // Cache for getOaidProvider: once it is set, later calls return it without repeating the
        // device checks.
        @JvmField
        var oaidProvider: f7.b_2? = null

        // Guards reportLaunch. It is set on the first call and never cleared here.
        @JvmField
        var launchSent = false

        // Guards the launch-event thread started in initCore. It is set once and never cleared
        // here.
        @JvmField
        var launchEventSent = false

        // INSTANCE, DEFAULT, SHARED and COMMON are four separate AppUtils objects rather than
        // aliases of one object, so identity checks between them fail.
        @JvmField
        val INSTANCE = AppUtils()

        @JvmField
        val DEFAULT = AppUtils()

        @JvmField
        val SHARED = AppUtils()

        // Each of these five markers is a separate p7.l_2 object that carries its own name.
        @JvmField
        val COMPLETING_ALREADY = p7.l_2("COMPLETING_ALREADY", 1)

        @JvmField
        val COMPLETING_WAITING_CHILDREN = p7.l_2("COMPLETING_WAITING_CHILDREN", 1)

        @JvmField
        val COMPLETING_RETRY = p7.l_2("COMPLETING_RETRY", 1)

        @JvmField
        val TOO_LATE_TO_CANCEL = p7.l_2("TOO_LATE_TO_CANCEL", 1)

        @JvmField
        val SEALED = p7.l_2("SEALED", 1)

        // Two kf.r0_2 values, built with false and true, are created once and shared.
        @JvmField
        val EMPTY_INACTIVE = kf.r0_2(false)

        @JvmField
        val EMPTY_ACTIVE = kf.r0_2(true)

        // Replaced by every init call, even a duplicate call that returns early.
        @JvmField
        var config = u5.a_2()

        // A value of -1 means initCore has not run yet; both init methods compare against it to
        // detect a repeated initialization.
        @JvmField
        var initTime = -1L

        @JvmField
        val COMMON = AppUtils()

        // Example: inJavaUtil("List", "size()I") gives a set holding "java/util/List.size()I".
        @JvmStatic
        fun inJavaUtil(name: String, vararg signatures: String): LinkedHashSet<String> =
            qualifiedSignatures("java/util/" + name, *signatures)

        // Sets config first, then refuses a second initialization once initTime is set. Off the
        // main thread it only logs and returns without touching initTime, so a later call on the
        // main thread can still initialize.
        @JvmStatic
        fun initWithApplication(application: Application, userConfig: u5.a_2) {
            config = userConfig
            if (initTime != -1L) {
                if (userConfig.b) {
                    Log.d("Convert:BDConvert", "BDConvert \u91cd\u590d\u521d\u59cb\u5316")
                }
                return
            }
            // Compares the main looper's thread with the calling thread.
            val mainLooper = Looper.getMainLooper()
            if (mainLooper.thread != Thread.currentThread()) {
                if (config.b) {
                    Log.e(
                        "Convert:BDConvert",
                        "\u521d\u59cb\u5316\u5931\u8d25, BDConvert \u5728\u4f7f\u7528application\u521d\u59cb\u5316\u65f6,\u5fc5\u987b\u5728\u4e3b\u7ebf\u7a0b\u4e2d\u8c03\u7528\n\u82e5\u8981\u5728\u5b50\u7ebf\u7a0b\u4e2d\u521d\u59cb\u5316,\u8bf7\u5728\u4f7f\u7528Activity\u4f5c\u4e3a\u53c2\u6570\u7684\u65b9\u6cd5\u91cd\u8f7d",
                        null,
                    )
                }
            } else {
                // initCore sets initTime, so any later call of either init method stops at the
                // duplicate check.
                initCore(application.applicationContext)
                // When config.c is set, registers e6.b_2.h for lifecycle events and calls
                // tracker.b depending on the result of e6.b_2.c(application). It then records the
                // current time in e6.b_2.e and the preferences file in e6.b_2.g.
                if (userConfig.c) {
                    val tracker = e6.b_2.i
                    application.registerActivityLifecycleCallbacks(e6.b_2.h)
                    e6.b_2.d = !e6.b_2.c(application)
                    if (!e6.b_2.d) {
                        tracker.b(a6.a_2.d)
                    }
                    e6.b_2.e = System.currentTimeMillis()
                    // Mode 0 is Context.MODE_PRIVATE.
                    e6.b_2.g = application.getSharedPreferences("sp_name_app_switch_event", 0)
                }
            }
        }

        @JvmStatic
        fun initCore(context: Context) {
            if (config.b) {
                Log.d("Convert:BDConvert", "BDConvert init")
            }
            initTime = System.currentTimeMillis()
            if (config.a) {
                if (launchEventSent) {
                    if (config.b) {
                        Log.d("Convert:BDConvert", "already sendLaunchEvent")
                    }
                } else {
                    launchEventSent = true
                    Thread(t5.a_2(context)).start()
                }
            }
        }

        // Unlike initWithApplication, this method has no main-thread check, and it takes the
        // application from the activity.
        @JvmStatic
        fun initWithActivity(context: Context, userConfig: u5.a_2, activity: Activity) {
            config = userConfig
            if (initTime != -1L) {
                if (userConfig.b) {
                    Log.d("Convert:BDConvert", "BDConvert \u91cd\u590d\u521d\u59cb\u5316")
                }
                return
            }
            initCore(context)
            if (userConfig.c) {
                val application = activity.application
                val callbacks = e6.b_2.h
                application.registerActivityLifecycleCallbacks(callbacks)
                // Callbacks registered now only receive later lifecycle events, so the start of
                // the already running activity is passed to them by hand.
                callbacks.onActivityStarted(activity)
                e6.b_2.e = System.currentTimeMillis()
                e6.b_2.g = activity.getSharedPreferences("sp_name_app_switch_event", 0)
            }
        }

        // When provider is an hd.i0_2, its own a(fqName) gives the answer. Otherwise every
        // fragment is collected into a list just to test whether that list is empty.
        @JvmStatic
        fun isEmptyFor(provider: hd.g0_2, fqName: ge.c_2): Boolean =
            if (provider is hd.i0_2) provider.a(fqName) else getFragments(provider, fqName).isEmpty()

        @JvmStatic
        fun isMappedClass(descriptor: hd.e_2): Boolean {
            ed.c_2.a
            // Returns true only when je.i_2.l accepts the descriptor and fc.t_2.s0 finds the f()
            // value of its class id in ed.c_2.a. A null class id passes null to that lookup.
            if (je.i_2.l(descriptor)) {
                val mappedNames = ed.c_2.a
                val classId = ne.b_2.f(descriptor)
                if (fc.t_2.s0(mappedNames, classId?.f())) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun defaultValueOf(member: te.m_2): fe.e_2 {
            // Calls member.d() only for its effect and ignores the result, so every member gets
            // fe.e_2.g.
            member.d()
            return fe.e_2.g
        }

        // Alternates the characters of both strings; the first may be at most one longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Example: ("abc", "de") gives "adbec". ("ab", "abc") throws because diff is -1.
            val diff = first.length - second.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = first.length
            val capacity = second.length + length
            val builder = StringBuilder(capacity)
            // Iterates over first, so when first is one character longer, its last character is
            // appended with no partner.
            for (index in 0 until first.length) {
                builder.append(first[index])
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun getFragments(provider: hd.g0_2, fqName: ge.c_2): ArrayList<Any?> {
            // Always returns a fresh list, filled by collectFragments.
            val list = ArrayList<Any?>()
            collectFragments(provider, fqName, list)
            return list
        }

        @JvmStatic
        fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // The range is half-open, so toIndex itself is kept. Nothing changes when fromIndex >=
            // toIndex, and indexes outside the array throw.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun setOnBackPressedDispatcherOwner(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // Stores the owner as a view tag under that id, so it can be read back with getTag
            // using the same id.
            view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        // Bits of defaults: 1 resets primaryFlag, 2 resets secondaryFlag, 4 drops boundElement.
        @JvmStatic
        fun createAttributes(
            type: xe.q1_2,
            primaryFlag: Boolean,
            secondaryFlag: Boolean,
            boundElement: kd.l_2?,
            defaults: Int,
        ): vd.a_2 {
            // Example: defaults 5 sets bits 1 and 4, so primary becomes false and the element is
            // dropped, while secondaryFlag is kept.
            val primary = if ((defaults and 1) != 0) false else primaryFlag
            val secondary = if ((defaults and 2) != 0) false else secondaryFlag
            var element = boundElement
            if ((defaults and 4) != 0) {
                element = null
            }
            // No set is built when the element is null.
            val set = if (element != null) l8.d0_2.b0(element) else null
            // vd.a_2 receives secondary before primary, the reverse of this method's parameter
            // order, followed by a fixed 34.
            return vd.a_2(type, secondary, primary, set, 34)
        }

        // Normalizes a host name: IPv6 literals are compacted, other names converted to lower-case ASCII.
        @JvmStatic
        fun toCanonicalHost(host: String): String? {
            var i = 0
            val hasColon = if_.s_2.w0(host, ":", false)
            var longestRunOffset = -1
            // Any ':' sends the host down the IPv6 path. Brackets are stripped only when both the
            // leading '[' and the trailing ']' are present.
            if (hasColon) {
                val address = if (if_.o_2.u0(host, "[", false) && if_.o_2.n0(host, "]", false)) {
                    decodeIpv6(1, host.length - 1, host)
                } else {
                    decodeIpv6(0, host.length, host)
                }
                // A literal that fails to parse gives null, just like an invalid name.
                if (address == null) {
                    return null
                }
                // InetAddress.getByAddress returns a 4-byte Inet4Address for an IPv4-mapped IPv6
                // address, so both array sizes can occur here.
                val bytes = address.address
                if (bytes.size == 16) {
                    // Finds the longest run of zero 16-bit groups. Only runs of two or more groups
                    // (4 or more bytes) count, and because the test uses strict >, the first of
                    // several equal runs wins. start steps by 2, so end stays even and bytes[end +
                    // 1] stays in range.
                    var longestRunLength = 0
                    var start = 0
                    while (start < bytes.size) {
                        var end = start
                        while (end < 16 && bytes[end].toInt() == 0 && bytes[end + 1].toInt() == 0) {
                            end += 2
                        }
                        val runLength = end - start
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = start
                            longestRunLength = runLength
                        }
                        start = end + 2
                    }
                    // 58 is ':'. The longest run is written as one colon, plus a second one when
                    // the run reaches the end of the address. Every other group is preceded by a
                    // colon except the very first. Example: 2001:db8:0:0:0:0:0:1 has a run from
                    // byte 4 of length 10, which gives group0:group1::group7, and ::1 gives two
                    // colons followed by the last group.
                    val buffer = gg.d_2()
                    while (i < bytes.size) {
                        if (i == longestRunOffset) {
                            buffer.r0(58)
                            i += longestRunLength
                            if (i == 16) {
                                buffer.r0(58)
                            }
                            continue
                        }
                        if (i > 0) {
                            buffer.r0(58)
                        }
                        val high = bytes[i]
                        uf.b_2.a
                        // Each byte pair is combined high byte first into one unsigned 16-bit
                        // value before it is written.
                        buffer.t0((((high.toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)).toLong())
                        i += 2
                    }
                    return buffer.U()
                }
                // getByAddress yields only 16 or 4 bytes, so any other size is treated as
                // impossible.
                if (bytes.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                // For the IPv4-mapped case, the dotted IPv4 text is returned.
                return address.hostAddress
            }
            try {
                // IDN.toASCII throws IllegalArgumentException for names it cannot convert; the
                // catch below turns that into null.
                val ascii = IDN.toASCII(host)
                // Locale.US keeps the lower-casing independent of the device locale.
                val result = ascii.lowercase(Locale.US)
                if (result.length == 0) {
                    return null
                }
                var invalid = false
                // Rejects control characters, DEL and anything above it, and any character of the
                // listed set, for which the D0 lookup returns something other than -1.
                for (c in result) {
                    if (c.code <= 31 || c.code >= 127 || if_.s_2.D0(" #%/:?@[\\]", c, 0, false, 6) != -1) {
                        invalid = true
                        break
                    }
                }
                if (invalid) {
                    return null
                }
                return result
            } catch (e: IllegalArgumentException) {
            }
            return null
        }

        @JvmStatic
        fun unwrapBoxedState(state: Any?): Any? {
            // Unwraps a single level: only a kf.y0_2 whose a is non-null is replaced by that inner
            // value. Everything else, null included, is returned as it is.
            val box = state as? kf.y0_2
            if (box != null) {
                val inner = box.a
                if (inner != null) {
                    return inner
                }
            }
            return state
        }

        // Maps 0..14 and 16 to the next number; everything else to 0.
        @JvmStatic
        fun toOneBased(index: Int): Int = when (index) {
            in 0..14 -> index + 1
            // 15 falls to the else branch and maps to 0.
            16 -> 17
            else -> 0
        }

        @JvmStatic
        fun saveTradeToken(context: Context?, bizContext: n4.a_2?, result: String?) {
            // Stores the token under pref_trade_token only when it is non-empty, and the log shows
            // *** instead of the token. Any Throwable, including one from storage, is caught and
            // passed to the two calls in the catch block, so the caller never sees it.
            try {
                val token = parseTradeToken(result)
                m3.b_2.d("mspl", "trade token: " + (if (token == null) null else "***"))
                if (!TextUtils.isEmpty(token)) {
                    p4.g_2.c(context, bizContext, "pref_trade_token", token)
                }
            } catch (e: Throwable) {
                y3.a_2.d(bizContext, "biz", "SaveTradeTokenError", e)
                m3.b_2.e(e)
            }
        }

        @JvmStatic
        fun intToBytes(value: Int): ByteArray {
            // The bytes are big-endian: 0x01020304 gives [1, 2, 3, 4]. For negative values, % and
            // shr keep the sign, but toByte keeps only the low 8 bits, so -1 still gives four 0xFF
            // bytes.
            val bytes = ByteArray(4)
            bytes[3] = (value % 256).toByte()
            var rest = value shr 8
            bytes[2] = (rest % 256).toByte()
            rest = rest shr 8
            bytes[1] = (rest % 256).toByte()
            bytes[0] = ((rest shr 8) % 256).toByte()
            return bytes
        }

        // Builds an IV of the cipher's block size from the seed text.
        @JvmStatic
        fun generateIv(cipher: Cipher, seed: String?): ByteArray {
            val random = SecureRandom()
            val blockSize = cipher.blockSize
            val text: String = if (TextUtils.isEmpty(seed)) random.nextDouble().toString() else seed!!
            val size = blockSize * 2
            val bytes = ByteArray(size)
            val iv = ByteArray(blockSize)
            random.nextBytes(iv)
            for (index in 1 until size) {
                val b = (text.codePointAt(index % text.length) and 0x7f).toByte()
                bytes[index] = b
                if (index >= blockSize) {
                    bytes[index] = (bytes[0].toInt() and b.toInt()).toByte()
                }
            }
            System.arraycopy(bytes, blockSize, iv, 0, blockSize)
            return iv
        }

        @JvmStatic
        fun parseTradeToken(result: String?): String? {
            // Splits on ';' and, inside each part of the form result={...}, looks for a
            // trade_token field among its '&'-separated fields. The inner break takes the first
            // such field in a part, but the outer loop keeps going, so a later matching part
            // overwrites the token. Example: result={a=1&trade_token="xy"};memo= gives xy.
            val empty = TextUtils.isEmpty(result)
            var token: String? = null
            if (empty) {
                return null
            }
            val parts = result!!.split(";")
            for (part in parts) {
                if (part.startsWith("result={") && part.endsWith("}")) {
                    // 8 is the length of result={, and the last character dropped is the closing
                    // brace.
                    val fields = part.substring(8, part.length - 1).split("&")
                    for (field in fields) {
                        if (field.startsWith("trade_token=\"") && field.endsWith("\"")) {
                            // 13 is the length of trade_token=" including the quote. Quotes are
                            // stripped only when both are present; a field with only an opening
                            // quote falls to the unquoted branch, which keeps the quote.
                            token = field.substring(13, field.length - 1)
                            break
                        }
                        if (field.startsWith("trade_token=")) {
                            token = field.substring(12)
                            break
                        }
                    }
                }
            }
            return token
        }

        @JvmStatic
        fun sha1Hex(text: String?): String? {
            // Returns null when m8.aj.o accepts the text or when any exception occurs. Otherwise
            // it returns the lowercase hex of the SHA-1 of the UTF-8 bytes, two characters per
            // byte and 40 in all.
            try {
                if (m8.aj.o(text)) {
                    return null
                }
                val digest = MessageDigest.getInstance("SHA-1")
                digest.update(text!!.toByteArray(Charsets.UTF_8))
                val bytes = digest.digest()
                val builder = StringBuilder()
                for (b in bytes) {
                    builder.append(String.format("%02x", b))
                }
                return builder.toString()
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun findNext(matcher: Matcher, from: Int, input: CharSequence): if_.d_2? =
            if (!matcher.find(from)) null else if_.d_2(matcher, input)

        @JvmStatic
        fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            // Compares array[offset until offset + length] with other element by element using
            // equals. A size mismatch returns false before any element is read.
            if (length != other.size) {
                return false
            }
            for (index in 0 until length) {
                if (array[offset + index] != other[index]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, collection: Collection<*>): String {
            // The output has the same shape as AbstractCollection.toString. An element that is the
            // collection itself prints as (this Collection) instead of recursing into its own
            // toString. The capacity length * 3 + 2 is only a starting size.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = array[offset + index]
                if (element === collection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun newArray(size: Int): Array<Any?> {
            // require throws IllegalArgumentException for a negative size, and zero gives an empty
            // array.
            require(size >= 0) { "capacity must be non-negative." }
            return arrayOfNulls<Any>(size)
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Values of 1 and above pass. Zero or a negative value throws, with the value added to
            // the message through a0.o1_2.h.
            if (parallelism < 1) {
                val message = a0.o1_2.h("Expected positive parallelism level, but got ", parallelism)
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is checked first, so when min > max, any value below min returns min. Example:
            // clamp(5, 0, 3) is 3 and clamp(-2, 0, 3) is 0.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun collectFragments(provider: hd.g0_2, fqName: ge.c_2, list: ArrayList<Any?>) {
            // An hd.i0_2 provider appends into list itself through b, while any other provider's
            // c(fqName) result is added whole. The list is appended to, never cleared.
            if (provider is hd.i0_2) {
                provider.b(fqName, list)
            } else {
                @Suppress("UNCHECKED_CAST")
                list.addAll(provider.c(fqName) as Collection<Any?>)
            }
        }

        @JvmStatic
        fun constructorSignatures(vararg signatures: String): Array<String> {
            // Turns each argument list into a JVM constructor descriptor in input order; for
            // example, "I" becomes "<init>(I)V".
            val list = ArrayList<String>(signatures.size)
            for (signature in signatures) {
                list.add("<init>($signature)V")
            }
            return list.toTypedArray()
        }

        // Picks the vendor-specific OAID provider for this device and caches it.
        @JvmStatic
        fun getOaidProvider(context: Context?): f7.b_2 {
            // An Application is used as it is, any other context is replaced by its application
            // context, and null stays null.
            val appCtx = if (context != null && context !is Application) context.applicationContext else context
            val cached = oaidProvider
            // A cached provider is returned without checking c() again.
            if (cached != null) {
                return cached
            }
            // Manufacturer, brand, display, model and system properties are tested in a fixed
            // order, and the first match picks the provider. m3.b_2.m is always called with "" as
            // its second argument, and an empty result is treated as the property being absent.
            val manufacturer = Build.MANUFACTURER
            val isLenovo = manufacturer.equals("LENOVO", ignoreCase = true) ||
                Build.BRAND.equals("LENOVO", ignoreCase = true) ||
                Build.BRAND.equals("ZUK", ignoreCase = true)
            // The run block's value is the selected provider: a return@run exits with a choice,
            // and if no branch returns earlier, an explicit null or the block's last expression
            // becomes the result.
            val selected: f7.b_2? = run {
                if (isLenovo) {
                    return@run g7.r_2(appCtx)
                }
                val isMotorola = manufacturer.uppercase(Locale.getDefault()).contains("MOTO") ||
                    Build.BRAND.uppercase(Locale.getDefault()).contains("MOTO") ||
                    Build.BRAND.equals("MOTOROLA", ignoreCase = true)
                if (isMotorola) {
                    return@run g7.r_2(appCtx)
                }
                if (manufacturer.equals("MEIZU", ignoreCase = true) ||
                    Build.BRAND.equals("MEIZU", ignoreCase = true) ||
                    Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME")
                ) {
                    return@run i4.a_2(appCtx)
                }
                if (manufacturer.equals("NUBIA", ignoreCase = true) || Build.BRAND.equals("NUBIA", ignoreCase = true)) {
                    return@run g7.u_2(appCtx)
                }
                val isXiaomi = manufacturer.equals("XIAOMI", ignoreCase = true) ||
                    Build.BRAND.equals("XIAOMI", ignoreCase = true) ||
                    Build.BRAND.equals("REDMI", ignoreCase = true)
                val isBlackShark = manufacturer.equals("BLACKSHARK", ignoreCase = true) ||
                    Build.BRAND.equals("BLACKSHARK", ignoreCase = true)
                // This large branch runs only when none of the three checks above holds. Otherwise
                // control goes on to the property check placed after it.
                if (!isXiaomi && !isBlackShark && TextUtils.isEmpty(m3.b_2.m("ro.miui.ui.version.name", ""))) {
                    if (manufacturer.equals("SAMSUNG", ignoreCase = true) || Build.BRAND.equals("SAMSUNG", ignoreCase = true)) {
                        return@run g7.d0_2(appCtx)
                    }
                    if (manufacturer.equals("VIVO", ignoreCase = true) ||
                        Build.BRAND.equals("VIVO", ignoreCase = true) ||
                        !TextUtils.isEmpty(m3.b_2.m("ro.vivo.os.version", ""))
                    ) {
                        return@run g7.e0_2(appCtx)
                    }
                    if (manufacturer.equals("ASUS", ignoreCase = true) || Build.BRAND.equals("ASUS", ignoreCase = true)) {
                        return@run g7.b_2(appCtx)
                    }
                    val isHonor = manufacturer.equals("HONOR", ignoreCase = true) || Build.BRAND.equals("HONOR", ignoreCase = true)
                    val isHuawei = manufacturer.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HUAWEI", ignoreCase = true)
                    // When only the first of these two flags is set, that provider is kept only if
                    // its c() is true. Otherwise control continues below and ends at this branch's
                    // default provider.
                    if (isHonor && !isHuawei) {
                        val honorProvider = g7.l_2(appCtx)
                        if (honorProvider.c()) {
                            return@run honorProvider
                        }
                    }
                    // With neither flag set, a reflective probe and two system properties decide
                    // the path. Any failure of the reflective call counts as having no brand.
                    if (!isHuawei && !isHonor) {
                        val hasOsBrand = try {
                            val buildEx = Class.forName("com.huawei.system.BuildEx")
                            val osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx)
                            osBrand != null && osBrand.toString().length > 0
                        } catch (e: Throwable) {
                            false
                        }
                        // If any of these three signals is present, control skips to the default
                        // provider at the end of this branch.
                        if (!hasOsBrand &&
                            TextUtils.isEmpty(m3.b_2.m("ro.build.version.emui", "")) &&
                            TextUtils.isEmpty(m3.b_2.m("ro.build.version.magic", ""))
                        ) {
                            val currentManufacturer = Build.MANUFACTURER
                            val isOppo = currentManufacturer.equals("OPPO", ignoreCase = true) ||
                                Build.BRAND.equals("OPPO", ignoreCase = true) ||
                                Build.BRAND.equals("REALME", ignoreCase = true) ||
                                !TextUtils.isEmpty(m3.b_2.m("ro.build.version.opporom", ""))
                            val isOnePlus = currentManufacturer.equals("ONEPLUS", ignoreCase = true) ||
                                Build.BRAND.equals("ONEPLUS", ignoreCase = true)
                            // When neither of these two flags is set, four further checks run in
                            // order, and the block yields null if none of them matches.
                            if (!isOppo && !isOnePlus) {
                                val isCoolpad = if (currentManufacturer.uppercase(Locale.getDefault()).contains("COOL") ||
                                    Build.BRAND.uppercase(Locale.getDefault()).contains("COOL") ||
                                    Build.MODEL.uppercase(Locale.getDefault()).contains("COOL")
                                ) {
                                    true
                                } else {
                                    // getPackageInfo throws when the package is not installed. Any
                                    // Throwable, including one caused by a null context, counts as
                                    // false.
                                    try {
                                        appCtx!!.packageManager.getPackageInfo("com.coolpad.deviceidsupport", 0)
                                        true
                                    } catch (e: Throwable) {
                                        false
                                    }
                                }
                                if (isCoolpad) {
                                    return@run g7.d_2(appCtx)
                                }
                                if (m3.b_2.m("ro.odm.manufacturer", "").equals("PRIZE", ignoreCase = true)) {
                                    return@run lg.h_2(appCtx)
                                }
                                if (!TextUtils.isEmpty(m3.b_2.m("ro.build.freeme.label", ""))) {
                                    return@run g7.f(appCtx)
                                }
                                if (!TextUtils.isEmpty(m3.b_2.m("ro.build.uiversion", ""))) {
                                    return@run g7.b0_2(appCtx)
                                }
                                return@run null
                            }
                            // Otherwise this provider is used only if its c() is true, with g7.x_2
                            // as the alternative.
                            val oppoProvider = g7.z_2(appCtx)
                            if (oppoProvider.c()) {
                                return@run oppoProvider
                            }
                            return@run g7.x_2(appCtx)
                        }
                    }
                    return@run g7.p_2(appCtx)
                }
                // Reached when one of the three checks before the large branch holds. A non-empty
                // first property, or a region other than CN together with a mod_device ending in
                // _global, selects g7.h_2; otherwise the block's last expression gives g7.f0_2.
                val isGlobal = !TextUtils.isEmpty(m3.b_2.m("ro.com.google.gmsversion", "")) ||
                    (!m3.b_2.m("ro.miui.region", "").equals("CN", ignoreCase = true) &&
                        m3.b_2.m("ro.product.mod_device", "").endsWith("_global"))
                if (isGlobal) {
                    return@run g7.h_2(appCtx)
                }
                g7.f0_2(appCtx)
            }
            // The choice is cached before it is checked, so it stays cached only when its c() is
            // true. Otherwise the fallback below replaces it.
            oaidProvider = selected
            if (selected != null && selected.c()) {
                return selected
            }
            // Fallbacks are tried in order, g7.t_2 then g7.h_2. If neither reports c() as true,
            // kf.d0_2(0) is used without a check, so this method never returns null.
            val primaryFallback = g7.t_2(appCtx)
            var fallback: f7.b_2 = primaryFallback
            if (!primaryFallback.c()) {
                val secondaryFallback = g7.h_2(appCtx)
                fallback = secondaryFallback
                if (!secondaryFallback.c()) {
                    fallback = kf.d0_2(0)
                }
            }
            oaidProvider = fallback
            return fallback
        }

        // Parses an IPv6 literal (optionally with an IPv4 suffix) from input[pos, limit).
        @JvmStatic
        fun decodeIpv6(pos: Int, limit: Int, input: String): InetAddress? {
            // b is the next byte to write, compress is the byte index where '::' was seen (-1 if
            // none), and groupOffset is the start of the current group in input.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                // More input after 16 bytes means there are too many groups.
                if (b == 16) {
                    return null
                }
                val afterColons = i + 2
                // A second '::' is rejected. The '::' itself advances b by 2, and compress records
                // b; the shift at the end then moves everything written after compress to the end
                // of the array. Example: for ::1, 00 01 is written at bytes 2 to 3 and compress is
                // 2, so those two bytes move to 14 to 15 and bytes 2 to 13 are zero-filled.
                if (afterColons <= limit && if_.o_2.t0(i, input, "::", false)) {
                    if (compress != -1) {
                        return null
                    }
                    b += 2
                    // A trailing '::' ends parsing with nothing after it.
                    if (afterColons == limit) {
                        compress = b
                        break
                    }
                    compress = b
                    groupOffset = afterColons
                } else {
                    // A single ':' separator is needed only between groups, so the first group (b
                    // == 0) has none. A '.' means the group just read was the start of a dotted
                    // IPv4 part.
                    if (b != 0) {
                        if (!if_.o_2.t0(i, input, ":", false)) {
                            if (if_.o_2.t0(i, input, ".", false)) {
                                // Decode the trailing dotted IPv4 part into the last four bytes.
                                val addressOffset = b - 2
                                // Rewinds to groupOffset, the start of the last group, and
                                // overwrites the two bytes that group wrote at b - 2.
                                var position = addressOffset
                                var valid = false
                                // Exactly four decimal octets must follow, separated by dots and
                                // ending at limit. Reaching position 16 before all four are read
                                // means there is no room.
                                while (true) {
                                    if (groupOffset < limit) {
                                        if (position == 16) {
                                            valid = false
                                            break
                                        }
                                        if (position != addressOffset) {
                                            if (input[groupOffset] != '.') {
                                                valid = false
                                                break
                                            }
                                            groupOffset++
                                        }
                                        var value = 0
                                        var index = groupOffset
                                        var malformed = false
                                        while (index < limit) {
                                            val c = input[index]
                                            if (c.code < 48 || c.code > 57) {
                                                break
                                            }
                                            // A digit after a leading zero is rejected, so "01"
                                            // fails while "0" is accepted. Values above 255 also
                                            // fail.
                                            if (value == 0 && groupOffset != index) {
                                                malformed = true
                                                break
                                            }
                                            value = value * 10 + c.code - 48
                                            if (value > 255) {
                                                malformed = true
                                                break
                                            }
                                            index++
                                        }
                                        // An octet with no digits falls through to the failure
                                        // below.
                                        if (!malformed && index - groupOffset != 0) {
                                            address[position] = value.toByte()
                                            position++
                                            groupOffset = index
                                            continue
                                        }
                                    } else if (position == addressOffset + 4) {
                                        valid = true
                                        break
                                    }
                                    valid = false
                                    break
                                }
                                if (!valid) {
                                    return null
                                }
                                // Two bytes were rewound and four were written, so b gains 2 in
                                // net.
                                b += 2
                                break
                            }
                            // Any other delimiter is invalid.
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                i = groupOffset
                var value = 0
                while (i < limit) {
                    // Reads up to the first character for which uf.b_2.r gives -1. A group must
                    // have 1 to 4 digits, so 12345 fails.
                    val hexDigit = uf.b_2.r(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                // Writes the high byte first.
                address[b++] = ((value ushr 8) and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // Fewer than 16 bytes is valid only when '::' was seen. The bytes after compress then
            // move to the end, and the gap is zero-filled.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val moved = b - compress
                System.arraycopy(address, compress, address, 16 - moved, moved)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            // getByAddress with a raw byte array does no name lookup.
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun classifierErasure(classifier: yc.e_2): yc.d_2 {
            // A class classifier is its own erasure. A yc.o_2 erases to the erasure of its first
            // upper bound whose descriptor is a class that is neither an interface nor an
            // annotation; failing that, to the value fc.t_2.A0 gives for the bound list; failing
            // that, to Any. Any other classifier throws.
            if (classifier is yc.d_2) {
                return classifier
            }
            if (classifier !is yc.o_2) {
                throw ec.h_2("Cannot calculate JVM erasure for type: $classifier", 1)
            }
            val upperBounds: List<yc.n_2> = classifier.upperBounds
            var classBound: yc.n_2? = null
            for (bound in upperBounds) {
                // Each bound is cast to bd.o0 to reach its descriptor, so a bound of another type
                // throws ClassCastException.
                val descriptor = (bound as bd.o0).a.M0().a()
                val classDescriptor = descriptor as? hd.e_2
                if (classDescriptor != null &&
                    classDescriptor.h() != hd.f.INTERFACE &&
                    classDescriptor.h() != hd.f.ANNOTATION_CLASS
                ) {
                    classBound = bound
                    break
                }
            }
            var bound = classBound
            if (bound == null) {
                bound = fc.t_2.A0(upperBounds) as yc.n_2?
            }
            // typeErasure calls back into classifierErasure, so nested type-parameter bounds are
            // followed until a class is reached.
            return if (bound != null) typeErasure(bound) else kotlin.jvm.internal.b0_2.a(Any::class.java)
        }

        @JvmStatic
        fun typeErasure(type: yc.n_2): yc.d_2 {
            // Delegates to classifierErasure through the type's classifier. A null classifier
            // cannot be erased and throws.
            val classifier = type.e()
            if (classifier != null) {
                return classifierErasure(classifier)
            }
            throw ec.h_2("Cannot calculate JVM erasure for type: $type", 1)
        }

        // Last value reachable from start towards end with the given step.
        @JvmStatic
        fun lastSteppedValue(start: Int, end: Int, step: Int): Int {
            // Moves end back (positive step) or forward (negative step) to the last value of
            // start, start + step, and so on that does not pass end. The mods are normalized into
            // 0 until step because % keeps the sign. Example: (0, 10, 3) gives 9 and (10, 0, -3)
            // gives 1. An empty direction, such as start >= end with a positive step, returns end
            // unchanged.
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (diff < 0) diff + step else diff
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negated = -step
                    val startMod = start % negated
                    val startPositive = if (startMod < 0) startMod + negated else startMod
                    val endMod = end % negated
                    val diff = (startPositive - (if (endMod < 0) endMod + negated else endMod)) % negated
                    last += if (diff < 0) diff + negated else diff
                }
            }
            return last
        }

        // Ignores p and calls value.invoke() on every call; nothing is stored here.
        @JvmStatic
        fun <T> lazyValue(value: we.i_2<T>, p: yc.k_2<*>): T = value.invoke()

        @JvmStatic
        fun qualifiedSignatures(internalName: String, vararg signatures: String): LinkedHashSet<String> {
            // LinkedHashSet keeps input order and drops duplicate signatures.
            val set = LinkedHashSet<String>()
            for (signature in signatures) {
                set.add("$internalName.$signature")
            }
            return set
        }

        // Works the same way as inJavaUtil but with the java/lang/ prefix, which is the JVM
        // internal form of the package name.
        @JvmStatic
        fun inJavaLang(name: String, vararg signatures: String): LinkedHashSet<String> =
            qualifiedSignatures("java/lang/" + name, *signatures)
    }
}
