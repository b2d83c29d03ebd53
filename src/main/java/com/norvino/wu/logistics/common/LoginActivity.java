/*
 * Logs a user in by phone number and password, then loads the driver's details into the
 * application object and finishes with RESULT_OK. login posts the two field texts. On a success
 * code it stores the id, saves the credentials if auto-login is checked, and calls fetchInfo,
 * which sets the driver bean and the logged-in flag before closing the screen. If the auto-login
 * box is checked when the screen is created, saved credentials are filled in and login runs at
 * once. Registration returns a name and password through onActivityResult to prefill the fields.
 */
package com.norvino.wu.logistics.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.DriverBean;
import com.norvino.wu.logistics.bean.RegBean;
import com.norvino.wu.logistics.bean.ShipperBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.PreferencesUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.username_et)
    EditText mUserNameEt;
    @Bind(R.id.pwd_et)
    EditText mPwdEt;
    @Bind(R.id.auto_login_box)
    CheckBox mAutoLoginBox;
    /**
     * Credentials loaded from preferences or last sent; login refreshes them from the fields
     * before each request.
     */
    private String mUserName;
    private String mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initViews();
        // This branch fills the fields from the saved credentials and logs in without a tap on the
        // login button.
        if (mAutoLoginBox.isChecked()) {
            mUserName = PreferencesUtils.getString(getBaseContext(), BuildConfig.USERNAME);
            mPwd = PreferencesUtils.getString(getBaseContext(), BuildConfig.PWD);
            mUserNameEt.setText(mUserName);
            mPwdEt.setText(mPwd);
            login();
        }
    }

    private void initViews() {
        titleTv.setText("用户登录");
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.forget_tv)
    void forget() {
        startActivity(new Intent(this, ResetPwdActivity.class));
    }

    @OnClick(R.id.login_btn)
    void login() {
        ResponseDialog.showLoading(this);
        LoginInterface inter = NetUtils.getRestAdapter().create(LoginInterface.class);
        // Together these checks leave mUserName equal to the field text in every case: an empty
        // value takes the text, a different value is replaced, and an equal one is kept. With a
        // saved name a and the field edited to b, b is sent; the password follows the same rule.
        if (TextUtils.isEmpty(mUserName) || !TextUtils.equals(mUserName, mUserNameEt.getText().toString())) {
            mUserName = mUserNameEt.getText().toString();
        }
        if (TextUtils.isEmpty(mPwd) || !TextUtils.equals(mPwd, mPwdEt.getText().toString())) {
            mPwd = mPwdEt.getText().toString();
        }
        inter.login(mUserName, mPwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RegBean>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                ResponseDialog.closeLoading();
                ToastUtils.ShowToastMessage("登陆失败,请稍后再试", getBaseContext());
            }

            @Override
            public void onNext(RegBean bean) {
                // Judging by the messages shown, res 0 means success, 2 a wrong password and 1 an
                // unknown phone number; any other value shows nothing.
                if (bean.getRes() == 0) {
                    // Credentials are written only after the server accepts them, so a failed
                    // attempt leaves the saved ones as they were.
                    if (mAutoLoginBox.isChecked()) {
                        PreferencesUtils.putString(getBaseContext(), BuildConfig.USERNAME, mUserName);
                        PreferencesUtils.putString(getBaseContext(), BuildConfig.PWD, mPwd);
                    }
                    MyApplication.application.setId(bean.getId());
                    // The login response carries only the id; the driver's details, which other
                    // screens read through getDriverBean, come from this second request.
                    fetchInfo(bean.getId());
                } else if (bean.getRes() == 2) {
                    ToastUtils.ShowToastMessage("密码错误", getBaseContext());
                } else if (bean.getRes() == 1) {
                    ToastUtils.ShowToastMessage("手机号不存在", getBaseContext());
                }
            }
        });
    }

    private void fetchInfo(String id) {
        ResponseDialog.showLoading(this);
        DriverInfo inter = NetUtils.getRestAdapter().create(DriverInfo.class);
        inter.driverInfo(id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DriverBean>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                ResponseDialog.closeLoading();
                ToastUtils.ShowToastMessage("登陆失败,请稍后再试", getBaseContext());
            }

            @Override
            public void onNext(DriverBean bean) {
                // The bean is set before the logged-in flag. RESULT_OK tells a caller that started
                // this screen for a result that login succeeded.
                MyApplication.application.setDriverBean(bean);
                MyApplication.application.setIsLogin(true);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @OnClick(R.id.reg_tv)
    void reg() {
        // Request code 1 is the one onActivityResult checks before taking the registered name and
        // password.
        startActivityForResult(new Intent(this, RegActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from registration fills the fields; the user still has to press
        // login.
        if (resultCode == RESULT_OK && requestCode == 1) {
            mUserNameEt.setText(data.getStringExtra("name"));
            mPwdEt.setText(data.getStringExtra("pwd"));
        }
    }

    /**
     * Posts an id to getHzxx.action and returns a ShipperBean.
     */
    public interface ShipperInfo {
        @FormUrlEncoded
        @POST("/getHzxx.action")
        Observable<ShipperBean> shipperInfo(@Field("id") String id);
    }

    public interface DriverInfo {
        @FormUrlEncoded
        @POST("/getSjxx.action")
        Observable<DriverBean> driverInfo(@Field("id") String id);
    }

    private interface LoginInterface {
        @FormUrlEncoded
        @POST("/login.action")
        Observable<RegBean> login(@Field("shouJiHaoMa") String phone, @Field("miMa") String password);
    }
}
