package com.belvitra.hwcommunity.app.reqdatamode;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A page of orders.
 */
public class OrderListObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	private ArrayList<OrderListBean> orderData;

	public ArrayList<OrderListBean> getOrderData() {
		return orderData;
	}

	public void setOrderData(ArrayList<OrderListBean> orderData) {
		this.orderData = orderData;
	}

	/**
	 * One order.
	 */
	public static class OrderListBean implements Serializable {

		private static final long serialVersionUID = 1L;

	}
}
