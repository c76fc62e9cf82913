/*
 * Gson model for ringtone columns nested under data. Gson skips the transient selected flag, so it
 * holds only local selection state, readable through isSelected or getSelected.
 */
package com.wx.callshow.hello.model;

import java.util.List;

/**
 * 铃声栏目
 */
public class ColumnSutBean {
    public Data data;

    public static class Data {
        public List<Col> cols;

        public static class Col {
            public String id;
            public String name;
            private transient boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
