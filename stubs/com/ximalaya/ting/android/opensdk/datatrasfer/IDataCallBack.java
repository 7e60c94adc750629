/**
 * Stand-in for the Ximalaya open SDK's IDataCallBack (not served by any registry): the result
 * callback of a data request, written from the app's callers.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.support.annotation.Nullable;

public interface IDataCallBack<T> {

    void onSuccess(@Nullable T object);

    void onError(int code, String message);
}
