/*
 * Base for presenters that holds the view and asks the subclass for its model when constructed.
 */
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * presenter 基类：保存视图，并由子类创建 model
 */
public abstract class AbstractPresenter<V extends IBaseView, M extends IBaseModel> implements IBasePresenter {

    protected V view;

    protected M model;

    public AbstractPresenter(V view) {
        this.view = view;
        // initModel runs inside this superclass constructor, before subclass field initializers,
        // so it must not rely on subclass fields.
        this.model = initModel();
    }

    public abstract M initModel();
}
