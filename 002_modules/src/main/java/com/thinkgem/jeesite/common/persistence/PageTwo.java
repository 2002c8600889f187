/*
 * Carries one page of a listing with its totals back from findPage. It becomes the data of a
 * success answer, from which the tests read its fields.
 */
package com.thinkgem.jeesite.common.persistence;

import java.util.List;

/**
 * 分页结果
 */
public class PageTwo<T> {

	private int pageSize;
	/**
	 * The page actually served: the tests expect 2 when page 5 of 3 rows is asked for at size 2.
	 */
	private int currentPage;
	private long totalPage;
	public long totalNum;
	private List<T> dataList;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public long getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(long totalPage) {
		this.totalPage = totalPage;
	}

	public long getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(long totalNum) {
		this.totalNum = totalNum;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

}
