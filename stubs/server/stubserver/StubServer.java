// Stand-in for the app's backend (see the class comment below and stubs/server/seed.txt).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend: a plain HTTPS server (JDK only) with the endpoints the app calls,
 * keeping accounts, points, offers, sign-ins, lottery, exchange, surveys and tickets in memory,
 * seeded from stubs/server/seed.txt. Path "/xxx" serves UrlConfig field "xxxUrl".
 */
public class StubServer {
	/**
	 * REG_KEY encrypts replies and decrypts fields for callers without a valid session (register,
	 * failed logins, anonymous routes); TRANSFER_KEY is used only by "transfer", and there in ECB
	 * mode rather than CBC.
	 */
	static final String REG_KEY = "DES_KEY_PLACEHOLDER", TRANSFER_KEY = "CIPHER_KEY_PLACEHOLDER";
	/** Its key and self-signed certificate for its host, made by keytool at the first start; clients trust this file. */
	public static final File KEYSTORE = new File(System.getProperty("java.io.tmpdir"), "zqb-stub-" + ProcessHandle.current().pid() + ".p12");
	public static final String KEYSTORE_PASSWORD = "stubpass";
	/**
	 * The profile fields that "update" copies from a request, that "updateUser" accepts (plus
	 * addr), and that login copies into its reply.
	 */
	static final String[] PROFILE = { "userName", "mpnum", "alinum", "tennum", "qqnum", "email" };

	/**
	 * Set only by start(); handle() reads its port when a request has no Host header, and stop()
	 * needs it.
	 */
	HttpServer http;
	/**
	 * Rewritten from each request's Host header; json() prefixes "@/" strings with it, so links in
	 * a reply point at whatever address the client used.
	 */
	String base = "";
	/**
	 * Unseeded, so session ids, user keys, passwords, SMS codes and automatic draws differ on
	 * every run.
	 */
	final Random rnd = new Random();
	/**
	 * Every table by kind, seeded or made at runtime; list() creates an empty one on first use, so
	 * an unknown kind reads as empty.
	 */
	final Map<String, List<Map<String, String>>> rows = new HashMap<String, List<Map<String, String>>>();
	final Map<String, String> cfg;
	/**
	 * These are the same list objects held in rows, so adding to users or ledger also shows up in
	 * table("user") or table("log").
	 */
	final List<Map<String, String>> users, ledger, draws, bets;
	/**
	 * Exchange requests; "pending" until a matching "transfer" call settles them; kept outside
	 * rows, so table() cannot see them.
	 */
	final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	/**
	 * "userId|key" markers added by once(); each gates a one-time reward and is never removed.
	 */
	final Set<String> done = new HashSet<String>();
	/**
	 * Dates (yyyy-MM-dd) a user signed in daily, sorted, keyed by userId.
	 */
	final Map<String, TreeSet<String>> signs = new HashMap<String, TreeSet<String>>();
	/**
	 * Latest code per phone; getCode overwrites it and a successful chkCode removes it.
	 */
	final Map<String, String> sms = new HashMap<String, String>();
	/**
	 * Uploaded images keyed by their "files/..." path, which route() serves back as is.
	 */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	StubServer() throws IOException {
		// The path is relative, so the server must start in the project root; a missing seed file
		// throws IOException.
		for (String line : Files.readAllLines(Paths.get("stubs/server/seed.txt"), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			// Splits at "|" only where a field name and "=" follow, so a value may itself hold
			// "|": "user|userId=10001|note=a|b" gives kind "user", userId "10001" and note "a|b".
			String[] f = line.split("\\|(?=[A-Za-z_0-9]+=)");
			Map<String, String> r = new LinkedHashMap<String, String>();
			// Every piece after the first begins with name= because of the split's lookahead, so
			// indexOf('=') is never -1; the value keeps any later "=" signs.
			for (int i = 1; i < f.length; i++) r.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
			list(f[0]).add(r);
		}
		// Throws if the seed has no "cfg" row, so a seed without one cannot start.
		cfg = list("cfg").get(0);
		users = list("user");
		ledger = list("log");
		draws = list("draw");
		bets = list("bet");
		// The open issue's times are reset to now and now plus drawHours (24 when missing or not a
		// number), so a seeded issue is never already expired; with drawHours=2 it closes two
		// hours after start.
		Map<String, String> cur = current();
		cur.put("startTime", time(0));
		cur.put("endTime", time(num(cfg.get("drawHours"), 24) * 3600000L));
		cur.put("drawTime", cur.get("endTime"));
		// Bets on seeded issues that already carry drawn numbers get winCount, winPoints and
		// winClass computed here; no points are credited, unlike drawLottery.
		for (Map<String, String> b : bets)
			for (Map<String, String> d : draws)
				if (d.get("step").equals(b.get("step")) && d.containsKey("red")) judge(b, d);
	}

	public static StubServer start(int port) throws IOException {
		return start("localhost", port);
	}

	/**
	 * Every path goes to handle(); a backlog of 0 leaves the queue length to the system.
	 */
	static StubServer start(String host, int port) throws IOException {
		final StubServer s = new StubServer();
		HttpsServer https = HttpsServer.create(new InetSocketAddress(host, port), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls(host)));
		s.http = https;
		s.http.createContext("/", ex -> s.handle(ex));
		s.http.start();
		return s;
	}

	/**
	 * Synchronized so two starts in one JVM cannot both run keytool; the certificate is made only
	 * when the file is missing, so later starts reuse the one named for the first host.
	 */
	static synchronized SSLContext tls(String host) throws IOException {
		try {
			if (!KEYSTORE.exists()) {
				KEYSTORE.deleteOnExit();
				Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
						"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=" + host, "-validity", "3650",
						"-ext", "SAN=" + (host.matches("[0-9.]+") ? "ip:" : "dns:") + host, "-storetype", "PKCS12",
						"-keystore", KEYSTORE.getPath(), "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
				// inheritIO sends keytool's output to this console; a nonzero exit stops the
				// start.
				if (p.waitFor() != 0) throw new IOException("keytool failed");
			}
			KeyStore ks = KeyStore.getInstance(KEYSTORE, KEYSTORE_PASSWORD.toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			// No trust managers, so the server asks no client for a certificate.
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		String hp = System.getProperty("zqb.server", "localhost:8080");
		// The property must hold a ':'; without one, indexOf gives -1 and substring throws. It is
		// the same property the app tests use to build URLs.
		start(hp.substring(0, hp.indexOf(':')), Integer.parseInt(hp.substring(hp.indexOf(':') + 1)));
		System.out.println("stub server on https://" + hp + ", certificate in " + KEYSTORE);
	}

	/** The code the SMS gateway behind getCodeUrl "sent" to this phone. */
	public synchronized String lastSmsCode(String phone) {
		return sms.get(phone);
	}

	/** Points the user can spend: balance less locked points. */
	/** Publishes a new app version (what the version check answers from then on). */
	public synchronized void release(String version, String verIf) {
		cfg.put("version", version);
		cfg.put("verIf", verIf);
	}

	/** A copy of the rows of one kind as the server holds them (user, actlog, walllog, ...). */
	public synchronized List<Map<String, String>> table(String kind) {
		// Only the list is copied; its maps are the live rows, so changing one changes server
		// state.
		return new ArrayList<Map<String, String>>(list(kind));
	}

	/**
	 * Credits minus debits from the ledger, less locked points; 0 for an unknown user. With 100
	 * credited, 30 debited and lockp 20 it returns 50; bet() and exchange() check costs against
	 * this.
	 */
	public synchronized int points(String userId) {
		Map<String, String> u = byUserId(userId);
		return u == null ? 0 : balance(u) - num(u.get("lockp"), 0);
	}

	/** Draws the open lottery issue with these numbers ("01 02 03 04 05 06", "07") and opens the next one. */
	public synchronized void drawLottery(String red, String blue) {
		// next is copied before the draw is written, so it keeps betId, perPoints and state "Y"
		// but has no red or blue, which keeps it out of getBetStep; cur turning "N" leaves next as
		// the only open issue for current().
		Map<String, String> cur = current(), next = new LinkedHashMap<String, String>(cur);
		cur.put("red", red);
		cur.put("blue", blue);
		cur.put("state", "N");
		cur.put("drawTime", time(0));
		for (Map<String, String> b : bets) {
			if (!b.get("step").equals(cur.get("step"))) continue;
			int pts = judge(b, cur);
			// Only bets on this issue are judged, and only winning ones get a drawP credit.
			if (pts > 0) credit(byUserId(b.get("userId")), "drawP", "第" + cur.get("step") + "期中奖", pts, "", "彩票");
		}
		// The issue number is a long plus one, so "1001" becomes "1002"; the new issue closes
		// drawHours from now.
		next.put("step", String.valueOf(Long.parseLong(cur.get("step")) + 1));
		next.put("startTime", time(0));
		next.put("endTime", time(num(cfg.get("drawHours"), 24) * 3600000L));
		next.put("drawTime", next.get("endTime"));
		draws.add(next);
	}

	/**
	 * Synchronized, so requests are served one at a time and shared maps need no other locking.
	 * Body parameters are read after the query, so a name in both takes the body's value.
	 */
	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		Map<String, byte[]> up = new HashMap<String, byte[]>();
		query(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		// A missing header becomes the text "null", so such a body is parsed as a URL-encoded
		// form.
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), p, up);
		else query(new String(body, StandardCharsets.UTF_8), p);
		String host = ex.getRequestHeaders().getFirst("Host");
		base = "https://" + (host != null ? host : "localhost:" + http.getAddress().getPort()) + "/";
		Object r;
		try {
			// Any exception thrown while routing becomes a JSON status "500" reply carrying HTTP
			// 200.
			r = route(ex.getRequestURI().getPath().substring(1), p, up);
		} catch (Exception e) {
			e.printStackTrace();
			r = m("status", "500", "Message", String.valueOf(e));
		}
		String type = "application/json;charset=utf-8";
		byte[] out;
		// Raw bytes are typed by path: ".apk" as an Android package, everything else (generated
		// icons and uploads) as PNG.
		if (r instanceof byte[]) {
			out = (byte[]) r;
			type = ex.getRequestURI().getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
		} else {
			String s = r instanceof String ? (String) r : json(r);
			// A string reply starting with "<" is served as HTML, as the survey forms and possibly
			// the "about" text are.
			if (s.startsWith("<")) type = "text/html;charset=utf-8";
			out = s.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// A null result means an unknown path: HTTP 404 with the JSON body "null". An empty body
		// is sent with length -1, which tells the JDK server there is no body at all.
		ex.sendResponseHeaders(r == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/**
	 * Order matters: static resources, then session lookup, then endpoints open to anyone, then a
	 * 401 for everything else without a valid session, then the session endpoints.
	 */
	Object route(String path, Map<String, String> p, Map<String, byte[]> up) throws Exception {
		if (path.startsWith("images/")) return png(path);
		if (path.startsWith("files/")) return files.get(path);
		if (path.startsWith("apk/")) return apk(path);
		Map<String, String> u = byUserId(p.get("userId"));
		// A userId with the wrong sid is treated as anonymous, and its fields are then decrypted
		// with REG_KEY.
		if (u != null && !u.get("sid").equals(p.get("sid"))) u = null;
		// The key is taken before the "as" switch, so a device acting as a bound account still
		// encrypts with its own userKey.
		String key = u == null ? REG_KEY : u.get("userKey");
		// a device that logged in with a bound name (loginFl) acts as that account; its own password stays its own
		if (u != null && u.containsKey("as") && !path.equals("setPwd")) u = byUserId(u.get("as"));
		switch (path) {
		case "reg": return register(p);
		case "login": return login(p);
		case "version":
			// "@/apk/zqb.apk" becomes a full link through json(), and route() builds the file on
			// request.
			return m("status", "200", "version", cfg.get("version"), "releaseDate", cfg.get("releaseDate"), "updateUrl", "@/apk/zqb.apk",
					"verIf", cfg.get("verIf"), "intro", cfg.get("intro"));
		case "about": return list("about").get(0).get("content");
		case "getAnn":
			// With page or act it returns the "main" app list; otherwise it returns the last
			// notice row, and an empty notice table makes get(-1) throw, giving a 500 reply.
			if (p.containsKey("page") || p.containsKey("act")) return appList(p, "main", u);
			Map<String, String> n = list("notice").get(list("notice").size() - 1);
			return m("status", "200", "annTitle", n.get("annTitle"), "annDate", n.get("annDate"), "annText", n.get("annText"));
		case "app/virtualproduct":
		case "app/entityproduct": {
			// Strips "app/" and "product": "app/virtualproduct" selects goods of kind "virtual",
			// "app/entityproduct" those of kind "entity".
			Map<String, Object> r = m("success", true, "obj", select("goods", "kind", path.substring(4, path.length() - 7)));
			if (u != null) r.putAll(m("balance", "" + balance(u), "lockp", u.get("lockp")));
			return r;
		}
		case "feedback": {
			// Keyed by user_id with no sid check. A form with a type needs only a non-blank email;
			// otherwise the email must contain "@" and the body must not be empty. Entries go to
			// "webname" or "mail".
			Map<String, String> fu = byUserId(p.get("user_id"));
			boolean form = p.containsKey("type"), ok = fu != null && (form ? !str(p.get("email")).trim().isEmpty()
					: str(p.get("email")).contains("@") && !str(p.get("body")).isEmpty());
			if (ok) list(form ? "webname" : "mail").add(copy(p));
			return m("status", ok ? "200" : "0");
		}
		case "wallReport": {
			// The wall app is found by app_key and the user by device id (cuid). Every report is
			// logged, but points come once per user and app, and only when down_complete is "2".
			Map<String, String> w = find("wall", "app_key", p.get("app_key")), wu = byImei(p.get("cuid"));
			if (w == null || wu == null) return m("status", "0");
			list("walllog").add(copy(p));
			if ("2".equals(p.get("down_complete")) && once(wu, "wall:" + w.get("app_key")))
				credit(wu, "testP", "体验" + w.get("app_name"), num(w.get("trans"), 0), "应用软件", w.get("app_name"));
			return m("status", "200");
		}
		case "baidu": {
			Map<String, String> wu = byImei(p.get("cuid"));
			if (wu != null) wu.put("logId", str(p.get("log_id")));
			// page_size is copied into rows so page() can use it; an unknown cuid still gets the
			// list.
			p.put("rows", p.get("page_size"));
			return m("status", "200", "log_id", str(p.get("log_id")), "list", page(list("wall"), p));
		}
		case "transfer": {
			// Both fields are DES in ECB mode; a failed decrypt gives null, which matches no order
			// and answers status 0.
			String id = des(Cipher.DECRYPT_MODE, TRANSFER_KEY, p.get("id"), false), amount = des(Cipher.DECRYPT_MODE, TRANSFER_KEY, p.get("amount"), false);
			for (Map<String, String> o : orders)
				if (o.get("state").equals("pending") && o.get("itemId").equals(id) && o.get("count").equals(amount)) {
					Map<String, String> ou = byUserId(o.get("userId"));
					o.put("state", "done");
					// Releasing the lock and debiting the same amount leaves spendable points
					// unchanged: with lockp 50 and an order for 30, lockp becomes 20 and the
					// balance drops by 30.
					ou.put("lockp", "" + (num(ou.get("lockp"), 0) - num(o.get("points"), 0)));
					debit(ou, "exch", "兑换" + o.get("name"), num(o.get("points"), 0));
					return m("status", "200");
				}
			return m("status", "0");
		}
		}
		// Every endpoint below needs a userId with its current sid.
		if (u == null) return m("status", "401", "Message", "请重新登录");
		switch (path) {
		case "loginFl": {
			String name = dec(key, p.get("userName")), pwd = dec(key, p.get("pwd"));
			for (Map<String, String> x : users)
				if (x.get("bname").equals(name) && !x.get("bname").isEmpty() && x.get("bpwd").equals(pwd)) {
					// The device row is looked up again by userId because u may already be a bound
					// account; marking it "as" makes later requests act as account x.
					byUserId(p.get("userId")).put("as", x.get("userId"));
					return m("status", "200", "Message", "登录成功");
				}
			return m("status", "0", "Message", "用户名或密码错误");
		}
		case "zqbBdFl":
			String name = dec(key, p.get("userName")), pwd = dec(key, p.get("pwd"));
			if (str(name).isEmpty() || str(pwd).isEmpty()) return m("status", "0", "Message", "用户名和密码不能为空");
			for (Map<String, String> x : users)
				if (x != u && x.get("bname").equals(name)) return m("status", "0", "Message", "该用户名已被使用");
			u.put("bname", name);
			u.put("bpwd", pwd);
			return m("status", "200", "Message", "绑定成功");
		case "setPwd": {
			Map<String, String> q = new HashMap<String, String>();
			// The decrypted pwd field is itself a query string, e.g.
			// "oldPwd=123456&newPwd=abcdefg".
			query(dec(key, p.get("pwd")), q);
			String np = str(q.get("newPwd"));
			// && binds tighter than ||: an empty current password skips the old-password check,
			// and the new one must be 6 to 8 characters.
			if (!u.get("pwd").isEmpty() && !u.get("pwd").equals(q.get("oldPwd")) || np.length() < 6 || np.length() > 8) return m("status", "0");
			u.put("pwd", np);
			return m("status", "200");
		}
		case "update":
			for (String f : PROFILE)
				if (p.containsKey(f)) u.put(f, p.get(f));
			// The act parameter also pays the one-time "grxx" task reward.
			if (p.containsKey("act") && once(u, "task:grxx")) {
				Map<String, String> t = find("task", "type", "grxx");
				credit(u, "newTaskP", t.get("runName"), num(t.get("points"), 0), "", "任务");
			}
			return m("status", "200", "Message", "更新成功");
		case "updateUser": {
			// The client's "sjnum" names the mpnum field; addr is allowed besides the profile
			// fields, and a blank value is refused.
			String f = "sjnum".equals(p.get("type")) ? "mpnum" : str(p.get("type"));
			if (!f.equals("addr") && !java.util.Arrays.asList(PROFILE).contains(f)) return m("status", "0", "Message", "未知的资料项");
			if (str(p.get("value")).trim().isEmpty()) return m("status", "0", "Message", "内容不能为空");
			u.put(f, p.get("value"));
			return m("status", "200", "Message", "修改成功");
		}
		case "getCode": {
			String phone = str(p.get("mpnum"));
			// Eleven digits starting with 1; the code is six digits, zero-padded, so 42 becomes
			// "000042", and it replaces any earlier code.
			if (!phone.matches("1\\d{10}")) return m("status", "0", "Message", "手机号码有误");
			sms.put(phone, String.format("%06d", rnd.nextInt(1000000)));
			return m("status", "200");
		}
		case "chkCode": {
			String phone = str(p.get("mpnum"));
			// The code is consumed on success, so it works once, and the checked phone becomes the
			// user's mpnum.
			if (sms.get(phone) == null || !sms.get(phone).equals(p.get("checkCode"))) return m("status", "0", "Message", "验证码错误");
			sms.remove(phone);
			u.put("mpnum", phone);
			return m("status", "200", "Message", "手机号码验证成功");
		}
		case "uploadUserImg":
			if (up.get("img") == null) return m("status", "0", "Message", "没有图片");
			// One file per user, replaced on each upload; login always reports this path whether
			// or not an image was uploaded.
			String f = "files/u" + u.get("userId") + ".png";
			files.put(f, up.get("img"));
			u.put("userImg", "/" + f);
			return m("status", "200", "userImg", "/" + f);
		case "pushId":
			u.put("pushId", str(p.get("pushId")));
			return m("status", "200");
		case "signList": return appList(p, "sign", u);
		case "specLists": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> a : select("app", "lists", "spec")) {
				Map<String, String> r = copy(a);
				// "Y" once any install reward for the app has been paid, by saveReserve, appAct or
				// runAct.
				r.put("stat", done(u, "inst:" + a.get("appId")) ? "Y" : "N");
				l.add(r);
			}
			return m("status", "200", "data", page(l, p));
		}
		case "getPicLib": return m("status", "200", "ads", select("app", "lists", "pop"));
		case "getAd": {
			Map<String, String> a = find("app", "appId", p.get("id"));
			// An unknown id answers status "404" in the JSON, still with HTTP 200.
			return a == null ? m("status", "404", "ads", new ArrayList<Object>()) : m("status", "200", "ads", List.of(a));
		}
		case "signApp": {
			// The logs field decrypts to a query string with appId, startTime and endTime in
			// "yyyy-MM-dd HH:mm:ss"; a missing time makes parse throw, giving a 500 reply.
			Map<String, String> q = kv(dec(key, p.get("logs"))), a = find("app", "appId", q.get("appId"));
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The span must reach signTime seconds (10:00:00 to 10:00:45 fails against 60). once()
			// comes last in the ||, so the day's marker is used only when the other checks pass.
			if (a == null || df.parse(q.get("endTime")).getTime() - df.parse(q.get("startTime")).getTime() < num(a.get("signTime"), 0) * 1000L
					|| !once(u, "sign:" + a.get("appId") + ":" + today())) return m("status", "0", "Message", "签到失败");
			// Points come from the app's signPoints, else cfg appSign, else 1.
			credit(u, "testP", "签到" + a.get("appName"), num(a.get("signPoints"), num(cfg.get("appSign"), 1)), appType(a), a.get("appName"));
			return m("status", "200");
		}
		case "saveReserve": {
			Map<String, String> q = kv(dec(key, p.get("logs"))), a = find("app", "appId", q.get("appId"));
			if (a == null) return m("status", "0", "Message", "应用不存在");
			// The "inst:" marker is shared with appAct and runAct, so an app pays its install
			// reward once, whichever path reports it.
			if (!once(u, "inst:" + a.get("appId"))) return m("status", "201", "Message", "该应用的奖励已领取过");
			credit(u, "testP", "安装" + a.get("appName"), num(a.get("maxPoints"), 0), appType(a), a.get("appName"));
			boolean all = true;
			// After each install, once every "spec" app is installed, the one-time "down" task
			// reward is also paid.
			for (Map<String, String> s : select("app", "lists", "spec")) all &= done(u, "inst:" + s.get("appId"));
			if (all && once(u, "task:down")) {
				Map<String, String> t = find("task", "type", "down");
				credit(u, "newTaskP", t.get("runName"), num(t.get("points"), 0), "", "任务");
			}
			return m("status", "200", "Message", "安装奖励" + a.get("maxPoints") + "钱宝币已到账");
		}
		case "appAct":
		case "runAct":
			// appAct always logs; runAct logs only when it carries logs, and otherwise lists the
			// ledger.
			if (path.equals("appAct") || p.containsKey("logs")) {
				String line = dec(key, p.get("logs"));
				if (line == null) return m("status", "0");
				list("actlog").add(m("userId", u.get("userId"), "path", path, "line", line.trim()));
				Map<String, String> q = kv(line), a = find("app", "appId", q.get("adid"));
				// Only action=down with a known adid pays, and only once per app.
				if ("down".equals(q.get("action")) && a != null && once(u, "inst:" + a.get("appId")))
					credit(u, "testP", "安装" + a.get("appName"), num(a.get("maxPoints"), 0), appType(a), a.get("appName"));
				return m("status", "200");
			}
			List<Map<String, String>> recs = new ArrayList<Map<String, String>>();
			int out = 0;
			// out totals all of the user's debits whatever act asks for; records are inserted at
			// the front, so the newest comes first.
			for (Map<String, String> l : ledger) {
				if (!l.get("userId").equals(u.get("userId"))) continue;
				out += num(l.get("dr"), 0);
				// act "7" lists debits; any other act lists credits of that ledger type, e.g.
				// "signP" lists sign-in rewards.
				if ("7".equals(p.get("act")) ? num(l.get("dr"), 0) > 0 : l.get("type").equals(p.get("act")) && num(l.get("cr"), 0) > 0) recs.add(0, l);
			}
			return m("status", "200", "balance", "" + balance(u), "outP", "" + out, "data", page(recs, p));
		case "getTaskList": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			// Type "4" shows only share tasks, marked per app by appId; otherwise share tasks use
			// an empty app part, as share() does for task shares.
			boolean perApp = "4".equals(p.get("type"));
			for (Map<String, String> t : list("task")) {
				String ty = t.get("type");
				if (perApp && !ty.startsWith("share_")) continue;
				Map<String, String> r = copy(t);
				r.put("label", done(u, ty.startsWith("share_") ? "share:" + ty + ":" + (perApp ? str(p.get("appId")) : "") : "task:" + ty) ? "Y" : "N");
				l.add(r);
			}
			return m("status", "200", "ads", l);
		}
		case "shareApp": return share(u, p);
		case "signDay": {
			TreeSet<String> s = signs(u);
			// "firstSign" before any sign-in, "signed" if today is recorded, else "sign";
			// signPoints totals every signP credit the user ever got.
			String flag = s.isEmpty() ? "firstSign" : s.contains(today()) ? "signed" : "sign";
			int pts = 0;
			for (Map<String, String> l : ledger)
				if (l.get("userId").equals(u.get("userId")) && l.get("type").equals("signP")) pts += num(l.get("cr"), 0);
			return m("status", "200", "signFlag", flag, "Message", flag.equals("signed") ? "今天已签到" : "今天还没签到", "signDays", "" + signDays(u), "signPoints", "" + pts);
		}
		case "signZq": {
			TreeSet<String> s = signs(u);
			if (s.contains(today())) return m("status", "0", "Message", "今天已签到");
			// The first sign-in ever pays cfg firstSign, later ones cfg sign, 1 when missing.
			int pts = num(cfg.get(s.isEmpty() ? "firstSign" : "sign"), 1);
			s.add(today());
			credit(u, "signP", "签到", pts, "", "签到");
			return m("status", "200", "Message", "签到成功", "signDays", "" + signDays(u));
		}
		case "getBet": {
			// roll() first, so an issue past its end time is drawn before the reply.
			roll();
			return m("status", "200", "balance", "" + balance(u), "free", "" + free(u), "data", current());
		}
		case "bet": return bet(u, p);
		case "getBetStep": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			// Only drawn issues, newest first.
			for (Map<String, String> d : draws)
				if (d.containsKey("red")) l.add(0, d);
			return m("status", "200", "data", page(l, p));
		}
		case "getMylots": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> b : bets)
				if (b.get("userId").equals(u.get("userId"))) l.add(0, b);
			return m("status", "200", "data", page(l, p));
		}
		case "getDrawResult": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			// Only winning bets of the requested step.
			for (Map<String, String> b : bets)
				if (b.get("step").equals(p.get("step")) && num(b.get("winClass"), 0) > 0)
					l.add(m("userId", b.get("userId"), "prizeName", "中" + b.get("winClass") + "等奖" + b.get("winPoints") + "钱宝币", "winClass", b.get("winClass")));
			return m("status", "200", "data", page(l, p));
		}
		case "accList": {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, String> a : list("acc")) {
				int pts = 0;
				for (Map<String, String> x : ledger)
					if (x.get("userId").equals(u.get("userId")) && x.get("type").equals(a.get("type"))) pts += num(x.get("cr"), 0);
				l.add(m("icon", a.get("icon"), "points", "" + pts, "runName", a.get("runName"), "runId", a.get("type"), "type", a.get("type")));
			}
			return m("status", "200", "balance", "" + balance(u), "lockP", u.get("lockp"), "data", l);
		}
		case "bonusList": return m("status", "200", "balance", "" + balance(u), "lockp", u.get("lockp"), "data", list("bonus"));
		// logs decrypts to a query string carrying bounsId (spelled so) and exchCount.
		case "askExch": return exchange(u, kv(dec(key, p.get("logs"))));
		case "getOrder": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : list("rebate"))
				if (o.get("userId").equals(u.get("userId")) && o.get("orderNo").contains(str(p.get("orderNo")))) l.add(0, o);
			return m("status", "200", "data", page(l, p));
		}
		case "orderQuery": {
			String no = str(dec(key, p.get("orderNo"))).trim();
			// 6 to 40 letters, digits or hyphens; an order number can be submitted once across all
			// users.
			if (!no.matches("[0-9A-Za-z-]{6,40}")) return m("status", "0", "Message", "订单号无效");
			if (find("rebate", "orderNo", no) != null) return m("status", "0", "Message", "该订单号已提交过");
			list("rebate").add(m("userId", u.get("userId"), "orderNo", no, "saveDate", time(0), "rebateDate", ""));
			return m("status", "200", "Message", "提交成功，请等待返利");
		}
		case "suList": return m("status", "200", "ads", page(list("survey"), p));
		case "getSurlib": {
			Map<String, String> s = find("survey", "surId", p.get("surId"));
			if (s == null) return "<html><body>问卷不存在</body></html>";
			// A blank answer is refused before reward() runs, so it does not use up the survey's
			// one reward.
			if (p.containsKey("answer"))
				return "<html><body>" + (!p.get("answer").trim().isEmpty() && reward(u, s) ? "提交成功，获得" + s.get("points") + "钱宝币" : "提交失败或已提交过") + "</body></html>";
			// The form posts multipart to itself with userId and sid in hidden fields, so the
			// session check passes on submit.
			return "<html><body><h3>" + s.get("title") + "</h3>" + s.get("content") + "<form method=\"post\" enctype=\"multipart/form-data\" action=\"/getSurlib\">"
					+ "<input type=\"hidden\" name=\"userId\" value=\"" + u.get("userId") + "\"><input type=\"hidden\" name=\"sid\" value=\"" + u.get("sid") + "\">"
					+ "<input type=\"hidden\" name=\"surId\" value=\"" + s.get("surId") + "\"><textarea name=\"answer\"></textarea><input type=\"file\" name=\"img\">"
					+ "<input type=\"submit\" value=\"提交\"></form></body></html>";
		}
		case "upload": {
			Map<String, String> s = find("survey", "surId", p.get("surId"));
			if (s == null || up.get("img") == null) return m("status", "0", "Message", "上传失败");
			// The name includes the current file count, which only grows, so each upload gets its
			// own key; the reward is still once per survey.
			files.put("files/s" + u.get("userId") + "_" + files.size() + ".png", up.get("img"));
			return reward(u, s) ? m("status", "200", "Message", "上传成功，获得" + s.get("points") + "钱宝币") : m("status", "201", "Message", "上传成功，奖励已领取过");
		}
		case "pointsExchange": {
			Map<String, String> s = find("survey", "surId", p.get("surId"));
			String no = str(dec(key, p.get("orderNo"))).trim();
			// reward() is checked last, so a missing survey or empty order number does not consume
			// the survey's reward.
			if (s == null || no.isEmpty() || !reward(u, s)) return m("status", "0");
			list("surorder").add(m("userId", u.get("userId"), "surId", s.get("surId"), "orderNo", no, "time", time(0)));
			return m("status", "200");
		}
		case "stationList": return m("status", "200", "data", list("station"));
		case "schoolList": return m("status", "200", "data", list("school"));
		case "timetabList": {
			List<Map<String, String>> l = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : list("timetab")) {
				Map<String, String> r = copy(t);
				// A timetable row whose station is not found makes this throw, and the request
				// answers status 500.
				r.put("stationName", find("station", "stationId", t.get("stationId")).get("stationName"));
				l.add(r);
			}
			return m("status", "200", "data", l);
		}
		case "rideBooking": {
			Map<String, String> t = find("timetab", "timetabId", p.get("timetabId"));
			if (t == null || find("school", "schoolId", p.get("schoolId")) == null) return m("status", "0", "Message", "班次或学校不存在");
			// One booking per user per timetable; seats drop by one per booking and stop at 0.
			for (Map<String, String> b : list("booking"))
				if (b.get("userId").equals(u.get("userId")) && b.get("timetabId").equals(t.get("timetabId"))) return m("status", "0", "Message", "您已预订过该班次");
			if (num(t.get("seats"), 0) <= 0) return m("status", "0", "Message", "座位已满");
			t.put("seats", "" + (num(t.get("seats"), 0) - 1));
			list("booking").add(m("userId", u.get("userId"), "timetabId", t.get("timetabId"), "schoolId", p.get("schoolId")));
			return m("status", "200", "Message", "预订成功，乘车时间" + t.get("rideTime"));
		}
		case "exchange": {
			Map<String, String> g = find("gift", "id", p.get("id"));
			// "-202" for an unknown gift and "-201" for one already taken; each gift pays once per
			// user.
			if (g == null) return m("status", "-202", "Message", "礼金活动已结束");
			if (!once(u, "gift:" + g.get("id"))) return m("status", "-201", "Message", "礼金已领取过");
			credit(u, "giftP", "领取礼金", num(g.get("amount"), 0), "", "礼金");
			return m("status", "200", "amount", g.get("amount"));
		}
		}
		// No route matched: handle() answers HTTP 404.
		return null;
	}

	String register(Map<String, String> p) throws Exception {
		Map<String, String> u = new LinkedHashMap<String, String>();
		// The id counts rows and the userId adds 10000, so with 3 users the new one is id 4,
		// userId 10004. userKey is 8 characters, the length a DES key needs.
		int id = users.size() + 1;
		u.putAll(m("id", "" + id, "userId", "" + (10000 + id), "sid", token(16), "userKey", token(8), "pwd", String.format("%06d", rnd.nextInt(1000000)),
				"userName", "", "mpnum", "", "qqnum", "", "alinum", "", "tennum", "", "email", "", "addr", "", "pushId", str(p.get("pushId")),
				"userImg", "", "fromId", str(p.get("fromId")), "user_status", "1", "bname", "", "bpwd", "", "lockp", "0",
				"imei", str(dec(REG_KEY, p.get("imei"))), "regDate", today()));
		users.add(u);
		credit(u, "newTaskP", "注册奖励", num(cfg.get("regPoints"), 0), "", "系统");
		Map<String, Object> user = m("id", u.get("id"), "userId", u.get("userId"), "userKey", u.get("userKey"), "pwd", u.get("pwd"), "user_nickname", "",
				"user_phone", "", "user_qq", "", "user_alipay", "", "user_email", "", "account_balance", "" + balance(u), "user_status", "1",
				"sid", u.get("sid"), "user_signed", "0", "user_signdays", "0", "newuser", "1");
		// Encrypted with REG_KEY because the client does not yet know its userKey.
		return des(Cipher.ENCRYPT_MODE, REG_KEY, json(m("status", "200", "user", user)), true);
	}

	String login(Map<String, String> p) throws Exception {
		Map<String, String> u = byUserId(p.get("userId"));
		String key = u == null ? REG_KEY : u.get("userKey");
		// An unknown user gets the error under REG_KEY; a known one must send its password
		// encrypted with its own userKey.
		if (u == null || !u.get("pwd").equals(dec(key, p.get("pwd"))))
			return des(Cipher.ENCRYPT_MODE, key, json(m("status", "0", "Message", "账号或密码错误")), true);
		// A new sid on each login invalidates the old one, so an earlier session on another device
		// gets 401.
		u.put("sid", token(16));
		String imei = dec(key, p.get("imei"));
		if (imei != null) u.put("imei", imei);
		Map<String, String> d = u;
		// d stays the device row: id, user_id, pwd and sid come from it, while balance, sign-in
		// state and profile come from the bound account.
		if (u.containsKey("as")) u = byUserId(u.get("as"));
		Map<String, Object> user = m("id", d.get("id"), "user_id", d.get("userId"), "pwd", d.get("pwd"), "sid", d.get("sid"),
				"account_balance", "" + balance(u), "user_status", u.get("user_status"), "user_signed", signs(u).contains(today()) ? "1" : "0",
				"user_signdays", "" + signDays(u), "newuser", today().equals(u.get("regDate")) ? "1" : "0", "fromId", u.get("fromId"),
				"pushId", u.get("pushId"), "userImg", "/files/u" + u.get("userId") + ".png");
		for (String f : PROFILE) user.put(f, u.get(f));
		return des(Cipher.ENCRYPT_MODE, key, json(m("status", "200", "user", user)), true);
	}

	Map<String, Object> appList(Map<String, String> p, String flag, Map<String, String> u) {
		String act = str(p.get("act"));
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		// lists is matched as a substring here, while select() splits it at commas; with an act,
		// the app's cat must equal it too.
		for (Map<String, String> a : list("app"))
			if ((act.isEmpty() ? a.get("lists").contains(flag) : a.get("cat").equals(act) && a.get("lists").contains(flag))
					&& !(flag.equals("sign") && done(u, "sign:" + a.get("appId") + ":" + today()))) l.add(a);
		List<?> pg = page(l, p);
		Map<String, Object> r = m("status", "200", "ads", pg);
		// The page is also put under the act's name; banners come only with the unfiltered main
		// list's first page.
		if (!act.isEmpty()) r.put(act, pg);
		if (act.isEmpty() && flag.equals("main") && num(p.get("page"), 1) <= 1) r.put("banners", list("banner"));
		return r;
	}

	Map<String, Object> share(Map<String, String> u, Map<String, String> p) {
		Map<String, String> t = find("task", "type", p.get("type"));
		// Found by type, else by runId; only share_ tasks count.
		if (t == null) t = find("task", "runId", p.get("runId"));
		if (t == null || !t.get("type").startsWith("share_")) return m("status", "0", "Message", "任务不存在");
		Map<String, String> app = find("app", "appId", p.get("appId"));
		String per = app == null || "task".equals(app.get("runType")) ? "" : p.get("appId"); // a task share counts once a task, an app's share once an app
		// For task share_wx and appId 5, with the app's runType not "task", the marker is
		// "share:share_wx:5"; with no app or a task app it ends in ":".
		if (!once(u, "share:" + t.get("type") + ":" + per)) return m("status", "201", "Message", "已分享过");
		credit(u, "newTaskP", t.get("runName"), num(t.get("points"), 0), "", "分享");
		return m("status", "200", "Message", "分享成功");
	}

	Map<String, Object> bet(Map<String, String> u, Map<String, String> p) {
		roll();
		Map<String, String> cur = current();
		// A bet must name the open issue's step and betId, so a stale screen is refused once
		// roll() has moved on.
		if (!cur.get("step").equals(p.get("step")) || !cur.get("betId").equals(p.get("betId"))) return m("status", "0", "Message", "本期已截止");
		TreeSet<Integer> red = nums(p.get("red"), 33), blue = nums(p.get("blue"), 16);
		// 6 to 20 distinct reds in 1..33 and at least one blue in 1..16; nums() gives null for bad
		// numbers.
		if (red == null || blue == null || red.size() < 6 || red.size() > 20 || blue.isEmpty()) return m("status", "0", "Message", "号码有误");
		// Tickets are C(reds, 6) times blues. Seven reds and two blues make 14; with 3 free bets
		// left and perPoints 2 the cost is (14 - 3) * 2 = 22.
		int count = (int) (comb(red.size(), 6) * blue.size()), free = Math.min(free(u), count), cost = (count - free) * num(cur.get("perPoints"), 2);
		if (points(u.get("userId")) < cost) return m("status", "0", "Message", "余额不足");
		if (cost > 0) debit(u, "drawP", "投注第" + cur.get("step") + "期", cost);
		// free records the free tickets used, which free() subtracts on later bets.
		bets.add(m("userId", u.get("userId"), "betId", cur.get("betId"), "step", cur.get("step"), "betName", cur.get("betName"), "red", fmt(red), "blue", fmt(blue),
				"betCount", "" + count, "betPoints", "" + cost, "free", "" + free, "betTime", time(0), "winCount", "0", "winPoints", "0", "winClass", "0", "page", "1"));
		return m("status", "200", "balance", "" + balance(u), "free", "" + free(u));
	}

	Map<String, Object> exchange(Map<String, String> u, Map<String, String> q) {
		// The id is tried as a bonus first and as goods only when no bonus matches.
		Map<String, String> b = find("bonus", "bonusId", q.get("bounsId")), g = b != null ? null : find("goods", "id", q.get("bounsId"));
		int count = num(q.get("exchCount"), 0);
		if (b == null && g == null || count <= 0) return m("status", "0", "Message", "兑换失败：商品或数量有误");
		int cost = count * num(b != null ? b.get("bonusPoints") : g.get("convertprice"), 0);
		// Only goods have stock; a bonus has no limit.
		if (g != null && num(g.get("stock"), 0) < count) return m("status", "0", "Message", "库存不足");
		if (points(u.get("userId")) < cost) return m("status", "0", "Message", "余额不足");
		if (g != null) g.put("stock", "" + (num(g.get("stock"), 0) - count));
		// Points are locked, not debited; the pending order waits for "transfer". Two items at 150
		// lock 300.
		u.put("lockp", "" + (num(u.get("lockp"), 0) + cost));
		orders.add(m("userId", u.get("userId"), "itemId", q.get("bounsId"), "name", b != null ? b.get("bonusName") : g.get("name"), "count", "" + count,
				"points", "" + cost, "state", "pending", "time", time(0)));
		return m("status", "200", "balance", "" + balance(u), "lockp", u.get("lockp"), "Message", "兑换申请已提交，扣除" + cost + "钱宝币");
	}

	boolean reward(Map<String, String> u, Map<String, String> s) {
		// One reward per user and survey, shared by getSurlib, upload and pointsExchange.
		if (!once(u, "sur:" + s.get("surId"))) return false;
		credit(u, "testP", "调查" + s.get("title"), num(s.get("points"), 0), "", "调查");
		return true;
	}

	/** Opens the next issue by drawing the current one when its end time has passed. */
	void roll() {
		// The fixed-width "yyyy-MM-dd HH:mm:ss" strings sort as times, so compareTo orders them.
		// One call draws at most one issue, and the next issue's times start from now.
		if (current().get("endTime").compareTo(time(0)) > 0) return;
		TreeSet<Integer> red = new TreeSet<Integer>();
		while (red.size() < 6) red.add(1 + rnd.nextInt(33));
		drawLottery(fmt(red), String.format("%02d", 1 + rnd.nextInt(16)));
	}

	/** Sets winCount, winPoints and winClass of a bet against a drawn issue; returns the points won. */
	int judge(Map<String, String> b, Map<String, String> d) {
		TreeSet<Integer> red = nums(b.get("red"), 33), blue = nums(b.get("blue"), 16);
		// hit counts drawn reds in the bet; bh is 1 when the drawn blue is among the bet's blues.
		int hit = 0, bh = blue.contains(num(d.get("blue"), 0)) ? 1 : 0, best = 0, cnt = 0, pts = 0;
		for (Integer r : nums(d.get("red"), 33))
			if (red.contains(r)) hit++;
		long[] cls = new long[7];
		for (int k = 0; k <= 6; k++) {
			// t tickets have exactly k red hits; of each, one ticket has the blue when bh is 1 and
			// the others miss it. cls[0] gathers non-winning tickets.
			long t = comb(hit, k) * comb(red.size() - hit, 6 - k);
			cls[prize(k, true)] += t * bh;
			cls[prize(k, false)] += t * (blue.size() - bh);
		}
		// Counting down leaves best at the smallest class, the top prize. Seven reds with all six
		// hit and the blue: class 1 gets 1 and class 3 gets 6, so winCount 7, winClass 1 and
		// points prize1 + 6 * prize3.
		for (int c = 6; c >= 1; c--)
			if (cls[c] > 0) {
				best = c;
				cnt += cls[c];
				pts += cls[c] * num(cfg.get("prize" + c), 0);
			}
		b.putAll(m("winCount", "" + cnt, "winPoints", "" + pts, "winClass", "" + best));
		return pts;
	}

	static int prize(int k, boolean blue) {
		// Classes by red hits and blue: 6+blue 1, 6 gives 2, 5+blue 3, 5 or 4+blue 4, 4 or 3+blue
		// 5, fewer than 3 with blue 6, otherwise 0.
		return k == 6 ? (blue ? 1 : 2) : k == 5 ? (blue ? 3 : 4) : k == 4 ? (blue ? 4 : 5) : k == 3 ? (blue ? 5 : 0) : blue ? 6 : 0;
	}

	static long comb(int n, int k) {
		// Out-of-range k gives 0, which judge() relies on when too few reds remain.
		if (k < 0 || k > n) return 0;
		long r = 1;
		// Each division is exact because the product holds i consecutive factors: comb(7,6) steps
		// through 2, 3, 4, 5, 6, 7.
		for (int i = 1; i <= k; i++) r = r * (n - k + i) / i;
		return r;
	}

	static TreeSet<Integer> nums(String s, int max) {
		TreeSet<Integer> r = new TreeSet<Integer>();
		for (String x : str(s).trim().split("[\\s,]+")) {
			int n = num(x, 0);
			// Out of range or repeated gives null ("01 02 02" or "05,34" with max 33); an empty
			// token, from null or empty input, ends the set early, so "" gives an empty set.
			if (n < 1 || n > max || !r.add(n)) return x.isEmpty() ? r : null;
		}
		return r;
	}

	static String fmt(Collection<Integer> s) {
		StringBuilder b = new StringBuilder();
		// Ascending, because the sets are TreeSets, and two digits each: {3, 17} gives "03 17".
		for (Integer n : s) b.append(b.length() > 0 ? " " : "").append(String.format("%02d", n));
		return b.toString();
	}

	Map<String, String> current() {
		for (Map<String, String> d : draws)
			if ("Y".equals(d.get("state"))) return d;
		throw new IllegalStateException("no open lottery issue in seed");
	}

	int free(Map<String, String> u) {
		int used = 0;
		for (Map<String, String> b : bets)
			if (b.get("userId").equals(u.get("userId")) && b.get("step").equals(current().get("step"))) used += num(b.get("free"), 0);
		// cfg freeBets less the free tickets this user spent on the open issue, not below 0: with
		// 5 allowed and 3 used, 2 remain.
		return Math.max(0, num(cfg.get("freeBets"), 0) - used);
	}

	TreeSet<String> signs(Map<String, String> u) {
		// Creates the empty set on first use, so signZq adds straight into the map.
		return signs.computeIfAbsent(u.get("userId"), k -> new TreeSet<String>());
	}

	int signDays(Map<String, String> u) {
		TreeSet<String> s = signs(u);
		long day = System.currentTimeMillis();
		// If today is not signed yet, counting starts at yesterday, so a streak shows until a day
		// is missed: signed the 3rd to 5th and asked on the 6th gives 3.
		if (!s.contains(today())) day -= 86400000L;
		int n = 0;
		while (s.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date(day - n * 86400000L)))) n++;
		return n;
	}

	static String appType(Map<String, String> a) {
		return "game".equals(a.get("cat")) ? "游戏软件" : "应用软件";
	}

	/** Adds a ledger credit; src is the app that earned it or a source name. */
	void credit(Map<String, String> u, String type, String action, int pts, String appType, String src) {
		// The icon comes from the app named src if there is one, else a generated
		// images/acc_<type>.png.
		Map<String, String> a = find("app", "appName", src);
		ledger.add(m("userId", u.get("userId"), "type", type, "action", action, "appType", appType, "cr", "" + pts, "dr", "0", "fromId", u.get("fromId"),
				"icon", a != null ? a.get("icon") : "images/acc_" + type + ".png", "logtime", time(0), "source", src));
	}

	void debit(Map<String, String> u, String type, String action, int pts) {
		ledger.add(m("userId", u.get("userId"), "type", type, "action", action, "appType", "", "cr", "0", "dr", "" + pts, "fromId", u.get("fromId"),
				"icon", "images/acc_" + type + ".png", "logtime", time(0), "source", ""));
	}

	/**
	 * Summed over the whole ledger on every call, seeded "log" rows included; nothing is cached.
	 */
	int balance(Map<String, String> u) {
		int b = 0;
		for (Map<String, String> l : ledger)
			if (l.get("userId").equals(u.get("userId"))) b += num(l.get("cr"), 0) - num(l.get("dr"), 0);
		return b;
	}

	boolean once(Map<String, String> u, String k) {
		// True only the first time for this user and key, as Set.add reports.
		return done.add(u.get("userId") + "|" + k);
	}

	boolean done(Map<String, String> u, String k) {
		// A null user has done nothing, so anonymous lists show every item as not done.
		return u != null && done.contains(u.get("userId") + "|" + k);
	}

	Map<String, String> byUserId(String id) {
		return find("user", "userId", id);
	}

	Map<String, String> byImei(String imei) {
		Map<String, String> r = null;
		// The last match wins, so a device that registered twice maps to its newest account; a
		// null imei never matches.
		for (Map<String, String> u : users)
			if (u.get("imei").equals(imei)) r = u;
		return r;
	}

	List<Map<String, String>> list(String kind) {
		return rows.computeIfAbsent(kind, k -> new ArrayList<Map<String, String>>());
	}

	Map<String, String> find(String kind, String k, String v) {
		for (Map<String, String> r : list(kind))
			if (r.get(k) != null && r.get(k).equals(v)) return r;
		return null;
	}

	List<Map<String, String>> select(String kind, String k, String v) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : list(kind))
			if (java.util.Arrays.asList(str(r.get(k)).split(",")).contains(v)) l.add(r);
		return l;
	}

	static List<?> page(List<?> l, Map<String, String> p) {
		// No rows, or 0 or fewer, returns the whole list; a page below 1 counts as 1.
		int rows = num(p.get("rows"), 0), page = Math.max(1, num(p.get("page"), 1));
		if (rows <= 0) return l;
		// With 25 items and rows 10, page 3 is items 20 to 24; a page past the end is empty. The
		// copy keeps later table changes out of the reply.
		int from = Math.min(l.size(), (page - 1) * rows);
		return new ArrayList<Object>(l.subList(from, Math.min(l.size(), from + rows)));
	}

	static String des(int mode, String key, String text, boolean cbc) {
		try {
			// CBC uses a fixed IV; DESKeySpec takes the first 8 bytes of the key and throws on a
			// shorter key, which like any failure returns null.
			Cipher c = Cipher.getInstance(cbc ? "DES/CBC/PKCS5Padding" : "DES/ECB/PKCS5Padding");
			javax.crypto.SecretKey k = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
			if (cbc) c.init(mode, k, new IvParameterSpec("12345678".getBytes(StandardCharsets.UTF_8)));
			else c.init(mode, k);
			if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
			// Form decoding turns an unencoded "+" into a space, so spaces are turned back; the
			// MIME decoder skips line breaks.
			return new String(c.doFinal(Base64.getMimeDecoder().decode(text.replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static String dec(String key, String text) {
		// null stays null; every caller but "transfer" uses CBC.
		return text == null ? null : des(Cipher.DECRYPT_MODE, key, text, true);
	}

	static Map<String, String> kv(String line) {
		Map<String, String> r = new HashMap<String, String>();
		// Turns a decrypted logs line into fields; null gives an empty map.
		query(line == null ? null : line.trim(), r);
		return r;
	}

	static void query(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) return;
		for (String pair : q.split("&")) {
			int i = pair.indexOf('=');
			// Pairs without "=" or with an empty name are skipped; a later duplicate overwrites an
			// earlier one.
			if (i > 0) into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// URLDecoder throws on a malformed "%" escape; the raw text is kept then.
			return s;
		}
	}

	static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> up) {
		// ISO-8859-1 maps each byte to one char, so file bytes round-trip; text fields are re-read
		// as UTF-8.
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
			int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
			// The preamble and the closing "--" piece have no header block or name and are
			// skipped.
			if (h < 0 || n < 0 || n > h) continue;
			// The value runs from after the blank line to before the CRLF that ends the part.
			String name = part.substring(n + 6, part.indexOf('"', n + 6)), v = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
			if (part.substring(0, h).contains("filename=")) up.put(name, v.getBytes(StandardCharsets.ISO_8859_1));
			else p.put(name, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		// The hue comes from the path's hash, so one path always gets the same colour.
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
		g.fillRect(0, 0, 48, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static byte[] apk(String path) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		// A zip archive whose only entry, AndroidManifest.xml, holds plain text naming the path.
		zip.write(("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
		zip.close();
		return out.toByteArray();
	}

	String token(int n) {
		StringBuilder b = new StringBuilder();
		while (b.length() < n) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(32)));
		return b.toString();
	}

	static String time(long plus) {
		// Local time in a fixed-width format that sorts as text; plus is an offset in
		// milliseconds.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plus));
	}

	static String today() {
		return time(0).substring(0, 10);
	}

	static int num(String s, int def) {
		try {
			// Trims first; null or non-numeric text gives def.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	static Map<String, String> copy(Map<String, String> r) {
		return new LinkedHashMap<String, String>(r);
	}

	@SuppressWarnings("unchecked")
	static <V> Map<String, V> m(Object... kv) {
		Map<String, V> r = new LinkedHashMap<String, V>();
		// Keys and values alternate; an odd count throws, and the unchecked cast lets one helper
		// build Map<String, String> or Map<String, Object> for the caller.
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], (V) kv[i + 1]);
		return r;
	}

	/** A small JSON writer: maps, lists, strings, numbers and booleans; strings starting "@/" get the server's address. */
	String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				// A comma goes in unless the last character is the opening brace, which only
				// happens before the first entry.
				if (b.charAt(b.length() - 1) != '{') b.append(',');
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			for (Object e : (Collection<?>) o) {
				if (b.charAt(b.length() - 1) != '[') b.append(',');
				write(b, e);
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean || o == null) {
			// null is written as the JSON literal null.
			b.append(o);
		} else {
			String s = o.toString().startsWith("@/") ? base + o.toString().substring(2) : o.toString();
			b.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}
