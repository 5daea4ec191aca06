/*
 * Holds one schedule entry, such as its title, time span, progress flag, description and repeat
 * details, with every field nullable and defaulting to null so an instance can be built from any
 * subset of values.
 */
package com.lorretia.app.http.entity

/**
 * Two separate String fields carry a repetition type; callers must know which one they read.
 */
data class ScheduleEntity(
    var id:Int? = null,
    /** 日程名称标题 */
    var scheduleName:String? = null,
    /** 开始时间 */
    var startTime:Long? = null,
    /** 结束时间 */
    var endTime:Long? = null,
    /** 当前日程是否正在进行 */
    var isProgress:Boolean? = null,
    /** 日程的重复类型 */
    var aiHjScheduleRepetitionTypeEnum:String? = null,
    /** 日程的描述 */
    var desc:String? = null,
    /** 日程的重复类型 */
    var repetitionType:String? = null,
    /** 是否为重复日程 */
    var isRepeat:Boolean? = null,
    /** 重复日程组ID */
    var repeatGroupId:Long? = null,
    /** 总天数 */
    var totalDays:Int? = null,
    /** 当前天数 */
    var currentDay:Int? = null,
)
