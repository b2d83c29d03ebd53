/*
 * Shows one tab of the driver's orders as a paged, pull-to-refresh list. newInstance stores the
 * tab index, and onActivityCreated maps it to a row layout and a status filter. It then fires the
 * first getOrder request and builds the TransAdapter. getOrder posts the filter, user id, page and
 * page size, appends each returned page on the main thread, and updates page and totalPage, which
 * the scroll listener reads to ask for the next page. Rows differ by tab: the first tab can cancel
 * an order, and the last shows a rating or offers to give one.
 */
package com.norvino.wu.logistics.driver;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvino.wu.logistics.BuildConfig;
import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.BaseBean;
import com.norvino.wu.logistics.bean.OrderBean;
import com.norvino.wu.logistics.common.EvaluateActivity;
import com.norvino.wu.logistics.common.MyOrderActivity;
import com.norvino.wu.logistics.shipper.CompanyInfoActivity;
import com.norvino.wu.logistics.utils.ImageUtils;
import com.norvino.wu.logistics.utils.NetUtils;
import com.norvino.wu.logistics.utils.ResponseDialog;
import com.norvino.wu.logistics.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OrderStatusFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Row layout for this tab, chosen in onActivityCreated and inflated for every row by
	 * TransAdapter.getView.
	 */
	private int						layoutId;
	/**
	 * Tab index 0–2 from the arguments. Besides picking the layout and status, it decides which
	 * row actions getView wires up and whether a click adds the "from" extra.
	 */
	private int						position;

	private ListView				mOrderLv;
	private PtrClassicFrameLayout	mPtrFrame;
	private TextView				noDataTv;
	/**
	 * Page number the server last reported as loaded; it is set back to 1 before the first load
	 * and before each refresh.
	 */
	private int						page = 1;
	/**
	 * Comma-separated status filter sent as yunDanZhuangTai; the second tab (index 1) sends three
	 * values at once.
	 */
	private String					currentStatus;
	/**
	 * Page count from the last non-empty response. It stays 0 until such a page arrives, so page <
	 * totalPage blocks next-page loads before then.
	 */
	private int						totalPage;
	/** True while a page request is on its way, so the scroll asks for each page once. */
	private boolean					loading;

	private TransAdapter			adapter;

	/**
	 * The index travels in the arguments rather than a constructor, so it survives the framework
	 * recreating the fragment.
	 */
	public static OrderStatusFragment newInstance(int position) {
		OrderStatusFragment frag = new OrderStatusFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		frag.setArguments(args);
		return frag;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_orderstatus, container, false);
		mOrderLv = (ListView) view.findViewById(R.id.order_lv);
		noDataTv = (TextView) view.findViewById(R.id.no_data_tv);
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Clearing before the request keeps rows from the old list from mixing with the
				// new page 1.
				page = 1;
				adapter.clear();
				getOrder(page, currentStatus);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Allows a pull only while the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			position = getArguments().getInt("position");
		}

		// Any other index leaves layoutId at 0 and currentStatus at null.
		switch (position) {
			case 0:
				layoutId = R.layout.item_driver_order_not_trans_listview;
				currentStatus = "2";
				break;
			case 1:
				layoutId = R.layout.item_driver_order_transing_listview;
				currentStatus = "3,4,5"; // 我的运单--处理中 运单状态由多种
				break;
			case 2:
				layoutId = R.layout.item_common_order_finish_listview;
				currentStatus = "6";
				break;
			default:
				break;
		}

		// The adapter is created after this call, but onNext is delivered on the main thread after
		// this method returns, so the adapter exists by then. A rebuilt view gets a new, empty
		// adapter, so it starts again from page 1.
		page = 1;
		getOrder(page, currentStatus);
		adapter = new TransAdapter(getContext(), layoutId);
		mOrderLv.setAdapter(adapter);
		mOrderLv.setOnItemClickListener(this);
		mOrderLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the visible range ends one row before the last row, only while more
				// pages remain and no request is running. For example, with 20 rows, the first
				// visible row at 12 and 7 rows visible: 12 + 7 == 19, so page 2 is requested.
				if (firstVisibleItem + visibleItemCount == totalItemCount - 1 && page < totalPage && !loading) {
					// 加载下一页
					getOrder(page + 1, currentStatus);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole bean is passed on. The activity is started through the host activity with
		// request code 1, so OrderListActivity.onActivityResult gets the result and rebuilds the
		// tabs.
		Intent intent = new Intent(getContext(), MyOrderActivity.class)
				.putExtra("avatar", adapter.getItem(position).YONGHUTOUXIANG)
				.putExtra("bean", adapter.getItem(position));
		if (this.position == 0)
			intent.putExtra("from", "check");

		getActivity().startActivityForResult(intent, 1);
	}

	private class TransAdapter extends ArrayAdapter<OrderBean.DataBean> {
		public TransAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The fields below are shared by all three row layouts; each layout needs these ids,
			// or the setText calls fail on a null view.
			final OrderBean.DataBean data = getItem(position);
			View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
			((TextView) view.findViewById(R.id.start_tv)).setText(data.FAHUOCHENGSHI);
			((TextView) view.findViewById(R.id.end_tv)).setText(data.MUDIGANG);
			((TextView) view.findViewById(R.id.name_tv)).setText("联系人:" + data.LIANXIRENXINGMING);
			((TextView) view.findViewById(R.id.customer_no_tv)).setText(data.TIDANHAO);
			((TextView) view.findViewById(R.id.port_time_tv)).setText(data.KAIGANGSHIJIAN);
			((TextView) view.findViewById(R.id.port_tv)).setText(data.MUDIGANG);
			((TextView) view.findViewById(R.id.container_type_tv)).setText(data.CHEXINGMING);

			// The last tab gets no call handler on contact_tv; on the other tabs a tap opens the
			// dialer with the contact's phone number.
			if (OrderStatusFragment.this.position != 2)
				view.findViewById(R.id.contact_tv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("tel:" + data.LIANXIRENSHOUJIHAO));
						startActivity(intent);
					}
				});

			ImageView logoIv = (ImageView) view.findViewById(R.id.logo_iv);
			// The avatar path is appended to the build-time image prefix. Once loaded, the image
			// is replaced by a round bitmap; a failed load leaves the view as it is.
			ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + data.YONGHUTOUXIANG,
					logoIv, new ImageLoadingListener() {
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
			// Tapping the avatar opens CompanyInfoActivity for the order's YONGHUID.
			logoIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), CompanyInfoActivity.class).putExtra("id", data.YONGHUID));
				}
			});

			// 分情况
			if (OrderStatusFragment.this.position == 0) {
				// 待确认
				view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage("是否确认删除?")
								.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Sends the order ID and the current user's id. A res of 1
										// removes the row, 0 shows the failure toast, and any
										// other value or a null body changes nothing.
										CancelInterface inter = NetUtils.getRestAdapter().create(CancelInterface.class);
										inter.cancel(data.ID, MyApplication.application.getId())
												.observeOn(AndroidSchedulers.mainThread())
												.subscribe(new Subscriber<BaseBean>() {
													@Override
													public void onCompleted() {
														ResponseDialog.closeLoading();
													}

													@Override
													public void onError(Throwable e) {
														ToastUtils.ShowToastMessage("取消订单失败,请稍后再试",
																getContext());
													}

													@Override
													public void onNext(BaseBean bean) {
														if (bean != null) {
															if (bean.getRes() == 0)
																ToastUtils.ShowToastMessage("取消订单失败,请稍后再试", getContext());
															else if (bean.getRes() == 1) {
																ToastUtils.ShowToastMessage("取消订单成功", getContext());
																// When the last row is removed, the no-data text is
																// shown.
																adapter.remove(getItem(position));
																adapter.notifyDataSetChanged();
																if (getCount() == 0)
																	noDataTv.setVisibility(View.VISIBLE);
															}
														}
													}
												});
									}
								}).setNegativeButton("取消", null).create();
						dialog.show();
					}
				});

			} else if (OrderStatusFragment.this.position == 1) {

			} else if (OrderStatusFragment.this.position == 2) {
				// 评分

				try {
					// A numeric rating is stored as text: "4.5" sets the bar to 4.5, and text that
					// does not parse leaves the bar unchanged.
					if (!TextUtils.isEmpty(data.HUOZHUPINGFEN)) {
						float rating = Float.parseFloat(data.HUOZHUPINGFEN);
						((RatingBar) view.findViewById(R.id.ratingbar)).setRating(rating);
					}
				} catch (NumberFormatException e) {

				}

				// An empty rating marks the order as unrated, so only then is the orange rate
				// button shown. It opens EvaluateActivity through the host activity with code 1,
				// so a successful rating refreshes the tabs.
				if (TextUtils.isEmpty(data.HUOZHUPINGFEN)) {
					// 不为空表示已经评论 否则未评论
					view.findViewById(R.id.comment_tv).setVisibility(View.VISIBLE);
					view.findViewById(R.id.comment_tv).setBackgroundResource(R.color.common_orange);
					((TextView) view.findViewById(R.id.comment_tv)).setText("评\n价");

					view.findViewById(R.id.comment_tv).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().startActivityForResult(
									new Intent(getContext(), EvaluateActivity.class)
											.putExtra("bean", data).putExtra("id", data.ID),
									1);
						}
					});
				}
			}
			return view;
		}
	}

	private void getOrder(int pageNum, String orderState) {
		// The loading dialog is closed in onCompleted or onError.
		loading = true;
		ResponseDialog.showLoading(getActivity());
		OrderListInterface inter = NetUtils.getRestAdapter().create(OrderListInterface.class);

		// Page size is fixed at 20. Callbacks are moved to the main thread because onNext changes
		// views and the adapter.
		inter.getOrderList(orderState, MyApplication.application.getId(), pageNum,20)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<OrderBean>() {
					@Override
					public void onCompleted() {
						loading = false;
						ResponseDialog.closeLoading();
					}

					@Override
					public void onError(Throwable e) {
						loading = false;
						ResponseDialog.closeLoading();
						// The pull header is ended on failure too, so a failed refresh does not
						// leave it stuck open.
						mPtrFrame.refreshComplete();
						ToastUtils.ShowToastMessage("获取订单失败,请稍后再试", getContext());
					}

					@Override
					public void onNext(OrderBean bean) {
						mPtrFrame.refreshComplete();
						// Pages are appended, never replaced, so a refresh depends on
						// onRefreshBegin clearing the adapter first. For example, currentPageNum 2
						// of totalPageCount 5 lets scrolling request page 3. A null or empty page
						// shows the no-data text and leaves existing rows and page counters alone.
						if (bean != null && bean.data != null && bean.data.size() != 0) {
							noDataTv.setVisibility(View.GONE);
							page = bean.pageInfo.currentPageNum;
							totalPage = bean.pageInfo.totalPageCount;
							adapter.addAll(bean.data);
							adapter.notifyDataSetChanged();
						} else
							noDataTv.setVisibility(View.VISIBLE);
					}
				});

	}

	/**
	 * The status field can hold a comma list such as "3,4,5", which is sent as one form value.
	 */
	private interface OrderListInterface {
		@FormUrlEncoded
		@POST("/getMyOrder.action")
		Observable<OrderBean> getOrderList(@Field("yunDanZhuangTai") String orderStatus,
										   @Field("sjId") String id,
										   @Field("page") int page,
										   @Field("pageSize") int pageSize);
	}

	private interface CancelInterface {
		@FormUrlEncoded
		@POST("/CancelReceiving.action")
		Observable<BaseBean> cancel(@Field("dingDanId") int orderId, @Field("siJiId") String id);
	}
}
