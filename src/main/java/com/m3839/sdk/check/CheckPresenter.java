/*
 * Connects CheckManager to CheckModel: it creates the model and relays the request result to the
 * view.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

public final class CheckPresenter extends AbstractPresenter implements ICheckPresenter {

    public CheckPresenter(ICheckView view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        return new CheckModel(this);
    }

    public void requestCheck() {
        ((ICheckModel)model).requestCheckConfig(new OnRequestListener() {
            @Override
            public void loadSuccess(Object data) {
                // The cast holds because CheckResponseListener passes a CheckConfigBean to
                // loadSuccess.
                CheckConfigBean bean = (CheckConfigBean)data;
                // Results that arrive after the view reports finishing are dropped, so the
                // manager's listener is never called for them.
                if(!((ICheckView)view).isFinishing()){
                    ((ICheckView)view).onCheckSuccessListener(bean.getData());
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                if(((ICheckView)view).isFinishing()){
                    return;
                }
                ((ICheckView)view).onCheckFailureListener(code, msg);
            }
        });
    }
}
