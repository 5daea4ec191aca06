/*
 * Fixed string constants for type values, where each constant's value is the same as its own name.
 */
package com.lorretia.app.http.entity

object HjType {
    const val shared = "shared"
    const val shareLink = "shareLink"

    const val import = "import"
    const val importVideo = "importVideo"
    const val realTime = "realTime"
}
