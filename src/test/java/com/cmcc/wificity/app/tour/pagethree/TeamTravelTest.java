/*
 * Tests the group-tour detail screen against the server's data, and the two parsers behind group
 * tours. The screen is opened through open with a lineId and read field by field through text. The
 * parsers are called directly on JSON strings to check what a success, a failure code, missing
 * fields and text that is not JSON each give.
 */
package com.cmcc.wificity.app.tour.pagethree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;
import com.cmcc.wificity.app.tour.pagethree.bean.TeamTravelBean;
import com.cmcc.wificity.app.tour.pagethree.bean.TeamTravelItem;
import com.cmcc.wificity.app.tour.pagethree.manager.TeamTravelDetailManager;
import com.cmcc.wificity.app.tour.pagethree.manager.TeamTravelListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamTravelTest {

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	private static Activity open(String lineId) {
		Bundle args = new Bundle();
		args.putString("lineId", lineId);
		// TeamTravelDetailLauncher reads its trip id from the lineId key.
		return TourHost.launch(TeamTravelDetailLauncher.class.getName(), args);
	}

	private static CharSequence text(Activity a, String tag) {
		return ((TextView) TourHost.view(a, tag)).getText();
	}

	@Test
	public void teamTripDetailShowsTheServersData() {
		Activity a = open("g1");
		assertEquals("九寨沟三日游", text(a, "team_name").toString());
		assertEquals("￥1680", text(a, "team_vipprice").toString());
		// The old price comes back as styled text: the strike begins at index 1, so in "原￥1980"
		// the leading 原 is left outside it.
		Spanned old = (Spanned) text(a, "team_oldprice");
		assertEquals("原￥1980", old.toString());
		StrikethroughSpan strike = old.getSpans(0, old.length(), StrikethroughSpan.class)[0];
		assertEquals(1, old.getSpanStart(strike));
		assertEquals("行程天数：3天", text(a, "team_days").toString());
		assertEquals("出发日期：每周五", text(a, "team_setoffdays").toString());
		assertEquals("目的地：阿坝", text(a, "team_destcity").toString());
		assertEquals("服务商：山城旅行社", text(a, "team_provider").toString());
		assertEquals("电话：02367778888", text(a, "team_phone").toString());
		assertEquals("第一天：重庆-九寨沟。", text(a, "team_introduce").toString());
		assertEquals("含往返大巴及门票。", text(a, "team_priceinfo").toString());
		assertEquals("提前三天预订。", text(a, "team_bookinfo").toString());

		// An id the server does not know leaves a toast, while a blank id closes the screen as a
		// missing parameter.
		open("nope");
		assertEquals("没有相关的信息，看看别的吧", TourHost.toast());
		assertTrue(open(" ").isFinishing());
		assertEquals("参数丢失!", TourHost.toast());
	}

	@Test
	public void detailParserTakesOnlyASuccessWithATrip() {
		TeamTravelItem item = TeamTravelDetailManager.paserTravelDetail(
				"{\"result_code\":\"000\",\"groupTravel\":{\"id\":\"g1\",\"name\":\"n\",\"vipprice\":\"9\",\"bookInfo\":\"b\"}}");
		assertEquals("g1", item.getId());
		assertEquals("9", item.getVipprice());
		assertEquals("b", item.getBookInfo());
		// A field the answer lacks reads as an empty string, not null.
		assertEquals("", item.getOldprice());
		// An empty groupTravel gives null, as do a failure code, a missing code and text that is
		// not JSON.
		assertNull(TeamTravelDetailManager.paserTravelDetail("{\"result_code\":\"000\",\"groupTravel\":{}}"));
		assertNull(TeamTravelDetailManager.paserTravelDetail("{\"result_code\":\"001\"}"));
		assertNull(TeamTravelDetailManager.paserTravelDetail("{}"));
		assertNull(TeamTravelDetailManager.paserTravelDetail("<html>"));
	}

	@Test
	public void listParserReadsPagingAndEntries() {
		TeamTravelBean bean = TeamTravelListManager.paserTravelList("{\"result_code\":\"000\",\"count\":21,\"hasnext\":true,"
				+ "\"groupTravelList\":[{\"id\":\"g1\",\"name\":\"n\",\"oldprice\":\"2\",\"vipprice\":\"1\",\"days\":\"3\",\"ROWNUM\":1},"
				+ "{\"id\":\"g2\",\"destCity\":\"d\",\"ROWNUM\":2}]}");
		assertEquals(21, bean.getCount());
		assertTrue(bean.isHasNext());
		assertEquals(2, bean.getTeamTravelItem().size());
		assertEquals("2", bean.getTeamTravelItem().get(0).getOldprice());
		assertEquals("3", bean.getTeamTravelItem().get(0).getDays());
		assertEquals("d", bean.getTeamTravelItem().get(1).getDestCity());

		// A success with no list fields still gives a bean: count 0, no next page and no entries.
		TeamTravelBean empty = TeamTravelListManager.paserTravelList("{\"result_code\":\"000\"}");
		assertEquals(0, empty.getCount());
		assertEquals(false, empty.isHasNext());
		assertEquals(0, empty.getTeamTravelItem().size());
		// A failure code gives null even when a count is present.
		assertNull(TeamTravelListManager.paserTravelList("{\"result_code\":\"002\",\"count\":3}"));
		assertNull(TeamTravelListManager.paserTravelList("oops"));
	}
}
