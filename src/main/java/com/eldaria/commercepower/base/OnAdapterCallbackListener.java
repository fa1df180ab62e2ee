/*
 * Carries no arguments, so the listener must track on its own which page comes next.
 */
package com.eldaria.commercepower.base;

/**
 * 分页回调：适配器绑定到“加载更多”条目时通知页面去取下一页
 */
public interface OnAdapterCallbackListener {
    void onCallback();
}
