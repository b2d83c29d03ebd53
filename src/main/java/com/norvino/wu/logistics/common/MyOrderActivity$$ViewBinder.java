/*
 * Connects a MyOrderActivity to the views of its layout: bind finds each required view ID in
 * source, casts it to the type of the matching activity field, stores it there, and attaches click
 * listeners that forward to the activity's handler methods. unbind clears the stored references
 * again. bind must run once the layout exists, because any missing ID or wrong view class fails at
 * once rather than leaving a null field. The finder decides where views are searched, so the same
 * binding code serves whatever source it is given.
 */
package com.norvino.wu.logistics.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

/**
 * T may be MyOrderActivity or a subclass. The fields and handlers it reaches have no access
 * modifier in the activity, so this binder has to sit in the same package.
 */
public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view, throwing with the quoted description if the ID is
   * absent. It then casts the view to the field type, throwing with the same description if the
   * view is of another class. The description strings are used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reassigned for every lookup. The listeners below capture target, not view, so the
    // reassignment does not change which view they were attached to.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.logo_iv, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.logo_iv, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.start_tv, "field 'mStartTv'");
    target.mStartTv = finder.castView(view, R.id.start_tv, "field 'mStartTv'");
    view = finder.findRequiredView(source, R.id.end_tv, "field 'mEndTv'");
    target.mEndTv = finder.castView(view, R.id.end_tv, "field 'mEndTv'");
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'mOrderNoTv'");
    target.mOrderNoTv = finder.castView(view, R.id.order_no_tv, "field 'mOrderNoTv'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'mOrderStatusTv'");
    target.mOrderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'mOrderStatusTv'");
    view = finder.findRequiredView(source, R.id.custom_order_num_tv, "field 'mCustomOrderNoTv'");
    target.mCustomOrderNoTv = finder.castView(view, R.id.custom_order_num_tv, "field 'mCustomOrderNoTv'");
    view = finder.findRequiredView(source, R.id.good_type_tv, "field 'mGoodTypeTv'");
    target.mGoodTypeTv = finder.castView(view, R.id.good_type_tv, "field 'mGoodTypeTv'");
    // date_tv is both a field and a click source, so its description names both. The listener is
    // set on the same view object right after it is cast.
    view = finder.findRequiredView(source, R.id.date_tv, "field 'mDateTv' and method 'pickTime'");
    target.mDateTv = finder.castView(view, R.id.date_tv, "field 'mDateTv'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so a double tap calls pickTime once. p0 is the tapped view,
    // which pickTime uses to tell date_tv, open_time_tv and arrive_time_tv apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.per_price_et, "field 'mPerPriceEt'");
    target.mPerPriceEt = finder.castView(view, R.id.per_price_et, "field 'mPerPriceEt'");
    view = finder.findRequiredView(source, R.id.destination_port_et, "field 'mPortTv'");
    target.mPortTv = finder.castView(view, R.id.destination_port_et, "field 'mPortTv'");
    view = finder.findRequiredView(source, R.id.open_time_tv, "field 'mOpenTimeTv' and method 'pickTime'");
    target.mOpenTimeTv = finder.castView(view, R.id.open_time_tv, "field 'mOpenTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrive_time_tv, "field 'mArriveTimeTv' and method 'pickTime'");
    target.mArriveTimeTv = finder.castView(view, R.id.arrive_time_tv, "field 'mArriveTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickTime(p0);
      }
    });
    // goContainerList takes no argument, so the tapped view is not passed on.
    view = finder.findRequiredView(source, R.id.container_type_sp, "field 'mContainerTypeSp' and method 'goContainerList'");
    target.mContainerTypeSp = finder.castView(view, R.id.container_type_sp, "field 'mContainerTypeSp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goContainerList();
      }
    });
    view = finder.findRequiredView(source, R.id.gross_weight_tv, "field 'mGrossWeightTv'");
    target.mGrossWeightTv = finder.castView(view, R.id.gross_weight_tv, "field 'mGrossWeightTv'");
    view = finder.findRequiredView(source, R.id.number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.weight_tv, "field 'mWeightTv'");
    target.mWeightTv = finder.castView(view, R.id.weight_tv, "field 'mWeightTv'");
    view = finder.findRequiredView(source, R.id.volume_tv, "field 'mVolumeTv'");
    target.mVolumeTv = finder.castView(view, R.id.volume_tv, "field 'mVolumeTv'");
    view = finder.findRequiredView(source, R.id.ship_name_et, "field 'mShipNameEt'");
    target.mShipNameEt = finder.castView(view, R.id.ship_name_et, "field 'mShipNameEt'");
    view = finder.findRequiredView(source, R.id.ship_no_et, "field 'mShipNoEt'");
    target.mShipNoEt = finder.castView(view, R.id.ship_no_et, "field 'mShipNoEt'");
    view = finder.findRequiredView(source, R.id.extract_no_tv, "field 'mExtractTv'");
    target.mExtractTv = finder.castView(view, R.id.extract_no_tv, "field 'mExtractTv'");
    // pick_addr_tv and address_tv share address(View). The handler needs the view to know which
    // text field receives the chosen address.
    view = finder.findRequiredView(source, R.id.pick_addr_tv, "field 'mPickAddrTv' and method 'address'");
    target.mPickAddrTv = finder.castView(view, R.id.pick_addr_tv, "field 'mPickAddrTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.address(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv' and method 'address'");
    target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.address(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remark_tv, "field 'mRemarkTv'");
    target.mRemarkTv = finder.castView(view, R.id.remark_tv, "field 'mRemarkTv'");
    // The photo ImageView is both a stored field and the tap target that starts upload.
    view = finder.findRequiredView(source, R.id.take_photo_iv, "field 'mPhotoIv' and method 'upload'");
    target.mPhotoIv = finder.castView(view, R.id.take_photo_iv, "field 'mPhotoIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upload();
      }
    });
    // start_time_tv and end_time_tv share getDate(View), which switches on the tapped view's ID.
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'mStartTimeTv' and method 'getDate'");
    target.mStartTimeTv = finder.castView(view, R.id.start_time_tv, "field 'mStartTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time_tv, "field 'mEndTimeTv' and method 'getDate'");
    target.mEndTimeTv = finder.castView(view, R.id.end_time_tv, "field 'mEndTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.total_time_tv, "field 'mTotalTv'");
    target.mTotalTv = finder.castView(view, R.id.total_time_tv, "field 'mTotalTv'");
    // send() gets no view. The action it takes depends only on the loaded order's status.
    view = finder.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'send'");
    target.mSendBtn = finder.castView(view, R.id.send_btn, "field 'mSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    view = finder.findRequiredView(source, R.id.gone_layout, "field 'mGoneLayout'");
    target.mGoneLayout = finder.castView(view, R.id.gone_layout, "field 'mGoneLayout'");
    view = finder.findRequiredView(source, R.id.contact_tv, "field 'mContactTv' and method 'contact'");
    target.mContactTv = finder.castView(view, R.id.contact_tv, "field 'mContactTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contact();
      }
    });
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.layout3, "field 'layout3'");
    // back_iv has no field in the activity; only its click is wired.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // The same IDs are looked up a second time to build views, in the order of the activity's
    // @Bind array, so index 0 is good_type_tv. Each entry is the same view object held by the
    // matching single field, typed only as View.
    target.views = finder.listOf(
        finder.<View>findRequiredView(source, R.id.good_type_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.date_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.per_price_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.destination_port_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.open_time_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.arrive_time_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.gross_weight_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.number_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.weight_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.volume_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.ship_name_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.ship_no_et, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.extract_no_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.pick_addr_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.address_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.remark_tv, "field 'views'"), 
        finder.<View>findRequiredView(source, R.id.total_time_tv, "field 'views'"));
  }

  /**
   * Clears every field that bind set, including views, so the activity no longer reaches its view
   * tree through them. The click listeners attached in bind stay on the views, and each still
   * refers to target.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mLogoIv = null;
    target.mNameTv = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mOrderNoTv = null;
    target.mOrderStatusTv = null;
    target.mCustomOrderNoTv = null;
    target.mGoodTypeTv = null;
    target.mDateTv = null;
    target.mPerPriceEt = null;
    target.mPortTv = null;
    target.mOpenTimeTv = null;
    target.mArriveTimeTv = null;
    target.mContainerTypeSp = null;
    target.mGrossWeightTv = null;
    target.mNumberTv = null;
    target.mWeightTv = null;
    target.mVolumeTv = null;
    target.mShipNameEt = null;
    target.mShipNoEt = null;
    target.mExtractTv = null;
    target.mPickAddrTv = null;
    target.mAddressTv = null;
    target.mRemarkTv = null;
    target.mPhotoIv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mTotalTv = null;
    target.mSendBtn = null;
    target.mGoneLayout = null;
    target.mContactTv = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.views = null;
  }
}
