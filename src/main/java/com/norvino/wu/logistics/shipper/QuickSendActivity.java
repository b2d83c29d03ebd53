/*
 * A shipper uses this screen to create a new container order or edit an existing one, then posts
 * it to the server. onCreate checks the shipper's profile, binds the views and calls initViews,
 * which in edit mode loads the order's details and locks the form, and for a new order only loads
 * destinations. The departure city comes from a popup of province and city spinners, the container
 * list from ContainerListActivity through onActivityResult, and both dates from one shared time
 * picker. Changing the city or the destination clears the chosen containers. send validates with
 * checkNull, joins container data into comma-separated strings and calls a Retrofit endpoint whose
 * result is delivered on the main thread.
 */
package com.norvino.wu.logistics.shipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.CarTypeBean;
import com.norvino.wu.logistics.bean.ContainerBean;
import com.norvino.wu.logistics.bean.ContainerBean2;
import com.norvino.wu.logistics.bean.DestinationBean;
import com.norvino.wu.logistics.bean.OrderBean;
import com.norvino.wu.logistics.bean.OrderDetailBean;
import com.norvino.wu.logistics.bean.QueryPriceBean;
import com.norvino.wu.logistics.bean.SendCityBean;
import com.norvino.wu.logistics.bean.SendProvinceBean;
import com.norvino.wu.logistics.common.AddressManageActivity;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Each private interface at the bottom describes one form POST, and a fresh proxy is created from
 * a NetUtils adapter at each call site.
 */
public class QuickSendActivity extends AppCompatActivity {
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.order_tv)
    TextView mOrderTv;
    @Bind(R.id.customer_no_et)
    EditText mCustomerNoEt;
    @Bind(R.id.extract_no_et)
    EditText mExtractNoEt;
    @Bind(R.id.ship_name_et)
    EditText mShipNameEt;
    @Bind(R.id.voyage_et)
    EditText mVoyageEt;
    @Bind(R.id.port_area_sp)
    Spinner mPortSp;
    @Bind(R.id.send_city_tv)
    TextView mSendCityTv;
    @Bind(R.id.destination_et)
    Spinner mDestinationEt;
    @Bind(R.id.start_date_tv)
    TextView mStartTv;
    @Bind(R.id.end_date_tv)
    TextView mEndTv;
    @Bind(R.id.kind_sp)
    Spinner mKindSp;
    @Bind(R.id.container_type_tv)
    TextView mContainerTypeTv;
    @Bind(R.id.send_btn)
    Button mSendBtn;
    /**
     * Departure city ID, taken from the order detail in edit mode or from the city spinner. It is
     * sent as the order's city and passed to ContainerListActivity, which is why containers are
     * cleared when it changes.
     */
    private int mSendId;
    private QueryInterface inter;
    /**
     * Chosen containers. null means none chosen yet, or a city or destination change cleared the
     * choice, and checkNull then reports missing input.
     */
    private ArrayList<ContainerBean> beans;
    private TimePickerView pvTime;
    /**
     * The date field the picker writes into, set by pickTime just before the picker is shown.
     */
    private TextView timeTv;
    /**
     * Receives the address string from onActivityResult for any request code other than 1.
     */
    private TextView clickedTv;
    private PopupWindow areaPopup;
    private Spinner provinceSp;
    private Spinner citySp;
    private OrderDetailBean orderDetailBean;
    /**
     * Set once in initViews from the "from" extra; getDestination reads it to preselect the
     * order's destination.
     */
    private boolean isModify;
    /**
     * Order matters because send reads views.get(0), the order number view, to tell whether the
     * form is currently unlocked.
     */
    @Bind({R.id.order_tv, R.id.customer_no_et, R.id.extract_no_et, R.id.ship_name_et, R.id.voyage_et, R.id.port_area_sp, R.id.send_city_tv, R.id.destination_et, R.id.start_date_tv, R.id.end_date_tv, R.id.kind_sp, R.id.container_type_tv})
    List<View> views;
    /**
     * Applied through ButterKnife.apply to set enabled on every view in views at once, which is
     * how edit mode locks and unlocks the form.
     */
    private ButterKnife.Setter<View, Boolean> ENABLE = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_send);
        // An empty GONGSIMING ends the screen before any view is bound, so nothing below runs in
        // that case.
        if (TextUtils.isEmpty(MyApplication.application.getShipperBean().GONGSIMING)) {
            ToastUtils.ShowToastMessage("请填写完善您的个人信息", getBaseContext());
            finish();
        } else {
            // Binding and initViews below do not depend on which callback fires; only
            // onCheckFailed closes the screen, while success and error do nothing.
            MyApplication.application.fetchInfo(new MyApplication.CheckInterface() {
                @Override
                public void onCheckSuccess() {

                }

                @Override
                public void onCheckFailed() {
                    ToastUtils.ShowToastMessage("您的账号还未通过审核，不能发单",getBaseContext());
                    finish();
                }

                @Override
                public void onCheckError() {

                }
            });
            ButterKnife.bind(this);
            initViews();
        }
    }

    private void initViews() {
        // Only the exact string "modify" selects edit mode; a missing extra yields null, which
        // equals() handles without error.
        isModify = "modify".equals(getIntent().getStringExtra("from"));
        if (isModify) {
            titleTv.setText("修改订单");
            // getDetail later calls getDestination itself, so in edit mode destinations load only
            // after the order detail is known.
            getDetail((OrderBean.DataBean) getIntent().getParcelableExtra("bean"));
            // The form starts locked; the first press of the send button unlocks it.
            ButterKnife.apply(views, ENABLE, false);
        } else {
            titleTv.setText("快速发货");
            getDestination();
        }
        // The default order number is the current time as 14 digits, year through second. In edit
        // mode the detail response overwrites it, because that callback is posted to the main
        // thread and can only run after initViews returns.
        mOrderTv.setText(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        inter = NetUtils.shipperAdapter.create(QueryInterface.class);
        // One picker serves both date fields; Type.ALL selects date and time, matching the
        // yyyy-MM-dd HH:mm:ss text written on selection.
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // timeTv must already point at the tapped field; pickTime sets it before showing
                // the picker.
                timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
            }
        });
        // Index 0 is a blank placeholder. ArrayAdapter uses the position as the item ID, so
        // checkNull's getSelectedItemId() == 0 means no kind was chosen. getDetail matches PINLEI
        // against the same four strings, so the two arrays must stay in the same order.
        mKindSp.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, new String[]{"", "普货", "危险品", "食品"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // The empty placeholder entry is hidden in the dropdown
                if (position == 0) {
                    v = new View(getBaseContext());
                } else {
                    // convertView is not reused because a recycled view may be the plain View made
                    // for position 0, which cannot serve as this row's TextView.
                    v = super.getDropDownView(position, null, parent);
                    ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                return v;
            }
        });
    }

    /**
     * The back icon acts like the system back button.
     */
    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.send_btn)
    void send() {
        // Edit mode is read again from the intent here instead of from isModify; both come from
        // the same extra.
        if ("modify".equals(getIntent().getStringExtra("from"))) {
            // The button toggles: while the form is locked, a press unlocks it and relabels the
            // button, and only a press while unlocked validates and asks for confirmation.
            if (views.get(0).isEnabled()) {
                if (checkNull()) {
                    ToastUtils.ShowToastMessage("请完善订单信息", this);
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否确认修改?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // checkNull lets an empty list through, so this check protects the
                            // trailing-comma trims below, which would fail on an empty string.
                            if (beans == null || beans.size() == 0) {
                                ToastUtils.ShowToastMessage("箱型信息缺少，请完善",getBaseContext());
                                return;
                            }
                            String type = "";
                            String weight = "";
                            String price = "";
                            String pickTime = "";
                            String pickAddr = "";
                            // Each container adds one item to five parallel strings, so positions
                            // line up across fields. For prices 100元 and 200元, price becomes
                            // 100,200, and then 100,200 after the trim.
                            for (ContainerBean bean : beans) {
                                type += bean.type + ",";
                                weight += bean.weight + ",";
                                price += bean.price.replace("元", "") + ",";
                                pickTime += bean.date + ",";
                                pickAddr += bean.address + ",";
                            }
                            ModifyInterface inter = NetUtils.getRestAdapter().create(ModifyInterface.class);
                            // The order ID comes from orderDetailBean, so this needs getDetail to
                            // have filled it. Quantity, capacity, load remark, gross weight and
                            // pickup address go out as empty strings, and the order number sent is
                            // whatever mOrderTv shows.
                            inter.modify(orderDetailBean.ID, mKindSp.getSelectedItem().toString(), MyApplication.application.getId(), mCustomerNoEt.getText().toString(), mOrderTv.getText().toString(), type.substring(0, type.length() - 1), "", weight.substring(0, weight.length() - 1), "", price.substring(0, price.length() - 1), mExtractNoEt.getText().toString(), mShipNameEt.getText().toString(), mVoyageEt.getText().toString(), ((DestinationBean) mDestinationEt.getSelectedItem()).ID, mStartTv.getText().toString(), mEndTv.getText().toString(), pickTime.substring(0, pickTime.length() - 1), pickAddr.substring(0, pickAddr.length() - 1), "", "", "").observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                                @Override
                                public void onCompleted() {
                                    ResponseDialog.closeLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    ToastUtils.ShowToastMessage("修改失败,请稍后再试", getBaseContext());
                                }

                                @Override
                                public void onNext(BaseBean bean) {
                                    // A null body or a res of 0 leaves the screen open with no
                                    // message; any other res counts as success.
                                    if (bean == null || bean.getRes() == 0) {
                                        return;
                                    }
                                    ToastUtils.ShowToastMessage("修改成功", getBaseContext());
                                    // The result is set before finish so that a caller waiting for
                                    // a result receives RESULT_OK.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    }).setNegativeButton("取消", null).create();
                    dialog.show();
                }
            } else {
                ButterKnife.apply(views, ENABLE, true);
                mSendBtn.setText("保存");
            }
        } else {
            // checkNull passes an empty container list, which has nothing to send
            if (checkNull() || beans.isEmpty()) {
                ToastUtils.ShowToastMessage("请完善订单信息", this);
            } else {
                // The loading dialog opened here is closed in onCompleted on success or in onError
                // on failure.
                ResponseDialog.showLoading(this);
                String type = "";
                String weight = "";
                String price = "";
                String pickTime = "";
                String pickAddr = "";
                // Same joined format as in edit mode. The trailing-comma trims need at least one
                // container, checked above.
                for (ContainerBean bean : beans) {
                    type += bean.type + ",";
                    weight += bean.weight + ",";
                    price += bean.price.replace("元", "") + ",";
                    pickTime += bean.date + ",";
                    pickAddr += bean.address + ",";
                }
                QuickSendInterface inter = NetUtils.getRestAdapter().create(QuickSendInterface.class);
                // Unlike the edit call, this one sends mSendId as the departure city and has no
                // order ID. Arguments are matched to QuickSendInterface by position, not by name.
                inter.send(mKindSp.getSelectedItem().toString(), MyApplication.application.getId(), mCustomerNoEt.getText().toString(), mOrderTv.getText().toString(), type.substring(0, type.length() - 1), weight.substring(0, weight.length() - 1), price.substring(0, price.length() - 1), mExtractNoEt.getText().toString(), mShipNameEt.getText().toString(), mVoyageEt.getText().toString(), ((DestinationBean) mDestinationEt.getSelectedItem()).ID, mStartTv.getText().toString(), mEndTv.getText().toString(), pickTime.substring(0, pickTime.length() - 1), pickAddr.substring(0, pickAddr.length() - 1), mSendId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.ShowToastMessage("发布失败,请稍后再试", getBaseContext());
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean == null || bean.getRes() == 0) {
                            return;
                        }
                        // Success closes the screen without setting a result code, unlike the edit
                        // path.
                        finish();
                    }
                });
            }
        }
    }

    private void getDetail(OrderBean.DataBean bean) {
        OrderDetailInterface inter = NetUtils.getRestAdapter().create(OrderDetailInterface.class);
        // The lookup is keyed by the ID of the order passed in the intent's "bean" extra.
        inter.detail(bean.ID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<OrderDetailBean>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(OrderDetailBean bean) {
                if (bean != null) {
                    orderDetailBean = bean;
                    // Seeding mSendId from CHENGSHIID gives ContainerListActivity the order's city
                    // even if the city popup is never opened.
                    mSendId = bean.CHENGSHIID;
                    mOrderTv.setText(bean.YINGHUANGTOKEN);
                    mCustomerNoEt.setText(bean.TOKEN);
                    mExtractNoEt.setText(bean.TIDANHAO);
                    mShipNameEt.setText(bean.CHUANMING);
                    mVoyageEt.setText(bean.HANGCI);
                    mSendCityTv.setText(bean.FAHUOCHENGSHI);
                    if("modify".equals(getIntent().getStringExtra("from"))) {
                        mSendBtn.setText("编辑");
                    }
                    mStartTv.setText(bean.KAIGANGSHIJIAN);
                    mEndTv.setText(bean.JIEGANGSHIJIAN);
                    String[] strings = {"", "普货", "危险品", "食品"};
                    // When PINLEI matches none of the strings, the selection stays where it was,
                    // at the placeholder.
                    for (int index = 0; index < strings.length; index++) {
                        if (bean.PINLEI.equals(strings[index])) {
                            mKindSp.setSelection(index);
                            break;
                        }
                    }
                    // Both loads start only after orderDetailBean is set, because getDestination
                    // reads its MUDIGANGID in edit mode.
                    getContainerType(bean.ID);
                    getDestination();
                } else {
                    ToastUtils.ShowToastMessage("获取订单详情失败,,请稍后再试", getBaseContext());
                }
            }
        });
    }

    private void getContainerType(int ID) {
        ContainerTypeInterface inter = NetUtils.shipperAdapter.create(ContainerTypeInterface.class);
        // Two chained requests: first the order's container rows, then the full list of type names
        // used to label them.
        inter.get(ID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ContainerBean2>>() {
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
                    inter.get().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CarTypeBean>>() {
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
                                return;
                            }
                            beans = new ArrayList<>();
                            // Each container row is paired with the first type whose ID equals its
                            // xiangxingid; a row with no matching type is left out of beans.
                            for (ContainerBean2 bean2 : bean) {
                                for (int i = 0; i < carTypeBeans.size(); i++) {
                                    if (bean2.xiangxingid == carTypeBeans.get(i).ID) {
                                        ContainerBean b = new ContainerBean(bean2,carTypeBeans.get(i).CHEXINGMING);
                                        beans.add(b);
                                        break;
                                    }
                                }
                            }
                            String type = "";
                            for (ContainerBean b : beans) {
                                type += b.typeName + ",";
                            }
                            // The empty check keeps substring from running on an empty string when
                            // no row matched.
                            mContainerTypeTv.setText(type.isEmpty() ? type : type.substring(0, type.length() - 1));
                        }
                    });

                }
            }
        });
    }

    /**
     * True when any required input is missing. No destination, destination ID 0 and kind index 0
     * all count as unset. Any non-null container list passes, including an empty one.
     */
    private boolean checkNull() {
        // The null test comes before the cast in this chain, so short-circuit evaluation stops a
        // missing destination from reaching the ((DestinationBean) ...).ID read.
        return TextUtils.isEmpty(mOrderTv.getText().toString()) || TextUtils.isEmpty(mCustomerNoEt.getText().toString()) || TextUtils.isEmpty(mShipNameEt.getText().toString()) || TextUtils.isEmpty(mVoyageEt.getText().toString()) || TextUtils.isEmpty(mStartTv.getText().toString()) || TextUtils.isEmpty(mEndTv.getText().toString()) || mDestinationEt.getSelectedItem() == null || ((DestinationBean) mDestinationEt.getSelectedItem()).ID == 0 || mKindSp.getSelectedItemId() == 0 || TextUtils.isEmpty(mExtractNoEt.getText().toString()) || TextUtils.isEmpty(mSendCityTv.getText().toString()) || beans == null;
    }

    @OnClick(R.id.container_type_tv)
    void containerType() {
        // Container options depend on both the city and the destination, so both must be set
        // first; a destination ID of 0 counts as unset.
        if (TextUtils.isEmpty(mSendCityTv.getText().toString()) || mDestinationEt.getSelectedItem() == null || ((DestinationBean) mDestinationEt.getSelectedItem()).ID == 0) {
            ToastUtils.ShowToastMessage("请先选择地区和目的港", this);
            return;
        }
        // The current beans go along so the list can show the existing choice; the result comes
        // back under request code 1.
        startActivityForResult(new Intent(this, ContainerListActivity.class).putParcelableArrayListExtra("beans", beans).putExtra("send", mSendId).putExtra("destination", ((DestinationBean) mDestinationEt.getSelectedItem()).ID), 1);
    }

    /**
     * The passed view must be a TextView; it is kept in clickedTv and receives the address string
     * when AddressManageActivity returns OK under request code 2.
     */
    void pickAddress(View view) {
        clickedTv = (TextView) view;
        startActivityForResult(new Intent(this, AddressManageActivity.class).putExtra("from", "send"), 2);
    }

    @OnClick({R.id.start_date_tv, R.id.end_date_tv})
    void pickTime(View view) {
        // Remembering the tapped view lets one picker fill either the start or the end time.
        timeTv = (TextView) view;
        pvTime.show();
    }

    @OnClick(R.id.send_city_tv)
    void city() {
        // The popup and its spinners are built once and reused, and provinces are loaded only
        // during this first build.
        if (areaPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.layout_area_popup, new LinearLayout(this), false);
            // Full-screen and focusable. A background drawable, even one with no bitmap, is needed
            // for outside touches to dismiss a PopupWindow on older Android versions.
            areaPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            areaPopup.setTouchable(true);
            areaPopup.setOutsideTouchable(true);
            areaPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            provinceSp = (Spinner) popupView.findViewById(R.id.province_sp);
            citySp = (Spinner) popupView.findViewById(R.id.city_sp);
            // Only province and city are chosen in this popup, so the area row is hidden.
            popupView.findViewById(R.id.area_layout).setVisibility(View.GONE);
            popupView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areaPopup.dismiss();
                }
            });
            getSendProvince();
        }
        // Each tap on the city field toggles the popup.
        if (!areaPopup.isShowing()) {
            areaPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            areaPopup.dismiss();
        }
    }

    private void getSendProvince() {
        ProvinceInterface inter = NetUtils.getRestAdapter().create(ProvinceInterface.class);
        inter.province().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SendProvinceBean>>() {
            @Override
            public void onCompleted() {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final List<SendProvinceBean> bean) {
                // A null list leaves the province spinner empty, so no city can be chosen.
                if (bean != null) {
                    provinceSp.setAdapter(new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                    // A Spinner reports its first item once laid out, so showing the popup selects
                    // the first province and loads its cities without a tap.
                    provinceSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            CityInterface inter = NetUtils.getRestAdapter().create(CityInterface.class);
                            // Each province selection starts a new city request, and its response
                            // replaces the city spinner's adapter and listener.
                            inter.city(bean.get(position).SHENGFENID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SendCityBean>>() {
                                @Override
                                public void onCompleted() {
                                    ResponseDialog.closeLoading();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(final List<SendCityBean> bean) {
                                    // This list shadows the province list that is also named bean;
                                    // the city handler below reads cities from it.
                                    if (bean != null) {
                                        citySp.setAdapter(new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                                        citySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                // Picking a city updates the shown name and mSendId
                                                // and clears the containers, since they were chosen
                                                // for the previous city. The first city is applied
                                                // automatically when the list loads, so opening the
                                                // popup on an existing order also replaces its city
                                                // and clears its containers.
                                                mSendCityTv.setText(bean.get(position).CHENGSHI);
                                                mSendId = ((SendCityBean) parent.getAdapter().getItem(position)).ID;
                                                beans = null;
                                                mContainerTypeTv.setText("");
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        });
    }

    private void getDestination() {
        DestinationInterface inter = NetUtils.getRestAdapter().create(DestinationInterface.class);
        inter.destination().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DestinationBean>>() {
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
                    return;
                }
                // A placeholder is put at index 0 of the server's list, and its dropdown row is
                // hidden; checkNull and containerType treat a destination ID of 0 as unset.
                bean.add(0, new DestinationBean());
                mDestinationEt.setAdapter(new ArrayAdapter<DestinationBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        return v;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v;
                        if (position == 0) {
                            v = new View(getBaseContext());
                        } else {
                            v = super.getDropDownView(position, null, parent);
                            ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                        return v;
                    }
                });
                // The container choice is cleared on every change of destination, because
                // ContainerListActivity was opened with the destination ID. The spinner's first
                // report is the placeholder or the order's own destination, which keeps them.
                mDestinationEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    private boolean shown;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (shown) {
                            beans = null;
                            mContainerTypeTv.setText("");
                        }
                        shown = true;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // When no destination matches MUDIGANGID, the placeholder stays selected and
                // checkNull will report missing input.
                if (isModify) {
                    for (int i = 0; i < bean.size(); i++) {
                        if (orderDetailBean.MUDIGANGID == bean.get(i).ID) {
                            mDestinationEt.setSelection(i, false);
                            break;
                        }
                    }
                }
                // mPortSp shares this same list, placeholder included, and gets no listener or
                // preselection.
                mPortSp.setAdapter(new ArrayAdapter<DestinationBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        return v;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v;
                        if (position == 0) {
                            v = new View(getBaseContext());
                        } else {
                            v = super.getDropDownView(position, null, parent);
                            ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                        return v;
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The returned list replaces beans entirely, and its names are joined for display.
                // For types A and B the text is A,B, and an empty list gives an empty string
                // through substring(0, 0).
                beans = data.getParcelableArrayListExtra("beans");
                String type = "";
                for (ContainerBean bean : beans) {
                    type += bean.typeName + ",";
                }
                mContainerTypeTv.setText(type.substring(0, type.length() > 0 ? type.length() - 1 : 0));
            } else {
                // Any request code other than 1 is treated as the address pick started by
                // pickAddress.
                clickedTv.setText(data.getStringExtra("address"));
            }
        }
    }

    private interface ModifyInterface {
        @FormUrlEncoded
        @POST("/EditOrder.action")
        Observable<BaseBean> modify(@Field("Id") int Id, @Field("pinLei") String kind, @Field("yongHuId") String userId, @Field("token") String token, @Field("yingHuangToken") String orderToken, @Field("xiangXing") String containerType, @Field("shuLiang") String quantity, @Field("zhongLiang") String weight, @Field("rongJi") String capacity, @Field("yunJia") String freight, @Field("tiDanHao") String extractNo, @Field("chuanMing") String shipName, @Field("hangCi") String voyage, @Field("muDiGang") int destinationId, @Field("kaiGangShiJian") String startTime, @Field("jieGangShiJian") String endTime, @Field("zhuangHuoShiJian") String loadTime, @Field("zhuangGuiDiZhi") String loadAddress, @Field("zhuangHuoBeiZhu") String loadRemark, @Field("maoZhong") String grossWeight, @Field("quHuoGuiDiZhi") String pickupAddress);
    }

    private interface OrderDetailInterface {
        @FormUrlEncoded
        @POST("/getDingDanById.action")
        Observable<OrderDetailBean> detail(@Field("id") int orderId);
    }

    /**
     * Price lookup by departure city, destination and container type IDs.
     */
    private interface QueryInterface {
        @FormUrlEncoded
        @POST("/getPrice.action")
        Observable<QueryPriceBean> query(@Field("shifadiid") int sendCityId, @Field("mudidiid") int destinationId, @Field("xiangxingid") int containerId);
    }

    private interface DestinationInterface {
        @POST("/findMudigangkou.action")
        Observable<List<DestinationBean>> destination();
    }

    private interface CityInterface {
        @FormUrlEncoded
        @POST("/findShifadi.action")
        Observable<List<SendCityBean>> city(@Field("shengfen") int province);
    }

    private interface ProvinceInterface {
        @POST("/findShifadiShengfen.action")
        Observable<List<SendProvinceBean>> province();
    }

    /**
     * The full list of container type IDs and names, used to label an order's container rows.
     */
    private interface ContainerTypeTextInterface {
        @POST("/getXiangXin.action")
        Observable<List<CarTypeBean>> get();
    }

    /**
     * The container rows of one order, whose xiangxingid refers to the IDs of the type list above.
     */
    private interface ContainerTypeInterface {
        @FormUrlEncoded
        @POST("/getXiangxingByDingDanId.action")
        Observable<List<ContainerBean2>> get(@Field("dingDanId") int orderId);
    }

    /**
     * The same field names as the edit call, minus the order ID and the five fields that call
     * sends empty, plus FaHuoChengShi for the departure city.
     */
    private interface QuickSendInterface {
        @FormUrlEncoded
        @POST("/releaseOrder.action")
        Observable<BaseBean> send(@Field("pinLei") String kind, @Field("yongHuId") String userId, @Field("token") String token, @Field("yingHuangToken") String orderToken, @Field("xiangXing") String containerType, @Field("zhongLiang") String weight, @Field("yunJia") String weightPrice, @Field("tiDanHao") String extractNo, @Field("chuanMing") String shipName, @Field("hangCi") String voyage, @Field("muDiGang") int destinationId, @Field("kaiGangShiJian") String startTime, @Field("jieGangShiJian") String endTime, @Field("zhuangHuoShiJian") String loadingDate, @Field("zhuangGuiDiZhi") String returnAddress, @Field("FaHuoChengShi") int sendCity);
    }
}
