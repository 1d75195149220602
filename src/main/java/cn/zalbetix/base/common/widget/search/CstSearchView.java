/*
 * Wires an inflated layout of a text field, a clear icon and a right-hand button to two listener
 * interfaces. A text watcher sees every change of the field, whatever its source: it shows the
 * clear icon only while text is present and calls either onClear or inTimeSearch. The clear icon
 * and setText both go through that same watcher. Gaining focus calls focus, and the editor action
 * reports onSearch. Either listener may be null, in which case its callbacks are skipped.
 */
package cn.zalbetix.base.common.widget.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalbetix.base.common.R;

/**
 * 搜索栏：输入框（带清除按钮）和右侧的“取消”按钮。
 * <p>
 * Typing reports the text through {@link SearchCallBack#inTimeSearch(String)}; emptying the field,
 * by deleting or with the clear button, reports {@link ISearchListener#onClear()}. The keyboard's
 * search key reports {@link ISearchListener#onSearch(String)} and the right button
 * {@link ISearchListener#onCancle()}.
 */
public class CstSearchView extends LinearLayout {

    private EditText  searchET;
    private ImageView clearIV;
    private TextView  searchBtn;

    private SearchCallBack  searchCallBack;
    private ISearchListener iSearchListener;

    public CstSearchView(Context context) {
        this(context, null);
    }

    public CstSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CstSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Inflates the layout with this view as root, so its children are attached directly; the
        // three ids below must exist in that layout.
        View.inflate(context, R.layout.common_widget_search_view, this);
        searchET = findViewById(R.id.cstSearchET);
        clearIV = findViewById(R.id.cstSearchClearIV);
        searchBtn = findViewById(R.id.cstSearchBtnTV);

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Example: deleting the last character leaves "", which hides the icon and calls
                // onClear; typing "a" shows it and calls inTimeSearch("a").
                clearIV.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
                if (TextUtils.isEmpty(text)) {
                    if (iSearchListener != null) {
                        iSearchListener.onClear();
                    }
                } else if (searchCallBack != null) {
                    searchCallBack.inTimeSearch(text);
                }
            }
        });
        searchET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing it is ignored.
                if (hasFocus && searchCallBack != null) {
                    searchCallBack.focus();
                }
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key sends a down and an up event; checking only ACTION_DOWN
                // gives one search per press.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (iSearchListener != null) {
                        iSearchListener.onSearch(searchET.getText().toString());
                    }
                    // Returns true even with no listener set, so the action counts as handled.
                    return true;
                }
                return false;
            }
        });
        clearIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field reports onClear through the text watcher.
                searchET.setText("");
            }
        });
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSearchListener != null) {
                    iSearchListener.onCancle();
                }
            }
        });
    }

    /**
     * 设置输入框文字，光标移到末尾（同样会回调 inTimeSearch / onClear）
     */
    public void setText(String text) {
        searchET.setText(text);
        // Moves the cursor to the end of the new text.
        searchET.setSelection(searchET.getText().length());
    }

    /**
     * 右侧按钮
     */
    public TextView getSerchBtn() {
        // Replacing this button's click listener also removes the onCancle call.
        return searchBtn;
    }

    public void setSearchCallBack(SearchCallBack searchCallBack) {
        this.searchCallBack = searchCallBack;
    }

    public void setISearchListener(ISearchListener iSearchListener) {
        this.iSearchListener = iSearchListener;
    }

    /**
     * Set through setSearchCallBack; inTimeSearch is never called with empty text.
     */
    public interface SearchCallBack {
        /**
         * 输入框文字变化（不为空）
         */
        void inTimeSearch(String textSearch);

        /**
         * 输入框获得焦点
         */
        void focus();
    }

    /**
     * Set through setISearchListener; onClear fires whenever the field becomes empty, including
     * through setText("").
     */
    public interface ISearchListener {
        /**
         * 输入框被清空
         */
        void onClear();

        /**
         * 点击键盘上的搜索键
         */
        void onSearch(String textSearch);

        /**
         * 点击右侧的取消按钮
         */
        void onCancle();
    }
}
