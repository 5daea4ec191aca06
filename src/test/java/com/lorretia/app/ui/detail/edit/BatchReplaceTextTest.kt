/*
 * Checks batchReplaceText and deepCopy on entities built by zx, which holds one sentence whose
 * words get consecutive 100 ms slots. Each test changes the entity in place and then reads
 * resultDetail[0].wordList back. What it checks are the replace count that is returned, the word
 * texts and the start times. The last test round-trips a sentence through Java serialization.
 */
package com.lorretia.app.ui.detail.edit

import com.lorretia.app.http.entity.AudioDetailSentenceEntity
import com.lorretia.app.http.entity.AudioDetailWordEntity
import com.lorretia.app.http.entity.AudioDetailZXEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Find/replace in the transcript editor works on the shown words; timings and word count stay. */
class BatchReplaceTextTest {

    /**
     * Builds a single sentence in which word i starts at i*100 ms and ends at i*100+90 ms, so the
     * second word spans 100 to 190.
     */
    private fun zx(vararg words: String) = AudioDetailZXEntity().apply {
        resultDetail = mutableListOf(AudioDetailSentenceEntity().apply {
            wordList = words.mapIndexed { i, w -> AudioDetailWordEntity(w, i * 100, i * 100 + 90) }
        })
    }

    @Test
    fun aMatchAcrossWordsLandsOnItsFirstWordAndEmptiesTheRest() {
        // Joined, the words read "send the budget sheet", so "budget" spans the end of one word
        // and the start of the next.
        val entity = zx("send the bud", "get sheet")
        // A match that crosses a word boundary still counts as one replacement.
        assertEquals(1, batchReplaceText(entity, "budget", "forecast"))
        val words = entity.resultDetail[0].wordList
        // The whole replaced span goes onto the first word it touched and the second word is left
        // empty. Start times 0 and 100 are unchanged, so the list keeps its length and timings.
        assertEquals(listOf("send the forecast sheet", ""), words.map { it.word })
        assertEquals(listOf(0, 100), words.map { it.startMs })
    }

    @Test
    fun everyOccurrenceIsCountedAndAnEmptyTargetReplacesNothing() {
        val entity = zx("a budget", " and a budget")
        // The second "budget" starts inside the second word, so matches are counted over the
        // joined text, giving 2.
        assertEquals(2, batchReplaceText(entity, "budget", "plan"))
        assertEquals("a plan and a plan", entity.resultDetail[0].wordList.joinToString("") { it.word })
        // On the already replaced entity, an empty target returns 0 instead of matching at every
        // position.
        assertEquals(0, batchReplaceText(entity, "", "x"))
    }

    @Test
    fun aReplacementThatContainsTheTargetIsAppliedOncePerMatch() {
        val entity = zx("the plan and the plan")
        // The count is 2 and the result is not "planninging", so inserted text is not searched
        // again.
        assertEquals(2, batchReplaceText(entity, "plan", "planning"))
        assertEquals("the planning and the planning", entity.resultDetail[0].wordList.single().word)
    }

    @Test
    fun theUndoSnapshotIsNotChangedByALaterReplace() {
        val entity = zx("the budget")
        // The snapshot must not share word objects with entity, or the in-place replace would show
        // through it.
        val snapshot = entity.deepCopy()
        batchReplaceText(entity, "budget", "plan")
        assertEquals("the budget", snapshot.resultDetail[0].wordList.joinToString("") { it.word })
    }

    @Test
    fun aSentenceWithItsWordsCanBePassedAsASerializableExtra() {
        val out = ByteArrayOutputStream()
        // Only the sentence is written, so a successful readObject shows the sentence and its word
        // entities serialize together.
        ObjectOutputStream(out).use { it.writeObject(zx("the budget").resultDetail[0]) }
        val sentence = ObjectInputStream(out.toByteArray().inputStream()).readObject() as AudioDetailSentenceEntity
        assertEquals("the budget", sentence.wordList.single().word)
    }
}
