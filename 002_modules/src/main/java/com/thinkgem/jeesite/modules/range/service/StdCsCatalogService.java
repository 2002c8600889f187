/*
 * Gives code-system catalogue operations over BaseDaoTwo with StdCsCatalogMapper statements: a
 * filtered page, and a save that inserts or updates.
 */
package com.thinkgem.jeesite.modules.range.service;

import com.thinkgem.jeesite.common.persistence.BaseDaoTwo;
import com.thinkgem.jeesite.common.persistence.PageTwo;
import com.thinkgem.jeesite.modules.range.entity.StdCsCatalog;
import com.thinkgem.jeesite.modules.range.entity.StdCsCatalogCriteria;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代码系统目录
 */
@Service
public class StdCsCatalogService {

	@Autowired
	private BaseDaoTwo baseDao;

	@SuppressWarnings("unchecked")
	public PageTwo<StdCsCatalog> findForPage(StdCsCatalogCriteria criteria, int pageNumber, int pageSize) throws Exception {
		// The criteria filter both the row and count statements, so totalNum counts only the
		// matching rows.
		return (PageTwo<StdCsCatalog>) baseDao.findPage("StdCsCatalogMapper.selectByCriteria", "StdCsCatalogMapper.countByCriteria",
				criteria, pageNumber, pageSize);
	}

	public void save(StdCsCatalog stdCsCatalog) throws Exception {
		// A null csclId inserts. The listing test saves two new catalogues this way and then finds
		// both under their csclCscgid.
		if (stdCsCatalog.getCsclId() == null) {
			baseDao.insert("StdCsCatalogMapper.insert", stdCsCatalog);
		} else {
			baseDao.update("StdCsCatalogMapper.update", stdCsCatalog);
		}
	}

}
