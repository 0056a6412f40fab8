package com.valratix.quickform.model;

/**
 * Web View 加载 Html 文本或加载网址
 *
 *
 */
public enum WebOpenType {
    Html, Url
}
