package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import rallaren.irm.mobile.util.SecurityUtil;

/** The stand-in backend, reached as the app reaches it: its URLs, its form posts, its MD5 passwords. */
public class BackendTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> post(String url, String... form) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("application/json;charset=UTF-8", con.getContentType());
		return new Gson().fromJson(new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
	}

	static String md5(String s) {
		return SecurityUtil.MD5(s);
	}

	static String login(String user, String password) throws IOException {
		Map<String, Object> account = post("http://api.example/ircs/v/oauth/token",
				"grant_type", "password", "username", user, "password", md5(password));
		assertEquals(200.0, account.get("code"));
		return (String) account.get("access_token");
	}

	@Test
	public void attentionFeedOverHttpsHoldsWhatTheFollowedCompaniesDid() throws IOException {
		String token = login("13800000001", "abc12345");
		Map<String, Object> feed = post("https://irm.example/ircs/v/ircs/myModule", "access_token", token,
				"currentPageNo", "1", "pageSize", "10", "dateTo", "2999-01-01 00:00:00", "dateFrom", "2000-01-01 00:00:00", "irmType", "251314");
		Set<Object> types = new HashSet<>();
		for (Map<String, Object> item : (List<Map<String, Object>>) feed.get("items")) {
			types.add(item.get("type"));
		}
		assertEquals(new HashSet<>(Arrays.asList("question", "publish", "irms")), types);
	}

	@Test
	public void unknownOrExpiredTokenGives4001() throws IOException {
		String token = login("13800000002", "pass1234");
		assertEquals(4001.0, post("http://investor-portal.example/ircs/v/ircs/myInformation", "access_token", "nonsense").get("code"));
		System.setProperty("backend.tokenSeconds", "0");
		try {
			assertEquals(4001.0, post("http://investor-portal.example/ircs/v/ircs/myInformation", "access_token", token).get("code"));
		} finally {
			System.clearProperty("backend.tokenSeconds");
		}
		assertEquals(4001.0, post("http://investor-portal.example/ircs/v/ircs/myInformation", "access_token", token).get("code"));
	}

	@Test
	public void registrationTakesOnlyTheCodeTheServerSent() throws IOException {
		assertEquals(403.0, post("http://service.example/ircs/v/ircs/validCode", "telephone", "13800000001").get("code"));
		PrintStream stdout = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			assertEquals(200.0, post("http://service.example/ircs/v/ircs/validCode", "telephone", "13900000001").get("code"));
		} finally {
			System.setOut(stdout);
		}
		Matcher sms = Pattern.compile("SMS to 13900000001: verification code (\\d{6})").matcher(log.toString());
		assertTrue(sms.find());
		String code = sms.group(1), wrong = code.equals("000000") ? "111111" : "000000";

		assertEquals(402.0, post("http://ir-service.example/ircs/v/ircs/checkValidateCode", "loginName", "13900000001", "validateCode", wrong).get("code"));
		assertEquals(200.0, post("http://ir-service.example/ircs/v/ircs/checkValidateCode", "loginName", "13900000001", "validateCode", code).get("code"));
		assertEquals(402.0, post("http://irm.rallaren.com.cn/ircs/v/ircs/register", "loginName", "13900000001",
				"nickName", "新股民", "password", md5("secret123"), "validCode", wrong).get("code"));
		assertEquals(200.0, post("http://irm.rallaren.com.cn/ircs/v/ircs/register", "loginName", "13900000001",
				"nickName", "新股民", "password", md5("secret123"), "validCode", code).get("code"));
		login("13900000001", "secret123");
	}

	@Test
	public void whatTheAppWritesShowsInWhatItReads() throws IOException {
		String token = login("13800000003", "zhang888");
		assertEquals(200.0, post("http://api.example/ircs/v/ircs/askQuestion", "stockCode", "300750", "questionAtr", "1",
				"content", "电池回收业务进展如何？", "questionPort", "9", "access_token", token).get("code"));
		Map<String, Object> mine = post("http://api.example/ircs/v/ircs/invQuestions", "currentPageNo", "1", "pageSize", "10",
				"access_token", token, "dateTo", "2999-01-01 00:00:00", "dateFrom", "2010-01-01 00:00:00");
		Map<String, Object> first = (Map<String, Object>) ((List<Map<String, Object>>) mine.get("items")).get(0).get("object");
		assertEquals("电池回收业务进展如何？", first.get("questionContent"));
		assertEquals(0.0, first.get("isCheck"));

		assertEquals(200.0, post("http://api.example/ircs/v/ircs/attentionCompany", "access_token", token, "stockcode", "300750", "stocktype", "S").get("code"));
		Map<String, Object> company = post("http://api.example/ircs/v/ircs/companyInfo", "access_token", token, "stockCode", "300750");
		assertEquals("1", ((Map<String, Object>) company.get("items")).get("isAttention"));

		String questionId = (String) first.get("questionId");
		assertEquals(200.0, post("http://interaction.example/ircs/v/ircs/favoriteQuestion", "access_token", token, "questionid", questionId).get("code"));
		Map<String, Object> favorites = post("http://investor-portal.example/ircs/v/ircs/myFavorite", "access_token", token,
				"currentPageNo", "1", "pageSize", "10");
		assertEquals(questionId, ((Map<String, Object>) ((List<Map<String, Object>>) favorites.get("items")).get(0).get("object")).get("questionId"));
	}
}
