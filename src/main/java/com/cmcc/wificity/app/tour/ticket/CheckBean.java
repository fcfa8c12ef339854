/*
 * Holds a check response: the inherited result_code plus orderticket, which CheckManager fills
 * with 0 when the key is missing.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;

public class CheckBean extends ResultHeadBean implements Serializable{

    private static final long serialVersionUID = 6661186149986840272L;

    private int orderticket;

    public int getOrderticket() {
        return orderticket;
    }

    public void setOrderticket(int orderticket) {
        this.orderticket = orderticket;
    }
}
