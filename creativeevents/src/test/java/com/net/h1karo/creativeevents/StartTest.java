/*
 * Checks what a first start produces: config.yml filled with every default setting alongside the
 * feed line StandIn wrote, and language.yml with its header and messages. It also checks the join
 * greeting, the command menus, and the players-only warning for console commands. The second test
 * sets the language to fr and expects the greeting in French.
 */
package com.net.h1karo.creativeevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void startWritesEverySettingAndMessageAndServesTheMenus() throws Exception {
        StandIn server = new StandIn(dir);
        // Only alice is an op. The console sends a /ce command so the players-only warning is
        // reached.
        String out = server.run("join bob", "join alice op", "say alice /ce", "say bob /events", "console /ce info x");

        String config = server.file("config.yml");
        // "update-feed: file:" checks that the feed URI StandIn wrote is kept when the defaults
        // are added around it.
        for (String key : new String[] {"check-updates: true", "version: '1.2'", "language: en", "update-feed: file:",
                "events-list: []", "auto-delete: true", "notify: true", "creature-interact: true", "player-interact: true",
                "interact: []", "placement: []", "breakage: []", "inventory: []", "enable: false", "blocking-creative: []"}) {
            assertTrue(config.contains(key), key + " in\n" + config);
        }
        String language = server.file("language.yml");
        assertTrue(language.startsWith("#  |---------------------------------| \n#  | Language file of CreativeEvents |"), language);
        assertTrue(language.contains("\nno-permission: '&cYou do not have permission to do this!'\n"), language);
        assertTrue(language.contains("    participants-list: '&7List participants of the event &6%name%&7:'\n"), language);

        assertTrue(out.contains("[bob] [CreativeEvents] This server used a plugin CreativeEvents!"), out);
        assertTrue(out.contains("[alice] ========[CreativeEvents Menu]========\n[alice]  /creativeevents - this menu,\n"
                + "[alice]  /ce reload - reloading,"), out);
        assertTrue(out.contains("[alice]  /ce update - check updates,"), out);
        assertTrue(out.contains("[bob] ========[Events]========\n[bob]  /events - this menu,"), out);
        assertTrue(out.contains("[WARNING] [CreativeEvents] This command only for players!"), out);
    }

    @Test
    void theGreetingComesInTheConfiguredLanguage() throws Exception {
        // FEED ends inside the general section, so this indented language key lands under general.
        StandIn server = new StandIn(dir, StandIn.FEED + "  language: fr\n");
        String out = server.run("join bob");
        assertTrue(out.contains("[bob] [CreativeEvents] Ce serveur utilise un plugin CreativeEvents!"), out);
        assertFalse(out.contains("Error!"), out);
    }
}
