package com.m3839.sdk.dlc;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * FileName: OrderIdRespBean
 * Description: HTTP 网络请求返回的 code、msg、data 数据封装实体 Bean，下单数据相关类
 */
public final class OrderIdRespBean extends BaseBean<OrderIdData> {
}
