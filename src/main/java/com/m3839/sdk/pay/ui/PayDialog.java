/*
 * Shows the payment sheet for one order: goods name, amount and a selectable list of pay channels
 * built from PayConfig. showPay first checks the config with hasValidChannels and, when it fails,
 * reports a maintenance result through the callback and a toast instead of showing. Once shown,
 * initUI builds the channel list and wires the buttons; submit checks the needed app, Android
 * version, double taps and network, switches to a loading view and hands the order and channel to
 * the callback, while close reports a dialog-closed result. Resume and destroy are forwarded to
 * the platform handler when one is set.
 */
package com.m3839.sdk.pay.ui;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractNoneDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.pay.IntArrays;
import com.m3839.sdk.pay.IPayNavigator;
import com.m3839.sdk.pay.PayChannel;
import com.m3839.sdk.pay.PayChannelAdapter;
import com.m3839.sdk.pay.PayConfig;
import com.m3839.sdk.pay.PayDialogListener;
import com.m3839.sdk.pay.PayInfo;
import com.m3839.sdk.pay.PayPlatformHandler;
import com.m3839.sdk.pay.PayResult;
import com.m3839.sdk.pay.PayType;
import com.m3839.sdk.pay.R;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends AbstractNoneDialog {
    public LinearLayout channelsLayout;
    public LinearLayout loadingLayout;
    public TextView openDescView;
    public ImageView closeButton;
    /**
     * Set by showPay before showing; initUI and both button handlers read it.
     */
    public PayInfo order;
    public PayConfig payConfig;
    /**
     * Receives onSubmit and onFinish, cast to PayDialogListener at each use; when null, results
     * are not delivered.
     */
    public PayDialogCallback callback;
    public PayChannelAdapter adapter;
    /**
     * Optional; when set it gets the dialog view in initUI and is told of onResume and onDestroy.
     */
    public IPayNavigator platformHandler;

    /**
     * Shows the dialog if the config offers a supported channel; otherwise reports a maintenance error.
     *
     * @param activity The activity.
     * @param order    Order information.
     * @param config   Channel configuration.
     */
    public final void showPay(Activity activity, PayInfo order, PayConfig config) {
        // Only the first channel decides; e.g. ["wechatH5", "other"] passes, while ["other",
        // "alipay"] is rejected and the dialog never opens.
        if (!hasValidChannels(config)) {
            PayResult payResult = new PayResult();
            payResult.payInfo = order;
            CommonRespCodeBean codeBean = CommonRespCodeBean.errorMaintenance();
            payResult.code = codeBean.getCode();
            payResult.message = codeBean.getMsg();

            // With no callback, the toast is the only sign of the failure.
            if (callback != null) {
                ((PayDialogListener) callback).onFinish(payResult);
            }
            ToastUtil.showToast(codeBean.getMsg());
            return;
        }

        // Stored before showing because initUI and the button handlers read both.
        this.order = order;
        this.payConfig = config;
        super.show(activity);
    }

    /**
     * Checks whether the first configured channel is a supported one
     *
     * @return The boolean
     */
    public static boolean hasValidChannels(PayConfig config) {
        // A null config, a null channel list or an empty list all count as having no valid
        // channel.
        if (config != null && config.channels != null && config.channels.size() > 0) {
            String channel = config.channels.get(0);
            if (TextUtils.equals(channel, "wechatH5") ||
                    TextUtils.equals(channel, "alipay") ||
                    TextUtils.equals(channel, "applet") ||
                    TextUtils.equals(channel, "alipayH5")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.hykb_pay_dialog_pay;
    }

    @Override
    public final void initUI() {
        super.initUI();

        // The handler gets the dialog's view before the child views are looked up.
        if (platformHandler != null) {
            ((PayPlatformHandler) platformHandler).bindDescView(view);
        }

        closeButton = (ImageView) findViewById(R.id.iv_pay_close);
        TextView goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        TextView moneyView = (TextView) findViewById(R.id.tv_pay_money);
        channelsLayout = (LinearLayout) findViewById(R.id.ll_pay_channels);
        ListView channelsList = (ListView) findViewById(R.id.lv_pay_channels);
        TextView submitButton = (TextView) findViewById(R.id.tv_pay_btn);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_open_loading);
        openDescView = (TextView) findViewById(R.id.tv_open_desc);

        // Loading view
        loadingLayout.setVisibility(View.GONE);
        // Goods name
        goodsNameView.setText(order.goodsName);
        // Good money symbol
        moneyView.setText(String.format("¥ %d", order.money));
        // Channels List
        final Activity context = getActivity();
        ArrayList<PayChannel> channels = new ArrayList<>();
        if (null != payConfig && null != payConfig.channels) {
            // 支付方式可选列表
            for (int i = 0; i < payConfig.channels.size(); i++) {
                String channelId = payConfig.channels.get(i);
                // Channel ids that match no PayType name keep this default of 5.
                int type = 5;
                // Finds the PayType code whose name equals this channel id, stopping at the first
                // match.
                for (int knownType : PayType.allTypes()) {
                    if (PayType.getPayType(knownType).equals(channelId)) {
                        type = knownType;
                        break;
                    }
                }
                // Only indexes 0 to 3 add a row, 0 and 2 as WeChat and 1 and 3 as Alipay; any
                // other index adds nothing, so the list can be shorter than payConfig.channels.
                switch (IntArrays.toIndex(type)) {
                    case 0:
                    case 2:
                        channels.add(new PayChannel("hykb_icon_pay_channel_wechat", "微信支付", channelId));
                        break;
                    case 1:
                    case 3:
                        channels.add(new PayChannel("hykb_icon_pay_channel_alipay", "支付宝支付", channelId));
                        break;
                }
            }
            // 设置默认选中的支付渠道，返回渠道列表中的第一个
            if (channels.size() > 0) {
                // The first added row starts selected, giving the submit button a default choice.
                channels.get(0).selected = true;
            }
        }
        // An empty list still gets an adapter when payConfig or its channels are null.
        adapter = new PayChannelAdapter(context, channels);
        channelsList.setAdapter(adapter);

        // Submit button for payment
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get currently selected channel
                PayChannel channel = adapter.getSelectedChannel();
                // Both wechatH5 and applet go through WeChat, so both need it installed.
                boolean needsWeChat = "wechatH5".equals(channel.channelId)
                        || "applet".equals(channel.channelId);

                // WeChat channels need WeChat installed
                if (!AppUtils.isWeChatAvailable(getActivity()) && needsWeChat) {
                    ToastUtil.showToast(getActivity(), "请安装微信并开启游戏读取应用权限，或选择其它支付方式");
                    return;
                }

                // The AliPay H5 channel needs AliPay installed
                if (!AppUtils.isAliPayAvailable(getActivity())
                        && "alipayH5".equals(channel.channelId)) {
                    ToastUtil.showToast(getActivity(), "请安装支付宝并开启游戏读取应用权限，或选择其它支付方式");
                    return;
                }
                // If the android version is lower than 6.0, you cannot use AliPay H5
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && channel.channelId.equals("alipayH5")) {
                    // This version check runs after the install checks, so a missing Alipay app is
                    // reported first on old devices.
                    ToastUtil.showLongToast(activity, "当前安卓版本较低不支持支付宝支付，请使用微信支付");
                    return;
                }
                // If it is a multiple click, ignore it;
                if (ConditionUtils.isFastDoubleClick()) return;
                // The network is not connected.
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtil.showToast(getActivity(), CommonMananger.getInstance().getContext().getString(R.string.hykb_common_network_bad));
                    return;
                }
                // Set payment zone Loading, wait for payment
                channelsLayout.setVisibility(View.GONE);
                // The channel list gives way to the loading view, and the close button is hidden
                // and made unclickable, so the order cannot be cancelled here while the channel
                // opens.
                loadingLayout.setVisibility(View.VISIBLE);
                // Close X buttons in disabled
                closeButton.setVisibility(View.INVISIBLE);
                closeButton.setClickable(false);
                // Modify the Loading description
                openDescView.setText(String.format("正在打开%s", channel.label));
                // Call the hook method
                if (callback != null) {
                    ((PayDialogListener) callback).onSubmit(order, channel);
                }
            }
        });

        // Close X button
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports the dialog-closed code and message with the order, so the caller
                // can tell a user cancel from a payment result.
                PayResult payResult = new PayResult();
                payResult.payInfo = order;
                CommonRespCodeBean codeBean = CommonRespCodeBean.errorPayDialogClose();
                payResult.code = codeBean.getCode();
                payResult.message = codeBean.getMsg();
                if (callback != null) {
                    ((PayDialogListener) callback).onFinish(payResult);
                }
                // The callback runs first, while the dialog is still showing, and the dialog is
                // dismissed after it returns.
                dismiss();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The handler is torn down before the base dialog's own destroy.
        if (platformHandler != null) {
            ((PayPlatformHandler) platformHandler).onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The handler is resumed only after the base dialog has resumed.
        if (platformHandler != null) {
            ((PayPlatformHandler) platformHandler).onResume();
        }
    }

    /**
     * 这里需要通过接口进行外面的回调
     */
    public interface PayDialogCallback {
    }
}
