/*
 * Marker view type extending IBaseView with no members of its own.
 */
package com.m3839.sdk.im;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface IIMSdkView extends IBaseView {
}
