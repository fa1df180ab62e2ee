/*
 * Presenter contract: bind one view of type V, then release it through detachView.
 */
package com.eldaria.commercepower.a_mvp;

public interface BasePresenter<V extends BaseView> {
    void attachView(V view);
    /**
     * 解除绑定
     */
    void detachView();
}
