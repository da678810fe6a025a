package com.m3839.sdk.common.view.floatedit;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.m3839.sdk.common.R;

/**
 * Floating input bar for full-screen landscape games, where the system keyboard would otherwise
 * cover the dialog with its full-screen extract editor. The bar sits at the bottom of the anchor's
 * window with its own edit box; "paste" puts the clipboard text into it and "send" writes the text
 * into the target EditText and closes the bar.
 */
public class HykbFloatInput {

    private final PopupWindow popupWindow;
    private final EditText editInput;
    private final View pasteButton;
    private final View sendButton;

    public HykbFloatInput(Activity activity) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.hykb_digit_keyboard, null);
        editInput = layout.findViewById(R.id.edit_input);
        pasteButton = layout.findViewById(R.id.btn_paste);
        sendButton = layout.findViewById(R.id.btn_send);
        editInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * @param anchor a view of the window the bar is shown over (the dialog); the activity's window
     *               when null
     * @param target receives the typed text on "send"
     */
    public void show(final Activity activity, View anchor, final EditText target) {
        editInput.setFilters(target.getFilters());
        editInput.setText(target.getText());
        editInput.setSelection(editInput.getText().length());
        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    editInput.getText().replace(editInput.getSelectionStart(), editInput.getSelectionEnd(),
                            clip.getItemAt(0).coerceToText(activity));
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.setText(editInput.getText());
                popupWindow.dismiss();
            }
        });
        if (!popupWindow.isShowing()) {
            View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
        editInput.requestFocus();
    }
}
