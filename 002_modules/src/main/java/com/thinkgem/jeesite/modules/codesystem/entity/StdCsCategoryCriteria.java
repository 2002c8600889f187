/*
 * Builds and-joined conditions for category queries. Every builder from createCriteria appends to
 * this object's one list, so separate builders never form alternatives.
 */
package com.thinkgem.jeesite.modules.codesystem.entity;

import com.thinkgem.jeesite.common.persistence.BaseCriteria;

/**
 * 代码系统分类查询条件
 */
public class StdCsCategoryCriteria extends BaseCriteria {

	public Criteria createCriteria() {
		return new Criteria();
	}

	public class Criteria {

		public Criteria andDelFlgEqualTo(Integer value) {
			addCriterion("del_flg =", value);
			return this;
		}

		public Criteria andCscgParentidIsNull() {
			// Passes no value, so the condition stands alone.
			addCriterion("cscg_parentid is null", null);
			return this;
		}

	}

}
