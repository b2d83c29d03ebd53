/*
 * Shows a complaint and suggestion form and posts its text to the server. onCreate inflates the
 * layout, binds the views and sets the title. submit() rejects empty input, then sends a form POST
 * with a fixed value, the application's user id and the typed text through a Retrofit interface
 * that returns an RxJava Observable. Results arrive on the main thread and are reported by toast.
 * Any delivered response closes the screen, while an error keeps it open.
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
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SuggestActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.suggest_et)
    EditText mSuggestEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // ButterKnife.bind must follow setContentView so the views exist, and initViews must
        // follow bind because titleTv is null until then.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("投诉建议");
    }


    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.submit_btn)
    void submit() {
        // TextUtils.isEmpty only checks for length zero, so text made of spaces passes this check
        // and is sent.
        if (TextUtils.isEmpty(mSuggestEt.getText().toString()))
            ToastUtils.ShowToastMessage("请填写投诉内容", getBaseContext());
        else {
            SuggestInterface inter = NetUtils.getRestAdapter().create(SuggestInterface.class);
            // observeOn delivers the callbacks on the main thread, where the toasts and finish()
            // have to run.
            inter.suggest(2, MyApplication.application.getId(), mSuggestEt.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the activity stays open with the typed text still in
                            // place, so the user can submit again.
                            e.printStackTrace();
                            ToastUtils.ShowToastMessage("投诉失败,请稍后再试", getBaseContext());
                        }

                        @Override
                        public void onNext(BaseBean bean) {
                            // The success toast appears only when res is 1. finish() runs for any
                            // delivered response, so a null bean or another res value closes the
                            // screen without a message.
                            if (bean != null && bean.getRes() == 1)
                                ToastUtils.ShowToastMessage("投诉成功", getBaseContext());
                            finish();
                        }
                    });
        }
    }


    /**
     * Form-encoded POST to addTouSu.action carrying three fields, with the response parsed into a
     * BaseBean.
     */
    private interface SuggestInterface {

        @FormUrlEncoded
        @POST("/addTouSu.action")
        Observable<BaseBean> suggest(
                @Field("suoshupingtai") int suoshupingtai,
                @Field("yonghuid") String yonghuid,
                @Field("miaoshu") String miaoshu);

    }

}
