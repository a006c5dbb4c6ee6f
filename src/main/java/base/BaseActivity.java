/*
 * setToolbar hands the given Toolbar to AppCompat as the screen's support action bar.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of every screen: each screen shows its own Toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    public final void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
