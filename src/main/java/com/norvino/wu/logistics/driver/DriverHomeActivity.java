package com.norvino.wu.logistics.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.common.ActivitiesActivity;
import com.norvino.wu.logistics.common.AddressManageActivity;
import com.norvino.wu.logistics.common.ContactActivity;
import com.norvino.wu.logistics.common.FinancialSettlementActivity;
import com.norvino.wu.logistics.common.GuideActivity;
import com.norvino.wu.logistics.common.LoginActivity;
import com.norvino.wu.logistics.common.MessageActivity;
import com.norvino.wu.logistics.common.PriceQueryActivity;
import com.norvino.wu.logistics.common.SettingActivity;

/**
 * The driver app's home: one entry for each driver screen. Entries whose screen reads the
 * signed-in account open the login screen while nobody is signed in.
 */
public class DriverHomeActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_home);
        ButterKnife.bind(this);
        titleTv.setText(R.string.app_name);
    }

    private void open(Class<?> screen, boolean needLogin) {
        if (needLogin && !MyApplication.application.isLogin()) {
            screen = LoginActivity.class;
        }
        startActivity(new Intent(this, screen));
    }

    @OnClick(R.id.snatch_entry)
    void snatch() {
        open(SnatchActivity.class, true);
    }

    @OnClick(R.id.order_entry)
    void order() {
        open(OrderListActivity.class, true);
    }

    @OnClick(R.id.profile_entry)
    void profile() {
        open(ProfileActivity.class, true);
    }

    @OnClick(R.id.address_entry)
    void address() {
        open(AddressManageActivity.class, true);
    }

    @OnClick(R.id.message_entry)
    void message() {
        open(MessageActivity.class, true);
    }

    @OnClick(R.id.price_entry)
    void price() {
        open(PriceQueryActivity.class, false);
    }

    @OnClick(R.id.bill_entry)
    void bill() {
        open(FinancialSettlementActivity.class, true);
    }

    @OnClick(R.id.activity_entry)
    void activities() {
        open(ActivitiesActivity.class, false);
    }

    @OnClick(R.id.guide_entry)
    void guide() {
        open(GuideActivity.class, false);
    }

    @OnClick(R.id.contact_entry)
    void contact() {
        open(ContactActivity.class, false);
    }

    @OnClick(R.id.setting_entry)
    void setting() {
        open(SettingActivity.class, false);
    }
}
