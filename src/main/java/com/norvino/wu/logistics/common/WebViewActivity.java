/*
 * Displays HTML content in a WebView, choosing the source from the intent's "type" extra. onCreate
 * binds the views, reads the title and type from the intent, shows the title, and then calls
 * getContent(). getContent() picks one of three form-encoded Retrofit POST endpoints: a list of
 * questions and answers rendered as headings and paragraphs when type is 99, an item fetched by
 * the intent's "id" when type is -1, or a text for any other type. Every branch wraps its result
 * in the same XHTML page, whose style scales images to the page width. Failures are reported by
 * toast.
 */
package com.norvino.wu.logistics.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.ActivityBean;
import com.norvino.wu.logistics.bean.QuestionBean;
import com.norvino.wu.logistics.bean.WebBean;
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

public class WebViewActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.webview)
    WebView mWebView;


    private String title;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // initBundle must run before initViews and getContent because both of those read title and
        // type.
        initBundle();
        initViews();
        getContent();
    }

    private void getContent() {

        // type defaults to -1 in initBundle, so an intent with no "type" extra takes the second
        // branch, not the last one.
        if (type == 99) {
            //常见问题
            QuestionInterface inter = NetUtils.getRestAdapter().create(QuestionInterface.class);
            inter.web(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<QuestionBean>>() {
                        @Override
                        public void onCompleted() {
                            // closeLoading runs on both completion and error, so the loading
                            // dialog is dismissed however the request ends.
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ResponseDialog.closeLoading();
                            ToastUtils.ShowToastMessage("获取数据失败,请稍后再试", getBaseContext());
                        }

                        @Override
                        public void onNext(List<QuestionBean> bean) {
                            // A null list shows the failure toast. An empty list still loads a
                            // page, but its body is empty.
                            if (bean == null) {
                                ToastUtils.ShowToastMessage("获取数据失败,请稍后再试", getBaseContext());
                            } else {
                                StringBuilder sb = new StringBuilder();
                                // Each entry adds a heading followed by a paragraph. For two
                                // entries the body is <h3>q1</h3><p>a1</p><h3>q2</h3><p>a2</p>.
                                for (QuestionBean b : bean) {
                                    sb.append("<h3>" + b.wenTi + "</h3>");
                                    sb.append("<p>" + b.daAn + "</p>");
                                }
                                // The explicit utf-8 encoding keeps non-ASCII text intact. The
                                // inline style caps images at 100% width, centres them and lets
                                // their height scale, so wide images do not force horizontal
                                // scrolling.
                                mWebView.loadDataWithBaseURL("", "<!DOCTYPE html PUBLIC \"-\\/\\/W3C\\/\\/DTD XHTML 1.0 Transitional\\/\\/EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                                        "<head>" +
                                        "<style type=\"text/css\">img{max-width:100%;display:block;margin:0 auto; height:auto !important;}</style>" +
                                        "</head><body style=\"background:#ffffff;\">" + sb.toString() + "</body></html>", "text/html", "utf-8", "");
                            }
                        }
                    });
        } else if (type == -1) {
            //获取活动内容
            ActivityInterface inter = NetUtils.shipperAdapter.create(ActivityInterface.class);
            // This branch uses shipperAdapter instead of getRestAdapter(), and the request id
            // falls back to 1 when the intent has no "id" extra.
            inter.content(getIntent().getIntExtra("id", 1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActivityBean.Data>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ResponseDialog.closeLoading();
                            ToastUtils.ShowToastMessage("获取数据失败,请稍后再试", getBaseContext());
                        }

                        @Override
                        public void onNext(ActivityBean.Data bean) {
                            // Only a null bean counts as a failure here. A bean whose NEIRONG is
                            // null is concatenated as the literal text "null" and shown.
                            if (bean == null) {
                                ToastUtils.ShowToastMessage("获取数据失败,请稍后再试", getBaseContext());
                            } else
                                mWebView.loadDataWithBaseURL("", "<!DOCTYPE html PUBLIC \"-\\/\\/W3C\\/\\/DTD XHTML 1.0 Transitional\\/\\/EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                                        "<head>" +
                                        "<style type=\"text/css\">img{max-width:100%;display:block;margin:0 auto; height:auto !important;}</style>" +
                                        "</head><body style=\"background:#ffffff;\">" + bean.NEIRONG + "</body></html>", "text/html", "utf-8", "");
                        }
                    });

        } else {
            //其他帮助信息
            WebInterface inter = NetUtils.getRestAdapter().create(WebInterface.class);
            inter.web(type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<WebBean>() {
                        @Override
                        public void onCompleted() {
                            ResponseDialog.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ResponseDialog.closeLoading();
                            ToastUtils.ShowToastMessage("获取数据失败,请稍后再试", getBaseContext());
                        }

                        @Override
                        public void onNext(WebBean bean) {
                            // Unlike the other two branches, this one also treats empty content as
                            // a failure, so an empty NEIRONG shows the toast instead of a blank
                            // page.
                            if (bean != null && !TextUtils.isEmpty(bean.NEIRONG))
                                mWebView.loadDataWithBaseURL("", "<!DOCTYPE html PUBLIC \"-\\/\\/W3C\\/\\/DTD XHTML 1.0 Transitional\\/\\/EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                                        "<head>" +
                                        "<style type=\"text/css\">img{max-width:100%;display:block;margin:0 auto; height:auto !important;}</style>" +
                                        "</head><body style=\"background:#ffffff;\">" + bean.NEIRONG + "</body></html>", "text/html", "utf-8", "");
                            else
                                ToastUtils.ShowToastMessage("获取数据失败,请稍后再试", getBaseContext());
                        }
                    });
        }
    }

    private void initViews() {
        titleTv.setText(title);

    }

    private void initBundle() {
        // If the intent has no "title" extra, this is null and the title view shows no text.
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);
    }


    @OnClick(R.id.back_iv)
    void back() {
        // Delegates to onBackPressed so the on-screen back icon behaves exactly like the system
        // back button.
        onBackPressed();
    }


    private interface WebInterface {

        /**
         * Posts the type value and expects a single WebBean whose NEIRONG holds the HTML body.
         */
        @FormUrlEncoded
        @POST("/getSheZhi.action")
        Observable<WebBean> web(
                @Field("type") int type);
    }


    private interface QuestionInterface {

        /**
         * Declared to return the list itself, so the response body is parsed straight into
         * QuestionBean items.
         */
        @FormUrlEncoded
        @POST("/getChangJianWenTi.action")
        Observable<List<QuestionBean>> web(
                @Field("pingTai") int pingTai);
    }


    private interface ActivityInterface {

        /**
         * Looks up one item by its numeric id and returns its data object with the HTML in
         * NEIRONG.
         */
        @FormUrlEncoded
        @POST("/getActiveCenterByKey.action")
        Observable<ActivityBean.Data> content(
                @Field("id") int id);
    }

}
