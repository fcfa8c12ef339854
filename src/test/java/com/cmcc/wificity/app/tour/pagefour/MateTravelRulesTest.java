/*
 * Tests the rules beneath the trip screens: how the server's result_code maps to a message and a
 * success flag, the JSON parsers for trips, for one trip and for its members, and the checks the
 * join and publish forms make before sending. The parsers are called directly on JSON strings,
 * while the form tests launch the screens and submit through submit, reading refusals from the
 * latest alert or toast. The form tests also fix the order of the checks: field checks come first
 * as alerts, then the sign-in check as a toast, then the server's own answer.
 */
package com.cmcc.wificity.app.tour.pagefour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.app.tour.pagefour.bean.LoadingStateBean;
import com.cmcc.wificity.app.tour.pagefour.bean.LoadingStateBeanManager;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravePerson;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravel;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravelBeanManager;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravelDetailManager;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravelPersonManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the trip screens rest on: the answer codes, the parsers and the forms' checks. */
@RunWith(RobolectricTestRunner.class)
public class MateTravelRulesTest {

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	@Test
	public void loadingStateBeanCodes() {
		String[][] codes = { { "000", "操作成功" }, { "001", "用户编号不能为空" }, { "002", "结伴游编号不能为空" },
				{ "003", "类型不能为空" }, { "004", "名称不能为空" }, { "005", "参与人数不能为空、格式错误或不是大于0的整数" },
				{ "006", "出游日期不能为空、格式错误或小于当前日期" }, { "007", "目的地不能为空" }, { "008", "人均消费不能为空" },
				{ "009", "联系电话不能为空" }, { "010", "内容不能为空" }, { "011", "报名人数已满" },
				{ "012", "已经参与，不能重复参与" }, { "013", "不是发布者发布的结伴游" }, { "110", "服务器异常" } };
		for (String[] c : codes) {
			// Each answer holds only result_code, and the code serves as the assertion label, so a
			// failing line names the code it failed on.
			LoadingStateBean bean = LoadingStateBeanManager.paserJson("{\"result_code\":\"" + c[0] + "\"}");
			assertEquals(c[0], c[1], bean.getMessage());
			// Only "000" counts as success.
			assertEquals(c[0], "000".equals(c[0]), bean.isSuccess());
		}
		// With no result_code a bean still comes back, with the default message and no success.
		LoadingStateBean missing = LoadingStateBeanManager.paserJson("{}");
		assertEquals("请求异常", missing.getMessage());
		assertFalse(missing.isSuccess());
		// Text that is not JSON gives null instead of a bean.
		assertNull(LoadingStateBeanManager.paserJson("not json"));
		// an unknown code keeps the earlier success flag but sets the default message
		LoadingStateBean bean = new LoadingStateBean();
		bean.setResult_code("000");
		bean.setResult_code("999");
		assertTrue(bean.isSuccess());
		assertEquals("请求异常", bean.getMessage());
	}

	@Test
	public void mateTravelParsersSubstituteAndFail() {
		List<MateTravel> trips = MateTravelBeanManager.paserJson("{\"result_code\":\"000\",\"mateTravellist\":["
				+ "{\"id\":\"t1\",\"countPerson\":\"null\",\"totalPerson\":\" \",\"stateType\":1},"
				+ "{\"id\":\"t2\",\"countPerson\":\"2\",\"totalPerson\":\"4\",\"stateType\":\"x\"}]}");
		// The list parser turns the text "null" and a blank string into "0" for both counts.
		assertEquals("0", trips.get(0).getCountPerson());
		assertEquals("0", trips.get(0).getTotalPerson());
		assertEquals(1, trips.get(0).getStateType());
		assertEquals("2", trips.get(1).getCountPerson());
		assertEquals("4", trips.get(1).getTotalPerson());
		// A stateType that is not a number comes out as 3, while the number 1 is kept as sent.
		assertEquals(3, trips.get(1).getStateType());
		// A failure code and an empty list both give an empty list; only text that is not JSON
		// gives null.
		assertTrue(MateTravelBeanManager.paserJson("{\"result_code\":\"001\"}").isEmpty());
		assertTrue(MateTravelBeanManager.paserJson("{\"result_code\":\"000\",\"mateTravellist\":[]}").isEmpty());
		assertNull(MateTravelBeanManager.paserJson("<html>"));

		// the detail keeps the counts as sent
		MateTravel detail = MateTravelDetailManager.paserJson(
				"{\"result_code\":\"000\",\"mateTravel\":{\"id\":\"t1\",\"countPerson\":\"null\"}}");
		assertEquals("null", detail.getCountPerson());
		// Without a mateTravel object the detail parser gives null, yet a failure code gives a
		// bean with no id.
		assertNull(MateTravelDetailManager.paserJson("{\"result_code\":\"000\"}"));
		assertNull(MateTravelDetailManager.paserJson("{\"result_code\":\"001\"}").getId());
		assertNull(MateTravelDetailManager.paserJson(""));

		List<MateTravePerson> users = MateTravelPersonManager.paserJson(
				"{\"result_code\":\"000\",\"users\":[{\"userName\":\"张三\",\"countPerson\":\"abc\"},{\"countPerson\":3}]}");
		assertEquals("张三", users.get(0).getUserName());
		// A countPerson that is not a number reads as 0, and a member with no userName still
		// yields an entry.
		assertEquals(0, users.get(0).getCountPerson());
		assertEquals(3, users.get(1).getCountPerson());
		assertTrue(MateTravelPersonManager.paserJson("{\"result_code\":\"002\"}").isEmpty());
		// A top-level array is not the expected object, so it yields null.
		assertNull(MateTravelPersonManager.paserJson("[]"));
	}

	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Fills only as many tags as values are given, so later fields keep whatever an earlier submit
	 * left in them.
	 */
	static void submit(View form, String[] tags, String... values) {
		for (int i = 0; i < values.length; i++) {
			MateTravelJobsTest.type(form, tags[i], values[i]);
		}
		TourHost.view(form, "btnSubmit").performClick();
		TourHost.settle();
	}

	@Test
	public void joinFormChecksNamePhoneAndSignInBeforeSending() {
		Bundle b = new Bundle();
		b.putString("actionType", "0");
		b.putString("id", "t1");
		Activity a = TourHost.launch(MateTravelJobsTest.ACTION, b);
		View form = a.getWindow().getDecorView();
		String[] tags = { "myself_name", "myself_phone" };
		// The name is checked before the phone: a blank name or one containing "!" fails before
		// the phone is looked at.
		submit(form, tags, " ", "13800001111");
		assertEquals("请填写正确姓名", alert());
		submit(form, tags, "张三!", "13800001111");
		assertEquals("请填写正确姓名", alert());
		submit(form, tags, "张三", "123");
		assertEquals("请填写正确号码", alert());
		// A name with an inner space passes the name check, so only the missing sign-in stops this
		// submit, reported by toast instead of alert.
		submit(form, tags, "张 三", "13800001111");
		assertEquals("没有登录", TourHost.toast());
		assertFalse(a.isFinishing());

		// Without actionType and id, the screen reports the missing parameters as soon as it
		// opens.
		TourHost.launch(MateTravelJobsTest.ACTION, new Bundle());
		assertEquals("参数丢失！", alert());
	}

	@Test
	public void publishFormChecksItsFieldsAndShowsTheServersRefusal() {
		Bundle b = new Bundle();
		b.putInt("code", 1);
		b.putString("type", "-1");
		Activity a = TourHost.launch("com.cmcc.wificity.app.tour.pagefour.CreateMateTravelLauncher", b);
		View form = a.getWindow().getDecorView();
		String[] tags = { "create_name", "create_date", "create_days", "create_dest", "create_money", "create_phone", "create_content" };
		// Only name and date are filled, so the empty date is the first field refused.
		submit(form, tags, "三峡游轮", "");
		assertEquals("请填写出游日期", alert());
		// A date in the past passes the form's own check; only the server refuses it, further
		// down.
		submit(form, tags, "三峡游轮", "2000-01-01", "");
		assertEquals("请填写行程天数", alert());
		submit(form, tags, "三峡游轮", "2000-01-01", "5", "宜昌", "1200", "13800001111", "");
		assertEquals("请填写内容", alert());
		submit(form, tags, "三峡游轮", "2000-01-01", "5", "宜昌", "1200", "13800001111", "五天");
		assertEquals("没有登录", TourHost.toast());

		TourHost.signIn("u1");
		// Now signed in, the form is sent, and the server's 006 answer text comes back as a toast
		// while the screen stays open.
		submit(form, tags, "三峡游轮", "2000-01-01", "5", "宜昌", "1200", "13800001111", "五天");
		assertEquals("出游日期不能为空、格式错误或小于当前日期", TourHost.toast());
		assertFalse(a.isFinishing());
		assertFalse(ShadowToast.showedToast("操作成功"));
	}
}
