/*
 * Base DialogFragment for the SDK dialogs. show(Activity) stores the host and commits a
 * transaction tagged with the class's simple name, and onCreate applies a no-title style with
 * getThemeId. onCreateView inflates getBlankLayoutId and runs initView, initUI and initAfterUI in
 * that order. onStart makes the window full screen and not cancelable, sizes it with
 * getDialogWidth and getDialogHeight, and leaves back-key handling to isBanKeyCodeBack. Subclasses
 * supply getBackground and override the hooks.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 空白弹窗(未填充视图内容)
 * 所有的dialog 初始配置都在这个类内设置
 * <p>
 * (1) 设置 dialog 宽度
 * (2) 设置 dialog 背景颜色
 * (3) 设置 dialog 点击外部不可取消
 * (4) 设置 dialog 返回按键不可取消
 * (5) 设置 dialog 全屏
 * (6) 设置 dialog 不显示虚拟按键
 * (7) 设置 dialog 去掉标题
 * (8) 设置 dialog 输入法顶起
 */
public abstract class AbstractBlankDialog extends DialogFragment {

    /**
     * getContext returns this, so it is null until show has been called.
     */
    public Activity activity;
    /**
     * Simple name of the runtime class, used as the fragment tag, so each dialog class has one
     * tag.
     */
    public String TAG = this.getClass().getSimpleName();

    public View view;

    @Override
    public Context getContext() {
        return activity;
    }

    public AbstractBlankDialog show(Activity activity) {
        this.activity = activity;
        LogUtils.i(TAG, "dialog show:" + this.getClass().getName());
        // 反射设置 mDismissed = false, mShownByMe = false
        try {
            // The private show and dismiss flags of DialogFragment are reset because this method
            // adds the fragment with its own transaction instead of DialogFragment.show; if
            // reflection fails the error is printed and showing continues.
            Class aClass = Class.forName("android.app.DialogFragment");
            Field mDismissed = aClass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = aClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finds any fragment already registered under this class's tag, which may be a different
        // instance from this one.
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(TAG);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        if (fragment != null) LogUtils.i(TAG, "dialog show: != null isadded:" + fragment.isAdded());
        else LogUtils.i(TAG, "dialog show: == null");
        // An added fragment with the same tag is only made visible again, so no second instance is
        // added; otherwise this instance is added under the tag.
        if (fragment != null && fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(this, TAG);
        }

        // Commits even after the activity has saved its state, so show does not throw then, though
        // the change can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

        return this;
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the variant that tolerates lost state, matching the commit in
        // show.
        dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        // True only while the fragment is added, not hidden and has a view attached to a window.
        return isVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getThemeId());
    }

    /**
     * 获得填充视图内容布局
     *
     * @return
     */
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }

    /**
     * 获得背景
     *
     * @return
     */
    public abstract int getBackground();

    /**
     * 设置 dialog theme 样式
     *
     * @return
     */
    public int getThemeId() {
        return R.style.CommonDlgTheme;
    }

    /**
     * 设置dialog 宽度
     *
     * @return
     */
    public int getDialogWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setCanceledOnTouchOutside(boolean flag) {
        getDialog().setCanceledOnTouchOutside(flag);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Acts on the Dialog only, not on the fragment's own cancelable flag, and throws if the
        // Dialog does not exist yet; onStart sets it back to false each time it runs.
        getDialog().setCancelable(flag);
    }

    public void softInputAttribute() {
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Background resources above 0 are applied; 0 keeps the layout's own background.
        view = inflater.inflate(getBlankLayoutId(), container);
        if (getBackground() > 0) {
            view.setBackgroundResource(getBackground());
        }
        // initView runs first so the views it finds are ready when initUI uses them.
        initView(saveInstanceState);
        initUI();
        initAfterUI();
        return view;
    }

    public void initUI() {

    }
    public void initView(Bundle saveInstanceState){

    }
    public void initAfterUI(){

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window setup is skipped when no Dialog has been created.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(getDialogWidth(), getDialogHeight());
            // Size and flags are applied in onStart because the Dialog's window exists by then,
            // and they are applied again each time the dialog restarts.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            softInputAttribute();
            setSystemUi();
            // Outside touches and back do not cancel the dialog unless a subclass changes this
            // later; closing is left to dismiss.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Both key down and key up arrive here; the callback runs once per press, on
                    // key up. Back is consumed whenever isBanKeyCodeBack() returns true.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) onKeyCodeBackListener();
                        return isBanKeyCodeBack();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 是否禁止返回按键
     *
     * @return
     */
    public boolean isBanKeyCodeBack() {
        // By default back is consumed, so the key only triggers onKeyCodeBackListener.
        return true;
    }

    /**
     * 按下返回按键的时候回调此方法，可以继承重写此方法处理一些事件
     */
    public void onKeyCodeBackListener() {
    }


    /**
     * 获得缓存的Fragment
     *
     * @param activity
     * @param clz
     * @return
     */
    public static Fragment getCacheFragment(Activity activity, Class clz) {
        // The tag is the simple class name, as show() adds it.
        String fragmentTag = clz.getSimpleName();
        return activity.getFragmentManager().findFragmentByTag(fragmentTag);
    }

    /**
     * 从根视图中查找控件
     *
     * @param viewResourceId resource id
     * @param <T>            <T extends View>
     */
    public <T extends View> T findViewById(int viewResourceId) {
        return view.findViewById(viewResourceId);
    }
}
