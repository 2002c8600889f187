/*
 * Drives the code-system handlers through MockMvc over the full Spring context and checks their
 * JSON answers. Rows are seeded either with JdbcTemplate or through the save handlers themselves.
 * Each test posts name-value parameters with call. assertPage then checks the success code, the
 * page position, the total and the order of one field in dataList. The run's id serves both as a
 * numeric foreign key and as a name suffix, so every filter in a test matches only that test's
 * rows.
 */
package com.thinkgem.jeesite.modules.codesystem.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.WebApplicationContext;

/**
 * The handlers as the web application joins them, against MariaDB; each test rolls back. Ids and
 * names are made unique per run, so rows already in the database do not count.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration({ "classpath:spring-context.xml", "classpath:test-transaction.xml" }),
		@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-mvc.xml") })
@Transactional
public class CodeSystemControllerTest {

	// Handler names are appended to this prefix.
	private static final String URL = "/a/codemain/codesys/";

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	private MockMvc mvc;
	// JUnit makes a new instance per test, so each test gets its own nanoTime value. It binds to
	// Long fields such as cscgStclid and is appended to names.
	private String id = String.valueOf(System.nanoTime());

	@Before
	public void setUp() {
		// Built per test from the shared web context.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/** Calls a handler with name, value pairs as request parameters; gives the JSON body. */
	private JsonNode call(String handler, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(URL + handler);
		// Parameters go in pairs, so an odd count runs past the end of the array.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		// The body is parsed as JSON whatever the HTTP status.
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString());
	}

	private void assertPage(JsonNode page, int currentPage, int totalNum, String field, String... names) {
		// The whole body is the assertion message, so a failed answer shows its message text.
		assertEquals(page.toString(), "success", page.get("code").asText());
		assertEquals(currentPage, page.get("data").get("currentPage").asInt());
		assertEquals(totalNum, page.get("data").get("totalNum").asInt());
		JsonNode list = page.get("data").get("dataList");
		// Checking the count first catches extra rows that the loop below would not look at.
		assertEquals(names.length, list.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], list.get(i).get(field).asText());
		}
	}

	@Test
	public void showCodeSystemPageRendersItsView() throws Exception {
		mvc.perform(get(URL + "showCodeSystemPage")).andExpect(forwardedUrl("/WEB-INF/views/modules/codesystem/codesystem_main.jsp"));
	}

	@Test
	public void standardCataloguesOfGroupTwoAreListedByName() throws Exception {
		// Of the five rows, only 甲 and 乙 are in group 2, active and not deleted; 丙, 丁 and 戊 fail
		// one test each.
		String sql = "insert into std_catalog (stcl_stcgid, stcl_cnname, active_flg, del_flg, dis_seq) values (?, ?, ?, ?, ?)";
		jdbcTemplate.update(sql, 2, "标准乙" + id, 1, 0, 2);
		jdbcTemplate.update(sql, 2, "标准甲" + id, 1, 0, 1);
		jdbcTemplate.update(sql, 3, "标准丙" + id, 1, 0, 3);
		jdbcTemplate.update(sql, 2, "标准丁" + id, 0, 0, 4);
		jdbcTemplate.update(sql, 2, "标准戊" + id, 1, 1, 5);
		// totalNum is 2. 甲 (dis_seq 1) comes before 乙 (dis_seq 2), although 乙 was inserted first.
		assertPage(call("showStdCatalogList", "stcgCnname", id, "pageNumber", "1", "pageSize", "10"), 1, 2, "stclCnname",
				"标准甲" + id, "标准乙" + id);
		// A filter with no match gives the no-data message instead of an empty page.
		assertEquals("没有数据", call("showStdCatalogList", "stcgCnname", "无" + id, "pageNumber", "1", "pageSize", "10").get("message").asText());
	}

	@Test
	public void savedCategoriesAreListedByCatalogueAndName() throws Exception {
		call("saveStdCsCategory", "cscgStclid", id, "cscgCnname", "疾病", "disSeq", "1");
		call("saveStdCsCategory", "cscgStclid", id, "cscgCnname", "手术", "disSeq", "2", "cscgParentid", "1");
		// With page size 1, page 2 holds only the second row by dis_seq, 手术, while totalNum still
		// counts both.
		assertPage(call("showStdCsCategoryList", "cscgStclid", id, "pageNumber", "2", "pageSize", "1"), 2, 2, "cscgCnname", "手术");
		assertPage(call("showStdCsCategoryList", "cscgStclid", id, "cscgCnname", "疾", "pageNumber", "1", "pageSize", "5"), 1, 1,
				"cscgCnname", "疾病");
		// Reads the generated key back from the table, since the save handler's answer is not
		// used.
		Long saved = jdbcTemplate.queryForObject("select cscg_id from std_cs_category where cscg_stclid = ? and dis_seq = 1", Long.class, id);
		// Saving with the key updates the row; delFlg 1 then removes it from the listing.
		call("saveStdCsCategory", "cscgId", saved.toString(), "cscgStclid", id, "cscgCnname", "疾病", "delFlg", "1");
		assertPage(call("showStdCsCategoryList", "cscgStclid", id, "pageNumber", "1", "pageSize", "5"), 1, 1, "cscgCnname", "手术");
	}

	@Test
	public void topLevelCategoriesAreThoseWithoutParent() throws Exception {
		call("saveStdCsCategory", "cscgStclid", id, "cscgCnname", "顶层" + id);
		// Any non-null parent excludes a category from the top-level list.
		call("saveStdCsCategory", "cscgStclid", id, "cscgCnname", "下层" + id, "cscgParentid", "1");
		// No filter is passed, so the list spans all rows; the test checks only for its own two
		// names.
		String list = call("showStdCsCategoryListNoParentid").get("data").toString();
		assertTrue(list.contains("顶层" + id));
		assertTrue(!list.contains("下层" + id));
	}

	@Test
	public void savedCsCataloguesAreListedByCategoryAndName() throws Exception {
		call("saveStdCsCatalog", "csclCscgid", id, "csclCnname", "性别代码", "disSeq", "2");
		call("saveStdCsCatalog", "csclCscgid", id, "csclCnname", "婚姻状况", "disSeq", "1");
		// dis_seq order puts 婚姻状况 (1) before 性别代码 (2).
		assertPage(call("showStdCsCatalogList", "csclCscgid", id, "pageNumber", "1", "pageSize", "5"), 1, 2, "csclCnname", "婚姻状况", "性别代码");
		assertPage(call("showStdCsCatalogList", "csclCscgid", id, "csclCnname", "性别", "pageNumber", "1", "pageSize", "5"), 1, 1,
				"csclCnname", "性别代码");
		// A name filter with no match gives the notfound code.
		assertEquals("notfound", call("showStdCsCatalogList", "csclCscgid", id, "csclCnname", "无", "pageNumber", "1", "pageSize", "5")
				.get("code").asText());
	}

	@Test
	public void savedDataItemsAreListedByCatalogue() throws Exception {
		call("saveStdCsDataitem", "csdiCsclid", id, "disSeq", "2");
		call("saveStdCsDataitem", "csdiCsclid", id, "disSeq", "1");
		JsonNode page = call("showStdCsDataitemList", "csdiCsclid", id, "pageNumber", "1", "pageSize", "5");
		assertPage(page, 1, 2, "disSeq", "1", "2");
		// csdiCsclid comes back as text equal to the id that was saved.
		assertEquals(id, page.get("data").get("dataList").get(0).get("csdiCsclid").asText());
	}

	@Test
	public void pageNumbersAndSizesAreClamped() throws Exception {
		for (int i = 1; i <= 3; i++) {
			call("saveStdCsDataitem", "csdiCsclid", id, "disSeq", String.valueOf(i));
		}
		// Page 0 is raised to 1, which holds items 1 and 2.
		assertPage(call("showStdCsDataitemList", "csdiCsclid", id, "pageNumber", "0", "pageSize", "2"), 1, 3, "disSeq", "1", "2");
		// Page 5 is lowered to the last page, 2 (3 rows at size 2), which holds item 3 only.
		assertPage(call("showStdCsDataitemList", "csdiCsclid", id, "pageNumber", "5", "pageSize", "2"), 2, 3, "disSeq", "3");
		JsonNode page = call("showStdCsDataitemList", "csdiCsclid", id, "pageNumber", "2", "pageSize", "0");
		// Size 0 acts as size 1: page 2 holds item 2, and totalPage is 3 rows / 1 = 3.
		assertPage(page, 2, 3, "disSeq", "2");
		assertEquals(3, page.get("data").get("totalPage").asInt());
	}

	@Test
	public void failuresGiveTheFailedAnswer() throws Exception {
		// Without pageNumber the listing fails and answers with the query-error message.
		assertEquals("查询出错！", call("showStdCsDataitemList", "csdiCsclid", id, "pageSize", "2").get("message").asText());
		// A name of 300 x characters is expected to make the save fail.
		JsonNode saved = call("saveStdCsCatalog", "csclCscgid", id, "csclCnname", new String(new char[300]).replace('\0', 'x'));
		assertEquals("保存出错", saved.get("message").asText());
	}

}
