/*
 * Hosts one fragment in the activity's content view, chosen by class name from the launching
 * intent, which must carry extras because they are read without a null check.
 */
package cn.m4399.operate.component;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Shows the fragment that its intent names, with the intent's extras as its arguments.
 */
public class OperateActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    // Style 1 makes the window full-screen; any other value, including a missing key read as 0,
    // keeps the normal window.
    if (extras.getInt(HtmlFullScreenFragment.STYLE) == 1) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    // After recreation the fragment manager restores the fragment itself, so only a first creation
    // adds one; adding again would stack a duplicate.
    if (savedInstanceState == null) {
      Fragment fragment = Fragment.instantiate(this, extras.getString(HtmlFullScreenFragment.FRAGMENT), extras);
      getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
  }
}
