/*
 * Connects ResetPwdActivity's layout to its fields and click handlers. bind finds each required id
 * in source, casts it into the matching field of target, and gives the code, back and complete
 * views a DebouncingOnClickListener that calls getCode, back or complete. A layout missing any of
 * these ids makes findRequiredView fail with the quoted description.
 */
package com.norvino.wu.logistics.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tel_et, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.tel_et, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.code_et, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.new_pwd_et, "field 'mNewPwdEt'");
    target.mNewPwdEt = finder.castView(view, R.id.new_pwd_et, "field 'mNewPwdEt'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'");
    target.mConfirmPwdEt = finder.castView(view, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'");
    // code_btn is both stored and clickable, so the cast comes first and the listener is set on
    // the same view.
    view = finder.findRequiredView(source, R.id.code_btn, "field 'mCodeBtn' and method 'getCode'");
    target.mCodeBtn = finder.castView(view, R.id.code_btn, "field 'mCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    // back_iv and complete_btn are looked up only to attach listeners; no field holds them.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.complete();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mTelEt = null;
    target.mCodeEt = null;
    target.mNewPwdEt = null;
    target.mConfirmPwdEt = null;
    target.mCodeBtn = null;
  }
}
