/*
 * Holds just the response result code as a serializable value, kept as text so codes such as "000"
 * keep their leading zeros.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;

/**
 * Response head shared by the ticket beans.
 */
public class ResultHeadBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result_code;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
}
