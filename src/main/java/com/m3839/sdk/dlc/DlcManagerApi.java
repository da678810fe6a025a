/*
 * View-side callbacks for three DLC flows: initialisation, order submission and count
 * verification. Each flow has a success method and a failure method, and DlcPresenter calls them.
 */
package com.m3839.sdk.dlc;

import com.m3839.sdk.common.interfaces.IBaseView;
import com.m3839.sdk.dlc.bean.HykbDLCInitData;

public interface DlcManagerApi extends IBaseView {

    void onInitSucceeded(HykbDLCInitData data);

    void onInitFailed(int ret, String msg);

    void onSubmitSucceeded(int skuId, String title, OrderIdData data);

    void onSubmitFailed(int ret, String msg);

    void onVerifySucceeded(int count);

    void onVerifyFailed(int ret, String msg);
}
