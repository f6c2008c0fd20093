/*
 * Pages a list of PagerInfo entries in a ViewPager, with one SimpleDraweeView per page whose
 * background is the entry's resource id. setList must be called before the pager asks for
 * getCount. Each page view is created in instantiateItem and removed in destroyItem, and it also
 * serves as its own page key.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tellalor.ticket.bean.PagerInfo;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private Context context;
    private List<PagerInfo> banner;

    private boolean isShowLoginButton;

    public MyPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list set by setList, so the list must have been set before the pager is
        // attached.
        return banner.size();
    }

    public void setList(List<PagerInfo> list) {
        banner = list;
    }


    public void setLoginStatus(boolean isShowLoginButton) {
        this.isShowLoginButton = isShowLoginButton;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches only its own view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Takes out the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override

    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // Uses the entry's getResId() as a background resource, so it must be a drawable id.
        imageView.setBackgroundResource(banner.get(position).getResId());
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return imageView;
    }
}
