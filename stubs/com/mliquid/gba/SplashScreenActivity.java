// Stand-in for the game's own engine screen, outside code that no registry serves.
// It is not rebuilt: this plain Activity only opens where the game would.
package com.mliquid.gba;

import android.app.Activity;

public class SplashScreenActivity extends Activity {
}
