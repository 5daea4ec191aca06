/*
 * Builds the app-wide setup: an environment config read once from a bundled properties file, with
 * its derived addresses exposed as top-level getters, the shared colors, and the Application
 * subclass. On start the App stores itself in the static instance first, because envConfig and the
 * HTTP client reach the assets through App.instance. It then installs the activity lifecycle
 * callbacks and forces the HTTP client to be built. The consent-gated SDK start-up runs only when
 * consent is already recorded. The callbacks track two counters and the latest resumed activity;
 * the started counter drives the foreground and background events posted on EventBus and passed to
 * GrowthEventManager.
 */
package com.lorretia.app

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.ColorInt
import com.lorretia.app.analysis.GrowthEventManager
import com.lorretia.app.analysis.TalkingDataAttribution
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.getKRetrofitClient
import com.lorretia.app.http.loadHttp
import com.lorretia.app.utils.CgroupChecker
import com.lorretia.app.utils.LocalLogger
import com.lorretia.app.utils.UserPrefs
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tendcloud.tenddata.TalkingDataSDK
import com.xiaomi.mipush.sdk.MiPushClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import java.util.Properties

/**
 * The backend address comes from the setting file assets/env.properties (key base_url); the share,
 * web and growth addresses hang off it. The iFlytek transcription account is set there too.
 */
val envConfig: EnvironmentConfig by lazy {
    // Reads through App.instance, so envConfig must not be touched before App.onCreate has set
    // instance; use closes the asset stream after loading.
    val props = Properties().apply { App.instance.assets.open("env.properties").use { load(it) } }
    // Normalises the base to end in exactly one slash, which Retrofit's baseUrl requires and which
    // lets the derived addresses join cleanly: "x/api" becomes "x/api/", and webUrl becomes
    // "x/api/web/".
    val base = props.getProperty("base_url").trim().let { if (it.endsWith("/")) it else "$it/" }
    // Missing optional keys fall back: qa to false, business to "hj", and the three ifly fields to
    // an empty string.
    EnvironmentConfig(
        qa = props.getProperty("qa", "false").toBoolean(),
        baseUrl = base,
        shareUrl = "${base}share?",
        webUrl = "${base}web/",
        growthApiUrl = "${base}growth/",
        business = props.getProperty("business", "hj"),
        iflyAppId = props.getProperty("ifly_app_id", ""),
        iflyAccessKeyId = props.getProperty("ifly_access_key_id", ""),
        iflyAccessKeySecret = props.getProperty("ifly_access_key_secret", "")
    )
}
/**
 * These getters read envConfig on every call, so the first use of any of them triggers the
 * properties load.
 */
val shareUrl: String get() = envConfig.shareUrl
val webUrl: String get() = envConfig.webUrl
val growthApiUrl: String get() = envConfig.growthApiUrl
val business: String get() = envConfig.business

@ColorInt val COLOR_THEME = Color.parseColor("#2F6BFF")
@ColorInt val COLOR_PRIMARY = Color.parseColor("#1A1A1A")
@ColorInt val COLOR_SECONDARY = Color.parseColor("#666666")
@ColorInt val COLOR_GRAY2 = Color.parseColor("#999999")
@ColorInt val COLOR_ERROR = Color.parseColor("#F53F3F")
@ColorInt val COLOR_WHITE50 = Color.parseColor("#80FFFFFF")
@ColorInt val COLOR_VIP = Color.parseColor("#C28A3A")
@ColorInt val COLOR_MARK_BG = Color.parseColor("#FFF1C2")

/**
 * Eight entries, in a fixed order; an index of eight or more throws unless the caller wraps it.
 */
val SPEAKER_COLORS: List<Int> = listOf(
    "#2F6BFF", "#00A870", "#FF7D00", "#8E44AD", "#E5484D", "#0FA5C2", "#B8860B", "#D63384"
).map { Color.parseColor(it) }

/**
 * Sent with EVENT_HOME_REFRESH so that lists patch one recording's state in place.
 */
data class AudioStateSync(val id: Int, val state: String, val recordingName: String?)

class App : Application() {

    companion object {
        /**
         * lateinit: reading instance before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: App
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; children start on the
     * main thread unless they switch dispatcher.
     */
    val appCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Set on every resume and cleared on destroy only when it is still the same object, so an
     * older activity finishing does not wipe a newer one.
     */
    var currentActivity: Activity? = null
        private set

    /**
     * Rises on create and falls on destroy; isOnlyOneActivityAlive reads it.
     */
    private var aliveActivityCount = 0
    /**
     * Counts started-but-not-stopped activities; only its transitions to and from zero matter.
     */
    private var startedActivityCount = 0

    /** True while one activity lives: a trampoline opened on a cold start. */
    val isOnlyOneActivityAlive: Boolean get() = aliveActivityCount == 1

    /**
     * Computed on the first isHarmonyOS call and cached for the life of the process.
     */
    private val harmonyOS: Boolean by lazy { CgroupChecker.checkIsuladOrAnco() }

    private val wxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, null, true) }

    fun isHarmonyOS(): Boolean = harmonyOS

    fun getWXApi(): IWXAPI = wxApi

    override fun onCreate() {
        super.onCreate()
        // Must come before every other step here, since those steps and envConfig reach the app
        // through instance.
        instance = this
        // Runs on every start, before the consent check and regardless of its outcome.
        GrowthEventManager.markNewDeviceIfNeeded()
        LocalLogger.setup(this)
        // Registered before any activity is created, so both counters start at zero and see the
        // first activity.
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Builds the lazy client now, and with it envConfig, instead of waiting for the first
        // request.
        getKRetrofitClient()
        // Without stored consent the start-up is deferred, and initAfterAgreePrivacy has to be
        // called once consent is given.
        if (isAgreePrivacy()) {
            initAfterAgreePrivacy()
        }
    }

    /** The SDK start-up that waits for the privacy consent. */
    fun initAfterAgreePrivacy() {
        TalkingDataSDK.init(this, "", channelFromMetaData, "")
        GrowthEventManager.setup()
        GrowthEventManager.reportColdLaunchIfNeeded()
        TalkingDataAttribution.firstInFirstUse()
    }

    /** Sends the push registration id of this device to the backend, for the logged-in user. */
    fun registerPushRegistrationId() {
        val regId = MiPushClient.getRegId(this)
        // Returns silently when there is no registration id yet or no user is logged in, so the
        // method can simply be called again later.
        if (regId.isNullOrEmpty() || !UserPrefs.hasLogin()) return
        // Errors are not toasted and the success handler is empty, so the bind runs without any
        // visible result.
        appCoroutineScope.loadHttp(
            { kApiService.pushBind(mapOf("registrationId" to regId, "channel" to channelFromMetaData)) },
            {},
            showErrorToast = false
        )
    }

    private val lifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            aliveActivityCount++
        }

        override fun onActivityStarted(activity: Activity) {
            // Post-increment means only the 0→1 step fires, for example when the first activity
            // starts after all were stopped. When moving between activities the next one starts
            // before the previous one stops, so the count stays above zero.
            if (startedActivityCount++ == 0) {
                EventBus.getDefault().post(MessageEvent(EVENT_APP_FOREGROUND))
                GrowthEventManager.handleEnterForeground()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            // Pre-decrement means the background event fires only when the last started activity
            // stops.
            if (--startedActivityCount == 0) {
                EventBus.getDefault().post(MessageEvent(EVENT_APP_BACKGROUND))
                GrowthEventManager.handleEnterBackground()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // Keeps isOnlyOneActivityAlive in step with the activities still alive.
            aliveActivityCount--
            if (currentActivity === activity) currentActivity = null
        }
    }
}
