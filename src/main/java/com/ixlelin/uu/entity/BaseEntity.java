/*
 * Status fields that Gson fills from a server answer; subclasses add the payload fields.
 */
package com.ixlelin.uu.entity;

/**
 * 服务器的应答: STATUS 为 "0" 表示成功, 否则 MESSAGE 说明原因
 */
public class BaseEntity {
    private String STATUS;
    private String MESSAGE;

    public String getSTATUS() {
        return STATUS;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }
}
