package com.ss.union.game.sdk.pay;

/**
 * 支付错误信息
 */
public class PayCode {

    /**
     * 支付成功
     */
    public static final int SUCCESS = 0;
    /**
     * 支付失败
     */
    public static final int ERROR_CODE_101 = 101;
    /**
     * 当前渠道登录失败
     */
    public static final int ERROR_CODE_102 = 102;
    /**
     * 支付请求参数缺失、请参考接口文档传参
     */
    public static final int PARAM_ERROR = 103;
    /**
     * 生成签名错误。 请与技术联系，进行错误排查。
     */
    public static final int ERROR_CODE_104 = 104;
    /**
     * 支付参数错误，联运支付传入了角色参数，或掉起原生渠道未传入角色参数，
     * 可能原因为游戏的支付接入方式与合作的支付方式不匹配。请与运营、技术
     * 联系，进行支付错误排查。
     */
    public static final int ERROR_CODE_113 = 113;
    /**
     * 订单服务生成预订单错误。 请与技术联系，进行错误排查。
     */
    public static final int ERROR_CODE_106 = 106;
    /**
     * 由于其他错误，预订单生成失败
     */
    public static final int ERROR_CODE_114 = 114;
    /**
     * 用户取消支付
     */
    public static final int ERROR_CODE_200 = 200;
    /**
     * 用户操作失败
     */
    public static final int ERROR_CODE_201 = 201;
    /**
     * 用户信息不存在
     */
    public static final int ERROR_CODE_202 = 202;
    /**
     * 自定义支付异常
     */
    public static final int ERROR_CODE_203 = 203;
    /**
     * 请检查网络设置
     */
    public static final int ERROR_CODE_105 = 105;
    /**
     * 获取角色信息失败，请重试
     */
    public static final int ERROR_CODE_108 = 108;
    /**
     * 当前商品未上线
     */
    public static final int ERROR_CODE_109 = 109;
    /**
     * 请检查当前角色是否存在
     */
    public static final int ERROR_CODE_110 = 110;
    /**
     * 数据异常
     */
    public static final int ERROR_CODE_112 = 112;
    /**
     * 发起微信支付失败
     */
    public static final int ERROR_CODE_61001 = 61001;
    /**
     * 支付结果 code 不匹配
     */
    public static final int ERROR_CODE_61002 = 61002;
    /**
     * 发起支付宝支付失败
     */
    public static final int ERROR_CODE_61003 = 61003;
    /**
     * 支付结果 code 不匹配
     */
    public static final int ERROR_CODE_61004 = 61004;
}
