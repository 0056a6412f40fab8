/*
 * Form layouts; QLabelViewItem shows accessories and its button only when the root is List or
 * absent.
 */
package com.valratix.quickform.model;

public enum QFormType {
	List, Grid
}
