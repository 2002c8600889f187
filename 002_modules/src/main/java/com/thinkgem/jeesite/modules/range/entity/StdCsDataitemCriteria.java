/*
 * Builds conditions for data-item queries through a chaining builder over one shared list.
 */
package com.thinkgem.jeesite.modules.range.entity;

import com.thinkgem.jeesite.common.persistence.BaseCriteria;

/**
 * 代码系统数据项查询条件
 */
public class StdCsDataitemCriteria extends BaseCriteria {

	public Criteria createCriteria() {
		return new Criteria();
	}

	public class Criteria {

		public Criteria andDelFlgEqualTo(Integer value) {
			addCriterion("del_flg =", value);
			return this;
		}

		/**
		 * Filters items to one catalogue.
		 */
		public Criteria andCsdiCsclidEqualTo(Long value) {
			addCriterion("csdi_csclid =", value);
			return this;
		}

	}

}
