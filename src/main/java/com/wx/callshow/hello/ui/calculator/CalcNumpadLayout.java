/*
 * Maps calculator digits to their button view ids. Order is the rule: buttonIds[i] is the button
 * for digit i, e.g. buttonIds[7] is R.id.btn7.
 */
package com.wx.callshow.hello.ui.calculator;

import com.wx.callshow.hello.R;

public enum CalcNumpadLayout {

    CALCULATOR(
            R.id.btn0,
            R.id.btn1,
            R.id.btn2,
            R.id.btn3,
            R.id.btn4,
            R.id.btn5,
            R.id.btn6,
            R.id.btn7,
            R.id.btn8,
            R.id.btn9
    );

    public int[] buttonIds;

    CalcNumpadLayout(int... buttonIds) {
        this.buttonIds = buttonIds;
    }
}
