/*
 * Holds one calendar day with three independent flags: bookable, full and stopped. Nothing in this
 * class keeps the flags consistent with each other.
 */
package com.obberel.kindergarten.view.rili;

import java.util.Date;

/**
 * 日历中一天的预约状态
 */
public class CalendarBookingBean {
    private Date date;
    private boolean canBooking;
    private boolean full;
    private boolean stop;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isCanBooking() {
        return canBooking;
    }

    public void setCanBooking(boolean canBooking) {
        this.canBooking = canBooking;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
