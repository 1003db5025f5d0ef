/*
 * Dumps the launcher screen as indented text from a JUnit run. An optional costing file is first
 * copied into the app's folder. The launcher class comes from the package manager's launch intent
 * and is built through Robolectric's full lifecycle and made visible. The main looper is then
 * drained so posted work shows before print walks the view tree down from the content frame.
 */
package com.dralafen.fabriccosting;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start: `mvn test -Dtest=AppStart` starts the activity that the manifest names as
 * launcher under Robolectric, the app's host here, and prints what its screen shows. With
 * -Dcosting.file=PATH that file is first put where the app keeps its costing file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String costing = System.getProperty("costing.file");
        // An empty property counts as unset, so nothing is copied.
        if (costing != null && !costing.isEmpty()) {
            File dir = Environment.getExternalStoragePublicDirectory("/FabricCosting/");
            dir.mkdirs();
            // REPLACE_EXISTING overwrites a costing file left from an earlier run instead of
            // failing.
            Files.copy(new File(costing).toPath(), new File(dir, "fabriccosting.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass fails at once if the launcher class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ") ===");
        print(activity.findViewById(android.R.id.content), "");
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Views without an id have no resource entry name, so only the class name is printed.
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof ListView) {
            // getCount is the adapter's row count, which can exceed the child views printed below
            // for the rows laid out.
            line.append(" (").append(((ListView) view).getCount()).append(" rows)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
