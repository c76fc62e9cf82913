/*
 * Shows a centred, cancelable dialog asking the user to turn on this app's permissions in system
 * settings. onCreate inflates the layout, makes the window background transparent and then calls
 * initView, which builds the message around the app's name. Tapping the back icon opens the system
 * details page for this package and closes the dialog.
 */
package com.wx.callshow.hello.dilog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wx.callshow.hello.R;
import com.wx.callshow.hello.util.SpanUtils;

public class PermissionHLWarningDialog extends Dialog implements View.OnClickListener{
    public Activity activity;

    public PermissionHLWarningDialog(Activity context) {
        super(context, R.style.dialog);
        this.activity = context;
    }

    /**
     * Must run after setContentView in onCreate, because both findViewById calls look up views in
     * the inflated layout. Only the back icon gets this dialog as listener, so onClick fires for
     * that icon alone.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        SpanUtils.with((TextView) findViewById(R.id.tv_content))
                .append("请前往设置->应用->")
                .append(activity.getString(R.string.app_name))
                .append("->权限中打开相关权限，否则功能无法正常运行！")
                .create();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_permission_dialog_layout);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //此处可以设置dialog显示的位置
        window.setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name, so the settings screen opens on
        // this app's own details page rather than a list.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);

        // Dismisses right after launching settings, so the dialog is gone when the user returns.
        dismiss();
    }
}
