/*
 * Cache-clearing confirmation on the shared delete layout: cancel only closes the dialog, while
 * sure closes it and then calls the registered listener.
 */
package com.wx.callshow.hello.dilog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wx.callshow.hello.R;

public class DeleteHLCacheDialog extends android.app.Dialog {
    /**
     * Stays null until setSuListen is called; the sure button then only dismisses.
     */
    private Linsten linsten;

    public DeleteHLCacheDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setSuListen(Linsten linsten) {
        this.linsten = linsten;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_delete_dialog_layout);
        ((TextView) findViewById(R.id.tv_content)).setText("确定清除缓存吗？");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (linsten != null) linsten.onClick();
        });
    }

    public interface Linsten {
        void onClick();
    }
}
