/*
 * Checks the update check against a feed written by StandIn.feed, whose last entry is taken as the
 * newest. The start logs the outcome, /ce update tells the sender, and players holding the node
 * get a notice after joining. A title of v1.3 counts as newer and v1.2 does not, while an absent
 * feed file is only logged.
 */
package com.net.h1karo.creativeevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The update check against a feed file that each test writes; the plug-in's version is 1.2. */
class UpdateTest {
    /**
     * The start of every update-found message, up to just before any beta tag.
     */
    static final String AVAILABLE = "An update is available: CreativeEvents v1.3";

    @TempDir
    Path dir;

    /** A beta's title carries its tag: the version is read without it, and only the start's log leaves it out. */
    @Test
    void startAndUpdateCommandTellOfANewerBeta() throws Exception {
        StandIn server = new StandIn(dir);
        server.feed("CreativeEvents v1.3 Beta");
        String out = server.run("join alice op", "say alice /ce update");
        assertTrue(out.contains("[INFO] [CreativeEvents] " + AVAILABLE
                + " available at http://dev.bukkit.org/bukkit-plugins/creativeevents/\n"), out);
        assertTrue(out.contains("[alice] [CreativeEvents] " + AVAILABLE
                + " Beta available an http://dev.bukkit.org/bukkit-plugins/creativeevents/!"), out);
    }

    @Test
    void theJoinNoticeComesLaterAndOnlyToHoldersOfTheNode() throws Exception {
        StandIn server = new StandIn(dir);
        server.feed("CreativeEvents v1.3 Beta");
        String out = server.run("join alice op", "join bob", "say bob /events");
        // The join notice also carries the newest entry's release type and game version from the
        // feed.
        String notice = "[alice] [CreativeEvents] " + AVAILABLE + ", a beta for CB 1.8 available at";
        // bob's menu was typed after both joins, so the notice comes later than the join itself.
        assertTrue(out.indexOf(notice) > out.indexOf("[bob]  /events - this menu,"), out);
        assertTrue(out.contains("[alice] [CreativeEvents] Type /sharecontrol update"), out);
        // bob has no op and gets no notice.
        assertFalse(out.contains("[bob] [CreativeEvents] " + AVAILABLE), out);
    }

    @Test
    void noNewerVersionIsNoUpdate() throws Exception {
        StandIn server = new StandIn(dir);
        // A title with the plug-in's own version counts as no update.
        server.feed("CreativeEvents v1.2");
        String out = server.run("join alice op", "say alice /ce update");
        assertTrue(out.contains("[alice] [CreativeEvents] Updates not found. You have the latest version!"), out);
        assertFalse(out.contains(AVAILABLE), out);
    }

    @Test
    void anUnreadableFeedIsLoggedAndNobodyIsTold() throws Exception {
        // No feed() call, so feed.json does not exist when the check runs.
        String out = new StandIn(dir).run("join alice op", "say alice /ce update");
        assertTrue(out.contains("[INFO] [CreativeEvents] There was an issue attempting to check for the latest version.\n"
                + "Stand-in server ready"), out);
        // The update command logs the issue again as the last line before shutdown and tells alice
        // nothing.
        assertTrue(out.endsWith("There was an issue attempting to check for the latest version.\n"
                + "[INFO] [CreativeEvents] Disabling CreativeEvents\n"), out);
        assertFalse(out.contains("update is available"), out);
        assertFalse(out.contains("Updates not found"), out);
    }
}
