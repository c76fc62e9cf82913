/*
 * Request body carrying a channel and a version name for the update check.
 */
package com.wx.callshow.hello.model;

/**
 * 检测更新请求
 */
public class UpdateRequest {
    public String channel;
    public String versionName;
}
