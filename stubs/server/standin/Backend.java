/*
 * Stand-in backend (test code): stands in for the app's servers api.broker.example (the API),
 * img.broker.example and img.example (images). One HTTP server on port 80 of the address that the hosts file
 * gives them (-Djdk.net.hosts.file, stubs/hosts: 127.0.0.1). Answers in the app's envelope
 * {reqtype, reqtime, retsuces, retmsg, reqdata} and checks `code` = md5(yyyyMMdd + salt + tag).
 * Endpoints are the @Call methods of the classes in APIS; state is the Store.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Backend implements HttpHandler {

	/** Marks an endpoint of Api: its path (without the leading /) and the tag its `code` is made from ("" = no code). */
	@Retention(RetentionPolicy.RUNTIME)
	@interface Call {
		String value();

		String tag();
	}

	/** Thrown by an endpoint: answered with retsuces 0, the message and (optionally) reqdata. */
	static class Fail extends RuntimeException {
		final Object data;

		Fail(String message) {
			this(message, null);
		}

		Fail(String message, Object data) {
			super(message);
			this.data = data;
		}
	}

	/** Returned by an endpoint whose success answer carries its own retmsg, with data as reqdata. */
	static class Msg {
		final String text;
		final Object data;

		Msg(String text, Object data) {
			this.text = text;
			this.data = data;
		}
	}

	/** A request: path, query and form fields (decoded), uploaded files by field name. */
	static class Req {
		String path;
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>();

		String s(String name) {
			String v = p.get(name);
			return v == null ? "" : v.trim();
		}

		int i(String name, int def) {
			try {
				return Integer.parseInt(s(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private static HttpServer server;
	private static Store store;
	/** The endpoint classes: each has a constructor (Store) and @Call methods */
	private static final Class<?>[] APIS = { Api.class, AccountApi.class, BrokerApi.class, ShouFangApi.class, ApartmentApi.class };
	private static final Map<String, Method> routes = new HashMap<String, Method>();
	private static final Map<String, Object> targets = new HashMap<String, Object>();
	private static final Gson gson = new Gson();

	/** Starts the stand-in backend on port 80; does nothing when it is already running. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			store = Store.load();
			for (Class<?> c : APIS) {
				Object api = c.getDeclaredConstructor(Store.class).newInstance(store);
				for (Method m : c.getDeclaredMethods()) {
					if (m.getAnnotation(Call.class) != null) {
						routes.put(m.getAnnotation(Call.class).value(), m);
						targets.put(m.getAnnotation(Call.class).value(), api);
					}
				}
			}
			// the address that the hosts file (jdk.net.hosts.file) gives the API's host name
			InetAddress host = InetAddress.getByName("api.broker.example");
			final HttpServer s = HttpServer.create(new InetSocketAddress(host, 80), 50);
			s.createContext("/", new Backend());
			s.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "standin-backend");
					t.setDaemon(true);
					return t;
				}
			}));
			// started from a daemon thread, so that the server's own thread is a daemon too
			Thread t = new Thread() {
				public void run() {
					s.start();
				}
			};
			t.setDaemon(true);
			t.start();
			t.join();
			server = s;
		} catch (Exception e) {
			throw new RuntimeException("stand-in backend: cannot start", e);
		}
	}

	/** The backend's state (started or not: call start() first). */
	public static Store store() {
		return store;
	}

	public void handle(HttpExchange ex) {
		try {
			Req q = parse(ex);
			if (q.path.startsWith("/upload/") || q.path.startsWith("/thumb/")) {
				image(ex, q.path);
				return;
			}
			Method m = routes.get(q.path.substring(1));
			Call c = m == null ? null : m.getAnnotation(Call.class);
			Map<String, Object> env = new LinkedHashMap<String, Object>();
			env.put("reqtype", c == null ? q.path : c.value());
			env.put("reqtime", System.currentTimeMillis() / 1000 + "");
			env.put("retsuces", 0);
			if (c == null) {
				env.put("retmsg", "接口不存在");
				send(ex, 404, "application/json;charset=UTF-8", gson.toJson(env).getBytes("UTF-8"));
				return;
			}
			if (c.tag().length() > 0 && !code(c.tag()).equals(q.s("code"))) {
				env.put("retmsg", "非法请求：code错误");
			} else {
				try {
					Object data;
					synchronized (store) {
						data = m.invoke(targets.get(c.value()), q);
					}
					env.put("retsuces", 1);
					env.put("retmsg", data instanceof Msg ? ((Msg) data).text : "成功");
					env.put("reqdata", data instanceof Msg ? ((Msg) data).data : data);
				} catch (InvocationTargetException e) {
					if (!(e.getCause() instanceof Fail)) {
						throw e.getCause();
					}
					env.put("retmsg", e.getCause().getMessage());
					env.put("reqdata", ((Fail) e.getCause()).data);
				}
			}
			send(ex, 200, "application/json;charset=UTF-8", gson.toJson(env).getBytes("UTF-8"));
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", ("stand-in backend: " + e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	/** md5(yyyyMMdd + "YOUR_CODE_SALT" + tag), lower-case hex, as the app makes it */
	static String code(String tag) throws Exception {
		String s = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "YOUR_CODE_SALT" + tag;
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, d));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Req parse(HttpExchange ex) throws Exception {
		Req q = new Req();
		q.path = ex.getRequestURI().getRawPath();
		form(q, ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(q, buf.toByteArray(), type.substring(type.indexOf("boundary=") + 9));
		} else if (buf.size() > 0) {
			form(q, new String(buf.toByteArray(), "ISO-8859-1"));
		}
		return q;
	}

	/** a=b&c=d, percent-encoded or raw UTF-8 (the app's GET urls carry raw text) */
	private static void form(Req q, String s) throws Exception {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
		}
	}

	private static String decode(String s) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				b.write(' ');
			} else if (c < 256) {
				b.write(c);
			} else {
				b.write(String.valueOf(c).getBytes("UTF-8"));
			}
		}
		return new String(b.toByteArray(), "UTF-8");
	}

	private static void multipart(Req q, byte[] body, String boundary) throws Exception {
		byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
		int at = indexOf(body, sep, 0);
		while (at >= 0) {
			int start = at + sep.length + 2, next = indexOf(body, sep, start);
			if (next < 0) break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			String head = new String(body, start, headEnd - start, "UTF-8");
			byte[] data = new byte[next - 2 - (headEnd + 4)];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				if (file.find()) {
					q.files.put(name.group(1), data);
					q.fileNames.put(name.group(1), file.group(1));
				} else {
					q.p.put(name.group(1), new String(data, "UTF-8"));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	/** /upload/<path> and /thumb/<size>/<path>: a stored file, or a seed photo drawn as a plain PNG */
	private static void image(HttpExchange ex, String path) throws Exception {
		String size = "dress_160x120", p = path.substring(7);
		if (path.startsWith("/thumb/")) {
			size = path.substring(7, path.indexOf('/', 7));
			p = path.substring(path.indexOf('/', 7));
		}
		byte[] data;
		synchronized (store) {
			String key = store.files.containsKey(p) || store.seedImages.contains(p) ? p : p.replace("/b/", "/yuantu/");
			data = store.files.get(key);
			if (data == null && store.seedImages.contains(key)) {
				Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(size);
				data = m.find() ? png(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), key.hashCode())
						: png(160, 120, key.hashCode());
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", "no such image".getBytes("UTF-8"));
		} else {
			send(ex, 200, p.endsWith(".png") ? "image/png" : "image/jpeg", data);
		}
	}

	/** A w x h PNG of one light colour picked by seed. */
	static byte[] png(int w, int h, int seed) throws Exception {
		int rgb = 0x808080 | (seed & 0x7f7f7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		byte[] row = new byte[1 + 3 * w];
		for (int x = 0; x < w; x++) {
			row[1 + 3 * x] = (byte) (rgb >> 16);
			row[2 + 3 * x] = (byte) (rgb >> 8);
			row[3 + 3 * x] = (byte) rgb;
		}
		for (int y = 0; y < h; y++) {
			z.write(row);
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(ihdr);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(d, "IHDR", ihdr.toByteArray());
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws Exception {
		byte[] t = type.getBytes("ISO-8859-1");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
