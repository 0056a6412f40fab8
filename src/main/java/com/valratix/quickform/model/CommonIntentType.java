/*
 * Lists the three common intent kinds Tel, Message and Mail.
 */
package com.valratix.quickform.model;

/**
 * 常用意图的对象描述
 *
 *
 */
public enum CommonIntentType {
    Tel, Message, Mail
}
