import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator without a window and drives it on the emulator's event thread. */
class Emu {
    final WildNight_N360_640 midlet;
    final MainCanvas menu;
    final DanceGameCanvas game;
    private Graphics g;

    Emu() {
        Headless.main(new String[] {"--resizableDevice", "360", "640", "--appclassloader", "system", "WildNight_N360_640"});
        midlet = (WildNight_N360_640) MIDletBridge.getCurrentMIDlet();
        menu = midlet.menuScreen;
        game = midlet.gameScreen;
    }

    /**
     * Runs the action between the emulator's own paints and key events, and waits for it and for
     * the display change it may have asked for.
     */
    void run(Runnable action) {
        serially(action);
        if (MIDletBridge.getCurrentMIDlet() == midlet) serially(() -> { });
    }

    private void serially(Runnable action) {
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) throw new AssertionError("event thread did not answer");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    /** Paints one frame of whichever of the two canvases is shown, as the display does. */
    void paint() {
        if (g == null) g = Image.createImage(360, 640).getGraphics();
        if (midlet.display.getCurrent() == menu) menu.paint(g);
        else if (midlet.display.getCurrent() == game) game.paint(g);
    }

    /** Paints up to max frames until the condition holds; fails if it never does. */
    void paintUntil(int max, BooleanSupplier condition) {
        run(() -> {
            for (int i = 0; i < max && !condition.getAsBoolean(); i++) paint();
        });
        if (!condition.getAsBoolean()) throw new AssertionError("not reached in " + max + " frames");
    }

    /** Presses and releases a key on the canvas that is shown, once a frame of it has been seen. */
    void key(int code) {
        run(() -> {
            paint();
            press(code);
            release(code);
        });
    }

    void press(int code) {
        if (midlet.display.getCurrent() == menu) menu.keyPressed(code);
        else game.keyPressed(code);
    }

    void release(int code) {
        if (midlet.display.getCurrent() == menu) menu.keyReleased(code);
        else game.keyReleased(code);
    }

    void tap(int x, int y) {
        run(() -> {
            paint();
            if (midlet.display.getCurrent() == menu) {
                menu.pointerPressed(x, y);
                menu.pointerReleased(x, y);
            } else {
                game.pointerPressed(x, y);
                game.pointerReleased(x, y);
            }
        });
    }

    /** From the loading screen through the intro to the main menu. */
    Emu toMenu() {
        paintUntil(100, () -> menu.screenState.equals("intro"));
        key(-5);
        return this;
    }

    /** Start Game from the menu, through the story, the dancer choice and loading, to the dance round. */
    Emu toDanceRound() {
        key(-5);
        key(-5);
        key(-5);
        key(-5);
        paintUntil(100, () -> game.screenState == 3);
        return this;
    }

    /** Plays the dance round: taps the lane key of every note that is over its pad, until the round ends. */
    void playDanceRound() {
        int[] laneKeys = {Canvas.KEY_NUM4, Canvas.KEY_NUM2, Canvas.KEY_NUM5, Canvas.KEY_NUM8, Canvas.KEY_NUM6};
        run(() -> {
            for (int frame = 0; frame < 20000 && game.screenState == 3; frame++) {
                boolean[] due = new boolean[5];
                for (Target t : midlet.targets) {
                    int lane = lane(t.type);
                    int head = t.yPos + offset(t) + 25;
                    if (t.alive && lane >= 0 && head > game.padY && head < game.padY + 49) due[lane] = true;
                }
                for (int lane = 0; lane < 5; lane++) {
                    release(laneKeys[lane]);
                    if (due[lane]) press(laneKeys[lane]);
                }
                paint();
            }
        });
    }

    /** Plays the dance round, then goes on through the "how high" screen and loading to the memory round. */
    Emu toMemoryRound() {
        playDanceRound();
        key(-5);
        paintUntil(100, () -> game.screenState == 4);
        return this;
    }

    /** The lane of a note type: left, up, centre, down, right. */
    static int lane(int type) {
        int[] lanes = {-1, 0, 1, 2, 3, 4, 1, 3, 2, 0, 4};
        return lanes[type > 10 ? type - 10 : type];
    }

    static int offset(Target t) {
        switch (t.type > 10 ? t.type - 10 : t.type) {
            case 6: return t.upHoldOffset;
            case 7: return t.downHoldOffset;
            case 8: return t.centreHoldOffset;
            case 9: return t.leftHoldOffset;
            case 10: return t.rightHoldOffset;
            default: return 0;
        }
    }

    /**
     * In the memory round: waits for the question, moves the cursor to the right box or a wrong
     * one, answers, and lets the answer show until the next question or the next screen.
     */
    void answer(boolean right) {
        paintUntil(500, () -> game.fPlay > 20 + game.setSize * 10 && game.qSel > 1);
        int box = right ? game.corrOpt : (game.corrOpt + 1) % 3;
        while (game.cursorPos < box) key(Canvas.KEY_NUM6);
        while (game.cursorPos > box) key(Canvas.KEY_NUM4);
        int answered = game.scoreC + game.scoreW;
        key(-5);
        paintUntil(200, () -> game.screenState != 4 || (game.lbl == 0 && game.scoreC + game.scoreW > answered));
    }
}
