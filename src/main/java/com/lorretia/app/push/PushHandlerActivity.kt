/*
 * Acts as a transparent trampoline that exits at once after a push tap. handleIntent takes the
 * payload from the serialized HashMap that createIntent stores, or otherwise from
 * PushHandler.handleExtras on the raw bundle. When this is the only live activity, it stores the
 * payload in the shared PUSH_EXTRAS and launches StartActivity. Otherwise it passes the payload to
 * PushHandler.handlePush. Either way the activity finishes with no transition, and onNewIntent
 * repeats the same path for a reused instance.
 */
package com.lorretia.app.push

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.lorretia.app.App
import com.lorretia.app.PUSH_EXTRAS
import com.lorretia.app.StartActivity
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityFileHandlerBinding
import com.lorretia.app.utils.LogUtils
import com.lorretia.app.utils.PageRouter

/**
 * 推送中转 Activity
 * 解析推送 extras 后通过 context 启动目标页面，再 finish
 *
 * 可将 extras 序列化为 Intent extra（HashMap<String, String>），
 * 使用 getSerializableExtra 读取。
 */
class PushHandlerActivity : TCBaseActivity<ActivityFileHandlerBinding>() {

    companion object {
        private const val EXTRA_DIRECT_PUSH_EXTRAS = "direct_push_extras"

        fun createIntent(context: Context, extras: Map<String, String>): Intent {
            return Intent(context, PushHandlerActivity::class.java).apply {
                // The map is copied into a HashMap because an Intent extra must be Serializable,
                // and a plain Map is not guaranteed to be.
                putExtra(EXTRA_DIRECT_PUSH_EXTRAS, HashMap(extras))
            }
        }
    }

    override fun inflateViewBinding(): ActivityFileHandlerBinding {
        return ActivityFileHandlerBinding.inflate(layoutInflater)
    }

    override fun getPageName() = "推送处理页面"

    override fun init() {
        setBackgroundColor(Color.TRANSPARENT)  //背景透明
        setNavigationColor(Color.TRANSPARENT)  //Navigation透明
        // Zero animations on entry here, and again after each finish, keep the hop invisible.
        overridePendingTransition(0, 0)
        LogUtils.e(TAG, "到达推送处理页面")
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new payload instead of the launch one.
        setIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

    /**
     * Back presses are swallowed, so the activity closes only through its own finish calls.
     */
    override fun onBackPressed() {
        // 中转页面不允许回退
    }

    /**
     * 读取直接序列化的 extras
     */
    private fun readDirectExtras(intent: Intent): Map<String, String>? {
        @Suppress("DEPRECATION")
        val raw = intent.getSerializableExtra(EXTRA_DIRECT_PUSH_EXTRAS) ?: return null
        // Any other type gives null, which sends handleIntent to the bundle parser.
        val hashMap = raw as? HashMap<*, *> ?: return null
        // Entries whose key or value is not a String are dropped; for example,
        // {"type"="transfer","n"=3} becomes {"type"="transfer"}.
        return hashMap.entries.mapNotNull { e ->
            val k = e.key as? String ?: return@mapNotNull null
            val v = e.value as? String ?: return@mapNotNull null
            k to v
        }.toMap()
    }

    /**
     * 统一处理 Intent 中的推送数据
     */
    private fun handleIntent(intent: Intent) {
        val bundle = intent.extras
        // Direct extras take priority, and the bundle is parsed only when none were serialized.
        var extrasMap: Map<String, String>? = readDirectExtras(intent)

        if (bundle != null) {
            bundle.keySet().forEach { key ->
                LogUtils.e(TAG, "Intent Extra: $key = ${bundle[key]}")
            }
            LogUtils.e(TAG, "bundle = $bundle")
            if (extrasMap == null) {
                extrasMap = PushHandler.handleExtras(bundle)
                LogUtils.e(TAG, "handleExtras = $extrasMap")
            } else {
                LogUtils.e(TAG, "directExtras = $extrasMap")
            }
        } else {
            LogUtils.e(TAG, "Intent has no extras")
        }

        // When no other activity is alive, the code treats it as a cold start: it stores the
        // payload and launches StartActivity instead of routing here.
        val isOnlyOneActivityAlive = App.instance.isOnlyOneActivityAlive
        LogUtils.v(TAG, "是否冷启动: $isOnlyOneActivityAlive")

        if (isOnlyOneActivityAlive) {
            // A null extrasMap here sets PUSH_EXTRAS to null.
            PUSH_EXTRAS = extrasMap?.toMutableMap()
            LogUtils.i(TAG, "PUSH_EXTRAS = $PUSH_EXTRAS")
            // 冷启动：无动画跳转到 StartActivity
            val intent = Intent(this@PushHandlerActivity, StartActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            PageRouter.startActivityWithNoAnim(this@PushHandlerActivity, intent)
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        } else {
            // With no bundle and no direct extras the map stays null, and the activity just
            // closes.
            if (extrasMap != null) {
                PushHandler.handlePush(this@PushHandlerActivity, extrasMap)
                finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            } else {
                finish()
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            }
        }
    }
}
