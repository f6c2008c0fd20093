// Stand-in for iFlytek MSC's SpeechRecognizer (the speech SDK and a microphone are not available): the
// "speech" is text put in beforehand with setNextUtterance. startListening reports onBeginOfSpeech;
// stopListening ends the speech and reports onEndOfSpeech, then the text as one last result in the JSON
// shape of result type "json" ({"ls":true,"ws":[{"cw":[{"w":text}]}]}), or, when nothing was put in,
// onError with ErrorCode.ERROR_NO_SPEECH; cancel and destroy end it with no result. Callbacks run on the
// main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static String nextUtterance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listening;

    /** What the user says into the next dictation; it is used up by that dictation. */
    public static synchronized void setNextUtterance(String text) {
        nextUtterance = text;
    }

    private static synchronized String takeUtterance() {
        String text = nextUtterance;
        nextUtterance = null;
        return text;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            if (value == null) {
                parameters.clear();
            }
            return true;
        }
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        listening = listener;
        mainHandler.post(listener::onBeginOfSpeech);
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener listener = listening;
        listening = null;
        if (listener == null) {
            return;
        }
        final String text = takeUtterance();
        mainHandler.post(() -> {
            listener.onEndOfSpeech();
            if (text == null || text.isEmpty()) {
                listener.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "您好像没有说话哦"));
            } else {
                listener.onResult(new RecognizerResult(toJson(text)), true);
            }
        });
    }

    /** Ends the dictation without a result. */
    public void cancel() {
        listening = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("ls", true).put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
