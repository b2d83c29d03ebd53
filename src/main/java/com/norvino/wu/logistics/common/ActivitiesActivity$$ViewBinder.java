/*
 * Connects an ActivitiesActivity to its views. bind looks up the title text view and the list view
 * by id and stores them in the target's fields. It also sends list item clicks to onListItemClick
 * and back-image clicks to back. unbind clears the two stored view fields.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class ActivitiesActivity$$ViewBinder<T extends com.norvino.wu.logistics.common.ActivitiesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // One view serves both a field and a click handler, so the failure message names both.
    view = finder.findRequiredView(source, R.id.activities_lv, "field 'mActivityLv' and method 'onListItemClick'");
    target.mActivityLv = finder.castView(view, R.id.activities_lv, "field 'mActivityLv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onListItemClick(
          finder.<ListView>castParam(p0, "onItemClick", 0, "onListItemClick", 0),
          p1,
          p2,
          p3
        );
      }
    });
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    // A required view missing from source makes findRequiredView fail instead of returning null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.back(
        );
      }
    });
  }

  /**
   * Only the two fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mActivityLv = null;
  }
}
