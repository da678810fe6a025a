/*
 * Marker presenter type for the check feature; it adds no methods.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface ICheckPresenter extends IBasePresenter {
}
