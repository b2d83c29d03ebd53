/*
 * Connects the activity's layout to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field of the target. It then gives four
 * of those views a debouncing click listener that calls the target's method. unbind nulls the
 * fields so the target no longer holds the views.
 */
package com.norvino.wu.logistics.shipper;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class SelectContainerTypeActivity$$ViewBinder<T extends SelectContainerTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // The listener is attached to whatever `view` holds at that moment, so each lookup must stay
    // directly before its own setOnClickListener.
    view = finder.findRequiredView(source, R.id.right_btn, "field 'mRight' and method 'add'");
    target.mRight = finder.castView(view, R.id.right_btn, "field 'mRight'");
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap does not run add twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.type_sp, "field 'mTypeSp'");
    target.mTypeSp = finder.castView(view, R.id.type_sp, "field 'mTypeSp'");
    view = finder.findRequiredView(source, R.id.pick_addr_tv, "field 'mPickAddrTv' and method 'pickAddress'");
    target.mPickAddrTv = finder.castView(view, R.id.pick_addr_tv, "field 'mPickAddrTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so pickAddress can remember which TextView receives the
        // chosen address.
        target.pickAddress(p0);
      }
    });
    // castView converts to the field's type, so the view with this id must be a Spinner.
    view = finder.findRequiredView(source, R.id.total_weight_et, "field 'mWeightSp'");
    target.mWeightSp = finder.castView(view, R.id.total_weight_et, "field 'mWeightSp'");
    view = finder.findRequiredView(source, R.id.per_price_et, "field 'mPerPriceEt'");
    target.mPerPriceEt = finder.castView(view, R.id.per_price_et, "field 'mPerPriceEt'");
    view = finder.findRequiredView(source, R.id.pick_time_tv, "field 'mPickTimeTv' and method 'pickTime'");
    target.mPickTimeTv = finder.castView(view, R.id.pick_time_tv, "field 'mPickTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    // back_iv has only a click binding and no field, so unbind has nothing to clear for it.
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
    // Only the fields are cleared; the click listeners stay on the views.
    target.titleTv = null;
    target.mRight = null;
    target.mTypeSp = null;
    target.mPickAddrTv = null;
    target.mWeightSp = null;
    target.mPerPriceEt = null;
    target.mPickTimeTv = null;
  }
}
