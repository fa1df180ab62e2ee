/*
 * Models the image-record response: Code, IsAgent and Message report the outcome, and Data is a
 * single DataBean, not a list, holding a pass count, a total count and a list of ListBean records.
 * Each record names up to four image paths plus an entry time and an approval value, all kept as
 * text. The class also carries agent, remittance and income fields beside the envelope. Apart from
 * ListBean.type, fields are public and accessors only copy values, so direct field writes and
 * setters reach the same storage.
 */
package com.eldaria.commercepower.model.offmanager;

import java.util.List;

public class ImgBillEntity {
    /**
     * 是否入账
     */
    public  String  IsCheck;
    /**
     * 现金转移开关
     */
    public String Thbl;

    /**
     * DlMoney is an int and reads 0 when unset, indistinguishable from a stored 0.
     */
    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    /**
     * 单间
     */
    public int DlMoney;

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    /**
     * 代理Id
     */
    public String AgentId;

    /**
     * Unlike the sibling holders, this getter reads the capitalized UserId field, and setUserId
     * writes it too; the lowercase userId field is left to direct field access.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * UserId
     */
    public String userId;

    /**
     * The field the accessors above read and write.
     */
    public String UserId;

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    /**
     * 汇款类型
     */
    public  String  Remittance_Type;

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    /**
     * 代办人信息【代办员接单左侧头部信息】
     */
    public String Agency_Details;

    /**
     * Money fields here are doubles that read 0.0 until set.
     */
    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    /**
     * 汇款金额
     */
    public double Remit_Money;

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }

    /**
     * 汇款凭证
     */
    public String Remit_Voucher;

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double start_Amount) {
        Start_Amount = start_Amount;
    }

    /**
     * 启程金额
     */
    public double Start_Amount;

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double cumulativeIncome) {
        CumulativeIncome = cumulativeIncome;
    }

    /**
     * 累计收益
     */
    public double CumulativeIncome;

    /**
     * Code : 1
     * IsAgent : 0
     * Message : 获取成功！
     * Data : {"PassNum":2,"list":[{"inputTime":"2018-09-30 16:57:32","imageurl":"/upload/servicemanageimg/2018093057311041563261.png","imageurl2":"/upload/servicemanageimg/2018093057332902848993.png","imageurl3":"/upload/servicemanageimg/2018093057345606645907.png","imageurl4":"","inputAppro":0},{"inputTime":"2018-09-30 16:58:41","imageurl":"/upload/servicemanageimg/2018093057421039297883.png","imageurl2":"/upload/servicemanageimg/2018093057435803114284.png","imageurl3":"/upload/servicemanageimg/2018093057452297357268.png","imageurl4":"/upload/servicemanageimg/2018093057462801570431.png","inputAppro":1}],"count":2}
     */

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * Null until filled or set; getData returns this same object, so edits through it change this
     * entity.
     */
    public DataBean Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int IsAgent) {
        this.IsAgent = IsAgent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Holds the counters and record list; it uses the implicit no-argument constructor.
     */
    public static class DataBean {
        /**
         * PassNum : 2
         * list : [{"inputTime":"2018-09-30 16:57:32","imageurl":"/upload/servicemanageimg/2018093057311041563261.png","imageurl2":"/upload/servicemanageimg/2018093057332902848993.png","imageurl3":"/upload/servicemanageimg/2018093057345606645907.png","imageurl4":"","inputAppro":0},{"inputTime":"2018-09-30 16:58:41","imageurl":"/upload/servicemanageimg/2018093057421039297883.png","imageurl2":"/upload/servicemanageimg/2018093057435803114284.png","imageurl3":"/upload/servicemanageimg/2018093057452297357268.png","imageurl4":"/upload/servicemanageimg/2018093057462801570431.png","inputAppro":1}]
         * count : 2
         */

        public int PassNum;
        /**
         * count and PassNum are separate ints with no link enforced between them or to the size of
         * list; each reads 0 when unset.
         */
        public int count;
        public List<ListBean> list;

        public int getPassNum() {
            return PassNum;
        }

        public void setPassNum(int PassNum) {
            this.PassNum = PassNum;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the list by reference, so it may be null and changes to it alter this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One image record. Its only constructor takes type, so there is no no-argument
         * constructor, and type has no setter, so it stays as constructed.
         */
        public static class ListBean {
            public ListBean(int type) {
                this.type = type;
            }

            /**
             * inputTime : 2018-09-30 16:57:32
             * imageurl : /upload/servicemanageimg/2018093057311041563261.png
             * imageurl2 : /upload/servicemanageimg/2018093057332902848993.png
             * imageurl3 : /upload/servicemanageimg/2018093057345606645907.png
             * imageurl4 :
             * inputAppro : 0
             */

            private int type;
            /**
             * inputTime is raw text; nothing here parses or checks its format.
             */
            public String inputTime;
            public String imageurl;
            public String imageurl2;
            public String imageurl3;
            /**
             * Each image slot is its own String, so a record with fewer images leaves the later
             * slots null or empty and callers must check each one.
             */
            public String imageurl4;
            /**
             * inputAppro is kept as text, so callers compare string values rather than numbers.
             */
            public String inputAppro;

            public String getInputTime() {
                return inputTime;
            }

            public void setInputTime(String inputTime) {
                this.inputTime = inputTime;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public String getImageurl2() {
                return imageurl2;
            }

            public void setImageurl2(String imageurl2) {
                this.imageurl2 = imageurl2;
            }

            public String getImageurl3() {
                return imageurl3;
            }

            public void setImageurl3(String imageurl3) {
                this.imageurl3 = imageurl3;
            }

            public String getImageurl4() {
                return imageurl4;
            }

            public void setImageurl4(String imageurl4) {
                this.imageurl4 = imageurl4;
            }

            public String getInputAppro() {
                return inputAppro;
            }

            public void setInputAppro(String inputAppro) {
                this.inputAppro = inputAppro;
            }

            /**
             * Returns the value fixed by the constructor; it is the only read path for the private
             * type.
             */
            public int getType() {
                return type;
            }
        }
    }
}
