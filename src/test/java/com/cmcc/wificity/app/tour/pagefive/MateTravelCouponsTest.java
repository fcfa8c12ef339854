/*
 * Tests the coupons screen of a signed-in user against the local travel server, and
 * MateTravelCouponsManager.paserJson on its own. The screen is a pager of two lists, one for valid
 * and one for outdated bookings. Rows are read back through their adapters, and each row's badge
 * bitmap is compared with the valid-badge image to tell the two states apart.
 */
package com.cmcc.wificity.app.tour.pagefive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.app.tour.pagefive.bean.MateTravelCoupons;
import com.cmcc.wificity.app.tour.pagefive.bean.MateTravelCouponsManager;
import com.cylalix.wicity.core.TYDrawableHelper;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's bookings in the coupons screen, and the parser behind it. */
@RunWith(RobolectricTestRunner.class)
public class MateTravelCouponsTest {

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	static ListView list(ViewPager pager, int child) {
		// Each pager child holds its own list tagged news_list.
		return TourHost.view(pager.getChildAt(child), "news_list");
	}

	/** Each row's title and whether its badge is the valid one. */
	static String rows(ListView lv) {
		// Reference bitmap of the valid badge; sameAs compares pixels, so any other badge reads as
		// outdated.
		Bitmap valid = ((BitmapDrawable) TYDrawableHelper.getDrawable(lv.getContext(), "tour", "app2_coupons_indate.png")).getBitmap();
		ListAdapter ad = lv.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++) {
			View row = ad.getView(i, null, lv);
			Bitmap badge = ((BitmapDrawable) row.findViewWithTag("show_tv").getBackground()).getBitmap();
			sb.append(((TextView) row.findViewWithTag("title_tv")).getText()).append(badge.sameAs(valid) ? " 未过期;" : " 已过期;");
		}
		return sb.toString();
	}

	@Test
	public void tabsShowValidAndOutdatedBookings() {
		TourHost.signIn("u1");
		Activity a = TourHost.launch("com.cmcc.wificity.app.tour.pagefive.MateTravelCouponsLauncher", new Bundle());
		ViewPager pager = TourHost.view(a, "viewpager");
		// Child order is not fixed, so the valid tab is the child whose list already has an
		// adapter; the other has none until its page is shown.
		int valid = list(pager, 0).getAdapter() != null ? 0 : 1;
		assertNull(list(pager, 1 - valid).getAdapter());
		assertEquals("南山植物园 未过期;", rows(list(pager, valid)));

		// Moving to the second page loads the outdated list, which settle waits for.
		pager.setCurrentItem(1);
		TourHost.settle();
		assertEquals("洪崖洞 已过期;", rows(list(pager, 1 - valid)));
	}

	@Test
	public void scrollingToTheEndShowsEveryBookingOnce() throws Exception {
		// Makes 23 bookings for user u2 through the server's booking action before the screen
		// opens, so the list has a known total to reach.
		for (int i = 0; i < 23; i++) {
			URL book = new URL(System.getProperty("tour.server") + "/cqtravelinterface/task/order!bookingSzone.action"
					+ "?userId=u2&id=s1&number=1&travelDate=2099-01-01&name=x&phone=13800002222");
			book.openStream().close();
		}
		TourHost.signIn("u2");
		Activity a = TourHost.launch("com.cmcc.wificity.app.tour.pagefive.MateTravelCouponsLauncher", new Bundle());
		ViewPager pager = TourHost.view(a, "viewpager");
		ListAdapter ad = list(pager, list(pager, 0).getAdapter() != null ? 0 : 1).getAdapter();
		Set<String> codes = new HashSet<String>();
		// getCount is re-read on each pass, so rows that arrive during settle extend the loop
		// until the end is reached.
		for (int i = 0; i < ad.getCount(); i++) {
			codes.add(((MateTravelCoupons) ad.getItem(i)).getOrderCode());
			TourHost.settle();
		}
		// 23 rows with 23 distinct order codes: every booking shows and none repeats across pages.
		assertEquals(23, ad.getCount());
		assertEquals(23, codes.size());
	}

	@Test
	public void couponsManagerOnGoodEmptyAndFailedAnswers() {
		List<MateTravelCoupons> good = MateTravelCouponsManager.paserJson("{\"result_code\":\"000\",\"mateTravellist\":["
				+ "{\"createTime\":\"2024-01-01 09:00:00\",\"orderCode\":\"B1\",\"orderCountPrice\":\"50\","
				+ "\"orderName\":\"南山植物园\",\"travelDate\":\"2030-06-01\",\"type\":\"1\"},{}]}");
		MateTravelCoupons c = good.get(0);
		assertEquals("B1|南山植物园|50|2030-06-01|2024-01-01 09:00:00|1", c.getOrderCode() + "|" + c.getOrderName() + "|"
				+ c.getOrderCountPrice() + "|" + c.getTravelDate() + "|" + c.getCreateTime() + "|" + c.getType());
		// An empty object still becomes a row, with its absent fields as empty strings.
		assertEquals("", good.get(1).getOrderName());
		assertTrue(MateTravelCouponsManager.paserJson("{\"result_code\":\"000\",\"mateTravellist\":[]}").isEmpty());
		assertTrue(MateTravelCouponsManager.paserJson("{\"result_code\":\"000\"}").isEmpty());
		// A missing or refused list gives an empty list, while text that is not JSON gives null.
		assertNotNull(MateTravelCouponsManager.paserJson("{\"result_code\":\"001\"}"));
		assertTrue(MateTravelCouponsManager.paserJson("{\"result_code\":\"001\"}").isEmpty());
		assertNull(MateTravelCouponsManager.paserJson("oops"));
	}
}
