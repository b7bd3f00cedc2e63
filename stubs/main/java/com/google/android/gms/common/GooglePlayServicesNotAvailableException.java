// Stand-in for Google Play services' exception; the advertising-ID stand-in never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
