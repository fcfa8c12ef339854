/*
 * Robolectric tests that drive the ticket screens through the host: activity detail, price list,
 * order form, buy screen and address picker. Each test launches a screen by its launcher class
 * name under P with a Bundle of extras, clicks views found by tag, then checks the screen that was
 * started next (its "className" and nested "bundle" extras), the latest toast and whether the
 * screen is finishing. The static flags TourGlobals.isOrdered and TourGlobals.isNeedRefreshNum
 * carry state from one screen to another, so tests set them before a click or resume and check
 * them afterwards. The helpers are static and package-visible so that TicketRulesTest can reuse
 * them.
 */
package com.cmcc.wificity.app.tour.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.app.tour.database.TourAddressDatabase;
import com.cmcc.wificity.app.tour.util.JsonUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

	/**
	 * Launcher names are appended to this prefix both when launching and when started() checks the
	 * launched "className".
	 */
	private static final String P = "com.cmcc.wificity.app.tour.ticket.";

	@Before
	public void setUp() throws Exception {
		// Paired with stop() in tearDown, so every test runs between one start and one stop of the
		// host.
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	/**
	 * Reads the arguments as key, value, key, value; args("id", "a1", "title", "x") gives two
	 * string entries, and an odd count throws ArrayIndexOutOfBoundsException at kv[i + 1].
	 */
	static Bundle args(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			b.putString(kv[i], kv[i + 1]);
		}
		return b;
	}

	/**
	 * The cast throws ClassCastException if the tag names a view that is not a TextView.
	 */
	static String text(Activity a, String tag) {
		return ((TextView) TourHost.view(a, tag)).getText().toString();
	}

	/**
	 * If nothing was started, the null intent fails here with a NullPointerException rather than
	 * an assertion, so tests that expect no launch call nextStarted() directly and assert null.
	 */
	static Bundle started(String launcher) {
		android.content.Intent intent = TourHost.nextStarted();
		assertEquals(P + launcher, intent.getStringExtra("className"));
		return intent.getBundleExtra("bundle");
	}

	/**
	 * settle() runs right after the click, before any check reads toasts, flags or started
	 * screens.
	 */
	static void click(Activity a, String tag) {
		TourHost.view(a, tag).performClick();
		TourHost.settle();
	}

	/**
	 * Opens the buy screen with delivery on ("isKd" "1"), a fixed phone, address and name, and
	 * postage 10; buy("a2", "u1", 2, 30) therefore shows a total of ￥70.0 (2 × 30 + 10).
	 */
	static Activity buy(String id, String userId, int num, double price) {
		Bundle b = args("id", id, "name", "票", "userId", userId, "priceId", "p", "phone", "13800001234",
				"isKd", "1", "address", "沙坪坝区1号", "username", "张三");
		b.putInt("num", num);
		b.putDouble("price", price);
		b.putDouble("postage", 10);
		return TourHost.launch(P + "TicketBuyLauncher", b);
	}

	@Test
	public void detailShowsActivityPhotosAndBuyOpensPriceListOrOrderForm() throws Exception {
		Activity a = TourHost.launch(P + "TicketDetailLauncher", args("id", "a1", "title", "温泉一日游"));
		assertEquals("温泉一日游", text(a, "detail_name"));
		assertEquals("北碚区温泉路1号", text(a, "detail_address"));
		assertEquals("02361234567", text(a, "detail_phone"));
		assertTrue(text(a, "detail_price").startsWith("￥88"));
		assertTrue(text(a, "detail_oldprice").contains("120"));
		assertEquals("含温泉门票及午餐。", text(a, "detail_introduce"));
		assertEquals("凭兑换码入园，当日有效。", text(a, "detail_notice"));
		assertEquals("轻轨6号线北碚站换乘508路", text(a, "detail_route"));
		assertTrue(text(a, "detail_num").matches("\\d+张"));

		// Each pager page must start the gallery with the full photo list, the title and its own
		// position; collecting the indexes in a set checks that pages 0 and 1 each send their own
		// index, whatever the child order.
		ViewPager pager = TourHost.view(a, "photo_pager");
		Set<Integer> indexes = new HashSet<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Bundle photos = TourHost.nextStarted().getBundleExtra("bundle");
			JSONArray list = new JSONArray(photos.getString("list"));
			assertEquals("温泉池", list.getJSONObject(0).getString("name"));
			assertTrue(list.getJSONObject(1).getString("url").contains("a1-2"));
			assertEquals("温泉一日游", photos.getString("titleName"));
			indexes.add(photos.getInt("index"));
		}
		assertEquals(new HashSet<>(Arrays.asList(0, 1)), indexes);

		// Nobody is signed in yet, so the click only toasts "未找到相关页面!", starts nothing and leaves
		// the detail screen open.
		click(a, "ticket_bottom_btn");
		assertEquals("未找到相关页面!", TourHost.toast());
		assertNull(TourHost.nextStarted());
		assertFalse(a.isFinishing());

		TourHost.signIn("u1");
		// Set to true first so the following assertFalse proves the buy click clears it.
		TourGlobals.isOrdered = true;
		click(a, "ticket_bottom_btn");
		assertFalse(TourGlobals.isOrdered);
		Bundle prices = started("TicketPriceListLauncher");
		assertEquals("u1", prices.getString("userId"));
		assertEquals("温泉一日游", prices.getString("name"));
		assertEquals(2, new JSONArray(prices.getString("list")).length());

		// With a single price there is no list to choose from; the order name joins the activity
		// name and the price name with "：", and the postage of 10 is passed along.
		Activity one = TourHost.launch(P + "TicketDetailLauncher", args("id", "a2", "title", "礼盒"));
		click(one, "ticket_bottom_btn");
		Bundle order = started("TicketPreOrderLauncher");
		assertEquals("古镇文创礼盒：礼盒", order.getString("name"));
		assertEquals("p3", order.getString("priceId"));
		assertEquals(30.0, order.getDouble("price"), 0);
		assertEquals("1", order.getString("isKd"));
		assertEquals(10.0, order.getDouble("postage"), 0);
	}

	@Test
	public void detailBuyRulesRefreshAfterOrderAndMissingId() {
		TourHost.signIn("u3");
		// The host data for a3 leaves the buy button disabled even for a signed-in user.
		Activity ended = TourHost.launch(P + "TicketDetailLauncher", args("id", "a3"));
		assertFalse(TourHost.view(ended, "ticket_bottom_btn").isEnabled());
		// Without an "id" extra the detail screen toasts "参数丢失!" and finishes.
		Activity none = TourHost.launch(P + "TicketDetailLauncher", new Bundle());
		assertEquals("参数丢失!", TourHost.toast());
		assertTrue(none.isFinishing());

		Activity a = TourHost.launch(P + "TicketDetailLauncher", args("id", "a1"));
		// Reads the stock count from text such as "12张" by dropping the trailing "张".
		int before = Integer.parseInt(text(a, "detail_num").replace("张", ""));
		// A successful purchase of 2 raises isNeedRefreshNum; resuming the detail screen must
		// re-read the stock (for example, 12 becomes "10张") and lower the flag again.
		click(buy("a1", "u3", 2, 88), "ticket_bottom_btn");
		assertTrue(TourGlobals.isNeedRefreshNum);

		new Instrumentation().callActivityOnResume(a);
		TourHost.settle();
		assertEquals((before - 2) + "张", text(a, "detail_num"));
		assertFalse(TourGlobals.isNeedRefreshNum);

		// After this purchase u3 is at the per-person limit, so the buy click only toasts the
		// limit message and starts nothing.
		click(a, "ticket_bottom_btn");
		assertEquals("您已成功购买了5张，已达到每人限购数量，敬请期待下期活动，谢谢参与!", TourHost.toast());
		assertNull(TourHost.nextStarted());
	}

	@Test
	public void priceRowOpensOrderForm() {
		PriceBean adult = new PriceBean();
		adult.id = "p1";
		adult.name = "成人票";
		adult.tickrtPrice = 120;
		adult.vipPrice = 88;
		PriceBean child = new PriceBean();
		child.id = "p2";
		child.name = "儿童票";
		child.tickrtPrice = 60;
		child.vipPrice = 40;
		Bundle b = args("id", "a1", "name", "温泉一日游", "userId", "u1", "isKd", "0",
				"list", JsonUtils.getJsonFromList(Arrays.asList(adult, child)));
		Activity a = TourHost.launch(P + "TicketPriceListLauncher", b);
		ListView list = TourHost.view(a, "price_list");
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("儿童票", ((TextView) TourHost.view(row, "title")).getText().toString());
		assertEquals("￥40.0", ((TextView) TourHost.view(row, "vipprice")).getText().toString());

		TourGlobals.isOrdered = true;
		// Choosing a row clears isOrdered and opens the order form for that price, with the name
		// built as activity name "：" price name.
		list.performItemClick(row, 1, 1);
		assertFalse(TourGlobals.isOrdered);
		Bundle order = started("TicketPreOrderLauncher");
		assertEquals("温泉一日游：儿童票", order.getString("name"));
		assertEquals("p2", order.getString("priceId"));
		assertEquals(40.0, order.getDouble("price"), 0);

		// b is reused: with one price the list screen still stays open and shows one row, and once
		// "list" is removed the screen toasts "参数丢失!" and finishes.
		b.putString("list", JsonUtils.getJsonFromList(Arrays.asList(child)));
		Activity one = TourHost.launch(P + "TicketPriceListLauncher", b);
		assertFalse(one.isFinishing());
		assertEquals(1, ((ListView) TourHost.view(one, "price_list")).getAdapter().getCount());
		b.remove("list");
		assertTrue(TourHost.launch(P + "TicketPriceListLauncher", b).isFinishing());
		assertEquals("参数丢失!", TourHost.toast());
	}

	/**
	 * Order form for price p1 at 88 with postage 10; isKd "0" turns delivery off and "1" turns it
	 * on.
	 */
	static Activity orderForm(String isKd) {
		Bundle b = args("id", "a1", "name", "温泉一日游：成人票", "userId", "u1", "priceId", "p1", "isKd", isKd);
		b.putDouble("price", 88);
		b.putDouble("postage", 10);
		return TourHost.launch(P + "TicketPreOrderLauncher", b);
	}

	@Test
	public void orderFormCountsAndOpensBuyScreenAndClosesAfterOrder() {
		Activity a = orderForm("0");
		click(a, "detail_btn_num_inc");
		click(a, "detail_btn_num_inc");
		click(a, "detail_btn_num_dec");
		assertEquals("2", text(a, "detail_num"));
		assertEquals("￥176.0", text(a, "detail_price_total"));
		((TextView) TourHost.view(a, "detail_phone")).setText("13800001234");
		click(a, "ticket_bottom_btn");
		Bundle buy = started("TicketBuyLauncher");
		assertEquals(2, buy.getInt("num"));
		assertEquals("13800001234", buy.getString("phone"));
		assertEquals(88.0, buy.getDouble("price"), 0);
		assertEquals("p1", buy.getString("priceId"));
		assertEquals("温泉一日游：成人票", buy.getString("name"));
		assertEquals("u1", buy.getString("userId"));

		// When the form resumes with isOrdered set (after a purchase on the buy screen), it must
		// finish and clear the flag.
		TourGlobals.isOrdered = true;
		new Instrumentation().callActivityOnResume(a);
		assertTrue(a.isFinishing());
		assertFalse(TourGlobals.isOrdered);
	}

	@Test
	public void deliveryOrderFormSavesAddressAndPicksStoredOne() {
		Activity a = orderForm("1");
		assertEquals("￥10.0元", text(a, "tv_postage"));
		click(a, "ticket_bottom_btn");
		assertEquals("请输入完整的收货信息!", TourHost.toast());
		((TextView) TourHost.view(a, "et_kd_name")).setText("李四");
		((TextView) TourHost.view(a, "et_kd_address")).setText("渝中区2号");
		((TextView) TourHost.view(a, "et_kd_phone")).setText("13900001111");
		click(a, "ticket_bottom_btn");
		Bundle buy = started("TicketBuyLauncher");
		assertEquals("李四", buy.getString("username"));
		assertEquals("渝中区2号", buy.getString("address"));
		assertEquals("13900001111", buy.getString("phone"));
		KdInfoBean saved = TourAddressDatabase.getInstance(a).getAllAddress().get(0);
		assertEquals("渝中区2号", saved.getAddress());

		((TextView) TourHost.view(a, "et_kd_address")).setText("");
		click(a, "iv_kd_arr2");
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView list = (ListView) picker.getWindow().getDecorView().findViewWithTag("result_list");
		list.performItemClick(null, 0, 0);
		TourHost.settle();
		assertFalse(picker.isShowing());
		assertEquals("渝中区2号", text(a, "et_kd_address"));
	}

	@Test
	public void addressPickerReturnsPickAndBackReturnsNothing() {
		TourAddressDatabase db = TourAddressDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.insert("地址1", "甲", "13800000001");
		db.insert("地址2", "乙", "13800000002");
		Bundle b = new Bundle();
		b.putInt("code", 1);
		Activity a = TourHost.launch(P + "TicketAddressLauncher", b);
		ListView list = TourHost.view(a, "result_list");
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(a.isFinishing());
		Bundle result = shadowOf(a).getResultIntent().getExtras();
		assertEquals(1, result.getInt("code"));
		assertEquals("地址2", result.getString("address"));
		assertEquals("乙", result.getString("name"));
		assertEquals("13800000002", result.getString("phone"));

		// Leaving through the title bar's first child (the back button) finishes the screen with a
		// result intent that has no extras.
		Activity back = TourHost.launch(P + "TicketAddressLauncher", b);
		((ViewGroup) TourHost.view(back, "title")).getChildAt(0).performClick();
		assertTrue(back.isFinishing());
		assertNull(shadowOf(back).getResultIntent().getExtras());
	}

	@Test
	public void buyTakesTicketsAndRefusedOneShowsServerReason() {
		Activity a = buy("a2", "u1", 2, 30);
		assertEquals("138****1234", text(a, "detail_phone"));
		assertEquals("沙坪坝区1号", text(a, "tv_kd_address"));
		assertEquals("￥10.0", text(a, "tv_postage"));
		assertEquals("￥70.0", text(a, "detail_price_total"));
		click(a, "ticket_bottom_btn");
		assertEquals("订单生成成功!", TourHost.toast());
		assertTrue(a.isFinishing());
		assertTrue(TourGlobals.isOrdered);

		// u2 then asks for 2 tickets of a2 when only 1 is left, and asks for a4, whose refusal
		// appends the server's reason after "订单生成失败!".
		click(buy("a2", "u2", 2, 30), "ticket_bottom_btn");
		assertEquals("抱歉，您慢了一步，余票只剩1张了!", TourHost.toast());
		click(buy("a4", "u2", 1, 99), "ticket_bottom_btn");
		assertEquals("订单生成失败!活动未开始", TourHost.toast());
	}
}
