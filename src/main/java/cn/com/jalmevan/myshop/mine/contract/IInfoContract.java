/*
 * Contract for editing the user's profile and shop details. The view hears of success through
 * modifyInfoSuccess, which carries the saved user info only for a profile edit, and hears through
 * modifyInfoEnd that the request is over, whether it succeeded or failed.
 */
package cn.com.jalmevan.myshop.mine.contract;

import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mvp.IBaseView;

/**
 * 修改个人信息与店铺信息
 */
public interface IInfoContract {

    interface IView extends IBaseView {

        /** 修改成功；修改店铺信息时为 null，修改个人信息时为新的用户信息（已保存） */
        void modifyInfoSuccess(UserInfoBean userInfoBean);

        /** 修改结束（成功或失败） */
        void modifyInfoEnd();
    }

    /**
     * A shop edit names the shop by uid and shopId together with the token, while a profile edit
     * identifies the user by loginToken alone.
     */
    interface IPresenter {

        /** 修改店铺信息；不修改的项传 null 或 "" */
        void modifyShopInfo(String uid, String loginToken, String shopId, String background, String shopName, String intro);

        /** 修改个人信息；不修改的项传 null、"" 或 0 */
        void modifyInfo(String loginToken, String avatar, String birth, String country,
                        String province, int provinceId, String city, int cityId,
                        String area, int areaId, String gender, String nickname);
    }
}
