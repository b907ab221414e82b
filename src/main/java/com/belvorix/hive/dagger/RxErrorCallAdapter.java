/*
 * Wraps another Retrofit CallAdapter so that errors from the reactive type it produces are
 * replaced before they reach subscribers. adapt lets the wrapped adapter build the Flowable,
 * Completable, Single, Maybe or Observable, then attaches onErrorResumeNext, which passes each
 * error through asRetrofitException. That method turns an HTTP error below 500 into an
 * ApiException when its error body parses as ApiError with a non-zero status code. Any other error
 * passes through unchanged.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.entity.ApiError;
import com.belvorix.hive.entity.ApiException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

public final class RxErrorCallAdapter<R> implements CallAdapter<R, Object> {

    private final Retrofit retrofit;
    private final CallAdapter<R, ?> wrapped;
    private final Gson gson;

    public RxErrorCallAdapter(Retrofit retrofit,
                              CallAdapter<R, ?> wrapped, Gson gson) {
        this.retrofit = retrofit;
        this.wrapped = wrapped;
        this.gson = gson;
    }

    @Override
    public Type responseType() {
        // Taken from the wrapped adapter, so Retrofit converts bodies exactly as it would without
        // this wrapper.
        return wrapped.responseType();
    }

    @Override
    public Object adapt(Call<R> call) {

        final Object adaptedCall = wrapped.adapt(call);

        if (adaptedCall instanceof Flowable) {
            return ((Flowable) adaptedCall).onErrorResumeNext(
                    (Function<Throwable, Publisher>) throwable -> Flowable.error(asRetrofitException(throwable)));
        }
        if (adaptedCall instanceof Completable) {
            return ((Completable) adaptedCall).onErrorResumeNext(
                    throwable -> Completable.error(asRetrofitException(throwable)));
        }
        if (adaptedCall instanceof Single) {
            return ((Single) adaptedCall).onErrorResumeNext(
                    (Function<Throwable, SingleSource>) throwable -> Single.error(asRetrofitException(throwable)));
        }

        if (adaptedCall instanceof Maybe) {
            return ((Maybe) adaptedCall).onErrorResumeNext(
                    (Function<Throwable, MaybeSource>) throwable -> Maybe.error(asRetrofitException(throwable)));
        }
        if (adaptedCall instanceof Observable) {
            return ((Observable) adaptedCall).onErrorResumeNext(
                    (Function<Throwable, ObservableSource>) throwable -> Observable.error(asRetrofitException(throwable)));
        }


        // Any other result type makes adapt throw, so service methods behind this adapter must
        // return one of the five reactive types.
        throw new RuntimeException("Observable Type not supported");
    }

    private Throwable asRetrofitException(Throwable throwable) throws IOException {
        // We had non-200 http error
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // 5xx responses and responses without an error body keep the original HttpException; a
            // 404 with a body goes on to parsing.
            if (httpException.response() != null && httpException.response().errorBody() != null && httpException.code() < 500) {

                // string() consumes the error body, so it cannot be read a second time from the
                // HttpException afterwards.
                String body = httpException.response().errorBody().string();
                if (body != null && body.length() > 0) {
                    try {
                        final ApiError apiError =
                                gson.fromJson(body, ApiError.class);

                        // A status code of 0 leaves the HttpException in place. Otherwise, for
                        // example, status code 403 with a null message becomes ApiException(403,
                        // "").
                        if (apiError.getStatusCode() == 0) {
                            throwable = (Exception) throwable;
                        } else {
                            throwable = new ApiException(apiError.getStatusCode(), apiError.getMessage() != null
                                    ? apiError.getMessage() : "");
                        }
                    } catch (JsonSyntaxException exception) {
                        // An unparsable error body is ignored and the original error is kept.
                    }
                }
            }
        }
        return throwable;
    }
}
