/*
 * Keeps one notification manager and builder in a singleton for the app to share. Both start null,
 * so showNotification must run before either is read, and each call replaces them. On Android O
 * and later it registers a low-importance channel and ties the builder to it. Older versions have
 * no channels and get a builder without a channel id.
 */
package com.wx.callshow.hello.service

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.wx.callshow.hello.R

object FrontNotify {

    @JvmField
    var builder: NotificationCompat.Builder? = null

    @JvmField
    var notificationManager: NotificationManager? = null

    // Only prepares the channel and the builder; the extra arguments are not used yet.
    @JvmStatic
    fun showNotification(
        application: Application,
        deployType: Int? = 0,
        deployTime: String? = null,
        count: Int? = null
    ) {
        notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "Notifa", application.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager!!.createNotificationChannel(channel)
            // The channel id passed here must match the one just registered.
            builder = NotificationCompat.Builder(application, "Notifa")
        } else {
            builder = NotificationCompat.Builder(application)
        }
    }
}
