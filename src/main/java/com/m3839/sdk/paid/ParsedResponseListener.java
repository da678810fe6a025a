/*
 * Passes the check reply through PaidModel.parseCheckResult to loadSuccess and forwards transport
 * errors to loadFailure; a parse exception is thrown from onResult rather than passed to
 * loadFailure here.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/********
 * @ Description: 快爆验证结果回调
 *******/
public final class ParsedResponseListener extends SimpleHttpRequestListener {

    public final OnRequestListener callback;

    public ParsedResponseListener(OnRequestListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(String jsonResponse) throws Exception {
        callback.loadSuccess(PaidModel.parseCheckResult(jsonResponse));
    }

    @Override
    public final void onError(int code, String msg) {
        callback.loadFailure(code, msg);
    }
}
