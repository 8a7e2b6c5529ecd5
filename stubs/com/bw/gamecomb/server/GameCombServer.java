/*
 * Serves form-encoded requests with the JDK's HttpServer and hands each one to answer by its path.
 * answer reads and changes in-memory accounts, sessions, orders and logs, and replies with JSON
 * carrying a numeric code; an unknown path gets -1. Register and login go through signIn, which
 * stores a random UUID as the session key. pay and buy add orders numbered from 1, which markPaid
 * looks up by id minus one. answer and markPaid are synchronized, so the server thread and a test
 * share one state.
 */
package com.bw.gamecomb.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the GameComb server (accounts, activation, update, orders), which can't be had
 * here: the JDK's HTTP server on this machine, keeping everything in memory and answering each
 * request from that state. Orders stay unpaid until a test marks one paid.
 */
public class GameCombServer {

	public static class Account {
		public final int id;
		public final String name;
		public final String password;
		public int balance;

		Account(int id, String name, String password) {
			this.id = id;
			this.name = name;
			this.password = password;
		}
	}

	public static class Order {
		public final int id;
		public final String userName;
		public final int amount;
		public final Map<String, String> fields;
		public boolean paid;

		Order(int id, String userName, int amount, Map<String, String> fields) {
			this.id = id;
			this.userName = userName;
			this.amount = amount;
			this.fields = fields;
		}
	}

	public final Map<String, Account> accounts = new HashMap<String, Account>();
	public final Map<String, Account> sessions = new HashMap<String, Account>();
	public final List<Order> orders = new ArrayList<Order>();
	public final List<String> activations = new ArrayList<String>();
	public final List<String> gameServerLogins = new ArrayList<String>();
	/** appId to appKey of the apps that may buy. */
	public final Map<String, String> apps = new HashMap<String, String>();
	public String latestVersion;
	/** 1 optional, 2 forced. */
	public int updateLevel;

	private final String address;
	private final HttpServer http;

	/**
	 * Starts serving at address (http://host:port/), e.g. the manifest's gcServerUrl.
	 */
	public GameCombServer(String address, String latestVersion, int updateLevel) throws IOException {
		this.address = address;
		this.latestVersion = latestVersion;
		this.updateLevel = updateLevel;
		URI uri = URI.create(address);
		http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** Marks an order paid and credits its buyer's balance. */
	public synchronized void markPaid(int orderId) {
		Order order = orders.get(orderId - 1);
		order.paid = true;
		Account buyer = accounts.get(order.userName);
		if (buyer != null) {
			buyer.balance += order.amount;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] reply;
		try {
			reply = answer(path, fields).toString().getBytes("UTF-8");
		} catch (JSONException e) {
			throw new IOException(e);
		}
		Log.i("GameCombServer", path + " " + fields + " -> " + new String(reply, "UTF-8"));
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** fields: the request's form fields; a channel's extra fields are named "x.*". */
	synchronized JSONObject answer(String path, Map<String, String> fields) throws JSONException {
		JSONObject reply = new JSONObject();
		String name = fields.get("name");
		Account account = accounts.get(name);
		if (path.equals("register")) {
			if (account != null) {
				return reply.put("code", 10013).put("msg", "name taken");
			}
			return signIn(reply.put("code", 10012).put("msg", "registered"),
					newAccount(name, fields.get("password")));
		} else if (path.equals("login")) {
			boolean channel = false;
			for (String key : fields.keySet()) {
				channel |= key.startsWith("x.");
			}
			if (channel) {
				// a channel login: the channel vouches for the user named "<type>_<channel user id>"
				if (account == null) {
					account = newAccount(name, fields.get("password"));
				}
				reply.put("channelUserId", name.substring(name.indexOf('_') + 1));
				reply.put("channelUserName", name);
			} else if (account == null || !account.password.equals(fields.get("password"))) {
				return reply.put("code", 10024).put("msg", "wrong name or password");
			}
			return signIn(reply.put("code", 10023).put("msg", "logged in"), account);
		} else if (path.equals("activate")) {
			activations.add(fields.get("gid") + "/" + fields.get("cid") + "/" + fields.get("device"));
			return reply.put("code", 10062).put("msg", "activated");
		} else if (path.equals("gameServerLogin")) {
			if (!accounts.containsKey(fields.get("userName"))) {
				return reply.put("code", 10091).put("msg", "unknown user");
			}
			gameServerLogins.add(fields.get("userName") + "@" + fields.get("server"));
			return reply.put("code", 10090).put("msg", "logged in to game server");
		} else if (path.equals("pay")) {
			Order order = newOrder(fields.get("userName"), Integer.parseInt(fields.get("amount")), fields);
			return reply.put("code", 20).put("msg", "order placed").put("orderId", String.valueOf(order.id))
					.put("orderLink", address + "order/" + order.id);
		} else if (path.equals("update")) {
			if (latestVersion.equals(fields.get("version"))) {
				return reply.put("code", -4).put("msg", "up to date");
			}
			return reply.put("code", 7).put("msg", "new version " + latestVersion)
					.put("level", updateLevel).put("version", latestVersion)
					.put("url", address + "download/" + latestVersion.replace(' ', '-') + ".apk");
		} else if (path.equals("balance")) {
			Account owner = sessions.get(fields.get("session"));
			if (owner == null) {
				return reply.put("code", 1).put("msg", "unknown session");
			}
			return reply.put("code", 0).put("msg", "ok").put("balance", owner.balance);
		} else if (path.equals("buy")) {
			String key = apps.get(fields.get("appId"));
			if (key == null || !key.equals(fields.get("appKey"))) {
				return reply.put("code", 1).put("msg", "unknown app");
			}
			Order order = newOrder(null, 0, fields);
			return reply.put("code", 0).put("msg", "order placed").put("orderId", order.id);
		}
		return reply.put("code", -1).put("msg", "unknown request " + path);
	}

	private Account newAccount(String name, String password) {
		Account account = new Account(accounts.size() + 1, name, password);
		accounts.put(name, account);
		return account;
	}

	private Order newOrder(String userName, int amount, Map<String, String> fields) {
		Order order = new Order(orders.size() + 1, userName, amount, fields);
		orders.add(order);
		return order;
	}

	private JSONObject signIn(JSONObject reply, Account account) throws JSONException {
		String sign = UUID.randomUUID().toString();
		sessions.put(sign, account);
		return reply.put("userName", account.name).put("userId", account.id).put("sign", sign);
	}
}
