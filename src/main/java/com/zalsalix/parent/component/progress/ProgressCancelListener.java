/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.zalsalix.parent.component.progress;

/*
 * 一个用于监听进度框关闭的接口
 */
public interface ProgressCancelListener
{
    public void onCancelProgress();
}
