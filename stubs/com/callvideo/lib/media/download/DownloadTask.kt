// Stand-in for the call-video media library's DownloadTask: one running download and its progress.
package com.callvideo.lib.media.download

class DownloadTask {
    @Volatile var totalBytes = -1L
    @Volatile var downloadedBytes = 0L

    // Percent 0..100; 0 while the size is unknown.
    fun currentProgress(): Float = if (totalBytes > 0) downloadedBytes * 100f / totalBytes else 0f
}
