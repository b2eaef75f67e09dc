package com.ixlelin.uu.common.asynhttp;

/**
 * 请求参数, 即 loopj android-async-http 的 RequestParams
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
