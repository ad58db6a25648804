package com.zalsalix.parent.event;

/**
 * 刷新个人中心界面
 */
public class RefreshMineFragmentEvent {
}
