/*
 * Reads commands from the start.script file, else stdin, until end or quit.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's session in Robolectric's sandbox: launches AndroidLauncher and runs the commands. */
@RunWith(RobolectricTestRunner.class)
public class Session {
    @Test
    public void run() throws IOException {
        String script = System.getProperty("start.script");
        BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script));
        Device device = new Device().launch();
        String line;
        while ((line = in.readLine()) != null && device.run(line)) { }
    }
}
