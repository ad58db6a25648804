package com.zalsalix.parent.event;

/**
 * 刷新添加书本页面
 */
public class RefreshAddBookEvent {
}
