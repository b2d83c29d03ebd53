/*
 * Binds LoginActivity's title, user name, password and auto-login views into its fields. It also
 * routes clicks on the back, forget, login and register views to back, forget, login and reg.
 * unbind nulls the four fields; the clickable views are not kept in fields, so there is nothing to
 * clear for them.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails as soon as the screen binds if the layout lacks the id, and the quoted
    // text names the field or method that needed it.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.username_et, "field 'mUserNameEt'");
    target.mUserNameEt = finder.castView(view, R.id.username_et, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.pwd_et, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.auto_login_box, "field 'mAutoLoginBox'");
    target.mAutoLoginBox = finder.castView(view, R.id.auto_login_box, "field 'mAutoLoginBox'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.forget_tv, "method 'forget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'login'");
    // The debouncing listener ignores repeated quick taps, so one quick double press of login
    // starts a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.reg_tv, "method 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mUserNameEt = null;
    target.mPwdEt = null;
    target.mAutoLoginBox = null;
  }
}
