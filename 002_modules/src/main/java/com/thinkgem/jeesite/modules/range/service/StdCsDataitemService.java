/*
 * Gives data-item operations over BaseDaoTwo with StdCsDataitemMapper statements: a filtered page,
 * and a save that inserts or updates.
 */
package com.thinkgem.jeesite.modules.range.service;

import com.thinkgem.jeesite.common.persistence.BaseDaoTwo;
import com.thinkgem.jeesite.common.persistence.PageTwo;
import com.thinkgem.jeesite.modules.range.entity.StdCsDataitem;
import com.thinkgem.jeesite.modules.range.entity.StdCsDataitemCriteria;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代码系统数据项
 */
@Service
public class StdCsDataitemService {

	@Autowired
	private BaseDaoTwo baseDao;

	@SuppressWarnings("unchecked")
	public PageTwo<StdCsDataitem> findForPage(StdCsDataitemCriteria criteria, int pageNumber, int pageSize) throws Exception {
		// Row and count statements share the criteria, so the page and its totals agree.
		return (PageTwo<StdCsDataitem>) baseDao.findPage("StdCsDataitemMapper.selectByCriteria", "StdCsDataitemMapper.countByCriteria",
				criteria, pageNumber, pageSize);
	}

	public void save(StdCsDataitem stdCsDataitem) throws Exception {
		// A null csdiId inserts. The clamping test saves three items this way and expects 3 as
		// totalNum.
		if (stdCsDataitem.getCsdiId() == null) {
			baseDao.insert("StdCsDataitemMapper.insert", stdCsDataitem);
		} else {
			baseDao.update("StdCsDataitemMapper.update", stdCsDataitem);
		}
	}

}
