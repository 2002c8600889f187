package com.thinkgem.jeesite.common.web;

/**
 * 控制器基类
 */
public abstract class BaseController {

}
