/*
 * Builds two-entry answers. Each factory fixes the code and chooses data or message as the second
 * key. toString serialises the map with one shared ObjectMapper.
 */
package com.thinkgem.jeesite.modules.datasource.util;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 接口返回：toString() 为 JSON，code 为 success、notfound 或 failed，并带 data 或 message
 */
public class ResponseUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * LinkedHashMap keeps code first in the output, e.g. {"code":"notfound","message":"..."}.
	 */
	private Map<String, Object> body = new LinkedHashMap<String, Object>();

	private ResponseUtils(String code, String key, Object value) {
		body.put("code", code);
		body.put(key, value);
	}

	public static ResponseUtils responseSuccess(Object data) {
		return new ResponseUtils("success", "data", data);
	}

	public static ResponseUtils responseNotfound(String message) {
		return new ResponseUtils("notfound", "message", message);
	}

	public static ResponseUtils responseFailed(String message) {
		return new ResponseUtils("failed", "message", message);
	}

	@Override
	public String toString() {
		try {
			return MAPPER.writeValueAsString(body);
		} catch (Exception e) {
			// Jackson's checked failure is rethrown unchecked, because toString cannot declare
			// exceptions.
			throw new IllegalStateException(e);
		}
	}

}
