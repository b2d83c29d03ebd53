/*
 * Shows one tab of the shipper's orders, chosen by the position stored in arguments: 0, 1 and 2
 * map to status strings "1", "2" and "3" and each to its own row layout. getOrder posts the
 * status, user id, page and page size 20 to the order-list endpoint, appends each reply's rows to
 * the adapter, and takes page and totalPage from the reply's pageInfo. Pull-to-refresh clears the
 * rows and restarts at page 1, and scrolling near the end asks for the next page while loading is
 * false. Rows open order details and, depending on the tab, offer edit and cancel, a driver
 * profile, or rating and evaluation; these screens are started on the host activity with request
 * code 1.
 */
package com.norvino.wu.logistics.shipper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.norvino.wu.logistics.driver.ProfileActivity;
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
	private ListView mOrderLv;
	private TransAdapter adapter;
	/**
	 * page holds the last page number the server confirmed, not the one requested; totalPage stays
	 * 0 until the first non-empty reply, which keeps scroll loading off before then.
	 */
	private int page = 1, totalPage;
	/** True while a page request is on its way, so the scroll asks for each page once. */
	private boolean loading;
	/**
	 * Tab index from arguments; it picks the status, the row layout and which row controls appear.
	 * It stays 0 when no arguments are set.
	 */
	private int position;
	private String currentStatus;
	private int layoutId;
	private TextView noDataTv;
	private PtrClassicFrameLayout mPtrFrame;

	/**
	 * Keeping the index in arguments lets it be read again when the system recreates the fragment.
	 */
	public static OrderStatusFragment newInstance(int position) {
		OrderStatusFragment fragment = new OrderStatusFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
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
				// Clears the rows before fetching page 1, so the refreshed list is not appended
				// after the old one.
				page = 1;
				adapter.clear();
				getOrder(page, currentStatus);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Delegates to the library's default check of whether the content can be pulled
				// down.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null)
			position = getArguments().getInt("position");
		// For example, position 1 requests status "2" and builds rows from the trans layout.
		switch (position) {
			case 0:
				layoutId = R.layout.item_shipper_order_snatch_listview;
				currentStatus = "1";
				break;
			case 1:
				layoutId = R.layout.item_shipper_order_trans_listview;
				currentStatus = "2";
				break;
			case 2:
				layoutId = R.layout.item_common_order_finish_listview;
				currentStatus = "3";
				break;
		}
		// The reply is delivered on the main thread after this method returns, so the adapter set
		// below already exists when it arrives. A rebuilt view gets a new, empty adapter, so it
		// starts again from page 1.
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
			public void onScroll(AbsListView view, int firstVisibleItem, int
				visibleItemCount, int totalItemCount) {
				// Loads the next page once the second-to-last row is the last one visible. For
				// example, with 20 rows, first visible 12 and 7 visible, 12 + 7 = 19 = 20 - 1.
				// This only happens while the confirmed page is below totalPage and no page is on
				// its way.
				if ((firstVisibleItem + visibleItemCount == totalItemCount - 1)
					&& page < totalPage && !loading) {
					// Requests page + 1 without advancing page itself; page only moves when onNext
					// reads currentPageNum, so after a failed request the next qualifying scroll
					// asks for the same page again.
					getOrder(page + 1, currentStatus);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getContext(), MyOrderActivity.class)
			.putExtra("bean", adapter.getItem(position));
		// The parameter shadows the tab index, so this.position is read; only tab 0 passes
		// from=check to the detail screen.
		if (this.position == 0)
			intent.putExtra("from", "check");
		// Started through the activity, so the result goes to the activity's onActivityResult, not
		// this fragment's.
		getActivity().startActivityForResult(intent, 1);
	}

	private void getOrder(int page, String state) {
		// Set before the request so the scroll listener does not start a second one; onCompleted
		// and onError each clear it.
		loading = true;
		ResponseDialog.showLoading(getActivity());
		OrderListInterface inter = NetUtils.getRestAdapter().create(OrderListInterface.class);
		// Every request asks for 20 rows; replies are observed on the main thread because the
		// callbacks touch views and the adapter.
		inter.getOrderList(state, MyApplication.application.getId(), page, 20)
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
					// Ends the pull-to-refresh animation whether or not a pull started this
					// request.
					mPtrFrame.refreshComplete();
					ToastUtils.ShowToastMessage("获取订单失败,请稍后再试", getContext());
				}

				@Override
				public void onNext(OrderBean bean) {
					mPtrFrame.refreshComplete();
					// An empty reply shows the no-data view but keeps existing rows, page and
					// totalPage as they were.
					if (bean == null || bean.data == null || bean.data.size() == 0)
						noDataTv.setVisibility(View.VISIBLE);
					else {
						noDataTv.setVisibility(View.GONE);
						// For example, a reply with currentPageNum 2 and totalPageCount 5 sets
						// page to 2, so scrolling can fetch page 3; once page reaches 5 no further
						// request starts.
						OrderStatusFragment.this.page = bean.pageInfo.currentPageNum;
						OrderStatusFragment.this.totalPage = bean.pageInfo.totalPageCount;
						adapter.addAll(bean.data);
						adapter.notifyDataSetChanged();
					}
				}
			});
	}


	private class TransAdapter extends ArrayAdapter<OrderBean.DataBean> {

		public TransAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OrderBean.DataBean data = getItem(position);
			// Each call inflates a fresh row from layoutId; the contact name shown is
			// LIANXIRENXINGMING on tab 0 and CHEZHUMING on the others.
			View itemView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
			((TextView) itemView.findViewById(R.id.start_tv)).setText(data.FAHUOCHENGSHI);
			((TextView) itemView.findViewById(R.id.end_tv)).setText(data.MUDIGANG);
			((TextView) itemView.findViewById(R.id.name_tv)).setText("联系人:" +
				(OrderStatusFragment.this.position == 0 ? data.LIANXIRENXINGMING : data.CHEZHUMING));
			((TextView) itemView.findViewById(R.id.customer_no_tv)).setText(data.TIDANHAO);
			((TextView) itemView.findViewById(R.id.port_time_tv)).setText(data.KAIGANGSHIJIAN);
			((TextView) itemView.findViewById(R.id.port_tv)).setText(data.MUDIGANG);
			((TextView) itemView.findViewById(R.id.container_type_tv)).setText(data.CHEXINGMING);
			ImageView logoIv = ((ImageView) itemView.findViewById(R.id.logo_iv));
			// On tabs other than 0 the logo shows SIJITOUXIANG, and tapping it opens
			// ProfileActivity with SIJIID.
			if (OrderStatusFragment.this.position != 0) {
				// The image URL is BuildConfig.IMG_URL_PREFIX followed by the stored path; once
				// loaded, the bitmap passes through ImageUtils.toRoundBitmap before display, and
				// the other callbacks do nothing.
				ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + data.SIJITOUXIANG, logoIv, new ImageLoadingListener() {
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
				logoIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), ProfileActivity.class)
							.putExtra("id", data.SIJIID));
					}
				});
			}

			// Tab 0 loads YONGHUTOUXIANG the same way and adds edit and cancel controls instead of
			// the profile link.
			if (OrderStatusFragment.this.position == 0) {
				ImageLoader.getInstance().displayImage(BuildConfig.IMG_URL_PREFIX + data.YONGHUTOUXIANG, logoIv, new ImageLoadingListener() {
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
				itemView.findViewById(R.id.modify_tv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens QuickSendActivity in modify mode with this row's bean; the result
						// goes to the host activity.
						getActivity().startActivityForResult(new Intent(getContext(), QuickSendActivity.class)
							.putExtra("from", "modify")
							.putExtra("bean", adapter.getItem(position)), 1);
					}
				});

				itemView.findViewById(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog dialog = new AlertDialog.Builder(getContext())
							.setMessage("是否确认删除?")
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									CancelInterface inter = NetUtils.getRestAdapter().create(CancelInterface
										.class);
									// The cancel request with the row's ID is sent only after the
									// user confirms in the dialog.
									inter.cancel(data.ID).observeOn(AndroidSchedulers.mainThread())
										.subscribe(new Subscriber<BaseBean>() {
											@Override
											public void onCompleted() {
												ResponseDialog.closeLoading();
											}

											@Override
											public void onError(Throwable e) {
												ToastUtils.ShowToastMessage("取消订单失败,请稍后再试", getContext());
											}

											@Override
											public void onNext(BaseBean bean) {
												// res 0 shows the failure toast and res 1 removes
												// the row; a null reply or any other res value
												// changes nothing.
												if (bean != null)
													if (bean.getRes() == 0)
														ToastUtils.ShowToastMessage("取消订单失败,请稍后再试", getContext());
													else if (bean.getRes() == 1) {
														ToastUtils.ShowToastMessage("取消订单成功", getContext());
														adapter.remove(data);
														adapter.notifyDataSetChanged();
														// getCount is the adapter's own count, so the
														// no-data view appears once the last row is
														// cancelled.
														if (getCount() == 0)
															noDataTv.setVisibility(View.VISIBLE);
													}
											}
										});
								}
							}).setNegativeButton("取消", null)
							.create();
						dialog.show();
					}
				});
			} else if (OrderStatusFragment.this.position == 2) {
				// Tab 2 shows SIJIPINGFEN as a rating: "4.5" sets the bar to 4.5, while text that
				// does not parse is skipped and the bar keeps its layout value.
				try {
					if (!TextUtils.isEmpty(data.SIJIPINGFEN)) {
						float rating = Float.parseFloat(data.SIJIPINGFEN);
						((RatingBar) itemView.findViewById(R.id.ratingbar)).setRating(rating);
					}
				} catch (NumberFormatException e) {
				}
				// When SIJIPINGFEN is empty, an orange button is shown that starts
				// EvaluateActivity with the row and its ID.
				if (TextUtils.isEmpty(data.SIJIPINGFEN)) {
					itemView.findViewById(R.id.comment_tv).setVisibility(View.VISIBLE);
					itemView.findViewById(R.id.comment_tv).setBackgroundResource(R.color.common_orange);
					((TextView) itemView.findViewById(R.id.comment_tv)).setText("评\n价");
					itemView.findViewById(R.id.comment_tv).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getActivity().startActivityForResult(new Intent(getContext(),
								EvaluateActivity.class).putExtra("bean", data)
								.putExtra("id", data.ID), 1);
						}
					});
				}
			}
			return itemView;
		}
	}

	/**
	 * Form-encoded POST whose field names are sent as written; getOrder fills them with the
	 * status, the user id, the page and 20.
	 */
	private interface OrderListInterface {
		@FormUrlEncoded
		@POST("/getHuoZhuDingDan.action")
		Observable<OrderBean> getOrderList(@Field("huoZhuDingDanZhuangTai") String state,
		                                   @Field("yongHuId") String userId,
		                                   @Field("page") int page,
		                                   @Field("pageSize") int pageSize);
	}

	/**
	 * Form-encoded POST that sends one order id as the Id field and replies with a BaseBean whose
	 * res the caller checks.
	 */
	private interface CancelInterface {
		@FormUrlEncoded
		@POST("/CancelOrder.action")
		Observable<BaseBean> cancel(@Field("Id") int id);
	}
}
