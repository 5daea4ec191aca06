package com.lorretia.app.ui.login

import android.view.View

import java.lang.reflect.Constructor

/**
 * Function shared by two call sites, selected by [kind]:
 * 0 passes a view and a boolean result to [FlyVerifyManager.handleLoginResult];
 * any other kind creates a Throwable from the [Constructor] in [target], passing the argument to it.
 */
class DispatchingFunction(@JvmField val kind: Int, @JvmField val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Throws ClassCastException unless target is a View and p is a Boolean.
            0 -> FlyVerifyManager.handleLoginResult(target as View, p as Boolean)
            else -> {
                // Target must be a one-argument Constructor that accepts the Throwable; the result
                // is cast to Throwable.
                val ctor = target as Constructor<*>
                val t = p as Throwable
                ctor.newInstance(t) as Throwable
            }
        }
    }
}
