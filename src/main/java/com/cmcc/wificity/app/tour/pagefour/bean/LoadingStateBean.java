/*
 * Turns a server result code into a success flag and a user-facing message. setResult_code derives
 * both fields from the code, so a caller such as LoadingStateBeanManager sets the code and then
 * reads isSuccess and getMessage. setSuccess and setMessage can overwrite either field afterwards.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import com.cylalix.wicity.core.StringUtil;

import java.io.Serializable;

public class LoadingStateBean  implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Becomes true only through setResult_code("000") or setSuccess(true).
	 */
	private boolean isSuccess;
	private String message;
	private String result_code;
	
	public String getResult_code() {
		return result_code;
	}
	/**
	 * Each call first resets message to the generic request-error text. "000" then sets success,
	 * while "001" to "013" and "110" set failure with a specific text. An empty, null or unlisted
	 * code such as "999" keeps the generic text and leaves isSuccess unchanged, which is false on
	 * a new bean.
	 */
	public void setResult_code(String result_code) {
		this.result_code = result_code;
		this.message = "请求异常";
		if (!StringUtil.isNullOrEmpty(result_code)) {
			if ("000".equals(result_code)) {
				this.isSuccess = true;
				this.message = "操作成功";
			}else if ("001".equals(result_code)) {
				this.isSuccess = false;
				this.message = "用户编号不能为空";
			}else if ("002".equals(result_code)) {
				this.isSuccess = false;
				this.message = "结伴游编号不能为空";
			}else if ("003".equals(result_code)) {
				this.isSuccess = false;
				this.message = "类型不能为空";
			}else if ("004".equals(result_code)) {
				this.isSuccess = false;
				this.message = "名称不能为空";
			}else if ("005".equals(result_code)) {
				this.isSuccess = false;
				this.message = "参与人数不能为空、格式错误或不是大于0的整数";
			}else if ("006".equals(result_code)) {
				this.isSuccess = false;
				this.message = "出游日期不能为空、格式错误或小于当前日期";
			}else if ("007".equals(result_code)) {
				this.isSuccess = false;
				this.message = "目的地不能为空";
			}else if ("008".equals(result_code)) {
				this.isSuccess = false;
				this.message = "人均消费不能为空";
			}else if ("009".equals(result_code)) {
				this.isSuccess = false;
				this.message = "联系电话不能为空";
			}else if ("010".equals(result_code)) {
				this.isSuccess = false;
				this.message = "内容不能为空";
			}else if ("011".equals(result_code)) {
				this.isSuccess = false;
				this.message = "报名人数已满";
			}else if ("012".equals(result_code)) {
				this.isSuccess = false;
				this.message = "已经参与，不能重复参与";
			}else if ("013".equals(result_code)) {
				this.isSuccess = false;
				this.message = "不是发布者发布的结伴游";
			}else if ("110".equals(result_code)) {
				this.isSuccess = false;
				this.message = "服务器异常";
			}
		}
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	
}
