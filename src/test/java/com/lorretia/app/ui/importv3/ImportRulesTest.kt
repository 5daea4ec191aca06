/*
 * Checks three helpers the import screens use, each with fixed inputs and exact expected outputs.
 * Size formatting is checked across the byte, kilobyte, megabyte and gigabyte ranges. Picked-file
 * facts come from Picked, a content provider declared in the class and registered with
 * Robolectric, which answers for one path segment and nothing else. Link task states are parsed
 * from strings. The tests share no state, so they may run in any order.
 */
package com.lorretia.app.ui.importv3

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the import screens rest on: file sizes as shown, picked-file facts, link task states. */
@RunWith(RobolectricTestRunner::class)
class ImportRulesTest {

    /**
     * Answers only URIs whose last path segment is talk. That URI gets the audio/mpeg type and a
     * one-row cursor holding a display name and a size of 2_097_152 bytes (2 × 1024 × 1024). Every
     * other segment gets a null type and a null cursor, which is how the missing-file case is
     * produced. Writes do nothing and report zero rows.
     */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = if (uri.lastPathSegment == "talk") "audio/mpeg" else null
        /**
         * Projection, selection and sort arguments are ignored, so the cursor always holds the
         * same two columns in this order.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? =
            if (uri.lastPathSegment != "talk") null
            else MatrixCursor(arrayOf(MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE))
                .apply { addRow(arrayOf<Any>("talk.mp3", 2_097_152L)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun sizesAreShownInBinaryUnitsWithOneDecimal() {
        // Below 1024 the value stays in plain bytes with no decimal, so 0 and 1023 print as whole
        // numbers.
        assertEquals("0 B", AudioFileUtils.formatFileSize(0))
        assertEquals("1023 B", AudioFileUtils.formatFileSize(1023))
        // 1536 / 1024 = 1.5, so the first binary step gives 1.5 KB.
        assertEquals("1.5 KB", AudioFileUtils.formatFileSize(1536))
        // A whole value still shows one decimal: 5 × 1024 × 1024 bytes prints as 5.0 MB, not 5 MB.
        assertEquals("5.0 MB", AudioFileUtils.formatFileSize(5L * 1024 * 1024))
        // The Long factor matters here: 3 × 1024³ = 3_221_225_472 exceeds Int.MAX_VALUE, so an Int
        // product would overflow before it reached the formatter.
        assertEquals("3.0 GB", AudioFileUtils.formatFileSize(3L * 1024 * 1024 * 1024))
    }

    @Test
    fun aPickedFileGivesItsNameSizeAndTypeOrTheDefaults() {
        // Registers Picked with Robolectric under this authority, so content URIs with that
        // authority resolve to it for the rest of the test.
        Robolectric.setupContentProvider(Picked::class.java, "com.lorretia.test.picked")
        val talk = AudioFileUtils.getRawFileInfoFromUri(Uri.parse("content://com.lorretia.test.picked/talk"))
        assertEquals("talk.mp3", talk.fileName)
        assertEquals(2_097_152L, talk.fileSizeBytes)
        assertEquals("audio/mpeg", talk.mimeType)
        // Duration stays at -1 even though the type is audio, so the raw info does not fill it in
        // for this URI.
        assertEquals(-1L, talk.durationMs)

        // For this segment Picked returns a null cursor and a null type, so every field falls
        // back: the name to a fixed placeholder, the size to -1 and the type to null.
        val gone = AudioFileUtils.getRawFileInfoFromUri(Uri.parse("content://com.lorretia.test.picked/gone"))
        assertEquals("unknown_file", gone.fileName)
        assertEquals(-1L, gone.fileSizeBytes)
        assertNull(gone.mimeType)
    }

    @Test
    fun linkTaskStatesAreReadWithoutRegardToCase() {
        // Parsing ignores case: upper-case SUCCESS and lower-case processing both map to their
        // constants.
        assertEquals(ShareLinkQryStateEnum.success, ShareLinkQryStateEnum.from("SUCCESS"))
        assertEquals(ShareLinkQryStateEnum.processing, ShareLinkQryStateEnum.from("processing"))
        // An empty string and an unknown word both give null rather than throwing.
        assertNull(ShareLinkQryStateEnum.from(""))
        assertNull(ShareLinkQryStateEnum.from("queued"))
    }
}
