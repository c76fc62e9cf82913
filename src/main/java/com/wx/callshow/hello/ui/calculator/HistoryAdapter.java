/*
 * Shows a list of calculation History records in a RecyclerView, one item_history row each with
 * formatted time, expression, result and a checkbox. onCreateViewHolder inflates rows into
 * HistorHolder, and onBindViewHolder fills them from mHistoryList and wires clicks to the two
 * optional listeners. Each checkbox writes its state back into its History, so selection lives in
 * the list, not in recycled views.
 */
package com.wx.callshow.hello.ui.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wx.callshow.hello.R;
import com.wx.callshow.hello.util.DateUtils;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    public OnItemClickListener mOnItemClickListener;//item点击监听
    public OnCheckBoxClickListener mOnCheckBoxClickListener;
    public Context context;
    public List<History> mHistoryList;

    /**
     * When true the checkboxes are hidden; when false they are shown.
     */
    public boolean canEdit = true;

    public HistoryAdapter(Context context, List<History> mHistoryList) {
        this.context = context;
        // The list is kept by reference and must not be null, since getItemCount calls size on it.
        this.mHistoryList = mHistoryList;
    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates HistorHolder.
        final HistorHolder historHolder = (HistorHolder) holder;
        //绑定数据
        final History historyBean = mHistoryList.get(position);

        //设置点击监听
        if (mOnItemClickListener != null) {
            // Attached only if a listener was set before this bind, and it reports the position
            // captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        if (canEdit) {
            historHolder.cb_gouxuan_goods.setVisibility(View.GONE);
        } else {
            historHolder.cb_gouxuan_goods.setVisibility(View.VISIBLE);
        }
        historHolder.tv_time.setText(DateUtils.getStandardDate(historyBean.getTime()));
        historHolder.tv_expression.setText(historyBean.getExpression());
        historHolder.tv_result.setText(historyBean.getResult());

        // Restoring from the model on every bind stops a recycled view from keeping another row's
        // tick; setChecked does not fire the click listener set below.
        historHolder.cb_gouxuan_goods.setChecked(historyBean.isSelected());
        historHolder.cb_gouxuan_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is updated before the listener runs, so the listener already sees the
                // new state.
                historyBean.setSelected(historHolder.cb_gouxuan_goods.isChecked());
                if (mOnCheckBoxClickListener != null) {
                    mOnCheckBoxClickListener.onItemClick(historyBean.getId(), historHolder.cb_gouxuan_goods);
                }
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        HistorHolder holder = new HistorHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
        return holder;
    }

    public class HistorHolder extends RecyclerView.ViewHolder {
        public TextView tv_time;
        public CheckBox cb_gouxuan_goods;
        public TextView tv_expression;
        public TextView tv_result;

        public HistorHolder(View itemView) {
            super(itemView);
            cb_gouxuan_goods =(CheckBox)itemView.findViewById(R.id.cb_gouxuan_goods);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_expression = (TextView) itemView.findViewById(R.id.tv_expression);
            tv_result = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }

    /**
     * Only rows bound afterwards change; visible rows update once rebound, for example after
     * notifyDataSetChanged.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }


    //设置item点击监听
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //item点击监听
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener mOnCheckBoxClickListener) {
        this.mOnCheckBoxClickListener = mOnCheckBoxClickListener;
    }

    public interface OnCheckBoxClickListener {
        /**
         * Gets the History id rather than the row position.
         */
        void onItemClick(int id, CheckBox checkBox);
    }
}
