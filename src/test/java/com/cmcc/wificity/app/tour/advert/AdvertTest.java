/*
 * Checks the advert pager, where each notice type sends a tap to a different target, and
 * ADManager's parser, which builds the notices or gives null. The pager is shown through
 * HostPageLauncher, so taps start intents that TourHost can read back and open.
 */
package com.cmcc.wificity.app.tour.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.HostPageLauncher;
import com.cmcc.wificity.app.tour.TourHost;
import com.cylalix.wicity.core.api.LauncherActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

	/**
	 * Six notices, one for each type from 0 to 4 plus a type 1 notice with an empty foreignId; the
	 * type of n2 is padded with spaces and still opens the team screen below.
	 */
	private static final String NOTICES = "{\"noticeList\":["
			+ "{\"id\":\"n0\",\"foreignId\":\"http://example.com\",\"type\":\"0\",\"icon\":\"\",\"sort\":\"1\",\"title\":\"网页\"},"
			+ "{\"id\":\"n1\",\"foreignId\":\"s1\",\"type\":\"1\",\"icon\":\"\",\"sort\":\"2\",\"title\":\"南山\"},"
			+ "{\"id\":\"n2\",\"foreignId\":\"g1\",\"type\":\" 2 \",\"icon\":\"\",\"sort\":\"3\",\"title\":\"九寨沟\"},"
			+ "{\"id\":\"n3\",\"foreignId\":\"a1\",\"type\":\"3\",\"icon\":\"\",\"sort\":\"4\",\"title\":\"温泉\"},"
			+ "{\"id\":\"n4\",\"foreignId\":\"c9\",\"type\":\"4\",\"icon\":\"\",\"sort\":\"5\",\"title\":\"资讯\"},"
			+ "{\"id\":\"n5\",\"foreignId\":\"\",\"type\":\"1\",\"icon\":\"\",\"sort\":\"6\",\"title\":\"空\"}]}";

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	private static List<AdvertisSchema> parse(String json) {
		// The manager is built only to reach its parser.
		return new ADManager(null, "").paserJSON(json);
	}

	@Test
	public void advertTapsOpenTheirScreensByType() {
		final List<AdvertisSchema> items = parse(NOTICES);
		final ViewPager[] pager = new ViewPager[1];
		HostPageLauncher.page = activity -> {
			pager[0] = new ViewPager(activity);
			// An offscreen limit equal to the item count keeps every page built, so all of them
			// are children of the pager once it is shown.
			pager[0].setOffscreenPageLimit(items.size());
			pager[0].setAdapter(new AdViewAdapter(activity, items, "tour"));
			return pager[0];
		};
		TourHost.launch(HostPageLauncher.class.getName(), new Bundle());
		View[] pages = new View[items.size()];
		// Children need not follow item order, so each page is matched back to its notice by the
		// title shown in textView1.
		for (int i = 0; i < pager[0].getChildCount(); i++) {
			View page = pager[0].getChildAt(i);
			String title = ((TextView) TourHost.view(page, "textView1")).getText().toString();
			for (int j = 0; j < pages.length; j++) {
				if (items.get(j).getAbout().equals(title)) {
					pages[j] = page;
				}
			}
		}

		// Type 1 opens the spot screen, whose name comes from the server's data for foreignId s1.
		TourHost.view(pages[1], "adimage").performClick();
		Activity spot = TourHost.openStarted();
		assertEquals("南山植物园", ((TextView) TourHost.view(spot, "detail_name")).getText().toString());

		TourHost.view(pages[2], "adimage").performClick();
		Activity team = TourHost.openStarted();
		assertEquals("九寨沟三日游", ((TextView) TourHost.view(team, "team_name")).getText().toString());

		// Type 3 is checked only as an intent: it asks LauncherActivity for the ticket detail
		// launcher by class name, passing the foreignId as id along with the notice title.
		TourHost.view(pages[3], "adimage").performClick();
		Intent ticket = TourHost.nextStarted();
		assertEquals(LauncherActivity.class.getName(), ticket.getComponent().getClassName());
		assertEquals("com.cmcc.wificity.app.tour.ticket.TicketDetailLauncher", ticket.getStringExtra("className"));
		assertEquals("a1", ticket.getBundleExtra("bundle").getString("id"));
		assertEquals("温泉", ticket.getBundleExtra("bundle").getString("title"));

		// the host's web page is absent here, and an advert without a target opens nothing
		TourHost.view(pages[0], "adimage").performClick();
		// Neither tap may leave an intent behind; nextStarted gives null only if nothing was asked
		// to start since the last read.
		TourHost.view(pages[5], "adimage").performClick();
		assertNull(TourHost.nextStarted());
		// the host's news page is asked for by name; no plug-in screen opens
		TourHost.view(pages[4], "adimage").performClick();
		Intent news = TourHost.nextStarted();
		assertEquals("com.cmcc.wificity.cms.MesDetailsActivity", news.getComponent().getClassName());
		// The foreignId goes out as the news category id.
		assertEquals("c9", news.getStringExtra("categoryid"));
	}

	@Test
	public void adManagerParsesNoticesAndGivesNullForNoneOrFailure() {
		AdvertisSchema ad = parse(NOTICES).get(3);
		assertEquals("n3", ad.getId());
		assertEquals("a1", ad.getForeignId());
		assertEquals("3", ad.getType());
		assertEquals("4", ad.getSort());
		assertEquals("温泉", ad.getName());
		// The notice title fills both the name and the about text.
		assertEquals("温泉", ad.getAbout());
		// An empty list, a missing noticeList and unparsable text all give null, not an empty
		// list.
		assertNull(parse("{\"noticeList\":[]}"));
		assertNull(parse("{\"result_code\":\"001\"}"));
		assertNull(parse("no json"));
	}
}
