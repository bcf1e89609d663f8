package com.lannovan.tonic5;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game in its host, Robolectric: the manifest's launcher activity comes up, its
 * start-up pause runs out, and the screen is written to target/title.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The path printed is absolute, because the relative one resolves against whatever working
        // directory the build uses.
        Activity title = Host.startLauncher();
        Host.waitForStartUp();
        System.out.println("Screen written to "
                + Host.screenshot(title.getWindow().getDecorView(), "target/title.png").getAbsolutePath());
    }
}
