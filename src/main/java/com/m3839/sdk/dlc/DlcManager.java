/*
 * Coordinates the DLC flow as one shared instance: init, purchase and query store the current
 * activity and a listener holder, then delegate to the presenter, and the on… overrides unwrap
 * that holder and forward results. A purchase runs in two stages: an order is submitted, then
 * onSubmitSucceeded turns the order id and the sku price into a HykbPay payment. Each callback
 * field keeps only the latest holder, so a newer call of the same kind redirects an older call's
 * pending result to the newer listener.
 */
package com.m3839.sdk.dlc;

import android.app.Activity;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.dlc.bean.HykbDLCInitData;
import com.m3839.sdk.dlc.bean.HykbDLCSkuInfo;
import com.m3839.sdk.dlc.listener.HykbDLCInitListener;
import com.m3839.sdk.dlc.listener.HykbDLCPurchaseListener;
import com.m3839.sdk.dlc.listener.HykbDLCQueryListener;
import com.m3839.sdk.pay.HykbPay;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbV2PayListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * FileName: DlcManager
 * Description: control center, data processing.
 */
public final class DlcManager extends AbstractManager implements DlcManagerApi {

    /**
     * Created by the JVM when SingletonHolder is first initialized, which happens on the first
     * call here.
     */
    public static DlcManager getInstance() {
        return DlcManager.SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        public static final DlcManager INSTANCE = new DlcManager();
    }

    public DlcPresenter model;
    /**
     * True only between onInitSucceeded and the next onInitFailed or release; HykbDLC checks it
     * before purchase and query.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public PurchaseCallback purchaseCallback;
    public InitCallback initCallback;
    public QueryCallback queryCallback;
    /**
     * Sku list from the last successful init, used for price lookup; release leaves it in place.
     */
    public HykbDLCInitData initData;

    public DlcManager() {
        super();
        model = new DlcPresenter(this);
    }

    public final void init(Activity activity, String appId, String appKey, HykbDLC.InitCallbackImpl callback) {
        this.activity = activity;
        this.initCallback = callback;

        model.setAppInfo(appId, appKey);
        model.requestInitData();
    }

    public final boolean isInitialized() {
        return initialized.get();
    }

    public final void requestPurchase(Activity activity, int skuId, String title, HykbDLC.PurchaseCallbackImpl callback) {
        this.activity = activity;
        purchaseCallback = callback;
        HykbDLCSkuInfo skuInfo = null;
        // Linear search for the first entry whose sku id matches; a missing initData, a null list
        // or no match leaves skuInfo null.
        if (initData != null && initData.getList() != null) {
            for (int i = 0; i < initData.getList().size(); i++) {
                HykbDLCSkuInfo skuInfoEx = initData.getList().get(i);
                if (skuInfoEx.getSkuId() == skuId) {
                    skuInfo = skuInfoEx;
                    break;
                }
            }
        }
        final String price = skuInfo != null ? skuInfo.getPrice() : "";
        model.submitOrder(skuId, title, price);
    }

    public final void release() {
        // Clearing the flag makes HykbDLC reject purchase and query until init succeeds again;
        // nulling the callbacks means results still in flight are dropped by the null checks in
        // the on… methods.
        initialized.set(false);
        activity = null;
        initCallback = null;
        purchaseCallback = null;
        queryCallback = null;
    }

    public final void query(final Activity activity, int skuId, HykbDLC.QueryCallbackImpl callback) {
        this.activity = activity;
        this.queryCallback = callback;
        model.requestDecryptedCount(skuId);
    }

    @Override
    public final void onInitSucceeded(HykbDLCInitData data) {
        initialized.set(true);
        initData = data;

        // Read once into a local so a concurrent release cannot null it between the check and the
        // use; the cast holds since this class assigns the field only from an InitCallbackImpl.
        InitCallback callback = initCallback;
        if (callback != null) {
            HykbDLCInitListener listener = ((HykbDLC.InitCallbackImpl) callback).listener;
            if (listener != null) {
                listener.onSucceed(data);
            }
        }
    }

    @Override
    public final void onInitFailed(int errCode, String message) {
        initialized.set(false);
        InitCallback callback = initCallback;
        if (callback != null) {
            HykbDLCInitListener listener = ((HykbDLC.InitCallbackImpl) callback).listener;
            if (listener != null) {
                listener.onFailed(errCode, message);
            }
        }
    }

    @Override
    public final void onSubmitSucceeded(final int skuId, String title, OrderIdData data) {
        final HykbPayInfo info = new HykbPayInfo();
        info.cpOrderId = data.getCpOrderId();
        info.goodsName = title;
        // The amount defaults to 0 and stays 0 when the sku is not in initData or its price is not
        // an integer string, e.g. "6" gives 6 but "6.00" throws NumberFormatException, which is
        // caught and printed.
        info.money = 0;
        HykbDLCSkuInfo skuInfo = null;
        if (initData != null && initData.getList() != null) {
            for (int i = 0; i < initData.getList().size(); i++) {
                HykbDLCSkuInfo skuInfoEx = initData.getList().get(i);
                if (skuInfoEx.getSkuId() == skuId) {
                    skuInfo = skuInfoEx;
                    break;
                }
            }
        }
        if (skuInfo != null) {
            try {
                info.money = Integer.parseInt(skuInfo.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses the activity field as it stands now, i.e. the one stored by the most recent init,
        // purchase or query call.
        HykbPay.pay(activity, info, new HykbV2PayListener() {
            @Override
            public void onFailed(HykbPayInfo hykbPayInfo, int errorCode, String message) {
                // Read at payment time, so the latest purchase call's listener gets this result,
                // and nothing is delivered after release.
                PurchaseCallback callback = purchaseCallback;
                if (callback != null) {
                    HykbDLCPurchaseListener listener = ((HykbDLC.PurchaseCallbackImpl) callback).listener;
                    if (listener != null) {
                        listener.onFailed(hykbPayInfo, errorCode, message);
                    }
                }
            }

            @Override
            public void onSucceed(HykbPayInfo hykbPayInfo) {
                PurchaseCallback callback = purchaseCallback;
                if (callback != null) {
                    HykbDLCPurchaseListener listener = ((HykbDLC.PurchaseCallbackImpl) callback).listener;
                    if (listener != null) {
                        listener.onSucceed(hykbPayInfo);
                    }
                }
            }
        });
    }

    @Override
    public final void onSubmitFailed(int errCode, String message) {
        PurchaseCallback callback = purchaseCallback;
        if (callback != null) {
            HykbDLCPurchaseListener listener = ((HykbDLC.PurchaseCallbackImpl) callback).listener;
            if (listener != null) {
                // No payment info exists at this stage, so the listener gets null in its place.
                listener.onFailed(null, errCode, message);
            }
        }
    }

    @Override
    public final void onVerifySucceeded(int level) {
        QueryCallback callback = queryCallback;
        if (callback != null) {
            HykbDLCQueryListener listener = ((HykbDLC.QueryCallbackImpl) callback).listener;
            if (listener != null) {
                listener.onSucceed(level);
            }
        }
    }

    @Override
    public final void onVerifyFailed(int errCode, String message) {
        QueryCallback callback = queryCallback;
        if (callback != null) {
            HykbDLCQueryListener listener = ((HykbDLC.QueryCallbackImpl) callback).listener;
            if (listener != null) {
                listener.onFailed(errCode, message);
            }
        }
    }
}
