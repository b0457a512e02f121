/*
 * Immutable progress value for one download.
 */
package com.welmenix.download;

/**
 * Progress of one download: bytes received of total (total is -1 when the size is unknown).
 */
public class DownloadInfo {
    private long total;
    private long progress;

    public DownloadInfo(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }

    /** Percent done, 0-100. */
    public int getRatio() {
        // Multiplies before dividing so integer math keeps precision, e.g. 512 of 2048 gives 51200
        // / 2048 = 25. Unknown or zero totals give 0.
        return total > 0 ? (int) (progress * 100 / total) : 0;
    }
}
