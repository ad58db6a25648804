package com.zalsalix.parent.event;

/**
 * 刷新课程页面
 */
public class RefreshCourseFragmentEvent {
}
