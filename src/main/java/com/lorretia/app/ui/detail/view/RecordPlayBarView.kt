/*
 * A floating playback bar that morphs between a small centred pill under the status bar and a
 * full-width card with a timeline and transport controls. A single value, morphProgress (0..1),
 * drives the whole morph: its setter recomputes size and margins, cross-fades the small and
 * expanded controls, reshapes the outline and elevation, and notifies onMorphChanged. Tapping the
 * small bar animates it open, and dragging the expanded bar downward shrinks it, snapping to one
 * end on release. Callers push playback state in through the setters and receive user actions
 * through the nullable callbacks; expandedTopY must be set before any progress above 0 can be laid
 * out.
 */
package com.lorretia.app.ui.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.lorretia.app.R
import com.lorretia.app.ext.setOnClickListenerWithLocalLog
import com.lorretia.app.utils.LocalLogHook
import java.util.Locale
import kotlin.math.max

class RecordPlayBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var bars: RecordPlayBarsAnimView
    private lateinit var smallPlay: ImageView

    private lateinit var expanded: View
    private lateinit var currentTime: TextView
    private lateinit var totalTime: TextView
    private lateinit var slider: SeekBar
    private lateinit var rewind: ImageView
    private lateinit var largePlay: ImageView
    private lateinit var forward: ImageView
    private lateinit var speed: TextView
    private lateinit var setting: ImageView

    private val density = context.resources.displayMetrics.density
    /**
     * Lifts the expanded card 10 scaled pixels above expandedTopY; because it uses scaledDensity,
     * the offset follows the user's font scale as well as screen density.
     */
    private val playBarOffsetUpPx = context.resources.displayMetrics.scaledDensity * 10f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Looks up the platform status bar dimen by name and falls back to 24dp when the identifier
     * lookup returns 0.
     */
    private val statusBarHeight: Int by lazy {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) context.resources.getDimensionPixelSize(id) else dp(24)
    }

    private var morphAnimator: ValueAnimator? = null
    private var dragStartY = 0f
    private var dragging = false

    /**
     * The setter clamps the value and then reapplies everything on each assignment, including
     * forcing alpha to 1 and VISIBLE, so assigning the current value to itself is used elsewhere
     * to rerun layout.
     */
    var morphProgress = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            applyFrame()
            applyAlphas()
            invalidateOutline()
            elevation = lerp(0f, dp(12f).toFloat(), field)
            alpha = 1f
            visibility = VISIBLE
            onMorphChanged?.invoke(field)
        }

    /**
     * NaN means the expanded position is unknown; while it is NaN, applyFrame refuses any progress
     * above 0, so it must be set before the bar can expand.
     */
    var expandedTopY = Float.NaN

    var onMorphChanged: ((Float) -> Unit)? = null

    /** Seek callback while dragging (progress: 0..1). */
    var onSeek: ((Float) -> Unit)? = null

    /** Seek commit callback when dragging ends (progress: 0..1). */
    var onSeekCommit: ((Float) -> Unit)? = null
    var onPlayPauseTap: (() -> Unit)? = null
    var onRewindTap: (() -> Unit)? = null
    var onForwardTap: (() -> Unit)? = null
    var onSpeedChanged: ((Float) -> Unit)? = null
    var onSettingsTap: (() -> Unit)? = null
    /**
     * Passed to the speed popup as its current selection and updated both by a popup choice and by
     * setSpeed.
     */
    private var currentSpeed = 1.0f
    /**
     * True between start and stop of a slider drag; it blocks setProgress and non-forced
     * setCurrentTime so incoming playback updates don't move the thumb under the finger.
     */
    private var isUserDragging = false

    init {
        setBackgroundResource(R.drawable.bg_play_bar_card)
        // Clips children to the rounded outline, whose radius grows from 14dp to 16dp as the bar
        // expands.
        clipToOutline = true
        View.inflate(context, R.layout.view_record_play_bar, this)

        bars = findViewById(R.id.playBarBars)
        smallPlay = findViewById(R.id.playBarSmallPlay)
        expanded = findViewById(R.id.playBarExpanded)
        currentTime = findViewById(R.id.playBarCurrentTime)
        totalTime = findViewById(R.id.playBarTotalTime)
        slider = findViewById(R.id.playBarSlider)
        rewind = findViewById(R.id.playBarRewind)
        largePlay = findViewById(R.id.playBarLargePlay)
        forward = findViewById(R.id.playBarForward)
        speed = findViewById(R.id.playBarSpeed)
        setting = findViewById(R.id.playBarSetting)

        // Outline radius morphing.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                val r = lerp(dp(14f).toFloat(), dp(16f).toFloat(), morphProgress)
                outline.setRoundRect(0, 0, v.width, v.height, r)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Contour shadow color #58E2E1 @ 80% opacity.
            outlineSpotShadowColor = Color.parseColor("#CC58E2E1")
            outlineAmbientShadowColor = Color.parseColor("#CC58E2E1")
        }

        // Runs the setter once so the initial frame, alphas and outline are applied; at 0,
        // applyFrame does not need expandedTopY.
        morphProgress = 0f

        // A tap on the bar body only expands it while it is closer to small; at or past halfway it
        // does nothing.
        setOnClickListenerWithLocalLog {
            if (morphProgress < 0.5f) {
                animateMorphTo(1f, 250)
            }
        }

        smallPlay.setOnClickListenerWithLocalLog { onPlayPauseTap?.invoke() }
        largePlay.setOnClickListenerWithLocalLog { onPlayPauseTap?.invoke() }
        rewind.setOnClickListenerWithLocalLog { onRewindTap?.invoke() }
        forward.setOnClickListenerWithLocalLog { onForwardTap?.invoke() }

        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // The slider runs on a 0..1000 scale (see setProgress), so progress 500 reports
                // 0.5; onSeek fires on every user change, while onSeekCommit fires once when the
                // drag ends.
                onSeek?.invoke(progress / 1000f)
            }

            override fun onStartTrackingTouch(sb: SeekBar) {
                isUserDragging = true
            }

            override fun onStopTrackingTouch(sb: SeekBar) {
                isUserDragging = false
                LocalLogHook.logSeek(sb, sb.progress, sb.max, "stop")
                onSeekCommit?.invoke(sb.progress / 1000f)
            }
        })

        // Unlike setSpeed, a popup choice also fires onSpeedChanged.
        speed.setOnClickListenerWithLocalLog { v ->
            AudioDetailSpeedPop.show(v, currentSpeed)
                .onSelectCallback = { selected ->
                    currentSpeed = selected
                    speed.text = formatSpeedLabel(selected)
                    onSpeedChanged?.invoke(selected)
                }
        }
        setting.setOnClickListenerWithLocalLog { onSettingsTap?.invoke() }
    }

    private fun animateMorphTo(target: Float, durationMs: Long) {
        // Cancelling first keeps two animators from fighting over morphProgress, and starting from
        // the current value lets an interrupted morph continue without a jump.
        morphAnimator?.cancel()
        morphAnimator = ValueAnimator.ofFloat(morphProgress, target).apply {
            duration = durationMs
            interpolator = DecelerateInterpolator()
            addUpdateListener { morphProgress = it.animatedValue as Float }
            start()
        }
    }
    /**
     * Small controls fade out within the first 25% of morph.
     * Expanded controls fade in across the last 50% of morph.
     */
    private fun applyAlphas() {
        // Worked values: at 0.1 the small controls are at 0.6 alpha and at 0.25 they are at 0; the
        // expanded controls are at 0 alpha at 0.5, 0.5 at 0.75 and 1 at 1, so between 0.25 and 0.5
        // neither group is shown.
        val bigA = (1f - morphProgress * 4f).coerceIn(0f, 1f)
        val expA = ((morphProgress * 2f) - 1f).coerceIn(0f, 1f)
        bars.alpha = bigA
        smallPlay.alpha = bigA
        expanded.alpha = expA

        // Hit targets follow visual state.
        bars.visibility = if (bigA < 0.05f) GONE else VISIBLE
        smallPlay.visibility = if (bigA < 0.05f) GONE else VISIBLE
        expanded.visibility = if (expA < 0.05f) GONE else VISIBLE
    }

    private fun applyFrame() {
        // Without expandedTopY there is no target for the big frame, so a nonzero morph leaves the
        // layout unchanged.
        if (expandedTopY.isNaN() && morphProgress > 0f) {
            Log.w(TAG, "expandedTopY not set; skipping morph >0")
            return
        }
        val parentView = parent as? View
        // The screen width is used only when the parent is not a View; a parent that hasn't been
        // laid out yet yields 0, which is why onAttachedToWindow waits for a nonzero width.
        val parentWidth = parentView?.width ?: resources.displayMetrics.widthPixels

        val smallW = dp(136f)
        val smallH = dp(28f)
        val bigW = parentWidth - dp(32f)
        val bigH = dp(102f)

        // Centres the pill; at density 2 with a 1080px parent, smallW is 272 and smallX is 404.
        val smallX = (parentWidth - smallW) / 2f
        val bigX = dp(16f)

        val anchorTop = statusBarHeight + dp(8f)
        val smallY = anchorTop
        val bigY = if (expandedTopY.isNaN()) {
            anchorTop
        } else {
            expandedTopY - playBarOffsetUpPx
        }

        // Each dimension is interpolated independently; in the same example at progress 0.5, width
        // is lerp(272, 1016) = 644px.
        val w = lerp(smallW, bigW, morphProgress).toInt()
        val h = lerp(smallH, bigH, morphProgress).toInt()
        val left = lerp(smallX, bigX, morphProgress).toInt()
        val top = lerp(smallY, bigY, morphProgress).toInt()

        // The bar needs a parent that uses MarginLayoutParams; otherwise it is not moved. Params
        // are reassigned only when a value changes, so unchanged frames don't request layout.
        val lp = layoutParams as? MarginLayoutParams ?: return
        if (lp.width != w || lp.height != h || lp.leftMargin != left || lp.topMargin != top) {
            lp.width = w
            lp.height = h
            lp.leftMargin = left
            lp.topMargin = top
            layoutParams = lp
        }
    }

    /**
     * The Int overload truncates to whole pixels, and the Float overload keeps the fraction.
     */
    private fun dp(v: Int) = (v * density).toInt()

    private fun dp(v: Float) = v * density

    private fun lerp(a: Float, b: Float, t: Float) = a + (b - a) * t

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parentView = parent as? View ?: return
        // The frame depends on the parent's width, so the morph is reapplied now if the width is
        // known, or else after the first layout with a nonzero width, and the one-shot listener
        // then removes itself.
        if (parentView.width > 0) {
            morphProgress = morphProgress
        } else {
            parentView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    if (right - left > 0) {
                        v.removeOnLayoutChangeListener(this)
                        morphProgress = morphProgress
                    }
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        // Stops an in-flight morph from updating a detached view.
        morphAnimator?.cancel()
        morphAnimator = null
        super.onDetachedFromWindow()
    }

    // Drag down to shrink back to small (when expanded).
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepts only when fully expanded; a downward move past the touch slop takes the
        // gesture from the children (slider and buttons) so onTouchEvent drives the shrink, while
        // upward moves are left alone.
        if (morphProgress < 1f) return super.onInterceptTouchEvent(ev)
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                morphAnimator?.cancel()
                // Once a move is intercepted, onTouchEvent receives no new DOWN, so the start
                // point recorded here is the one it measures from.
                dragStartY = ev.rawY
                dragging = false
                super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - dragStartY
                if (dy > touchSlop) {
                    dragging = true
                    true
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }

            else -> super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                morphAnimator?.cancel()
                dragStartY = ev.rawY
                dragging = false
                // Consumes the down so that later move and up events reach this view; the base
                // handler also sees it so a tap still clicks.
                super.onTouchEvent(ev)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Upward motion is clamped to 0, so dragging can't push the bar past fully
                // expanded.
                var dy = ev.rawY - dragStartY
                if (dy < 0f) dy = 0f
                // Starts a drag for touches that land on the bar itself rather than on a child;
                // intercepted gestures already have dragging set.
                if (!dragging && dy > touchSlop && morphProgress >= 1f) dragging = true
                if (dragging) {
                    // A 120dp pull maps to a full collapse: a 60dp pull gives p = 0.5.
                    val range = dp(120f)
                    var p = 1f - (dy / range)
                    p = p.coerceIn(0f, 1f)
                    morphProgress = p
                    return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // The snap threshold of 0.7 corresponds to a pull of more than 36dp, which
                    // collapses the bar in 250ms; a shorter pull springs back to expanded in
                    // 200ms.
                    if (morphProgress < 0.7f) {
                        animateMorphTo(0f, 250)
                    } else {
                        animateMorphTo(1f, 200)
                    }
                    dragging = false
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /** Shows the current playback position. */
    fun setCurrentTime(positionMs: Long, force: Boolean = false) {
        // Passing force updates the label even while the slider is being dragged.
        if (force || !isUserDragging) {
            currentTime.text = formatCompactTime(positionMs)
        }
    }

    /** Shows the total duration. */
    fun setTotalTime(durationMs: Long) {
        totalTime.text = formatCompactTime(durationMs)
    }

    fun setPlayState(isPlaying: Boolean) {
        // Swaps both play icons, and the bars animation runs only while playing.
        smallPlay.setImageResource(if (isPlaying) R.drawable.ic_rec_rs_stop1 else R.drawable.ic_rec_rs_play1)
        largePlay.setImageResource(if (isPlaying) R.drawable.ic_rec_rs_stop2 else R.drawable.ic_rec_rs_play2)
        if (isPlaying) bars.start() else bars.stop()
    }

    /** Update progress (0..1) unless user is dragging. */
    fun setProgress(progress01: Float) {
        if (isUserDragging) return
        slider.progress = (progress01.coerceIn(0f, 1f) * 1000f).toInt()
    }

    /** Sync speed label without triggering callbacks. */
    fun setSpeed(speed: Float) {
        currentSpeed = speed
        this.speed.text = formatSpeedLabel(speed)
    }

    private fun formatCompactTime(positionMs: Long): String {
        // Negative positions show as zero, and hours don't wrap: 3,725,000 ms is 3725 s, shown as
        // 01:02:05.
        val totalSeconds = max(0L, positionMs) / 1000L
        val h = totalSeconds / 3600L
        val m = (totalSeconds / 60L) % 60L
        val s = totalSeconds % 60L
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
    }

    private fun formatSpeedLabel(speed: Float): String {
        // Truncates to two decimals and then trims zeros: 1.256 becomes "1.25x", 1.5 formats as
        // "1.50" and becomes "1.5x", and whole numbers keep ".0", so 2 becomes "2.0x".
        val rounded = (speed * 100f).toInt() / 100f
        val whole = rounded.toInt()
        val text = if (rounded == whole.toFloat()) {
            "$whole.0"
        } else {
            String.format(Locale.US, "%.2f", rounded).trimEnd('0').trimEnd('.')
        }
        return "${text}x"
    }

    companion object {
        private const val TAG = "RecordPlayBarView"
    }
}
