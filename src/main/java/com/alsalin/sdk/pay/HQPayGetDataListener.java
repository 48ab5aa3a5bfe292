/*
 * Single-method callback that delivers one value of type T.
 */
package com.alsalin.sdk.pay;

public interface HQPayGetDataListener<T> {
    void getData(T t);
}
