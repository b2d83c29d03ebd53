/*
 * ButterKnife binding for MessageActivity. bind looks up each required view in source by id and
 * casts it into the matching field of the target. It wires item clicks on the message list to
 * onItemClick, and clicks on the back icon to back through a debouncing listener. unbind nulls the
 * four view fields and leaves the listeners on the views.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // One lookup serves both the messageLv field and its item-click listener, so the description
    // passed to findRequiredView names both. ButterKnife puts that description in its error when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.message_lv, "field 'messageLv' and method 'onItemClick'");
    target.messageLv = finder.castView(view, R.id.message_lv, "field 'messageLv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.msg_group, "field 'msgGroup'");
    target.msgGroup = finder.castView(view, R.id.msg_group, "field 'msgGroup'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.no_data_tv, "field 'mNoDataTv'");
    // back_iv only gets a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.messageLv = null;
    target.msgGroup = null;
    target.mNoDataTv = null;
  }
}
