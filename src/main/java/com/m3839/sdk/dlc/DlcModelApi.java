/*
 * Model operations used by DlcPresenter: three asynchronous requests that report through an
 * OnRequestListener, setters for app and user credentials, and getKey, which supplies the
 * decryption key.
 */
package com.m3839.sdk.dlc;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface DlcModelApi extends IBaseModel {

    void requestInitData(OnRequestListener<InitRespBean> listener);

    void submitOrder(int skuId, String price, OnRequestListener<OrderIdRespBean> listener);

    void requestCount(int skuId, OnRequestListener<QueryRespBean> listener);

    void sendParams(String cpUserId, String accessToken);

    String getKey();

    void setAppInfo(String appId, String appKey);
}
