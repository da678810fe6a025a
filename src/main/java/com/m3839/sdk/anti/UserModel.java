/*
 * Posts the stored user state as the "user" field to hykb/alive on the HYKB host.
 * AliveCheckListener turns the reply into calls on the given callback.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;

/**
 * Asks the server whether the stored user state is still the account's current sign-in.
 */
public class UserModel implements IBaseModel {

    /**
     * Built when the model is built, so GlobalManager's API config must already be available at
     * that point.
     */
    public final HttpLoader httpLoader =
            new HttpLoader(GlobalManager.getInstance().getApiConfig().apiHykbHost());

    public void checkAlive(AliveCheckCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", SharedDataUtil.getUserState());
        httpLoader.requestPost("hykb/alive", params, new HashMap<String, String>(),
                new AliveCheckListener(callback));
    }
}
