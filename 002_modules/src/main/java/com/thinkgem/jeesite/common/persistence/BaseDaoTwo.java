/*
 * Declares the persistence calls the services make, each naming a mapped statement id and one
 * parameter object.
 */
package com.thinkgem.jeesite.common.persistence;

import java.util.List;

/**
 * 数据库操作接口，语句以 MyBatis 映射的 id 指定
 */
public interface BaseDaoTwo {

	Object findForObject(String statement, Object parameter) throws Exception;

	Object insert(String statement, Object parameter) throws Exception;

	Object update(String statement, Object parameter) throws Exception;

	Object delete(String statement, Object parameter) throws Exception;

	List<?> findForList(String statement, Object parameter) throws Exception;

	List<?> findForPage(String sql, Object parameter, int start, int limit) throws Exception;

	/**
	 * Takes two statement ids, one for the page rows and one for the total count.
	 */
	PageTwo<?> findPage(String sql, String sqlCount, Object parameter, int pageNum, int pageSize) throws Exception;

}
