/*
 * Drives the check page's four rows, network, app, login and purchase, each an icon plus a text,
 * with an action button on all but network. Every update method takes status 0, 1 or 2: it sets
 * the icon via setStatusIcon, hides the row's button, then picks the text and shows the button
 * only for 2. Views are looked up once from the activity, so its layout must already be set when
 * the holder is built. Purchase wording reads the stored paid type: 1 gives exchange wording,
 * anything else purchase wording.
 */
package com.m3839.sdk.paid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.common.util.PreferencesUtils;

/**
 * @Description 负责UI视图更新管理
 * 状态值：0 未检测，1 正常，2 异常
 */
public final class CheckViewHolder {

    public Activity activity;
    public TextView headerText;
    public TextView networkText;
    public TextView appText;
    public TextView userText;
    public TextView purchaseText;
    public TextView bottomTipText;
    public ImageView networkIcon;
    public ImageView appIcon;
    public ImageView userIcon;
    public ImageView purchaseIcon;
    public Button downloadButton;
    public Button loginButton;
    public Button purchaseButton;

    public CheckViewHolder(Activity activity) {
        this.activity = activity;
        // bindViews has to run before resetViews, which writes to the fields it fills.
        bindViews();
        resetViews();
    }

    public final void resetViews() {
        headerText.setText("正在为你进行安全检测");
        downloadButton.setText("前往下载");
        loginButton.setText("前往登录");
        // Read only here, so a paid type saved later changes this button label only on the next
        // reset.
        purchaseButton.setText(PreferencesUtils.getPaidType(activity) == 1 ? "前往兑换" : "前往购买");
        updateNetworkStatus(0);
        updateAppStatus(0);
        updateLoginStatus(0);
        updatePurchaseStatus(0);
    }

    public final void bindViews() {
        headerText = activity.findViewById(R.id.tv_header);
        networkIcon = activity.findViewById(R.id.iv_check_network_item);
        networkText = activity.findViewById(R.id.tv_check_network);
        appIcon = activity.findViewById(R.id.iv_check_app_item);
        appText = activity.findViewById(R.id.tv_check_app);
        downloadButton = activity.findViewById(R.id.btn_check_download);
        userIcon = activity.findViewById(R.id.iv_check_user_item);
        userText = activity.findViewById(R.id.tv_check_user);
        loginButton = activity.findViewById(R.id.btn_check_login);
        purchaseIcon = activity.findViewById(R.id.iv_check_purchase_item);
        purchaseText = activity.findViewById(R.id.tv_check_purchase);
        purchaseButton = activity.findViewById(R.id.btn_check_purchase);
        bottomTipText = activity.findViewById(R.id.tv_check_bottom_tip);
    }

    public final void updatePurchaseStatus(int status) {
        setStatusIcon(purchaseIcon, status);
        // Hidden first so that a change from status 2 back to 0 or 1 also removes the button.
        purchaseButton.setVisibility(View.GONE);
        switch (status) {
            case 1:
                purchaseText.setText(PreferencesUtils.getPaidType(activity) == 1
                        ? "快爆账号已兑换过该游戏" : "快爆账号已购买过该游戏");
                break;
            case 2:
                purchaseText.setText(PreferencesUtils.getPaidType(activity) == 1
                        ? "快爆账号未兑换过该游戏" : "快爆账号未购买过该游戏");
                purchaseButton.setVisibility(View.VISIBLE);
                break;
            // Any status other than 1 or 2, including 0, shows the neutral question text.
            default:
                purchaseText.setText(PreferencesUtils.getPaidType(activity) == 1
                        ? "快爆账号是否已兑换过该游戏" : "快爆账号是否已购买过该游戏");
                break;
        }
    }

    public final void updateLoginStatus(int status) {
        setStatusIcon(userIcon, status);
        loginButton.setVisibility(View.GONE);
        // An empty tip only deselects the bottom tip view and leaves its text, so a network tip
        // set earlier keeps its text but loses its selected state after this call.
        setBottomTip("");
        switch (status) {
            case 1:
                userText.setText("已登录快爆账号");
                break;
            case 2:
                userText.setText("未登录快爆账号");
                loginButton.setVisibility(View.VISIBLE);
                break;
            default:
                userText.setText("是否已登录快爆账号");
                break;
        }
    }

    public final void updateAppStatus(int status) {
        setStatusIcon(appIcon, status);
        downloadButton.setVisibility(View.GONE);
        switch (status) {
            case 1:
                appText.setText("已安装好游快爆");
                break;
            case 2:
                appText.setText("未检测到好游快爆");
                // Status 2 traced: reject icon, not-found text, and the download button made
                // visible again after the hide above.
                downloadButton.setVisibility(View.VISIBLE);
                break;
            default:
                appText.setText("是否安装好游快爆");
                break;
        }
    }

    public final void updateNetworkStatus(int status) {
        setStatusIcon(networkIcon, status);
        // Deselects the tip first, so only status 2 leaves it selected with a network prompt.
        setBottomTip("");
        switch (status) {
            case 1:
                networkText.setText("网络连接正常");
                break;
            case 2:
                // Status 2 keeps the same row text as status 0; the failure shows only through the
                // reject icon and the bottom tip.
                networkText.setText("是否已连接网络");
                setBottomTip("请检测网络");
                break;
            default:
                networkText.setText("是否已连接网络");
                break;
        }
    }

    public final void setBottomTip(String tip) {
        // TextUtils.isEmpty treats null like an empty string, so both only deselect the view.
        if (!TextUtils.isEmpty(tip)) {
            bottomTipText.setSelected(true);
            bottomTipText.setText(tip);
        } else {
            bottomTipText.setSelected(false);
        }
    }

    public static void setStatusIcon(ImageView iv, int status) {
        // A null view is ignored, so callers need not check before passing an icon.
        if (iv == null) return;
        switch (status) {
            case 1:
                iv.setImageResource(R.drawable.hykb_icon_check_item_pass);
                break;
            case 2:
                iv.setImageResource(R.drawable.hykb_icon_check_item_reject);
                break;
            // Status 0 and any unexpected value, such as 3 or -1, fall back to the default icon.
            default:
                iv.setImageResource(R.drawable.hykb_icon_check_item_default);
                break;
        }
    }
}
