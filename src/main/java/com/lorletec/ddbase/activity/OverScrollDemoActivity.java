/*
 * Shows a demo list inside an OverScrollListView that can be pulled past its ends. It fills the
 * list with six fixed strings and then slides the whole list up into place. onCreate sets up the
 * view and attaches the adapter before getData() fills the shared list. Because the adapter reads
 * that same list object, notifyDataSetChanged is enough to show the new rows.
 */
package com.lorletec.ddbase.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.widget.OverScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity to demonstrate overscrolling of a list view.
 */
public class OverScrollDemoActivity extends Activity{

    /**
     * Backing list shared by reference with MyAdapter, so rows added here become visible once the
     * adapter is notified.
     */
    private List<String> mDatas = new ArrayList<String>();
	
    MyAdapter adapter;
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.demo_overscroll);
        final OverScrollListView listView = (OverScrollListView) this.findViewById(R.id.lv);
        // Over-scroll configuration: a colored header drawable behind the pulled area, over-scroll
        // always enabled, and the pull distance capped at 120dp converted to pixels.
        listView.setOverscrollHeader(new ColorDrawable(this.getResources().getColor(R.color.trans)));
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.setMaxOverScrollY(Utils.dip2px(OverScrollDemoActivity.this, 120));
        adapter = new MyAdapter(OverScrollDemoActivity.this, mDatas);
        listView.setAdapter(adapter);
        // Must run after the adapter is created, because getData() calls
        // adapter.notifyDataSetChanged() and a null adapter would throw.
        getData();
        
        // Starts the list 120dp below its place and animates translationY to 0 over 2000 ms, so
        // the list slides up on entry.
        ObjectAnimator animator = ObjectAnimator.ofFloat(listView, "translationY", new float[] { Utils.dip2px(OverScrollDemoActivity.this, 120), 0 });
        animator.setDuration(2000);
        animator.start();
    }
    

	private void getData() {
		this.mDatas.add("测试数据1");
		this.mDatas.add("测试数据2");
		this.mDatas.add("测试数据3");
		this.mDatas.add("测试数据4");
		this.mDatas.add("测试数据5");
		this.mDatas.add("测试数据6");
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Caches the two row TextViews so getView avoids findViewById when a row view is reused.
	 */
	class ViewHolder {
		public TextView tv_11123txrf;
		public TextView tv_23txrf;
	}

	public class MyAdapter extends BaseAdapter {
		private List<String> mDatas;
		private Context mContext;

		public MyAdapter(Context context, List<String> mDatas) {
			mContext = context;
			this.mDatas = mDatas;
		}

		public int getCount() {
			return this.mDatas.size();
		}

		public Object getItem(int position) {
			return mDatas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				// A new row is inflated only when no recycled view is offered; the holder is
				// stored as the view's tag for later reuse.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_11123txrf = ((TextView) convertView.findViewById(R.id.tv_11123txrf));
				viewHolder.tv_23txrf = ((TextView) convertView.findViewById(R.id.tv_23txrf));

				convertView.setTag(viewHolder);
			} else {
				viewHolder = ((ViewHolder) convertView.getTag());
			}

			// The first text shows the item string with whitespace trimmed; the second always
			// shows the same fixed value.
			viewHolder.tv_11123txrf.setText(this.mDatas.get(position).toString().trim());
			viewHolder.tv_23txrf.setText("999");

			return convertView;
		}
	}
}
