/*
 * Mutable settings holder that InputDialog reads once in its constructor. The setters for the
 * EditText, orientation and source also copy the value into quickInputParams, which the dialog
 * passes to QuickInputHelper. Both therefore see the same values only if those setters are used;
 * replacing the public quickInputParams field after calling them loses the copied values.
 */
package com.baidu.navisdk.module.ugc.input;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.navisdk.common.NavLogUtils;
import com.baidu.navisdk.module.ugc.quickinput.QuickInputParams;
import com.baidu.navisdk.ui.widget.KeyboardMonitor;

import java.util.Locale;

public class InputDialogParams {
    /**
     * The view that InputDialog moves out of its host layout into the dialog.
     */
    private View inputView;

    private View inputTvContainer;
    private TextView inputTv;

    private View inputEtContainer;
    //输入框
    private EditText inputEt;

    private KeyboardMonitor.KeyboardListener keyboardListener;

    /**
     * Defaults to 1; setOrientation accepts only 1 or 2.
     */
    private int orientation = 1;
    /**
     * InputDialog treats 2 as the navigation case; 0 skips that handling.
     */
    private int sourceFrom = 0;

    /**
     * Public and passed straight to QuickInputHelper.attach, so callers can set quick-input
     * options beyond those copied by the setters.
     */
    public QuickInputParams quickInputParams = new QuickInputParams();

    public View getInputView() {
        return inputView;
    }

    public void setInputView(View inputView) {
        this.inputView = inputView;
    }

    public View getInputTvContainer() {
        return inputTvContainer;
    }

    public void setInputTvContainer(View inputTvContainer) {
        this.inputTvContainer = inputTvContainer;
    }

    public TextView getInputTv() {
        return inputTv;
    }

    public void setInputTv(TextView inputTv) {
        this.inputTv = inputTv;
    }

    public View getInputEtContainer() {
        return inputEtContainer;
    }

    public void setInputEtContainer(View inputEtContainer) {
        this.inputEtContainer = inputEtContainer;
    }

    public EditText getInputEt() {
        return inputEt;
    }

    /**
     * Also copied to quickInputParams so the quick-input helper writes into the same field.
     */
    public void setInputEt(EditText inputEt) {
        this.inputEt = inputEt;
        quickInputParams.inputEt = inputEt;
    }

    public KeyboardMonitor.KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardMonitor.KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * Any other value, such as 3, is only logged and the previous orientation is kept.
     */
    public void setOrientation(int orientation) {
        if (orientation == 1
                || orientation == 2) {
            this.orientation = orientation;
            quickInputParams.orientation = orientation;
        } else {
            NavLogUtils.logDebug("UgcModule", String.format(Locale.getDefault(), "BNInputDialogParams orientation value is %d, the value must %d or %d", orientation, 1, 2));
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    /**
     * No range check here; the value is also copied to quickInputParams.
     */
    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
        quickInputParams.sourceFrom = sourceFrom;
    }

}
