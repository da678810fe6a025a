package com.m3839.sdk.anti;

public class UserPresenter implements CheckPresenter {

    public UserView view;
    public UserModel model;

    public UserPresenter(UserView view) {
        this.view = view;
        this.model = new UserModel();
    }
}
