/*
 * Limits amounts to two decimals, using the same rule as the filter inside MoneyEditText. Text
 * inserted after an existing dot is cut to fit, while input at or before the dot passes.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class MoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String destText = dest.toString();
        String[] split = destText.split("\\.");
        if (split.length > 1) {
            String s = split[1];
            // 判断 "." 号是否在输入的光标后，是的话通过
            if (dstart <= destText.indexOf(".")) {
                return null;
            }

            // Example: with dest "0.5" and "67" typed at the end, i = 1+2-0-2 = 1, so only "6" is
            // kept.
            int i = s.length() + (end - start) - (dend - dstart) - 2;
            if (i > 0) {
                return source.subSequence(start, end - i);
            }
        }

        return null;
    }
}
