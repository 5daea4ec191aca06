package com.lorretia.app.ui.timespace

/**
 * The two kinds of pack: transcription time and cloud storage space. The lower-case name is the
 * pack type the price config reports.
 */
enum class TimeSpaceType {
    TIME,
    SPACE
}
