/*
 * View callbacks that receive either the parsed config or a failure code and message.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface ICheckView extends IBaseView {

    public void onCheckSuccessListener(CheckConfig config);

    public void onCheckFailureListener(int code, String msg);

}
