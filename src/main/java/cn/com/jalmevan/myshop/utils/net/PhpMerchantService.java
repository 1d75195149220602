/*
 * Declares the Retrofit HTTP endpoints of the merchant backend for login and account binding, user
 * profile, shop, address, goods, home page, promotion, task and membership features. Every method
 * returns an RxJava Single, and the request goes out only when that Single is subscribed. Every
 * argument is sent as a @Query value in the URL, even on POST calls. Authenticated calls mostly
 * carry a login_token key, while the home and promotion calls that need one use a token key
 * instead. RetrofitUtils creates the instance of this interface against the PHP merchant base URL.
 */
package cn.com.jalmevan.myshop.utils.net;

import cn.com.jalmevan.myshop.login.mode.GetActivationBean;
import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.com.jalmevan.myshop.login.mode.ShopUserBean;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.main.bean.HomeAdBean;
import cn.com.jalmevan.myshop.main.bean.HomeGiftBean;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.mine.bean.DelieveryInfoBean;
import cn.com.jalmevan.myshop.mine.bean.SubordinateBean;
import cn.com.jalmevan.myshop.mine.bean.UserAuthInfoBean;
import cn.com.jalmevan.myshop.mine.bean.UserWalletTokenBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.promotion.mode.GoodsTopicBean;
import cn.com.jalmevan.myshop.promotion.mode.GoodsTopicTabBean;
import cn.com.jalmevan.myshop.promotion.mode.PromotionTabBean;
import cn.com.jalmevan.myshop.promotion.mode.RankBean;
import cn.com.jalmevan.myshop.promotion.mode.RankListBean;
import cn.com.jalmevan.myshop.promotion.mode.SeckillListBean;
import cn.com.jalmevan.myshop.promotion.mode.SellingBean;
import cn.com.jalmevan.myshop.promotion.mode.VipAreaBean;
import cn.com.jalmevan.myshop.shop.mode.SetShopTagBean;
import cn.com.jalmevan.myshop.shop.mode.ShopCategoryBean;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.shop.mode.ShopPostBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.tab.mode.HomeTabBean;
import cn.com.jalmevan.myshop.tab.mode.HomeTabDetailBean;
import cn.com.jalmevan.myshop.update.UpdateBean;
import cn.com.jalmevan.myshop.vip.bean.BaseInviteListBean;
import cn.com.jalmevan.myshop.vip.bean.BaseMemberListBean;
import cn.com.jalmevan.myshop.vip.bean.MemberBean;
import cn.com.jalmevan.myshop.vip.bean.TaskBean;
import cn.com.jalmevan.myshop.vip.bean.TaskRewardBean;
import cn.zalbetix.base.middle.mode.LoginInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhpMerchantService {
    /*------------------------------静默登录------------------------------*/

    /**
     * 登录
     */
    @POST("/uc/pub/passport/auth")
    Single<LoginInfoBean> phoneLogin(
            @Query("captcha") String captcha,
            @Query("captcha_type") int captcha_type,
            @Query("mp") String mp,
            @Query("lat") double lat,
            @Query("lon") double lon);


    /**
     * 微信登录
     */
    @POST("/uc/pub/passport/auth")
    Single<LoginInfoBean> wechatLogin(@Query("oauth") OauthBean oauth);


    /**
     * 绑定微信
     */
    @POST("/uc/pub/passport/bindThirdAcc")
    Single<Object> bindWechat(
            @Query("login_token") String loginToken,
            @Query("oauth") OauthBean oauth);


    /**
     * 后台判断是否有关联信息  有的话执行静默登录
     */
    @POST("/uc/pub/passport/signByUnionId")
    Single<LoginInfoBean> loginWechat(@Query("oauth") OauthBean oauth);


    /**
     * 保存邀请码至用户基本信息表中
     */
    @POST("/uc/pub/passport/bindCode")
    Single<Object> bindInvitationCode(@Query("login_token") String loginToken,
                                      @Query("code") String code);


    /*------------------------------用户------------------------------*/

    /**
     * 查看个人信息
     */
    @POST("/uc/pub/member/info")
    Single<UserInfoBean> getUserInfo(@Query("login_token") String loginToken);

    /**
     * 设置入驻标签列表
     */
    @POST("/mt/pub/seltags/list")
    Single<List<SetShopTagBean>> getSetShopTagList();

    /**
     * 修改个人信息
     */
    @POST("/uc/pub/member/modify")
    Single<UserInfoBean> modifyUserInfo(@Query("login_token") String loginToken,
                                        @Query("avatar") String avatar,
                                        @Query("birth") String birth,
                                        @Query("country") String country,
                                        @Query("province") String province,
                                        @Query("province_id") int province_id,
                                        @Query("city") String city,
                                        @Query("city_id") int city_id,
                                        @Query("area") String area,
                                        @Query("area_id") int area_id,
                                        @Query("gender") String gender,
                                        @Query("nickname") String nickname);


    /**
     * 领取任务
     */
    @POST("/ts/pub/task/receive")
    Single<Object> getReceiveTask(@Query("login_token") String loginToken,
                                  @Query("task_id") String task_id);

    /**
     * 通过店铺信息获取分享店铺图片
     */
    @GET("/pub/pub/image/share")
    Single<String> getShareShopImage(@Query("type") int type,
                                     @Query("bk") String url,
                                     @Query("avatar") String avatar,
                                     @Query("name") String shopName,
                                     @Query("intro") String loginToken);


    /**
     * 修改邀请码
     */
    @POST("/uc/pub/passport/modifycode")
    Single<Object> editInviteNum(@Query("login_token") String loginToken,
                                 @Query("code") String code);


    /**
     * 初始化店铺
     */
    @POST("/mt/pub/shop/init")
    Single<String> getShopInit(@Query("login_token") String shopName,
                               @Query("name") String loginToken,
                               @Query("tag_id") String shopType);


    /**
     * 后台根据条件搜索
     */
    @POST("/uc/pub/passport/recommendList")
    Single<BaseListBean<ShopUserBean>> getShopUserList(@Query("mp") String mp,
                                                       @Query("login_token") String loginToken,
                                                       @Query("page") int page,
                                                       @Query("page_size") int size);


    /**
     * 后台根据条件搜索
     */
    @POST("/uc/pub/passport/recommendList")
    Single<GetActivationBean> getAllShopUserList(@Query("mp") String mp,
                                                 @Query("login_token") String loginToken,
                                                 @Query("page") int page,
                                                 @Query("page_size") int size);


    /**
     * 领取活动邀请奖励
     */
    @POST("/activity/pub/help/acceptAward")
    Single<Object> getReceiveActivityReward(@Query("login_token") String loginToken,
                                            @Query("code") String code);


    /**
     * 获取收货地址列表
     */
    @POST("/uc/pub/address/list")
    Single<List<AddressBean>> getAddressList(@Query("login_token") String loginToken,
                                             @Query("LIST_delivery_check_info") List<DelieveryInfoBean> car);


    /**
     * 根据邀请码获取用户信息
     */
    @POST("/uc/pub/passport/invitee")
    Single<ShopUserBean> getShopUser(@Query("login_token") String loginToken,
                                     @Query("code") String code);


    /**
     * 领取活动
     */
    @POST("/activity/pub/help/accept")
    Single<Object> getReceiveActivity(@Query("login_token") String invitation);


    /**
     * 门店信息
     */
    @POST("/mt/pub/shop/info")
    Single<ShopInfoBean> getShopInfo(@Query("uid") String uid,
                                     @Query("login_token") String loginToken,
                                     @Query("shop_id") String shopId);


    /**
     * 编辑门店信息
     */
    @POST("/mt/pub/shop/modify")
    Single<Object> modifyShopInfo(@Query("uid") String uid,
                                  @Query("login_token") String loginToken,
                                  @Query("shop_id") String shopId,
                                  @Query("background") String background,
                                  @Query("shop_name") String shopName,
                                  @Query("intro") String intro);


    /**
     * 获取商品分类列表
     */
    @POST("/mt/pub/shop/tags")
    Single<List<ShopCategoryBean>> getShopCategory(@Query("uid") String uid,
                                                   @Query("login_token") String loginToken,
                                                   @Query("shop_id") String shopId);

    /**
     * 获取商品信息
     */
    @GET("/goods/pub/goods/detail")
    Single<GoodsDetailBean> getProductDetail(@Query("login_token") String loginToken,
                                             @Query("gdCode") String gdCode);


    /**
     * 通过商品信息获取分享商品图片(商品详情分享 pic,price)
     */
    @GET("/pub/pub/image/share")
    Single<String> getShareGoodsImage(@Query("type") int type,
                                      @Query("pic") String pic,
                                      @Query("price") String price);


    /**
     * 获取版本更新信息
     */
    @GET("/pub/pub/version/getVersion")
    Single<UpdateBean> getUpdateInfo();

    /**
     * 记录点击状态
     */
    @GET("/pub/pub/special/popVisitCount")
    Single<String> getBannerClick(@Query("token") String token,
                                  @Query("pop_id") int pop_id);


    /**
     * 获取app各种配置信息
     */
    @POST("/pub/pub/config/get")
    Single<AppConfigBean> getAppConfig();


    /**
     * 根据商品标签获取优惠商品列表
     */
    @POST("/coupon/pub/tags/goodsByGoodsTag")
    Single<BaseListBean<GoodsBean>> getPreferentialGoods(@Query("token") String token,
                                                         @Query("goods_tag_id") String tag,
                                                         @Query("page") int page);


    /**
     * 专题商品列表
     */
    @GET("/pub/pub/special/detail")
    Single<GoodsTopicBean> getGoodsAreaList(@Query("token") String token,
                                            @Query("special_id") String special_tag_id,
                                            @Query("page") int pageNum);


    /**
     * 新人礼包数据
     */
    @GET("/pub/pub/special/newUserGift")
    Single<HomeGiftBean> getUserGift(@Query("token") String token);


    /**
     * 首页 tab 标签列表
     */
    @GET("/pub/pub/home/tab")
    Single<List<HomeTabBean>> getHomeTabSort(@Query("token") String token);


    /**
     * 获取首页广告弹窗数据
     */
    @GET("/pub/pub/special/pop")
    Single<HomeAdBean> getAdPup(@Query("token") String token);

    /**
     * 获取热销商品列表
     */
    @GET("/pub/pub/special/goods")
    Single<SellingBean> getSellingList(@Query("token") String token);


    /**
     * 获取会员区商品列表数据
     */
    @GET("/pub/pub/config/getconfiggoods")
    Single<VipAreaBean> getVipAreaList();

    /**
     * 首页 tab 标签详情信息
     */
    @GET("/pub/pub/home/tab")
    Single<HomeTabDetailBean> getHomeTabDetail(@Query("token") String token,
                                               @Query("tab_id") String tab_id);

    /**
     * 首页 tab 商品信息
     */
    @GET("/pub/pub/home/goods")
    Single<BaseListBean<GoodsBean>> getHomeTabGoodsList(@Query("token") String token,
                                                        @Query("tab_id") String tab_id,
                                                        @Query("nt") String pageNum);


    /**
     * 精选专题参数
     */
    @GET("/pub/pub/special/detail")
    Single<GoodsTopicTabBean> getTopicTab(@Query("token") String token,
                                          @Query("special_id") String special_tag_id,
                                          @Query("sort") int sort);

    /**
     * 精选专题商品列表
     */
    @GET("/pub/pub/special/detail")
    Single<GoodsTopicBean> getTopicTabGoods(@Query("token") String token,
                                            @Query("special_id") String special_id,
                                            @Query("special_tag_id") String special_tag_id,
                                            @Query("sort") int sort,
                                            @Query("page") int pageNum);

    /**
     * 获取秒杀列表参数
     */
    @GET("/pub/pub/home/limitLabel")
    Single<List<PromotionTabBean>> getSeckillTab(@Query("token") String limit_id,
                                                 @Query("limit_id") String id,
                                                 @Query("choose_id") String choose_id);

    /**
     * 获取秒杀列表
     */
    @GET("/pub/pub/home/limitDetail")
    Single<SeckillListBean> getSeckillList(@Query("token") String limit_id,
                                           @Query("limit_id") String id);


    /**
     * 获取榜单标签
     */
    @GET("/pub/pub/home/rankLabel")
    Single<List<RankBean>> getRankTab(@Query("token") String rank_id,
                                      @Query("rank_id") String id);


    /**
     * 获取榜单列表
     */
    @GET("/pub/pub/home/rankDetail")
    Single<RankListBean> getRankDetail(@Query("token") String token,
                                       @Query("rank_id") String rank_id);


    /**
     * 获取分享二维码
     */
    @GET("/wechat/pub/qrcode/share")
    Single<String> getProductCode(@Query("type") int type,
                                  @Query("scene") String scene);
    /*------------------------------任务------------------------------*/

    /**
     * 获取活动奖励
     */
    @POST("/activity/pub/help/award")
    Single<List<TaskRewardBean>> getActivityReward(@Query("login_token") String loginToken,
                                                   @Query("code") String code);

    /**
     * 获取任务详情
     */
    @POST("/ts/pub/task/rule")
    Single<TaskBean> getTaskDetail(@Query("login_token") String loginToken,
                                   @Query("task_id") long taskId);

    /**
     * 获取任务列表
     */
    @POST("/ts/pub/task/canJoinList")
    Single<List<TaskBean>> getTaskList(@Query("login_token") String loginToken);

    /**
     * 获取活动详情
     */
    @POST("/activity/pub/help/rule")
    Single<TaskBean> getActivityDetail(@Query("login_token") String loginToken,
                                       @Query("activity_id") long activityId);


    /**
     * 领取任务奖励
     */
    @POST("/ts/pub/award/receive")
    Single<Object> getReceiveTaskReward(@Query("login_token") String loginToken,
                                        @Query("task_id") long taskId,
                                        @Query("user_task_id") String userTaskId,
                                        @Query("LIST_award_list") List<TaskRewardBean> prizeList);


    /**
     * 获取已完成任务的奖励信息
     */
    @POST("/ts/pub/award/doneawardinfo")
    Single<List<TaskRewardBean>> getTaskReward(@Query("login_token") String loginToken,
                                               @Query("task_id") long taskId,
                                               @Query("user_task_id") String userTaskId);



    /*------------------------------个人中心未分区------------------------------*/


    /**
     * 换取钱包 token
     */
    @POST("/uc/pub/wallet/exchangeToken")
    Single<UserWalletTokenBean> getUserTokenForWallet(@Query("login_token") String loginToken);


    /**
     * 我的奖励
     */
    @POST("/uc/pub/member/myAward")
    Single<BaseInviteListBean<SubordinateBean>> myAward(@Query("login_token") String loginToken,
                                                        @Query("page") String page,
                                                        @Query("page_size") int page_size);


    /**
     * 会员管理列表
     */
    @POST("/uc/pub/member/relation")
    Single<BaseMemberListBean<MemberBean>> getMemberManageList(@Query("login_token") String loginToken,
                                                               @Query("code") String code,
                                                               @Query("type") int type,
                                                               @Query("page_size") int page_size,
                                                               @Query("page") String page);


    /**
     * 领取会员
     */
    @POST("/uc/pub/member/giveVip")
    Single<Object> getVip(@Query("login_token") String loginToken);


    /**
     * 获取会员到期信息
     */
    @POST("/uc/pub/member/due")
    Single<Object> getExpiration(@Query("login_token") String loginToken);


    /**
     * 取消会员到期
     */
    @POST("/uc/pub/member/cancelDue")
    Single<Object> cancelDue(@Query("login_token") String loginToken);


    /**
     * 保存用户实名认证信息
     */
    @POST("/uc/pub/member/auth")
    Single<Object> getUserAuthInfoAdd(@Query("login_token") String loginToken,
                                      @Query("real_name") String realName,
                                      @Query("mp") String mp,
                                      @Query("cert_no") String certNo,
                                      @Query("cert_front") String certFront,
                                      @Query("cert_back") String certBack,
                                      @Query("captcha_type") int captchaType,
                                      @Query("captcha") String captcha);


    /**
     * 查看实名认证信息
     */
    @POST("/uc/pub/member/authInfo")
    Single<UserAuthInfoBean> getUserAuthInfo(@Query("login_token") String loginToken);


    /**
     * 保存收货地址
     */
    @POST("/uc/pub/address/save")
    Single<String> getEditAddress(@Query("id") String carNo,
                                  @Query("addressee") String platformNo,
                                  @Query("mp") String id,
                                  @Query("detail") String addressee,
                                  @Query("type") int mp,
                                  @Query("is_default") int type,
                                  @Query("province") String detail,
                                  @Query("province_id") String detailedAddress,
                                  @Query("city") String carModel,
                                  @Query("city_id") String checkOutTime,
                                  @Query("area") String isDefault,
                                  @Query("area_id") String isDefault2,
                                  @Query("login_token") String loginToken);


    /**
     * 删除收货地址
     */
    @POST("/uc/pub/address/remove")
    Single<String> getDelAddress(@Query("id") String id,
                                 @Query("login_token") String loginToken);


    /**
     * 设置默认地址
     */
    @POST("/uc/pub/address/setDefault")
    Single<Object> setDefaultAddress(@Query("login_token") String loginToken,
                                     @Query("address_id") long addressId);


    /**
     * 门店海报
     */
    @POST("/mt/pub/shop/posterlist")
    Single<ShopPostBean> shopPost(@Query("login_token") String loginToken,
                                  @Query("shop_id") String shopId);

    /**
     * 个人中心我的优惠券
     */
    @POST("/coupon/pub/coupon/mycoupon")
    Single<List<CouponBean>> myCoupon(@Query("user_id") String type);


    /**
     * 个人中心不可用优惠券
     */
    @POST("/coupon/pub/coupon/unablecoupon")
    Single<List<CouponBean>> unableCoupon(@Query("user_id") String type);


}
