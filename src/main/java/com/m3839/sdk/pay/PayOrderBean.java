/*
 * Response wrapper whose data payload is a PayOrder.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;

public final class PayOrderBean extends BaseBean<PayOrder> {
}
