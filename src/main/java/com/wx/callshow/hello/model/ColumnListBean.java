/*
 * Gson model for a ringtone list. The playing flag is transient, so Gson never reads it from or
 * writes it to JSON, and it lives only in memory.
 */
package com.wx.callshow.hello.model;

import java.util.List;

/**
 * 铃声列表
 */
public class ColumnListBean {
    public List<Data> data;

    public static class Data {
        public String id;
        public String title;
        public String aword;
        public String audiourl;
        // 是否正在试听
        private transient boolean playing;

        public boolean isPlaying() {
            return playing;
        }

        public boolean getPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
