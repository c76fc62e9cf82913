// Stand-in for the call-video media library's DownloadListener (download callbacks; all but onAlreadyDownload come off the main thread).
package com.callvideo.lib.media.download

interface DownloadListener {
    fun onDownloading(task: DownloadTask?)
    fun onPrepare(task: DownloadTask?)
    fun onStart(task: DownloadTask?)
    fun onCompleted(task: DownloadTask?)
    fun onError(task: DownloadTask?, e: Int)
    fun onPause(task: DownloadTask?)
    fun onCancel(task: DownloadTask?)
    fun onAlreadyDownload()
}
