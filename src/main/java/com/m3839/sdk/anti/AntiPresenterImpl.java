/*
 * Sends anti-addiction checks through AntiModel, passing along the session token held here. On
 * success it stores the returned token both here and in the HeartbeatManager singleton. It then
 * calls onAntiLoadSuccess and one view callback chosen by the answer's status. On failure it shows
 * the network dialog with the ErrorBean for the code.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Keeps the session token and routes each check's answer to the view by its status.
 */
public class AntiPresenterImpl implements AntiPresenter {

    public AntiView view;
    public AntiModel model = new AntiModel();
    /**
     * Zero before the first successful answer and after resetToken; every request sends the
     * current value.
     */
    public long token;

    public AntiPresenterImpl(AntiView view) {
        this.view = view;
    }

    @Override
    public void requestAnti(String gameId, long status, int ptid) {
        model.requestAnti(gameId, status, ptid, token, new OnRequestListener() {
            @Override
            public void loadSuccess(Object obj) {
                AntiData data = (AntiData) obj;
                token = data.token;
                // The heartbeat posts this token, so heartbeats report the session of the latest
                // answer.
                HeartbeatManager.Holder.INSTANCE.antiToken = data.token;
                // Runs before the status callback on every successful answer.
                view.onAntiLoadSuccess();
                switch (data.status) {
                    case 0:
                        view.onAntiPlayGame();
                        break;
                    case 1:
                        view.onAntiBanGame(data);
                        break;
                    case 2:
                        view.onAntiPlayGameByHeart(data);
                        break;
                    case 3:
                        view.onAntiPlayGameByHeartAndLocalCountDown(data);
                        break;
                    // Any status outside 0 to 3, negative ones included, counts as the remote
                    // countdown case.
                    default:
                        view.onAntiPlayGameByHeartAndRemoteCountDown(data);
                        break;
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                view.showNetworkBadDialog(ErrorBean.get(code));
            }
        });
    }

    @Override
    public void resetToken() {
        token = 0;
    }
}
