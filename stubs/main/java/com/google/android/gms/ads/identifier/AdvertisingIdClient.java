// Stand-in for Google Play services' advertising-ID client, which needs the Google Play services
// app of a device: this device's advertising ID is one random ID, the same on every call.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static final Info INFO = new Info(UUID.randomUUID().toString());

	public static Info getAdvertisingIdInfo(Context context) throws IOException,
			GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		return INFO;
	}

	public static class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
