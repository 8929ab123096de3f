/*
 * Wraps the boolean result of a license deactivation call.
 */
package com.amazon.aes.webservices.client;

public class DeactivateLicenseResponse {

		//Response Elements
		public boolean _return;

		public DeactivateLicenseResponse(boolean _return) {
			this._return = _return;
		}
}
