/*
 * Collects dialog settings in a Builder and copies them onto a platform AlertDialog subclass in
 * create(); show() does the same and then displays the dialog. Message gravity has no platform
 * setter. It travels as a field into the dialog and is applied to the message TextView once the
 * dialog starts, when its layout exists.
 */
package com.baidu.mapframework.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * The app's alert dialog: a title, a message (or a custom view) and up to two buttons, built with
 * its Builder. The message gravity can be set, e.g. centred.
 */
public class BMAlertDialog extends AlertDialog {

    /**
     * -1 means no gravity was requested, so onStart leaves the platform's own alignment in place;
     * any other value is a Gravity constant such as Gravity.CENTER.
     */
    private int messageGravity = -1;

    protected BMAlertDialog(Context context) {
        super(context);
    }

    /**
     * Runs each time the dialog is shown, after the platform dialog has installed its layout, so
     * the message view can be looked up here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (messageGravity != -1) {
            TextView message = (TextView) findViewById(android.R.id.message);
            // A layout without that id yields null, and gravity is then left unchanged instead of
            // throwing.
            if (message != null) {
                message.setGravity(messageGravity);
            }
        }
    }

    /**
     * Holds chained settings only; nothing reaches a dialog until create() or show(), and each
     * create() call builds a new dialog from the current values.
     */
    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageGravity = -1;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to true, so the back key cancels unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnKeyListener onKeyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the resource through the builder's context at once, keeping any styled text; an
         * unknown id throws Resources.NotFoundException here rather than in create().
         */
        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
            return this;
        }

        /**
         * Only values that were set are applied, so an unset title or message leaves that part
         * empty; a message and a custom view can both be given and both are passed on.
         */
        public BMAlertDialog create() {
            BMAlertDialog dialog = new BMAlertDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            // A button without a listener just closes the dialog.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            // Written straight into the dialog's private field, which this nested class can reach,
            // and read later in onStart.
            dialog.messageGravity = messageGravity;
            dialog.setCancelable(cancelable);
            // The cancel and dismiss listeners are passed even when null, which leaves the new
            // dialog without one; the key listener alone is applied only when set.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            if (onKeyListener != null) {
                dialog.setOnKeyListener(onKeyListener);
            }
            return dialog;
        }

        /**
         * Same as create() followed by show(); the returned dialog is already on screen, so the
         * caller can keep it to dismiss later.
         */
        public BMAlertDialog show() {
            BMAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
