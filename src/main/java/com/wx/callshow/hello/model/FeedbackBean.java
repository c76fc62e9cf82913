/*
 * Request body holding the feedback text and contact that FeedbackRepository sends.
 */
package com.wx.callshow.hello.model;

/**
 * 意见反馈
 */
public class FeedbackBean {
    public String content;
    public String contact;
}
