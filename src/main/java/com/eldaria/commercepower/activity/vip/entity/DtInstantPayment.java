/*
 * Gathers the arguments of a payment request as strings: user, amount, interface, type, port, IP
 * address, category, fee and five per-kind sums. The single constructor sets every field and fixes
 * ShopId and OtherId to "default". Getters and setters expose the fee and the identifying fields.
 * The sums, ShopId and OtherId stay package-private with no accessors.
 */
package com.eldaria.commercepower.activity.vip.entity;

public class DtInstantPayment {

     String UserId;
     String ShopId;
     String Money;
     String Interface;
     String Type;
     String Port;
     String IpAddress;
     String Category;
     String OtherId;
    //表示开通代理需要付的手续费
    String Fee;
    //消费券
    String SqbSum = "0";
    //可用余额
    String YeSum = "0";
    //所有权通证
    String SqtSum ="0";
    //信用积分
    String JfSum ="0";
    //共享值
    String GxzSum ="0";

    public DtInstantPayment(String userId, String money, String anInterface, String type,
                            String port, String ipAddress, String category, String fee,
                            String sqbSum, String yeSum, String sqtSum,
                            String jfSum, String gxzSum) {
        UserId = userId;
        // The constructor takes no shop id and no setter exists, so only code in this package can
        // change this value.
        ShopId = "default";
        Money = money;
        Interface = anInterface;
        Type = type;
        Port = port;
        IpAddress = ipAddress;
        Category = category;
        // Set the same way as ShopId: always "default" after construction, with no accessor.
        OtherId = "default";
        Fee = fee;
        SqbSum = sqbSum;
        YeSum = yeSum;
        SqtSum = sqtSum;
        JfSum = jfSum;
        GxzSum = gxzSum;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getInterface() {
        return Interface;
    }

    public void setInterface(String anInterface) {
        Interface = anInterface;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getPort() {
        return Port;
    }

    public void setPort(String port) {
        Port = port;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
