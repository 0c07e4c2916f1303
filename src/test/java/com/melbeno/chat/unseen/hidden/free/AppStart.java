/*
 * Starts the app under Robolectric as the launcher does and prints every visible text of the start
 * screen. If the start screen opened a dialog, such as the one asking for notification access, its
 * texts are printed too. Then the screen's view tree is drawn into a bitmap and saved as
 * target/start-screen.png.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.activities.StartActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the plain test run): starts the app as the launcher does,
 * prints the start screen's visible texts and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, so any dialog shown from onCreate already exists
        // and the window has its size.
        StartActivityMain activity = Robolectric.buildActivity(StartActivityMain.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Start screen:");
        printTexts(screen);
        // getLatestDialog is null when no dialog was shown, for example when notification access
        // is already granted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // This relies on the decor view having been laid out. Bitmap.createBitmap throws for a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden parts of
        // the layout print nothing.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A TextView with no text prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
