/*
 * Shows an order's details for rating and posts a star score plus a written comment to the server.
 * onCreate inflates the layout, binds views, then reads the order passed in the Intent and fills
 * the header, loading the counterpart's avatar as a round bitmap. Tapping one of five rows makes
 * it the selected row and fills its rating bar. submit checks the comment and selection, picks the
 * endpoint by whether a shipper is signed in, and on a success response returns RESULT_OK to the
 * caller and closes.
 */
package com.norvino.wu.logistics.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.OrderBean;
import com.norvino.wu.logistics.bean.OrderDetailBean;
import com.norvino.wu.logistics.utils.ImageUtils;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;
import com.norvino.wu.logistics.view.CheckedLinearLayout;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class EvaluateActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.logo_iv)
    ImageView mLogoIv;
    @Bind(R.id.name_tv)
    TextView mNameTv;

    @Bind(R.id.start_tv)
    TextView mStartTv;
    @Bind(R.id.end_tv)
    TextView mEndTv;
    @Bind(R.id.customer_no_tv)
    TextView mNoTv;
    @Bind(R.id.port_tv)
    TextView mPortTv;
    @Bind(R.id.port_time_tv)
    TextView mTimeTv;
    @Bind(R.id.container_type_tv)
    TextView mContainerTv;

    @Bind(R.id.evaluate_et)
    EditText mEvaluateEt;

    @Bind({R.id.ratingbar_1, R.id.ratingbar_2, R.id.ratingbar_3, R.id.ratingbar_4, R.id.ratingbar_5})
    List<RatingBar> ratings;

    /**
     * The rating bar whose row is currently selected; its rating becomes the submitted score.
     */
    private RatingBar checkedRatingBar;

    /**
     * Order id from the "id" extra, 0 when absent; sent with the evaluation and used by the detail
     * lookup.
     */
    private int id;

    private OrderBean.DataBean dataBean;

    private int mShipperId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding has to come before initViews and initBundle, since both write to bound views.
        ButterKnife.bind(this);
        initViews();
        initBundle();
    }

    private void initViews() {
        titleTv.setText("评价");
        // Starts with the fifth bar (ratings index 4) as the selection, so submitting without
        // tapping a row sends that bar's current rating.
        checkedRatingBar = ratings.get(4);
    }

    private void initBundle() {
        id = getIntent().getIntExtra("id", 0);
        // The caller must put a parcelable "bean" extra in the Intent; the field reads below
        // dereference it directly.
        dataBean = getIntent().getParcelableExtra("bean");
        mShipperId = dataBean.YONGHUID;
        mNameTv.setText("联系人:" + dataBean.LIANXIRENXINGMING);
        mStartTv.setText(dataBean.FAHUOCHENGSHI);
        mEndTv.setText(dataBean.MUDIGANG);
        mNoTv.setText(dataBean.TIDANHAO);
        mTimeTv.setText(dataBean.KAIGANGSHIJIAN);
        mPortTv.setText(dataBean.MUDIGANG);
        mContainerTv.setText(dataBean.CHEXINGMING);
        // The avatar path from the bean is appended to the build-time image prefix.
        String url = BuildConfig.IMG_URL_PREFIX + dataBean.YONGHUTOUXIANG;
        ImageLoader.getInstance().displayImage(url, mLogoIv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ((ImageView) view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5})
    void rating(View row) {
        if (checkedRatingBar != null) {
            checkedRatingBar.setRating(0);//把上一个选中的去掉
        }
        ((CheckedLinearLayout) checkedRatingBar.getParent()).setChecked(false);
        // Each row's first child is taken as its RatingBar. The previous bar was emptied and its
        // row unchecked just above, so one row stays highlighted.
        checkedRatingBar = (RatingBar) ((LinearLayout) row).getChildAt(0);
        // Because all stars are filled, the score equals the bar's star count; a bar with 3 stars
        // yields rating 3.0.
        checkedRatingBar.setRating(checkedRatingBar.getNumStars());//设置选中的个数
        ((CheckedLinearLayout) row).setChecked(true);
    }

    @OnClick(R.id.submit_btn)
    void submit() {
        // The comment is trimmed before the check, so whitespace-only text counts as empty and
        // shows a prompt without sending anything.
        if (mEvaluateEt.getText().toString().trim().isEmpty()) {
            ToastUtils.ShowToastMessage("请填写评论", getBaseContext());
        } else if (checkedRatingBar == null) {
            ToastUtils.ShowToastMessage("请评分", getBaseContext());
        } else {
            // Arguments bind by position: the app's getId() goes to siJiId, YONGHUID to yongHuId,
            // and the "id" extra to yongHuToken. Callbacks run on the main thread because they
            // show toasts and finish the activity.
            // A signed-in shipper rates the order's driver instead.
            Observable<BaseBean> call = MyApplication.application.getShipperBean() != null
                    ? NetUtils.getRestAdapter().create(ShipperEvaluateInterface.class).evaluate(dataBean.SIJIID, MyApplication.application.getId(), id, "" + checkedRatingBar.getRating(), mEvaluateEt.getText().toString())
                    : NetUtils.getRestAdapter().create(EvaluateInterface.class).evaluate(MyApplication.application.getId(), dataBean.YONGHUID, id, "" + checkedRatingBar.getRating(), mEvaluateEt.getText().toString());
            // The score goes out as float text, e.g. three stars become "3.0". onCompleted closes
            // the loading dialog, while onError shows a failure toast.
            call.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                @Override
                public void onCompleted() {
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.ShowToastMessage("评论失败,请稍后再试", getBaseContext());
                }

                @Override
                public void onNext(BaseBean bean) {
                    // A null body or a res of 0 counts as failure. Any other res counts as
                    // success, sets RESULT_OK and finishes.
                    if (bean == null || bean.getRes() == 0) {
                        ToastUtils.ShowToastMessage("评论失败,请稍后再试", getBaseContext());
                    } else {
                        ToastUtils.ShowToastMessage("评论成功", getBaseContext());
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    /***
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Fetches the order by id and refreshes the route, time, port and container text plus
        // mShipperId from the response.
        OrderInterface inter = NetUtils.getRestAdapter().create(OrderInterface.class);
        inter.detail(id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderDetailBean>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.ShowToastMessage("获取详情失败,请稍后再试", getBaseContext());
            }

            @Override
            public void onNext(OrderDetailBean bean) {
                // A null response shows the failure toast and keeps the current text.
                if (bean == null) {
                    ToastUtils.ShowToastMessage("获取详情失败,请稍后再试", getBaseContext());
                } else {
                    mStartTv.setText(bean.FAHUOCHENGSHI);
                    mEndTv.setText(bean.MUDIGANG);
                    mShipperId = bean.YONGHUID;
                    mTimeTv.setText(bean.FABUSHIJIAN);
                    mTimeTv.setText(bean.KAIGANGSHIJIAN);
                    mPortTv.setText(bean.MUDIGANG);
                    mContainerTv.setText(bean.CHEXINGMING);
                }
            }
        });
    }

    private interface EvaluateInterface {
        @FormUrlEncoded
        @POST("/addHuoZhuPingLun.action")
        Observable<BaseBean> evaluate(@Field("siJiId") String siJiId, @Field("yongHuId") int yongHuId, @Field("yongHuToken") int yongHuToken, @Field("pingFen") String pingFen, @Field("pingLun") String pingLun);
    }

    /**
     * Same fields as above, but yongHuId is a String; chosen when getShipperBean is non-null, with
     * SIJIID sent as siJiId.
     */
    private interface ShipperEvaluateInterface {
        @FormUrlEncoded
        @POST("/addSijiPingLun.action")
        Observable<BaseBean> evaluate(@Field("siJiId") String siJiId, @Field("yongHuId") String yongHuId, @Field("yongHuToken") int yongHuToken, @Field("pingFen") String pingFen, @Field("pingLun") String pingLun);
    }

    /**
     * Single-field form POST carrying the order id.
     */
    private interface OrderInterface {
        @FormUrlEncoded
        @POST("/getDingDanById.action")
        Observable<OrderDetailBean> detail(@Field("id") int id);
    }
}
