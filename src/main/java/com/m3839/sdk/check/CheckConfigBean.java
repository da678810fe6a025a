/*
 * Binds the shared response bean type to CheckConfig as its data payload.
 */
package com.m3839.sdk.check;

import com.m3839.sdk.common.bean.BaseBean;

public final class CheckConfigBean extends BaseBean<CheckConfig> {
}
