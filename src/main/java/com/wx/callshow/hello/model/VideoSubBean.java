/*
 * Gson model of video columns. Each column can hold a nested cols list of the same type, forming a
 * tree, and Gson never reads or writes its transient isSelected flag.
 */
package com.wx.callshow.hello.model;

import java.util.List;

/**
 * 视频栏目
 */
public class VideoSubBean {
    public DataDTO data;

    public static class DataDTO {
        public List<ColsDTO> cols;

        public static class ColsDTO {
            public String id;
            public String name;
            public String simg;
            public List<ColsDTO> cols;
            private transient boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
