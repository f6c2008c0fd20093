// Stand-in for JsBridge's BridgeHandler (the library is not served): native code that answers a page's call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
