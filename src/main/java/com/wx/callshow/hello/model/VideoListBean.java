/*
 * Gson model of a video list, where each entry has an id, video and preview URLs, a name and a
 * song. isSelected is a non-transient boxed Boolean, so Gson serialises it; a missing field keeps
 * the false default, but a JSON null sets it to null.
 */
package com.wx.callshow.hello.model;

import java.util.List;

/**
 * 视频列表
 */
public class VideoListBean {
    public List<DataDTO> data;

    public static class DataDTO {
        public String id;
        public String url;
        public String pvurl;
        public String nm;
        public SongDTO song;
        // 历史列表的选中标记；Kotlin 里也写作 selected
        public Boolean isSelected = false;

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }

        public static class SongDTO {
            public String name;
            public String singer;
        }
    }
}
