package com.lorretia.app.utils

import android.util.Log
import com.lorretia.app.envConfig

/**
 * 日志工具类
 *
 * 行为策略：
 *  - QA  版本：直接打印到终端（Logcat），同时写入本地日志文件。
 *  - 非 QA 版本：不打印到终端，仅写入本地日志文件。
 *
 * 上报策略：
 *  - LogUtils 不会把日志上报服务器。
 *    如需将某条日志上报，在业务代码内显式调用 LogReport.Debug/Info/Warn/Error 即可。
 */
object LogUtils {

    /**
     * When a call keeps this default tag, the file entry is attributed to "LogUtils.kt".
     */
    private const val DEFAULT_TAG = "TCMEETING"

    // ─────────────────────────────────────────────
    // 内部：控制台打印（仅 QA 环境输出到终端）
    // ─────────────────────────────────────────────
    private fun logToLogcat(priority: Int, tag: String, msg: String) {
        if (envConfig.qa) {
            // The "[TC] " prefix is added only to the Logcat copy. The local file gets msg
            // unchanged.
            Log.println(priority, tag, "[TC] $msg")
        }
    }

    // ─────────────────────────────────────────────
    // 内部：写入本地日志文件（所有环境均写入）
    // ─────────────────────────────────────────────
    private fun writeLocal(level: LocalLogger.Level, tag: String, msg: String) {
        // tag 作为源文件名，默认用 LogUtils.kt
        val sourceFile = if (tag == DEFAULT_TAG) "LogUtils.kt" else "$tag.kt"
        LocalLogger.write(level, msg, sourceFile, 0)
    }

    // ─────────────────────────────────────────────
    // 公开 API
    // ─────────────────────────────────────────────

    fun d(tag: String = DEFAULT_TAG, msg: String) {
        logToLogcat(Log.DEBUG, tag, msg)
        writeLocal(LocalLogger.Level.DEBUG, tag, msg)
    }

    /**
     * Because tag has a default but msg comes after it and has none, a call that gives only the
     * message must name it, as in i(msg = "x"). A lone positional argument binds to tag.
     */
    fun i(tag: String = DEFAULT_TAG, msg: String) {
        logToLogcat(Log.INFO, tag, msg)
        writeLocal(LocalLogger.Level.INFO, tag, msg)
    }

    fun w(tag: String = DEFAULT_TAG, msg: String) {
        logToLogcat(Log.WARN, tag, msg)
        writeLocal(LocalLogger.Level.WARN, tag, msg)
    }

    fun e(tag: String = DEFAULT_TAG, msg: String) {
        logToLogcat(Log.ERROR, tag, msg)
        writeLocal(LocalLogger.Level.ERROR, tag, msg)
    }

    fun v(tag: String = DEFAULT_TAG, msg: String) {
        logToLogcat(Log.VERBOSE, tag, msg)
        writeLocal(LocalLogger.Level.VERBOSE, tag, msg)
    }

    /**
     * 带调用位置信息写入本地日志文件（不触发 Logcat 打印）。
     *
     * @param sourceFile 源文件名，如 "Socket.kt"
     * @param sourceLine 调用行号
     * @param msg        日志内容
     */
    fun dLocal(sourceFile: String, sourceLine: Int, msg: String) {
        // No QA check applies here, so these writes happen in every environment.
        LocalLogger.write(LocalLogger.Level.DEBUG, msg, sourceFile, sourceLine)
    }

    fun iLocal(sourceFile: String, sourceLine: Int, msg: String) {
        LocalLogger.write(LocalLogger.Level.INFO, msg, sourceFile, sourceLine)
    }

    fun wLocal(sourceFile: String, sourceLine: Int, msg: String) {
        LocalLogger.write(LocalLogger.Level.WARN, msg, sourceFile, sourceLine)
    }

    fun eLocal(sourceFile: String, sourceLine: Int, msg: String) {
        LocalLogger.write(LocalLogger.Level.ERROR, msg, sourceFile, sourceLine)
    }

    /**
     * 以指定级别和调用位置信息写入本地文件。
     *
     * 仅写本地文件、不打印到 Logcat：
     * ```
     * LogUtils.writeLocalDirect(LocalLogger.Level.DEBUG, "MyFile.kt", 42, "my msg")
     * ```
     */
    fun writeLocalDirect(level: LocalLogger.Level, sourceFile: String, sourceLine: Int, msg: String) {
        LocalLogger.write(level, msg, sourceFile, sourceLine)
    }
}
