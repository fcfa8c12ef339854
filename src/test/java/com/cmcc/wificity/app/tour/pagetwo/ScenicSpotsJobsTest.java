/*
 * Tests the scenic-spot filter, the booking form and the spot detail screen, each launched through
 * its launcher with a Bundle. The filter hands its choice back in the result intent and shows it
 * again on the next opening. A booking made as u2 is then looked for in the bookings list of
 * MateTravelCouponsLauncher. Dates are built from LocalDate.now, so the future and past cases hold
 * on whatever day the tests run.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.app.tour.pagefive.MateTravelCouponsLauncher;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScenicSpotsJobsTest {

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	private static String text(Activity a, String tag) {
		return ((TextView) TourHost.view(a, tag)).getText().toString();
	}

	/**
	 * Clicking the tagged view opens a chooser alert, and the item is then picked by its index in
	 * that list.
	 */
	private static void pick(Activity a, String tag, int index) {
		TourHost.view(a, tag).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	private static Activity openChoice() {
		Bundle args = new Bundle();
		// Code 7 is echoed back in the result intent, as the filter test checks.
		args.putInt("code", 7);
		return TourHost.launch(ChoiceLauncher.class.getName(), args);
	}

	@Test
	public void filterHandsBackTheChoiceAndKeepsItForTheNextOpening() {
		Activity a = openChoice();
		assertEquals("全部区域", text(a, "choice_area"));
		// Area item 2, theme item 1 and type item 2 come back as 渝东北, 自然风光 and booktype "2".
		pick(a, "layout_choice_area", 2);
		pick(a, "layout_choice_theme", 1);
		pick(a, "layout_choice_type", 2);
		TourHost.view(a, "choice_search").performClick();
		assertTrue(a.isFinishing());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("渝东北", result.getStringExtra("area"));
		assertEquals("自然风光", result.getStringExtra("theme"));
		assertEquals("2", result.getStringExtra("booktype"));
		assertEquals(7, result.getIntExtra("code", 0));

		// The next opening shows the last choice again, with type item 2 labelled 优惠券.
		a = openChoice();
		assertEquals("渝东北", text(a, "choice_area"));
		assertEquals("自然风光", text(a, "choice_theme"));
		assertEquals("优惠券", text(a, "choice_type"));
		// "all types" has no code: no booktype goes back, yet the choice is kept
		pick(a, "layout_choice_type", 0);
		TourHost.view(a, "choice_search").performClick();
		assertFalse(shadowOf(a).getResultIntent().hasExtra("booktype"));
		assertEquals("全部类型", text(openChoice(), "choice_type"));

		// back closes the filter without a result
		a = openChoice();
		((ViewGroup) TourHost.view(a, "title")).getChildAt(0).performClick();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getResultIntent());
	}

	private static void fill(Activity a, String date, String name, String phone) {
		((EditText) TourHost.view(a, "order_date")).setText(date);
		((EditText) TourHost.view(a, "order_contact")).setText(name);
		((EditText) TourHost.view(a, "order_phone")).setText(phone);
		// Sets all three fields before submitting and settling, so each call is one whole
		// submission.
		TourHost.view(a, "order_submit").performClick();
		TourHost.settle();
	}

	private static Activity openOrder(String id) {
		Bundle args = new Bundle();
		args.putString("id", id);
		return TourHost.launch(OrderLauncher.class.getName(), args);
	}

	@Test
	public void bookingShowsInTheUsersBookings() {
		TourHost.signIn("u2");
		Activity a = openOrder("s1");
		assertEquals("南山植物园", text(a, "order_name"));
		assertEquals("￥25.0", text(a, "order_price"));
		// Chooser item 1 sets two tickets.
		pick(a, "order_num", 1);
		assertEquals("2", text(a, "order_num"));
		// Three days ahead keeps the date in the future whenever the test runs.
		String date = LocalDate.now().plusDays(3).toString();
		fill(a, date, "赵六", "13800005555");
		assertEquals("预订成功，您可在我的旅游列表中查看!", TourHost.toast());
		assertTrue(a.isFinishing());

		Activity list = TourHost.launch(MateTravelCouponsLauncher.class.getName(), new Bundle());
		// the "not yet past" tab is the one loaded on opening
		ViewGroup pages = TourHost.view(list, "viewpager");
		ListView rows = null;
		// A page whose list has no adapter has not loaded, and the loop keeps the last page that
		// has one.
		for (int i = 0; i < pages.getChildCount(); i++) {
			ListView l = TourHost.view(pages.getChildAt(i), "news_list");
			rows = l.getAdapter() != null ? l : rows;
		}
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("南山植物园", ((TextView) TourHost.view(row, "title_tv")).getText().toString());
		// The price shown is the total: 25.0 × 2 tickets = 50.
		assertEquals("50", ((TextView) TourHost.view(row, "price_tv")).getText().toString());
		assertEquals(date, ((TextView) TourHost.view(row, "effecttime_tv")).getText().toString());
	}

	@Test
	public void bookingFormChecksSignInParamsFieldsAndServerCodes() {
		// Without sign-in, the booking screen closes with a not-found toast.
		Activity a = openOrder("s1");
		assertEquals("未找到相关页面!", TourHost.toast());
		assertTrue(a.isFinishing());

		TourHost.signIn("u2");
		// A null id closes the screen as a missing parameter.
		assertTrue(openOrder(null).isFinishing());
		assertEquals("参数丢失!", TourHost.toast());

		a = openOrder("s1");
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// 2030-02-30 has a date's shape, but February has no 30th, so it is refused as a wrong
		// date before the name is checked.
		fill(a, "2030-02-30", "赵六", "13800005555");
		assertEquals("请填写正确日期(如2015-01-01)", TourHost.toast());
		fill(a, tomorrow, "赵六!", "13800005555");
		assertEquals("请填写正确姓名", TourHost.toast());
		fill(a, tomorrow, "赵六", "12345");
		assertEquals("请填写正确号码", TourHost.toast());
		// A well-formed date before today is refused last, after name and phone pass; the screen
		// stays open through all four refusals.
		fill(a, LocalDate.now().minusDays(1).toString(), "赵六", "13800005555");
		assertEquals("出行日期不能早于今天!", TourHost.toast());
		assertFalse(a.isFinishing());

		// For an unknown spot the form still submits, and the server's refusal is shown.
		a = openOrder("nope");
		assertEquals("没有相关的信息，看看别的吧", TourHost.toast());
		fill(a, tomorrow, "赵六", "13800005555");
		assertEquals("该景点不存在!", TourHost.toast());
	}

	@Test
	public void scenicSpotDetailShowsTheServersData() {
		Bundle args = new Bundle();
		// The detail screen takes its id under the upper-case key ID.
		args.putString("ID", "s1");
		Activity a = TourHost.launch(ScenicSpotsDetailLauncher.class.getName(), args);
		assertEquals("南山植物园", text(a, "detail_name"));
		assertEquals("地址：南岸区南山路", text(a, "detail_address"));
		assertEquals("价格：￥25.0", text(a, "detail_price"));
		assertEquals("电话：02362460000", text(a, "detail_phone"));
		assertEquals("四季花开的植物园。", text(a, "detail_introduce"));
		assertEquals("8:30-17:30入园。", text(a, "detail_notice"));
		assertEquals("乘346路到植物园站", text(a, "detail_route"));
		ListView pics = TourHost.view(a, "pic_list");
		// the details header and the spot's two pictures
		assertEquals(3, pics.getAdapter().getCount());

		assertTrue(TourHost.launch(ScenicSpotsDetailLauncher.class.getName(), new Bundle()).isFinishing());
		assertEquals("参数丢失!", TourHost.toast());
	}
}
