/*
 * Shows a full-width dialog where the user enters an activation code or a gift code, depending on
 * codeType. codeInfo supplies the title and the optional link. Clicks are handed to separate
 * listener classes that receive this dialog: close, submit, the link text and, in orientation 0,
 * the code field. submitCode validates the network and empty input before passing the type and
 * code to callback. openLink opens the info's link and then hides the tip.
 */
package com.m3839.sdk.auxs.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.auxs.ActivationInfo;
import com.m3839.sdk.auxs.CancelClickListener;
import com.m3839.sdk.auxs.ConfirmClickListener;
import com.m3839.sdk.auxs.R;
import com.m3839.sdk.auxs.ShowInputClickListener;
import com.m3839.sdk.auxs.SubmitClickListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractBlankDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.InputFilterUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.WebUtils;
import com.m3839.sdk.common.view.floatedit.HykbFloatInput;

public class CheckCodeDialog extends AbstractBlankDialog {
    public ImageView closeView;
    public TextView titleView;
    public EditText codeEdit;
    public TextView tipView;
    public TextView submitView;
    public TextView linkView;
    public View pointView;

    public HykbFloatInput codeInput;

    /**
     * Must be set before initUI, which reads popContent, btnStatus and btnDesc from it; openLink
     * also reads btnKbLink and giftCodeLink.
     */
    public ActivationInfo codeInfo;
    /**
     * 2 selects gift wording and a visible close button; every other value uses activation
     * wording. Only 1 and 2 get an empty-code check in submitCode.
     */
    public int codeType;
    /**
     * Receives the type and code from submitCode. When it is null, a submission that passes the
     * checks does nothing.
     */
    public CodeSubmitListener callback;

    /**
     * Overrides the base soft-input setup with an empty body.
     */
    @Override
    public final void softInputAttribute() {

    }

    @Override
    public final int getDialogWidth() {
        // MATCH_PARENT makes the dialog as wide as its window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int getBackground() {
        return 0;
    }

    @Override
    public final int getBlankLayoutId() {
        return R.layout.check_code_dialog;
    }

    @Override
    public final void initUI() {
        super.initUI();

        closeView = (ImageView) findViewById(R.id.hykb_iv_close);
        titleView = (TextView) findViewById(R.id.hykb_tv_title);
        codeEdit = (EditText) findViewById(R.id.hykb_edit_code);
        tipView = (TextView) findViewById(R.id.hykb_tv_tip);
        submitView = (TextView) findViewById(R.id.hykb_btn_submit);
        linkView = (TextView) findViewById(R.id.hykb_tv_link);
        pointView = (View) findViewById(R.id.view_point);
        codeInput = new HykbFloatInput(getActivity());

        // 方向为 0 时使用浮动输入框
        if (CommonMananger.getInstance().getOrientation() == 0) {
            codeInput = new HykbFloatInput(getActivity());
            // In orientation 0 the field cannot take focus, so the system keyboard does not open
            // for it, and taps are handled by the click listener set below. IME_FLAG_NO_EXTRACT_UI
            // prevents full-screen extract mode.
            codeEdit.setFocusable(false);
            codeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        } else {
            codeEdit.setFocusable(true);
        }
        // Input is limited by InputFilterUtils.getUserNameFilter in every orientation.
        codeEdit.setFilters(new InputFilter[]{InputFilterUtils.getUserNameFilter()});

        titleView.setText(codeInfo.popContent);

        // A btnStatus of 1 shows the link text. Any other value makes it INVISIBLE, which still
        // keeps its layout space.
        if (codeInfo.btnStatus == 1) {//有右侧文字可点击
            linkView.setText(codeInfo.btnDesc);
            linkView.setVisibility(View.VISIBLE);
        } else {
            linkView.setVisibility(View.INVISIBLE);//不显示
        }

        // Gift mode: the close button is visible, with the redeem label and the gift-code hint.
        if (this.codeType == 2) {
            closeView.setVisibility(View.VISIBLE);
            submitView.setText("兑换");
            codeEdit.setHint("请输入礼包码");
        } else {
            // Activation mode: the close button is GONE, so this dialog offers no close control.
            closeView.setVisibility(View.GONE);
            submitView.setText("激活");
            codeEdit.setHint("请输入激活码");
        }
        closeView.setOnClickListener(new CancelClickListener(this));

        // The orientation is read again here. Outside orientation 0, a null listener leaves normal
        // focus-and-type editing.
        if (CommonMananger.getInstance().getOrientation() == 0) {
            codeEdit.setOnClickListener(new ShowInputClickListener(this));
        } else {
            codeEdit.setOnClickListener(null);
        }
        submitView.setOnClickListener(new SubmitClickListener(this));
        linkView.setOnClickListener(new ConfirmClickListener(this));
    }

    public final void submitCode(String code) {
        // The checks run in order and each stops at the first failure, showing its message in
        // tipView. For example, an empty gift code while offline shows only the network message.
        if (!NetworkUtils.isConnected(getActivity())) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("网络异常，请检查网络");
            return;
        }
        if (TextUtils.isEmpty(code) && this.codeType == 2) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("礼包码不能为空");
            return;
        }
        if (TextUtils.isEmpty(code) && this.codeType == 1) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("激活码不能为空");
            return;
        }

        // A codeType other than 1 or 2 skips the empty check, so even an empty code reaches the
        // callback.
        if (this.callback != null) {
            this.callback.onCodeSubmitted(this.codeType, code);
        }
    }

    public final void openLink() {
        // Uses btnKbLink only if it is non-empty and the single-argument checkHykbVersionCode
        // passes. Otherwise, or if starting the intent throws, giftCodeLink is opened as a web
        // page.
        if (TextUtils.isEmpty(codeInfo.btnKbLink) || !AppUtils.checkHykbVersionCode(getActivity())) {//使用网页跳转
            WebUtils.openWeb(getActivity(),codeInfo.giftCodeLink,"http://www.gamebox.example");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(codeInfo.btnKbLink));
                getActivity().startActivity(intent);
            } catch (Exception e) {
                WebUtils.openWeb(getActivity(), codeInfo.giftCodeLink, "http://www.gamebox.example");
            }
        }
        // The tip is hidden on every path, including after a fallback.
        this.tipView.setVisibility(View.INVISIBLE);
    }

    /**
     * type is the dialog's codeType and code is the string given to submitCode.
     */
    public interface CodeSubmitListener {
        void onCodeSubmitted(int type, String code);
    }

}
