/*
 * Builds conditions for code-system catalogue queries. The builder methods chain and all add to
 * one shared list.
 */
package com.thinkgem.jeesite.modules.range.entity;

import com.thinkgem.jeesite.common.persistence.BaseCriteria;

/**
 * 代码系统目录查询条件
 */
public class StdCsCatalogCriteria extends BaseCriteria {

	public Criteria createCriteria() {
		return new Criteria();
	}

	public class Criteria {

		public Criteria andDelFlgEqualTo(Integer value) {
			addCriterion("del_flg =", value);
			return this;
		}

		public Criteria andCsclCscgidEqualTo(Long value) {
			addCriterion("cscl_cscgid =", value);
			return this;
		}

		/**
		 * The listing test finds 性别代码 by the fragment 性别.
		 */
		public Criteria andCsclCnnameLike(String value) {
			addCriterion("cscl_cnname like", value);
			return this;
		}

	}

}
