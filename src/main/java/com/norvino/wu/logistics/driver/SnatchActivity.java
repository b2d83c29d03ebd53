/*
 * Shows a paged list of orders that a driver can claim, and sends the claim for one of them.
 * onCreate closes the screen at once when the driver profile has no owner name; otherwise it
 * starts an account check, binds views, sets up the list and requests page 1. getOrders form-posts
 * the list request and appends each non-empty page to the adapter. The scroll listener decides
 * whether to ask for the next page from the shared page, totalPage and loading fields. Each row
 * can dial the contact, open the shipper's info from its logo, or claim the order after a
 * confirmation dialog, and the row is dropped when the server reports success or that the order is
 * already taken.
 */
package com.norvino.wu.logistics.driver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.norvino.wu.logistics.common.MyOrderActivity;
import com.norvino.wu.logistics.shipper.CompanyInfoActivity;
import com.norvino.wu.logistics.utils.ImageUtils;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own item click listener, so tapping a row opens that order's detail screen.
 */
public class SnatchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.snatch_lv)
    ListView mSnatchLv;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    /**
     * Built in initViews and holds every order loaded so far, with pages appended in arrival
     * order.
     */
    private SnatchAdapter adapter;

    /**
     * Last page number the server reported. It starts at 1 for the first request and is changed
     * only from a non-empty response's pageInfo.
     */
    private int page = 1;
    /**
     * Page count from the last non-empty response.
     */
    private int totalPage;
    /** True while a page request is on its way, so the scroll asks for each page once. */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snatch);

        // With an empty owner name, nothing is bound or loaded and the activity finishes.
        if (TextUtils.isEmpty(MyApplication.application.getDriverBean().CHEZHUMING)) {
            ToastUtils.ShowToastMessage("请填写完善您的个人信息", getBaseContext());
            finish();
        } else {
            // Only onCheckFailed acts, showing a toast and finishing the screen. Success and error
            // leave the screen as it is.
            MyApplication.application.fetchInfo(new MyApplication.CheckInterface() {
                @Override
                public void onCheckSuccess() {
                }

                @Override
                public void onCheckFailed() {
                    ToastUtils.ShowToastMessage("您的账号还未通过审核，不能抢单", getBaseContext());
                    finish();
                }

                @Override
                public void onCheckError() {

                }
            });

            // Binding must come before initViews and getOrders, because both use the bound views.
            ButterKnife.bind(this);

            initViews();

            getOrders(page);
        }


    }

    /**
     * Sets the title, attaches an adapter that uses the row layout, and hooks up item clicks and
     * scrolling. It relies on the views having been bound.
     */
    private void initViews() {

        titleTv.setText("最新订单");

        adapter = new SnatchAdapter(this, R.layout.item_driver_snatch_listview);
        mSnatchLv.setAdapter(adapter);
        mSnatchLv.setOnItemClickListener(this);
        mSnatchLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page when the list is scrolled near its end
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                    // totalPage starts at 0, so no further page is requested until a response has
                    // set it. page moves forward only when a response arrives, so no page is asked
                    // for while one is on its way.
                    if (page < totalPage && !loading) {
                        // The trigger needs the sum to be exactly one less than the count.
                        // Example: with 40 rows loaded, first visible 30 and 9 visible, 39 == 39,
                        // so with page 2 of totalPage 5 and nothing pending, page 3 is requested.
                        getOrders(page + 1);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts the order screen for a result with request code 1. It passes the row's avatar
        // path, the origin tag "snatch" and the row bean itself.
        startActivityForResult(new Intent(getBaseContext(), MyOrderActivity.class).putExtra("avatar", adapter.getItem(position).YONGHUTOUXIANG)
                .putExtra("from", "snatch").putExtra("bean", adapter.getItem(position)), 1);
    }

    @OnClick(R.id.back_iv)
    void back(){
        // Reached through the view binder's debounced listener on the back image.
        onBackPressed();
    }

    /**
     * Sets loading and shows the shared progress dialog before the request. Both are reset in
     * onCompleted and onError, so a later scroll can ask again. Each request asks for 20 orders.
     */
    private void getOrders(int pageNo) {
        loading = true;
        ResponseDialog.showLoading(this);

        SnatchListInterface inter = NetUtils.getRestAdapter().create(SnatchListInterface.class);

        // A null city is sent as an empty string. Results are observed on the main thread because
        // the callbacks change views and the adapter.
        inter.getOrderList(MyApplication.application.city == null ? "" : MyApplication.application.city, pageNo, 20)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderBean>() {
            @Override
            public void onCompleted() {
                loading = false;
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                ResponseDialog.closeLoading();
                ToastUtils.ShowToastMessage("获取订单失败,请稍后再试", getBaseContext());
            }

            @Override
            public void onNext(OrderBean bean) {

                // A null, dataless or empty response shows the empty label and leaves page,
                // totalPage and the rows already loaded unchanged.
                if (bean != null && bean.data != null && bean.data.size() != 0) {
                    noDataTv.setVisibility(View.GONE);
                    // Both values come from the server's pageInfo, not from pageNo, so the next
                    // scroll request builds on the page the server says it returned.
                    page = bean.pageInfo.currentPageNum;
                    totalPage = bean.pageInfo.totalPageCount;
                    // Rows are appended, never replaced, so each page adds to what is already
                    // shown.
                    adapter.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                } else {
                    noDataTv.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Array adapter over order rows. Each row shows text fields and attaches three click actions,
     * each bound to the order captured for that position.
     */
    private class SnatchAdapter extends ArrayAdapter<OrderBean.DataBean> {

        public SnatchAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final OrderBean.DataBean data = getItem(position);

            // A new row is inflated on every call instead of reusing convertView, so each row's
            // listeners belong only to its own order.
            convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_driver_snatch_listview, parent, false);

            ((TextView) convertView.findViewById(R.id.name_tv)).setText("联系人:" + data.LIANXIRENXINGMING);
            ((TextView) convertView.findViewById(R.id.start_tv)).setText(data.FAHUOCHENGSHI);
            ((TextView) convertView.findViewById(R.id.end_tv)).setText(data.MUDIGANG);
            ((TextView) convertView.findViewById(R.id.customer_no_tv)).setText(data.TIDANHAO);
            ((TextView) convertView.findViewById(R.id.port_time_tv)).setText(data.KAIGANGSHIJIAN);
            ((TextView) convertView.findViewById(R.id.port_tv)).setText(data.MUDIGANG);
            ((TextView) convertView.findViewById(R.id.container_type_tv)).setText(data.CHEXINGMING);

            // Builds a tel: URI from the contact's phone number and starts ACTION_VIEW with it.
            convertView.findViewById(R.id.contact_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("tel:" + data.LIANXIRENSHOUJIHAO));
                    startActivity(intent);
                }
            });

            // The avatar path is the same one onItemClick passes to the order screen.
            ImageView logoIv = ((ImageView) convertView.findViewById(R.id.logo_iv));
            // The avatar path is appended to the server base. Once loaded, the bitmap is swapped for
            // a rounded copy.
            ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + data.YONGHUTOUXIANG,
                    logoIv, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String uri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String uri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String uri, View view) {

                        }
                    });

            // Opens the company info screen with the user id of the order's owner.
            logoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SnatchActivity.this, CompanyInfoActivity.class).putExtra("id", data.YONGHUID));
                }
            });

            convertView.findViewById(R.id.snatch_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The claim is sent only after the driver confirms. Cancel just closes the
                    // dialog.
                    AlertDialog dialog = new AlertDialog.Builder(SnatchActivity.this)
                            .setMessage("是否确认抢单?")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    ReceiveInterface inter = NetUtils.getRestAdapter().create(ReceiveInterface.class);

                                    // Posts this order's id together with the driver id from the
                                    // application. Callbacks run on the main thread so they can
                                    // change the adapter and views.
                                    inter.receive(data.ID, MyApplication.application.getId())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                                        @Override
                                        public void onCompleted() {
                                            ResponseDialog.closeLoading();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On error only a toast shows and the row stays in the
                                            // list.
                                            ToastUtils.ShowToastMessage("抢单失败,请稍后再试", getBaseContext());
                                        }

                                        @Override
                                        public void onNext(BaseBean bean) {
                                            if (bean != null) {
                                                // Result 0 leaves the row in place. Result 1
                                                // (success) and -1 (already taken) both remove it.
                                                // Any other value, or a null bean, changes nothing.
                                                if (bean.getRes() == 0) {
                                                    ToastUtils.ShowToastMessage("抢单失败,请稍后再试", getBaseContext());
                                                } else if (bean.getRes() == 1) {
                                                    ToastUtils.ShowToastMessage("抢单成功", getBaseContext());
                                                    adapter.remove(data);
                                                    adapter.notifyDataSetChanged();
                                                } else if (bean.getRes() == -1) {
                                                    ToastUtils.ShowToastMessage("该单已被抢", getBaseContext());
                                                    adapter.remove(data);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            // This check runs after every response, a null bean
                                            // included, so removing the last row brings back the
                                            // empty label.
                                            if (adapter.getCount() == 0)
                                                noDataTv.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create();

                    dialog.show();
                }
            });

            return convertView;
        }
    }

    private interface SnatchListInterface {
        /**
         * Form-posted list request that sends the city, the page number and the page size as
         * fields.
         */
        @POST("/getCanGrapOrderList.action")
        @FormUrlEncoded
        Observable<OrderBean> getOrderList(@Field("faHuoChengShi") String city, @Field("page") int page, @Field("pageSize") int pageSize);
    }

    private interface ReceiveInterface {
        /**
         * Form-posted claim request that sends the order id and the driver id.
         */
        @POST("/orderReceiving.action")
        @FormUrlEncoded
        Observable<BaseBean> receive(@Field("dingDanId") int order, @Field("siJiId") String driverId);
    }

}
