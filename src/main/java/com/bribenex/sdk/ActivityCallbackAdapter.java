/*
 * Implements every IActivityListener method with an empty body, so a subclass overrides only the
 * events it handles and all others have no effect. An override needs no super call, since the base
 * does nothing.
 */
package com.bribenex.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Does nothing for every activity event, so a component overrides only the events it needs.
 */
public class ActivityCallbackAdapter implements IActivityListener {
    /**
     * A method added to IActivityListener without a default body must also be added here, or this
     * class and its subclasses stop compiling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStart() {
    }
}
