/*
 * Parcelable creator that rebuilds a TradeResult by reading the paid order list first and then the
 * failed order list; the reads must follow the order in which the lists were written.
 */
package com.alibaba.sdk.android.opentrade.callback;

import android.os.Parcel;
import android.os.Parcelable;

final class a implements Parcelable.Creator {
    a() {
    }

    public final Object createFromParcel(Parcel parcel) {
        TradeResult tradeResult = new TradeResult();
        // Long's class loader resolves the boxed order ids held in each list.
        tradeResult.paySuccessOrders = parcel.readArrayList(Long.class.getClassLoader());
        tradeResult.payFailedOrders = parcel.readArrayList(Long.class.getClassLoader());
        return tradeResult;
    }

    public final Object[] newArray(int size) {
        return new TradeResult[size];
    }
}
