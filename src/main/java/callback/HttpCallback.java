/*
 * Turns an RxJava Observer into one abstract hook. onNext passes each envelope straight to
 * onSuccess, while subscription, completion and errors do nothing unless a subclass overrides
 * them.
 */
package callback;

import com.library.common.http.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one response envelope of a request. Every envelope, success or not, goes to onSuccess;
 * onError gets the failures of the request itself (no connection, an HTTP error status).
 */
public abstract class HttpCallback<T> implements Observer<BaseResponse<T>> {

    public abstract void onSuccess(BaseResponse<T> response);

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        onSuccess(response);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
