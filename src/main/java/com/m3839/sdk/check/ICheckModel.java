/*
 * Model contract for fetching the check config and reporting the result through an
 * OnRequestListener.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface ICheckModel extends IBaseModel {

    public void requestCheckConfig(OnRequestListener listener);
}
