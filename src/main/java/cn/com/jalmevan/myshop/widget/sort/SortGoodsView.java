/*
 * Holds a bar of three SortView tabs (complex, price, money) and turns taps on them into int sort
 * codes passed to a SortCallBack. Each tap handler selects its own tab and resets the other two,
 * so one tab stays selected. Price and money taps toggle their tab's direction through
 * SortView.changeMode and map the resulting mode to a code. The complex tab opens a lazily created
 * ComplexSortPop, whose pick is forwarded as the code and also renames the complex tab.
 * currentSort holds the latest code set by these paths.
 */
package cn.com.jalmevan.myshop.widget.sort;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.jalmevan.myshop.R;

public class SortGoodsView extends LinearLayout
{
    /**
     * Codes sent to SortCallBack; they differ from SortView's SORT_MODE_* values, so a tab's mode
     * is mapped to one of these before it is reported.
     */
    public static final int SORT_MAKE_MONEY_DESC = 2;
    public static final int SORT_MAKE_MONEY_ESC = 3;
    public static final int SORT_COMPLEX = 4;
    public static final int SORT_SALE_NUM = 5;
    public static final int SORT_NEW = 6;

    public static final int SORT_PRICE_DESC = 0;
    public static final int SORT_PRICE_ESC = 1;
    private SortView priceSortView, moneySortView, complexSortView;
    /**
     * Starts at SORT_COMPLEX to match the state defaultSort draws.
     */
    private int currentSort=SORT_COMPLEX;
    private SortCallBack sortCallBack;
    private ComplexSortPop complexSortPop;

    public SortGoodsView(Context context)
    {
        super(context);
        initView(context);
    }

    public interface SortCallBack
    {
        void sort(int sortType);
    }

    public SortGoodsView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context)
    {

        inflate(context, R.layout.layout_sort_goods_view, this);
        complexSortView = findViewById(R.id.complexSortView);
        priceSortView = findViewById(R.id.priceSortView);
        moneySortView = findViewById(R.id.moneySortView);

        complexSortView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a switch to the complex tab resets the others and reports SORT_COMPLEX,
                // through setComplexPopSort, which highlights the popup's complex row and fires
                // its callback. Tapping an already selected complex tab just reopens the popup.
                if (!complexSortView.isSelect())
                {
                    complexSortView.setSelect(true);
                    priceSortView.setSortMode(SortView.SORT_MODE_NONE);
                    priceSortView.setSelect(false);
                    moneySortView.setSortMode(SortView.SORT_MODE_NONE);
                    moneySortView.setSelect(false);
                    currentSort=SORT_COMPLEX;
                    setComplexPopSort(SORT_COMPLEX);
                }
                showComplexPop();
            }
        });

        priceSortView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap on the already selected price tab flips its mode. The first tap after
                // another tab was chosen moves it from SORT_MODE_NONE to its default mode,
                // SORT_MODE_ESC unless changed. For example, the first tap reports SORT_PRICE_ESC
                // (1) and the next reports SORT_PRICE_DESC (0).
                if (priceSortView.isSelect())
                {
                    priceSortView.changeMode();

                } else
                {
                    priceSortView.changeMode();
                    priceSortView.setSelect(true);
                    complexSortView.setSelect(false);
                    // Leaving the complex tab restores its fixed label, since a popup pick may
                    // have renamed it.
                    complexSortView.setSortName("综合排序");
                    moneySortView.setSortMode(SortView.SORT_MODE_NONE);
                    moneySortView.setSelect(false);
                }
                // Modes NONE and OTHER match neither branch, so no code is reported for them;
                // without a callback, currentSort is not updated either.
                if (sortCallBack != null)
                {
                    if (priceSortView.getSortMode() == SortView.SORT_MODE_ESC)
                    {
                        sortCallBack.sort(SORT_PRICE_ESC);
                        currentSort=SORT_PRICE_ESC;
                    } else if (priceSortView.getSortMode() == SortView.SORT_MODE_DESC)
                    {
                        sortCallBack.sort(SORT_PRICE_DESC);
                        currentSort=SORT_PRICE_DESC;
                    }
                }
            }
        });

        moneySortView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (moneySortView.isSelect())
                {
                    moneySortView.changeMode();
                } else
                {
                    // Same end state as the price branch in a different order: money selected with
                    // a fresh mode, price reset to NONE and deselected.
                    complexSortView.setSelect(false);
                    complexSortView.setSortName("综合排序");
                    moneySortView.setSelect(true);
                    moneySortView.changeMode();
                    priceSortView.setSelect(false);
                    priceSortView.setSortMode(SortView.SORT_MODE_NONE);
                }
                if (sortCallBack != null)
                {
                    // For example, the first tap gives SORT_MAKE_MONEY_ESC (3) and the next gives
                    // SORT_MAKE_MONEY_DESC (2).
                    if (moneySortView.getSortMode() == SortView.SORT_MODE_ESC)
                    {
                        sortCallBack.sort(SORT_MAKE_MONEY_ESC);
                        currentSort=SORT_MAKE_MONEY_ESC;
                    } else if (moneySortView.getSortMode() == SortView.SORT_MODE_DESC)
                    {
                        sortCallBack.sort(SORT_MAKE_MONEY_DESC);
                        currentSort=SORT_MAKE_MONEY_DESC;
                    }
                }
            }
        });
        // Sets the initial look only; unlike a tap, it neither reports a code nor creates the
        // popup.
        defaultSort();
    }

    private void defaultSort()
    {
        complexSortView.setSelect(true);
        priceSortView.setSortMode(SortView.SORT_MODE_NONE);
        priceSortView.setSelect(false);
        moneySortView.setSortMode(SortView.SORT_MODE_NONE);
        moneySortView.setSelect(false);
    }


    /**
     * Creates the popup once and wires its callback; showComplexPop and setComplexPopSort both go
     * through here, so they share one instance.
     */
    private void initComplexPop()
    {
        if (complexSortPop == null)
        {
            complexSortPop = new ComplexSortPop(getContext());
            complexSortPop.setComplexSortCallBack(new ComplexSortPop.ComplexSortCallBack()
            {
                @Override
                public void sort(int type)
                {
                    // The popup's type is forwarded unchanged, so its codes 4 to 6 reach the same
                    // SortCallBack as the tab codes. The complex tab's label then names the picked
                    // order.
                    if (sortCallBack != null)
                    {
                        sortCallBack.sort(type);
                    }
                    currentSort = type;
                    if (currentSort == SORT_COMPLEX)
                    {
                        complexSortView.setSortName("综合排序");
                    } else if (currentSort == SORT_SALE_NUM)
                    {
                        complexSortView.setSortName("销量优先");
                    } else if (currentSort == SORT_NEW)
                    {
                        complexSortView.setSortName("新品优先");
                    }
                }
            });
        }
    }

    private void showComplexPop()
    {
        initComplexPop();

        // Anchors the popup just below the complex tab.
        complexSortPop.showAsDropDown(complexSortView);
    }

    private void setComplexPopSort(int i)
    {
        initComplexPop();

        complexSortPop.changeSort(i);
    }


    /**
     * Hides the money tab only; its listener and state stay in place.
     */
    public void setGoneMoneySort()
    {
        moneySortView.setVisibility(GONE);
    }

    public void setSortCallBack(SortCallBack sortCallBack)
    {
        this.sortCallBack = sortCallBack;
    }
}
