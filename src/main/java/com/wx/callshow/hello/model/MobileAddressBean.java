package com.wx.callshow.hello.model;

/**
 * 号码归属地
 */
public class MobileAddressBean {
}
