/*
 * Builds a modal dialog from an inflated layout that holds a title, a message, an optional list
 * area and up to two bottom buttons, configured through chained setters that each return the
 * dialog. The constructor themes the window, looks up the views and wires both buttons so that a
 * click runs the matching listener and then dismisses. The button setters record in two flags
 * whether each button has text, and updateButtons turns those flags into visibility for the
 * buttons and the divider between them. applyDayStyle reads the same flags to pick button
 * backgrounds, so button text should be set before it runs. dismiss clears both flags.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.context.ViewInflater;

public class CommonDialog extends Dialog {
    public interface CommonDialogListener {
        void onClick();
    }

    private LinearLayout topLayout;
    private TextView titleView;
    private TextView messageView;

    private LinearLayout listLayout;
    private FrameLayout listContent;
    private TextView listTitleView;

    private TextView firstButton;
    private TextView secondButton;
    private View dividerView;
    /**
     * True once a setter gave the first button non-null text; it drives visibility and backgrounds
     * and is cleared by dismiss.
     */
    private boolean hasFirstButton;
    private boolean hasSecondButton;

    private CommonDialogListener firstListener;
    private CommonDialogListener secondListener;
    /**
     * Set by applyDayStyle and never reset in this class.
     */
    private boolean dayStyle = false;

    /**
     * Inflates the dialog layout under a theme built from R.style.BNDialog, then looks up every
     * view. If setContentView throws, the constructor returns before any view field is assigned,
     * so those fields stay null and the null-checking setters do nothing.
     */
    public CommonDialog(Activity activity) {
        super(activity);

        //为CommonDialog添加主题
        Resources.Theme theme = ViewInflater.getResources().newTheme();
        // With force set to true, the style's attributes override any that the new theme already
        // holds.
        theme.applyStyle(R.style.BNDialog, true);
        ViewInflater.applyTheme(this, theme);

        View contentView = ViewInflater.inflate(activity, R
                .layout.nsdk_layout_common_dialog, null);
        try {
            this.setContentView(contentView);
        } catch (Throwable e) {
            return;
        }

        topLayout = (LinearLayout) contentView.findViewById(R.id.top_content);

        titleView = (TextView) contentView.findViewById(R.id.title_bar);
        messageView = (TextView) contentView.findViewById(R.id.content_message);

        // These three are looked up through the dialog, not contentView; after setContentView the
        // dialog's window holds contentView, so the same views are found.
        listLayout = (LinearLayout) findViewById(R.id.layout_list);
        listContent = (FrameLayout) findViewById(R.id.content_list);
        listTitleView = (TextView) findViewById(R.id.title_bar_list);

        firstButton = (TextView) contentView.findViewById(R.id.first_btn);
        secondButton = (TextView) contentView.findViewById(R.id.second_btn);
        dividerView = contentView.findViewById(R.id.line);

        // A click notifies the listener first and then dismisses, which also clears both button
        // flags.
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstListener != null) {
                    firstListener.onClick();
                }
                dismiss();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondListener != null) {
                    secondListener.onClick();
                }
                // Any exception thrown by dismiss is caught and dropped here, unlike in the first
                // button's handler.
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        // Neither button counts as present until a setter gives it text.
        hasFirstButton = false;
        hasSecondButton = false;
        if (!"litemap".equals("litemap")) {
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);

            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        }

        // Touches outside the window do not close it; whether the back key cancels is set
        // separately through cancelableChain.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns unchanged if the constructor left views null. Gives the title, the message and both
     * buttons the same content-text color, gives the title a top background drawable and gives the
     * message a white background.
     */
    private void applyNormalStyle() {
        if (topLayout == null || titleView == null || messageView == null || firstButton == null || secondButton == null) {
            return;
        }
        if (!"litemap".equals("litemap")) {
            topLayout.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                    (R.drawable.nsdk_drawable_common_dialog_top)));
        }
        titleView.setTextColor(ViewInflater.getResources().getColor(R.color
                .nsdk_color_dialog_content_text));
        titleView.setBackgroundDrawable(ViewInflater.getResources().getDrawable
                (R.drawable.bnav_new_user_dialog_top));

        messageView.setTextColor(ViewInflater.getResources().getColor(R.color
                .nsdk_color_dialog_content_text));
        messageView.setBackgroundColor(Color.WHITE);
        firstButton.setTextColor(ViewInflater.getResources().getColor(R.color
                .nsdk_color_dialog_content_text));
        secondButton.setTextColor(ViewInflater.getResources().getColor(R.color
                .nsdk_color_dialog_content_text));

        if (!"litemap".equals("litemap")) {
            if (hasFirstButton && hasSecondButton) {
                firstButton.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                        (R.drawable.nsdk_common_dialog_left)));
                secondButton.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                        (R.drawable.nsdk_common_dialog_right)));
            } else if (!hasFirstButton && hasSecondButton) {
                secondButton.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                        (R.drawable.nsdk_common_dialog_chang)));
            } else if (hasFirstButton && !hasSecondButton) {
                firstButton.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                        (R.drawable.nsdk_common_dialog_chang)));
            }
        }
    }

    /**
     * Marks day style even when it returns early because views are null. Otherwise it recolors the
     * texts and sets the top background through DrawableUtils. Button backgrounds follow the
     * flags: with both buttons present they get the left and right drawables, with one present it
     * gets the single wide drawable, and with neither they are left unchanged. Because dismiss
     * resets the flags, a call after dismiss and before new button text leaves the backgrounds
     * untouched.
     */
    public void applyDayStyle() {
        dayStyle = true;
        if (topLayout == null || titleView == null || messageView == null || firstButton == null || secondButton == null) {
            return;
        }
        topLayout.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_drawable_common_dialog_top)));
        titleView.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_dialog_content_text));
        messageView.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_dialog_content_text));
        firstButton.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_dialog_content_text));
        secondButton.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_dialog_content_text));

        // Example: with only the first button set, the flags are (true, false), so the third
        // branch runs and gives the first button nsdk_common_dialog_chang.
        if (hasFirstButton && hasSecondButton) {
            firstButton.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_left));
            secondButton.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_right));
        } else if (!hasFirstButton && hasSecondButton) {
            secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_chang)));
        } else if (hasFirstButton && !hasSecondButton) {
            firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_chang)));
        }
    }

    /**
     * Null and "" both hide the message and clear it, and any other text shows it. Text is stored
     * as spannable, so getText returns a Spannable that spans can be added to later.
     */
    public CommonDialog setMessageText(String text) {
        if (messageView != null) {
            if (TextUtils.isEmpty(text)) {
                messageView.setVisibility(View.GONE);
                messageView.setText("", BufferType.SPANNABLE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(text, BufferType.SPANNABLE);
            }
        }
        return this;
    }

    /**
     * Gravity.CENTER centers the text horizontally as well as vertically.
     */
    public CommonDialog centerMessage() {
        if (messageView != null) {
            //TextView 中文本默认由上边对齐改为中心点对齐即在竖直方向上居中对齐
            messageView.setGravity(Gravity.CENTER);
        }
        return this;
    }

    /**
     * Resolves the string through ViewInflater's Resources and goes through setMessageText, so an
     * empty string resource hides the message just as an empty argument would.
     */
    public CommonDialog setMessageFromRes(int resId) {
        return setMessageText(ViewInflater.getResources().getString(resId));
    }

    /**
     * Unlike setMessageFromRes, this always shows the message, even for an empty string resource,
     * and the TextView resolves the id through its own context.
     */
    public CommonDialog setMessageRes(int resId) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(resId, BufferType.SPANNABLE);
        }
        return this;
    }

    /**
     * Shows the list area and makes the given view the only child of listContent.
     */
    public CommonDialog setListContent(View view) {
        if (topLayout != null) {
            topLayout.setBackgroundResource(DrawableUtils.getColor(R.drawable.transparent));
        }
        if (listLayout != null) {
            listLayout.setVisibility(View.VISIBLE);
        }
        if (listContent != null) {
            // Removing the old children first means a second call replaces the earlier view
            // instead of stacking beside it.
            listContent.removeAllViews();
            listContent.addView(view);
        }
        return this;
    }

    /**
     * Only null clears the title; an empty string is set as it is, unlike the empty check in
     * setMessageText.
     */
    public CommonDialog setTitleText(String text) {
        if (titleView != null) {
            if (text == null) {
                if (!"litemap".equals("litemap")) {
                    titleView.setVisibility(View.GONE);
                }
                titleView.setText("", BufferType.SPANNABLE);
            } else {
                if (!"litemap".equals("litemap")) {
                    titleView.setVisibility(View.VISIBLE);
                }
                titleView.setText(text, BufferType.SPANNABLE);
            }
        }
        return this;
    }

    /**
     * Resolves the string through ViewInflater's Resources before passing it to setTitleText.
     */
    public CommonDialog setTitleFromRes(int resId) {
        return setTitleText(ViewInflater.getResources().getString(resId));
    }

    /**
     * Always shows the title, and the TextView resolves the id through its own context.
     */
    public CommonDialog setTitleRes(int resId) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(resId, BufferType.SPANNABLE);
        }
        return this;
    }

    /**
     * Null marks the first button absent and clears its text. Any other string, even "", marks it
     * present. updateButtons then recomputes visibility from both flags.
     */
    public CommonDialog setFirstButtonText(String text) {
        if (firstButton != null) {
            if (text == null) {
                hasFirstButton = false;
                firstButton.setText("", BufferType.SPANNABLE);
            } else {
                hasFirstButton = true;
                firstButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtons();
        }
        return this;
    }

    /**
     * Same as setFirstButtonText, but the Spanned is set with the TextView's default buffer type,
     * so its spans are kept as given.
     */
    public CommonDialog setFirstButtonSpanned(Spanned text) {
        if (firstButton != null) {
            if (text == null) {
                hasFirstButton = false;
                firstButton.setText("");
            } else {
                hasFirstButton = true;
                firstButton.setText(text);
            }
            updateButtons();
        }
        return this;
    }

    /**
     * Same flag handling as setFirstButtonText, then refreshes the buttons through
     * updateButtonsStyle with the given day-style flag.
     */
    public CommonDialog setFirstButtonText(boolean isDayStyle, String text) {
        if (firstButton != null) {
            if (text == null) {
                hasFirstButton = false;
                firstButton.setText("", BufferType.SPANNABLE);
            } else {
                hasFirstButton = true;
                firstButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtonsStyle(isDayStyle);
        }
        return this;
    }

    /**
     * Marks the first button present whatever the resource holds, and the TextView resolves the
     * id.
     */
    public CommonDialog setFirstButtonRes(int resId) {
        hasFirstButton = true;
        firstButton.setText(resId, BufferType.SPANNABLE);
        updateButtons();
        return this;
    }

    /**
     * Does nothing unless both the list title and the top layout exist. Non-null text hides the
     * whole top section and shows the list title in its place. Null hides the list title but
     * leaves the top section as it was. The color and background are applied in both cases.
     */
    public CommonDialog setListTitle(String text) {
        if (listTitleView != null && topLayout != null) {
            if (text == null) {
                listTitleView.setVisibility(View.GONE);
                listTitleView.setText("", BufferType.SPANNABLE);

            } else {
                topLayout.setVisibility(View.GONE);
                listTitleView.setVisibility(View.VISIBLE);
                listTitleView.setText(text, BufferType.SPANNABLE);
            }
            listTitleView.setTextColor(DrawableUtils.getColor(R.color.nsdk_navi_dialog_high_light));
            listTitleView.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.nsdk_drawable_common_dialog_top));
        }
        return this;
    }

    /**
     * Resolves the string through ViewInflater's Resources, so the present-or-absent rule of
     * setFirstButtonText applies to it.
     */
    public CommonDialog setFirstButtonFromRes(int resId) {
        return setFirstButtonText(ViewInflater.getResources().getString(resId));
    }

    /**
     * Mirror of setFirstButtonText for the second button: null marks it absent, and anything else
     * marks it present before updateButtons runs.
     */
    public CommonDialog setSecondButtonText(String text) {
        if (secondButton != null) {
            if (text == null) {
                hasSecondButton = false;
                secondButton.setText("", BufferType.SPANNABLE);
            } else {
                hasSecondButton = true;
                secondButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtons();
        }
        return this;
    }

    /**
     * Same as setSecondButtonText, but the Spanned is set with the default buffer type.
     */
    public CommonDialog setSecondButtonSpanned(Spanned text) {
        if (secondButton != null) {
            if (text == null) {
                hasSecondButton = false;
                secondButton.setText("");
            } else {
                hasSecondButton = true;
                secondButton.setText(text);
            }
            updateButtons();
        }
        return this;
    }

    /**
     * Same flag handling as setSecondButtonText, refreshed through updateButtonsStyle with the
     * given day-style flag.
     */
    public CommonDialog setSecondButtonText(boolean isDayStyle, String text) {
        if (secondButton != null) {
            if (text == null) {
                hasSecondButton = false;
                secondButton.setText("", BufferType.SPANNABLE);
            } else {
                hasSecondButton = true;
                secondButton.setText(text, BufferType.SPANNABLE);
            }
            updateButtonsStyle(isDayStyle);
        }
        return this;
    }

    /**
     * Marks the second button present whenever the view exists, whatever the resource holds.
     */
    public CommonDialog setSecondButtonRes(int resId) {
        if (secondButton != null) {
            hasSecondButton = true;
            secondButton.setText(resId, BufferType.SPANNABLE);
            updateButtons();
        }
        return this;
    }

    /**
     * Resolves the string through ViewInflater's Resources before passing it to
     * setSecondButtonText.
     */
    public CommonDialog setSecondButtonFromRes(int resId) {
        return setSecondButtonText(ViewInflater.getResources().getString(resId));
    }

    /**
     * 设置底部按钮的默认颜色
     */
    public CommonDialog setFirstButtonDefaultColor() {
        if (firstButton != null) {
            // 0xff4384f0 is an ARGB int with full alpha; as a single color it replaces any color
            // state list the button had.
            firstButton.setTextColor(0xff4384f0);
        }
        return this;
    }

    /**
     * Applies the same color as setFirstButtonDefaultColor to the second button.
     */
    public CommonDialog setSecondButtonDefaultColor() {
        if (secondButton != null) {
            secondButton.setTextColor(0xff4384f0);
        }
        return this;
    }

    /**
     * Null is allowed, and the click handler then only dismisses.
     */
    public CommonDialog setFirstListener(CommonDialogListener listener) {
        firstListener = listener;
        return this;
    }

    public CommonDialog setSecondListener(CommonDialogListener listener) {
        secondListener = listener;
        return this;
    }

    /**
     * A disabled button ignores clicks, so neither its listener nor dismiss runs.
     */
    public CommonDialog setFirstButtonEnabled(boolean enabled) {
        if (firstButton != null) {
            firstButton.setEnabled(enabled);
        }
        return this;
    }

    public CommonDialog setSecondButtonEnabled(boolean enabled) {
        if (secondButton != null) {
            secondButton.setEnabled(enabled);
        }
        return this;
    }

    /**
     * Chainable form of setCancelable; with false, the back key does not cancel the dialog.
     */
    public CommonDialog cancelableChain(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Maps the two flags to visibility: each button is VISIBLE when its flag is set and GONE
     * otherwise. Example: after setFirstButtonText("OK") with no second text, the flags are (true,
     * false), so the first button shows while the second and the divider are gone.
     */
    private void updateButtons() {
        if ("litemap".equals("litemap")) {
            firstButton.setVisibility(hasFirstButton ? View.VISIBLE : View.GONE);
            secondButton.setVisibility(hasSecondButton ? View.VISIBLE : View.GONE);
            // The divider shows only when both buttons show, so a single button never has a line
            // beside it.
            dividerView.setVisibility(hasFirstButton && hasSecondButton ? View.VISIBLE : View.GONE);
        } else {
            if (!hasFirstButton && !hasSecondButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.GONE);
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.GONE);
                }
            } else if (!hasSecondButton && hasFirstButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_chang)));
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.GONE);
                }
            } else if (!hasFirstButton && hasSecondButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.GONE);
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.VISIBLE);
                    secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_chang)));
                }
            } else if (hasFirstButton && hasSecondButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_left)));
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.VISIBLE);
                    secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_right)));
                }
            }
        }
    }

    /**
     * Called by the day-style overloads of the button setters with their flag.
     */
    private void updateButtonsStyle(boolean isDayStyle) {
        if ("litemap".equals("litemap")) {
            updateButtons();
        } else {
            if (!hasFirstButton && !hasSecondButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.GONE);
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.GONE);
                }
            } else if (!hasSecondButton && hasFirstButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_chang, isDayStyle)));
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.GONE);
                }
            } else if (!hasFirstButton && hasSecondButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.GONE);
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.VISIBLE);
                    secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_chang, isDayStyle)));
                }
            } else if (hasFirstButton && hasSecondButton) {
                if (firstButton != null) {
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_left, isDayStyle)));
                }
                if (secondButton != null) {
                    secondButton.setVisibility(View.VISIBLE);
                    secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.nsdk_common_dialog_right, isDayStyle)));
                }
            }
        }

    }

    /**
     * 显示
     */
    @Override
    public void show() {
        if (!"litemap".equals("litemap")) {
            if (dayStyle) {
                applyDayStyle();
            } else {
                applyNormalStyle();
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        hasFirstButton = hasSecondButton = false;
        super.dismiss();
    }

}
