package com.m3839.sdk.anti.listener;

/**
 * Tells the game what the player chose on the anti-addiction prompts.
 */
public interface AntiListener {

    /**
     * The blocking dialog was closed, or the real-name check succeeded.
     */
    void onAntiCloseDialogListener();

    /**
     * The player chose to leave the game.
     */
    void onAntiExitGameListener();
}
