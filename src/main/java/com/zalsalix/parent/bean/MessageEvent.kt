/*
 * Defines an event type for a course-update broadcast carried by MessageEvent.
 */
package com.zalsalix.parent.bean

data class MessageEvent(val type: String) {
    companion object {
        const val COURSEACTION_UPDATE = "com.zalsalix.parent.action.course.update"
    }
}
