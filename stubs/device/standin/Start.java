package standin;

import java.io.File;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the commands of a device (Device.run, one a line) from standard input or from
 * the file named as the argument, inside Robolectric's sandbox, with the content server stand-in.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("start.script", args[0]);
        ContentServer.start(new File("stubs/content"));
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        ContentServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
