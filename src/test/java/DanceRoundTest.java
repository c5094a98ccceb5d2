/*
 * Drives the game through Emu and checks the dance round: a full automated round, the touch
 * buttons and their lane flags, how a note's height over the pad is judged, held notes, which note
 * types appear at which score, and the pause key with the in-game menu. Some tests walk the real
 * screens with Emu.toMenu and toDanceRound. Others set fields on DanceGameCanvas and Target
 * directly inside emu.run, so each change and assertion happens on the emulator's event thread
 * between its own paints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The dance round, its notes and the in-game menu. */
public class DanceRoundTest {

    @Test
    public void hittingTheNotesFillsTheScoreUntilTheRoundEndsAt5000() {
        // playDanceRound presses a lane key whenever a note's head is over the pad, for at most
        // 20000 frames, so screenState leaves 3 only if the round ends by itself.
        Emu emu = new Emu().toMenu().toDanceRound();
        emu.playDanceRound();
        // The round stops in state 13 with at least 5000 banked.
        assertEquals(13, emu.game.screenState);
        assertTrue(emu.game.bankedScore >= 5000);
    }

    @Test
    public void theFiveTouchButtonsPressTheFiveLanes() {
        Emu emu = new Emu().toMenu().toDanceRound();
        emu.run(() -> {
            DanceGameCanvas game = emu.game;
            // All five taps are at y 600, one x per button, in the same order as the flags read
            // below: left, up, centre, down, right.
            int[] buttonX = {30, 110, 180, 250, 320};
            for (int lane = 0; lane < 5; lane++) {
                game.pointerPressed(buttonX[lane], 600);
                int[] pressed = {game.l_pressed, game.upPressed, game.centrePressed, game.downPressed, game.r_pressed};
                // Only the tapped lane's flag is 1 and the other four stay 0, so a tap must not
                // reach a neighbouring button.
                for (int other = 0; other < 5; other++) assertEquals(other == lane ? 1 : 0, pressed[other]);
                game.pointerReleased(buttonX[lane], 600);
                // Release must clear all five canvas flags and also every Target's own pressed
                // flags.
                assertEquals(0, game.l_pressed + game.upPressed + game.centrePressed + game.downPressed + game.r_pressed);
                for (Target t : emu.midlet.targets) assertFalse(t.leftPressed || t.upPressed || t.centrePressed || t.downPressed || t.rightPressed);
            }
        });
    }

    /** Puts a left-lane note at yPos with its key down and says how the note is judged. */
    private static String judge(Emu emu, Target note, int yPos) {
        DanceGameCanvas game = emu.game;
        // Both flags are cleared first so that the answer reflects only this handleInput call.
        game.goodShown = false;
        game.perfectShown = false;
        game.l_pressed = 1;
        // Type 1 maps to lane 0, the left lane, in Emu.lane, which matches l_pressed above.
        note.type = 1;
        note.alive = true;
        note.yPos = yPos;
        note.handleInput(null);
        return game.perfectShown ? "perfect" : game.goodShown ? "good" : "none";
    }

    @Test
    public void theThreeBandsOfThePadGiveGoodPerfectGoodAndAMissResetsTheCombo() {
        Emu emu = new Emu();
        emu.run(() -> {
            Target note = emu.midlet.targets[0];
            // yPos 50 and 90 fall in the outer bands and 70 in the middle one; 130 lies outside
            // them, so neither flag is set.
            assertEquals("good", judge(emu, note, 50));
            assertEquals("perfect", judge(emu, note, 70));
            assertEquals("good", judge(emu, note, 90));
            assertEquals("none", judge(emu, note, 130));
            // After three judged hits the multiplier is 3 and comb is 4, one above it; the miss
            // below sets them back to 0 and 1.
            assertEquals(3, emu.game.multiplier);
            assertEquals(4, emu.game.comb);

            Target missed = emu.midlet.targets[1];
            missed.active = true;
            // The second note is placed 40 below padY in value, and one update call is enough to
            // register it as missed.
            missed.yPos = emu.game.padY - 40;
            emu.game.tickCounter = 0;
            missed.update();
            assertTrue(emu.game.missShown);
            assertEquals(1, emu.game.comb);
            assertEquals(0, emu.game.multiplier);
        });
    }

    @Test
    public void aHeldNoteScoresOnlyOnceItsKeyHasStayedDown() {
        Emu emu = new Emu();
        emu.run(() -> {
            Target note = emu.midlet.targets[0];
            // Type 6 maps to the up lane in Emu.lane and has its own upHoldOffset in Emu.offset,
            // so upPressed is the key that counts.
            note.type = 6;
            note.alive = true;
            note.yPos = 70;
            emu.game.upPressed = 1;
            // The first three calls with the key down score nothing; the fourth raises the
            // multiplier to 1 and clears alive.
            for (int call = 1; call <= 3; call++) {
                note.handleInput(null);
                assertEquals(0, emu.game.multiplier);
            }
            note.handleInput(null);
            assertEquals(1, emu.game.multiplier);
            assertFalse(note.alive);
        });
    }

    @Test
    public void heldNotesJoinTheSingleNotesFromAScoreOf500() {
        Emu emu = new Emu();
        emu.run(() -> {
            // A random source whose nextInt always answers 7 fixes the random draw, so the two new
            // Targets below differ only in score.
            emu.game.random = new Random() {
                public int nextInt() {
                    return 7;
                }
            };
            emu.game.turnFlashNum = 1;
            emu.game.score = 499;
            // With the same draw, score 499 gives type 3 and score 500 gives type 8, the held
            // centre note in Emu.lane and Emu.offset.
            assertEquals(3, new Target(emu.midlet, 640).type);
            emu.game.score = 500;
            assertEquals(8, new Target(emu.midlet, 640).type);
        });
    }

    @Test
    public void pauseAndTheInGameMenu() {
        Emu emu = new Emu().toMenu().toDanceRound();
        // KEY_POUND toggles pause; the second press below resumes.
        emu.key(Canvas.KEY_POUND);
        assertTrue(emu.game.paused);
        // Ten frames painted while paused must leave the first note's yPos where it was.
        int y = emu.midlet.targets[0].yPos;
        emu.run(() -> {
            for (int i = 0; i < 10; i++) emu.paint();
        });
        assertEquals(y, emu.midlet.targets[0].yPos);
        emu.key(Canvas.KEY_POUND);
        assertFalse(emu.game.paused);

        // KEY_STAR switches to the menu canvas in its submenu state, and -5 there returns to the
        // game canvas.
        emu.key(Canvas.KEY_STAR);
        assertSame(emu.menu, emu.midlet.display.getCurrent());
        assertEquals("submenu", emu.menu.screenState);
        emu.key(-5);
        assertSame(emu.game, emu.midlet.display.getCurrent());

        // A tap at (40, 10) on the game canvas opens the same submenu.
        emu.tap(40, 10);
        assertEquals("submenu", emu.menu.screenState);
        // From the submenu, -4, -4, -5 reach the main menu, whose first label now reads Continue;
        // choosing it resumes in state 3.
        emu.key(-4);
        emu.key(-4);
        emu.key(-5);
        assertEquals("menu", emu.menu.screenState);
        emu.run(() -> emu.paint());
        assertEquals("Continue", emu.menu.menuLabels[0]);
        emu.key(-5);
        assertEquals(3, emu.game.screenState);

        // This sequence from the running round ends on the game canvas in state 1.
        emu.key(-6);
        emu.key(-4);
        emu.key(-5);
        assertSame(emu.game, emu.midlet.display.getCurrent());
        assertEquals(1, emu.game.screenState);

        // From state 1, four -5 presses and the wait reach state 3 again, the same steps as
        // toDanceRound.
        emu.key(-5);
        emu.key(-5);
        emu.key(-5);
        emu.key(-5);
        emu.paintUntil(100, () -> emu.game.screenState == 3);
        // From the round, -6, -3 and -5 end the MIDlet: MIDletBridge stops reporting it as
        // current.
        emu.key(-6);
        emu.key(-3);
        emu.key(-5);
        assertNotSame(emu.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
