/*
 * Runs the password reset screen: the user requests a verification code for a phone number, enters
 * it along with the new password twice, and the reset is posted together with the ID extra from
 * the starting intent. getCode stores the returned code and starts the countdown only after the
 * server answers with res 1. complete compares the two password entries and the typed code before
 * calling the server. The run runnable, handler and static mCountDown act as a timer that onResume
 * restarts when it was stopped part-way.
 */
package com.norvino.wu.logistics.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.CodeBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ResetPwdActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.tel_et)
    EditText mTelEt;
    @Bind(R.id.code_et)
    EditText mCodeEt;
    @Bind(R.id.new_pwd_et)
    EditText mNewPwdEt;
    @Bind(R.id.confirm_pwd_et)
    EditText mConfirmPwdEt;
    @Bind(R.id.code_btn)
    Button mCodeBtn;
    private Runnable run;
    private Handler handler = new Handler();
    /**
     * Static and separate from RegActivity's counter: 120 means idle, and any other value is the
     * seconds remaining.
     */
    private static int mCountDown = 120;
    /**
     * Read from the "ID" extra in initBundle; it is null when the starting intent carries none.
     */
    private String id;
    /**
     * Instance field, so a fresh activity has null here until a send succeeds, and complete
     * rejects any typed code until then.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        initViews();
        initBundle();
    }

    private void initViews() {
        titleTv.setText("重置密码");
        run = new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // Counts down once a second from 120, showing 119 through 0; the tick after 0
                    // re-enables the button and resets the counter to 120.
                    if (mCountDown > 0) {
                        mCountDown--;
                        mCodeBtn.setText(mCountDown + "秒后重新发送");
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

    @Override
    protected void onResume() {
        super.onResume();
        if (mCountDown != 120) {
            mCodeBtn.setEnabled(false);
            // the countdown may still be running from before the pause: run it once
            handler.removeCallbacks(run);
            handler.post(run);
        }
    }

    private void initBundle() {
        id = getIntent().getStringExtra("ID");
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.code_btn)
    void getCode() {
        // Unlike registration, the button stays enabled while this request runs, and the countdown
        // starts only in onNext when res is 1.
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
                }

                @Override
                public void onNext(CodeBean codeBean) {
                    // A reply with res other than 1 leaves code unchanged and the button enabled.
                    if (codeBean.res == 1) {
                        ToastUtils.ShowToastMessage("发送成功,请注意接收", getBaseContext());
                        code = codeBean.yzm;
                        mCodeBtn.setEnabled(false);
                        handler.post(run);
                    }
                }
            });
    }

    @OnClick(R.id.complete_btn)
    void complete() {
        String newPwd = mNewPwdEt.getText().toString();
        String confirmPwd = mConfirmPwdEt.getText().toString();
        // The passwords are compared first; two empty fields count as equal and pass this check.
        if (!TextUtils.equals(newPwd, confirmPwd)) {
            ToastUtils.ShowToastMessage("两次输入密码不一致", getBaseContext());
        } else if (!TextUtils.equals(mCodeEt.getText().toString(), code)) {
            ToastUtils.ShowToastMessage("验证码错误", getBaseContext());
        } else {
            ModifyPwdInterface inter = NetUtils.getRestAdapter().create(ModifyPwdInterface.class);
            // The phone number is trimmed for the request, while the new password is sent exactly
            // as typed.
            Observable<BaseBean> call = inter.modifyPwd(id,
                            mTelEt.getText().toString().trim(), newPwd);

            call.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                @Override
                public void onCompleted() {
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.ShowToastMessage("重置密码失败,请稍后再试", getBaseContext());
                }

                @Override
                public void onNext(BaseBean bean) {
                    // Any res other than 1 counts as a failure and keeps the screen open.
                    if (bean.getRes() == 1) {
                        ToastUtils.ShowToastMessage("重置密码成功", getBaseContext());
                        finish();
                    } else {
                        ToastUtils.ShowToastMessage("重置密码失败", getBaseContext());
                    }
                }
            });
        }
    }

    private interface CodeInterface {

        @FormUrlEncoded
        @POST("/SendSecurityCode.action")
        Observable<CodeBean> code(@Field("shouJiHaoMa") String shouJiHaoMa);
    }

    /**
     * Form-encoded POST of id, phone number and new password, turned into a client by the adapter
     * from NetUtils.
     */
    private interface ModifyPwdInterface {

        @FormUrlEncoded
        @POST("/reSetPwd.action")
        Observable<BaseBean> modifyPwd(@Field("id") String id,
                                       @Field("shouJiHaoMa") String shouJiHaoMa,
                                       @Field("newMiMa") String miMa);
    }
}
