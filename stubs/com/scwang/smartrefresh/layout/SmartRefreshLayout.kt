// Stand-in for SmartRefreshLayout 1.x: pull down past the threshold to refresh; scroll or pull up at the list's end to load more.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private var listener: OnRefreshLoadMoreListener? = null
    private var enableLoadMore = true
    private var refreshing = false
    private var loading = false
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val threshold = 60 * resources.displayMetrics.density

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
        }
    }

    fun setOnRefreshLoadMoreListener(l: OnRefreshLoadMoreListener) {
        listener = l
    }

    override fun setEnableLoadMore(enabled: Boolean): RefreshLayout {
        enableLoadMore = enabled
        return this
    }

    override fun finishRefresh(): RefreshLayout {
        refreshing = false
        content()?.translationY = 0f
        return this
    }

    override fun finishLoadMore(): RefreshLayout {
        loading = false
        content()?.translationY = 0f
        return this
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.addOnScrollListener(scrollListener)
    }

    // The list inside (the first visible child when there are several).
    private fun content(): View? =
        (0 until childCount).map { getChildAt(it) }.let { c -> c.firstOrNull { it.visibility == VISIBLE } ?: c.firstOrNull() }

    private fun refresh() {
        if (refreshing || loading) return
        refreshing = true
        listener?.onRefresh(this)
    }

    private fun loadMore() {
        if (!enableLoadMore || refreshing || loading) return
        loading = true
        listener?.onLoadMore(this)
    }

    private fun pullDirection(dy: Float): Int {
        val c = content() ?: return 0
        return when {
            dy > touchSlop && !c.canScrollVertically(-1) -> 1
            dy < -touchSlop && enableLoadMore && !c.canScrollVertically(1) -> -1
            else -> 0
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> return !refreshing && !loading && pullDirection(ev.y - downY) != 0
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val dy = ev.y - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (pullDirection(dy) != 0) content()?.translationY = dy / 2
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The list snaps back as soon as the finger lifts, even when this starts a refresh
                // or load. SmartRefreshLayout itself draws a header or footer and keeps it open
                // until finishRefresh or finishLoadMore is called. This stub shows neither and
                // only shifts the list by half the drag.
                content()?.translationY = 0f
                val direction = pullDirection(dy)
                if (ev.actionMasked == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold) {
                    if (direction > 0) refresh() else if (direction < 0) loadMore()
                }
            }
        }
        return true
    }
}
