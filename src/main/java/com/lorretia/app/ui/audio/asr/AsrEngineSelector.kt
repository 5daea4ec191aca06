/*
 * Picks the speech-recognition engine for a language and derives the IFLY mode and language codes,
 * then uses all three to decide whether a language switch must go through the ASR transfer flow.
 * Every lookup is by AsrLangData.name, so two entries with the same name are treated as identical.
 * needTransferAsr depends on engineFor, iflyLangCode and iflyRecognizedLanguage, so changing any
 * of them changes when a transfer happens.
 */
package com.lorretia.app.ui.audio.asr

import com.lorretia.app.ui.audio.language.AsrLangData
import com.lorretia.app.ui.audio.language.DIALECT_LANGUAGE_LIST

object AsrEngineSelector {

    /**
     * Because this is a constant true, engineFor never takes the early IFLY branch and always
     * decides by name.
     */
    private const val USE_TENCENT_FOR_ZH_EN = true

    private val TENCENT_NAMES = setOf("中文", "英文", "中英混合")
    /**
     * Built once when the object is first used, from the names in DIALECT_LANGUAGE_LIST;
     * iflyLangCode reads it.
     */
    private val DIALECT_NAMES = DIALECT_LANGUAGE_LIST.map { it.name }.toSet()

    fun engineFor(lang: AsrLangData): AsrEngine {
        return if (!USE_TENCENT_FOR_ZH_EN) AsrEngine.IFLY else{
            // Only the three names in TENCENT_NAMES go to TENCENT; every other name, including
            // unknown ones, goes to IFLY.
            if (lang.name in TENCENT_NAMES) AsrEngine.TENCENT else AsrEngine.IFLY
        }
    }

    /**
     * 科大讯飞：方言用 autodialect，非方言用 autominor
     */
    fun iflyLangCode(lang: AsrLangData): String = if (lang.name in DIALECT_NAMES) "autodialect" else "autominor"

    /**
     * 科大讯飞 rlang：按语种名称取语种码，未收录的语种返回 null
     */
    fun iflyRecognizedLanguage(lang: AsrLangData): String? = IFLY_RECOGNIZED_LANGUAGE_MAP[lang.name]

    /**
     * 源语言转换为目标语言[to]时是否需要进入转换流程，处理ASR数据切换
     */
    fun needTransferAsr(from: AsrLangData, to: AsrLangData): Boolean {
        // Example: "中文" to "英文" are both TENCENT, so the result is false; "中文" to "日语" is TENCENT
        // to IFLY, so it is true.
        if (from.name == to.name) return false
        val fromEngine = engineFor(from)
        val toEngine = engineFor(to)
        if (fromEngine != toEngine) return true
        return when (fromEngine) {
            AsrEngine.TENCENT -> false
            // Two non-dialect names share "autominor", so "日语" to "韩语" still returns true because
            // rlang "ja" differs from "ko". Two names missing from the map both yield null and
            // compare equal.
            AsrEngine.IFLY -> iflyLangCode(from) != iflyLangCode(to) ||
                    iflyRecognizedLanguage(from) != iflyRecognizedLanguage(to)
        }
    }

    private val ZH_EN_RECOGNIZED = mapOf("中文" to "cn", "英文" to "en", "中英混合" to "cn,en")


    /**
     * 科大讯飞翻译语种名称 → rlang 语种码
     */
    private val IFLY_RECOGNIZED_LANGUAGE_MAP = mapOf(
        "英语" to "en",
        "捷克语" to "cs",
        "豪萨语" to "ha",
        "日语" to "ja",
        "罗马尼亚语" to "ro",
        "匈牙利语" to "hu",
        "韩语" to "ko",
        "瑞典语" to "sv",
        "斯瓦希里语" to "sw",
        "泰语" to "th",
        "荷兰语" to "nl",
        "乌兹别克语" to "uz",
        "俄语" to "ru",
        "波兰语" to "pl",
        "祖鲁语" to "zu",
        "保加利亚语" to "bg",
        "阿拉伯语" to "ar",
        "希腊语" to "el",
        "乌克兰语" to "uk",
        "波斯语" to "fa",
        "希伯来语" to "he",
        "越南语" to "vi",
        "普什图语" to "ps",
        "亚美尼亚语" to "hy",
        "马来语" to "ms",
        "乌尔都语" to "ur",
        "格鲁吉亚语" to "ka",
        "印尼语" to "id",
        "印地语" to "hi",
        "广东话" to "yue",
        "菲律宾语" to "tl",
        "孟加拉语" to "bn",
        "彝语" to "ii",
        "德语" to "de",
        "葡萄牙语" to "pt",
        "外蒙语" to "nm",
        "壮语" to "zua",
        "西班牙语" to "es",
        "外哈语" to "kk",
        "内蒙语" to "mn",
        "法语" to "fr",
        "土耳其语" to "tr",
        "内哈萨克语" to "kka"
    )
}
