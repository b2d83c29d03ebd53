/*
 * Connects QuickSendActivity's layout to its fields and click handlers. bind finds each view by ID
 * in source, casts it to the field's type and stores it on the target. For clickable views it also
 * attaches a listener that calls the matching target method. unbind clears the same fields, so
 * both methods must cover the same set. A view missing from the layout makes bind fail with the
 * description string that names the field or method.
 */
package com.norvino.wu.logistics.shipper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

/**
 * T is bounded by QuickSendActivity so the binder can write its fields and call its methods
 * directly, which requires them to be non-private.
 */
public class QuickSendActivity$$ViewBinder<T extends QuickSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup has two steps: findRequiredView fails at once when the ID is absent, then
    // castView checks the view against the field's declared type, so a wrong widget class fails
    // here rather than at first use.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.order_tv, "field 'mOrderTv'");
    target.mOrderTv = finder.castView(view, R.id.order_tv, "field 'mOrderTv'");
    view = finder.findRequiredView(source, R.id.customer_no_et, "field 'mCustomerNoEt'");
    target.mCustomerNoEt = finder.castView(view, R.id.customer_no_et, "field 'mCustomerNoEt'");
    view = finder.findRequiredView(source, R.id.extract_no_et, "field 'mExtractNoEt'");
    target.mExtractNoEt = finder.castView(view, R.id.extract_no_et, "field 'mExtractNoEt'");
    view = finder.findRequiredView(source, R.id.ship_name_et, "field 'mShipNameEt'");
    target.mShipNameEt = finder.castView(view, R.id.ship_name_et, "field 'mShipNameEt'");
    view = finder.findRequiredView(source, R.id.voyage_et, "field 'mVoyageEt'");
    target.mVoyageEt = finder.castView(view, R.id.voyage_et, "field 'mVoyageEt'");
    view = finder.findRequiredView(source, R.id.port_area_sp, "field 'mPortSp'");
    target.mPortSp = finder.castView(view, R.id.port_area_sp, "field 'mPortSp'");
    view = finder.findRequiredView(source, R.id.send_city_tv, "field 'mSendCityTv' and method 'city'");
    target.mSendCityTv = finder.castView(view, R.id.send_city_tv, "field 'mSendCityTv'");
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks; without it a
    // quick double tap would show the city popup and then hide it again, because city() toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.city();
      }
    });
    // destination_et is stored in a field declared as Spinner in the activity; castView enforces
    // whatever type the field declares, whatever the ID suggests.
    view = finder.findRequiredView(source, R.id.destination_et, "field 'mDestinationEt'");
    target.mDestinationEt = finder.castView(view, R.id.destination_et, "field 'mDestinationEt'");
    // The start and end date views share one handler and pass the clicked view on, which is how
    // pickTime knows which field to fill.
    view = finder.findRequiredView(source, R.id.start_date_tv, "field 'mStartTv' and method 'pickTime'");
    target.mStartTv = finder.castView(view, R.id.start_date_tv, "field 'mStartTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'mEndTv' and method 'pickTime'");
    target.mEndTv = finder.castView(view, R.id.end_date_tv, "field 'mEndTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kind_sp, "field 'mKindSp'");
    target.mKindSp = finder.castView(view, R.id.kind_sp, "field 'mKindSp'");
    view = finder.findRequiredView(source, R.id.container_type_tv, "field 'mContainerTypeTv' and method 'containerType'");
    target.mContainerTypeTv = finder.castView(view, R.id.container_type_tv, "field 'mContainerTypeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.containerType();
      }
    });
    view = finder.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'send'");
    target.mSendBtn = finder.castView(view, R.id.send_btn, "field 'mSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    // back_iv gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // The list is built from fresh lookups in the same order as the activity's @Bind array, and
    // index 0 is order_tv, whose enabled state the activity reads as the form's locked or unlocked
    // state.
    target.views = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.order_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.customer_no_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.extract_no_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.ship_name_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.voyage_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.port_area_sp, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.send_city_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.destination_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.start_date_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.end_date_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.kind_sp, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.container_type_tv, "field 'views'"));
  }

  /**
   * Nulls every field that bind set so the target stops referencing the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mOrderTv = null;
    target.mCustomerNoEt = null;
    target.mExtractNoEt = null;
    target.mShipNameEt = null;
    target.mVoyageEt = null;
    target.mPortSp = null;
    target.mSendCityTv = null;
    target.mDestinationEt = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mKindSp = null;
    target.mContainerTypeTv = null;
    target.mSendBtn = null;
    target.views = null;
  }
}
