/*
 * Shows the activity_test layout and attaches a click listener with an empty body to the btn1
 * button. Every base-activity hook returns null, so it supplies no base view, presenter or extra
 * request parameters.
 */
package com.tellalor.ticket.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tellalor.ticket.R;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class TextActivity extends BaseActivity {


    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks up btn1 inside it.
        setContentView(R.layout.activity_test);

        initData();

        initView();
    }

    private void initView() {
        btn = (Button)this.findViewById(R.id.btn1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void initData() {

    }


    /**
     * Each of the hooks below returns null rather than an object.
     */
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
