package com.belvitra.hwcommunity.app.module.me.bean;

import java.util.List;

/**
 * The user's red packets (activity/myRedPackage.do): those won by sharing and those booked.
 */
public class RedWallet extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Share> share;
	private List<Appointment> appointment;

	public List<Share> getShare() {
		return share;
	}

	public void setShare(List<Share> share) {
		this.share = share;
	}

	public List<Appointment> getAppointment() {
		return appointment;
	}

	public void setAppointment(List<Appointment> appointment) {
		this.appointment = appointment;
	}

}
