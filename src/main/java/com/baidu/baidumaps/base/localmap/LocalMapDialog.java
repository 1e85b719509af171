/*
 * Shows a two-button dialog with a title and optional body text, sized to a fraction of the screen
 * width. Callers fill a Builder with texts and listeners, and build() creates the dialog, which
 * inflates its own layout and copies each stored value into the matching view. Button clicks are
 * forwarded to DialogInterface.OnClickListener callbacks, with this dialog as the argument. Each
 * show() recomputes the window size from the orientation current at that moment.
 */
package com.baidu.baidumaps.base.localmap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

public class LocalMapDialog extends Dialog implements DialogInterface {
    /**
     * Root of the inflated layout; it and the four views below are set only by the Builder
     * constructor, which looks each view up inside it.
     */
    private View contentView;
    private TextView titleView;
    private TextView contentTextView;
    private TextView leftButton;
    private TextView rightButton;

    private LocalMapDialog(@NonNull Context context) {
        super(context);
    }

    private LocalMapDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the BMDialog style and inflates the layout without a parent, so setContentView attaches
     * it to the dialog. The title view is found with an id from com.baidu.vi.R, and the other
     * three with ids from the app's own R.
     */
    LocalMapDialog(Builder builder) {
        super(builder.getContext(), R.style.BMDialog);
        contentView = LayoutInflater.from(builder.getContext()).inflate(R.layout.auto_select_default_path_dialog, null);
        titleView = (TextView) contentView.findViewById(com.baidu.vi.R.id.title);
        contentTextView = (TextView) contentView.findViewById(R.id.content);
        leftButton = (TextView) contentView.findViewById(R.id.left_button);
        rightButton = (TextView) contentView.findViewById(R.id.right_button);
        setContentView(contentView);
    }

    /**
     * Writes into the layout's own title view, not the window title, so the title appears inside
     * the custom content.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    /**
     * Null or empty text hides the body with GONE, so the layout collapses instead of keeping an
     * empty gap; any other text makes it visible again.
     */
    public void setContentText(@Nullable CharSequence contentText) {
        if (TextUtils.isEmpty(contentText)) {
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(contentText);
        }
    }

    /**
     * Sets the text from a resource id without changing visibility, so a body hidden by an earlier
     * empty setContentText stays hidden.
     */
    void setContentTextById(int contentTextId) {
        contentTextView.setText(contentTextId);
    }

    void setLeftButtonText(@Nullable CharSequence text) {
        leftButton.setText(text);
    }

    void setRightButtonText(@Nullable CharSequence text) {
        rightButton.setText(text);
    }

    /**
     * Replaces any earlier click handler. A null listener still installs a handler, which then
     * ignores clicks. The callback receives this dialog and 0 as the which value.
     */
    public void setLeftButtonListener(final OnClickListener leftButtonListener) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(LocalMapDialog.this, 0);
                }
            }
        });
    }

    /**
     * Works like the left button: 0 is passed as which, and a null listener gives a button that
     * does nothing.
     */
    public void setRightButtonListener(final OnClickListener rightButtonListener) {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(LocalMapDialog.this, 0);
                }
            }
        });
    }

    @Override
    public void show() {
        // The size is set after super.show(), so every call, including one after a rotation, works
        // it out again from the current orientation.
        super.show();
        updateWindowSize();
    }

    // 按屏幕宽度和方向计算窗口的宽高
    private void updateWindowSize() {
        Window window = getWindow();
        // When the dialog has no window, nothing is resized.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            Configuration configuration = getContext().getResources().getConfiguration();
            // 竖屏
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait uses 70% of the display width, and the height is 53% of that width. A
                // 1080-pixel-wide display gives 756 by 400, because the int cast truncates 400.68.
                attributes.width = (int) ((float) display.getWidth() * 0.7f);
                attributes.height = (int) ((float) attributes.width * 0.53f);
            } else { // 横屏
                // Landscape uses half the display width with the same 0.53 ratio, so 1920 pixels
                // gives 960 by 508.
                attributes.width = (int) ((float) display.getWidth() * 0.5f);
                attributes.height = (int) ((float) attributes.width * 0.53f);
            }
            window.setAttributes(attributes);
        }
    }

    /**
     * Stores texts and listeners and applies nothing until build(). Setters can therefore run in
     * any order, and one Builder can build several dialogs that share the same stored values and
     * listener objects.
     */
    public static class Builder {
        private CharSequence title;
        private CharSequence contentText;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText;
        private OnClickListener leftListener;
        private OnClickListener rightListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Passes each stored value through the dialog's own setters. Values that were never set
         * give empty texts and buttons that ignore clicks.
         */
        public LocalMapDialog build() {
            LocalMapDialog dialog = new LocalMapDialog(this);
            dialog.setTitle(this.title);
            dialog.setContentText(contentText);
            if (TextUtils.isEmpty(contentText)) {
                dialog.contentTextView.setVisibility(View.GONE);
            } else {
                dialog.contentTextView.setVisibility(View.VISIBLE);
            }
            dialog.setLeftButtonText(leftButtonText);
            dialog.setRightButtonText(rightButtonText);
            dialog.setLeftButtonListener(leftListener);
            dialog.setRightButtonListener(rightListener);
            return dialog;
        }

        /**
         * Builds and shows a new dialog on every call but does not return it; use build() when the
         * caller needs the dialog to dismiss it later.
         */
        public void show() {
            build().show();
        }

        /**
         * Stores the argument as the dialog title.
         */
        public Builder setTitle(@Nullable CharSequence contentText) {
            this.title = contentText;
            return this;
        }

        /**
         * Resolves the resource to a string at once with the Builder's context; the dialog later
         * receives only that string.
         */
        public Builder setTitleById(int res) {
            this.title = getContext().getString(res);
            return this;
        }

        public Builder setContentText(@Nullable CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextById(int res) {
            contentText = getContext().getString(res);
            return this;
        }

        public Builder setLeftButtonText(@Nullable CharSequence text) {
            this.leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextById(int res) {
            this.leftButtonText = getContext().getString(res);
            return this;
        }

        public Builder setRightButtonText(@Nullable CharSequence text) {
            this.rightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextById(int res) {
            this.rightButtonText = getContext().getString(res);
            return this;
        }

        public Builder setLeftButtonListener(OnClickListener leftButtonListener) {
            this.leftListener = leftButtonListener;
            return this;
        }

        public Builder setRightButtonListener(OnClickListener rightButtonListener) {
            this.rightListener = rightButtonListener;
            return this;
        }

        /**
         * Installs a listener that only dismisses the dialog passed to it and replaces any left
         * listener set earlier. A later setLeftButtonListener call replaces it in turn.
         */
        public Builder setLeftButtonDismiss() {
            this.leftListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            return this;
        }

        /**
         * Mirrors setLeftButtonDismiss for the right button, and follows the same last-call-wins
         * rule.
         */
        public Builder setRightButtonDismiss() {
            this.rightListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            return this;
        }
    }
}
