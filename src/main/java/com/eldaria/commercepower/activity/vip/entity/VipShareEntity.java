/*
 * Holds a reply envelope, typed like GetMemberLevelEntity, whose Data is one DataBean describing
 * something to share: title, description, image and share addresses, card type, a product name and
 * a card amount. Every DataBean field, and every envelope field except UserId, has a plain getter
 * and setter. These store and return values unchanged, with no validation or trimming and no
 * defaults beyond Java's null and zero.
 */
package com.eldaria.commercepower.activity.vip.entity;

public class VipShareEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * One DataBean, null until assigned, so callers reading Data must handle null.
     */
    public DataBean Data;
    /**
     * Typed Object, like Thbl, AgentId and the other identifier fields, so the getter returns
     * whatever was stored, uncast.
     */
    public Object IsCheck;
    public Object Thbl;
    public int DlMoney;
    public Object AgentId;
    /**
     * Backs getUserId and setUserId; UserId below is a separate field with no accessor.
     */
    public Object userId;
    public Object Remittance_Type;
    public Object Agency_Details;
    /**
     * Doubles default to 0.0, so an unset Remit_Money, Start_Amount or CumulativeIncome reads as
     * zero.
     */
    public double Remit_Money;
    public Object Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Reachable only by direct field access; setting userId never changes it, and the reverse also
     * holds.
     */
    public Object UserId;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int isAgent) {
        IsAgent = isAgent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    public Object getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(Object isCheck) {
        IsCheck = isCheck;
    }

    public Object getThbl() {
        return Thbl;
    }

    public void setThbl(Object thbl) {
        Thbl = thbl;
    }

    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    public Object getAgentId() {
        return AgentId;
    }

    public void setAgentId(Object agentId) {
        AgentId = agentId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(Object remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    public Object getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(Object agency_Details) {
        Agency_Details = agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    public Object getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(Object remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double start_Amount) {
        Start_Amount = start_Amount;
    }

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double cumulativeIncome) {
        CumulativeIncome = cumulativeIncome;
    }

    /**
     * Declares no constructor, so the default no-argument one creates an instance with every field
     * null.
     */
    public static class DataBean {

        public String Title;
        public String Description;
        /**
         * Held as a plain String; nothing here checks that it is a well-formed address.
         */
        public String ImgUrl;
        public String CardType;
        public String ShareUrl;
        /**
         * Typed Object, unlike its String neighbours, so the getter may return a value that is not
         * a String and that callers must check before casting.
         */
        public Object ProductName;
        /**
         * The amount is kept as a String, so arithmetic needs a parse first; a value such as
         * "9.90" stays exactly as given until then.
         */
        public String CardMoney;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public Object getProductName() {
            return ProductName;
        }

        public void setProductName(Object productName) {
            ProductName = productName;
        }

        public String getCardMoney() {
            return CardMoney;
        }

        public void setCardMoney(String cardMoney) {
            CardMoney = cardMoney;
        }
    }
}
