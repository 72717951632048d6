/*
 * Serializable data holder for one door-to-door service as the server sends it: identifiers, a
 * description, a brief, attachments and price entries. It has no logic. It can be filled either
 * through the no-arg constructor plus setters or through the all-field constructor. The getters
 * hand back the stored references, including the lists themselves, so a caller that changes a
 * returned list changes this object's state.
 */
package com.belvitra.hwcommunity.app.module.property.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 上门服务
 */
public class DoorServiceInfo implements Serializable {
	/**
	 * Fixed stream identifier; changing it makes instances serialized earlier unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 5521833509523871192L;
	private String id;
	private String proprietorId;
	private String serviceConfigId;
	private String serviceDescribe;
	private String serviceBrief;
	/**
	 * Both lists stay null when the no-arg constructor is used and their setters are never called.
	 */
	private List<DoorServiceAttachment> propertyAttachmentDTOList;
	private List<DoorServicePrice> propertyServicePriceDTOList;

	public DoorServiceInfo() {
		super();
	}

	/**
	 * Stores each argument as given, with no null checks and no copies of the lists.
	 */
	public DoorServiceInfo(String id, String proprietorId, String serviceConfigId, String serviceDescribe, String serviceBrief,
			List<DoorServiceAttachment> propertyAttachmentDTOList, List<DoorServicePrice> propertyServicePriceDTOList) {
		super();
		this.id = id;
		this.proprietorId = proprietorId;
		this.serviceConfigId = serviceConfigId;
		this.serviceDescribe = serviceDescribe;
		this.serviceBrief = serviceBrief;
		this.propertyAttachmentDTOList = propertyAttachmentDTOList;
		this.propertyServicePriceDTOList = propertyServicePriceDTOList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProprietorId() {
		return proprietorId;
	}

	public void setProprietorId(String proprietorId) {
		this.proprietorId = proprietorId;
	}

	public String getServiceConfigId() {
		return serviceConfigId;
	}

	public void setServiceConfigId(String serviceConfigId) {
		this.serviceConfigId = serviceConfigId;
	}

	public String getServiceDescribe() {
		return serviceDescribe;
	}

	public void setServiceDescribe(String serviceDescribe) {
		this.serviceDescribe = serviceDescribe;
	}

	public String getServiceBrief() {
		return serviceBrief;
	}

	public void setServiceBrief(String serviceBrief) {
		this.serviceBrief = serviceBrief;
	}

	public List<DoorServiceAttachment> getPropertyAttachmentDTOList() {
		return propertyAttachmentDTOList;
	}

	public void setPropertyAttachmentDTOList(List<DoorServiceAttachment> propertyAttachmentDTOList) {
		this.propertyAttachmentDTOList = propertyAttachmentDTOList;
	}

	public List<DoorServicePrice> getPropertyServicePriceDTOList() {
		return propertyServicePriceDTOList;
	}

	public void setPropertyServicePriceDTOList(List<DoorServicePrice> propertyServicePriceDTOList) {
		this.propertyServicePriceDTOList = propertyServicePriceDTOList;
	}

}
