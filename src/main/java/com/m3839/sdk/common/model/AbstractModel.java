/*
 * Base for models: each keeps the presenter it was built with, so results can be reported back to
 * it.
 */
package com.m3839.sdk.common.model;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * model 基类
 */
public abstract class AbstractModel<P extends IBasePresenter> implements IBaseModel {

    /**
     * Taken from the runtime subclass, so each concrete model logs under its own simple name.
     */
    public String TAG = this.getClass().getSimpleName();

    protected P presenter;

    public AbstractModel(P presenter) {
        this.presenter = presenter;
    }
}
