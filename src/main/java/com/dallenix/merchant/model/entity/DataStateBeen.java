/*
 * Holds only the stat and error strings of a server reply; any other keys in the reply have no
 * field here.
 */
package com.dallenix.merchant.model.entity;

public class DataStateBeen {
    private String error;
    private String stat;
    public void setError(String error) {
        this.error = error;
    }
    public String getError() {
        return this.error;
    }
    public void setStat(String stat) {
        this.stat = stat;
    }
    public String getStat() {
        return this.stat;
    }

}
