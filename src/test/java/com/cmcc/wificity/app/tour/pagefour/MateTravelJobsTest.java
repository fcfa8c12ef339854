/*
 * Robolectric tests that drive the trip screens end to end: each test signs a user in where it
 * needs one, launches a screen by its launcher class name, then reads what the lists and dialogs
 * show. The static helpers tab, rows, tap, type and latestDialog turn the screens into plain
 * strings and clicks, and act runs one submission of the action screen; MateTravelRulesTest reuses
 * type and ACTION. After any click that starts a load, TourHost.settle is called before any rows
 * are read.
 */
package com.cmcc.wificity.app.tour.pagefour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The self-guided trip jobs, each through its Launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MateTravelJobsTest {

	/**
	 * Launcher class names passed to TourHost.launch as strings.
	 */
	static final String MAIN = "com.cmcc.wificity.app.tour.pagefour.MateTravelMainLauncher";
	static final String ACTION = "com.cmcc.wificity.app.tour.pagefour.ActionMateTravelLauncher";
	static final String PERSON = "com.cmcc.wificity.app.tour.pagefour.MateTravelPersonLauncher";

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		// JUnit runs @After even when the test fails, so the TourHost.start of setUp is matched by
		// this stop.
		TourHost.stop();
	}

	/** The square (index 0) or the user's own list (index 1) of the trips screen. */
	static MateTravelListView tab(Activity a, int index) {
		ViewPager pager = TourHost.view(a, "viewpager");
		// Every pager child is cast to MateTravelListView, so a child of any other type ends the
		// search with a ClassCastException.
		for (int i = 0; i < pager.getChildCount(); i++) {
			MateTravelListView v = (MateTravelListView) pager.getChildAt(i);
			// isShowFlag true marks the user's own list, and any index other than 1 matches a
			// child with the flag false, so the result does not depend on the pager's child order.
			if (v.isShowFlag == (index == 1)) {
				return v;
			}
		}
		throw new AssertionError("no tab " + index);
	}

	/** Each row's shown texts of the given tags, joined by "|". */
	static List<String> rows(View root, String... tags) {
		ListView lv = TourHost.view(root, "news_list");
		ListAdapter ad = lv.getAdapter();
		List<String> rows = new ArrayList<String>();
		// A list with no adapter yet gives an empty list, which is how a tab that has not loaded
		// reads.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			// Each row view is built fresh with no view to recycle, so its texts are the adapter's
			// own for that position.
			View row = ad.getView(i, null, lv);
			StringBuilder sb = new StringBuilder();
			for (String tag : tags) {
				TextView tv = row.findViewWithTag(tag);
				// A hidden view reads as "-", and the separator is added only once the builder
				// holds text, so tags name_tv and state_tv with a visible "A" and a hidden state
				// give "A|-".
				sb.append(sb.length() > 0 ? "|" : "").append(tv.getVisibility() == View.VISIBLE ? tv.getText() : "-");
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	static void tap(View root, String name) {
		ListView lv = TourHost.view(root, "news_list");
		// Rebuilds the name column on every pass and clicks the first row whose whole name
		// matches; the click passes no row view and uses the position as the id.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (rows(root, "name_tv").get(i).equals(name)) {
				lv.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	/**
	 * Sets the text directly on the tagged view, so form fields are filled without key events.
	 */
	static void type(View root, String tag, String text) {
		((TextView) TourHost.view(root, tag)).setText(text);
	}

	static View latestDialog() {
		// The decor view lets tags inside the latest dialog be found the same way as in an
		// activity.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void squareListsTripsAndEachTabReloadsWhenShown() throws Exception {
		TourHost.signIn("u1");
		Activity a = TourHost.launch(MAIN, new Bundle());
		ViewPager pager = TourHost.view(a, "viewpager");
		// The square hides its state column, so each of its rows ends in "-".
		assertEquals(Arrays.asList(
				"周末武隆行|目的地：武隆|出发时间：2099-05-01|行程：2天|人数：0/4人|人均消费：500元|发布者：张三|-",
				"成都美食游|目的地：成都|出发时间：2099-06-01|行程：3天|人数：2/2人|人均消费：800元|发布者：李四|-",
				"稻城亚丁摄影|目的地：稻城|出发时间：2099-10-01|行程：7天|人数：3/6人|人均消费：3000元|发布者：王五|-"),
				rows(tab(a, 0), "name_tv", "dest_tv", "time_tv", "days_tv", "person_tv", "money_tv", "user_tv", "state_tv"));
		// The user's own list has no adapter yet: it is filled only once its tab is shown.
		assertNull(((ListView) TourHost.view(tab(a, 1), "news_list")).getAdapter());

		ViewGroup tabs = TourHost.view(a, "tab_indicator");
		assertEquals("我的自助游", ((TextView) tabs.getChildAt(1)).getText().toString());
		// Clicking the second indicator moves the pager to the own list, which then loads and
		// shows its trips with their state.
		tabs.getChildAt(1).performClick();
		TourHost.settle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Arrays.asList("周末武隆行|招募中", "稻城亚丁摄影|招募中"), rows(tab(a, 1), "name_tv", "state_tv"));

		// Nineteen trips posted straight to the server as user u2 bring the total to 3 + 19 = 22,
		// more than the 20 rows that one page holds.
		for (int i = 1; i <= 19; i++) {
			new URL(System.getProperty("tour.server") + "/cqtravelinterface/task/mateTravel!addMateTravel.action?userId=u2"
					+ "&name=trip" + i + "&countPerson=4&startTime=2099-01-01&days=1&destCity=x&perPersonConsumption=1"
					+ "&phone=13800002222&content=x").openStream().close();
		}
		// Kept to show that coming back to the square builds a new adapter instead of reusing the
		// old one.
		ListAdapter before = ((ListView) TourHost.view(tab(a, 0), "news_list")).getAdapter();
		pager.setCurrentItem(0);
		TourHost.settle();
		assertTrue(tabs.getChildAt(0).isSelected());
		ListView square = TourHost.view(tab(a, 0), "news_list");
		assertNotSame(before, square.getAdapter());
		assertEquals(20, square.getAdapter().getCount());
		// Reading each item in turn, with a settle after each, lets reaching the end fetch the
		// next page: 20 + 2 = 22 rows, all distinct.
		for (int i = 0; i < square.getAdapter().getCount(); i++) {
			square.getAdapter().getItem(i);
			TourHost.settle();
		}
		List<String> names = rows(tab(a, 0), "name_tv");
		assertEquals(22, names.size());
		assertEquals(22, new HashSet<String>(names).size());
		// The last trip posted is the last row of the second page.
		assertEquals("trip19", names.get(21));
		// Tapping a square row opens the join dialog, whose form holds myself_name.
		tap(tab(a, 0), "trip19");
		assertNotNull(TourHost.view(latestDialog(), "myself_name"));
		// Every load has finished by now, so no progress dialog may still be showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse("loading dialog left up", d instanceof ProgressDialog && d.isShowing());
		}
	}

	@Test
	public void publishingAddsATripThatTheReloadedSquareShows() {
		TourHost.signIn("u1");
		Activity a = TourHost.launch(MAIN, new Bundle());
		MarqueeTitleView title = TourHost.view(a, "title");
		// The title's right button opens the publish form as a dialog.
		assertEquals("发布", title.getRightBtn().getText().toString());
		title.getRightBtn().performClick();
		View form = latestDialog();
		type(form, "create_name", "三峡游轮");
		TourHost.view(form, "create_num").performClick();
		// The person-count picker's third item sets 3, which the new row shows as 人数：0/3人.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		type(form, "create_date", "2099-08-01");
		type(form, "create_days", "5");
		type(form, "create_dest", "宜昌");
		type(form, "create_money", "1200");
		type(form, "create_phone", "13800001111");
		type(form, "create_content", "五天四晚");
		TourHost.view(form, "btnSubmit").performClick();
		TourHost.settle();

		assertTrue(ShadowToast.showedToast("操作成功"));
		// The new trip appears on the reloaded square with no one joined yet and u1's name as
		// publisher.
		assertTrue(rows(tab(a, 0), "name_tv", "days_tv", "person_tv", "user_tv").contains("三峡游轮|行程：5天|人数：0/3人|发布者：张三"));
	}

	@Test
	public void joiningFromTheSquareAddsTheUserToTheMembers() {
		TourHost.signIn("u2");
		Activity a = TourHost.launch(MAIN, new Bundle());
		// Signed in as u2, the test taps a trip it has not joined and fills the join dialog that
		// opens.
		tap(tab(a, 0), "周末武隆行");
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.getWindow().getDecorView();
		type(form, "myself_name", "李四");
		type(form, "myself_phone", "13800002222");
		TourHost.view(form, "btnSubmit").performClick();
		TourHost.settle();

		assertTrue(ShadowToast.showedToast("操作成功"));
		// A successful join closes the dialog.
		assertFalse(dialog.isShowing());
		// the join's result (code 1, no type) reloaded the user's own list
		assertEquals(Arrays.asList("周末武隆行|人数：1/4人", "成都美食游|人数：2/2人", "稻城亚丁摄影|人数：3/6人"),
				rows(tab(a, 1), "name_tv", "person_tv"));

		tap(tab(a, 1), "周末武隆行");
		// The members screen is the activity the tap started, fetched through
		// TourHost.openStarted; its one row is the join just made.
		Activity members = TourHost.openStarted();
		assertEquals(Arrays.asList("李四|13800002222|1人"), rows(members.getWindow().getDecorView(), "name_tv", "phone_tv", "num_tv"));
	}

	/**
	 * Opens the action screen with actionType, id and code, fills name and phone, submits and
	 * settles; code 1 comes back in the result intent, as the leave test checks.
	 */
	static Activity act(String actionType, String id) {
		Bundle b = new Bundle();
		b.putString("actionType", actionType);
		b.putString("id", id);
		b.putInt("code", 1);
		Activity a = TourHost.launch(ACTION, b);
		type(a.getWindow().getDecorView(), "myself_name", "张三");
		type(a.getWindow().getDecorView(), "myself_phone", "13800001111");
		TourHost.view(a, "btnSubmit").performClick();
		TourHost.settle();
		return a;
	}

	@Test
	public void leavingAndClosingThroughTheirLauncher() {
		TourHost.signIn("u1");
		// actionType "1" on t3 leaves the trip: success closes the screen, and the members list of
		// t3 then no longer holds u1's row.
		Activity leave = act("1", "t3");
		assertEquals("操作成功", TourHost.toast());
		assertTrue(leave.isFinishing());
		assertEquals(1, shadowOf(leave).getResultIntent().getIntExtra("code", 0));
		Bundle b = new Bundle();
		b.putString("id", "t3");
		Activity members = TourHost.launch(PERSON, b);
		assertEquals(Arrays.asList("李四"), rows(members.getWindow().getDecorView(), "name_tv"));

		// actionType "2" closes a trip; on t2, which u1 did not publish, the server refuses and
		// the screen stays open.
		Activity notMine = act("2", "t2");
		assertEquals("不是发布者发布的结伴游", TourHost.toast());
		assertFalse(notMine.isFinishing());
		// Closing t1, which u1 did publish, succeeds, and the own list then shows that trip as
		// closed.
		assertTrue(act("2", "t1").isFinishing());
		Activity main = TourHost.launch(MAIN, new Bundle());
		((ViewPager) TourHost.view(main, "viewpager")).setCurrentItem(1);
		TourHost.settle();
		assertEquals(Arrays.asList("周末武隆行|已关闭"), rows(tab(main, 1), "name_tv", "state_tv"));
	}

	@Test
	public void membersListShowsEachMemberAndLoadsNoFurtherPage() {
		TourHost.signIn("u1");
		Bundle b = new Bundle();
		b.putString("id", "t3");
		Activity a = TourHost.launch(PERSON, b);
		ListView lv = TourHost.view(a, "news_list");
		assertEquals(Arrays.asList("张三|13800001111|1人", "李四|13800002222|2人"),
				rows(a.getWindow().getDecorView(), "name_tv", "phone_tv", "num_tv"));
		// Reading the last item would fetch a further page if one were due, yet the count stays at
		// 2.
		lv.getAdapter().getItem(1);
		TourHost.settle();
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void signedOutTripsScreenStopsAtTheSignInCheck() {
		Activity a = TourHost.launch(MAIN, new Bundle());
		// With no one signed in, the main screen shows a toast, closes itself and starts nothing
		// else.
		assertTrue(ShadowToast.showedToast("您没有登录无法使用该业务，请登录！"));
		assertTrue(a.isFinishing());
		assertNull(TourHost.nextStarted());
	}
}
