/*
 * Holds app version details: version, update text, force flag (a String), tip flag and timestamps.
 */
package com.lorretia.app.http.entity

class AppVersionEntity {
    var currentTime: String? = ""
    var isForce: String? = ""
    var isTip: Boolean? = false
    var lastViewTime: String? = ""
    var systemVersion: String? = ""
    var updateContent: String? = ""

}
