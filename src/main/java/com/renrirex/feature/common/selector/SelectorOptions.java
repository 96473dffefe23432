/*
 * Mutable holder for gallery-picker settings, with defaults of 9 items and 512 KB; setMax also
 * turns negative values back into 9.
 */
package com.renrirex.feature.common.selector;

/**
 * 相册选择参数
 */
public class SelectorOptions {
    // 最多选择数量,1 为单选;未给出(0)时为 9
    private int max = 9;
    // 压缩到的大小(KB)
    private int compression = 512;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 9;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }
}
