// Stand-in for the Facebook SDK's CallbackManager (the Facebook SDK can't be had here): hands the
// login activity's result to the callback that LoginManager registered.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.LoginCallbackManager();
        }
    }
}
