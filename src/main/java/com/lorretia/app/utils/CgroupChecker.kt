/*
 * Scans the current process's cgroup listing line by line for the substrings isulad or anco. The
 * blocking check is the core, and the async variant runs that same check on the IO dispatcher and
 * passes the result to its callback on the Main dispatcher.
 */
package com.lorretia.app.utils

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * cgroup 容器环境检测
 *
 * 通过读取 /proc/self/cgroup 判断是否运行在 isulad 或 anco 容器中。
 */
object CgroupChecker {

    /**
     * 同步检测当前环境是否为 isulad/anco 容器
     *
     * @return Boolean true 表示容器环境，false 表示未检测到或读取失败
     */
    fun checkIsuladOrAnco(): Boolean {
        return try {
            BufferedReader(FileReader("/proc/self/cgroup")).use { br ->
                var line: String? = br.readLine()
                var found = false
                while (line != null) {
                    // Stops at the first matching line, so an empty file or one with no match
                    // yields false.
                    if (line.contains("isulad") || line.contains("anco")) {
                        found = true
                        break
                    }
                    line = br.readLine()
                }
                found
            }
        } catch (e: IOException) {
            // A missing or unreadable file prints the stack trace and yields false; other
            // exception types are not caught here.
            e.printStackTrace()
            false
        }
    }

    /**
     * 异步检测容器环境（在 IO 线程读取文件，在主线程回调结果）
     *
     * @param callback 回调函数，参数为检测结果
     */
    fun checkIsuladOrAncoAsync(callback: (Boolean) -> Unit) {
        // The function returns as soon as the coroutine is launched, so code after the call runs
        // before the callback fires.
        CoroutineScope(Dispatchers.IO).launch {
            val result = checkIsuladOrAnco()
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }
}
