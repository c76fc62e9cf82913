/*
 * Holds a complex number as two doubles, with static arithmetic, elementary and gamma functions,
 * and display formatting. Trig functions take and return degrees when the static system is 1 and
 * radians otherwise, converting through toRad and fromRad. A failure travels on the value itself
 * as err, for example 3 from real-only functions, and a non-null text replaces the formatted
 * number in toString. Formatting reads Result's static base and precision, so output follows the
 * last Result.setBase call.
 */
package com.wx.callshow.hello.ui.calculator.science;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * 复数：运算、三角函数（角度制/弧度制）与显示文本
 */
public class Complex {
    /**
     * re and im are public and mutable, so changing these shared instances would change every
     * later use.
     */
    public static final Complex E = new Complex(Math.E);
    public static final Complex PI = new Complex(Math.PI);
    public static final Complex I = new Complex(0.0, 1.0);
    public static final Complex Inf = new Complex(Double.POSITIVE_INFINITY);
    // 1：角度制（默认），2：弧度制
    public static int system = 1;

    public double re;
    public double im;
    /**
     * Copied into Result by its Complex constructor; 3 marks a function that rejects complex
     * input.
     */
    int err;
    // 原样显示的文本（大数阶乘、常量、true/false、出错信息）
    String text;

    /**
     * NaN in both parts marks an undefined result such as 0/0.
     */
    public Complex() {
        this(Double.NaN, Double.NaN);
    }

    public Complex(double re) {
        this(re, 0.0);
    }

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public Complex(String s) {
        this(Double.parseDouble(s));
        // Throws NumberFormatException on non-numeric text; otherwise the text is kept so toString
        // shows it exactly as given.
        text = s;
    }

    public Complex(boolean b) {
        // Computes as 1 or 0 but prints as "true" or "false".
        this(b ? 1.0 : 0.0);
        text = String.valueOf(b);
    }

    public Complex error(int code) {
        err = code;
        return this;
    }

    public Complex abs() {
        // Accepts only real input; norm gives the modulus of a complex one.
        return im != 0.0 ? new Complex().error(3) : new Complex(Math.abs(re));
    }

    public Complex norm() {
        return new Complex(Math.hypot(re, im));
    }

    public double norm2() {
        // Checked first so an infinite part yields infinity even when the other part is NaN; div
        // uses this as its divisor.
        if (Double.isInfinite(re) || Double.isInfinite(im)) {
            return Double.POSITIVE_INFINITY;
        }
        return re * re + im * im;
    }

    public Complex arg() {
        // The argument of zero is NaN instead of the 0 that atan2 would give.
        return new Complex(re == 0.0 && im == 0.0 ? Double.NaN : Math.atan2(im, re));
    }

    public boolean isFinite() {
        return isDoubleFinite(re) && isDoubleFinite(im);
    }

    public boolean isValid() {
        return !(isDoubleFinite(re) && Double.isNaN(im));
    }

    public boolean isNaN() {
        return Double.isNaN(re);
    }

    public static boolean isDoubleFinite(double d) {
        return !Double.isNaN(d) && !Double.isInfinite(d);
    }

    private boolean isReal() {
        return im == 0.0;
    }

    public static Complex add(Complex a, Complex b) {
        return new Complex(a.re + b.re, a.im + b.im);
    }

    public static Complex sub(Complex a, Complex b) {
        return new Complex(a.re - b.re, a.im - b.im);
    }

    public static Complex mul(Complex a, Complex b) {
        // Skipping the cross terms keeps ∞×2 at ∞; the general formula would give NaN from ∞×0 in
        // the imaginary part.
        if (a.isReal() && b.isReal()) {
            return new Complex(a.re * b.re);
        }
        return new Complex(a.re * b.re - a.im * b.im, a.re * b.im + a.im * b.re);
    }

    public static Complex div(Complex a, Complex b) {
        // 5/0 gives ∞, while 0/0 and NaN/0 give NaN.
        if (b.re == 0.0 && b.im == 0.0) {
            // 0/0 无意义，非零数除以 0 为 ∞
            return (a.re == 0.0 && a.im == 0.0) || a.isNaN() ? new Complex() : new Complex(Double.POSITIVE_INFINITY);
        }
        // A finite value over an infinite one is 0; the general formula would give ∞/∞ = NaN.
        if (!b.isFinite() && a.isFinite()) {
            return new Complex(0.0);
        }
        if (a.isReal() && b.isReal()) {
            return new Complex(a.re / b.re);
        }
        double d = b.norm2();
        // Multiplies by the conjugate over |b|²: (1+2i)/(3+4i) gives d=25, re=11/25=0.44,
        // im=2/25=0.08.
        return new Complex((a.re * b.re + a.im * b.im) / d, (a.im * b.re - a.re * b.im) / d);
    }

    // 取负（用于前置负号）
    public static Complex inv(Complex z) {
        return new Complex(-z.re, -z.im);
    }

    public static Complex pow(Complex a, Complex b) {
        // Stays real when the base is non-negative or the exponent is whole, so (-8)^2 = 64.
        // (-8)^(1/3) goes through exp(b·ln a) and gives the principal root 1+1.732i.
        if (a.isReal() && b.isReal() && (a.re >= 0.0 || b.re % 1.0 == 0.0)) {
            return new Complex(Math.pow(a.re, b.re));
        }
        if (a.re == 0.0 && a.im == 0.0) {
            // Handled separately because ln 0 would be -∞.
            return new Complex(b.re > 0.0 ? 0.0 : Double.POSITIVE_INFINITY);
        }
        return exp(mul(b, ln(a)));
    }

    public static Complex sqrt(Complex z) {
        if (z.isReal() && z.re >= 0.0) {
            return new Complex(Math.sqrt(z.re));
        }
        // Principal root: for -4, |z|=4 and t=2; re<0 gives 0 real and ±2 imaginary.
        double t = Math.sqrt((z.norm().re + Math.abs(z.re)) / 2.0);
        if (z.re >= 0.0) {
            return new Complex(t, z.im / (2.0 * t));
        }
        return new Complex(Math.abs(z.im) / (2.0 * t), Math.copySign(t, z.im));
    }

    public static Complex cbrt(Complex z) {
        // A real input uses Math.cbrt, so cbrt(-8) is -2, not the complex principal root that pow
        // returns.
        return z.isReal() ? new Complex(Math.cbrt(z.re)) : pow(z, new Complex(1.0 / 3.0));
    }

    public static Complex exp(Complex z) {
        double r = Math.exp(z.re);
        return z.isReal() ? new Complex(r) : new Complex(r * Math.cos(z.im), r * Math.sin(z.im));
    }

    public static Complex ln(Complex z) {
        // A negative real takes the general branch: ln(-1) = πi, since atan2(0,-1) = π.
        if (z.isReal() && z.re >= 0.0) {
            return new Complex(Math.log(z.re));
        }
        return new Complex(Math.log(z.norm().re), Math.atan2(z.im, z.re));
    }

    // 常用对数（以 10 为底）
    public static Complex log(Complex z) {
        if (z.isReal() && z.re >= 0.0) {
            return new Complex(Math.log10(z.re));
        }
        return div(ln(z), new Complex(Math.log(10.0)));
    }

    // 以 a 为底 b 的对数
    public static Complex logab(Complex a, Complex b) {
        // The base comes first: logab(2, 8) is ln 8 / ln 2, about 3.
        return div(ln(b), ln(a));
    }

    // 角度先按 360° 取余，90° 的整数倍才能得到精确的 0 与 ±1
    private static Complex toRad(Complex z) {
        // Only the real part is reduced; radians pass through unchanged.
        return system == 1 ? mul(new Complex(z.re % 360.0, z.im), new Complex(Math.PI / 180.0)) : z;
    }

    private static Complex fromRad(Complex z) {
        // In degree mode, arcsin(1) returns 90.
        return system == 1 ? mul(z, new Complex(180.0 / Math.PI)) : z;
    }

    // π 只近似到 double，sin π、cos 90° 等余下的 1e-16 量级误差按 0 处理
    private static double clean(double v) {
        // Genuinely tiny results are also zeroed, such as sin of 1e-14 degrees.
        return Math.abs(v) < 1e-15 ? 0.0 : v;
    }

    private static Complex sinRad(Complex z) {
        // sin(x+iy) = sin x·cosh y + i·cos x·sinh y.
        return new Complex(clean(Math.sin(z.re) * Math.cosh(z.im)), clean(Math.cos(z.re) * Math.sinh(z.im)));
    }

    private static Complex cosRad(Complex z) {
        return new Complex(clean(Math.cos(z.re) * Math.cosh(z.im)), clean(-Math.sin(z.re) * Math.sinh(z.im)));
    }

    public static Complex sin(Complex z) {
        return sinRad(toRad(z));
    }

    public static Complex cos(Complex z) {
        return cosRad(toRad(z));
    }

    public static Complex tan(Complex z) {
        Complex r = toRad(z);
        // In degree mode, tan 90 gives ∞: clean makes cos exactly 0, and div turns 1/0 into ∞.
        return div(sinRad(r), cosRad(r));
    }

    public static Complex cot(Complex z) {
        Complex r = toRad(z);
        return div(cosRad(r), sinRad(r));
    }

    // 弧度制的反正弦：-i·ln(iz + √(1-z²))
    private static Complex asinRad(Complex z) {
        // Real input in [-1, 1] uses Math.asin; asin(2) takes the log formula and comes out
        // complex.
        if (z.isReal() && Math.abs(z.re) <= 1.0) {
            return new Complex(Math.asin(z.re));
        }
        Complex w = ln(add(mul(I, z), sqrt(sub(new Complex(1.0), mul(z, z)))));
        // Multiplying w by -i swaps its parts: (w.im, -w.re).
        return new Complex(w.im, -w.re);
    }

    // 弧度制的反正切：(i/2)·ln((i+z)/(i-z))
    private static Complex atanRad(Complex z) {
        if (z.isReal()) {
            return new Complex(Math.atan(z.re));
        }
        Complex w = ln(div(add(I, z), sub(I, z)));
        // Multiplying w by i/2 gives (-w.im/2, w.re/2).
        return new Complex(-w.im / 2.0, w.re / 2.0);
    }

    public static Complex arcsin(Complex z) {
        return fromRad(asinRad(z));
    }

    public static Complex arccos(Complex z) {
        // The π/2 subtraction happens in radians before conversion, so arccos(0) is 90 in degree
        // mode.
        return fromRad(sub(new Complex(Math.PI / 2.0), asinRad(z)));
    }

    public static Complex arctan(Complex z) {
        return fromRad(atanRad(z));
    }

    public static Complex arccot(Complex z) {
        if (z.isReal()) {
            // 1/0.0 is ∞, so arccot(0) is 90° in degree mode; negative input gives a negative
            // result.
            return fromRad(new Complex(Math.atan(1.0 / z.re)));
        }
        return fromRad(atanRad(div(new Complex(1.0), z)));
    }

    // Γ(z)：正整数直接连乘；其余用反射公式、递推和 Stirling 级数（反射公式里的 sin 始终用弧度）
    public static Complex gamma(Complex z) {
        // Whole numbers ≤ 0 are poles and give ∞; positive n gives (n-1)!, e.g. gamma(5)
        // multiplies 2·3·4 = 24. The loop stops once p overflows to ∞.
        if (z.isReal() && z.re % 1.0 == 0.0) {
            if (z.re <= 0.0) {
                return new Complex(Double.POSITIVE_INFINITY);
            }
            double p = 1.0;
            for (int i = 2; i < z.re && p < Double.POSITIVE_INFINITY; i++) {
                p *= i;
            }
            return new Complex(p);
        }
        if (z.re < 0.5) {
            // Example: gamma(-0.5) = π/(sin(-π/2)·Γ(1.5)) = π/(-0.886) ≈ -3.545.
            Complex s = sinRad(mul(PI, z));
            return div(PI, mul(s, gamma(sub(new Complex(1.0), z))));
        }
        Complex prod = new Complex(1.0);
        // Shifts z up until re ≥ 10, so the Stirling series is accurate there; the product is
        // divided out at the end. For 0.5, this multiplies 0.5·1.5·…·9.5.
        while (z.re < 10.0) {
            prod = mul(prod, z);
            z = add(z, new Complex(1.0));
        }
        Complex z2 = mul(z, z);
        Complex z3 = mul(z2, z);
        Complex series = add(sub(div(new Complex(1.0 / 12.0), z), div(new Complex(1.0 / 360.0), z3)),
                sub(div(new Complex(1.0 / 1260.0), mul(z3, z2)), div(new Complex(1.0 / 1680.0), mul(mul(z3, z2), z2))));
        // ln Γ(z) ≈ (z−½)·ln z − z + ½·ln 2π + series.
        Complex lnG = add(sub(mul(sub(z, new Complex(0.5)), ln(z)), z), add(new Complex(0.5 * Math.log(2.0 * Math.PI)), series));
        return div(exp(lnG), prod);
    }

    public static Complex max(Complex a, Complex b) {
        // Comparison needs real values, so complex input returns error 3.
        if (!a.isReal() || !b.isReal()) {
            return new Complex().error(3);
        }
        return new Complex(Math.max(a.re, b.re));
    }

    public static Complex min(Complex a, Complex b) {
        if (!a.isReal() || !b.isReal()) {
            return new Complex().error(3);
        }
        return new Complex(Math.min(a.re, b.re));
    }

    @Override
    public String toString() {
        if (text != null) {
            return text;
        }
        if (Double.isNaN(re) || Double.isNaN(im)) {
            return "nan+nan*i";
        }
        if (!isFinite()) {
            // Only re's sign picks between -Infinity and ∞.
            return re < 0.0 ? "-Infinity" : "∞";
        }
        String r = format(re);
        String i = format(im);
        // Examples: 2+0i prints "2", 0+3i prints "3i", and 1−2i prints "1-2i".
        if (i.equals("0")) {
            return r;
        }
        if (r.equals("0")) {
            return i + "i";
        }
        return r + (i.startsWith("-") ? "" : "+") + i + "i";
    }

    // 保留 double 的 Result.maxPrecision 位有效数字、至多 Result.precision 位小数并去掉末尾的 0；过大或过小时用科学计数法
    private static String format(double x) {
        int p = Result.precision;
        if (Result.base != 10) {
            // A non-decimal base skips the exponent form completely.
            return ParseNumber.toBaseString(x, Result.base, p);
        }
        double a = Math.abs(x);
        // Uses E notation at 10^maxPrecision and above, or below 10^-precision; with the defaults,
        // 1.5e20 prints "1.5E20".
        if (a != 0.0 && (a >= Math.pow(10.0, Result.maxPrecision) || a < Math.pow(10.0, -p))) {
            int e = (int) Math.floor(Math.log10(a));
            BigDecimal m = BigDecimal.valueOf(x).movePointLeft(e).setScale(Result.maxPrecision - 1, RoundingMode.HALF_UP);
            // Rounding the mantissa can reach 10, as with 9.9999999999999999; the point then
            // shifts once more and the exponent grows.
            if (m.abs().compareTo(BigDecimal.TEN) >= 0) {
                m = m.movePointLeft(1);
                e++;
            }
            return m.stripTrailingZeros().toPlainString() + "E" + e;
        }
        // With defaults, 1/3 rounds to 15 significant digits, then to 10 decimals, giving
        // "0.3333333333".
        BigDecimal b = BigDecimal.valueOf(x).round(new MathContext(Result.maxPrecision)).setScale(p, RoundingMode.HALF_UP);
        return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
    }
}
