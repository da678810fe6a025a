/*
 * Submits an order through PayModel and turns the response code into one IPayResultView callback.
 * Both the success and failure paths return early while the view reports that it is finishing, so
 * a closing activity gets no dialog or toast.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

public final class PayOrderPresenter extends AbstractPresenter
        implements IPayPresenter {

    public PayOrderPresenter(IPayResultView view) {
        super(view);
    }

    /**
     * The base presenter keeps the model returned here; requestPay casts it to IPayModel, so this
     * must return a model that implements that interface.
     */
    @Override
    public final IBaseModel initModel() {
        return new PayModel(this);
    }

    // 请求支付
    public void requestPay(PayInfo payInfo, String payChannelId) {
        ((IPayModel) model).submitPay(payInfo, payChannelId,
                new OnRequestListener() {
                    @Override
                    public void loadSuccess(Object data) {
                        // The cast runs before the finishing check, so data must be a PayOrderBean
                        // even when the view is closing.
                        PayOrderBean result = (PayOrderBean) data;
                        if (((IPayResultView) view).isFinishing()) return;
                        int code = result.getCode();
                        // 1000 means the order is ready and its data goes to the channel. 2106
                        // means the payment is limited and its data goes to the limit dialog. 2003
                        // shows the message to the view. 2102 and every other code fail with the
                        // server's code and message; for example, code 2106 calls
                        // onPayLimited(result.getData()).
                        if (code == 1000) {
                            ((IPayResultView) view).onOrderReady(result.getData());
                        } else if (code == 2102) {
                            ((IPayResultView) view).onPayFailed(result.getCode(), result.getMsg());
                        } else if (code == 2106) {
                            ((IPayResultView) view).onPayLimited(result.getData());
                        } else if (code == 2003) {
                            ((IPayResultView) view).showMessage(result.getMsg());
                        } else {
                            ((IPayResultView) view).onPayFailed(result.getCode(), result.getMsg());
                        }
                    }

                    @Override
                    public void loadFailure(int code, String errorMsg) {
                        // A transport failure is reported with the loader's own code and message.
                        if (((IPayResultView) view).isFinishing()) return;
                        ((IPayResultView) view).onPayFailed(code, errorMsg);
                    }
                });
    }
}
