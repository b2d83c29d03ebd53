/*
 * Lets the user change the password. complete reads the three fields and stops with a toast at the
 * first empty one, or when new and confirm differ. Otherwise it posts the change with the user's
 * id and SHOUJIHAOMA from MyApplication, plus the new and old password. onNext maps res 1 to a
 * success toast and finish, -1 to an old-password toast, and any other value to a failure toast.
 */
package com.norvino.wu.logistics.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ModifyPwdActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.old_pwd_et)
    EditText mOldPwdEt;
    @Bind(R.id.new_pwd_et)
    EditText mNewPwdEt;
    @Bind(R.id.confirm_pwd_et)
    EditText mConfirmPwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("修改密码");
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.complete_btn)
    void complete() {
        String oldPwd=mOldPwdEt.getText().toString();
        String newPwd=mNewPwdEt.getText().toString();
        String confirmPwd=mConfirmPwdEt.getText().toString();
        // Checks run in order, so only the first problem is reported. For example, with old filled
        // and both new and confirm empty, only the new-password toast appears.
        if (TextUtils.isEmpty(oldPwd)){
            ToastUtils.ShowToastMessage("请填写旧密码",getBaseContext());
        }else if(TextUtils.isEmpty(newPwd)){
            ToastUtils.ShowToastMessage("请填写新密码",getBaseContext());
        }else if(TextUtils.isEmpty(confirmPwd)){
            ToastUtils.ShowToastMessage("请填写确认密码",getBaseContext());
        }else if(!TextUtils.equals(newPwd,confirmPwd)){
            ToastUtils.ShowToastMessage("两次输入密码不一致",getBaseContext());
        }else {
            // Reached only when all three fields are filled and new equals confirm. confirmPwd
            // itself is not sent.
            ModifyPwdInterface inter= NetUtils.getRestAdapter().create(ModifyPwdInterface.class);
            inter.modifyPwd(MyApplication.application.getId(),MyApplication.application.getDriverBean().SHOUJIHAOMA,newPwd,oldPwd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.ShowToastMessage("修改密码失败,请稍后再试",getBaseContext());
                        }

                        @Override
                        public void onNext(BaseBean bean) {
                            if (bean.getRes()==1){
                                ToastUtils.ShowToastMessage("修改密码成功",getBaseContext());
                                // finish closes the screen only on res 1; every other outcome
                                // keeps the entered text in place.
                                finish();
                            }else if (bean.getRes()==-1){
                                ToastUtils.ShowToastMessage("旧密码错误",getBaseContext());
                            }else {
                                ToastUtils.ShowToastMessage("修改密码失败",getBaseContext());
                            }
                        }
                    });
        }
    }

    /**
     * Form POST whose argument order is id, shouJiHaoMa, newMiMa, oldMiMa, matching the order
     * complete passes them.
     */
    private interface ModifyPwdInterface{
        @FormUrlEncoded
        @POST("/editPwd.action")
        Observable<BaseBean> modifyPwd(@Field("id") String id,@Field("shouJiHaoMa") String shouJiHaoMa,@Field("newMiMa") String newMiMa
        ,@Field("oldMiMa") String oldMiMa);
    }
}
