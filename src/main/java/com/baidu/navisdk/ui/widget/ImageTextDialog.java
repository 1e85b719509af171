/*
 * Builds a modal dialog with an image, a title, a message and up to two buttons from an inflated
 * layout, configured through chained setters that return the dialog. The constructor themes the
 * window, finds each view, hides the title, the message and both buttons, and wires each button to
 * run its listener and then dismiss. The button text setters keep a present-or-absent flag for
 * each button, and updateButtons or updateButtonsStyle turns the flags into visibility and
 * backgrounds. show applies either the normal or the day color pass before displaying, and dismiss
 * clears both flags.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.util.context.ViewInflater;

public class ImageTextDialog extends Dialog {
    public interface ImageTextDialogListener {
        void onClick();
    }

    private LinearLayout contentLayout;
    private ImageView imageView;
    private TextView titleView;
    private TextView messageView;

    private TextView firstButton;
    private TextView secondButton;
    private boolean hasFirstButton;
    private boolean hasSecondButton;

    private ImageTextDialogListener firstListener;
    private ImageTextDialogListener secondListener;
    /**
     * Set by applyDayStyle and read by show to choose which color pass runs; it is never reset
     * here.
     */
    private boolean dayStyle = false;

    /**
     * Inflates the layout under a theme built from R.style.BNDialog, with force set so the style
     * overrides existing attributes. The view-using methods here do no null checks on the view
     * fields.
     */
    public ImageTextDialog(Activity activity) {
        super(activity);

        //为ImageTextDialog添加主题
        Resources.Theme theme = ViewInflater.getResources().newTheme();
        theme.applyStyle(R.style.BNDialog, true);
        ViewInflater.applyTheme(this, theme);

        View contentView = ViewInflater.inflate(activity, R
                .layout.nsdk_layout_image_text_dialog, null);

        try {
            this.setContentView(contentView);
        } catch (Throwable e) {
            // A failure in setContentView is rethrown wrapped in a RuntimeException, so
            // construction fails instead of leaving the view fields unset.
            throw new RuntimeException(e);
        }

        contentLayout = (LinearLayout) contentView.findViewById(R.id.it_dialog_content);

        imageView = (ImageView) contentView.findViewById(R.id.it_dialog_imageview);

        titleView = (TextView) contentView.findViewById(R.id.it_dialog_title);

        messageView = (TextView) contentView.findViewById(R.id.it_dialog_content_message);

        firstButton = (TextView) contentView.findViewById(R.id.first_btn);
        secondButton = (TextView) contentView.findViewById(R.id.second_btn);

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
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });
        hasFirstButton = false;
        hasSecondButton = false;

        // Everything but the image starts hidden, and the setters show each part once it is given
        // text. The image keeps the layout's visibility until setImage runs.
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);

        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Colors the title and message with nsdk_cl_text_a. Both buttons get a color state list, so
     * their text color follows view states such as pressed or selected, and they get a selector
     * background. show runs this while day style has never been applied.
     */
    private void applyNormalStyle() {
        titleView.setTextColor(ViewInflater.getResources().getColor(R.color
                .nsdk_cl_text_a));

        messageView.setTextColor(ViewInflater.getResources().getColor(R.color
                .nsdk_cl_text_a));

        firstButton.setTextColor(ViewInflater.getResources().getColorStateList(R.color
                .nsdk_color_image_text_dialog_btn_selector));
        secondButton.setTextColor(ViewInflater.getResources().getColorStateList(R.color
                .nsdk_color_image_text_dialog_btn_selector));

        firstButton.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                (R.drawable.bnav_image_text_dialog_button_selector)));
        secondButton.setBackgroundDrawable((ViewInflater.getResources().getDrawable
                (R.drawable.bnav_image_text_dialog_button_selector)));
    }

    /**
     * Marks day style and recolors the title and message with the content-text color. Button
     * colors and backgrounds use the same resources as the normal pass, with the backgrounds
     * loaded through DrawableUtils. Once the flag is set, show calls this again on every display.
     */
    public void applyDayStyle() {
        dayStyle = true;

        titleView.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_dialog_content_text));
        messageView.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_dialog_content_text));
        firstButton.setTextColor(ViewInflater.getResources().getColorStateList(R.color
                .nsdk_color_image_text_dialog_btn_selector));
        secondButton.setTextColor(ViewInflater.getResources().getColorStateList(R.color
                .nsdk_color_image_text_dialog_btn_selector));

        firstButton.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector));
        secondButton.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector));
    }

    /**
     * Only null hides the message; "" leaves an empty message view visible.
     */
    public ImageTextDialog setMessageText(String text) {
        if (text == null) {
            messageView.setVisibility(View.GONE);
            messageView.setText("", BufferType.SPANNABLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(text, BufferType.SPANNABLE);
        }
        return this;
    }

    /**
     * Always makes the image visible, even when the drawable passed is null.
     */
    public ImageTextDialog setImage(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * Replaces the content area's background; neither style pass resets it, so it survives show.
     */
    public ImageTextDialog setContentBackground(Drawable drawable) {
        contentLayout.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * Only null hides the title; "" shows an empty title view.
     */
    public ImageTextDialog setTitleText(String text) {
        if (text == null) {
            titleView.setVisibility(View.GONE);
            titleView.setText("", BufferType.SPANNABLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text, BufferType.SPANNABLE);
        }

        return this;
    }

    /**
     * Null marks the first button absent and anything else marks it present, then updateButtons
     * recomputes visibility and backgrounds.
     */
    public ImageTextDialog setFirstButtonText(String text) {
        if (text == null) {
            hasFirstButton = false;
            firstButton.setText("", BufferType.SPANNABLE);
        } else {
            hasFirstButton = true;
            firstButton.setText(text, BufferType.SPANNABLE);
        }
        updateButtons();

        return this;
    }

    /**
     * Same flag handling, but the refresh loads backgrounds with the given day-style flag.
     */
    public ImageTextDialog setFirstButtonText(boolean isDayStyle, String text) {
        if (text == null) {
            hasFirstButton = false;
            firstButton.setText("", BufferType.SPANNABLE);
        } else {
            hasFirstButton = true;
            firstButton.setText(text, BufferType.SPANNABLE);
        }
        updateButtonsStyle(isDayStyle);

        return this;
    }

    /**
     * Mirror of setFirstButtonText for the second button.
     */
    public ImageTextDialog setSecondButtonText(String text) {
        if (text == null) {
            hasSecondButton = false;
            secondButton.setText("", BufferType.SPANNABLE);
        } else {
            hasSecondButton = true;
            secondButton.setText(text, BufferType.SPANNABLE);
        }
        updateButtons();

        return this;
    }

    /**
     * Sets the selected state, which the state-list text color and background can respond to.
     * Nothing in this class clears it, so it stays across dismiss and show.
     */
    public ImageTextDialog selectSecondButton() {
        secondButton.setSelected(true);
        return this;
    }

    public ImageTextDialog setSecondButtonText(boolean isDayStyle, String text) {
        if (text == null) {
            hasSecondButton = false;
            secondButton.setText("", BufferType.SPANNABLE);
        } else {
            hasSecondButton = true;
            secondButton.setText(text, BufferType.SPANNABLE);
        }
        updateButtonsStyle(isDayStyle);

        return this;
    }

    /**
     * Null is allowed, and the click handler then only dismisses.
     */
    public ImageTextDialog setFirstListener(ImageTextDialogListener listener) {
        firstListener = listener;
        return this;
    }

    public ImageTextDialog setSecondListener(ImageTextDialogListener listener) {
        secondListener = listener;
        return this;
    }

    /**
     * Chainable form of setCancelable.
     */
    public ImageTextDialog cancelableChain(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Shows a button only when its flag is set and gives every shown button the same selector
     * background; there are no left or right variants here. Example: the flags (false, true) hide
     * the first button and show the second with the selector.
     */
    private void updateButtons() {
        if (!hasFirstButton && !hasSecondButton) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        } else if (!hasSecondButton && hasFirstButton) {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector)));
        } else if (!hasFirstButton && hasSecondButton) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector)));
        } else if (hasFirstButton && hasSecondButton) {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector)));
            secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector)));
        }
    }

    /**
     * Same visibility rules as updateButtons, but each background is loaded by passing the given
     * day-style flag to DrawableUtils.
     */
    private void updateButtonsStyle(boolean isDayStyle) {

        if (!hasFirstButton && !hasSecondButton) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        } else if (!hasSecondButton && hasFirstButton) {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.GONE);
            firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector, isDayStyle)));
        } else if (!hasFirstButton && hasSecondButton) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector, isDayStyle)));
        } else if (hasFirstButton && hasSecondButton) {
            firstButton.setVisibility(View.VISIBLE);
            secondButton.setVisibility(View.VISIBLE);
            firstButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector, isDayStyle)));
            secondButton.setBackgroundDrawable((DrawableUtils.getDrawable(R.drawable.bnav_image_text_dialog_button_selector, isDayStyle)));
        }
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        // Runs the chosen color pass on every show, so text colors and button backgrounds return
        // to that pass even if they were changed between shows.
        if (dayStyle) {
            applyDayStyle();
        } else {
            applyNormalStyle();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Clears both flags before closing; a reused dialog treats both buttons as absent until
        // text is set again.
        hasFirstButton = hasSecondButton = false;
        super.dismiss();
    }

}
