package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * The stand-in servers for the tests: a copy of the sample site in target/test-site, served once
 * per test JVM, and a wait on the main looper for work the app does in the background.
 */
public class Site {
    public static final Path ROOT = Paths.get("target/test-site");

    public static void start() throws Exception {
        if (System.getProperty("standin.started") != null) {
            return;
        }
        if (Files.exists(ROOT)) {
            try (Stream<Path> old = Files.walk(ROOT)) {
                old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Path sample = Paths.get("stubs/site");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, ROOT.resolve(sample.relativize(file).toString()));
            }
        }
        StandInServer.start(ROOT, Paths.get("target/standin.p12"));
        System.setProperty("standin.started", "true");
    }

    /** Writes a file the stand-in serves, e.g. put("config.example/getAppConfig.php", json). */
    public static void put(String file, String body) throws IOException {
        Files.createDirectories(ROOT.resolve(file).getParent());
        Files.write(ROOT.resolve(file), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves the sample site's file again. */
    public static void restore(String file) throws IOException {
        Files.copy(Paths.get("stubs/site", file), ROOT.resolve(file), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The next screen the activity starts, skipping the system's permission request. */
    public static Intent nextScreen(final Activity activity) throws Exception {
        return await(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            return intent == null || intent.getComponent() != null ? intent : nextScreen(activity);
        });
    }

    /** Runs the main looper until the value is there (not null, not false), for at most 10 s. */
    public static <T> T await(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
