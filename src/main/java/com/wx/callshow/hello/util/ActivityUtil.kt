/*
 * Keeps one shared list of activities, reached through getInstance; entries leave the list only
 * through finishActivity or popAllActivity.
 */
package com.wx.callshow.hello.util

import android.app.Activity

/**
 * 已打开的 Activity 列表
 */
class ActivityUtil private constructor() {

    private val activityList = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        // Adding the same activity twice keeps a single entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity)
        }
    }

    /**
     * Matches the exact class, not subclasses, and returns the most recently added one.
     */
    fun getActivity(cls: Class<*>): Activity? = activityList.lastOrNull { it.javaClass == cls }

    fun finishActivity(activity: Activity) {
        activityList.remove(activity)
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    // 关闭全部，退出应用
    fun popAllActivity() {
        // Loops over a copy because finishActivity removes from the list during the loop.
        for (activity in ArrayList(activityList)) {
            finishActivity(activity)
        }
    }

    companion object {
        private val instance = ActivityUtil()

        fun getInstance(): ActivityUtil = instance
    }
}
