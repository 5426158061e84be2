/*
 * Shows blacklisted users in a list, one row per AnchorBean, with avatar, flag, country, nickname
 * and age, plus a remove button on each row. A tap on remove takes the row out of the adapter's
 * list at once. It then asks the presenter given at construction to remove the entry by id, and
 * shows a success toast.
 */
package com.cb.sayhiugcui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cb.ugc.BlackListPresenter;
import com.library.common.base.BaseRVAdapter;
import com.library.common.holder.SuperViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.net.httpworker.entity.AnchorBean;

import util.AgeCalculator;

import toast.ToastHelper;

import imageloader.ImageLoader;

public class BlackListAdapter extends BaseRVAdapter<AnchorBean> {

  /**
   * May be null. Then removal still updates the list, but no presenter call is made and no toast
   * shows.
   */
  private BlackListPresenter presenter;

  public BlackListAdapter(Context context, BlackListPresenter presenter) {
    super(context);
    this.presenter = presenter;
  }

  @Override
  public void onBindItemView(SuperViewHolder holder, int position) {
    RoundedImageView avatar = holder.getView(R.id.iv_avatar);
    TextView name = holder.getView(R.id.tv_name);
    RoundedImageView flag = holder.getView(R.id.country_img);
    TextView country = holder.getView(R.id.tv_country_name);
    AppCompatTextView remove = holder.getView(R.id.remove_btn);
    TextView age = holder.getView(R.id.tv_age);
    AnchorBean bean = mList.get(position);
    ImageLoader.load(mContext, bean.getAvatar(), avatar, R.drawable.shape_placeholder);
    ImageLoader.load(mContext, bean.getCountry_icon(), flag, R.drawable.shape_placeholder);
    // A bean without a location shows an empty country instead of failing.
    country.setText(bean.getLocation() == null ? "" : bean.getLocation().getCountry_name());
    name.setText(bean.getNickname());
    age.setText(AgeCalculator.getAge(bean.getBirthday()));
    // The row's position now, as rows above it may have gone since it was bound.
    remove.setOnClickListener(v -> removeBlacklistEntry(holder.getBindingAdapterPosition(), bean, v));
  }

  /**
   * The row leaves the list before the presenter is told. The id goes out as a string, e.g. id 42
   * becomes "42". The early return covers a click that arrives once the list is already empty.
   */
  private void removeBlacklistEntry(int position, AnchorBean bean, View view) {
    if (mList.isEmpty()) {
      return;
    }
    remove(position);
    if (presenter != null) {
      presenter.removeBlackList(bean.getId()+"");
      ToastHelper.getInstance().show(R.string.remove_blacklist_success);
    }
  }

  @Override
  public void onItemViewClick(int position, AnchorBean bean) {

  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.item_blacklist;
  }

}
