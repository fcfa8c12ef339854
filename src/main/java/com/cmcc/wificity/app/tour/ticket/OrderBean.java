/*
 * Holds the reply to an order request on top of the inherited result_code, and is filled by
 * OrderManager.paserResult.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;

/**
 * 立即订票 网络请求返回Bean
 */
public class OrderBean extends ResultHeadBean  implements Serializable{
 
    private static final long serialVersionUID = -1401367687394851697L;

    /**
     * Set to "" rather than null when the server sends no result_desc, because the parser passes
     * an explicit fallback.
     */
    private String result_desc;
    private String orderId;
    private String backUrl;
    /**
     * The three counts ticket, limitticket and orderticket are each 0 when missing; the bean does
     * not relate them to one another.
     */
    private int ticket;
    private int limitticket;
    private int orderticket;

    public int getOrderticket() {
        return orderticket;
    }

    public void setOrderticket(int orderticket) {
        this.orderticket = orderticket;
    }

    public int getLimitticket() {
        return limitticket;
    }

    public void setLimitticket(int limitticket) {
        this.limitticket = limitticket;
    }

    public String getResult_desc() {
        return result_desc;
    }

    public void setResult_desc(String result_desc) {
        this.result_desc = result_desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }
}
