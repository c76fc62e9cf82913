package com.wx.callshow.hello.ui.calculator

import com.wx.callshow.hello.BaseAppTest
import com.wx.callshow.hello.ui.calculator.science.Complex
import com.wx.callshow.hello.ui.calculator.science.ExpressionHandler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The rules the calculator pages rest on: the engine's texts and error codes, the presenter's key handling, 大写. */
class CalcEngineTest : BaseAppTest() {

    /**
     * Complex.system is static and outlives a test. The angle test switches it to 2, so every test
     * starts again from 1, the mode in which asin(1) gives 90.
     */
    @Before
    fun degrees() {
        Complex.system = 1
    }

    /**
     * The engine answers with two strings: the text, then a flag. The flag is "true" for bracket,
     * domain and factorial errors, but "false" for ∞ and for the too-big text.
     */
    private fun calc(expr: String) = ExpressionHandler.calculation(expr).toList()

    @Test
    fun engineTextsAndErrorCodes() {
        // Results round to ten decimals and drop trailing zeros, so 0.1+0.2 reads 0.3 and 10/3
        // stops at ten 3s.
        assertEquals(listOf("3.3333333333", "false"), calc("10/3"))
        assertEquals(listOf("0.3", "false"), calc("0.1+0.2"))
        assertEquals(listOf("1E15", "false"), calc("10^15"))
        assertEquals(listOf("∞", "false"), calc("7/0"))
        assertEquals(listOf("2i", "false"), calc("sqrt(0-4)"))
        assertEquals(listOf("-2", "false"), calc("cbrt(0-8)"))
        assertEquals(listOf("8", "false"), calc("2^3"))
        assertEquals(listOf("0.05", "false"), calc("5%"))
        // 99! still prints in full with no E-notation, while 100! already gives the out-of-range
        // text.
        assertEquals("933262154439441526816992388562667004907159682643816214685929638952175999932299156089414639761565182862536979208272237582511852109168640000000000000000000000", calc("99!")[0])
        assertEquals(listOf("值太大了，超出范围", "false"), calc("100!"))
        assertEquals(listOf("括号不匹配", "true"), calc("(3))"))
        assertEquals(listOf("表达式错误", "true"), calc("tan(90)"))
        assertEquals(listOf("函数不支持复数", "true"), calc("max(sqrt(0-1),2)"))
        assertEquals(listOf("阶乘只能作用于自然数", "true"), calc("2.5!"))
        // perm and comb leave π and e as they were
        calc("perm(π,1)")
        calc("comb(e,1)")
        assertEquals(listOf("3.1415926536", "2.7182818285"), listOf(calc("π")[0], calc("e")[0]))
        // the relaxed retries of fzero step toward a root that is not 0
        assertEquals("1", calc("re(fzero(cbrt(x-1)+x-1,3))")[0])
    }

    @Test
    fun angleModeAppliesToTrigAndInverseTrig() {
        assertEquals(listOf("90", "45", "1"), listOf("asin(1)", "acot(1)", "cot(45)").map { calc(it)[0] })
        // Mode 2 is radians: asin(1) is π/2, and sin(π) comes out as exactly 0 rather than a tiny
        // remainder.
        Complex.system = 2
        assertEquals(listOf("1.5707963268", "1", "0"), listOf("asin(1)", "tan(atan(1))", "sin(π)").map { calc(it)[0] })
    }

    private class Screen : SciencePresenter.InputListener {
        var current = ""
        override fun onCurrentValue(text: String) { current = text }
        override fun onEqualResult(text: String) {}
        override fun onExpression(text: String) {}
        override fun onFunctionCapital() {}
    }

    /**
     * Feeds each key to the presenter in turn and returns what the screen shows after the last
     * one.
     */
    private fun keys(p: SciencePresenter, s: Screen, vararg k: String): String {
        k.forEach { p.onDigitBtnClicked(it) }
        return s.current
    }

    @Test
    fun presenterKeys() {
        val s = Screen()
        val p = SciencePresenter().apply { setOnInputListener(s) }
        assertEquals("(-5)", keys(p, s, "5", "+/-"))
        p.onClean(p.ALL_CLEAN)
        assertEquals("0.05", keys(p, s, "5", "%"))
        p.onClean(p.ALL_CLEAN)
        // A second + right after + does not add another operator.
        assertEquals("12+", keys(p, s, "1", "2", "+", "+"))
        // Backspace drops the trailing +, so × then applies to 12: 12×3=36.
        p.onClean(p.GRADUALLY_CLEAN)
        assertEquals("36", keys(p, s, "×", "3", "="))
        p.onClean(p.ALL_CLEAN)
        // the angle key in the middle of a number keeps what is on the screen
        assertEquals("123", keys(p, s, "1", "2", p.degrees, "3"))
        assertEquals("123", keys(p, s, "="))
        p.onClean(p.ALL_CLEAN)
        // after a too-big factorial the next calculation is normal again
        assertEquals("值太大了，超出范围", keys(p, s, "1", "0", "0", "!", "="))
        assertEquals("5", keys(p, s, "5", "="))
        // a result that is no number shows the error text
        assertEquals("表达式错误", keys(p, s, "ln", "0", "="))
        p.onClean(p.ALL_CLEAN)
        // mod binds like × and ÷; an E-notation result goes on as itself
        assertEquals("3", keys(p, s, "2", "+", "1", "0", "mod", "3", "="))
        assertEquals("2E15", keys(p, s, "1", "0", "^", "1", "5", "+", "1", "0", "^", "1", "5", "="))
        assertEquals("6E15", keys(p, s, "×", "3", "="))
        p.onClean(p.ALL_CLEAN)
        // power after a negated number in brackets; a point after an operator starts "0."
        assertEquals("25", keys(p, s, "5", "+/-", "^", "2", "="))
        p.onClean(p.ALL_CLEAN)
        assertEquals("1.5", keys(p, s, "1", "+", ".", "5", "="))
        p.onClean(p.ALL_CLEAN)
        // backspace over grouped digits keeps the display and the computed number in step
        keys(p, s, "5", "+", "1", "2", "3", "4")
        // 5+1234 on screen: four backspaces take the digits and the fifth takes the +, leaving 5,
        // so 2 makes 52.
        repeat(5) { p.onClean(p.GRADUALLY_CLEAN) }
        assertEquals("52", keys(p, s, "2"))
        p.onClean(p.ALL_CLEAN)
        keys(p, s, "1", "2", "3", "4", "+")
        // Backspace after + leaves 1234, and the 5 that follows regroups as 12,345.
        p.onClean(p.GRADUALLY_CLEAN)
        assertEquals("12,345", keys(p, s, "5"))
    }

    @Test
    fun chineseCapitals() {
        assertEquals("壹拾贰", MoneyUtil.toChinese("12"))
        // A run of zeros inside a number reads 零 once: 10005 is 壹万零伍.
        assertEquals("壹万零伍", MoneyUtil.toChinese("10005"))
        // Grouping commas in the input are ignored.
        assertEquals("壹佰贰拾叁万肆仟伍佰陆拾柒", MoneyUtil.toChinese("1,234,567"))
        // The all-zero 万 group adds no 万: 100000010 reads 壹亿零壹拾.
        assertEquals("壹亿零壹拾", MoneyUtil.toChinese("100000010"))
    }
}
