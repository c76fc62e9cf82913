/*
 * Bottom-anchored dialog that offers four fixed quick-reply texts and sends the one tapped as an
 * SMS to the number given at construction. onCreate inflates the layout and window settings before
 * initView fills the list, binds it to an SmsHLAdapter and wires the item and cancel handlers.
 * Tapping a row sends the message, shows a toast and dismisses. The cancel row only dismisses. The
 * list field is shared with the adapter, so adapter positions index it directly.
 */
package com.wx.callshow.hello.dilog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wx.callshow.hello.R;
import com.wx.callshow.hello.adapter.SmsHLAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsHLDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    /**
     * Destination number, used unchanged as the SMS address.
     */
    public String mPhone;
    public List<String> data = new ArrayList<>();

    public SmsHLDialog(Activity context, String phone) {
        super(context, R.style.dialog);
        this.activity = context;
        this.mPhone = phone;
    }

    private void initView() {
        // Clearing first keeps the list at exactly four entries if onCreate runs again on the same
        // instance.
        data.clear();
        data.add("稍后给您回电话");
        data.add("抱歉，现在不方便接电话");
        data.add("正在开会，稍后联系。");
        data.add("稍等，马上到");
        RecyclerView rclv = findViewById(R.id.rclv);
        findViewById(R.id.ll_cancel).setOnClickListener(this);
        rclv.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> hlAdapter = new SmsHLAdapter();
        rclv.setAdapter(hlAdapter);

        // The adapter is given this same list, so the position passed to the click handler
        // indexes data directly.
        hlAdapter.setNewInstance(data);
        hlAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SmsManager smsManager = SmsManager.getDefault();
                ArrayList<String> parts = smsManager.divideMessage(data.get(position));
                for (int j = 0; j < parts.size(); j++) {
                    smsManager.sendTextMessage(mPhone, null, data.get(position), null, null);
                }
                // The toast appears as soon as the send calls return, because no sent or delivery
                // PendingIntent is passed and nothing waits for a result.
                Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hl_sms_dialog_layout);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
