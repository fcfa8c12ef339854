/*
 * Tests JsonUtils on PriceBean lists and on a class with boxed and list fields. A list written by
 * getJsonFromList is read back by getArrayFromJson with its values intact, including a null name
 * and a vip price of -1.
 */
package com.cmcc.wificity.app.tour.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cmcc.wificity.app.tour.ticket.PriceBean;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	@Test
	public void priceBeanRoundTrip() throws Exception {
		PriceBean bean = new PriceBean();
		bean.id = "p1";
		bean.name = "成人票";
		bean.tickrtPrice = 120.5;
		bean.vipPrice = 88;
		PriceBean noName = new PriceBean();
		noName.id = "p2";
		noName.vipPrice = -1;
		String json = JsonUtils.getJsonFromList(Arrays.asList(bean, noName));
		List<PriceBean> back = JsonUtils.getArrayFromJson(new JSONArray(json), PriceBean.class);
		assertEquals(2, back.size());
		assertEquals("p1", back.get(0).id);
		assertEquals("成人票", back.get(0).name);
		assertEquals(120.5, back.get(0).tickrtPrice, 0);
		assertEquals(88.0, back.get(0).vipPrice, 0);
		assertNull(back.get(1).name);
		assertEquals(-1.0, back.get(1).vipPrice, 0);
		// An empty JSON array gives null rather than an empty list, so callers must check for
		// null.
		assertNull(JsonUtils.getArrayFromJson(new JSONArray("[]"), PriceBean.class));
	}

	/**
	 * Public fields with initial values (Integer 3 and a one-element list), so the test needs no
	 * setup to check that both kinds of field are written.
	 */
	public static class Boxed {
		public Integer count = 3;
		public List<String> tags = Arrays.asList("a");
	}

	@Test
	public void boxedAndListFieldsAreWritten() throws Exception {
		// Only checks that "tags" is present, not how the list is encoded.
		JSONObject json = new JSONObject(JsonUtils.getJsonFromObject(new Boxed()));
		assertEquals(3, json.getInt("count"));
		assertTrue(json.has("tags"));
	}
}
