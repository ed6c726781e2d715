/*
 * Helpers for a dial-pad style EditText: one hides the system keyboard, the other keeps a visible
 * cursor pinned to the end of the text.
 */
package com.privinex.banjubaowy.utils;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 拨号盘输入框：不弹系统键盘，光标保留在末尾
 */
public class KeyboardUtils {

    /**
     * 禁止弹出系统键盘
     */
    public static void banKeyboard(Activity activity, EditText editText) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setShowSoftInputOnFocus exists from API 21; older devices rely on the window flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * 显示光标，并跟在输入的末尾
     */
    public static void cursor(Activity activity, final EditText editText) {
        editText.setCursorVisible(true);
        editText.requestFocus();
        // Each call adds another watcher, so call it once per EditText.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every edit: inserting "3" before "12" gives
                // "312" with the cursor after the 2; setting the selection changes no text, so
                // this does not loop.
                editText.setSelection(s.length());
            }
        });
    }
}
