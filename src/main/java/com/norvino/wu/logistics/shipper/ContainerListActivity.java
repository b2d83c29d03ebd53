/*
 * Shows and edits a list of container entries passed in and out through intents. initViews takes
 * the "beans" list from the starting intent, binds it to a list adapter, and shows the add button
 * when "isModify" allows. Adding launches SelectContainerTypeActivity with the send and
 * destination ids and appends the returned bean, and each row can be deleted after confirmation.
 * Going back, by the back icon or the system key, returns the current list as "beans" with
 * RESULT_OK.
 */
package com.norvino.wu.logistics.shipper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.ContainerBean;

import java.util.ArrayList;
import java.util.List;

public class ContainerListActivity extends AppCompatActivity {
	@Bind(R.id.title_tv) TextView titleTv;
	@Bind(R.id.container_lv) ListView mContainerLv;
	@Bind(R.id.right_btn) TextView mRightBtn;
	/**
	 * Starts empty so the adapter has a list when the intent carries none; otherwise it is
	 * replaced by the intent's list, and that list is the one the adapter shows, edits and
	 * returns.
	 */
	private ArrayList<ContainerBean> beans = new ArrayList<>();
	private ContainerAdapter adapter;
	private int sendId, destinationId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_list);
		ButterKnife.bind(this);
		initViews();

	}

	private void initViews() {
		titleTv.setText("箱型");
		if (getIntent().<ContainerBean>getParcelableArrayListExtra("beans") != null)
			beans = getIntent().getParcelableArrayListExtra("beans");

		adapter = new ContainerAdapter(this, R.layout.item_container_list, beans);
		mContainerLv.setAdapter(adapter);

		// isModify defaults to true, so a caller that omits it gets the add button; each row reads
		// the same flag for its delete icon.
		if (getIntent().getBooleanExtra("isModify", true))
			mRightBtn.setVisibility(View.VISIBLE);

		// Both ids default to 0 when absent and are only forwarded to the type picker in add.
		sendId = getIntent().getIntExtra("send", 0);
		destinationId = getIntent().getIntExtra("destination", 0);
	}

	@OnClick(R.id.back_iv)
	void back() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed so it is attached before the activity
		// finishes.
		setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("beans", beans));
		super.onBackPressed();
	}

	@OnClick(R.id.right_btn)
	void add() {
		startActivityForResult(new Intent(this, SelectContainerTypeActivity.class)
				.putExtra("send", sendId)
				.putExtra("destination", destinationId), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// beans is the list the adapter was built on, so adding to it and calling
			// notifyDataSetChanged shows the new entry as the last row.
			beans.add((ContainerBean) data.getParcelableExtra("bean"));
			adapter.notifyDataSetChanged();
		}
	}

	private class ContainerAdapter extends ArrayAdapter<ContainerBean> {

		public ContainerAdapter(Context context, int resource, List<ContainerBean> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_container_list, parent, false);
			final ContainerBean bean = getItem(position);
			((TextView) view.findViewById(R.id.type_tv)).setText(bean.typeName);
			((TextView) view.findViewById(R.id.pick_addr_tv)).setText(bean.address);
			((TextView) view.findViewById(R.id.total_weight_tv)).setText(bean.weight);
			((TextView) view.findViewById(R.id.per_price_tv)).setText(bean.price);
			((TextView) view.findViewById(R.id.pick_time_tv)).setText(bean.date);
			// The flag is read again from the activity's intent on every row build; when it is
			// false the delete icon is hidden and gets no listener.
			if (getIntent().getBooleanExtra("isModify", true))
				view.findViewById(R.id.del_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog dialog = new AlertDialog.Builder(ContainerListActivity.this)
								.setMessage("是否确认删除箱型?")
								.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Removes by the position captured when this row was
										// built, then redraws the list.
										beans.remove(position);
										adapter.notifyDataSetChanged();
									}
								}).setNegativeButton("取消", null)
								.create();
						dialog.show();
					}
				});
			else view.findViewById(R.id.del_iv).setVisibility(View.GONE);
			return view;
		}
	}

}
