/*
 * Event object that carries one integer bind state, fixed at construction.
 */
package com.eldaria.commercepower.event;

/**
 * 微信绑定用户信息同步
 */

public class WxDataSynEvent {

    int wxBindState;

    public WxDataSynEvent(int wxBindState) {
        this.wxBindState = wxBindState;
    }
}
