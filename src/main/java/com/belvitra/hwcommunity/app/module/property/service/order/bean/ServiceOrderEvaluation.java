/*
 * Carries one order evaluation, made of free text and three integer scores, set either through
 * setters or through the four-argument constructor.
 */
package com.belvitra.hwcommunity.app.module.property.service.order.bean;

import java.io.Serializable;

public class ServiceOrderEvaluation  implements Serializable {
	private static final long serialVersionUID = -2044273360899510467L;

	private String content;
	
	/**
	 * Boxed, so any score may be null; ServiceOrderEvaluationAct unboxes all three with floatValue
	 * when it shows a saved evaluation.
	 */
	private Integer quality,manner,delay;

	
	public ServiceOrderEvaluation(String content, Integer quality,
			Integer manner, Integer delay) {
		super();
		this.content = content;
		this.quality = quality;
		this.manner = manner;
		this.delay = delay;
	}

	public ServiceOrderEvaluation() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}

	public Integer getManner() {
		return manner;
	}

	public void setManner(Integer manner) {
		this.manner = manner;
	}

	public Integer getDelay() {
		return delay;
	}

	public void setDelay(Integer delay) {
		this.delay = delay;
	}
	
	
	
}
