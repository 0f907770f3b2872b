package jp.selrerex.businesschat.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;

/**
 * Runs the chat module's requests and tells their listeners on the main thread. A request's
 * loadDataFromNetwork runs off the main thread; what it returns is the result. A chat API request
 * instead hands its call to the host and returns nothing: its result is the host's reply, read by
 * the request itself (its callback type DO_CALLBACK; nothing read is a failure) or else parsed from
 * the reply's JSON, whatever the chat code, which the caller checks.
 */
@Singleton
public class SpiceManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Inject
    public SpiceManager() {
    }

    public <T> void execute(final SpiceRequest<T> request, final RequestListener<T> listener) {
        if (request instanceof BusinessChatSpiceRequest) {
            final BusinessChatSpiceRequest<T> chatRequest = (BusinessChatSpiceRequest<T>) request;
            chatRequest.setBusinessChatRequestListener(new jp.selrerex.common.data.RequestListener() {
                @Override
                public void onRequestFailure(NetRequest netRequest) {
                    fail(listener, new SpiceException("The chat server could not be reached"));
                }

                @Override
                public void receivedResponseData(NetResponse response) {
                    received(chatRequest, (BusinessChatResponse) response, listener);
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.loadDataFromNetwork();
                    if (result != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                succeed(listener, result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(listener, new SpiceException(e));
                        }
                    });
                }
            }
        });
    }

    private <T> void received(BusinessChatSpiceRequest<T> request, BusinessChatResponse response,
                              RequestListener<T> listener) {
        if (response.getData() == null) {
            // No chat reply: the server's own status, such as an expired session.
            fail(listener, new SpiceException(String.valueOf(response.getText())));
            return;
        }
        T result;
        try {
            result = request.getBusinessChatCallBackType() == BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType()
                    ? request.recievedData(response.getData())
                    : new Gson().fromJson((String) response.getData(), request.getResultType());
        } catch (RuntimeException e) {
            fail(listener, new SpiceException(e));
            return;
        }
        if (result == null) {
            fail(listener, new SpiceException(String.valueOf(response.getText())));
        } else {
            succeed(listener, result);
        }
    }

    private static <T> void succeed(RequestListener<T> listener, T result) {
        if (listener != null) {
            listener.onRequestSuccess(result);
        }
    }

    private static void fail(RequestListener<?> listener, SpiceException e) {
        if (listener != null) {
            listener.onRequestFailure(e);
        }
    }
}
