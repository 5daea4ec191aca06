/*
 * Export file formats offered by the panel's format pills.
 */
package com.lorretia.app.ui.detail.share

//分享面板
enum class AudioShareExportTypeEnum {
    txt,
    word,
}
