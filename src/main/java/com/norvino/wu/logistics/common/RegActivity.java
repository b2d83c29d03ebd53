/*
 * Runs the registration screen: the user enters a phone number, requests a verification code,
 * types it with a password and registers through the server. getCode posts the number and saves
 * the code the server returns, while the run countdown, driven by handler and the static
 * mCountDown, keeps the send button disabled for about two minutes. complete checks the form
 * against the saved code before posting the registration, and on success hands the phone and
 * password back to the caller through setResult. onCreate binds the views and builds run, so this
 * must happen before onResume or any click uses them.
 */
package com.norvino.wu.logistics.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.CodeBean;
import com.norvino.wu.logistics.bean.RegBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RegActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tel_et)
    EditText mTelEt;
    @Bind(R.id.code_et)
    EditText mCodeEt;
    @Bind(R.id.pwd_et)
    EditText mPwdEt;
    @Bind(R.id.agree_box)
    CheckBox mAgreeBox;
    @Bind(R.id.agree_tv)
    TextView mAgreeTv;
    @Bind(R.id.code_btn)
    Button mCodeBtn;
    /**
     * Countdown tick built in initViews; it reposts itself every second while mCountDown is above
     * zero.
     */
    private Runnable run;
    private Handler handler = new Handler();
    /**
     * A value of 120 means no countdown is running, and any other value is the seconds left; being
     * static, it is shared by every instance of this activity and outlives a single one.
     */
    private static int mCountDown = 120;
    /**
     * Code from the last successful send, compared in complete with what the user typed; static,
     * so a later instance of this activity still sees it.
     */
    private static String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCountDown is 120 only when idle, so any other value means the send button has to stay
        // disabled.
        if (mCountDown != 120) {
            mCodeBtn.setEnabled(false);
            // the countdown may still be running from before the pause: run it once
            handler.removeCallbacks(run);
            handler.post(run);
        }
    }

    private void initViews() {
        titleTv.setText("注册账号");
        mAgreeTv.setText(Html.fromHtml(getString(R.string.agreement)));
        run = new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing, the chain stops because nothing is posted again.
                if (!isFinishing()) {
                    // Worked case: starting from 120 the first tick shows 119, then one tick per
                    // second down to 0; the tick after that finds 0, re-enables the button,
                    // restores its label and sets 120 so onResume sees an idle state.
                    if (mCountDown > 0) {
                        mCountDown--;
                        mCodeBtn.setText(mCountDown+"秒后重新发送");
                        handler.postDelayed(run, 1000);
                    } else {
                        mCodeBtn.setEnabled(true);
                        mCodeBtn.setText("发送验证码");
                        mCountDown = 120;
                    }
                }
            }
        };
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.agree_tv)
    void service() {
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("type", 4).putExtra("title", "服务条款"));
    }

    @OnClick(R.id.code_btn)
    void getCode() {
        // The countdown starts before the request is sent, so the button is already disabled while
        // the request is in flight.
        mCodeBtn.setEnabled(false);
        handler.post(run);

        CodeInterface regInterface = NetUtils.getRestAdapter().create(CodeInterface.class);
        Observable<CodeBean> call = regInterface.code(mTelEt.getText().toString().trim());
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<CodeBean>() {
                @Override
                public void onCompleted() {
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.ShowToastMessage("发送失败,请稍后再试", getBaseContext());
                    // the code was not sent: the button is free again at once
                    handler.removeCallbacks(run);
                    // With 0, the tick posted next goes straight to the branch that re-enables the
                    // button and restores 120.
                    mCountDown = 0;
                    handler.post(run);
                }

                @Override
                public void onNext(CodeBean codeBean) {
                    // Only res 1 saves the code; any other res leaves code as it was and shows
                    // nothing, and the countdown keeps running.
                    if (codeBean.res == 1) {
                        ToastUtils.ShowToastMessage("发送成功,请注意接收", getBaseContext());
                        code = codeBean.yzm;
                    }
                }
            });
    }

    @OnClick(R.id.reg_btn)
    void complete() {
        // Checks run in this order and stop at the first failure: agreement box ticked, code not
        // empty, code equal to the saved one, password not empty.
        if (!mAgreeBox.isChecked()) {
            ToastUtils.ShowToastMessage("请勾选同意协议", getBaseContext());
        } else if (TextUtils.isEmpty(mCodeEt.getText().toString())) {
            ToastUtils.ShowToastMessage("请填写验证码", getBaseContext());
        } else if (!TextUtils.equals(mCodeEt.getText().toString(), code)) {
            ToastUtils.ShowToastMessage("验证码错误", getBaseContext());
        } else if (TextUtils.isEmpty(mPwdEt.getText().toString())) {
            ToastUtils.ShowToastMessage("请输入密码", getBaseContext());
        } else {
            // The loading dialog opened here is closed in onCompleted or onError.
            ResponseDialog.showLoading(this);

            DriverReg regInterface = NetUtils.getRestAdapter().create(DriverReg.class);
            Observable<RegBean> call = regInterface.reg(mTelEt.getText().toString(), mPwdEt.getText().toString());
            call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegBean>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResponseDialog.closeLoading();
                        ToastUtils.ShowToastMessage("注册失败,请稍后再试", getBaseContext());
                    }

                    @Override
                    public void onNext(RegBean bean) {
                        // res 1 registers, returns name and pwd with RESULT_OK and finishes; 2
                        // means the number already exists; 0 is a general failure; any other value
                        // shows nothing and keeps the screen open.
                        if (bean.getRes() == 1) {
                            ToastUtils.ShowToastMessage("注册成功", getBaseContext());
                            setResult(RESULT_OK, new Intent()
                            .putExtra("name", mTelEt.getText().toString())
                            .putExtra("pwd", mPwdEt.getText().toString()));
                            finish();
                        } else if (bean.getRes() == 2) {
                            ToastUtils.ShowToastMessage("用户名/手机号已经存在", getBaseContext());
                        } else if (bean.getRes() == 0) {
                            ToastUtils.ShowToastMessage("注册失败，请检查信息再重试", getBaseContext());
                        }
                    }
                });
        }
    }

    @OnClick(R.id.login_btn)
    void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Retrofit interfaces: NetUtils.getRestAdapter().create turns each into a client whose method
     * posts a form-encoded body to the given path and returns an Observable of the parsed bean.
     */
    private interface CodeInterface {

        @FormUrlEncoded
        @POST("/SendSecurityCode.action")
        Observable<CodeBean> code(@Field("shouJiHaoMa") String shouJiHaoMa);
    }

    private interface ShipperReg {

        @FormUrlEncoded
        @POST("/huoZhuZhuCe.action")
        Observable<RegBean> reg(@Field("shouJiHaoMa") String shouJiHaoMa,
                                @Field("miMa") String miMa);
    }

    private interface DriverReg {

        @FormUrlEncoded
        @POST("/siJiZhuCe.action")
        Observable<RegBean> reg(@Field("shouJiHaoMa") String shouJiHaoMa,
                                @Field("miMa") String miMa);
    }
}
