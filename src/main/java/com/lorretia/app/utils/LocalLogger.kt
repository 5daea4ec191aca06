package com.lorretia.app.utils

import android.content.Context
import com.lorretia.app.DEVICE_ID
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object LocalLogger {

    enum class Level(val label: String) {
        VERBOSE("VERBOSE"),
        DEBUG("DEBUG"),
        INFO("INFO"),
        WARN("⚠️WARN"),
        ERROR("❌ERROR")
    }

    private const val LOG_DIR_NAME = "logs"
    private const val MAX_LOG_FILES = 7
    private val LOG_FILE_NAME_REGEX = Regex("\\d{4}-\\d{2}-\\d{2}(-\\d+)?\\.log")

    /** Dedicated single-thread executor that serializes all log file access. */
    private val writeExecutor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "LocalLogger").apply { isDaemon = true }
    }

    @Volatile private var logDir: File? = null
    @Volatile private var currentDay: String? = null
    @Volatile private var writer: BufferedWriter? = null
    @Volatile private var writesSinceFlush: Int = 0
    private const val FLUSH_EVERY_WRITES = 16

    private val dayFormatter: ThreadLocal<SimpleDateFormat> =
        ThreadLocal.withInitial { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

    fun setup(context: Context) {
        val dir = File(context.applicationContext.filesDir, LOG_DIR_NAME)
        setupInternal(dir)
    }

    internal fun setupForTest(dir: File) {
        setupInternal(dir)
    }

    private fun setupInternal(dir: File) {
        // Not awaited, so allLogFiles returns empty until this task has run.
        writeExecutor.submit {
            closeWriterLocked()
            dir.mkdirs()
            logDir = dir
            currentDay = null
            writesSinceFlush = 0
            pruneOldLogsLocked()
            writeLocked(Level.INFO, "日志 配置 成功~", "LocalLogger.kt", 0)
            writeLocked(Level.INFO, "------------------------------ App 启动 ------------------------------", "LocalLogger.kt", 0)
        }
    }

    internal fun shutdownForTest() {
        writeExecutor.submit {
            flushLocked()
            closeWriterLocked()
            logDir = null
            currentDay = null
            writesSinceFlush = 0
        }.get()
    }

    fun write(level: Level, message: String, fileName: String, line: Int) {
        writeExecutor.execute { writeLocked(level, message, fileName, line) }
    }

    fun allLogFiles(): List<File> {
        val dir = logDir ?: return emptyList()
        return dir.listFiles { f -> f.isFile && f.name.matches(LOG_FILE_NAME_REGEX) }
            ?.sortedByDescending { it.name }
            ?: emptyList()
    }

    /** Block until every queued write has been flushed to disk. */
    fun flush() {
        // Blocks until the queued task finishes. Calling this from the LocalLogger thread itself
        // would deadlock, because the single-thread executor cannot run the task while its one
        // thread waits.
        writeExecutor.submit { flushLocked() }.get()
    }

    /**
     * Flush and close the active writer so today's `.log` is eligible for upload.
     * The next [write] call will lazily reopen a (possibly new) daily file.
     * Safe to call from any thread; serialized through [writeExecutor].
     */
    fun rotateForUpload() {
        writeExecutor.submit {
            flushLocked()
            closeWriterLocked()
        }.get()
    }

    /**
     * Zip every log file currently on disk into a throw-away temp file named
     * `Logs-<userKey>-<yyyyMMddHHmmss>.zip` and return it. Returns null if
     * there are no log files to zip. Zipping runs on the calling thread.
     *
     * If [userKeyOverride] is non-null (non-empty) it is used directly as the
     * "<userKey>" segment, bypassing the UserPrefs-backed [zipUserKeyProvider].
     *
     * The caller owns the returned file's lifetime.
     */
    fun zipAllLogs(userKeyOverride: String? = null): File? {
        // Files are read outside writeExecutor, so lines still in the writer's buffer are missing
        // unless flush or rotateForUpload ran first.
        val files = allLogFiles()
        if (files.isEmpty()) return null
        // An empty override falls through to the provider, just like null.
        val userKey = userKeyOverride?.takeIf { it.isNotEmpty() } ?: zipUserKeyProvider()
        val stamp = zipTimestampFormatter.get().format(Date())
        val zipFile = File.createTempFile("Logs-$userKey-$stamp", ".zip")
        zipLogFiles(files, zipFile)
        return zipFile
    }

    /** Testable seam: zip a specific set of files into [zipFile]. */
    internal fun zipLogFiles(files: List<File>, zipFile: File) {
        ZipOutputStream(zipFile.outputStream()).use { zos ->
            files.sortedBy { it.name }.forEach { file ->
                zos.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(zos) }
                zos.closeEntry()
            }
        }
    }

    /**
     * Resolves the "<userKey>" segment of the zip file name at zip time (not
     * capture time) — each zip reflects whoever is logged in at the moment it
     * is built. Defaults to the logged-in user's `userKey` if present,
     * otherwise DEVICE_ID. Tests override this directly instead of relying on
     * UserPrefs state.
     */
    internal var zipUserKeyProvider: () -> String = {
        UserPrefs.getUser()?.userKey?.takeIf { it.isNotEmpty() } ?: DEVICE_ID
    }

    /**
     * SimpleDateFormat is not thread-safe and zipAllLogs runs on caller threads, so each thread
     * gets its own instance.
     */
    private val zipTimestampFormatter: ThreadLocal<SimpleDateFormat> =
        ThreadLocal.withInitial { SimpleDateFormat("yyyyMMddHHmmss", Locale.US) }

    // region internals (run only on writeExecutor)

    private fun writeLocked(level: Level, message: String, fileName: String, line: Int) {
        // Writes that arrive before setup has run are dropped.
        val dir = logDir ?: return
        val day = dayFormatter.get().format(Date())
        // A null currentDay (right after setup) also takes this branch, so the first write opens
        // the file.
        if (day != currentDay) {
            // New calendar day → close yesterday's stream, prune, open a fresh one.
            flushLocked()
            closeWriterLocked()
            currentDay = day
            pruneOldLogsLocked()
        }
        val file = File(dir, "$day.log")
        if (writer == null) {
            // Opens in append mode, so reopening after rotateForUpload or setup adds to today's
            // file instead of truncating it.
            writer = BufferedWriter(FileOutputStream(file, true).writer(Charsets.UTF_8))
        }
        val formatted = LocalLogFormat.formatLine(level, fileName, line, message)
        writer?.apply {
            write(formatted)
            newLine()
        }
        writesSinceFlush += 1
        // Up to FLUSH_EVERY_WRITES - 1 lines can sit only in the buffer. Because the thread is a
        // daemon, they are lost if the process exits first.
        if (writesSinceFlush >= FLUSH_EVERY_WRITES) {
            flushLocked()
        }
        // Runs after every write, so the directory never keeps more than MAX_LOG_FILES matching
        // files for long.
        pruneOldLogsLocked()
    }

    private fun flushLocked() {
        try { writer?.flush() } catch (_: Throwable) { }
        // The counter resets even if flush threw.
        writesSinceFlush = 0
    }

    private fun closeWriterLocked() {
        // Always flush first so no buffered data is lost on close.
        flushLocked()
        try { writer?.close() } catch (_: Throwable) { }
        writer = null
    }

    private fun pruneOldLogsLocked() {
        val dir = logDir ?: return
        val files = dir.listFiles { f -> f.isFile && f.name.matches(LOG_FILE_NAME_REGEX) } ?: return
        val sorted = files.sortedBy { it.name }
        // Names are zero-padded yyyy-MM-dd, so name order is date order. For example, 9 files
        // means the 2 oldest are deleted.
        if (sorted.size <= MAX_LOG_FILES) return
        sorted.take(sorted.size - MAX_LOG_FILES).forEach { runCatching { it.delete() } }
    }

    // endregion
}
