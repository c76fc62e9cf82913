/*
 * Lists the function names the expression parser can look up, all fixed at class load. Each entry
 * carries a serial number and the count of leading arguments that are expressions in x rather than
 * values.
 */
package com.wx.callshow.hello.ui.calculator.science;

/**
 * 函数表：名称、编号（Expression.funcValue 中 编号+参数个数 选择分支）、前几个参数是含 x 的表达式
 */
public class Function {
    public final String funcName;
    /**
     * Serials step by 10, so adding the argument count keeps cases apart: log with one argument
     * selects 411 and with two 412.
     */
    public final int funcSerial;
    /**
     * Set to 1 for diff, lim, eval, fzero, integ and sum, and 0 for every other entry.
     */
    public final int exprParamNum;

    Function(String funcName, int funcSerial, int exprParamNum) {
        this.funcName = funcName;
        this.funcSerial = funcSerial;
        this.exprParamNum = exprParamNum;
    }

    Function(String funcName, int funcSerial) {
        this(funcName, funcSerial, 0);
    }

    /**
     * "gamma" and "Γ" share serial 150, so both names reach the same case.
     */
    public static final Function[] funcList = {
            new Function("exp", 10), new Function("ln", 20), new Function("re", 30), new Function("im", 40),
            new Function("sqrt", 50), new Function("abs", 60), new Function("norm", 70), new Function("arg", 80),
            new Function("sin", 90), new Function("cos", 100), new Function("tan", 110), new Function("asin", 120),
            new Function("acos", 130), new Function("atan", 140), new Function("gamma", 150), new Function("Γ", 150),
            new Function("floor", 160), new Function("ceil", 170), new Function("reg", 180), new Function("conj", 190),
            new Function("rand", 200), new Function("round", 210), new Function("diff", 220, 1),
            new Function("lim", 230, 1), new Function("eval", 240, 1), new Function("fzero", 250, 1),
            new Function("integ", 260, 1), new Function("sum", 270, 1), new Function("perm", 280),
            new Function("comb", 290), new Function("prec", 300), new Function("base", 310), new Function("cbrt", 320),
            new Function("lg", 330), new Function("max", 340), new Function("min", 350), new Function("fact", 360),
            new Function("prime", 370), new Function("isPrime", 380), new Function("gcd", 390), new Function("lcm", 400),
            new Function("log", 410), new Function("sign", 420), new Function("randInt", 430), new Function("remn", 440),
            new Function("root", 450), new Function("cot", 460), new Function("acot", 470)
    };
}
