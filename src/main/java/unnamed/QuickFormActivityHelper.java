package unnamed;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.valratix.quickform.activity.SimpleActivityHelper;

/**
 * The app's activity helper for quickform screens: Up is always shown (and finishes, as in
 * SimpleActivityHelper).
 */
public class QuickFormActivityHelper extends SimpleActivityHelper {
    @Override
    public void onCreate(AppCompatActivity activity, Bundle savedInstanceState) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
