/*
 * Builds the hot-word string for recognition by merging a fixed base list, enabled server entries
 * and AudioRecordDataManager.tempHotWordList. hotWordString stays empty until updateHotWordList
 * runs, and each call rebuilds it from scratch.
 */
package com.lorretia.app.ui.audio.asr

import com.lorretia.app.http.entity.HotWordEntity
import com.lorretia.app.ui.audio.data.AudioRecordDataManager

object AsrHotWordManager {
    var hotWordString: String = ""
    
    private val baseHotWordList = arrayOf(
        "悦途出行",
        "悦途",
        "云帆",
        "悦途云帆",
        "悦途科技",
        "云帆出游网悦途全域通",
        "畅游八闽",
        "长白山一机游",
        "Wayvista",
        "程心大模型",
        "悦途文旅小程序",
        "呀诺达",
        "数字化转型",
        "PMS品牌组合",
        "SaaS解决方案",
        "数字文旅生态联盟",
        "系统能力增强",
        "数据决策",
        "数字人才培养",
        "船票预订",
        "中转联运",
        "空空中转",
        "空铁联运",
        "航班动态",
        "车次查询",
        "客栈预订",
        "公寓预订",
        "云帆住宿数智",
        "酒店数字营销",
        "亲子房",
        "景观房",
        "电竞酒店",
        "跟团游",
        "自由行",
        "邮轮旅游",
        "毕业游",
        "错峰游",
        "奔县游",
        "古建游",
        "观演游",
        "文旅夜游",
        "旅游攻略",
        "行程安排",
        "客服电话",
        "订单退改签",
        "悦途会员",
        "云帆会会员"
    )

    fun updateHotWordList(list: List<HotWordEntity>?) {
        // Only entries with isOpen == 1 are kept. A null list adds no server words, but the base
        // and temp words are still used.
        val showList = list?.filter { it.isOpen == 1 }
        val mergedHotWordList = baseHotWordList.toMutableList()
        
        showList?.let {
            for (value in it) {
                // The 128 cap counts the 47 base words too, so at most 81 server words are added.
                // Duplicates are not removed.
                if (mergedHotWordList.size < 128) {
                    mergedHotWordList.add(value.hotWords)
                } else {
                    break
                }
            }
        }
        
        // Temp words are appended after the cap check, so the final list can exceed 128 entries.
        // Example: "航班动态" ends up as "航班动态|11".
        mergedHotWordList.addAll(AudioRecordDataManager.tempHotWordList)
        
        // 以逗号拼接热词，每项追加后缀 |11
        hotWordString = mergedHotWordList.joinToString(",") { "$it|11" }
    }
}
