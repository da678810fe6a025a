/*
 * Marker interface tying DlcPresenter to IBasePresenter; it adds no members.
 */
package com.m3839.sdk.dlc;

import com.m3839.sdk.common.interfaces.IBasePresenter;

public interface DlcPresenterApi extends IBasePresenter {
}
