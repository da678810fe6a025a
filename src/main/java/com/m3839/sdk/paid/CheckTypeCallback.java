/*
 * Routes the paid-type result back to PaidCheckController, which it reaches by casting the
 * presenter's view. On success the type is handed to onPaidTypeLoaded; on any failure the check
 * page opens anyway, with no paid type saved and the code and message unused.
 */
package com.m3839.sdk.paid;

import android.content.Intent;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

/**
 * @Description 配置拉取结果回调
 */
public final class CheckTypeCallback implements OnRequestListener {

    public final CheckPresenter presenter;

    public CheckTypeCallback(CheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void loadFailure(int code, String msg) {
        PaidCheckController controller = (PaidCheckController) presenter.view;
        Intent intent = new Intent(controller.activity, HykbCheckActivity.class);
        controller.activity.startActivity(intent);
    }

    @Override
    public final void loadSuccess(Object obj) {
        Integer type = (Integer) obj;
        ((PaidCheckController) presenter.view).onPaidTypeLoaded(type);
    }
}
