package com.norvino.wu.logistics.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;

/**
 * Hosts AddressManageFragment. Started with "from" = "send", a tapped address goes back to the
 * caller.
 */
public class AddressManageActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    public boolean isFromSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromSend = "send".equals(getIntent().getStringExtra("from"));
        setContentView(R.layout.activity_address_manage);
        ButterKnife.bind(this);
        titleTv.setText(isFromSend ? "选择地址" : "常用地址");
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }
}
