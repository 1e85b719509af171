/*
 * Lets a logged-in user submit a username for their session. Each edit goes through
 * afterTextChanged, which strips spaces, updates the clear button and re-checks the name, so Done
 * is enabled only while SapiUtils.isValidUsername accepts the text. Pressing Done sends the
 * session's bduss and the typed name to the account service. Its callback shows a progress dialog
 * during the request, reports each outcome with a toast, and closes the screen only on success.
 * The views looked up in setupViews are shared by every handler, so setupViews must run before any
 * listener fires.
 */
package com.baidu.sapi2.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapframework.sandbox.R;
import com.baidu.mapframework.sandbox.login.CallbackRegistry;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.utils.SapiUtils;

public class FillUnameActivity extends TitleActivity implements TextWatcher, View.OnFocusChangeListener {
    
    private TextView mAccountTipText;
    private TextView mAccountText;
    private EditText mUsernameTxt;
    private Button mClearBtn;
    private RelativeLayout mDoneBtn;
    
    private ProgressDialog progressDialog;
    private CallbackRegistry sapiImpl = new CallbackRegistry();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sapiImpl.setEnabled(true);
        setContentView(R.layout.layout_sapi_filluname);
        setupViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the labels follow the current session; when no user is logged
        // in they keep whatever the layout shows.
        if (SapiAccountManager.getInstance().isLogin()) {
            String accountName = SapiAccountManager.getInstance().getSession("displayname");
            mAccountTipText.setText(R.string.sapi_login_account_tip);
            mAccountText.setText(accountName);
        }
    }
    
    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_filluname);
        mAccountTipText = (TextView) findViewById(R.id.login_account_tip);
        mAccountText = (TextView) findViewById(R.id.login_account);
        mUsernameTxt = (EditText) findViewById(R.id.username);
        mUsernameTxt.addTextChangedListener(this);
        mUsernameTxt.setOnFocusChangeListener(this);
        mClearBtn = (Button) findViewById(R.id.clear_username);
        mClearBtn.setOnClickListener(this);
        mDoneBtn = (RelativeLayout) findViewById(R.id.done);
        mDoneBtn.setOnClickListener(this);
        checkBtnEnable();
    }
    
    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        setResult(RESULT_CANCELED);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.done) {
            fillUsername();
        } else if (v.getId() == R.id.clear_username) {
            mUsernameTxt.setText("");
        }
    }
    
    private void fillUsername() {
        // The username is read after kickWhiteSpace has run, so it never holds a plain space; the
        // outcome arrives through callback below.
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        String username = mUsernameTxt.getEditableText().toString();
        SapiAccountManager.getInstance().getAccountService().fillUsername(callback, bduss, username);
    }
    
    private FillUsernameCallback callback = new FillUsernameCallback() {
        @Override
        public void onStart() {
            try {
                // Any Throwable from showing the dialog is ignored, and the request carries on
                // without it.
                progressDialog = ProgressDialog.show(FillUnameActivity.this, null, "补填中...", false);
            } catch (Throwable e) {
                
            }
        }
        
        @Override
        public void onFinish() {
            try {
                // Errors from dismiss are swallowed, including the case where onStart never
                // managed to create the dialog.
                progressDialog.dismiss();
            } catch (Throwable e) {
                
            }
        }
        
        @Override
        public void onUserHaveUsername(FillUsernameResult result) {
            // The toast shows the message followed by the code in brackets, e.g. message Taken
            // with code 7 shows as Taken(7).
            Toast.makeText(FillUnameActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT)
                    .show();
        }
        
        @Override
        public void onBdussExpired(FillUsernameResult result) {
            Toast.makeText(FillUnameActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT)
                    .show();
            // Besides the toast, focus moves back to the field, which also re-shows the clear
            // button through onFocusChange when text is present.
            mUsernameTxt.requestFocus();
        }
        
        @Override
        public void onSuccess(FillUsernameResult result) {
            Toast.makeText(FillUnameActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT)
                    .show();
            // Only success closes the screen; every other outcome leaves it open for another
            // attempt.
            finish();
        }
        
        @Override
        public void onFailure(FillUsernameResult result) {
            Toast.makeText(FillUnameActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT)
                    .show();
        }
    };
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.username) {
            if (hasFocus) {
                Editable s = mUsernameTxt.getEditableText();
                final String text = s != null ? s.toString() : "";
                // On gaining focus the clear button appears only when the field is non-empty;
                // losing focus always hides it.
                mClearBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                mClearBtn.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        if (s == mUsernameTxt.getEditableText()) {
            kickWhiteSpace(mUsernameTxt, s);
            final String text = s != null ? s.toString() : "";
            // Spaces are already gone, so trim only drops other whitespace; the button shows only
            // while the field is focused and has real content.
            mClearBtn.setVisibility(mUsernameTxt.isFocused() && text.trim().length() > 0 ? View.VISIBLE : View.GONE);
            checkBtnEnable();
        }
    }
    
    /**
     * Removes every plain space and keeps the cursor on the same logical character. Example: text
     * ab cd with the cursor at 3, just after the space, slices to ab, giving newSel 2 in abcd.
     */
    private void kickWhiteSpace(EditText editText, Editable s) {
        String oldStr = s != null ? s.toString() : "";
        if (oldStr.contains(" ")) {
            String newStr = oldStr.replace(" ", "");
            int sel = Math.max(0, Math.min(editText.getSelectionEnd(), oldStr.length()));
            int newSel = oldStr.substring(0, sel).replace(" ", "").length();
            // setText fires afterTextChanged again; that nested pass finds no spaces, so the
            // recursion stops after one level.
            editText.setText(newStr);
            editText.setSelection(newSel);
        }
    }
    
    private void checkBtnEnable() {
        String username = mUsernameTxt.getEditableText().toString();
        // isValidUsername alone decides whether Done is clickable, so a name it rejects, such as
        // the initial empty text, can't be submitted.
        if (!SapiUtils.isValidUsername(username)) {
            mDoneBtn.setEnabled(false);
        } else {
            mDoneBtn.setEnabled(true);
        }
    }
    
}
