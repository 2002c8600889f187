/*
 * A standard-catalogue row returned by the catalogue listing. The listing leaves out inactive and
 * deleted rows.
 */
package com.thinkgem.jeesite.modules.datasource.entity;

/**
 * 标准目录
 */
public class StdCatalog {

	private Long stclId;
	/**
	 * The group a catalogue belongs to; the listing test inserts groups 2 and 3 and expects only
	 * group 2 back.
	 */
	private Long stclStcgid;
	private String stclCnname;
	/**
	 * Rows with 0 are left out of the listing, as are rows whose delFlg is 1.
	 */
	private Integer activeFlg;
	private Integer delFlg;
	/**
	 * The listing returns seq 1 before seq 2, whatever the insert order.
	 */
	private Integer disSeq;

	public Long getStclId() {
		return stclId;
	}

	public void setStclId(Long stclId) {
		this.stclId = stclId;
	}

	public Long getStclStcgid() {
		return stclStcgid;
	}

	public void setStclStcgid(Long stclStcgid) {
		this.stclStcgid = stclStcgid;
	}

	public String getStclCnname() {
		return stclCnname;
	}

	public void setStclCnname(String stclCnname) {
		this.stclCnname = stclCnname;
	}

	public Integer getActiveFlg() {
		return activeFlg;
	}

	public void setActiveFlg(Integer activeFlg) {
		this.activeFlg = activeFlg;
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
