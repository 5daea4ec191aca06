/*
 * Switches a center bottom-bar widget between three inflated layouts (none, paused and recording)
 * so that exactly one is visible at a time. The widget starts in the none state, and each setter
 * hides the other two layouts.
 */
package com.lorretia.app.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorretia.app.R
import com.lorretia.app.ext.GONE
import com.lorretia.app.ext.VISIBLE

class HomeBottomBarCenterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val stateNoneView: View
    private val statePauseView: View
    private val stateRecordingView: View

    init {
        // Inflating attaches the layout to this FrameLayout, so the findViewById calls below can
        // find the three state views.
        inflate(context, R.layout.home_bottom_bar_center_view, this)
        stateNoneView = findViewById(R.id.state_none)
        statePauseView = findViewById(R.id.state_pause)
        stateRecordingView = findViewById(R.id.state_recording)

        // Without this call, all three layouts would keep whatever visibility the XML gives them
        // until a setter runs.
        setStateNone()
    }

    fun setStateNone() {
        stateNoneView.VISIBLE()
        statePauseView.GONE()
        stateRecordingView.GONE()
    }

    fun setStatePause() {
        stateNoneView.GONE()
        statePauseView.VISIBLE()
        stateRecordingView.GONE()
    }

    fun setStateRecording() {
        stateNoneView.GONE()
        statePauseView.GONE()
        stateRecordingView.VISIBLE()
    }
}
