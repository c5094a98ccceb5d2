/*
 * Checks the end of a night: saving a local top score under a name, the rule for when a name is
 * asked, sending a score to the score server and fetching its list over HTTP, the text shown when
 * nothing answers, and playing again. One ScoreServer is started for the whole class on a free
 * local port and set as the HTTP proxy through the standard system properties, which is how the
 * server tests below reach it. nightOver produces a finished game by playing a dance round and
 * then answering every memory question wrong until screenState leaves 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** The end of the night: the local top score, the score server and playing again. */
public class EndOfNightTest {

    /**
     * Kept so that the no-server test can point the proxy back at it afterwards.
     */
    static int serverPort;

    @BeforeClass
    public static void startScoreServer() throws IOException {
        // freePort closes its probe socket before returning, so ScoreServer can then bind the same
        // port.
        serverPort = freePort();
        // main starts the HttpServer and returns; the server keeps serving on its own threads for
        // every test in this class.
        ScoreServer.main(new String[] {"" + serverPort});
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + serverPort);
    }

    static int freePort() throws IOException {
        // Port 0 asks the system for any unused port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Plays a dance round, then answers every memory question wrong until the night is over. */
    private static Emu nightOver() {
        // The loop has no cap, so it depends on wrong answers making screenState leave 4.
        Emu emu = new Emu().toMenu().toDanceRound().toMemoryRound();
        while (emu.game.screenState == 4) emu.answer(false);
        // 15 is the state every test below starts from.
        assertEquals(15, emu.game.screenState);
        return emu;
    }

    /**
     * Each item is cast to StringItem, so the form must hold only StringItems.
     */
    private static String text(Form form) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < form.size(); i++) all.append(((StringItem) form.get(i)).getText());
        return all.toString();
    }

    @Test
    public void aScoreThatBeatsAStoredOneIsSavedUnderANameInOrder() {
        Emu emu = nightOver();
        // The expected stored total is the banked score plus the banked total, taken before -5
        // moves on.
        int total = emu.game.bankedScore + emu.game.bankedTotal;
        emu.key(-5);
        NameEntryForm form = emu.midlet.topScoreForm;
        assertSame(form, emu.midlet.display.getCurrent());
        // OK with an empty name shows errorAlert and saves nothing; OK with the name ann then
        // saves.
        emu.run(() -> form.commandAction(form.okCommand, form));
        assertSame(form.errorAlert, emu.midlet.display.getCurrent());
        emu.run(() -> {
            form.nameField.setString("ann");
            form.commandAction(form.okCommand, form);
        });
        // After saving, the menu canvas is in state wannacompete.
        assertEquals("wannacompete", emu.menu.screenState);
        String[] names = new String[6];
        int[] scores = new int[6];
        // loadScores fills six names and scores; ann's entry must hold the total, and all six must
        // be in descending order.
        ScoreStore.loadScores(names, scores);
        int ann = java.util.Arrays.asList(names).indexOf("ann");
        assertEquals(total, scores[ann]);
        for (int i = 0; i < 5; i++) assertTrue(scores[i] >= scores[i + 1]);
    }

    @Test
    public void submitScoreAsksForANameOnlyWhenTheScoreBeatsOneOfTheTopFive() {
        Emu emu = new Emu();
        emu.run(() -> {
            // The top five run from 900 down to 500, and the sixth, 400, does not count. A total
            // of 300 + 200 = 500 only ties the fifth, so submitScore ends the game with no name
            // asked; 501 below beats it and opens topScoreForm.
            ScoreStore.saveScores(new String[] {"a", "b", "c", "d", "e", "f"}, new int[] {900, 800, 700, 600, 500, 400});
            emu.game.bankedScore = 300;
            emu.game.bankedTotal = 200;
            emu.game.submitScore();
        });
        assertEquals(1, emu.game.gameOver);
        assertSame(emu.menu, emu.midlet.display.getCurrent());
        assertEquals("wannacompete", emu.menu.screenState);
        emu.run(() -> {
            emu.game.bankedTotal = 201;
            emu.game.submitScore();
        });
        assertSame(emu.midlet.topScoreForm, emu.midlet.display.getCurrent());
    }

    @Test
    public void yesSendsTheScoreWithNickAndCountryToTheScoreServer() throws InterruptedException {
        Emu emu = nightOver();
        int total = emu.game.bankedScore + emu.game.bankedTotal;
        emu.key(-5);
        // Cancel on the name form skips the local save, and KEY_STAR then opens the form that
        // sends to the server.
        emu.run(() -> emu.midlet.topScoreForm.commandAction(emu.midlet.topScoreForm.cancelCommand, emu.midlet.topScoreForm));
        emu.key(Canvas.KEY_STAR);
        ScoreEntryForm form = emu.midlet.scoreEntryForm;
        assertSame(form, emu.midlet.display.getCurrent());
        // OK with empty fields shows the form's alert instead of sending.
        emu.run(() -> form.commandAction(form.okCommand, form));
        assertSame(form.alert, emu.midlet.display.getCurrent());
        emu.run(() -> {
            form.nickField.setString("zed");
            form.emailField.setString("zed@example.org");
            // ScoreServer splits the query on every ampersand, so this country arrives whole only
            // if the game encodes it, and the stored entry must match it exactly.
            form.countryField.setString("Trinidad & Tobago");
            form.commandAction(form.okCommand, form);
        });
        // Sending runs on submitThread; after joining it, an empty emu.run waits for the display
        // change it asked for.
        form.submitThread.join(10000);
        emu.run(() -> { });
        assertSame(emu.menu, emu.midlet.display.getCurrent());
        assertEquals("menu", emu.menu.screenState);
        // The list is read under its own lock, as ScoreServer writes it; the entry must carry game
        // WildNight, series 240 and the night's total.
        synchronized (ScoreServer.scores) {
            assertTrue(ScoreServer.scores.contains(new ScoreServer.Entry("WildNight", "240", "zed", total, "zed@example.org", "Trinidad & Tobago")));
        }
    }

    @Test
    public void globalScoreListsTheServersTopScoresBestFirst() throws InterruptedException {
        // The two entries go in worse first, so the reply must be sorted best first.
        synchronized (ScoreServer.scores) {
            ScoreServer.scores.add(new ScoreServer.Entry("WildNight", "240", "bo", 99120, "", "UK"));
            ScoreServer.scores.add(new ScoreServer.Entry("WildNight", "240", "al", 99300, "", "FR"));
        }
        Emu emu = new Emu().toMenu();
        // Four -4 presses move the selection from 0 to 4, the same index the next test sets
        // directly, and -5 opens state HOF.
        emu.key(-4);
        emu.key(-4);
        emu.key(-4);
        emu.key(-4);
        emu.key(-5);
        assertEquals("HOF", emu.menu.screenState);
        // KEY_STAR starts the fetch on fetchThread; the form must list al at 99300 above bo at
        // 99120 under a Top 10 heading.
        emu.key(Canvas.KEY_STAR);
        ScoreboardForm form = emu.midlet.scoreboardForm;
        form.fetchThread.join(10000);
        assertTrue(text(form).startsWith("Top 10 scores\n1. al - 99300\n2. bo - 99120\n"));
        emu.run(() -> form.commandAction(form.backCommand, form));
        assertSame(emu.menu, emu.midlet.display.getCurrent());
        assertEquals("menu", emu.menu.screenState);
    }

    @Test
    public void globalScoreWithoutAServerSaysTheConnectionFailed() throws Exception {
        Emu emu = new Emu().toMenu();
        // A freshly freed port has nothing listening; the finally block restores serverPort so
        // later tests reach the server again.
        System.setProperty("http.proxyPort", "" + freePort());
        try {
            // Here -6, rather than KEY_STAR, starts the fetch from the HOF page.
            emu.menu.selectedIndex = 4;
            emu.key(-5);
            emu.key(-6);
            emu.midlet.scoreboardForm.fetchThread.join(10000);
        } finally {
            System.setProperty("http.proxyPort", "" + serverPort);
        }
        ScoreboardForm form = emu.midlet.scoreboardForm;
        // With no server, the form holds only the back hint and no score lines.
        assertEquals("Press \"Back\" to go back to the Main Menu.", text(form));
        emu.run(() -> form.commandAction(form.backCommand, form));
        assertSame(emu.menu, emu.midlet.display.getCurrent());
    }

    @Test
    public void afterTheGameTheMenuOffersPlayAgain() {
        // After the name form is cancelled, KEY_POUND returns to the menu, where the first label
        // becomes Play Again; choosing it must start a fresh game with gameOver 0, state 1 and
        // both banked sums at 0.
        Emu emu = nightOver();
        emu.key(-5);
        emu.run(() -> emu.midlet.topScoreForm.commandAction(emu.midlet.topScoreForm.cancelCommand, emu.midlet.topScoreForm));
        emu.key(Canvas.KEY_POUND);
        assertEquals("menu", emu.menu.screenState);
        emu.run(() -> emu.paint());
        assertEquals("Play Again", emu.menu.menuLabels[0]);
        emu.key(-5);
        assertSame(emu.game, emu.midlet.display.getCurrent());
        assertEquals(0, emu.game.gameOver);
        assertEquals(1, emu.game.screenState);
        assertEquals(0, emu.game.bankedScore + emu.game.bankedTotal);
    }
}
