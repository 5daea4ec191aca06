/*
 * Top-level helpers shared across the app: lazily computed device, screen and channel values, unit
 * conversions, clipboard and Base64 utilities, installed-package checks, a version comparison, and
 * intents into system settings and the app store. The lazy properties read system display metrics
 * or package metadata once per process and then keep that value. DEVICE_ID goes through
 * loadDeviceId, which reads and writes PreferenceUtils, so it stays the same across launches.
 * TOOLBAR_HEIGHT is computed eagerly from dp2px and STATUS_BAR_HEIGHT.
 */
package com.lorretia.app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets

import com.lorretia.app.utils.LogReport
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_KEY_DEVICE_ID
import com.lorretia.app.view.Toasty

import java.util.UUID

/**
 * Format string with two %s slots, filled in order with a title and then a link.
 */
private const val ShareTextSummary =
    "我从「嗒嗒AIAPP」分享了「%s」的总结给你，点击链接即可查看。 \n链接：%s"

/**
 * 生成设备ID，优先从SP读取，不存在则新建 32位 UUID 字符串
 */
val DEVICE_ID: String by lazy {
    loadDeviceId()
}

/**
 * Lazy, so the first value read is kept for the life of the process, even if the display later
 * rotates or resizes.
 */
val SCREEN_HEIGHT: Int by lazy { Resources.getSystem().displayMetrics.heightPixels }
val SCREEN_WIDTH: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }

/**
 * getStatusBarHeight is called without a view here, so it always takes the system dimen resource
 * path.
 */
val STATUS_BAR_HEIGHT by lazy { getStatusBarHeight() }
val WINDOW_BACKGROUND_COLOR = Color.parseColor("#F6FDFF")

/**
 * Not lazy, so reading it forces STATUS_BAR_HEIGHT. At density 3 this is 132 plus the status bar
 * height.
 */
val TOOLBAR_HEIGHT = dp2px(44f) + STATUS_BAR_HEIGHT

/**
 * 根据图片 ID 生成完整的图片 URL
 * @param idString 图片 ID 字符串，可能包含逗号分隔的多个 ID
 * @return 完整的图片 URL
 */
fun combineImageUrl(idString: String): String {
    // Only the first comma-separated ID is used: "12,34" gives "12". Input without a comma is used
    // whole.
    val imageId = idString.split(",")[0]
    return "${envConfig.baseUrl}i/ori/${imageId}.jpg"
}

/**
 * 复制文本到剪贴板
 * @param context 上下文
 * @param text 要复制的文本
 */
fun copyTextToClipboard(context: Context, text: String) {
    val clipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Copied Text", text)
    clipboardManager.setPrimaryClip(clipData)
}

/**
 * 解码 Base64 字符串
 * @param encodedString Base64 编码的字符串
 * @return 解码后的字符串
 */
fun decodeBase64(encodedString: String): String {
    // The decoded bytes are read as UTF-8. Base64.decode throws IllegalArgumentException on
    // malformed input, and this function does not catch it.
    return Base64.decode(encodedString, Base64.DEFAULT).toString(Charsets.UTF_8)
}

/**
 * dp 转 px
 * @param dpValue dp 值
 * @return px 值
 */
fun dp2px(dpValue: Float): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 44dp at density 2.625 is 115.5,
    // plus 0.5 gives 116.
    return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * 从 AndroidManifest.xml 中获取渠道信息
 * @return 渠道信息，如果获取失败则返回默认值 "default"
 */
val channelFromMetaData: String by lazy {
    try {

        val packageManager: PackageManager = App.instance.packageManager
        val applicationInfo = packageManager.getApplicationInfo(
            App.instance.packageName,
            PackageManager.GET_META_DATA
        )
        // If the manifest has no meta-data at all, metaData is null and the resulting exception is
        // caught below, so the result is also "default".
        applicationInfo.metaData.getString("CHANNEL_NAME") ?: "default"
    } catch (e: Exception) {
        "default"
    }
}

/**
 * 获取状态栏高度
 * @return 状态栏高度（像素）
 */
@SuppressLint("InternalInsetResource")
private fun getStatusBarHeight(view: View? = null): Int {
    // 先尝试从 view 获取
    if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Requires a view that is attached to a window, because rootWindowInsets is null otherwise
        // and the result falls back to 0.
        val insets = view.rootWindowInsets?.getInsets(WindowInsets.Type.statusBars())
        return insets?.top ?: 0
    }

    // 兜底：传统方式
    val resources: Resources = Resources.getSystem()
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * 判断支付宝是否安装
 * @param context 上下文
 * @return 支付宝是否安装
 */
fun isAlipayInstalled(context: Context): Boolean {
    return try {
        // Only the presence of the package matters. A missing package throws
        // NameNotFoundException, which maps to false.
        context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * 判断系统版本是否新于1.1.4
 * @param systemVersionName 系统版本号（需符合X.Y.Z格式，Y和Z为0-9）
 */
fun isSystemVersionNewer(systemVersionName: String?): Boolean {
    // 解析 X.Y.Z 格式的版本号，失败时记录日志并返回 null
    fun parseVersion(s: String): Triple<Int, Int, Int>? {
        return try {
            val parts = s.split('.')
            if (parts.size != 3) {
                LogReport.Error("版本号格式错误: $s")
                return null
            }

            val major = parts[0].toInt()
            // Minor and patch must be single digits, so "1.10.0" is rejected and the whole
            // comparison returns false rather than comparing 10 with 1.
            val minor = parts[1].toInt().takeIf { it in 0..9 } ?: run {
                LogReport.Error("次版本号超出范围: $s")
                return null
            }
            val patch = parts[2].toInt().takeIf { it in 0..9 } ?: run {
                LogReport.Error("修订号超出范围: $s")
                return null
            }

            Triple(major, minor, patch)
        } catch (e: NumberFormatException) {
            LogReport.Error("版本号解析失败: $s")
            null
        }
    }

    if (systemVersionName == null) return false

    // Null, malformed or out-of-range input all yield false, never an exception.
    val newestVersion = parseVersion(systemVersionName) ?: return false
    val baseVersion = parseVersion("1.1.4") ?: return false

    // Parts are compared lexicographically, from major down to patch. "1.2.0" is true because
    // minor 2 is greater than 1. "1.1.4" itself is false, so only a strictly newer version passes.
    return when {
        newestVersion.first > baseVersion.first -> true
        newestVersion.first < baseVersion.first -> false

        newestVersion.second > baseVersion.second -> true
        newestVersion.second < baseVersion.second -> false

        newestVersion.third > baseVersion.third -> true
        newestVersion.third <= baseVersion.third -> false

        else -> false
    }
}

/**
 * 判断微信是否安装
 * @param context 上下文
 * @return 微信是否安装
 */
fun isWeChatInstalled(context: Context): Boolean {
    return try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * 像素转 sp
 * @param px 像素值
 * @return sp 值
 */
fun pxToSp(px: Float): Float {
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    // scaledDensity includes the user's font scale, so 42px at scaledDensity 3 is 14sp. This is
    // the inverse of spToPx.
    return px / metrics.scaledDensity
}

internal fun loadDeviceId(): String {
    val sp = PreferenceUtils.getString(SP_KEY_DEVICE_ID, "")
    // A blank stored value, including the empty default, triggers generation of a new ID.
    if (sp.isBlank()) {
        // Removing the dashes leaves 32 hex characters. Storing the ID makes later launches reuse
        // it, and the lazy DEVICE_ID caches it within the process.
        val newId = UUID.randomUUID().toString().replace("-", "")
        PreferenceUtils.putString(SP_KEY_DEVICE_ID, newId)
        return newId
    }
    return sp
}

/**
 * 跳转到系统设置中的应用权限详情页面
 *
 * @param activity 上下文对象
 */
fun navigateToAppPermissionsSettings(activity: Activity, requestCode: Int = 0) {
    try {
        // 1. 首选方案：直接打开指定应用的详细设置
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:${activity.packageName}")
        // startActivityForResult throws ActivityNotFoundException when nothing handles the intent,
        // which moves control to the next fallback.
        activity.startActivityForResult(intent, requestCode)
    } catch (e: Exception) {
        // 2. 备选方案一：尝试打开应用详情页（不同厂商可能有差异）
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${activity.packageName}")
            // The same intent as the first attempt, plus an extra that some system settings apps
            // may read.
            intent.putExtra("directToAppInfo", true)
            activity.startActivityForResult(intent, requestCode)
        } catch (e2: Exception) {
            // 3. 备选方案二：打开通用的应用管理列表，需要用户手动查找
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
                // The generic app list cannot open one app directly, so the package is only passed
                // as an extra.
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                activity.startActivityForResult(intent, requestCode)
            } catch (e3: Exception) {
                // 4. 终极方案：提示用户手动前往系统设置
                Toasty.show("请到系统设置→应用管理→找到本应用→权限设置")
            }
        }
    }
}


fun openAppInAppStore(context: Context) {
    // The market scheme is handled only if an app store is installed. Otherwise the exception is
    // swallowed and nothing is shown.
    val uri = Uri.parse("market://details?id=${context.packageName}")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    try {
        // 打开应用商店
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // 没有可用的应用商店时忽略
    }
}

/**
 * 将 sp 转换为 px
 * @param spValue sp 值
 * @return px 值
 */
fun spToPx(spValue: Float): Float {
    // Multiplies by scaledDensity, so 14sp at a scale of 3 gives 42px. The result is not rounded.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spValue,
        Resources.getSystem().displayMetrics
    )
}
