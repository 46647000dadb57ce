package com.calvanor.secretsexchange;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.calvanor.secretsexchange.stubs.OfflineFeed;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Loads data into the offline legacy client and waits for what the app makes of it.
 */
public final class Feed
{

    /**
     * The sample feed first, so that every host the app reads has its reference before the
     * client goes offline, then the test's own nodes.
     */
    public static void load(String json) throws Exception
    {
        OfflineFeed.load(new String(Files.readAllBytes(Paths.get("stubs/sample-feed.json")), StandardCharsets.UTF_8));
        if (json != null)
        {
            OfflineFeed.load(json);
        }
    }

    /**
     * Runs the main looper while the executor and the client's own thread work, for at most
     * about five seconds.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++)
        {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
