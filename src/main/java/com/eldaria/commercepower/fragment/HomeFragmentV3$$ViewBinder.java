/*
 * Attaches the views of HomeFragmentV3's inflated layout to the fragment's fields and sends clicks
 * on sixteen of those views to homeOnClick. bind looks up each id through the Finder, casts the
 * view to the field's type and assigns it. For each clickable view it also installs a
 * DebouncingOnClickListener that passes the clicked view on to homeOnClick. unbind clears every
 * field that bind assigned. bind must run after the layout is inflated and before the fragment
 * reads any bound field. After unbind, the fragment code that can still run has to null-check
 * these fields, as the pager listener and the login-state handler do.
 */
package com.eldaria.commercepower.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * The bound type is T extends HomeFragmentV3, so the same binder also fills these fields in a
 * subclass of the fragment.
 */
public class HomeFragmentV3$$ViewBinder<T extends HomeFragmentV3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when source has no view with this id. The quoted description
        // names the field, so that error says which binding failed.
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.srl_mainHome, "field 'swipeRefreshLayout'"), R.id.srl_mainHome, "field 'swipeRefreshLayout'");
        // The head image is both a field and a click target, so it is looked up once. The
        // description names both uses, and a missing id reports both.
        View view = (View) finder.findRequiredView(source, R.id.sdv_homeHead, "field 'sdv_homeHead' and method 'homeOnClick'");
        target.sdv_homeHead = finder.castView(view, R.id.sdv_homeHead, "field 'sdv_homeHead'");
        // ButterKnife's DebouncingOnClickListener ignores a click while the reset posted by an
        // earlier debounced click is still waiting on the main thread. Two fast taps on any of
        // these views therefore produce a single homeOnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        // The local view variable is reused for each view that needs a listener. It must be
        // reassigned before setOnClickListener, or the listener would land on the previous view.
        view = (View) finder.findRequiredView(source, R.id.tv_homeName, "field 'tv_homeName' and method 'homeOnClick'");
        target.tv_homeName = finder.castView(view, R.id.tv_homeName, "field 'tv_homeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.ll_addLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_addLayout, "field 'll_addLayout'"), R.id.ll_addLayout, "field 'll_addLayout'");
        // castView casts to the field's declared type, here AutoScrollViewPager. If the layout
        // holds a different widget under this id, binding fails at this line rather than later.
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_homeFoot, "field 'viewPager'"), R.id.vp_homeFoot, "field 'viewPager'");
        target.navView = finder.castView((View) finder.findRequiredView(source, R.id.nv_homeFoot, "field 'navView'"), R.id.nv_homeFoot, "field 'navView'");
        target.gg_2 = finder.castView((View) finder.findRequiredView(source, R.id.gg_2, "field 'gg_2'"), R.id.gg_2, "field 'gg_2'");
        target.ivEye = finder.castView((View) finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye'"), R.id.iv_eye, "field 'ivEye'");
        target.homeJf = finder.castView((View) finder.findRequiredView(source, R.id.home_jf, "field 'homeJf'"), R.id.home_jf, "field 'homeJf'");
        // The description uses the field name llShoukuan while the id is ll_shoukuan. Field names
        // and ids do not have to match, because each field is tied to its id only here.
        view = (View) finder.findRequiredView(source, R.id.ll_shoukuan, "field 'llShoukuan' and method 'homeOnClick'");
        target.llShoukuan = finder.castView(view, R.id.ll_shoukuan, "field 'llShoukuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_homeScan, "field 'llHomeScan' and method 'homeOnClick'");
        target.llHomeScan = finder.castView(view, R.id.ll_homeScan, "field 'llHomeScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.tvShouyi = finder.castView((View) finder.findRequiredView(source, R.id.tv_shouyi, "field 'tvShouyi'"), R.id.tv_shouyi, "field 'tvShouyi'");
        target.tvYue = finder.castView((View) finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'"), R.id.tv_yue, "field 'tvYue'");
        target.llDtscLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_dtscLayout, "field 'llDtscLayout'"), R.id.ll_dtscLayout, "field 'llDtscLayout'");
        // Each ll/rl pair binds two views. Only the rl view gets a click listener; the ll view is
        // bound as a field alone.
        view = (View) finder.findRequiredView(source, R.id.rl_dtscLayout, "field 'rlDtscLayout' and method 'homeOnClick'");
        target.rlDtscLayout = finder.castView(view, R.id.rl_dtscLayout, "field 'rlDtscLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.llQedhLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_qedhLayout, "field 'llQedhLayout'"), R.id.ll_qedhLayout, "field 'llQedhLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_qedhLayout, "field 'rlQedhLayout' and method 'homeOnClick'");
        target.rlQedhLayout = finder.castView(view, R.id.rl_qedhLayout, "field 'rlQedhLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.llTgzqLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_tgzqLayout, "field 'llTgzqLayout'"), R.id.ll_tgzqLayout, "field 'llTgzqLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_tgzqLayout, "field 'rlTgzqLayout' and method 'homeOnClick'");
        target.rlTgzqLayout = finder.castView(view, R.id.rl_tgzqLayout, "field 'rlTgzqLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.llSqtLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_sqtLayout, "field 'llSqtLayout'"), R.id.ll_sqtLayout, "field 'llSqtLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_sqtLayout, "field 'rlSqtLayout' and method 'homeOnClick'");
        target.rlSqtLayout = finder.castView(view, R.id.rl_sqtLayout, "field 'rlSqtLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.ivDhzq = finder.castView((View) finder.findRequiredView(source, R.id.iv_dhzq, "field 'ivDhzq'"), R.id.iv_dhzq, "field 'ivDhzq'");
        target.tvDhzq = finder.castView((View) finder.findRequiredView(source, R.id.tv_dhzq, "field 'tvDhzq'"), R.id.tv_dhzq, "field 'tvDhzq'");
        view = (View) finder.findRequiredView(source, R.id.tv_gotoSqbShop, "field 'tvGotoSqbShop' and method 'homeOnClick'");
        target.tvGotoSqbShop = finder.castView(view, R.id.tv_gotoSqbShop, "field 'tvGotoSqbShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        // Both RecyclerViews are bound here. Their layout managers and adapters are attached
        // later, when the product list responses arrive.
        target.mSqbRv = finder.castView((View) finder.findRequiredView(source, R.id.mSqbRv, "field 'mSqbRv'"), R.id.mSqbRv, "field 'mSqbRv'");
        target.ivRmtj = finder.castView((View) finder.findRequiredView(source, R.id.iv_rmtj, "field 'ivRmtj'"), R.id.iv_rmtj, "field 'ivRmtj'");
        target.tvRmtj = finder.castView((View) finder.findRequiredView(source, R.id.tv_rmtj, "field 'tvRmtj'"), R.id.tv_rmtj, "field 'tvRmtj'");
        view = (View) finder.findRequiredView(source, R.id.tv_gotoDtShop, "field 'tvGotoDtShop' and method 'homeOnClick'");
        target.tvGotoDtShop = finder.castView(view, R.id.tv_gotoDtShop, "field 'tvGotoDtShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        target.mDtRv = finder.castView((View) finder.findRequiredView(source, R.id.mDtRv, "field 'mDtRv'"), R.id.mDtRv, "field 'mDtRv'");
        // The ticker view is bound like the others. Starting and stopping its flipping is left
        // entirely to the fragment.
        target.marqueeView = finder.castView((View)
                finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'"), R.id.marqueeView, "field 'marqueeView'");
        // Views bound only for clicks, such as this one and the five menu entries below, have no
        // field. unbind therefore has nothing to clear for them, and their listeners stay on the
        // views.
        view = (View) finder.findRequiredView(source, R.id.iv_add, "method 'homeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_addLayout1, "method 'homeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_addLayout2, "method 'homeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_addLayout3, "method 'homeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_addLayout4, "method 'homeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
        // This is the last click binding. Every listener installed in bind calls the same
        // homeOnClick, which tells the views apart by id.
        view = (View) finder.findRequiredView(source, R.id.tv_addLayout5, "method 'homeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.homeOnClick(p0);
            }
        });
    }

    /**
     * unbind sets each bound field to null and leaves the click listeners in place. Callbacks that
     * arrive after this see null fields, not stale views.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind assigned them, which makes a missing entry
        // easy to spot when a binding is added.
        target.swipeRefreshLayout = null;
        target.sdv_homeHead = null;
        target.tv_homeName = null;
        target.ll_addLayout = null;
        target.viewPager = null;
        target.navView = null;
        target.gg_2 = null;
        target.ivEye = null;
        target.homeJf = null;
        target.llShoukuan = null;
        target.llHomeScan = null;
        target.tvShouyi = null;
        target.tvYue = null;
        target.llDtscLayout = null;
        target.rlDtscLayout = null;
        target.llQedhLayout = null;
        target.rlQedhLayout = null;
        target.llTgzqLayout = null;
        target.rlTgzqLayout = null;
        target.llSqtLayout = null;
        target.rlSqtLayout = null;
        target.ivDhzq = null;
        target.tvDhzq = null;
        target.tvGotoSqbShop = null;
        target.mSqbRv = null;
        target.ivRmtj = null;
        target.tvRmtj = null;
        target.tvGotoDtShop = null;
        target.mDtRv = null;
        // marqueeView is cleared here, but onStop calls stopFlipping on it without a null check.
        target.marqueeView = null;
    }
}
