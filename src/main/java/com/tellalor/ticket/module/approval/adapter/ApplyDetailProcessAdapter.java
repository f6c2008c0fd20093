/*
 * Adapts a list of audit nodes into a vertical timeline for an application's approval process.
 * Each row shows the person's name, its first character as an avatar, a remark and a timestamp. A
 * status label appears in full-width parentheses when status text is present. An agree or reject
 * icon is chosen from the numeric audit status. The first row is labelled as the applicant and
 * every later row as an approver. The connector line is hidden on the last row, so the timeline
 * ends there.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

/**
 * 描述:审批流程适配器
 */
public class ApplyDetailProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Caller-owned list read by position on every bind; a null list yields zero rows.
     */
    private List<ApplyDetailInfo.AuditNodeListBean> mList;
    private OnItemClickListener onItemClickListener;

    public ApplyDetailProcessAdapter(Context context, List<ApplyDetailInfo.AuditNodeListBean> datas) {
        this.mContext = context;
        this.mList = datas;
    }

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_detail_process, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position), position);
    }

    /**
     * Returns null for a position at or past the list end, and bindData then leaves the row
     * untouched. Binding never reaches here with a null list, because getItemCount reports 0 in
     * that case.
     */
    private ApplyDetailInfo.AuditNodeListBean getItemInfo(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameTitle;
        TextView tvApplyName;
        TextView tvSurName;
        TextView tvApplyStatus;
        TextView tvApplyDate;
        TextView tvApplyReason;
        LinearLayout ivBlueLine;
        ImageView ivApprovalOk;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNameTitle = (TextView) itemView.findViewById(R.id.tv_name_title);
            tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
            tvSurName = (TextView) itemView.findViewById(R.id.tv_surname);
            tvApplyStatus = (TextView) itemView.findViewById(R.id.tv_apply_status);
            tvApplyDate = (TextView) itemView.findViewById(R.id.tv_apply_date);
            tvApplyReason = (TextView) itemView.findViewById(R.id.tv_apply_reason);
            ivBlueLine = (LinearLayout) itemView.findViewById(R.id.iv_blue_line);
            ivApprovalOk = (ImageView) itemView.findViewById(R.id.iv_approval_ok);
        }

        void bindData(final ApplyDetailInfo.AuditNodeListBean info, final int position) {
            // An early return leaves a recycled row showing whatever it displayed before.
            if (info == null) {
                return;
            }
            tvApplyName.setText(info.getAuditRealName());
            // Only non-empty names set the avatar text, for example a name starting with Z shows
            // "Z". An empty or null name leaves the avatar text from the row's previous use.
            if (!TextUtils.isEmpty(info.getAuditRealName())) {
                tvSurName.setText(info.getAuditRealName().subSequence(0, 1));
            }
            tvApplyReason.setText(info.getAuditRemark());
            // An empty status hides the label. Otherwise the text is wrapped in full-width
            // parentheses, so "X" shows as "（X）".
            if (TextUtils.isEmpty(info.getAuditStatusText())) {
                tvApplyStatus.setVisibility(View.GONE);
            } else {
                tvApplyStatus.setVisibility(View.VISIBLE);
                tvApplyStatus.setText("（" + info.getAuditStatusText() + "）");
            }
            // Formats the millisecond audit time as month-day hour:minute, for example 03-15
            // 09:30.
            tvApplyDate.setText(DateFormatUtils.millisecond2FormatDate(info.getAuditTime(), "MM-dd HH:mm"));
            // Status 0 hides the icon, 1 shows the agree image and 2 shows the reject image, set
            // as the view background. Any other value leaves the icon as the previous binding left
            // it.
            if (info.getAuditStatus() == 0){
                ivApprovalOk.setVisibility(View.GONE);
            }else if (info.getAuditStatus() == 1){
                ivApprovalOk.setVisibility(View.VISIBLE);
                ivApprovalOk.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_approval_agree));
            }else if (info.getAuditStatus() == 2){
                ivApprovalOk.setVisibility(View.VISIBLE);
                ivApprovalOk.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_approval_reject));
            }
            // With three nodes, only position 2 hides the connector, so the line runs from each
            // row down to the next one.
            if (position == mList.size() - 1){
                ivBlueLine.setVisibility(View.GONE);
            } else {
                ivBlueLine.setVisibility(View.VISIBLE);
            }
            // Position 0 is always labelled applicant, whatever the node's own data says.
            if (position == 0){
                tvNameTitle.setText("申请人");
            } else {
                tvNameTitle.setText("审批人");
            }
        }
    }
}
