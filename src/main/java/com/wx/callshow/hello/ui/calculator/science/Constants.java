package com.wx.callshow.hello.ui.calculator.science;

import java.util.HashMap;
import java.util.Map;

/**
 * 表达式里可用的物理常量（名称 → 数值文本）
 */
public class Constants {
    private static final Map<String, String> constants = new HashMap<>();

    static {
        constants.put("c", "299792458");
        constants.put("h", "6.62607015E-34");
        constants.put("k", "1.380649E-23");
        constants.put("N", "6.02214076E23");
        constants.put("R", "8.314462618");
        constants.put("G", "6.6743E-11");
        constants.put("F", "96485.33212");
    }

    public static Map<String, String> load() {
        return constants;
    }
}
