/*
 * Drives the scan screen by putting QR codes in front of the camera and watching what the screen
 * starts or shows. showToCamera keeps offering frames built by qrFrame until a condition holds.
 * qrFrame draws the code with zxing into a grey-scale YUV_420_888 Image made of three Plane
 * buffers. The first test follows a web-login code through the confirm page, sends the result back
 * to the scan screen, and then confirms the same intent again. The second test shows a code that
 * is not a web login, then a JSON code. Before each test, setUp logs in as a new device and grants
 * the camera permission.
 */
package com.lorretia.app.ui.scan

import android.Manifest
import android.app.Activity
import android.graphics.ImageFormat
import android.media.Image
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lorretia.app.latestToast
import com.lorretia.app.screenshot
import com.lorretia.app.ui.chat.ChatTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.util.UUID
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A QR code in front of the (stand-in) camera is read by the scan screen's analyzer (ML Kit's API, decoded by zxing); a web-login code
 * opens the confirm page (its agreement line links both agreements), whose confirmation the server takes, and both
 * pages close with OK; a second confirmation is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ScanCodeActivityTest {

    @Before
    fun setUp() {
        ChatTestSupport.loginAsNewDevice()
        // Granted before the screen is built, so a permission check on the camera passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aWebLoginQrCodeIsScannedAndConfirmed() {
        val scan = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        // A random token, carried in the URL and expected back unchanged in the started intent.
        val token = UUID.randomUUID().toString()
        screenshot(scan, "scan-code")
        showToCamera(scan, "https://notes.example/#/login?qrToken=$token", "the confirm page") {
            // peek leaves the intent in place, so the next line can take it.
            shadowOf(scan).peekNextStartedActivityForResult() != null
        }
        val started = shadowOf(scan).nextStartedActivityForResult
        assertEquals(ScanConfirmLoginActivity::class.java.name, started.intent.component?.className)
        assertEquals(token, started.intent.getStringExtra("extra_qr_token"))

        // The confirm page is built from the intent the scan screen started, so it receives the
        // same token extra.
        val confirm = Robolectric.buildActivity(ScanConfirmLoginActivity::class.java, started.intent).setup().get()
        screenshot(confirm, "scan-confirm-login")
        // The agreement line is Spanned text. Its clickable spans, read in order, must cover
        // exactly the two agreement titles.
        val protocol = confirm.viewBinding.tvProtocol.text as Spanned
        assertEquals(listOf("《用户协议》", "《隐私政策》"), protocol.getSpans(0, protocol.length, ClickableSpan::class.java)
            .map { protocol.substring(protocol.getSpanStart(it), protocol.getSpanEnd(it)) })
        confirm.viewBinding.btnConfirm.performClick()
        ChatTestSupport.waitUntil("the confirmed login") { confirm.isFinishing }
        // A successful confirmation closes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)

        // Hands the confirm page's result back to the scan screen, which must then close with OK
        // as well.
        shadowOf(scan).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)

        // The same code confirmed a second time is refused with the app's message, and the page closes.
        val again = Robolectric.buildActivity(ScanConfirmLoginActivity::class.java, started.intent).setup().get()
        // Reuses the same intent, and so the same token, for the second confirmation.
        again.viewBinding.btnConfirm.performClick()
        ChatTestSupport.waitUntil("the refusal") { again.isFinishing }
        assertEquals(ScanQrLoginError.StatusError.message, latestToast())
    }

    @Test
    fun aCodeThatIsNoWebLoginIsRejectedAndScanningGoesOn() {
        val scan = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
        // The notice for a code that is not a web login; it stays hidden until such a code is
        // seen.
        val toast = scan.viewBinding.invalidToast
        assertEquals(View.GONE, toast.visibility)
        showToCamera(scan, "https://example.org/some/page", "the invalid-code notice") {
            toast.text.toString() == ScanQrLoginError.InvalidPayload.message
        }
        assertEquals(View.VISIBLE, toast.visibility)
        // No confirm page was started for the rejected code.
        assertNull(shadowOf(scan).peekNextStartedActivityForResult())

        // The 32-character form of a UUID without dashes. It is sent inside JSON and must come
        // back unchanged in the extra.
        val token = UUID.randomUUID().toString().replace("-", "")
        // Frames keep being offered until the screen accepts one, so the wait covers any pause the
        // screen takes after the rejection.
        showToCamera(scan, """{"qrToken":"$token"}""", "the confirm page after the pause") {
            shadowOf(scan).peekNextStartedActivityForResult() != null
        }
        assertEquals(token, shadowOf(scan).nextStartedActivityForResult.intent.getStringExtra("extra_qr_token"))
    }

    /** Holds [content] before the camera, which hands the analyzer a frame of it whenever it is free, until [done]. */
    private fun showToCamera(activity: Activity, content: String, what: String, done: () -> Boolean) {
        // get() blocks until the camera provider future completes.
        val camera = ProcessCameraProvider.getInstance(activity).get()
        ChatTestSupport.waitUntil(what) {
            // A new frame on every poll: each check offers one frame and then tests the condition.
            camera.offerFrame(qrFrame(content), 0)
            done()
        }
    }

    /** A 480 x 480 YUV_420_888 camera frame showing [content] as a QR code, black on white. */
    private fun qrFrame(content: String, size: Int = 480): Image {
        // A BitMatrix of size × size, scaled by zxing, that is true wherever the code is dark.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // A direct buffer of 480 × 480 = 230_400 luma bytes at the default size.
        val luma = ByteBuffer.allocateDirect(size * size)
        // One luma byte per pixel, written row by row, so the row stride equals size. Dark modules
        // are 0 (black) and light ones 255 (white).
        for (y in 0 until size) for (x in 0 until size) luma.put(if (matrix[x, y]) 0 else 255.toByte())
        // rewind returns the position to 0, so readers start at the first pixel.
        luma.rewind()
        // In 4:2:0, each chroma plane has a quarter of the pixels (240 × 240 = 57_600 bytes).
        // Every byte is 128, the neutral value, so the frame carries no colour. The local function
        // gives U and V separate buffers.
        fun chroma() = ByteBuffer.allocateDirect(size * size / 4).apply {
            while (hasRemaining()) put(128.toByte())
            rewind()
        }
        val planes = arrayOf(Plane(luma, size), Plane(chroma(), size / 2), Plane(chroma(), size / 2))
        return object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = System.nanoTime()
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            // Returns a fresh copy of the plane array on each call, so a caller cannot replace the
            // entries of planes.
            override fun getPlanes(): Array<Image.Plane> = arrayOf(*planes)
            override fun close() {}
        }
    }

    /**
     * A plane over a given buffer and row stride, with a pixel stride of 1, so its samples are
     * tightly packed.
     */
    private class Plane(private val buffer: ByteBuffer, private val rowStride: Int) : Image.Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = buffer
    }
}
