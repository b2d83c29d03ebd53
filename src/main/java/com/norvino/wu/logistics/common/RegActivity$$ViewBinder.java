/*
 * Connects RegActivity's layout to its fields and click handlers. bind finds each required view in
 * source by id, casts it into the matching field of target, and gives the clickable views a
 * DebouncingOnClickListener that calls the activity's handler; unbind clears the fields again.
 * bind must run after the layout is set, because findRequiredView fails with the quoted
 * description when an id is missing from source.
 */
package com.norvino.wu.logistics.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class RegActivity$$ViewBinder<T extends RegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tel_et, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.tel_et, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.code_et, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.pwd_et, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.agree_box, "field 'mAgreeBox'");
    target.mAgreeBox = finder.castView(view, R.id.agree_box, "field 'mAgreeBox'");
    // agree_tv and code_btn both fill a field and take a click handler, so the same view is cast
    // first and then gets its listener; the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.agree_tv, "field 'mAgreeTv' and method 'service'");
    target.mAgreeTv = finder.castView(view, R.id.agree_tv, "field 'mAgreeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.service();
      }
    });
    view = finder.findRequiredView(source, R.id.code_btn, "field 'mCodeBtn' and method 'getCode'");
    target.mCodeBtn = finder.castView(view, R.id.code_btn, "field 'mCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    // The back, register and login views only take listeners and no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_btn, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still call into target.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mTelEt = null;
    target.mCodeEt = null;
    target.mPwdEt = null;
    target.mAgreeBox = null;
    target.mAgreeTv = null;
    target.mCodeBtn = null;
  }
}
