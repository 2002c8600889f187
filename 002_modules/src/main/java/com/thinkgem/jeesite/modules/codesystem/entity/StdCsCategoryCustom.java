package com.thinkgem.jeesite.modules.codesystem.entity;

/**
 * 代码系统分类的查询结果
 */
public class StdCsCategoryCustom extends StdCsCategory {

}
