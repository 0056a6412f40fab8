/*
 * Enumerates the picker modes DateTime, Date and Time, in declared order.
 */
package com.valratix.quickform.model;

/**
 * 时间和日期类型选择限制
 *
 *
 */
public enum DateTimeWheelPanType {
    DateTime, Date, Time
}
