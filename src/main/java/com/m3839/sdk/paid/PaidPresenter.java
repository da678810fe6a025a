/*
 * Connects the check screen to PaidModel. It forwards the purchase-check parameters to the model
 * and routes success or failure back to the activity.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

/**
 * 请求支付结果Presenter
 */
public final class PaidPresenter implements IBasePresenter {

    public PaidModel model;
    public CheckPageView view;

    public PaidPresenter(CheckPageView view) {
        this.view = view;
        model = new PaidModel();
    }

    public void checkPurchase(String appId, String userId, String userType,
                              String token, String signInfo, String timeStamp) throws Exception {
        // Both callbacks cast the view to HykbCheckActivity, so the view given to the constructor
        // must be one. The success object must also be a CheckResult.
        model.requestDevSdk(appId, userId, userType, token, signInfo, timeStamp,
                new OnRequestListener() {
                    @Override
                    public void loadSuccess(Object t) {
                        ((HykbCheckActivity) view).handleCheckResult((CheckResult) t);
                    }

                    @Override
                    public void loadFailure(int code, String message) {
                        ((HykbCheckActivity) view).handleCheckFailure(code, message);
                    }
                });
    }

}
