/*
 * Shows an input view inside a dialog by borrowing it from its host layout. The constructor swaps
 * that view out for an empty placeholder, puts it in the dialog's container, attaches a
 * QuickInputHelper and a KeyboardMonitor, and raises the soft keyboard on the EditText. dismiss
 * reverses this. It copies the typed text, or else the hint, into the TextView shown while the
 * dialog is closed, and puts the view back at the placeholder's index. It then releases the
 * helper. Keyboard events from the monitor go to the caller's listener, and shown events also go
 * to the helper.
 */
package com.baidu.navisdk.module.ugc.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.module.ugc.UgcOperationState;
import com.baidu.navisdk.module.ugc.quickinput.QuickInputHelper;
import com.baidu.navisdk.ui.widget.KeyboardMonitor;

public class InputDialog extends NavAwareDialog implements KeyboardMonitor.KeyboardListener {

    private ViewGroup inputContainer;

    /**
     * Moved between its host layout and this dialog; the TextView container is visible while the
     * dialog is closed and the EditText container while it is open.
     */
    private View inputView;
    private View inputTvContainer;
    private TextView inputTv;
    private View inputEtContainer;
    private EditText inputEt;

    private QuickInputHelper quickInputHelper;
    private KeyboardMonitor.KeyboardListener keyboardListener;
    private KeyboardMonitor keyboardMonitor;
    private RelativeLayout dialogRoot;
    /**
     * The value 2 also makes dismiss clear UgcOperationState.
     */
    private int sourceFrom;
    /**
     * The next three fields are set only when the input view had a ViewGroup parent; dismiss uses
     * them to restore the view and then nulls them.
     */
    private ViewGroup originalParent;
    private View placeholder;
    private ViewGroup.LayoutParams placeholderParams;

    public InputDialog(Activity context, final InputDialogParams params) {
        super(context);
        // A fresh theme with the BNInputDialog style is applied before any content is inflated, so
        // the dialog's views pick it up.
        Resources.Theme theme = ViewInflater.getResources().newTheme();
        theme.applyStyle(R.style.BNInputDialog, true);
        ViewInflater.applyTheme(this, theme);

        keyboardListener = params.getKeyboardListener();
        inputView = params.getInputView();
        inputTvContainer = params.getInputTvContainer();
        inputTv = params.getInputTv();
        inputEtContainer = params.getInputEtContainer();
        inputEt = params.getInputEt();
        sourceFrom = params.getSourceFrom();

        // 来源为2时，弹窗显示和关闭时需处理导航相关状态
        navAware = sourceFrom == 2;


        // If inflation returns null, all the setup below is skipped and the dialog shows with no
        // content.
        dialogRoot = (RelativeLayout) ViewInflater.inflate(context, R.layout.nsdk_layout_input_dialog, (ViewGroup) null);
        if (dialogRoot != null) {
            inputContainer = (ViewGroup) dialogRoot.findViewById(R.id.input_container);
            int screenHeight;
            // Orientation 1 uses height pixels and anything else uses width pixels, minus the
            // status bar; for example 1920 − 60 gives 1860 for the monitor's screen height.
            if (params.getOrientation() == 1) {
                screenHeight = ScreenUtils2.getInstance().getHeightPixels() - ScreenUtils2.getInstance().getStatusBarHeight();
            } else {
                screenHeight = ScreenUtils2.getInstance().getWidthPixels() - ScreenUtils2.getInstance().getStatusBarHeight();
            }
            keyboardMonitor = new KeyboardMonitor(dialogRoot, screenHeight);
            keyboardMonitor.addListener(this);

            if (inputView != null && inputContainer != null) {
                // The height is taken from inputView.getHeight(), which is 0 if the view has not
                // been laid out yet.
                placeholderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, inputView.getHeight());
                // 把输入框从原来的父布局移除并用占位View替代，然后添加到本弹窗的容器内
                if (inputView.getParent() != null && inputView.getParent() instanceof ViewGroup) {
                    originalParent = (ViewGroup) inputView.getParent();
                    placeholder = new View(inputView.getContext());
                    placeholder.setLayoutParams(placeholderParams);
                    // The index is read before removal so the placeholder takes the input view's
                    // exact slot.
                    int inputIndex = originalParent.indexOfChild(inputView);
                    originalParent.removeView(inputView);
                    originalParent.addView(placeholder, inputIndex);
                }
                // The same LayoutParams object serves both the placeholder and the view in the
                // dialog; dismiss reuses it when the view goes back.
                inputContainer.addView(inputView, placeholderParams);
            }

            if (inputTvContainer != null) {
                // Hides the read-only TextView display while the editable field is active.
                inputTvContainer.setVisibility(View.GONE);
            }

            if (quickInputHelper == null) {
                quickInputHelper = new QuickInputHelper();
            }
            final QuickInputHelper helper = quickInputHelper;
            // The helper attaches relative to the input container id and reads the orientation,
            // source and EditText mirrored into quickInputParams.
            helper.attach(context, dialogRoot, R.id.input_container, params.quickInputParams);

            if (inputEt != null && inputEtContainer != null) {
                inputEtContainer.setVisibility(View.VISIBLE);
                InputMethodManager inputmgr = (InputMethodManager) context.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The forced show request is paired with SOFT_INPUT_STATE_VISIBLE below, so the
                // keyboard also comes up when the window appears.
                inputmgr.showSoftInput(inputEt, InputMethodManager.SHOW_FORCED);
                inputEt.requestFocus();
                if (getWindow() != null) {
                    getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }

                // Despite its name, this holds the current text; the cursor moves to its end, for
                // example selection 3 for "abc".
                String hint = inputEt.getText().toString();
                if (!TextUtils.isEmpty(hint)) {
                    inputEt.setSelection(hint.length());
                }
            }

            // Taps on the root that no child consumes close the dialog.
            dialogRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // A failure here is only logged; the window layout and outside-touch cancel are still
            // applied.
            try {
                setContentView(dialogRoot);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            applyWindowLayout();
            setCanceledOnTouchOutside(true);
        }
    }


    /**
     * Removes decor padding and sizes the window to full width and content height, so the borrowed
     * view spans the screen.
     */
    private void applyWindowLayout() {
        Window win = getWindow();
        if (win != null) {
            if (win.getDecorView() != null) {
                win.getDecorView().setPadding(0, 0, 0, 0);
            }
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Restoration runs after super.dismiss, so the view goes back to its host after the dialog
        // window is gone.
        super.dismiss();

        if (sourceFrom == 2) {
            UgcOperationState.setOperating(false);
        }
        // Removing the listener stops keyboard callbacks once the dialog is gone; nulling it makes
        // repeat calls skip this.
        if (keyboardMonitor != null) {
            keyboardMonitor.removeListener(this);
            keyboardMonitor = null;
        }

        // text stays null for empty input; spaces-only input such as "  " trims to "" and is still
        // copied over.
        String text = null;
        if (inputEt != null && inputEtContainer != null) {
            if (inputEt.getText() != null && !TextUtils.isEmpty(inputEt.getText().toString())) {
                text = inputEt.getText().toString().trim();
            }
            inputEtContainer.setVisibility(View.GONE);
        }

        if (inputTv != null && inputTvContainer != null && inputEt != null) {
            if (text != null) {
                inputTv.setText(text);
                inputTv.setTextColor(inputEt.getCurrentTextColor());
            } else {
                // With no text and no hint, the TextView keeps whatever it showed before.
                if (inputEt.getHint() != null) {
                    inputTv.setText(null);
                    inputTv.setHint(inputEt.getHint());
                    inputTv.setHintTextColor(inputEt.getCurrentHintTextColor());
                }
            }

            inputTvContainer.setVisibility(View.VISIBLE);
        }

        // The view is restored only when the constructor actually swapped it out.
        if (originalParent != null && inputView != null && placeholder != null) {
            // A view can have only one parent, so it is detached from the dialog container first.
            if (inputView.getParent() != null && inputView.getParent() instanceof ViewGroup) {
                ((ViewGroup) inputView.getParent()).removeView(inputView);
            }
            if (placeholderParams == null) {
                placeholderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The view takes the placeholder's slot, so sibling order in the host layout is
            // unchanged.
            int placeholderIndex = originalParent.indexOfChild(placeholder);
            originalParent.removeView(placeholder);
            originalParent.addView(inputView, placeholderIndex, placeholderParams);

            // Clearing these makes a second dismiss skip the restore.
            originalParent = null;
            placeholder = null;
            placeholderParams = null;
        }

        if (quickInputHelper != null) {
            quickInputHelper.release();
            quickInputHelper = null;
        }
    }


    @Override
    public void onKeyboardShown(int height) {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardShown(height);
        }
        if (quickInputHelper != null) {
            quickInputHelper.onKeyboardShown();
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardHidden();
        }
    }
}
