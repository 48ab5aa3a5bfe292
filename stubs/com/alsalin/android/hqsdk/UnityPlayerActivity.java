// Stand-in for Unity's UnityPlayerActivity (the Unity engine can't be had here): a plain activity
// that the game's MainActivity extends; it shows no game.
package com.alsalin.android.hqsdk;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
