/*
 * Check-code view type with no methods of its own; CodeDialogHolder implements it so that
 * CheckCodePresenter can hold it.
 */
package com.m3839.sdk.auxs;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface ICheckCodeView extends IBaseView {
}
