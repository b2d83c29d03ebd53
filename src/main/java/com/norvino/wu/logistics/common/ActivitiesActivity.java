/*
 * Shows a paged list of activities from the server and opens a web view for the tapped one.
 * initViews sets up the adapter and scroll listener and requests page 1. getActivities posts the
 * page number with a page size of 20 and handles the reply on the main thread. It appends the rows
 * and updates page and totalPage from the server's pageInfo. The loading flag is shared by the
 * scroll listener and the subscriber, and it stops a second request from starting while one is
 * pending.
 */
package com.norvino.wu.logistics.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.ActivityBean;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import java.util.ArrayList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ActivitiesActivity extends ActionBarActivity {

    @Bind(R.id.activities_lv) ListView mActivityLv;
    @Bind(R.id.title_tv) TextView titleTv;

    /**
     * Starts at 0, so no scroll load can happen until the first reply sets it.
     */
    private int totalPage;
    private ArrayAdapter<ActivityBean.Data> adapter;

    /**
     * The last page the server reported as current; the next request asks for page + 1.
     */
    private int page = 1;
    /** True while a page request is on its way, so the scroll asks for each page once. */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        ButterKnife.bind(this);

        initViews();
    }


    private void initViews(){

        titleTv.setText("活动列表");

        // Starts empty and shows each Data row through its toString in the platform's single-text
        // item layout.
        adapter = new ArrayAdapter<>(getBaseContext(),
                android.R.layout.simple_list_item_1,
                android.R.id.text1,new ArrayList<ActivityBean.Data>());
        mActivityLv.setAdapter(adapter);
        mActivityLv.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page when scrolled close to the end of the list
                if(firstVisibleItem + visibleItemCount == totalItemCount - 1 && page < totalPage && !loading){
                    // With 20 rows and 8 visible from row 11, 11 + 8 equals 20 - 1, so page 2 is
                    // requested if totalPage is at least 2.
                    getActivities(page + 1);
                }
            }
        });
        getActivities(page);
    }


    private interface ActivityInterface{
        @FormUrlEncoded
        @POST("/getActiveCenter.action")
        Observable<ActivityBean> list(@Field("page") int page, @Field("pageSize") int pageSize);
    }

    private void getActivities(int page){
        // onCompleted and onError each clear this flag, so a failed page can be requested again on
        // a later scroll.
        loading = true;
        NetUtils.getRestAdapter()
                .create(ActivityInterface.class)
                .list(page,20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityBean>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        ToastUtils.ShowToastMessage("获取活动列表失败,请稍后再试",getBaseContext());
                    }

                    @Override
                    public void onNext(ActivityBean bean) {
                        // A null body gets the same toast as an error and leaves the list, page
                        // and totalPage unchanged.
                        if(bean == null){
                            ToastUtils.ShowToastMessage("获取活动列表失败,请稍后再试",getBaseContext());
                        }else{
                            // addAll appends, so each loaded page is added after the rows already
                            // shown. page and totalPage follow the server's pageInfo.
                            adapter.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                            // Page comes from the reply rather than from the requested number.
                            ActivitiesActivity.this.page = bean.pageInfo.currentPageNum;
                            totalPage = bean.pageInfo.totalPageCount;

                        }
                    }
                });
    }

    @OnItemClick(R.id.activities_lv) public void onListItemClick(ListView l, View v, int position, long id) {
        // The row at position supplies ZHUTI as the title extra and ID as the id extra.
        Intent intent = new Intent(getBaseContext(), WebViewActivity.class).putExtra("title", adapter.getItem(position).ZHUTI);
        intent.putExtra("id",adapter.getItem(position).ID);

        startActivity(intent);
    }

    @OnClick(R.id.back_iv) void back(){
        onBackPressed();
    }
}
