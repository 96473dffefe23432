package com.renrirex.feature.appstore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/**
 * The start command: starts the backend stand-in (stubs/server) on the port of the app's default
 * server address, then the app under Robolectric as Android would (the manifest's Application, then
 * the launcher activity), and prints each screen it reaches until one waits for the user. The user's
 * taps, by button text, are given as arguments or as -Dtaps=A,B and made one after another on the
 * screens that wait.
 *
 * mvn -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.renrirex.feature.appstore.StartApp [-Dtaps=Agree]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("appstore.start.taps", args.length > 0 ? String.join("\n", args)
                : System.getProperty("taps", "").replace(',', '\n'));
        try (ServerSocket probe = new ServerSocket(18080)) {
            probe.close();
            System.out.println("StubServer: " + AppHost.startStubServer(18080) + "/mobile-appstore");
        } catch (java.io.IOException inUse) {
            System.out.println("StubServer: port 18080 is in use; using the server there");
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        AppHost host = new AppHost(System.out);
        host.launch();
        for (String tap : System.getProperty("appstore.start.taps", "").split("\n")) {
            if (!tap.isEmpty()) {
                System.out.println("-> tap [" + tap + "]");
                host.tap(tap);
            }
        }
    }
}
