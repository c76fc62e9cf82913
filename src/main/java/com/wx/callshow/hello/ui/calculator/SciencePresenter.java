/*
 * Turns scientific-calculator key presses into two parallel strings, a display text and an
 * evaluator expression, and reports every change through InputListener. Input is staged: digits
 * build a raw pending number (currentNumber) and its formatted form (format), an operator waits in
 * symbol, and the next key commits symbol and the pending number into currentValue and
 * calculateCurrent. On "=" the committed display is copied to valueAll, brackets are balanced,
 * display tokens are renamed for the evaluator, and ExpressionHandler.calculation produces the
 * result, which is formatted and sent to the listener. onClean either resets all strings or
 * removes one character from the pending number or the committed text, keeping display and
 * evaluator strings in step. All state lives in public fields of one instance, and the shared
 * NumberFormat keeps whichever fraction-digit limit was set last.
 */
package com.wx.callshow.hello.ui.calculator;

import com.wx.callshow.hello.ui.calculator.science.Complex;
import com.wx.callshow.hello.ui.calculator.science.ExpressionHandler;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class SciencePresenter {

    /**
     * Receives the display updates; it must be set through setOnInputListener before keys are
     * sent, as nearly every path calls it without a null check.
     */
    public InputListener listener;
    public String valueAll = "";  //显示区表达式的文本内容
    public String currentValue = "";  //显示区正在输入的当前值
    /**
     * Compared against the status passed to onClean; any other number only commits the pending
     * operator.
     */
    public int ALL_CLEAN = 1;
    public int GRADUALLY_CLEAN = 2;    //清除方式：1--全部清除，2--逐个清除
    /**
     * Pending operator (+, ×, ÷ or -) typed but not yet written to either string; the next digit,
     * function, "=", clean or a point after it commits it, and while it is set a second operator
     * is ignored.
     */
    public String symbol = "";
    /**
     * Key values onDigitBtnClicked compares against to switch the angle mode.
     */
    public String radians = "Radians";
    public String degrees = "degrees";

    public String system = radians;

    /**
     * Shared formatter of the default locale; digit entry sets its fraction limit to 30 and equal
     * sets it to the configured decimal places, so % and +/- format with whichever limit was set
     * last.
     */
    public NumberFormat mFormat = NumberFormat.getInstance();
    public String format = "";   //格式化十进制数字
    public String currentNumber = "";  //输入的数字
    /**
     * Mirrors currentValue in evaluator form: raw numbers without grouping, negated numbers in
     * brackets, and "sqrt(" or "cbrt(" for the root keys.
     */
    public String calculateCurrent = "";  //计算机算法用的当前值
    /**
     * Set by "!" and read by equal, which then shows the too-large message instead of evaluating;
     * cleared after each equal and by onClean.
     */
    public boolean isBig = false;//阶乘的数是否为三位及以上
    /**
     * After "=", the next digit discards the previous text instead of appending to it; any other
     * key clears the flag and continues from the text left in currentValue.
     */
    public boolean isEqual = false;//上一次操作是否是按等号键

    /**
     * 等号运算
     */
    private void equal(){

        // Set before evaluation, so it holds even when evaluation is skipped or fails.
        isEqual = true;

        // Shows the expression as entered; mend then replaces it with the bracket-balanced version
        // followed by "=".
        listener.onExpression(valueAll);
        // Both valueAll and calculateCurrent get their missing closing brackets, e.g. "sin(30"
        // becomes "sin(30)".
        mend();//补右括号

        // The display's ×, ÷, mod and inverse-trig labels are renamed to the tokens handed to
        // ExpressionHandler.calculation; the patterns hold no regex metacharacters, so replaceAll
        // matches them literally.
        calculateCurrent = calculateCurrent.replaceAll("×", "*");
        calculateCurrent = calculateCurrent.replaceAll("÷", "/");
        calculateCurrent = calculateCurrent.replaceAll("mod", ",");
        calculateCurrent = calculateCurrent.replaceAll("sin-1", "asin");
        calculateCurrent = calculateCurrent.replaceAll("cos-1", "acos");
        calculateCurrent = calculateCurrent.replaceAll("tan-1", "atan");
        calculateCurrent = calculateCurrent.replaceAll("cot-1", "acot");

        try {
            // A factorial of a number with three or more characters is never evaluated; only the
            // message is shown and the strings stay as they were.
            if (isBig) {
                listener.onCurrentValue("值太大了，超出范围");
                listener.onEqualResult("值太大了，超出范围");
            } else {
                // After the replacements above, a comma can only come from "mod"; the evaluator
                // reads it as the remainder of the operands on either side, like × and ÷.
                String[] expStr = ExpressionHandler.calculation(calculateCurrent);

                // expStr[0] is the result text; when expStr[1] is "true" that text is shown as is,
                // neither formatted nor stored in currentValue.
                if (expStr[1].equals("true")) {
                    listener.onCurrentValue(expStr[0]);
                    listener.onEqualResult(expStr[0]);
                } else {
                    // Infinite, NaN and the evaluator's own error text all become one error
                    // message; currentValue and calculateCurrent keep the committed expression,
                    // the latter in its renamed form.
                    if (expStr[0].equals("∞")
                            || expStr[0].equals("表达式错误") || expStr[0].equals("nan+nan*i")
                            || expStr[0].equals("Infinity") || expStr[0].equals("-Infinity")
                            || expStr[0].equals("NaN")) {
                        listener.onCurrentValue("表达式错误");
                        listener.onEqualResult("表达式错误");
                    } else {
                        // Exponent notation is passed through unformatted and becomes the start of
                        // the next expression.
                        if (expStr[0].contains("E")) {
                            currentValue = expStr[0];
                            calculateCurrent = expStr[0];
                            listener.onCurrentValue(expStr[0]);
                            listener.onEqualResult(expStr[0]);
                        } else if (expStr[0].contains("值太大了，超出范围")) {
                            listener.onCurrentValue(expStr[0]);
                        } else {
                            // A plain decimal result replaces the evaluator string and is
                            // formatted with the configured decimal places, or 10 when that
                            // setting is 0.
                            calculateCurrent = expStr[0];
                            BigDecimal tempBigDecimal = new BigDecimal(calculateCurrent);
                            mFormat.setMaximumFractionDigits(AppConstant.getInstance().getDecimalPoint() == 0 ? 10 : AppConstant.getInstance().getDecimalPoint());
                            format = mFormat.format(tempBigDecimal);//格式化
                            // A zero result leaves the display text empty, so the next key starts
                            // from an empty line rather than appending to "0".
                            if (format.equals("0.0") || format.equals("0")){
                                currentValue = "";
                            } else {
                                currentValue = format;
                            }
                            listener.onCurrentValue(format);
                            listener.onEqualResult(format);
                        }
                    }
                }
                // The "=" key commits the pending number without clearing format, so it is cleared
                // here once evaluation has run.
                currentNumber = "";
                format = "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        isBig = false;

        // Drops one trailing ".0" so a whole result chains as an integer, e.g. "5.0" becomes "5";
        // indexOf finds the first ".0", so this only matches when that one is at the end.
        if (!calculateCurrent.isEmpty() && calculateCurrent.indexOf(".0") == calculateCurrent.length()-2) {
            calculateCurrent = calculateCurrent.replace(".0", "");
        }
    }

    /**
     * 补右括号
     */
    private void mend() {
        // Counts both bracket kinds over the whole string, not their nesting; a surplus of ")"
        // gives a negative count and nothing is appended.
        int left = 0;
        int right = 0;
        String temp = "";
        for (int i = 0; i < valueAll.length(); i++) {
            if (valueAll.charAt(i) == '(') {
                left++;
            }
            if (valueAll.charAt(i) == ')') {
                right++;
            }
        }
        int nums = left - right;
        for (int i = nums; i > 0; i--) {
            temp = temp + ")";
        }
        valueAll = valueAll+temp;

        // The evaluator string is balanced on its own count, as its text differs from the display,
        // e.g. "sqrt(" for "2√(" and bracketed negatives.
        left = 0;
        right = 0;
        temp = "";
        for (int i = 0; i < calculateCurrent.length(); i++) {
            if (calculateCurrent.charAt(i) == '(') {
                left++;
            }
            if (calculateCurrent.charAt(i) == ')') {
                right++;
            }
        }
        nums = left - right;
        for (int i = nums; i > 0; i--) {
            temp = temp + ")";
        }
        calculateCurrent = calculateCurrent+temp;

        // Replaces the expression line set by equal with the completed expression plus "=".
        listener.onExpression(valueAll + "=");

    }

    /**
     * 更新当前显示内容
     */
    private void updateCurrentValue(String value){
        // Called from onDigitBtnClicked after the pending operator and number were committed, so
        // verify and the appends see the committed text.
        switch (value) {
            // mod, !, ^ and √ need an operand before them; when verify fails the key is dropped
            // without any update.
            case "mod":
                if (verify()) {
                    calculateCurrent = calculateCurrent + value;
                    currentValue = currentValue + value;
                    listener.onCurrentValue(currentValue);
                }
                break;
            case "(":
            case ")":
            case "e":
            case "π":
                calculateCurrent = calculateCurrent + value;
                currentValue = currentValue + value;
                listener.onCurrentValue(currentValue);
                break;
            // Functions open their bracket at once; mend closes any still open at "=".
            case "sin":
            case "cos":
            case "tan":
            case "cot":
            case "sin-1":
            case "cos-1":
            case "tan-1":
            case "cot-1":
            case "ln":
            case "lg":
                calculateCurrent = calculateCurrent + value + "(";
                currentValue = currentValue + value + "(";
                listener.onCurrentValue(currentValue);
                break;
            case "!":
                if (verify()) {
                    // Reads currentNumber before onDigitBtnClicked clears it; length counts every
                    // character, so "100" sets the flag while "99" or "-5" does not.
                    if (currentNumber.length() > 2){
                        isBig = true;
                    }else {
                        isBig = false;
                    }
                    calculateCurrent = calculateCurrent + value;
                    currentValue = currentValue + value;
                    listener.onCurrentValue(currentValue);
                }
                break;
            case "^":
            case "√":
                if (verify()) {
                    calculateCurrent = calculateCurrent + value;
                    currentValue = currentValue + value;
                    listener.onCurrentValue(currentValue);
                }
                break;
            // Display and evaluator text differ here: the display shows "2√(" or "3√(" while the
            // evaluator gets "sqrt(" or "cbrt(".
            case "2√":
                calculateCurrent = calculateCurrent + "sqrt" + "(";
                currentValue = currentValue + "2√" + "(";
                listener.onCurrentValue(currentValue);
                break;
            case "3√":
                calculateCurrent = calculateCurrent + "cbrt" + "(";
                currentValue = currentValue + "3√" + "(";
                listener.onCurrentValue(currentValue);
                break;
            // These keys append without verify, so they can follow an operator or bracket.
            case "x2":
                calculateCurrent = calculateCurrent + "^2";
                currentValue = currentValue + "^2";
                listener.onCurrentValue(currentValue);
                break;
            case "x3":
                calculateCurrent = calculateCurrent + "^3";
                currentValue = currentValue + "^3";
                listener.onCurrentValue(currentValue);
                break;
            case "%":
                // Evaluates the pending number alone with "%" appended and replaces it with the
                // result; committed text is not involved, and with no pending number nothing
                // happens.
                if (!currentNumber.isEmpty()){
                    String[] expStr = ExpressionHandler.calculation(currentNumber + "%");
                    if (expStr[0].equals("∞")
                            || expStr[0].equals("表达式错误") || expStr[0].equals("nan+nan*i")
                            || expStr[0].equals("Infinity") || expStr[0].equals("-Infinity")) {
                        listener.onCurrentValue("表达式错误");
                        listener.onEqualResult("表达式错误");
                    } else {
                        BigDecimal tempBigDecimal = new BigDecimal(expStr[0]);
                        format = mFormat.format(tempBigDecimal);//格式化
                        // Grouping commas are stripped so currentNumber stays readable by
                        // BigDecimal and the evaluator.
                        currentNumber = format.replaceAll(",", "");
                        listener.onCurrentValue(currentValue + format);
                    }
                }
                break;

            case ".":
                // format is the displayed pending number and currentNumber its raw digits; a point
                // goes to them when a number is pending, starts "0." after an operator or on an
                // empty display, otherwise goes to the already committed text.
                if (!format.isEmpty() && !format.contains(".")) {
                    format = format + ".";
                    currentNumber = currentNumber + value;
                } else if (format.isEmpty() && (!symbol.isEmpty() || currentValue.isEmpty())) {
                    // after an operator or on an empty display the point starts a new number "0."
                    currentValue = currentValue + symbol;
                    calculateCurrent = calculateCurrent + symbol;
                    symbol = "";
                    format = "0.";
                    currentNumber = "0.";
                } else if (!currentValue.isEmpty() && !currentValue.contains(".")){
                    currentValue = currentValue + ".";
                    calculateCurrent = calculateCurrent + ".";
                }
                listener.onCurrentValue(currentValue + format);
                break;

            case "+/-":
                // Negation goes through the evaluator as "0-" followed by the number; an empty
                // pending number or "0" is left alone.
                if (!currentNumber.isEmpty() && !currentNumber.equals("0")) {
                    String[] expStr = ExpressionHandler.calculation("0-" + currentNumber);
                    if (expStr[0].equals("∞") || expStr[0].equals("表达式错误")
                            || expStr[0].equals("nan+nan*i") || expStr[0]
                            .equals("Infinity") || expStr[0].equals("-Infinity")) {
                        listener.onCurrentValue("表达式错误");
                        listener.onEqualResult("表达式错误");
                        return;
                    } else {
                        BigDecimal tempBigDecimal = new BigDecimal(expStr[0]);
                        format = mFormat.format(tempBigDecimal);//格式化
                        currentNumber = format.replaceAll(",", "");
                        // Only the display form gets brackets; currentNumber keeps the bare sign,
                        // e.g. 5 becomes format "(-5)" and currentNumber "-5".
                        if (Double.parseDouble(currentNumber) < 0) {//负数加括号
                            format = "("+format+")";
                        }
                        listener.onCurrentValue(currentValue + format);
                    }
                }
                // Runs even when no negation happened; a whole number read back with ".0" is
                // shortened, e.g. "-5.0" to "-5".
                if (!currentNumber.isEmpty() && currentNumber.indexOf(".0") == currentNumber.length()-2 ) {
                    currentNumber = currentNumber.replace(".0", "");
                }
                break;

            case "=":
                // With an empty display there is nothing to evaluate, so "=" changes nothing
                // further.
                if (!currentValue.isEmpty()){
                    equal();
                }
                break;

            case "大写":
                // No state changes here; the listener handles this key entirely.
                listener.onFunctionCapital();
                break;
        }
    }

    /**
     * 合法性验证  当前 显示输入内容 如果最后一位是数字、e、π、右括号通过
     */
    private boolean verify() {
        // Only the last character is checked; an empty display passes, so these keys may start an
        // expression.
        if (!currentValue.isEmpty()) {
            return currentValue.substring(currentValue.length() - 1).matches("[0-9eπ)]");
        }
        return true;
    }

    /**
     * 清除按钮功能
     * @param status 清除方式
     */
    public void onClean(int status) {
        //每次清除将要清除掉symbol中的字符赋值到两个value中
        currentValue = currentValue + symbol;
        calculateCurrent = calculateCurrent + symbol;
        isBig = false;
        symbol = "";
        // Full clear empties every string and both display lines; isEqual keeps its value.
        if (status == ALL_CLEAN) {
            valueAll = "";
            currentValue = "";
            currentNumber = "";
            calculateCurrent = "";
            format = "";
            listener.onCurrentValue("");
            listener.onExpression(valueAll);
        } else if (status == GRADUALLY_CLEAN){
            // The pending number is trimmed first; only when none is shown does the committed text
            // lose a character.
            if (!format.isEmpty()) {
                // a grouping comma left at the end goes too, as currentNumber has no commas
                format = format.substring(0, format.length()-1).replaceAll(",$", "");
            } else if (!currentValue.isEmpty()){
                // When the last display character is not a digit, the trailing run of digits,
                // points and grouping commas before it becomes the pending format again, and that
                // last character is dropped; e.g. "12+3×" becomes currentValue "12+" with format "3".
                if (!currentValue.substring(currentValue.length() - 1).matches("[0-9]")) {
                    for (int i = currentValue.length() - 1; i >= 0; i--) {
                        if (i == 0) {
                            format = currentValue.substring(0, currentValue.length()-1);
                            currentValue = "";
                            break;
                        } else if (!currentValue.substring(i - 1, i).matches("[0-9.,]")) {
                            format = currentValue.substring(i, currentValue.length()-1);
                            currentValue = currentValue.substring(0, i);
                            break;
                        }
                    }
                } else {
                    // The last digit goes, together with a grouping comma then left at the end.
                    currentValue = currentValue.substring(0, currentValue.length()-1).replaceAll(",$", "");
                }
            }
            // The evaluator string is trimmed in step: the raw number first, otherwise the
            // committed expression with the same backward scan but no commas, e.g. "sin(" with no
            // pending number becomes "sin" in both strings.
            if (!currentNumber.isEmpty()) {
                currentNumber = currentNumber.substring(0, currentNumber.length()-1);
            } else if (!calculateCurrent.isEmpty()){
                if (!calculateCurrent.substring(calculateCurrent.length() - 1).matches("[0-9]")) {
                    for (int i = calculateCurrent.length() - 1; i >= 0; i--) {
                        if (i == 0) {
                            currentNumber = calculateCurrent.substring(0, calculateCurrent.length()-1);
                            calculateCurrent = "";
                            break;
                        } else if (!calculateCurrent.substring(i - 1, i).matches("[0-9.]")) {
                            currentNumber = calculateCurrent.substring(i, calculateCurrent.length()-1);
                            calculateCurrent = calculateCurrent.substring(0, i);
                            break;
                        }
                    }
                } else {
                    calculateCurrent = calculateCurrent.substring(0, calculateCurrent.length()-1);
                }
            }
            // Only the input line is refreshed; the pending operator committed above is now part
            // of currentValue.
            listener.onCurrentValue(currentValue + format);
        }

    }

    /**
     * 按钮点击数字按键，进行处理
     *
     * @param value ---符号
     */
    public void onDigitBtnClicked(String value) {
        //1.功能类按钮
        //2.单位类
        //3.数字类
        //4.计算类
        if (value.equals("e") || value.equals("π") || value.equals("sin") || value.equals("mod")
                || value.equals("cos") || value.equals("tan") || value.equals("cot")
                || value.equals("sin-1") || value.equals("cos-1") || value.equals("tan-1")
                || value.equals("cot-1") || value.equals("ln") || value.equals("lg")
                || value.equals("(") || value.equals(")") ||  value.equals("x2") || value.equals("x3")
                || value.equals("√") || value.equals("3√") || value.equals("2√") || value.equals("^") || value.equals("!")) {
            // Order matters: symbol and the pending number are committed before
            // updateCurrentValue, so verify sees the operand, and cleared only afterwards, so "!"
            // can still read currentNumber.
            isEqual = false;
            currentValue = currentValue + symbol;
            currentValue = currentValue + format;
            calculateCurrent = calculateCurrent + symbol;
            // a negated number keeps its brackets, so "(-5)^2" is computed as shown
            calculateCurrent = calculateCurrent + (currentNumber.startsWith("-") ? "(" + currentNumber + ")" : currentNumber);
            updateCurrentValue(value);
            format = "";
            currentNumber = "";
            symbol = "";//当输入功能键时，清空symbol字符

        } else if (value.equals("大写")){

            updateCurrentValue(value);

        } else if (value.equals(radians)) {
            // Switching angle mode commits the pending operator and number but sends nothing to
            // the listener, so the display is unchanged until the next key.
            isEqual = false;
            
            currentValue = currentValue + symbol;
            calculateCurrent = calculateCurrent + symbol;
            calculateCurrent = calculateCurrent + currentNumber;
            currentValue = currentValue + format;
            format = "";
            // Complex.system 1 selects degrees and 2 selects radians for the trig functions.
            system = value;//系统设置为默认
            Complex.system = 1;
            currentNumber = "";
            symbol = "";//当输入功能键时，清空symbol字符

        } else if (value.equals(degrees)) {
            isEqual = false;

            currentValue = currentValue + symbol;
            calculateCurrent = calculateCurrent + symbol;
            calculateCurrent = calculateCurrent + currentNumber;
            currentValue = currentValue + format;
            format = "";
            system = value;//系统设置为degrees
            Complex.system = 2;
            currentNumber = "";
            symbol = "";//当输入功能键时，清空symbol字符

        } else if (value.equals(".") || value.equals("%") || value.equals("+/-")  ) {
            isEqual = false;

            updateCurrentValue(value);

        } else if (value.equals("=")) {     //注意等号要放在数字按钮前

            // Commits pending input and copies the whole display into valueAll, which mend later
            // balances.
            currentValue = currentValue + symbol;
            currentValue = currentValue + format;
            calculateCurrent = calculateCurrent + symbol;
            calculateCurrent = calculateCurrent + currentNumber;
            valueAll = currentValue;
            currentNumber = "";
            symbol = "";
            listener.onCurrentValue(valueAll);
            //更新currentValue
            updateCurrentValue(value);

        } else if (value.equals("0") || value.equals("1") || value.equals("2") || value.equals("3") ||
                value.equals("4") || value.equals("5") || value.equals("6") || value.equals("7") ||
                value.equals("8") || value.equals("9")) {

            // After "=", a digit starts a new expression rather than extending the result.
            if (isEqual) {
                calculateCurrent = "";
                currentValue = "";
                isEqual = false;
            }
            
            currentValue = currentValue + symbol;
            calculateCurrent = calculateCurrent + symbol;
            // currentNumber grows raw; format is rebuilt from it on every digit.
            currentNumber = currentNumber + value;
            // Without a point, BigDecimal ignores leading zeros; when the number so far is zero
            // and the key is "0", it collapses to "0", e.g. "0" then "0" stays "0".
            if (!currentNumber.contains(".")) {
                BigDecimal tempBigDecimal = new BigDecimal(currentNumber);
                String tem = mFormat.format(tempBigDecimal);
                if (tem.equals("0")) {//输入0特殊处理
                    if (value.equals("0")) {//0001 应该为 1；010应该为10 格式化可以处理
                    	currentNumber = "0";
                    }
                }
            }

            // Formatting would drop a trailing fractional zero, e.g. "1.50" would show as "1.5",
            // so such a number is shown raw and ungrouped until another digit follows.
            if(currentNumber.contains(".") && currentNumber.endsWith("0")){
                format = currentNumber;
            }else {
                BigDecimal tempBigDecimal = new BigDecimal(currentNumber);
                // Raised to 30 so typed decimals are not rounded to the formatter's earlier limit.
                mFormat.setMaximumFractionDigits(30);
                format = mFormat.format(tempBigDecimal);//格式化
            }

            symbol = "";//当输入数字键时，清空symbol字符
            listener.onCurrentValue(currentValue + format);

        } else if (value.equals("+") || value.equals("×") || value.equals("÷") || value.equals("-")) {

            isEqual = false;
            
            // The first operator stays; another before any other input is ignored, so "5+" then
            // "×" still shows "5+".
            if (symbol.matches("[+×÷-]")) {
                return;
            }
            // Only minus may start an expression; another operator on an empty display gets a
            // leading 0, e.g. "+" gives "0+".
            if (!value.equals("-")) {
                if (format.isEmpty() && currentNumber.isEmpty() && currentValue.isEmpty()){
                    currentNumber = "0";
                    format = "0";
                }
            }
            // Commits the pending number; the operator itself waits in symbol and is only appended
            // to the text sent to the listener.
            currentValue = currentValue + format;
            calculateCurrent = calculateCurrent + currentNumber;

            currentNumber = "";
            format = "";
            symbol = value;
            listener.onCurrentValue(currentValue + value);

        }
    }

    /**
     * Must be called before the first key; the presenter holds just this one listener.
     */
    public void setOnInputListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the input line, results and errors, the expression line, and the "大写" key, in that
     * method order.
     */
    public interface InputListener {
        void onCurrentValue(String text);

        void onEqualResult(String text);

        void onExpression(String text);
        
        void onFunctionCapital();//大写按键

    }

}
