/*
 * Turns the raw HTTP reply of the forced-SDK check into a boolean for the callback. A parsed code
 * of 113 means true and any other code means false. HTTP errors and unparsable JSON go to
 * loadFailure.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForceSdkCheckResponseListener extends SimpleHttpRequestListener {
   public final OnRequestListener listener;

   public ForceSdkCheckResponseListener(ForceSdkCheckCallback listener) {
      this.listener = listener;
   }

   @Override
   public void onError(int errcode, String errmsg) {
      if (listener != null) {
         listener.loadFailure(errcode, errmsg);
      }

   }

   @Override
   public void onResult(String json) {
      try {
         JSONObject object = new JSONObject(json);
         // getInt and getString throw when either key is missing, and the exception is reported
         // through loadFailure.
         int code = object.getInt("code");
         String msg = object.getString("msg");
         if (listener != null) {
            // For example, a body with code 113 reports true, and code 100 reports false.
            listener.loadSuccess(code == 113);
         }

      } catch (JSONException t) {
         // Parse failures are reported with code -1 and the exception's message.
         onError(-1, t.getMessage());
      }

   }
}
