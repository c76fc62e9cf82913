/*
 * Gson model of the lookup reply: a status code plus province, city and sp.
 */
package com.wx.callshow.hello.model;

/**
 * 号码归属地接口返回
 */
public class PhoneAddressBean {
    public int code;
    public Data data;

    public static class Data {
        public String province;
        public String city;
        public String sp;
    }
}
