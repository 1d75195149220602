/*
 * Declares the Retrofit endpoints for orders, cart, goods listing and search, shop goods,
 * wheat-ears coin, member cashback, after-sale and rating screens, each returning an RxJava Single
 * that emits one parsed bean or an error. Nearly every argument travels as a URL query parameter,
 * even on POST. Only batchModifyGoods sends a request body, a map serialized by the installed
 * converter. Most calls carry the session token as the token parameter. getShopAllGoodsList,
 * getShopTagGoodsList and getShopGoodsList hit the same path and differ only in whether sortType
 * or firstCategoryId is sent.
 */
package cn.com.jalmevan.myshop.utils.net;

import cn.com.jalmevan.myshop.main.bean.RulesBean;
import cn.com.jalmevan.myshop.mine.bean.AreaBean;
import cn.com.jalmevan.myshop.mine.bean.MyWheatEarsBean;
import cn.com.jalmevan.myshop.mine.bean.OrderCountsBean;
import cn.com.jalmevan.myshop.mine.bean.ProfitBean;
import cn.com.jalmevan.myshop.mine.bean.SettleProfitBean;
import cn.com.jalmevan.myshop.mine.bean.WheatEarsBean;
import cn.com.jalmevan.myshop.order.bean.AfterSaleBean;
import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.com.jalmevan.myshop.order.bean.CreateOrderResultBean;
import cn.com.jalmevan.myshop.order.bean.ExpressBean;
import cn.com.jalmevan.myshop.order.bean.LogisticsBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderDetailBean;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultShopBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.product.bean.SearchKeyBean;
import cn.com.jalmevan.myshop.rate.model.BaseGoodsRateListBean;
import cn.com.jalmevan.myshop.rate.model.GoodsRateContentBean;
import cn.com.jalmevan.myshop.rate.model.RattingRequestBean;
import cn.com.jalmevan.myshop.shop.mode.ShopGoodsListBean;
import cn.com.jalmevan.myshop.tab.mode.CartCountBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.tab.mode.PostCartGoodsBean;
import cn.com.jalmevan.myshop.tab.mode.SortBean;
import cn.com.jalmevan.myshop.vip.bean.MemberJavaBean;
import cn.com.jalmevan.myshop.vip.bean.MemberOrderDetailBean;
import cn.com.jalmevan.myshop.vip.bean.OrderIncomeBean;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;
import cn.zalbetix.base.middle.umeng.EventEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JavaOrderService {
    /**
     * 规则
     */
    @POST("/v1/public/copywriting/detail")
    Single<RulesBean> getRules(@Query("token") String token, @Query("type") String type);

    /**
     * 检测订单
     */
    @POST("/myshop/precheck/order")
    Single<PreviewResultBean> getOrderPreview(@Query("token") String token, @Query("addressId") String addressId, @Query("LIST_brandGoodsInputVOList") List<PreviewShopBean> skuIdList, @Query("userCouponId") String userCouponId);

    /**
     * 创建/提交订单
     */
    @POST("/myshop/add/order")
    Single<CreateOrderResultBean> getOrderCreate(@Query("token") String token, @Query("addressId") Long addressId, @Query("LIST_brandGoodsInputVOList") List<PreviewResultShopBean> skuIdList, @Query("userCouponId") String userCouponId, @Query("couponId") String couponId, @Query("couponAmount") String couponAmount);

    /**
     * 订单列表
     *
     * @param status 订单类型  0 全部 1待支付(已下单) 6待发货 7待收货
     */
    @GET("/myshop/order/list")
    Single<BaseListBean<MyOrderBean>> getMyOrderList(@Query("orderStatus") int status, @Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 订单详情
     */
    @GET("/myshop/order/detail")
    Single<MyOrderDetailBean> getMyOrderDetail(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * 删除订单
     */
    @GET("/myshop/order/delete")
    Single<String> delOrder(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * 取消订单
     */
    @GET("/myshop/order/cancel")
    Single<String> cancelOrder(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * 获取物流信息
     *
     * @param orderId 订单id
     * @return
     */
    @GET("/myshop/order/logistics/info")
    Single<List<LogisticsBean>> getLogistics(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * 订单数量统计
     */
    @GET("/myshop/order/counts")
    Single<OrderCountsBean> orderCounts(@Query("token") String token);

    /**
     * 收益概览
     */
    @GET("/user/profit/overview")
    Single<ProfitBean> getProfit(@Query("token") String token);

    ////////////////////////////////////////////////////////////////////////////////////  购物车和其他
    @GET("/v1/private/gd/category/tree")
    Single<List<SortBean>> getAllSort(@Query("token") String token);

    /**
     * Sends no token, so the district lookup works before login. Callers walk the region tree by
     * passing the depth they want and the parentId of the level above.
     */
    @GET("/v1/public/common/district/list")
    Single<List<AreaBean>> getDistrictList(@Query("depth") int depth, @Query("parentId") String parentId);


    /**
     * This path and the one for myCart have no leading slash, so Retrofit resolves them against
     * the base URL's own path. The slash-prefixed paths elsewhere in this interface replace that
     * path and start from the host root. Changing the base URL therefore affects these two calls
     * differently from the rest.
     */
    @GET("v1/public/cart/count")
    Single<CartCountBean> myCartCount(@Query("token") String token);

    /**
     * 获取购物车商品列表
     *
     * @return
     */
    @POST("v1/public/cart/myCart")
    Single<PreviewBean> myCart(@Query("token") String token);

    /**
     * 修改购物车商品
     *
     * @param goodsOperationList
     * @param token
     * @return
     */
    @POST("/v1/public/cart/modify")
    Single<Object> editCart(@Query("token") String token, @Query("LIST_goodsOperationList") List<PostCartGoodsBean> goodsOperationList);

    ///////////////////////////////////////////////////////////////////////////////////// 分享
    @POST("/v1/public/gd/action/info")
    Single<Object> shareProduct(@Query("token") String token, @Query("actionType") int actionType, @Query("subjectCode") String subjectCode);

    /**
     * Each EventEntity is converted to a string and appended as its own LIST_logDetails query
     * parameter, so a large batch lengthens the URL rather than a body. No token is sent. An empty
     * list yields a POST with no log parameters at all.
     */
    @POST("/v1/public/log/add")
    Single<Object> uploadEvent(@Query("LIST_logDetails") List<EventEntity> logDetailDtoList);

    /**
     * pageNo is a String here, unlike the int page numbers used by the order and after-sale lists,
     * so callers pass text such as "1". With an empty gdCategoryIdList no category parameter is
     * emitted, and the request carries only token, sortType and pageNo.
     */
    @POST("/v1/public/gd/list/v2")
    Single<BaseListBean<GoodsBean>> getGoodsList(@Query("token") String token, @Query("sortType") int sortType, @Query("LIST_gdCategoryIdList") List<String> gdCategoryIdList, @Query("pageNo") String pageNo);

    /**
     * Full search by name returns the same paged GoodsBean wrapper as the category list, so one
     * adapter can show both. pageNo is again sent as text.
     */
    @POST("/v1/public/search/gd/v3")
    Single<BaseListBean<GoodsBean>> getSearchGoodsList(@Query("token") String token, @Query("name") String name, @Query("sortType") int sortType, @Query("pageNo") String pageNo);

    /**
     * Autocomplete runs without a token. The method parameter is called key but goes out as the
     * name query parameter, matching the full search above.
     */
    @GET("/v1/public/search/gd/auto")
    Single<BaseListBean<SearchKeyBean>> getSearchKeyList(@Query("name") String key);

    /**
     * 1, 2 组团 3店铺分享
     *
     * @param actionType
     * @return
     */
    @POST("/v1/public/gd/wheat/shop/gd/operation")
    Single<Object> addOrRemoveGoods(@Query("token") String token, @Query("type") int actionType, @Query("gdCode") String gdCode, @Query("shopCode") String shopCode);

    /**
     * 获取店铺全部商品
     */
    @POST("/v1/public/gd/wheat/shop/gd/list")
    Single<ShopGoodsListBean> getShopAllGoodsList(@Query("token") String token, @Query("shopCode") String shopCode, @Query("sortType") int sortType, @Query("pageNo") int pageNo);

    /**
     * 获取店铺商品  低价 高价 销量
     */
    @POST("/v1/public/gd/wheat/shop/gd/list")
    Single<ShopGoodsListBean> getShopTagGoodsList(@Query("token") String token, @Query("shopCode") String shopCode, @Query("sortType") int sortType, @Query("pageNo") int pageNo);

    /**
     * 获取店铺商品
     *
     * @param firstCategoryId //一级分类id
     */
    @POST("/v1/public/gd/wheat/shop/gd/list")
    Single<ShopGoodsListBean> getShopGoodsList(@Query("token") String token, @Query("shopCode") String shopCode, @Query("firstCategoryId") String firstCategoryId, @Query("pageNo") int pageNo);

    /**
     * 我的麦穗
     */
    @GET("/myshop/coin/user/account")
    Single<MyWheatEarsBean> account(@Query("token") String token);

    /**
     * 麦穗流水
     *
     * @param pageNo
     * @return
     */
    @GET("/myshop/coin/user/records")
    Single<BaseListBean<WheatEarsBean>> records(@Query("token") String token, @Query("pageNo") String pageNo);

    /**
     * 我的会员返现
     */
    @GET("/user/bind/profit/overview")
    Single<MemberJavaBean> getMemberIncomeInfo(@Query("sourceUserId") String miaoUserId, @Query("token") String token);

    /**
     * 订单返现列表
     *
     * @param type -1，全部
     *             1预计可得 （待收货-7）
     *             2已返现（已完成）
     *             3已取消的订单  （订单取消）
     */
    @GET("/user/bind/profit/List")
    Single<BaseListBean<OrderIncomeBean>> getMyOrderIncomeList(@Query("status") int type, @Query("sourceUserId") String uid, @Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 绑定的订单详情
     *
     * @param orderId
     * @return
     */
    @GET("/user/profit/order/detail")
    Single<MemberOrderDetailBean> getMemberOrderDetail(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * 获取VIP 商品
     */
    @GET("/v1/public/gd/gift/list")
    Single<BaseListBean<GoodsDetailBean>> getVipGiftList(@Query("token") String token);

    /**
     * 待返现，已返现
     *
     * @param type
     * @return
     */
    @GET("/user/profit/settle/list")
    Single<BaseListBean<SettleProfitBean>> profitList(@Query("token") String token, @Query("status") int type, @Query("nt") String nt);

    /**
     * Submits an after-sale request entirely through query parameters. skuCode is a long and
     * refundNum an int, both written as decimal text. Each picture in pics becomes a separate
     * LIST_pics parameter, so an empty list sends none. The content text is URL-encoded into the
     * query string. afterSale, the next call, fetches the same orderId and skuCode pair to check
     * what can be applied for.
     */
    @POST("/myshop/afterSale/save")
    Single<String> afterSaleSave(@Query("token") String token,
                                 @Query("orderId") String orderId, @Query("skuCode") long skuCode,
                                 @Query("reasonCode") int reasonCode, @Query("content") String content,
                                 @Query("LIST_pics") List<String> pics, @Query("refundNum") int refundNum);

    //查询可售后的订单
    @GET("/myshop/afterSale/apply")
    Single<AfterSaleBean> afterSale(@Query("token") String token, @Query("orderId") String orderId, @Query("skuCode") long skuCode);

    //查询售后列表
    @GET("/myshop/afterSale/list")
    Single<BaseListBean<AfterSaleDetailBean>> afterSaleList(@Query("token") String token, @Query("pageNo") int pageNo);

    //查看售后详情
    @GET("/myshop/afterSale/detail")
    Single<AfterSaleDetailBean> afterSaleDetail(@Query("token") String token, @Query("afterSaleId") long afterSaleId);

    /**
     * 取消/修改
     */
    @POST("/myshop/afterSale/user/handle")
    Single<Object> afterSaleHandle(@Query("token") String token, @Query("afterSaleId") long afterSaleId, @Query("actionType") int actionType, @Query("companyCode") String companyCode, @Query("companyName") String companyName, @Query("logisticsCode") String logisticsCode);

    /**
     * 确认收货
     */
    @GET("/myshop/order/finish")
    Single<String> confirmReceivedOrder(@Query("token") String token, @Query("orderId") String orderId);

    /**
     * 获取快递公司
     */
    @GET("/v1/private/common/express/company/list")
    Single<List<ExpressBean>> expressList();

    /**
     * 获取商品评价列表
     *
     * @param gdCode
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/app/query/estimate/for/app")
    Single<BaseGoodsRateListBean> getGoodsRateList(@Query("token") String token, @Query("gdCode") String gdCode,
                                                   @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 添加评论
     */
    @POST("/app/order/saveEstimate")
    Single<Object> toRate(@Query("token") String token, @Query("orderId") String orderId, @Query("holisticEvaluation") int shopLevel,
                          @Query("logisticsEvaluation") int packageLevel, @Query("serviceEttitude") int note, @Query("anonymous") int isHidden,
                          @Query("LIST_goodsMarkList") List<RattingRequestBean.GoodsMarkListBean> list);

    /**
     * 删除评论
     *
     * @param id 评论id
     */
    @GET("/app/order/deleteEstimate")
    Single<Object> toDelRate(@Query("token") String token, @Query("id") long id);

    /**
     * 获取待评价产品列表
     *
     * @param pageNo
     * @return
     */
    @GET("/app/query/estimate")
    Single<BaseListBean<GoodsRateContentBean>> getGoodsHasRateList(@Query("token") String token, @Query("pageNo") int pageNo);

    /**
     * 批量修改商品数量 添加 删除
     *
     * @param paramsMap 请求参数
     * @return
     */
    @POST("/v1/public/gd/wheat/shop/gd/batch/operation")
    Single<Object> batchModifyGoods(@Body Map<String, Object> paramsMap);
}
