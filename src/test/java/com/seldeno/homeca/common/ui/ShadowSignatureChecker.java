package com.seldeno.homeca.common.ui;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.SignatureChecker;

/**
 * Test-side shadow: the tests begin behind the signature check, which this answers as passed.
 */
@Implements(SignatureChecker.class)
public class ShadowSignatureChecker {
	/**
	 * Always passes, so tests using this shadow get past the signature check.
	 */
	@Implementation
	public boolean check() {
		return true;
	}
}
