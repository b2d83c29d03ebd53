/*
 * Connects PriceQueryActivity's annotated fields and click handlers to views found in the source.
 * bind looks up each id as a required view, casts it to the field's type and stores it on the
 * target. For the city text, the query button and the back image it also attaches a click listener
 * that calls city, query or back. unbind nulls the seven bound fields but leaves the listeners
 * attached to the views.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class PriceQueryActivity$$ViewBinder<T extends com.norvino.wu.logistics.common.PriceQueryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, so a missing view fails with the quoted field or method
   * description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.select_city_tv, "field 'mCityTv' and method 'city'");
    target.mCityTv = finder.castView(view, R.id.select_city_tv, "field 'mCityTv'");
    // A debouncing listener keeps rapid repeated taps from each calling city.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.city();
      }
    });
    view = finder.findRequiredView(source, R.id.select_port_tv, "field 'mPortTv'");
    target.mPortTv = finder.castView(view, R.id.select_port_tv, "field 'mPortTv'");
    view = finder.findRequiredView(source, R.id.select_type_sp, "field 'mTypeSp'");
    target.mTypeSp = finder.castView(view, R.id.select_type_sp, "field 'mTypeSp'");
    view = finder.findRequiredView(source, R.id.weight_sp, "field 'mWeightSp'");
    target.mWeightSp = finder.castView(view, R.id.weight_sp, "field 'mWeightSp'");
    view = finder.findRequiredView(source, R.id.query_btn, "field 'mQueryBtn' and method 'query'");
    target.mQueryBtn = finder.castView(view, R.id.query_btn, "field 'mQueryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.query();
      }
    });
    view = finder.findRequiredView(source, R.id.result_tv, "field 'mResultTv'");
    target.mResultTv = finder.castView(view, R.id.result_tv, "field 'mResultTv'");
    // The back image is bound only for its click handler, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mCityTv = null;
    target.mPortTv = null;
    target.mTypeSp = null;
    target.mWeightSp = null;
    target.mQueryBtn = null;
    target.mResultTv = null;
  }
}
