/*
 * Stores host parts and endpoint URLs in static fields. The order-info fields and JudgeUrl stay
 * null until setUrl runs, so code reading them must call setUrl first. The other URLs are set when
 * the class loads but are not final and can be replaced at run time.
 */
package com.eldaria.commercepower.a_network;

import com.eldaria.commercepower.util.PrintUtils;

public class URLConfig {

    public static final String DEBUG_HOST = "";
    public static final String RELEASE_HOST = "api.claims-service.example";

    public static final String DEBUG_PORT = "";
    public static final String RELEASE_PORT = ":";

    public static final String DEFAULT_PROTOCOL = "http://";

    public static String sBaseUrl;


    public static String sArticle ="http://api.shop-portal.example/api/article/index";
    public static String sArticle1 ="http://api.shop-portal.example/api/article/news?NewsId=";
    public static String sRecommendGoods ="http://img.shop-portal.example/exchange/goods.php?act=recommendGoods&type=1&page=1&limit=6";
    public static String sRecommendGoods1 ="http://img.shop-portal.example/exchange/goods.php?act=recommendGoods&type=2&page=1&limit=6";
    public static String sDisc ="https://www.shop-portal.example/h5/index/index/area/disc.html";
    public static String sGift ="https://www.shop-portal.example/h5/index/index/area/gift.html";


    public static String sAppPay ="http://api.shop-portal.example/api/sqb_get/appPay";
    public static String PHP_Get_order_info ;
    public static String GIFT_Get_order_info ;

    public static String JudgeUrl ;
    /**
     * Assigns the three late fields and logs one of them through the HTTP-request logger with a
     * duration of 0, since no request is made here.
     */
    public static void setUrl(){
        PHP_Get_order_info  = "https://www.shop-portal.example/h5/payment/payinfo" ;
        PrintUtils.logHttpRequest("djdjj---" + PHP_Get_order_info,0);
        GIFT_Get_order_info  = "http://shop.gift-mall.example/exchange/payment/payinfo" ;
        JudgeUrl = "gotoAppPay";
    }

}
