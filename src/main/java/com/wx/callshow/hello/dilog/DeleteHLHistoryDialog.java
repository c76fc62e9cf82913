/*
 * Centred confirmation with a transparent window background: sure calls the listener before
 * dismissing, and cancel just dismisses.
 */
package com.wx.callshow.hello.dilog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;

import com.wx.callshow.hello.R;

/**
 * Asks before the selected call-show history entries are deleted.
 */
public class DeleteHLHistoryDialog extends Dialog {
    private OnSelectButtonListener listener;

    public DeleteHLHistoryDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setOnSelectButtonListener(OnSelectButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_delete_history_dialog_layout);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // ColorDrawable(0) is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // The listener runs while the dialog is still showing and the dismiss follows; without
            // a listener, sure only closes the dialog.
            if (listener != null) listener.sure();
            dismiss();
        });
    }

    public interface OnSelectButtonListener {
        void sure();
    }
}
