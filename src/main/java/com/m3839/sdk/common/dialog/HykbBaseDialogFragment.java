package com.m3839.sdk.common.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m3839.sdk.common.util.ResourcesUtils;

/**
 * DialogFragment whose layout is looked up by name, so a module can ship it without sharing R.
 * onCreateView runs parseArgs, inflates getLayoutName(), then initView, setContent, initListener.
 * It has no title and cannot be cancelled by back or outside touches.
 */
public abstract class HykbBaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parseArgs();
        View view = inflater.inflate(ResourcesUtils.getLayoutId(getActivity(), getLayoutName()), container, false);
        initView(view);
        setContent();
        initListener();
        return view;
    }

    public abstract void parseArgs();

    public abstract String getLayoutName();

    public abstract void setContent();

    public abstract void initView(View view);

    public abstract void initListener();
}
