/*
 * Shows a driver's bills between two user-chosen dates, fetched from the server page by page, with
 * a tap-to-expand detail block on each row. Tapping the start or end date points timeTv at that
 * view and opens the shared day picker, which writes the picked day into it as yyyy-MM-dd. Confirm
 * requests page 1 for the two date texts, and scrolling near the end of the list requests the
 * following page. Each non-empty response sets page and totalPage, which the scroll listener
 * reads, while loading keeps requests from overlapping.
 */
package com.norvino.wu.logistics.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.FinancialBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FinancialSettlementActivity extends AppCompatActivity {

    @Bind(R.id.financial_lv)
    ListView mFinancialLv;
    @Bind(R.id.cost_tv)
    TextView mCostTv;
    @Bind(R.id.settle_date_tv)
    TextView mSettleTv;
    @Bind(R.id.start_date_tv)
    TextView mStartDateTv;
    @Bind(R.id.end_date_tv)
    TextView mEndDateTv;
    @Bind(R.id.confirm_btn)
    Button mConfirmBtn;
    @Bind(R.id.title_tv)
    TextView titleTv;
    /**
     * One picker serves both date fields; timeTv records which field the next selection goes to,
     * and it is null until pickTime has run.
     */
    private TimePickerView pvTime;
    private TextView timeTv;
    private FinancialAdapter adapter;
    /**
     * Last page number the server reported; it starts at 1 and changes only when a response
     * carries rows.
     */
    private int page = 1;
    /**
     * Stays 0 until a response carries rows, so scrolling requests nothing before the first
     * successful confirm.
     */
    private int totalPage;
    /** True while a page request is on its way, so the scroll asks for each page once. */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_settlement);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        titleTv.setText("账单查询");
        (findViewById(R.id.confirm_btn)).setVisibility(View.VISIBLE);
        adapter = new FinancialAdapter(this, R.layout.item_financial_listview);
        mFinancialLv.setAdapter(adapter);
        mFinancialLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page when the list is scrolled close to its end
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1 && page < totalPage && !loading) {
                    getList(page + 1);
                }
            }
        });
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                timeTv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
            }
        });
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick({R.id.start_date_tv, R.id.end_date_tv})
    void pickTime(View view) {
        // Both date views send themselves here, so a later selection lands in whichever field was
        // tapped.
        timeTv = (TextView) view;
        pvTime.show();
    }

    @OnClick(R.id.confirm_btn)
    void confirm() {
        // a new range starts from its first page
        getList(1);
    }

    private void getList(int page) {
        // Set before the request because onScroll fires many times while the list moves; without
        // it the same page would be asked for repeatedly. Both onCompleted and onError clear it.
        loading = true;
        FinancialInterface inter = NetUtils.getRestAdapter().create(FinancialInterface.class);
        // Sends the two date texts as shown, a fixed page size of 200, the logged-in driver's ID
        // as text and an empty user id.
        inter.get(mStartDateTv.getText().toString(), mEndDateTv.getText().toString(), page, 200, MyApplication.application.getDriverBean().ID + "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FinancialBean>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        ToastUtils.ShowToastMessage("获取账单失败,请稍后再试", getBaseContext());
                    }

                    @Override
                    public void onNext(FinancialBean bean) {
                        // the first page replaces the rows of an earlier query, later pages add to them
                        if (page == 1) {
                            adapter.clear();
                        }
                        // An empty or null response returns before page and totalPage change, so
                        // the scroll listener keeps the values from the previous response.
                        if (bean == null || bean.data.size() == 0) {
                            return;
                        }
                        adapter.addAll(bean.data);
                        adapter.notifyDataSetChanged();
                        // Storing the server's page number, rather than the requested one, is what
                        // moves the scroll trigger on to the next page.
                        FinancialSettlementActivity.this.page = bean.pageInfo.currentPageNum;
                        totalPage = bean.pageInfo.totalPageCount;
                    }
                });
    }

    private interface FinancialInterface {
        @FormUrlEncoded
        @POST("/findFinanceByDate.action")
        Observable<FinancialBean> get(
                @Field("kssj") String startTime,
                @Field("jssj") String endTime,
                @Field("page") int page,
                @Field("pageSize") int pageSize,
                @Field("sijiid") String driverId,
                @Field("yonghuid") String userId);
    }

    private class FinancialAdapter extends ArrayAdapter<FinancialBean.DataBean> {
        public FinancialAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FinancialBean.DataBean data = getItem(position);
            // A fresh view is inflated for every row, so the click listener below is tied to this
            // row's own detail layout.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_financial_listview, parent, false);
            ((TextView) view.findViewById(R.id.order_no_tv)).setText("订单号：" + data.TOKEN);
            ((TextView) view.findViewById(R.id.custom_order_no_tv)).setText("客户订单号：" + data.TOKEN);
            TextView moneyTv = ((TextView) view.findViewById(R.id.price_tv));
            ((TextView) view.findViewById(R.id.fee1_tv)).setText("运输费：" + data.FREIGHT + "元");
            ((TextView) view.findViewById(R.id.fee2_tv)).setText("附加费：" + data.SURCHARGE);
            ((TextView) view.findViewById(R.id.fee3_tv)).setText("运费：" + data.TOTALPRICE + "元");
            final View detailLayout = view.findViewById(R.id.detail_ll);
            moneyTv.setText("总金额：" + data.TOTALPRICE);
            (view.findViewById(R.id.price_ll)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded or collapsed state lives only in this row's view.
                    detailLayout.setVisibility(detailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            ((TextView) view.findViewById(R.id.start_place_tv)).setText(data.CHENGSHI);
            ((TextView) view.findViewById(R.id.end_place_tv)).setText(data.GANGKOUMING);
            ((TextView) view.findViewById(R.id.date_tv)).setText("装柜时间：" + data.JIAOHUOSHIJIAN);
            ((TextView) view.findViewById(R.id.type_tv)).setText("箱型：" + data.CHEXINGMING);
            return view;
        }
    }
}
