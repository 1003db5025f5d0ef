/*
 * Tests chain these helpers. writeCosting seeds the file, launch or start builds an activity
 * through Robolectric's full lifecycle and makes it visible, click and answer act and then drain
 * the main looper, and next follows the intent the previous screen started. Draining after every
 * action lets posted work, dialogs and started intents exist before a test asserts on them.
 */
package com.dralafen.fabriccosting.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the screens as a user does: starts the launcher, follows started intents, taps dialogs. */
class Screens {

    static File costingFile() {
        // The same folder and file name that AppStart copies a costing file into.
        return new File(Environment.getExternalStoragePublicDirectory("/FabricCosting/"), "fabriccosting.txt");
    }

    static void writeCosting(String json) throws Exception {
        // A fresh sandbox may lack the folder; Files.write then creates the file or truncates an
        // existing one.
        costingFile().getParentFile().mkdirs();
        Files.write(costingFile().toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static String readCosting() throws Exception {
        // Trimmed so it compares equal to text that was trimmed before being written.
        return new String(Files.readAllBytes(costingFile().toPath()), StandardCharsets.UTF_8).trim();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    static QualitiesList launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(QualitiesList.class, launch);
    }

    /** Starts the screen that the given one asked for, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        // Taking the next started intent also removes it, so each started screen can be followed
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Comparing class names makes a wrong target fail with both names shown.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return (AlertDialog) dialog;
    }

    static void answer(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** The row on screen at that position, with the list laid out tall enough to hold every row. */
    static View row(ListView list, int position) {
        // An exact 1080 by 20000 layout gives the list room to create a child view for every row,
        // so the child index equals the row position. Before layout, getChildAt may return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }
}
