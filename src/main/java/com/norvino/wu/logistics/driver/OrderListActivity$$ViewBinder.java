/*
 * Fills OrderListActivity's annotated fields for ButterKnife. bind looks up the title text, view
 * pager and tab indicator in the inflated layout and casts each into its field. It also attaches a
 * click handler on the back image that calls back(). unbind clears the three fields again.
 */
package com.norvino.wu.logistics.driver;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.view.TabIndicator.TabPageIndicator;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabindicator, "field 'mTabPageIndicator'");
    target.mTabPageIndicator = finder.castView(view, R.id.tabindicator, "field 'mTabPageIndicator'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    // DebouncingOnClickListener ignores a click that arrives right after one it has just handled,
    // so quick repeated taps call back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set on the back view stays on that
   * view.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mViewPager = null;
    target.mTabPageIndicator = null;
  }
}
