package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * One map entry of a group response, held in GroupInfoAll.GISMap; nothing reads its fields.
 */
public class GISMap implements Serializable {
}
