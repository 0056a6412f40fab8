package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * Registration request; its fields are sent as the request's elements.
 */
public class RegUser implements Serializable {
}
