/*
 * Serializable holder for one cut-price order together with its nested delivery address. Prices,
 * amounts and status codes are all strings, so callers compare codes as text and parse prices
 * themselves. A getter and setter exist for every order field. The nested address has getters
 * only.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * A cut-price order of cutProduct/showMyCutOrder.do: status "0" unpaid, "1" paid; sendStatus "0" not sent, "1" sent.
 */
public class IndentBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String orderId;
	private String productName;
	private String bigImg;
	private String marketPrice;
	/**
	 * Held as text like marketPrice; any arithmetic needs parsing first.
	 */
	private String orderAmount;
	private String orderStatus;
	private String sendStatus;
	/**
	 * Must itself be Serializable for the whole bean to serialize, which is why AddressDto
	 * implements that interface.
	 */
	private AddressDto addressDto;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public AddressDto getAddressDto() {
		return addressDto;
	}

	public void setAddressDto(AddressDto addressDto) {
		this.addressDto = addressDto;
	}

	/**
	 * The order's delivery address.
	 */
	public static class AddressDto implements java.io.Serializable {

		/**
		 * Fixed version number so a serialized address keeps matching while the fields are
		 * unchanged.
		 */
		private static final long serialVersionUID = 1L;

		private String addressId;
		private String name;
		private String mobile;
		private String address;

		/**
		 * The address type has getters only, so its fields cannot be set through its own methods.
		 */
		public String getAddressId() {
			return addressId;
		}

		public String getName() {
			return name;
		}

		public String getMobile() {
			return mobile;
		}

		public String getAddress() {
			return address;
		}
	}

}
