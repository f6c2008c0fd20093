// Stand-in for iFlytek MSC's InitListener (the speech SDK is not served): told when the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
