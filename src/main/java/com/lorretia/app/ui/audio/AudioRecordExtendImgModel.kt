/*
 * Holds an image URL tied to a time value and an extend id, and is serializable.
 */
package com.lorretia.app.ui.audio

import java.io.Serializable

data class AudioRecordExtendImgModel(
    val extendId: Int = 0,
    val time:Long,
    val imgUrl:String
):Serializable{

}
