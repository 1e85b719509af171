/*
 * Cancelable loading dialog that shows an inflated progress layout with a tip text and a close
 * button. The constructor styles the window according to SDK level, inflates the layout and, only
 * when inflation succeeds, fills the view fields and wires up the close button. A stored cancel
 * listener lets the close button notify the same listener a back-key cancel would, before it
 * dismisses the dialog. setYawing switches between two themes and window positions, and the
 * setters return this so calls can be chained.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * Loading提示框
 */
public class LoadingDialog2 extends Dialog {

	protected TextView tipText;
	protected ImageView closeButton;
    protected DialogInterface.OnCancelListener cancelListener = null;
	
	public LoadingDialog2(Activity activity) {
		super(activity);
		
		// Below Lollipop the window look comes from a theme; otherwise the window is set up
		// directly, with requestWindowFeature called before setContentView as Android requires.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Resources.Theme theme = ViewInflater.getResources().newTheme();
			theme.applyStyle(R.style.theme_comm_progressdlg, true);
			ViewInflater.applyTheme(this, theme);
		} else {
			final Window win = getWindow();
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			win.setBackgroundDrawableResource(android.R.color.transparent);
			win.getAttributes().gravity = Gravity.CENTER;
		}
		
		View view = null;
		// An inflation failure is swallowed, which leaves the dialog without content and leaves
		// tipText and closeButton null.
		try {
			view = ViewInflater.inflate(activity, R.layout.nsdk_layout_common_progress_dialog_animation, null);
		} catch (Exception e) {
		}
		
		if (view != null) {
			setContentView(view);
			// Touches outside do not close the dialog, but the back key cancels it.
			setCanceledOnTouchOutside(false);
			setCancelable(true);
			// The two literals are equal, so this branch runs and the window is centered at full
			// height.
			if ("litemap".equals("litemap")) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.gravity = Gravity.CENTER;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				getWindow().setAttributes(lp);
			} else {
				getWindow().getAttributes().gravity = Gravity.CENTER;
			}
			
			tipText = (TextView) findViewById(R.id.progress_tip_text);
			closeButton = (ImageView)findViewById(R.id.iv_dialog_close);
			bindCloseListener();
		}
	}
	
	/**
	 * Removes the dim behind the dialog; the given amount is not applied.
	 */
	public LoadingDialog2 setDimAmount2(float amount) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setDimAmount(0.0f);
		}
		return this;
	}
	
	public void bindCloseListener() {
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() does not fire the OnCancelListener, so the close button calls it first
				// to match what a back-key cancel does.
				if (cancelListener != null) {
					cancelListener.onCancel(LoadingDialog2.this);
				}
				dismiss();
			}
		});
	}
	
	public LoadingDialog2 setYawing(boolean yawing) {
		if (yawing) {
			Resources.Theme theme = ViewInflater.getResources().newTheme();
			theme.applyStyle(R.style.theme_yaw_progressdlg, true);
			ViewInflater.applyTheme(this, theme);
			// The gravity is written straight into the window's attribute object after the theme
			// is applied.
			getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;
		} else {
			Resources.Theme theme = ViewInflater.getResources().newTheme();
			theme.applyStyle(R.style.theme_comm_progressdlg, true);
			ViewInflater.applyTheme(this, theme);
			getWindow().getAttributes().gravity = Gravity.CENTER;
		}
		return this;
	}
	
	/**
	 * 设置显示文字
	 */
	public LoadingDialog2 setTipText(String tipText) {
		// This depends on the layout having inflated, since the field is assigned only then.
		this.tipText.setText(tipText);
		return this;
	}
	
	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		// The listener is kept in a field for the close button, and the super call keeps system
		// cancellation notifying it as well.
		cancelListener = listener;
		super.setOnCancelListener(listener);
	}
	
	public void hideCloseButton(){
		closeButton.setVisibility(View.GONE);
	}
	
	public void showCloseButton(){
		closeButton.setVisibility(View.VISIBLE);
	}
}
