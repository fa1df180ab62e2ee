/*
 * Sends HTTP requests through one shared OkHttp client and hands each result to an OnDataListener
 * on the Android main thread. Every public method builds a Request: a JSON string body, a form, a
 * GET, or a multipart JPEG upload. It then passes the Request to send, which enqueues the call
 * asynchronously. send turns transport errors and non-2xx statuses into onFailure and successful
 * bodies into onResponse. Both outcomes go through post, which queues the callback on the main
 * Looper, so listeners may touch views directly.
 */
package com.eldaria.commercepower.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 网络请求（okhttp3）：请求体按原样发送（调用方自行加密），回调时把调用时的 url 原样交回，
 * 回调总是投递到主线程执行；listener 可为 null。网络错误和非 2xx 应答走 onFailure。
 */
public class OkHttpUtil {

    /**
     * RequestBody.create encodes string bodies with the charset named here, so every postJson body
     * is sent as UTF-8 bytes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /** 共用的客户端，代理按 JVM 的默认设置（http.proxyHost/http.proxyPort） */
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnDataListener {
        void onResponse(String url, String response);

        void onFailure(String url, String error);
    }

    /** 上传进度：已写出字节数、总字节数 */
    public interface OnProgressMultiListener {
        void onProgressMulti(int bytesWritten, int contentLength);
    }

    public static void postJson(String url, String body, OnDataListener listener) {
        // The url goes to send separately from the Request so that the callbacks can return
        // exactly the string the caller passed in.
        send(url, new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build(), listener);
    }

    /** 不带请求体的 POST */
    public static void postJson(String url, OnDataListener listener) {
        // The empty string still produces a POST with the JSON content type and a zero-length
        // body.
        postJson(url, "", listener);
    }

    public static void postJson(String url, FormBody.Builder form, OnDataListener listener) {
        send(url, new Request.Builder().url(url).post(form.build()).build(), listener);
    }

    public static void getJSON(String url, OnDataListener listener) {
        send(url, new Request.Builder().url(url).get().build(), listener);
    }

    /** 地区列表：areaId 为上级地区 id，"0" 取省级；请求与应答都是明文 JSON */
    public static void postJsonByAddress(String url, String areaId, OnDataListener listener) {
        // For example, areaId "0" yields the body {"AreaId":"0"}.
        JsonObject json = new JsonObject();
        json.addProperty("AreaId", areaId);
        postJson(url, json.toString(), listener);
    }

    /** 以 key 取数据（首页公告）；请求与应答都是明文 JSON */
    public static void postJsonOther(String url, String key, OnDataListener listener) {
        JsonObject json = new JsonObject();
        json.addProperty("Key", key);
        postJson(url, json.toString(), listener);
    }

    /** 支付宝登录的密钥请求，body 已由调用方加密 */
    public static void postJsonAlipayLogin(String url, String body, OnDataListener listener) {
        postJson(url, body, listener);
    }

    /** 上传图片（JPEG）和用户的 EnCode */
    public static void postStream(String url, String enCode, Bitmap bitmap, OnDataListener listener) {
        send(url, new Request.Builder().url(url).post(imageBody(enCode, 0, bitmap)).build(), listener);
    }

    /** 上传图片并报告进度；id 为图片序号，用在文件名里 */
    public static void postStream(String url, String enCode, int id, Bitmap bitmap,
                                  final OnProgressMultiListener progress, OnDataListener listener) {
        final RequestBody body = imageBody(enCode, id, bitmap);
        // Wraps the multipart body only to count bytes as they go out. Content type and length are
        // delegated, so the server receives the same request as the unwrapped body.
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The total is read once before writing and sent unchanged with every progress
                // update.
                final int total = (int) contentLength();
                // ForwardingSink sees every chunk on its way to the real sink. Okio.buffer lets
                // body.writeTo write into it like any other sink.
                BufferedSink out = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // The count grows only after the downstream write returns. For example,
                        // chunks of 8192 and then 4096 bytes report 8192 and then 12288 against
                        // the total.
                        super.write(source, byteCount);
                        written += byteCount;
                        // A final copy is taken because the lambda runs later on the main thread,
                        // while written keeps changing on OkHttp's writer thread.
                        final int now = (int) written;
                        // progress is called without a null check, so callers of this overload
                        // must pass a listener. Each chunk queues one main-thread callback.
                        post(() -> progress.onProgressMulti(now, total));
                    }
                });
                body.writeTo(out);
                // out buffers writes. Without the flush, the tail of the body would stay in the
                // wrapper and never reach the request sink.
                out.flush();
            }
        };
        send(url, new Request.Builder().url(url).post(counted).build(), listener);
    }

    private static RequestBody imageBody(String enCode, int id, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is compressed at quality 100 into memory before the request is built.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Produces two form fields: the text EnCode and a file part named "img" + id + ".jpg". For
        // example, id 3 gives img3.jpg, and the single-image overload always uses img0.jpg.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("EnCode", enCode)
                .addFormDataPart("file", "img" + id + ".jpg", RequestBody.create(JPEG, bytes.toByteArray()))
                .build();
    }

    private static void send(final String url, Request request, final OnDataListener listener) {
        // enqueue returns at once. Both callbacks below run on OkHttp's dispatcher threads, which
        // is why every result is re-posted to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Falls back to toString when the exception has no message, so the error text is
                // never "null".
                fail(url, "请求失败：" + (e.getMessage() != null ? e.getMessage() : e.toString()), listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before the status check, so error responses are
                    // consumed as well. A read error lands in the catch below.
                    final String text = response.body().string();
                    if (!response.isSuccessful()) {
                        // On a non-2xx status the body text is dropped. The listener gets only the
                        // code and reason, for example "请求失败：HTTP 404 Not Found".
                        fail(url, "请求失败：HTTP " + response.code() + " " + response.message(), listener);
                    } else if (listener != null) {
                        post(() -> listener.onResponse(url, text));
                    }
                } catch (IOException e) {
                    // Routes a body-read error through the same path as a transport error, so the
                    // listener sees one uniform failure message.
                    onFailure(call, e);
                } finally {
                    // Runs on every branch, so the response is released whether the call
                    // succeeded, failed on status or failed while reading.
                    response.close();
                }
            }
        });
    }

    private static void fail(final String url, final String error, final OnDataListener listener) {
        // With a null listener the result is silently dropped, which is how fire-and-forget calls
        // work.
        if (listener != null) {
            post(() -> listener.onFailure(url, error));
        }
    }

    private static void post(Runnable r) {
        // A Handler bound to the main Looper runs posted runnables in the order they were posted.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
