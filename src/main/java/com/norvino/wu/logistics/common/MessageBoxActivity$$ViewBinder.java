/*
 * ButterKnife binding for MessageBoxActivity. bind finds each required view in source by id and
 * casts it into the matching target field. It also attaches a debouncing click listener to back_iv
 * that calls back. unbind nulls the four view fields and leaves the back listener on its view.
 */
package com.norvino.wu.logistics.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class MessageBoxActivity$$ViewBinder<T extends MessageBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if a required id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.message_title_tv, "field 'mMsgTitleTv'");
    target.mMsgTitleTv = finder.castView(view, R.id.message_title_tv, "field 'mMsgTitleTv'");
    view = finder.findRequiredView(source, R.id.message_content_tv, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.message_content_tv, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.message_iv, "field 'mMsgIv'");
    target.mMsgIv = finder.castView(view, R.id.message_iv, "field 'mMsgIv'");
    // back_iv is looked up only to attach the click handler, so it has no field and nothing to
    // null in unbind.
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
    target.mMsgTitleTv = null;
    target.mContentTv = null;
    target.mMsgIv = null;
  }
}
