/*
 * Wraps the boolean result of a license activation call.
 */
package com.amazon.aes.webservices.client;

public class ActivateLicenseResponse {
		
		//Response Elements
		public boolean _return;

		public ActivateLicenseResponse(boolean _return) {
			this._return = _return;
		}
}
