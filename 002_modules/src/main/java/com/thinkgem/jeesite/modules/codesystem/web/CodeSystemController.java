/*
 * A Spring MVC controller that serves the code-system page and answers data requests with strings
 * built by ResponseUtils. Most query endpoints build criteria that keep only rows with delFlg 0,
 * order them by dis_seq ascending, and pass them with the paging numbers to the matching service.
 * One endpoint passes a parameter map instead. A result with no rows becomes a not-found response,
 * and any exception is printed and turned into a failed response. Save endpoints bind request
 * fields onto an entity, call the service's save, and report success unless that call throws.
 */
package com.thinkgem.jeesite.modules.codesystem.web;

import com.thinkgem.jeesite.common.persistence.PageTwo;
import com.thinkgem.jeesite.common.web.BaseController;
import com.thinkgem.jeesite.modules.codesystem.entity.StdCsCategory;
import com.thinkgem.jeesite.modules.codesystem.entity.StdCsCategoryCriteria;
import com.thinkgem.jeesite.modules.codesystem.entity.StdCsCategoryCustom;
import com.thinkgem.jeesite.modules.codesystem.service.StdCsCategoryService;
import com.thinkgem.jeesite.modules.datasource.entity.StdCatalog;
import com.thinkgem.jeesite.modules.datasource.entity.StdCatalogCriteria;
import com.thinkgem.jeesite.modules.datasource.service.StdCatalogService;
import com.thinkgem.jeesite.modules.datasource.util.ResponseUtils;
import com.thinkgem.jeesite.modules.range.entity.StdCsCatalog;
import com.thinkgem.jeesite.modules.range.entity.StdCsCatalogCriteria;
import com.thinkgem.jeesite.modules.range.entity.StdCsDataitem;
import com.thinkgem.jeesite.modules.range.entity.StdCsDataitemCriteria;
import com.thinkgem.jeesite.modules.range.service.StdCsCatalogService;
import com.thinkgem.jeesite.modules.range.service.StdCsDataitemService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 代码系统
 */
@Controller
@RequestMapping(value = "${adminPath}/codemain/codesys")
public class CodeSystemController extends BaseController {

	@Autowired
	private StdCatalogService stdCatalogService;
	@Autowired
	private StdCsCategoryService stdCsCategoryService;
	@Autowired
	private StdCsCatalogService stdCsCatalogService;
	@Autowired
	private StdCsDataitemService stdCsDataitemService;
	
	@RequestMapping(value = "/showCodeSystemPage")
	public String showCodeSystemPage() {
		
		// Returns a view name rather than a body, because this method has no @ResponseBody.
		return "modules/codesystem/codesystem_main";
	}
	
	@ResponseBody
	@RequestMapping(value="/showStdCatalogList")
	public String showStdCatalogList(String stcgCnname, Integer pageNumber, Integer pageSize) {
		String response="";
		try {
			StdCatalogCriteria stdCatalogCriteria = new StdCatalogCriteria();
			StdCatalogCriteria.Criteria scCri = stdCatalogCriteria.createCriteria();
			// Only catalogs with activeFlg 1, delFlg 0 and stclStcgid 2 are listed; the 2 is fixed
			// here and never taken from the request.
			scCri.andActiveFlgEqualTo(1);
			scCri.andDelFlgEqualTo(0);
			scCri.andStclStcgidEqualTo(2L);
			stdCatalogCriteria.setOrderByClause("dis_seq asc");
			// A null name adds no filter, but an empty string still adds LIKE '%%', which matches
			// every non-null name.
			if(stcgCnname!=null){
				// The text goes into the pattern unchanged, so any % or _ the caller sends acts as
				// a wildcard.
				scCri.andStclCnnameLike("%" + stcgCnname + "%");
			}
			PageTwo<StdCatalog> stdCatalogPage = stdCatalogService.findForPage(stdCatalogCriteria, pageNumber, pageSize);
			// A total of zero gives a not-found response instead of a success carrying an empty
			// page.
			if(stdCatalogPage.getTotalNum() != 0) {
				response = ResponseUtils.responseSuccess(stdCatalogPage).toString();
			}else{
				response = ResponseUtils.responseNotfound("没有数据").toString();
			}
		} catch (Exception e) {
			// The exception is not rethrown, so the caller always receives one of the three
			// response strings.
			e.printStackTrace();
			response = ResponseUtils.responseFailed("查询失败").toString();
		}
		return response;
	}
	
	@ResponseBody
	@RequestMapping(value="/showStdCsCategoryList")
	public String showStdCsCategoryList(Long cscgStclid, String cscgCnname,  Integer pageNumber, Integer pageSize){
		String response="";
		try {
			// Absent parameters are left out of the map rather than stored as null values.
			Map<String,Object> map = new HashMap<String,Object>();
			if(cscgStclid!=null){
				map.put("cscgStclid", cscgStclid);
			}
			if(cscgCnname!=null){
				map.put("cscgCnname", cscgCnname);
			}
			PageTwo<StdCsCategoryCustom> stdCsCategoryPage = stdCsCategoryService.findForPage(map, pageNumber, pageSize);
			// Reads the totalNum field directly; for a non-negative count this is the same test as
			// getTotalNum() != 0 above.
			if(stdCsCategoryPage.totalNum>0){
				response = ResponseUtils.responseSuccess(stdCsCategoryPage).toString();
			}else{
				response = ResponseUtils.responseNotfound("未查询到数据").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("查询出错！").toString();
		}
		return response;
	}
	
	@ResponseBody
	@RequestMapping(value="/showStdCsCategoryListNoParentid")
	public String showStdCsCategoryListNoParentid(){
		String response="";
		try {
			StdCsCategoryCriteria stdCsCategoryCriteria = new StdCsCategoryCriteria();
			StdCsCategoryCriteria.Criteria sccCri = stdCsCategoryCriteria.createCriteria();
			// Top-level categories only: not deleted and with a null parent id. The full list is
			// returned without paging.
			sccCri.andDelFlgEqualTo(0);
			sccCri.andCscgParentidIsNull();
			stdCsCategoryCriteria.setOrderByClause("dis_seq asc");
			List<StdCsCategory> stdCsCategoryList = stdCsCategoryService.findForList(stdCsCategoryCriteria);
			// An empty list is reported as not found, not as a success with no items.
			if(!stdCsCategoryList.isEmpty()){
				response = ResponseUtils.responseSuccess(stdCsCategoryList).toString();
			}else{
				response = ResponseUtils.responseNotfound("查询为空").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("查询出错").toString();
		}
		return response;
	}
	
	/**
	 * Request fields are bound onto the entity, and success is reported whenever save throws
	 * nothing.
	 */
	@ResponseBody
	@RequestMapping(value="/saveStdCsCategory")
	public String saveStdCsCategory(StdCsCategory stdCsCategory){
		String response="";
		try {
			stdCsCategoryService.save(stdCsCategory);
			response = ResponseUtils.responseSuccess("保存成功！").toString();
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("保存出错").toString();
		}
		return response;
	}
	
	@ResponseBody
	@RequestMapping(value="/showStdCsCatalogList")
	public String showStdCsCatalogList(Long csclCscgid, String csclCnname,  Integer pageNumber, Integer pageSize){
		String response="";
		try {
			StdCsCatalogCriteria stdCsCatalogCriteria = new StdCsCatalogCriteria();
			StdCsCatalogCriteria.Criteria sccCri = stdCsCatalogCriteria.createCriteria();
			sccCri.andDelFlgEqualTo(0);
			if(csclCscgid!=null){
				sccCri.andCsclCscgidEqualTo(csclCscgid);
			}
			// Unlike showStdCatalogList, an empty name is skipped here as well as a null one.
			if(csclCnname!=null && !csclCnname.isEmpty()){
				sccCri.andCsclCnnameLike("%" + csclCnname + "%");
			}
			stdCsCatalogCriteria.setOrderByClause("dis_seq asc");
			PageTwo<StdCsCatalog> stdCsCatalogPage = stdCsCatalogService.findForPage(stdCsCatalogCriteria, pageNumber, pageSize);
			if(stdCsCatalogPage.totalNum>0){
				response = ResponseUtils.responseSuccess(stdCsCatalogPage).toString();
			}else{
				response = ResponseUtils.responseNotfound("未查询到数据").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("查询出错！").toString();
		}
		return response;
	}
	
	/**
	 * Same pattern as saveStdCsCategory, applied to catalogs; the reply carries only the success
	 * text, not the saved entity.
	 */
	@ResponseBody
	@RequestMapping(value="/saveStdCsCatalog")
	public String saveStdCsCatalog(StdCsCatalog stdCsCatalog){
		String response="";
		try {
			stdCsCatalogService.save(stdCsCatalog);
			response = ResponseUtils.responseSuccess("保存成功！").toString();
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("保存出错").toString();
		}
		return response;
	}
	
	@ResponseBody
	@RequestMapping(value="/showStdCsDataitemList")
	public String showStdCsDataitemList(Long csdiCsclid, Integer pageNumber, Integer pageSize){
		String response="";
		try {
			StdCsDataitemCriteria stdCsDataitemCriteria = new StdCsDataitemCriteria();
			StdCsDataitemCriteria.Criteria scdCri = stdCsDataitemCriteria.createCriteria();
			scdCri.andDelFlgEqualTo(0);
			// Without a catalog id, data items from every catalog are listed, still paged and
			// ordered.
			if(csdiCsclid!=null){
				scdCri.andCsdiCsclidEqualTo(csdiCsclid);
			}
			stdCsDataitemCriteria.setOrderByClause("dis_seq asc");
			PageTwo<StdCsDataitem> stdCsDataitemPage = stdCsDataitemService.findForPage(stdCsDataitemCriteria, pageNumber, pageSize);
			if(stdCsDataitemPage.totalNum>0){
				response = ResponseUtils.responseSuccess(stdCsDataitemPage).toString();
			}else{
				response = ResponseUtils.responseNotfound("未查询到数据").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("查询出错！").toString();
		}
		return response;
	}
	
	/**
	 * Binds request fields onto a data item and reports success whenever save throws nothing.
	 */
	@ResponseBody
	@RequestMapping(value="/saveStdCsDataitem")
	public String saveStdCsDataitem(StdCsDataitem stdCsDataitem){
		String response="";
		try {
			stdCsDataitemService.save(stdCsDataitem);
			response = ResponseUtils.responseSuccess("保存成功！").toString();
		} catch (Exception e) {
			e.printStackTrace();
			response = ResponseUtils.responseFailed("保存出错").toString();
		}
		return response;
	}
	
	
}
