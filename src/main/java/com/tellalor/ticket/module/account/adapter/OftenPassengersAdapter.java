/*
 * Fills a ListView with OpportunityPersonInfo rows. Each row shows a name, a phone and credential
 * lines, plus update, check and credential-picker controls. getView reuses a recycled row's
 * ViewHolder from its tag. It first hides every optional view, then shows credential lines
 * according to fromType and the person's chosen credential type. It then sets which controls
 * appear according to bookType and fromType. Taps go through the three callbacks of
 * OftenPassengersOnClickListener, and each callback receives the row position.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OpportunityPersonInfo;

import java.util.List;

public class OftenPassengersAdapter extends BaseAdapter {

    private Context context;
    private List<OpportunityPersonInfo> list;
    private OftenPassengersOnClickListener listener;
    /**
     * Remains 0 when the two-argument constructor is used. The value 2 changes both which
     * credentials are shown and which controls appear.
     */
    private int fromType;
    /**
     * Remains 0 unless the four-argument constructor is used. The value 3 hides all three
     * controls, whatever fromType is.
     */
    private int bookType;

    public OftenPassengersAdapter(Context context, List<OpportunityPersonInfo> list) {
        this.context = context;
        this.list = list;
    }

    public OftenPassengersAdapter(Context context, List<OpportunityPersonInfo> list, int fromType) {
        this.context = context;
        this.list = list;
        this.fromType = fromType;
    }

    public OftenPassengersAdapter(Context context, List<OpportunityPersonInfo> list, int fromType, int bookType) {
        this.context = context;
        this.list = list;
        this.fromType = fromType;
        this.bookType = bookType;
    }

    public void setListener(OftenPassengersOnClickListener listener) {
        // Has to be set before the user taps a row, because the click handlers call it without
        // checking for null.
        this.listener = listener;
    }


    public interface OftenPassengersOnClickListener {
        void onClickListener(int position);

        void onCheckListener(int position);

        /**
         * Comes from the tvCred view, which is visible only when fromType is 2 and the person has
         * more than one credential.
         */
        void selectCredListener(int positon);
    }


    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // The adapter exposes no items and gives every row the id 0, so callers must read the
        // person from their own list using the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final OpportunityPersonInfo opportunityPerson = list.get(i);
        final ViewHolder holder;
        // A new row is inflated and its holder stored as the tag. A recycled row returns the
        // holder stored earlier.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_often_passengers, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every optional view is reset because a recycled row still shows the visibility set for
        // the person it displayed before.
        holder.itemOftenPersonId.setVisibility(View.GONE);
        holder.tvPassprod.setVisibility(View.GONE);
        holder.tvHkm.setVisibility(View.GONE);
        holder.ivUpdate.setVisibility(View.INVISIBLE);
        holder.tvCred.setVisibility(View.GONE);
        holder.itemOftenPersonPhone.setText("手机号：" + opportunityPerson.getMobile());


        if (fromType == 2) {
            // Once a credential has been chosen, only the detail whose type equals
            // getCheckCredType() is shown. For example, with a checkCredType of 1 and details of
            // types 0 and 1, only tvPassprod is shown.
            if (opportunityPerson.isHasSelCred() && opportunityPerson.getCheckCredType() >= 0) {
                for (OpportunityPersonInfo.DetailListBean detailListBean : opportunityPerson.getDetailList()) {
                    if (detailListBean.getType() == 0 && opportunityPerson.getCheckCredType() == 0) {
                        holder.itemOftenPersonId.setVisibility(View.VISIBLE);
                        holder.itemOftenPersonId.setText("身份证：" + detailListBean.getIdNumber());
                    } else if (detailListBean.getType() == 1 && opportunityPerson.getCheckCredType() == 1) {
                        holder.tvPassprod.setVisibility(View.VISIBLE);
                        holder.tvPassprod.setText("护照：" + detailListBean.getIdNumber());
                    } else if (detailListBean.getType() == 2 && opportunityPerson.getCheckCredType() == 2) {
                        holder.tvHkm.setVisibility(View.VISIBLE);
                        holder.tvHkm.setText("港澳通行证：" + detailListBean.getIdNumber());
                    }
                }
            } else if (opportunityPerson.getDetailList() != null && opportunityPerson.getDetailList().size() > 0) {
                OpportunityPersonInfo.DetailListBean detailListBean = opportunityPerson.getDetailList().get(0);
                if (detailListBean.getType() == 0) {
                    holder.itemOftenPersonId.setVisibility(View.VISIBLE);
                    holder.itemOftenPersonId.setText("身份证：" + detailListBean.getIdNumber());
                } else if (detailListBean.getType() == 1) {
                    holder.tvPassprod.setVisibility(View.VISIBLE);
                    holder.tvPassprod.setText("护照：" + detailListBean.getIdNumber());
                } else if (detailListBean.getType() == 2) {
                    holder.tvHkm.setVisibility(View.VISIBLE);
                    holder.tvHkm.setText("港澳通行证：" + detailListBean.getIdNumber());
                }
            }
        } else {
            // Shows every detail by type: 0 goes to itemOftenPersonId, 1 to tvPassprod and 2 to
            // tvHkm. If two details share a type, the later one's text wins. getDetailList() must
            // not be null here.
            for (OpportunityPersonInfo.DetailListBean detailListBean : opportunityPerson.getDetailList()) {
                if (detailListBean.getType() == 0) {
                    holder.itemOftenPersonId.setVisibility(View.VISIBLE);
                    holder.itemOftenPersonId.setText("身份证：" + detailListBean.getIdNumber());
                } else if (detailListBean.getType() == 1) {
                    holder.tvPassprod.setVisibility(View.VISIBLE);
                    holder.tvPassprod.setText("护照：" + detailListBean.getIdNumber());
                } else if (detailListBean.getType() == 2) {
                    holder.tvHkm.setVisibility(View.VISIBLE);
                    holder.tvHkm.setText("港澳通行证：" + detailListBean.getIdNumber());
                }
            }
        }


        holder.itemOftenPersonName.setText(opportunityPerson.getRealName());
        // Handlers are attached again on each bind, replacing those from the row's previous
        // position. The captured position i is the index in the list.
        holder.item.setOnClickListener(view1 -> {
            listener.onClickListener(i);
        });

        holder.ivCheck.setOnClickListener(view12 -> {
            listener.onCheckListener(i);
        });
        holder.tvCred.setOnClickListener(view1 -> listener.selectCredListener(i));

        // The check icon follows isHasCheck() even when bookType 3 later hides the icon.
        if (opportunityPerson.isHasCheck()) {
            holder.ivCheck.setImageResource(R.mipmap.icon_click_box_s);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.icon_click_box_n);
        }


        // bookType 3 is checked first, so it overrides fromType and hides the update, check and
        // credential controls.
        if (bookType == 3) {
            holder.ivUpdate.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvCred.setVisibility(View.GONE);
        } else if (fromType == 2) {
            holder.ivUpdate.setVisibility(View.INVISIBLE);
            holder.ivCheck.setVisibility(View.VISIBLE);
            // The credential picker is offered only when there is a choice. Two or more details
            // show tvCred, and one or none hide it.
            if (opportunityPerson.getDetailList() != null && opportunityPerson.getDetailList().size() > 1) {
                holder.tvCred.setVisibility(View.VISIBLE);
            } else {
                holder.tvCred.setVisibility(View.GONE);
            }
        } else {
            holder.ivUpdate.setVisibility(View.VISIBLE);
            holder.ivCheck.setVisibility(View.GONE);
            holder.tvCred.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * OftenPassengersAdapter$ViewHolder_ViewBinding when the holder is created.
     */
    static class ViewHolder {
        @BindView(R.id.item_often_person_name)
        TextView itemOftenPersonName;
        @BindView(R.id.item_often_person_phone)
        TextView itemOftenPersonPhone;
        @BindView(R.id.item_often_person_id)
        TextView itemOftenPersonId;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.item_often_update)
        ImageView ivUpdate;
        @BindView(R.id.item_check)
        ImageView ivCheck;
        @BindView(R.id.item_passprod)
        TextView tvPassprod;
        @BindView(R.id.item_hkm)
        TextView tvHkm;
        @BindView(R.id.item_tv_cred)
        TextView tvCred;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
