/*
 * Reads and writes numbers in bases 2 to 16 whose last character is a base marker; the base is the
 * marker's distance from FIRST plus 2. toBaseString appends the matching marker, so parse can read
 * its output back, up to the truncated fraction.
 */
package com.wx.callshow.hello.ui.calculator.science;

/**
 * 带进制标记的数字，例如 "101⑵"；标记 ⑵…⒃ 表示 2 至 16 进制
 */
public class ParseNumber {
    private static final char FIRST = '\u2475';
    /**
     * FIRST to LAST spans 15 characters, one for each base from 2 to 16.
     */
    private static final char LAST = '\u2483';
    private static final String DIGITS = "0123456789ABCDEF";

    public static boolean isBaseSymbol(char ch) {
        return ch >= FIRST && ch <= LAST;
    }

    public static double parse(String s) throws NumberFormatException {
        s = s.trim();
        // Needs at least one character before the marker.
        if (s.length() < 2 || !isBaseSymbol(s.charAt(s.length() - 1))) {
            throw new NumberFormatException(s);
        }
        int base = s.charAt(s.length() - 1) - FIRST + 2;
        String body = s.substring(0, s.length() - 1);
        boolean neg = body.startsWith("-");
        if (neg) {
            body = body.substring(1);
        }
        double v = 0;
        double scale = 0;
        for (char ch : body.toCharArray()) {
            // Only the first '.' starts the fraction; a second '.' fails the digit lookup and
            // throws.
            if (ch == '.' && scale == 0) {
                scale = 1;
                continue;
            }
            int d = DIGITS.indexOf(ch);
            // Digits must be uppercase and below the base, so '2' in base 2 throws, as does
            // lowercase 'a'.
            if (d < 0 || d >= base) {
                throw new NumberFormatException(s);
            }
            if (scale == 0) {
                v = v * base + d;
            } else {
                // Example: "101.1" in base 2 gives v=5, then scale=1/2 adds 0.5, giving 5.5.
                scale /= base;
                v += d * scale;
            }
        }
        return neg ? -v : v;
    }

    // 把数字写成 base 进制，最多 precision 位小数，末尾加进制标记
    static String toBaseString(double x, int base, int precision) {
        StringBuilder sb = new StringBuilder(Long.toString((long) Math.abs(x), base).toUpperCase());
        double frac = Math.abs(x) % 1.0;
        if (frac > 0) {
            sb.append('.');
            // Fraction digits are truncated, not rounded, and stop at precision digits or when the
            // fraction runs out; 0.1 in base 2 never runs out.
            for (int i = 0; i < precision && frac > 0; i++) {
                frac *= base;
                sb.append(DIGITS.charAt((int) frac));
                frac %= 1.0;
            }
        }
        return (x < 0 ? "-" : "") + sb + (char) (FIRST + base - 2);
    }
}
