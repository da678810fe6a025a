package com.m3839.sdk.paid;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * 快爆检测页面视图接口，定义View层与Presenter交互契约
 */
public interface CheckPageView extends IBaseView {
    
}
