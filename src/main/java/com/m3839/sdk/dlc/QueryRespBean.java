/*
 * Response wrapper whose data is a QueryData; DlcPresenter decrypts its status string.
 */
package com.m3839.sdk.dlc;

import com.m3839.sdk.common.bean.BaseBean;

public final class QueryRespBean extends BaseBean<QueryData> {
}
