// Part of the Umeng share stand-in (the share SDK is not served): the board dialog listing the platforms.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class ShareBoard extends Dialog {

    public ShareBoard(Activity activity, List<SHARE_MEDIA> platforms, ShareBoardConfig config, ShareBoardlistener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(config.backgroundColor);
        board.setPadding(pad, pad, pad, pad);
        if (config.titleVisible) {
            TextView title = new TextView(activity);
            title.setText("分享到");
            title.setGravity(Gravity.CENTER);
            board.addView(title);
        }
        LinearLayout items = new LinearLayout(activity);
        for (SHARE_MEDIA platform : platforms) {
            TextView item = new TextView(activity);
            item.setText(platform.getShowWord());
            item.setGravity(Gravity.CENTER);
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(config.menuItemShape == ShareBoardConfig.BG_SHAPE_CIRCULAR ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            // Every entry gets the same plain shape in one fixed colour as its icon, whereas
            // Umeng's share board shows each platform's own logo.
            icon.setColor(0xFF1AAD19);
            icon.setSize(dp(48), dp(48));
            item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            item.setCompoundDrawablePadding(dp(6));
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onclick(new SnsPlatform(platform), platform);
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        board.addView(items);
        setContentView(board);
        if (config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
