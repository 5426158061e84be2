package com.cb.sayhiugcui;

import network.HttpCallback;

import com.cb.report.AnalyticsTracker;
import com.library.common.http.BaseResponse;
import com.net.httpworker.entity.UserData;

/**
 * Passes freshly fetched user data to analytics. Null data and errors are ignored.
 */
public final class UserInfoCallback extends HttpCallback<UserData> {
  @Override
  public final void onSuccess(BaseResponse<UserData> baseResponse) {
    UserData data = baseResponse.getData();
    if (data == null) {
      return;
    }
    AnalyticsTracker.updateUserData(data);
  }

  @Override
  public final void onError(Throwable t) {
  }
}
