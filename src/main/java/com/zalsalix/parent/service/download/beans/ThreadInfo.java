package com.zalsalix.parent.service.download.beans;

// ThreadDAO 记录的下载线程; 树中没有读写它成员的代码
public class ThreadInfo {
}
