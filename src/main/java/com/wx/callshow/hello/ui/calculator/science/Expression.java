/*
 * Evaluates a calculator expression held as text, over complex numbers, by recursive descent on
 * index ranges of that text. The constructor precomputes bracket depth and argument-separator
 * links. value() then resets per-run state, builds a per-position cache of parse decisions and
 * evaluates the whole text. value(b, e, x) splits a span at its loosest operator, or hands a
 * function call to funcValue, which dispatches to arithmetic helpers or to diff, limit, solve,
 * integrate and sum. Those routines re-evaluate an expression argument's text range at many points
 * x, and poll the volatile isWorking flag so that stopEvaluation() can end a run with error code
 * 2.
 */
package com.wx.callshow.hello.ui.calculator.science;

import java.util.ArrayList;
import java.util.List;

public class Expression {
    /**
     * Growth factor adaptiveIntegrate applies to a finite bound's magnitude when stepping toward
     * an infinite bound; from r = 1 the next split point is about 7.39.
     */
    public static final double infIntegrateStepRatio = 7.3890560989306495;
    /**
     * isOperator tests the same seven characters; a '+' or '-' right after any of them is read by
     * isAddSubSymbol as a sign, not as a binary operator.
     */
    public static final String mathOperator = "+-*•/^√";
    /**
     * Static, so one stored value is shared by every Expression instance; funcValue case 181
     * writes it, and case 180 and the bare name "reg" in value() read it.
     */
    public static Complex memValue = new Complex();
    /**
     * Node offsets on [-1, 1]: entry 0 is the centre, and entries 1 to 7 are used as symmetric
     * pairs ±t, giving 15 sample points per gaussIntegrate15 call.
     */
    public static final double[] gaussNodes15 = {0.0, 0.20119409399743451, 0.3941513470775634, 0.5709721726085388,
            0.7244177313601701, 0.8482065834104272, 0.937273392400706, 0.9879925180204854};
    /**
     * Weight for each node above, applied once to the centre and once to the sum of each ± pair.
     * 0.2026 plus twice the other seven gives 2, the length of [-1, 1], so a constant integrand
     * comes out exact after scaling by half the interval.
     */
    public static final double[] gaussWeights15 = {0.2025782419255613, 0.19843148532711158, 0.1861610000155622,
            0.16626920581699392, 0.13957067792615432, 0.10715922046717194, 0.07036604748810812, 0.03075324199611727};
    /**
     * par2p, par2n and hRatio drive the finite-point estimate in limitH: samples at z0 ± h get
     * weight (√2+1)/4, and samples at z0 ± h(√2+1) get (1−√2)/4. The weights sum to 1, and since
     * (1−√2)(1+√2) = −1 the h² terms cancel as well.
     */
    public static final Complex par2p = new Complex((Math.sqrt(2.0) + 1.0) / 4.0);
    public static final Complex par2n = new Complex((1.0 - Math.sqrt(2.0)) / 4.0);
    public static final Complex hRatio = new Complex(Math.sqrt(2.0) + 1.0);
    /**
     * Per start index, the position in Function.funcList of the function whose call begins there;
     * initCache sets every entry to -1 (unresolved) and funcValue fills them lazily.
     */
    public int[] funcSer;
    /**
     * Per start index, the parse decisions already made for spans beginning there, keyed by end
     * index, so repeated evaluations during integration or root finding skip rescanning the text.
     */
    public SymbolCache[] interpretResult;
    /**
     * Volatile so that stopEvaluation() on another thread is seen by the polling loops; value()
     * sets it to true at the start of every run.
     */
    public volatile boolean isWorking;
    /**
     * These two flags let diff and adaptiveIntegrate append their warning at most once per run;
     * value() clears both before evaluating.
     */
    public boolean isDiffOverTolerance = false;
    public boolean isIntegOverTolerance = false;
    public String text;
    /**
     * Bracket depth of each character. Characters inside a pair are one level deeper than the
     * pair's own '(' and ')', so operator scans compare br[i] with br[b] to stay at the span's top
     * level.
     */
    public int[] br;
    /**
     * For each '(' its own index, and for each ',' or ')' the index of the '(' enclosing it; -1
     * for every other character.
     */
    public int[] lastLB;
    /**
     * Links each '(' and ',' to the next ',' or ')' at the same level, so walking t = nextFS[t]
     * from a '(' visits the end of every argument; -1 where there is no next link.
     */
    public int[] nextFS;
    /**
     * Indexed by a '(' position: the number of commas directly inside that pair, so a call has
     * commaCnt + 1 arguments.
     */
    public int[] commaCnt;
    /**
     * Count of '(' minus count of ')'; value() refuses to evaluate unless it is zero.
     */
    public int brDiff;

    /**
     * One left-to-right pass fills all the bracket tables. For "f(a,b)": br is 0 at 'f' and '(', 1
     * at 'a', ',' and 'b', and 0 at ')'; lastLB is 1 at ',' and ')'; nextFS[1] = 3 and nextFS[3] =
     * 5; commaCnt[1] = 1; brDiff ends at 0.
     */
    public Expression(String text) {
        this.text = text;
        this.br = new int[text.length() + 1];
        this.lastLB = new int[text.length() + 1];
        this.nextFS = new int[text.length() + 1];
        this.commaCnt = new int[text.length() + 1];
        this.brDiff = 0;
        // lb: position of the open bracket per nesting level; fs: last separator ('(' or ',') per level
        int[] lb = new int[text.length() + 1];
        int[] fs = new int[text.length() + 1];
        int i = 0;
        // Index into lb and fs for the innermost open pair; -1 means no pair is open.
        int now_br = -1;
        this.br[0] = 0;
        while (i < text.length()) {
            this.lastLB[i] = -1;
            this.nextFS[i] = -1;
            this.commaCnt[i] = 0;
            char ch = text.charAt(i);
            // The character just after '(' starts one level deeper, and a ')' steps back to its
            // '(' level. That is why the increment looks at the previous character while the
            // decrement looks at the current one.
            if (i > 0) {
                this.br[i] = this.br[i - 1];
                if (text.charAt(i - 1) == '(') {
                    this.br[i]++;
                }
                if (ch == ')') {
                    this.br[i]--;
                }
            }
            if (ch == '(') {
                lb[now_br + 1] = i;
                this.lastLB[i] = i;
                fs[now_br + 1] = i;
                now_br++;
                this.brDiff++;
            }
            // Commas outside any bracket get no links here; value() later reads such a comma as a
            // remainder operator.
            if (ch == ',' && now_br >= 0) {
                this.lastLB[i] = lb[now_br];
                this.commaCnt[lb[now_br]]++;
                this.nextFS[fs[now_br]] = i;
                fs[now_br] = i;
            }
            // An unmatched ')' lowers brDiff but changes no link table, because no pair is open to
            // close.
            if (ch == ')') {
                if (now_br >= 0) {
                    this.lastLB[i] = lb[now_br];
                    this.nextFS[fs[now_br]] = i;
                    now_br--;
                }
                this.brDiff--;
            }
            i++;
        }
    }

    /**
     * Normalises a little-endian decimal digit array after every digit up to index i has been
     * multiplied. Each digit above 9 keeps its last digit and passes the rest upward, and the top
     * digit keeps spilling into new higher cells. Example: [24] with i = 0 becomes [4, 2]. The
     * array must have room for the spilled digits; fact sizes it to allow for this.
     */
    private void carry(int[] arr, int i) {
        int carry = 0;
        for (int j = 0; j <= i; j++) {
            arr[j] = arr[j] + carry;
            if (arr[j] <= 9) {
                carry = 0;
            } else if (arr[j] > 9 && j < i) {
                carry = arr[j] / 10;
                arr[j] = arr[j] % 10;
            } else if (arr[j] > 9 && j >= i) {
                // At the top index the carry may span several digits, so this loop advances j and
                // writes each new digit. The outer loop then ends because j has passed i.
                while (arr[j] > 9) {
                    carry = arr[j] / 10;
                    arr[j] = arr[j] % 10;
                    j++;
                    arr[j] = carry;
                }
            }
        }
    }

    /**
     * Computes the binomial coefficient, using n and r as counters that it lowers in place, so
     * callers pass copies (see comb). While both exceed 1 it multiplies by n/r and lowers both,
     * then finishes with perm(n, r) / Γ(r + 1). Example C(5, 2): a = 2.5 with n = 4 and r = 1;
     * then perm(4, 1) = 4 and Γ(2) = 1, giving 10.
     */
    private Complex combIter(Complex n, Complex r) {
        Complex a = new Complex(1.0d);
        while (n.re > 1.0d && r.re > 1.0d) {
            a = Complex.mul(new Complex(n.re / r.re), a);
            n.re -= 1.0d;
            r.re -= 1.0d;
            // A non-finite running product is returned at once instead of being carried through
            // further steps.
            if (!a.isFinite()) {
                return a;
            }
            if (!this.isWorking) {
                return new Complex().error(2);
            }
        }
        return Complex.mul(Complex.div(perm(n, r), Complex.gamma(new Complex(r.re + 1.0d, r.im))), a);
    }

    /**
     * Exact factorial as a decimal string, by schoolbook multiplication. A complex argument gives
     * error 3 and 100 or more gives error 4. The digit count of n! is at most 1 + 2 + … + n, so
     * that sum sizes the digit array. Example n = 4: the digits go 1, 2, 6, then 24 carries to [4,
     * 2], and the string "24" is built from the top digit down. For n = 0 or 1 the array stays
     * [1].
     */
    private Result fact(Complex z) {
        if (z.im != 0.0d) {
            return new Result(3);
        }
        double limit = 0.0d;
        int n = (int) z.re;
        if (n >= 100) {
            return new Result(4);
        }
        for (int i = 1; i <= n; i++) {
            if (!this.isWorking) {
                return new Result(2);
            }
            limit += (double) i;
        }
        // decimal digits, least significant first
        int[] ifact = new int[(((int) limit) + 1)];
        int end = 0;
        ifact[0] = 1;
        for (int i2 = 2; i2 <= n; i2++) {
            // Finds the current highest non-zero digit, so that only live digits are multiplied.
            for (int j = ifact.length - 1; j >= 0; j--) {
                if (ifact[j] != 0) {
                    end = j;
                    break;
                }
            }
            for (int j2 = 0; j2 <= end; j2++) {
                if (!this.isWorking) {
                    return new Result(2);
                }
                ifact[j2] = ifact[j2] * i2;
            }
            carry(ifact, end);
        }
        // Finds the top digit again, because the last multiplication may have grown the number.
        for (int end2 = ifact.length - 1; end2 >= 0; end2--) {
            if (ifact[end2] != 0) {
                end = end2;
                break;
            }
        }
        StringBuffer strfact = new StringBuffer();
        while (end >= 0) {
            if (!this.isWorking) {
                return new Result(2);
            }
            strfact.append(ifact[end]);
            end--;
        }
        return new Result(new Complex(strfact.toString()));
    }

    /**
     * Evaluates a function call spanning b..e, where b is the first letter of the name and e the
     * closing ')'. The name is the first funcList entry whose name plus "(" begins the span, and
     * it is cached in funcSer[b]. Arguments are found by walking nextFS from the '(' at b2 − 1.
     * The first exprParamNum arguments are left unevaluated, with null slots, because their
     * routine re-evaluates that text at its own points. The switch key is funcSerial plus the
     * argument count: a function with funcSerial 210 called with two arguments selects case 212.
     */
    private Result funcValue(int b, int e, Complex x) {
        String func = this.text.substring(b, e + 1);
        if (this.funcSer[b] < 0) {
            int i = 0;
            while (true) {
                if (i >= Function.funcList.length) {
                    break;
                } else if (func.startsWith(Function.funcList[i].funcName + "(")) {
                    this.funcSer[b] = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        int p = this.funcSer[b];
        if (p < 0) {
            return new Result(1).setAnswer("没有函数 “" + func + "”");
        }
        int paraCnt = 0;
        int serial = Function.funcList[p].funcSerial;
        int b2 = b + Function.funcList[p].funcName.length() + 1;
        // An empty list "f()" gives zero arguments; otherwise the count is the number of commas
        // directly inside the '(' at b2 − 1, plus one.
        if (this.text.charAt(b2) == ')') {
            paraCnt = 0;
        } else {
            paraCnt = this.commaCnt[b2 - 1] + 1;
        }
        // arg has ten slots, but more than nine arguments is rejected with a message naming the
        // function.
        if (paraCnt > 9) {
            return new Result(1).setAnswer("函数 “" + Function.funcList[p].funcName + "” 参数错误");
        }
        Complex[] arg = new Complex[10];
        if (paraCnt > 0) {
            int t = b2 - 1;
            int index = 0;
            while (this.nextFS[t] >= 0) {
                // leading expression parameters are evaluated by the function itself
                if (index >= Function.funcList[p].exprParamNum) {
                    // Each argument spans from just after its opening separator to just before the
                    // next one. A fatal error in any argument ends the call with an
                    // invalid-argument message naming the function.
                    Result para = value(t + 1, this.nextFS[t] - 1, x);
                    if (para.isFatalError()) {
                        return para.setAnswer("函数 “" + Function.funcList[p].funcName + "” 参数无效");
                    }
                    arg[index] = para.val;
                }
                t = this.nextFS[t];
                index++;
            }
        }
        switch (paraCnt + serial) {
            case 11:
                return new Result(Complex.exp(arg[0]));
            case 21:
                return new Result(Complex.ln(arg[0]));
            case 31:
                return new Result(new Complex(arg[0].re));
            case 41:
                return new Result(new Complex(arg[0].im));
            case 51:
                return new Result(Complex.sqrt(arg[0]));
            case 61:
                return new Result(arg[0].abs());
            case 71:
                return new Result(arg[0].norm());
            case 81:
                return new Result(arg[0].arg());
            case 91:
                return new Result(Complex.sin(arg[0]));
            case 101:
                return new Result(Complex.cos(arg[0]));
            // When Complex.system is 1, an argument whose real part is exactly 90 is reported as
            // an expression error instead of being passed to Complex.tan; any other value goes
            // straight through. Case 461 applies the same rule to Complex.cot.
            case 111:
                if (Complex.system != 1) {
                    return new Result(Complex.tan(arg[0]));
                }
                if (arg[0].re != 90.0d) {
                    return new Result(Complex.tan(arg[0]));
                }
                return new Result(1).setAnswer("表达式错误");
            case 121:
                return new Result(Complex.arcsin(arg[0]));
            case 131:
                return new Result(Complex.arccos(arg[0]));
            case 141:
                return new Result(Complex.arctan(arg[0]));
            case 151:
                return new Result(Complex.gamma(arg[0]));
            case 161:
                return new Result(new Complex(Math.floor(arg[0].re), Math.floor(arg[0].im)));
            case 171:
                return new Result(new Complex(Math.ceil(arg[0].re), Math.ceil(arg[0].im)));
            case 180:
                return new Result(memValue);
            // Stores the argument in the shared memValue and also returns it, so later calls of
            // case 180, or the name "reg", in any Expression see it.
            case 181:
                memValue = arg[0];
                return new Result(arg[0]);
            case 191:
                return new Result(new Complex(arg[0].re, -arg[0].im));
            case 200:
                return new Result(new Complex(Math.random(), Math.random()));
            case 201:
                return new Result(new Complex(arg[0].re * Math.random(), arg[0].im * Math.random()));
            case 211:
                return new Result(new Complex(Math.round(arg[0].re), Math.round(arg[0].im)));
            // Rounds both parts to 0..15 decimal places. Example: arguments 3.14159 and 2 give c =
            // 100; 314.159 rounds to 314, and 314 / 100 = 3.14.
            case 212:
                double places = Math.round(arg[1].re);
                if (places < 0.0d) {
                    return new Result(1).setAnswer("设置的精度过低");
                }
                if (places > 15.0d) {
                    return new Result(1).setAnswer("设置的精度过高");
                }
                double c = Math.pow(10.0d, places);
                return new Result(new Complex(((double) Math.round(arg[0].re * c)) / c, ((double) Math.round(arg[0].im * c)) / c));
            // Cases 222 to 273 receive the expression argument as the text range from b2 to just
            // before the first separator after the '(' at b2 − 1, and their numeric arguments from
            // arg[1] on.
            case 222:
                return diff(b2, this.nextFS[b2 - 1] - 1, arg[1]);
            case 223:
                return diff(b2, this.nextFS[b2 - 1] - 1, arg[1], arg[2]);
            case 232:
                return limit(b2, this.nextFS[b2 - 1] - 1, arg[1]);
            case 233:
                return limit(b2, this.nextFS[b2 - 1] - 1, arg[1], arg[2]);
            case 242:
                return value(b2, this.nextFS[b2 - 1] - 1, arg[1]);
            // With no starting point, solve begins at a random point whose real and imaginary
            // parts each lie in [-1, 1).
            case 251:
                return solve(b2, this.nextFS[b2 - 1] - 1, new Complex((Math.random() * 2.0d) + -1.0d, (Math.random() * 2.0d) + -1.0d));
            case 252:
                return solve(b2, this.nextFS[b2 - 1] - 1, arg[1]);
            case 263:
                return integrate(b2, this.nextFS[b2 - 1] - 1, arg[1], arg[2]);
            case 273:
                return sum(b2, this.nextFS[b2 - 1] - 1, arg[1], arg[2]);
            case 282:
                return new Result(perm(arg[0], arg[1]));
            case 292:
                return new Result(comb(arg[0], arg[1]));
            // The zero-argument form resets the output base to 10 and reports the current
            // precision.
            case 300:
                Result.setBase(10);
                return new Result(0).setAnswer("精度设置为 " + Result.precision + " 位小数");
            // The precision must round to a value from 0 to Result.maxPrecision; values out of
            // range return error 1 with value 1 and leave Result.precision unchanged.
            case 301:
                if (arg[0].im != 0.0d) {
                    return new Result(3);
                }
                int digits = (int) Math.round(arg[0].re);
                if (digits < 0) {
                    return new Result(1).setVal(new Complex(1.0d)).setAnswer("精度过低");
                } else if (digits > Result.maxPrecision) {
                    return new Result(1).setVal(new Complex(1.0d)).setAnswer("设置的精度过高，最大精度是 " + Result.maxPrecision + " 位小数");
                } else {
                    Result.precision = digits;
                    return new Result(0).setAnswer("精度设置为 " + Result.precision + " 位小数");
                }
            case 310:
                Result.setBase(10);
                return new Result(0).setAnswer("输出进制被设置为 10 进制，精度为 " + Result.precision + " 位小数");
            // Accepts a rounded base from 2 to 10, or 12 or 16; any other value returns error 1
            // without changing the base.
            case 311:
                if (arg[0].im != 0.0d) {
                    return new Result(3);
                }
                int newBase = (int) Math.round(arg[0].re);
                if (newBase < 2 || newBase > 10) {
                    if (newBase != 12 && newBase != 16) {
                        return new Result(1).setVal(new Complex(1.0d)).setAnswer("函数的参数无效");
                    }
                }
                Result.setBase(newBase);
                return new Result(0).setAnswer("输出进制被设置为 " + newBase + " 进制，精度为 " + Result.precision + " 位小数");
            case 321:
                return new Result(Complex.cbrt(arg[0]));
            case 331:
                return new Result(Complex.log(arg[0]));
            case 342:
                return new Result(Complex.max(arg[0], arg[1]));
            case 352:
                return new Result(Complex.min(arg[0], arg[1]));
            // Only whole, non-negative real parts reach fact, which checks the imaginary part and
            // its upper limit of 99 itself.
            case 361:
                if (arg[0].re % 1.0d != 0.0d || arg[0].re < 0.0d) {
                    return new Result(1).setAnswer("阶乘函数的参数必须是自然数");
                }
                return fact(arg[0]);
            case 371:
                if (arg[0].re % 1.0d != 0.0d || arg[0].re <= 0.0d) {
                    return new Result(1).setAnswer("寻找质数的参数必须是正整数");
                }
                return prime(arg[0]);
            case 381:
                if (arg[0].re % 1.0d != 0.0d || arg[0].re <= 0.0d) {
                    return new Result(1).setAnswer("参数必须是正整数");
                }
                return new Result(isPrime(arg[0]));
            case 392:
                if (arg[0].re % 1.0d != 0.0d || arg[1].re % 1.0d != 0.0d || arg[0].re <= 0.0d || arg[1].re <= 0.0d) {
                    return new Result(1).setAnswer("参数必须是正整数");
                }
                return gcd(arg[0], arg[1]);
            case 402:
                if (arg[0].re % 1.0d != 0.0d || arg[1].re % 1.0d != 0.0d || arg[0].re <= 0.0d || arg[1].re <= 0.0d) {
                    return new Result(1).setAnswer("参数必须是正整数");
                }
                return lcm(arg[0], arg[1]);
            case 412:
                return new Result(Complex.logab(arg[0], arg[1]));
            case 421:
                if (arg[0].im != 0.0d) {
                    return new Result(3);
                }
                return new Result(new Complex(Math.signum(arg[0].re)));
            case 430:
                return new Result(new Complex((double) Math.round(Math.random())));
            case 431:
                if (arg[0].im != 0.0d) {
                    return new Result(3);
                }
                return new Result(new Complex((double) Math.round(Math.random() * arg[0].re)));
            // Rounds a uniform draw between the two real parts. Example: 1 and 6 give values from
            // 1 to 6, with 1 and 6 half as likely as the middle values, since each end collects
            // only half a unit of the range.
            case 432:
                if (arg[0].im != 0.0d || arg[1].im != 0.0d) {
                    return new Result(3);
                }
                return new Result(new Complex((double) Math.round(arg[0].re + (Math.random() * (arg[1].re - arg[0].re)))));
            // Uses Java's % on the real parts, so the remainder takes the sign of the dividend: -7
            // and 3 give -1.
            case 442:
                if (arg[0].im != 0.0d || arg[1].im != 0.0d) {
                    return new Result(3);
                }
                return new Result(new Complex(arg[0].re % arg[1].re));
            // Root of any order as a^(1/b); for example, arguments 8 and 3 compute 8^(1/3) through
            // Complex.pow.
            case 452:
                return new Result(Complex.pow(arg[0], Complex.div(new Complex(1.0d), arg[1])));
            case 461:
                if (Complex.system != 1) {
                    return new Result(Complex.cot(arg[0]));
                }
                if (arg[0].re != 90.0d) {
                    return new Result(Complex.cot(arg[0]));
                }
                return new Result(1).setAnswer("表达式错误");
            case 471:
                return new Result(Complex.arccot(arg[0]));
            default:
                return new Result(1).setAnswer("函数 “" + Function.funcList[p].funcName + "” 参数错误");
        }
    }

    /**
     * Subtractive Euclid on the real parts: the larger is reduced by the smaller until the two
     * meet. Example 12 and 18: (12, 6), then (6, 6), giving 6. Both callers pass positive
     * integers, and the loop polls isWorking because inputs of very different size take many
     * steps.
     */
    private Result gcd(Complex a, Complex b) {
        if (a.im == 0.0d && b.im == 0.0d) {
            double ra = a.re;
            double rb = b.re;
            while (ra != rb) {
                if (!this.isWorking) {
                    return new Result(2);
                }
                if (ra > rb) {
                    ra -= rb;
                } else {
                    rb -= ra;
                }
            }
            return new Result(new Complex(ra));
        }
        return new Result(3);
    }

    /**
     * Allocates fresh caches sized to the text. value() calls it at the start of every run, so
     * decisions from an earlier run are dropped.
     */
    private void initCache() {
        this.funcSer = new int[this.text.length()];
        this.interpretResult = new SymbolCache[this.text.length()];
        for (int i = 0; i < this.interpretResult.length; i++) {
            this.interpretResult[i] = new SymbolCache();
            this.funcSer[i] = -1;
        }
    }

    /**
     * Decides whether the '+' or '-' at k is a binary operator. It is not binary at index 0, or
     * after an operator, after 'E' (as in 1E-5), or after ','. After a character that
     * ParseNumber.isBaseSymbol accepts, the digits that follow are scanned. The sign is binary
     * when no digit follows, or when the digits end in a base symbol, a letter A–F or '.'.
     * Otherwise it belongs to the number, including when the digits run to the end of the text.
     */
    private boolean isAddSubSymbol(int k) {
        if (k == 0) {
            return false;
        }
        char ch = this.text.charAt(k);
        if (ch != '+' && ch != '-') {
            return false;
        }
        char lastCh = this.text.charAt(k - 1);
        if (isOperator(lastCh) || lastCh == 'E' || lastCh == ',') {
            return false;
        }
        if (!ParseNumber.isBaseSymbol(lastCh)) {
            return true;
        }
        int j = k + 1;
        int i = j;
        while (i < this.text.length()) {
            char ch2 = this.text.charAt(i);
            if (ch2 < '0') {
                break;
            }
            if (ch2 > '9') {
                break;
            }
            i++;
        }
        if (i == this.text.length()) {
            return false;
        }
        if (i == j) {
            return true;
        }
        if (ParseNumber.isBaseSymbol(this.text.charAt(i)) || ((this.text.charAt(i) >= 'A' && this.text.charAt(i) <= 'F') || this.text.charAt(i) == '.')) {
            return true;
        }
        return false;
    }

    /**
     * Reports an implied multiplication between positions i − 1 and i. It holds when a lowercase
     * letter or '(' follows a digit, '.', closing symbol ) ∞ π ° ! % or base symbol ("2x", ")(").
     * It also holds when a digit or '.' follows a closing symbol or lowercase letter ("x2"), or
     * when one of ∞ π ° % ! Γ √ follows a digit, closing symbol, base symbol or letter ("2π"). A
     * letter after a letter never splits, so a name such as "sin" stays whole.
     */
    private boolean isOmitMult(int i) {
        if (i == 0) {
            return false;
        }
        char ch1 = this.text.charAt(i);
        char ch2 = this.text.charAt(i - 1);
        boolean isClose1 = (ch2 == ')' || ch2 == '∞' || ch2 == 'π' || ch2 == '°' || ch2 == '!' || ch2 == '%');
        boolean isDigit1 = ch2 >= '0' && ch2 <= '9';
        if (ch2 == '.') {
            isDigit1 = true;
        }
        boolean isBase1 = ParseNumber.isBaseSymbol(ch2);
        boolean isLetter1 = ch2 >= 'a' && ch2 <= 'z';
        boolean isDigit2 = ch1 >= '0' && ch1 <= '9';
        if (ch1 == '.') {
            isDigit2 = true;
        }
        boolean isOpen2 = ch1 >= 'a' && ch1 <= 'z';
        if (ch1 == '(') {
            isOpen2 = true;
        }
        if (isOpen2 && (isDigit1 || isClose1 || isBase1)) {
            return true;
        }
        if (isDigit2 && (isClose1 || isLetter1)) {
            return true;
        }
        if ((ch1 != '∞' && ch1 != 'π' && ch1 != '°' && ch1 != '%' && ch1 != '!' && ch1 != 'Γ' && ch1 != '√') || (!isDigit1 && !isClose1 && !isBase1 && !isLetter1)) {
            return false;
        }
        return true;
    }

    /**
     * Tests the same seven characters held in mathOperator.
     */
    private boolean isOperator(char ch) {
        if ("+-*•/^√".indexOf(ch) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Trial division by 2, 3, … up to √q on the real part; 1 counts as not prime, and a complex
     * argument gives error 3. Example 9: 9 % 2 ≠ 0 but 9 % 3 = 0, so it is not prime.
     */
    private Complex isPrime(Complex x) {
        if (x.im != 0.0d) {
            return new Complex().error(3);
        }
        double q = x.re;
        if (q == 1.0d) {
            return new Complex(false);
        }
        double i = 2.0d;
        while (i <= Math.sqrt(q)) {
            if (q % i == 0.0d) {
                return new Complex(false);
            }
            i += 1.0d;
        }
        return new Complex(true);
    }

    /**
     * Computes a·b / gcd(a, b) and passes on a cancellation (error 2) from gcd. Example 4 and 6:
     * 24 / 2 = 12.
     */
    private Result lcm(Complex a, Complex b) {
        if (a.im == 0.0d && b.im == 0.0d) {
            double ra = a.re;
            double rb = b.re;
            Result r = gcd(a, b);
            if (r.getError() == 2) {
                return r;
            }
            return new Result(new Complex((ra * rb) / r.val.re));
        }
        return new Result(3);
    }

    /**
     * Estimates the value a function approaches at z0 from four samples, without evaluating at z0
     * itself. For finite z0 it samples z0 ± h and z0 ± h·hRatio and weights them with par2p and
     * par2n, which removes the error terms in h and h². For infinite z0 it samples w, 2w, 3w and
     * 4w, where w is h with each part divided by h.norm2(). A fatal error in any sample is
     * returned as is.
     */
    private Result limitH(int b, int e, Complex z0, Complex h) {
        boolean isNormal = z0.isFinite();
        Complex z2 = null;
        Complex z3 = null;
        Complex z4 = null;
        Complex z1 = null;
        if (isNormal) {
            z1 = Complex.add(z0, h);
            z2 = Complex.add(z0, Complex.mul(h, hRatio));
            z3 = Complex.sub(z0, h);
            z4 = Complex.sub(z0, Complex.mul(h, hRatio));
        } else {
            double nrm = h.norm2();
            z1 = new Complex(h.re / nrm, h.im / nrm);
            z2 = new Complex(z1.re * 2.0d, z1.im * 2.0d);
            z3 = new Complex(z1.re * 3.0d, z1.im * 3.0d);
            z4 = new Complex(z1.re * 4.0d, z1.im * 4.0d);
        }
        Result fz1 = value(b, e, z1);
        if (fz1.isFatalError()) {
            return fz1;
        }
        Result fz2 = value(b, e, z2);
        if (fz2.isFatalError()) {
            return fz2;
        }
        Result fz3 = value(b, e, z3);
        if (fz3.isFatalError()) {
            return fz3;
        }
        Result fz4 = value(b, e, z4);
        if (fz4.isFatalError()) {
            return fz4;
        }
        Complex ans;
        Complex v1 = fz1.val;
        Complex v2 = fz2.val;
        Complex v3 = fz3.val;
        Complex v4 = fz4.val;
        if (isNormal) {
            ans = Complex.add(Complex.mul(Complex.add(v1, v3), par2p), Complex.mul(Complex.add(v2, v4), par2n));
        } else {
            // For samples at k·w, the weights −1/6, 4, −27/2 and 32/3 sum to 1 and cancel terms in
            // 1/k, 1/k² and 1/k³. This extrapolates f(k·w) ≈ L + a/k + b/k² + c/k³ to L.
            ans = new Complex((((-v1.re) + (24.0d * v2.re)) - (81.0d * v3.re)) + (64.0d * v4.re), (((-v1.im) + (24.0d * v2.im)) - (81.0d * v3.im)) + (64.0d * v4.im));
            ans.re /= 6.0d;
            ans.im /= 6.0d;
        }
        return new Result(ans);
    }

    /**
     * Computes n! / i!, using n and i as counters that it lowers in place (perm passes copies).
     * While both exceed 1 it multiplies by n when n is at least 1 larger, or divides by i when i
     * is at least 1 larger. Otherwise it multiplies by n / i and lowers both. Any remaining
     * difference is finished with Γ(n + 1) / Γ(i + 1). Example n = 5, i = 3: a = 5, then 20, then
     * factors 3/3 and 2/2, ending with n = i = 1 and 20.
     */
    private Complex permIter(Complex n, Complex i) {
        Complex a = new Complex(1.0d);
        while (n.re > 1.0d && i.re > 1.0d) {
            if (n.re - i.re >= 1.0d) {
                a = Complex.mul(new Complex(n.re), a);
                n.re -= 1.0d;
            } else if (i.re - n.re >= 1.0d) {
                a = Complex.div(a, new Complex(i.re));
                i.re -= 1.0d;
            } else {
                a = Complex.mul(new Complex(n.re / i.re), a);
                n.re -= 1.0d;
                i.re -= 1.0d;
            }
            if (!a.isFinite()) {
                return a;
            }
            if (!this.isWorking) {
                return new Complex().error(2);
            }
        }
        // When n and i end equal the Γ ratio would be 1, so it is skipped.
        if (!(n.re == i.re && n.im == i.im)) {
            a = Complex.mul(Complex.div(Complex.gamma(new Complex(n.re + 1.0d, n.im)), Complex.gamma(new Complex(i.re + 1.0d, i.im))), a);
        }
        return a;
    }

    /**
     * Returns error 3 for a complex argument; funcValue has already required a positive whole real
     * part.
     */
    private Result prime(Complex x) {
        if (x.im != 0.0d) {
            return new Result(3);
        }
        double p = 2.0d;
        double k = x.re;
        // finds the k-th prime by trial division
        while (true) {
            // Trial divisors j run from 2 while j ≤ p / j. If none divides p, then p is prime and
            // k drops. j is then reset to 1, so the do-while test p % 1 == 0 ends the inner loop
            // and p advances. Example k = 3: 2 and 3 count k down, 4 fails at j = 2, and 5 is
            // returned.
            double j = 1.0d;
            do {
                if (!this.isWorking) {
                    return new Result(2);
                }
                j += 1.0d;
                if (j > p / j) {
                    k -= 1.0d;
                    if (k == 0.0d) {
                        return new Result(new Complex(p));
                    }
                    j = 1.0d;
                }
            } while (p % j != 0.0d);
            p += 1.0d;
        }
    }

    /**
     * Refines an integral over the segment z1..z2 by comparing v_old, the estimate for the whole
     * segment, with the sum of two 15-point halves. If they differ by less than 200·eps (by
     * norm2), that sum is returned. Otherwise each half recurses with eps / 4. At depth 20 the
     * current sum is returned, with a warning once per run if the difference still exceeds
     * 1000·eps by norm. Non-finite halves are left out of the sum, and only the values of the
     * recursive calls are added.
     */
    public Result adaptiveIntegrate(int b, int e, Complex z1, Complex z2, Complex v_old, double eps, int nest) {
        if (!this.isWorking) {
            return new Result(2);
        }
        // An infinite real part in the first bound yields error 1 with value 0; integrate orders
        // the bounds so that an infinite real part arrives as z2.
        if (Double.isInfinite(z1.re)) {
            return new Result(1).setVal(new Complex(0.0d));
        }
        Complex z0 = null;
        // Toward an infinite z2, the split point is placed further out instead of at a midpoint.
        // From r = |z1.re| the next point is exp(2r) when 2r < 1, and r·infIntegrateStepRatio
        // otherwise. Example from 0: 1, 7.39, 54.6, 403, 2981, 22026, 162755. Beyond 1e5, or when
        // r is NaN, the tail returns error -1 with value 0, ending that branch.
        if (Double.isInfinite(z2.re)) {
            double r = Math.abs(z1.re);
            if (!(r <= 1.0E5d)) {
                return new Result(-1).setVal(new Complex(0.0d));
            }
            double newRe = r * 2.0d;
            if (newRe < 1.0d) {
                newRe = Math.exp(newRe);
            } else {
                newRe = r * infIntegrateStepRatio;
            }
            if (z2.re > 0.0d) {
                z0 = new Complex(newRe, z1.im);
            } else {
                z0 = new Complex(-newRe, z1.im);
            }
        } else {
            z0 = new Complex((z1.re + z2.re) / 2.0d, (z1.im + z2.im) / 2.0d);
        }
        Complex v1 = gaussIntegrate15(b, e, z1, z0);
        Complex v2 = gaussIntegrate15(b, e, z0, z2);
        Complex v = new Complex(0.0d);
        if (v1.isFinite()) {
            v = Complex.add(v, v1);
        }
        if (v2.isFinite()) {
            v = Complex.add(v, v2);
        }
        Complex delta = Complex.sub(v_old, v);
        if (delta.isValid() && delta.norm2() < 200.0d * eps) {
            return new Result(v);
        }
        if (nest >= 20) {
            Result result = new Result(v);
            if (!this.isIntegOverTolerance && delta.norm().re > 1000.0d * eps) {
                this.isIntegOverTolerance = true;
                result.append("某些情况下函数失效");
            }
            return result;
        }
        // Each half gets a quarter of the tolerance and its own half-estimate as v_old, so the
        // next level checks that half against its own two quarters.
        double eps2 = eps / 4.0d;
        Complex value = Complex.add(adaptiveIntegrate(b, e, z1, z0, v1, eps2, nest + 1).val, adaptiveIntegrate(b, e, z0, z2, v2, eps2, nest + 1).val);
        return new Result(value);
    }

    /**
     * Copies both arguments because combIter counts them down in place.
     */
    public Complex comb(Complex z1, Complex z2) {
        return combIter(new Complex(z1.re, z1.im), new Complex(z2.re, z2.im));
    }

    /**
     * Derivative at z0 from diff5 along eight directions of step length 1e-5, at angles i·0.3927
     * rad for i = 0..7, about half a turn. For an analytic function all directions agree. Their
     * deviations from the average, summed with norm2, are compared with the step 1e-5, and a
     * larger spread appends a warning once per run. A fatal error from any direction is returned
     * at once.
     */
    public Result diff(int b, int e, Complex z0) {
        Complex[] c = new Complex[8];
        double h = 1.0E-5d;
        Complex avg = new Complex(0.0d);
        double sumErr = 0.0d;
        // averages the derivative taken along 8 directions in the complex plane
        for (int i = 0; i < 8; i++) {
            double arg = 0.39269908169872414d * ((double) i);
            Result cur = diff5(b, e, z0, new Complex(Math.cos(arg) * h, Math.sin(arg) * h));
            if (cur.isFatalError()) {
                return cur;
            }
            c[i] = cur.val;
            avg = Complex.add(avg, c[i]);
        }
        avg.re /= 8.0d;
        avg.im /= 8.0d;
        for (int i2 = 0; i2 < 8; i2++) {
            sumErr += Complex.sub(c[i2], avg).norm2();
        }
        Result result = new Result(avg);
        if (!this.isDiffOverTolerance && sumErr > h) {
            this.isDiffOverTolerance = true;
            result.append("某些情况下函数失效");
        }
        return result;
    }

    /**
     * Central difference (f(z0 + h) − f(z0 − h)) / 2h along the complex step h. An invalid value
     * at z0 − h gives error -1 before the second sample is taken.
     */
    public Result diff3(int b, int e, Complex z0, Complex h) {
        Result zh = value(b, e, Complex.sub(z0, h));
        if (zh.isFatalError()) {
            return zh;
        }
        if (!zh.val.isValid()) {
            return new Result(-1);
        }
        Result zh2 = value(b, e, Complex.add(z0, h));
        if (zh2.isFatalError()) {
            return zh2;
        }
        return new Result(Complex.div(Complex.sub(zh2.val, zh.val), new Complex(h.re * 2.0d, h.im * 2.0d)));
    }

    /**
     * Richardson step on diff3: with D(h) = f′ + c·h², the value (4·D(h) − D(2h)) / 3 removes the
     * h² term. Example: f = z³ at 1 with h = 0.1 gives D(0.1) = 3.01 and D(0.2) = 3.04, and (12.04
     * − 3.04) / 3 = 3.
     */
    public Result diff5(int b, int e, Complex z0, Complex h) {
        Result df3h = diff3(b, e, z0, h);
        if (df3h.isFatalError()) {
            return df3h;
        }
        if (!df3h.val.isValid()) {
            return new Result(-1);
        }
        Result df32h = diff3(b, e, z0, new Complex(h.re * 2.0d, h.im * 2.0d));
        if (df32h.isFatalError()) {
            return df32h;
        }
        return new Result(Complex.div(new Complex((df3h.val.re * 4.0d) - df32h.val.re, (df3h.val.im * 4.0d) - df32h.val.im), new Complex(3.0d)));
    }

    /**
     * 15-point Gauss rule on the straight segment z1..z2 in the complex plane. Each node t maps to
     * c ± t·h/2 around the midpoint c, and the weighted sum is multiplied by h/2. Samples are
     * taken from value(...).val with no error check, so each sample adds whatever value its Result
     * carries.
     */
    public Complex gaussIntegrate15(int b, int e, Complex z1, Complex z2) {
        Complex h = new Complex(z2.re - z1.re, z2.im - z1.im);
        Complex h2 = new Complex(h.re / 2.0d, h.im / 2.0d);
        Complex c = new Complex((z1.re + z2.re) / 2.0d, (z1.im + z2.im) / 2.0d);
        Complex[] z3 = new Complex[7];
        Complex[] z4 = new Complex[7];
        for (int i = 0; i < 7; i++) {
            z3[i] = new Complex(c.re + (gaussNodes15[i + 1] * h2.re), c.im + (gaussNodes15[i + 1] * h2.im));
            z4[i] = new Complex(c.re - (gaussNodes15[i + 1] * h2.re), c.im - (gaussNodes15[i + 1] * h2.im));
        }
        Complex fc = value(b, e, c).val;
        Complex y = new Complex(fc.re * gaussWeights15[0], fc.im * gaussWeights15[0]);
        for (int i2 = 0; i2 < 7; i2++) {
            z3[i2] = value(b, e, z3[i2]).val;
            z4[i2] = value(b, e, z4[i2]).val;
            y = Complex.add(y, new Complex((z3[i2].re + z4[i2].re) * gaussWeights15[i2 + 1], (z3[i2].im + z4[i2].im) * gaussWeights15[i2 + 1]));
        }
        return Complex.mul(y, h2);
    }

    /**
     * Integral of the range b..e from z0 to z1 along a straight line. NaN bounds are rejected.
     * f(z0) is evaluated first so that a fatal error there is returned before integrating. The
     * adaptive search starts from one 15-point estimate of the whole range, with eps = 1e-16.
     */
    public Result integrate(int b, int e, Complex z0, Complex z1) {
        if (z0.isNaN()) {
            return new Result(1).setAnswer("无效的下界");
        }
        if (z1.isNaN()) {
            return new Result(1).setAnswer("无效的上界");
        }
        Result fz0 = value(b, e, z0);
        if (fz0.isFatalError()) {
            return fz0;
        }
        // Infinite lower real part: if both bounds are infinite, the range is split at (0, axis),
        // the mean of the finite imaginary parts; for example −∞+2i to ∞+4i splits at 3i. With
        // only the lower bound infinite, the bounds are swapped and the result negated, so
        // adaptiveIntegrate sees the infinite bound second.
        if (Double.isInfinite(z0.re)) {
            if (Double.isInfinite(z1.re)) {
                double axis = ((Complex.isDoubleFinite(z0.im) ? z0.im : 0.0d) + (Complex.isDoubleFinite(z1.im) ? z1.im : 0.0d)) / 2.0d;
                Result s1 = integrate(b, e, z0, new Complex(0.0d, axis));
                return new Result(Complex.add(s1.val, integrate(b, e, new Complex(0.0d, axis), z1).val));
            }
            Result reversed = integrate(b, e, z1, z0);
            return new Result(new Complex(-reversed.val.re, -reversed.val.im));
        }
        return adaptiveIntegrate(b, e, z0, z1, gaussIntegrate15(b, e, z0, z1), 1.0E-16d, 0);
    }

    /**
     * Limit at z0 from all directions. An infinite real or imaginary part turns this into a
     * one-way limit along the matching axis, with the matching sign. Otherwise eight directions
     * are tried, as in diff. For each, λ starts at 0.1 and shrinks by 0.9 down to 1e-10, at most
     * 197 steps, stopping after 21 estimates in a row that fail to reduce the change. The earlier
     * estimate of the consecutive pair that changed least is kept. The accepted directions are
     * averaged, and a spread over 1e-5 adds a warning.
     */
    public Result limit(int b, int e, Complex z0) {
        if (Double.isInfinite(z0.re)) {
            return limit(b, e, z0, new Complex(z0.re > 0.0d ? 1.0d : -1.0d));
        }
        if (!Double.isInfinite(z0.im)) {
            Complex[] lim = new Complex[8];
            Complex limits = new Complex(0.0d);
            int cntLimit = 0;
            for (int i = 0; i < 8; i++) {
                double err = 1.0E200d;
                int minK = -1;
                double lambda = 0.1d;
                int cntErr = 0;
                int k = 0;
                List<Complex> lims = new ArrayList<>();
                while (lambda >= 1.0E-10d) {
                    double arg = 0.39269908169872414d * ((double) i);
                    Result cur = limitH(b, e, z0, new Complex(Math.cos(arg) * lambda, Math.sin(arg) * lambda));
                    if (cur.isFatalError()) {
                        return new Result(1).setAnswer("未找到极限");
                    }
                    Complex estimate = cur.val;
                    if (k > 0) {
                        double relErr = Complex.sub(estimate, lims.get(k - 1)).norm().re;
                        if (relErr < err) {
                            err = relErr;
                            minK = k;
                            cntErr = 0;
                        } else {
                            cntErr++;
                        }
                        if (cntErr > 20) {
                            break;
                        }
                    }
                    lims.add(estimate);
                    lambda *= 0.9d;
                    k++;
                }
                // A direction whose smallest change is above 1e-5 is left out of the average.
                if (err > 1.0E-5d) {
                    Result result = new Result(-1);
                    result.setAnswer("函数可能没有收敛");
                } else {
                    Complex v_val = lims.get(minK - 1);
                    limits = Complex.add(limits, v_val);
                    lim[cntLimit] = v_val;
                    cntLimit++;
                }
            }
            // If no direction settled, the limit is reported as not found.
            if (cntLimit == 0) {
                return new Result(1).setAnswer("未找到极限");
            }
            limits.re /= (double) cntLimit;
            limits.im /= (double) cntLimit;
            double errSum = 0.0d;
            for (int i2 = 0; i2 < cntLimit; i2++) {
                errSum += Complex.sub(lim[i2], limits).norm2();
            }
            Result result2 = new Result(limits);
            if (errSum > 1.0E-5d) {
                result2.append("函数可能没有收敛到预期精度");
            }
            return result2;
        }
        return limit(b, e, z0, new Complex(0.0d, z0.im > 0.0d ? 1.0d : -1.0d));
    }

    public Complex perm(Complex n, Complex r) {
        // Passes a copy of n and n-r to permIter, so the result is n!/(n-r)! and n stays unchanged.
        return permIter(new Complex(n.re, n.im), Complex.sub(n, r));
    }

    /**
     * Root search that makes secant steps on g(z) = f(z) / f′(z), the Newton increment, scaled by
     * zoffset: 1 for plain steps, smaller for under-relaxation. One Newton step from z gives the
     * second point; then up to maxStep iterations track the smallest step. The search stops on a
     * non-finite iterate, or after 21 steps in a row without a smaller step. The best iterate is
     * returned if that step is within 1e-20 and the last residual within 1e-18 by norm2; otherwise
     * a Result(0) with a warning is returned.
     */
    public Result solve(int b, int e, Complex z, Complex zoffset, int maxStep) {
        Result z0 = value(b, e, z);
        if (z0.isFatalError()) {
            return z0;
        }
        Result df = diff(b, e, z);
        Complex inc_old = Complex.div(z0.val, df.val);
        if (inc_old.isNaN()) {
            return new Result(1).setAnswer("无效的初始值");
        }
        Complex root = z;
        Complex z_new = Complex.sub(z, inc_old);
        Complex z0_new = value(b, e, z_new).val;
        // Returns early when the first Newton step is already tiny and the residual there is near
        // zero, both below 1e-20 by norm2.
        if (inc_old.norm2() < 1.0E-20d && z0_new.norm2() < 1.0E-20d) {
            return new Result(z_new);
        }
        // The derivative at z_new is taken only along the first step's direction, through the
        // directional diff.
        Result df_new = diff(b, e, z_new, inc_old);
        Complex inc_old2 = Complex.div(z0_new, df_new.val);
        if (inc_old2.isNaN()) {
            return new Result(1).setAnswer("无效的初始值");
        }
        Result result = new Result(0);
        double min = 1.0E200d;
        int lastK = -1;
        int improveCnt = 0;
        int k = 0;
        List<Complex> lims = new ArrayList<>();
        while (k <= maxStep) {
            if (!this.isWorking) {
                return new Result(2);
            }
            // secant step on the Newton increments, scaled by the relaxation factor
            Complex z_new2 = Complex.sub(z_new, Complex.mul(Complex.div(Complex.mul(Complex.sub(z_new, root), inc_old2), Complex.sub(inc_old2, inc_old)), zoffset));
            // err is the size of this step by norm2; the smallest one seen, and its index lastK,
            // mark the best iterate in lims.
            double err = Complex.sub(z_new, z_new2).norm2();
            lims.add(z_new2);
            if (k > 0) {
                if (err < min) {
                    min = err;
                    lastK = k;
                    improveCnt = 0;
                } else {
                    improveCnt++;
                }
                // lims.get(lastK) works because lims gains exactly one entry per value of k.
                if (!z_new2.isFinite() || improveCnt > 20) {
                    if (!(min > 1.0E-20d) && !(z0_new.norm2() > 1.0E-18d)) {
                        return new Result(lims.get(lastK));
                    }
                    result.append("某些情况下函数失效");
                    return result;
                }
            }
            z0_new = value(b, e, z_new2).val;
            Complex inc_new = Complex.div(z0_new, diff(b, e, z_new2).val);
            if (!inc_new.isNaN()) {
                k++;
                inc_old = inc_old2;
                inc_old2 = inc_new;
                // Shifts the window: the old z_new becomes the previous point, and its increment
                // becomes inc_old, for the next secant step.
                root = z_new;
                z_new = z_new2;
                continue;
            }
            // Only the unrelaxed pass (zoffset 1) turns a NaN increment into error 1; relaxed
            // passes break with result unchanged.
            if (zoffset.re == 1.0d) {
                result = new Result(1).setAnswer("无效的迭代器，某些情况下函数失效");
            }
            break;
        }
        return result;
    }

    /**
     * Clears the volatile isWorking flag; the next poll in a loop, or in value(), returns error
     * code 2, unwinding the current run.
     */
    public void stopEvaluation() {
        this.isWorking = false;
    }

    /**
     * Sums the expression at z1, z1 + 1, … while the real part stays at or below z2.re, with the
     * imaginary part following the straight line between the bounds. Example: 1 to 3 on the real
     * axis adds the terms at 1, 2 and 3. Equal real parts with different imaginary parts make the
     * slope infinite, and that path is rejected. A non-finite term returns the partial sum with a
     * warning naming the point.
     */
    public Result sum(int b, int e, Complex z1, Complex z2) {
        boolean infiniteRange = Double.isInfinite(z1.re) || Double.isInfinite(z2.re);
        if (z2.re < z1.re) {
            return new Result(1).setAnswer("上界小于下界");
        }
        Complex vsum = new Complex(0.0d);
        Complex z = new Complex(0.0d);
        double slope = z2.im == z1.im ? 0.0d : (z2.im - z1.im) / (z2.re - z1.re);
        if (Complex.isDoubleFinite(slope)) {
            z.re = z1.re;
            int cntExceeding = 0;
            while (z.re <= z2.re) {
                if (!this.isWorking) {
                    return new Result(2);
                }
                z.im = ((z.re - z1.re) * slope) + z1.im;
                Result result = value(b, e, z);
                if (result.isFatalError()) {
                    return result;
                }
                if (!result.val.isFinite()) {
                    return new Result(vsum).append("求和时发现错误 x=" + z.toString() + " ，求和可能不是有限的");
                }
                // stop an infinite sum once terms stay negligible
                if (infiniteRange) {
                    // With an infinite bound, more than 1000 consecutive terms below 1e-16 by
                    // norm2 end the loop; any larger term resets the count. The small terms are
                    // still added.
                    if (result.val.norm2() < 1.0E-16d) {
                        cntExceeding++;
                    } else {
                        cntExceeding = 0;
                    }
                    if (cntExceeding > 1000) {
                        break;
                    }
                }
                vsum = Complex.add(vsum, result.val);
                z.re += 1.0d;
            }
            return new Result(vsum);
        }
        return new Result(1).setAnswer("无法运算求和的路径");
    }

    /**
     * Evaluates text[b..e] with x as the variable's value. The order of the scans below sets
     * precedence: binary + and −, then a leading sign, then the rightmost !, /, *, •, remainder
     * comma or implied product, then the leftmost ^, then a leading √, and last brackets and
     * calls. Splitting at the rightmost operator makes 8/4/2 equal (8/4)/2; taking the leftmost ^
     * makes 2^3^2 equal 2^9. Each split is recorded in interpretResult[b], so later evaluations of
     * the span skip the scan.
     */
    public Result value(int b, int e, Complex x) {
        if (!this.isWorking) {
            return new Result(2);
        }
        if (b > e) {
            return new Result(1).setAnswer("表达式语法错误");
        }
        // A cached decision replays the split without rescanning and combines the parts' values
        // directly. Numbers (0) and constants (10) carry their value because it does not depend on
        // x. Kinds with no case here, such as 14 for '!', fall through to a fresh parse.
        SymbolCachePair pair = this.interpretResult[b].checkCache(e);
        if (pair != null) {
            switch (pair.symbol) {
                case 0:
                case 10:
                    return new Result(pair.cachedValue);
                case 1:
                    Result augend = value(b, pair.symbol_pos - 1, x);
                    Result addend = value(pair.symbol_pos + 1, e, x);
                    return new Result(Complex.add(augend.val, addend.val));
                case 2:
                    Result operand = value(b + 1, e, x);
                    return operand;
                case 3:
                    Result minuend = value(b, pair.symbol_pos - 1, x);
                    Result subtrahend = value(pair.symbol_pos + 1, e, x);
                    return new Result(Complex.sub(minuend.val, subtrahend.val));
                case 4:
                    Result negOperand = value(b + 1, e, x);
                    return new Result(Complex.inv(negOperand.val));
                case 5:
                    Result multiplicand = value(b, pair.symbol_pos - 1, x);
                    Result multiplier = value(pair.symbol_pos + 1, e, x);
                    return new Result(Complex.mul(multiplicand.val, multiplier.val));
                case 6:
                    Result dividend = value(b, pair.symbol_pos - 1, x);
                    Result divisor = value(pair.symbol_pos + 1, e, x);
                    return new Result(Complex.div(dividend.val, divisor.val));
                case 7:
                    Result leftFactor = value(b, pair.symbol_pos - 1, x);
                    Result rightFactor = value(pair.symbol_pos, e, x);
                    return new Result(Complex.mul(leftFactor.val, rightFactor.val));
                case 8:
                    Result base = value(b, pair.symbol_pos - 1, x);
                    Result exponent = value(pair.symbol_pos + 1, e, x);
                    return new Result(Complex.pow(base.val, exponent.val));
                case 9:
                    Result radicand = value(b + 1, e, x);
                    return new Result(Complex.sqrt(radicand.val));
                case 11:
                    return funcValue(b, e, x);
                case 13:
                    return value(b + 1, e - 1, x);
                default:
                    break;
            }
        }
        String span = this.text.substring(b, e + 1);
        // "x" is never cached, because the numerical routines call value() with a different x each
        // time.
        if (span.equals("x") && (x.isValid() || x.isNaN())) {
            return new Result(x);
        }
        if (span.equals("reg")) {
            return new Result(memValue);
        }
        // Leading and trailing spaces and line breaks are trimmed one character per recursive
        // call.
        if (this.text.charAt(b) == ' ' || this.text.charAt(b) == '\n' || this.text.charAt(b) == '\r') {
            return value(b + 1, e, x);
        }
        if (this.text.charAt(e) == ' ' || this.text.charAt(e) == '\n' || this.text.charAt(e) == '\r') {
            return value(b, e - 1, x);
        }
        Complex constant = null;
        if (span.equals("e")) {
            constant = Complex.E;
        } else if (span.equals("π")) {
            constant = Complex.PI;
        } else if (span.equals("i")) {
            constant = Complex.I;
        } else if (span.equals("∞")) {
            constant = Complex.Inf;
        } else if (span.equals("°")) {
            // A lone '°' or '%' is a plain factor, 0.01745… or 0.01; isOmitMult splits before
            // these symbols, so they can multiply a preceding operand.
            constant = new Complex(0.017453292519943295d);
        } else if (span.equals("%")) {
            constant = new Complex(0.01d);
        } else {
            // Any other span is looked up by name in Constants.load(), and the stored string is
            // converted through the Complex(String) constructor.
            String val_str = Constants.load().get(span);
            if (val_str != null) {
                constant = new Complex(val_str);
            }
        }
        if (constant != null) {
            this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_CONST, constant);
            return new Result(constant);
        }
        try {
            // The excluded letters keep Double.parseDouble from accepting forms such as "NaN",
            // "Infinity" and hexadecimal floats. They also keep lowercase 'e' as the constant, so
            // "1e5" is parsed as operators, never as a number.
            if (span.indexOf('e') < 0 && span.indexOf('I') < 0 && span.indexOf('N') < 0 && span.indexOf('X') < 0 && span.indexOf('P') < 0 && span.indexOf('x') < 0 && span.indexOf('p') < 0) {
                try {
                    // Spans containing 'D' or 'F' go to ParseNumber.parse instead, since
                    // parseDouble would read those letters as type suffixes. A
                    // NumberFormatException from ParseNumber.parse also reaches the outer handler,
                    // which parses the span as operators.
                    if (span.indexOf('D') < 0 && span.indexOf('F') < 0) {
                        double num = Double.parseDouble(span);
                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_NUM, new Complex(num));
                        return new Result(new Complex(num));
                    }
                    throw new NumberFormatException();
                } catch (NumberFormatException e2) {
                    double num = ParseNumber.parse(span);
                    this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_NUM, new Complex(num));
                    return new Result(new Complex(num));
                }
            } else {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e3) {
            // Binary + and − are found from the right at the span's own depth. Index b is never
            // taken, which leaves a sign in that position to the unary case below.
            for (int i = e; i > b; i--) {
                char ch = this.text.charAt(i);
                if (this.br[i] == this.br[b] && isAddSubSymbol(i)) {
                    if (ch == '+') {
                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_ADD, i);
                        Result augend = value(b, i - 1, x);
                        if (augend.isFatalError()) {
                            return augend;
                        }
                        Result addend = value(i + 1, e, x);
                        if (addend.isFatalError()) {
                            return addend;
                        }
                        return new Result(Complex.add(augend.val, addend.val));
                    } else if (ch == '-') {
                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_SUB, i);
                        Result minuend = value(b, i - 1, x);
                        if (minuend.isFatalError()) {
                            return minuend;
                        }
                        Result subtrahend = value(i + 1, e, x);
                        if (subtrahend.isFatalError()) {
                            return subtrahend;
                        }
                        return new Result(Complex.sub(minuend.val, subtrahend.val));
                    }
                }
            }
            // A leading sign covers everything after it: for -2^2, Complex.inv is applied to the
            // value of 2^2, and for -2*3 to the value of 2*3.
            if (this.text.charAt(b) == '+') {
                this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_POS, -1);
                return value(b + 1, e, x);
            } else if (this.text.charAt(b) == '-') {
                this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_NEG, -1);
                Result negOperand = value(b + 1, e, x);
                if (negOperand.isFatalError()) {
                    return negOperand;
                }
                return new Result(Complex.inv(negOperand.val));
            } else {
                // Scans right to left at the span's depth for the multiplicative level. The first
                // '!', '/', '*', '•', top-level ',' or implied product found decides the split,
                // and any other character is passed over.
                for (int i2 = e; i2 > b; i2--) {
                    if (this.br[i2] == this.br[b]) {
                        char ch2 = this.text.charAt(i2);
                        if (ch2 != '!') {
                            if (ch2 != '/') {
                                if (!(ch2 == '*' || ch2 == '•')) {
                                    // A comma outside any function's brackets is the calculator's
                                    // mod key: the remainder, at the precedence of × and ÷.
                                    if (ch2 == ',') {
                                        Result dividend = value(b, i2 - 1, x);
                                        if (dividend.isFatalError()) {
                                            return dividend;
                                        }
                                        Result divisor = value(i2 + 1, e, x);
                                        if (divisor.isFatalError()) {
                                            return divisor;
                                        }
                                        if (dividend.val.im != 0.0d || divisor.val.im != 0.0d) {
                                            return new Result(3);
                                        }
                                        return new Result(new Complex(dividend.val.re % divisor.val.re));
                                    }
                                    // In an implied product the right factor starts at i2 itself,
                                    // since no operator character lies between the factors:
                                    // "2sin(x)" splits into "2" and "sin(x)".
                                    if (isOmitMult(i2)) {
                                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_MUL_OMIT, i2);
                                        Result leftFactor = value(b, i2 - 1, x);
                                        if (leftFactor.isFatalError()) {
                                            return leftFactor;
                                        }
                                        Result rightFactor = value(i2, e, x);
                                        if (rightFactor.isFatalError()) {
                                            return rightFactor;
                                        }
                                        return new Result(Complex.mul(leftFactor.val, rightFactor.val));
                                    }
                                    continue;
                                }
                                this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_MUL, i2);
                                Result multiplicand = value(b, i2 - 1, x);
                                if (multiplicand.isFatalError()) {
                                    return multiplicand;
                                }
                                Result multiplier = value(i2 + 1, e, x);
                                if (multiplier.isFatalError()) {
                                    return multiplier;
                                }
                                return new Result(Complex.mul(multiplicand.val, multiplier.val));
                            }
                            this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_DIV, i2);
                            Result dividend = value(b, i2 - 1, x);
                            if (dividend.isFatalError()) {
                                return dividend;
                            }
                            Result divisor = value(i2 + 1, e, x);
                            if (divisor.isFatalError()) {
                                return divisor;
                            }
                            return new Result(Complex.div(dividend.val, divisor.val));
                        }
                        // The operand of the factorial is everything left of '!'. A '!' that is
                        // not the span's last character is reported as not computable, and the
                        // operand must have a whole, non-negative real part before fact runs.
                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_FACT, i2);
                        Result operand = value(b, i2 - 1, x);
                        if (operand.isFatalError()) {
                            return operand;
                        }
                        if (i2 != e) {
                            return new Result(1).setAnswer("无法计算 “" + span + "”");
                        }
                        Complex res = operand.val;
                        if (res.re % 1.0d != 0.0d || res.re < 0.0d) {
                            return new Result(1).setAnswer("阶乘只能作用于自然数");
                        }
                        return fact(res);
                    }
                }
                // '^' is found from the left, so the exponent is the whole rest of the span, which
                // may itself contain '^'.
                for (int i3 = b; i3 <= e; i3++) {
                    if (this.br[i3] == this.br[b] && this.text.charAt(i3) == '^') {
                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_POW, i3);
                        Result base = value(b, i3 - 1, x);
                        if (base.isFatalError()) {
                            return base;
                        }
                        Result exponent = value(i3 + 1, e, x);
                        if (exponent.isFatalError()) {
                            return exponent;
                        }
                        return new Result(Complex.pow(base.val, exponent.val));
                    }
                }
                // This point is reached only when no +, −, multiplicative or ^ split exists at
                // this depth, so a leading √ takes the rest of the span as its radicand.
                if (this.text.charAt(b) == '√') {
                    this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_SQRT, -1);
                    Result radicand = value(b + 1, e, x);
                    if (radicand.isFatalError()) {
                        return radicand;
                    }
                    return new Result(Complex.sqrt(radicand.val));
                } else if (this.text.charAt(e) != ')') {
                    return new Result(1).setAnswer("无法计算 “" + span + "”");
                } else {
                    if (this.text.charAt(b) == '(') {
                        this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_BRACKET, -1);
                        return value(b + 1, e - 1, x);
                    }
                    this.interpretResult[b].submit(e, SymbolCachePair.SYMBOL_FUNC, -1);
                    return funcValue(b, e, x);
                }
            }
        }
    }

    /**
     * Derivative along the direction of v only, with step length 1e-5 along v divided by v.norm().
     * A zero or non-finite v is rejected. Only the value from diff5 is kept in the returned
     * Result.
     */
    public Result diff(int b, int e, Complex z0, Complex v) {
        if ((v.re == 0.0d && v.im == 0.0d) || !v.isFinite()) {
            return new Result(1).setAnswer("无效的方向值");
        }
        double abs = v.norm().re;
        Result result = diff5(b, e, z0, new Complex((v.re / abs) * 1.0E-5d, (v.im / abs) * 1.0E-5d));
        if (result.isFatalError()) {
            return result;
        }
        return new Result(result.val);
    }

    /**
     * One-direction form of limit: λ goes from 0.1 down by 0.9 to 1e-10 along v divided by its
     * norm, tracking the smallest change between consecutive limitH estimates, and gives up after
     * 21 steps in a row without improvement. Error 1 is returned when no pair was compared or the
     * best change exceeds 1e-5; otherwise the earlier estimate of the best pair is returned.
     */
    public Result limit(int b, int e, Complex z0, Complex v) {
        if ((v.re == 0.0d && v.im == 0.0d) || !v.isFinite()) {
            return new Result(1).setAnswer("无效的方向值");
        }
        List<Complex> lims = new ArrayList<>();
        double err = 1.0E200d;
        int cntErr = 0;
        int k = 0;
        int minK = -1;
        double absV = v.norm().re;
        double lambda = 0.1d;
        while (lambda >= 1.0E-10d) {
            Result cur = limitH(b, e, z0, new Complex((v.re / absV) * lambda, (v.im / absV) * lambda));
            if (cur.isFatalError()) {
                return new Result(1).setAnswer("未找到极限");
            }
            Complex z1 = cur.val;
            if (k > 0) {
                double relErr = Complex.sub(z1, lims.get(k - 1)).norm().re;
                if (relErr < err) {
                    err = relErr;
                    minK = k;
                    cntErr = 0;
                } else {
                    cntErr++;
                }
                if (cntErr > 20) {
                    break;
                }
            }
            lims.add(z1);
            lambda *= 0.9d;
            k++;
        }
        if (minK < 1) {
            return new Result(1).setAnswer("函数在给定点上可能没有收敛");
        }
        Complex lim = lims.get(minK - 1);
        if (err > 1.0E-5d) {
            return new Result(1).setAnswer("函数在给定点上可能没有收敛");
        }
        return new Result(lim);
    }

    /**
     * Retries the root search with under-relaxation: offset 1, 0.7, 0.49, … while above 0.05. That
     * is nine tries, the last at about 0.0576, each allowed round(1500 / √offset) steps, e.g. 1500
     * at 1 and 1793 at 0.7. A valid value or a fatal error is returned at once, and error -1 stops
     * the retries.
     */
    public Result solve(int b, int e, Complex z0) {
        double offset = 1.0d;
        while (offset > 0.05d) {
            if (!this.isWorking) {
                return new Result(2);
            }
            Result r = solve(b, e, z0, new Complex(offset), (int) Math.round(1500.0d / Math.sqrt(offset)));
            if (r.isFatalError()) {
                return r;
            }
            if (r.val.isValid() && !r.val.isNaN()) {
                return r;
            }
            if (r.getError() == -1) {
                break;
            }
            if (offset == 1.0d) {
                r.append("尝试 Under-Relaxation 方法");
            }
            offset *= 0.7d;
        }
        return new Result(1).setAnswer("寻找函数零点 " + this.text.substring(b, e + 1) + " 失败");
    }

    /**
     * Entry point for a run: raises isWorking, clears the once-per-run warning flags, and rejects
     * an unbalanced bracket count. It then rebuilds the caches and evaluates the whole text with x
     * set to (0, NaN).
     */
    public Result value() {
        this.isWorking = true;
        this.isIntegOverTolerance = false;
        this.isDiffOverTolerance = false;
        if (this.brDiff != 0) {
            return new Result(1).setAnswer("括号不匹配");
        }
        initCache();
        return value(0, this.text.length() - 1, new Complex(0.0d, Double.NaN));
    }

    /**
     * Parse decisions for spans that start at one index. Each pair records an end index, the kind
     * of split and either the split position or a value. checkCache returns the first pair with a
     * matching end, so a later submit for the same end is never read.
     */
    public class SymbolCache {
        public List<SymbolCachePair> list = new ArrayList<>();

        public SymbolCachePair checkCache(int end_pos) {
            for (int i = 0; i < this.list.size(); i++) {
                SymbolCachePair pair = this.list.get(i);
                if (pair.end_pos == end_pos) {
                    return pair;
                }
            }
            return null;
        }

        public void submit(int end_pos, int symbol, int symbol_pos) {
            this.list.add(new SymbolCachePair(end_pos, symbol, symbol_pos, new Complex()));
        }

        public void submit(int end_pos, int symbol, Complex cached) {
            this.list.add(new SymbolCachePair(end_pos, symbol, -1, cached));
        }
    }

    /**
     * symbol_pos is the operator index for binary kinds and for '!', and -1 for sign, root,
     * bracket and function kinds. cachedValue matters only for numbers (0) and constants (10).
     */
    public class SymbolCachePair {
        public static final int SYMBOL_ADD = 1;
        public static final int SYMBOL_BRACKET = 13;
        public static final int SYMBOL_CONST = 10;
        public static final int SYMBOL_DIV = 6;
        public static final int SYMBOL_FACT = 14;
        public static final int SYMBOL_FUNC = 11;
        public static final int SYMBOL_MUL = 5;
        public static final int SYMBOL_MUL_OMIT = 7;
        public static final int SYMBOL_NEG = 4;
        public static final int SYMBOL_NUM = 0;
        public static final int SYMBOL_POS = 2;
        public static final int SYMBOL_POW = 8;
        public static final int SYMBOL_SQRT = 9;
        public static final int SYMBOL_SUB = 3;
        public static final int SYMBOL_VAR = 12;
        public Complex cachedValue;
        public int end_pos;
        public int symbol;
        public int symbol_pos;

        public SymbolCachePair(int end_pos, int symbol, int symbol_pos, Complex cachedValue) {
            this.end_pos = end_pos;
            this.symbol = symbol;
            this.symbol_pos = symbol_pos;
            this.cachedValue = cachedValue;
        }
    }
}
