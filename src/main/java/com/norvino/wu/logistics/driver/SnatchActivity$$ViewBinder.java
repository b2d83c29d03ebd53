/*
 * Binds SnatchActivity's views by id for Butter Knife: bind finds three required views, casts each
 * into the activity's field, and gives the back image a debounced click that calls back(); unbind
 * nulls those three fields.
 */
package com.norvino.wu.logistics.driver;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.norvino.wu.logistics.R;

public class SnatchActivity$$ViewBinder<T extends SnatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.snatch_lv, "field 'mSnatchLv'");
    target.mSnatchLv = finder.castView(view, R.id.snatch_lv, "field 'mSnatchLv'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
    target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
    // The back image is looked up only to attach its listener; it is never stored in a field.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mSnatchLv = null;
    target.noDataTv = null;
  }
}
