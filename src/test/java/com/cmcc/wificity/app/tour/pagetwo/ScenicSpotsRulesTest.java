/*
 * Tests the scenic-spot parsers and the list adapter. The parser test feeds JSON strings straight
 * to each manager. The adapter tests set HostPageLauncher.page to a factory that wraps a
 * ScenicSpotsListAdapter over the four spots of PAGE in a ListView, launch that host, then read
 * the rows it builds. Flag 0 shows prices and flag 1 shows distances, checked row by row; the
 * paging test checks the next page's address and loadMoreItem.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.HostPageLauncher;
import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.app.tour.pagetwo.adapter.ScenicSpotsListAdapter;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsDetailBean;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsItemBean;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsListBean;
import com.cmcc.wificity.app.tour.pagetwo.manager.ResultHeadManager;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsDetailManager;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsListManager;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsPicListManager;
import com.cmcc.wificity.app.tour.views.img.PictureBean;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenicSpotsRulesTest {

	/**
	 * Four spots with count 41 that differ in ticketType, prices and distance; the fourth has no
	 * ticketType, vipprice or distance at all.
	 */
	private static final String PAGE = "{\"result_code\":\"000\",\"count\":41,\"hasnext\":true,\"list\":["
			+ "{\"id\":\"1\",\"name\":\"甲\",\"icon\":\"\",\"address\":\"地1\",\"ticketType\":2,\"ticketprice\":100,\"vipprice\":79.9,\"distance\":1234.5},"
			+ "{\"id\":\"2\",\"name\":\"乙\",\"icon\":\"\",\"ticketType\":3,\"ticketprice\":80.5,\"vipprice\":80,\"distance\":500},"
			+ "{\"id\":\"3\",\"name\":\"丙\",\"icon\":\"\",\"ticketType\":4,\"ticketprice\":0.5,\"vipprice\":0},"
			+ "{\"id\":\"4\",\"name\":\"丁\",\"icon\":\"\",\"ticketprice\":60}]}";

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	@Test
	public void parsersReadGoodEmptyAndFailedAnswers() {
		ScenicSpotsListBean page = ScenicSpotsListManager.paserJson(PAGE);
		assertEquals(41, page.getCount());
		assertEquals(true, page.isHasNext());
		ScenicSpotsItemBean last = page.getmList().get(3);
		assertEquals("丁", last.getName());
		// A missing ticketType reads as 1 and a missing vipprice as -1.
		assertEquals(1, last.getTicketType());
		assertEquals(-1, last.getVipprice(), 0);
		assertEquals(0, ScenicSpotsListManager.paserJson("{\"result_code\":\"000\",\"list\":[]}").getmList().size());
		// A failure code still gives a bean holding the code; only an object with no result_code
		// gives null.
		assertEquals("001", ScenicSpotsListManager.paserJson("{\"result_code\":\"001\"}").getResult_code());
		assertNull(ScenicSpotsListManager.paserJson("{}"));

		ScenicSpotsDetailBean spot = ScenicSpotsDetailManager.paserJson(
				"{\"result_code\":\"000\",\"scenicZone\":{\"id\":\"s1\",\"name\":\"甲\",\"vipprice\":25,\"trafficRoute\":\"r\",\"score\":4,\"hits\":120}}");
		assertEquals("甲", spot.getName());
		assertEquals(25, spot.getVipprice(), 0);
		// The detail parser also fills absent fields, with ticketprice -1 and bookType 1.
		assertEquals(-1, spot.getTicketprice(), 0);
		assertEquals(1, spot.getBookType());
		assertEquals("r", spot.getTrafficRoute());
		assertEquals(4, spot.getScore());
		assertEquals(120, spot.getHits());
		// An empty scenicZone gives a bean with no name, not null.
		assertNull(ScenicSpotsDetailManager.paserJson("{\"result_code\":\"000\",\"scenicZone\":{}}").getName());
		assertEquals("001", ScenicSpotsDetailManager.paserJson("{\"result_code\":\"001\"}").getResult_code());
		assertNull(ScenicSpotsDetailManager.paserJson("not json"));

		List<PictureBean> pics = ScenicSpotsPicListManager.paserJson(
				"{\"result_code\":\"000\",\"photoList\":[{\"id\":\"p\",\"url\":\"u\",\"surl\":\"su\",\"order\":2},{}]}");
		// The empty picture entry is dropped, so two entries give one picture; surl becomes its
		// small url and order its sort.
		assertEquals(1, pics.size());
		assertEquals("su", pics.get(0).getsUrl());
		assertEquals(2, pics.get(0).getSort());
		// Unlike the spot list, an empty picture list gives null.
		assertNull(ScenicSpotsPicListManager.paserJson("{\"result_code\":\"000\",\"photoList\":[]}"));
		assertNull(ScenicSpotsPicListManager.paserJson("{\"result_code\":\"001\"}"));

		assertEquals("004", ResultHeadManager.paserJson("{\"result_code\":\"004\"}"));
		// ResultHeadManager gives the code, an empty string when an object has other keys but no
		// result_code, and null for an empty object.
		assertEquals("", ResultHeadManager.paserJson("{\"a\":1}"));
		assertNull(ResultHeadManager.paserJson("{}"));
	}

	/**
	 * Set by the page factory in show, then read by cell and badges.
	 */
	private ListView list;

	private ScenicSpotsListAdapter show(final int flag) {
		final List<ScenicSpotsItemBean> items = ScenicSpotsListManager.paserJson(PAGE).getmList();
		// The factory runs when the host launches, so list is set by the time show returns the
		// adapter.
		HostPageLauncher.page = activity -> {
			list = new ListView(activity);
			// The base address asks for page 1 at 20 a page, and computeUrl rewrites its currpage.
			list.setAdapter(new ScenicSpotsListAdapter(activity, items,
					"http://203.0.113.10:9400/x?pagesize=20&currpage=1", flag, "tour"));
			return list;
		};
		TourHost.launch(HostPageLauncher.class.getName(), null);
		return (ScenicSpotsListAdapter) list.getAdapter();
	}

	private String cell(int row, String tag) {
		View v = list.getAdapter().getView(row, null, list);
		TextView t = TourHost.view(v, tag);
		// A hidden cell reads as "-".
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-";
	}

	private String badges(int row) {
		View v = list.getAdapter().getView(row, null, list);
		// The visibility constants of the two ticket badges, joined by "/".
		return TourHost.view(v, "scenic_icon_piao").getVisibility() + "/" + TourHost.view(v, "scenic_icon_juan").getVisibility();
	}

	@Test
	public void listAdapterShowsPricesOrDistanceAndTicketBadges() {
		show(0);
		// Flag 0 shows the vipprice without its fraction: 79.9 becomes ￥79, not rounded up to 80.
		assertEquals("￥79", cell(0, "scenicspots_distanceorprice"));
		Spanned old = (Spanned) ((TextView) TourHost.view(list.getAdapter().getView(0, null, list), "scenicspots_oldprice")).getText();
		assertEquals("原￥100", old.toString());
		assertEquals(1, old.getSpanStart(old.getSpans(0, old.length(), StrikethroughSpan.class)[0]));
		// Spot 2's vipprice of 80 shows with no old price.
		assertEquals("￥80", cell(1, "scenicspots_distanceorprice"));
		assertEquals("-", cell(1, "scenicspots_oldprice"));
		// A vipprice of 0 shows no price at all.
		assertEquals("暂无报价", cell(2, "scenicspots_distanceorprice"));
		// With vipprice -1, spot 4 shows its ticketprice of 60.
		assertEquals("￥60", cell(3, "scenicspots_distanceorprice"));
		assertEquals("-", cell(3, "scenicspots_oldprice"));
		// ticketType 2 shows only the second badge, 3 only the first, 4 both, and the default 1
		// neither.
		assertEquals(View.INVISIBLE + "/" + View.VISIBLE, badges(0));
		assertEquals(View.VISIBLE + "/" + View.INVISIBLE, badges(1));
		assertEquals(View.VISIBLE + "/" + View.VISIBLE, badges(2));
		assertEquals(View.INVISIBLE + "/" + View.INVISIBLE, badges(3));

		show(1);
		// Flag 1 shows distance: 1234.5 becomes 1.23公里, 500 stays in metres as 500.0米, and a
		// missing distance leaves the cell empty; no old price shows.
		assertEquals("1.23公里", cell(0, "scenicspots_distanceorprice"));
		assertEquals("-", cell(0, "scenicspots_oldprice"));
		assertEquals("500.0米", cell(1, "scenicspots_distanceorprice"));
		assertEquals("", cell(3, "scenicspots_distanceorprice"));
	}

	@Test
	public void listAdapterPagesOnFromTheLoadedCount() {
		ScenicSpotsListAdapter adapter = show(0);
		// 45 loaded rows at 20 a page give currpage 3, and 0 gives currpage 1, matching 45 / 20 +
		// 1 = 3 and 0 / 20 + 1 = 1 in integer division.
		assertEquals("http://203.0.113.10:9400/x?pagesize=20&currpage=3", adapter.computeUrl(45));
		assertEquals("http://203.0.113.10:9400/x?pagesize=20&currpage=1", adapter.computeUrl(0));
		assertEquals(4, adapter.loadMoreItem(PAGE).size());
		// Text that cannot be parsed gives an empty list, not null.
		assertEquals(0, adapter.loadMoreItem("broken").size());
	}
}
