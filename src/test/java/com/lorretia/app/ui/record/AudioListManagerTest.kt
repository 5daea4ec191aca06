/*
 * Feeds AudioListManager lists of recordings built by rec, then reads back the order and the date
 * flags through shown. reset replaces the contents, add merges a further page and remove drops
 * rows that match a predicate. The tests check the order and the per-day date flag after each of
 * these.
 */
package com.lorretia.app.ui.record

import com.lorretia.app.http.entity.AudioDetailEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The lists show recordings newest first, the day's date on its newest row only, each id once. */
class AudioListManagerTest {

    /**
     * Builds a recording with only an id, a creation time and a name derived from the id. The time
     * string is what the ordering and the day grouping read.
     */
    private fun rec(id: Int, created: String) = AudioDetailEntity().apply {
        this.id = id
        originalCreatedOnStr = created
        recordingName = "R$id"
    }

    /**
     * Renders each row as its id followed by * when the row shows its day's date; for example, 2*
     * is a row that starts a day.
     */
    private fun AudioListManager.shown() = getList().map { "${it.id}${if (it.showTime) "*" else ""}" }

    @Test
    fun newestFirstWithTheDateOnEachDaysNewestRow() {
        val lists = AudioListManager()
        lists.reset(listOf(rec(1, "2026-03-07 09:00:00"), rec(2, "2026-03-08 10:00:00"), rec(3, "2026-03-07 21:35:00")))
        // Recording 2 is on the later day and alone there. On the earlier day, 3 at 21:35 is newer
        // than 1 at 09:00, so only 3 carries that day's date.
        assertEquals(listOf("2*", "3*", "1"), lists.shown())
    }

    @Test
    fun aPageAddedTwiceKeepsEachRecordingOnce() {
        val lists = AudioListManager()
        lists.reset(listOf(rec(1, "2026-03-07 09:00:00")))
        lists.add(listOf(rec(1, "2026-03-07 09:00:00"), rec(4, "2026-03-06 08:00:00")))
        // Recording 1 comes again in the added page but shows only once. Recording 4 is alone on
        // an earlier day, so it takes a date flag too.
        assertEquals(listOf("1*", "4*"), lists.shown())
    }

    @Test
    fun removingADaysNewestRowPassesTheDateToTheNext() {
        val lists = AudioListManager()
        lists.reset(listOf(rec(1, "2026-03-07 09:00:00"), rec(3, "2026-03-07 21:35:00")))
        lists.remove { it.id == 3 }
        // With 3 removed, 1 becomes the newest row of its day and takes the date flag.
        assertEquals(listOf("1*"), lists.shown())
    }
}
