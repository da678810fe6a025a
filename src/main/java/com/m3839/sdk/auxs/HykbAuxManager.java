/*
 * Entry point for the auxiliary features: activation by code, gift codes, page popups, a comment
 * page and joining a group. A singleton, Holder.INSTANCE, keeps the host activity, the listeners
 * from the latest call and the helper flows built in init. init must run first: giftFlow,
 * activationTipFlow, qqGroupFlow and activationFlow stay null until then, and activate and getGift
 * refuse while initialized is false. Results reach callers through notifyResult, which routes by
 * flag. Game id, context and device go into CommonMananger, where the request builders read them.
 */
package com.m3839.sdk.auxs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.m3839.sdk.auxs.data.HykbActivationUiInfo;
import com.m3839.sdk.auxs.data.HykbGiftUiInfo;
import com.m3839.sdk.auxs.listener.HykbAuxActivationCheckListener;
import com.m3839.sdk.auxs.listener.HykbAuxActivationListener;
import com.m3839.sdk.auxs.listener.HykbAuxGiftListener;
import com.m3839.sdk.auxs.listener.HykbAuxInitListener;
import com.m3839.sdk.auxs.ui.BizCommentDialog;
import com.m3839.sdk.auxs.ui.BizPageDialog;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.flow.SimpleFlowFinishListener;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.common.util.WebUtils;

import java.util.Map;

public final class HykbAuxManager {

    /**
     * These are the notifyResult flags: 1 routes to activationListener and 2 routes to
     * giftListener.
     */
    static final int NOTIFY_ACTIVATE = 1;

    static final int NOTIFY_GIFT = 2;

    /**
     * Holder-class singleton: INSTANCE is created when Holder is first accessed.
     */
    public static final class Holder {
        public static final HykbAuxManager INSTANCE = new HykbAuxManager();
    }

    public HykbAuxActivationListener activationListener;

    public AuxInitFlow activationFlow;

    /**
     * getGift and activate check this flag, and while it is false they answer with code 2 and show
     * nothing.
     */
    public boolean initialized = false;

    public ActivationInfo activationInfo;

    public HykbAuxInitListener initListener;

    public PopupDataFlow qqGroupFlow;

    public AuxFlow checkFlow;

    public CodeDialogHolder activationTipFlow;

    public Map<Integer, PopupPage> pageInfoMap;

    public ActivationInfo giftInfo;

    public HykbAuxGiftListener giftListener;

    public HykbGiftUiInfo giftUiInfo;

    public CodeDialogHolder giftFlow;

    public HykbActivationUiInfo activationUiInfo;

    /**
     * AuxFlowFinishListener fills this through setGiftInfoMap. While it is null, openGift first
     * fetches it through qqGroupFlow.
     */
    public Map<Integer, PageLink> giftInfoMap;

    public PopupPage commentInfo;

    public Activity activity;

    /**
     * 初始化
     */
    public final void init(Activity activity, String gameId, int orientation, HykbAuxInitListener initListener) {
        // The activity, the listener and the three CommonMananger values are set before the config
        // check, so they stay set even if a missing config stops init early.
        this.activity = activity;

        this.initListener = initListener;

        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setOrientation(orientation);
        CommonMananger.getInstance().setContext(activity);

        // If hykb_auxs.ini is missing, init shows a toast and returns, and every flow field stays
        // null.
        if (!AssetsUtils.hasConfig(activity, "hykb_auxs.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        // Each helper gets its own finish listener bound to this manager. Separate holders keep
        // the activation and gift dialogs and their results apart.
        this.activationFlow = new AuxInitFlow(activity, new InitFlowFinishListener(this));

        this.giftFlow = new CodeDialogHolder(activity, new GiftFlowFinishListener(this));

        this.activationTipFlow = new CodeDialogHolder(activity, new ActivationFlowListener(this));

        this.qqGroupFlow = new PopupDataFlow(new AuxFlowFinishListener(this));

        // 开始流程
        activationFlow.start();
    }

    public static void setGiftInfoMap(HykbAuxManager manager, Map giftInfoMap) {
        // AuxFlowFinishListener calls this static setter. openGift reads the stored entries as
        // PageLink values keyed by page id.
        manager.giftInfoMap = giftInfoMap;
    }

    public final void notifyResult(int flag, int code, String msg) {
        // Flag 1 goes to activationListener with code and msg, and flag 2 goes to giftListener
        // with an empty third argument. A missing listener or any other flag drops the result.
        if (flag == NOTIFY_ACTIVATE && activationListener != null) {
            activationListener.onResult(code, msg);
            return;
        }

        if (flag == NOTIFY_GIFT && giftListener != null) {
            giftListener.onResult(code, msg, "");
        }
    }

    public final void openGift(int pageId) {
        // Before the gift map exists, the page id is handed to qqGroupFlow. When that flow
        // finishes, AuxFlowFinishListener stores the map and calls openGift again, which then
        // reaches the lookup below. Example: openGift(5) with no map starts the fetch; the second
        // call looks up page 5. If both the map and the flow are null, a toast is shown.
        if (qqGroupFlow != null && giftInfoMap == null) {
            qqGroupFlow.setPageId(pageId);
            qqGroupFlow.start();
            return;
        }

        PageLink pageLink = giftInfoMap == null ? null : giftInfoMap.get(pageId);
        if (pageLink == null) {
            ToastUtil.showToast("");
            return;
        }

        // 判断是否有链接和跳转条件
        if (TextUtils.isEmpty(pageLink.getKbLink()) || !AppUtils.checkHykbVersionCode(activity, 244L)) {
            WebUtils.openWeb(activity, pageLink.getH5Link(), "");
            return;
        }

        try {
            Uri uri = Uri.parse(pageLink.getKbLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            WebUtils.openWeb(activity, pageLink.getH5Link(), "");
        }
    }

    /**
     * 展示指定的页面弹窗
     */
    public final void showGiftPage(Activity activity, int pageId) {
        // A null pageInfoMap or an unknown page id shows a toast instead of a dialog.
        if (pageInfoMap == null) {
            ToastUtil.showToast("");
            return;
        }

        PopupPage popupPage = pageInfoMap.get(pageId);
        if (popupPage == null) {
            ToastUtil.showToast("");
            return;
        }

        BizPageDialog.show(activity, popupPage);
    }

    /**
     * 展示评论页
     */
    public final void showCommentPage(Activity activity) {
        // With no commentInfo, a toast is shown instead of the dialog.
        if (commentInfo == null) {
            ToastUtil.showToast("");
            return;
        }

        BizCommentDialog.show(activity, commentInfo);
    }

    public static void joinQqGroup(HykbAuxManager manager) {
        // Static so AuxFlowFinishListener can call it with the manager. An empty URL only shows a
        // toast. The intent uses FLAG_ACTIVITY_NEW_TASK, and if startActivity throws, a fixed web
        // page opens instead.
        String qqGroupUrl = CommonMananger.getInstance().getQqGroupUrl();
        if (TextUtils.isEmpty(qqGroupUrl)) {
            ToastUtil.showToast("");
            return;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(qqGroupUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            manager.activity.startActivity(intent);
        } catch (Exception e) {
            WebUtils.openWeb(manager.activity, "https://im.qq.com/index", "https://im.qq.com/index");
        }
    }

    /**
     * 打开QQ群
     */
    public final void openQqGroup() {
        // With no stored URL and an existing flow, the config is fetched first, and
        // AuxFlowFinishListener joins the group if the fetch returns no pages but a URL. Otherwise
        // joinQqGroup runs at once and shows a toast if the URL is still empty.
        String qqGroupUrl = CommonMananger.getInstance().getQqGroupUrl();
        if (qqGroupFlow != null && TextUtils.isEmpty(qqGroupUrl)) {
            // 没有链接的情况下，获取配置信息
            qqGroupFlow.start();
        } else {
            joinQqGroup(this);
        }
    }

    /**
     * 获取礼包码（弹出接口内的界面来处理）
     */
    public final void getGift(String openId, HykbAuxGiftListener giftListener) {
        // The device and the listener are stored before any check, so even a refusal reaches the
        // new listener. Example: before init, onResult receives 2; with a blank giftInfo, it
        // receives 1002.
        CommonMananger.getInstance().setDevice(openId);

        this.giftListener = giftListener;

        // 判断是否初始化完成，没有结束不允许弹窗
        if (!initialized) {
            notifyResult(NOTIFY_GIFT, 2, "Please make sure sdk init success first.");
            return;
        }

        // 判断是否有礼包码信息，信息全部为空则不允许弹窗
        ActivationInfo giftInfo = this.giftInfo;
        if (giftInfo == null || giftInfo.isBlank()) {
            notifyResult(NOTIFY_GIFT, 1002, "礼包码功能未开启");
            return;
        }

        // 显示礼包码弹框
        giftFlow.showCheckCodeDialog(giftInfo, 2);
    }

    /**
     * 激活（弹出接口内的界面来处理）
     */
    public final void activate(String openId, HykbAuxActivationListener activationListener) {
        // Beyond initialized and non-blank info, activation also requires state 1. The AuxFlow is
        // created once and reused, and its finish goes to ActivationStatusListener.
        CommonMananger.getInstance().setDevice(openId);

        this.activationListener = activationListener;

        if (!initialized) {
            notifyResult(NOTIFY_ACTIVATE, 2, "Please make sure sdk init success first.");
            return;
        }

        ActivationInfo activationInfo = this.activationInfo;
        if (activationInfo == null || activationInfo.isBlank() || activationInfo.state != 1) {
            notifyResult(NOTIFY_ACTIVATE, 1001, "激活码功能未开启");
            return;
        }

        if (checkFlow == null) {
            checkFlow = new AuxFlow(new ActivationStatusListener(this));
        }

        checkFlow.start();
    }

    /**
     * 判断是否激活，结果通过回调返回
     */
    public static void checkActivation(String openId, final HykbAuxActivationCheckListener listener) {
        // Static, and independent of init and of initialized. Each call builds a new AuxFlow,
        // whose Boolean result goes to the listener; a null listener drops it.
        CommonMananger.getInstance().setDevice(openId);

        AuxFlow auxFlow = new AuxFlow(new SimpleFlowFinishListener() {
            @Override
            public final void onFlowEnd(Object o) {
                Boolean isActivated = (Boolean) o;
                if (listener != null) {
                    listener.onActivationCheck(isActivated);
                }
            }
        });

        auxFlow.start();
    }

    /**
     * 激活（输入激活码，不弹接口内的界面）
     */
    public final void activateWithCode(String openId, String activationCode, HykbAuxActivationListener activationListener) {
        // Skips the initialized and blank-info checks and sends the code straight as type 1. The
        // answer flows through CheckCodeLoadListener to the listener of activationTipFlow, which
        // exists only after init has built it.
        this.activationListener = activationListener;
        CommonMananger.getInstance().setDevice(openId);
        activationTipFlow.requestCheckCode(1, activationCode);
    }

    /**
     * 获取礼包码（输入码，不弹接口内的界面）
     */
    public final void getGiftWithCode(String openId, String giftCode, HykbAuxGiftListener giftListener) {
        // Works like activateWithCode, with type 2 through giftFlow, which init must have built.
        this.giftListener = giftListener;
        CommonMananger.getInstance().setDevice(openId);
        giftFlow.requestCheckCode(2, giftCode);
    }
}
