/*
 * Binds the generic BasePageEntity page wrapper to ScheduleEntity items.
 */
package com.lorretia.app.http.entity

class SchedulePageEntity : BasePageEntity<ScheduleEntity>()
