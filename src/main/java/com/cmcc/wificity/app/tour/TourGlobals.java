package com.cmcc.wificity.app.tour;

/**
 * Values shared by the tour screens: the pickers' labels and codes, the filter's last choice and
 * the flags that one screen leaves for another.
 */
public class TourGlobals {

	/**
	 * Number of people or tickets to pick; index i stands for i + 1.
	 */
	public static String[] scenicspots_order_num_arr = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

	/**
	 * Indexes last searched with in the filter: area, theme, booking type.
	 */
	public static int[] choiceArray = new int[3];

	public static String[] scenicspots_choice_area_arr = { "全部区域", "主城区", "渝东北", "渝东南", "渝西" };
	public static String[] scenicspots_choice_theme_arr = { "全部主题", "自然风光", "人文古迹", "休闲度假", "主题乐园" };
	public static String[] scenicspots_choice_type_arr = { "全部类型", "景区门票", "优惠券", "演出票" };
	/**
	 * Booking type codes, one per label above; "全部类型" has none.
	 */
	public static String[] scenicspots_choice_type_code = { "", "1", "2", "3" };

	/**
	 * Set by TicketBuyView once an order is placed, so the order form closes when it comes back.
	 */
	public static boolean isOrdered;
	/**
	 * Set by TicketBuyView once an order is placed, so the detail reloads its remaining tickets.
	 */
	public static boolean isNeedRefreshNum;
}
