/*
 * Checks the static paserResult parsers of the ticket managers on full, partial, failed and
 * malformed JSON, then the quantity and phone rules of the order form. The form is opened through
 * TicketJobsTest.orderForm("0"), so its unit price is 88 and delivery is off. Quantity is edited
 * by typing directly into the count field as well as by clicking the buttons.
 */
package com.cmcc.wificity.app.tour.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketRulesTest {

	@Before
	public void setUp() throws Exception {
		TourHost.start();
	}

	@After
	public void tearDown() {
		TourHost.stop();
	}

	@Test
	public void parsersOnGoodEmptyAndFailedAnswers() {
		// A full answer is parsed: "activityExpDate" comes back through getActivityExpTime, and a
		// non-numeric "vipprice" ("x") reads as -1.0.
		ActivityBean bean = ActivityDetailManager.paserResult("{\"result_code\":\"000\",\"activityName\":\"A\","
				+ "\"activityIntroduceRTF\":\"I\",\"activityIsOrder\":1,\"activityNowTicket\":7,\"activityExpDate\":99,"
				+ "\"isKd\":\"1\",\"postage\":10,\"photoList\":[{\"id\":\"1\",\"url\":\"u\",\"surl\":\"s\",\"order\":\"2\"}],"
				+ "\"priceList\":[{\"id\":\"p\",\"name\":\"n\",\"ticketprice\":20,\"vipprice\":\"x\"}]}");
		assertEquals("I", bean.getActivityIntroduce());
		assertEquals(1, bean.getActivityIsOrder());
		assertEquals(7, bean.getActivityNowTicket());
		assertEquals(99, bean.getActivityExpTime());
		assertEquals(10.0, bean.getPostage(), 0);
		assertEquals("s", bean.getmPhotoList().get(0).getSurl());
		assertEquals(20.0, bean.getmPriceList().get(0).getTickrtPrice(), 0);
		assertEquals(-1.0, bean.getmPriceList().get(0).getVipPrice(), 0);
		// A result code other than "000" still yields a bean carrying that code, but with
		// activityIsOrder -1 and both lists null, even when "photoList" is present but empty; "{}"
		// and text that is not JSON give null.
		ActivityBean unknown = ActivityDetailManager.paserResult("{\"result_code\":\"007\",\"photoList\":[]}");
		assertEquals("007", unknown.getResult_code());
		assertEquals(-1, unknown.getActivityIsOrder());
		assertNull(unknown.getmPhotoList());
		assertNull(unknown.getmPriceList());
		assertNull(ActivityDetailManager.paserResult("{}"));
		assertNull(ActivityDetailManager.paserResult("oops"));

		// CheckManager reads "orderticket" for code "002", gives 0 when it is missing, and returns
		// null for an empty string.
		assertEquals(4, CheckManager.paserResult("{\"result_code\":\"002\",\"orderticket\":4}").getOrderticket());
		assertEquals(0, CheckManager.paserResult("{\"result_code\":\"000\"}").getOrderticket());
		assertNull(CheckManager.paserResult(""));

		// GetNowNumManager returns a plain int, and -1 stands for every failure: no "ticket"
		// field, a code other than "000", or malformed JSON.
		assertEquals(5, GetNowNumManager.paserResult("{\"result_code\":\"000\",\"ticket\":5}"));
		assertEquals(-1, GetNowNumManager.paserResult("{\"result_code\":\"000\"}"));
		assertEquals(-1, GetNowNumManager.paserResult("{\"result_code\":\"007\",\"ticket\":5}"));
		assertEquals(-1, GetNowNumManager.paserResult("oops"));

		// Missing fields in an order answer fall back to 0 for numbers and "" for strings.
		OrderBean order = OrderManager.paserResult("{\"result_code\":\"002\",\"limitticket\":5,\"orderticket\":5}");
		assertEquals(5, order.getLimitticket());
		assertEquals(0, order.getTicket());
		assertEquals("", order.getOrderId());
		assertEquals("", order.getResult_desc());
		assertNull(OrderManager.paserResult("{}"));

		// An object without "result_code" gives "", while a JSON array gives null.
		assertEquals("", ResultHeadManager.paserResult("{\"x\":1}").getResult_code());
		assertNull(ResultHeadManager.paserResult("[]"));
	}

	@Test
	public void quantityAndPhoneRulesOfOrderForm() {
		Activity a = TicketJobsTest.orderForm("0");
		TextView num = TourHost.view(a, "detail_num");
		assertFalse(TourHost.view(a, "detail_btn_num_dec").isEnabled());
		assertTrue(TourHost.view(a, "detail_btn_num_inc").isEnabled());

		// 999 is the ceiling: increment disables and a click leaves the count unchanged; the total
		// is 999 × 88 = ￥87912.0.
		num.setText("999");
		assertFalse(TourHost.view(a, "detail_btn_num_inc").isEnabled());
		assertTrue(TourHost.view(a, "detail_btn_num_dec").isEnabled());
		assertEquals("￥87912.0", TicketJobsTest.text(a, "detail_price_total"));
		TicketJobsTest.click(a, "detail_btn_num_inc");
		assertEquals("999", num.getText().toString());

		// 1 is the floor for the decrement button.
		num.setText("1");
		TicketJobsTest.click(a, "detail_btn_num_dec");
		assertEquals("1", num.getText().toString());

		// An empty count disables both buttons, shows ￥0.0 and blocks submission with "数量不能为空!";
		// "0" is refused the same way, yet increment from 0 gives 1.
		num.setText("");
		assertFalse(TourHost.view(a, "detail_btn_num_inc").isEnabled());
		assertFalse(TourHost.view(a, "detail_btn_num_dec").isEnabled());
		assertEquals("￥0.0", TicketJobsTest.text(a, "detail_price_total"));
		TicketJobsTest.click(a, "ticket_bottom_btn");
		assertEquals("数量不能为空!", TourHost.toast());

		num.setText("0");
		TicketJobsTest.click(a, "ticket_bottom_btn");
		assertEquals("数量不能为空!", TourHost.toast());
		TicketJobsTest.click(a, "detail_btn_num_inc");
		assertEquals("1", num.getText().toString());

		// A number that is not a valid mobile number gets "请输入正确的手机号!", while a well-formed mobile
		// number that the form does not accept gets "请输入重庆移动手机号!"; neither case starts the buy
		// screen.
		TextView phone = TourHost.view(a, "detail_phone");
		phone.setText("2380000123");
		TicketJobsTest.click(a, "ticket_bottom_btn");
		assertEquals("请输入正确的手机号!", TourHost.toast());
		phone.setText("13700001234");
		TicketJobsTest.click(a, "ticket_bottom_btn");
		assertEquals("请输入重庆移动手机号!", TourHost.toast());
		assertNull(TourHost.nextStarted());
	}
}
