/*
 * Names the two tabs, schedule and to-do, as fixed enum values.
 */
package com.lorretia.app.ui.home.dada

enum class ScheduleTodoTab { SCHEDULE, TODO }
