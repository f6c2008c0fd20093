package com.tellalor.ticket.common.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**   
 * @Description: 验证码
 */
public class TimeCount extends CountDownTimer {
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
	public TimeCount(long millisInFuture, long countDownInterval, TextView tvCode) {
		super(millisInFuture, countDownInterval);
		this.tvCode = tvCode;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		tvCode.setTextSize(15);
		tvCode.setText("重新获取");
		// Re-enables the view that every tick disabled, allowing another request.
		tvCode.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		tvCode.setTextSize(15);
		// Integer division truncates, so 59999 ms left shows 59; the view stays unclickable until
		// onFinish.
		tvCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		tvCode.setClickable(false);
	}
}
