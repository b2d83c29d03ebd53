/*
 * Binds ProfileActivity's layout views to its fields and click handlers, and releases those fields
 * again. bind looks up each required view by id in source through the finder and casts it into the
 * matching target field. It attaches debounced click listeners that forward to uploadPic, save,
 * back or showPic. Last, it builds the views list from twelve ids, which the activity uses to
 * enable or disable the form as a group. unbind nulls each field that bind set, so it is meant to
 * run only after bind.
 */
package com.norvino.wu.logistics.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.norvino.wu.logistics.R;

public class ProfileActivity$$ViewBinder<T extends com.norvino.wu.logistics.driver.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted text in each call
   * only names the field or method in that failure message. The local view is reused for each
   * lookup, so each listener is attached right after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title gets a field but no listener, and it is left out of the views list below, so the
    // form toggle never disables it.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.car_number_et, "field 'mCarNumberEt'");
    target.mCarNumberEt = finder.castView(view, R.id.car_number_et, "field 'mCarNumberEt'");
    view = finder.findRequiredView(source, R.id.car_type_spinner, "field 'mCarTypeSp'");
    target.mCarTypeSp = finder.castView(view, R.id.car_type_spinner, "field 'mCarTypeSp'");
    view = finder.findRequiredView(source, R.id.car_age_tv, "field 'mCarAgeTv'");
    target.mCarAgeTv = finder.castView(view, R.id.car_age_tv, "field 'mCarAgeTv'");
    // A single lookup serves both the field and the click handler, which is why the description
    // names both. setOnClickListener then goes onto this same view.
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv' and method 'uploadPic'");
    target.mAvatarIv = finder.castView(view, R.id.avatar_iv, "field 'mAvatarIv'");
    // DebouncingOnClickListener drops further clicks until the one just handled has been posted
    // through. doClick passes the tapped view on, and uploadPic relies on that view to know which
    // image to replace.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    // Seven image views share the single uploadPic handler. uploadPic tells them apart only by the
    // id of the view it receives, so each one needs its own id in pics.
    view = finder.findRequiredView(source, R.id.car_photo_iv, "field 'mCarPhotoIv' and method 'uploadPic'");
    target.mCarPhotoIv = finder.castView(view, R.id.car_photo_iv, "field 'mCarPhotoIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.driving_license_iv, "field 'mDrivingLicenseIv' and method 'uploadPic'");
    target.mDrivingLicenseIv = finder.castView(view, R.id.driving_license_iv, "field 'mDrivingLicenseIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.driver_name_tv, "field 'mDriverNameTv'");
    target.mDriverNameTv = finder.castView(view, R.id.driver_name_tv, "field 'mDriverNameTv'");
    view = finder.findRequiredView(source, R.id.driver_age_tv, "field 'mDriverAgeTv'");
    target.mDriverAgeTv = finder.castView(view, R.id.driver_age_tv, "field 'mDriverAgeTv'");
    view = finder.findRequiredView(source, R.id.id_iv, "field 'mIdIv' and method 'uploadPic'");
    target.mIdIv = finder.castView(view, R.id.id_iv, "field 'mIdIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.driver_license_iv, "field 'mDriverLicenseIv' and method 'uploadPic'");
    target.mDriverLicenseIv = finder.castView(view, R.id.driver_license_iv, "field 'mDriverLicenseIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.operate_license_iv, "field 'mOperateLicenseIv' and method 'uploadPic'");
    target.mOperateLicenseIv = finder.castView(view, R.id.operate_license_iv, "field 'mOperateLicenseIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.car_safe_iv, "field 'mCarSafeIv' and method 'uploadPic'");
    target.mCarSafeIv = finder.castView(view, R.id.car_safe_iv, "field 'mCarSafeIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.uploadPic(v);
        }
      });
    // The save button is both a field and a click target. save flips its label between edit and
    // save modes, and it stays outside the views list so it remains clickable while the form is
    // disabled.
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'save'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.save();
        }
      });
    // back_iv has no field. It is looked up only to attach the back listener.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.back();
        }
      });
    // Seven big-picture views share showPic, which switches on the clicked view's id. An id
    // missing from that switch would open nothing.
    view = finder.findRequiredView(source, R.id.big_pic_tv1, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.big_pic_tv2, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.big_pic_tv3, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.big_pic_tv4, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.big_pic_tv5, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.big_pic_tv6, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    view = finder.findRequiredView(source, R.id.big_pic_tv7, "method 'showPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.showPic(v);
        }
      });
    // These lookups return the same views already bound above, collected into a single list for
    // ButterKnife.apply. The ENABLE setter ignores the index, so the order here does not change
    // the result.
    target.views = ButterKnife.Finder.listOf(
        finder.<android.view.View>findRequiredView(source, R.id.car_number_et, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.car_type_spinner, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.car_age_tv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.car_photo_iv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.driving_license_iv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.driver_name_tv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.driver_age_tv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.id_iv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.driver_license_iv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.operate_license_iv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.car_safe_iv, "field 'views'"),
        finder.<android.view.View>findRequiredView(source, R.id.avatar_iv, "field 'views'"));
  }

  /**
   * Clearing every bound field, views included, drops the activity's references to its layout
   * views. The listeners set on those views are left in place.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mCarNumberEt = null;
    target.mCarTypeSp = null;
    target.mCarAgeTv = null;
    target.mAvatarIv = null;
    target.mCarPhotoIv = null;
    target.mDrivingLicenseIv = null;
    target.mDriverNameTv = null;
    target.mDriverAgeTv = null;
    target.mIdIv = null;
    target.mDriverLicenseIv = null;
    target.mOperateLicenseIv = null;
    target.mCarSafeIv = null;
    target.mSaveBtn = null;
    target.views = null;
  }
}
