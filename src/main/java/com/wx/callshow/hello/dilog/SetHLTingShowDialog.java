/*
 * Result dialog for setting the call show. Type 0 keeps the layout's own texts and cannot be
 * cancelled by back or an outside touch; type 1 swaps in a permission-failure notice and stays
 * cancellable. In both cases the sure button calls the listener, if any, and then dismisses.
 */
package com.wx.callshow.hello.dilog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wx.callshow.hello.R;

/**
 * type 0: set succeeded, the sure button confirms; type 1: could not set, a notice only.
 */
public class SetHLTingShowDialog extends Dialog {
    private final int type;
    private Linstener linstener;

    public SetHLTingShowDialog(Context context) {
        // The one-argument constructor gives type 0, the success confirmation.
        this(context, 0);
    }

    public SetHLTingShowDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.type = type;
    }

    public void setSureListener(Linstener linstener) {
        this.linstener = linstener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_set_ting_show_dialog_layout);
        // 确认框只能点确定关闭，确定后才保存
        setCancelable(type == 1);
        // Only the value 1 rewrites the texts; any other type keeps the layout defaults and cannot
        // be cancelled.
        if (type == 1) {
            ((TextView) findViewById(R.id.tv_title)).setText("温馨提示");
            ((TextView) findViewById(R.id.tv_content)).setText("未获得所需权限，设置失败，请在系统设置中开启后重试！");
            ((TextView) findViewById(R.id.tv_sure)).setText("知道了");
        }
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linstener != null) {
                    linstener.onClick();
                }
                dismiss();
            }
        });
    }

    public interface Linstener {
        void onClick();
    }
}
