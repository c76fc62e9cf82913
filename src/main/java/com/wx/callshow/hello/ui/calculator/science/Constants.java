/*
 * load hands back one shared map that starts empty, so entries any caller adds are seen by every
 * later caller.
 */
package com.wx.callshow.hello.ui.calculator.science;

import java.util.HashMap;
import java.util.Map;

/**
 * 表达式里可用的命名常量（名称 → 数值文本）；键盘上的 e、π 由 Expression 直接识别，这里没有其他常量
 */
public class Constants {
    private static final Map<String, String> constants = new HashMap<>();

    public static Map<String, String> load() {
        return constants;
    }
}
