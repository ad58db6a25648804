package com.zalsalix.parent.service.download.db;

import com.zalsalix.parent.service.download.beans.ThreadInfo;

import java.util.List;

/**
 * 操作数据库Dao的接口
 *
 */
public interface ThreadDAO {

    /**
     * 插入线程信息
     */
    void insertThread(ThreadInfo info);

    /**
     * 删除线程信息
     */
    void deleteThread(String url, int thread_id);

    /**
     * 更新线程信息
     */
    void updateThread(String url, int thread_id, long finished);

    /**
     * 查询文件的线程信息
     */
    List<ThreadInfo> getThreads(String url);

    /**
     * 判断该线程是否存在
     */
    boolean isExists(String url, int thread_id);

}
