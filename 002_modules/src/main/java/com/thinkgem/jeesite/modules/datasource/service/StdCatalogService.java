/*
 * Gives paged standard-catalogue listings over BaseDaoTwo, using StdCatalogMapper statements
 * chosen by criteria.
 */
package com.thinkgem.jeesite.modules.datasource.service;

import com.thinkgem.jeesite.common.persistence.BaseDaoTwo;
import com.thinkgem.jeesite.common.persistence.PageTwo;
import com.thinkgem.jeesite.modules.datasource.entity.StdCatalog;
import com.thinkgem.jeesite.modules.datasource.entity.StdCatalogCriteria;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 标准目录
 */
@Service
public class StdCatalogService {

	@Autowired
	private BaseDaoTwo baseDao;

	@SuppressWarnings("unchecked")
	public PageTwo<StdCatalog> findForPage(StdCatalogCriteria criteria, int pageNumber, int pageSize) throws Exception {
		// The same criteria object goes to both the row and count statements, so the total matches
		// the filter. Page number and size are passed on unchanged.
		return (PageTwo<StdCatalog>) baseDao.findPage("StdCatalogMapper.selectByCriteria", "StdCatalogMapper.countByCriteria",
				criteria, pageNumber, pageSize);
	}

}
