/*
 * Keeps the audio entries newest-first and recomputes the per-day showTime flags after every
 * change. Each mutating method changes the backing list in place and then either sorts and reflags
 * it or only reflags it. Because getList exposes that same list, a held reference always sees the
 * latest order and flags. The two SimpleDateFormat fields are shared and not thread-safe, so all
 * calls belong on one thread.
 */
package com.lorretia.app.ui.record

import com.lorretia.app.http.entity.AudioDetailEntity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 音频列表管理器
 *
 * 提供统一的列表维护逻辑，包括：
 * - 添加数据并自动按originalCreatedOnStr排序
 * - 删除数据并自动重新设置showTime标志
 * - 更新数据并自动重新排序
 * - 自动按日期分组设置showTime标志
 *
 * 业务逻辑：
 * - 按创建时间（originalCreatedOnStr）倒序排列，最新的在前
 * - 同一天的多条记录中，最新的一条（倒序第一条）的showTime为true
 * - 其他记录的showTime为false
 */
class AudioListManager {

    /**
     * This is the only state. It is never replaced, only cleared and refilled, so the list
     * reference returned by getList stays valid.
     */
    private val mutableList = mutableListOf<AudioDetailEntity>()

    /**
     * 日期格式化器：提取日期部分（年-月-日）
     */
    private val dateFormatDay = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 日期格式化器：完整时间格式（年-月-日 时:分:秒）
     */
    private val dateFormatFull = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * 获取列表数据（只读）
     */
    fun getList(): List<AudioDetailEntity> = mutableList

    /**
     * 从日期时间字符串中提取日期部分
     * @param dateStr 日期时间字符串，格式：yyyy-MM-dd HH:mm:ss
     * @return 日期字符串，格式：yyyy-MM-dd
     */
    private fun getDayString(dateStr: String): String {
        return try {
            // An unparsable string yields "". Such an entry never gets showTime, because an empty
            // day is excluded before it is added to the set.
            dateFormatFull.parse(dateStr)?.let { dateFormatDay.format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 解析日期字符串为时间戳（用于排序）
     * @param dateStr 日期时间字符串，格式：yyyy-MM-dd HH:mm:ss
     * @return 时间戳，解析失败返回0
     */
    private fun parseTime(dateStr: String): Long {
        return try {
            // A parse failure maps to 0, so broken dates sort to the end of the descending order.
            dateFormatFull.parse(dateStr)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 按originalCreatedOnStr排序并重新设置showTime标志
     * 业务规则：
     * 1. 按originalCreatedOnStr倒序排列
     * 2. 同一天的多条记录中，最新的一条（倒序第一条）的showTime为true
     * 3. 其他记录的showTime为false
     */
    private fun sortAndUpdateShowTime() {
        // 第一步：按originalCreatedOnStr倒序排列
        if (mutableList.size > 1) {
            // The sort is stable, so two entries created in the same second keep their prior
            // relative order.
            val sortedList = mutableList.sortedByDescending { parseTime(it.originalCreatedOnStr) }
            // Copying back into the same list, rather than assigning a new one, keeps the instance
            // that callers obtained from getList.
            mutableList.clear()
            mutableList.addAll(sortedList)
        }

        // 第二步：重新设置showTime标志
        updateShowTimeOnly()
    }

    /**
     * 仅更新showTime标志，不重新排序
     */
    private fun updateShowTimeOnly() {
        // 已经显示时间的日期集合（因为列表已经按originalCreatedOnStr倒序排列，所以第一次出现的记录就是最新的）
        val displayedDays = HashSet<String>(mutableList.size)

        // 遍历所有元素，按日期分组
        mutableList.forEach { item ->
            val dayStr = getDayString(item.originalCreatedOnStr)
            // 如果这一天还没有显示过时间，则显示（即showTime=true）
            // 由于列表是按originalCreatedOnStr倒序排列的，第一次遇到某一天的记录时，它就是这一天的最新记录
            item.showTime = dayStr.isNotEmpty() && displayedDays.add(dayStr)
        }
    }

    /**
     * 添加数据
     * - 追加到列表后自动按originalCreatedOnStr排序
     * - 自动重新设置showTime标志
     */
    fun add(newItems: List<AudioDetailEntity>) {
        if (newItems.isEmpty()) return

        // 去重：根据 id 过滤掉已存在的数据
        val existingIds = mutableList.map { it.id }.toHashSet()
        // Ids are checked against the entries already held.
        val uniqueItems = newItems.filter { it.id !in existingIds }

        // If every incoming id is already present, the list is left untouched and no re-sort
        // happens.
        if (uniqueItems.isEmpty()) return

        // 添加新数据
        mutableList.addAll(uniqueItems)

        // 排序并更新showTime
        sortAndUpdateShowTime()
    }

    fun notifyContentChanged() {
        // This relies on the current order being correct. Use it after editing fields other than
        // originalCreatedOnStr; a changed date needs a full re-sort.
        updateShowTimeOnly()
    }

    /**
     * 删除数据
     * - 删除后自动重新设置showTime标志
     */
    fun remove(predicate: (AudioDetailEntity) -> Boolean) {
        // removeAll returns false when nothing matched, in which case no re-sort runs.
        val removed = mutableList.removeAll(predicate)
        
        if (removed) {
            // 删除后重新排序并更新showTime
            sortAndUpdateShowTime()
        }
    }

    /**
     * 重置列表数据（刷新场景）
     * - 设置新数据后自动重新设置showTime标志
     */
    fun reset(newList: List<AudioDetailEntity>) {
        mutableList.clear()
        // No deduplication happens here, unlike add, so the caller's list is taken as given.
        mutableList.addAll(newList)
        
        // 重置后重新排序并更新showTime
        sortAndUpdateShowTime()
    }

    /**
     * This replaces the contents with the UI's list and reorders it. Since the list is sorted in
     * place, a caller that passes the list from getList clears it in the step below.
     */
    fun syncFromUi(uiList: List<AudioDetailEntity>) {
        mutableList.clear()
        mutableList.addAll(uiList)
        sortAndUpdateShowTime()
    }
}
