/*
 * Fetches a WebSocket session id by running an HTTP GET on a BackgroundTask and handing the raw
 * response body to an ApiCallback. It also posts a prelogin request with placeholder credentials
 * and maps the JSON reply to a PreloginResponse. Both methods return at once, report results only
 * through the callback, and skip the callback when it is null.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import jp.selrerex.businesschat.callback.ApiCallback;
import jp.selrerex.businesschat.extendables.BackgroundTask;
import jp.selrerex.businesschat.api.ApiHeaders;
import jp.selrerex.businesschat.models.ApiResult;
import jp.selrerex.businesschat.models.PreloginResponse;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.RequestListener;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

/**
 * Provides API for get WebSocket session id.
 */
public class SocketSessionApi {

  /**
   * get session id
   */
  public void getSessionId(boolean isIntervalCall, final ApiCallback<String> listener) {

    // A new task is built for each call; doInBackground runs the request off the caller's thread
    // and onPostExecute passes its result to the listener.
    BackgroundTask<Void, Void, String> task = new BackgroundTask<Void, Void, String>(null, false) {

      @Override
      protected String doInBackground(Void... params) {
        // An IOException is logged and turned into a null result instead of being thrown, so
        // onPostExecute still runs.
        try {
          return ApiHeaders.httpGetRequestWithRawResponse(MessageUtils.getWSGetSessionUrl());

        } catch (IOException e) {
          e.printStackTrace();
          return null;
        }
      }

      @Override
      protected void onPostExecute(String data) {
        super.onPostExecute(data);

        if (listener != null) {
          // The listener receives the string returned by doInBackground as result data under
          // SUCCESS status.
          ApiResult<String> apiResult = new ApiResult<>(ApiResult.Status.SUCCESS);
          apiResult.setResultData(data);

          listener.onApiResponse(apiResult);
        }
      }
    };

    // do async task.
    task.execute();
  }

  /**
   * Calls the prelogin API with dummy credentials.
   *
   * @param listener - ApiCallback
   */
  public void fakeApiForSSL(Context context, final ApiCallback<PreloginResponse> listener) {
    try {
      HashMap<String, String> params = new HashMap<>();
      params.put("username", "FAKE");
      params.put("password", "FAKE");

      // do pre login api
      ApiHeaders.httpPostRequest("/user/prelogin", params, null, new RequestListener() {
        // On request failure the listener gets FAILURE with no result data.
        @Override
        public void onRequestFailure(NetRequest arg0) {
          if (listener != null) {
            listener.onApiResponse(new ApiResult<PreloginResponse>(ApiResult.Status.FAILURE));
          }
        }

        @Override
        public void receivedResponseData(NetResponse res) {
          // This stays null if JSON parsing fails, which leads to the FAILURE branch below.
          PreloginResponse response = null;

          try {
            // json parse
            response = new ObjectMapper()
                .readValue(res.toString(), PreloginResponse.class);

          } catch (IOException e) {
            e.printStackTrace();
          }

          // if callback is set, execute callback.
          if (listener != null) {
            ApiResult<PreloginResponse> apiResult;

            if (response != null) {
              // A parsed response whose code equals API_SUCCESS gives SUCCESS, and any other code
              // gives FAILURE; in both cases the parsed response is attached so the caller can
              // read its code.
              if (response.getCode() == BusinessChatResponse.API_SUCCESS) {
                apiResult = new ApiResult<>(ApiResult.Status.SUCCESS);
              } else {
                apiResult = new ApiResult<>(ApiResult.Status.FAILURE);
              }

              apiResult.setResultData(response);

            } else {
              // An unparseable body gives FAILURE with no result data, the same as
              // onRequestFailure.
              apiResult = new ApiResult<>(ApiResult.Status.FAILURE);
            }

            listener.onApiResponse(apiResult);
          }
        }
      });
    } catch (IOException e) {
      // If sending the request throws, the exception is only logged and the listener is never
      // called.
      e.printStackTrace();
    }
  }
}
