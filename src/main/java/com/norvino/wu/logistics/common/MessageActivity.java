/*
 * Shows the user's messages in one list with two tabs, loading them from the server page by page.
 * onCreate binds the views, sets up the list and tab listeners, then asks for page 1. Each reply
 * handled in getMsg sorts its items into orders or systems by XIAOXITYPE. It then refills the one
 * shared adapter from the list that the checked tab selects. Scrolling near the end asks for the
 * next page. Tapping a row opens MessageBoxActivity with that item, marks the item read locally,
 * and posts the read to the server.
 */
package com.norvino.wu.logistics.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.MsgListBean;
import com.norvino.wu.logistics.utils.ImageUtils;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MessageActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.message_lv)
    ListView messageLv;
    @Bind(R.id.msg_group)
    RadioGroup msgGroup;
    @Bind(R.id.no_data_tv)
    TextView mNoDataTv;

    /**
     * Last page number the server reported. It starts at 1 so that onCreate asks for the first
     * page.
     */
    private int page = 1;
    /**
     * Page count from the last non-empty reply. It stays 0 until then, so page < totalPage (1 < 0)
     * stops the scroll listener from asking for more before page 1 arrives.
     */
    private int totalPage;
    /** True while a page request is on its way, so the scroll asks for each page once. */
    private boolean loading;

    /**
     * Items from every loaded page, split by XIAOXITYPE: 1 goes to systems and any other value to
     * orders. Items are only ever added to these lists.
     */
    private List<MsgListBean.DataBean> orders = new ArrayList<>();
    private List<MsgListBean.DataBean> systems = new ArrayList<>();

    /**
     * One adapter for both tabs. Its rows are replaced from orders or systems on each tab switch
     * and each page load.
     */
    private MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // initViews must run before getMsg, because the reply handler reads msgGroup and fills
        // adapter.
        initViews();
        getMsg(page);
    }

    private void initViews() {
        titleTv.setText("信息");
        adapter = new MsgAdapter(getBaseContext(), R.layout.item_message_listview);
        messageLv.setAdapter(adapter);
        messageLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page shortly before the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount - 1&&page<totalPage&&!loading) {
                    // Example: with 20 rows and 8 visible, this runs when firstVisibleItem is 11,
                    // as 11 + 8 = 20 - 1. getMsg sets loading at once, so later onScroll calls do
                    // nothing until the reply ends.
                    getMsg(page + 1);
                }
            }
        });

        msgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs only shows the cached list again and makes no request. When that
                // list is empty, the rows go and the no-data label shows. page stays at the last
                // loaded page, as both lists keep every page.
                switch (checkedId) {
                    case R.id.button1:
                        if (orders.size()==0){
                            // ArrayAdapter.clear notifies the list by default, so the empty branch
                            // needs no notifyDataSetChanged call to drop the rows.
                            adapter.clear();
                            mNoDataTv.setVisibility(View.VISIBLE);
                        }else {
                            mNoDataTv.setVisibility(View.GONE);
                            adapter.clear();
                            adapter.addAll(orders);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.button2:
                        if (systems.size()==0){
                            adapter.clear();
                            mNoDataTv.setVisibility(View.VISIBLE);
                        }else {
                            mNoDataTv.setVisibility(View.GONE);
                            adapter.clear();
                            adapter.addAll(systems);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });

    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }

    @OnItemClick(R.id.message_lv)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, MessageBoxActivity.class).putExtra("msg", adapter.getItem(position)));
        // getView shows a checked read_iv when ZHUANGTAI is "0", so this change plus
        // notifyDataSetChanged redraws the row as read.
        adapter.getItem(position).ZHUANGTAI = "0";
        adapter.notifyDataSetChanged();
        MsgReadInterface inter = NetUtils.getRestAdapter().create(MsgReadInterface.class);
        // The read request is subscribed to, but its reply and errors are ignored, so the row's
        // local mark does not wait on the server.
        inter.read(adapter.getItem(position).ID).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {

                    }
                });
    }

    /**
     * Sets loading and shows the dialog before the request. Whichever of onCompleted or onError
     * ends the stream undoes both. The request sends 2 as pingTai, the user id from MyApplication,
     * the page number and a page size of 20.
     */
    void getMsg(int pageNum) {
        loading = true;
        ResponseDialog.showLoading(this);
        MessageListInterface inter = NetUtils.getRestAdapter().create(MessageListInterface.class);
        inter.getMsgList(2,MyApplication.application.getId(), pageNum, 20).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgListBean>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        ResponseDialog.closeLoading();
                    }

                    @Override
                    public void onNext(MsgListBean bean) {
                        // Only a reply with a non-empty data list changes anything. An empty or
                        // null reply leaves page, totalPage and both lists as they were.
                        if (null != bean&&bean.data!=null&&bean.data.size()!=0) {
                            page = bean.pageInfo.currentPageNum;
                            totalPage=bean.pageInfo.totalPageCount;
                            for (MsgListBean.DataBean item : bean.data) {
                                if (item.XIAOXITYPE == 1) {
                                    systems.add(item);
                                } else {
                                    orders.add(item);
                                }
                            }
                            // Only the checked tab's list is tested. If it is still empty, the
                            // label shows and the adapter keeps its rows. Otherwise the adapter is
                            // rebuilt from the whole list, not just the new page.
                            if ((msgGroup.getCheckedRadioButtonId() == R.id.button2 && systems.size() == 0) ||
                                    (msgGroup.getCheckedRadioButtonId() == R.id.button1 && orders.size() == 0)) {
                                mNoDataTv.setVisibility(View.VISIBLE);
                            } else {
                                mNoDataTv.setVisibility(View.GONE);
                                adapter.clear();
                                // If no tab is checked, the id is -1, neither test above holds,
                                // and this picks systems.
                                adapter.addAll((msgGroup.getCheckedRadioButtonId() == R.id.button1) ? orders : systems);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    /**
     * Builds each row from a fresh inflation and does not reuse convertView. It fills title and
     * content from BIAOTI and NEIRONG, and checks read_iv when ZHUANGTAI is "0".
     */
    private class MsgAdapter extends ArrayAdapter<MsgListBean.DataBean> {

        public MsgAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MsgListBean.DataBean data = getItem(position);
            View itemView = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_message_listview, parent, false);
            ((TextView) itemView.findViewById(R.id.message_title_tv)).setText(data.BIAOTI);
            ((TextView) itemView.findViewById(R.id.message_content_tv)).setText(data.NEIRONG);
            ((CheckedTextView) itemView.findViewById(R.id.read_iv)).setChecked("0".equals(data.ZHUANGTAI));
            // The icon URL is the server prefix plus TUBIAO. A loaded bitmap is rounded before
            // display, and a failed load leaves the view unchanged.
            ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + data.TUBIAO, (ImageView) itemView.findViewById(R.id.message_iv), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((ImageView) view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            return itemView;
        }
    }

    /**
     * Retrofit form POST for one page of messages; the reply is parsed into MsgListBean.
     */
    private interface MessageListInterface {
        @FormUrlEncoded
        @POST("/getWoDeXiaoXi.action")
        Observable<MsgListBean> getMsgList(@Field("pingTai") int pingtai, @Field("yongHuId") String id, @Field("page") int page, @Field("pageSize") int pageSize);
    }

    /**
     * Form POST carrying one message ID; the caller never reads the BaseBean reply.
     */
    private interface MsgReadInterface {
        @FormUrlEncoded
        @POST("/changeMessageStates.action")
        Observable<BaseBean> read(@Field("id") int id);
    }
}
