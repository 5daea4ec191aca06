package com.lorretia.app.ui.detail.share

/**
 * Constant names are lowercase; renaming them changes name() and valueOf() strings.
 */
enum class AudioShareTypeEnum {
    link, word, txt, audio
}
