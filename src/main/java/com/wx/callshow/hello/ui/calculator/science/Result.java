/*
 * Pairs a Complex value with a status code fixed at construction. Its static base and precision
 * fields are the output settings that Complex.toString reads.
 */
package com.wx.callshow.hello.ui.calculator.science;

/**
 * 计算结果：值与状态码（-1 未收敛，0 正常，1 出错，2 已停止，3 不支持复数，4 值太大）
 */
public class Result {
    public static int precision = 10;
    public static int maxPrecision = 15;
    public static int base = 10;

    public Complex val;
    /**
     * Later setVal and setAnswer calls replace only val, never this code.
     */
    private final int err;

    public Result(int err) {
        this.err = err;
        this.val = new Complex();
    }

    public Result(Complex val) {
        this.val = val;
        this.err = val.err;
    }

    // 设置显示给用户的文本
    public Result setAnswer(String answer) {
        // Copies into a new Complex, so the previous value object keeps its own text.
        Complex c = new Complex(val.re, val.im);
        c.text = answer;
        val = c;
        return this;
    }

    // 附加的提示不影响结果
    public Result append(String warning) {
        return this;
    }

    public Result setVal(Complex val) {
        this.val = val;
        return this;
    }

    public int getError() {
        return err;
    }

    public boolean isFatalError() {
        return err > 0;
    }

    // 输出进制，精度随进制换算
    public static void setBase(int b) {
        base = b;
        // Base 10 gives precision 10 and maxPrecision 15, matching the defaults; base 2 gives 35
        // and 52; base 16 gives 8 and 13.
        precision = (int) Math.floor(35 * Math.log(2) / Math.log(b));
        maxPrecision = (int) Math.floor(52 * Math.log(2) / Math.log(b));
    }
}
