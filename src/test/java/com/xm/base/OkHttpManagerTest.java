/*
 * Checks how OkHttpManager's callback turns HTTP replies into success or failure calls on a
 * listener. A local HttpServer on a free port serves a fixed body for each path, and each call
 * enqueues a Retrofit request and polls the main looper until the listener has an answer. The
 * cases cover success with a data field, a URL-encoded body, error codes with and without a
 * message, bodies that do not parse, an empty body, a stopped server, and a refusal from
 * SdkServer.
 */
package com.xm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.manager.SdkServer;
import com.manager.account.XMAccountManager;
import com.manager.account.serverinteraction.AccountServerInteraction;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.result.ResultCode;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    /**
     * One GET per path segment, so each context that reply registers is reached by its name.
     */
    interface Api {
        @GET("/{name}")
        Call<ResponseBody> get(@Path("name") String name);
    }

    /**
     * Keeps the answer; text and code stay null until a callback runs, which is the condition call
     * polls on.
     */
    static class Result implements OkHttpManager.OnOkHttpListener<String> {
        String text, data, msg;
        Integer code;

        @Override
        public void onSuccess(String string, String data) {
            text = string;
            this.data = data;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL;
        // Retrofit needs that URL to end in a slash.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("ok", "{\"code\":2000,\"data\":{\"authorized\":true}}");
        reply("encoded", "%7B%22code%22%3A200%7D");
        reply("refused", "{\"code\":4001,\"msg\":\"token expired\"}");
        reply("nomsg", "{\"code\":4002}");
        reply("garbage", "<html>oops</html>");
        reply("empty", "");
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void reply(String name, String body) {
        server.createContext("/" + name, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, while 0 would mean chunked
            // encoding, so the empty case gets a reply with no content at all.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Result call(String base, String name) throws InterruptedException {
        Result result = new Result();
        OkHttpManager.createServiceWithTimeout(base, Api.class, 5).get(name)
                .enqueue(OkHttpManager.createCallback(result, ResultCode.class));
        // Polls up to 2000 rounds of 10 ms and idles the main looper each round so callbacks
        // posted to it run; if no answer comes, a Result with all fields null is returned.
        for (int i = 0; i < 2000 && result.text == null && result.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void successfulReplyGivesTheTextAndTheDataField() throws Exception {
        Result result = call(url, "ok");
        assertEquals("{\"code\":2000,\"data\":{\"authorized\":true}}", result.text);
        assertEquals("{\"authorized\":true}", result.data);
        assertNull(result.code);
    }

    @Test
    public void errorCodesParseFailuresAndTransportFailuresAreToldApart() throws Exception {
        // A URL-encoded body reaches onSuccess decoded, with no data because the decoded JSON has
        // no data field.
        Result encoded = call(url, "encoded");
        assertEquals("{\"code\":200}", encoded.text);
        assertNull(encoded.data);

        // A non-success code reaches onFailed with the body's msg, and with the text failed when
        // msg is absent.
        Result refused = call(url, "refused");
        assertEquals(Integer.valueOf(4001), refused.code);
        assertEquals("token expired", refused.msg);
        assertEquals("failed", call(url, "nomsg").msg);

        // A body that is not JSON gives -1 with the parse-failure text, while an empty body counts
        // as success with a fixed text and no data.
        Result garbage = call(url, "garbage");
        assertEquals(Integer.valueOf(-1), garbage.code);
        assertEquals("解析失败", garbage.msg);

        Result empty = call(url, "empty");
        assertEquals("交互成功", empty.text);
        assertNull(empty.data);

        // With the server stopped the request fails in transport, which must give -2 and a
        // non-empty message.
        int port = server.getAddress().getPort();
        server.stop(0);
        Result down = call("http://127.0.0.1:" + port + "/", "ok");
        assertEquals(Integer.valueOf(-2), down.code);
        assertTrue(down.msg != null && !down.msg.isEmpty());
    }

    @Test
    public void theSdkServersRefusalTextReachesTheListener() throws Exception {
        Result refused = new Result();
        String qrCode = "80263F2F62A1B6F77012CDAD5265B79AC22ECDCB7651FFA405CE5227CBE43373F85742EF48FCC5D680E4E12B4F5A1BBE";
        OkHttpManager.createService(SdkServer.start().url(), AccountServerInteraction.class)
                .checkQrCodeForPcLogin(qrCode, XMAccountManager.APP_KEY, XMAccountManager.QR_VERSION, "1700000000000", "wrong-signature", "parking", "token")
                .enqueue(OkHttpManager.createCallback(refused, ResultCode.class));
        // Waits until the listener has a code; the 401 and its text come from the server's reply
        // to the signature it refused.
        SdkServer.await(() -> refused.code != null);
        SdkServer.release();
        assertEquals(Integer.valueOf(401), refused.code);
        assertEquals("签名错误", refused.msg);
    }
}
