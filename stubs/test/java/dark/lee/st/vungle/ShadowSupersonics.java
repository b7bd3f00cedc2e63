// Stand-in for the game's native library (the C++ game): receives what Supersonics tells it,
// prints it and keeps it for tests. Registered in robolectric.properties.
package dark.lee.st.vungle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Supersonics.class)
public class ShadowSupersonics {
	public static final List<Integer> rewards = new ArrayList<>();

	@Implementation
	protected static void nativeSonicReward(int s) {
		System.out.println("game told: nativeSonicReward(" + s + ")");
		rewards.add(s);
	}
}
