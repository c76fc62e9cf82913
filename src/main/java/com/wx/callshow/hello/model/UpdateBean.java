/*
 * Update reply: version name, download URL and change text.
 */
package com.wx.callshow.hello.model;

/**
 * 更新信息
 */
public class UpdateBean {
    public String versionName;
    public String downloadUrl;
    public String content;
}
