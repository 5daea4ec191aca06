/*
 * Collects log entries, each with user and device details appended, and sends them to the server
 * through kApiService.log. Debug, Info, Warn and Error queue entries in logList. When at least 5
 * are waiting and no upload is running, report sends a snapshot of the list as one request, and
 * the success callback removes exactly those entries. Info_IM skips the queue and sends its single
 * entry straight away. isReporting is set inside report and cleared in the callbacks, so only one
 * batch is sent at a time.
 */
package com.lorretia.app.utils

import com.lorretia.app.channelFromMetaData
import com.lorretia.app.http.kApiService
import com.lorretia.app.http.log
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object LogReport {
    private const val TAG = "LogReport"
    /**
     * Entries waiting to be sent. A copy-on-write list lets report append while the success
     * callback removes items, with no further locking.
     */
    private  val logList = CopyOnWriteArrayList<LogReportBean>()
    /**
     * Volatile so that a clear made in an upload callback is seen by the next report call on
     * another thread.
     */
    @Volatile
    private var isReporting = false

    private val appCoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)


    /**
     * Sends one entry in a single-item "cmd" list, the same shape doReport builds. It bypasses
     * logList and isReporting, and its result callback does nothing.
     */
    private fun reportIM(bean: LogReportBean){
        val filterStr:String = channelFromMetaData
        val logParams = HashMap<String, Any>()
        val cmdList:MutableList<Any> = mutableListOf()
        val cmdContent = HashMap<String, Any>()
        cmdContent["level"] = bean.level
        cmdContent["log"] = bean.log
        cmdContent["filter"] = arrayOf("SampleAppAndroid", filterStr)
        cmdList.add(cmdContent)
        logParams["cmd"] = cmdList
        appCoroutineScope.log({
            kApiService.log(logParams)
        }, { result ->
        })
    }

    // 日志攒够 5 条且当前没有在上报时，批量上报
    private  fun report(bean: LogReportBean){
        logList.add(bean)
        LogUtils.i(TAG, "日志上报: ${bean.log}")
        synchronized(this) {
            // Example: the fifth queued entry makes size 5, so a 5-item batch goes out. Entries
            // added during the upload wait in logList. Clearing the flag does not resend them; the
            // next report call that finds 5 or more entries sends them all.
            if (logList.size >= 5&& !isReporting) {
                isReporting = true
                doReport(logList.toList())
            }
        }
    }
    // 执行日志上报的内部方法
    private fun doReport(list: List<LogReportBean>) {
        val filterStr:String = channelFromMetaData
        val logParams = HashMap<String, Any>()
        val cmdList:MutableList<Any> = mutableListOf()
        for (log in list) {
            val cmdContent = HashMap<String, Any>()
            cmdContent["level"] = log.level
            cmdContent["log"] = log.log
            cmdContent["filter"] = arrayOf("SampleAppAndroid", filterStr)
            cmdList.add(cmdContent)
        }
        logParams["cmd"] = cmdList
        appCoroutineScope.log({
            kApiService.log(logParams)
        }, { result ->
            var reportedLog = false
            for (item in list) {
                // Matches by identity, not equals. Two entries with the same level and text are
                // equal as data classes, so equals could remove a newer duplicate instead of the
                // one that was sent.
                val index = logList.indexOfFirst { it === item }
                if (index >= 0) {
                    logList.removeAt(index)
                    reportedLog = true
                }
            }
            LogUtils.i(TAG, "log上报成功！")
            LogUtils.i(TAG, "上报日志成功: $reportedLog，剩余日志:${logList.size}")
            isReporting = false
        }, { e ->
            LogUtils.e(TAG, "上报日志失败: $e")
            // The list is left unchanged here, so the failed entries stay queued and go out with
            // the next batch.
            isReporting = false
        })
    }

    /**
     * Appended to every message: the user text with the phone number masked (empty when no user is
     * stored) and the device info.
     */
    private fun extraInfo():String{
        var userStr = ""
        UserPrefs.getUser()?.let {
            // The stored user is copied with its phone replaced by "***" before its toString text
            // is added to the message.
            userStr = it.copy(phone = "***").toString()
        }
        var info = "\n 附加信息："+userStr
        info += "  \n 设备信息 " + DeviceInfoUtil.getDeviceInfo()
        return info
    }


    fun Debug(log:String){
        report(LogReportBean("DEBUG", log+extraInfo()))
    }
    fun Info(log:String){
        report(LogReportBean("INFO", log+extraInfo()))
    }
    fun Warn(log:String){
        report(LogReportBean("WARN", log+extraInfo()))
    }
    fun Error(log:String){
        report(LogReportBean("ERROR", log+extraInfo()))
    }

    fun Info_IM(log:String){
        reportIM(LogReportBean("INFO", log+extraInfo()))
    }
}
