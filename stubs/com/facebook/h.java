// Stand-in for the Facebook SDK's callback under its short name: a(result) is a success, a() a cancel and
// a(error) an error. of() lets it hear a FacebookCallback's events.
package com.facebook;

import java.util.function.Function;

public interface h<T> {
    void a(T result);

    void a();

    void a(j error);

    static <R, T> FacebookCallback<R> of(h<T> callback, Function<R, T> result) {
        return new FacebookCallback<R>() {
            @Override
            public void onSuccess(R success) {
                callback.a(result.apply(success));
            }

            @Override
            public void onCancel() {
                callback.a();
            }

            @Override
            public void onError(FacebookException error) {
                callback.a(new j(error.getMessage()));
            }
        };
    }
}
