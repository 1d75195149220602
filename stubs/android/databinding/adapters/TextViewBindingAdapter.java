/*
 * Stand-in for the data binding adapters (com.android.databinding:adapters, not served):
 * TextViewBindingAdapter, of which the generated bindings call setText.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Binding adapters for TextView attributes.
 */
public class TextViewBindingAdapter {

    /**
     * Shows text in view, leaving the view alone when it already shows the same characters (so an
     * unchanged rebind keeps the cursor and doesn't relayout). Null counts as empty.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
