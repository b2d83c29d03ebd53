/*
 * Runs the settings screen, which links to password reset, password change, an about page and
 * logout, based on the login flag in MyApplication.application. The logout button is hidden when
 * nobody is logged in, and in that case the change-password entry answers with a toast instead of
 * opening.
 */
package com.norvino.wu.logistics.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.driver.DriverHomeActivity;
import com.norvino.wu.logistics.utils.ToastUtils;

public class SettingActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("设置");
        // Visibility is decided once, in onCreate, from the login state at that moment.
        if (!MyApplication.application.isLogin()) {
            findViewById(R.id.logout_btn).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.reset_pwd_tv)
    void reset() {
        startActivity(new Intent(this, ResetPwdActivity.class));
    }

    @OnClick(R.id.modify_pwd_tv)
    void modify() {
        // Password reset needs no login, but changing the password does.
        if (MyApplication.application.isLogin()) {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        } else {
            ToastUtils.ShowToastMessage("请先登录", getBaseContext());
        }
    }

    @OnClick(R.id.about_tv)
    void about() {
        // Opens WebViewActivity with type 1 and a title, the same extras RegActivity passes with
        // type 4.
        startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("type", 1)
                        .putExtra("title", "关于我们"));
    }

    @OnClick(R.id.logout_btn)
    void logout() {
        // Home is started before the login flag is cleared, and finish then removes this screen so
        // going back does not return to it.
        startActivity(new Intent(this, DriverHomeActivity.class));
        MyApplication.application.setIsLogin(false);
        finish();
    }
}
