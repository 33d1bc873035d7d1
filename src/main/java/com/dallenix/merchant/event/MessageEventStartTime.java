/*
 * Message object carrying a start-time string; the constructor sets it, setTime replaces it, and
 * getTime returns it.
 */
package com.dallenix.merchant.event;

public class MessageEventStartTime {
    private String starttime;

    public MessageEventStartTime(String starttime) {
        this.starttime = starttime;
    }

    public String getTime() {
        return starttime;
    }

    public void setTime(String message) {
        this.starttime = message;
    }

    @Override
    public String toString() {
        return "MessageEventStartTime{" +
                "starttime='" + starttime + '}';
    }
}
