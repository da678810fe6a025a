package com.m3839.sdk.dlc;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * FileName: TimeRespBean
 * Description: 时间戳请求返回数据封装实体 Bean
 */
public final class TimeRespBean extends BaseBean<TimeData> {
}
