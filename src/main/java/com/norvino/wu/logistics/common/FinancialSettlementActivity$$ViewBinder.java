/*
 * Connects FinancialSettlementActivity to its layout. bind looks up each view by id in source,
 * stores it in the matching field of target and wires the clickable views to its methods, and
 * unbind clears those fields again. The start and end date views both call pickTime with the
 * clicked view, so the activity can tell which date to fill. The confirm and back views call
 * methods that take no view.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class FinancialSettlementActivity$$ViewBinder<T extends FinancialSettlementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when source has no view with this id, and the quoted text
    // names the field or method in that failure; castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.cost_tv, "field 'mCostTv'");
    target.mCostTv = finder.castView(view, R.id.cost_tv, "field 'mCostTv'");
    view = finder.findRequiredView(source, R.id.settle_date_tv, "field 'mSettleTv'");
    target.mSettleTv = finder.castView(view, R.id.settle_date_tv, "field 'mSettleTv'");
    view = finder.findRequiredView(source, R.id.start_date_tv, "field 'mStartDateTv' and method 'pickTime'");
    target.mStartDateTv = finder.castView(view, R.id.start_date_tv, "field 'mStartDateTv'");
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap opens
    // the picker once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'mEndDateTv' and method 'pickTime'");
    target.mEndDateTv = finder.castView(view, R.id.end_date_tv, "field 'mEndDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'confirm'");
    target.mConfirmBtn = finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.financial_lv, "field 'mFinancialLv'");
    target.mFinancialLv = finder.castView(view, R.id.financial_lv, "field 'mFinancialLv'");
    // back_iv is bound only for its click, so it has no field and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Only the view fields are set back to null here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mCostTv = null;
    target.mSettleTv = null;
    target.mStartDateTv = null;
    target.mEndDateTv = null;
    target.mConfirmBtn = null;
    target.mFinancialLv = null;
  }
}
