// Stand-in for AndroidVideoCache's HttpProxyCacheServer: only the Builder the app calls (no proxy method is used).
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor(val maxCacheSize: Long, val maxCacheFilesCount: Int) {
    class Builder(context: Context) {
        private var maxSize = 512L * 1024 * 1024
        private var maxCount = 0

        fun maxCacheSize(size: Long) = apply { maxSize = size }
        fun maxCacheFilesCount(count: Int) = apply { maxCount = count }
        fun build() = HttpProxyCacheServer(maxSize, maxCount)
    }
}
