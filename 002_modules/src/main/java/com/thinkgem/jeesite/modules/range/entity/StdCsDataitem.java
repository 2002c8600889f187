/*
 * A code-system data item, tied to one catalogue and ordered by display sequence.
 */
package com.thinkgem.jeesite.modules.range.entity;

/**
 * 代码系统数据项
 */
public class StdCsDataitem {

	private Long csdiId;
	/**
	 * The catalogue the item belongs to; it comes back in the JSON as text equal to the id saved.
	 */
	private Long csdiCsclid;
	private Integer delFlg;
	/**
	 * Items are expected back in this order.
	 */
	private Integer disSeq;

	public Long getCsdiId() {
		return csdiId;
	}

	public void setCsdiId(Long csdiId) {
		this.csdiId = csdiId;
	}

	public Long getCsdiCsclid() {
		return csdiCsclid;
	}

	public void setCsdiCsclid(Long csdiCsclid) {
		this.csdiCsclid = csdiCsclid;
	}

	public Integer getDelFlg() {
		return delFlg;
	}

	public void setDelFlg(Integer delFlg) {
		this.delFlg = delFlg;
	}

	public Integer getDisSeq() {
		return disSeq;
	}

	public void setDisSeq(Integer disSeq) {
		this.disSeq = disSeq;
	}

}
