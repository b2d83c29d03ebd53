/*
 * Connects SettingActivity's layout to its title field and click handlers. bind stores the title
 * view in target.titleTv and gives the back, reset-password, modify-password, about and logout
 * views a DebouncingOnClickListener that calls the matching activity method. Each id must exist in
 * source, otherwise findRequiredView fails with the quoted description.
 */
package com.norvino.wu.logistics.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_pwd_tv, "method 'reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reset();
      }
    });
    view = finder.findRequiredView(source, R.id.modify_pwd_tv, "method 'modify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modify();
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv, "method 'about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    // logout_btn gets its listener even when initViews later hides it.
    view = finder.findRequiredView(source, R.id.logout_btn, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
  }

  /**
   * titleTv is the only field, so it is the only reference cleared; the listeners remain on the
   * views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
  }
}
