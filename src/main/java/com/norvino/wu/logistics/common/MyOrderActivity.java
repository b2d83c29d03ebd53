/*
 * Shows one transport order and moves it through its statuses. initViews reads the order passed in
 * the intent, sets up pull-to-refresh and the time picker, disables the form fields and calls
 * getDetail. getDetail's reply fills the screen, keeps the order in dataBean, labels the send
 * button by YUNDANZHUANGTAI, and then starts getContainerType and getDestination. send advances
 * the status on the server. Status "2" first needs a photo uploaded through upload,
 * onActivityResult and uploadPicture, which leave the server's reference in picRes. Status "4"
 * first needs the start and end loading calls made through getDate. Every network reply is handled
 * on the main thread, and a successful status change calls getDetail again to redraw.
 */
package com.norvino.wu.logistics.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.CarTypeBean;
import com.norvino.wu.logistics.bean.ContainerBean;
import com.norvino.wu.logistics.bean.ContainerBean2;
import com.norvino.wu.logistics.bean.DestinationBean;
import com.norvino.wu.logistics.bean.LoadBean;
import com.norvino.wu.logistics.bean.OrderBean;
import com.norvino.wu.logistics.bean.OrderDetailBean;
import com.norvino.wu.logistics.bean.UpdateOrderStatusBean;
import com.norvino.wu.logistics.bean.UploadPicBean;
import com.norvino.wu.logistics.shipper.ContainerListActivity;
import com.norvino.wu.logistics.utils.ImageUtils;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;
import com.norvino.wu.logistics.utils.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

import rx.Observable;
import rx.Subscriber;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;

public class MyOrderActivity extends AppCompatActivity {
    /**
     * Kept in the order of the ID array, so views.get(0) is the good-type field that
     * goContainerList checks. initViews disables every entry through ENABLE, and nothing in this
     * class enables them again.
     */
    @Bind({R.id.good_type_tv, R.id.date_tv, R.id.per_price_et, R.id.destination_port_et, R.id.open_time_tv,
            R.id.arrive_time_tv, R.id.gross_weight_tv, R.id.number_tv, R.id.weight_tv, R.id.volume_tv,
            R.id.ship_name_et, R.id.ship_no_et, R.id.extract_no_tv, R.id.pick_addr_tv, R.id.address_tv,
            R.id.remark_tv, R.id.total_time_tv})
    List<View> views;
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
    @Bind(R.id.order_no_tv)
    TextView mOrderNoTv;
    @Bind(R.id.order_status_tv)
    TextView mOrderStatusTv;
    @Bind(R.id.custom_order_num_tv)
    TextView mCustomOrderNoTv;
    @Bind(R.id.good_type_tv)
    EditText mGoodTypeTv;
    @Bind(R.id.date_tv)
    TextView mDateTv;
    @Bind(R.id.per_price_et)
    TextView mPerPriceEt;
    /**
     * Looked up with findViewById in initViews rather than bound. Every getDetail reply ends its
     * refresh animation, so getDetail runs only after this field is set.
     */
    private PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.destination_port_et)
    Spinner mPortTv;
    @Bind(R.id.open_time_tv)
    TextView mOpenTimeTv;
    @Bind(R.id.arrive_time_tv)
    TextView mArriveTimeTv;
    @Bind(R.id.container_type_sp)
    TextView mContainerTypeSp;
    @Bind(R.id.gross_weight_tv)
    EditText mGrossWeightTv;
    @Bind(R.id.number_tv)
    EditText mNumberTv;
    @Bind(R.id.weight_tv)
    EditText mWeightTv;
    @Bind(R.id.volume_tv)
    EditText mVolumeTv;
    @Bind(R.id.ship_name_et)
    EditText mShipNameEt;
    @Bind(R.id.ship_no_et)
    EditText mShipNoEt;
    @Bind(R.id.extract_no_tv)
    EditText mExtractTv;
    @Bind(R.id.pick_addr_tv)
    TextView mPickAddrTv;
    @Bind(R.id.address_tv)
    TextView mAddressTv;
    @Bind(R.id.remark_tv)
    EditText mRemarkTv;
    @Bind(R.id.take_photo_iv)
    ImageView mPhotoIv;
    @Bind(R.id.start_time_tv)
    TextView mStartTimeTv;
    @Bind(R.id.end_time_tv)
    TextView mEndTimeTv;
    @Bind(R.id.total_time_tv)
    TextView mTotalTv;
    @Bind(R.id.send_btn)
    Button mSendBtn;
    @Bind(R.id.gone_layout)
    LinearLayout mGoneLayout;
    @Bind(R.id.contact_tv)
    TextView mContactTv;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    /**
     * The order from the intent extra "bean". Its ID keys every detail request, and its image
     * paths feed the avatar. getDetail's onNext hides this name behind its own parameter.
     */
    private OrderBean.DataBean bean;
    /**
     * One picker is shared by the three time fields. timeTv must point at the target view before
     * show is called, and pickTime sets it right before doing so.
     */
    private TimePickerView pvTime;
    private TextView timeTv;
    /**
     * Setter for ButterKnife.apply that sets the enabled state of each view it is applied to.
     */
    private ButterKnife.Setter<View, Boolean> ENABLE = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };
    /**
     * The address field tapped last. onActivityResult writes the address chosen under request 99
     * into it.
     */
    private TextView clickedTv;
    /**
     * One cache file, temp.jpg, is reused for every photo. The camera writes its output there, and
     * onActivityResult then overwrites it with the downsized JPEG that uploadPicture reads.
     */
    private String imgPath;
    /**
     * Points at imgPath once a photo has been processed. Null, as it starts, means uploadPicture
     * has nothing to send.
     */
    private File file;
    /**
     * Reference string returned by the upload. On status "2", send refuses to go on while it is
     * empty.
     */
    private String picRes;
    /**
     * The downsized bitmap, shown in mPhotoIv only after the upload succeeds.
     */
    private Bitmap currentBitmap;
    /**
     * isStart and isEnd start false on every new activity instance. They become true only when the
     * start or end loading call succeeds on this screen, and getDetail never sets them from the
     * server reply.
     */
    private boolean isStart;
    private boolean isEnd;
    /**
     * Container entries, built by getContainerType or replaced by the list that
     * ContainerListActivity returns under request 11. They are passed back to that activity each
     * time it opens.
     */
    private ArrayList<ContainerBean> beans;
    /**
     * Latest order detail. It stays null until the first successful getDetail, so the handlers
     * that check it return early before then.
     */
    private OrderDetailBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Binding must come before initViews, which reads the bound fields at once.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("我的运单");
        // When the extra is missing only a toast is shown. No refresh, picker or request is set
        // up, dataBean stays null, and the handlers that check dataBean do nothing.
        bean = getIntent().getParcelableExtra("bean");
        if (bean == null) {
            ToastUtils.ShowToastMessage("程序异常，请重启程序后再试", getBaseContext());
        } else {
            // When opened with from = "check", the three loading-step layouts and the contact link
            // are hidden. getDetail can show the layouts again for status "4".
            if ("check".equals(getIntent().getStringExtra("from"))){
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                mContactTv.setVisibility(View.GONE);
            }
            imgPath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "temp.jpg";
            mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id
                    .rotate_header_web_view_frame);
            // Lets the refresh header show the last update time, tracked against this activity.
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    getDetail();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                                 View content, View header) {
                    // A pull starts a refresh only when the content is already scrolled to its
                    // top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            // The avatar is fetched by appending the relative path from the intent bean to the server
            // base URL.
            ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + bean.SIJITOUXIANG, mLogoIv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                // Swaps the displayed image for a round copy of it. The empty callbacks leave the
                // loader's default handling unchanged.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((ImageView) view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // getDetail is asynchronous, so the setup below finishes before its reply fills the
            // fields.
            getDetail();
            ButterKnife.apply(views, ENABLE, false);
            // Type ALL picks both a date and a time of day. The picker opens on the current moment
            // and its wheels do not wrap around at the ends of their ranges.
            pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    // Writes the choice into whichever view pickTime stored in timeTv, as a
                    // 24-hour year-month-day hours:minutes:seconds string.
                    timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
                }
            });
            // From "snatch", the send button and the gone_layout block are hidden, and no code
            // here makes them visible again.
            if ("snatch".equals(getIntent().getStringExtra("from"))) {
                mSendBtn.setVisibility(View.GONE);
                mGoneLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posts the order ID and handles the reply on the main thread. A null reply or an error shows
     * a toast and ends the pull-to-refresh animation. A good reply rewrites every field, so
     * calling this again redraws the whole screen.
     */
    private void getDetail() {
        OrderDetailInterface inter = NetUtils.getRestAdapter().create(OrderDetailInterface.class);
        Observable<OrderDetailBean> observable = inter.detail(bean.ID);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderDetailBean>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.ShowToastMessage("获取订单详情失败,请稍后再试", getBaseContext());
                // Without this call the refresh header would keep spinning after a failed pull.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onNext(OrderDetailBean bean) {
                if (bean == null) {
                    ToastUtils.ShowToastMessage("获取订单详情失败,,请稍后再试", getBaseContext());
                    mPtrFrame.refreshComplete();
                } else {
                    // Replaces the previous detail; every click handler reads this copy.
                    dataBean = bean;
                    mStartTv.setText(dataBean.FAHUOCHENGSHI);
                    mEndTv.setText(dataBean.MUDIGANG);
                    mCustomOrderNoTv.setText(dataBean.TOKEN);
                    mOrderNoTv.setText(dataBean.YINGHUANGTOKEN);
                    // Concatenating with "" turns numeric fields into text. Passing an int
                    // straight to setText would be taken as a string resource ID.
                    mGrossWeightTv.setText("" + dataBean.MAOZHONG);
                    mPerPriceEt.setText("" + dataBean.DANJIA);
                    mShipNameEt.setText(dataBean.CHUANMING);
                    mShipNoEt.setText(dataBean.HANGCI);
                    mTotalTv.setText(dataBean.YONGSHI);
                    mOrderStatusTv.setText(dataBean.getOrderStatusStr());
                    mGoodTypeTv.setText(dataBean.PINLEI);
                    mDateTv.setText(dataBean.ZHUANGHUOSHIJIAN);
                    // Only the destination ID is kept here. getDestination sets the spinner's
                    // selection once the port list arrives.
                    mPortTv.setTag(dataBean.MUDIGANGID);
                    mOpenTimeTv.setText(dataBean.KAIGANGSHIJIAN);
                    mArriveTimeTv.setText(dataBean.JIEGANGSHIJIAN);
                    mNumberTv.setText("" + dataBean.SHULIANG);
                    mWeightTv.setText("" + dataBean.ZHONGLIANG);
                    mVolumeTv.setText("" + dataBean.RONGJI);
                    mExtractTv.setText(dataBean.TIDANHAO);
                    mAddressTv.setText(dataBean.ZHUANGHUODIZHI);
                    mPickAddrTv.setText(dataBean.QUHUOGUIDIZHI);
                    mRemarkTv.setText(dataBean.ZHUANGHUOBEIZHU);
                    // For "check" and "snatch", the name comes from the reply and the avatar from
                    // the intent order's YONGHUTOUXIANG, replacing the image loaded in initViews.
                    // In this scope bean is the reply, so the intent order is reached as
                    // MyOrderActivity.this.bean.
                    if ("check".equals(getIntent().getStringExtra("from")) || "snatch".equals(getIntent().getStringExtra("from"))) {
                        mNameTv.setText(bean.LIANXIRENXINGMING);
                        ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + MyOrderActivity.this.bean.YONGHUTOUXIANG, mLogoIv, new ImageLoadingListener() {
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

                    } else {
                        mNameTv.setText(dataBean.CHEZHUMING);
                    }
                    // The loading photo is loaded only when the reply has a path; otherwise
                    // mPhotoIv keeps what it showed.
                    if (!TextUtils.isEmpty(dataBean.ZHUANGHUTUPIAN)) {

                        ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + dataBean.ZHUANGHUTUPIAN, mPhotoIv);
                    }
                    mStartTimeTv.setText(dataBean.SIJIZHUANGHUOSHIJIAN);
                    mEndTimeTv.setText(dataBean.JIESHUSHIJIAN);
                    mTotalTv.setText(dataBean.YONGSHI);
                    // The status string sets up the button. "2", "3" and "5" set its text, and "2"
                    // and "3" also hide the loading-step layouts. "4" shows the layouts and
                    // enables the button only if isEnd is already true. "6" hides the button, and
                    // any other value leaves the button and layouts as they were.
                    if ("2".equals(dataBean.YUNDANZHUANGTAI)) {
                        mSendBtn.setText("已领单");
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                    } else if ("3".equals(dataBean.YUNDANZHUANGTAI)) {
                        mSendBtn.setText("已到达装货地址");
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                    } else if ("4".equals(dataBean.YUNDANZHUANGTAI)) {
                        mSendBtn.setText("出发去港口");
                        // Status "4" keeps the button disabled until the end-loading call has
                        // succeeded on this screen.
                        mSendBtn.setEnabled(isEnd);
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.VISIBLE);
                    } else if ("5".equals(dataBean.YUNDANZHUANGTAI)) {
                        mSendBtn.setText("货已到港口");
                    } else if ("6".equals(dataBean.YUNDANZHUANGTAI)) {
                        mSendBtn.setVisibility(View.GONE);
                    }
                    // Both follow-up requests start together after every successful detail load,
                    // so each refresh rebuilds the container text and the port list.
                    getContainerType(dataBean.ID);
                    getDestination();
                    mPtrFrame.refreshComplete();
                }
            }
        });

    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.contact_tv)
    void contact() {
        if (dataBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in. No call is
        // placed, so no call permission is needed.
        intent.setData(Uri.parse("tel:" + dataBean.LIANXIRENSHOUJIHAO));
        startActivity(intent);
    }

    @OnClick(R.id.container_type_sp)
    void goContainerList() {
        if (dataBean == null) {
            return;
        }
        // Uses request code 11; onActivityResult stores the returned list in beans. isModify
        // reflects whether the first entry of views is enabled. beans is still null if
        // getContainerType has not yet finished.
        startActivityForResult(new Intent(this, ContainerListActivity.class).putExtra("isModify", views.get(0).isEnabled()).putExtra
                ("send", dataBean.CHENGSHIID).putExtra("destination", dataBean.MUDIGANGID)
                .putParcelableArrayListExtra("beans", beans), 11);
    }

    private void getDestination() {
        // Uses NetUtils.shipperAdapter, as getContainerType does, while the other requests use
        // getRestAdapter(). Errors are only logged, so a failed load leaves the spinner unchanged
        // with no message.
        DestinationInterface inter = NetUtils.shipperAdapter.create(DestinationInterface.class);
        Observable<List<DestinationBean>> observable = inter.destination();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DestinationBean>>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<DestinationBean> bean) {
                if (bean == null || bean.size() == 0) {
                    ToastUtils.ShowToastMessage("获取目的港失败,请稍后再试", getBaseContext());
                } else {
                    // Each row shows the item's toString in android.R.id.text1. Both overrides
                    // left-align that text and center it vertically.
                    mPortTv.setAdapter(new ArrayAdapter<DestinationBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean) {
                        @NonNull
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            ((TextView) v).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            return v;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            // Passing null for convertView makes the base adapter inflate a new
                            // row each time instead of reusing one.
                            View v = super.getDropDownView(position, null, parent);
                            ((TextView) v).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            return v;
                        }
                    });
                    // Selects the first port whose ID equals MUDIGANGID, without animation, and
                    // stops there. Example: with IDs 3, 7, 9 and MUDIGANGID 7, index 1 is
                    // selected; with no match the spinner keeps its default first item. dataBean
                    // is set here because this method only runs from a successful getDetail.
                    for (int i = 0; i < bean.size(); i++) {
                        if (dataBean.MUDIGANGID == bean.get(i).ID) {
                            mPortTv.setSelection(i, false);
                            return;
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.start_time_tv, R.id.end_time_tv})
    void getDate(View v) {
        if (dataBean != null && "4".equals(dataBean.YUNDANZHUANGTAI)) {
            switch (v.getId()) {
                case R.id.start_time_tv:
                    if (!isStart) {
                        StartLoadingInterface inter = NetUtils.getRestAdapter().create(StartLoadingInterface.class);
                        Observable<LoadBean> observable = inter.start(dataBean.ID);
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoadBean>() {
                            @Override
                            public void onCompleted() {
                                ResponseDialog.closeLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.ShowToastMessage("更新状态失败,请稍后再试", getBaseContext());
                            }

                            @Override
                            public void onNext(LoadBean bean) {
                                // Success needs a non-zero res. A zero res or a null reply changes
                                // nothing and shows no message.
                                if (bean != null && bean.res != 0) {
                                    isStart = true;
                                    mStartTimeTv.setText(bean.datetime);
                                }
                            }
                        });

                    }
                    break;
                case R.id.end_time_tv:
                    if (isStart && !isEnd) {
                        EndLoadingInterface inter = NetUtils.getRestAdapter().create(EndLoadingInterface.class);
                        Observable<LoadBean> observable = inter.end(dataBean.ID);
                        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoadBean>() {
                            @Override
                            public void onCompleted() {
                                ResponseDialog.closeLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                ToastUtils.ShowToastMessage("更新状态失败,请稍后再试", getBaseContext());
                            }

                            @Override
                            public void onNext(LoadBean bean) {
                                if (bean != null && bean.res != 0) {
                                    isEnd = true;
                                    mEndTimeTv.setText(bean.datetime);
                                    mSendBtn.setEnabled(true);
                                    mTotalTv.setText(bean.yongshi);
                                }
                            }
                        });

                    }
                    break;
            }
        }
    }

    @OnClick({R.id.address_tv, R.id.pick_addr_tv})
    void address(View view) {
        // Remembers the tapped field, then opens address selection with from = "send" under
        // request 99.
        clickedTv = (TextView) view;
        startActivityForResult(new Intent(this, AddressManageActivity.class).putExtra("from", "send"), 99);
    }

    @OnClick({R.id.open_time_tv, R.id.arrive_time_tv, R.id.date_tv})
    void pickTime(final View view) {
        // Asks for confirmation first: open_time_tv gets one title, and date_tv and arrive_time_tv
        // get the other. Only the positive button opens the picker, aimed at the tapped view;
        // cancelling leaves the field unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认已经" + (view.getId() == R.id.open_time_tv ? "开始装货？" : "装货完成？"));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timeTv = (TextView) view;
                pvTime.show();
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick(R.id.take_photo_iv)
    void upload() {
        // Works only once the detail is loaded, and only status "2" goes on to offer the camera.
        if (dataBean == null) {
            return;
        }
        // On API 23 (M) and later, if any of camera, read storage or write storage is missing, all
        // three are requested under code 22 and the method returns. The user has to tap again
        // after granting, because the permission result does not restart this flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            };
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 22);
                return;
            }
        }
        if ("2".equals(dataBean.YUNDANZHUANGTAI)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCameraPermission = ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA);
                if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 22);
                    return;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("是否打开相机拍摄");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera save its full image to imgPath.
                            // Request code 0 routes the result to the camera branch of
                            // onActivityResult.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                            startActivityForResult(intent, 0);
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                // Before API 23, permissions are granted at install, so the dialog is shown
                // directly.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否打开相机拍摄");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                        startActivityForResult(intent, 0);
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 22 covers both the three-permission request and the camera-only request. Only the
        // first result is checked. A denial just shows a toast, and a grant does not go on into
        // the camera.
        switch (requestCode) {
            case 22: // 相机/存储权限
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.ShowToastMessage("请选择允许", this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored entirely.
        if (resultCode == RESULT_OK) {
            // Request codes handled here: 11 is the container list, 99 the address, 1 a picked
            // image URI, and 0 the camera capture at imgPath.
            if (requestCode == 11) {
                beans = data.getParcelableArrayListExtra("beans");
            } else {
                if (requestCode == 99) {
                    clickedTv.setText(data.getStringExtra("address"));
                } else if (requestCode == 1) {
                    try {
                        // Resolves the content URI to a file path and decodes it downsampled
                        // toward 50dp by 50dp. It then rewrites imgPath with that bitmap as a JPEG
                        // at quality 100. file points at imgPath only if resolving and decoding
                        // succeed.
                        Uri originalUri = data.getData();
                        currentBitmap = ImageUtils.decodeSampledBitmapFromFile(getFilePathFromContentUri(originalUri, getContentResolver()), Utils
                                .dipToPxInt(this, 50), Utils.dipToPxInt(this, 50));
                        try (FileOutputStream fos = new FileOutputStream(imgPath)) {
                            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        file = new File(imgPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // nothing of this pick is uploaded, nor an earlier pick's file
                        file = null;
                    }
                } else if (requestCode == 0) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        System.out.println("sd卡可用");
                        return;
                    }
                    // Decodes the camera output at imgPath toward a 50dp square, converted to
                    // pixels for this screen.
                    currentBitmap = ImageUtils.decodeSampledBitmapFromFile(imgPath, Utils.dipToPxInt(this, 50), Utils.dipToPxInt(this, 50));
                    // A non-zero angle read from the picture, such as 90, is applied to the bitmap
                    // before it is saved and shown.
                    int degree = ImageUtils.readPictureDegree(imgPath);
                    if (degree != 0) {
                        currentBitmap = ImageUtils.rotateBitmap(currentBitmap, degree);
                    }
                    // Overwrites the full-size capture with the downsized bitmap, so the file that
                    // is uploaded is the small JPEG. An IOException is only logged, and file is
                    // still set.
                    try (FileOutputStream fos = new FileOutputStream(imgPath)) {
                        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    file = new File(imgPath);
                }
                // Runs for every request code except 11 and 99. If no photo file was produced,
                // uploadPicture only shows a toast.
                uploadPicture();
            }
        }
    }

    private void uploadPicture() {
        // A null file, from a failed pick or from none being processed, only produces a toast.
        if (file == null) {
            ToastUtils.ShowToastMessage("请重新上传", this);
        } else {
            // The loading dialog shown here is closed by onCompleted or, on failure, by onError.
            ResponseDialog.showLoading(this);
            UploadInterface inter = NetUtils.getRestAdapter().create(UploadInterface.class);
            // byte16hex turns the file at imgPath into a string, and that string is what the
            // multipart part carries.
            String hex = ImageUtils.byte16hex(imgPath);
            Observable<UploadPicBean> observable = inter.upload(hex);
            // bindActivity ties delivery of the reply to this activity, so the reply is dropped if
            // the activity is finishing by then.
            observable = AndroidObservable.bindActivity(this, observable);
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UploadPicBean>() {
                @Override
                public void onCompleted() {
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.ShowToastMessage("上传头像失败", getBaseContext());
                    // Rx calls either onError or onCompleted, never both, so the dialog has to be
                    // closed here too.
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onNext(UploadPicBean baseBean) {
                    // A non-empty res is the uploaded image's reference. The preview is updated
                    // and picRes is set, which send needs on status "2".
                    if (!TextUtils.isEmpty(baseBean.res)) {
                        mPhotoIv.setImageBitmap(currentBitmap);
                        picRes = baseBean.res;
                    } else {
                        ToastUtils.ShowToastMessage("上传头像失败", getBaseContext());
                    }
                }
            });
        }
    }

    /**
     * Queries the MediaStore DATA column for the URI and reads the path from the first row. The
     * cursor is closed even if reading fails. The method is static, so it touches no activity
     * state.
     */
    public static String getFilePathFromContentUri(Uri contentUri, ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
        return filePath;
    }

    @OnClick(R.id.send_btn)
    void send() {
        if (dataBean == null) {
            return;
        }
        if ("2".equals(dataBean.YUNDANZHUANGTAI)) {
            AlertDialog dialog;
            if (TextUtils.isEmpty(picRes)) {
                ToastUtils.ShowToastMessage("请先上传照片", getBaseContext());
            } else {
                dialog = new AlertDialog.Builder(this)
                        .setMessage("是否确认领单?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FangdanInterface inter = NetUtils.getRestAdapter().create(FangdanInterface.class);
                                Observable<BaseBean> observable = inter.fang(dataBean.ID, picRes);
                                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                                    @Override
                                    public void onCompleted() {
                                        ResponseDialog.closeLoading();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        ToastUtils.ShowToastMessage("更新状态失败,请稍后再试", getBaseContext());
                                    }

                                    @Override
                                    public void onNext(BaseBean bean) {
                                        // Success is a non-zero res, and the refresh that follows
                                        // shows the new status.
                                        if (bean != null && bean.getRes() != 0) {
                                            ToastUtils.ShowToastMessage("操作成功", getBaseContext());
                                            getDetail();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        } else if ("4".equals(dataBean.YUNDANZHUANGTAI)) {
            if (!isStart) {
                ToastUtils.ShowToastMessage("请先点击开始装货", getBaseContext());
            } else if (!isEnd) {
                ToastUtils.ShowToastMessage("请先点击装货完成", getBaseContext());
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("是否确认出发去港口?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UpdateOrderStatusInterface inter = NetUtils.getRestAdapter().create(UpdateOrderStatusInterface.class);
                                Observable<UpdateOrderStatusBean> observable = inter.update(dataBean.ID, 5);
                                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateOrderStatusBean>() {
                                    @Override
                                    public void onCompleted() {
                                        ResponseDialog.closeLoading();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        ToastUtils.ShowToastMessage("更新状态失败,请稍后再试", getBaseContext());
                                    }

                                    @Override
                                    public void onNext(UpdateOrderStatusBean bean) {
                                        if (bean != null && bean.res != 0) {
                                            ToastUtils.ShowToastMessage("操作成功", getBaseContext());
                                            getDetail();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(Integer.parseInt(dataBean.YUNDANZHUANGTAI) == 3 ? "是否确认到达装货地址?" : "是否确认货物已送到?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateOrderStatusInterface inter = NetUtils.getRestAdapter().create(UpdateOrderStatusInterface.class);
                            int newZhuangtai = Integer.parseInt(dataBean.YUNDANZHUANGTAI) + 1;
                            Observable<UpdateOrderStatusBean> observable = inter.update(dataBean.ID, newZhuangtai);
                            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateOrderStatusBean>() {
                                @Override
                                public void onCompleted() {
                                    ResponseDialog.closeLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    ToastUtils.ShowToastMessage("更新状态失败,请稍后再试", getBaseContext());
                                }

                                @Override
                                public void onNext(UpdateOrderStatusBean bean) {
                                    if (bean != null && bean.res != 0) {
                                        ToastUtils.ShowToastMessage("操作成功", getBaseContext());
                                        // dataBean still holds the status from before this update,
                                        // because getDetail has not yet replaced it. From 3, the
                                        // screen refreshes and shows the loading-step layouts.
                                        // Otherwise the caller receives state 6 and the button is
                                        // hidden.
                                        if (Integer.parseInt(dataBean.YUNDANZHUANGTAI) == 3) {
                                            getDetail();
                                            layout1.setVisibility(View.VISIBLE);
                                            layout2.setVisibility(View.VISIBLE);
                                            layout3.setVisibility(View.VISIBLE);
                                        } else {
                                            setResult(RESULT_OK, new Intent().putExtra("state", 6));
                                            mSendBtn.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            dialog.show();
        }
    }

    /**
     * Builds the container list in two steps. It fetches the order's container entries, then the
     * full list of container type names, and matches each xiangxingid against ID. An empty or
     * failed step leaves mContainerTypeSp and beans as they were.
     */
    private void getContainerType(int ID) {
        ContainerTypeInterface inter = NetUtils.shipperAdapter.create(ContainerTypeInterface.class);
        Observable<List<ContainerBean2>> observable = inter.get(ID);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ContainerBean2>>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final List<ContainerBean2> bean) {
                if (bean == null || bean.size() == 0) {
                    ToastUtils.ShowToastMessage("获取箱型失败,请稍后再试", getBaseContext());
                } else {
                    ContainerTypeTextInterface inter = NetUtils.getRestAdapter().create(ContainerTypeTextInterface.class);
                    Observable<List<CarTypeBean>> observable = inter.get();
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CarTypeBean>>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(List<CarTypeBean> carTypeBeans) {
                            if (carTypeBeans == null || carTypeBeans.size() == 0) {
                                ToastUtils.ShowToastMessage("获取箱型失败,请稍后再试", getBaseContext());
                            } else {
                                beans = new ArrayList<>();
                                // Each entry takes the name of the first type with its ID. Entries
                                // with no matching type are left out of beans.
                                for (ContainerBean2 bean2 : bean) {
                                    for (int i = 0; i < carTypeBeans.size(); i++) {
                                        if (bean2.xiangxingid == carTypeBeans.get(i).ID) {
                                            ContainerBean b = new ContainerBean(bean2, carTypeBeans.get(i).CHEXINGMING);
                                            beans.add(b);
                                            break;
                                        }
                                    }

                                }
                                // Joins the names with commas and drops the trailing one: names A
                                // and B build "A,B," and show "A,B". With no matches type stays
                                // empty, and the isEmpty check avoids calling substring(0, -1).
                                String type = "";
                                for (ContainerBean b : beans) {
                                    type = type + b.typeName + ",";
                                }
                                mContainerTypeSp.setText(type.isEmpty() ? type : type.substring(0, type.length() - 1));
                            }
                        }
                    });


                }
            }
        });

    }

    private interface OrderDetailInterface {

        @FormUrlEncoded
        @POST("/getDingDanById.action")
        Observable<OrderDetailBean> detail(@Field("id") int id);
    }

    /**
     * Sets the order to the given status number; send passes 5, or the current status plus one.
     */
    private interface UpdateOrderStatusInterface {

        @FormUrlEncoded
        @POST("/editSiJiDingDan.action")
        Observable<UpdateOrderStatusBean> update(@Field("dingDanId") int id, @Field("zhuangTai") int state);
    }

    private interface FangdanInterface {

        /**
         * The target status is fixed in the query string, so only the order ID and the uploaded
         * image reference are sent.
         */
        @FormUrlEncoded
        @POST("/editPZFD.action?zhuangTai=3")
        Observable<BaseBean> fang(@Field("dingDanId") int id, @Field("shangChuanTu") String state);
    }

    private interface UploadInterface {
        /**
         * One multipart part named "cardPic" carries the string built in uploadPicture.
         */
        @Multipart
        @POST("/AppUpload.action")
        Observable<UploadPicBean> upload(@Part("cardPic") String file);

    }

    /**
     * The start and end calls each return a LoadBean. getDate reads its res and datetime, and for
     * the end call also yongshi.
     */
    private interface StartLoadingInterface {
        @FormUrlEncoded
        @POST("/StartLoading.action")
        Observable<LoadBean> start(@Field("dingDanId") int id);
    }

    private interface EndLoadingInterface {
        @FormUrlEncoded
        @POST("/CompletLoading.action")
        Observable<LoadBean> end(@Field("dingDanId") int id);
    }

    /**
     * Called through NetUtils.shipperAdapter, not getRestAdapter().
     */
    private interface ContainerTypeInterface {
        @FormUrlEncoded
        @POST("/getXiangxingByDingDanId.action")
        Observable<List<ContainerBean2>> get(@Field("dingDanId") int id);
    }

    /**
     * Takes no parameters, so it posts no form body. The reply lists every container type with its
     * name.
     */
    private interface ContainerTypeTextInterface {
        @POST("/getXiangXin.action")
        Observable<List<CarTypeBean>> get();
    }

    /**
     * Also called through shipperAdapter; it returns the ports that fill mPortTv.
     */
    private interface DestinationInterface {

        @POST("/findMudigangkou.action")
        Observable<List<DestinationBean>> destination();
    }
}
