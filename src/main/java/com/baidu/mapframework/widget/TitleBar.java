/*
 * Wraps a title bar layout holding a left button, a right button and a title text. The three views
 * are found by id in onFinishInflate, so they are null until a bar built from XML has finished
 * inflating. Setters write text and visibility to them, and one shared click handler routes taps
 * on either button to a single listener.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * title bar
 *
 */
public class TitleBar extends LinearLayout {

	private Button leftButton = null;
	private Button rightButton = null;
	private TextView titleView = null;

	private TitleBarClickListener clickListener = null;
	private TitleBarClickHandler clickHandler = null;
	
	public TitleBar(Context context) {
		super(context);
		clickHandler = new TitleBarClickHandler();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		clickHandler = new TitleBarClickHandler();
	}

	/**
	 * Calls setOnClickListener on both buttons, so it needs onFinishInflate to have found them;
	 * passing null keeps the handlers attached but makes taps do nothing.
	 */
	public void setTitleBarClickListener(TitleBarClickListener l) {
		clickListener = l;
		leftButton.setOnClickListener(clickHandler);
		rightButton.setOnClickListener(clickHandler);
	}

	@Override
	protected void onFinishInflate() {
		leftButton = (Button) findViewById(R.id.title_btn_left);
		rightButton = (Button) findViewById(R.id.title_btn_right);
		titleView = (TextView) findViewById(R.id.title);
	}

	public void setLeftBtnText(String txt) {
		if (leftButton != null) {
			leftButton.setText(txt);
		}
	}
	
	public void setRightBtnText(String txt) {
		if (rightButton != null) {
			rightButton.setText(txt);
		}
	}
	
	/**
	 * false gives INVISIBLE rather than GONE, so the hidden button still takes its space in the
	 * layout.
	 */
	public void setLeftVisibility(boolean bVisible) {
		if (leftButton != null) {
			int visible = View.INVISIBLE;
			if (bVisible) {
				visible = View.VISIBLE;
			}
			leftButton.setVisibility(visible);
		}
	}
	
	public void setRightVisibility(boolean bVisible) {
		if (rightButton != null) {
			int visible = View.INVISIBLE;
			if (bVisible) {
				visible = View.VISIBLE;
			}
			rightButton.setVisibility(visible);
		}
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	public void setRightEnabled(boolean isEnabled) {
		if (isEnabled) {
			rightButton.setEnabled(true);
		} else {
			rightButton.setEnabled(false);
		}
	}
	
	/**
	 * The value goes straight to TextView.setTextColor, which reads it as a color value, not as a
	 * resource id.
	 */
	public void setRightBtnTextColor(int colorId) {
		rightButton.setTextColor(colorId);
	}
	
	/**
	 * Tells the buttons apart by reference, so a click from any other view is ignored.
	 */
	class TitleBarClickHandler implements OnClickListener {

		@Override
		public void onClick(View view) {
			if(clickListener != null) {
				if(view == leftButton) {
					clickListener.onLeftClick(view);
				}
				if(view == rightButton) {
					clickListener.onRightClick(view);
				}
			}
		}
		
	}

	public interface TitleBarClickListener {
		public void onLeftClick(View view);

		public void onRightClick(View view);
	}
}
