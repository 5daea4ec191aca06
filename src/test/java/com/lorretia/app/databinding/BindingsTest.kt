/*
 * Finds every generated view-binding class in target/classes and calls its static inflate under
 * the app theme, with a new FrameLayout as parent each time. Failures are collected with their
 * causes instead of stopping at the first, then reported together. A binding with a two-argument
 * inflate is a merge layout and attaches to the parent. The others use the three-argument form
 * with attachToParent false.
 */
package com.lorretia.app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.lorretia.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every binding in the build inflates its layout through its own inflate(): a bound view missing from it fails. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val dir = File("target/classes/com/lorretia/app/databinding")
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.lorretia.app.databinding.$name")
            val parent = FrameLayout(context)
            runCatching {
                val merge = type.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.size == 2 }
                if (merge != null) merge.invoke(null, inflater, parent)
                else type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false)
            }.exceptionOrNull()?.let { "$name: ${(it.cause ?: it)}" }
        }
        // The message lists every failing binding on its own line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        // Requiring more than 200 classes keeps an empty or wrong directory from passing with
        // nothing checked.
        assertTrue(names.size > 200)
    }
}
