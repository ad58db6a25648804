/*
 * Serializable, so it can be put into the service Intent as the fileInfo extra.
 */
package com.zalsalix.parent.service.download.beans;

import java.io.Serializable;

// 一个单元素材包的下载任务; path 是单元目录 materialId/currId
public class FileInfo implements Serializable {
    private int id;
    private String url;
    private String fileName;
    private int length;
    private int finished;
    private int position;
    private String path;

    /**
     * url keys the running task, fileName names the temporary zip, position is echoed in every
     * event, and path is appended to the download directory.
     */
    public FileInfo(int id, String url, String fileName, int length, int finished, int position, String path) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
        this.position = position;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }
}
