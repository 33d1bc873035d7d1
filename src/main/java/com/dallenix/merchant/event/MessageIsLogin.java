/*
 * Event object holding one member id, set once by its constructor and never changed, since it has
 * no setter.
 */
package com.dallenix.merchant.event;

/**
 * 登录成功，带用户id
 */
public class MessageIsLogin {
    private String memberId;

    public MessageIsLogin(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }
}
