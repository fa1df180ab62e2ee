/*
 * OkHttp interceptor that times each call and logs the request line, body parameters and response
 * text through PrintUtils. Reading the response text uses up the original body, so a new body with
 * the same text and media type is returned in its place.
 */
package com.eldaria.commercepower.a_network;

import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.PrintUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;

/**
 * 功能：记录日志
 */

public class RetrofitLogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.newBuilder();

        List<String> urlNames = request.headers("url_name");
        if( null != urlNames && urlNames.size() > 0){
            HttpUrl httpUrl = HttpUrl.parse(urlNames.get( 0).equals( "user") ? "dddd" : null);
            request.url().newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port()).build();
        }
        if (request.body() != null) {
            DesUtil.encrypt(request.body().toString());
        }


        // The measured time covers only proceed, meaning the rest of the chain and the network,
        // not the logging that follows.
        long t1 = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();

        MediaType mediaType = response.body().contentType();
        // string() reads the whole body into memory and closes it, so it cannot be read a second
        // time.
        String responseContent =response.body().string();

        PrintUtils.logHttpRequest(request.toString(), t2 - t1);
        printParams(request.body());
        PrintUtils.logHttpResponse(responseContent);

        // Rebuilt from the saved text so callers further up can still read the body.
        return response.newBuilder().body(ResponseBody.create(mediaType, responseContent)).build();
    }


    /**
     * Decodes the body with the charset from its content type, or UTF-8 when none is given. An
     * IOException is only printed, so this logging never fails the call.
     */
    private void printParams(RequestBody requestBody) {
        //记录请求数据例如POST请求时的请求数据
        Buffer buffer =new Buffer();
        if(requestBody!=null){
            try {
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                String paramsStr =buffer.readString(charset);
                PrintUtils.logRequestParams(paramsStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
