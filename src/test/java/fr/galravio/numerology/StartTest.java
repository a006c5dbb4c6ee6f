/*
 * Robolectric test that finds the launcher activity the way a home screen would: it resolves
 * ACTION_MAIN with CATEGORY_LAUNCHER inside the app's package, then starts that activity with the
 * same intent. It checks that the empty form shows every field and keeps calculate disabled.
 * NATIVE graphics mode and a fixed 360 by 640 dp xhdpi screen let the decor view draw into a real
 * bitmap, saved as target/screen.png.
 */
package fr.galravio.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher activity that the manifest names, started as the launcher starts it.
 * It also saves what the screen shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensTheForm() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one activity in the package answers the launcher intent.
        assertEquals(1, launchers.size());
        String launcher = launchers.get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);
        // setClassName turns the query intent into an explicit one for the activity just resolved.
        launch.setClassName(context, launcher);

        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals(activity.getString(R.string.app_name), ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        assertTrue(((EditText) activity.findViewById(R.id.activity_main_etFirstname)).isShown());
        assertTrue(((EditText) activity.findViewById(R.id.activity_main_etName)).isShown());
        assertTrue(((DatePicker) activity.findViewById(R.id.activity_main_dpBirthdate)).isShown());
        Button calculate = activity.findViewById(R.id.buttonCalculate);
        assertTrue(calculate.isShown());
        // On an empty form, calculate starts disabled.
        assertFalse(calculate.isEnabled());
        assertTrue(activity.findViewById(R.id.activity_main_buttonLoadRep).isShown());
        assertTrue(activity.findViewById(R.id.activity_main_buttonSaveRep).isShown());

        // The decor view spans the whole window, toolbar included. Its size comes from the
        // configured screen qualifiers.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that compress wrote the image.
        assertTrue(file.length() > 0);
    }
}
