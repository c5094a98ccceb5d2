/*
 * Checks the front of the game on the menu canvas: loading to the intro, moving through the seven
 * menu items and opening them by key and by touch, the instruction, about, sound and top-score
 * pages, the font's glyph choice, pause and resume, and exit. Most steps go through Emu.key and
 * Emu.tap, which paint one frame before each input. A few tests call ScoreStore, FontRenderer or
 * the MIDlet lifecycle directly inside emu.run.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start, the main menu and its pages. */
public class MenuTest {

    @Test
    public void startRunsTheLoadingBarToTheIntroAndATapOpensTheMenu() {
        Emu emu = new Emu();
        emu.paintUntil(100, () -> emu.menu.screenState.equals("intro"));
        assertSame(emu.menu, emu.midlet.display.getCurrent());
        // A tap at (180, 400) leaves the intro for the menu; the same point later opens the
        // selected item.
        emu.tap(180, 400);
        assertEquals("menu", emu.menu.screenState);
    }

    @Test
    public void leftAndRightCycleTheSevenItemsAndATapOpensOne() {
        Emu emu = new Emu().toMenu();
        // NUM4 moves back and wraps from 0 to 6, the last of the seven items; -4 moves forward and
        // wraps from 6 to 0.
        emu.key(Canvas.KEY_NUM4);
        assertEquals(6, emu.menu.selectedIndex);
        emu.key(-4);
        assertEquals(0, emu.menu.selectedIndex);
        // Each tap at (340, 320) moves forward one item, so two taps give 2. A tap at (20, 320)
        // moves back to 1, and four -4 presses then reach 5, the about page.
        emu.tap(340, 320);
        emu.tap(340, 320);
        assertEquals(2, emu.menu.selectedIndex);
        emu.tap(20, 320);
        emu.key(-4);
        emu.key(-4);
        emu.key(-4);
        emu.key(-4);
        assertEquals(5, emu.menu.selectedIndex);
        emu.tap(180, 400);
        assertEquals("about", emu.menu.screenState);
    }

    @Test
    public void instructionsShowUntilBack() {
        Emu emu = new Emu().toMenu();
        emu.key(-4);
        emu.key(-5);
        assertEquals("instruction", emu.menu.screenState);
        // Press and release are sent separately so the held state can be seen: scrollDirection is
        // 2 while -2 is down and back to 0 after release.
        emu.run(() -> emu.press(-2));
        assertEquals(2, emu.menu.scrollDirection);
        emu.run(() -> emu.paint());
        emu.run(() -> emu.release(-2));
        assertEquals(0, emu.menu.scrollDirection);
        emu.key(Canvas.KEY_POUND);
        assertEquals("menu", emu.menu.screenState);
        // Two -3 presses and -5 open the about page.
        emu.key(-3);
        emu.key(-3);
        emu.key(-5);
        assertEquals("about", emu.menu.screenState);
        // On the about page, a tap at (320, 620), near the bottom right corner, returns to the
        // menu.
        emu.tap(320, 620);
        assertEquals("menu", emu.menu.screenState);
    }

    @Test
    public void soundFlipsTheMenuItemAndTheMusic() {
        Emu emu = new Emu().toMenu();
        emu.key(-4);
        emu.key(-4);
        emu.key(-5);
        // The first -5 turns sound off in both the label at index 2 and the game's soundEnabled;
        // the second turns both back on.
        assertEquals("Sound(off)", emu.menu.menuLabels[2]);
        assertFalse(emu.game.soundEnabled);
        emu.key(-5);
        assertEquals("Sound(on)", emu.menu.menuLabels[2]);
        assertTrue(emu.game.soundEnabled);
    }

    @Test
    public void topScoreShowsTheStoredScoresBestFirst() {
        Emu emu = new Emu().toMenu();
        // The scores are saved unsorted; opening topscore and painting one frame must leave
        // topNames and topScores sorted together best first, with each name still beside its
        // score.
        emu.run(() -> ScoreStore.saveScores(new String[] {"ann", "bob", "cy", "dee", "eve", "fay"},
                new int[] {10, 50, 30, 0, 20, 40}));
        emu.key(-3);
        emu.key(-3);
        emu.key(-3);
        emu.key(-3);
        emu.key(-5);
        assertEquals("topscore", emu.menu.screenState);
        emu.run(() -> emu.paint());
        assertArrayEquals(new String[] {"bob", "fay", "cy", "eve", "ann", "dee"}, ScoreStore.topNames);
        assertArrayEquals(new int[] {50, 40, 30, 20, 10, 0}, ScoreStore.topScores);
    }

    @Test
    public void textDrawsTheApostropheAndTheTildeEachWithItsOwnGlyph() {
        Emu emu = new Emu();
        emu.run(() -> {
            Graphics g = Image.createImage(360, 640).getGraphics();
            // Each string puts the character under test last, and glyphIndex read after drawText
            // must be 68 for the apostrophe and 93 for the tilde, two different glyphs.
            FontRenderer.drawText(g, "A'", 10, 10, 0, FontRenderer.whiteFont);
            assertEquals(68, FontRenderer.glyphIndex);
            FontRenderer.drawText(g, "A~", 10, 10, 0, FontRenderer.whiteFont);
            assertEquals(93, FontRenderer.glyphIndex);
        });
    }

    @Test
    public void aPauseAndAResumeShowTheInGameMenu() {
        Emu emu = new Emu().toMenu();
        emu.run(() -> {
            // pauseApp followed by startApp on the event thread must bring up the menu canvas in
            // its submenu state.
            emu.midlet.pauseApp();
            emu.midlet.startApp();
        });
        assertSame(emu.menu, emu.midlet.display.getCurrent());
        assertEquals("submenu", emu.menu.screenState);
    }

    @Test
    public void exitFromTheMenuEndsTheMidlet() {
        Emu emu = new Emu().toMenu();
        // From item 0, -3 and -5 choose exit, after which MIDletBridge must no longer report this
        // MIDlet as current.
        emu.key(-3);
        emu.key(-5);
        assertNotSame(emu.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
