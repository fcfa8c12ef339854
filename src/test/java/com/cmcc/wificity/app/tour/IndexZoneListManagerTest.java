/*
 * Checks how IndexZoneListManager.paserJson turns a zone list answer into beans, and what it gives
 * back for incomplete or unexpected input.
 */
package com.cmcc.wificity.app.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexZoneListManagerTest {

	@Test
	public void parserReadsZonesSkipsNonObjectsAndFailsSoftly() {
		// The list mixes two objects with the string "x"; a count of two shows that non-object
		// entries are dropped without failing the parse.
		List<IndexZoneBean> zones = IndexZoneListManager.paserJson("{\"result_code\":\"000\",\"list\":["
				+ "{\"name\":\"门票特惠\",\"zoneId\":\"1\",\"discountyActivityZoneId\":\"9\",\"zonIconUri720\":\"i720\","
				+ "\"redirectType\":\"1\",\"redirectContent\":\"c\",\"androidUri\":\"a\"},\"x\",{\"name\":\"周末\"}]}");
		assertEquals(2, zones.size());
		IndexZoneBean zone = zones.get(0);
		assertEquals("门票特惠", zone.getName());
		assertEquals("1", zone.getZoneId());
		assertEquals("9", zone.getDiscountyActivityZoneId());
		assertEquals("i720", zone.getZonIconUri720());
		assertEquals("c", zone.getRedirectContent());
		// A field absent from the answer comes out as an empty string, not null.
		assertEquals("", zones.get(1).getZoneId());
		// A success code without a list, or any other code, gives an empty list; no result code at
		// all, or an array at the top, gives null.
		assertEquals(0, IndexZoneListManager.paserJson("{\"result_code\":\"000\"}").size());
		assertEquals(0, IndexZoneListManager.paserJson("{\"result_code\":\"001\",\"list\":[{\"name\":\"n\"}]}").size());
		assertNull(IndexZoneListManager.paserJson("{}"));
		assertNull(IndexZoneListManager.paserJson("[1]"));
	}
}
