/*
 * Launches StartActivity against the local backend after wiping preferences and the stored user,
 * then checks where it goes. Refusing consent finishes it, a returning launch reaches home after
 * the splash, and a launch that carries a file either drops a missing one or hands it to the file
 * list. Robolectric does not start the next screen, so tests read it from the shadow and launch it
 * by hand with that intent. Screens.closeAll destroys every screen after each test.
 * IMPORT_CONTENT_FILE is the slot for a pending file, and every file test ends with it empty.
 */
package com.lorretia.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.lorretia.app.filehandler.FileHandlerActivity
import com.lorretia.app.ui.home.HomeActivity
import com.lorretia.app.utils.PreferenceUtils
import com.lorretia.app.utils.SP_AGREE_PRIVACY
import com.lorretia.app.utils.SP_GUIDE_SHOW
import com.lorretia.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import com.lorretia.app.utils.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    companion object {
        @BeforeClass @JvmStatic
        fun up() = LocalServer.start()
    }

    /** A fresh install: no consent, no guide seen, no session from an earlier test. */
    @Before
    fun freshInstall() {
        PreferenceUtils.clear()
        UserPrefs.clear()
    }

    @After
    fun closeScreens() = Screens.closeAll()

    @Test
    fun refusingThePrivacyDialogClosesTheAppAndStoresNothing() {
        val start = Screens.launch(StartActivity::class.java)
        // App time passes here so that the splash and its dialog are up before the click.
        settle(300)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_privacy_refuse).performClick()
        settle(300)
        assertTrue(start.isFinishing)
        // Refusing finishes the splash without starting any other screen.
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(PreferenceUtils.getBoolean(SP_AGREE_PRIVACY, false))
        assertFalse(isAgreePrivacy())
    }

    @Test
    fun aLaunchWithPrivacyAcceptedAndTheGuideSeenGoesStraightToHome() {
        // These three flags make a returning user: the dialog was shown, consent was given and the
        // guide was seen.
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        val start = Screens.launch(StartActivity::class.java)
        settle(100)
        assertNull("no privacy dialog once accepted", ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        // At 100 ms the splash is still up. After 800 ms more it has finished and started home.
        assertFalse("the splash waits 800 ms", start.isFinishing)
        settle(800)
        assertTrue(start.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }

    @Test
    fun aLaunchForAFileThatIsGoneStillGoesToHome() {
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        // The file is never written, so the intent points to a file that does not exist.
        val gone = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "已删除.wav"))
        val start = Screens.launch(StartActivity::class.java, Intent(Intent.ACTION_VIEW).setDataAndType(gone, "audio/wav"))
        settle(800)
        assertEquals(HomeActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
        // A missing file leaves nothing pending for home to import.
        assertNull(IMPORT_CONTENT_FILE)
    }

    @Test
    fun aWavSharedFromAnotherAppOpensInTheFileListAfterTheStart() {
        PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        val app = RuntimeEnvironment.getApplication()
        // The bytes are only compared with the copy later, so any content will do.
        val wav = File(app.cacheDir, "周会.wav").apply { writeBytes(ByteArray(44 + 3200) { it.toByte() }) }
        val uri = FileProvider.getUriForFile(app, "com.lorretia.app.fileprovider", wav)
        // The provider names the file; its bytes come as a plain stream (closing Robolectric's file descriptors needs java.io opened).
        shadowOf(app.contentResolver).registerInputStream(uri, wav.inputStream())
        val share = Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, uri)
        // single() requires that exactly one activity answers the share. That activity must be
        // exported so that other apps can start it.
        val entry = app.packageManager.queryIntentActivities(share, 0).single().activityInfo
        assertTrue(entry.exported)

        // Two more opened by file:// come in through the same entry, each under its own name.
        for (name in listOf("晨会.wav", "夕会.wav")) {
            // Each copy is launched through whichever activity answers ACTION_VIEW for it,
            // resolved here rather than named.
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(wav.readBytes()) }), "audio/wav")
            Screens.launch(Class.forName(app.packageManager.queryIntentActivities(view, 0).single().activityInfo.name).asSubclass(Activity::class.java), view)
        }
        val start = Screens.launch(Class.forName(entry.name).asSubclass(Activity::class.java), share)
        settle(800)
        // Home is launched with the intent the entry started. Home in turn starts the file list
        // for the shared file.
        val home = Screens.launch(HomeActivity::class.java, shadowOf(start).nextStartedActivity)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(FileHandlerActivity::class.java.name, opened.component?.className)
        // The file list gets a copy at extra_file_path whose bytes match the shared wav.
        assertTrue(wav.readBytes().contentEquals(File(opened.getStringExtra("extra_file_path")!!).readBytes()))
        val files = Screens.launch(FileHandlerActivity::class.java, opened)
        // Each of the three names appears exactly once, so the two earlier launches were neither
        // lost nor doubled.
        for (name in listOf("周会.wav", "晨会.wav", "夕会.wav")) assertEquals(1, findText(files.window.decorView, name).size)
        // Handing the file over clears the slot, so it is taken only once.
        assertNull("taken once", IMPORT_CONTENT_FILE)
    }
}
