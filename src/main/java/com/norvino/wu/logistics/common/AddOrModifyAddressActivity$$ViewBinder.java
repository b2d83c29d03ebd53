/*
 * Wires the activity's views and click handlers once its layout is set: bind looks up each id in
 * source through the finder, stores the views in the activity's fields and attaches listeners that
 * call area, back and done. unbind only nulls the stored fields, so it has to follow bind and
 * leaves the listeners in place.
 */
package com.norvino.wu.logistics.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class AddOrModifyAddressActivity$$ViewBinder<T extends com.norvino.wu.logistics.common.AddOrModifyAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so each
   * id here must exist in the layout given to bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.area_layout, "field 'mAreaLayout' and method 'area'");
    target.mAreaLayout = finder.castView(view, R.id.area_layout, "field 'mAreaLayout'");
    // The debouncing listener collapses quick repeat taps. A fast double tap on the area row
    // therefore reaches area() once instead of opening the popup and closing it again.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.area();
        }
      });
    view = finder.findRequiredView(source, R.id.area_tv, "field 'mAreaTv'");
    target.mAreaTv = finder.castView(view, R.id.area_tv, "field 'mAreaTv'");
    view = finder.findRequiredView(source, R.id.company_address_et, "field 'mCompanyAddrEt'");
    target.mCompanyAddrEt = finder.castView(view, R.id.company_address_et, "field 'mCompanyAddrEt'");
    view = finder.findRequiredView(source, R.id.detail_address_et, "field 'mDetailAddrEt'");
    target.mDetailAddrEt = finder.castView(view, R.id.detail_address_et, "field 'mDetailAddrEt'");
    view = finder.findRequiredView(source, R.id.contact_et, "field 'mContactEt'");
    target.mContactEt = finder.castView(view, R.id.contact_et, "field 'mContactEt'");
    view = finder.findRequiredView(source, R.id.tel_et, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.tel_et, "field 'mTelEt'");
    // back_iv and ok_btn get only a listener and no field, which is why unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.done();
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mAreaLayout = null;
    target.mAreaTv = null;
    target.mCompanyAddrEt = null;
    target.mDetailAddrEt = null;
    target.mContactEt = null;
    target.mTelEt = null;
  }
}
