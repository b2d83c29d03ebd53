/*
 * Contact-support screen: on open it requests a settings value from the server and shows it as the
 * support phone number. A tap on the dial icon opens the phone dialer for that number once it has
 * loaded. Other taps go back or open SuggestActivity.
 */
package com.norvino.wu.logistics.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.WebBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.GET;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ContactActivity extends AppCompatActivity {

  @Bind(R.id.title_tv) TextView titleTv;
  @Bind(R.id.tel_tv) TextView telTv;

  /**
   * Null until a response with a non-empty NEIRONG arrives, so dial does nothing before then.
   */
  private String tel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact);

    ButterKnife.bind(this);

    initViews();
  }

  private void initViews() {
    titleTv.setText("联系客服");
    // The request starts in onCreate, and its result is posted to the main thread before any view
    // is touched.
    TelInterface inter = NetUtils.getRestAdapter().create(TelInterface.class);
    inter.web()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<WebBean>() {
          @Override public void onCompleted() {
            ResponseDialog.closeLoading();
          }

          @Override public void onError(Throwable e) {
            ToastUtils.ShowToastMessage("获取客服电话失败,请稍后再试",getBaseContext());
          }

          @Override public void onNext(WebBean bean) {
            // A null reply or an empty NEIRONG gets the same toast as a network error, and tel
            // stays unset.
            if(bean == null || TextUtils.isEmpty(bean.NEIRONG)) {
              ToastUtils.ShowToastMessage("获取客服电话失败,请稍后再试",getBaseContext());
              return;
            }
            tel = bean.NEIRONG;
            telTv.setText(tel);
          }
        });
  }

  @OnClick(R.id.back_iv) void back() {
    onBackPressed();
  }

  @OnClick(R.id.dial_iv) void dial() {
    if(!TextUtils.isEmpty(tel)) {
      Intent intent = new Intent();
      // ACTION_VIEW with a tel: URI opens the dialer with the number filled in, without placing
      // the call.
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("tel:"+tel));
      startActivity(intent);
    }
  }

  @OnClick(R.id.suggest_tv) void suggest() {
    startActivity(new Intent(this,SuggestActivity.class));
  }

  @OnClick(R.id.financial_check_tv) void check() {

  }

  private interface TelInterface {
    /**
     * The fixed query type=3 is part of the path. The number comes back in NEIRONG.
     */
    @GET("/getSheZhi.action?type=3")
    Observable<WebBean> web();
  }
}
