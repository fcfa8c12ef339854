/*
 * Drives the zone sale list screen against the local travel server: the rows and prices it draws,
 * loading the next page, opening a detail screen and closing on a missing argument, then checks
 * SaleListManager's parser directly.
 */
package com.cmcc.wificity.app.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TourActivityListTest {

	private static final String LIST = "com.cmcc.wificity.app.tour.TourActivityListLauncher";

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	@Test
	public void listShowsZoneRowsPagesOnAndOpensDetail() {
		Bundle b = new Bundle();
		// The zone id is the argument the screen needs; without it the screen closes, as the
		// second test shows.
		b.putString("zoneid", "2");
		Activity a = TourHost.launch(LIST, b);
		ViewGroup title = TourHost.view(a, "title");
		assertEquals("周末特惠", ((TextView) title.getChildAt(1)).getText().toString());
		ListView list = TourHost.view(a, "result_list");
		ListAdapter adapter = list.getAdapter();
		// One row comes ahead of the twenty first-page items, so row 1 is the first item and
		// adapter position n maps to item n.
		assertEquals(1 + 20, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("周末特惠1", ((TextView) TourHost.view(row, "scenicspots_name")).getText().toString());
		assertEquals("￥10.0", ((TextView) TourHost.view(row, "vipprice")).getText().toString());
		// The old price must carry exactly one strikethrough span.
		Spanned old = (Spanned) ((TextView) TourHost.view(row, "oldprice")).getText();
		assertEquals("原￥20.0", old.toString());
		assertEquals(1, old.getSpans(1, old.length(), StrikethroughSpan.class).length);
		assertEquals(View.VISIBLE, TourHost.view(row, "scenicspots_icon_flag").getVisibility());

		// Asking for the last item starts loading the next page; settle waits for the load, after
		// which two more items follow the first twenty.
		adapter.getItem(adapter.getCount() - 1);
		TourHost.settle();
		assertEquals(1 + 22, list.getAdapter().getCount());

		// Position 22 is the 22nd item because of the leading row, and its id and title travel in
		// the started intent's bundle.
		list.performItemClick(null, 22, 22);
		Bundle started = TourHost.nextStarted().getBundleExtra("bundle");
		assertEquals("b22", started.getString("id"));
		assertEquals("周末特惠22", started.getString("title"));
	}

	@Test
	public void missingZoneShowsToastAndCloses() {
		Activity a = TourHost.launch(LIST, new Bundle());
		assertEquals("参数丢失!", TourHost.toast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void saleListParserOnGoodEmptyAndFailedAnswers() {
		SaleListBean good = SaleListManager.paserJson("{\"result_code\":\"000\",\"zoneName\":\"Z\",\"zoneIconUri\":\"u\","
				+ "\"count\":1,\"hasnext\":true,\"list\":[{\"id\":\"x\",\"name\":\"n\",\"state\":\"1\",\"price\":\"bad\",\"vipprice\":5}]}");
		assertEquals("Z", good.getZoneName());
		assertTrue(good.isHasNext());
		assertEquals("x", good.getmList().get(0).getId());
		// A price that is not a number reads as -1, while a numeric vipprice is taken as is.
		assertEquals(-1D, good.getmList().get(0).getPrice(), 0);
		assertEquals(5D, good.getmList().get(0).getVipprice(), 0);

		SaleListBean empty = SaleListManager.paserJson("{\"result_code\":\"000\",\"list\":[]}");
		assertEquals(0, empty.getmList().size());

		// A refusing code keeps result_code but leaves the list and zone fields null even when the
		// answer carries them; an empty object or non-JSON text gives no bean at all.
		SaleListBean refused = SaleListManager.paserJson("{\"result_code\":\"001\",\"zoneName\":\"Z\"}");
		assertEquals("001", refused.getResult_code());
		assertNull(refused.getmList());
		assertNull(refused.getZoneName());
		assertNull(SaleListManager.paserJson("{}"));
		assertNull(SaleListManager.paserJson("<html>"));
	}
}
