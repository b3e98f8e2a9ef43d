/*
 * Checks the creative-mode restrictions through StandIn. Each test writes its own config.yml,
 * joins bob, usually puts him in creative mode and replays actions, and the server prints whether
 * each action was cancelled or allowed. A refused action with notices on prints the plug-in's
 * message on the line just before the cancelled line, which told checks as one string. Granted
 * nodes, the notify and rule switches, and per-world blocking each change what is stopped or told.
 */
package com.net.h1karo.creativeevents;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The listener's creative-mode restrictions, with bob in creative mode unless a test says otherwise. */
class ListenerTest {
    /** One list by numeric id (interact, breakage), one by name (placement, inventory). */
    static final String BLOCKING = StandIn.FEED
            + "blocking:\n  interact: [46]\n  placement: [TNT]\n  breakage: ['46']\n  inventory: [APPLE]\n";
    /**
     * World blocking is on only because enable is true here. The name has capitals, but the tests
     * move bob to world_nether in lower case, so the match has to ignore case.
     */
    static final String WORLDS = StandIn.FEED + "worlds:\n  enable: true\n  blocking-creative: [World_Nether]\n";

    @TempDir
    Path dir;

    /**
     * Every call builds a new StandIn, which rewrites config.yml, so each call runs with the
     * config passed in.
     */
    private String creative(String config, String... lines) throws Exception {
        List<String> all = new ArrayList<>(List.of("join bob", "gamemode bob creative"));
        all.addAll(List.of(lines));
        return new StandIn(dir, config).run(all.toArray(new String[0]));
    }

    private static void told(String out, String message, String action) {
        // Requiring the message and the cancelled line to be adjacent ties the message to the
        // action it refused.
        assertTrue(out.contains("[bob] [CreativeEvents] " + message + "\n* bob " + action + ": cancelled"), out);
    }

    @Test
    void rightClickOnABlockedBlockIsStopped() throws Exception {
        // TNT is blocked through id 46 in the interact list; STONE is in no list and passes.
        String out = creative(BLOCKING, "interact bob TNT", "interact bob STONE");
        told(out, "You can not interact with TNT in creative mode!", "interact TNT");
        assertTrue(out.contains("* bob interact STONE: allowed"), out);
    }

    @Test
    void placingABlockedBlockIsStopped() throws Exception {
        // bob names the block by id 46 while the placement list holds the name TNT, yet it is
        // matched and reported as TNT.
        String out = creative(BLOCKING, "place bob 46", "place bob DIRT");
        told(out, "You can not place TNT in creative mode!", "place TNT");
        assertTrue(out.contains("* bob place DIRT: allowed"), out);
    }

    @Test
    void breakingABlockedBlockIsStopped() throws Exception {
        // The lower-case input "tnt" is matched against the quoted '46' in breakage, so a string
        // holding a number still counts as an id.
        told(creative(BLOCKING, "break bob tnt"), "You can not break TNT in creative mode!", "break TNT");
    }

    @Test
    void droppingIsStoppedAndTold() throws Exception {
        // Dropping needs no list entry: creative mode alone blocks it.
        told(creative(StandIn.FEED, "drop bob"), "You can not drop items in creative mode!", "drops an item");
    }

    @Test
    void pickingUpIsStoppedSilently() throws Exception {
        // Pickups are cancelled without any message to the player.
        String out = creative(StandIn.FEED, "pickup bob");
        assertTrue(out.contains("* bob picks up an item: cancelled"), out);
        assertFalse(out.contains("You can not"), out);
    }

    @Test
    void hittingACreatureOrASlimeIsStopped() throws Exception {
        // A slime counts as a creature for the hit rule.
        String out = creative(StandIn.FEED, "hit bob zombie", "hit bob slime");
        told(out, "You can not hit creatures in creative mode!", "hits zombie");
        told(out, "You can not hit creatures in creative mode!", "hits slime");
    }

    @Test
    void hittingAPlayerIsStopped() throws Exception {
        told(creative(StandIn.FEED, "join carl", "hit bob carl"), "You can not hit players in creative mode!", "hits carl");
    }

    @Test
    void rightClickingAVillagerOrASlimeIsStopped() throws Exception {
        // Right-clicking a villager or a slime is refused, while a zombie passes.
        String out = creative(StandIn.FEED, "rightclick bob villager", "rightclick bob slime", "rightclick bob zombie");
        told(out, "You can not interact with creatures in creative mode!", "right-clicks villager");
        told(out, "You can not interact with creatures in creative mode!", "right-clicks slime");
        assertTrue(out.contains("* bob right-clicks zombie: allowed"), out);
    }

    @Test
    void openingAnInventoryIsStopped() throws Exception {
        told(creative(StandIn.FEED, "open bob"), "You can not open inventories in creative mode!", "opens an inventory");
    }

    @Test
    void clickingWithABlockedItemOnTheCursorIsStopped() throws Exception {
        // The item on the cursor decides: APPLE is in the inventory list, DIRT is not.
        String out = creative(BLOCKING, "click bob APPLE", "click bob DIRT");
        told(out, "You can not use the item APPLE in creative mode!", "click APPLE");
        assertTrue(out.contains("* bob click DIRT: allowed"), out);
    }

    @Test
    void eatingABlockedItemIsStopped() throws Exception {
        // 260 is APPLE's id in Material, so eating by id matches the name entry in the inventory
        // list.
        told(creative(BLOCKING, "eat bob 260"), "You can not use the item APPLE in creative mode!", "eat APPLE");
    }

    @Test
    void theMatchingNodeExemptsOnlyItsAction() throws Exception {
        // Three nodes are granted, and creature-interact frees both hitting and right-clicking a
        // creature. Breaking TNT and opening inventories have no granted node and stay cancelled.
        String out = creative(BLOCKING, "grant bob sharecontrol.allow.blocking-placement", "grant bob sharecontrol.allow.drop",
                "grant bob sharecontrol.allow.creature-interact", "place bob TNT", "drop bob", "hit bob zombie",
                "rightclick bob villager", "break bob TNT", "open bob");
        for (String action : new String[] {"place TNT", "drops an item", "hits zombie", "right-clicks villager"}) {
            assertTrue(out.contains("* bob " + action + ": allowed"), out);
        }
        assertTrue(out.contains("* bob break TNT: cancelled"), out);
        assertTrue(out.contains("* bob opens an inventory: cancelled"), out);
    }

    @Test
    void survivalPlayersAreNotStopped() throws Exception {
        // With no gamemode line bob stays in survival, and none of the listed actions is stopped.
        String out = new StandIn(dir, BLOCKING).run("join bob", "join carl", "interact bob TNT", "place bob TNT",
                "break bob TNT", "drop bob", "pickup bob", "hit bob slime", "hit bob carl", "rightclick bob villager",
                "open bob", "click bob APPLE", "eat bob APPLE");
        assertFalse(out.contains("cancelled"), out);
        assertFalse(out.contains("You can not"), out);
    }

    @Test
    void noticesOffKeepTheBlockWithoutTheMessage() throws Exception {
        // With notify false, drop, hit and item actions are still cancelled, just without their
        // messages.
        String out = creative(BLOCKING + "settings:\n  notify: false\n", "drop bob", "hit bob zombie", "click bob APPLE", "place bob TNT");
        for (String action : new String[] {"drops an item", "hits zombie", "click APPLE", "place TNT"}) {
            assertTrue(out.contains("* bob " + action + ": cancelled"), out);
        }
        assertFalse(out.contains("You can not drop"), out);
        assertFalse(out.contains("You can not hit"), out);
        assertFalse(out.contains("You can not use"), out);
        // The block handlers tell the player whatever notify says.
        assertTrue(out.contains("You can not place TNT"), out);
    }

    @Test
    void creatureAndPlayerRulesCanBeSwitchedOff() throws Exception {
        // With both switches off, hitting creatures and players is allowed even in creative mode.
        String out = creative(StandIn.FEED + "settings:\n  creature-interact: false\n  player-interact: false\n",
                "join carl", "hit bob zombie", "hit bob carl");
        assertTrue(out.contains("* bob hits zombie: allowed"), out);
        assertTrue(out.contains("* bob hits carl: allowed"), out);
    }

    @Test
    void inABlockedWorldBreakingPlacingAndHittingSwitchToSurvival() throws Exception {
        // Each action in the blocked world switches bob to survival, tells him, then cancels. The
        // gamemode line is repeated so he is in creative again before the next action.
        String out = creative(WORLDS, "world bob world_nether", "gamemode bob creative", "break bob STONE",
                "gamemode bob creative", "place bob DIRT", "gamemode bob creative", "hit bob slime");
        for (String action : new String[] {"break STONE", "place DIRT", "hits slime"}) {
            // The switch, the message and the cancelled line must come in this order for each
            // action.
            assertTrue(out.contains("* bob's game mode is now SURVIVAL\n[bob] [CreativeEvents] Creative mode is not allowed"
                    + " in this world! Your game mode is now survival.\n* bob " + action + ": cancelled"), out);
        }
    }

    @Test
    void movingIntoABlockedWorldSwitchesToSurvival() throws Exception {
        // In an unlisted world, placing is allowed; moving into the listed world then switches bob
        // to survival.
        String out = creative(WORLDS, "world bob other", "place bob DIRT", "world bob world_nether");
        assertTrue(out.contains("* bob moves to other\n* bob place DIRT: allowed\n"
                + "* bob moves to world_nether\n* bob's game mode is now SURVIVAL"), out);
        // With only the feed setting, world blocking stays off, so the same move keeps creative
        // mode.
        assertFalse(new StandIn(dir, StandIn.FEED).run("join bob", "gamemode bob creative", "world bob world_nether")
                .contains("now SURVIVAL"));
    }
}
