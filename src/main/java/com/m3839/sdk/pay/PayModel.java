/*
 * Submits an order by passing the payment info and type to PayApiHelper.submitOrder. A
 * PaySubmitListener parses the reply for the given listener.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;

/**
 * @Description : “提交订单”请求
 */
public final class PayModel extends AbstractModel<IPayPresenter> implements IPayModel {

    public PayModel(IPayPresenter presenter) {
        super(presenter);
    }

    /**
     * Static accessors for the inherited TAG; both return the same value.
     */
    public static String getTag(PayModel model) {
        return model.TAG;
    }

    public static String getLogTag(PayModel model) {
        return model.TAG;
    }

    @Override
    public void submitPay(PayInfo payInfo, String payType, OnRequestListener l) {
        PayApiHelper.submitOrder(payInfo, payType, new PaySubmitListener(this, l));
    }
}
