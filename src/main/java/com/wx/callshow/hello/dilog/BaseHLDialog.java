/*
 * Dialog base that applies the subclass layout, sets the window width to a fraction of the screen
 * width, and runs optional enter and exit animator sets. On dismiss, the real dismissal waits
 * until the exit animation ends, so the window stays up while it plays.
 */
package com.wx.callshow.hello.dilog;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.wx.callshow.hello.R;

/**
 * 子类给出布局、宽度比例和进出动画，布局设置后调用 init()
 */
public abstract class BaseHLDialog extends Dialog {

    public BaseHLDialog(Context context) {
        super(context, R.style.dialog);
    }

    public abstract void init();

    public abstract int getContentViewId();

    public abstract AnimatorSet setExitAnim();

    public abstract AnimatorSet setEnterAnim();

    public abstract float setWidthScale();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px wide screen with a scale of 0.8 gives 864 px; the cast drops
            // any fraction.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
            window.setAttributes(lp);
        }
        init();
    }

    @Override
    public void show() {
        super.show();
        AnimatorSet enter = setEnterAnim();
        if (enter != null) {
            enter.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exit = setExitAnim();
        // A null exit set dismisses at once, with no animation.
        if (exit == null) {
            super.dismiss();
            return;
        }
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls the Dialog implementation directly, so this override is not entered again
                // and the exit animation does not restart.
                BaseHLDialog.super.dismiss();
            }
        });
        exit.start();
    }
}
