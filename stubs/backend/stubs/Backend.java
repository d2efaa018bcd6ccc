/*
 * Stand-in for the app's server, which can't be had: an HTTP server on 127.0.0.1:80 that computes
 * each reply from the request and the small data file beside it (data.properties, and stored files
 * in files/). stubs/hosts, given to the JVM as -Djdk.net.hosts.file, points the app's host here.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Backend {
	private static final File DIR = new File("stubs/backend");
	/** The data file as loaded by start(); tests may change it. */
	public static final Properties data = new Properties();
	/** Visit reports received, each the posted form. */
	public static final List<Map<String, String>> visits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private static HttpServer server;

	/** Starts the server if it is not running, and reloads the data and clears the visits. */
	public static synchronized void start() throws Exception {
		data.clear();
		try (InputStreamReader in = new InputStreamReader(new java.io.FileInputStream(new File(DIR, "data.properties")), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		visits.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", Backend::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String body = read(ex.getRequestBody());
			Map<String, String> form = parseForm(path.endsWith("GetUserByUID") ? "" : body);
			form.putAll(parseForm(ex.getRequestURI().getRawQuery()));
			if (path.startsWith("/files/")) {
				File file = new File(DIR, path.substring(1));
				if (file.isFile()) {
					reply(ex, 200, Files.readAllBytes(file.toPath()), "image/png");
				} else {
					reply(ex, 404, new byte[0], "text/plain");
				}
			} else if (path.endsWith("!updateVisitInfo.action")) {
				visits.add(form);
				json(ex, Collections.singletonMap("status", 0));
			} else if (path.endsWith("!getECParams.action")) {
				String ec = "ec." + form.get("ECID") + ".";
				if (data.getProperty(ec + "registtype") == null) {
					reply(ex, 404, new byte[0], "text/plain");
					return;
				}
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("registtype", Integer.valueOf(data.getProperty(ec + "registtype")));
				info.put("msisdntype", Integer.valueOf(data.getProperty(ec + "msisdntype")));
				json(ex, Collections.singletonMap("info", info));
			} else if (path.endsWith("!getDeveloperAccount.action")) {
				json(ex, authorize(form.get("ecid")));
			} else if (path.endsWith("!autoLogin.action")) {
				String[] user = user("imei." + form.get("IMEI"));
				Map<String, Object> bean = new HashMap<String, Object>();
				bean.put("status", user == null ? 1 : 0);
				if (user != null) {
					bean.put("userId", user[0]);
					bean.put("msisdn", user[1]);
				}
				json(ex, Collections.singletonMap("bean", bean));
			} else if (path.endsWith("!getClientParams.action")) {
				String desc = data.getProperty("ec." + form.get("ECID") + ".registdesc");
				xml(ex, desc != null, "unknown EC", "RegistDescription", desc);
			} else if (path.endsWith("!asyncUser.action")) {
				String[] user = user("imei." + form.get("IMEI"));
				if (user == null) {
					user = user("imsi." + form.get("IMSI"));
				}
				xml(ex, user != null, "unknown user", "UserID", user == null ? null : user[0], "Msisdn", user == null ? null : user[1]);
			} else if (path.endsWith("/GetFile")) {
				File file = new File(DIR, "files/" + new File(String.valueOf(form.get("FileID"))).getName() + ".png");
				xml(ex, file.isFile(), "no such file", "FileData",
						file.isFile() ? Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())) : null);
			} else if (path.endsWith("/GetUserByUID")) {
				Map<?, ?> request = new Gson().fromJson(body, Map.class);
				String name = data.getProperty("snsb." + request.get("UID"));
				xml(ex, name != null, "no such user", "UID", String.valueOf(request.get("UID")), "UserName", name);
			} else {
				reply(ex, 404, new byte[0], "text/plain");
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
			} catch (Exception ignored) {
				ex.close();
			}
		}
	}

	private static Map<String, Object> authorize(String ecid) throws Exception {
		String share = "share." + ecid + ".";
		if (data.getProperty(share + "sina") == null) {
			return Collections.<String, Object>singletonMap("success", false);
		}
		Map<String, Object> accounts = new HashMap<String, Object>();
		accounts.put("sinaWeiBoDeveloperAccount", des(data.getProperty(share + "sina")));
		accounts.put("qqDeveloperAccount", des(data.getProperty(share + "qq")));
		accounts.put("weixinDeveloperAccount", des(data.getProperty(share + "weixin")));
		accounts.put("baiduDeveloperAccount", des(data.getProperty(share + "baidu")));
		accounts.put("qqappkey", data.getProperty(share + "qqappkey"));
		accounts.put("wechatsecret", data.getProperty(share + "wechatsecret"));
		List<String> logins = Arrays.asList(data.getProperty(share + "logins", "").split(","));
		accounts.put("qqLogin", logins.contains("qq"));
		accounts.put("wechatLogin", logins.contains("wechat"));
		accounts.put("sinaLogin", logins.contains("sina"));
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("success", true);
		reply.put("data", accounts);
		return reply;
	}

	/** DES/ECB/PKCS5Padding with the protocol's key 606131wg, Base64-encoded. */
	private static String des(String plain) throws Exception {
		if (plain == null || plain.isEmpty()) {
			return "";
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec("606131wg".getBytes(StandardCharsets.UTF_8))));
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	private static String[] user(String key) {
		String user = data.getProperty(key);
		return user == null ? null : user.split("\\|");
	}

	private static void json(HttpExchange ex, Object value) throws Exception {
		reply(ex, 200, new Gson().toJson(value).getBytes(StandardCharsets.UTF_8), "application/json");
	}

	/** XML reply: Result, Notice (on failure), then the given name/value nodes (on success). */
	private static void xml(HttpExchange ex, boolean result, String notice, String... nodes) throws Exception {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><Result>")
				.append(result).append("</Result>");
		if (!result) {
			sb.append("<Notice>").append(notice).append("</Notice>");
		} else {
			for (int i = 0; i + 1 < nodes.length; i += 2) {
				sb.append('<').append(nodes[i]).append('>').append(escape(nodes[i + 1]))
						.append("</").append(nodes[i]).append('>');
			}
		}
		reply(ex, 200, sb.append("</Response>").toString().getBytes(StandardCharsets.UTF_8), "text/xml");
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void reply(HttpExchange ex, int code, byte[] body, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) > 0;) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}

	private static Map<String, String> parseForm(String s) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (s != null && !s.isEmpty()) {
			for (String pair : s.split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return form;
	}
}
