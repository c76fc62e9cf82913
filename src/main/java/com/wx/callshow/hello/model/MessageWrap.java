/*
 * Immutable holder for one string message. getInstance builds a new object on every call.
 */
package com.wx.callshow.hello.model;

public class MessageWrap {
    public final String message;

    public MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

}
