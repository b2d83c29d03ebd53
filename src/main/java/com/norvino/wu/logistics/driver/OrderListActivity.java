/*
 * Hosts the driver's orders as three swipeable tabs. onCreate inflates the layout and binds the
 * view fields. initViews then sets the title, gives the pager a MyFragmentAdapter that builds one
 * OrderStatusFragment per tab, and ties the tab indicator to the pager. The fragments start their
 * detail and rating screens through this activity, so the results come back here and cause every
 * page to be rebuilt.
 */
package com.norvino.wu.logistics.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.view.TabIndicator.TabPageIndicator;

public class OrderListActivity extends AppCompatActivity {

	@Bind(R.id.title_tv)
	TextView		titleTv;
	@Bind(R.id.viewpager)
	ViewPager		mViewPager;
	@Bind(R.id.tabindicator) TabPageIndicator mTabPageIndicator;

	private MyFragmentAdapter		adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		ButterKnife.bind(this);

		initViews();
	}

	private void initViews() {
		titleTv.setText("我的运单");

		adapter = new MyFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);

		mTabPageIndicator.setViewPager(mViewPager);
		mTabPageIndicator.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.back_iv)
	void back() {
		onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode== 1可能为确认运单调用 也可能为评价成功后调用
		if (resultCode == RESULT_OK) {
			// Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
			// recreate its fragments, so the tabs reload from page 1. State 6 is the filter the
			// third tab (index 2) requests, so the pager moves to that tab.
			adapter.notifyDataSetChanged();
			if (data != null)
				if (data.getIntExtra("state", 0) == 6) {
					mViewPager.setCurrentItem(2);
				}
		}
	}

	private class MyFragmentAdapter extends FragmentStatePagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return OrderStatusFragment.newInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String s = null;
			switch (position) {
				case 0:
					s = "待处理";
					break;
				case 1:
					s = "处理中";
					break;
				case 2:
					s = "已完成";
					break;
				default:
					break;
			}
			return s;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every existing page as stale, which is what lets notifyDataSetChanged replace
			// the fragments.
			return POSITION_NONE;
		}
	}
}
