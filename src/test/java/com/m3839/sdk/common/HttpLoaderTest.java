/*
 * Exercises HttpLoader and the file upload and download processors against a StubServer started
 * for each test, whose routes build replies from what each request carries. Requests finish
 * asynchronously: the shared listener writes the outcome into result and records whether it ran on
 * the main looper, and answer() waits for that outcome and requires the main thread. Tests that
 * send two requests clear result in between, since otherwise the second answer would be appended
 * to the first. The host test reads GlobalManager's API config, which points at the server's base
 * URL, and then sets the hykb.host system property.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.m3839.sdk.MainLooper;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.env.ApiHost;
import com.m3839.sdk.common.file.FileDownloadProcessor;
import com.m3839.sdk.common.file.FileUploadProcessor;
import com.m3839.sdk.common.file.OnFileProcessListener;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.loader.HttpLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer;

/**
 * HttpLoader and the file processors against the web-services stand-in, with an echo path that
 * answers from what each request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLoaderTest {

    /**
     * Replaced in setUp, so each test has its own server and routes.
     */
    private StubServer server;
    /**
     * Holds "ok:" or "error:" followed by the payload or code; an empty builder means no callback
     * has arrived yet.
     */
    private final StringBuilder result = new StringBuilder();
    /**
     * Set by whichever thread runs the callback; answer() asserts it was the main thread.
     */
    private boolean onMainThread;

    @Before
    public void setUp() {
        server = StubServer.start();
        // Replies with method, path and body text separated by spaces, so a GET with no body ends
        // in a trailing space.
        server.route("echo/*", req -> req.method + " " + req.path + " " + req.bodyText());
        // Always answers status 503 with body "down", for the error paths.
        server.route("broken", req -> new StubServer.Reply(503, "down"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OnHttpRequestListener listener() {
        return new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) {
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                result.append("ok:").append(response);
            }

            @Override
            public void onResponseError(int code, String msg) {
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
                result.append("error:").append(code);
            }
        };
    }

    /**
     * Waits for a callback to arrive through the main looper, then checks it ran on that looper.
     */
    private String answer() {
        assertTrue(MainLooper.waitFor(() -> result.length() > 0));
        assertTrue(onMainThread);
        return result.toString();
    }

    private static HttpLoader loader() {
        // Requests made with this host land on the StubServer, so the config's 3839 host points at
        // it.
        return new HttpLoader(GlobalManager.getInstance().getApiConfig().apiSDK3839Host());
    }

    @Test
    public void getSendsParamsAndHeadersToTheSettingsHost() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", 1234);
        // A space and an ampersand must arrive as the same value, which shows the parameter is
        // URL-encoded on the way out.
        params.put("code", "a b&c");
        Map<String, String> headers = new HashMap<>();
        headers.put("packageName", "com.example.game");
        // Whatever handlerApiHeader leaves under OPERATESDKVERSION must reach the server
        // unchanged.
        GlobalManager.getInstance().handlerApiHeader(headers);

        loader().requestGet("echo/get", params, headers, listener());

        // The trailing space is the empty body text of the GET.
        assertEquals("ok:GET echo/get ", answer());
        StubServer.Request request = server.last("echo/get");
        assertEquals("a b&c", request.param("code"));
        assertEquals("1234", request.param("gameId"));
        assertEquals("com.example.game", request.header("packageName"));
        assertEquals(headers.get("OPERATESDKVERSION"), request.header("OPERATESDKVERSION"));
    }

    @Test
    public void postSendsAFormOrAJsonBody() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("index", 3);
        Map<String, String> headers = new HashMap<>();
        headers.put("KBU", "dXNlcg==");
        // The map overload of requestPost sends the params as a form body, echoed as index=3.
        loader().requestPost("echo/form", params, headers, listener());
        assertEquals("ok:POST echo/form index=3", answer());
        assertEquals("dXNlcg==", server.last("echo/form").header("KBU"));

        // Cleared so the second answer is not appended to the first.
        result.setLength(0);
        // The JSONObject overload sends the object's text as the body with a JSON content type.
        loader().requestPost("echo/json", new JSONObject().put("c", "authgame"), listener());
        assertEquals("ok:POST echo/json {\"c\":\"authgame\"}", answer());
        assertTrue(server.last("echo/json").header("Content-Type").startsWith("application/json"));
    }

    @Test
    public void errorStatusPassesThroughAndRefusedConnectionIsMinus4000() throws Exception {
        // A non-2xx status reaches onResponseError with that status as the code.
        loader().requestGet("broken", null, listener());
        assertEquals("error:503", answer());

        int closedPort;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused, which the loader reports as -4000.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        result.setLength(0);
        // An ApiHost built directly with no env header, so this request skips the configured host.
        new HttpLoader(new ApiHost("http://127.0.0.1:" + closedPort + "/", null)).requestGet("echo/x", null, listener());
        assertEquals("error:-4000", answer());
    }

    @Test
    public void anExceptionFromOnResponseSuccessReachesNeitherCallback() throws Exception {
        loader().requestGet("echo/throw", null, new OnHttpRequestListener() {
            @Override
            public void onResponseSuccess(String response) throws Exception {
                result.append("success");
                throw new org.json.JSONException("bad body");
            }

            @Override
            public void onResponseError(int code, String msg) {
                result.append(" error");
            }
        });
        // Waiting for any output and then requiring exactly "success" shows the JSONException
        // thrown inside onResponseSuccess does not become an onResponseError call.
        assertTrue(MainLooper.waitFor(() -> result.length() > 0));
        assertEquals("success", result.toString());
    }

    @Test
    public void hostsFollowTheSettingAndOnlyTheOnlineTestCarriesTheEnvHeader() {
        // Under the default config the archive host is the server's base URL with no env header;
        // ApiConfigOnlineTest uses the same URL but adds a non-empty env header name.
        ApiHost host = GlobalManager.getInstance().getApiConfig().apiSDKArchiveHost();
        assertEquals(server.baseUrl(), host.currentHost);
        assertNull(host.envHeader);
        ApiHost test = new ApiConfigOnlineTest().apiHykbDLCHost();
        assertEquals(server.baseUrl(), test.currentHost);
        assertFalse(test.envHeader.first.isEmpty());
        // The config reads hykb.host when a host is asked for, so setting it here changes what
        // apiSDKIMHost returns.
        System.setProperty("hykb.host", "http://localhost:1/");
        assertEquals("http://localhost:1/", GlobalManager.getInstance().getApiConfig().apiSDKIMHost().currentHost);
    }

    @Test
    public void uploadSendsMultipartAndDownloadWritesTheFile() throws Exception {
        byte[] content = "archive \u5b58\u6863 bytes".getBytes(StandardCharsets.UTF_8);
        // Echoes the received form params and the bytes of the part named "file", so one reply
        // checks both the multipart fields and the upload.
        server.route("files/up", req -> req.params + " " + new String(req.files.get("file"), StandardCharsets.UTF_8));
        server.route("files/down", req -> content);
        File dir = Files.createTempDirectory("hykb").toFile();
        File source = new File(dir, "in.dat");
        Files.write(source.toPath(), content);
        // A one-element array lets the anonymous listener hand back a result: the success data or
        // the Integer error code.
        Object[] got = new Object[1];
        OnFileProcessListener listener = new OnFileProcessListener() {
            @Override
            public void onSuccess(Object data) {
                got[0] = data;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                got[0] = errorCode;
            }
        };

        FileUploadProcessor upload = new FileUploadProcessor();
        upload.setFileUrl(server.baseUrl() + "files/up");
        upload.setFilePath(source.getPath());
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", 2);
        upload.setParamMap(params);
        upload.setHeaderMap(new HashMap<>());
        upload.setListener(listener);
        upload.start();
        assertTrue(MainLooper.waitFor(() -> got[0] != null));
        // The upload's success data is the response body: the param map's toString, a space, then
        // the file content.
        assertEquals("{index=2} " + new String(content, StandardCharsets.UTF_8), got[0]);

        got[0] = null;
        FileDownloadProcessor download = new FileDownloadProcessor();
        download.setFileUrl(server.baseUrl() + "files/down");
        download.setDownloadDir(dir.getPath() + "/out/");
        download.setFileName("copy.dat");
        download.setListener(listener);
        download.start();
        assertTrue(MainLooper.waitFor(() -> got[0] != null));
        // On success the download hands back a File whose bytes must equal what the route served.
        assertArrayEquals(content, Files.readAllBytes(((File) got[0]).toPath()));

        got[0] = null;
        // The same processor is reused with a new URL; the 503 must reach onFailure as the Integer
        // 503.
        download.setFileUrl(server.baseUrl() + "broken");
        download.start();
        assertTrue(MainLooper.waitFor(() -> got[0] != null));
        assertEquals(503, got[0]);
    }
}
