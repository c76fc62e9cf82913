/*
 * Evaluates an expression and maps the Result status code to a display text plus a flag. Any
 * exception, or a code outside -1 to 4, yields 表达式错误 with "true".
 */
package com.wx.callshow.hello.ui.calculator.science;

/**
 * 计算表达式，返回 {显示文本, 是否原样显示("true"/"false")}
 */
public class ExpressionHandler {

    public static String[] calculation(String expr) {
        try {
            Result r = new Expression(expr).value();
            switch (r.getError()) {
                // -1 and 0 show the value; codes 1 and 3 set the flag "true".
                case -1:
                case 0:
                    return new String[]{r.val.toString(), "false"};
                case 1:
                    return new String[]{r.val.toString(), "true"};
                case 2:
                    return new String[]{"已强制停止运算", "false"};
                case 3:
                    return new String[]{"函数不支持复数", "true"};
                case 4:
                    return new String[]{"值太大了，超出范围", "false"};
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{"表达式错误", "true"};
    }
}
