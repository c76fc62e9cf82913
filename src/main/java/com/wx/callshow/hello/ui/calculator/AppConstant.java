/*
 * Lazily created, process-wide singleton that mixes two kinds of state. The fields code, title,
 * text, url and img live only in memory and start over with the process. The boolean and int
 * settings are read and written through MmkvUtil under fixed string keys and are not cached here.
 * Each getter reads its stored key again on every call.
 */
package com.wx.callshow.hello.ui.calculator;

import com.wx.callshow.hello.util.MmkvUtil;

/**
 * APP常量
 *
 * AppConstant.getInstance()方法获取单例实例
 */
public class AppConstant {
    /**
     * volatile lets double-checked locking in getInstance publish a fully constructed object:
     * threads that see it non-null skip the lock.
     */
    public static volatile AppConstant instance;
    /**
     * Starts as "0" until setCode is called.
     */
    public String code = "0";
    public String title;
    public String text;
    public String url;
    public String img;

    public static AppConstant getInstance() {
        if (null == instance) {
            synchronized (AppConstant.class) {
                if (null == instance) {
                    instance = new AppConstant();
                }
            }
        }
        return instance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getVibration() {
        return MmkvUtil.getBooleanNew("vibration");
    }

    public void setVibration(boolean is) {
        MmkvUtil.set("vibration", is);
    }

    public boolean getVoice() {
        return MmkvUtil.getBooleanNew("voice");
    }

    public void setVoice(boolean is) {
        MmkvUtil.set("voice", is);
    }

    public void setScience(boolean is) {
        MmkvUtil.set("science", is);
    }

    /**
     * Unlike vibration, voice and push, which use getBooleanNew, this reads "science" through
     * getBoolean.
     */
    public boolean getScience() {
        return MmkvUtil.getBoolean("science");
    }

    public void setStyle(int is) {
        MmkvUtil.setInt("main_style", is);
    }

    public int getStyle() {
        // Returns 2 when "main_style" has never been set.
        return MmkvUtil.getInt("main_style", 2);
    }

    public void setDecimalPoint(int is) {
        MmkvUtil.setInt("point", is);
    }

    public int getDecimalPoint() {
        // Returns 0 when "point" has never been set.
        return MmkvUtil.getInt("point", 0);
    }

    public boolean getPush() {
        return MmkvUtil.getBooleanNew("person_push");
    }

    public void setPush(boolean is) {
        MmkvUtil.set("person_push", is);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String parse) {
        this.title = parse;
    }

    public String getText() {
        return text;
    }

    public void setText(String parse) {
        this.text = parse;
    }

    public void setUrl(String parse) {
        this.url = parse;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }
}
