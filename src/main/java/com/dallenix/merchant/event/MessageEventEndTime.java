/*
 * Message object carrying an end-time string; the constructor sets it, setTime replaces it, and
 * getTime returns it.
 */
package com.dallenix.merchant.event;

/**
 * 结束时间
 */

public class MessageEventEndTime {
    private String endtime;

    public MessageEventEndTime(String endtime) {
        this.endtime = endtime;
    }

    public String getTime() {
        return endtime;
    }

    public void setTime(String message) {
        this.endtime = message;
    }

    @Override
    public String toString() {
        return "MessageEventEndTime{" +
                "endtime='" + endtime + '}';
    }
}
