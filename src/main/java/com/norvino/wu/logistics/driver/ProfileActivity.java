/*
 * Shows a driver's vehicle and identity profile, lets the signed-in driver edit and resubmit it,
 * and uploads replacement photos. onCreate binds the views and fills them in initViews, then
 * disables the form. The data comes either from a driver fetched by the intent's "id" extra, shown
 * read-only with save hidden, or from the application's cached driver. save switches into edit
 * mode, then posts the form on the next tap. Tapping an image asks for permissions and opens the
 * camera or gallery; onActivityResult shrinks the result into imgPath, and uploadPicture sends it.
 * pics maps each image view id to a server image path; it is seeded from the driver, replaced
 * after each upload, and sent by save.
 */
package com.norvino.wu.logistics.driver;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.CarTypeBean;
import com.norvino.wu.logistics.bean.DriverBean;
import com.norvino.wu.logistics.bean.UploadPicBean;
import com.norvino.wu.logistics.common.LoginActivity;
import com.norvino.wu.logistics.utils.ImageUtils;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;
import com.norvino.wu.logistics.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

import rx.Observable;
import rx.Subscriber;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Each relative image path is appended to this prefix before ImageLoader displays it, both in
     * the form and in the big-picture popup.
     */
    private static final String PIC_HOST = BuildConfig.IMG_URL_PREFIX;

    @Bind(R.id.title_tv)
    TextView titleTv;

    @Bind(R.id.car_number_et)
    TextView mCarNumberEt;
    @Bind(R.id.car_type_spinner)
    Spinner mCarTypeSp;
    @Bind(R.id.car_age_tv)
    TextView mCarAgeTv;
    @Bind(R.id.avatar_iv)
    ImageView mAvatarIv;
    @Bind(R.id.car_photo_iv)
    ImageView mCarPhotoIv;
    @Bind(R.id.driving_license_iv)
    ImageView mDrivingLicenseIv;
    @Bind(R.id.driver_name_tv)
    TextView mDriverNameTv;
    @Bind(R.id.driver_age_tv)
    TextView mDriverAgeTv;
    @Bind(R.id.id_iv)
    ImageView mIdIv;
    @Bind(R.id.driver_license_iv)
    ImageView mDriverLicenseIv;
    @Bind(R.id.operate_license_iv)
    ImageView mOperateLicenseIv;
    @Bind(R.id.car_safe_iv)
    ImageView mCarSafeIv;
    @Bind(R.id.save_btn)
    Button mSaveBtn;

    /**
     * These twelve form views are enabled and disabled together through ENABLE. The title and save
     * button are not in the list, so save can still be tapped while the form is read-only.
     */
    @Bind({R.id.car_number_et, R.id.car_type_spinner, R.id.car_age_tv, R.id.car_photo_iv,
            R.id.driving_license_iv, R.id.driver_name_tv, R.id.driver_age_tv, R.id.id_iv,
            R.id.driver_license_iv, R.id.operate_license_iv, R.id.car_safe_iv, R.id.avatar_iv})
    List<View> views;

    /**
     * Supplies the text fields, the initial pics entries, the spinner preselection and showPic's
     * image paths. It is set in initViews, right away from the cache or later when the fetch
     * answers.
     */
    private DriverBean mDriver;
    /**
     * A single cache file, temp.jpg, holds both the camera output and each rewritten thumbnail, so
     * every new photo overwrites the previous one.
     */
    private String imgPath;
    /**
     * The file uploadPicture sends. When it is null, uploadPicture shows a retry toast instead of
     * uploading.
     */
    private File file;
    /**
     * The shrunken bitmap of the last picked photo. It is shown in mCurrentIv only after the
     * server accepts the upload.
     */
    private Bitmap currentBitmap;
    /**
     * The image view tapped last. A successful upload updates this view and its pics entry.
     */
    private ImageView mCurrentIv;
    /**
     * Starts false, which matches the form being disabled at the end of onCreate.
     */
    private boolean isEditable;

    /**
     * Keyed by image view id, for example R.id.id_iv, with the server path as the value. save
     * reads one entry per photo field.
     */
    private SparseArray<String> pics = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must come before initViews, which writes to the bound views. The ENABLE call
        // after it then leaves the form read-only until save is tapped.
        ButterKnife.bind(this);
        initViews();
        ButterKnife.apply(views, ENABLE, false);
    }

    private void initViews() {
        titleTv.setText("车辆资料");
        // Of the three callbacks, only the error one acts: it clears the cached driver and the
        // login flag, then closes this screen.
        MyApplication.application.fetchInfo(new MyApplication.CheckInterface() {
            @Override
            public void onCheckSuccess() {

            }

            @Override
            public void onCheckFailed() {

            }

            @Override
            public void onCheckError() {
                ToastUtils.ShowToastMessage("您的账号异常请重新登录", getBaseContext());
                MyApplication.application.setDriverBean(null);
                MyApplication.application.setIsLogin(false);
                finish();
            }
        });
        // Both the camera target and the gallery re-encode write to this path.
        imgPath = StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator + "temp.jpg";
        String driverId = getIntent().getStringExtra("id");
        // An "id" extra means another driver's profile is being viewed. Without it, the signed-in
        // driver's cached record is shown.
        if(driverId!=null){
            // With save hidden, isEditable never turns true, so the viewed profile stays
            // read-only.
            mSaveBtn.setVisibility(View.GONE);
            DriverInfo inter = NetUtils.driverAdapter.create(DriverInfo.class);
            inter.driverInfo(driverId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DriverBean>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.ShowToastMessage("获取司机信息失败,请稍后再试", getBaseContext());
                            finish();
                        }

                        @Override
                        public void onNext(DriverBean driverBean) {
                            // The car types load only after the driver arrives, because getCarType
                            // needs CHEXINGID to preselect the spinner.
                            mDriver = driverBean;
                            mCarNumberEt.setText(driverBean.CHEPAIHAO);
                            mCarAgeTv.setText(driverBean.CHELING+"");
                            mDriverNameTv.setText(driverBean.CHEZHUMING);
                            mDriverAgeTv.setText(driverBean.JIALING+"");

                            // Each view gets PIC_HOST followed by the relative path the driver
                            // record holds.
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.CHELIANGTUPIAN, mCarPhotoIv);
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.XINGSHIZHENGTUPIAN, mDrivingLicenseIv);
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.SHENGFENZHENGTUPIAN, mIdIv);
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.JIASHIZHENGTUPIAN, mDriverLicenseIv);
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.YINGYEZHENGTUPIAN, mOperateLicenseIv);
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.CHELIANGBAODAN, mCarSafeIv);
                            ImageLoader.getInstance().displayImage(PIC_HOST+driverBean.SIJITOUXIANG, mAvatarIv);
                            // The existing paths are seeded into pics so that save resends the
                            // photos the user did not replace.
                            pics.put(R.id.car_photo_iv, driverBean.CHELIANGTUPIAN);
                            pics.put(R.id.driving_license_iv, driverBean.XINGSHIZHENGTUPIAN);
                            pics.put(R.id.id_iv, driverBean.SHENGFENZHENGTUPIAN);
                            pics.put(R.id.driver_license_iv, driverBean.JIASHIZHENGTUPIAN);
                            pics.put(R.id.operate_license_iv, driverBean.YINGYEZHENGTUPIAN);
                            pics.put(R.id.car_safe_iv, driverBean.CHELIANGBAODAN);
                            pics.put(R.id.avatar_iv, driverBean.SIJITOUXIANG);
                            getCarType(driverBean);
                        }
                    });
        }else{
            // Here the driver comes straight from the application, so the form fills in at once
            // without a network call.
            mDriver = MyApplication.application.getDriverBean();
            mCarNumberEt.setText(mDriver.CHEPAIHAO);
            mCarAgeTv.setText(mDriver.CHELING+"");
            mDriverNameTv.setText(mDriver.CHEZHUMING);
            mDriverAgeTv.setText(mDriver.JIALING+"");

            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.CHELIANGTUPIAN, mCarPhotoIv);
            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.XINGSHIZHENGTUPIAN, mDrivingLicenseIv);
            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.SHENGFENZHENGTUPIAN, mIdIv);
            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.JIASHIZHENGTUPIAN, mDriverLicenseIv);
            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.YINGYEZHENGTUPIAN, mOperateLicenseIv);
            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.CHELIANGBAODAN, mCarSafeIv);
            ImageLoader.getInstance().displayImage(PIC_HOST+mDriver.SIJITOUXIANG, mAvatarIv);
            pics.put(R.id.car_photo_iv, mDriver.CHELIANGTUPIAN);
            pics.put(R.id.driving_license_iv, mDriver.XINGSHIZHENGTUPIAN);
            pics.put(R.id.id_iv, mDriver.SHENGFENZHENGTUPIAN);
            pics.put(R.id.driver_license_iv, mDriver.JIASHIZHENGTUPIAN);
            pics.put(R.id.operate_license_iv, mDriver.YINGYEZHENGTUPIAN);
            pics.put(R.id.car_safe_iv, mDriver.CHELIANGBAODAN);
            pics.put(R.id.avatar_iv, mDriver.SIJITOUXIANG);
            getCarType(mDriver);
        }
    }

    @OnClick(R.id.back_iv)
    void back(){
        onBackPressed();
    }

    /**
     * Reads the path from mDriver, not from pics, so it shows the image the driver record had when
     * loaded rather than one uploaded since.
     */
    @OnClick({R.id.big_pic_tv1,R.id.big_pic_tv2,R.id.big_pic_tv6,R.id.big_pic_tv7,R.id.big_pic_tv3,R.id.big_pic_tv4,R.id.big_pic_tv5})
    void showPic(View view){
        String picRes = null;
        switch (view.getId()){
            case R.id.big_pic_tv1:
                picRes = mDriver.CHELIANGTUPIAN;
                break;
            case R.id.big_pic_tv2:
                picRes = mDriver.XINGSHIZHENGTUPIAN;
                break;
            case R.id.big_pic_tv3:
                picRes = mDriver.SHENGFENZHENGTUPIAN;
                break;
            case R.id.big_pic_tv4:
                picRes = mDriver.JIASHIZHENGTUPIAN;
                break;
            case R.id.big_pic_tv5:
                picRes = mDriver.YINGYEZHENGTUPIAN;
                break;
            case R.id.big_pic_tv6:
                picRes = mDriver.CHELIANGBAODAN;
                break;
            case R.id.big_pic_tv7:
                picRes = mDriver.SIJITOUXIANG;
                break;
        }
        // A null or empty path, including an id that matches no case, opens nothing.
        if(!TextUtils.isEmpty(picRes)){
            View popupView = getLayoutInflater().inflate(R.layout.popuo_pic, (ViewGroup) getWindow().getDecorView(), false);
            // The popup fills the window and is focusable. Its background drawable together with
            // outside-touchable lets a tap outside the content dismiss it. The background
            // #90000000 is black with alpha 0x90.
            PopupWindow picPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            picPopup.setTouchable(true);
            picPopup.setOutsideTouchable(true);
            picPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#90000000")));
            picPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            ImageLoader.getInstance().displayImage(PIC_HOST+picRes, (ImageView) popupView.findViewById(R.id.imageView));
        }

    }

    /**
     * The first tap only unlocks the form. Later taps validate the input and post it, and the form
     * stays editable until the server answers with res 1.
     */
    @OnClick(R.id.save_btn)
    void save(){
        if(!isEditable){
            ButterKnife.apply(views, ENABLE, true);
            isEditable = true;
            mSaveBtn.setText("保存");
        }else {
            // A missing car number or driver name blocks the post. The ages and photos are not
            // checked.
            if(checkNull()){
                ToastUtils.ShowToastMessage("请将车主名，车牌号填写完善", getBaseContext());
                return;
            }
            // no car type list came, so there is no type to send
            if(mCarTypeSp.getSelectedItem()==null){
                ToastUtils.ShowToastMessage("获取车型失败,请稍后再试", getBaseContext());
                return;
            }
            SaveInterface inter = NetUtils.getRestAdapter().create(SaveInterface.class);
            // The arguments must follow SaveInterface's parameter order. The photo paths come from
            // pics, so an id with no entry is sent as null.
            inter.save(
                    MyApplication.application.getId(),
                    mCarNumberEt.getText().toString(),
                    ((CarTypeBean)mCarTypeSp.getSelectedItem()).ID,
                    mCarAgeTv.getText().toString(),
                    pics.get(R.id.car_photo_iv),
                    pics.get(R.id.driving_license_iv),
                    mDriverNameTv.getText().toString(),
                    mDriverAgeTv.getText().toString(),
                    pics.get(R.id.id_iv),
                    pics.get(R.id.driver_license_iv),
                    pics.get(R.id.operate_license_iv),
                    pics.get(R.id.car_safe_iv),
                    pics.get(R.id.avatar_iv)
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.ShowToastMessage("保存失败,请稍后再试", getBaseContext());
                        }

                        @Override
                        public void onNext(BaseBean bean) {
                            // res 0 or a null body counts as failure, and res 1 counts as success.
                            // Any other value shows nothing and leaves the form editable.
                            if(bean==null||bean.getRes()==0){
                                ToastUtils.ShowToastMessage("保存失败,请稍后再试", getBaseContext());
                            }else if(bean.getRes()==1){
                                ToastUtils.ShowToastMessage("资料已提交审核", getBaseContext());
                                ButterKnife.apply(views, ENABLE, false);
                                isEditable = false;
                                mSaveBtn.setText("编辑");
                                // Refreshes the application's cached driver so the next cached
                                // profile shows the saved values. The fields on this screen are
                                // not reloaded.
                                updateInfo();
                            }
                        }
                    });
        }
    }

    /**
     * Returns true, which blocks saving, when either the car number or the driver name is empty.
     */
    private boolean checkNull(){
        return TextUtils.isEmpty(mCarNumberEt.getText().toString())||TextUtils.isEmpty(mDriverNameTv.getText().toString());
    }

    /**
     * Fills the spinner with the server's car types and selects the driver's current one. For
     * example, with CHEXINGID 3 and type IDs [1, 3, 5], index 1 is selected. A CHEXINGID of 0 or
     * no match leaves the spinner on its first item. An empty or null list leaves the spinner with
     * no items, and save then refuses to post.
     */
    private void getCarType(final DriverBean driverBean){
        CarTypeInterface inter = NetUtils.driverAdapter.create(CarTypeInterface.class);
        inter.getCar()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CarTypeBean>>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CarTypeBean> bean) {
                        if(bean!=null&&bean.size()!=0){
                            mCarTypeSp.setAdapter(new ArrayAdapter<>(getBaseContext(),
                                    android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,bean));
                            if(driverBean.CHEXINGID!=0){
                                for(int i = 0;i<bean.size();i++){
                                    if(driverBean.CHEXINGID==bean.get(i).ID){
                                        // Passing false selects the item without animating the
                                        // change.
                                        mCarTypeSp.setSelection(i,false);
                                        break;
                                    }
                                }
                            }
                        }else{
                            ToastUtils.ShowToastMessage("获取车型失败,请稍后再试", getBaseContext());
                        }
                    }
                });
    }

    /**
     * Form-encoded request for a single driver's record by id. It is used only when the profile
     * was opened with an "id" extra.
     */
    public interface DriverInfo{
        @FormUrlEncoded
        @POST("/getSjxx.action")
        Observable<DriverBean> driverInfo(@Field("id") String id);
    }

    private interface CarTypeInterface{
        @POST("/getCheLeiXing.action")
        Observable<List<CarTypeBean>> getCar();
    }

    /**
     * Form-encoded edit request. The field names here are the keys the server receives, so
     * renaming them changes the request.
     */
    private interface SaveInterface{
        @FormUrlEncoded
        @POST("/editSiJiXinXi.action")
        Observable<BaseBean> save(
                @Field("id") String id,
                @Field("chePaiHao") String chePaiHao,
                @Field("cheXingId") int cheXingId,
                @Field("cheLing") String cheLing,
                @Field("cheLiangTuPian") String cheLiangTuPian,
                @Field("xingShiZhengTuPian") String xingShiZhengTuPian,
                @Field("cheZhuMing") String cheZhuMing,
                @Field("jiaLing") String jiaLing,
                @Field("shengFenZhengTuPian") String shengFenZhengTuPian,
                @Field("jiaShiZhengTuPian") String jiaShiZhengTuPian,
                @Field("yingYeZhengTuPian") String yingYeZhengTuPian,
                @Field("cheLiangBaoDan") String cheLiangBaoDan,
                @Field("siJiTouXiang") String siJiTouXiang
        );
    }

    /**
     * Used with ButterKnife.apply to set the same enabled state on every view in views. The index
     * argument is ignored.
     */
    private ButterKnife.Setter<View, Boolean> ENABLE = new ButterKnife.Setter<View, Boolean>() {
        @Override public void set(View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };

    /**
     * Fetches the signed-in driver by the application's id and replaces the cached bean. A failure
     * is silently ignored, so the cache keeps its old values.
     */
    private void updateInfo(){
        LoginActivity.DriverInfo inter = NetUtils.getRestAdapter().create(LoginActivity.DriverInfo.class);
        inter.driverInfo(MyApplication.application.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DriverBean>() {
                    @Override
                    public void onCompleted() {
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DriverBean driverBean) {
                        MyApplication.application.setDriverBean(driverBean);
                    }
                });
    }

    /**
     * The tapped view is stored before the permission check, so the upload that follows a grant
     * still targets this view.
     */
    @OnClick({R.id.avatar_iv,R.id.car_photo_iv,R.id.driving_license_iv,R.id.id_iv,R.id.driver_license_iv,R.id.operate_license_iv,R.id.car_safe_iv})
    void uploadPic(View v) {
        mCurrentIv = (ImageView)v;
        // From API 23 on, all three permissions are needed. If any one is missing, all three are
        // requested and this tap ends without the picker; once they are granted the camera opens.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA
            };
            if ((ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)||(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)||(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 22);
                return;
            }
        }
        // The camera uses request code 0 and the gallery request code 1. onActivityResult uses
        // these codes to choose how to obtain the image.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择照片");
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to imgPath, which onActivityResult later
                // reads and overwrites with the shrunken copy.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                startActivityForResult(intent, 0);
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Request code 22 is the one uploadPic uses. A grant opens the camera directly, skipping the
     * camera/gallery dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 22:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.ShowToastMessage("请选择允许", this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, does nothing, so the previous image
        // and pics entry stay.
        if (resultCode == RESULT_OK) {
            // The gallery path is resolved from the content URI, decoded at a sample size aimed at
            // 50 dp per side, then re-encoded as quality-80 JPEG into imgPath. Any exception,
            // including one from the path lookup, lands in the catch below.
            if (requestCode == 1) {
                try {
                    Uri originalUri = data.getData();
                    currentBitmap = ImageUtils.decodeSampledBitmapFromFile(getFilePathFromContentUri(originalUri, getContentResolver()), Utils.dipToPxInt(this, 50), Utils.dipToPxInt(this, 50));

                    // try-with-resources closes the stream whether or not compress succeeds.
                    try (FileOutputStream fos = new FileOutputStream(imgPath)) {
                        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // file is set only after the rewrite, so the upload reads the shrunken JPEG
                    // rather than the original.
                    file = new File(imgPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // nothing of this pick is uploaded, nor an earlier pick's file
                    file = null;
                }
            } else if (requestCode == 0) { // 如果是直接从相机获取

                // Returning here skips uploadPicture entirely, and file keeps whatever value it
                // had before.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
                    System.out
                            .println("sd卡可用");
                    return;// 没有SD卡直接返回
                }
                currentBitmap = ImageUtils.decodeSampledBitmapFromFile(imgPath, Utils.dipToPxInt(this, 50), Utils.dipToPxInt(this, 50));
                // The photo is rotated by the angle that readPictureDegree returns, and only when
                // that angle is nonzero.
                int degree = ImageUtils.readPictureDegree(imgPath);
                if (degree != 0) {
                    currentBitmap = ImageUtils.rotateBitmap(currentBitmap, degree);

                }

                try (FileOutputStream fos = new FileOutputStream(imgPath)) {
                    currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                file = new File(imgPath);


            }
            // Runs for both request codes. After a failed gallery pick, file is null and this
            // shows the retry toast.
            uploadPicture();

        }
    }

    /**
     * Shows the loading dialog, sends a string that ImageUtils.byte16hex derives from imgPath, and
     * waits for a server path in res. Both onCompleted and onError close the dialog.
     */
    private void uploadPicture() {
        if (file == null) {
            ToastUtils.ShowToastMessage("请重新上传", this);
        } else {
            ResponseDialog.showLoading(this);
            UploadInterface inter = NetUtils.getRestAdapter().create(UploadInterface.class);//这里采用的是Java的反射机制
            String hex = ImageUtils.byte16hex(imgPath);
            Observable<UploadPicBean> observable = inter.upload(hex);
            // bindActivity ties delivery of the response to this activity's lifetime.
            observable = AndroidObservable.bindActivity(this, observable);
            observable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadPicBean>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.ShowToastMessage("上传头像失败", getBaseContext());
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onNext(UploadPicBean baseBean) {

                            // A non-empty res is the new server path. It replaces the tapped
                            // view's pics entry, and the next save sends it. An empty res leaves
                            // both the view and pics unchanged.
                            if(!TextUtils.isEmpty(baseBean.res)){
                                mCurrentIv.setImageBitmap(currentBitmap);
                                pics.put(mCurrentIv.getId(), baseBean.res);
                            }else{
                                ToastUtils.ShowToastMessage("上传头像失败", getBaseContext());
                            }
                        }
                    });
        }
    }

    /**
     * Multipart upload with a single part named "cardPic" that carries the string form of the
     * image.
     */
    private interface UploadInterface {
        @Multipart
        @POST("/AppUpload.action")
        Observable<UploadPicBean> upload(@Part("cardPic") String card);
    }

    //根据uri得到文件路径
    public static String getFilePathFromContentUri(Uri contentUri, ContentResolver contentResolver) {
        // Queries only the DATA column and reads it from the first row. The finally block closes
        // the cursor even when reading fails.
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

}
