/*
 * Builds conditions for standard-catalogue queries. Each builder method appends one condition to
 * the outer object's list and returns the builder, so calls chain.
 */
package com.thinkgem.jeesite.modules.datasource.entity;

import com.thinkgem.jeesite.common.persistence.BaseCriteria;

/**
 * 标准目录查询条件
 */
public class StdCatalogCriteria extends BaseCriteria {

	/**
	 * Each call makes a new builder over the same list, so conditions added through two builders
	 * are still joined by and.
	 */
	public Criteria createCriteria() {
		return new Criteria();
	}

	public class Criteria {

		public Criteria andActiveFlgEqualTo(Integer value) {
			addCriterion("active_flg =", value);
			return this;
		}

		public Criteria andDelFlgEqualTo(Integer value) {
			addCriterion("del_flg =", value);
			return this;
		}

		/**
		 * Filters on the catalogue's group id.
		 */
		public Criteria andStclStcgidEqualTo(Long value) {
			addCriterion("stcl_stcgid =", value);
			return this;
		}

		public Criteria andStclCnnameLike(String value) {
			addCriterion("stcl_cnname like", value);
			return this;
		}

	}

}
