/*
 * Contract that presenters call back into: a destroyed-page check and a network-error dialog built
 * from an ErrorBean.
 */
package com.m3839.sdk.common.interfaces;

import com.m3839.sdk.common.bean.ErrorBean;

/**
 * 视图基类：presenter 回调前检查页面是否已销毁
 */
public interface IBaseView {

    boolean isFinishing();

    void showNetworkBadDialog(ErrorBean errorBean);
}
