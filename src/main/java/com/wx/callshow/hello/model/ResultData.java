/*
 * Two-case result type: Success holds the data and Error holds the exception; callers tell them
 * apart with instanceof or a Kotlin is check.
 */
package com.wx.callshow.hello.model;

/**
 * 仓库返回结果
 */
public abstract class ResultData<T> {

    public static class Success<T> extends ResultData<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public static class Error<T> extends ResultData<T> {
        public final Exception exception;

        public Error(Exception exception) {
            this.exception = exception;
        }
    }
}
