// Stand-in for the game's native library (the C++ game): receives what Vungle tells it, prints it
// and keeps it for tests. Registered in robolectric.properties.
package dark.lee.st.vungle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Vungle.class)
public class ShadowVungle {
	public static final List<String> told = new ArrayList<>();

	private static void tell(String what) {
		System.out.println("game told: " + what);
		told.add(what);
	}

	@Implementation
	protected static void nativeVungleAdUnavailable(String s) {
		tell("nativeVungleAdUnavailable");
	}

	@Implementation
	protected static void nativeVungleCachedAdAvailable(String s) {
		tell("nativeVungleCachedAdAvailable");
	}

	@Implementation
	protected static void nativeVungleFinished(String s) {
		tell("nativeVungleFinished");
	}

	@Implementation
	protected static void nativeVungleStart(String s) {
		tell("nativeVungleStart");
	}
}
