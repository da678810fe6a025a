/*
 * Ties a PaidCheckView to a CheckModel it creates itself; CheckTypeCallback reaches both through
 * these public fields.
 */
package com.m3839.sdk.paid;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * 业务逻辑处理类，负责管理View和Model之间的交互
 */
public final class CheckPresenter implements IBasePresenter {
    
    public PaidCheckView view;
    public CheckModel model;

    public CheckPresenter(PaidCheckView view) {
        this.view = view;
        this.model = new CheckModel();
    }

}
