/*
 * Posts requests to the server through one shared OkHttp client and hands results back as raw
 * strings, through OnNetworkListener callbacks, or as ResultObjects built by ResultObjectFactory.
 * The JSON and form calls add deviceNumber and token headers. The signed calls build a "base" map
 * from GatewayUtils, drop unusable entries, add a "sign" computed by ParamBuild over the
 * key-sorted map, and send it as JSON beside the payload. Many requests carry a tag, either a
 * DotNet or the caller's string, so callbacks can recover it and cancelRequestByTag can find
 * queued calls. The static lReloginTimeStatmp, guarded by the class lock, limits relogin
 * interception across all callbacks to one every five seconds.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.factory.DataFactory;
import com.lorletec.ddbase.factory.ResultObjectFactory;
import com.lorletec.ddbase.interfaces.InterceptorBase;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.listener.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 网络接口的统一封装
 */
public class NetworkUtils {
    /**
     * Every method sends through getInstance(), so these timeouts (10 s connect, 10 s write, 20 s
     * read) apply to all calls, and this client's dispatcher is the one cancelRequestByTag
     * searches.
     */
    private static OkHttpClient sInstance = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .build();
    /**
     * Time in milliseconds when the interceptor last handled a 2007/2008/2009 code. It starts at
     * 0, so the first such code always passes the more-than-5000 ms check. It is only read and
     * written inside synchronized (NetworkUtils.class).
     */
    private static long lReloginTimeStatmp = 0;

    /**
     * Starts null until setCachedDir is called; it is only stored and returned through the
     * accessors below.
     */
    private static File cachedDir;

    public static File getCachedDir() {
        return cachedDir;
    }

    public static void setCachedDir(File cachedDir) {
        NetworkUtils.cachedDir = cachedDir;
    }

    public static OkHttpClient getInstance() {
        return sInstance;
    }

    /**
     * Request tag for the JSON calls and uploadFile: it holds the caller's tag string for the
     * listener, plus the start time and a random uuid that dotInterfaceTag uses to log how long
     * the call took. cancelRequestByTag compares its tag field.
     */
    private static class DotNet {
        public String tag;
        public String uuid;
        public long timestamp;
    }

    /**
     * Builds a form-urlencoded body with two fields: "base" (the gateway base map plus "sign", as
     * JSON) and "param" (obj as JSON). The sign uses ParamBuild.getSign without an app token,
     * unlike the multipart uploads. Only the two syncWithServer overloads use this body.
     */
    private static RequestBody formatRequestBody(Context ctx, Object obj) {
        LinkedHashMap<String, Object> baseMap = GatewayUtils.getInstance().getBase(ctx);

        // 去掉base中所有为空的值
        Iterator<Map.Entry<String, Object>> it = baseMap.entrySet().iterator();
        // Entries are removed through the iterator, because removing them from the map inside the
        // loop would throw ConcurrentModificationException. An entry whose value is null or whose
        // text StringUtils.isNull accepts is neither signed nor sent.
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object objValue = entry.getValue();
            if (objValue == null || StringUtils.isNull(objValue.toString())) {
                it.remove();
            }
        }

        String jsonParam = JSON.toJSONString(obj);
        // The sign is computed over a key-sorted map before "sign" is put, so the signature never
        // covers itself; the server must sort and exclude it the same way.
        String strMix = ParamBuild.getSign(Utils.sortMapByKey(baseMap));
        baseMap.put("sign", strMix);

        String strBase = JSON.toJSONString(baseMap);
        RequestBody formBody = new FormBody.Builder()
                .add("base", strBase)
                .add("param", jsonParam)
                .build();
        return formBody;
    }

    /**
     * Same as the six-argument overload with no interceptor.
     */
    public static void asyncWithServer(final Context ctx, final String url, final Map paramMap, final String strTag, final OnNetworkListener listener) {
        asyncWithServer(ctx, url, paramMap, strTag, listener, null);
    }

    /**
     * Serializes obj with fastjson into a raw application/json body; unlike formatRequestBody it
     * adds no base map and no sign.
     */
    private static RequestBody formatRequestBodyExt(Context ctx, Object obj, DotNet net) {
        String jsonParam = JSON.toJSONString(obj);

        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), jsonParam);

        return formBody;
    }

    /**
     * Returns without calling the listener if any of ctx, url, listener, strTag or paramMap is
     * null. Otherwise it enqueues a JSON POST, and the callback runs on an OkHttp background
     * thread. Outcomes: transport error gives onFailure(tag); non-2xx gives onFailure(tag, body);
     * a 2xx body that fastjson parses to a non-empty object gives onSuccess(body, tag); anything
     * else gives onFailure(tag). For example, a 200 with body "{}" parses to an empty map, so it
     * reports failure.
     */
    public static void asyncWithServer(final Context ctx, final String url, final Map paramMap, final String strTag, final OnNetworkListener listener, final InterceptorBase interceptorBase) {

        if (ctx == null || url == null || listener == null || strTag == null || paramMap == null) {
            return;
        }

        DotNet net = new DotNet();
        net.tag = strTag;
        // The start time stays with the request in the tag, so the callback can compute the
        // elapsed time without a per-call field here.
        net.timestamp = System.currentTimeMillis();
        net.uuid = UUID.randomUUID().toString();

        RequestBody formBody = formatRequestBodyExt(ctx, paramMap, net);
        Request req = new Request.Builder()
                .tag(net)
                .url(url)
                .addHeader("deviceNumber", GatewayUtils.getInstance().getDeviceId(ctx))
                .addHeader("token", SharedPreferenceManager.getInstance(ctx).getToken())
                .post(formBody)
                .build();

        // enqueue returns at once; the outer DotNet is not used again, and each callback reads its
        // own copy back from the request tag.
        getInstance().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DotNet net = (DotNet) call.request().tag();
                listener.onFailure(net.tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DotNet net = (DotNet) response.request().tag();
                // The body is read before the status check so the non-2xx branch can pass its text
                // to onFailure(tag, str); string() consumes the body and can be called only once.
                String str = response.body().string();
                if (response.isSuccessful()) {
                    // Logging errors are caught so they can never keep the listener from being
                    // called.
                    try {
                        dotInterfaceTag(ctx, net.timestamp, net.uuid, response.request().url().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean bSuccess = true;
                    try {
                        // This parse only validates the body; the listener still receives the raw
                        // string, not the map.
                        Map map = JSON.parseObject(str);
                        if (map == null || map.size() == 0) {
                            bSuccess = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bSuccess = false;
                    }

                    if (bSuccess) {
                        listener.onSuccess(str, net.tag);
                    } else {
                        listener.onFailure(net.tag);
                    }
                } else {
                    listener.onFailure(net.tag, str);
                }
            }
        });
    }

    /**
     * Delegates with rkey and interceptor set to null.
     */
    public static void asyncWithServerExt(final Context ctx, final String url, final Map paramMap, final String strTag, final OnNetworkListener listener, final Class<?> objClass, final boolean bArray) {
        asyncWithServerExt(ctx, url, paramMap, strTag, listener, objClass, bArray, null);
    }

    /**
     * Delegates with no interceptor, so relogin and 4000 codes go straight to onSuccessExt.
     */
    public static void asyncWithServerExt(final Context ctx, final String url, final Object paramMap, final String strTag, final OnNetworkListener listener, final Class<?> objClass, final boolean bArray, final String rkey) {
        asyncWithServerExt(ctx, url, paramMap, strTag, listener, objClass, bArray, rkey, null);
    }

    /**
     * Same entry checks and request as asyncWithServer, but a 2xx body is turned into a
     * ResultObject. With objClass null, createResultObjectNoCls is used; otherwise
     * createResultObject gets bArray, objClass and rkey. A null ResultObject gives onFailure(tag).
     * Any other result reaches onSuccessExt, after the interceptor has had its chance on codes
     * 2007–2009 or 4000. A non-2xx response gives onFailure(tag, body).
     */
    public static void asyncWithServerExt(final Context ctx, final String url, final Object paramMap, final String strTag, final OnNetworkListener listener, final Class<?> objClass, final boolean bArray, final String rkey, final InterceptorBase interceptorBase) {

        if (ctx == null || url == null || listener == null || strTag == null || paramMap == null) {
            return;
        }

        DotNet net = new DotNet();
        net.tag = strTag;

        net.timestamp = System.currentTimeMillis();
        net.uuid = UUID.randomUUID().toString();
        RequestBody formBody = formatRequestBodyExt(ctx, paramMap, net);
        Request req = new Request.Builder()
                .tag(net)
                .url(url)
                .addHeader("deviceNumber", GatewayUtils.getInstance().getDeviceId(ctx))
                .addHeader("token", SharedPreferenceManager.getInstance(ctx).getToken())
                .post(formBody)
                .build();

        getInstance().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DotNet net = (DotNet) call.request().tag();
                listener.onFailure(net.tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DotNet net = (DotNet) response.request().tag();
                // On a non-2xx response the body text goes to the listener and no timing is
                // logged.
                if (!response.isSuccessful()) {
                    listener.onFailure(net.tag, response.body().string());
                } else {
                    String str = response.body().string();

                    // 计算服务端接口响应及解析的时间（耗时）
                    try {
                        dotInterfaceTag(ctx, net.timestamp, net.uuid, response.request().url().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 在这里用工厂方法生成resultobject
                    DataFactory factory = new ResultObjectFactory();
                    ResultObject resultObject;
                    if (objClass == null) {
                        resultObject = factory.createResultObjectNoCls(ctx, str);
                    } else {
                        resultObject = factory.createResultObject(ctx, bArray, str, objClass, rkey);
                    }

                    if (null == resultObject) {
                        listener.onFailure(net.tag);
                    } else {
                        // code为2007、2008、2009或4000时交给拦截器处理
                        String strTag = net.tag;
                        // Results for the tags "tagGetviceToken" and "add_location_info" never
                        // reach the interceptor. strTag cannot be null here because of the entry
                        // check, but an empty tag still takes the interception path.
                        if (TextUtils.isEmpty(strTag) || (!strTag.equals("tagGetviceToken") && !strTag.equals("add_location_info"))) {
                            // Relogin codes are throttled. If one is handled at t=100000 ms, a
                            // second at 103000 is skipped (3000 is not > 5000), and one at 105001
                            // is handled (5001 > 5000). The stamp only moves when processResult
                            // actually runs, so with no interceptor it stays unchanged.
                            if (resultObject.getCode() == 2007 || resultObject.getCode() == 2008 || resultObject.getCode() == 2009) {
                                // 五秒内只处理一次重新登录
                                synchronized (NetworkUtils.class) {
                                    if (interceptorBase != null && (System.currentTimeMillis() - lReloginTimeStatmp) > 5 * 1000) {
                                        interceptorBase.processResult(resultObject);
                                        lReloginTimeStatmp = System.currentTimeMillis();
                                    }
                                }
                            } else if (resultObject.getCode() == 4000) {
                                if (interceptorBase != null) {
                                    interceptorBase.processResult(resultObject);
                                }
                            }
                        }
                        // The listener gets the result even after the interceptor has handled it,
                        // so listeners must check the code themselves.
                        listener.onSuccessExt(resultObject, net.tag);
                    }
                }
            }
        });
    }

    /**
     * Logs the elapsed time under the "NetPerformance" debug tag. For example, a start of 1000 ms
     * and an end of 1350 ms logs diff:350. Math.abs keeps the value positive if the wall clock was
     * moved back during the call.
     */
    private static void dotInterfaceTag(Context context, long timestampStart, String uuid, String url) {
        long timestampEnd = System.currentTimeMillis();
        long timestampDif = Math.abs(timestampEnd - timestampStart);
        Map<String, String> eventValue = new HashMap<>();
        eventValue.put("uuid", uuid);
        eventValue.put("time", timestampDif + "");
        eventValue.put("url", url);
        Log.d("NetPerformance", "url:" + url + ", diff:" + timestampDif);
    }

    /**
     * Delegates with bArray false and no rkey.
     */
    public static void asyncWithServerExt(final Context ctx, final String url, final Map paramMap, final String strTag, final OnNetworkListener listener, final Class<?> objClass) {
        asyncWithServerExt(ctx, url, paramMap, strTag, listener, objClass, false);
    }

    /**
     * Blocks the calling thread until the call completes. The return value has three cases: ""
     * when ctx, url or paramMap is null; null on a non-2xx response or an IOException; the body
     * text otherwise. Callers must handle both "" and null.
     */
    public static String syncWithServer(final Context ctx, final String url, final Map paramMap) {

        // ctx、url、paramMap任一为空时直接返回空串
        if (ctx != null && url != null && paramMap != null) {
            String strResult = null;

            RequestBody formBody = formatRequestBody(ctx, paramMap);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("deviceNumber", GatewayUtils.getInstance().getDeviceId(ctx))
                    .addHeader("token", SharedPreferenceManager.getInstance(ctx).getToken())
                    .post(formBody)
                    .build();
            Response response;
            try {
                // An exception that is not an IOException is not caught and reaches the caller.
                response = getInstance().newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    strResult = response.body().string();
                } else if (response != null) {
                    // On a non-2xx response the body is never read, so it is closed to release the
                    // connection back to the pool.
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return strResult;
        } else {
            return "";
        }
    }

    /**
     * Blocking call with no null checks on its arguments. The body is read whatever the HTTP
     * status and passed to the factory with bArray false and no rkey, so the factory decides what
     * an error page becomes. Only an IOException is caught; it gives a ResultObject with code -1,
     * success false and the message "网络错误".
     */
    public static ResultObject syncWithServer(final Context ctx, final String url, final Map paramMap, final Class<?> objClass) {

        ResultObject ro = null;

        RequestBody formBody = formatRequestBody(ctx, paramMap);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("deviceNumber", GatewayUtils.getInstance().getDeviceId(ctx))
                .addHeader("token", SharedPreferenceManager.getInstance(ctx).getToken())
                .post(formBody)
                .build();

        Response response;
        try {
            response = getInstance().newCall(request).execute();
            String str = response.body().string();

            // 在这里用工厂方法生成resultobject
            DataFactory factory = new ResultObjectFactory();
            ro = factory.createResultObject(ctx, false, str, objClass, null);
        } catch (IOException e) {
            ro = new ResultObject();
            ro.setCode(-1);
            ro.setSuccess(false);
            ro.setMessage("网络错误");
        }

        return ro;
    }

    /**
     * Only queued calls are cancelled, and calls already running are left alone. A call matches
     * when its tag, or the tag its DotNet carries, equals this string.
     */
    public static void cancelRequestByTag(String strTag) {
        if (strTag == null) {
            return;
        }

        // queuedCalls() lists only calls waiting in the dispatcher.
        List<Call> calls = getInstance().dispatcher().queuedCalls();
        if (calls != null && calls.size() > 0) {
            for (int i = 0; i < calls.size(); i++) {
                Call call = calls.get(i);
                Object tag = call.request().tag();
                // Util.equal compares without throwing on a null tag. The first test matches calls
                // tagged with a bare string (the multipart uploads), the second matches calls
                // tagged with a DotNet (the JSON calls and uploadFile).
                if (Util.equal(strTag, tag) || (tag instanceof DotNet && Util.equal(strTag, ((DotNet) tag).tag))) {
                    call.cancel();
                }
            }
        }
    }

    public static String postFile(final Context ctx, final String url, String strUrl) {
        String response = "";
        if (strUrl.startsWith("file://")) {
            strUrl = strUrl.replace("file://", "");
        }
        try {
            File imageFileIO = new File(strUrl);
            if (imageFileIO.exists() && !imageFileIO.isDirectory()) {
                String fileName = imageFileIO.getName();
                byte[] photo = BitmapUtils.getScaledBitmap(imageFileIO);

                LinkedHashMap<String, Object> param1 = GatewayUtils.getInstance().getBase(ctx);
                Iterator<Map.Entry<String, Object>> it = param1.entrySet().iterator();
                // Unlike formatRequestBody, only null values are dropped here; empty strings are
                // kept and signed.
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    Object objValue = entry.getValue();
                    if (objValue == null) {
                        it.remove();
                    }
                }
                // This sign also takes the app token from GatewayUtils, unlike the JSON form body.
                String strMix = ParamBuild.getSign(Utils.sortMapByKey(param1), GatewayUtils.getInstance().getApptoken(ctx));
                param1.put("sign", strMix);

                String jsonBase = JSON.toJSONString(param1);
                LogUtils.d("basedebug", jsonBase);

                MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("base", jsonBase)
                        .addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"" + "headimg" + "\" ;filename=\"" + fileName + "\""),
                                RequestBody.create(MEDIA_TYPE, photo)).build();
                Request req = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                Response res = getInstance().newCall(req).execute();
                if (!res.isSuccessful()) {
                    res.close();
                    // Throwing sends a non-2xx response into the catch below, so the caller gets
                    // "" rather than an error body.
                    throw new IOException("Unexpected code " + res);
                }
                response = res.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * If the file is missing or is a directory, the listener is never called. If building the
     * request throws, onFailure(strTag) is called.
     */
    public static void postFile(final Context ctx, final String url, final String strTag, String path, final OnNetworkListener listener) {
        // Same multipart body as the blocking postFile. The request has no tag, so
        // cancelRequestByTag can never match it; the callback uses strTag from the enclosing call
        // instead.
        if (path.startsWith("file://")) {
            path = path.replace("file://", "");
        }
        try {
            File imageFileIO = new File(path);
            if (imageFileIO.exists() && !imageFileIO.isDirectory()) {
                String fileName = imageFileIO.getName();
                byte[] photo = BitmapUtils.getScaledBitmap(imageFileIO);

                LinkedHashMap<String, Object> param1 = GatewayUtils.getInstance().getBase(ctx);
                Iterator<Map.Entry<String, Object>> it = param1.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    Object objValue = entry.getValue();
                    if (objValue == null) {
                        it.remove();
                    }
                }
                String strMix = ParamBuild.getSign(Utils.sortMapByKey(param1), GatewayUtils.getInstance().getApptoken(ctx));
                param1.put("sign", strMix);

                String jsonBase = JSON.toJSONString(param1);
                LogUtils.d("basedebug", jsonBase);

                MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("base", jsonBase)
                        .addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"" + "headimg" + "\" ;filename=\"" + fileName + "\""),
                                RequestBody.create(MEDIA_TYPE, photo)).build();
                Request req = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                getInstance().newCall(req).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("netdebug", "uploadPicFiles onFailure");
                        listener.onFailure(strTag);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String strBody = response.body().string();
                            Log.d("netdebug", strBody);
                            listener.onSuccess(strBody, strTag);
                        } else {
                            response.close();
                            listener.onFailure(strTag);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(strTag);
        }
    }

    /**
     * 上传文件，文件内容以Octet-stream上传
     *
     * @param context             context
     * @param strUrl              地址
     * @param file                文件
     * @param params              body参数
     * @param onNetworkListener   网络回调
     * @param strTag              tag
     */
    public static void uploadFile(final Context context, String strUrl, File file, Map<String, Object> params, final OnNetworkListener onNetworkListener, final String strTag) {
        try {
            String fileName = file.getName();

            LinkedHashMap<String, Object> baseMap = GatewayUtils.getInstance().getBase(context);
            Iterator<Map.Entry<String, Object>> it = baseMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                Object objValue = entry.getValue();
                if (objValue == null || StringUtils.isNull(objValue.toString())) {
                    it.remove();
                }
            }

            Map<String, Object> headMap = new HashMap<>();
            // base is put after params, so it wins on a shared key. For example, params {"uid":1}
            // and base {"uid":2} are signed with uid=2.
            headMap.putAll(params);
            headMap.putAll(baseMap);

            // The sign covers params and base together, but is stored only in baseMap; the server
            // must merge "body" and "base" the same way to check it.
            String strMix = ParamBuild.getSign(Utils.sortMapByKey(headMap), GatewayUtils.getInstance().getApptoken(context));
            baseMap.put("sign", strMix);

            String strBase = JSON.toJSONString(baseMap);

            MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
            // This body reads the file while the request is written, so the file must still exist
            // when the queued call runs.
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE, file);

            RequestBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("body", JSON.toJSONString(params))
                    .addFormDataPart("base", strBase)
                    .addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"datums\" ;filename=\"" + fileName + "\""),
                            requestBody).build();
            // Only tag is set; timestamp stays 0 and uuid stays null. The DotNet still lets
            // cancelRequestByTag match this upload.
            DotNet net = new DotNet();
            net.tag = strTag;
            Request req = new Request.Builder()
                    .url(strUrl)
                    .tag(net)
                    .post(formBody)
                    .build();
            getInstance().newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (onNetworkListener != null) {
                        onNetworkListener.onFailure(strTag);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    DotNet net = (DotNet) response.request().tag();
                    boolean bsucc = response.isSuccessful();
                    if (!bsucc) {
                        response.close();
                        if (onNetworkListener != null) {
                            onNetworkListener.onFailure(net.tag);
                        }
                    } else {
                        if (onNetworkListener != null) {
                            String str = response.body().string();
                            Map map = JSON.parseObject(str);
                            if (null != map) {
                                int code = (int) map.get("code");
                                if (200 == code) {
                                    onNetworkListener.onSuccess(str, strTag);
                                } else {
                                    String strError = (String) map.get("msg");
                                    ResultObject resultObject = new ResultObject();
                                    resultObject.setSuccess(false);
                                    resultObject.setMessage(strError);
                                    onNetworkListener.onSuccessExt(resultObject, strTag);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps file in a body that reports progress as it is written. Each read asks Okio for up to
     * 2048 bytes. For example, a 5000-byte file read in full chunks reports 2048, 4096 and 5000,
     * with the done flag true only when current equals total. position is passed through unchanged
     * so the caller can tell which item is reporting.
     */
    public static RequestBody createUploadRequestBody(final MediaType contentType, final File file, final ProgressListener listener,
                                                      final int position) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // The length is read from the file on each call, so the total and the done flag
                // only agree if the file's size does not change during the upload.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    long total = contentLength();
                    long current = 0;

                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;
                        if (listener != null) {
                            listener.onProgress(current, total, current == total, position);
                        }
                    }
                } catch (Exception e) {
                    // 读取或写入失败时抛出
                    throw new IOException(e);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

    /**
     * Blocking upload of a file's raw bytes, not scaled, as the "uploadFile" part with
     * "uploadFileName" and "fileAccessType" "0" fields. sn is appended to url as "?sn=" followed
     * by sn as given. As in postFile, a missing file, a directory, a non-2xx response or any
     * exception gives "".
     */
    public static String postVoiceFile(final Context ctx, final String url, String strUrl, String sn) {
        String response = "";
        if (strUrl.startsWith("file://")) {
            strUrl = strUrl.replace("file://", "");
        }
        try {
            File imageFileIO = new File(strUrl);
            if (imageFileIO.exists() && !imageFileIO.isDirectory()) {
                String fileName = imageFileIO.getName();
                byte[] voice = getBytesFromFile(imageFileIO);

                LinkedHashMap<String, Object> param1 = GatewayUtils.getInstance().getBase(ctx);
                Iterator<Map.Entry<String, Object>> it = param1.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Object> entry = it.next();
                    Object objValue = entry.getValue();
                    if (objValue == null || StringUtils.isNull(objValue.toString())) {
                        it.remove();
                    }
                }

                String strMix = ParamBuild.getSign(new HashMap(), param1);
                param1.put("sign", strMix);

                String jsonBase = JSON.toJSONString(param1);

                MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("uploadFileName", fileName)
                        .addFormDataPart("fileAccessType", "0")
                        .addPart(
                                Headers.of("Content-Disposition", "form-data; name=\"" + "uploadFile" + "\" ;filename=\"" + fileName + "\""),
                                RequestBody.create(MEDIA_TYPE, voice)).build();
                Request req = new Request.Builder()
                        .url(url + "?sn=" + sn)
                        .post(requestBody)
                        .build();
                Response res = getInstance().newCall(req).execute();
                if (!res.isSuccessful()) {
                    res.close();
                    throw new IOException("Unexpected code " + res);
                }
                response = res.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks and returns null for a null file or on
     * any exception. closeQuietly in the finally block also closes the stream when a read throws;
     * after the normal close it has nothing left to do.
     */
    public static byte[] getBytesFromFile(File f) {
        if (f == null) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = stream.read(b)) != -1)
                out.write(b, 0, n);
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Util.closeQuietly(stream);
        }
        return null;
    }

    /**
     * Sends params as plain form fields and photo as an "image" part whose filename is strTag,
     * with no base map or sign. The request is tagged with the bare string, so the callbacks cast
     * the tag back to String and cancelRequestByTag matches it directly.
     */
    public static void asyncPostMagviiIdcard(final String url, byte[] photo, final String strTag, Map<String, String> params, final OnNetworkListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        for (String key : params.keySet()) {
            // A null value in params is passed to addFormDataPart as it is; params itself must not
            // be null.
            builder.addFormDataPart(key, params.get(key));
        }

        builder.addFormDataPart("image",
                strTag,
                RequestBody.create(MediaType.parse("application/octet-stream"), photo));

        MultipartBody mbBody = builder.build();

        Request request = new Request.Builder()
                .tag(strTag)
                .url(url)
                .post(mbBody)
                .build();

        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("netdebug", "asyncPostMagviiIdcard onFailure");
                listener.onFailure((String) call.request().tag());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = response.body().string();
                    Log.d("netdebug", strBody);
                    listener.onSuccess(strBody, strTag);
                } else {
                    response.close();
                    listener.onFailure((String) call.request().tag());
                }
            }
        });
    }

    /**
     * Sends the signed base map in "base", the six tender and face fields as JSON in "body", and
     * photo as a "datums" part named "datums". The callbacks report the string tag set on the
     * request.
     */
    public static void uploadXbbInfo(final Context ctx, final String url, String faceSimilarity, String uid, String mobile, String faceJson, int phase, int tenderID, byte[] photo, final String strTag, final OnNetworkListener listener) {
        LinkedHashMap<String, Object> param1 = GatewayUtils.getInstance().getBase(ctx);
        Iterator<Map.Entry<String, Object>> it = param1.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object objValue = entry.getValue();
            if (objValue == null) {
                it.remove();
            }
        }

        // The sign is computed over a copy of the base map, so adding "sign" to param1 afterwards
        // does not change what was signed.
        Map<String, Object> headMap = new HashMap<>();
        headMap.putAll(param1);
        String strMix = ParamBuild.getSign(Utils.sortMapByKey(headMap), GatewayUtils.getInstance().getApptoken(ctx));
        param1.put("sign", strMix);

        HashMap param2 = new HashMap();
        param2.put("tenderid", tenderID);
        param2.put("facejson", faceJson);
        param2.put("facesimilarity", faceSimilarity);
        param2.put("phase", phase);
        param2.put("uid", uid);
        param2.put("mobile", mobile);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("body", JSON.toJSONString(param2));
        builder.addFormDataPart("base", JSON.toJSONString(param1));

        builder.addFormDataPart("datums",
                "datums",
                RequestBody.create(MediaType.parse("application/octet-stream"), photo));

        MultipartBody mbBody = builder.build();

        Request request = new Request.Builder()
                .tag(strTag)
                .url(url)
                .post(mbBody)
                .build();

        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure((String) call.request().tag());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = response.body().string();
                    listener.onSuccess(strBody, strTag);
                } else {
                    response.close();
                    listener.onFailure((String) call.request().tag());
                }
            }
        });
    }

    /**
     * Each image is attached only when it is non-null and non-empty. Both use the field name
     * "datums" and differ only by filename ("certificateinfo" or "stamp"). With neither image,
     * only the signed "base" field is sent.
     */
    public static void uploadPicFiles(final Context ctx, final String url, byte[] certificate, byte[] stamp, final String strTag, final OnNetworkListener listener) {
        LinkedHashMap<String, Object> param1 = GatewayUtils.getInstance().getBase(ctx);
        Iterator<Map.Entry<String, Object>> it = param1.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object objValue = entry.getValue();
            if (objValue == null) {
                it.remove();
            }
        }

        Map<String, Object> headMap = new HashMap<>();
        headMap.putAll(param1);
        String strMix = ParamBuild.getSign(Utils.sortMapByKey(headMap), GatewayUtils.getInstance().getApptoken(ctx));
        param1.put("sign", strMix);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("base", JSON.toJSONString(param1));

        if (certificate != null && certificate.length > 0) {
            builder.addFormDataPart("datums",
                    "certificateinfo",
                    RequestBody.create(MediaType.parse("application/octet-stream"), certificate));
        }

        if (stamp != null && stamp.length > 0) {
            builder.addFormDataPart("datums",
                    "stamp",
                    RequestBody.create(MediaType.parse("application/octet-stream"), stamp));
        }

        MultipartBody mbBody = builder.build();

        Request request = new Request.Builder()
                .tag(strTag)
                .url(url)
                .post(mbBody)
                .build();

        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("netdebug", "uploadPicFiles onFailure");
                listener.onFailure((String) call.request().tag());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = response.body().string();
                    Log.d("netdebug", strBody);
                    listener.onSuccess(strBody, strTag);
                } else {
                    response.close();
                    listener.onFailure((String) call.request().tag());
                }
            }
        });
    }

    /**
     * Sends the ID card text fields as JSON in "body", with the idcard number encrypted by
     * AESCipher first, plus the signed base map and the front and back images as two "datums"
     * parts. front and back are attached without a check, unlike uploadPicFiles.
     */
    public static void uploadIdCard(final Context ctx, final String url, String strName, String strIdCard, String strSex, String nation, String birthday,
                                    String address, String authority, String timelimit, String accountID, String userID,
                                    byte[] front, byte[] back,  final String strTag, final OnNetworkListener listener) {
        LinkedHashMap<String, Object> param1 = GatewayUtils.getInstance().getBase(ctx);
        Iterator<Map.Entry<String, Object>> it = param1.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            Object objValue = entry.getValue();
            if (objValue == null) {
                it.remove();
            }
        }

        Map<String, Object> headMap = new HashMap<>();
        headMap.putAll(param1);
        String strMix = ParamBuild.getSign(Utils.sortMapByKey(headMap), GatewayUtils.getInstance().getApptoken(ctx));
        param1.put("sign", strMix);

        HashMap param2 = new HashMap();
        // If a put throws, the request is not sent and onFailure(strTag) is called.
        try {
            param2.put("name", strName);
            param2.put("idcard", AESCipher.aesEncryptString(strIdCard, "YOUR_AES_KEY_16B"));
            param2.put("sex", strSex);
            param2.put("nation", nation);
            param2.put("birthday", birthday);
            param2.put("address", address);
            param2.put("authority", authority);
            param2.put("timelimit", timelimit);
            param2.put("accountId", accountID);
            param2.put("userId", userID);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(strTag);
            return;
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("body", JSON.toJSONString(param2));
        builder.addFormDataPart("base", JSON.toJSONString(param1));

        builder.addFormDataPart("datums",
                "front",
                RequestBody.create(MediaType.parse("application/octet-stream"), front));

        builder.addFormDataPart("datums",
                "back",
                RequestBody.create(MediaType.parse("application/octet-stream"), back));

        MultipartBody mbBody = builder.build();

        Request request = new Request.Builder()
                .tag(strTag)
                .url(url)
                .post(mbBody)
                .build();

        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure((String) call.request().tag());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = response.body().string();
                    Log.d("netdebug", strBody);
                    listener.onSuccess(strBody, strTag);
                } else {
                    response.close();
                    listener.onFailure((String) call.request().tag());
                }
            }
        });
    }

    /**
     * No network is used: a new thread reads a JSON string through FileManager and always passes
     * it to onSuccess, on that thread, even if the read yields null.
     */
    public static void asyncWithFile(final Context ctx, final OnNetworkListener listener, final String strTag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strResult = FileManager.getStringFromJsonFile(ctx);
                listener.onSuccess(strResult, strTag);
            }
        }).start();
    }
}
