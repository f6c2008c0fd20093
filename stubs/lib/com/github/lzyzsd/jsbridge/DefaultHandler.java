// Stand-in for JsBridge's DefaultHandler (the library is not served): answers page calls whose name has no
// registered handler with an empty reply, so the page's callback is not left waiting.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
