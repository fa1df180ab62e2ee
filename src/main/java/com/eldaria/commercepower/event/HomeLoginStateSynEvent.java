package com.eldaria.commercepower.event;

/**
 * 登录状态同步
 */

public class HomeLoginStateSynEvent {
}
