/*
 * Holds the static content of the comparison table as one ordered list; list order is display
 * order, and each entry's index decides its zebra shading in the adapter. Each row has a title
 * followed by three cell values, each one a Text, a Check or a Cross. Text's boolean argument,
 * passed as true in three cells, is read by the adapter as proHighlight, which switches that cell
 * to a different color and a medium typeface.
 */
package com.lorretia.app.ui.vip

import com.lorretia.app.ui.vip.VipBenefitCompareCellValue.Check
import com.lorretia.app.ui.vip.VipBenefitCompareCellValue.Cross
import com.lorretia.app.ui.vip.VipBenefitCompareCellValue.Text

/**
 * A single shared instance; the adapter reads rows directly, so it shows exactly this list plus
 * its header.
 */
object VipBenefitsCompareData {

    /**
     * There are 34 rows. Inserting or removing one shifts the zebra parity of every row after it.
     * Cells containing "\n" render on two lines inside the fixed row height from
     * scaledRowHeightPx, so any longer text must still fit within that height.
     */
    val rows: List<VipBenefitCompareRow> = listOf(
        VipBenefitCompareRow("适用人群", Text("仅录音"), Text("日常开会"), Text("高频开会、音视频转写")),
        VipBenefitCompareRow("精准转写时长", Text("30分钟"), Text("40小时/月"), Text("70小时/月", true)),
        VipBenefitCompareRow("云端存储空间", Text("1GB"), Text("10GB"), Text("30GB", true)),
        VipBenefitCompareRow("转写语言", Text("中文"), Text("18种语言\n100+方言"), Text("18种语言\n100+方言")),
        VipBenefitCompareRow("实时翻译", Cross, Text("18种语言"), Text("18种语言")),
        VipBenefitCompareRow("录音时长上限", Text("2小时"), Text("4小时"), Text("4小时", true)),
        VipBenefitCompareRow("实时总结", Text("1次"), Text("不限"), Text("不限")),
        VipBenefitCompareRow("问搭子", Text("30次/月"), Text("限时不限"), Text("不限")),
        VipBenefitCompareRow("知识库数量", Text("2"), Text("10"), Text("不限")),
        VipBenefitCompareRow("链接转文字", Cross, Text("5次/月"), Text("不限")),
        VipBenefitCompareRow("导入音视频", Cross, Text("10次/月"), Text("不限")),
        VipBenefitCompareRow("图文纪要", Cross, Text("50次/月"), Text("不限")),
        VipBenefitCompareRow("常用词汇库", Text("10"), Text("50"), Text("128")),
        VipBenefitCompareRow("常用说话人", Text("3"), Text("10"), Text("不限")),
        VipBenefitCompareRow("纪要模版", Text("10"), Text("不限"), Text("不限")),
        VipBenefitCompareRow("自定义纪要", Cross, Check, Check),
        VipBenefitCompareRow("自定义工作流", Cross, Check, Check),
        VipBenefitCompareRow("用量包购买", Cross, Check, Check),
        VipBenefitCompareRow("多模型选择", Cross, Check, Check),
        VipBenefitCompareRow("思维导图", Cross, Check, Check),
        VipBenefitCompareRow("手机内录", Cross, Check, Check),
        VipBenefitCompareRow("联网搜索", Cross, Check, Check),
        VipBenefitCompareRow("快速录音", Cross, Check, Check),
        VipBenefitCompareRow("链接分享", Cross, Check, Check),
        VipBenefitCompareRow("导出音频", Cross, Check, Check),
        VipBenefitCompareRow("导出文本", Cross, Check, Check),
        VipBenefitCompareRow("实时编辑", Cross, Check, Check),
        VipBenefitCompareRow("简单笔记", Cross, Check, Check),
        VipBenefitCompareRow("日程提醒", Cross, Check, Check),
        VipBenefitCompareRow("待办同步", Cross, Check, Check),
        VipBenefitCompareRow("专属客服", Cross, Check, Check),
        VipBenefitCompareRow("多设备登录", Cross, Check, Check),
        VipBenefitCompareRow("多端同步", Cross, Check, Check),
        VipBenefitCompareRow("新功能体验", Cross, Check, Check),
    )
}
