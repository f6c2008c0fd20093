/*
 * Counts down and, when built with a TextView, shows the tips text followed by whole seconds left
 * while keeping the view unclickable, then forwards each tick and the finish to an optional
 * callback.
 */
package com.tellalor.ticket.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**   
 * @Description: 基类
 */

public class TimeCountBase extends CountDownTimer {

	private TextView tvCode;
	private String tips;
	private TimeCountCallback countCallback;

	/**
	 * Here tvCode stays null, so ticks change no view and reach only the callback, if set.
	 */
	public TimeCountBase(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public TimeCountBase(long millisInFuture, long countDownInterval, TextView tvCode, String tips) {
		super(millisInFuture, countDownInterval);
		this.tvCode = tvCode;
		this.tips = tips;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		if(countCallback != null){
			countCallback.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		if(tvCode != null){
			// Integer division truncates: 59999 ms shows 59.
			tvCode.setText(tips + millisUntilFinished / 1000 + "秒");
			tvCode.setClickable(false);
		}
		if(countCallback != null){
			countCallback.onTick(millisUntilFinished);
		}
	}

	public void setCountCallback(TimeCountCallback callback){
		this.countCallback = callback;
	}
	public interface TimeCountCallback{
		public void onFinish();// 计时完毕时触发
		public void onTick(long millisUntilFinished);// 计时过程显示
	}

}
