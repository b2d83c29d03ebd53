/*
 * Shows a freight price query screen where the user picks a send city, a destination port, a box
 * type and a weight, and then gets one price back. onCreate binds the views, fills the weight
 * spinner from fixed strings, and starts two requests that fill the box type and port spinners.
 * Tapping the city text opens a popup that loads provinces, then loads the cities of whichever
 * province is selected. The chosen city's ID is stored as the city text's tag. query reads that
 * tag and the three spinner selections, posts them, and writes the first returned price or a
 * no-data text into the result view.
 */
package com.norvino.wu.logistics.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.CarTypeBean;
import com.norvino.wu.logistics.bean.DestinationBean;
import com.norvino.wu.logistics.bean.QueryPriceBean;
import com.norvino.wu.logistics.bean.SendCityBean;
import com.norvino.wu.logistics.bean.SendProvinceBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/*
 *  类描述：运价查询
 */
public class PriceQueryActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate, so they stay package-visible and are null
     * before that call and after unbind.
     */
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.select_city_tv)
    TextView mCityTv;
    @Bind(R.id.select_port_tv)
    Spinner mPortTv;
    @Bind(R.id.select_type_sp)
    Spinner mTypeSp;
    @Bind(R.id.weight_sp)
    Spinner mWeightSp;
    @Bind(R.id.query_btn)
    Button mQueryBtn;
    //结果
    @Bind(R.id.result_tv)
    TextView mResultTv;

    //start 发货地选择
    //省份下拉
    private Spinner provinceSp;
    //城市下拉
    private Spinner citySp;
    /**
     * Null until the first city tap, and set back to null when the province fetch fails.
     * provinceSp and citySp point into the popup's content view and are replaced whenever the
     * popup is rebuilt.
     */
    private PopupWindow areaPopup;
    //end


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_query);
        // Binding comes after setContentView so the ids resolve in the inflated layout, and before
        // initViews and the fetches, which use the bound fields.
        ButterKnife.bind(this);
        // The box type and port requests run at the same time, and their replies may arrive in
        // either order. Each reply only touches its own spinner, so the order does not matter.
        initViews();

        //获取箱型数据
        getContainerType();
        //获取目的港
        getDestination();

    }

    /**
     * The weight entries are fixed range strings. Index 0 is an empty placeholder, so the spinner
     * starts blank and query rejects it until a real range is picked.
     */
    private void initViews() {
        titleTv.setText("运价查询");
        mWeightSp.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, new String[]{"", "1-10", "10-20", "20以上"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner shows its selection left-aligned and vertically centred. The
                // cast relies on the simple_spinner_dropdown_item layout having a TextView as its
                // root.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // Position 0 gets a bare View with no text, so the placeholder does not show as a
                // choice in the open list. Other rows are built with a null convertView, so a
                // recycled placeholder View is never handed to the superclass and cast to
                // TextView.
                if (position == 0) {//隐藏第一个item
                    v = new View(getBaseContext());
                } else {
                    v = super.getDropDownView(position, null, parent);
                    ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                return v;
            }
        });
    }

    //返回
    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    /**
     * 选择发货地址
     */
    @OnClick(R.id.select_city_tv)
    void city() {
        // The popup and its spinners are built on the first open, which fetches the provinces. A
        // failed fetch drops the popup, so the next open builds it and asks again.
        if (areaPopup == null) {
            // Inflating against a throwaway LinearLayout without attaching lets the root's layout
            // params resolve.
            View popupView = getLayoutInflater().inflate(R.layout.layout_area_popup, new LinearLayout(this), false);
            // The popup is full-screen and focusable, so it takes touch and key input while it is
            // shown.
            areaPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            areaPopup.setTouchable(true);
            areaPopup.setOutsideTouchable(true);
            // PopupWindow needs some background drawable, even one wrapping a null bitmap, for
            // outside touches and the back key to dismiss it on older platform versions.
            areaPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            provinceSp = (Spinner) popupView.findViewById(R.id.province_sp);
            citySp = (Spinner) popupView.findViewById(R.id.city_sp);
            // The area row of this popup layout is hidden, which leaves only the province and city
            // choices.
            popupView.findViewById(R.id.area_layout).setVisibility(View.GONE);

            popupView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // OK only closes the popup, because the city text and tag were already set
                    // when a city was selected.
                    areaPopup.dismiss();
                }
            });
            // The province fetch runs once for each popup build. The popup is shown right away
            // below, with empty spinners until the list arrives.
            getSendProvince();
        }

        // Tapping the city text while the popup is open closes it instead.
        if (!areaPopup.isShowing()) {
            areaPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            areaPopup.dismiss();
        }
    }

    /**
     * 获取省份(发货)
     */
    private void getSendProvince() {
        // The province and city requests use NetUtils.shipperAdapter, while the box type request
        // uses getRestAdapter.
        ProvinceInterface inter = NetUtils.shipperAdapter.create(ProvinceInterface.class);
        inter.province()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SendProvinceBean>>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.ShowToastMessage("获取省份失败,请稍后再试", getBaseContext());
                        // the next tap builds the popup again and asks once more
                        areaPopup.dismiss();
                        areaPopup = null;
                    }

                    @Override
                    public void onNext(final List<SendProvinceBean> bean) {
                        if (bean != null) {

                            // Each province row shows its bean's toString. Setting the adapter
                            // makes the spinner select position 0, which fires onItemSelected, so
                            // the first province's cities load without a tap.
                            provinceSp.setAdapter(new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                            provinceSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    //获取城市(发货)
                                    CityInterface inter = NetUtils.shipperAdapter.create(CityInterface.class);
                                    // The request sends the SHENGFENID of the province at index i.
                                    // Each new selection starts another request, and each reply
                                    // that arrives replaces the city adapter.
                                    inter.city(bean.get(i).SHENGFENID)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Subscriber<List<SendCityBean>>() {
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
                                                    if (bean != null) {
                                                        // As with provinces, the new adapter selects its
                                                        // first city automatically, so the city text and tag
                                                        // fill in as soon as the list arrives.
                                                        citySp.setAdapter(new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                                                        citySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                            @Override
                                                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                //设置视图
                                                                mCityTv.setText(bean.get(i).SHENGFENMING + bean.get(i).CHENGSHI);
                                                                // query reads this tag as the send city ID; the text
                                                                // is for display only.
                                                                mCityTv.setTag(bean.get(i).ID);
                                                            }

                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> adapterView) {

                                                            }
                                                        });
                                                    }
                                                }
                                            });

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    }
                });
    }

    /**
     * 获取目的港
     */
    private void getDestination() {
        DestinationInterface inter = NetUtils.shipperAdapter.create(DestinationInterface.class);
        inter.destination()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DestinationBean>>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.ShowToastMessage("获取目的港失败,请稍后再试", getBaseContext());
                    }

                    @Override
                    public void onNext(List<DestinationBean> bean) {
                        // A null or empty list gets the same toast as a failed request, and the
                        // spinner keeps no adapter.
                        if (bean != null && bean.size() != 0) {

                            // The blank bean inserted into the reply list in place becomes the
                            // initial selection, and the drop-down below hides it from the
                            // choices.
                            bean.add(0, new DestinationBean());
                            //初始化目的港
                            mPortTv.setAdapter(new ArrayAdapter<DestinationBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    return v;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View v;
                                    // The placeholder is hidden the same way as in the weight
                                    // spinner, with a null convertView for the same reason.
                                    if (position == 0) {//隐藏第一个item
                                        v = new View(getBaseContext());
                                    } else {
                                        v = super.getDropDownView(position, null, parent);
                                        ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    }
                                    return v;
                                }
                            });
                        } else {
                            ToastUtils.ShowToastMessage("获取目的港失败,请稍后再试", getBaseContext());
                        }

                    }
                });
    }



    @OnClick(R.id.query_btn)
    void query() {
        // A query needs a city tag set through the popup, plus a port and a box type whose IDs are
        // not 0 and a weight, which rules out the placeholders and spinners whose lists never
        // loaded.
        if (mCityTv.getTag() != null
                && mPortTv.getSelectedItem() != null
                && ((DestinationBean) mPortTv.getSelectedItem()).ID != 0
                && mTypeSp.getSelectedItem() != null
                && ((CarTypeBean) mTypeSp.getSelectedItem()).ID != 0
                && mWeightSp.getSelectedItem() != null
                && !mWeightSp.getSelectedItem().toString().isEmpty()) {
            //进行查询

            QueryInterface inter = NetUtils.shipperAdapter.create(QueryInterface.class);
            // The tag is unboxed with an int cast, so it must hold an Integer. The weight is sent
            // as the displayed range string, for example "10-20".
            inter.query((int) mCityTv.getTag()
                    , ((DestinationBean) (mPortTv.getSelectedItem())).ID
                    , ((CarTypeBean) mTypeSp.getSelectedItem()).ID
                    , mWeightSp.getSelectedItem().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<QueryPriceBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows the same no-data text as an empty reply,
                            // replacing any earlier price.
                            mResultTv.setText("暂无数据");
                        }

                        @Override
                        public void onNext(List<QueryPriceBean> queryPriceBean) {
                            if (queryPriceBean != null && queryPriceBean.size() > 0) {
                                // Only the first returned price is shown, with a unit suffix
                                // added; for example, a JIAGE of 1200 is shown as 1200 followed by
                                // that suffix.
                                mResultTv.setText(queryPriceBean.get(0).JIAGE + "元");
                            } else {
                                mResultTv.setText("暂无数据");
                            }
                        }
                    });

        } else {
            // Any missing or placeholder choice shows this toast, and no request is sent.
            ToastUtils.ShowToastMessage("请完善查询信息", getBaseContext());
        }
    }

    /**
     * 获取所需箱型
     */
    private void getContainerType() {
        // This request uses getRestAdapter rather than the shipperAdapter used by the other
        // requests, so its path is resolved against that adapter's endpoint.
        ContainerTypeInterface inter = NetUtils.getRestAdapter().create(ContainerTypeInterface.class);
        inter.get()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CarTypeBean>>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.ShowToastMessage("获取箱型失败,请稍后再试", getBaseContext());
                    }

                    @Override
                    public void onNext(List<CarTypeBean> bean) {
                        if (bean != null && bean.size() != 0) {

                            // A placeholder at index 0, as for destinations, makes the initial
                            // selection one that query rejects.
                            bean.add(0, new CarTypeBean());
                            //初始化集装箱类型
                            mTypeSp.setAdapter(new ArrayAdapter<CarTypeBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    return v;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                    View v;
                                    // The placeholder is hidden from the open list here as well.
                                    if (position == 0) {//隐藏第一个item
                                        v = new View(getBaseContext());
                                    } else {
                                        v = super.getDropDownView(position, null, parent);
                                        ((TextView) v).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                                    }
                                    return v;
                                }
                            });
                        } else {
                            ToastUtils.ShowToastMessage("获取箱型失败,请稍后再试", getBaseContext());
                        }

                    }
                });
    }

    //接口 获取集装箱类型
    private interface ContainerTypeInterface {
        /**
         * Each interface becomes a working client through the adapter's create, and each path is
         * resolved against that adapter's endpoint. Every call returns an Observable, and the
         * callers switch its results to the main thread.
         */
        @POST("/getXiangXin.action")
        Observable<List<CarTypeBean>> get();
    }

    //接口 获取省份集合(发货)
    private interface ProvinceInterface {
        @POST("/findShifadiShengfen.action")
        Observable<List<SendProvinceBean>> province();
    }


    //接口 获取城市集合(发货)
    private interface CityInterface {
        /**
         * FormUrlEncoded sends the Field parameter as a form body, here the province ID under the
         * key shengfen.
         */
        @FormUrlEncoded
        @POST("/findShifadi.action")
        Observable<List<SendCityBean>> city(@Field("shengfen") int provinceId);
    }


    //接口 获取目的港列表
    private interface DestinationInterface {
        @POST("/findMudigangkou.action")
        Observable<List<DestinationBean>> destination();
    }


    //接口 运价查询
    private interface QueryInterface {
        /**
         * All four values go as form fields of one POST: the three IDs as ints and the weight as
         * its range text.
         */
        @FormUrlEncoded
        @POST("/getPrice.action")
        Observable<List<QueryPriceBean>> query(@Field("shifadiid") int sendCityId,//发货地id
                                               @Field("mudidiid") int destinationId,//目的港id
                                               @Field("xiangxingid") int carTypeId,//箱型id
                                               @Field("zhongliang") String weight//重量
        );
    }


}
