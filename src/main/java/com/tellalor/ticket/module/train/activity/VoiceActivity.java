/*
 * Records speech while the speak button is held, joins the recognizer's chunked JSON results into
 * one string, and opens SearchActivity with that text. onCreate binds the views and configures the
 * recognizer once. A touch down checks permissions, starts the ripple and begins listening, and a
 * touch up or cancel stops both. The recognizer listener appends each chunk's "ws" array to
 * mWsArray and, on the last chunk, hands the joined array to parseResult, which either shows an
 * empty-speech hint or launches the search. onDestroy cancels and destroys the recognizer, and the
 * five base-class presenter and view hooks all return null.
 */
package com.tellalor.ticket.module.train.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.WaveView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public class VoiceActivity extends BaseActivity {

    private static final String TAG = "VoiceActivity";

    @BindView(R.id.iv_speak)
    ImageView ivSpeak;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindViews({R.id.tv_tip,R.id.tv_1})
    public List<TextView> textViewList;

    /**
     * Read only in initXunfei, so a change here takes effect only if made before onCreate
     * configures the recognizer.
     */
    private String mEngineType = "cloud";
    /**
     * onResult and parseResult parse each result string as a JSON object with a "ws" array, so
     * they depend on this staying "json".
     */
    private String resultType = "json";


    /**
     * Created in initXunfei during onCreate and used by onTouch without a null check; onDestroy
     * cancels and releases it.
     */
    private SpeechRecognizer mIat;
    private int ret = 0; // 函数调用返回值
    /**
     * Set only by the permission subscriber in getPermissions; it stays false until a grant is
     * reported.
     */
    private boolean hasPermissions = false;
    /**
     * Collects the "ws" entries of every result chunk for the current utterance. Each touch down
     * clears it, and it is replaced with a fresh array once the last chunk has been taken.
     */
    private JSONArray mWsArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train_voice);
        // Binding has to come before any touch handling, because onTouch writes to textViewList
        // and mWaveView.
        ButterKnife.bind(this);
        initXunfei();
    }

    @Override
    protected void setStatusBar() {
    }

    /**
     * Returns true for every event, including a refused press, so the view keeps receiving the
     * gesture's later UP or CANCEL after the DOWN.
     */
    @OnTouch(R.id.iv_speak)
    public boolean onTouch( View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.iv_speak:
                switch (event.getAction()) {
                    // 按下开始录音
                    case MotionEvent.ACTION_DOWN:
                        // A press without permission is consumed but starts nothing; its UP still
                        // reaches the branch that calls stopRipple and stopListening.
                        if (!getPermissions()) {
                            return true;
                        }
                        startRipple();
                        textViewList.get(0).setText("松开完成");
                        // Drops chunks left from an earlier utterance that never delivered a last
                        // chunk, so parseResult sees only this recording.
                        mWsArray.clear();
                        // Results come back through mRecognizerListener. A failing return code is
                        // only logged, and the ripple keeps running until release.
                        ret = mIat.startListening(mRecognizerListener);
                        if (ret != ErrorCode.SUCCESS) {
                            Log.i(TAG,"听写失败,错误码："+ret+",https://www.xfyun.cn/document/error-code"+"查询详细错误信息");
                        } else {
                            Log.i(TAG,"听写开始");
                        }
                        break;
                    // 松开停止录音
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRipple();

                        textViewList.get(0).setText("长按说话");

                        // Ends audio capture; results for what was recorded still arrive
                        // afterwards through onResult.
                        mIat.stopListening();
                        break;
                    // ACTION_MOVE lands here and leaves recording and the ripple
                    // unchanged.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                ActivityManager.getInstance().finishActivity();
                break;
        }
    }

    public void initXunfei(){
        // The utility is created with the app id before the recognizer that depends on it.
        SpeechUtility.createUtility(this,
                SpeechConstant.APPID + "=" + "YOUR_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // Clearing PARAMS first drops any earlier parameter set, so only the values set below
        // apply.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语音前端点:静音超时时间，音频超过时间则自动停止录音
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        // 设置语音后端点:后端点静音检测时间，音频超过时间则自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "4000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG,"初始化失败，错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code"+"查询解决方案");
            }
        }
    };


    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Every recognition error shows the same retry toast. mWsArray is left as is here and
            // is cleared by the next touch down.
            Log.d(TAG, "onError" + error.getPlainDescription(true));
            showToast("小鲸没有听清楚，请您在说一次哦");
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(TAG, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            Log.d(TAG, isLast + "");
            // Chunks are collected; the joined result is parsed once the final chunk arrives.
            mWsArray.addAll(JSON.parseObject(results.getResultString()).getJSONArray("ws"));
            // Earlier chunks only append and return; the parse runs once, for the whole utterance.
            if(isLast){
            // 解释结果，进行搜索
            JSONObject all = new JSONObject();
            all.put("ws", mWsArray);
            // The array is replaced before parsing, so the next utterance starts empty whatever
            // parseResult does.
            mWsArray = new JSONArray();
            parseResult(all.toJSONString());
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
            Log.d(TAG, "音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Asks RxPermissions for four permissions and returns the current hasPermissions. The
     * subscriber gets true only when all four are granted, stores that value, and shows a toast
     * when it is false.
     */
    private Boolean getPermissions(){
        // requesting multiple permissions
        new RxPermissions(this)
                .request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    hasPermissions = granted;
                    if(!granted){//非授权状态
                        Toast.makeText(VoiceActivity.this,"未授权权限，功能不能使用",Toast.LENGTH_SHORT).show();
                    }
                });
        return hasPermissions;
    }

    public void parseResult(String s){
        // Concatenates the "w" text of the first candidate ("cw"[0]) of each word, in order. For
        // example, ws entries whose first candidates are "北", "京" and "到" give "北京到".
        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("ws");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0 ; i < jsonArray.size() ; i++){
            stringBuffer.append(jsonArray.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
        }
        String content = stringBuffer.toString();
        Log.d(TAG,"识别结果为："+content);

        // Whitespace-only text counts as no speech, so a silent recording shows the hint in both
        // the toast and the second text view instead of searching.
        if (TextUtils.isEmpty(content.trim())) {
            // 没有说话
            showToast("您好像没有说话");
            textViewList.get(1).setText("您好像没有说话");
        } else {
            // 统一搜索
            Intent intent = new Intent(VoiceActivity.this,SearchActivity.class);
            intent.putExtra("search_content",content);
            intent.putExtra("search_from","voice");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initXunfei has set the recognizer. Any recording
        // in progress is cancelled before the recognizer is destroyed.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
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

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    private void startRipple(){
        mWaveView.setDuration(5000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.GRAY);
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();
    }

    private void stopRipple(){
        // The stop is posted to the view's queue with zero delay, so it runs after the current
        // touch event has been handled rather than inside it.
        mWaveView.postDelayed(() -> {
            mWaveView.stop();
        },0);
    }
}
