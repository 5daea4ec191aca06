package com.lorretia.app.ui.home.dada

/** 首页主界面的事件 */
sealed class DDMainEvent {
    /** 切换到首页指定页 */
    data class SwitchToHomePage(val index: Int) : DDMainEvent()

    /** Toast 提示 */
    data class ShowToast(val msg: String) : DDMainEvent()

    /** 打开搜索 */
    object OpenSearch : DDMainEvent()
    /** 弹出"功能选择区"底部弹窗 */
    object ShowFunctionPanel : DDMainEvent()
    /** 打开达达中心 */
    object OpenDadaCenter : DDMainEvent()
    /** 打开"我的" */
    object OpenMine : DDMainEvent()

    /** 开始录音 */
    object StartRecord : DDMainEvent()
    /** 新增日程 */
    object OpenScheduleCreate : DDMainEvent()
    /** 查看全部日程 */
    object OpenScheduleAll : DDMainEvent()
    /** 打开日程项 */
    data class OpenSchedule(val item: HomeScheduleItem) : DDMainEvent()
    data class OpenTodo(val item: HomeTodoItem) : DDMainEvent()
    /**
     * Like OpenTodoAll, carries no data, so one shared instance serves every emission.
     */
    object OpenTodoCreate : DDMainEvent()
    object OpenTodoAll : DDMainEvent()
    /** 将待办标记为完成 */
    data class TodoMarkDone(val id: Int) : DDMainEvent()
    /** 打开最新文件 */
    data class OpenLatestFile(val item: LatestFileItem) : DDMainEvent()
    /** 带 query 打开聊天 */
    data class OpenChatWithQuery(val query: String) : DDMainEvent()

    /** 打开聊天数据集 */
    object OpenChatDataSet : DDMainEvent()
    /** 回到聊天首页 */
    object OpenChatHome : DDMainEvent()
}
