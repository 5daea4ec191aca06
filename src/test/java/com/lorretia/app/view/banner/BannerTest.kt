/*
 * Builds a BannerAdapter over three strings and taps a holder bound at each adapter position,
 * recording data@position from the banner listener.
 */
package com.lorretia.app.view.banner

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorretia.app.view.banner.adapter.BannerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home banner loops endlessly; a tap on any page, loop copies included, reports that page's own item. */
@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private class Holder(view: ImageView) : RecyclerView.ViewHolder(view)

    private val adapter = object : BannerAdapter<String, Holder>(listOf("vip", "invite", "other")) {
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int) = Holder(ImageView(parent!!.context))
        override fun onBindView(holder: Holder, data: String, position: Int, size: Int) = Unit
    }
    private val clicks = ArrayList<String>()

    init {
        adapter.setOnBannerListener { data, position -> clicks.add("$data@$position") }
    }

    private fun tap(adapterPosition: Int) {
        // Each tap creates and binds a fresh holder inside a throwaway FrameLayout, without a
        // RecyclerView, and clicks its item view.
        val holder = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.bindViewHolder(holder, adapterPosition)
        holder.itemView.performClick()
    }

    @Test
    fun tapsOnLoopCopiesReportTheItemsTheyCopy() {
        // Three items give five positions, with 0 copying the last item and 4 the first. Positions
        // 0 to 4 therefore report other, vip, invite, other, vip, with real indexes 2, 0, 1, 2, 0.
        assertEquals(5, adapter.itemCount)
        (0 until 5).forEach { tap(it) }
        assertEquals(listOf("other@2", "vip@0", "invite@1", "other@2", "vip@0"), clicks)
    }

}
