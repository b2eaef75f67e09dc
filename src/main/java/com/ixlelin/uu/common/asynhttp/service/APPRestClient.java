/*
 * Both calls put SERVER_IP in front of a relative url. The handler version queues the request on
 * one shared AsyncHttpClient and returns at once. The file version sends a multipart field named
 * "file" through a SyncHttpClient and blocks the calling thread until the answer has arrived.
 */
package com.ixlelin.uu.common.asynhttp.service;

import android.content.Context;

import com.ixlelin.uu.common.asynhttp.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * 访问应用服务器
 */
public class APPRestClient {
    /**
     * 服务器地址, 以 / 结尾; 服务器上的照片为 SERVER_IP + "images/..."。系统属性 uu.server 可改。
     */
    public static String SERVER_IP = System.getProperty("uu.server", "http://www.example-app.example/uuapplication/");

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 异步提交表单, 应答交给 handler
     */
    public static void post(Context context, String url, RequestParams params, APPResponseHandler<?> handler) {
        client.post(context, SERVER_IP + url, params, handler);
    }

    /**
     * 上传文件(阻塞), 返回服务器的应答, 失败时为服务器的应答或 ""
     */
    public static String post(String url, String filePath) {
        // A one-element array lets the anonymous handler write the value this method returns. The
        // synchronous client runs the handler on this thread before post returns.
        final String[] answer = {""};
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            // A file that cannot be opened returns "" without sending any request.
            return answer[0];
        }
        new SyncHttpClient().post(SERVER_IP + url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                answer[0] = responseString;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure, a body sent by the server still replaces "", so a failing call can
                // return text.
                if (responseString != null) {
                    answer[0] = responseString;
                }
            }
        });
        return answer[0];
    }
}
