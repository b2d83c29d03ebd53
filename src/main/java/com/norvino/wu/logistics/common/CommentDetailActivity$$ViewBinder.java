/*
 * Attaches a CommentDetailActivity to its content view. bind looks up eleven views by id, from the
 * title text through the rating bar and comment text, and stores each in its matching field. It
 * also makes a tap on back_iv call back. unbind nulls those eleven fields, so views are not
 * reached through the activity after it lets go of them.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class CommentDetailActivity$$ViewBinder<T extends com.norvino.wu.logistics.common.CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    // castView converts the found View to the field's declared type, here TextView. A view of
    // another type makes the binding fail.
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.logo_iv, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.logo_iv, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.start_tv, "field 'mStartTv'");
    target.mStartTv = finder.castView(view, R.id.start_tv, "field 'mStartTv'");
    view = finder.findRequiredView(source, R.id.end_tv, "field 'mEndTv'");
    target.mEndTv = finder.castView(view, R.id.end_tv, "field 'mEndTv'");
    view = finder.findRequiredView(source, R.id.customer_no_tv, "field 'mNoTv'");
    target.mNoTv = finder.castView(view, R.id.customer_no_tv, "field 'mNoTv'");
    view = finder.findRequiredView(source, R.id.port_tv, "field 'mPortTv'");
    target.mPortTv = finder.castView(view, R.id.port_tv, "field 'mPortTv'");
    view = finder.findRequiredView(source, R.id.port_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.port_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.container_type_tv, "field 'mContainerTv'");
    target.mContainerTv = finder.castView(view, R.id.container_type_tv, "field 'mContainerTv'");
    // Bound as a RatingBar, so R.id.ratingbar must be a RatingBar in the layout.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingbar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.comment_detail_tv, "field 'mCommentDetailTv'");
    target.mCommentDetailTv = finder.castView(view, R.id.comment_detail_tv, "field 'mCommentDetailTv'");
    // back_iv gets no field; only its click listener is set, and it calls back.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back_iv listener is not removed, since no field holds that view.
    target.titleTv = null;
    target.mLogoIv = null;
    target.mNameTv = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mNoTv = null;
    target.mPortTv = null;
    target.mTimeTv = null;
    target.mContainerTv = null;
    target.mRatingBar = null;
    target.mCommentDetailTv = null;
  }
}
