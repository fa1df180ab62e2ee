/*
 * Binds the views of MineFragmentV2's layout to that fragment's fields and sends taps on some of
 * them to its single onClick method. bind looks up each view by resource id in the source, casts
 * it to the field's declared type and stores it on the target. Entries whose description names
 * method 'onClick' also get a debouncing listener that forwards the tapped view to target.onClick,
 * where the fragment tells views apart by id. unbind sets the same fields back to null. It leaves
 * the listeners attached to the views.
 */
package com.eldaria.commercepower.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * Generic over T so the same binder serves MineFragmentV2 and any subclass of it. It writes the
 * fields directly, so they must not be private; this class shares the fragment's package for that
 * reason.
 */
public class MineFragmentV2$$ViewBinder<T extends com.eldaria.commercepower.fragment.MineFragmentV2> implements ButterKnife.ViewBinder<T> {
  /**
   * The target is the fragment and the source is whatever the Finder searches for views.
   * findRequiredView fails with an exception that includes the quoted description when an id is
   * absent, so every id listed here must exist in the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come right after its
    // own findRequiredView, before view is reassigned; moving a block would attach a listener to
    // the wrong view.
    View view;
    // The id passed to castView must match the id used for the lookup; it is passed again so a
    // type mismatch can report which id and field failed.
    view = finder.findRequiredView(source, R.id.srl_mine, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_mine, "field 'swipeRefreshLayout'");
    // The description names both the field and the method, so a missing view reports both bindings
    // at once.
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead' and method 'onClick'");
    target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; the fragment switches on p0.getId(), so all wired views share one
        // handler and need distinct ids.
        target.onClick(p0);
      }
    });
    // Name, phone and the recommendation image are display fields with no listener here; the
    // fragment sets the image's listener itself at runtime.
    view = finder.findRequiredView(source, R.id.tv_mineName, "field 'tv_mineName'");
    target.tv_mineName = finder.castView(view, R.id.tv_mineName, "field 'tv_mineName'");
    view = finder.findRequiredView(source, R.id.tv_minePhone, "field 'tv_minePhone'");
    target.tv_minePhone = finder.castView(view, R.id.tv_minePhone, "field 'tv_minePhone'");
    view = finder.findRequiredView(source, R.id.iv_recommended, "field 'iv_recommended'");
    target.iv_recommended = finder.castView(view, R.id.iv_recommended, "field 'iv_recommended'");
    view = finder.findRequiredView(source, R.id.tv_top_left1, "field 'tv_top_left1'");
    target.tv_top_left1 = finder.castView(view, R.id.tv_top_left1, "field 'tv_top_left1'");
    view = finder.findRequiredView(source, R.id.tv_top_left2, "field 'tv_top_left2'");
    target.tv_top_left2 = finder.castView(view, R.id.tv_top_left2, "field 'tv_top_left2'");
    view = finder.findRequiredView(source, R.id.tv_top_right1, "field 'tv_top_right1'");
    target.tv_top_right1 = finder.castView(view, R.id.tv_top_right1, "field 'tv_top_right1'");
    view = finder.findRequiredView(source, R.id.tv_top_right2, "field 'tv_top_right2'");
    target.tv_top_right2 = finder.castView(view, R.id.tv_top_right2, "field 'tv_top_right2'");
    // The field name tvGk differs from its id tv_gk. The lookup uses the id, and the description
    // carries the field name only for error text.
    view = finder.findRequiredView(source, R.id.tv_gk, "field 'tvGk'");
    target.tvGk = finder.castView(view, R.id.tv_gk, "field 'tvGk'");
    view = finder.findRequiredView(source, R.id.tv_sq, "field 'tv_sq'");
    target.tv_sq = finder.castView(view, R.id.tv_sq, "field 'tv_sq'");
    // llSet is both stored and wired; the fragment's onClick opens the settings screen for this
    // id.
    view = finder.findRequiredView(source, R.id.llSet, "field 'llSet' and method 'onClick'");
    target.llSet = finder.castView(view, R.id.llSet, "field 'llSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llUserInfo is stored only, with no click routing.
    view = finder.findRequiredView(source, R.id.ll_UserInfo, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_UserInfo, "field 'llUserInfo'");
    // tv_my_income is one of the ids the fragment gates on login before its switch runs.
    view = finder.findRequiredView(source, R.id.tv_my_income, "field 'tvMyIncome' and method 'onClick'");
    target.tvMyIncome = finder.castView(view, R.id.tv_my_income, "field 'tvMyIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTopRight3 and the income layout are display-only and receive values from network replies
    // in the fragment.
    view = finder.findRequiredView(source, R.id.tv_top_right3, "field 'tvTopRight3'");
    target.tvTopRight3 = finder.castView(view, R.id.tv_top_right3, "field 'tvTopRight3'");
    view = finder.findRequiredView(source, R.id.ll_mine_income_layout, "field 'llMineIncomeLayout'");
    target.llMineIncomeLayout = finder.castView(view, R.id.ll_mine_income_layout, "field 'llMineIncomeLayout'");
    // tvIcon1 through tvIcon11 each get their own listener instance, all forwarding to the same
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_icon1, "field 'tvIcon1' and method 'onClick'");
    target.tvIcon1 = finder.castView(view, R.id.tv_icon1, "field 'tvIcon1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon2, "field 'tvIcon2' and method 'onClick'");
    target.tvIcon2 = finder.castView(view, R.id.tv_icon2, "field 'tvIcon2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon3, "field 'tvIcon3' and method 'onClick'");
    target.tvIcon3 = finder.castView(view, R.id.tv_icon3, "field 'tvIcon3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon4, "field 'tvIcon4' and method 'onClick'");
    target.tvIcon4 = finder.castView(view, R.id.tv_icon4, "field 'tvIcon4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon5, "field 'tvIcon5' and method 'onClick'");
    target.tvIcon5 = finder.castView(view, R.id.tv_icon5, "field 'tvIcon5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon6, "field 'tvIcon6' and method 'onClick'");
    target.tvIcon6 = finder.castView(view, R.id.tv_icon6, "field 'tvIcon6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon7, "field 'tvIcon7' and method 'onClick'");
    target.tvIcon7 = finder.castView(view, R.id.tv_icon7, "field 'tvIcon7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon8, "field 'tvIcon8' and method 'onClick'");
    target.tvIcon8 = finder.castView(view, R.id.tv_icon8, "field 'tvIcon8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon9, "field 'tvIcon9' and method 'onClick'");
    target.tvIcon9 = finder.castView(view, R.id.tv_icon9, "field 'tvIcon9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon10, "field 'tvIcon10' and method 'onClick'");
    target.tvIcon10 = finder.castView(view, R.id.tv_icon10, "field 'tvIcon10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon11, "field 'tvIcon11' and method 'onClick'");
    target.tvIcon11 = finder.castView(view, R.id.tv_icon11, "field 'tvIcon11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvIcon12 is bound without a listener, and its id is absent from the fragment's @OnClick
    // list, so taps on it reach no handler here.
    view = finder.findRequiredView(source, R.id.tv_icon12, "field 'tvIcon12'");
    target.tvIcon12 = finder.castView(view, R.id.tv_icon12, "field 'tvIcon12'");
    view = finder.findRequiredView(source, R.id.tv_icon13, "field 'tvIcon13' and method 'onClick'");
    target.tvIcon13 = finder.castView(view, R.id.tv_icon13, "field 'tvIcon13'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon14, "field 'tvIcon14' and method 'onClick'");
    target.tvIcon14 = finder.castView(view, R.id.tv_icon14, "field 'tvIcon14'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon15, "field 'tvIcon15' and method 'onClick'");
    target.tvIcon15 = finder.castView(view, R.id.tv_icon15, "field 'tvIcon15'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvIcon16 is likewise stored only. The layouts that follow are also stored without listeners.
    view = finder.findRequiredView(source, R.id.tv_icon16, "field 'tvIcon16'");
    target.tvIcon16 = finder.castView(view, R.id.tv_icon16, "field 'tvIcon16'");
    view = finder.findRequiredView(source, R.id.ll_manager_layout, "field 'llManagerLayout'");
    target.llManagerLayout = finder.castView(view, R.id.ll_manager_layout, "field 'llManagerLayout'");
    // llSqbLayout, llSqtLayout and llSqbBill_Layout get plain click listeners in the fragment's
    // init rather than here, so they are not debounced.
    view = finder.findRequiredView(source, R.id.llSqbLayout, "field 'llSqbLayout'");
    target.llSqbLayout = finder.castView(view, R.id.llSqbLayout, "field 'llSqbLayout'");
    view = finder.findRequiredView(source, R.id.llSqtLayout, "field 'llSqtLayout'");
    target.llSqtLayout = finder.castView(view, R.id.llSqtLayout, "field 'llSqtLayout'");
    view = finder.findRequiredView(source, R.id.llSqbBill_Layout, "field 'llSqbBill_Layout'");
    target.llSqbBill_Layout = finder.castView(view, R.id.llSqbBill_Layout, "field 'llSqbBill_Layout'");
    view = finder.findRequiredView(source, R.id.tvSqbMoeny, "field 'tvSqbMoeny'");
    target.tvSqbMoeny = finder.castView(view, R.id.tvSqbMoeny, "field 'tvSqbMoeny'");
    // The four tv_icon_mine_* entries are wired to onClick, and each of those cases checks login
    // itself.
    view = finder.findRequiredView(source, R.id.tv_icon_mine_sqt, "field 'tvIconMineSqt' and method 'onClick'");
    target.tvIconMineSqt = finder.castView(view, R.id.tv_icon_mine_sqt, "field 'tvIconMineSqt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_mine_im, "field 'tvIconMineIm' and method 'onClick'");
    target.tvIconMineIm = finder.castView(view, R.id.tv_icon_mine_im, "field 'tvIconMineIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_mine_sqb, "field 'tvIconMineSqb' and method 'onClick'");
    target.tvIconMineSqb = finder.castView(view, R.id.tv_icon_mine_sqb, "field 'tvIconMineSqb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_mine_gxz, "field 'tvIconMineGxz' and method 'onClick'");
    target.tvIconMineGxz = finder.castView(view, R.id.tv_icon_mine_gxz, "field 'tvIconMineGxz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_icon_help has no field, only a listener. That is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_icon_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. It drops the view
   * references so the fragment no longer holds the destroyed view tree.
   */
  @Override
  public void unbind(T target) {
    // This list must name every field bind assigns; a field left out would keep pointing at the
    // old view after the view is destroyed.
    target.swipeRefreshLayout = null;
    target.sdv_userHead = null;
    target.tv_mineName = null;
    target.tv_minePhone = null;
    target.iv_recommended = null;
    target.tv_top_left1 = null;
    target.tv_top_left2 = null;
    target.tv_top_right1 = null;
    target.tv_top_right2 = null;
    target.tvGk = null;
    target.tv_sq = null;
    target.llSet = null;
    target.llUserInfo = null;
    target.tvMyIncome = null;
    target.tvTopRight3 = null;
    target.llMineIncomeLayout = null;
    target.tvIcon1 = null;
    target.tvIcon2 = null;
    target.tvIcon3 = null;
    target.tvIcon4 = null;
    target.tvIcon5 = null;
    target.tvIcon6 = null;
    target.tvIcon7 = null;
    target.tvIcon8 = null;
    target.tvIcon9 = null;
    target.tvIcon10 = null;
    target.tvIcon11 = null;
    target.tvIcon12 = null;
    target.tvIcon13 = null;
    target.tvIcon14 = null;
    target.tvIcon15 = null;
    target.tvIcon16 = null;
    target.llManagerLayout = null;
    target.llSqbLayout = null;
    target.llSqtLayout = null;
    target.llSqbBill_Layout = null;
    target.tvSqbMoeny = null;
    target.tvIconMineSqt = null;
    target.tvIconMineIm = null;
    target.tvIconMineSqb = null;
    // The listeners set in bind are not removed here; they stay on the views and still reference
    // the target.
    target.tvIconMineGxz = null;
  }
}
