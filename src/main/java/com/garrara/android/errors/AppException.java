/*
 * Checked exception for application errors, optionally carrying a message.
 */
package com.garrara.android.errors;

public final class AppException extends Exception {

	public AppException() {
	}
	
	public AppException(String message) {
		super(message);
	}
}
