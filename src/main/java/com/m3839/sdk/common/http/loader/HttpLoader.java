package com.m3839.sdk.common.http.loader;

import com.m3839.sdk.common.env.ApiHost;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.FileUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 接口请求：在后台线程用 HttpURLConnection 请求 host.currentHost + path，结果在主线程回调。
 * 成功（2xx）时把未解析的响应体交给 onResponseSuccess，它抛出的异常只记日志，不转给 onResponseError；
 * 连不上服务器为 -4000，其它请求失败为 -4001，
 * 其它 HTTP 状态码原样交给 onResponseError。
 */
public class HttpLoader {

    private static final String TAG = "HttpLoader";

    private static final int CODE_NO_CONNECTION = -4000;
    private static final int CODE_REQUEST_FAILED = -4001;

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 15000;

    private final ApiHost host;

    public HttpLoader(ApiHost host) {
        this.host = host;
    }

    public void requestGet(String path, Map<String, Object> params, OnHttpRequestListener listener) {
        requestGet(path, params, null, listener);
    }

    public void requestGet(String path, Map<String, Object> params, Map<String, String> headers,
                           OnHttpRequestListener listener) {
        String query = encode(params);
        execute("GET", path + (query.isEmpty() ? "" : "?" + query), headers, null, null, listener);
    }

    public void requestPost(String path, Map<String, Object> params, Map<String, String> headers,
                            OnHttpRequestListener listener) {
        execute("POST", path, headers, "application/x-www-form-urlencoded; charset=UTF-8",
                encode(params).getBytes(StandardCharsets.UTF_8), listener);
    }

    public void requestPost(String path, JSONObject body, OnHttpRequestListener listener) {
        execute("POST", path, null, "application/json; charset=UTF-8",
                String.valueOf(body).getBytes(StandardCharsets.UTF_8), listener);
    }

    private void execute(final String method, final String path, final Map<String, String> headers,
                         final String contentType, final byte[] body, final OnHttpRequestListener listener) {
        final String url = host.currentHost + path;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, method + " " + url);
                HttpURLConnection connection = null;
                try {
                    connection = open(url, headers, READ_TIMEOUT);
                    connection.setRequestMethod(method);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", contentType);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body);
                        }
                    }
                    deliver(connection, listener);
                } catch (Exception e) {
                    fail(listener, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** 打开连接并加上请求头（文件上传和下载也用它） */
    public static HttpURLConnection open(String url, Map<String, String> headers, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(readTimeout);
        connection.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        return connection;
    }

    private static void deliver(HttpURLConnection connection, final OnHttpRequestListener listener) throws IOException {
        final int status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            final String message = "HTTP " + status + (connection.getResponseMessage() == null ? "" : " " + connection.getResponseMessage());
            LogUtils.i(TAG, message);
            postError(listener, status, message);
            return;
        }
        final String response;
        try (InputStream in = connection.getInputStream()) {
            response = new String(readAll(in), StandardCharsets.UTF_8);
        }
        LogUtils.i(TAG, "response:" + response);
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onResponseSuccess(response);
                } catch (Exception e) {
                    LogUtils.e(TAG, "onResponseSuccess threw " + e);
                }
            }
        });
    }

    /** 连接不上（拒绝、无路由、域名无法解析）为 -4000，其它为 -4001 */
    public static int errorCode(Exception e) {
        return e instanceof ConnectException || e instanceof NoRouteToHostException || e instanceof UnknownHostException
                ? CODE_NO_CONNECTION : CODE_REQUEST_FAILED;
    }

    private static void fail(OnHttpRequestListener listener, Exception e) {
        LogUtils.i(TAG, "request failed:" + e);
        postError(listener, errorCode(e), errorCode(e) == CODE_NO_CONNECTION ? "网络连接失败" : "网络请求失败");
    }

    private static void postError(final OnHttpRequestListener listener, final int code, final String message) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResponseError(code, message);
                }
            }
        });
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtils.copy(in, out);
        return out.toByteArray();
    }

    private static String urlEncode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(urlEncode(param.getKey())).append('=').append(urlEncode(param.getValue()));
            }
        }
        return sb.toString();
    }
}
