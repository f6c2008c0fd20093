/*
 * Shows the two values of a BidirectionalSeekBar in two TextViews. Each cursor callback copies the
 * matching value from the bar into its label.
 */
package com.lorletec.ddbase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.BidirectionalSeekBar;

public class SeekbarDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_seekbar);
		final TextView mTvLeft = (TextView) findViewById(R.id.tv_left);
		final TextView mTvRight = (TextView) findViewById(R.id.tv_right);
		final BidirectionalSeekBar mSeekBar = (BidirectionalSeekBar) findViewById(R.id.seek_bar);
		// The listener reads the current value from the bar itself, so each callback only
		// refreshes the label on its own side.
		mSeekBar.setOnCursorMovedListener(new BidirectionalSeekBar.OnCursorMovedListener() {
			
			@Override
			public void onRightCursorMoved() {
				mTvRight.setText(mSeekBar.getRightValue());
				
			}
			
			@Override
			public void onLeftCursorMoved() {
				mTvLeft.setText(mSeekBar.getLeftVale());
				
			}
		});
	}
}
