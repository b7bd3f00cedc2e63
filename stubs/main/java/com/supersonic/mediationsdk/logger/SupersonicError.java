// Stand-in for the Supersonic mediation SDK's error (an ad service, not rebuilt).
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
