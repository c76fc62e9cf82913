/*
 * Gson model whose data field is a plain list of search words.
 */
package com.wx.callshow.hello.model;

import java.util.List;

/**
 * 热门搜索词
 */
public class RmSearchBean {
    public List<String> data;
}
