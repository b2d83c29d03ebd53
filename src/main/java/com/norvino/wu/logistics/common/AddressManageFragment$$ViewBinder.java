/*
 * Connects an AddressManageFragment to its inflated layout: bind finds the address list view and
 * stores it in mAddressLv, and makes a tap on the add button call addAddress. unbind clears only
 * the list field. findRequiredView fails when an id is absent, and its quoted text names the
 * member being bound.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class AddressManageFragment$$ViewBinder<T extends com.norvino.wu.logistics.common.AddressManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
    view = finder.findRequiredView(source, R.id.add_address_btn, "method 'addAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The add button keeps its click listener; only the field reference is dropped.
    target.mAddressLv = null;
  }
}
