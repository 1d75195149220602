/*
 * Binds each goods line of one shop's cart into a row with a checkbox, plus and minus buttons, a
 * quantity popup, swipe-to-delete and a tap through to goods detail. Quantity changes and
 * deletions all pass through editCart, which posts one PostCartGoodsBean. Only on success does it
 * update the local bean or remove it, then notify the adapter and the OnChangeLisntner. checkList
 * mirrors the beans whose isCheck is set: each bind rebuilds it, setDataList empties it, and
 * handlerCheckAll compares it with size() to tell the owner whether every line is checked.
 * mOpenedSil tracks open swipe rows so that opening one closes the rest.
 */
package cn.com.jalmevan.myshop.tab.vm;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.CartItemVmBinding;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.tab.mode.PostCartGoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.common.widget.SwipeItemLayout;
import cn.zalbetix.base.middle.components.vm.OneDbViewModel;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartItemVm extends OneDbViewModel<PreviewGoodsBean, CartItemVmBinding> {

    /**
     * Set by the owning shop row through setCheckAllLisntner. It receives check, total and delete
     * events.
     */
    private OnChangeLisntner checkAllLisntner;
    /**
     * Swipe rows currently open. closeOpenedSwipeItemLayoutWithAnim closes them and empties the
     * list.
     */
    private List<SwipeItemLayout> mOpenedSil = new ArrayList<>();
    /**
     * A HashSet, so re-adding a checked bean on every rebind keeps a single entry.
     */
    private Set<PreviewGoodsBean> checkList = new HashSet<>();
    /**
     * Holds the most recently created popup; its Cancel and Sure buttons dismiss whatever this
     * field holds.
     */
    private CstPup pup;
    /**
     * Working count shared by the popup's listeners; it drives the minus button state and the
     * stock check. Sure commits the EditText text, not this field.
     */
    private int buyNum;
    /**
     * Supplies the lifecycle binding and the wait dialog for editCart.
     */
    private IBaseView baseView;

    public CartItemVm(IBaseView baseView) {
        this.baseView = baseView;
    }

    public void setCheckAllLisntner(OnChangeLisntner checkAllLisntner) {
        this.checkAllLisntner = checkAllLisntner;
    }

    /**
     * Called for each row. It fills the views from the bean and installs listeners that capture
     * this bean and binding, so they always act on the bean bound last.
     */
    @Override
    protected void onBindData(final CartItemVmBinding dataBind, final PreviewGoodsBean goodsBean, int position, int viewType) {
        dataBind.setData(goodsBean);
        // INVISIBLE keeps the size text's space in the layout, while the error text uses GONE and
        // frees its space.
        dataBind.tvSize.setVisibility(TextUtils.isEmpty(goodsBean.getSpecification()) ? View.INVISIBLE : View.VISIBLE);
        dataBind.tvError.setVisibility(TextUtils.isEmpty(goodsBean.getErrorMsg()) ? View.GONE : View.VISIBLE);
        dataBind.cbChoose.setChecked(goodsBean.isCheck());
        //设置删除按钮的背景
        if (position == getSize() - 1) {
            // Only the last position gets this drawable; with 3 items that is position 2.
            dataBind.delete.setBackgroundResource(R.drawable.bg_f93a2f_right_radius_23);
        } else {
            dataBind.delete.setBackgroundResource(R.drawable.bg_f93a2f_shape);
        }
        // Rebuilding from the bean flag means rows rebound after setDataList or checkAll enter or
        // leave the set again.
        if (goodsBean.isCheck()) {
            checkList.add(goodsBean);
        } else {
            checkList.remove(goodsBean);
        }
        dataBind.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener, not a change listener, so the setChecked call during bind
                // never triggers it; isChecked here is the state after the user's toggle.
                boolean isChecked = dataBind.cbChoose.isChecked();
                if (isChecked) {
                    checkList.add(goodsBean);
                } else {
                    checkList.remove(goodsBean);
                }
                goodsBean.setCheck(isChecked);
                handlerCheckAll();
            }
        });
        dataBind.tvNum.setText(String.valueOf(goodsBean.getBuyNum()));
        dataBind.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = mInflater.inflate(R.layout.pop_cart_num, null);
                // Seeded from the bean each time the popup opens, so edits from a cancelled popup
                // do not carry over.
                buyNum = goodsBean.getBuyNum();
                final EditText etNum = (EditText) view.findViewById(R.id.et_num);
                etNum.setText(String.valueOf(buyNum));
                // Puts the cursor after the digits.
                etNum.setSelection(etNum.getText().toString().length());
                final ImageView btnRemove = (ImageView) view.findViewById(R.id.btn_remove);
                ImageView btnAdd = (ImageView) view.findViewById(R.id.btn_add);
                // Minus is disabled at 1, so the popup buttons cannot go below 1.
                if (goodsBean.getBuyNum() <= 1) {
                    btnRemove.setImageResource(R.drawable.icon_reduce_gray);
                    btnRemove.setEnabled(false);
                } else {
                    btnRemove.setImageResource(R.drawable.icon_reduce);
                    btnRemove.setEnabled(true);
                }
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check runs before the decrement: at 2 the click leaves 1, so minus
                        // is disabled now (2 → 1, greyed).
                        if (buyNum <= 2) {
                            btnRemove.setImageResource(R.drawable.icon_reduce_gray);
                            btnRemove.setEnabled(false);
                        }
                        buyNum--;
                        etNum.setText(String.valueOf(buyNum));
                    }
                });
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stock check comes first, then minus is re-enabled when leaving 1.
                        // For example, with stock 5 and buyNum 5, a toast is shown and the count
                        // stays 5.
                        if (buyNum >= goodsBean.getStock()) {
                            ToastUtils.showShortToast("亲，该宝贝不能购买更多哦");
                            return;
                        }
                        if (buyNum == 1) {
                            btnRemove.setImageResource(R.drawable.icon_reduce);
                            btnRemove.setEnabled(true);
                        }
                        buyNum++;
                        etNum.setText(String.valueOf(buyNum));
                    }
                });
                view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the popup; no request is made and the bean is
                        // unchanged.
                        pup.dismiss();
                    }
                });
                etNum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text is left alone so the user can clear the field and retype;
                        // Sure rejects empty input.
                        if (!TextUtils.isEmpty(s.toString())) {
                            // Typed "0" becomes "1". setText fires this watcher again, and the
                            // code below then parses "1".
                            if (TextUtils.equals("0", s.toString())) {
                                etNum.setText("1");
                            }
                            // Text that does not parse as an int leaves buyNum at its last value.
                            try {
                                buyNum = Integer.parseInt(etNum.getText().toString());
                                btnRemove.setImageResource(buyNum > 1 ? R.drawable.icon_reduce : R.drawable.icon_reduce_gray);
                                btnRemove.setEnabled(buyNum > 1);
                            } catch (NumberFormatException ignored) {
                            }
                            // setText moved the cursor, so it is put back at the end.
                            etNum.setSelection(etNum.getText().toString().length());
                        }
                    }
                });
                view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sure validates the text itself, independently of buyNum.
                        if (TextUtils.isEmpty(etNum.getText().toString())) {
                            ToastUtils.showShortToast("请输入购买数量");
                            return;
                        }
                        int num = Integer.parseInt(etNum.getText().toString());
                        if (num < 1) {
                            ToastUtils.showShortToast("请输入购买数量");
                            return;
                        }
                        // With stock 5, entering 7 shows the shortage toast and keeps the popup
                        // open.
                        if (num > goodsBean.getStock()) {
                            ToastUtils.showShortToast("库存不足");
                            return;
                        }
                        // Type 2 sends an absolute count; on success the bean's buyNum is set to
                        // num.
                        editCart(goodsBean, num, false, 2);
                        pup.dismiss();
                    }
                });
                // The popup is created after its listeners, so pup already refers to this popup by
                // the time any button is tapped.
                pup = new CstPup(view);
                pup.showCenter();
            }
        });
        // The row's own minus button is disabled at count 1, the same rule the popup uses.
        if (goodsBean.getBuyNum() <= 1) {
            dataBind.btnRemove.setImageResource(R.drawable.icon_reduce_gray);
            dataBind.btnRemove.setEnabled(false);
        } else {
            dataBind.btnRemove.setImageResource(R.drawable.icon_reduce);
            dataBind.btnRemove.setEnabled(true);
        }
        dataBind.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request when the count is 2 or less, because success will
                // leave 1. A failed request rebinds through notifyDataSetChanged, which restores
                // the state from the unchanged bean.
                if (goodsBean.getBuyNum() <= 2) {
                    dataBind.btnRemove.setImageResource(R.drawable.icon_reduce_gray);
                    dataBind.btnRemove.setEnabled(false);
                }
                // Type 1 sends a delta; -1 leads to removeOne on success.
                editCart(goodsBean, -1, false, 1);
            }
        });
        dataBind.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is blocked once the count reaches stock; e.g. count 5 and stock 5 shows a
                // toast and sends nothing.
                if (goodsBean.getBuyNum() >= goodsBean.getStock()) {
                    ToastUtils.showShortToast("亲，该宝贝不能购买更多哦");
                    return;
                }
                // Minus is re-enabled before the request, since the count will be at least 2
                // afterwards.
                if (goodsBean.getBuyNum() >= 1) {
                    dataBind.btnRemove.setImageResource(R.drawable.icon_reduce);
                    dataBind.btnRemove.setEnabled(true);
                }
                editCart(goodsBean, 1, false, 1);
            }
        });
        // Keeps at most one swipe row of this list open.
        dataBind.swipeItemLayout.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
            @Override
            public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                // Others are closed before the new row is recorded, so the list ends up holding
                // just this one.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        dataBind.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by sending minus the current count with type 2 (count 3 sends -3).
                // isDelete makes success remove the bean instead of calling setBuyNum.
                editCart(goodsBean, 0 - goodsBean.getBuyNum(), true, 2);
            }
        });
        dataBind.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the binding context to be an Activity; the goods code is passed
                // as a string.
                JumpUtils.toGoodsDetailFragment((Activity) context, String.valueOf(goodsBean.getGdCode()));
            }
        });
        ImageLoader.getLoader().loadImage(dataBind.ivGoodsImg, goodsBean.getThumbnail(), true);
    }

    /**
     * Empties the checked set before the new list is bound; each row's bind then adds its checked
     * bean back.
     */
    @Override
    public void setDataList(List<PreviewGoodsBean> list) {
        checkList.clear();
        super.setDataList(list);
    }

    /**
     * num is a delta for type 1 (+1 or -1) and an absolute count for type 2. isDelete selects the
     * removal path.
     */
    private void editCart(final PreviewGoodsBean goodsBean, final int num, final boolean isDelete, final int type) {
        List<PostCartGoodsBean> list = new ArrayList<>();
        list.add(new PostCartGoodsBean(goodsBean.getSkuCode(), num, type));
        RetrofitUtils.getJavaOrderService().editCart(InitConstant.loginToken, list)
                .compose(baseView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        baseView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Delete path: drop the bean from the data and from the checked set, then
                        // hand the remaining list to the owner so it can drop an empty shop.
                        if (isDelete) {
                            remove(goodsBean);
                            //从选中中移除
                            if (checkList.remove(goodsBean)) {
                                handlerCheckAll();
                            }
                            checkAllLisntner.onDelete(getDataList());
                            closeOpenedSwipeItemLayoutWithAnim();
                            ToastUtils.showShortToast("删除成功");
                        } else {
                            // Type 2 stores num directly; type 1 uses the sign of num to step by
                            // one.
                            if (type == 2) {
                                goodsBean.setBuyNum(num);
                            } else {
                                if (num > 0) {
                                    goodsBean.addOne();
                                } else {
                                    goodsBean.removeOne();
                                }
                            }
                            // The rebind refreshes the count and minus button from the bean.
                            // onCheckChange lets the owner recompute totals.
                            notifyDataSetChanged();
                            checkAllLisntner.onCheckChange();
                        }
                        // The base hook runs after the local state is updated.
                        super.onSuccess(o);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object o, ResultException e) {
                        baseView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                            // The rebind shows the bean's unchanged count and resets any minus
                            // state changed before the request.
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sets the checked set and every bean flag, then rebinds. It does not report to the owner; the
     * caller handles that.
     */
    public void checkAll(boolean isCheck) {
        if (isCheck) {
            checkList.addAll(getDataList());
        } else {
            checkList.clear();
        }
        for (PreviewGoodsBean goodsBean : getDataList()) {
            goodsBean.setCheck(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * 处理全选
     */
    private void handlerCheckAll() {
        // With no listener nothing is reported.
        if (checkAllLisntner == null) {
            return;
        }
        // With 3 lines, 3 checked reports true and 2 checked reports false. The full list goes
        // along for the owner.
        int allSize = size();
        checkAllLisntner.onCheckAll(checkList.size() == allSize, allSize, getDataList());
        checkAllLisntner.onCheckChange();
    }

    /**
     * Every open row animates closed, then the tracking list is emptied.
     */
    private void closeOpenedSwipeItemLayoutWithAnim() {
        for (SwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.cart_item_vm;
    }

    /**
     * Callbacks to the owning shop row: whether all lines are checked, a change in selection or
     * count, and a deletion with the remaining list.
     */
    public interface OnChangeLisntner {
        void onCheckAll(boolean isCheckedAll, int size, List<PreviewGoodsBean> goodsList);

        void onCheckChange();

        void onDelete(List<PreviewGoodsBean> goodsList);
    }

}
