/*
 * Shows one driver comment passed as the "comment" parcelable extra, a DriverCommentBean.DataBean.
 * onCreate sets the layout, binds views, sets the title, then fills every view from the bean:
 * contact name, cities and port, token, port time, vehicle type, avatar, rating and comment text.
 * The avatar loads asynchronously through ImageLoader, and the back icon returns through
 * onBackPressed.
 */
package com.norvino.wu.logistics.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.DriverCommentBean;
import com.norvino.wu.logistics.utils.ImageUtils;

public class CommentDetailActivity extends AppCompatActivity {

  @Bind(R.id.title_tv) TextView titleTv;
  @Bind(R.id.logo_iv) ImageView mLogoIv;
  @Bind(R.id.name_tv) TextView mNameTv;
  @Bind(R.id.start_tv) TextView mStartTv;
  @Bind(R.id.end_tv) TextView mEndTv;
  @Bind(R.id.customer_no_tv) TextView mNoTv;
  @Bind(R.id.port_tv) TextView mPortTv;
  @Bind(R.id.port_time_tv) TextView mTimeTv;
  @Bind(R.id.container_type_tv) TextView mContainerTv;
  @Bind(R.id.ratingbar) RatingBar mRatingBar;
  @Bind(R.id.comment_detail_tv) TextView mCommentDetailTv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_detail);

    // Must follow setContentView, since binding looks the views up in the content view.
    ButterKnife.bind(this);

    initViews();
    initBundle();
  }

  private void initViews() {
    titleTv.setText("评价");
  }

  private void initBundle() {
    // The extra is required. Without it, data is null and the next line throws.
    DriverCommentBean.DataBean data = getIntent().getParcelableExtra("comment");

    // The name is shown after the "联系人:" label. The other texts are set as they come.
    mNameTv.setText("联系人:"+data.LIANXIRENXINGMING);
    mStartTv.setText(data.FAHUOCHENGSHI);
    mEndTv.setText(data.MUDIGANG);

    mNoTv.setText(data.TOKEN);
    mTimeTv.setText(data.KAIGANGSHIJIAN);
    // MUDIGANG fills both mEndTv and mPortTv.
    mPortTv.setText(data.MUDIGANG);
    mContainerTv.setText(data.CHEXINGMING);

    // SIJITOUXIANG is appended directly to the server base URL, so it must be a path relative to that
    // base. On success the bitmap is replaced with a rounded copy. On failure the view keeps what
    // it showed before.
    ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX+data.SIJITOUXIANG,
        mLogoIv, new ImageLoadingListener() {
      @Override public void onLoadingStarted(String imageUri, View view) {

      }

      @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

      }

      @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView)view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
      }

      @Override public void onLoadingCancelled(String imageUri, View view) {

      }
    });

    mRatingBar.setRating(data.PINGFEN);

    mCommentDetailTv.setText(data.PINGLUN);
  }

  /**
   * Bound to back_iv and behaves like the system back key.
   */
  @OnClick(R.id.back_iv) void back() {
    onBackPressed();
  }
}
