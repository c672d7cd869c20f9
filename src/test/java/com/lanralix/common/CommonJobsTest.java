/*
 * Covers the common helpers without a server: building search parameters, the JSON, URL, string
 * and UTF-8 helpers, DTO getters and their success and error rules, the per-thread request context
 * with its audit log, and the notice senders. The notice test captures sender output by attaching
 * a handler to their java.util.logging loggers. The context and logging tests undo their changes
 * in finally blocks, because both touch state that outlives a single test.
 */
package com.lanralix.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.auditlog.AuditLog;
import com.lanralix.common.auditlog.AuditLogContext;
import com.lanralix.common.auditlog.AuditLogEvent;
import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.SortOrderType;
import com.lanralix.common.dto.RequestContext;
import com.lanralix.common.dto.RequestDTO;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.dto.ResponseErrorDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.notice.MessageDTO;
import com.lanralix.common.notice.impl.ConsoleMessageSender;
import com.lanralix.common.notice.impl.EmptyMessageSender;
import com.lanralix.common.search.OpType;
import com.lanralix.common.search.SearchColumn;
import com.lanralix.common.search.SearchParam;
import com.lanralix.common.search.SearchSort;
import com.lanralix.common.util.StringCheck;
import com.lanralix.common.util.UrlUtil;
import com.lanralix.common.util.Utf8Code;
import com.lanralix.common.util.json.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.jupiter.api.Test;

class CommonJobsTest {

	@Test
	void searchDescription() {
		SearchParam param = new SearchParam();
		// No OpType is given, and the value with '%' comes back as LIKE.
		param.addSearchColumn(new SearchColumn("name", "kim%"));
		param.addSearchColumn(new SearchColumn("age", "30", OpType.GE));
		// A column with a null name is not added, so the list holds two.
		param.addSearchColumn(new SearchColumn(null, "dropped"));
		param.addSearchSort(new SearchSort("name", SortOrderType.ASC));
		// A second sort on the same column is ignored, so ASC stays; the sort with a null order is
		// also dropped, leaving one.
		param.addSearchSort(new SearchSort("name", SortOrderType.DESC));
		param.addSearchSort(new SearchSort("age", null));
		assertEquals(2, param.getColumnList().size());
		assertEquals(OpType.LIKE, param.getColumnList().get(0).getOpType());
		assertEquals(OpType.GE, param.getColumnList().get(1).getOpType());
		assertEquals(1, param.getSortList().size());
		assertEquals(SortOrderType.ASC, param.getSortList().get(0).getOrder());
		// Removal matches by column name, which leaves no sorts and only age among the columns.
		param.removeSearchSort("name");
		param.removeSearchColumn("name");
		assertTrue(param.getSortList().isEmpty());
		assertEquals("age", param.getColumnList().get(0).getColumn());
	}

	@Test
	void jsonUrlStringAndUtf8Helpers() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("count", 3);
		map.put("ratio", 1.5);
		map.put("list", Arrays.asList(1, 2));
		Map<String, Object> back = JsonUtil.getStringToObjectMap(JsonUtil.getObjectToString(map));
		// Whole JSON numbers come back as Long and decimals as Double, so [1, 2] reads as [1L,
		// 2L].
		assertEquals(3L, back.get("count"));
		assertEquals(1.5, back.get("ratio"));
		assertEquals(Arrays.asList(1L, 2L), back.get("list"));
		// The whole number 2 is widened to 2.0 in a double list.
		List<Double> doubles = JsonUtil.getStringToDoubleList("[1.5, 2]");
		assertEquals(Arrays.asList(1.5, 2.0), doubles);
		assertEquals(Arrays.asList("a", "b"), JsonUtil.getStringToStringList("[\"a\",\"b\"]"));
		// Malformed JSON is reported as BandiException carrying JSON_SYNTAX_ERROR, not as the
		// parser's own exception.
		BandiException e = assertThrows(BandiException.class, () -> JsonUtil.getStringToObjectMap("{broken"));
		assertEquals(CommonErrorCode.JSON_SYNTAX_ERROR, e.getErrorCode());

		// A key with no '=' maps to the empty string, and %20 decodes to a space. Going back, the
		// space is written as '+', 'c' is written without '=', and the order a, b, c is kept.
		Map<String, String> query = UrlUtil.queryStringToMap("a=1&b=x%20y&c");
		assertEquals("x y", query.get("b"));
		assertEquals("", query.get("c"));
		assertEquals("a=1&b=x+y&c", UrlUtil.toQueryString(query));
		// The parameter is joined with '&' because a query already exists, and '&' in the value
		// becomes %26.
		assertEquals("https://h/p?x=1&y=a%26b", UrlUtil.getUrl("https://h/p?x=1", "y", "a&b"));
		// A parameter that already exists is left unchanged, not replaced.
		assertEquals("https://h/p?x=1", UrlUtil.getUrl("https://h/p?x=1", "x", "2"));
		// Matching is on whole names, so xy does not count as y.
		assertEquals("https://h/p?xy=1&y=2", UrlUtil.getUrl("https://h/p?xy=1", "y", "2"));
		// Space becomes %20, while the quote and parenthesis stay unescaped.
		assertEquals("a%20b'(", UrlUtil.encodeURIComponent("a b'("));
		assertEquals("한 글", UrlUtil.decode(UrlUtil.encode("한 글")));
		assertEquals("https://h:8443", UrlUtil.getServerUrl("https://h:8443/path?q"));
		assertTrue(UrlUtil.isSameServer("https://h:8443/a", "https://h:8443/b"));
		assertFalse(UrlUtil.isSameServer("https://h:8443/a", "https://other:8443/b"));
		// Port 84430 only starts with 8443, which is not enough to match.
		assertFalse(UrlUtil.isSameServer("https://h:8443/a", "https://h:84430/b"));
		assertTrue(UrlUtil.isSameServer("https://h:8443/a", "https://h:8443"));

		assertTrue(StringCheck.isEmpty(" \t"));
		// With false, text made only of whitespace counts as non-empty.
		assertFalse(StringCheck.isEmpty(" ", false));
		assertEquals("가나 abc", Utf8Code.decode(Utf8Code.encode("가나 abc")));
		// A lone two-byte lead byte with no continuation byte is rejected.
		assertThrows(IllegalArgumentException.class, () -> Utf8Code.decode(new byte[] { (byte) 0xC3 }));
	}

	@Test
	void dtosTypedGettersAndSuccessRule() {
		// The null under skip is not stored; "42" reads as int and long, and a missing key gives
		// 0.
		RequestDTO request = RequestDTO.builder().set("n", "42").set("d", 2.5).set("skip", null).boolValue("flag", true).build();
		assertEquals(42, request.getInt("n"));
		assertEquals(42L, request.getLong("n"));
		assertEquals(2.5, request.getDouble("d"));
		assertTrue(request.isBoolValue("flag"));
		assertFalse(request.isExist("skip"));
		assertEquals(0, request.getInt("missing"));

		ResponseDTO ok = ResponseDTO.builder(true).set("valid", true).build();
		assertTrue(ok.isSuccess());
		assertTrue(ok.isTrue("valid"));
		// A false success flag wins even with an empty data map.
		assertFalse(new ResponseDTO(false, new HashMap<String, Object>()).isSuccess());
		// An error DTO reports status 500, and its error code survives a JSON round trip.
		ResponseDTO error = new ResponseErrorDTO("USER_NOT_FOUND", "no such user");
		assertTrue(error.isError());
		assertEquals("500", error.getStatusCode());
		ResponseDTO parsed = JsonUtil.getStringToObject(JsonUtil.getObjectToString(error), ResponseDTO.class);
		assertEquals("USER_NOT_FOUND", parsed.getError());
		assertTrue(parsed.isError());
	}

	@Test
	void requestContextPerThreadAndAuditLog() throws Exception {
		// Nothing is recorded before RequestContext.init on this thread.
		AuditLogContext.add(AuditLogEvent.USER_AUTH);
		assertTrue(RequestContext.getAuditLogList().isEmpty());
		RequestContext.init();
		try {
			RequestContext.setUserId("alice");
			String requestId = RequestContext.getRequestId();
			// 22 characters is the length of 16 bytes in unpadded base64url.
			assertEquals(22, requestId.length());
			// The audit log stays off after init until setUseAuditLog(true), so this entry is
			// dropped.
			AuditLogContext.add(AuditLogEvent.USER_AUTH, "not kept: audit log is off");
			assertTrue(RequestContext.getAuditLogList().isEmpty());

			RequestContext.setUseAuditLog(true);
			AuditLogContext.add(AuditLogEvent.USER_AUTH, true, "alice");
			// An error code marks the entry as failed and supplies its message code.
			AuditLogContext.add(AuditLogEvent.USER_CHANGE_PW, CommonErrorCode.USER_PASSWORD_INCORRECT, "alice");
			List<AuditLog> logs = RequestContext.getAuditLogList();
			assertEquals(2, logs.size());
			assertEquals(AuditLogEvent.USER_AUTH, logs.get(0).getEventType());
			assertTrue(logs.get(0).isSuccess());
			assertFalse(logs.get(1).isSuccess());
			assertEquals("error.user.password.incorrect", logs.get(1).getMsgCode());

			// The context is per thread, so a new thread sees no user id.
			Thread other = new Thread(() -> assertNull(RequestContext.getUserId()));
			other.start();
			other.join();
			assertEquals("alice", RequestContext.getUserId());
		} finally {
			// Clearing in finally keeps this thread's context from leaking into later tests.
			RequestContext.clear();
		}
		assertFalse(RequestContext.isUse());
		assertNull(RequestContext.getUserId());
	}

	@Test
	void noticesThroughConsoleAndEmptySenders() {
		MessageDTO message = new MessageDTO();
		message.setSender("noreply@example.com", "Notice");
		message.setReceiver("alice@example.com");
		message.setTitle("Password changed");
		message.setText("Your password was changed.");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// StreamHandler buffers its output, so each check flushes before reading.
		Handler handler = new StreamHandler(out, new SimpleFormatter());
		Logger console = Logger.getLogger(ConsoleMessageSender.class.getName());
		Logger empty = Logger.getLogger(EmptyMessageSender.class.getName());
		console.addHandler(handler);
		empty.addHandler(handler);
		try {
			new ConsoleMessageSender().send(message);
			handler.flush();
			String logged = out.toString();
			// The console sender logs the whole message as JSON.
			assertTrue(logged.contains(JsonUtil.getObjectToString(message)));
			assertTrue(logged.contains("\"title\":\"Password changed\""));
			// The reset makes the next check see only the empty sender's output.
			out.reset();
			new EmptyMessageSender().send(message);
			handler.flush();
			// The empty sender still logs something, but not the message content.
			assertFalse(out.toString().contains("Password changed"));
			assertNotEquals("", out.toString());
		} finally {
			// Loggers are shared by name, so the handler is removed to stop later tests from
			// writing into this buffer.
			console.removeHandler(handler);
			empty.removeHandler(handler);
		}
	}
}
