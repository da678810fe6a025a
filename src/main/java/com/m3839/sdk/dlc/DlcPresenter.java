/*
 * Connects a DlcManagerApi view to the model built in initModel for three flows: init data, order
 * submission and count verification. Each request passes an OnRequestListener to the model. On
 * reply, the listener drops the result if the view is finishing; otherwise it calls the view's
 * matching success or failure method. Verification adds a local step: it Base64-decodes the
 * returned status, decrypts it with AES-CBC under a key from the model, and parses the plain text
 * as an int.
 */
package com.m3839.sdk.dlc;

import android.util.Base64;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DlcPresenter extends AbstractPresenter implements DlcPresenterApi {

    public DlcPresenter(DlcManagerApi view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        // Every cast of model to DlcModelApi in this class relies on the object returned here
        // implementing that interface.
        return new DlcModel(this);
    }

    public void requestInitData() {
        ((DlcModelApi) model).requestInitData(new OnRequestListener<InitRespBean>() {
            @Override
            public void loadSuccess(InitRespBean response) {
                // A finishing view gets no callback; the same guard comes first on every result
                // path below.
                if (((DlcManagerApi) view).isFinishing()) {
                    return;
                }
                ((DlcManagerApi) view).onInitSucceeded(response.getData());
            }

            @Override
            public void loadFailure(int ret, String msg) {
                if (((DlcManagerApi) view).isFinishing()) {
                    return;
                }
                ((DlcManagerApi) view).onInitFailed(ret, msg);
            }
        });
    }

    /**
     * skuId and title are captured for the success callback; the model receives skuId and price
     * only, and title goes back to the view unchanged.
     */
    public void submitOrder(final int skuId, final String title, String price) {
        ((DlcModelApi) model).submitOrder(skuId, price, new OnRequestListener<OrderIdRespBean>() {
            @Override
            public void loadSuccess(OrderIdRespBean response) {
                if (((DlcManagerApi) view).isFinishing()) {
                    return;
                }
                    ((DlcManagerApi) view).onSubmitSucceeded(skuId,title, response.getData());
            }

            @Override
            public void loadFailure(int ret, String msg) {
                if (((DlcManagerApi) view).isFinishing()) {
                    return;
                }
                ((DlcManagerApi) view).onSubmitFailed(ret, msg);
            }
        });
    }

    public void requestDecryptedCount(int skuId) {
        ((DlcModelApi) model).requestCount(skuId, new OnRequestListener<QueryRespBean>() {
            @Override
            public void loadSuccess(QueryRespBean response) {
                if (((DlcManagerApi) view).isFinishing()) {
                    return;
                }
                // Any exception below is caught and reported as onVerifyFailed with code 1001: a
                // null data object, bad Base64, a key shorter than 16 characters, a payload under
                // 17 bytes, a bad block length or non-numeric text.
                try {
                    String validString = response.getData().status;

                    byte[] validDataBytes = Base64.decode(validString, Base64.DEFAULT);
                    // Only the first 16 characters are kept; getBytes uses the platform default
                    // charset, so 16 single-byte characters give a 128-bit AES key.
                    String decodeKey = ((DlcModelApi) model).getKey().substring(0, 16);

                    int ivLength = 16;
                    int paddingLength = 1;
                    // The decoded bytes hold the ciphertext first, then one skipped byte, then the
                    // 16-byte IV at the end. For example, with 49 bytes the ciphertext is indices
                    // 0-31, index 32 is skipped and the IV is indices 33-48.
                    int ciphertextLength = validDataBytes.length - ivLength - paddingLength;
                    byte[] ciphertext = new byte[ciphertextLength];
                    byte[] IV = new byte[ivLength];

                    for (int i = 0; i < validDataBytes.length - ivLength - paddingLength; i++) {
                        ciphertext[i] = validDataBytes[i];
                    }

                    for (int i = 0; i < ivLength; i++) {
                        IV[i] = validDataBytes[validDataBytes.length - ivLength + i];
                    }

                    // With NoPadding, doFinal throws unless the ciphertext length is a multiple of
                    // 16, which leads to the 1001 path.
                    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                    IvParameterSpec iv = new IvParameterSpec(IV);
                    SecretKeySpec skeySpec = new SecretKeySpec(decodeKey.getBytes(), "AES");
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                    byte[] decodedData = cipher.doFinal(ciphertext);

                    // trim removes characters up to U+0020 at both ends, zero bytes included,
                    // before parseInt reads the number.
                    String decodedDataString = new String(decodedData, "UTF-8").trim();


                    int decodeCount = Integer.parseInt(decodedDataString);

                    ((DlcManagerApi) view).onVerifySucceeded(decodeCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((DlcManagerApi) view).onVerifyFailed(1001, e.getMessage());
                }
            }

            @Override
            public void loadFailure(int ret, String msg) {
                if (((DlcManagerApi) view).isFinishing()) {
                    return;
                }
                ((DlcManagerApi) view).onVerifyFailed(ret, msg);
            }
        });
    }

    public void setAppInfo(String appId, String appKey) {
        ((DlcModelApi) model).setAppInfo(appId, appKey);
    }

    public void sendParams(String cpUserId, String accessToken) {
        // 设置用户ID 和 accessToken
        ((DlcModelApi) (model)).sendParams(cpUserId, accessToken);
    }
}
