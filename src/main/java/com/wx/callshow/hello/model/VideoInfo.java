/*
 * Plain holder for a local video's id, duration and content Uri, all three printed by toString.
 */
package com.wx.callshow.hello.model;

import android.net.Uri;

/**
 * 本地视频
 */
public class VideoInfo {
    public long id;
    public int duration;
    public Uri contentUri;

    @Override
    public String toString() {
        return "VideoInfo{id=" + id + ", duration=" + duration + ", contentUri=" + contentUri + "}";
    }
}
