// Stand-in for AndroidVideoCache's HttpProxyCacheServer: only the Builder the app calls (no proxy method is used).
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor() {
    class Builder(context: Context) {
        /**
         * Both limits are ignored here; AndroidVideoCache's Builder uses them to cap its disk
         * cache.
         */
        fun maxCacheSize(size: Long) = this
        fun maxCacheFilesCount(count: Int) = this
        fun build() = HttpProxyCacheServer()
    }
}
