/*
 * One queued log entry, made of a level name and the message text.
 */
package com.lorretia.app.utils

data class LogReportBean(val level:String = "INFO", var log:String = "")
