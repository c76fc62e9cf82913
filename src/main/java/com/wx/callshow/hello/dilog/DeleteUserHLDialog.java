/*
 * Single-step confirmation on the shared delete layout: cancel closes the dialog, while sure
 * closes it and then calls onClickSure on the listener, if one is set.
 */
package com.wx.callshow.hello.dilog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wx.callshow.hello.R;

/**
 * Confirms revoking the agreement.
 */
public class DeleteUserHLDialog extends android.app.Dialog {
    /**
     * Null until setSureListen is called; a null listener makes sure behave like cancel.
     */
    private OnClickListen listen;

    public DeleteUserHLDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setSureListen(OnClickListen listen) {
        this.listen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_delete_dialog_layout);
        ((TextView) findViewById(R.id.tv_content)).setText("撤销协议将清除本地数据并退出应用，确定撤销吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            // The callback runs after dismiss has been called, so the dialog is already closing by
            // then.
            if (listen != null) listen.onClickSure();
        });
    }

    public interface OnClickListen {
        void onClickSure();
    }
}
