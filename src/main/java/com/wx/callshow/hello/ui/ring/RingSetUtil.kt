/*
 * Sets a media file's audio as the phone's default ringtone through the media store and
 * RingtoneManager. It reuses the file's existing media store row or inserts a new one. Success is
 * reported to an optional Listener, and failures show a toast instead.
 */
package com.wx.callshow.hello.ui.ring

import android.app.Activity
import android.content.ContentValues
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast

import com.wx.callshow.hello.util.LogUtils

import com.callvideo.lib.media.download.VideoDownloader

object RingSetUtil {


    /**
     * Sets the file at path as the default phone ringtone, reusing its media store row if one
     * exists, otherwise inserting a new one. An exception shows the failure message (none for a
     * null activity), so listener only hears success.
     */
    fun setDefaultRing(activity: Activity?, path: String?, title: String?, artist: String?, listener: Listener?){
        try {
            // VideoDownloader resolves the audio path from path. The same string is the query key
            // on the DATA column and the DATA value of any inserted row, so a later call with the
            // same path finds that row instead of inserting again.
            val audioPath = VideoDownloader.getAudioPath(path)
            // Picks the audio table for the storage volume that holds this path, and both the
            // query and the insert use it.
            val contentUri = MediaStore.Audio.Media.getContentUriForPath(audioPath)
            val ringUri: Uri?
            val cursor: Cursor? = activity!!.contentResolver.query(
                    contentUri,
                    arrayOf(MediaStore.MediaColumns._ID),
                    MediaStore.MediaColumns.DATA+"=? ",
                    arrayOf(audioPath),
                    null
            )
            // A matching row means the file is already indexed, so its _ID is appended to the
            // table URI. For example, id 42 gives contentUri/42, and no duplicate row is inserted.
            if (cursor != null && cursor.moveToFirst()) {
                val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                ringUri = Uri.withAppendedPath(contentUri, "" + id)
                LogUtils.e("ring uri 111$ringUri")
                if (ringUri == null) {
                    Toast.makeText(activity, "设置铃声失败！", Toast.LENGTH_SHORT).show()
                } else {
                    // Changing the system default needs the WRITE_SETTINGS grant; a
                    // SecurityException here is caught below and shown as the failure toast.
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringUri)
                    listener?.onSuccess()
                }
            } else {
                // No row exists yet, so one is built with the caller's title and artist, flagged
                // as a ringtone and as music but not as a notification or alarm sound.
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DATA, audioPath)
                values.put(MediaStore.MediaColumns.TITLE,title)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
                values.put(MediaStore.MediaColumns.ARTIST, artist)
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
                values.put(MediaStore.Audio.Media.IS_ALARM, false)
                values.put(MediaStore.Audio.Media.IS_MUSIC, true)
                if (activity.contentResolver == null) {
                    Toast.makeText(activity, "设置铃声失败！", Toast.LENGTH_SHORT).show()
                    return
                }
                // insert returns the new row's URI, or null when the provider rejects the row,
                // which leads to the failure toast.
                ringUri = activity.contentResolver.insert(contentUri, values)
                LogUtils.e("ring uri 222$ringUri")
                if (ringUri == null) {
                    Toast.makeText(activity, "设置铃声失败！", Toast.LENGTH_SHORT).show()
                } else {
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringUri)
                    listener?.onSuccess()
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            activity?.let { Toast.makeText(it, "设置铃声失败！", Toast.LENGTH_SHORT).show() }
        }

    }

    /**
     * Success-only callback; because the parameter is nullable, a null listener means a successful
     * change goes unreported.
     */
    interface Listener {
        fun onSuccess();
    }

}
