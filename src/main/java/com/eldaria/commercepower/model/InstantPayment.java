/*
 * Payment request built through a chain of constructors. The seven-argument base sets the core
 * fields and OtherId, and each longer constructor calls it and then fills Category, OtherId or
 * Fee. Any field the chosen constructor never sets stays null.
 */
package com.eldaria.commercepower.model;

/**
 * 发起支付（InstantPayment）的请求体，各值按构造参数原样发送。
 * 与 activity.vip.entity.DtInstantPayment 同一接口，那边多带五项余额抵扣。
 */
public class InstantPayment {
    String UserId;
    //收款商家（手机号或 Id），没有时为 "default"
    String ShopId;
    String Money;
    //支付方式
    String Interface;
    //支付场景
    String Type;
    String Port;
    String IpAddress;
    String Category;
    //关联的订单/记录 Id
    String OtherId;
    //手续费
    String Fee;

    public InstantPayment(String userId, String shopId, String money, String anInterface, String type,
                          String port, String ipAddress) {
        UserId = userId;
        ShopId = shopId;
        Money = money;
        Interface = anInterface;
        Type = type;
        Port = port;
        IpAddress = ipAddress;
        // Set here first so that every chained constructor starts from the placeholder. The nine-
        // and ten-argument forms then overwrite it.
        OtherId = "default";
    }

    /**
     * 不对商家付款：ShopId 和 OtherId 为 "default"。
     */
    public InstantPayment(String userId, String money, String anInterface, String type, String port,
                          String ipAddress, String category, String fee) {
        this(userId, "default", money, anInterface, type, port, ipAddress);
        Category = category;
        Fee = fee;
    }

    public InstantPayment(String userId, String shopId, String money, String anInterface, String type,
                          String port, String ipAddress, String category, String otherId) {
        this(userId, shopId, money, anInterface, type, port, ipAddress);
        Category = category;
        OtherId = otherId;
    }

    public InstantPayment(String userId, String shopId, String money, String anInterface, String type,
                          String port, String ipAddress, String category, String otherId, String fee) {
        // Reuses the nine-argument form, so OtherId is overwritten before Fee is added. This is
        // the only form that sets ShopId, OtherId and Fee together.
        this(userId, shopId, money, anInterface, type, port, ipAddress, category, otherId);
        Fee = fee;
    }
}
