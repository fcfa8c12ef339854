/*
 * Stand-in for the travel interface server, which can't be had. It is a small HTTP server on
 * loopback (JDK com.sun.net.httpserver) that answers the plug-in's requests
 * /cqtravelinterface/task/<module>!<method>.action?... with JSON, using the keys the plug-in's
 * parsers read. Its state (zones, discount activities and their tickets, orders, scenic spots,
 * group travels, trips and their members, bookings, local phone prefixes, users) is loaded from a
 * plain JSON data file at start and kept in memory; every answer is computed from that state and
 * the request. /img/<name>.png serves a solid-colour placeholder image (colour from the name).
 * Dates in the data are "yyyy-MM-dd"; "today" is LocalDate.now().
 */
package travelserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class TravelServer {

	private static final String TASK = "/cqtravelinterface/task/";
	private static final String IMG = "/img/";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	private final HttpServer http;
	private final JSONArray localPrefixes;
	private final JSONObject users; // id -> name
	private final Map<String, JSONObject> zones = new LinkedHashMap<>();
	private final Map<String, JSONObject> activities = new LinkedHashMap<>();
	private final JSONArray orders; // {orderId, buyer, activity, number}
	private final Map<String, JSONObject> spots = new LinkedHashMap<>();
	private final Map<String, JSONObject> groupTravels = new LinkedHashMap<>();
	private final Map<String, JSONObject> trips = new LinkedHashMap<>();
	private final JSONObject bookings; // user id -> [booking]
	private int serial = 1000;

	private TravelServer(HttpServer http, JSONObject data) throws JSONException {
		this.http = http;
		localPrefixes = data.getJSONArray("localPrefixes");
		users = data.getJSONObject("users");
		orders = data.getJSONArray("orders");
		bookings = data.getJSONObject("bookings");
		byId(data.getJSONArray("zones"), zones);
		byId(data.getJSONArray("activities"), activities);
		byId(data.getJSONArray("scenicSpots"), spots);
		byId(data.getJSONArray("groupTravels"), groupTravels);
		byId(data.getJSONArray("trips"), trips);
	}

	/** Starts the server on 127.0.0.1:port (0 = any free port) with the state from dataFile. */
	public static TravelServer start(int port, Path dataFile) {
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			TravelServer server = new TravelServer(http, data);
			http.createContext(TASK, server::handleTask);
			http.createContext(IMG, server::handleImage);
			http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalArgumentException("bad data file " + dataFile, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	// ---- HTTP ----

	private void handleTask(HttpExchange ex) throws IOException {
		String action = ex.getRequestURI().getPath().substring(TASK.length());
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String host = ex.getRequestHeaders().getFirst("Host");
		String imgBase = "http://" + (host != null ? host : "127.0.0.1:" + port()) + IMG;
		JSONObject answer;
		try {
			synchronized (this) {
				answer = answer(action, q, imgBase);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (answer == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		send(ex, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void handleImage(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(IMG.length());
		if (!name.endsWith(".png")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		int hash = name.hashCode();
		// Each channel 90..217: never black, light enough to see.
		int rgb = ((90 + (hash & 0x7f)) << 16) | ((90 + ((hash >> 8) & 0x7f)) << 8) | (90 + ((hash >> 16) & 0x7f));
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
				// keep the raw text
			}
			q.put(key, value);
		}
		return q;
	}

	private JSONObject answer(String action, Map<String, String> q, String img) throws JSONException {
		switch (action) {
			case "activity!getDiscountActivityZoneList.action": return zoneList(q, img);
			case "activity!checkCQMobilePhone.action": return code(isLocal(arg(q, "contact_mobile")) ? "000" : "001");
			case "activity!orderActivity.action": return orderActivity(q);
			case "activity!getActivityDetail.action": return activityDetail(q, img);
			case "activity!getActivityNowTicket.action": return nowTicket(q);
			case "activity!checkOrderActivity.action": return checkOrder(q);
			case "order!getBookingSzoneList.action": return bookingList(q);
			case "order!bookingSzone.action": return bookSpot(q);
			case "scenicZone!getScenicZoneDetail.action": return spotDetail(q, img);
			case "scenicZone!getScenicZonePhotoList.action": return spotPhotos(q, img);
			case "groupTravel!getGroupTravelDetail.action": return groupTravelDetail(q, img);
			case "mateTravel!getMateTravelList.action": return tripList(q, img);
			case "mateTravel!addMateTravel.action": return addTrip(q);
			case "mateTravel!getMateTravelUsers.action": return tripUsers(q, img);
			case "mateTravel!applyMateTravel.action": return applyTrip(q);
			case "mateTravel!closeMateTravel.action": return closeTrip(q);
			default: return null;
		}
	}

	// ---- discount activities and tickets ----

	private JSONObject zoneList(Map<String, String> q, String img) throws JSONException {
		String zoneId = arg(q, "zoneid");
		JSONObject zone = zones.get(zoneId);
		if (zone == null) {
			return code("001");
		}
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject a : activities.values()) {
			if (!zoneId.equals(a.optString("zone"))) {
				continue;
			}
			JSONObject price = firstPrice(a);
			items.add(new JSONObject().put("id", a.getString("id")).put("name", a.optString("name"))
					.put("icon", icon(a, img))
					.put("address", a.optString("address")).put("state", state(a))
					.put("price", price.optDouble("ticketprice", 0)).put("vipprice", price.optDouble("vipprice", 0)));
		}
		JSONObject answer = code("000").put("zoneName", zone.optString("name"))
				.put("zoneIconUri", img + zone.optString("icon", "zone" + zoneId) + ".png");
		return page(answer, "list", items, q, true);
	}

	private JSONObject orderActivity(Map<String, String> q) throws JSONException {
		String buyer = arg(q, "buyer_id");
		if (buyer.isEmpty()) {
			return code("006");
		}
		JSONObject a = activities.get(arg(q, "prod_id"));
		if (a == null) {
			return code("007");
		}
		int number = positiveInt(arg(q, "number"));
		if (number < 0) {
			return code("008");
		}
		if (!isLocal(arg(q, "contact_mobile"))) {
			return code("009");
		}
		String state = state(a);
		if ("2".equals(state)) {
			return code("005");
		}
		if ("0".equals(state)) {
			return code("001").put("result_desc", "活动未开始");
		}
		int left = a.optInt("tickets");
		if (left <= 0) {
			return code("004");
		}
		int limit = a.optInt("limit");
		int taken = taken(buyer, a.getString("id"));
		if (taken + number > limit) {
			return code("002").put("limitticket", limit).put("orderticket", taken)
					.put("ticket", Math.max(0, limit - taken));
		}
		if (left < number) {
			return code("003").put("ticket", left);
		}
		a.put("tickets", left - number);
		String orderId = "O" + (++serial);
		orders.put(new JSONObject().put("orderId", orderId).put("buyer", buyer)
				.put("activity", a.getString("id")).put("number", number));
		return code("000").put("orderId", orderId);
	}

	private JSONObject activityDetail(Map<String, String> q, String img) throws JSONException {
		JSONObject a = activities.get(arg(q, "id"));
		if (a == null) {
			return code("007");
		}
		String id = a.getString("id");
		JSONObject price = firstPrice(a);
		int left = a.optInt("tickets");
		ZoneId tz = ZoneId.systemDefault();
		JSONArray photos = new JSONArray();
		JSONArray photoData = a.optJSONArray("photos");
		for (int i = 0; photoData != null && i < photoData.length(); i++) {
			photos.put(photo(photoData.getJSONObject(i), img).put("order", photoData.getJSONObject(i).optString("order")));
		}
		JSONArray prices = new JSONArray();
		JSONArray priceData = a.optJSONArray("prices");
		for (int i = 0; priceData != null && i < priceData.length(); i++) {
			prices.put(copy(priceData.getJSONObject(i), "id", "name", "ticketprice", "vipprice"));
		}
		return code("000").put("activityId", id).put("activityName", a.optString("name"))
				.put("activityAbout", a.optString("about")).put("activityAddress", a.optString("address"))
				.put("activityIntroduceRTF", a.optString("introduce"))
				.put("activityMobilePhone", a.optString("phone"))
				.put("activityTicketingNotice", a.optString("notice"))
				.put("activityTrafficRoute", a.optString("route"))
				.put("activityIsOrder", "1".equals(state(a)) && left > 0 ? 1 : 0)
				.put("activityNowTicket", left)
				.put("activityTicketPrice", money(price.optDouble("ticketprice", 0)))
				.put("activityVipPrice", money(price.optDouble("vipprice", 0)))
				.put("activityNowDate", Instant.now().toEpochMilli())
				.put("activityStartDate", date(a, "startDate").atStartOfDay(tz).toInstant().toEpochMilli())
				.put("activityExpDate", date(a, "endDate").plusDays(1).atStartOfDay(tz).toInstant().toEpochMilli() - 1)
				.put("isKd", a.optString("isKd", "0")).put("postage", a.optDouble("postage", 0))
				.put("photoList", photos).put("priceList", prices);
	}

	private JSONObject nowTicket(Map<String, String> q) throws JSONException {
		JSONObject a = activities.get(arg(q, "id"));
		return a == null ? code("007") : code("000").put("ticket", a.optInt("tickets"));
	}

	private JSONObject checkOrder(Map<String, String> q) throws JSONException {
		String buyer = arg(q, "buyer_id");
		if (buyer.isEmpty()) {
			return code("006");
		}
		JSONObject a = activities.get(arg(q, "prod_id"));
		if (a == null) {
			return code("007");
		}
		int taken = taken(buyer, a.getString("id"));
		String result;
		if (!"1".equals(state(a))) {
			result = "005";
		} else if (a.optInt("tickets") <= 0) {
			result = "004";
		} else if (taken >= a.optInt("limit")) {
			result = "002";
		} else {
			result = "000";
		}
		return code(result).put("orderticket", taken);
	}

	/** "0" not started, "1" under way, "2" ended, from startDate/endDate and today. */
	private static String state(JSONObject a) {
		LocalDate today = LocalDate.now();
		if (today.isBefore(date(a, "startDate"))) {
			return "0";
		}
		return today.isAfter(date(a, "endDate")) ? "2" : "1";
	}

	private int taken(String buyer, String activityId) {
		int taken = 0;
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.optJSONObject(i);
			if (buyer.equals(order.optString("buyer")) && activityId.equals(order.optString("activity"))) {
				taken += order.optInt("number");
			}
		}
		return taken;
	}

	private static JSONObject firstPrice(JSONObject a) {
		JSONArray prices = a.optJSONArray("prices");
		JSONObject first = prices == null ? null : prices.optJSONObject(0);
		return first != null ? first : new JSONObject();
	}

	private boolean isLocal(String phone) {
		if (!phone.matches("1\\d{10}")) {
			return false;
		}
		for (int i = 0; i < localPrefixes.length(); i++) {
			if (phone.startsWith(localPrefixes.optString(i))) {
				return true;
			}
		}
		return false;
	}

	// ---- scenic spots, bookings, group travels ----

	private JSONObject bookingList(Map<String, String> q) throws JSONException {
		String user = arg(q, "userId");
		if (user.isEmpty()) {
			return code("001");
		}
		String type = arg(q, "type");
		LocalDate today = LocalDate.now();
		List<JSONObject> items = new ArrayList<>();
		JSONArray list = bookings.optJSONArray(user);
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject b = list.getJSONObject(i);
			String entryType = LocalDate.parse(b.getString("travelDate")).isBefore(today) ? "2" : "1";
			if ((type.equals("1") || type.equals("2")) && !type.equals(entryType)) {
				continue;
			}
			items.add(copy(b, "createTime", "orderCode", "orderCountPrice", "orderName", "travelDate").put("type", entryType));
		}
		return page(code("000"), "mateTravellist", items, q, false);
	}

	private JSONObject bookSpot(Map<String, String> q) throws JSONException {
		String user = arg(q, "userId");
		if (user.isEmpty()) {
			return code("001");
		}
		JSONObject spot = spots.get(arg(q, "id"));
		if (spot == null) {
			return code("002");
		}
		int number = positiveInt(arg(q, "number"));
		if (number < 0) {
			return code("003");
		}
		LocalDate travelDate = parseDate(arg(q, "travelDate"));
		if (travelDate == null || travelDate.isBefore(LocalDate.now())) {
			return code("004");
		}
		if (arg(q, "name").isEmpty()) {
			return code("005");
		}
		if (arg(q, "phone").isEmpty()) {
			return code("006");
		}
		LocalDateTime now = LocalDateTime.now();
		BigDecimal total = BigDecimal.valueOf(spot.optDouble("vipprice", 0)).multiply(BigDecimal.valueOf(number));
		if (!bookings.has(user)) {
			bookings.put(user, new JSONArray());
		}
		bookings.getJSONArray(user).put(new JSONObject().put("orderCode", "B" + now.format(DAY) + (++serial))
				.put("orderName", spot.optString("name")).put("orderCountPrice", total.stripTrailingZeros().toPlainString())
				.put("travelDate", travelDate.toString()).put("createTime", now.format(TIME)));
		return code("000");
	}

	private JSONObject spotDetail(Map<String, String> q, String img) throws JSONException {
		JSONObject s = spots.get(arg(q, "id"));
		if (s == null) {
			return code("001");
		}
		JSONObject zone = copy(s, "id", "szoneId", "name", "about", "ticketType", "address", "ticketprice",
				"vipprice", "bookType", "phone", "mobilephone", "introduce", "ticketNotice", "trafficRoute");
		return code("000").put("scenicZone", zone.put("icon", icon(s, img)));
	}

	private JSONObject spotPhotos(Map<String, String> q, String img) throws JSONException {
		JSONObject s = spots.get(arg(q, "id"));
		if (s == null) {
			return code("001");
		}
		JSONArray photos = new JSONArray();
		JSONArray photoData = s.optJSONArray("photos");
		for (int i = 0; photoData != null && i < photoData.length(); i++) {
			photos.put(photo(photoData.getJSONObject(i), img).put("order", photoData.getJSONObject(i).optInt("order")));
		}
		return code("000").put("photoList", photos);
	}

	private JSONObject groupTravelDetail(Map<String, String> q, String img) throws JSONException {
		JSONObject g = groupTravels.get(arg(q, "lineId"));
		if (g == null) {
			return code("001");
		}
		JSONObject travel = copy(g, "id", "name", "oldprice", "vipprice", "type", "isBook", "bookUrl", "destCity",
				"provider", "foreign", "phone", "days", "setOffDays", "introduce", "priceInfo", "bookInfo", "priceAbout");
		return code("000").put("groupTravel", travel.put("icon", icon(g, img)));
	}

	private static String icon(JSONObject o, String img) throws JSONException {
		return img + o.optString("icon", o.getString("id")) + ".png";
	}

	private static JSONObject photo(JSONObject p, String img) throws JSONException {
		String name = p.optString("img", p.optString("id"));
		return new JSONObject().put("id", p.optString("id")).put("name", p.optString("name"))
				.put("url", img + name + ".png").put("surl", img + name + "-s.png");
	}

	// ---- self-guided trips ----

	private JSONObject tripList(Map<String, String> q, String img) throws JSONException {
		String user = arg(q, "userId");
		if (user.isEmpty()) {
			return code("001");
		}
		String type = arg(q, "type");
		if (type.isEmpty()) {
			return code("003");
		}
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject t : trips.values()) {
			if (type.equals("0") && !user.equals(t.optString("publisher")) && member(t, user) < 0) {
				continue;
			}
			JSONObject item = copy(t, "id", "name", "about", "content", "totalPerson", "perPersonConsumption",
					"startTime", "days", "startCity", "destCity", "time", "type");
			items.add(item.put("icon", icon(t, img))
					.put("countPerson", joined(t)).put("userName", userName(t.optString("publisher")))
					.put("stateType", t.optBoolean("closed") ? 2 : joined(t) >= t.optInt("totalPerson") ? 1 : 0));
		}
		return page(code("000"), "mateTravellist", items, q, true);
	}

	private JSONObject addTrip(Map<String, String> q) throws JSONException {
		String user = arg(q, "userId");
		if (user.isEmpty()) {
			return code("001");
		}
		if (arg(q, "name").isEmpty()) {
			return code("004");
		}
		int total = positiveInt(arg(q, "countPerson"));
		if (total < 0) {
			return code("005");
		}
		LocalDate start = parseDate(arg(q, "startTime"));
		if (start == null || start.isBefore(LocalDate.now())) {
			return code("006");
		}
		String[] required = {"destCity", "007", "perPersonConsumption", "008", "phone", "009", "content", "010"};
		for (int i = 0; i < required.length; i += 2) {
			if (arg(q, required[i]).isEmpty()) {
				return code(required[i + 1]);
			}
		}
		String id = "t" + (++serial);
		trips.put(id, new JSONObject().put("id", id).put("publisher", user).put("name", arg(q, "name"))
				.put("about", arg(q, "content")).put("content", arg(q, "content")).put("totalPerson", total)
				.put("perPersonConsumption", arg(q, "perPersonConsumption")).put("startTime", start.toString())
				.put("days", arg(q, "days")).put("destCity", arg(q, "destCity")).put("phone", arg(q, "phone"))
				.put("time", LocalDateTime.now().format(TIME)).put("type", "1")
				.put("closed", false).put("members", new JSONArray()));
		return code("000");
	}

	private JSONObject tripUsers(Map<String, String> q, String img) throws JSONException {
		JSONObject t = trips.get(arg(q, "id"));
		if (t == null) {
			return code("002");
		}
		JSONArray users = new JSONArray();
		JSONArray members = t.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			JSONObject m = members.getJSONObject(i);
			users.put(new JSONObject().put("icon", img + "user-" + m.optString("userId") + ".png")
					.put("id", m.optString("userId")).put("phone", m.optString("phone"))
					.put("userName", m.optString("userName")).put("countPerson", m.optInt("countPerson")));
		}
		return code("000").put("users", users);
	}

	private JSONObject applyTrip(Map<String, String> q) throws JSONException {
		String user = arg(q, "userId");
		if (user.isEmpty()) {
			return code("001");
		}
		JSONObject t = trips.get(arg(q, "id"));
		if (t == null) {
			return code("002");
		}
		String type = arg(q, "type");
		JSONArray members = t.getJSONArray("members");
		if (type.equals("1")) {
			if (member(t, user) >= 0) {
				return code("012");
			}
			int count = Math.max(1, positiveInt(arg(q, "countPerson")));
			if (t.optBoolean("closed") || joined(t) + count > t.optInt("totalPerson")) {
				return code("011");
			}
			String name = arg(q, "userName").isEmpty() ? userName(user) : arg(q, "userName");
			members.put(new JSONObject().put("userId", user).put("userName", name)
					.put("phone", arg(q, "phone")).put("countPerson", count).put("reason", arg(q, "reason")));
			return code("000");
		}
		if (type.equals("-1")) {
			int index = member(t, user);
			if (index >= 0) {
				members.remove(index);
			}
			return code("000");
		}
		return code("003");
	}

	private JSONObject closeTrip(Map<String, String> q) throws JSONException {
		String user = arg(q, "userId");
		if (user.isEmpty()) {
			return code("001");
		}
		JSONObject t = trips.get(arg(q, "id"));
		if (t == null) {
			return code("002");
		}
		if (!user.equals(t.optString("publisher"))) {
			return code("013");
		}
		t.put("closed", true);
		return code("000");
	}

	private static int member(JSONObject trip, String user) {
		JSONArray members = trip.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			if (user.equals(members.optJSONObject(i).optString("userId"))) {
				return i;
			}
		}
		return -1;
	}

	private static int joined(JSONObject trip) {
		int joined = 0;
		JSONArray members = trip.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			joined += members.optJSONObject(i).optInt("countPerson");
		}
		return joined;
	}

	private String userName(String userId) {
		return users.optString(userId, userId);
	}

	// ---- helpers ----

	private static JSONObject code(String resultCode) throws JSONException {
		return new JSONObject().put("result_code", resultCode);
	}

	private static String arg(Map<String, String> q, String key) {
		String value = q.get(key);
		return value == null ? "" : value.trim();
	}

	/** The value as a positive int, or -1. */
	private static int positiveInt(String text) {
		try {
			int n = Integer.parseInt(text);
			return n > 0 ? n : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static LocalDate parseDate(String text) {
		try {
			return LocalDate.parse(text);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	private static LocalDate date(JSONObject o, String key) {
		return LocalDate.parse(o.optString(key));
	}

	private static String money(double value) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
		JSONObject to = new JSONObject();
		for (String key : keys) {
			to.put(key, from.opt(key));
		}
		return to;
	}

	/** Puts one page of items (pagesize, 1-based currpage) under listKey, with count/hasnext if asked. */
	private static JSONObject page(JSONObject answer, String listKey, List<JSONObject> items,
			Map<String, String> q, boolean counts) throws JSONException {
		int size = positiveInt(arg(q, "pagesize"));
		int curr = positiveInt(arg(q, "currpage"));
		size = size > 0 ? size : 20;
		curr = curr > 0 ? curr : 1;
		long from = (long) (curr - 1) * size;
		JSONArray list = new JSONArray();
		for (long i = from; i < items.size() && i < from + size; i++) {
			list.put(items.get((int) i));
		}
		if (counts) {
			answer.put("count", items.size()).put("hasnext", items.size() > from + size);
		}
		return answer.put(listKey, list);
	}

	private static void byId(JSONArray array, Map<String, JSONObject> into) throws JSONException {
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			into.put(o.getString("id"), o);
		}
	}
}
