/*
 * Opens the back camera, runs every frame through ML Kit barcode scanning and turns the first
 * decoded value into a login QR token for a confirm page. The flow runs from init through the
 * permission check to startCamera, which binds a preview and an analyzer. analyzeFrame handles
 * frames on a single worker thread, and a hit moves to handleScannedPayload on the UI thread.
 * didHandleResult is the gate shared by the worker thread, the scanner callbacks and the main
 * thread. If the confirm page returns OK, this page returns OK too and finishes.
 */
package com.lorretia.app.ui.scan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.animation.ObjectAnimator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.lorretia.app.R
import com.lorretia.app.STATUS_BAR_HEIGHT
import com.lorretia.app.navigateToAppPermissionsSettings
import com.lorretia.app.base.TCBaseActivity
import com.lorretia.app.databinding.ActivityScanCodeBinding
import com.lorretia.app.ext.setOnSingleClickListener
import com.lorretia.app.ui.permission.PermissionTipDialog
import com.lorretia.app.ui.permission.CameraPermissionTip
import com.lorretia.app.utils.PageRouter
import com.lorretia.app.view.CustomDialog
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 「扫一扫」：相机 + ML Kit 识别二维码；成功后解析 token → 确认页。
 */
class ScanCodeActivity : TCBaseActivity<ActivityScanCodeBinding>() {

    /**
     * Created in init and used as the analyzer thread, then shut down in onDestroy; the `!!` in
     * startCamera relies on init having run first.
     */
    private var cameraExecutor: ExecutorService? = null
    private var permissionTipDialog: PermissionTipDialog? = null
    private var scanLineAnimator: ObjectAnimator? = null
    /**
     * Set only after a successful bind; while it is null, setTorch returns without doing anything.
     */
    private var camera: Camera? = null
    private var isTorchOn = false
    /**
     * Once a payload is accepted, this stops more frames from being handled. It is cleared by
     * onResume, by a non-OK return from the confirm page, or 3 seconds after an unparseable
     * payload.
     */
    private var didHandleResult = false

    private val barcodeScanner = BarcodeScanning.getClient()


    private val confirmLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == -1) {
                setResult(-1)
                finish()
            } else {
                // The user backed out of confirmation, so scanning starts again on the next frame.
                didHandleResult = false
            }
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            permissionTipDialog?.dismiss()
            if (granted) {
                startCamera()
            } else {
                showCameraDeniedDialog()
            }
        }

    override fun inflateViewBinding(): ActivityScanCodeBinding {
        return ActivityScanCodeBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "扫一扫页面"
    }

    override fun init() {
        setDarkStatusBar()
        setNavigationColor(android.graphics.Color.BLACK)

        cameraExecutor = Executors.newSingleThreadExecutor()

        // 返回按钮（白色箭头）
        val btnBack = viewBinding.btnBack
        btnBack.setColorFilter(android.graphics.Color.WHITE)
        btnBack.setOnSingleClickListener { finish() }

        // 闪光灯
        val btnTorch = viewBinding.btnTorch
        btnTorch.setOnSingleClickListener { toggleTorch() }

        // 检查相机权限
        checkCameraPermission()
    }

    /**
     * If the permission is already granted, the camera starts at once. Both other branches do the
     * same thing: they show the camera tip dialog above the system prompt, and the result comes
     * back in permissionLauncher.
     */
    private fun checkCameraPermission() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                startCamera()
            }
            shouldShowRequestPermissionRationale(
                Manifest.permission.CAMERA
            ) -> {
                // 第二次及以后：弹自定义提示
                permissionTipDialog = PermissionTipDialog(
                    this,
                    CameraPermissionTip
                )
                permissionTipDialog?.show()
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            else -> {
                // 弹自定义提示
                permissionTipDialog = PermissionTipDialog(
                    this,
                    CameraPermissionTip
                )
                permissionTipDialog?.show()
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Both buttons finish the activity, so after a denial this page never scans, even when the
     * user goes to settings.
     */
    private fun showCameraDeniedDialog() {
        CustomDialog(this)
            .setDialogTitle(getString(R.string.scan_camera_denied_title))
            .setDialogMessage(getString(R.string.scan_camera_denied_message))
            .setCancelButton { dialog ->
                dialog.dismiss()
                finish()
            }
            .setConfirmButton("去设置") { dialog ->
                dialog.dismiss()
                navigateToAppPermissionsSettings(this, REQUEST_CAMERA)
                finish()
            }
            .show()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The provider is fetched asynchronously. The listener runs on the main executor, so
        // binding and any error toast happen on the UI thread.
        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder()
                    .build()
                    .also {
                        it.setSurfaceProvider(viewBinding.previewView.surfaceProvider)
                    }

                // 图片分析
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()

                imageAnalysis.setAnalyzer(cameraExecutor!!) { imageProxy ->
                    analyzeFrame(imageProxy)
                }

                // 后置相机
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                try {
                    // Clears earlier use cases, so a later call to startCamera binds again from
                    // scratch.
                    cameraProvider.unbindAll()
                    camera = cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        preview,
                        imageAnalysis
                    )
                } catch (e: Exception) {
                    showInvalidToast(getString(R.string.scan_camera_start_failed))
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    @OptIn(ExperimentalGetImage::class)
    private fun analyzeFrame(imageProxy: ImageProxy) {
        // Every exit path must close the proxy; until it is closed, no new frames are delivered.
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        if (didHandleResult) {
            imageProxy.close()
            return
        }
        val rotation = imageProxy.imageInfo.rotationDegrees
        val inputImage = InputImage.fromMediaImage(mediaImage, rotation)
        // Detection is asynchronous. The proxy is closed only in the complete listener, after
        // success or failure, so the image stays valid while detection runs.
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (didHandleResult) return@addOnSuccessListener
                // Takes the first barcode with a non-null raw value. An empty list leaves the gate
                // open, so the next frame is tried.
                val payload = barcodes.firstOrNull { it.rawValue != null }?.rawValue
                    ?: return@addOnSuccessListener
                didHandleResult = true
                // The gate is set before the hop to the UI thread, so frames that arrive in the
                // meantime are already rejected.
                runOnUiThread { handleScannedPayload(payload) }
            }
            .addOnCompleteListener {
                imageProxy.close()
            }
    }

    private fun handleScannedPayload(payload: String) {
        val qrToken = ScanQrLoginParser.parseQrToken(payload)
        // null means the text is not a login QR code.
        if (qrToken == null) {
            showInvalidToast(ScanQrLoginError.InvalidPayload.message)
            // The gate stays closed for 3 seconds, so the same invalid code is not reported again
            // on every frame. This roughly matches how long the toast is shown (200 + 2000 + 300
            // ms).
            viewBinding.previewView.postDelayed(
                {
                    didHandleResult = false
                },
                3_000
            )
            return
        }
        confirmLauncher.launch(ScanConfirmLoginActivity.intent(this, qrToken))
    }

    /**
     * Fades in over 200 ms, stays for 2 s, fades out over 300 ms and is then set to GONE.
     */
    private fun showInvalidToast(message: String) {
        val toast = viewBinding.invalidToast
        toast.apply {
            text = message
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f).setDuration(200).withEndAction {
                // 停留 2 秒后淡出并隐藏
                toast.postDelayed(
                    {
                        toast.animate().alpha(0f).setDuration(300).withEndAction {
                            toast.visibility = View.GONE
                        }.start()
                    },
                    2_000
                )
            }.start()
        }
    }

    private fun startScanLineAnimation() {
        // Posted so the root and the line have been measured before their heights are read.
        viewBinding.scanLine.post {
            // With STATUS_BAR_HEIGHT 60 and density 3, topY = 60 + 240 = 300 px; with a 2400 px
            // root and a 6 px line, bottomY = 2400 - 540 - 6 = 1854.
            val topY = (STATUS_BAR_HEIGHT + 80.dp()).toFloat()
            val bottomY = viewBinding.root.height.toFloat() - 180.dp() - viewBinding.scanLine.height

            viewBinding.scanLine.y = topY
            viewBinding.scanLine.alpha = 1f
            // Cancels any earlier sweep so two animators never move the same view.
            scanLineAnimator?.cancel()

            scanLineAnimator = ObjectAnimator.ofFloat(
                viewBinding.scanLine,
                View.Y,
                topY,
                bottomY
            ).apply {
                duration = 2200
                // Sweeps down and back up forever; each leg takes 2200 ms.
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    private fun stopScanLineAnimation() {
        scanLineAnimator?.cancel()
        // Cancelling leaves the line wherever it stopped, so it is hidden; startScanLineAnimation
        // resets both y and alpha.
        viewBinding.scanLine.alpha = 0f
    }

    private fun toggleTorch() {
        setTorch(!isTorchOn, true)
    }

    private fun setTorch(enabled: Boolean, updateUi: Boolean) {
        // Returns before any state changes when nothing is bound, so isTorchOn and the UI stay as
        // they were.
        val cam = camera ?: return
        val info = cam.cameraControl ?: return
        info.enableTorch(enabled)
        isTorchOn = enabled
        if (!updateUi) return
        // The label shows what the next tap will do: while the torch is on, it offers to turn it
        // off.
        viewBinding.tvTorch.text = getString(
            if (enabled) {
                R.string.scan_torch_off
            } else {
                R.string.scan_torch_on
            }
        )
        viewBinding.torchIconWrap.setBackgroundResource(
            if (enabled) {
                R.drawable.bg_scan_torch_btn_on
            } else {
                R.drawable.bg_scan_torch_btn
            }
        )
    }

    private fun Int.dp(): Int {
        val density = resources.displayMetrics.density
        // Truncates, so 80 at density 2.75 gives 220 px.
        return (this * density).toInt()
    }

    override fun onResume() {
        super.onResume()
        // Opens the gate again each time the page becomes visible, including on return from the
        // confirm page.
        didHandleResult = false
        startScanLineAnimation()
    }

    override fun onPause() {
        stopScanLineAnimation()
        // Turns the torch off while the page is not visible. The views are updated to match.
        setTorch(false, updateUi = true)
        super.onPause()
    }

    override fun onDestroy() {
        scanLineAnimator?.cancel()
        // Stops the analyzer thread before closing the scanner; the camera itself is released by
        // its lifecycle binding.
        cameraExecutor?.shutdown()
        barcodeScanner.close()
        super.onDestroy()
    }

    companion object {
        private const val REQUEST_CAMERA = 12001

        /**
         * Starts this page through PageRouter rather than calling startActivity directly.
         */
        fun open(context: Context) {
            val intent = Intent(context, ScanCodeActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }
}
