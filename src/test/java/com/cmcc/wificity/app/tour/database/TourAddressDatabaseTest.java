/*
 * Checks that TourAddressDatabase replaces a repeated entry instead of adding a copy, and that
 * getAllAddress lists entries newest first.
 */
package com.cmcc.wificity.app.tour.database;

import static org.junit.Assert.assertEquals;

import com.cmcc.wificity.app.tour.ticket.KdInfoBean;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TourAddressDatabaseTest {

	@Test
	public void insertReplacesSameAddressAndListsNewestFirst() throws Exception {
		// The singleton is cleared so this test opens its own database for the new application.
		Field instance = TourAddressDatabase.class.getDeclaredField("sInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		TourAddressDatabase db = TourAddressDatabase.getInstance(RuntimeEnvironment.getApplication());
		db.insert("地址1", "甲", "13800000001");
		db.insert("地址2", "乙", "13800000002");
		db.insert("地址1", "甲", "13800000001");
		// The same address and phone under another name count as a new entry: 3 rows remain, 丙
		// first, then the re-inserted 甲, now ahead of 地址2.
		db.insert("地址1", "丙", "13800000001");
		List<KdInfoBean> all = db.getAllAddress();
		assertEquals(3, all.size());
		assertEquals("丙", all.get(0).getName());
		assertEquals("甲", all.get(1).getName());
		assertEquals("地址2", all.get(2).getAddress());
	}
}
