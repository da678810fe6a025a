/*
 * Marker view type for IMInitPresenter; adds nothing to IBaseView.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface IIMInitView extends IBaseView {
}
