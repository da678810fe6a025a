/*
 * Static public entry points of the auxiliary SDK, each delegating to the HykbAuxManager singleton
 * in HykbAuxManager.Holder.INSTANCE. The deprecated methods pass the caller's old-style listener
 * straight through. The v2 overloads call the same manager methods with an adapter that maps the
 * single result code to onSucceed or onFailed. Init succeeds on code 10000, gift and activation
 * checks succeed on code 100, and any other code reaches onFailed with code and message unchanged.
 * The getters expose UI info held by the manager, and closeGiftUI acts on the dialog held by the
 * manager's gift flow.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;

import com.m3839.sdk.auxs.data.HykbActivationUiInfo;
import com.m3839.sdk.auxs.data.HykbGiftUiInfo;
import com.m3839.sdk.auxs.listener.HykbAuxActivationCheckListener;
import com.m3839.sdk.auxs.listener.HykbAuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbAuxGiftListener;
import com.m3839.sdk.auxs.listener.HykbAuxInitListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxGiftListener;
import com.m3839.sdk.auxs.listener.HykbV2AuxInitListener;
import com.m3839.sdk.auxs.ui.CheckCodeDialog;

/**
 * 对外接口类
 */
public class HykbAuxSDK {

    /**
     * 只初始化sdk
     *
     * @deprecated 作废接口，使用{@link #init(Activity, String, int, HykbV2AuxInitListener)}
     */
    @Deprecated
    public static void init(final Activity activity, final String gameId, final int orientation,
                            final HykbAuxInitListener callback) {
        // The old callback gets the manager's init code unchanged. The v2 init below splits that
        // code on 10000 instead.
        HykbAuxManager.Holder.INSTANCE.init(activity, gameId, orientation, callback);
    }

    /**
     * 校验礼包码
     *
     * @deprecated 作废接口，使用{@link #checkGiftCode(String, HykbV2AuxGiftListener)}
     */
    @Deprecated
    public static void checkGiftCode(final String openId, final HykbAuxGiftListener callback) {
        // The callback receives code, message and data exactly as the manager reports them.
        HykbAuxManager.Holder.INSTANCE.getGift(openId, callback);
    }

    /**
     * 校验礼包码
     *
     * @deprecated 作废接口，使用{@link #checkGiftCode(String, String, HykbV2AuxGiftListener)}
     */
    @Deprecated
    public static void checkGiftCode(final String openId, final String giftCode, final HykbAuxGiftListener callback) {
        HykbAuxManager.Holder.INSTANCE.getGiftWithCode(openId, giftCode, callback);
    }

    /**
     * 关闭礼包界面
     */
    public static void closeGiftUI() {
        // Both giftFlow and its dialog can be null. In either case the call does nothing, and a
        // dialog whose codeType is not 2 also stays open.
        CodeDialogHolder codeDialogHolder = HykbAuxManager.Holder.INSTANCE.giftFlow;
        if (codeDialogHolder != null) {
            CheckCodeDialog checkCodeDialog = codeDialogHolder.checkCodeDialog;
            // 只关闭礼包类型的弹窗
            if ((checkCodeDialog != null)&&checkCodeDialog.codeType == 2) {
                checkCodeDialog.dismiss();
            }
        }
    }

    /**
     * 使用激活码激活
     *
     * @deprecated 作废接口，使用{@link #checkActivationCode(String, HykbV2AuxActivationListener)}
     */
    @Deprecated
    public static void checkActivationCode(final String openId, final HykbAuxActivationListener callback) {
        // The old-style callback receives code and message without any mapping.
        HykbAuxManager.Holder.INSTANCE.activate(openId, callback);
    }

    /**
     * 使用激活码激活
     *
     * @deprecated 作废接口，使用{@link #checkActivationCode(String, String, HykbV2AuxActivationListener)}
     */
    @Deprecated
    public static void checkActivationCode(final String openId, final String activationCode, HykbAuxActivationListener callback) {
        HykbAuxManager.Holder.INSTANCE.activateWithCode(openId, activationCode, callback);
    }

    /**
     * 获取激活界面信息
     */
    public static HykbActivationUiInfo getActivationUiInfo() {
        // Reads the manager's field at each call instead of keeping a copy here.
        return HykbAuxManager.Holder.INSTANCE.activationUiInfo;
    }

    /**
     * 获取礼包界面信息
     */
    public static HykbGiftUiInfo getGiftUiInfo() {
        return HykbAuxManager.Holder.INSTANCE.giftUiInfo;
    }

    /**
     * 打开页面详情
     */
    public static void openPageDetail(final int id) {
        // id goes straight to the manager's openGift, with no check done here.
        HykbAuxManager.Holder.INSTANCE.openGift(id);
    }

    /**
     * 打开业务弹窗
     */
    public static void openBizDialog(final Activity activity, final int modelId) {
        // The activity and modelId are passed unchanged to the manager's showGiftPage.
        HykbAuxManager.Holder.INSTANCE.showGiftPage(activity, modelId);
    }

    /**
     * 打开评论弹窗
     */
    public static void openCommentDialog(final Activity activity) {
        HykbAuxManager.Holder.INSTANCE.showCommentPage(activity);
    }

    /**
     * 加入QQ群
     */
    public static void joinQQGroup() {
        HykbAuxManager.Holder.INSTANCE.openQqGroup();
    }

    ////****************************v2 sdk 方法**********************************////

    /**
     * 只初始化sdk
     */
    public static void init(final Activity activity, final String gameId, final int orientation,
                            final HykbV2AuxInitListener callback) {
        // Adapts the v2 listener. A result of (10000, msg) calls onSucceed() and drops msg, while
        // (1001, "x") calls onFailed(1001, "x"). A null callback means the result is ignored.
        HykbAuxManager.Holder.INSTANCE.init(activity, gameId, orientation, new HykbAuxInitListener() {
            @Override
            public void onInitFinish(int code, String msg) {
                if (code == 10000) {
                    if (callback != null) {
                        callback.onSucceed();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 校验礼包码
     */
    public static void checkGiftCode(final String openId, final HykbV2AuxGiftListener callback) {
        // Gift checks succeed on 100, not on init's 10000. data is handed only to onSucceed, and
        // msg is forwarded only on failure.
        HykbAuxManager.Holder.INSTANCE.getGift(openId, new HykbAuxGiftListener() {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 100) {
                    if (callback != null) {
                        callback.onSucceed(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 校验礼包码
     */
    public static void checkGiftCode(final String openId, final String giftCode, final HykbV2AuxGiftListener callback) {
        // Same mapping as the overload above, routed through getGiftWithCode with the given
        // gift code.
        HykbAuxManager.Holder.INSTANCE.getGiftWithCode(openId, giftCode, new HykbAuxGiftListener() {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 100) {
                    if (callback != null) {
                        callback.onSucceed(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 使用激活码激活
     */
    public static void checkActivationCode(final String openId, final HykbV2AuxActivationListener callback) {
        // Activation also succeeds on 100, and onSucceed carries neither message nor data.
        HykbAuxManager.Holder.INSTANCE.activate(openId, new HykbAuxActivationListener() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 100) {
                    if (callback != null) {
                        callback.onSucceed();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 使用激活码激活
     */
    public static void checkActivationCode(final String openId, final String activationCode, final HykbV2AuxActivationListener callback) {
        // Same mapping as checkActivationCode(String, listener), with the activation code passed
        // to activateWithCode.
        HykbAuxManager.Holder.INSTANCE.activateWithCode(openId, activationCode, new HykbAuxActivationListener() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 100) {
                    if (callback != null) {
                        callback.onSucceed();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    /**
     * 查询设备的激活状态
     */
    public static void getActivationStatusByDevice(String deviceId, HykbAuxActivationCheckListener v2Listener) {
        // Unlike the rest of this class, this calls a static manager method rather than the
        // singleton instance, and passes the listener through with no code mapping.
        HykbAuxManager.checkActivation(deviceId, v2Listener);
    }
}
