package com.zennovex.yongswipe.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zennovex.yongswipe.AutoUtils.AutoUtils;
import com.zennovex.yongswipe.Bean.SQL.ActionBean;
import com.zennovex.yongswipe.R;

import java.util.List;

/**
 * Lists the actions of an automation, each with its name and remark (the aimed point).
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {

    private Context mContext;
    private List<ActionBean> mList;

    /**
     * The list view gets its layout manager here; the caller sets the adapter on it. This build has
     * one list style, so type is not used.
     */
    public ActionAdapter(int type, SwipeRecyclerView recyclerView, List<ActionBean> list) {
        this.mContext = recyclerView.getContext();
        this.mList = list;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public List<ActionBean> getData() {
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActionBean bean = mList.get(position);
        holder.mIdName.setText(bean.getActionName());
        String remark = AutoUtils.getRemark(bean);
        // Actions without a detail have an empty remark, so its line is hidden.
        if (TextUtils.isEmpty(remark)) {
            holder.mIdRemark.setVisibility(View.GONE);
        } else {
            holder.mIdRemark.setVisibility(View.VISIBLE);
            holder.mIdRemark.setText(remark);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mIdName;
        private TextView mIdRemark;

        ViewHolder(View itemView) {
            super(itemView);
            mIdName = (TextView) itemView.findViewById(R.id.id_name);
            mIdRemark = (TextView) itemView.findViewById(R.id.id_remark);
        }
    }
}
