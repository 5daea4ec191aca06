/*
 * Lays a temporary TextView over the container that flies from the source price frame to a target
 * cell along a quadratic curve, shrinking, counting its number down to zero and fading out. In the
 * same frames it rolls the cell's own number from its original value to its trial value. One
 * ValueAnimator drives both, and the cell gets its begin, progress and finish calls in that order.
 * The label is removed and onComplete runs only after a final 100 ms fade.
 */
package com.lorretia.app.ui.vip.membercenter

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 价格从源位置飞向目标卡片的协同转移动画。
 */
object PromoPriceTransferAnimator {

    const val COORDINATED_DURATION_MS = 900L

    /**
     * 执行协同动画：飞行层价格沿曲线移向目标卡片并滚动归零，同时目标卡片价格从原价滚动到试用价。
     */
    fun animateCoordinatedReveal(
        source: PromoPriceTransferSource,
        targetFrameInWindow: Rect,
        cell: MemberCenterSkuAdapter.VH,
        cellOriginText: String,
        cellTrialText: String,
        containerView: ViewGroup,
        onComplete: () -> Unit
    ) {
        val flyingLabel = TextView(containerView.context).apply {
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            maxLines = 1
            setBackgroundColor(Color.TRANSPARENT)
        }
        containerView.addView(
            flyingLabel,
            ViewGroup.LayoutParams(
                source.sourceFrameInWindow.width(),
                source.sourceFrameInWindow.height()
            )
        )
        flyingLabel.x = source.sourceFrameInWindow.left.toFloat()
        flyingLabel.y = source.sourceFrameInWindow.top.toFloat()
        containerView.bringChildToFront(flyingLabel)

        val startCenterX = source.sourceFrameInWindow.exactCenterX()
        val startCenterY = source.sourceFrameInWindow.exactCenterY()
        val endCenterX = targetFrameInWindow.exactCenterX()
        val endCenterY = targetFrameInWindow.exactCenterY()
        // The arc peaks above the higher of the two centers by at least 40 px, so centers 500 px
        // apart vertically give an 80 px rise.
        val arcHeight = max(40f, abs(startCenterY - endCenterY) * 0.16f)
        val controlPointX = (startCenterX + endCenterX) * 0.5f
        val controlPointY = min(startCenterY, endCenterY) - arcHeight
        // The final scale is the target height over the source height, clamped to 0.24 through
        // 0.52, so 30/100 gives 0.3 and 20/100 gives 0.24. max(..., 1) keeps a zero source height
        // from dividing by zero.
        val endScale = max(
            0.24f,
            min(0.52f, targetFrameInWindow.height().toFloat() / max(source.sourceFrameInWindow.height(), 1))
        )
        val startValue = PromoPriceRollTextHelper.extractPrimaryNumber(source.priceText) ?: 0.0
        // The start value falls back to the trial number and then to 0, and the end value falls
        // back to the start, so a cell with no number to parse stays still.
        val cellStartValue = PromoPriceRollTextHelper.extractPrimaryNumber(cellOriginText)
            ?: PromoPriceRollTextHelper.extractPrimaryNumber(cellTrialText)
            ?: 0.0
        val cellEndValue = PromoPriceRollTextHelper.extractPrimaryNumber(cellTrialText) ?: cellStartValue
        // An empty trial text makes the cell keep its original text as the pattern while it rolls.
        val cellEndText = if (cellTrialText.isEmpty()) cellOriginText else cellTrialText

        flyingLabel.pivotX = flyingLabel.width / 2f
        flyingLabel.pivotY = flyingLabel.height / 2f
        flyingLabel.alpha = 1f
        cell.beginCoordinatedPriceRoll(cellOriginText)

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = COORDINATED_DURATION_MS
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float
                val easedProgress = PromoPriceRollTextHelper.easeOutCubic(progress)
                // The value follows the eased progress, so halfway through, eased to 0.875, a
                // start of 100 shows 12.5, which formatIntegerPrice renders as "12".
                val flyTextValue = startValue * (1f - easedProgress)
                val flyText = PromoPriceRollTextHelper.formatIntegerPrice(
                    template = source.priceText,
                    value = flyTextValue
                )
                flyingLabel.text = source.priceSpanBuilder(flyText)
                cell.applyCoordinatedRollProgress(
                    cellEndText,
                    cellStartValue + (cellEndValue - cellStartValue) * easedProgress
                )
                // Raw progress is passed because quadraticBezierPoint applies the same easing
                // itself.
                val point = PromoPriceRollTextHelper.quadraticBezierPoint(
                    progress = progress,
                    startX = startCenterX,
                    startY = startCenterY,
                    controlX = controlPointX,
                    controlY = controlPointY,
                    endX = endCenterX,
                    endY = endCenterY
                )
                val currentScale = 1f + (endScale - 1f) * easedProgress
                flyingLabel.scaleX = currentScale
                flyingLabel.scaleY = currentScale
                flyingLabel.x = point.first - flyingLabel.width * currentScale / 2f
                flyingLabel.y = point.second - flyingLabel.height * currentScale / 2f
                // The label fades linearly over the last 28% of the time, so alpha is 0.5 at
                // progress 0.86 and reaches 0 at 1.
                flyingLabel.alpha = if (progress > 0.72f) {
                    1f - ((progress - 0.72f) / 0.28f)
                } else {
                    1f
                }
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // Sets the label to the zero text, the end center and the end scale, and gives the
                // cell its final trial text before the short fade-out.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    flyingLabel.text = source.priceSpanBuilder(
                        PromoPriceRollTextHelper.formatIntegerPrice(
                            template = source.priceText,
                            value = 0.0
                        )
                    )
                    flyingLabel.x = endCenterX - flyingLabel.width * endScale / 2f
                    flyingLabel.y = endCenterY - flyingLabel.height * endScale / 2f
                    flyingLabel.scaleX = endScale
                    flyingLabel.scaleY = endScale
                    cell.finishCoordinatedPriceRoll(cellTrialText)
                    flyingLabel.animate()
                        .alpha(0f)
                        .setDuration(100L)
                        .withEndAction {
                            // The label is removed before onComplete runs, so the callback never
                            // finds the overlay still in the container.
                            containerView.removeView(flyingLabel)
                            onComplete()
                        }
                        .start()
                }
            })
        }.start()
    }
}
