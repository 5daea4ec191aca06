/*
 * A mutable summary record with an Int summary flag, a state string and nullable text.
 */
package com.lorretia.app.http.entity

class AudioSummaryEntity {
    var id = 0

    var isSummary = 0


    var summaryState = ""

    var summaryText: String? = null
    /** HJ 版本号 */
    var hjVersion: String? = null
    /** 录音编号 */
    var recordingNo: String? = null

}
