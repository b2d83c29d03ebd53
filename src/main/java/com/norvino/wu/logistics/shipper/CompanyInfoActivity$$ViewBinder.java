package com.norvino.wu.logistics.shipper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvino.wu.logistics.R;

public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.logo_iv, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.logo_iv, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.company_tv, "field 'mCompanyTv'");
    target.mCompanyTv = finder.castView(view, R.id.company_tv, "field 'mCompanyTv'");
    view = finder.findRequiredView(source, R.id.contact_tv, "field 'mContactTv'");
    target.mContactTv = finder.castView(view, R.id.contact_tv, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.company_tel_tv, "field 'mCompanyTelTv'");
    target.mCompanyTelTv = finder.castView(view, R.id.company_tel_tv, "field 'mCompanyTelTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.mLogoIv = null;
    target.mCompanyTv = null;
    target.mContactTv = null;
    target.mCompanyTelTv = null;
    target.mAddressTv = null;
  }
}
