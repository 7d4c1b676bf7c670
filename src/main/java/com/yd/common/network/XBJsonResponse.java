package com.yd.common.network;

import android.content.Context;

import com.yd.common.utils.MyToast;

import org.json.JSONObject;

/**
 * MyAsyncHttpClient 的回调，在主线程执行
 */
public abstract class XBJsonResponse {

    /**
     * context is accepted but not stored.
     */
    public XBJsonResponse(Context context) {
    }

    /**
     * A JSON reply arrived; result is its "code", whatever it is.
     */
    public abstract void onMySuccess(JSONObject response, int result);

    /**
     * Transport error, non-2xx status or a body that is not a JSON object; response is null and
     * result the HTTP status, or -1 when there was none.
     */
    public abstract void onMyFailure(JSONObject response, int result);

    /**
     * 提示服务器返回的 message
     */
    public void showMsg(Context context, JSONObject response) {
        // message is passed as "" when the reply has none.
        MyToast.showToast(context, response.optString("message"));
    }
}
