/*
 * Routes in-app jump requests to screen-opening handlers chosen by a string type code. The string
 * overloads of navigation parse a JSON value into an AppJumpBean with the shared Gson. The bean
 * overload then scans this class's declared methods for an @AppJump annotation whose value equals
 * the type, and invokes each match reflectively through callMethod. Each handler casts the context
 * to Activity and passes bean fields to JumpUtils. Most handlers skip a null bean, while those
 * that read no bean fields run anyway.
 */
package cn.com.jalmevan.myshop.utils.jump;

import android.app.Activity;
import android.content.Context;

import cn.zalbetix.base.common.utils.debug.LogUtils;

import com.google.gson.Gson;

import java.lang.reflect.Method;

/**
 * App内跳转 的工具类
 */

public class AppJumpUtils {


    /**
     * Shared by both parsing overloads so each call doesn't build its own parser.
     */
    private static Gson gson = new Gson();

    /**
     * 1: 商品详情
     */
    @AppJump(IAppJumpType.GOODS_DETAIL)
    private static void toGoodsDetail(Context context, AppJumpBean appJumpBean) {
        if (appJumpBean != null) {
            // Skipped when no bean was parsed, since the id comes from the bean.
            JumpUtils.toGoodsDetailFragment((Activity) context, appJumpBean.getFirstId());
        }
    }

    /**
     * 2: 排行榜
     */
    @AppJump(IAppJumpType.RANK_TAB)
    private static void toRankTab(Context context, AppJumpBean appJumpBean) {
        if (appJumpBean != null) {
            JumpUtils.toLeaderBoardMainFragment((Activity) context, appJumpBean.getFirstId());
        }
    }

    /**
     * 4: H5页面
     */
    @AppJump(IAppJumpType.H5)
    private static void toH5(Context context, AppJumpBean appJumpBean) {
        if (appJumpBean != null) {
            JumpUtils.toWebViewFragment((Activity) context, appJumpBean.getUrl());
        }
    }



    /**
     * 6: 今日热销
     */
    @AppJump(IAppJumpType.TODAY_SELLING)
    private static void toSelling(Context context, AppJumpBean appJumpBean) {
        // Reads nothing from the bean, so it opens the screen even when parsing failed or no value
        // was given.
        JumpUtils.toSellingFragment((Activity) context);
    }


    /**
     * 8: VIP区
     */
    @AppJump(IAppJumpType.VIP_ZONE)
    private static void toVipZone(Context context, AppJumpBean appJumpBean) {
        JumpUtils.toVipAreaFragment((Activity) context);
    }

    /**
     * 9：秒杀
     */
    @AppJump(IAppJumpType.SECKILL)
    private static void toSeckill(Context context, AppJumpBean appJumpBean) {
        if (appJumpBean != null) {
            JumpUtils.toSeckillMainFragment((Activity) context, appJumpBean.getFirstId());
        }
    }

    /**
     * 11：商品列表
     */
    @AppJump(IAppJumpType.GOODS_LIST)
    private static void toGoodsList(Context context, AppJumpBean appJumpBean) {
        if (appJumpBean != null) {
            JumpUtils.toGoodsListFragment((Activity) context,appJumpBean.getIds(),appJumpBean.getTitle());
        }
    }

    /**
     * 12：余额
     *
     */
    @AppJump(IAppJumpType.WITHDRAW)
    private static void toWithDraw(Context context, AppJumpBean appJumpBean) {
            JumpUtils.toMyBalanceFragment((Activity) context);
    }

    /**
     * 13：订单列表
     *
     */
    @AppJump(IAppJumpType.ORDER_LIST)
    private static void toOrderList(Context context, AppJumpBean appJumpBean) {
        // The fixed 0 is passed as is for every call, whatever the bean holds.
        JumpUtils.toMyOrderFragment((Activity) context, 0);
    }

    /**
     * 14: 开通VIP
     */
    @AppJump(IAppJumpType.OPEN_VIP)
    private static void toOpenVip(Context context, AppJumpBean appJumpBean) {
        JumpUtils.toVipGiftFragment((Activity) context,1);
    }

    /**
     * 15：分享开通VIP
     *
     */
    @AppJump(IAppJumpType.SHARE_OPEN_VIP)
    private static void toShareOpenVip(Context context, AppJumpBean appJumpBean) {
        JumpUtils.toInviteVipFragment((Activity) context);
    }

    /**
     * 16：跳转商品主题页
     */
    @AppJump(IAppJumpType.GOODS_TOPIC)
    private static void toGoodsTopicMainFragment(Context context, AppJumpBean appJumpBean) {
         if (appJumpBean != null) {
             JumpUtils.toGoodsTopicMainFragment((Activity) context,appJumpBean.getFirstId(),appJumpBean.getTitle(),appJumpBean.getSort());
        }
    }



    /**
     * 17：跳转商品主题网页
     */
    @AppJump(IAppJumpType.GOODS_TOPIC_WEB)
    private static void toGoodsTopicMainWebFragment(Context context, AppJumpBean appJumpBean) {
         if (appJumpBean != null) {
             // Unlike toH5, this forwards the title and two fixed true flags along with the URL.
             JumpUtils.toWebViewFragment((Activity) context, appJumpBean.getUrl(),appJumpBean.getTitle(),true,true);
        }
    }


    public static void navigation(Context context, String type, String value) {
        LogUtils.i("全局跳转 - type：" + type + ", value：" + value);
        AppJumpBean appJumpBean = null;
        if (value != null) {
            try {
                // Malformed JSON makes Gson throw; the catch turns that into a null bean instead
                // of failing the jump.
                appJumpBean = gson.fromJson(value, AppJumpBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                appJumpBean = null;
            }
        }
        // The explicit type wins over any type field inside the JSON, and a null bean still
        // reaches handlers that ignore it.
        navigation(context, type, appJumpBean);
    }

    public static void navigation(Context context, String value) {
        LogUtils.i("全局跳转 - type：inner, value：" + value);
        AppJumpBean appJumpBean = null;
        if (value != null) {
            try {
                appJumpBean = gson.fromJson(value, AppJumpBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                appJumpBean = null;
            }
        }
        // The type comes from the JSON's own type field; a null value or failed parse gives a null
        // type, which matches no handler.
        navigation(context, appJumpBean != null ? appJumpBean.getType() : null, appJumpBean);
    }

    public static void navigation(Context context, String type, AppJumpBean appJumpBean) {
        Method[] methods = AppJumpUtils.class.getDeclaredMethods();
        for (Method method : methods) {
            AppJump appJump = method.getAnnotation(AppJump.class);
            // The loop does not stop at the first hit, so every method carrying this type is
            // invoked. A null type never equals an annotation value, so nothing runs. For example,
            // type "11" matches only toGoodsList.
            if (appJump != null && appJump.value().equals(type)) {
                callMethod(context, method.getName(), appJumpBean);
            }
        }
    }

    private static void callMethod(Context context, String methodName, AppJumpBean appJumpBean) {
        try {
            Class callerClass = Class.forName(AppJumpUtils.class.getName());
            // A handler is found only if its parameters are exactly (Context, AppJumpBean); an
            // annotated method with another signature fails this lookup and the error is just
            // printed.
            Class[] clsArr = new Class[2];
            clsArr[0] = Context.class;
            clsArr[1] = AppJumpBean.class;
            // The target is null because the handlers are static. Any exception a handler throws,
            // such as a failed Activity cast, arrives wrapped and is caught below, so it does not
            // leave navigation.
            callerClass.getDeclaredMethod(methodName, clsArr).invoke(null, new Object[]{context, appJumpBean});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
