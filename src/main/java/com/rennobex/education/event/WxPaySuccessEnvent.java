package com.rennobex.education.event;

/**
 * @ClassName WxPaySuccessEnvent
 * @Description 微信支付成功
 */
public class WxPaySuccessEnvent {
}
