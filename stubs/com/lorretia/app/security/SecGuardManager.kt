// Stand-in for the app's wrapper over the secguard SDK (DunCode and its native libduncode, which can't be had): never ready, signs nothing.
package com.lorretia.app.security

object SecGuardManager {
    fun isReady(): Boolean = false

    fun sign(url: String, body: ByteArray): String = ""
}
