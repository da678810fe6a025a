/*
 * View contract that adds display of a server message text to the base view.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface PayErrorView extends IBaseView {
    void showMessage(String message);
}
