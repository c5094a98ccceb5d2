/*
 * A MIDlet that builds the game's shared objects once in its constructor: the menu and game
 * canvases, the repaint thread, five Target objects, the points submit form and the arrow and bar
 * images. It keeps them in fields that other classes reach through their game reference, as
 * NameEntryForm does. startApp creates three MIDI players and starts the repaint thread only on
 * first launch. pauseApp switches the menu into its "submenu" state, and destroyApp closes
 * whichever players were created.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class WildNight_N360_640 extends MIDlet {

    Display display;
    MainCanvas menuScreen;
    RepaintThread repaintThread;
    DanceGameCanvas gameScreen;
    Target[] targets;
    ScoreEntryForm scoreEntryForm;
    PointsSubmitForm pointsSubmitForm;
    ScoreboardForm scoreboardForm;
    NameEntryForm topScoreForm;
    String labelText;
    String hintText;
    String statusText;
    Player introPlayer;
    Player technoPlayer;
    Player puzzlePlayer;
    Image rightBlueArrow;
    Image leftBlueArrow;
    Image upBlueArrow;
    Image centreBlueIcon;
    Image downBlueArrow;
    Image rightYellowArrow;
    Image leftYellowArrow;
    Image upYellowArrow;
    Image centreYellowIcon;
    Image downYellowArrow;
    Image yellowBar;
    Image blueBar;

    public WildNight_N360_640() {
        this.targets = new Target[5];
        this.display = Display.getDisplay(this);
        this.menuScreen = new MainCanvas(this);
        this.repaintThread = new RepaintThread(this);
        this.gameScreen = new DanceGameCanvas(this);
        // The five targets get values rising by 100, from 640 to 1040.
        this.targets[0] = new Target(this, 640);
        this.targets[1] = new Target(this, 740);
        this.targets[2] = new Target(this, 840);
        this.targets[3] = new Target(this, 940);
        this.targets[4] = new Target(this, 1040);

        this.pointsSubmitForm = new PointsSubmitForm(this);
        // Every image loads inside one try block with an empty catch, so if one image fails, it
        // and all images after it stay null with no message.
        try {
            System.out.println("Images initialised");
            // These null checks always pass here, because nothing sets the image fields before the
            // constructor runs.
            if (this.leftBlueArrow == null) {
                this.leftBlueArrow = Image.createImage("/left_blue.png");
            }

            if (this.rightBlueArrow == null) {
                this.rightBlueArrow = Image.createImage("/right_blue.png");
            }

            if (this.upBlueArrow == null) {
                this.upBlueArrow = Image.createImage("/up_blue.png");
            }

            if (this.downBlueArrow == null) {
                this.downBlueArrow = Image.createImage("/down_blue.png");
            }

            if (this.centreBlueIcon == null) {
                this.centreBlueIcon = Image.createImage("/centre_blue.png");
            }

            if (this.leftYellowArrow == null) {
                this.leftYellowArrow = Image.createImage("/left_yellow.png");
            }

            if (this.rightYellowArrow == null) {
                this.rightYellowArrow = Image.createImage("/right_yellow.png");
            }

            if (this.upYellowArrow == null) {
                this.upYellowArrow = Image.createImage("/up_yellow.png");
            }

            if (this.downYellowArrow == null) {
                this.downYellowArrow = Image.createImage("/down_yellow.png");
            }

            if (this.centreYellowIcon == null) {
                this.centreYellowIcon = Image.createImage("/centre_yellow.png");
            }

            if (this.yellowBar == null) {
                this.yellowBar = Image.createImage("/yellow_bar.png");
            }

            if (this.blueBar == null) {
                this.blueBar = Image.createImage("/blue_bar.png");
            }
        } catch (Exception e) {
        }

    }

    public void startApp() {
        // On resume after pauseApp the players and the repaint thread are already running
        if (this.repaintThread.isAlive()) {
            this.display.setCurrent(this.menuScreen);
            return;
        }
        try {
            // Only the intro player is prefetched; the other two players are just created and
            // still have to be realized and prefetched before they play.
            this.introPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/intros_new.mid"), "audio/midi");
            this.introPlayer.prefetch();
            this.introPlayer.realize();
            this.technoPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/techno_dance.mid"), "audio/midi");
            this.puzzlePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/bjorg1_puzzle.mid"), "audio/midi");

        } catch (IOException e) {
            System.out.println("not created" + e);
        } catch (MediaException e) {
            System.out.println("not created" + e);
        } catch (Exception e) {
            System.out.println("created" + e);
        }

        // This is reached only when the thread is not alive; calling start on a thread that has
        // already started throws IllegalThreadStateException.
        this.repaintThread.start();
        this.display.setCurrent(this.menuScreen);
    }

    public void pauseApp() {
    	System.out.println("#############################");
        // Pausing always leaves the menu canvas on screen in its "submenu" state, which is also
        // the screen startApp shows when the app resumes.
        this.menuScreen.screenState = "submenu";
    	this.display.setCurrent(this.menuScreen);
    }

    public void destroyApp(boolean unconditional) {
        // Each player is closed only if it exists, because startApp may have failed before
        // creating some of them.
        if (this.introPlayer != null) this.introPlayer.close();
        if (this.technoPlayer != null) this.technoPlayer.close();
        if (this.puzzlePlayer != null) this.puzzlePlayer.close();
    }
}
