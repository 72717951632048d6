/*
 * Groups the parts of one detail record as plain references set and read through accessors: a
 * winner, a list of price entries, an order, a show order, an address and a mobile string. Only
 * getMobile alters a value on read.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.List;

public class HistoryDetailBean extends BaseBean{
	private static final long serialVersionUID = 1l;
	
	/**
	 * Each field shares its name with its type, so in expressions winnerDto means this field and
	 * in declarations it means the class.
	 */
	private winnerDto winnerDto;
	private List<cutLowGuessPriceAssembleDtoList> cutLowGuessPriceAssembleDtoList;
	private orderDto orderDto;
	private String mobile;
	private cutShowOrderDto cutShowOrderDto;
	private addressDto addressDto;
	
	
	public orderDto getOrderDto() {
		return orderDto;
	}
	public void setOrderDto(orderDto orderDto) {
		this.orderDto = orderDto;
	}
	public String getMobile() {
		// A null mobile yields the literal " 无  ", spaces included, rather than null; an empty
		// string is returned as is.
		return mobile==null?" 无  ":mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Returns the stored list itself, which may be null, so callers must check before iterating.
	 */
	public List<cutLowGuessPriceAssembleDtoList> getCutLowGuessPriceAssembleDtoList() {
		return cutLowGuessPriceAssembleDtoList;
	}
	public void setCutLowGuessPriceAssembleDtoList(
			List<cutLowGuessPriceAssembleDtoList> cutLowGuessPriceAssembleDtoList) {
		this.cutLowGuessPriceAssembleDtoList = cutLowGuessPriceAssembleDtoList;
	}
	
	
	public winnerDto getWinnerDto() {
		return winnerDto;
	}
	public void setWinnerDto(winnerDto winnerDto) {
		this.winnerDto = winnerDto;
	}
	public cutShowOrderDto getCutShowOrderDto() {
		return cutShowOrderDto;
	}
	public void setCutShowOrderDto(cutShowOrderDto cutShowOrderDto) {
		this.cutShowOrderDto = cutShowOrderDto;
	}
	public addressDto getAddressDto() {
		return addressDto;
	}
	public void setAddressDto(addressDto addressDto) {
		this.addressDto = addressDto;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
