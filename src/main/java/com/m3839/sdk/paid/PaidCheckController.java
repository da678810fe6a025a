/*
 * One shared controller fetches the paid type, then opens the check activity: requestPaidType
 * records the activity and calls the model, and CheckTypeCallback answers through onPaidTypeLoaded
 * or opens the page on failure. The last request's activity is the one used.
 */
package com.m3839.sdk.paid;

import android.app.Activity;
import android.content.Intent;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.paid.ui.HykbCheckActivity;

/********
 * @ Description: 拉取收费游戏类型后进入检测页面
 *******/
public final class PaidCheckController implements PaidCheckView {

    public CheckPresenter presenter;
    public Activity activity;

    public static final class ControllerHolder {
        public static final PaidCheckController instance = new PaidCheckController();
    }

    public static PaidCheckController getInstance() {
        return ControllerHolder.instance;
    }

    public PaidCheckController() {
        this.presenter = new CheckPresenter(this);
    }

    public final void requestPaidType(Activity activity, String gameId) {
        this.activity = activity;
        CheckPresenter presenter = this.presenter;
        presenter.model.requestCheckType(gameId, new CheckTypeCallback(presenter));
    }

    public final void onPaidTypeLoaded(int paidType) {
        // Saved before the activity starts, so the page's reads of the paid type, such as
        // CheckViewHolder's wording, see the new value.
        PreferencesUtils.savePaidType(activity, paidType);
        activity.startActivity(new Intent(activity, HykbCheckActivity.class));
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {

    }

    @Override
    public boolean isFinishing() {
        return false;
    }

}
