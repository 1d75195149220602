/*
 * Shows the after-sale (refund) application screen for one item of an order. onCreate reads
 * orderId and skuCode from the arguments. initView then builds a three-column image picker, asks
 * the presenter for the item's after-sale data and wires up the reason popup, the quantity buttons
 * and the submit button. afterSaleSuccess stores the returned bean, which the reason and quantity
 * handlers wait for, and starts the refund quantity at the bought count. On submit, the request is
 * saved directly if no images are picked; otherwise the images are uploaded first and
 * uploadImageResult saves with the uploaded list, after which afterSaleSaveSuccess closes the
 * screen and opens the detail page.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentApplyforAftersaleBinding;
import cn.com.jalmevan.myshop.mine.vm.SelectImageVm;
import cn.com.jalmevan.myshop.order.bean.AfterSaleBean;
import cn.com.jalmevan.myshop.order.bean.AfterSaleReasonBean;
import cn.com.jalmevan.myshop.order.contract.ApplyForAfterSalePresenter;
import cn.com.jalmevan.myshop.order.contract.IAfterSaleContract;
import cn.com.jalmevan.myshop.order.vm.RefundReasonVm;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.components.vm.OnModelItemClickListener;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/applyForAfterSale")
public class ApplyForAfterSaleFragment extends BaseHintDBFragment<FragmentApplyforAftersaleBinding> implements IAfterSaleContract.IView {

    /**
     * The picker model is built with 3, the same limit used for the grid span, the album maximum
     * and the "+" check in selectImageResult.
     */
    private SelectImageVm selectImageVm = new SelectImageVm(3);
    /**
     * Reason popup, built on the first tap of the reason row and reused on later taps.
     */
    private CstPup pup;
    /**
     * Picked image paths, with a "+" entry at the end while fewer than three images are held; the
     * grid shows that entry as the add tile, and getNoAddImageList strips it.
     */
    private List<String> selectImageList = new ArrayList<>();
    /**
     * Source of the last pick: 1 for camera and 2 for album. selectImageResult uses it to decide
     * whether to append to the list or replace it.
     */
    private int type;
    private long skuCode;
    private String orderId;
    private AfterSaleReasonBean mAfterSaleReasonBean;
    private ApplyForAfterSalePresenter applyForAfterSalePresenter;
    private AfterSaleBean afterSaleBean;
    /**
     * Quantity to refund. It is 0 until afterSaleSuccess sets it to the bought count; the minus
     * button stops it at 1 and the plus button stops it at the bought count.
     */
    private int refundNum;
    /**
     * Delivery amount added to the refund when the whole quantity is returned and showDelivery is
     * 1; zero otherwise.
     */
    private BigDecimal fee;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderId stays null and skuCode stays 0, and both are still sent to
        // the presenter.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            skuCode = getArguments().getLong("skuCode");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_applyfor_aftersale;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("申请售后");
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // Seeding with "+" makes the empty grid show a single add tile.
        selectImageList.add("+");
        selectImageVm.setDataList(selectImageList);

        selectImageVm.setDeleteListener(new SelectImageVm.DeleteListener() {
            @Override
            public void delete(String url) {
                selectImageList.remove(url);
                // After deleting from a full set of three there is no add tile, so "+" is appended
                // again at the end.
                if (!selectImageList.contains("+")) {
                    selectImageList.add("+");
                }
                selectImageVm.setDataList(selectImageList);
            }
        });

        selectImageVm.setOnModelItemClickListener(new OnModelItemClickListener<String>() {
            @Override
            public void onModelItemClick(String url, int i, int i1) {
                // "+" is kept last, so for a real image the grid index i points to the same image
                // in the list without "+" that the viewer receives.
                if (TextUtils.equals(url, "+")) {
                    final View contentView = mInflater.inflate(R.layout.dialog_select_photo, null);
                    // This local pup shadows the reason-popup field, so each tap on "+" builds a
                    // new photo sheet.
                    CstPup pup = new CstPup(contentView);
                    contentView.findViewById(R.id.systemSelectTV).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type = 1;
                            // A camera shot adds one image to the current ones (type 1 means
                            // append).
                            getPhotoHelper().toCamera();
                            pup.dismiss();
                        }
                    });

                    contentView.findViewById(R.id.photoSelectTV).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            type = 2;
                            // The album gets the current images and a maximum of 3, and its result
                            // replaces the whole selection (type 2).
                            getPhotoHelper().setMaxNum(3).toAlbum(getNoAddImageList());
                            pup.dismiss();
                        }
                    });

                    contentView.findViewById(R.id.cancelTV).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pup.dismiss();
                        }
                    });

                    pup.showFromBottom();
                } else {
                    JumpUtils.toViewPhotoActivity(mActivity, getNoAddImageList(), i);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        binding.recyclerView.setAdapter(new RecyclerViewAdapter(selectImageVm));

        applyForAfterSalePresenter = new ApplyForAfterSalePresenter(this);
        // Results come back through afterSaleSuccess, and every handler that needs afterSaleBean
        // returns early until then.
        applyForAfterSalePresenter.afterSale(InitConstant.loginToken, orderId, skuCode);

        findViewById(R.id.reasonLayout).setOnClickListener(new View.OnClickListener() {
            RefundReasonVm refundReasonVm;

            @Override
            public void onClick(View view) {
                // The reason list comes from afterSaleBean, so taps before it has loaded are
                // ignored.
                if (afterSaleBean == null) {
                    return;
                }
                if (pup == null) {
                    final View contentView = mInflater.inflate(R.layout.pup_refund_reason, null);
                    RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    refundReasonVm = new RefundReasonVm();
                    refundReasonVm.setDataList(afterSaleBean.getReasonList());
                    refundReasonVm.setOnModelItemClickListener(new OnModelItemClickListener<AfterSaleReasonBean>() {
                        @Override
                        public void onModelItemClick(AfterSaleReasonBean afterSaleReasonBean, int i, int i1) {
                            // Single choice: every flag is cleared, then the tapped reason is
                            // marked and remembered for submission.
                            for (AfterSaleReasonBean bean : refundReasonVm.getDataList()) {
                                bean.setSelect(false);
                            }
                            afterSaleReasonBean.setSelect(true);
                            refundReasonVm.notifyDataSetChanged();
                            binding.tvReason.setText(afterSaleReasonBean.getDesc());
                            mAfterSaleReasonBean = afterSaleReasonBean;
                            pup.dismiss();

                        }
                    });
                    recyclerView.setAdapter(new RecyclerViewAdapter(refundReasonVm));
                    contentView.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pup.dismiss();
                        }
                    });
                    pup = new CstPup(contentView);
                }

                pup.showFromBottom();
            }
        });

        binding.tvRefund.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // A reason is required before anything is sent.
                if (mAfterSaleReasonBean == null) {
                    ToastUtils.showShortToast("请选择退款原因");
                    return;
                }
                // With no real images the save is sent now with a null image list; otherwise the
                // upload runs first and uploadImageResult sends the save.
                if (getNoAddImageList() == null || getNoAddImageList().size() == 0) {
                    applyForAfterSalePresenter.afterSaleSave(InitConstant.loginToken, orderId, skuCode, mAfterSaleReasonBean.getCode(), binding.etContent.getText().toString(), null, refundNum);
                } else {
                    getPhotoHelper().upload(getNoAddImageList());
                }
            }
        });

        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (afterSaleBean == null) {
                    return;
                }
                // For example, at a quantity of 1 the button only shows a toast.
                if (refundNum == 1) {
                    ToastUtils.showShortToast("数量不能少于1");
                    return;
                }
                // Below the bought count no delivery fee is included, so the fee text is cleared
                // and the amount becomes sale price times quantity, e.g. 10.00 × 2 = 20.00.
                binding.tvFee.setText("");

                refundNum--;
                binding.etNum.setText(String.valueOf(refundNum));
                binding.tvRefundAmount.setText("¥" + afterSaleBean.getGoodsInfo().getSalePrice().multiply(new BigDecimal(refundNum)) + "（原路返回）");
            }
        });
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (afterSaleBean == null) {
                    return;
                }
                //如果增加到和订单数量一样时允许加运费
                if (refundNum == afterSaleBean.getGoodsInfo().getBuyNum()) {
                    ToastUtils.showShortToast("数量不能大于购买商品总数");
                    return;
                }
                refundNum++;
                binding.etNum.setText(String.valueOf(refundNum));
                // Example: with a bought count of 3, showDelivery 1 and a delivery amount of 5,
                // going from 2 to 3 sets fee to 5, and the amount becomes 10.00 × 3 + 5 = 35.00.
                if (afterSaleBean.getShowDelivery() == 1 && refundNum == afterSaleBean.getGoodsInfo().getBuyNum()) {
                    fee = afterSaleBean.getDeliveryAmount();
                    binding.tvFee.setText("已包含运费 " + String.valueOf(fee) + "元");
                } else {
                    fee = BigDecimal.ZERO;
                    binding.tvFee.setText("");
                }

                if (refundNum == afterSaleBean.getGoodsInfo().getBuyNum()) {
                    binding.tvRefundAmount.setText("¥" + afterSaleBean.getGoodsInfo().getSalePrice().multiply(new BigDecimal(refundNum)).add(fee) + "（原路返回）");


                } else {
                    binding.tvRefundAmount.setText("¥" + afterSaleBean.getGoodsInfo().getSalePrice().multiply(new BigDecimal(refundNum)) + "（原路返回）");
                }

            }
        });
    }

    @Override
    public void afterSaleSuccess(AfterSaleBean bean) {
        afterSaleBean = bean;
        binding.setData(bean.getGoodsInfo());
        // The first amount shown is the server's refundAmount, not one computed here.
        binding.tvRefundAmount.setText("¥" + String.valueOf(bean.getRefundAmount()) + "（原路返回）");
        ImageLoader.getLoader().loadImage(binding.imgProduct, bean.getGoodsInfo().getGoodsPic());
        if (TextUtils.isEmpty(bean.getGoodsInfo().getSpecification())) {
            binding.tvSpecification.setVisibility(View.INVISIBLE);
        } else {
            binding.tvSpecification.setVisibility(View.VISIBLE);
        }
        binding.tvName.setText(bean.getBrandName());
        // By default all bought units are refunded, which matches the full-quantity case of the
        // plus button.
        refundNum = bean.getGoodsInfo().getBuyNum();

        // Delivery is counted only when showDelivery is 1, the same rule the plus button applies
        // at full quantity.
        if (bean.getShowDelivery() == 1) {
            fee = bean.getDeliveryAmount();
            binding.tvFee.setText("已包含运费 " + fee + "元");

        } else {
            fee = BigDecimal.ZERO;
            binding.tvFee.setText("");

        }
    }

    @Override
    public void afterSaleSaveSuccess(String data) {
        // The host activity gets RESULT_OK before it finishes, so its caller can react. The data
        // is parsed as a long record id, and Long.parseLong throws NumberFormatException on
        // non-numeric text.
        mActivity.setResult(Activity.RESULT_OK);
        finishAll();
        JumpUtils.toAfterSaleDetailFragment(mActivity, Long.parseLong(data));
    }

    /**
     * Builds a new list each call, in the same order, with every "+" entry left out.
     */
    private List<String> getNoAddImageList() {
        List<String> list = new ArrayList<>();
        for (String object : selectImageList) {
            if (TextUtils.equals(object, "+")) {
                continue;
            }
            list.add(object);
        }
        return list;
    }

    @Override
    public void selectImageResult(List<String> list) {
        // The album returns the full new selection, so the list is replaced; a camera shot is
        // appended after removing "+". Example: [a, "+"] plus a camera shot b gives [a, b], then
        // "+" is added back to give [a, b, "+"].
        if (type == 2) {
            selectImageList.clear();
        } else if (type == 1) {
            selectImageList.remove("+");
        }

        selectImageList.addAll(list);

        if (selectImageList.size() < 3) {
            selectImageList.add("+");
        }

        selectImageVm.setDataList(selectImageList);
    }

    @Override
    public void uploadImageResult(List<String> list) {
        // mAfterSaleReasonBean is not null here because submit checks it before starting the
        // upload.
        applyForAfterSalePresenter.afterSaleSave(InitConstant.loginToken, orderId, skuCode, mAfterSaleReasonBean.getCode(), binding.etContent.getText().toString(), list, refundNum);
    }
}
