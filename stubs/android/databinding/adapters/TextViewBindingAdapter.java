/*
 * Stand-in for the data binding runtime's TextView adapter: sets the text only when it changed,
 * so an unchanged value does not reset the cursor or re-layout the view.
 */
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && TextUtils.equals(text, old) && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }
}
