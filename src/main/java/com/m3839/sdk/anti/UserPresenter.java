/*
 * Pairs a UserView with its own new UserModel; it declares nothing beyond its constructor.
 */
package com.m3839.sdk.anti;

public class UserPresenter implements CheckPresenter {

    public UserView view;
    public UserModel model = new UserModel();

    public UserPresenter(UserView view) {
        this.view = view;
    }
}
