package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * A presenter that checks the signed-in account.
 */
public interface CheckPresenter extends IBasePresenter {
}
