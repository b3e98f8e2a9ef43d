/*
 * Drives the event commands end to end: each test feeds join and chat lines to StandIn, which runs
 * the plug-in in a separate server process, and then checks the printed output and the YAML files
 * saved under the plug-in's data folder. run joins the setup scripts and the test's own lines into
 * one input, in that order. PARTY must come first, and FAIR must come after it, because FAIR joins
 * no players. The StandIn is kept in a field, so a second run in the same test starts a new
 * process on the same folder and sees the events the first run saved.
 */
package com.net.h1karo.creativeevents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The events jobs: alice (op) makes the open event party and the closed event fair; bob and carl are players. */
class EventsTest {
    /**
     * Wizard script. After the joins, alice's answers go in prompt order: event name, shown name,
     * view, information, type, then done. The file checks below show that "Big Party" becomes
     * message-name and "words" becomes type.
     */
    static final String[] PARTY = {"join alice op", "join bob", "join carl", "say alice /ce create", "say alice party",
        "say alice Big Party", "say alice open", "say alice Fun for all", "say alice words", "say alice done"};
    /**
     * Giving the name to /ce create skips the name prompt, so the answers start at the shown name.
     * There are no join lines, so this only works after PARTY.
     */
    static final String[] FAIR = {"say alice /ce create fair", "say alice Fair", "say alice closed", "say alice Stalls",
        "say alice custom", "say alice done"};

    /**
     * JUnit gives each test method its own folder, so no event or config from another test is
     * seen.
     */
    @TempDir
    Path dir;

    /**
     * Made on the first run and reused afterwards, so later runs in a test share its folder and
     * saved events; anEventFileIsFoundWithoutItsListEntry replaces it on purpose.
     */
    private StandIn server;

    /**
     * Returns the whole output of one server process, with every setups array played before lines,
     * in the order given.
     */
    private String run(String[][] setups, String... lines) throws Exception {
        List<String> all = new ArrayList<>();
        for (String[] setup : setups) {
            all.addAll(List.of(setup));
        }
        all.addAll(List.of(lines));
        // Creating it only once matters, because each StandIn(dir) writes config.yml again and
        // would reset it between runs.
        server = server == null ? new StandIn(dir) : server;
        String out = server.run(all.toArray(new String[0]));
        // Any "internal error" fails every test that goes through run, whatever else it checks;
        // the output becomes the failure message.
        assertFalse(out.contains("internal error"), out);
        return out;
    }

    private String both(String... lines) throws Exception {
        // PARTY then FAIR, so both events exist and all three players have joined before the
        // test's own lines.
        return run(new String[][] {PARTY, FAIR}, lines);
    }

    private static void has(String out, String... texts) {
        for (String text : texts) {
            // Each text is checked on its own, so their relative order is not checked; tests that
            // need an order pass one joined string.
            assertTrue(out.contains(text), text + " in\n" + out);
        }
    }

    @Test
    void menusAnswer() throws Exception {
        // alice joins without op here, and the edit menu and the usage reply to an unknown
        // subcommand still reach her.
        String out = run(new String[][] {{"join alice"}}, "say alice /ce edit", "say alice /ce nonsense");
        has(out, "[alice] ========[CreativeEvents Edit Menu]========", "[alice]  /ce edit info <name> <new_value> - change info,",
                "[alice] [CreativeEvents] Using: /creativeevents");
    }

    @Test
    void reloadAndPluginAnswer() throws Exception {
        // Reload must print its start and completion lines back to back.
        String out = run(new String[][] {{"join alice op"}}, "say alice /ce reload", "say alice /ce plugin");
        has(out, "[alice] [CreativeEvents] Reloading...\n[alice] [CreativeEvents] Reloading the plugin successfully completed!",
                "[alice] The current version of the plugin: 1.2!");
    }

    @Test
    void theWizardCreatesAnEventOnceFromEitherStart() throws Exception {
        // "shut" and "rare" are invalid answers. Each is refused, and the next line ("closed",
        // "custom") answers the same prompt again, so fair is still created.
        String out = run(new String[][] {PARTY}, "say alice /ce create fair", "say alice Fair", "say alice shut",
                "say alice closed", "say alice Stalls", "say alice rare", "say alice custom", "say alice done");
        has(out, "The event party has been successfully created!", "The event fair has been successfully created!",
                "[alice] [CreativeEvents] Unknown view of event!", "[alice] [CreativeEvents] Unknown type of event!");
        // Public chat prints as "<alice> ...", so this checks that the wizard took every answer
        // line and none leaked to chat.
        assertFalse(out.contains("<alice>"), out);
        has(server.file("data/events/party.yml"), "name: party\n", "message-name: Big Party\n", "maker: alice\n",
                "view: open\n", "type: words\n", "information: Fun for all\n");
        has(server.file("data/events/fair.yml"), "message-name: Fair\n", "view: closed\n", "type: custom\n");
        // The events list keeps creation order, and the next key in the general section starts
        // with auto, as auto-delete does.
        assertTrue(server.file("config.yml").contains("  events-list:\n  - party\n  - fair\n  auto"), server.file("config.yml"));
    }

    @Test
    void aNameInUseIsRefused() throws Exception {
        // Refused twice: once as a /ce create argument and once as the typed answer to the name
        // prompt. The trailing "hello" then prints as chat, so the refused answer also ends the
        // wizard.
        String out = run(new String[][] {PARTY}, "say alice /ce create party", "say alice /ce create", "say alice party",
                "say alice hello");
        // With limit -1, split keeps trailing empty pieces, so pieces minus one counts the
        // occurrences. Two refusals give 3 pieces, so 3 - 1 = 2.
        assertEquals(2, out.split("The event name party already use!", -1).length - 1, out);
        has(out, "<alice> hello");
    }

    @Test
    void stopEndsTheWizardAndLeavesNoHalfMadeEvent() throws Exception {
        // /ce stop is tried before any answer and again after the name came by argument. Neither
        // leaves an event behind, so later lookups come back empty and the final create ghost is
        // not refused.
        String out = run(new String[][] {{"join alice op", "join bob"}}, "say alice /ce create", "say alice /ce stop",
                "say alice hello", "say alice /ce create ghost", "say alice /ce stop", "say alice /ce list", "say bob /e list",
                "say bob /e info ghost", "say bob /ce delete ghost", "say alice /ce create ghost");
        // The four not-found replies must come back to back: alice's /ce list, then bob's /e list,
        // /e info and /ce delete. Bob's delete gets not-found, not a permission refusal.
        has(out, "[alice] [CreativeEvents] EventCreater was turned off.", "<alice> hello",
                "[alice] [CreativeEvents] Events do not found!\n[bob] [Events] Events do not found!\n"
                + "[bob] [Events] Event ghost not found.\n[bob] [CreativeEvents] Event ghost not found.");
        assertFalse(out.contains("already use"), out);
    }

    @Test
    void listsShowEachEventOnceWithItsOwnView() throws Exception {
        // alice's /ce list tags each event with its view, while bob's /events list leaves out the
        // closed fair.
        String out = both("say alice /ce list", "say bob /events list");
        has(out, "[alice] List of events:\n[alice] - party [open]\n[alice] - fair [closed]\n[bob] List of events:\n"
                + "[bob] - party\n");
        assertFalse(out.contains("[bob] - fair"), out);
        // This second run in the same folder deletes both saved events, after which both list
        // commands report none.
        has(run(new String[][] {{"join alice op"}}, "say alice /ce delete fair", "say alice /ce delete party",
                "say alice /ce list", "say alice /events list"),
                "[alice] [CreativeEvents] Events do not found!", "[alice] [Events] Events do not found!");
    }

    @Test
    void infoShowsTheNamedEventAndHidesAClosedOne() throws Exception {
        // carl is added as a sponsor, so he shows in the organizer list under alice, who is tagged
        // maker.
        String out = both("say bob /events join party", "say alice /ce edit addsponsors party carl",
                "say bob /events info party", "say alice /ce info fair");
        // alice made fair, yet her /ce info fair still gets the Events not-found reply, because
        // closed events stay hidden from info.
        has(out, "[bob] ==========[ Big Party ]==========\n[bob] Information: Fun for all\n",
                "[bob] 1 player(s) participate in this event.\n[bob] Write /e info party participants",
                "[bob] List organizers of this event:\n[bob] - alice [maker]\n[bob] - carl\n",
                "[alice] [Events] Event fair not found.");
        // A new process with no setups. The saved view change lets bob see fair, with its
        // information, a blank line and no participants, while party is unchanged.
        out = run(new String[0][], "join alice op", "join bob", "say alice /ce edit view fair open", "say bob /events info fair", "say bob /events info party");
        has(out, "[bob] ==========[ Fair ]==========\n[bob] Information: Stalls\n[bob] \n\n[bob] In this event no participants!",
                "[bob] ==========[ Big Party ]==========\n[bob] Information: Fun for all\n");
    }

    @Test
    void participantsAreListed() throws Exception {
        // carl joins and leaves, so only bob is listed, and the unknown event's reply follows the
        // list directly.
        String out = run(new String[][] {PARTY}, "say bob /e join party", "say carl /e join party", "say carl /e leave party",
                "say bob /e info party participants", "say bob /e info nothing participants");
        has(out, "[bob] List participants of the event party:\n[bob] - bob\n[bob] [Events] Event nothing not found.");
    }

    @Test
    void joiningRules() throws Exception {
        // Covers a repeated join, a join by the maker, a join to the closed fair and a join to an
        // unknown name. The closed event answers not-found, just like the unknown one.
        String out = both("say bob /e join party", "say bob /e join party", "say alice /e join party", "say bob /e join fair",
                "say bob /e join ghost");
        has(out, "[bob] [Events] Now you're signed up to participate in the event Big Party!",
                "[bob] [Events] You already have the list of participants of the event party!",
                "[alice] [Events] You a maker of this event, so you not can participate in the event party!",
                "[bob] [Events] Event fair not found.", "[bob] [Events] Event ghost not found.");
        // The refused join must not be saved into fair's file.
        assertFalse(server.file("data/events/fair.yml").contains("bob"));
    }

    @Test
    void leavingTakesOnlyARegisteredPlayerOff() throws Exception {
        // carl never joined, so his leave is refused; bob's leave empties party's participants
        // list.
        String out = run(new String[][] {PARTY}, "say bob /e join party", "say carl /e leave party", "say bob /e leave party");
        has(out, "[carl] [Events] You are not in the list of participants of the event party!\n"
                + "[bob] [Events] You are no longer on the list of participants of the event Big Party!");
        // carl's refused leave must not also report a removal.
        assertFalse(out.contains("[carl] [Events] You are no longer"), out);
        assertTrue(server.file("data/events/party.yml").contains("participants: []"));
    }

    @Test
    void eachEditChangesTheNamedEventAlone() throws Exception {
        // Same-value edits are refused: the second rename and the second closed view, and type
        // words because party already has it. Type custom then succeeds, and the unknown view
        // "strange" is refused last.
        String out = both("say alice /ce edit name party Huge Party", "say alice /ce edit name party Huge Party",
                "say alice /ce edit view party closed", "say alice /ce edit view party closed",
                "say alice /ce edit type party words", "say alice /ce edit type party custom",
                "say alice /ce edit info party New info", "say alice /ce edit addsponsors party bob carl",
                "say alice /ce edit removesponsors party carl", "say alice /ce edit view party strange");
        // The rename message names the shown names (Big Party to Huge Party), not the event name
        // party.
        has(out, "You changed the name of the event from Big Party to Huge Party.",
                "[alice] [CreativeEvents] You tried to change the name by itself!",
                "The view was changed successfully! You changed the view of the event from open to closed.",
                "[alice] [CreativeEvents] You tried to change the view by itself!",
                "[alice] [CreativeEvents] You tried to change the type by itself!",
                "The type was changed successfully! You changed the type of the event from words to custom.",
                "[alice] [CreativeEvents] The information was successfully changed!",
                "You added player(s) bob, carl in organizers of the event party!",
                "Player(s) carl more not organizers of the event party!", "[alice] [CreativeEvents] Unknown view of event!");
        // Only bob is left as sponsor after carl's removal.
        has(server.file("data/events/party.yml"), "message-name: Huge Party\n", "view: closed\n", "type: custom\n",
                "information: New info\n", "sponsors:\n- bob\n");
        String fair = server.file("data/events/fair.yml");
        has(fair, "message-name: Fair\n", "view: closed\n", "type: custom\n", "information: Stalls\n");
        // fair was never edited, so its file keeps its values and has no sponsors key.
        assertFalse(fair.contains("sponsors"), fair);
    }

    @Test
    void onlyTheMakerOrAnAdminEditsOrDeletes() throws Exception {
        // bob, who is not an op, makes fair himself. This shows a maker may edit and delete his
        // own event, while carl, neither maker nor op, may not.
        String out = run(new String[][] {{"join bob", "join carl", "say bob /ce create fair", "say bob Fair",
            "say bob open", "say bob Stalls", "say bob words", "say bob done"}},
                "say carl /ce edit info fair hacked", "say carl /ce delete fair", "say carl /ce edit info ghost hacked",
                "say carl /ce delete ghost", "say bob /ce edit info fair Stalls and games", "say bob /ce delete fair",
                "say carl /e info fair");
        // carl gets a permission refusal for the existing fair but not-found for ghost, and bob's
        // edit and delete both succeed.
        has(out, "[carl] [CreativeEvents] You do not have permission to do this!\n"
                + "[carl] [CreativeEvents] You do not have permission to do this!\n"
                + "[carl] [CreativeEvents] Event ghost not found.\n[carl] [CreativeEvents] Event ghost not found.\n"
                + "[bob] [CreativeEvents] The information was successfully changed!\n"
                + "[bob] [CreativeEvents] Event fair deleted successfully!\n[carl] [Events] Event fair not found.");
        // A restart in the same folder shows the deletion was saved, not just held in memory.
        out = run(new String[0][], "join bob", "say bob /e info fair", "say bob /e list");
        has(out, "[bob] [Events] Event fair not found.", "[bob] [Events] Events do not found!");
    }

    /** config.yml written anew lists no events; a kept event file is still found first thing after the start. */
    @Test
    void anEventFileIsFoundWithoutItsListEntry() throws Exception {
        // The first run creates party and saves it.
        run(new String[][] {PARTY});
        // A new StandIn writes config.yml again with only the feed setting, so party remains only
        // as its own file.
        server = new StandIn(dir);
        String out = run(new String[][] {{"join alice op", "join bob"}}, "say bob /e info party", "say alice /ce delete party");
        has(out, "[bob] ==========[ Big Party ]==========", "[alice] [CreativeEvents] Event party deleted successfully!");
        // Deleting removes the event's file itself, not just its list entry.
        assertFalse(dir.resolve("plugins/CreativeEvents/data/events/party.yml").toFile().exists());
    }

    @Test
    void aMixedCaseEventIsDeletedForGood() throws Exception {
        // Script for an event whose name has an upper-case letter, made by bob without op.
        String[] fest = {"join bob", "join carl", "say bob /ce create Fest", "say bob Fest", "say bob open", "say bob Stalls",
            "say bob words", "say bob done"};
        // carl joins Fest before the delete, so a participant is on record when it goes.
        run(new String[][] {fest}, "say carl /e join Fest", "say bob /ce delete Fest");
        // An empty events folder shows Fest's file was removed under its mixed-case name.
        assertEquals(0, dir.resolve("plugins/CreativeEvents/data/events").toFile().list().length);
        // Fest is made again, and its participants header is followed directly by the shutdown
        // line, so carl's earlier join did not carry over.
        has(run(new String[][] {fest}, "say bob /e info Fest participants"),
                "[bob] List participants of the event Fest:\n[INFO] [CreativeEvents] Disabling");
    }
}
