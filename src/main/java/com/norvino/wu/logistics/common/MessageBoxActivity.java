/*
 * Shows one message passed in by MessageActivity. onCreate binds the views and sets the screen
 * title. It then reads the "msg" Parcelable extra and copies its BIAOTI and NEIRONG into the two
 * text views. The back icon calls onBackPressed.
 */
package com.norvino.wu.logistics.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.MsgListBean;

public class MessageBoxActivity extends AppCompatActivity {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.message_title_tv)
    TextView mMsgTitleTv;
    @Bind(R.id.message_content_tv)
    TextView mContentTv;
    @Bind(R.id.message_iv)
    ImageView mMsgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box);
        ButterKnife.bind(this);
        initViews();
        // initBundle must run after ButterKnife.bind, since it writes to the bound text views.
        initBundle();
    }

    private void initViews() {
        titleTv.setText("信息内容");
    }

    private void initBundle() {
        // Requires the "msg" extra. Without it data is null and the next line throws a
        // NullPointerException.
        MsgListBean.DataBean data=getIntent().getParcelableExtra("msg");
        mMsgTitleTv.setText(data.BIAOTI);
        mContentTv.setText(data.NEIRONG);
    }

    @OnClick(R.id.back_iv)
    void back() {
        onBackPressed();
    }
}
