/*
 * Cocos2d-x activity that owns the two ad wrappers and forwards start, resume, pause and destroy
 * to each one already created through its init method.
 */
package dark.lee.st.vungle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VideoSDKActivity extends Cocos2dxActivity {
	/**
	 * Static, so both wrappers are shared by every instance of this activity until an init method
	 * replaces them.
	 */
	private static Vungle vungle;
	private static Supersonics sonic;

	public void initVungle(String idApp) {
		vungle = new Vungle(this, idApp);
	}

	public void initSuperSonics(String idApp){
		sonic = new Supersonics(this, idApp);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (vungle != null)
			vungle.onStart();
		if (sonic != null)
			sonic.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (vungle != null)
			vungle.onResume();
		if (sonic != null)
			sonic.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (vungle != null)
			vungle.onPause();
		if (sonic != null)
			sonic.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (vungle != null)
			vungle.onDestroy();
		if (sonic != null)
			sonic.onDestroy();
	}
}
