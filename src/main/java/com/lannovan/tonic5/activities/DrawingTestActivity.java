/*
 * Declares an Activity subclass that has no members of its own.
 */
package com.lannovan.tonic5.activities;

import android.app.Activity;

public class DrawingTestActivity extends Activity {

}
