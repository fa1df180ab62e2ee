/*
 * Holds one withdraw entry: name and value text, an inputType whose -1 default the constructor
 * always replaces, a state flag, and a rate with its text form.
 */
package com.eldaria.commercepower.activity.balance;

public class WithdrawData {
    public int inputType = -1;
    public String name;
    public String value;
    public boolean state;
    public double rate;
    public String rateStr;

    public WithdrawData(String name, String value, int inputType, boolean state, double rate, String rateStr) {
        this.name = name;
        this.value = value;
        this.inputType = inputType;
        this.state = state;
        this.rate = rate;
        this.rateStr = rateStr;
    }
}
