package com.norvino.wu.logistics;

import android.app.Application;

import com.norvino.wu.logistics.bean.DriverBean;
import com.norvino.wu.logistics.bean.ShipperBean;
import com.norvino.wu.logistics.common.LoginActivity;
import com.norvino.wu.logistics.utils.NetUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The application: holds the signed-in account in memory and sets up the image loader.
 */
public class MyApplication extends Application {
    public static MyApplication application;
    /**
     * Send city the grab list is filtered by; null means every city.
     */
    public String city;
    private String id;
    private DriverBean driverBean;
    private ShipperBean shipperBean;
    private boolean isLogin;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DriverBean getDriverBean() {
        return driverBean;
    }

    public void setDriverBean(DriverBean driverBean) {
        this.driverBean = driverBean;
    }

    public ShipperBean getShipperBean() {
        return shipperBean;
    }

    public void setShipperBean(ShipperBean shipperBean) {
        this.shipperBean = shipperBean;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Reloads the signed-in account (the shipper when one is signed in, else the driver) and tells
     * whether it has passed review (SHIFOUSHENHE 1).
     */
    public void fetchInfo(final CheckInterface check) {
        if (shipperBean != null) {
            NetUtils.getRestAdapter().create(LoginActivity.ShipperInfo.class).shipperInfo(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckSubscriber<ShipperBean>(check) {
                        @Override
                        public void onNext(ShipperBean bean) {
                            shipperBean = bean;
                            check(bean.SHIFOUSHENHE);
                        }
                    });
        } else {
            NetUtils.getRestAdapter().create(LoginActivity.DriverInfo.class).driverInfo(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckSubscriber<DriverBean>(check) {
                        @Override
                        public void onNext(DriverBean bean) {
                            driverBean = bean;
                            check(bean.SHIFOUSHENHE);
                        }
                    });
        }
    }

    private abstract static class CheckSubscriber<T> extends Subscriber<T> {
        private final CheckInterface check;

        CheckSubscriber(CheckInterface check) {
            this.check = check;
        }

        void check(int audited) {
            if (audited == 1) {
                check.onCheckSuccess();
            } else {
                check.onCheckFailed();
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            check.onCheckError();
        }
    }

    public interface CheckInterface {
        void onCheckSuccess();

        void onCheckFailed();

        void onCheckError();
    }
}
