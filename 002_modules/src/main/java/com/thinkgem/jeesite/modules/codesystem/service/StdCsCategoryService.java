/*
 * Category operations over BaseDaoTwo, each naming a StdCsCategoryMapper statement: a filtered
 * page from a key map, a list by criteria, and a save that either inserts or updates.
 */
package com.thinkgem.jeesite.modules.codesystem.service;

import com.thinkgem.jeesite.common.persistence.BaseDaoTwo;
import com.thinkgem.jeesite.common.persistence.PageTwo;
import com.thinkgem.jeesite.modules.codesystem.entity.StdCsCategory;
import com.thinkgem.jeesite.modules.codesystem.entity.StdCsCategoryCriteria;
import com.thinkgem.jeesite.modules.codesystem.entity.StdCsCategoryCustom;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 代码系统分类
 */
@Service
public class StdCsCategoryService {

	/**
	 * Injected by Spring, so a service made with new has no DAO.
	 */
	@Autowired
	private BaseDaoTwo baseDao;

	/** Keys of the map: cscgStclid (equal) and cscgCnname (substring); deleted rows are left out. */
	@SuppressWarnings("unchecked")
	public PageTwo<StdCsCategoryCustom> findForPage(Map<String, Object> map, int pageNumber, int pageSize) throws Exception {
		// The count statement gets the same map as the row statement, so totalNum counts exactly
		// the rows being paged.
		return (PageTwo<StdCsCategoryCustom>) baseDao.findPage("StdCsCategoryMapper.selectCustomByMap", "StdCsCategoryMapper.countCustomByMap",
				map, pageNumber, pageSize);
	}

	@SuppressWarnings("unchecked")
	public List<StdCsCategory> findForList(StdCsCategoryCriteria criteria) throws Exception {
		// The element type rests on the mapper's result map; the cast is unchecked.
		return (List<StdCsCategory>) baseDao.findForList("StdCsCategoryMapper.selectByCriteria", criteria);
	}

	public void save(StdCsCategory stdCsCategory) throws Exception {
		// In the tests, the first save of 疾病 has no id and inserts. A later save carries the
		// stored cscg_id with delFlg 1, so it updates that row and hides it.
		if (stdCsCategory.getCscgId() == null) {
			baseDao.insert("StdCsCategoryMapper.insert", stdCsCategory);
		} else {
			baseDao.update("StdCsCategoryMapper.update", stdCsCategory);
		}
	}

}
