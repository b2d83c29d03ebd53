/*
 * ButterKnife binding for ModifyPwdActivity. bind finds each required view in source by id, then
 * stores the title and the three password fields in the target. It puts debouncing click listeners
 * on back_iv and complete_btn that call back and complete. unbind nulls only those four fields and
 * leaves both listeners on their views.
 */
package com.norvino.wu.logistics.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // The three EditText fields are what complete later reads, so a layout missing any of these
    // ids fails here at bind time, not on the click.
    view = finder.findRequiredView(source, R.id.old_pwd_et, "field 'mOldPwdEt'");
    target.mOldPwdEt = finder.castView(view, R.id.old_pwd_et, "field 'mOldPwdEt'");
    view = finder.findRequiredView(source, R.id.new_pwd_et, "field 'mNewPwdEt'");
    target.mNewPwdEt = finder.castView(view, R.id.new_pwd_et, "field 'mNewPwdEt'");
    view = finder.findRequiredView(source, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'");
    target.mConfirmPwdEt = finder.castView(view, R.id.confirm_pwd_et, "field 'mConfirmPwdEt'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    // complete_btn has no field; only its click is wired, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.complete_btn, "method 'complete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.complete();
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mOldPwdEt = null;
    target.mNewPwdEt = null;
    target.mConfirmPwdEt = null;
  }
}
