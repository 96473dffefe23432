/*
 * Holds the state of one file download: the source url fixed at construction, plus a file name,
 * byte count and length that the download code updates as data arrives and DownLoadObserver reads
 * to compute a percentage.
 */
package com.renrirex.xm.http.entity;

/**
 * A download: url, target file, bytes written so far and total length (-1 when unknown).
 */
public class DownloadInfo {
    private final String url;
    private String fileName;
    private long progress;
    /**
     * -1 means the length is not known yet; DownLoadObserver only reports progress once this is
     * above 0.
     */
    private long total = -1;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
