/*
 * Attaches a ContactActivity to its content view. bind stores the title and phone text views, then
 * wires four taps: back_iv to back, dial_iv to dial, suggest_tv to suggest and financial_check_tv
 * to check. unbind nulls only the two fields, since the tap targets need no fields.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class ContactActivity$$ViewBinder<T extends com.norvino.wu.logistics.common.ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the member in that
    // error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tel_tv, "field 'telTv'");
    target.telTv = finder.castView(view, R.id.tel_tv, "field 'telTv'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The local view variable is reused for each tap target, because its reference is not kept
    // after the listener is set.
    view = finder.findRequiredView(source, R.id.dial_iv, "method 'dial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dial();
      }
    });
    view = finder.findRequiredView(source, R.id.suggest_tv, "method 'suggest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggest();
      }
    });
    view = finder.findRequiredView(source, R.id.financial_check_tv, "method 'check'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.telTv = null;
  }
}
