package com.tellalor.ticket.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**   
 * @Description: 支付倒计时
 */

public class TimeCountDown extends CountDownTimer {
	private TextView tvCode;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive
	 *            {@link #onTick(long)} callbacks.
	 */
	public TimeCountDown(long millisInFuture, long countDownInterval, TextView tvCode) {
		super(millisInFuture, countDownInterval);
		this.tvCode = tvCode;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		// Replaces the countdown text once time runs out.
		tvCode.setText("购票时间超时");
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		// Whole seconds left, split below into minutes and seconds: 125000 ms gives 125, shown as
		// 2分5秒.
		int times = (int) millisUntilFinished / 1000;
		tvCode.setText("请在" + times/60 + "分" + times%60 +"秒内完成支付");
	}
}
