/*
 * Collects a container type, weight band, pickup address and pickup time, shows a server-quoted
 * price, and returns them as a ContainerBean in the result intent. onCreate binds the views and
 * sets up the weight spinner and time picker, then loads the container types into the type
 * spinner. A selection change in either spinner runs getPrice, which writes the quote into
 * mPerPriceEt. pickAddress and pickTime record the tapped TextView so the address result and the
 * picked time are written back into it. add checks every value through checkNullFirst before
 * returning RESULT_OK.
 */
package com.norvino.wu.logistics.shipper;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.CarTypeBean;
import com.norvino.wu.logistics.bean.ContainerBean;
import com.norvino.wu.logistics.bean.QueryPriceBean;
import com.norvino.wu.logistics.common.AddressManageActivity;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SelectContainerTypeActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.right_btn)
    TextView mRight;
    @Bind(R.id.type_sp)
    Spinner mTypeSp;
    @Bind(R.id.pick_addr_tv)
    TextView mPickAddrTv;
    @Bind(R.id.total_weight_et)
    Spinner mWeightSp;
    @Bind(R.id.per_price_et)
    TextView mPerPriceEt;
    @Bind(R.id.pick_time_tv)
    TextView mPickTimeTv;

    private TimePickerView pvTime;
    /**
     * Set by pickAddress and read in onActivityResult, so it must be assigned before an address
     * result comes back.
     */
    private TextView clickedTv;
    /**
     * Set by pickTime just before the picker opens, so the select listener knows which TextView to
     * fill.
     */
    private TextView timeTv;
    /**
     * Comes from the "send" intent extra, or 0 when it is absent; sendId and destId go unchanged
     * into every price query.
     */
    private int sendId;
    private int destId;
    /**
     * Built in initViews from NetUtils.shipperAdapter, so getPrice depends on initViews having run
     * first.
     */
    private QueryInterface inter;
    private DataSetObserver observer;
    /** The price request for the current type and weight; an older one is dropped. */
    private Subscription priceSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_container_type);
        // Binding must come before initViews, which uses the bound fields. The type list is
        // requested last, after both spinner listeners exist.
        ButterKnife.bind(this);
        initViews();
        getContainerType();
    }

    /**
     * Posts the sending id, destination id, container type ID and weight band text as form fields.
     * getPrice reads only the first element of the returned list.
     */
    private interface QueryInterface {
        @FormUrlEncoded
        @POST("/getPrice.action")
        Observable<List<QueryPriceBean>> query(@Field("shifadiid") int send,
                                               @Field("mudidiid") int dest,
                                               @Field("xiangxingid") int type,
                                               @Field("zhongliang") String weight);
    }

    private void initViews() {
        titleTv.setText("快速发货");
        inter = NetUtils.shipperAdapter.create(QueryInterface.class);
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker opens at the current time, and setCyclic(false) stops its wheels from
        // wrapping around.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Locale.CHINA fixes the digits and separators whatever the device locale is, and
                // the text goes into the ContainerBean exactly as shown.
                timeTv.setText(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
            }
        });
        sendId = getIntent().getIntExtra("send", 0);
        destId = getIntent().getIntExtra("destination", 0);
        // Index 0 is an empty string that marks "no choice", and checkNullFirst rejects it. The
        // other entries are sent to the server and stored in the bean as they are, for example
        // "10-20".
        mWeightSp.setAdapter(new ArrayAdapter<String>(getBaseContext(),
                android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
                new String[]{"", "1-10", "10-20", "20以上"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // The empty first entry is drawn as a blank View in the open list. The closed
                // spinner still shows it through getView as its starting value.
                if (position == 0) {
                    // Empty view for default position
                    v = new View(getBaseContext());
                } else {
                    // convertView is not reused here because a recycled view could be the plain
                    // blank View from position 0, and the TextView cast would then fail.
                    v = super.getDropDownView(position, null, parent);
                    // Set the gravity of text to left and center vertical
                    ((TextView) v).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                return v;
            }
        });
        // One listener serves both spinners, so changing either one asks for a new price.
        // onNothingSelected does nothing and keeps the last price shown.
        AdapterView.OnItemSelectedListener listener =
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position,
                            long id) {
                        getPrice();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
        mWeightSp.setOnItemSelectedListener(listener);
        mTypeSp.setOnItemSelectedListener(listener);
        mRight.setText("确定");
        mRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.right_btn)
    void add() {
        // checkNullFirst returns true when something is missing, so only a complete form builds
        // the bean. The price is stored as displayed text, including the suffix added in getPrice.
        if (!checkNullFirst()) {
            ContainerBean bean =
                    new ContainerBean(((CarTypeBean) mTypeSp.getSelectedItem()).ID,
                            ((CarTypeBean) mTypeSp.getSelectedItem()).CHEXINGMING,
                            mPickAddrTv.getText().toString(),
                            mWeightSp.getSelectedItem().toString(),
                            mPerPriceEt.getText().toString(),
                            mPickTimeTv.getText().toString());
            // The result is set before onBackPressed so the calling activity receives the bean.
            setResult(RESULT_OK, new Intent().putExtra("bean", bean));
            onBackPressed();
        } else {
            ToastUtils.ShowToastMessage("请输入完整信息", this);
        }
    }

    private boolean checkNullFirst() {
        // Returns true, meaning incomplete, in six cases: the price is empty while a request is
        // pending, or still the placeholder set on error or on an unusable answer. The time or the
        // address is empty. The weight is the empty first entry. The selected type has ID 0.
        return TextUtils.isEmpty(mPerPriceEt.getText().toString()) ||
                "待定".equals(mPerPriceEt.getText().toString()) ||
        TextUtils.isEmpty(mPickTimeTv.getText().toString()) ||
                TextUtils.isEmpty(mPickAddrTv.getText().toString()) ||
                mWeightSp.getSelectedItem().toString().isEmpty() ||
        ((CarTypeBean) mTypeSp.getSelectedItem()).ID == 0;
    }

    @OnClick(R.id.pick_addr_tv)
    void pickAddress(View v) {
        clickedTv = (TextView) v;
        // Request code 1 is not checked in onActivityResult; any RESULT_OK there reads the
        // "address" extra.
        startActivityForResult(new Intent(this, AddressManageActivity.class)
                .putExtra("from", "send"), 1);
    }

    @OnClick(R.id.pick_time_tv)
    void pickTime(View v) {
        timeTv = (TextView) v;
        pvTime.show();
    }

    /**
     * Does nothing until both spinners have a selection. The type spinner has none until the type
     * list has loaded. The shown price is cleared until the new one comes, and the answer of an
     * earlier request is dropped.
     */
    private void getPrice() {
        // The empty weight entry is a non-null selection, so a request is still made with weight
        // "" until the user picks a band.
        if (mTypeSp.getSelectedItem() != null && mWeightSp.getSelectedItem() != null) {
            if (priceSubscription != null) {
                priceSubscription.unsubscribe();
            }
            mPerPriceEt.setText("");
            // The type ID comes from the selected CarTypeBean, which can be the blank entry
            // inserted at index 0 before the user chooses.
            priceSubscription = inter.query(sendId, destId, ((CarTypeBean) mTypeSp.getSelectedItem()).ID,
                    mWeightSp.getSelectedItem().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<QueryPriceBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mPerPriceEt.setText("待定");
                        }

                        @Override
                        public void onNext(List<QueryPriceBean> queryPriceBean) {
                            // A price is shown only when the list has an element and that first
                            // element's res is empty. For example, a JIAGE of 300 is shown as
                            // "300元". Any other answer, and onError, shows the placeholder that
                            // checkNullFirst rejects.
                            if (queryPriceBean != null && queryPriceBean.size() > 0 &&
                                    TextUtils.isEmpty(queryPriceBean.get(0).res)) {
                                mPerPriceEt.setText(queryPriceBean.get(0).JIAGE + "元");
                            } else {
                                mPerPriceEt.setText("待定");
                            }
                        }
                    });
        }
    }

    private interface ContainerTypeInterface {
        @POST("/getXiangXin.action")
        Observable<List<CarTypeBean>> get();
    }

    private void getContainerType() {
        // This local `inter` comes from NetUtils.getRestAdapter() and hides the field, which was
        // built from shipperAdapter.
        ContainerTypeInterface inter =
                NetUtils.getRestAdapter().create(ContainerTypeInterface.class);
        inter.get().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CarTypeBean>>() {
                    @Override
                    public void onCompleted() {
                        // ResponseDialog.closeLoading runs only on completion; the error path
                        // leaves it uncalled.
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.ShowToastMessage("获取箱型失败,请稍后再试", getBaseContext());
                    }

                    @Override
                    public void onNext(List<CarTypeBean> bean) {
                        // An empty or null list leaves the type spinner without an adapter. Its
                        // selection then stays null, and getPrice does nothing.
                        if (bean == null || bean.size() == 0) {
                            ToastUtils.ShowToastMessage("获取箱型失败,请稍后再试", getBaseContext());
                        } else {
                            // The received list gets a blank CarTypeBean at index 0, so the
                            // spinner starts on an entry whose dropdown row is hidden and that is
                            // not a real choice.
                            bean.add(0, new CarTypeBean());
                            // ArrayAdapter shows each CarTypeBean through its toString(), and
                            // setting it gives the type spinner its first selection.
                            mTypeSp.setAdapter(new ArrayAdapter<CarTypeBean>(getBaseContext(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    android.R.id.text1,
                                    bean) {
                                @Override
                                public View getView(int position, View convertView,
                                        ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    ((TextView) v).setGravity(
                                            Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    return v;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                                    View v;
                                    if (position == 0) {
                                        // Empty view for default position
                                        v = new View(getBaseContext());
                                    } else {
                                        v = super.getDropDownView(position, null, parent);
                                        // Set the gravity of text to left and center vertical
                                        ((TextView) v).setGravity(
                                                Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    }
                                    return v;
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The address goes into the TextView stored by pickAddress; a cancelled pick leaves
            // the text unchanged.
            clickedTv.setText(data.getStringExtra("address"));
        }
    }

    /**
     * Posts an order's fields as a form: containerType and destinationId as ints, every other
     * field as a string.
     */
    private interface QuickSendInterface {
        @FormUrlEncoded
        @POST("/releaseOrder.action")
        Observable<BaseBean> send(@Field("pinLei") String kind,
                                  @Field("yongHuId") String userId,
                                  @Field("token") String token,
                                  @Field("yingHuangToken") String orderToken,
                                  @Field("xiangXing") int containerType,
                                  @Field("shuLiang") String quantity,
                                  @Field("zhongLiang") String weight,
                                  @Field("rongJi") String capacity,
                                  @Field("danJia") String price,
                                  @Field("tiDanHao") String extractNo,
                                  @Field("chuanMing") String shipName,
                                  @Field("hangCi") String voyage,
                                  @Field("muDiGang") int destinationId,
                                  @Field("kaiGangShiJian") String startTime,
                                  @Field("jieGangShiJian") String endTime,
                                  @Field("zhuangHuoShiJian") String loadTime,
                                  @Field("zhuangHuoDiZhi") String loadAddress,
                                  @Field("zhuangHuoBeiZhu") String loadRemark,
                                  @Field("FaHuoChengShi") String sendCity,
                                  @Field("maoZhong") String grossWeight,
                                  @Field("quHuoGuiDiZhi") String pickupAddress);
    }
}
