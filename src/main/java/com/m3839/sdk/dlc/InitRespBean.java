package com.m3839.sdk.dlc;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.dlc.bean.HykbDLCInitData;

/**
 * FileName: InitRespBean
 * Description: HTTP 网络请求返回的 code、msg、data 数据封装实体 Bean，初始化相关类
 */
public final class InitRespBean extends BaseBean<HykbDLCInitData> {
}
