package com.wx.callshow.hello.model;

/**
 * 协议配置：1 隐私 2 用户 7 SDK清单 8 个人信息清单
 */
public class AgreementResponse {
    /**
     * Boxed, so a type missing from the response stays null rather than 0.
     */
    public Integer protocolType;
    public String protocolUrl;
}
