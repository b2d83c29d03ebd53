/*
 * Lists the signed-in user's saved addresses and lets the user add, edit, delete or mark one as
 * default, each through a Retrofit POST whose RxJava result is observed on the main thread.
 * onActivityCreated builds the adapter and calls getAddr, which appends the server list to it.
 * When the host activity's isFromSend flag is set, tapping a row returns that address to the
 * caller and closes the screen. Add and edit screens report back through onActivityResult: request
 * code 99 reloads the whole list, and any other code is a row position whose item is patched in
 * place.
 */
package com.norvino.wu.logistics.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvino.wu.logistics.MyApplication;
import com.norvino.wu.logistics.R;
import com.norvino.wu.logistics.bean.AddressBean;
import com.norvino.wu.logistics.bean.BaseBean;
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

public class AddressManageFragment extends Fragment {

  /**
   * Set by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in onDestroy.
   */
  @Bind(R.id.address_lv) ListView mAddressLv;

  /**
   * Created after the item click listener is attached; the listener reads it only when a row is
   * tapped, and by then it is set.
   */
  private AddressAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_address_manage, container, false);
    ButterKnife.bind(this,view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The cast requires the host to be AddressManageActivity. Without isFromSend, tapping a row
    // does nothing.
    if(((AddressManageActivity)getActivity()).isFromSend) {
      mAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          AddressBean item = adapter.getItem(position);
          // The extra joins SHENGFENMING, CHENGSHIMING, QUYUMING and DIZHI with no separators,
          // unlike the row text, which puts commas after QUYUMING.
          getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra("address",
              item.SHENGFENMING+item.CHENGSHIMING+item.QUYUMING+item.DIZHI));
          getActivity().finish();
        }
      });
    }

    // The layout passed here goes to ArrayAdapter, but getView inflates item_address_listview
    // itself.
    adapter = new AddressAdapter(getActivity(), R.layout.item_address_listview);
    mAddressLv.setAdapter(adapter);
    getAddr();
  }

  /**
   * Sends the user id from MyApplication and appends the results without clearing, so a caller
   * that reloads must clear the adapter first, as onActivityResult does.
   */
  private void getAddr() {
    AddressInterface inter = NetUtils.getRestAdapter().create(AddressInterface.class);
    inter.getAddress(MyApplication.application.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<AddressBean>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            ToastUtils.ShowToastMessage("获取地址失败,请稍后再试", getContext());
          }

          @Override public void onNext(List<AddressBean> bean) {
            // A null or empty list leaves the adapter unchanged. After a clear for a reload, that
            // leaves the list empty.
            if (bean == null || bean.size() == 0) {
              return;
            }
            adapter.addAll(bean);
            adapter.notifyDataSetChanged();
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    ButterKnife.unbind(this);
  }

  /**
   * The fixed code 99 marks an add. Edits use the row position as the request code instead.
   */
  @OnClick(R.id.add_address_btn) void addAddress() {
    startActivityForResult(new Intent(getContext(),AddOrModifyAddressActivity.class),99);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK, such as a cancel, is ignored.
    if(resultCode == Activity.RESULT_OK) {
      if(requestCode == 99) {
        adapter.clear();
        getAddr();
      } else {
        // Only the copied fields change, so the item keeps its ID and SHIFOUMOREN. For example,
        // editing row 2 returns requestCode 2, and the item at index 2 takes the new names,
        // address, contact and phone.
        AddressBean addressBean = data.getParcelableExtra("bean");
        AddressBean item = adapter.getItem(requestCode);

        item.SHENGFENMING = addressBean.SHENGFENMING;
        item.SHENGFENID = addressBean.SHENGFENID;
        item.CHENGSHIMING = addressBean.CHENGSHIMING;
        item.CHENGSHIID = addressBean.CHENGSHIID;
        item.QUYUMING = addressBean.QUYUMING;
        item.QUYUID = addressBean.QUYUID;
        item.DIZHI = addressBean.DIZHI;
        item.LIANXIREN = addressBean.LIANXIREN;
        item.DIANHUA = addressBean.DIANHUA;

        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Each row shows the joined address, a default check box, and delete and modify links. The first
   * two call the server and update the adapter only when getRes() is nonzero.
   */
  private class AddressAdapter extends ArrayAdapter<AddressBean> {

    /**
     * Starts at -1 and takes the position of the last row drawn with SHIFOUMOREN 1 or newly set as
     * default.
     */
    private int defaultPosition = -1;

    public AddressAdapter(Context context, int resource) {
      super(context, resource);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      final AddressBean data = getItem(position);

      // A fresh row is inflated on every call, so the listeners below capture this call's position
      // and data.
      View view = LayoutInflater.from(getContext()).inflate(R.layout.item_address_listview, parent, false);
      ((TextView) view.findViewById(R.id.address_tv)).setText(data.SHENGFENMING+data.CHENGSHIMING+
      data.QUYUMING+","+data.DIZHI+","+data.LIANXIREN+","+ data.DIANHUA);

      final CheckedTextView defaultBtn = (CheckedTextView) view.findViewById(R.id.set_default_btn);
      // A SHIFOUMOREN value of 1 marks the default address. Any other value leaves the box
      // unchecked.
      if(data.SHIFOUMOREN == 1) {
        defaultBtn.setChecked(true);
        defaultPosition = position;
      } else {
        defaultBtn.setChecked(false);
      }
      defaultBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(final View v) {
          // CheckedTextView does not toggle itself, so a tap on an unchecked box sends the request
          // and the box becomes checked only after the server accepts. A tap on the current
          // default does nothing.
          if(!((CheckedTextView)v).isChecked()) {
            SetDefaultInterface inter = NetUtils.getRestAdapter().create(SetDefaultInterface.class);
            inter.setDefault(data.ID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                  @Override public void onCompleted() {
                    ResponseDialog.closeLoading();
                  }

                  @Override public void onError(Throwable e) {
                    ToastUtils.ShowToastMessage("设置默认地址失败,请稍后再试", getContext());
                  }

                  @Override public void onNext(BaseBean bean) {
                    // A nonzero getRes() counts as success. Clearing every other default first
                    // keeps at most one item with SHIFOUMOREN set to 1.
                    if (bean != null && bean.getRes() != 0) {
                      for (int i = 0; i < adapter.getCount(); i++) {
                        adapter.getItem(i).SHIFOUMOREN = 0;
                      }
                      defaultPosition = position;
                      data.SHIFOUMOREN = 1;
                      ((CheckedTextView) v).setChecked(true);
                      // Redrawing reads SHIFOUMOREN again, so the previous default's row shows
                      // unchecked.
                      adapter.notifyDataSetChanged();
                    }
                  }
                });
          }
        }
      });
      view.findViewById(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DelInterface inter = NetUtils.getRestAdapter().create(DelInterface.class);
          inter.del(data.ID)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<BaseBean>() {
                @Override public void onCompleted() {
                  ResponseDialog.closeLoading();
                }

                @Override public void onError(Throwable e) {
                  ToastUtils.ShowToastMessage("删除地址失败,请稍后再试", getContext());
                }

                @Override public void onNext(BaseBean bean) {
                  // A null body or a zero getRes() counts as failure and keeps the row.
                  if(bean == null || bean.getRes() == 0)
                    return;
                  // ArrayAdapter.remove drops the first element equal to data from the backing
                  // list.
                  adapter.remove(data);
                  adapter.notifyDataSetChanged();
                }
              });
        }
      });
      view.findViewById(R.id.modify_tv).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The position sent as the request code tells onActivityResult which item to patch. The
          // current item goes in the "bean" extra, with "modify" set to true.
          startActivityForResult(new Intent(getContext(),AddOrModifyAddressActivity.class)
              .putExtra("bean",data).putExtra("modify",true),position);
        }
      });

      return view;
    }
  }

  /**
   * Form-encoded POST carrying the address ID; getRes() in the reply is checked by the delete
   * link.
   */
  private interface DelInterface {
    @FormUrlEncoded
    @POST("/deleteDiZhi.action")
    Observable<BaseBean> del(@Field("id") int id);
  }

  /**
   * Form-encoded POST that makes the given address ID the default.
   */
  private interface SetDefaultInterface {
    @FormUrlEncoded
    @POST("/editMoRenDiZhi.action")
    Observable<BaseBean> setDefault(@Field("id") int id);
  }
  
  /**
   * Returns the user's address list, keyed by yongHuId.
   */
  private interface AddressInterface {
    @FormUrlEncoded
    @POST("/getChangyongdizhi.action")
    Observable<List<AddressBean>> getAddress(@Field("yongHuId") String userId);
  }
}
