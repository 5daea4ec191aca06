/*
 * Holds a time value, an extend id and a note that may be null, and is serializable.
 */
package com.lorretia.app.ui.audio

import java.io.Serializable

data class AudioRecordExtendMarkerModel(
    val extendId: Int = 0,
    val time:Long,
    val note:String?
):Serializable{

}
