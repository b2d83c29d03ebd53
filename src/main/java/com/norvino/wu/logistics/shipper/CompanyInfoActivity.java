package com.norvino.wu.logistics.shipper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.ShipperBean;
import com.norvino.wu.logistics.common.LoginActivity;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A shipper's company page, for the shipper whose id (YONGHUID) comes in the int "id" extra.
 */
public class CompanyInfoActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.logo_iv)
    ImageView mLogoIv;
    @Bind(R.id.company_tv)
    TextView mCompanyTv;
    @Bind(R.id.contact_tv)
    TextView mContactTv;
    @Bind(R.id.company_tel_tv)
    TextView mCompanyTelTv;
    @Bind(R.id.address_tv)
    TextView mAddressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        titleTv.setText("公司信息");
        getInfo(getIntent().getIntExtra("id", 0));
    }

    private void getInfo(int id) {
        LoginActivity.ShipperInfo inter = NetUtils.getRestAdapter().create(LoginActivity.ShipperInfo.class);
        inter.shipperInfo(String.valueOf(id)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShipperBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.ShowToastMessage("获取公司信息失败,请稍后再试", getBaseContext());
            }

            @Override
            public void onNext(ShipperBean bean) {
                mCompanyTv.setText(bean.GONGSIMING);
                mContactTv.setText(bean.LIANXIRENXINGMING + " " + bean.LIANXIRENSHOUJIHAO);
                mCompanyTelTv.setText(bean.GONGSIDIANHUA);
                mAddressTv.setText(bean.GONGSIDIZHI);
                ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + bean.YONGHUTOUXIANG, mLogoIv);
            }
        });
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }
}
