/*
 * Text field for yuan amounts, built from three layers that each constructor sets up through init.
 * The key listener allows only digits and a dot. The input filter cuts inserted text so that no
 * more than two digits follow an existing dot. The text watcher cleans up what the filter lets
 * through, such as a lone dot, a second dot, or extra decimals typed right after the dot.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

public class MoneyEditText extends AppCompatEditText implements TextWatcher {
    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions arrive with empty source and always pass.
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String destText = dest.toString();
            String[] split = destText.split("\\.");
            // A dot with no digit after it splits into a single piece, so for "1." any input
            // passes here and onTextChanged trims it afterwards.
            if (split.length > 1) {
                String s = split[1];
                // 判断 "." 号是否在输入的光标后，是的话通过
                if (dstart <= destText.indexOf(".")) {
                    return null;
                }
                // i is the number of decimals beyond two: current decimals plus inserted
                // characters, minus replaced characters, minus 2. With "1.2" and "34" typed at the
                // end, i = 1+2-0-2 = 1, so only "3" is kept, giving "1.23".
                int i = s.length() + (end - start) - (dend - dstart) - 2;
                if (i > 0) {
                    return source.subSequence(start, end - i);
                }
            }
            return null;
        }
    };


    private void init() {
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setFilters(new InputFilter[]{inputFilter});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // A lone dot is cleared. ".5" is kept, and convertYuantoFen reads it as 50 fen.
        if (s.length() == 1 && s.toString().equals(".")) {
            setText("");
            return;
        }
        int cnt = counter(s.toString(), '.');
        if (cnt > 1) { //输入两个. 则截取到第一个点为止
            // With more than one dot, the text is cut just after the first one, so "1.2." becomes
            // "1.".
            setText(s.subSequence(0, s.toString().indexOf('.') + 1));
        } else if (cnt == 1) {//当输入了一个. 以后，我们只切取他后面的两个字符串
            int dian_index = s.toString().indexOf('.');
            // Keeps at most two digits after the dot, so "3.456" becomes "3.45".
            if (s.toString().length() > dian_index + 2 + 1) {
                setText(s.subSequence(0, dian_index + 2 + 1));
            }
        }
        // The setText calls above re-enter this method, which then finds nothing to cut. Every
        // pass that reaches this line moves the cursor to the end.
        setSelection(getText().toString().length());//光标移到末尾

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Counts occurrences of b in str, so counter("1.2.3", '.') returns 2.
     */
    public int counter(String str, char b) {
        int a = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == b) {
                a++;
            }
        }
        return a;
    }

}
