/*
 * Response wrapper whose data payload is a PayConfig.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;

public final class PayConfigBean extends BaseBean<PayConfig> {
}
