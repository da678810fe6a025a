package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;

/**
 * Holds no state or behaviour. It only gives PayConfigPresenter a model to own.
 */
public final class PayConfigModel implements IBaseModel {
}
