/*
 * Wires the evaluation screen's views and clicks onto an EvaluateActivity instance. bind looks up
 * each view by resource id in the given source and casts it into the matching field. It also
 * attaches debounced click listeners that call back into the activity, and gathers the five rating
 * bars into the ratings list. unbind clears the fields again, so the activity may only use them
 * between bind and unbind. The five row layouts share one rating handler, which receives the
 * clicked row.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class EvaluateActivity$$ViewBinder<T extends EvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. findRequiredView throws an exception
        // naming the quoted field or method when the id is absent from source, so a layout lacking
        // any of these ids stops binding at that point.
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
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
        view = finder.findRequiredView(source, R.id.evaluate_et, "field 'mEvaluateEt'");
        target.mEvaluateEt = finder.castView(view, R.id.evaluate_et, "field 'mEvaluateEt'");
        view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
        // DebouncingOnClickListener drops clicks that arrive before its shared enable flag is
        // reset by a posted task, so a fast double tap on back or submit reaches the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Each of the five rows passes itself as p0, which rating uses to find the rating bar
        // inside that row.
        view = finder.findRequiredView(source, R.id.layout1, "method 'rating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rating(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout2, "method 'rating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rating(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout3, "method 'rating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rating(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout4, "method 'rating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rating(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout5, "method 'rating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rating(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // listOf keeps argument order, so index 0 is ratingbar_1 and index 4 is ratingbar_5; the
        // activity takes index 4 as its starting selection.
        target.ratings = ButterKnife.Finder.listOf(
                finder.<RatingBar>findRequiredView(source, R.id.ratingbar_1, "field 'ratings'"),
                finder.<RatingBar>findRequiredView(source, R.id.ratingbar_2, "field 'ratings'"),
                finder.<RatingBar>findRequiredView(source, R.id.ratingbar_3, "field 'ratings'"),
                finder.<RatingBar>findRequiredView(source, R.id.ratingbar_4, "field 'ratings'"),
                finder.<RatingBar>findRequiredView(source, R.id.ratingbar_5, "field 'ratings'")
        );
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind remain on their views.
        target.titleTv = null;
        target.mLogoIv = null;
        target.mNameTv = null;
        target.mStartTv = null;
        target.mEndTv = null;
        target.mNoTv = null;
        target.mPortTv = null;
        target.mTimeTv = null;
        target.mContainerTv = null;
        target.mEvaluateEt = null;
        target.ratings = null;
    }
}
