package com.net.h1karo.creativeevents;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * Starts the packaged plug-in jar in the stand-in server, as README.md's start does, in a folder of its own,
 * types the lines given and returns what the server printed. config.yml is written before the first start,
 * with the update feed pointing at feed.json in that folder, so no test reaches the real feed.
 */
final class StandIn {
    static final String FEED = "general:\n  update-feed: %feed%\n";
    private final Path root;

    StandIn(Path root, String config) throws IOException {
        this.root = root;
        Path file = root.resolve("plugins/CreativeEvents/config.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config.replace("%feed%", root.resolve("feed.json").toUri().toString()));
    }

    StandIn(Path root) throws IOException {
        this(root, FEED);
    }

    /** A feed of two files, the newest last with this title. */
    void feed(String newestTitle) throws IOException {
        Files.writeString(root.resolve("feed.json"), "[{\"name\":\"CreativeEvents v1.0\",\"releaseType\":\"release\","
                + "\"gameVersion\":\"CB 1.7\"},{\"name\":\"" + newestTitle + "\",\"releaseType\":\"beta\",\"gameVersion\":\"CB 1.8\"}]\n");
    }

    /** A file in the plug-in's data folder. */
    String file(String path) throws IOException {
        return Files.readString(root.resolve("plugins/CreativeEvents/" + path), UTF_8);
    }

    String run(String... lines) throws Exception {
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-jar",
                System.getProperty("server.jar"), System.getProperty("plugin.jar"))
                .directory(root.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(server.getOutputStream(), UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        String out = new String(server.getInputStream().readAllBytes(), UTF_8);
        assertTrue(server.waitFor(60, TimeUnit.SECONDS), out);
        return out;
    }
}
