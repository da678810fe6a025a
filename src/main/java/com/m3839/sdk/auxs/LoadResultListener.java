package com.m3839.sdk.auxs;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONObject;

public final class LoadResultListener extends SimpleHttpRequestListener {
   public final OnRequestListener listener;

   public LoadResultListener(ForceSdkCheckCallback listener) {
      super();
      this.listener = listener;
   }

   @Override
   public void onError(int errcode, String errmsg) {
      OnRequestListener listener = this.listener;
      if (listener != null) {
         listener.loadFailure(errcode, errmsg);
      }

   }

   @Override
   public void onResult(String json) {
      try {
         JSONObject object = new JSONObject(json);
         // getInt and getString throw when either key is missing, and the exception is rethrown
         // as-is rather than reaching loadFailure.
         int errCode = object.getInt("code");
         String errMsg = object.getString("msg");
         OnRequestListener listener = this.listener;
         if (listener != null) {
            // Only code 113 counts as true; every other code, including other successful replies,
            // reports false.
            listener.loadSuccess(errCode == 113);
         }

      } catch (Throwable t) {
         throw sneakyThrow(t);
      }

   }

   // rethrows the original exception unchanged, including checked ones
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic cast erasure allows a checked exception to leave without being declared or
      // wrapped.
      throw (T) thrown;
   }
}
