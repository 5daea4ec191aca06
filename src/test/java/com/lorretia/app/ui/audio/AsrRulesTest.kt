/*
 * Checks the speech-recognition routing rules and the Tencent frame parser as plain JVM tests,
 * without the Robolectric runner. AsrEngineSelector maps a language entry to an engine and to an
 * iFlytek language code. needTransferAsr is true in the cases shown when the two languages land on
 * different engines. TencentAsrResponseParser turns one JSON frame, in either the result layout or
 * the sentences layout, into a message whose items share one shape.
 */
package com.lorretia.app.ui.audio

import com.lorretia.app.ui.audio.asr.AsrEngine
import com.lorretia.app.ui.audio.asr.AsrEngineSelector
import com.lorretia.app.ui.audio.asr.TencentAsrResponseParser
import com.lorretia.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.lorretia.app.ui.audio.language.DIALECT_LANGUAGE_LIST
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AsrRulesTest {
    /**
     * Finds a language by display name across both lists. first throws NoSuchElementException when
     * no entry matches, so a renamed entry fails the test loudly.
     */
    private fun lang(name: String) = (COMMON_LANGUAGE_LIST + DIALECT_LANGUAGE_LIST).first { it.name == name }

    @Test
    fun chineseAndEnglishGoToTencentEverythingElseToIflytek() {
        assertEquals(AsrEngine.TENCENT, AsrEngineSelector.engineFor(lang("中文")))
        assertEquals(AsrEngine.TENCENT, AsrEngineSelector.engineFor(lang("英文")))
        assertEquals(AsrEngine.TENCENT, AsrEngineSelector.engineFor(lang("中英混合")))
        assertEquals(AsrEngine.IFLY, AsrEngineSelector.engineFor(lang("日语")))
        val dialect = DIALECT_LANGUAGE_LIST.first()
        assertEquals(AsrEngine.IFLY, AsrEngineSelector.engineFor(dialect))
        // The first dialect entry and Japanese both go to iFlytek but under different codes:
        // "autodialect" for the dialect, "autominor" for Japanese.
        assertEquals("autodialect", AsrEngineSelector.iflyLangCode(dialect))
        assertEquals("autominor", AsrEngineSelector.iflyLangCode(lang("日语")))
    }

    @Test
    fun switchingWithinTencentNeedsNoTransferButAcrossEnginesDoes() {
        // Chinese to English stays on Tencent and needs no transfer; Chinese to Japanese crosses
        // from Tencent to iFlytek and does.
        assertFalse(AsrEngineSelector.needTransferAsr(lang("中文"), lang("英文")))
        assertTrue(AsrEngineSelector.needTransferAsr(lang("中文"), lang("日语")))
    }

    @Test
    fun tencentV1ResultFrameIsParsed() {
        // parse returns null for non-JSON input, as the last test shows, so the !! here asserts
        // that this frame was accepted.
        val msg = TencentAsrResponseParser.parse(
            """{"code":0,"message":"success","voice_id":"v","final":0,"result":{"slice_type":2,"index":3,
               "start_time":100,"end_time":900,"voice_text_str":"你好世界",
               "word_list":[{"word":"你好","start_time":100,"end_time":400},{"word":"世界","start_time":400,"end_time":900}]}}"""
        )!!
        assertEquals(0, msg.code)
        // "final":0 gives isFinal false; "final":1 in the error test gives true.
        assertFalse(msg.isFinal)
        val item = msg.items.single()
        assertEquals(2, item.sliceType)
        assertEquals(3, item.resultIndex)
        // The v1 layout has no sentence id, so sentenceId stays null, while start_time and
        // end_time are copied as startMs and endMs.
        assertNull(item.sentenceId)
        assertEquals("你好世界", item.voiceText)
        assertEquals(100, item.startMs)
        assertEquals(900, item.endMs)
        assertEquals(listOf("你好", "世界"), item.words.map { it.word })
    }

    @Test
    fun tencentV2SentenceFramesAreParsedWithSpeakers() {
        val msg = TencentAsrResponseParser.parse(
            """{"code":0,"message":"success","final":0,"sentences":{"sentence_list":[
               {"sentence":"第一句","sentence_type":1,"sentence_id":7,"speaker_id":0,"start_time":0,"end_time":1500},
               {"sentence":"第二","sentence_type":0,"sentence_id":8,"speaker_id":1,"start_time":1500,"end_time":2000}]}}"""
        )!!
        // sentence_type 1 becomes slice type 2 and sentence_type 0 becomes 1, so v2 items use the
        // same slice numbers as the v1 frame above.
        assertEquals(listOf(2, 1), msg.items.map { it.sliceType })
        assertEquals(listOf(7, 8), msg.items.map { it.sentenceId })
        // Each sentence's speaker_id becomes a single speaker segment on its item; the second
        // sentence has speaker 1.
        assertEquals(1, msg.items[1].speakerSegments.single().speakerId)
    }

    @Test
    fun errorCodeAndFinalFramesCarryNoItems() {
        // A nonzero code still parses. The message keeps the code and holds no items.
        val error = TencentAsrResponseParser.parse("""{"code":4002,"message":"auth failed"}""")!!
        assertEquals(4002, error.code)
        assertTrue(error.items.isEmpty())
        assertTrue(TencentAsrResponseParser.parse("""{"code":0,"final":1}""")!!.isFinal)
        // Non-JSON input gives null instead of throwing.
        assertNull(TencentAsrResponseParser.parse("not json"))
    }
}
