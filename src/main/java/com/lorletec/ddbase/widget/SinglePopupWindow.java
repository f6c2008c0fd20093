/*
 * Popup showing a single wheel picker over a string array, with cancel and confirm buttons. show
 * builds fresh content on each call; confirm passes the selected entry's text and index to the
 * callback and then closes.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.wheelview.ArrayWheelAdapter1;
import com.lorletec.ddbase.widget.wheelview.WheelView;

public class SinglePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * context
	 */
	private Context mContext;
	/**
	 * 回调接口
	 */
	private IPopCallBack mCallBack;
	
	/**
	 * 控件
	 */
	private WheelView mWheel1;
	private TextView mTvCancel,mTvConfirm;

	/**
	 * adapter
	 */
	private ArrayWheelAdapter1 mAdapter1;

	public SinglePopupWindow(Context context, int width, int height) {
		super(width, height);
		mContext = context;
		
	}


	public void setCallBack(IPopCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onClick(View v) {
		// Relies on mWheel1 and mAdapter1 being set by show, which creates these buttons.
		if(v.getId() == R.id.tv_time_confirm){
			if(mCallBack!=null){
				mCallBack.onChangeValue(mAdapter1.getItemText(mWheel1.getCurrentItem()) + "",mWheel1.getCurrentItem());
			}
			dismiss();
		}else if(v.getId() == R.id.tv_time_cancel){
			dismiss();
		}
	}
	
	public void show(View view,String[] entries){
		// Returns silently for a null anchor or a null or empty list, so the popup never opens
		// without items.
		if(view == null || entries == null || entries.length == 0) return;
		View contentView = View.inflate(mContext, R.layout.single_select_pop_main, null);

		mWheel1 = (WheelView) contentView.findViewById(R.id.wheelview1);
		mTvCancel = (TextView) contentView.findViewById(R.id.tv_time_cancel);
		mTvConfirm = (TextView) contentView.findViewById(R.id.tv_time_confirm);
		
		mTvCancel.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);

		mAdapter1 = new ArrayWheelAdapter1(mContext, entries);
		mWheel1.setViewAdapter(mAdapter1);

		setContentView(contentView);
		setOutsideTouchable(false);
		// Shown at the top of the anchor's window; the anchor view only supplies that window.
		showAtLocation(view, Gravity.TOP, 0, 0);
	}

	/**
	 * 回调接口
	 * 点击确认后调用
	 */
	public interface IPopCallBack {
		void onChangeValue(String content,int position);
	}

}
