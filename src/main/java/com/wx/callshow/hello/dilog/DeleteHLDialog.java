/*
 * Shows one of two confirmation texts on the shared delete layout, chosen by type, and notifies
 * the listener after the sure button dismisses the dialog.
 */
package com.wx.callshow.hello.dilog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wx.callshow.hello.R;

/**
 * Cancel-account confirmation: type 0 is the first step, 1 the second.
 */
public class DeleteHLDialog extends android.app.Dialog {
    /**
     * Any value other than 0 selects the second-step text, so 1 and 5 behave the same.
     */
    private final int type;
    private OnClickListen listen;

    public DeleteHLDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.type = type;
    }

    public void setSurekListen(OnClickListen listen) {
        this.listen = listen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_delete_dialog_layout);
        ((TextView) findViewById(R.id.tv_content)).setText(type == 0
                ? "注销账号将清除本应用的全部本地数据，确定注销吗？"
                : "再次确认：注销后数据无法恢复，确定注销？");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            // Without a listener, the sure button only closes the dialog.
            if (listen != null) listen.onClickAgree();
        });
    }

    public interface OnClickListen {
        void onClickAgree();
    }
}
