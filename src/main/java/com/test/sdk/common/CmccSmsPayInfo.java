package com.test.sdk.common;

/** The fields of a payment by phone bill (SMS), added to the pay bundle. */
public class CmccSmsPayInfo {
	private String companyName;
	private String cpId;
	private String cpServiceId;
	private String consumeCode;
	private String fid;
	private String feeType;
	private String packageId;
	private String cpSign;

	public String getCompanyName() {
		return companyName;
	}

	public String getCpId() {
		return cpId;
	}

	public String getCpServiceId() {
		return cpServiceId;
	}

	public String getConsumeCode() {
		return consumeCode;
	}

	public String getFid() {
		return fid;
	}

	public String getFeeType() {
		return feeType;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getCpSign() {
		return cpSign;
	}
}
