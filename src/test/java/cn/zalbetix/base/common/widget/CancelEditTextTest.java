/*
 * Checks CancelEditText, which wraps an inner EditText with a cancel view that shows only while
 * there is text and clears it when clicked. setUp builds the view in code and keeps its inner
 * EditText and the cancel view found by id. The tests call the inner field's focus listener
 * directly to simulate focus changes.
 */
package cn.zalbetix.base.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.zalbetix.base.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelEditTextTest {

    private CancelEditText view;
    private EditText editText;
    private View cancel;

    @Before
    public void setUp() {
        view = new CancelEditText(RuntimeEnvironment.getApplication());
        editText = view.getEditText();
        cancel = view.findViewById(R.id.cst_edittext_cancel);
    }

    @Test
    public void cancelShowsWithTextAndClearsIt() {
        StringBuilder seen = new StringBuilder();
        // The watcher is added through the wrapper and logs each text in brackets after it
        // changes, so the log shows every change in order.
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen.append('[').append(s).append(']');
            }
        });

        view.setText("abc");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("abc", view.getText());

        cancel.performClick();
        assertEquals("", view.getText());
        assertEquals(View.GONE, cancel.getVisibility());
        // "[abc][]" means the watcher saw the setText and then the clear, and nothing else.
        assertEquals("[abc][]", seen.toString());
    }

    @Test
    public void focusShowsCancelOnlyForTextAndLosingItHidesCancel() {
        view.setText("x");
        // With text present, losing focus hides the cancel view and gaining focus shows it; with
        // empty text, gaining focus keeps it hidden.
        editText.getOnFocusChangeListener().onFocusChange(editText, false);
        assertEquals(View.GONE, cancel.getVisibility());
        editText.getOnFocusChangeListener().onFocusChange(editText, true);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        view.setText("");
        editText.getOnFocusChangeListener().onFocusChange(editText, true);
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void maxLengthCutsInputAndSelectionPastTheEndIsIgnored() {
        view.setMaxLength(3);
        // A max length of 3 cuts "abcdef" down to "abc".
        view.setText("abcdef");
        assertEquals("abc", view.getText());
        // Position 10 is past the end of the three-character text and must not throw; the later
        // in-range position 2 is then applied.
        view.setSelection(10);
        view.setSelection(2);
        assertEquals(2, editText.getSelectionStart());
    }
}
