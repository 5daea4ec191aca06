/*
 * Checks SimpleRecyclerViewAdapter using app layouts as rows: custom_toast for items, toast_layout
 * as the empty layout and dialog_loading as the error layout. Each layout is recognised by a view
 * id it contains. holderAt creates and binds a holder for a position, as RecyclerView would.
 */
package com.lorretia.app.view.recyclerview

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorretia.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A one-type list: rows render their items, an empty answer shows the empty layout, a failure the error layout. */
@RunWith(RobolectricTestRunner::class)
class SimpleRecyclerViewAdapterTest {

    /**
     * render writes the item into custom_toast's toast_text view, which the test then reads back.
     */
    class NameHolder(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {
        override fun render(entity: String) {
            itemView.findViewById<TextView>(R.id.toast_text).text = entity
        }
    }

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())
    private val adapter = SimpleRecyclerViewAdapter(R.layout.custom_toast, NameHolder::class.java).apply {
        setEmptyLayout(R.layout.toast_layout)
        setErrorLayout(R.layout.dialog_loading)
    }

    private fun holderAt(position: Int) =
        adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }

    @Test
    fun rowsRenderTheirItems() {
        // addItems appends to what setItems gave: a and b, then c, make 3 rows. removeItem(0) then
        // leaves b and c.
        adapter.setItems(listOf("a", "b"))
        adapter.addItems(listOf("c"))
        assertEquals(3, adapter.itemCount)
        val holder = holderAt(2)
        assertEquals("c", holder.itemView.findViewById<TextView>(R.id.toast_text).text.toString())
        adapter.removeItem(0)
        assertEquals(listOf("b", "c"), adapter.listData)
    }

    @Test
    fun emptyAndFailedListsShowTheirLayouts() {
        // Before any setItems there are no rows, but an empty answer turns into one row, the empty
        // holder.
        assertEquals(0, adapter.itemCount)
        adapter.setItems(emptyList())
        assertEquals(1, adapter.itemCount)
        assertTrue(holderAt(0) is EmptyViewHolder)
        assertTrue(holderAt(0).itemView.findViewById<View>(R.id.toast_icon) != null)
        var retried = false
        adapter.setErrorClick { retried = true }
        // showError replaces the single row with the error layout, and a click on that row calls
        // the handler given to setErrorClick.
        adapter.showError()
        val error = holderAt(0)
        assertTrue(error.itemView.findViewById<View>(R.id.tv_message) != null)
        error.itemView.performClick()
        assertTrue(retried)
        // Items set after an error give one real row, and isEmpty is false again.
        adapter.setItems(listOf("x"))
        assertEquals(1, adapter.itemCount)
        assertTrue(adapter.isEmpty.not())
    }
}
