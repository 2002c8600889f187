package com.thinkgem.jeesite.common.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：以 and 连接的条件及排序，由映射文件中的 common.whereClause 生成 SQL
 */
public class BaseCriteria {

	private List<Criterion> criteria = new ArrayList<Criterion>();
	private String orderByClause;

	public List<Criterion> getCriteria() {
		return criteria;
	}

	public String getOrderByClause() {
		return orderByClause;
	}

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}

	/** condition is SQL written in the code, such as "del_flg =", value is null for none. */
	protected void addCriterion(String condition, Object value) {
		criteria.add(new Criterion(condition, value));
	}

	public static class Criterion {

		private String condition;
		private Object value;

		Criterion(String condition, Object value) {
			this.condition = condition;
			this.value = value;
		}

		public String getCondition() {
			return condition;
		}

		public Object getValue() {
			return value;
		}

	}

}
