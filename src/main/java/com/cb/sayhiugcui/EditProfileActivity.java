/*
 * Edits one profile field per launch, chosen by the intent extra "type": 1 is the nickname, 2 the
 * gender and 3 the introduction. initView shows the matching section and fills it from local
 * preferences. Save reads that section and sends it through UserRepo.updateUserProfile. Only on a
 * successful response does it write the value back to preferences, ask for fresh user info and
 * close. Gender travels as a number, 3 for boy and 2 for girl.
 */
package com.cb.sayhiugcui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;

import callback.HttpCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cb.base.BaseActivity;
import com.cb.sayhiugcui.databinding.ActivityEditProfileBinding;
import com.cb.ugc.ProfilePresenter;
import com.library.common.http.BaseResponse;
import com.net.httpworker.repository.UserRepo;

import keyboard.KeyboardUtils;

import ui.BaseView;

import prefs.PreferencesHolder;

import toast.ToastHelper;

@Route(path = "/ugc/editprofile/activity")
public class EditProfileActivity extends BaseActivity<ProfilePresenter, BaseView> {

  private ActivityEditProfileBinding viewBinding;

  /**
   * Starts at 3, the boy value. clickBoy and clickGirl switch it between 3 and 2.
   */
  private int gender = 3;

  /**
   * nickName, introduction and param keep what doSaveEvent read, so the success callback stores
   * the same value that was sent.
   */
  private String nickName = "";

  private String introduction;
  /**
   * The field selector, read in initView. A missing extra defaults to 1, the nickname.
   */
  private int type;
  private String param;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_edit_profile;
  }

  @Override
  public void initViewBinding(View view) {
    viewBinding = ActivityEditProfileBinding.bind(view);
  }

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    // Click handlers are attached for every type, even when their views are hidden. The nickname
    // watcher is in place before the saved nickname is filled in, so the hint and the save style
    // follow it.
    initClick();
    type = getIntent().getIntExtra("type", 1);
    if (type == 1) {
      viewBinding.llNick.setVisibility(View.VISIBLE);
      viewBinding.llIntroduction.setVisibility(View.GONE);
      viewBinding.editHint.setVisibility(View.VISIBLE);
      toolBarTitle.setText(R.string.nick_name);
      String savedNickName = PreferencesHolder.getInstance().getNickName();
      // 对光标进行处理
      viewBinding.etNick.requestFocus();
      // An empty saved nickname leaves the field blank, so the watcher keeps the hint shown.
      // Otherwise the cursor moves to the end of the text.
      if (!TextUtils.isEmpty(savedNickName)) {
        viewBinding.etNick.setText(savedNickName);
        viewBinding.etNick.setSelection(viewBinding.etNick.getText().length());
      }
      // The keyboard is shown after a 200 ms delay rather than at once, after focus has been
      // requested.
      new Handler().postDelayed(
          new Runnable() {
            public void run() {
              KeyboardUtils.showKeyboard(EditProfileActivity.this, viewBinding.etNick);
            }
          }, 200);
    } else if (type == 2) {
      viewBinding.llGender.setVisibility(View.VISIBLE);
      toolBarTitle.setText(R.string.gender);
      // Any saved value other than 3 selects girl and sets gender to 2. For example, a saved 0
      // shows girl.
      if (PreferencesHolder.getInstance().getGender() == 3) {
        viewBinding.rbBoy.setChecked(true);
      } else {
        viewBinding.rbGirl.setChecked(true);
        gender = 2;
      }
    } else if (type == 3) {
      viewBinding.llNick.setVisibility(View.GONE);
      viewBinding.llIntroduction.setVisibility(View.VISIBLE);
      toolBarTitle.setText(R.string.introduction);
      // The introduction is kept under the raw key "user_introduction", the same key the success
      // callback writes.
      String savedIntroduction = PreferencesHolder.getInstance().store.getString("user_introduction", "");
      // 对光标进行处理
      viewBinding.etIntroduction.requestFocus();
      if (!TextUtils.isEmpty(savedIntroduction)) {
        viewBinding.etIntroduction.setText(savedIntroduction);
        viewBinding.etIntroduction.setSelection(viewBinding.etIntroduction.getText().length());
      }
      new Handler().postDelayed(
          new Runnable() {
            public void run() {
              KeyboardUtils.showKeyboard(EditProfileActivity.this, viewBinding.etIntroduction);
            }
          }, 200);
    }
  }

  @Override
  public void initData() {

  }

  private void initClick() {
    viewBinding.llBoy.setOnClickListener(this::selectBoy);
    viewBinding.llGirl.setOnClickListener(this::selectGirl);
    viewBinding.tvSave.setOnClickListener(this::saveProfile);
    viewBinding.etNick.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text switches the save button to its active background and hides the hint.
        // Clearing the text restores both.
        if (!TextUtils.isEmpty(s)) {
          viewBinding.tvSave.setBackgroundResource(R.drawable.selector_ty_sayhi_btnbd);
          viewBinding.editHint.setVisibility(View.GONE);
        } else {
          viewBinding.tvSave.setBackgroundResource(R.drawable.shape_ty_sathi_bg_tuch_lv);
          viewBinding.editHint.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  private void selectBoy(View view) {
    clickBoy();
  }

  private void selectGirl(View view) {
    clickGirl();
  }

  private void saveProfile(View view) {
    doSaveEvent();
  }

  @Nullable
  @Override
  public ProfilePresenter createPresenter() {
    return initPresenter(ProfilePresenter.class);
  }

  /**
   * Emptying the field fires the watcher, which shows the hint again.
   */
  public void clearText() {
    viewBinding.etNick.setText("");
  }

  public static void onBoyClicked(EditProfileActivity activity, View view) {
    activity.selectBoy(view);
  }

  public static void onGirlClicked(EditProfileActivity activity, View view) {
    activity.selectGirl(view);
  }

  public void clickBoy() {
    viewBinding.rbBoy.setChecked(true);
    viewBinding.rbGirl.setChecked(false);
    gender = 3;
  }

  public void clickGirl() {
    viewBinding.rbBoy.setChecked(false);
    viewBinding.rbGirl.setChecked(true);
    gender = 2;
  }

  /**
   * Builds param for the current type. It returns without a request when a trimmed text field is
   * empty, e.g. a nickname of three spaces. Gender is sent as its number in string form, "3" or
   * "2".
   */
  public void doSaveEvent() {
    if (type == 1) {
      nickName = viewBinding.etNick.getText().toString().trim();
      if (TextUtils.isEmpty(nickName)) {
        return;
      }
      param = nickName;
    }
    if (type == 2) {
      param = String.valueOf(gender);
    }
    if (type == 3) {
      introduction = viewBinding.etIntroduction.getText().toString().trim();
      if (TextUtils.isEmpty(introduction)) {
        return;
      }
      param = introduction;
    }

    UserRepo.INSTANCE.updateUserProfile(this, type, param, new HttpCallback() {
      @Override
      public void onSuccess(BaseResponse baseResponse) {
        // A response that arrives but is not a success shows nothing and leaves the screen open.
        // Only onError shows a toast.
        if (baseResponse.isSuccess()) {
          ToastHelper.getInstance().show(R.string.success);
          // 保存数据到本地
          if (type == 1) {
            PreferencesHolder.getInstance().setNickName(nickName);
          } else if (type == 2) {
            PreferencesHolder.getInstance().setGender(gender);
          } else if (type == 3) {
            PreferencesHolder.getInstance().store.putString("user_introduction", introduction);
          }
          refreshUserInfoData();
          finish();
        }
      }

      @Override
      public void onError(Throwable t) {
        ToastHelper.getInstance().show(R.string.net_error);
      }
    });
  }

  @Override
  public void finish() {
    // Each close, including the one after a save, hides the keyboard first.
    KeyboardUtils.hideKeyboard(this);
    super.finish();
  }

  /**
   * 刷新用户信息
   */
  private void refreshUserInfoData() {
    UserRepo.INSTANCE.fetchUserInfo(this, new UserInfoCallback());
  }

}
