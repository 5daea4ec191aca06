package com.lorretia.app

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorretia.app.ui.login.LoginUserViewModel
import com.lorretia.app.ui.login.SendVerifyCodeSceneEnum
import com.lorretia.app.utils.UserPrefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Runs the main looper for [ms] of app time in small steps, so replies from the local server get delivered. */
fun settle(ms: Long) {
    var left = ms
    while (left > 0) {
        val step = minOf(left, 50L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        Thread.sleep(5)
        left -= step
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Settles until [done] holds, failing after [timeoutMs] of wall time. */
fun settleUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        settle(50)
        Thread.sleep(20)
    }
}

/** Settles for [wallMs] of wall time, so that requests still under way land before the next step or test. */
fun settleFor(wallMs: Long) {
    val end = System.currentTimeMillis() + wallMs
    settleUntil("$wallMs ms to pass") { System.currentTimeMillis() >= end }
}

/** The text of the last toast the app showed. */
fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

/** Logs [phone] in through the app's SMS-code login (the local server's code is the number's last 6 digits) and stores the user. */
fun logInBySms(phone: String) {
    UserPrefs.clear()
    val login = LoginUserViewModel()
    var sent = false
    login.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) { sent = it }
    settleUntil("the code to be sent") { sent }
    var loggedIn = false
    login.loginVerifyCode(phone, phone.takeLast(6)) { loggedIn = it }
    settleUntil("login") { loggedIn && UserPrefs.hasLogin() }
    var fetched = false
    login.getLoginUser { ok, _ -> fetched = ok }
    settleUntil("the logged-in user") { fetched }
}

/** The shown views under [root] whose text is [text]. */
fun findText(root: View, text: String): List<TextView> = when {
    root is TextView && root.isShown && root.text?.toString() == text -> listOf(root)
    root is ViewGroup -> (0 until root.childCount).flatMap { findText(root.getChildAt(it), text) }
    else -> emptyList()
}

/** Saves the activity's window, and a dialog showing over it, as target/start/[name].png. */
fun screenshot(activity: Activity, name: String): File {
    // Windows shown since the last idle (a dialog just shown) are laid out first.
    shadowOf(Looper.getMainLooper()).idle()
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    root.draw(canvas)
    // A dialog is the activity's when its context wraps the activity (Dialog sets no owner itself); it is drawn
    // where its window's gravity puts it, over the dim its window asks for.
    ShadowDialog.getLatestDialog()?.takeIf { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }?.window?.let { window ->
        val dv = window.decorView
        val lp = window.attributes
        if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
        val frame = Rect()
        Gravity.apply(lp.gravity, dv.width, dv.height, Rect(0, 0, root.width, root.height), lp.x, lp.y, frame)
        canvas.save()
        canvas.translate(frame.left.toFloat(), frame.top.toFloat())
        dv.draw(canvas)
        canvas.restore()
    }
    val file = File("target/start", "$name.png").apply { parentFile.mkdirs() }
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Screens a test opens; [closeAll] destroys them, so their requests and timers end with the test. */
object Screens {
    private val open = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { open += it }.get()

    fun closeAll() {
        open.asReversed().forEach { screen ->
            runCatching { screen.pause() }
            runCatching { screen.stop() }
            runCatching { screen.destroy() }
        }
        open.clear()
    }
}

/** Calls the local backend directly, as another device of the same user would. */
object Backend {
    private val client = OkHttpClient()

    fun post(path: String, json: String, token: String = ""): JsonObject {
        val request = Request.Builder().url(LocalServer.baseUrl + path)
            .header("SessionToken", token)
            .post(json.toRequestBody("application/json".toMediaType()))
            .build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** A device sign-up: the session token of a new user. */
    fun signUp(device: String): String =
        post("register/easiestV2", """{"deviceCode":"$device"}""")["data"].asJsonObject["token"].asString

    /** Adds an imported recording named [name] to the user of [token]; its id. */
    fun addRecording(token: String, name: String): Int =
        post("hj/recording/importBigSound", """{"recordingName":"$name","hjType":"import","originalAudioDuration":61000}""", token)["data"].asInt
}
