/*
 * Shows a bottom sheet where the user picks a province, then a city, then a district, each from a
 * list fetched over the network. One adapter shows the list for the current level (nowDepth). A
 * tap at that level records the choice, clears the lower levels and fetches the next list. Tapping
 * a district sends the full address to the callback and closes the dialog. The three tab labels
 * let the user jump back to a level already loaded. Responses that arrive after the parent choice
 * has changed are ignored.
 */
package cn.com.jalmevan.myshop.mine.address;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.AreaBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import java.util.List;

public class ChooseCityFragment extends BaseDialogFragment {

    /**
     * Current level: 0 for province, 1 for city, 2 for district. It selects which list the adapter
     * shows, which id gets the check mark and how a tap is handled.
     */
    private int nowDepth = 0;

    private String province;
    /**
     * Selected ids use 0 for no choice yet; setHintView picks its tab layout from provinceId and
     * cityId.
     */
    private int provinceId;
    private String city;
    private int cityId;
    private String area;
    private int areaId;

    /**
     * Cached lists for each level; they stay null until loaded, and a new higher-level choice sets
     * the lower ones back to null.
     */
    private List<AreaBean> provinceList;
    private List<AreaBean> cityList;
    private List<AreaBean> districtList;

    private ImageView mCloseIV;
    private RecyclerView mAreaRV;
    private TextView mProvinceHintTV;
    private TextView mCityHintTV;
    private TextView mAreaHintTV;
    private CommonAdapter<AreaBean> mAdapter;
    private AddressBean oldAddress;
    private OnBackCallBack onBackCallBack;

    /**
     * The address may be null for a new entry; it is stored under the key that onCreate reads
     * back.
     */
    public static ChooseCityFragment newInstance(AddressBean oldAddress) {
        ChooseCityFragment fragment = new ChooseCityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", oldAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnBackCallBack(OnBackCallBack onBackCallBack) {
        this.onBackCallBack = onBackCallBack;
    }

    /**
     * Called only when a district is tapped, with all three names and ids filled in.
     */
    public interface OnBackCallBack {
        void onback(AddressBean addressBean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            oldAddress = (AddressBean) bundle.getSerializable("address");
        }
        // Prefills the selection from an existing address. For example, provinceId 3 sets nowDepth
        // to 2, so the dialog opens on the district level.
        if (oldAddress != null) {
            provinceId = oldAddress.getProvinceId();
            province = oldAddress.getProvince();
            cityId = oldAddress.getCityId();
            city = oldAddress.getCity();
            areaId = oldAddress.getAreaId();
            area = oldAddress.getArea();
            if (oldAddress.getProvinceId() > 0) {
                nowDepth = 2;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the window to the bottom at full width. Color.alpha(0) is 0, so the window
        // background is fully transparent.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before the base class handles the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onViewCreated(view, savedInstanceState);
        //底部向上滑动
        slideToUp(view);
    }

    @Override
    protected void initView(Bundle bundle) {
        mCloseIV = (ImageView) cacheView.findViewById(R.id.iv_close);
        mAreaRV = (RecyclerView) cacheView.findViewById(R.id.rv_area);
        mProvinceHintTV = (TextView) cacheView.findViewById(R.id.tv_province_hint);
        mCityHintTV = (TextView) cacheView.findViewById(R.id.tv_city_hint);
        mAreaHintTV = (TextView) cacheView.findViewById(R.id.tv_area_hint);
        mAreaRV.setLayoutManager(new LinearLayoutManager(mActivity));

        //关闭
        cacheView.findViewById(R.id.view_top_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCst();
            }
        });
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCst();
            }
        });


        // The adapter starts with whatever provinceList holds; requestData later swaps in the
        // loaded list for each level.
        mAreaRV.setAdapter(mAdapter = new CommonAdapter<AreaBean>(mActivity, provinceList) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_city_name;
            }

            @Override
            public void bindData(CommonViewHolder holder, int position, AreaBean areaBean) {
                holder.setText(R.id.tv_name, areaBean.getLabel());
                // Marks the row whose value equals the id chosen at the current level. For
                // example, at nowDepth 1 with cityId 5, only the row with value 5 gets the check.
                // Other rows have the drawable removed so recycled views don't keep a stale check.
                if ((nowDepth == 0 && areaBean.getValue() == provinceId)
                        || (nowDepth == 1 && areaBean.getValue() == cityId)
                        || (nowDepth == 2 && areaBean.getValue() == areaId)) {
                    NoNullUtils.setTextViewDrawableRight(mActivity, (TextView) holder.getView(R.id.tv_name), R.drawable.app_choosed_red);
                } else {
                    NoNullUtils.removeTextViewDrawable((TextView) holder.getView(R.id.tv_name));
                }
                holder.setOnItemClickListener(position, areaBean, new CommonViewHolder.OnItemClickListener<AreaBean>() {
                    @Override
                    public void onItemClick(int position, AreaBean areaBean) {
                        // A new province resets the city and district choices and their cached
                        // lists, then loads the cities and shows them.
                        if (nowDepth == 0) {
                            provinceId = areaBean.getValue();
                            province = areaBean.getLabel();
                            cityId = 0;
                            city = null;
                            areaId = 0;
                            area = null;
                            nowDepth = 1;
                            cityList = null;
                            districtList = null;
                            requestData(nowDepth, provinceId, true);
                        } else if (nowDepth == 1) {
                            cityId = areaBean.getValue();
                            city = areaBean.getLabel();
                            areaId = 0;
                            area = null;
                            nowDepth = 2;
                            districtList = null;
                            requestData(nowDepth, cityId, true);
                        } else if (nowDepth == 2) {
                            areaId = areaBean.getValue();
                            area = areaBean.getLabel();
                            // The dialog closes even when no callback is set.
                            if (onBackCallBack != null) {
                                onBackCallBack.onback(new AddressBean(province, provinceId, city, cityId, area, areaId));
                            }
                            dismissCst();
                        }
                    }
                });
            }
        });
        // A new address loads only provinces. An existing one loads all three levels at once, but
        // only the level matching nowDepth replaces the visible list.
        if (oldAddress == null || oldAddress.getProvinceId() == 0) {
            requestData(0, 0, true);
        } else {
            requestData(0, 0, nowDepth == 0);
            requestData(1, provinceId, nowDepth == 1);
            requestData(2, cityId, nowDepth == 2);
        }
        // Draws the tabs right away from the prefilled state, before any response arrives.
        setHintView();
        mProvinceHintTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click only switches level and list; it fetches nothing and keeps the
                // current choices.
                nowDepth = 0;
                mAdapter.setList(provinceList);
                setHintView();
            }
        });
        mCityHintTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowDepth = 1;
                mAdapter.setList(cityList);
                setHintView();
            }
        });
        mAreaHintTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowDepth = 2;
                mAdapter.setList(districtList);
                setHintView();
            }
        });

    }

    /**
     * Slides the view up from one full height below its place to its final position over 400 ms.
     * Fill-after keeps it where it ends.
     */
    public static void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

        });
    }

    /**
     * Single exit point, shared by the top space, the close icon and a completed selection.
     */
    public void dismissCst() {
        dismiss();
    }

    @Override
    protected void initEnterStyle() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_address;
    }

    /**
     * format says whether the loaded list should replace the adapter's list or just be cached for
     * the level's tab.
     */
    private void requestData(final int depth, final int parentId, final boolean format) {
        // A parentId of 0, used for provinces, is sent as null; other ids are sent as decimal
        // strings.
        RetrofitUtils.getJavaOrderService().getDistrictList(depth, parentId == 0 ? null : parentId + "")
                .compose(this.<List<AreaBean>>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<List<AreaBean>>() {
                    @Override
                    public void onSuccess(List<AreaBean> areaBeans) {
                        // Drops responses whose parent is no longer selected. For example, if
                        // province 1 and then province 2 are tapped, the city list for 1 arriving
                        // late has parentId 1 ≠ provinceId 2 and is discarded.
                        if ((depth == 1 && parentId != provinceId) || (depth == 2 && parentId != cityId)) {
                            return;
                        }
                        if (depth == 0) {
                            provinceList = areaBeans;
                            if (format) {
                                mAdapter.setList(provinceList);
                            }
                        } else if (depth == 1) {
                            cityList = areaBeans;
                            if (format) {
                                mAdapter.setList(cityList);
                            }
                        } else if (depth == 2) {
                            districtList = areaBeans;
                            if (format) {
                                mAdapter.setList(districtList);
                            }
                        }
                        // Redrawn after each load because the tab underline follows nowDepth,
                        // which may have changed while the request was running.
                        setHintView();
                    }

                    @Override
                    public void onException(ResultException resultException) {
                        // On failure the cached list for that level keeps its previous value.
                        ToastUtils.showShortToast(resultException.getMessage());
                        // Only a failed level that was to be shown empties the visible list.
                        if (format) {
                            mAdapter.setList(null);
                        }
                        setHintView();
                    }
                });
    }

    private void setHintView() {
        // No province chosen: only the province tab shows, with the prompt text.
        if (provinceId == 0) {
            mProvinceHintTV.setText("请选择");
            mProvinceHintTV.setTextColor(getResources().getColor(R.color.red_f93a2f));
            mCityHintTV.setVisibility(View.GONE);
            mAreaHintTV.setVisibility(View.GONE);
        } else if (cityId == 0) {
            mProvinceHintTV.setText(province);
            mProvinceHintTV.setTextColor(getResources().getColor(R.color.gray_2f2f2f));
            mCityHintTV.setText("请选择");
            mCityHintTV.setTextColor(getResources().getColor(R.color.red_f93a2f));
            mCityHintTV.setVisibility(View.VISIBLE);
            mAreaHintTV.setVisibility(View.GONE);
        } else {
            mProvinceHintTV.setText(province);
            mCityHintTV.setText(city);
            mProvinceHintTV.setTextColor(getResources().getColor(R.color.gray_2f2f2f));
            mCityHintTV.setTextColor(getResources().getColor(R.color.gray_2f2f2f));
            if (!NoNullUtils.isEmpty(area)) {
                mAreaHintTV.setText(area);
            } else {
                mAreaHintTV.setText("请选择");
            }
            // The district tab always uses the same color resource as the prompts, whether or not
            // a district is set.
            mAreaHintTV.setTextColor(getResources().getColor(R.color.red_f93a2f));
            mCityHintTV.setVisibility(View.VISIBLE);
            mAreaHintTV.setVisibility(View.VISIBLE);
        }
        // The underline drawable marks the tab for the current level and is removed from the other
        // two.
        if (nowDepth == 0) {
            NoNullUtils.setTextViewDrawableBottom(mActivity, mProvinceHintTV, R.drawable.line_red_f93a2f_h3);
            NoNullUtils.removeTextViewDrawable(mCityHintTV);
            NoNullUtils.removeTextViewDrawable(mAreaHintTV);
        } else if (nowDepth == 1) {
            NoNullUtils.setTextViewDrawableBottom(mActivity, mCityHintTV, R.drawable.line_red_f93a2f_h3);
            NoNullUtils.removeTextViewDrawable(mProvinceHintTV);
            NoNullUtils.removeTextViewDrawable(mAreaHintTV);
        } else {
            NoNullUtils.setTextViewDrawableBottom(mActivity, mAreaHintTV, R.drawable.line_red_f93a2f_h3);
            NoNullUtils.removeTextViewDrawable(mProvinceHintTV);
            NoNullUtils.removeTextViewDrawable(mCityHintTV);
        }
    }
}
