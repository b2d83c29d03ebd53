/*
 * Lets the user create a saved address or edit one passed in, posts it to the server and returns
 * the result to the caller. The "modify" extra picks the mode, and in modify mode the "bean" extra
 * fills the form and seeds the three selection fields. Tapping the area row opens a popup whose
 * province, city and area spinners fill in a chain: provinces load first, each selection fetches
 * the next level's list, and the area selection writes the summary text. done checks the
 * selections and text fields, posts to the add or edit endpoint and finishes with RESULT_OK when
 * the response's res is 1.
 */
package com.norvino.wu.logistics.common;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.AddressBean;
import com.norvino.wu.logistics.bean.AreaBean;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.CityBean;
import com.norvino.wu.logistics.bean.ProvinceBean;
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

public class AddOrModifyAddressActivity extends AppCompatActivity
{
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.area_layout)
    LinearLayout mAreaLayout;
    @Bind(R.id.area_tv)
    TextView mAreaTv;
    @Bind(R.id.company_address_et)
    EditText mCompanyAddrEt;
    @Bind(R.id.detail_address_et)
    EditText mDetailAddrEt;
    @Bind(R.id.contact_et)
    EditText mContactEt;
    @Bind(R.id.tel_et)
    EditText mTelEt;
    /**
     * Read once in initViews. It picks the endpoint in done and decides whether each spinner list
     * preselects the bean's id.
     */
    private boolean isModify;
    /**
     * Set only in modify mode. Its ID is sent with the edit, and after a successful edit it is
     * updated and handed back to the caller.
     */
    private AddressBean addressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_address);
        // Binding must come after setContentView, because the binder looks views up in the
        // inflated layout. It must also come before initViews, which writes into those fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews()
    {
        // Defaults to false, so a launch without the extra opens in add mode with empty fields and
        // no selections.
        isModify = getIntent().getBooleanExtra("modify", false);
        if (isModify)
        {
            // There is no null check here, so a caller passing modify=true must also pass a "bean"
            // parcelable.
            addressBean = getIntent().getParcelableExtra("bean");
            titleTv.setText("修改地址");
            // The three names are joined with no separator, in the same form the area spinner
            // writes later.
            mAreaTv.setText(addressBean.SHENGFENMING + addressBean.CHENGSHIMING + addressBean.QUYUMING);
            mDetailAddrEt.setText(addressBean.DIZHI);
            mContactEt.setText(addressBean.LIANXIREN);
            mTelEt.setText(addressBean.DIANHUA);
            // Seeding the selections lets done succeed without the popup ever being opened. They
            // are built from the bean's ids and names only, not taken from a server list.
            selectedProvince = new ProvinceBean(addressBean.SHENGFENID, addressBean.SHENGFENMING);
            selectedCity = new CityBean(addressBean.CHENGSHIID, addressBean.CHENGSHIMING);
            selectedArea = new AreaBean(addressBean.QUYUID, addressBean.QUYUMING);
        } else
        {
            titleTv.setText("新增地址");
        }
    }

    @OnClick(R.id.back_iv)
    void back()
    {
        // No result is set on this path, so the caller receives the default RESULT_CANCELED.
        onBackPressed();
    }

    @OnClick(R.id.ok_btn)
    void done()
    {
        // All three selections must be non-null, and the detail, contact and tel fields must be
        // non-empty. mCompanyAddrEt is not checked, and both requests send "" as qiYeMing.
        // Example: picking another province and pressing ok before its cities arrive stops here,
        // because the province listener has just set selectedCity to null.
        if (selectedProvince == null || selectedCity == null || selectedArea == null || TextUtils.isEmpty(mDetailAddrEt.getText().toString()) || TextUtils.isEmpty(mContactEt.getText().toString()) || TextUtils.isEmpty(mTelEt.getText().toString()))
        {
            ToastUtils.ShowToastMessage("请填写完整信息", getBaseContext());
            return;
        }
        // The dialog stays up until onCompleted or onError closes it. A response whose res is not
        // 1 still ends in onCompleted, so the dialog also closes after that toast.
        ResponseDialog.showLoading(this);
        if (!isModify)
        {
            AddAddressInterface inter = NetUtils.getRestAdapter().create(AddAddressInterface.class);
            // The user id comes from the application object, each level is sent as its numeric ID,
            // and the texts are read at send time. observeOn delivers the callbacks on the main
            // thread, so they may touch views and call finish.
            inter.add(MyApplication.application.getId(), "", selectedProvince.ID, selectedCity.ID, selectedArea.ID, mDetailAddrEt.getText().toString(), mContactEt.getText().toString(), mTelEt.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>()
            {
                @Override
                public void onCompleted()
                {
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onError(Throwable e)
                {
                    ResponseDialog.closeLoading();
                    ToastUtils.ShowToastMessage("新增地址失败,请稍后再试", getBaseContext());
                }

                @Override
                public void onNext(BaseBean bean)
                {
                    if (bean != null && bean.getRes() == 1)
                    {
                        // The add path hands back no extra, only RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else
                    {
                        ToastUtils.ShowToastMessage("新增地址失败,请稍后再试", getBaseContext());
                    }
                }
            });
        } else
        {
            ModifyInterface inter = NetUtils.getRestAdapter().create(ModifyInterface.class);
            // The fields match the add call, with the existing address ID from the bean sent
            // first.
            inter.modify(addressBean.ID, MyApplication.application.getId(), "", selectedProvince.ID, selectedCity.ID, selectedArea.ID, mDetailAddrEt.getText().toString(), mContactEt.getText().toString(), mTelEt.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>()
            {
                @Override
                public void onCompleted()
                {
                    ResponseDialog.closeLoading();
                }

                @Override
                public void onError(Throwable e)
                {
                    ResponseDialog.closeLoading();
                    ToastUtils.ShowToastMessage("新增地址失败,请稍后再试", getBaseContext());
                }

                @Override
                public void onNext(BaseBean bean)
                {
                    if (bean != null && bean.getRes() == 1)
                    {
                        mAreaTv.setText("");
                        // On success the bean is updated in place from the current selections and
                        // fields. The "bean" extra returned to the caller therefore carries both
                        // the edited names and the edited ids.
                        addressBean.SHENGFENMING = selectedProvince.SHENGFENMING;
                        addressBean.SHENGFENID = selectedProvince.ID;
                        addressBean.CHENGSHIMING = selectedCity.CHENGSHIMING;
                        addressBean.CHENGSHIID = selectedCity.ID;
                        addressBean.QUYUMING = selectedArea.QUYUMING;
                        addressBean.QUYUID = selectedArea.ID;
                        addressBean.DIZHI = mDetailAddrEt.getText().toString();
                        addressBean.LIANXIREN = mContactEt.getText().toString();
                        addressBean.DIANHUA = mTelEt.getText().toString();
                        setResult(RESULT_OK, new Intent().putExtra("bean", addressBean));
                        finish();
                    } else
                    {
                        ToastUtils.ShowToastMessage("修改地址失败,请稍后再试", getBaseContext());
                    }
                }
            });
        }
    }

    @OnClick(R.id.area_layout)
    void area()
    {
        // The popup and its spinners are built on the first click, which fetches the province list.
        // A failed fetch drops the popup, so the next click builds it and asks again. Later clicks
        // reuse the loaded lists.
        if (areaPopup == null)
        {
            // The view is inflated against a throwaway LinearLayout and not attached, so the
            // layout's root parameters resolve without the view being added anywhere.
            View popupView = getLayoutInflater().inflate(R.layout.layout_area_popup, new LinearLayout(this), false);
            // The popup fills the window and is focusable (last argument true), so it takes touch
            // and key input while shown.
            areaPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            areaPopup.setTouchable(true);
            areaPopup.setOutsideTouchable(true);
            // A background drawable, built from an empty bitmap, is set because on older platforms
            // PopupWindow only reacts to outside touches when it has one.
            areaPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            provinceSp = (Spinner) popupView.findViewById(R.id.province_sp);
            citySp = (Spinner) popupView.findViewById(R.id.city_sp);
            areaSp = (Spinner) popupView.findViewById(R.id.area_sp);
            // This ok_btn is looked up inside popupView. It is the popup's own button and is
            // separate from the activity's ok_btn, which is bound to done.
            popupView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    areaPopup.dismiss();
                }
            });
            // The fetch starts only while the popup is being built. The show call below runs at
            // once, so the province spinner stays empty until the list arrives.
            getProvince();
        }
        // Each tap toggles the popup: a hidden popup is shown centred over the window, and a
        // showing one is dismissed.
        if (!areaPopup.isShowing())
        {
            areaPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else
        {
            areaPopup.dismiss();
        }
    }

    /**
     * Null until the first area tap, and set back to null when the province fetch fails. The
     * spinner fields are assigned together with it and reused afterwards.
     */
    private PopupWindow areaPopup;
    private Spinner provinceSp;
    private Spinner citySp;
    private Spinner areaSp;
    /**
     * These hold the current selection at each level. They are null until chosen, or until seeded
     * from the bean in modify mode, and again while the list below a changed level loads.
     */
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private AreaBean selectedArea;

    /**
     * Fetches all provinces. On arrival it fills the province spinner and installs the listener
     * that drives the city fetch, and the city listener in turn drives the area fetch. Because
     * each level's request is sent from the callbacks of the level above, the lists always load
     * province, then city, then area.
     */
    private void getProvince()
    {
        ProvinceInterface inter = NetUtils.getRestAdapter().create(ProvinceInterface.class);
        inter.province().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ProvinceBean>>()
        {
            @Override
            public void onCompleted()
            {
                ResponseDialog.closeLoading();
            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
                ToastUtils.ShowToastMessage("获取省份失败,请稍后再试", getBaseContext());
                // the next tap on the area row builds the popup again and asks once more
                areaPopup.dismiss();
                areaPopup = null;
            }

            @Override
            public void onNext(final List<ProvinceBean> bean)
            {
                if (bean != null)
                {
                    // ArrayAdapter shows each bean through its toString. The adapter is replaced
                    // whole whenever a new list arrives.
                    provinceSp.setAdapter(new ArrayAdapter<ProvinceBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                    if (isModify)
                    {
                        // In modify mode the province with the bean's SHENGFENID is preselected,
                        // or position 0 if it is absent. The selection is made before the listener
                        // is attached, so the first selection the spinner reports is this
                        // province. Its ID matches the seeded selectedProvince, which keeps the
                        // seeded city and area.
                        provinceSp.setSelection(findPosition(addressBean.SHENGFENID,bean));
                    }
                    provinceSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            // Updated at once. Another province unsets selectedCity and selectedArea
                            // until the new lists arrive and report a selection.
                            if (selectedProvince == null || selectedProvince.ID != bean.get(position).ID)
                            {
                                selectedCity = null;
                                selectedArea = null;
                            }
                            // A city request is sent on every report, including when the same
                            // province is chosen again, and its list replaces the city spinner's
                            // adapter.
                            selectedProvince = bean.get(position);
                            CityInterface inter = NetUtils.getRestAdapter().create(CityInterface.class);
                            // The inner list parameter is also named bean, and inside these
                            // callbacks it shadows the outer province list.
                            inter.city(bean.get(position).ID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CityBean>>()
                            {
                                @Override
                                public void onCompleted()
                                {
                                    ResponseDialog.closeLoading();
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    // A failure only shows a toast. The popup stays open and the
                                    // city spinner keeps its previous list and listener.
                                    e.printStackTrace();
                                    ToastUtils.ShowToastMessage("获取城市失败,请稍后再试", getBaseContext());
                                }

                                @Override
                                public void onNext(final List<CityBean> bean)
                                {
                                    if (bean != null)
                                    {
                                        citySp.setAdapter(new ArrayAdapter<CityBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                                        if (isModify)
                                        {
                                            // This always looks for the bean's CHENGSHIID, even
                                            // after the user has picked another province. When
                                            // nothing matches, position 0, the first city, is
                                            // selected.
                                            citySp.setSelection(findCityPosition(addressBean.CHENGSHIID,bean));
                                        }
                                        citySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                        {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                            {
                                                // The same rule applies one level down: a different
                                                // city unsets selectedArea until the new area list
                                                // reports a selection.
                                                if (selectedCity == null || selectedCity.ID != bean.get(position).ID)
                                                {
                                                    selectedArea = null;
                                                }
                                                selectedCity = bean.get(position);
                                                AreaInterface inter = NetUtils.getRestAdapter().create(AreaInterface.class);
                                                inter.area(bean.get(position).ID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AreaBean>>()
                                                {
                                                    @Override
                                                    public void onCompleted()
                                                    {
                                                        ResponseDialog.closeLoading();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e)
                                                    {
                                                        e.printStackTrace();
                                                        ToastUtils.ShowToastMessage("获取区域失败,请稍后再试", getBaseContext());
                                                    }

                                                    @Override
                                                    public void onNext(final List<AreaBean> bean)
                                                    {
                                                        if (bean != null)
                                                        {
                                                            areaSp.setAdapter(new ArrayAdapter<AreaBean>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, bean));
                                                            if (isModify)
                                                            {
                                                                // As with cities, every area list is searched for
                                                                // the bean's QUYUID, and position 0 is used when it
                                                                // is absent.
                                                                areaSp.setSelection(findAreaPosition(addressBean.QUYUID,bean));
                                                            }
                                                            areaSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                                            {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                                {
                                                                    // The summary text changes only here, once all three
                                                                    // levels have a selection. A report that comes after
                                                                    // another province was picked takes no area.
                                                                    if (selectedCity == null)
                                                                    {
                                                                        return;
                                                                    }
                                                                    selectedArea = bean.get(position);
                                                                    // Example: the names "A", "B" and "C" give the
                                                                    // summary "ABC".
                                                                    mAreaTv.setText(selectedProvince.SHENGFENMING + selectedCity.CHENGSHIMING + selectedArea.QUYUMING);
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> parent)
                                                                {

                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent)
                                            {

                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent)
                        {

                        }
                    });
                }
            }
        });

    }

    /**
     * A linear scan that returns the index of the first entry whose ID equals Id. It returns 0
     * when nothing matches or the list is empty. Example: IDs [3, 7, 9] with Id 7 give 1, while Id
     * 5 gives 0 and so selects the first entry.
     */
    public int findPosition(int Id,List<ProvinceBean> list){
        for (int i=0;i<list.size();i++){
            if (list.get(i).ID==Id){
                return i;
            }
        }
        return 0;
    }

    /**
     * The same scan as findPosition, applied to a city list. With duplicate IDs the first match
     * wins.
     */
    public int findCityPosition(int Id,List<CityBean> list){
        for (int i=0;i<list.size();i++){
            if (list.get(i).ID==Id){
                return i;
            }
        }
        return 0;
    }

    /**
     * The same scan applied to an area list, with the same fallback to 0.
     */
    public int findAreaPosition(int Id,List<AreaBean> list){
        for (int i=0;i<list.size();i++){
            if (list.get(i).ID==Id){
                return i;
            }
        }
        return 0;
    }

    private interface AddAddressInterface
    {
        @FormUrlEncoded
        @POST("/addChangYongDiZhi.action")
        Observable<BaseBean> add(@Field("yongHuId") String userID, @Field("qiYeMing") String qiyeming, @Field("shengFenId") int shengfenId, @Field("chengShiId") int chengshiID, @Field("quYuId") int quyuID, @Field("diZhi") String detailAddr, @Field("lianXiRen") String contactName, @Field("dianHua") String tel);
    }

    /**
     * Takes the same fields as add, with the address "id" first.
     */
    private interface ModifyInterface
    {
        @FormUrlEncoded
        @POST("/editChangYongDiZhi.action")
        Observable<BaseBean> modify(@Field("id") int id,@Field("yongHuId") String userID, @Field("qiYeMing") String qiyeming, @Field("shengFenId") int shengfenId, @Field("chengShiId") int chengshiID, @Field("quYuId") int quyuID, @Field("diZhi") String detailAddr, @Field("lianXiRen") String contactName, @Field("dianHua") String tel);

    }

    /**
     * Posts with no form fields and emits the full province list.
     */
    private interface ProvinceInterface
    {
        @POST("/getAllShengfen.action")
        Observable<List<ProvinceBean>> province();

    }

    /**
     * Emits the cities of one province, selected by shengFenId.
     */
    private interface CityInterface
    {
        @FormUrlEncoded
        @POST("/getChengShiByShengfenid.action")
        Observable<List<CityBean>> city(@Field("shengFenId") int id);

    }

    /**
     * Emits the areas of one city, selected by chengShiId.
     */
    private interface AreaInterface
    {
        @FormUrlEncoded
        @POST("/getQuyuByChengshiid.action")
        Observable<List<AreaBean>> area(@Field("chengShiId") int id);

    }
}
