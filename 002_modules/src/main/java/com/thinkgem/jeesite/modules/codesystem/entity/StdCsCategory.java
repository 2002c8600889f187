/*
 * A category row, filled from request parameters by the save handler and returned by the category
 * listings.
 */
package com.thinkgem.jeesite.modules.codesystem.entity;

/**
 * 代码系统分类
 */
public class StdCsCategory {

	/**
	 * Null until saved; StdCsCategoryService.save inserts when it is null and updates otherwise.
	 */
	private Long cscgId;
	private Long cscgStclid;
	/**
	 * Null marks a top-level category, the only kind andCscgParentidIsNull selects.
	 */
	private Long cscgParentid;
	private String cscgCnname;
	/**
	 * Saved as 1, the row drops out of the category listing.
	 */
	private Integer delFlg;
	/**
	 * The tests expect the listing to return rows in this order.
	 */
	private Integer disSeq;

	public Long getCscgId() {
		return cscgId;
	}

	public void setCscgId(Long cscgId) {
		this.cscgId = cscgId;
	}

	public Long getCscgStclid() {
		return cscgStclid;
	}

	public void setCscgStclid(Long cscgStclid) {
		this.cscgStclid = cscgStclid;
	}

	public Long getCscgParentid() {
		return cscgParentid;
	}

	public void setCscgParentid(Long cscgParentid) {
		this.cscgParentid = cscgParentid;
	}

	public String getCscgCnname() {
		return cscgCnname;
	}

	public void setCscgCnname(String cscgCnname) {
		this.cscgCnname = cscgCnname;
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
