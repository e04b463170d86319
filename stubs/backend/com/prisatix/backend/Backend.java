package com.prisatix.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Backend stand-in. The app's own server can't be had, so this small JDK HttpServer answers the
 * endpoints the app posts to ("json/<path>.ashx", form fields in, {"res":1,...} or
 * {"res":0,"msg":...} out; lists as Count and Elements) from in-memory state seeded from the
 * table in seed(): categories, products, the demo member (demo / 123456), tasks, credit records,
 * addresses and orders. It pages, filters and changes that state for real, and draws the product
 * pictures under "img/". It listens on 127.0.0.1 at the port of the SERVERURLBACK property.
 */
public class Backend {
	private static Backend running;
	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy/MM/dd");
	public static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	final Gson gson = new Gson();
	final String base;
	public final List<Map<String, Object>> types = new ArrayList<>(), products = new ArrayList<>(),
			tasks = new ArrayList<>(), records = new ArrayList<>(), addresses = new ArrayList<>(),
			orders = new ArrayList<>();
	public final Map<String, Object> member = new LinkedHashMap<>();
	/** Product_id to count in the demo member's cart. */
	public final Map<String, Integer> cart = new LinkedHashMap<>();
	int nextId;

	/** Starts the stand-in once per class loader and seeds it anew. */
	public static synchronized Backend start() throws Exception {
		if (running == null) {
			running = new Backend(System.getProperty("SERVERURLBACK", "http://127.0.0.1:18092/"));
		}
		running.seed();
		return running;
	}

	Backend(String base) throws Exception {
		this.base = base;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(base).getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	public synchronized void seed() {
		types.clear(); products.clear(); tasks.clear(); records.clear(); addresses.clear(); orders.clear(); cart.clear();
		String[][] typeTable = { { "1", "手机数码" }, { "2", "电脑办公" }, { "3", "家用电器" } };
		for (String[] t : typeTable) {
			types.add(row("Type_id", t[0], "TypeName", t[1]));
		}
		// 12 phones (two pages of 10), 3 computers, 2 appliances; need, joined.
		String[] names = { "手机", "平板电脑", "蓝牙耳机", "智能手表", "充电宝", "数码相机", "移动硬盘", "音箱", "路由器",
				"电子书", "游戏手柄", "U盘" };
		long now = System.currentTimeMillis();
		for (int i = 0; i < 17; i++) {
			String type = i < 12 ? "1" : i < 15 ? "2" : "3";
			String name = i < 12 ? names[i] : i < 15 ? "笔记本电脑 " + (i - 11) + "号" : "电饭煲 " + (i - 14) + "号";
			int need = 100 * (i % 5 + 1);
			products.add(row("Product_id", "" + (i + 1), "P_Term_id", "" + (101 + i), "Type_id", type,
					"ProductName", name, "NeedNumber", need, "JoinNumber", need * (i % 4) / 4,
					"GainDate", "", "GainNickname", "", "IconImageUrl", base + "img/p" + (i + 1) + ".png"));
		}
		// Product 13 reveals in two hours, 14 in half an hour, 15 was revealed yesterday.
		setReveal("13", now + 7200000L, "");
		setReveal("14", now + 1800000L, "");
		setReveal("15", now - 86400000L, "夺宝小王");
		member.clear();
		member.putAll(row("Account_id", "1", "Accountname", "demo", "Password", "123456", "Nickname", "夺宝小王",
				"Head_url", base + "img/head.png", "LV", "3", "Cmoney", "350", "Credit", 1200, "Qmoney", 5,
				"ContinuousSignNumber", 3, "LastSign", DAY.format(new Date(now - 86400000L))));
		tasks.add(row("Task_id", "1", "TaskName", "完善个人资料", "Award", 200, "State", "1"));
		tasks.add(row("Task_id", "2", "TaskName", "今日签到", "Award", 50, "State", "0"));
		tasks.add(row("Task_id", "3", "TaskName", "首次参与夺宝", "Award", 100, "State", "2"));
		records.add(row("DateBind", "2026/12/01 10:00:00", "Content", "任务奖励：首次参与夺宝", "Credit", "+100"));
		nextId = 1;
		addresses.add(row("Address_id", "" + nextId++, "Phone", "13800000000", "QQ", "10001", "IsDefault", "1",
				"IsVir", "1"));
		for (int i = 1; i <= 7; i++) {
			orders.add(row("Order_id", "" + i, "OrderNumber", "NO2026120" + i, "Product_id", "" + i, "P_Term_id",
					"" + (100 + i), "ProductTerm", "" + (100 + i), "ProductName", names[i - 1], "PicUrl",
					base + "img/p" + i + ".png", "Address", "QQ 10001", "DeliverDate", "2026/12/0" + i));
		}
	}

	public synchronized void setReveal(String productId, long time, String winner) {
		Map<String, Object> p = find(products, "Product_id", productId);
		p.put("GainDate", TIME.format(new Date(time)));
		p.put("GainNickname", winner);
		p.put("JoinNumber", p.get("NeedNumber"));
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
		for (Map<String, Object> m : list) {
			if (m.get(key).equals(value)) {
				return m;
			}
		}
		return null;
	}

	void credit(String content, int credit) {
		member.put("Credit", (Integer) member.get("Credit") + credit);
		records.add(0, row("DateBind", TIME.format(new Date()), "Content", content, "Credit",
				(credit > 0 ? "+" : "") + credit));
	}

	static Map<String, Object> fail(String msg) {
		return row("res", 0, "msg", msg);
	}

	static Map<String, Object> list(List<?> rows) {
		return row("res", 1, "Count", rows.size(), "Elements", rows);
	}

	static List<?> page(List<?> rows, Map<String, String> f) {
		int rowsPer = Integer.parseInt(f.get("Rows")), from = (Integer.parseInt(f.get("Page")) - 1) * rowsPer;
		return rows.subList(Math.min(from, rows.size()), Math.min(from + rowsPer, rows.size()));
	}

	/** A product as the app reads it: counts and rates as strings. */
	static Map<String, Object> shownProduct(Map<String, Object> p) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : p.entrySet()) {
			m.put(e.getKey(), String.valueOf(e.getValue()));
		}
		int need = (Integer) p.get("NeedNumber"), join = (Integer) p.get("JoinNumber");
		m.put("Remainder", "" + (need - join));
		m.put("JoinRate", "" + join * 100 / need);
		return m;
	}

	synchronized Map<String, Object> answer(String path, Map<String, String> f) {
		switch (path) {
		case "product/info/typelist":
			return list(types);
		case "product/action/search": {
			List<Map<String, Object>> found = new ArrayList<>();
			String type = f.getOrDefault("Type_id", ""), name = f.getOrDefault("ProductName", "");
			for (Map<String, Object> p : products) {
				if (("".equals(type) || type.equals(p.get("Type_id"))) && ((String) p.get("ProductName")).contains(name)) {
					found.add(shownProduct(p));
				}
			}
			return list(page(found, f));
		}
		case "product/info/detail": {
			Map<String, Object> p = f.containsKey("P_Term_id") ? find(products, "P_Term_id", f.get("P_Term_id"))
					: find(products, "Product_id", f.get("Product_id"));
			if (p == null) {
				return fail("商品不存在");
			}
			Map<String, Object> m = shownProduct(p);
			m.put("res", 1);
			m.put("PicUrl", List.of(row("Picurl", base + "img/d" + p.get("Product_id") + "a.png"),
					row("Picurl", base + "img/d" + p.get("Product_id") + "b.png")));
			boolean revealed = !"".equals(p.get("GainNickname"));
			m.put("HonorMan", List.of(row("TypeId", "1", "Nickname", "沙发小李", "Imgurl", base + "img/h1.png"),
					row("TypeId", "2", "Nickname", revealed ? p.get("GainNickname") : "", "Imgurl", base + "img/h2.png"),
					row("TypeId", "3", "Nickname", "土豪老张", "Imgurl", base + "img/h3.png", "JoinCount", "12")));
			return m;
		}
		case "member/action/login":
			if (member.get("Accountname").equals(f.get("Accountname")) && member.get("Password").equals(f.get("Password"))) {
				return row("res", 1, "Account_id", member.get("Account_id"));
			}
			return fail("账号或密码错误");
		}
		// Everything below belongs to a member.
		if (!member.get("Account_id").equals(f.get("Account_id")) && !path.startsWith("address/action/")) {
			return fail("请先登录");
		}
		switch (path) {
		case "shoptrolley/action/add":
			if (find(products, "Product_id", f.get("Product_id")) == null) {
				return fail("商品不存在");
			}
			cart.merge(f.get("Product_id"), 1, Integer::sum);
			return row("res", 1, "Count", cart.size());
		case "shoptrolley/info/list": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map.Entry<String, Integer> e : cart.entrySet()) {
				rows.add(row("Product_id", e.getKey(), "ProductName",
						find(products, "Product_id", e.getKey()).get("ProductName"), "Number", "" + e.getValue()));
			}
			return list(rows);
		}
		case "other/info/freegrabmoney":
			return row("res", 1, "Credit", "" + member.get("Credit"), "ContinuousSignNumber",
					"" + member.get("ContinuousSignNumber"));
		case "other/action/updatesign": {
			long now = System.currentTimeMillis();
			if (DAY.format(new Date(now)).equals(member.get("LastSign"))) {
				return fail("今天已经签到过了");
			}
			boolean running = DAY.format(new Date(now - 86400000L)).equals(member.get("LastSign"));
			member.put("ContinuousSignNumber", running ? Math.min((Integer) member.get("ContinuousSignNumber") + 1, 7) : 1);
			member.put("LastSign", DAY.format(new Date(now)));
			credit("签到", 10);
			Map<String, Object> task = find(tasks, "Task_id", "2");
			if ("0".equals(task.get("State"))) {
				task.put("State", "1");
			}
			return row("res", 1);
		}
		case "member/info/tasklist": {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> t : tasks) {
				rows.add(shown(t, "Award"));
			}
			return list(rows);
		}
		case "member/action/gaintaskaward": {
			Map<String, Object> task = find(tasks, "Task_id", f.get("Task_id"));
			if (task == null || !"1".equals(task.get("State"))) {
				return fail(task != null && "2".equals(task.get("State")) ? "奖励已领取" : "任务未完成");
			}
			task.put("State", "2");
			credit("任务奖励：" + task.get("TaskName"), (Integer) task.get("Award"));
			return row("res", 1);
		}
		case "other/action/exchangecredit": {
			int q = Integer.parseInt(f.getOrDefault("QMoney", "0"));
			if (q <= 0 || q % 1000 != 0 || q > (Integer) member.get("Credit")) {
				return fail("积分不足");
			}
			credit("兑换夺宝币", -q);
			member.put("Qmoney", (Integer) member.get("Qmoney") + q / 1000);
			return row("res", 1);
		}
		case "other/info/creditlist":
			return list(records);
		case "member/info/detail": {
			Map<String, Object> m = shown(member, "Credit", "Qmoney");
			m.remove("Password");
			m.put("res", 1);
			return m;
		}
		case "product/info/orderlist":
			return list(page(orders, f));
		case "address/info/list":
			return list(addresses);
		case "address/action/add":
		case "address/action/edit": {
			if (!f.containsKey("Address_id") && !member.get("Account_id").equals(f.get("Account_id"))) {
				return fail("请先登录");
			}
			if ("".equals(f.getOrDefault("Phone", "")) || "".equals(f.getOrDefault("QQ", ""))) {
				return fail("请填写手机号和QQ号");
			}
			Map<String, Object> a = path.endsWith("add") ? row("Address_id", "" + ++nextId)
					: find(addresses, "Address_id", f.get("Address_id"));
			if (a == null) {
				return fail("地址不存在");
			}
			if ("1".equals(f.get("IsDefault"))) {
				for (Map<String, Object> other : addresses) {
					other.put("IsDefault", "0");
				}
			}
			a.putAll(row("Phone", f.get("Phone"), "QQ", f.get("QQ"), "IsDefault", f.getOrDefault("IsDefault", "0"),
					"IsVir", f.getOrDefault("IsVir", "0")));
			if (path.endsWith("add")) {
				addresses.add(a);
			}
			return row("res", 1);
		}
		case "address/action/delete":
			for (Iterator<Map<String, Object>> it = addresses.iterator(); it.hasNext();) {
				if (it.next().get("Address_id").equals(f.get("Address_id"))) {
					it.remove();
					return row("res", 1);
				}
			}
			return fail("地址不存在");
		}
		return null;
	}

	static Map<String, Object> shown(Map<String, Object> m, String... asText) {
		Map<String, Object> copy = new LinkedHashMap<>(m);
		for (String k : asText) {
			copy.put(k, String.valueOf(m.get(k)));
		}
		return copy;
	}

	void handle(HttpExchange ex) throws java.io.IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		int status = 200;
		if (path.startsWith("/img/")) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			g.setColor(new Color(path.hashCode() & 0xFFFFFF));
			g.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			out = png.toByteArray();
		} else {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
				}
			}
			Map<String, Object> reply = path.startsWith("/json/") && path.endsWith(".ashx")
					? answer(path.substring(6, path.length() - 5), form) : null;
			if (reply == null) {
				status = 404;
				reply = fail("not found");
			}
			out = gson.toJson(reply).getBytes("UTF-8");
		}
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream body = ex.getResponseBody()) {
			body.write(out);
		}
	}
}
