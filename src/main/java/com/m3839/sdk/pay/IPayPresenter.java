/*
 * Adds no methods of its own to IBasePresenter.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface IPayPresenter extends IBasePresenter {
}
