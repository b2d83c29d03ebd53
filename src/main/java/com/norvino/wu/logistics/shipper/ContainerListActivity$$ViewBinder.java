/*
 * Connects ContainerListActivity's bound fields and click handlers to views in its layout. bind
 * looks up each id in source, casts three views into their fields and attaches debounced click
 * listeners that call add and back. unbind clears those three fields afterward.
 */
package com.norvino.wu.logistics.shipper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class ContainerListActivity$$ViewBinder<T extends ContainerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout lacking
    // any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.container_lv, "field 'mContainerLv'");
    target.mContainerLv = finder.castView(view, R.id.container_lv, "field 'mContainerLv'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'add'");
    target.mRightBtn = finder.castView(view, R.id.right_btn, "field 'mRightBtn'");
    // The view found for right_btn serves both as the mRightBtn field and as the source of clicks
    // that call add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    // back_iv is only looked up for its click handler and is never stored in a field.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) { 
    target.titleTv = null;
    target.mContainerLv = null;
    target.mRightBtn = null;
  }
}
