/*
 * Shows a guide screen whose back view closes it and whose two entries each open WebViewActivity,
 * passing a type number and a title as intent extras.
 */
package com.norvino.wu.logistics.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;

public class GuideActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("派车指南");
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.problem_tv)
    void problem() {
        // Both entries start the same activity and differ only in the type and title extras.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("type", 99).putExtra("title", "常见问题"));
    }

    @OnClick(R.id.protocol_tv)
    void protocol() {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("type", 2).putExtra("title", "用户协议"));
    }

}
