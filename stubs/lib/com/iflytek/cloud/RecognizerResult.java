// Stand-in for iFlytek MSC's RecognizerResult (the speech SDK is not served): one chunk of recognized text.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    /** With result type "json": {"ls": last?, "ws": [{"cw": [{"w": word}]}, ...]}. */
    public String getResultString() {
        return resultString;
    }
}
