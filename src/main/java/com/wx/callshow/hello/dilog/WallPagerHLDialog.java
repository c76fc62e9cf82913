/*
 * Wallpaper-themed dialog built on BaseHLDialog. It supplies its layout id, a width scale of 0.8
 * and null enter and exit animator sets through the overridden hooks. init makes both the back
 * icon and the tv text view close the dialog. An OnBZClickLisenter can be stored through the
 * setter.
 */
package com.wx.callshow.hello.dilog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.callshow.hello.R;

public class WallPagerHLDialog extends BaseHLDialog {
    public OnBZClickLisenter onBZClickLisenter;
    public WallPagerHLDialog(Context context) {
        super(context);
    }

    /**
     * Both listeners only call dismiss, so either view closes the dialog without any other action.
     */
    @Override
    public void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv = findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.hl_wallpaper_dialog_layout;
    }

    /**
     * Returning null from both animation hooks supplies no AnimatorSet for showing or hiding.
     */
    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    public float setWidthScale() {
        return 0.8f;
    }
    public interface OnBZClickLisenter{
        void onBzClick();
    }

}
