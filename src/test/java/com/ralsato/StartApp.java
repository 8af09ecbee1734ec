/*
 * Runs the app's launcher flow once, against StubServer on its default port, and reports the
 * screen it lands on. The decor view of that screen is walked depth-first to print its visible
 * views, then drawn into a bitmap that is saved as a PNG. main runs the class through JUnitCore,
 * so the test can be started as a plain program.
 */
package com.ralsato;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsato.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: the stand-in server, then the manifest's launcher activity under
 * Robolectric with the app's own Application. It prints what the screen shows and saves it as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Failure traces go to standard error, and the process exits with 0 only when every test
     * passed, otherwise with 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Test
    public void start() throws Exception {
        Activity activity = StartTest.launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root, "");

        // The bitmap takes the decor view's laid-out size. Native graphics mode is what lets draw
        // put real pixels into it. A view that was never laid out would give a zero size, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the target directory must already exist under the working
        // directory.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void print(View view, String indent) {
        // isShown is false when this view or any of its ancestors is hidden, so whole hidden
        // subtrees are left out.
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are looked up, because views without an id carry View.NO_ID (-1) and
        // have no entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
