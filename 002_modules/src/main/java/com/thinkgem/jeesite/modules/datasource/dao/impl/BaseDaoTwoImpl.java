/*
 * A MyBatis DAO that forwards each call to the injected SqlSessionTemplate, with a
 * mapped-statement id and a parameter. findPage combines getCount and findForPage: it normalises
 * the requested one-based page and the page size, counts the rows, and works out the number of
 * pages. It then fetches one page through RowBounds and fills a PageTwo.
 */
package com.thinkgem.jeesite.modules.datasource.dao.impl;

import com.thinkgem.jeesite.common.persistence.BaseDaoTwo;
import com.thinkgem.jeesite.common.persistence.PageTwo;

import java.util.List;

import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * BaseDaoTwo的实现类
 * 
 * 将所有数据库操作进行统一处理
 */
@Repository("baseDao")
public class BaseDaoTwoImpl implements BaseDaoTwo {
	
	@Autowired
	private SqlSessionTemplate sqlSessionTemplate;

	public Object findForObject(String statement, Object parameter) throws Exception {
		// selectOne fails if the statement returns more than one row.
		return sqlSessionTemplate.selectOne(statement, parameter);
	}

	public Object insert(String statement, Object parameter) throws Exception {
		return sqlSessionTemplate.insert(statement, parameter);
	}

	public Object update(String statement, Object parameter) throws Exception {
		return sqlSessionTemplate.update(statement, parameter);
	}

	public Object delete(String statement, Object parameter) throws Exception {
		return sqlSessionTemplate.delete(statement, parameter);
	}

	public List<?> findForList(String statement, Object parameter)	throws Exception {
		return sqlSessionTemplate.selectList(statement, parameter);
	}

	/**
	 * RowBounds takes an offset and a row count, so limit is the number of rows to return.
	 */
	public List<?> findForPage(String sql, Object parameter, int start, int limit) throws Exception {
		return sqlSessionTemplate.selectList(sql, parameter,
				new RowBounds(start, limit));
	}

	public Integer getCount(String sqlCount, Object param) throws Exception {
		return sqlSessionTemplate.selectOne(sqlCount, param);
	}

	public PageTwo<?> findPage(String sql, String sqlCount, Object parameter,
			int pageNum, int pageSize) throws Exception {
		PageTwo page = null;
		// A null parameter returns a null page, not an empty one, and runs no query.
		if (null != parameter) {
			page = new PageTwo();
			int currentPage = pageNum;
			// Converts the one-based page to a zero-based index. For example, 3 becomes index 2
			// with currentPage 3, while 0 or -5 become index 0 with currentPage 1.
			if (--pageNum < 0) {
				pageNum = 0;
				currentPage = pageNum + 1;
			}
			// The count statement must return a number, because the result is unboxed to long
			// here.
			long totalNum = this.getCount(sqlCount, parameter);
			// A pageSize of zero or less is treated as 1.
			int size = (pageSize < 1) ? 1 : pageSize;
			// Ceiling division: 25 rows at size 10 give 3 pages.
			long totalPage = totalNum % size == 0 ? totalNum / size : totalNum / size + 1;
			// A page past the last one gives the last page; with no rows that is page 0.
			if (pageNum >= totalPage) {
				// For example, 25 rows at size 10 with page 5 requested gives index 2 and
				// currentPage 3. With 0 rows, totalPage is 0, so the index is 0 and currentPage is
				// 0.
				pageNum = (int) Math.max(totalPage - 1, 0);
				currentPage = (int) totalPage;
			}
			// Row offset: index 2 at size 10 starts at row 20.
			int start = pageNum * size;
			List<?> data = this.findForPage(sql, parameter, start, size);
			page.setPageSize(size);
			page.setCurrentPage(currentPage);
			page.setTotalPage(totalPage);
			page.setTotalNum(totalNum);
			page.setDataList(data);
		}
		return page;
	}

}
