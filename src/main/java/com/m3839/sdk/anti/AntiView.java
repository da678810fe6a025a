package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * What the anti-addiction presenter tells its view after each check.
 */
public interface AntiView extends IBaseView {

    void onAntiBanGame(AntiData data);

    void onAntiLoadSuccess();

    void onAntiPlayGame();

    void onAntiPlayGameByHeart(AntiData data);

    void onAntiPlayGameByHeartAndLocalCountDown(AntiData data);

    void onAntiPlayGameByHeartAndRemoteCountDown(AntiData data);
}
