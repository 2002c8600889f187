/*
 * A code-system catalogue row, inserted or updated by StdCsCatalogService and listed by category
 * and name.
 */
package com.thinkgem.jeesite.modules.range.entity;

/**
 * 代码系统目录
 */
public class StdCsCatalog {

	private Long csclId;
	/**
	 * The category a catalogue belongs to; the listings filter on it.
	 */
	private Long csclCscgid;
	/**
	 * Saving a 300-character name is expected to fail with the save-error answer.
	 */
	private String csclCnname;
	private Integer delFlg;
	private Integer disSeq;

	public Long getCsclId() {
		return csclId;
	}

	public void setCsclId(Long csclId) {
		this.csclId = csclId;
	}

	public Long getCsclCscgid() {
		return csclCscgid;
	}

	public void setCsclCscgid(Long csclCscgid) {
		this.csclCscgid = csclCscgid;
	}

	public String getCsclCnname() {
		return csclCnname;
	}

	public void setCsclCnname(String csclCnname) {
		this.csclCnname = csclCnname;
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
