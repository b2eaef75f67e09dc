/*
 * Gson parses the text body into the entity class given at construction. Parse errors, a null
 * result and any STATUS other than "0" all end in the two-argument onFailure, as do transport
 * failures. Subclasses therefore implement just the two abstract callbacks.
 */
package com.ixlelin.uu.common.asynhttp.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixlelin.uu.entity.BaseEntity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 把服务器的应答解析成 T: STATUS 为 "0" 时 onSuccess, 否则 onFailure(MESSAGE); 之后 onFinish。都在主线程。
 */
public abstract class APPResponseHandler<T extends BaseEntity> extends TextHttpResponseHandler {
    private Class<T> entityClass;

    /**
     * @param context 发起请求的页面
     */
    public APPResponseHandler(Class<T> entityClass, Context context) {
        this.entityClass = entityClass;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(int errorCode, String errorMsg);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T result;
        try {
            result = new Gson().fromJson(responseString, entityClass);
        } catch (JsonParseException e) {
            onFailure(statusCode, e.getMessage());
            return;
        }
        // Gson yields null for an empty body, in which case the raw response text is passed on as
        // the message.
        if (result != null && "0".equals(result.getSTATUS())) {
            onSuccess(result);
        } else {
            onFailure(statusCode, result == null ? responseString : result.getMESSAGE());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Without a throwable, the server's text, which may be null, becomes the message.
        onFailure(statusCode, throwable == null ? responseString : throwable.getMessage());
    }
}
