// Stand-in for the common library's VideoPathUtil: the local file of a video url, the same as VideoDownloader's.
package com.common.core.base.video

import com.callvideo.lib.media.download.VideoDownloader

object VideoPathUtil {
    @JvmStatic
    fun getVideoPath(url: String?): String? = VideoDownloader.getVideoPath(url)
}
