// Stand-in for iFlytek MSC's ErrorCode (the speech SDK is not served).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Listening ended and no speech was heard. */
    public static final int ERROR_NO_SPEECH = 10118;
}
