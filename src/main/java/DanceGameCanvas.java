/*
 * Runs a two-part dance and memory game on a fixed 360 by 640 portrait area, with paint both
 * drawing each frame and advancing the state kept in screenState. The intro (1) and dancer choice
 * (2) lead through a dance intro (12) and a stepped loading screen (10) into the dance round (3),
 * where the midlet's five Target objects are updated and drawn on every paint. Reaching 5000
 * points moves on to screen 13, then loading screen 11 and the memory quiz (4) on a 3 by 4 grid.
 * Quiz answers go through advanceLevel, which banks the score and moves to screen 14 (next level,
 * back to loading 10) or 15, and screens 15 and 16 end in submitScore. Key and pointer handlers
 * only change flags and screenState, which the next paint acts on, while resetGame, resetMain and
 * resetBoard restore the fields for a new game, stage or board.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every field is shared by paint, the input handlers and the reset methods. Round pictures live in
 * fields so the loading screens can drop one round's pictures before creating the other's. Quiz
 * progress is kept in one-shot boolean flags that resetBoard turns back on, because paint reruns
 * the set-up code on every frame.
 */
public class DanceGameCanvas extends FullCanvas {

    //The midlet instance
    WildNight_N360_640 midlet;
    //Display Variables
    int canvasWidth;
    int canvasHeight;
    /**
     * Set in paint from the canvas size. When width equals height neither branch runs and the last
     * value is kept; it starts false, so a square canvas shows the landscape notice until the size
     * changes.
     */
    boolean isPortrait;
    /**
     * Both font fields are static, so each new canvas replaces the instances shared by every user
     * of this class.
     */
    public static FontResources fontResources;
    public static FontData fontData;
    //Top banner timing
    int frameCount = 0;
    /**
     * True while frameCount is between 100 and 199, the span in which paint draws the top banner.
     * It is set false when the cycle restarts at 200.
     */
    boolean transitioning = false;
    //Game size variables for full screen rendering
    int gameWidth;
    /**
     * With gameWidth this fixes the drawing area at 360 by 640 whatever the canvas size. Paint
     * blackens anything past these edges, and most layout numbers in this file assume these two
     * values.
     */
    int gameHeight;
    /**
     * Toggled by the right soft key or the hash key, but only on screens 3 and 4. While it is set,
     * paint stops both players and draws the pause strip instead of any screen.
     */
    boolean paused = false;
    /**
     * Checked by loading screen 11 before it swaps players. Screen 10 and both rounds read
     * midlet.gameScreen.soundEnabled instead, and submitScore clears both flags.
     */
    boolean soundEnabled = true;
    /**
     * Points of the current stage: dance points while screenState is 3, quiz points while it is 4.
     * It is set to 0 by resetMain and when screen 13 is confirmed.
     */
    int score;
    /**
     * Recomputed on every dance paint as 10 * multiplier * comb, and added to score once each time
     * scoreAwarded is set.
     */
    int scoreRoundTotal;
    int spareValue = 0;
    int gameOver = 0;
    int gameStarted;
    Random random;
    /**
     * Counts portrait paints, paused or not. Dance frames advance when it is a multiple of 6 and
     * the quiz timer ei when it is a multiple of 25; resetMain sets it back to 0.
     */
    int tickCounter;
    /**
     * Progress of loading screens 10 and 11, growing by 5 on each paint. Given steps free or
     * create images, and at 105 the screen switches. Screens 1 and 12 to 16 set it back to 0, so
     * every loading screen starts with an empty bar.
     */
    int loadStep;
    int hudTop;
    int pressedFlagU;
    /**
     * Pad flags of the dance screen, 1 while the key or touch pad is held and 0 after release.
     * Paint draws a pad's hit picture instead of its target picture while its flag is 1.
     */
    int centrePressed;
    int upPressed;
    int downPressed;
    int l_pressed;
    int r_pressed;
    /**
     * Left edge of the first pad. The five pads sit 68 pixels apart at x 19, 87, 155, 223 and 291,
     * all at y padY.
     */
    int padStartX;
    int padY;
    int bDanceFrame;
    int gDanceFrame;
    /**
     * Chooses what paint draws and how input acts: 1 intro, 2 dancer choice, 3 dance round, 4
     * memory quiz, 10 and 11 loading, 12 dance intro, 13 to 16 message screens. Any other value
     * draws only the white background.
     */
    int screenState;
    /**
     * Highlighted choice on screen 2, 1 or 2. Confirming with the centre key copies it into dance.
     */
    int selectedDancer;
    /**
     * Which dancer frame set is loaded and drawn: 1 uses the bDance pictures, 2 the gDance
     * pictures, and 0 before a choice is confirmed.
     */
    int dance;
    int idleTimer;
    int idleDelay;
    int holdTicks;
    //Flags for showing feedback messages
    int goodFlashX;
    int missFlashX;
    int perfectFlashX;
    int goodFlashTimer;
    int perfectFlashTimer;
    int missFlashTimer;
    //Variables related to Key presses
    int centreHoldCount;
    int upHoldCount;
    int downHoldCount;
    int leftHoldCount;
    int rightHoldCount;
    int extraHoldCount;
    //Background colour fade
    int bgFadeR;
    int bgFadeG;
    int bgFadeB;
    int turnFlashNum;
    int turnFlashCount;
    // Variables related to score calculation
    int multiplier;
    /**
     * Combo count shown beside the multiplier picture; it also scales dance points. Values 2 to 79
     * are drawn as one or two digit pictures, and any other value draws nothing.
     */
    int comb;
    /**
     * Paints the combo picture has been visible. Drawing stops once it reaches 7, and it is reset
     * to 0 on every paint that shows good or perfect.
     */
    int combFlashCount;
    int keyIdleCount;
    int animPhase;
    int menuPhase;
    int keyDelay;
    /**
     * Static, so it is shared by every instance. It is set to 1 when the intro is left and to 0 by
     * resetMain.
     */
    static int loaded;
    /**
     * Vertical offset of the intro text, 0 or negative, moved 5 pixels per paint while scrolldir
     * asks for it. scrolldir is 1 for up, 2 for down and 0 after the key is released.
     */
    int scrollpos;
    int scrolldir;
    /**
     * Count of passed quiz stages. It is raised when screen 14 is confirmed, and advanceLevel uses
     * it to raise the number of right answers needed.
     */
    int level;
    /**
     * Sum of banked dance-stage scores. bankedTotal sums the quiz-stage scores, and the end
     * screens and submitScore use the sum of the two.
     */
    int bankedScore;
    /**
     * Lowered by one each time screen 14 is confirmed, but only while it is above 1, so from 3 it
     * stops at 1.
     */
    int lives;
    boolean goodShown;
    boolean missShown;
    boolean perfectShown;
    boolean effectFlag;
    boolean bonusFlag;
    boolean comboFlag;
    boolean streakFlag;
    boolean flashFlag;
    boolean drawEnabled;
    boolean keyPressed;
    boolean rightPressed;
    boolean leftPressed;
    //Counters and hit-zone flags shared by the Target notes
    int noteCount;
    int respawnCalls;
    int respawnCount;
    int hitCount;
    int missCount;
    boolean inTopBand;
    boolean inMiddleBand;
    boolean inBottomBand;
    boolean missPending;
    boolean respawned;
    boolean heldNoteHit;
    // Variables related to main game screen images
    Image leftTargetImage;
    Image rightTargetImage;
    Image upTargetImage;
    Image downTargetImage;
    Image centreTargetImage;
    Image leftHitImage;
    Image rightHitImage;
    Image upHitImage;
    Image downHitImage;
    Image centreHitImage;
    Image bDance1Image;
    Image bDance2Image;
    Image bDance3Image;
    Image bDance4Image;
    Image bDance5Image;
    Image bDance6Image;
    Image bDance7Image;
    Image bDance8Image;
    Image gDance1Image;
    Image gDance2Image;
    Image gDance3Image;
    Image gDance4Image;
    Image gDance5Image;
    Image gDance6Image;
    Image gDance7Image;
    Image gDance8Image;
    Image selectedBDancerImage;
    Image selectedGDancerImage;
    Image characterSelectImage;
    Image ingameBgImage;
    Image hudImage;
    Image goodImage;
    Image missImage;
    Image perfectImage;
    Image danceFloorImage;
    Image howHighImage;
    Image multiplierImage;
    /**
     * 1 for levels 0 to 5 and 2 from level 6 on. advanceLevel asks 10 questions with 5 + level
     * right answers needed in tier 1, and 20 questions with 12 + (level - 6) * 2 in tier 2.
     */
    int levelTier;
    int bankedTotal;
    int questionType;
    /**
     * Right answers of the current quiz stage, with wrong ones in scoreW; their sum is the number
     * of questions asked. Both are cleared when screen 13 is confirmed and by resetGame.
     */
    int scoreC;
    int scoreW;
    int[] symbolsUsed = new int[9];
    /**
     * Quiz boards finished in this stage, stopping at 21. Every three rounds the board grows by
     * one cell, from 3 cells for rounds 0 to 2 up to 9 for rounds 18 to 20.
     */
    int round;
    /**
     * Picture set of the board, chosen once per board: 0 for math pictures (indices 0 to 5), 1 for
     * letter pictures (6 to 11), 2 for symbol pictures (12 to 17). It is -1 until chosen.
     */
    int symbolSet;
    /**
     * Number of board cells, set from round at the start of every quiz paint. Path building, the
     * memorise time and the question picks all depend on it.
     */
    int setSize;
    int mostAppeared;
    /**
     * Stack of cells passed while the board path is built, rows here and columns in setCols, with
     * the top at rectMax. The path pushes one entry per cell added, so nine entries hold the
     * largest board.
     */
    int[] setRows = new int[9];
    int[] setCols = new int[9];
    /**
     * Top index of the setRows and setCols stack, -1 when empty. It rises when the path moves on
     * and falls when it steps back from a dead end.
     */
    int rectMax;
    int totalAns;
    /**
     * Paints since the answer was given. Once it passes 50 the round ends and a new board is built
     * on the next paint.
     */
    int lbl;
    /**
     * Answer box under the red frame, 0 to 2. It moves with left and right keys or taps while
     * allowMove is true.
     */
    int cursorPos;
    /**
     * Step of the question set-up, running from 1 to 4 or 5. Each step picks its random values
     * once and moves on, so the picks stay fixed across paints.
     */
    int qSel;
    int maxCount;
    int cellSymbol;
    int romPos;
    int arsRomPos;
    int arsRandRomPos;
    /**
     * Raised on paints where tickCounter is a multiple of 25, once the question shows. A right
     * answer with ei below 10 earns 10 * (10 - ei) extra points.
     */
    int ei;
    int betBonus;
    int ansS1;
    int ansS2;
    int ansCol1;
    int ansCol2;
    /**
     * Board cells in row-major order, rows here and columns in revealCol, filled on the first quiz
     * paint. Entries 0 to setSize - 1 are the ones the questions pick from.
     */
    int[] revealRow = new int[10];
    int[] revealCol = new int[10];
    /**
     * Count of board cells holding each of the 18 picture indices. askWhichAppearedMost sorts it
     * in place, so countCopy keeps the unsorted counts.
     */
    int[] p_tot = new int[18];
    int[] symbolUsed = new int[18];
    int[] countCopy = new int[18];
    /**
     * Marks which picture indices were drawn on the board. missingSymbols then holds n at each
     * index n that is not marked, and -1 elsewhere.
     */
    boolean[] watch = new boolean[18];
    int[] missingSymbols = new int[18];
    /**
     * One-shot flags for board set-up. Each guards a step that must run once per board even though
     * paint calls it on every frame, and resetBoard turns them back on.
     */
    boolean sizePlay;
    boolean fillCells;
    int frames;
    boolean foundNeighbour;
    boolean fillSymbols;
    boolean answered;
    boolean firstDecoyChosen;
    boolean secondDecoyChosen;
    boolean thirdDecoyChosen;
    boolean secondPosChosen;
    boolean underLimit;
    boolean initSymbols;
    boolean pickSymbolSet;
    boolean pickType;
    boolean copyCounts;
    /**
     * Lets a right answer, or a dance score step, add points only once. penaltyPending does the
     * same for a wrong answer, which adds no points.
     */
    boolean scoreAwarded;
    boolean penaltyPending;
    /**
     * Cleared once an answer is shown, so the cursor keys and taps cannot change the choice while
     * the result is on screen.
     */
    boolean allowMove;
    /**
     * Paints the board pictures have been shown. Pictures stay visible while fPlay is at most 20 +
     * setSize * 10, and the question and the answer input work only after that.
     */
    int fPlay;
    /**
     * Picture index (0 to 17) of each cell of the 3 by 4 board. p_Grid marks with 1 which cells
     * belong to the board.
     */
    int[][] answerGrid = new int[3][4];
    /**
     * Marks the two answer boxes taken by board pictures in the did-not-appear question; the one
     * unmarked box receives the answer.
     */
    int[] p_Tot2 = new int[3];
    Image[] numberImage = new Image[10];
    Image[] symbolsImage = new Image[6];
    Image[] mathImage = new Image[6];
    Image[] romanImage = new Image[6];
    Image rectImage;
    Image rect1Image;
    /**
     * Scratch picture set by setImag or setImage just before each draw. It holds whatever was set
     * last, so every draw must set it first.
     */
    Image carryPic;
    Image correctImage;
    Image incorrectImage;
    /**
     * Current cell of the board path, with rectC as the row (0 to 2) and rectR as the column (0 to
     * 3). selBox and iMark hold the random candidate cell.
     */
    int rectC;
    int rectR;
    int selBox;
    int iMark;
    /**
     * Cells added to the board so far; path building stops when it reaches setSize.
     */
    int boxes;
    int[][] p_Grid = new int[3][4];
    int[] setSlots = new int[12];
    int slotIndex;
    /**
     * Answer box (0 to 2) holding the right answer. firstDecoySlot and secondDecoySlot are the
     * boxes of the board pictures in the did-not-appear question.
     */
    int corrOpt;
    int firstDecoySlot;
    int secondDecoySlot;
    /**
     * Story text of screen 1, drawn 35 pixels apart from y 105 and moved by scrollpos.
     */
    String[] introLines = {
            "Your parents are",
            "out of station. So",
            "you are home alone!!!",
            "and what can be the",
            "best way to spend your",
            "time than to hit",
            "a disco! Cash is not",
            "a problem because",
            "here you will have",
            "to only show your",
            "dancing skills so",
            "are you ready to",
            "take it on?"
    };
    /**
     * Text of screen 12. hitUpLines, greatLines and yeahLines below are drawn the same way on
     * screens 13, 14 and 15, 30 pixels apart in a black box.
     */
    String[] danceIntroLines = {
            "Get in your dancing",
            "shoes coz it's time to",
            "hit the dance floor!"
    };
    String[] hitUpLines = {
            "That was cool! But",
            "it's time to check",
            "'how high' are you!"
    };
    String[] greatLines = {
            "Great! You are",
            "definitely in",
            "shape to take more!"
    };
    String[] yeahLines = {
            "Yeah! You have",
            "attained happiness.",
            "time to head",
            "home fella!"
    };

    /* This is the constructor to this class */
    DanceGameCanvas(WildNight_N360_640 midlet) {
        // The shared font objects are built and FontRenderer.loadFonts is called here, before any
        // paint draws text.
        fontResources = new FontResources();
        fontData = new FontData();
        random = new Random();
        FontRenderer.loadFonts();
        this.midlet = midlet;
        //Setting game size for full screen rendering
        gameWidth = 360;
        gameHeight = 640;
        // The fade starts at (41, 1, 0). resetMain uses the same values, so every dance round
        // starts from the same colour.
        bgFadeR = 41;
        loadStep = 0;
        bgFadeG = 1;
        bgFadeB = 0;
        bankedScore = 0;
        bankedTotal = 0;
        lives = 3;
        levelTier = 1;
        level = 0;
        scrollpos = 0;
        scrolldir = 0;
        rightPressed = false;
        leftPressed = false;
        hudTop = gameHeight + 10;
        animPhase = 0;
        pressedFlagU = 0;
        centrePressed = 0;
        holdTicks = 0;
        upPressed = 0;
        downPressed = 0;
        l_pressed = 0;
        r_pressed = 0;
        padStartX = 19;
        menuPhase = 0;
        // The game opens on the intro story. comb starts at 1, so scoreRoundTotal becomes nonzero
        // as soon as multiplier does.
        screenState = 1;
        selectedDancer = 1;
        dance = 0;
        padY = 70;
        bDanceFrame = 0;
        loaded = 0;
        gDanceFrame = 0;
        idleTimer = 0;
        idleDelay = 0;
        goodFlashX = 0;
        missFlashX = 0;
        perfectFlashX = 0;
        goodFlashTimer = 0;
        perfectFlashTimer = 0;
        missFlashTimer = 0;
        centreHoldCount = 0;
        upHoldCount = 0;
        downHoldCount = 0;
        leftHoldCount = 0;
        rightHoldCount = 0;
        extraHoldCount = 0;
        turnFlashNum = 1;
        turnFlashCount = 0;
        multiplier = 0;
        comb = 1;
        combFlashCount = 0;
        score = 0;
        scoreRoundTotal = 0;
        keyIdleCount = 0;
        keyDelay = 0;
        goodShown = false;
        missShown = false;
        perfectShown = false;
        effectFlag = false;
        bonusFlag = false;
        comboFlag = false;
        streakFlag = false;
        flashFlag = false;
        drawEnabled = true;
        keyPressed = true;
        ei = 0;
        scoreC = 0;
        scoreW = 0;
        betBonus = 0;
        // -1 marks picks that are not made yet; the question code replaces them on the first paint
        // that needs them.
        mostAppeared = -1;
        questionType = -1;
        pickSymbolSet = true;
        symbolSet = -1;
        setSize = 0;
        maxCount = 0;
        round = 0;
        qSel = 1;
        lbl = 0;
        ansS1 = 0;
        ansS2 = 0;
        ansCol1 = 0;
        ansCol2 = 0;
        romPos = 0;
        arsRomPos = 0;
        arsRandRomPos = 0;
        cursorPos = 0;
        corrOpt = 0;
        firstDecoySlot = 0;
        secondDecoySlot = 0;
        boxes = 0;
        fPlay = 0;
        cellSymbol = 0;
        totalAns = 0;
        frames = 0;
        sizePlay = true;
        fillCells = true;
        firstDecoyChosen = false;
        secondDecoyChosen = false;
        thirdDecoyChosen = false;
        secondPosChosen = false;
        underLimit = false;
        foundNeighbour = false;
        pickType = true;
        allowMove = true;
        copyCounts = true;
        fillSymbols = true;
        answered = false;
        initSymbols = true;
        scoreAwarded = true;
        penaltyPending = true;
        rectC = 0;
        rectR = 0;
        selBox = 0;
        iMark = 0;
        slotIndex = 0;
        //Initialize
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                p_Grid[row][col] = 0;
                answerGrid[row][col] = 0;
            }
        }
        for (int n = 0; n < 9; n++) {
            setRows[n] = -1;
            setCols[n] = -1;
        }
        for (int n = 0; n < 9; n++) {
            symbolsUsed[n] = 0;
        }
        for (int n = 0; n < 18; n++) {
            p_tot[n] = 0;
            symbolUsed[n] = 0;
            countCopy[n] = 0;
            watch[n] = false;
            missingSymbols[n] = -1;
        }
        for (int n = 0; n < 12; n++) {
            setSlots[n] = -1;
        }
        rectMax = -1;
        //-- Loading the image files ---
        try {
            if (selectedBDancerImage == null) {
                selectedBDancerImage = Image.createImage("/selected_bdancer.png");
            }
            if (selectedGDancerImage == null) {
                selectedGDancerImage = Image.createImage("/selected_gdancer.png");
            }
            if (characterSelectImage == null) {
                characterSelectImage = Image.createImage("/character_selection.png");
            }
            if (danceFloorImage == null) {
                danceFloorImage = Image.createImage("/dancefloor.png");
            }
            if (howHighImage == null) {
                howHighImage = Image.createImage("/howhigh.png");
            }
            if (hudImage == null) {
                hudImage = Image.createImage("/hud.png");
            }
            System.out.println("game images loaded");
        } catch (Exception ex) {
            System.out.println("Exception caught " + ex);
        }
    }

    /**
     * Nothing is resumed here; the round screens start their player again from paint on every
     * frame.
     */
    public void showNotify() {
    }

    /** Called when the Canvas gets hidden; stops both music players */
    public void hideNotify() {
        // Each player is stopped in its own try, so a failure on the first still lets the second
        // stop.
        try {
            midlet.technoPlayer.stop();
        } catch (Exception e) {
        }
        try {
            midlet.puzzlePlayer.stop();
        } catch (Exception e) {
            System.out.println("exception caught");
        }
    }

    /**
     * Called for every repaint. Each call both draws one frame and advances timers, load steps and
     * quiz set-up, so the game's speed follows the repaint rate.
     */
    public void paint(Graphics g) {
        //Storing the Width and Height of the screen
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        //Check if the view is portrait
        if (canvasWidth > canvasHeight) {
            isPortrait = false;
        } else if (canvasWidth < canvasHeight) {
            isPortrait = true;
        }
        //Handling of Portrait View
        if (isPortrait) {
            // Counted in portrait on every paint, even while paused.
            tickCounter++;
            if (!paused) {
                // White base for every screen; screens with their own background paint over it.
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, gameWidth, gameHeight);
                // Intro story screen, drawn from introLines inside a black box.
                if (screenState == 1) {
                    // Reset here so that a later loading screen starts from an empty bar.
                    loadStep = 0;
                    // intro story box
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.setColor(0, 0, 0);
                    // Black box from x 30 to 330 and from y 47 down to 580, behind the text.
                    g.fillRect(30, 47, gameWidth - 60, gameHeight - 60 - 47);
                    int textX = gameWidth / 2 - 10;
                    int textTop = 105;
                    int lineSpacing = 35;
                    for (int line = 0; line < introLines.length; line++) {
                        if (textTop + line * lineSpacing + scrollpos < gameHeight - 45 && textTop + line * lineSpacing + scrollpos > textTop - 5) {
                            FontRenderer.drawText(g, introLines[line], textX, textTop + line * lineSpacing + scrollpos + 5, 20, FontRenderer.whiteFont);
                        }
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // With the 13 given lines the text ends at 105 + 13 * 35 = 560, under the 595
                    // limit, so scrolling and arrows only take effect when more lines are added.
                    if (textTop + introLines.length * lineSpacing > gameHeight - 45) {
                        // Scrolling up stops at scrollpos 0, and scrolling down stops once the end
                        // of the text reaches 595, moving 5 pixels per paint either way.
                        if (scrolldir == 1) {
                            if (scrollpos < 0) {
                                scrollpos += 5;
                            }
                        } else if (scrolldir == 2 && textTop + introLines.length * lineSpacing + scrollpos > gameHeight - 45) {
                            scrollpos -= 5;
                        }
                    }
                    // arrows down and up
                    if (textTop + introLines.length * lineSpacing > gameHeight - 45) {
                        if (scrollpos < 0) {
                            g.drawImage(midlet.menuScreen.arrowUpImage, gameWidth / 2, textTop - 10, Graphics.HCENTER | Graphics.TOP);
                        }
                        if (textTop + introLines.length * lineSpacing + scrollpos > gameHeight - 45) {
                            g.drawImage(midlet.menuScreen.arrowDownImage, gameWidth / 2, gameHeight - 35, Graphics.HCENTER | Graphics.BOTTOM);
                        }
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        midlet.menuScreen.thumbHeight = 40;
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            // The clip is opened well past the game area before the banner is
                            // drawn, so a narrower clip set earlier cannot cut it.
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } else if (screenState == 2) {
                    // Dancer choice screen: the highlight picture of the chosen dancer is drawn at
                    // x 55 or 182, y 209, with its name under the centre.
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(characterSelectImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    if (selectedDancer == 1) {
                        g.drawImage(selectedBDancerImage, 55, 209, Graphics.TOP | Graphics.LEFT);
                        FontRenderer.drawText(g, "Hritik", gameWidth / 2, gameHeight / 2 + 100, 20, FontRenderer.whiteFont);
                        g.setClip(0, 0, gameWidth, gameHeight);
                    } else if (selectedDancer == 2) {
                        g.drawImage(selectedGDancerImage, 182, 209, Graphics.TOP | Graphics.LEFT);
                        FontRenderer.drawText(g, "Priyanka", gameWidth / 2, gameHeight / 2 + 100, 20, FontRenderer.whiteFont);
                        g.setClip(0, 0, gameWidth, gameHeight);
                    }
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        midlet.menuScreen.thumbHeight = 40;
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } else if (screenState == 10) {
                    // Dance loading screen. Quiz pictures are dropped at steps 5 and 15 and the
                    // music swapped at 30, before the dance pictures are created at 45, 60 and
                    // then 75 or 90; it takes 21 paints to reach 105.
                    g.setColor(20, 40, 120);
                    g.fillRect(0, 0, gameWidth, gameHeight);
                    FontRenderer.drawText(g, "Loading...", gameWidth / 2, gameHeight / 2, 20, FontRenderer.whiteFont);
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // draw loading bar
                    g.setColor(0, 0, 0);
                    // A 104-pixel black track at x 128 filled loadStep pixels in orange. The fill
                    // is drawn before the + 5, so the last frame shows 100 of 104.
                    g.fillRect(128, gameHeight / 2 + 40, 104, 4);
                    g.setColor(255, 153, 0);
                    g.fillRect(128, gameHeight / 2 + 40, loadStep, 4);
                    // Because the step is added before the checks, the first paint already runs
                    // step 5, and each multiple of 5 is reached on exactly one paint.
                    loadStep += 5;
                    // free the quiz images
                    if (loadStep == 5) {
                        for (int li = 0; li < 6; li++) {
                            if (symbolsImage[li] != null) {
                                symbolsImage[li] = null;
                            }
                        }
                        for (int li = 0; li < 6; li++) {
                            if (mathImage[li] != null) {
                                mathImage[li] = null;
                            }
                        }
                    }
                    if (loadStep == 15) {
                        for (int li = 0; li < 6; li++) {
                            if (romanImage[li] != null) {
                                romanImage[li] = null;
                            }
                        }
                        if (rectImage != null) {
                            rectImage = null;
                        }
                        if (correctImage != null) {
                            correctImage = null;
                        }
                        if (incorrectImage != null) {
                            incorrectImage = null;
                        }
                    }
                    // Step 30 swaps the music: the quiz player is deallocated and the dance player
                    // prefetched and realized, then System.gc asks the VM to reclaim the dropped
                    // pictures.
                    if (loadStep == 30) {
                        if (midlet.gameScreen.soundEnabled) {
                            try {
                                midlet.puzzlePlayer.deallocate();
                                midlet.technoPlayer.prefetch();
                                midlet.technoPlayer.realize();
                            } catch (Exception ex) {
                            }
                        }
                        System.gc();
                    }
                    // Steps 45 and 60 create the pad, feedback, background, multiplier and digit
                    // pictures. The null checks skip pictures still held from an earlier round,
                    // and a failure leaves the rest of that step's pictures null.
                    if (loadStep == 45) {
                        try {
                            if (leftTargetImage == null) {
                                leftTargetImage = Image.createImage("/left_target.png");
                            }
                            if (rightTargetImage == null) {
                                rightTargetImage = Image.createImage("/right_target.png");
                            }
                            if (upTargetImage == null) {
                                upTargetImage = Image.createImage("/up_target.png");
                            }
                            if (downTargetImage == null) {
                                downTargetImage = Image.createImage("/down_target.png");
                            }
                            if (centreTargetImage == null) {
                                centreTargetImage = Image.createImage("/centre_target.png");
                            }
                            if (leftHitImage == null) {
                                leftHitImage = Image.createImage("/left_hit.png");
                            }
                            if (rightHitImage == null) {
                                rightHitImage = Image.createImage("/right_hit.png");
                            }
                            if (upHitImage == null) {
                                upHitImage = Image.createImage("/up_hit.png");
                            }
                            if (downHitImage == null) {
                                downHitImage = Image.createImage("/down_hit.png");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (loadStep == 60) {
                        try {
                            if (centreHitImage == null) {
                                centreHitImage = Image.createImage("/centre_hit.png");
                            }
                            if (goodImage == null) {
                                goodImage = Image.createImage("/good.png");
                            }
                            if (missImage == null) {
                                missImage = Image.createImage("/miss.png");
                            }
                            if (perfectImage == null) {
                                perfectImage = Image.createImage("/perfect.png");
                            }
                            if (ingameBgImage == null) {
                                ingameBgImage = Image.createImage("/ingame_bg.png");
                            }
                            if (multiplierImage == null) {
                                multiplierImage = Image.createImage("/multiplier.png");
                            }
                            // Digit pictures num0 to num9 feed the combo display, indexed by digit
                            // value.
                            for (int s = 0; s < 10; s++) {
                                if (numberImage[s] == null) {
                                    numberImage[s] = Image.createImage("/num" + s + ".png");
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // Only the chosen dancer's eight frames are kept: step 75 for dance 1 and step
                    // 90 for dance 2, each first dropping the other dancer's frames and calling
                    // System.gc before creating its own.
                    if (dance == 1) {
                        // swap girl frames for boy frames
                        if (loadStep == 75) {
                            if (gDance1Image != null) {
                                gDance1Image = null;
                            }
                            if (gDance2Image != null) {
                                gDance2Image = null;
                            }
                            if (gDance3Image != null) {
                                gDance3Image = null;
                            }
                            if (gDance4Image != null) {
                                gDance4Image = null;
                            }
                            if (gDance5Image != null) {
                                gDance5Image = null;
                            }
                            if (gDance6Image != null) {
                                gDance6Image = null;
                            }
                            if (gDance7Image != null) {
                                gDance7Image = null;
                            }
                            if (gDance8Image != null) {
                                gDance8Image = null;
                            }
                            System.gc();
                            try {
                                if (bDance1Image == null) {
                                    bDance1Image = Image.createImage("/bdance1.png");
                                }
                                if (bDance2Image == null) {
                                    bDance2Image = Image.createImage("/bdance2.png");
                                }
                                if (bDance3Image == null) {
                                    bDance3Image = Image.createImage("/bdance3.png");
                                }
                                if (bDance4Image == null) {
                                    bDance4Image = Image.createImage("/bdance4.png");
                                }
                                if (bDance5Image == null) {
                                    bDance5Image = Image.createImage("/bdance5.png");
                                }
                                if (bDance6Image == null) {
                                    bDance6Image = Image.createImage("/bdance6.png");
                                }
                                if (bDance7Image == null) {
                                    bDance7Image = Image.createImage("/bdance7.png");
                                }
                                if (bDance8Image == null) {
                                    bDance8Image = Image.createImage("/bdance8.png");
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else if (dance == 2 && loadStep == 90) {
                        // swap boy frames for girl frames
                        if (bDance1Image != null) {
                            bDance1Image = null;
                        }
                        if (bDance2Image != null) {
                            bDance2Image = null;
                        }
                        if (bDance3Image != null) {
                            bDance3Image = null;
                        }
                        if (bDance4Image != null) {
                            bDance4Image = null;
                        }
                        if (bDance5Image != null) {
                            bDance5Image = null;
                        }
                        if (bDance6Image != null) {
                            bDance6Image = null;
                        }
                        if (bDance7Image != null) {
                            bDance7Image = null;
                        }
                        if (bDance8Image != null) {
                            bDance8Image = null;
                        }
                        System.gc();
                        try {
                            if (gDance1Image == null) {
                                gDance1Image = Image.createImage("/gdance11.png");
                            }
                            if (gDance2Image == null) {
                                gDance2Image = Image.createImage("/gdance12.png");
                            }
                            if (gDance3Image == null) {
                                gDance3Image = Image.createImage("/gdance13.png");
                            }
                            if (gDance4Image == null) {
                                gDance4Image = Image.createImage("/gdance14.png");
                            }
                            if (gDance5Image == null) {
                                gDance5Image = Image.createImage("/gdance15.png");
                            }
                            if (gDance6Image == null) {
                                gDance6Image = Image.createImage("/gdance16.png");
                            }
                            if (gDance7Image == null) {
                                gDance7Image = Image.createImage("/gdance17.png");
                            }
                            if (gDance8Image == null) {
                                gDance8Image = Image.createImage("/gdance18.png");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                    // Step 105 is reached on the 21st paint and starts the dance round.
                    if (loadStep >= 105) {
                        screenState = 3;
                    }
                } else if (screenState == 11) {
                    // Quiz loading screen: dance pictures are dropped at steps 15, 30 and 45, the
                    // music swapped at 50, and quiz pictures created at 60 and 75; at 105 the quiz
                    // starts.
                    g.setColor(20, 40, 120);
                    g.fillRect(0, 0, gameWidth, gameHeight);
                    FontRenderer.drawText(g, "Loading...", gameWidth / 2, gameHeight / 2, 20, FontRenderer.whiteFont);
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // draw loading bar
                    g.setColor(0, 0, 0);
                    g.fillRect(128, gameHeight / 2 + 40, 104, 4);
                    g.setColor(255, 153, 0);
                    g.fillRect(128, gameHeight / 2 + 40, loadStep, 4);
                    loadStep += 5;
                    // free the dance images
                    if (loadStep == 15) {
                        if (leftTargetImage != null) {
                            leftTargetImage = null;
                        }
                        if (rightTargetImage != null) {
                            rightTargetImage = null;
                        }
                        if (upTargetImage != null) {
                            upTargetImage = null;
                        }
                        if (downTargetImage != null) {
                            downTargetImage = null;
                        }
                        if (centreTargetImage != null) {
                            centreTargetImage = null;
                        }
                        if (leftHitImage != null) {
                            leftHitImage = null;
                        }
                        if (rightHitImage != null) {
                            rightHitImage = null;
                        }
                        if (upHitImage != null) {
                            upHitImage = null;
                        }
                        if (downHitImage != null) {
                            downHitImage = null;
                        }
                        if (centreHitImage != null) {
                            centreHitImage = null;
                        }
                        if (ingameBgImage != null) {
                            ingameBgImage = null;
                        }
                    } else if (loadStep == 30) {
                        if (bDance1Image != null) {
                            bDance1Image = null;
                        }
                        if (bDance2Image != null) {
                            bDance2Image = null;
                        }
                        if (bDance3Image != null) {
                            bDance3Image = null;
                        }
                        if (bDance4Image != null) {
                            bDance4Image = null;
                        }
                        if (bDance5Image != null) {
                            bDance5Image = null;
                        }
                        if (bDance6Image != null) {
                            bDance6Image = null;
                        }
                        if (bDance7Image != null) {
                            bDance7Image = null;
                        }
                        if (bDance8Image != null) {
                            bDance8Image = null;
                        }
                        if (gDance1Image != null) {
                            gDance1Image = null;
                        }
                        if (gDance2Image != null) {
                            gDance2Image = null;
                        }
                        if (gDance3Image != null) {
                            gDance3Image = null;
                        }
                        if (gDance4Image != null) {
                            gDance4Image = null;
                        }
                        if (gDance5Image != null) {
                            gDance5Image = null;
                        }
                        if (gDance6Image != null) {
                            gDance6Image = null;
                        }
                        if (gDance7Image != null) {
                            gDance7Image = null;
                        }
                        if (gDance8Image != null) {
                            gDance8Image = null;
                        }
                    }
                    if (loadStep == 45) {
                        if (goodImage != null) {
                            goodImage = null;
                        }
                        if (missImage != null) {
                            missImage = null;
                        }
                        if (perfectImage != null) {
                            perfectImage = null;
                        }
                        if (multiplierImage != null) {
                            multiplierImage = null;
                        }
                        for (int s = 0; s < 10; s++) {
                            if (numberImage[s] != null) {
                                numberImage[s] = null;
                            }
                        }
                    }
                    if (loadStep == 50) {
                        if (soundEnabled) {
                            try {
                                midlet.technoPlayer.deallocate();
                                midlet.puzzlePlayer.prefetch();
                                midlet.puzzlePlayer.realize();
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // Files symbol0 to 5, math0 to 5 and letter0 to 5 fill the arrays that setImag
                    // maps indices 12 to 17, 0 to 5 and 6 to 11 onto.
                    if (loadStep == 60) {
                        try {
                            for (int s = 0; s < 6; s++) {
                                if (symbolsImage[s] == null) {
                                    symbolsImage[s] = Image.createImage("/symbol" + s + ".png");
                                }
                            }
                            for (int s = 0; s < 6; s++) {
                                if (mathImage[s] == null) {
                                    mathImage[s] = Image.createImage("/math" + s + ".png");
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                    if (loadStep == 75) {
                        try {
                            for (int s = 0; s < 6; s++) {
                                if (romanImage[s] == null) {
                                    romanImage[s] = Image.createImage("/letter" + s + ".png");
                                }
                            }
                            if (rectImage == null) {
                                rectImage = Image.createImage("/rect.png");
                            }
                            if (rect1Image == null) {
                                rect1Image = Image.createImage("/rect1.png");
                            }
                            if (correctImage == null) {
                                correctImage = Image.createImage("/correct.png");
                            }
                            if (incorrectImage == null) {
                                incorrectImage = Image.createImage("/incorrect.png");
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // This is checked on every loading paint, so the switch to the quiz happens on
                    // the 21st paint, the same one that shows a 100-pixel fill.
                    if (loadStep >= 105) {
                        screenState = 4;
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } //-- Drawing the dance game
                else if (screenState == 3) {
                    //play game sound
                    if (midlet.gameScreen.soundEnabled) {
                        // start is called on every dance paint, and any failure is ignored, so the
                        // dance screen runs with or without music.
                        try {
                            midlet.technoPlayer.start();
                        } catch (Exception ex) {
                        }
                    }
                    //adds color at background
                    if (bgFadeR == 0) {
                        if (bgFadeB < 41) {
                            bgFadeB++;
                        }
                    } else if (bgFadeR == 41) {
                        if (bgFadeB == 41) {
                            bgFadeB--;
                        } else if (bgFadeG < 41) {
                            bgFadeG++;
                        }
                    }
                    if (bgFadeG == 0) {
                        if (bgFadeR < 41) {
                            bgFadeR++;
                        }
                    } else if (bgFadeG == 41 && bgFadeR > 0) {
                        bgFadeR--;
                    }
                    if (bgFadeB == 41 && bgFadeG > 0) {
                        bgFadeG--;
                    }
                    // The steps above move each fade channel by at most one per paint and keep it
                    // within 0 to 41, so the colour drifts slowly through dark shades. From (41,
                    // 1, 0) green first climbs to 41, then red falls to 0, then blue climbs.
                    g.setColor(bgFadeR, bgFadeG, bgFadeB);
                    g.fillRect(0, 0, gameWidth, gameHeight);
                    //draws image at background
                    g.drawImage(ingameBgImage, gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    //draw dancer
                    if (dance == 1) {
                        // The frame advances every 6 paints, cycling 1 to 8. Frame 0, the start
                        // value, matches no case and draws nothing, so the dancer first appears on
                        // the paint where tickCounter reaches a multiple of 6; each frame has its
                        // own drawing position.
                        if (tickCounter % 6 == 0) {
                            bDanceFrame++;
                            if (bDanceFrame > 8) {
                                bDanceFrame = 1;
                            }
                        }
                        switch (bDanceFrame) {
                            case 1:
                                g.drawImage(bDance1Image, 131, 253, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 2:
                                g.drawImage(bDance2Image, 121, 258, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 3:
                                g.drawImage(bDance3Image, 117, 256, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 4:
                                g.drawImage(bDance4Image, 122, 257, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 5:
                                g.drawImage(bDance5Image, 137, 257, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 6:
                                g.drawImage(bDance6Image, 132, 254, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 7:
                                g.drawImage(bDance7Image, 122, 251, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 8:
                                g.drawImage(bDance8Image, 118, 253, Graphics.TOP | Graphics.LEFT);
                                break;
                        }
                    } else if (dance == 2) {
                        if (tickCounter % 6 == 0) {
                            gDanceFrame++;
                            if (gDanceFrame > 8) {
                                gDanceFrame = 1;
                            }
                        }
                        switch (gDanceFrame) {
                            case 1:
                                g.drawImage(gDance1Image, 96, 247, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 2:
                                g.drawImage(gDance2Image, 122, 245, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 3:
                                g.drawImage(gDance3Image, 124, 259, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 4:
                                g.drawImage(gDance4Image, 126, 260, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 5:
                                g.drawImage(gDance5Image, 129, 255, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 6:
                                g.drawImage(gDance6Image, 134, 251, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 7:
                                g.drawImage(gDance7Image, 106, 260, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 8:
                                g.drawImage(gDance8Image, 85, 261, Graphics.TOP | Graphics.LEFT);
                                break;
                        }
                    }
                    //left move pad
                    if (l_pressed == 0) {
                        g.drawImage(leftTargetImage, padStartX, padY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(leftHitImage, padStartX, padY, Graphics.TOP | Graphics.LEFT);
                    }
                    //up move pad
                    if (upPressed == 0) {
                        g.drawImage(upTargetImage, padStartX + 68, padY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(upHitImage, padStartX + 68, padY, Graphics.TOP | Graphics.LEFT);
                    }
                    //centre move pad
                    if (centrePressed == 0) {
                        g.drawImage(centreTargetImage, padStartX + 136, padY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(centreHitImage, padStartX + 136, padY, Graphics.TOP | Graphics.LEFT);
                    }
                    //down move pad
                    if (downPressed == 0) {
                        g.drawImage(downTargetImage, padStartX + 204, padY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(downHitImage, padStartX + 204, padY, Graphics.TOP | Graphics.LEFT);
                    }
                    //right move pad
                    if (r_pressed == 0) {
                        g.drawImage(rightTargetImage, padStartX + 272, padY, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.drawImage(rightHitImage, padStartX + 272, padY, Graphics.TOP | Graphics.LEFT);
                    }

                    //draw good image
                    if (goodShown && !perfectShown) {
                        // Good and perfect share one spot and perfect wins when both are set. Each
                        // slides in from x -20 by 10 per paint, drawn at -20, -10 and then 0, and
                        // hides after 5 paints, clearing its flag and offset.
                        g.drawImage(goodImage, -20 + goodFlashX, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                        if (goodFlashX <= 10) {
                            goodFlashX += 10;
                        }
                        if (goodFlashTimer < 5) {
                            goodFlashTimer++;
                            if (goodFlashTimer >= 5) {
                                goodFlashTimer = 0;
                                goodShown = false;
                                goodFlashX = 0;
                            }
                        }
                    } //draw perfect image
                    else if (perfectShown) {
                        g.drawImage(perfectImage, -20 + perfectFlashX, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                        if (perfectFlashX <= 10) {
                            perfectFlashX += 10;
                        }
                        if (perfectFlashTimer < 5) {
                            perfectFlashTimer++;
                            if (perfectFlashTimer >= 5) {
                                perfectFlashTimer = 0;
                                perfectShown = false;
                                perfectFlashX = 0;
                            }
                        }
                    }
                    //draw miss image
                    if (missShown) {
                        // Miss is handled on its own, with the same slide and 5-paint timer, so it
                        // can show over good or perfect.
                        g.drawImage(missImage, -20 + missFlashX, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                        if (missFlashX <= 10) {
                            missFlashX += 10;
                        }
                        if (missFlashTimer < 5) {
                            missFlashTimer++;
                            if (missFlashTimer >= 5) {
                                missFlashTimer = 0;
                                missShown = false;
                                missFlashX = 0;
                            }
                        }
                    }
                    //draw targets
                    for (int t = 0; t < 5; t++) {
                        // Each target is updated first; only live ones then get handleInput with
                        // the Graphics, and all five are drawn whether live or not.
                        midlet.targets[t].update();
                        if (midlet.targets[t].alive) {
                            midlet.targets[t].handleInput(g);
                        }
                        midlet.targets[t].draw(g);
                    }
                    // turnFlashNum alternates between 1 and 2 each time turnFlashCount reaches 5,
                    // and the count is set back to 0.
                    if (turnFlashCount >= 5) {
                        if (turnFlashNum == 1) {
                            turnFlashNum = 2;
                        } else if (turnFlashNum == 2) {
                            turnFlashNum = 1;
                        }
                        turnFlashCount = 0;
                    }
                    //draw combo flash
                    if (combFlashCount < 7) {
                        // Drawn while combFlashCount is under 7, with positions chosen by the tens
                        // digit. Example: comb 23 draws the multiplier at 270, digit 2 at 295 and
                        // digit 3 at 310; values 2 to 9 use one digit at 310 with the multiplier
                        // at 285.
                        if (comb >= 2 && comb < 10) {
                            g.drawImage(multiplierImage, 285, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 10 && comb < 20) {
                            g.drawImage(multiplierImage, 280, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[1], 302, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 10], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 20 && comb < 30) {
                            g.drawImage(multiplierImage, 270, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[2], 295, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 20], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 30 && comb < 40) {
                            g.drawImage(multiplierImage, 270, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[3], 295, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 30], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 40 && comb < 50) {
                            g.drawImage(multiplierImage, 270, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[4], 295, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 40], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 50 && comb < 60) {
                            g.drawImage(multiplierImage, 270, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[5], 295, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 50], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 60 && comb < 70) {
                            g.drawImage(multiplierImage, 270, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[6], 295, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 60], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        } else if (comb >= 70 && comb < 80) {
                            g.drawImage(multiplierImage, 270, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[7], 295, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(numberImage[comb - 70], 310, gameHeight / 2 - 30, Graphics.TOP | Graphics.LEFT);
                            combFlashCount++;
                        }
                    }
                    //restart the combo flash on a good or perfect hit
                    if (goodShown || perfectShown) {
                        // Reset after the draw, so the combo stays up as long as the feedback is
                        // shown and for 7 paints after it ends.
                        combFlashCount = 0;
                    }
                    //calculate score
                    scoreRoundTotal = 10 * multiplier * comb;
                    // Example: multiplier 2 and comb 3 give scoreRoundTotal 60, added to score
                    // once when scoreAwarded is set.
                    if (scoreAwarded) {
                        score += scoreRoundTotal;
                        // At 5000 the dance stage ends: its score is added to bankedScore, the
                        // quiz board cleared and screen 13 shown. resetBoard turns scoreAwarded
                        // back on, so the assignment after this block leaves it off.
                        if (score >= 5000) {
                            bankedScore += score;
                            resetBoard();
                            screenState = 13;
                        }
                        // Cleared after each addition, so the same total is not added again on the
                        // next paint.
                        scoreAwarded = false;
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                }
                //-- Drawing the memory round
                else if (screenState == 4) {
                    //play game sound
                    if (midlet.gameScreen.soundEnabled) {
                        // The quiz music start is retried on every quiz paint; a failure is only
                        // printed.
                        try {
                            midlet.puzzlePlayer.start();
                        } catch (Exception ex) {
                            System.out.println("exception caught");
                        }
                    }
                    // set screen to white
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, gameWidth, gameHeight);
                    // ingameBgImage is dropped by loading screen 11 at step 15, so it is created
                    // again here on the first quiz paint.
                    try {
                        if (ingameBgImage == null) {
                            ingameBgImage = Image.createImage("/ingame_bg.png");
                        }
                    } catch (Exception ex) {
                        System.out.println("Exception while creating ingame_bg image");
                    }
                    g.drawImage(ingameBgImage, gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);

                    //set number of cells to populate depending on round
                    if (round >= 0 && round < 3) {
                        // Example: round 7 falls in 6 to 8 and gives 5 cells. After resetBoard
                        // setSize is 0 until this block runs again.
                        setSize = 3;
                    } else if (round >= 3 && round < 6) {
                        setSize = 4;
                    } else if (round >= 6 && round < 9) {
                        setSize = 5;
                    } else if (round >= 9 && round < 12) {
                        setSize = 6;
                    } else if (round >= 12 && round < 15) {
                        setSize = 7;
                    } else if (round >= 15 && round < 18) {
                        setSize = 8;
                    } else if (round >= 18 && round < 21) {
                        setSize = 9;
                    }
                    //determine start cell position
                    while (sizePlay) {
                        // Start cell: random row 0 to 2 and column 0 to 3 until an empty one is
                        // found; on a fresh board the first try succeeds. It becomes the first
                        // stack entry and the first of the board's cells.
                        rectC = Math.abs(random.nextInt()) % 3;
                        rectR = Math.abs(random.nextInt()) % 4;
                        if (p_Grid[rectC][rectR] == 0) {
                            sizePlay = false;
                            p_Grid[rectC][rectR] = 1;
                            boxes++;
                            rectMax++;
                            setRows[rectMax] = rectC;
                            setCols[rectMax] = rectR;
                        }
                    }
                    //determine rest of cells
                    while (fillCells) {
                        // Path growth runs inside one paint until boxes reaches setSize. A random
                        // empty cell touching the current one, diagonals included, becomes the
                        // next cell after the current one is pushed on the stack.
                        foundNeighbour = false;
                        selBox = Math.abs(random.nextInt()) % 3;
                        iMark = Math.abs(random.nextInt()) % 4;
                        // Example: from row 1, column 2, any empty cell with row 0 to 2 and column
                        // 1 to 3 is accepted.
                        if (p_Grid[selBox][iMark] == 0 && Math.abs(selBox - rectC) <= 1 && Math.abs(iMark - rectR) <= 1) {
                            rectMax++;
                            setRows[rectMax] = rectC;
                            setCols[rectMax] = rectR;
                            rectC = selBox;
                            rectR = iMark;
                            boxes++;
                            p_Grid[selBox][iMark] = 1;
                            if (boxes >= setSize) {
                                fillCells = false;
                            }
                        } else {
                            //check if any adjoining cell is open, if yes then pick it as the new cell
                            search:
                            for (int row = rectC - 1; row <= rectC + 1; row++) {
                                // When the random pick fails, the 3 by 3 block around the current
                                // cell is scanned row by row, clipped to the board, and the first
                                // empty cell is taken. Example: from row 0, column 0 it checks
                                // (0,0), (0,1), (1,0), (1,1) in that order.
                                if (row >= 0 && row <= 2) {
                                    for (int col = rectR - 1; col <= rectR + 1; col++) {
                                        if (col >= 0 && col <= 3) {
                                            if (p_Grid[row][col] == 0) {
                                                rectMax++;
                                                setRows[rectMax] = rectC;
                                                setCols[rectMax] = rectR;
                                                rectC = row;
                                                rectR = col;
                                                boxes++;
                                                p_Grid[row][col] = 1;
                                                if (boxes >= setSize) {
                                                    fillCells = false;
                                                }
                                                foundNeighbour = true;
                                                break search;
                                            }
                                        }
                                    }
                                }
                            }
                            //move back by one cell when no neighbour is open
                            if (!foundNeighbour) {
                                // Dead end: the last pushed cell becomes current again and is
                                // popped, so every new cell still touches a cell already on the
                                // board.
                                rectC = setRows[rectMax];
                                rectR = setCols[rectMax];
                                rectMax--;
                            }
                        }
                    }

                    // picking a question type
                    if (pickType) {
                        // One of four question types is chosen once per board, and that method
                        // runs on every quiz paint until the board is reset.
                        questionType = Math.abs(random.nextInt()) % 4;
                        pickType = false;
                    }
                    // Each question method draws the board, runs its own set-up steps and checks
                    // the answer; any of them may call resetBoard or advanceLevel.
                    if (questionType == 0) {
                        askWhichAppearedHere(g);
                    } else if (questionType == 1) {
                        askWhichDidNotAppear(g);
                    } else if (questionType == 2) {
                        askHowManyAppeared(g);
                    } else if (questionType == 3) {
                        askWhichAppearedMost(g);
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } //dance floor intro
                else if (screenState == 12) {
                    // Screen 12 stops the dance music left from an earlier stage; confirming moves
                    // on to loading screen 10.
                    try {
                        midlet.technoPlayer.stop();
                    } catch (Exception ex) {
                    }
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(danceFloorImage, gameWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0, 0, 0);
                    g.fillRect(40, gameHeight / 2 - 60, gameWidth - 80, 137);
                    loadStep = 0;
                    int textX = gameWidth / 2;
                    int textTop = gameHeight / 2 - 45 + 10;
                    int cont = 30;
                    for (int h = 0; h < danceIntroLines.length; h++) {
                        FontRenderer.drawText(g, danceIntroLines[h], textX, textTop + h * cont, 20, FontRenderer.whiteFont);
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } //dance round finished
                else if (screenState == 13) {
                    // Shown after the 5000-point dance stage; confirming moves on to quiz loading
                    // screen 11 and clears the dance score.
                    try {
                        midlet.technoPlayer.stop();
                    } catch (Exception ex) {
                    }
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(howHighImage, gameWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0, 0, 0);
                    g.fillRect(40, gameHeight / 2 - 60, gameWidth - 80, 110);
                    loadStep = 0;
                    int textX = gameWidth / 2;
                    int textTop = gameHeight / 2 - 45;
                    int cont = 30;
                    for (int h = 0; h < hitUpLines.length; h++) {
                        FontRenderer.drawText(g, hitUpLines[h], textX, textTop + h * cont, 20, FontRenderer.whiteFont);
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } //memory round passed
                else if (screenState == 14) {
                    // Quiz stage passed; confirming raises level and returns to dance loading
                    // screen 10.
                    try {
                        midlet.technoPlayer.stop();
                    } catch (Exception ex) {
                    }
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // draw one box to hold it
                    g.setColor(0, 0, 0);
                    g.fillRect(40, gameHeight / 2 - 60, gameWidth - 80, 110);
                    loadStep = 0;
                    int textX = gameWidth / 2;
                    int textTop = gameHeight / 2 - 45;
                    int cont = 30;
                    for (int h = 0; h < greatLines.length; h++) {
                        FontRenderer.drawText(g, greatLines[h], textX, textTop + h * cont, 20, FontRenderer.whiteFont);
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } //end of the night
                else if (screenState == 15) {
                    // Final screen after a failed quiz stage, showing the text and the sum of
                    // banked dance and quiz scores.
                    try {
                        midlet.technoPlayer.stop();
                    } catch (Exception ex) {
                    }
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // draw one box to hold it
                    g.setColor(0, 0, 0);
                    g.fillRect(40, gameHeight / 2 - 60, gameWidth - 80, 170);
                    loadStep = 0;
                    int textX = gameWidth / 2;
                    int textTop = gameHeight / 2 - 45;
                    int cont = 30;
                    for (int h = 0; h < yeahLines.length; h++) {
                        FontRenderer.drawText(g, yeahLines[h], textX, textTop + h * cont, 20, FontRenderer.whiteFont);
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // banked score
                    FontRenderer.drawText(g, "Score", gameWidth / 2 - 30, gameHeight / 2 + 80, 20, FontRenderer.whiteFont);
                    // bankedTotal and bankedScore are added only for display; neither is changed
                    // here.
                    FontRenderer.drawText(g, "" + (bankedTotal + bankedScore), gameWidth / 2 + 35, gameHeight / 2 + 80, 20, FontRenderer.whiteFont);
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                } //game over
                else if (screenState == 16) {
                    // Game-over screen with the same banked total; confirming calls submitScore,
                    // as on screen 15.
                    try {
                        midlet.technoPlayer.stop();
                    } catch (Exception ex) {
                    }
                    g.drawImage(midlet.menuScreen.introImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    // final score
                    FontRenderer.drawText(g, "Game Over", gameWidth / 2, gameHeight / 2, 20, FontRenderer.whiteFont);
                    FontRenderer.drawText(g, "Score", gameWidth / 2 - 40, gameHeight / 2 + 45, 20, FontRenderer.whiteFont);
                    FontRenderer.drawText(g, "" + (bankedTotal + bankedScore), gameWidth / 2 + 25, gameHeight / 2 + 45, 20, FontRenderer.whiteFont);
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                }
                // Quiz HUD drawn after the screen content so it stays on top. It runs its own
                // banner cycle, so on quiz paints frameCount rises twice and the cycle takes 100
                // paints instead of 200.
                if (screenState == 4) {
                    //draw hud bg
                    g.setColor(95, 44, 163);
                    g.fillRect(108, 7, 275, 36);
                    g.drawImage(hudImage, gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    FontRenderer.drawText(g, "Menu", 50, 10, 20, FontRenderer.whiteFont);
                    //draw score
                    FontRenderer.drawText(g, "" + score, gameWidth / 2 + 15, 15, 20, FontRenderer.whiteFont);
                    g.setClip(0, 0, gameWidth, gameHeight);
                    // top banner transition
                    frameCount++;
                    if (frameCount >= 100) {
                        try {
                            midlet.menuScreen.thumbHeight = 40;
                            midlet.menuScreen.thumbWidth = 240;
                            g.setClip(-100, -100, 1000, 1000);
                            g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        } catch (Exception ex) {
                            System.out.println("eeeeeeeeeee " + ex);
                        }
                        if (frameCount == 200) {
                            frameCount = 0;
                            transitioning = false;
                        } else {
                            transitioning = true;
                        }
                    }
                }
                // Inside this test only screen 3 draws anything: the dance HUD, score and menu
                // label, with a second banner cycle like the quiz HUD.
                if (screenState != 1 && screenState != 2 && screenState != 5 && screenState != 6 && screenState != 10 && screenState != 11 && screenState != 12 && screenState != 13 && screenState != 14 && screenState != 15 && screenState != 16) {
                    if (screenState == 3) {
                        //draw hud bg
                        g.setColor(95, 44, 163);
                        g.fillRect(108, 7, 275, 36);
                        g.drawImage(hudImage, gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                        // The dance HUD asks targets[1] to draw the on-screen buttons; pointer
                        // input also reports pad taps to targets[1].
                        midlet.targets[1].drawButtons(g);
                        //draw score
                        FontRenderer.drawText(g, "" + score, gameWidth / 2 + 15, 15, 20, FontRenderer.whiteFont);
                        FontRenderer.drawText(g, "Menu", 50, 10, 20, FontRenderer.whiteFont);
                        g.setClip(0, 0, gameWidth, gameHeight);
                        g.setClip(0, 0, gameWidth, gameHeight);
                        // top banner transition
                        frameCount++;
                        if (frameCount >= 100) {
                            try {
                                midlet.menuScreen.thumbHeight = 40;
                                midlet.menuScreen.thumbWidth = 240;
                                g.setClip(-100, -100, 1000, 1000);
                                g.drawImage(MainCanvas.scaleImage(midlet.menuScreen.imageItem.getImage(), midlet.menuScreen.thumbWidth, midlet.menuScreen.thumbHeight), gameWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                            } catch (Exception ex) {
                                System.out.println("eeeeeeeeeee " + ex);
                            }
                            if (frameCount == 200) {
                                frameCount = 0;
                                transitioning = false;
                            } else {
                                transitioning = true;
                            }
                        }
                    }
                }
                // Bottom bar on the quiz screen.
                if (screenState == 4) {
                    // bottom bar tiles
                    for (int n = 0; n < 11; n++) {
                        // 11 tiles 36 pixels apart cover x 0 to 396, past the 360 width; the part
                        // beyond is blackened afterwards.
                        g.drawImage(midlet.menuScreen.downBar, 0 + 36 * n, gameHeight - midlet.menuScreen.downBar.getHeight(), Graphics.TOP | Graphics.LEFT);
                    }
                    g.setClip(0, 0, gameWidth, gameHeight);
                }
            } //-- If it is paused
            else if (paused) {
                // Both players are stopped on every paused paint. No background is filled in this
                // branch, so the strip is drawn over the frame already on screen.
                try {
                    midlet.technoPlayer.stop();
                    midlet.puzzlePlayer.stop();
                } catch (Exception ex) {
                    System.out.println("Exception in Stopping Intro Sound " + ex);
                }
                g.setColor(255, 255, 255);
                g.drawRect(0, gameHeight / 2 - 14, gameWidth, 21);
                g.setColor(96, 85, 68);
                g.fillRect(0, (gameHeight / 2) - 13, gameWidth, 20);
                FontRenderer.drawText(g, "PAUSED", gameWidth / 2, (gameHeight / 2) - 6, 20, FontRenderer.whiteFont);
                g.setClip(0, 0, gameWidth, gameHeight);
            }

            // The clip is reset to the whole canvas so the black fills reach past the game area on
            // larger screens.
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.setColor(0, 0, 0);
            //Blacken the area outside the game size
            g.fillRect(gameWidth, 0, 400, 400);
            // Two 400 by 400 blocks cover the strip right of x 360 and the strip below y 640.
            g.fillRect(0, gameHeight, 400, 400);
        } else {
            // Landscape: only a notice is drawn, and no timers, load steps or quiz set-up advance.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setColor(255, 255, 255);
            g.drawString("Landscape view is not supported.", canvasWidth / 2, (canvasHeight / 2) - 30, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", canvasWidth / 2, canvasHeight / 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Portrait view", canvasWidth / 2, (canvasHeight / 2) + 30, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /** Question: which picture appeared on the marked spot */
    public void askWhichAppearedHere(Graphics g) {
        // The picture set is chosen once; the set*Vars call then fills all 12 cells once, so
        // decoys can come from cells outside the board.
        if (pickSymbolSet) {
            symbolSet = Math.abs(random.nextInt()) % 3;
            pickSymbolSet = false;
        }
        if (symbolSet == 0) {
            setMathVars();
        } else if (symbolSet == 1) {
            setRomanVars();
        } else if (symbolSet == 2) {
            setSymbolVars();
        }
        // Row-major scan of board cells. Each is framed with rectImage at x 76 + 52 * column and y
        // 163 + 52 * row (gameHeight / 2 - 244 and gameWidth / 2 - 17), and its picture is drawn
        // during the memorise time and again after answering.
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                if (p_Grid[r][p] == 1) {
                    // revealRow and revealCol fill with the board cells in row-major order on the
                    // first paint. Once frames reaches setSize, the next index keeps being
                    // overwritten, leaving the first setSize entries intact.
                    revealRow[frames] = r;
                    revealCol[frames] = p;
                    if (frames < setSize) {
                        frames++;
                    }
                    g.drawImage(rectImage, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    if (fPlay <= 20 + setSize * 10 || answered) {
                        setImag(r, p);
                        g.drawImage(carryPic, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        // Example: 3 cells give a limit of 50, so pictures show for 51 paints and the question
        // appears on the paint where fPlay becomes 51.
        if (fPlay <= 20 + setSize * 10) {
            fPlay++;
        }
        //draw question
        if (fPlay > 20 + setSize * 10) {
            // Question strip from y 483 to 523, just above the answer boxes.
            g.setColor(0, 0, 0);
            g.fillRect(0, gameHeight - 157, gameWidth, 40);
            FontRenderer.drawText(g, "Which appeared on this spot?", gameWidth / 2, gameHeight - 147, 20, FontRenderer.whiteFont);
            g.setClip(0, 0, gameWidth, gameHeight);
            // Step 1 picks the asked board position and the box that will hold the right picture.
            if (qSel == 1) {
                romPos = Math.abs(random.nextInt()) % setSize;
                corrOpt = Math.abs(random.nextInt()) % 3;
                qSel = 2;
            }
            if (qSel == 2) {
                // Step 2 draws random cells of the whole grid until one holds a picture other than
                // the asked one; step 3 then needs a picture different from both, so all three
                // boxes differ.
                while (!firstDecoyChosen) {
                    ansS1 = Math.abs(random.nextInt()) % 3;
                    ansCol1 = Math.abs(random.nextInt()) % 4;
                    if (answerGrid[ansS1][ansCol1] != answerGrid[revealRow[romPos]][revealCol[romPos]]) {
                        firstDecoyChosen = true;
                        qSel = 3;
                        continue;
                    }
                    firstDecoyChosen = false;
                }
            }
            if (qSel == 3) {
                while (!secondDecoyChosen) {
                    ansS2 = Math.abs(random.nextInt()) % 3;
                    ansCol2 = Math.abs(random.nextInt()) % 4;
                    if (answerGrid[ansS2][ansCol2] != answerGrid[revealRow[romPos]][revealCol[romPos]] && answerGrid[ansS2][ansCol2] != answerGrid[ansS1][ansCol1]) {
                        secondDecoyChosen = true;
                        qSel = 4;
                        continue;
                    }
                    secondDecoyChosen = false;
                }
            }
            //draw red rectangle around the asked spot
            if (!answered) {
                // The asked cell is framed in red until the answer is given.
                g.setColor(255, 0, 0);
                g.drawRect(gameHeight / 2 - 244 + 52 * revealCol[romPos], gameWidth / 2 - 17 + 52 * revealRow[romPos], 51, 51);
            }
            //draw boxes for answers
            for (int h = 0; h < 3; h++) {
                // Answer boxes at x 102, 154 and 206, y 523, matching the tap areas in
                // pointerPressed.
                g.drawImage(rectImage, 102 + 52 * h, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            }
            //count time to calculate bonus
            if (tickCounter % 25 == 0) {
                // The timer runs only while the question shows, and stops mattering once
                // scoreAwarded is cleared.
                ei++;
            }
            //draw pics for answers in their respective boxes
            if (p_Grid[revealRow[romPos]][revealCol[romPos]] == 1) {
                // The right picture goes to box corrOpt and the two decoys fill the other boxes in
                // order. Example: corrOpt 1 puts the first decoy at 102 and the second at 206.
                setImag(revealRow[romPos], revealCol[romPos]);
                g.drawImage(carryPic, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (corrOpt == 0) {
                    setImag(ansS1, ansCol1);
                    g.drawImage(carryPic, 154, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                    setImag(ansS2, ansCol2);
                    g.drawImage(carryPic, 206, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                } else if (corrOpt == 1) {
                    setImag(ansS1, ansCol1);
                    g.drawImage(carryPic, 102, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                    setImag(ansS2, ansCol2);
                    g.drawImage(carryPic, 206, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                } else if (corrOpt == 2) {
                    setImag(ansS1, ansCol1);
                    g.drawImage(carryPic, 102, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                    setImag(ansS2, ansCol2);
                    g.drawImage(carryPic, 154, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                }
            }
            g.setColor(255, 0, 0);
            g.drawRect(102 + 52 * cursorPos, gameHeight - 117, 51, 51);
            // Right answer, scored once through scoreAwarded. Example: ei 3 gives 10 * (10 - 3) +
            // 100 = 170 points, while ei 10 or more gives 100. advanceLevel may then end the
            // stage.
            if (cursorPos == corrOpt && answered) {
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (scoreAwarded) {
                    scoreC++;
                    if (ei < 10) {
                        betBonus = ei;
                        score += 10 * (10 - betBonus) + 100;
                    } else {
                        score += 100;
                    }
                    advanceLevel();
                    scoreAwarded = false;
                }
                // lbl keeps counting on every paint that shows the result.
                lbl++;
                allowMove = false;
            } else if (cursorPos != corrOpt && answered) {
                // Wrong answer: a cross on the chosen box and a tick on the right one, counted
                // once through penaltyPending with no points.
                g.drawImage(incorrectImage, 102 + 52 * cursorPos + 2, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (penaltyPending) {
                    scoreW++;
                    advanceLevel();
                    penaltyPending = false;
                }
                lbl++;
                allowMove = false;
            }
            // The result stays for 51 paints after the answer, then the next round builds a new
            // board; round stops rising at 21.
            if (lbl > 50) {
                if (round < 21) {
                    round++;
                }
                resetBoard();
            }
        }
    }

    /** Question: which picture appeared most */
    public void askWhichAppearedMost(Graphics g) {
        // Pictures are placed in board cells by assignLimitedSymbols, once per board; other cells
        // keep 0 from resetBoard.
        if (initSymbols) {
            assignLimitedSymbols();
            initSymbols = false;
        }
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                if (p_Grid[r][p] == 1) {
                    // Board cells are recorded and counted once each, on the first paint, guarded
                    // by frames.
                    if (frames < setSize) {
                        revealRow[frames] = r;
                        revealCol[frames] = p;
                        // Example: a board holding indices 3, 3 and 5 leaves p_tot[3] at 2 and
                        // p_tot[5] at 1.
                        p_tot[answerGrid[r][p]]++;
                        frames++;
                    }
                    g.drawImage(rectImage, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    if (fPlay <= 20 + setSize * 10 || answered) {
                        setImag(r, p);
                        g.drawImage(carryPic, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        if (fPlay <= 20 + setSize * 10) {
            fPlay++;
        }
        if (fPlay > 20 + setSize * 10) {
            g.setColor(0, 0, 0);
            g.fillRect(0, gameHeight - 157, gameWidth, 40);
            FontRenderer.drawText(g, "Which appeared most?", gameWidth / 2, gameHeight - 147, 20, FontRenderer.whiteFont);
            g.setClip(0, 0, gameWidth, gameHeight);
            //keep the unsorted counts
            if (copyCounts) {
                // Copy made once, before the first sort; afterwards countCopy still tells which
                // picture had which count.
                for (int c2 = 0; c2 < 18; c2++) {
                    countCopy[c2] = p_tot[c2];
                }
                copyCounts = false;
            }
            //sort
            for (int m = 0; m < 17; m++) {
                // Ascending bubble sort of the 18 counts, so p_tot[17] becomes the highest count;
                // on later paints it is already sorted and changes nothing.
                for (int n = 0; n < 17 - m; n++) {
                    if (p_tot[n + 1] < p_tot[n]) {
                        int temp = p_tot[n];
                        p_tot[n] = p_tot[n + 1];
                        p_tot[n + 1] = temp;
                    }
                }
            }
            // The last picture index whose count equals the highest wins ties. Example: counts 2
            // for index 2, 2 for index 4 and 1 for index 5 give mostAppeared 4.
            for (int k = 0; k < 18; k++) {
                if (countCopy[k] == p_tot[17]) {
                    mostAppeared = k;
                }
            }
            //choose random answer slot
            if (qSel == 1) {
                // Only the box is picked here, since the right picture is already fixed by the
                // counts.
                corrOpt = Math.abs(random.nextInt()) % 3;
                qSel = 2;
            }
            //pick two pictures that did not appear
            if (qSel == 2) {
                // Both decoys are distinct picture indices with a count of 0, taken from all 18
                // indices, so they may come from another picture set.
                while (!firstDecoyChosen) {
                    ansS1 = Math.abs(random.nextInt()) % 18;
                    ansS2 = Math.abs(random.nextInt()) % 18;
                    if (countCopy[ansS1] == 0 && countCopy[ansS2] == 0 && ansS1 != ansS2) {
                        firstDecoyChosen = true;
                        qSel = 3;
                        continue;
                    }
                    firstDecoyChosen = false;
                }
            }
            //draw boxes for answers
            for (int h = 0; h < 3; h++) {
                g.drawImage(rectImage, 102 + 52 * h, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            }
            //count time to calculate bonus
            if (tickCounter % 25 == 0) {
                ei++;
            }
            //draw all pics
            setImage(mostAppeared);
            // setImage takes the picture index directly, since these answers are not tied to a
            // grid cell.
            g.drawImage(carryPic, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            if (corrOpt == 0) {
                setImage(ansS1);
                g.drawImage(carryPic, 154, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                setImage(ansS2);
                g.drawImage(carryPic, 206, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            } else if (corrOpt == 1) {
                setImage(ansS1);
                g.drawImage(carryPic, 102, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                setImage(ansS2);
                g.drawImage(carryPic, 206, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            } else if (corrOpt == 2) {
                setImage(ansS1);
                g.drawImage(carryPic, 102, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                setImage(ansS2);
                g.drawImage(carryPic, 154, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(255, 0, 0);
            g.drawRect(102 + 52 * cursorPos, gameHeight - 117, 51, 51);
            // Right and wrong answers are scored as in the other question types, with the same
            // bonus and timing.
            if (cursorPos == corrOpt && answered) {
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (scoreAwarded) {
                    scoreC++;
                    if (ei < 10) {
                        betBonus = ei;
                        score += 10 * (10 - betBonus) + 100;
                    } else {
                        score += 100;
                    }
                    advanceLevel();
                    scoreAwarded = false;
                }
                lbl++;
                allowMove = false;
            } else if (cursorPos != corrOpt && answered) {
                g.drawImage(incorrectImage, 102 + 52 * cursorPos + 2, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (penaltyPending) {
                    scoreW++;
                    advanceLevel();
                    penaltyPending = false;
                }
                lbl++;
                allowMove = false;
            }
            if (lbl > 50) {
                if (round < 21) {
                    round++;
                }
                resetBoard();
            }
        }
    }

    /** Question: which picture did not appear */
    public void askWhichDidNotAppear(Graphics g) {
        int rand1 = 0;
        int rand2 = 0;
        // Same once-per-board set choice and grid fill as the which-appeared question.
        if (pickSymbolSet) {
            symbolSet = Math.abs(random.nextInt()) % 3;
            pickSymbolSet = false;
        }
        if (symbolSet == 0) {
            setMathVars();
        } else if (symbolSet == 1) {
            setRomanVars();
        } else if (symbolSet == 2) {
            setSymbolVars();
        }
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                if (p_Grid[r][p] == 1) {
                    if (frames < setSize) {
                        revealRow[frames] = r;
                        revealCol[frames] = p;
                        frames++;
                    }
                    g.drawImage(rectImage, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    if (fPlay <= 20 + setSize * 10 || answered) {
                        setImag(r, p);
                        // watch marks each picture drawn on the board; all board cells are drawn
                        // on the first paint.
                        watch[answerGrid[r][p]] = true;
                        g.drawImage(carryPic, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        //collect the pictures that were not shown
        for (int n = 0; n < 18; n++) {
            // Every picture index never drawn gets its own index in missingSymbols, while drawn
            // ones keep -1.
            if (!watch[n]) {
                missingSymbols[n] = n;
            }
        }
        if (fPlay <= 20 + setSize * 10) {
            fPlay++;
        }
        if (fPlay > 20 + setSize * 10) {
            g.setColor(0, 0, 0);
            g.fillRect(0, gameHeight - 157, gameWidth, 40);
            FontRenderer.drawText(g, "Which one did not appear?", gameWidth / 2, gameHeight - 147, 20, FontRenderer.whiteFont);
            g.setClip(0, 0, gameWidth, gameHeight);
            // Step 1 picks a board position and the box for its picture, marking that box in
            // p_Tot2.
            if (qSel == 1) {
                arsRomPos = Math.abs(random.nextInt()) % setSize;
                firstDecoySlot = Math.abs(random.nextInt()) % 3;
                p_Tot2[firstDecoySlot]++;
                qSel = 2;
            }
            //pick next position
            if (qSel == 2) {
                // Step 2 picks a second, different board position; its picture may still equal the
                // first one.
                while (!secondPosChosen) {
                    arsRandRomPos = Math.abs(random.nextInt()) % setSize;
                    if (arsRandRomPos != arsRomPos) {
                        secondPosChosen = true;
                        qSel = 3;
                        continue;
                    }
                    secondPosChosen = false;
                }
            }
            //pick the slot of the second shown picture
            if (qSel == 3) {
                // Step 3 puts the second picture in a different box, so exactly one box stays
                // unmarked.
                while (!firstDecoyChosen) {
                    secondDecoySlot = Math.abs(random.nextInt()) % 3;
                    if (secondDecoySlot != firstDecoySlot) {
                        p_Tot2[secondDecoySlot]++;
                        firstDecoyChosen = true;
                        qSel = 4;
                        continue;
                    }
                    firstDecoyChosen = false;
                }
            }
            //pick answer picture
            if (qSel == 4) {
                // Step 4 repeats random pairs until ansS1 equals missingSymbols at a random index.
                // Since seen pictures hold -1 there, ansS1 ends as a picture never drawn, from any
                // of the three sets.
                while (!secondDecoyChosen) {
                    ansS1 = Math.abs(random.nextInt()) % 18;
                    int pick = Math.abs(random.nextInt()) % 18;
                    if (ansS1 == missingSymbols[pick]) {
                        secondDecoyChosen = true;
                        qSel = 5;
                        continue;
                    }
                    secondDecoyChosen = false;
                }
            }
            //count time to calculate bonus
            if (tickCounter % 25 == 0) {
                ei++;
            }
            for (int h = 0; h < 3; h++) {
                g.drawImage(rectImage, 102 + 52 * h, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            }
            // Both asked positions are board cells, so this holds once the set-up steps have run.
            if (p_Grid[revealRow[arsRomPos]][revealCol[arsRomPos]] == 1 && p_Grid[revealRow[arsRandRomPos]][revealCol[arsRandRomPos]] == 1) {
                setImag(revealRow[arsRomPos], revealCol[arsRomPos]);
                g.drawImage(carryPic, 102 + 52 * firstDecoySlot, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                setImag(revealRow[arsRandRomPos], revealCol[arsRandRomPos]);
                g.drawImage(carryPic, 102 + 52 * secondDecoySlot, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                for (int h = 0; h < 3; h++) {
                    // The unmarked box gets the missing picture and becomes corrOpt. corrOpt is
                    // set while drawing, so on the paint before this first runs it keeps its reset
                    // value 0.
                    if (p_Tot2[h] == 0) {
                        setImage(ansS1);
                        g.drawImage(carryPic, 102 + 52 * h, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                        corrOpt = h;
                    }
                }
            }
            g.setColor(255, 0, 0);
            g.drawRect(102 + 52 * cursorPos, gameHeight - 117, 51, 51);
            // A cursor on neither picture box counts as the right answer.
            if (cursorPos != firstDecoySlot && cursorPos != secondDecoySlot && answered) {
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (scoreAwarded) {
                    scoreC++;
                    if (ei < 10) {
                        betBonus = ei;
                        score += 10 * (10 - betBonus) + 100;
                    } else {
                        score += 100;
                    }
                    advanceLevel();
                    scoreAwarded = false;
                }
                lbl++;
                allowMove = false;
            } else if ((cursorPos == firstDecoySlot || cursorPos == secondDecoySlot) && answered) {
                g.drawImage(incorrectImage, 102 + 52 * cursorPos, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (penaltyPending) {
                    scoreW++;
                    advanceLevel();
                    penaltyPending = false;
                }
                lbl++;
                allowMove = false;
            }
            if (lbl > 50) {
                if (round < 21) {
                    round++;
                }
                resetBoard();
            }
        }
    }

    /** Question: how many times the shown picture appeared */
    public void askHowManyAppeared(Graphics g) {
        // Same once-per-board set choice and grid fill as the which-appeared question.
        if (pickSymbolSet) {
            symbolSet = Math.abs(random.nextInt()) % 3;
            pickSymbolSet = false;
        }
        if (symbolSet == 0) {
            setMathVars();
        } else if (symbolSet == 1) {
            setRomanVars();
        } else if (symbolSet == 2) {
            setSymbolVars();
        }
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                if (p_Grid[r][p] == 1) {
                    if (frames < setSize) {
                        revealRow[frames] = r;
                        revealCol[frames] = p;
                        // Counts are taken once per board cell on the first paint, guarded by
                        // frames, and give the right answer for any asked cell.
                        p_tot[answerGrid[r][p]]++;
                        frames++;
                    }
                    g.drawImage(rectImage, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    if (fPlay <= 20 + setSize * 10 || answered) {
                        setImag(r, p);
                        g.drawImage(carryPic, gameHeight / 2 - 244 + 52 * p, gameWidth / 2 - 17 + 52 * r, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        if (fPlay <= 20 + setSize * 10) {
            fPlay++;
        }
        if (fPlay > 20 + setSize * 10) {
            g.setColor(0, 0, 0);
            // Taller strip from y 473 to 523, leaving room for the asked picture between the two
            // words.
            g.fillRect(0, gameHeight - 167, gameWidth, 50);
            FontRenderer.drawText(g, "How many ", 120, gameHeight - 152, 20, FontRenderer.whiteFont);
            FontRenderer.drawText(g, "appeared?", 250, gameHeight - 152, 20, FontRenderer.whiteFont);
            g.setClip(0, 0, gameWidth, gameHeight);
            //picking a random picture
            if (qSel == 1) {
                // Step 1 picks the asked board position and the box that will hold its true count.
                romPos = Math.abs(random.nextInt()) % setSize;
                corrOpt = Math.abs(random.nextInt()) % 3;
                qSel = 2;
            }
            //first wrong count
            if (qSel == 2) {
                // Wrong counts come from 1 to 3 and differ from the true count and from each
                // other. Example: a true count of 2 leaves 1 and 3 as the only decoys; a true
                // count of 1 leaves 2 and 3.
                while (!firstDecoyChosen) {
                    ansS1 = 1 + Math.abs(random.nextInt()) % 3;
                    if (ansS1 != p_tot[answerGrid[revealRow[romPos]][revealCol[romPos]]]) {
                        firstDecoyChosen = true;
                        qSel = 3;
                        continue;
                    }
                    firstDecoyChosen = false;
                }
            }
            //second wrong count
            if (qSel == 3) {
                while (!secondDecoyChosen) {
                    ansS2 = 1 + Math.abs(random.nextInt()) % 3;
                    if (ansS2 != p_tot[answerGrid[revealRow[romPos]][revealCol[romPos]]] && ansS2 != ansS1) {
                        secondDecoyChosen = true;
                        qSel = 4;
                        continue;
                    }
                    secondDecoyChosen = false;
                }
            }
            //boxes
            for (int h = 0; h < 3; h++) {
                g.drawImage(rectImage, 102 + 52 * h, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
            }
            //count time to calculate bonus
            if (tickCounter % 25 == 0) {
                ei++;
            }
            // The asked picture is drawn at x 158, y 474 between the two question words.
            if (p_Grid[revealRow[romPos]][revealCol[romPos]] == 1) {
                setImag(revealRow[romPos], revealCol[romPos]);
                g.drawImage(carryPic, 158, gameHeight - 166, Graphics.TOP | Graphics.LEFT);
                // Counts are written as text; the right one at 123 + 52 * corrOpt lines up with
                // the decoy positions 123, 175 and 227.
                FontRenderer.drawText(g, "" + p_tot[answerGrid[revealRow[romPos]][revealCol[romPos]]], 122 + 52 * corrOpt + 1, gameHeight - 101, 0, FontRenderer.whiteFont);
                g.setClip(0, 0, gameWidth, gameHeight);
                if (corrOpt == 0) {
                    FontRenderer.drawText(g, "" + ansS1, 175, gameHeight - 101, 0, FontRenderer.whiteFont);
                    FontRenderer.drawText(g, "" + ansS2, 227, gameHeight - 101, 0, FontRenderer.whiteFont);
                } else if (corrOpt == 1) {
                    FontRenderer.drawText(g, "" + ansS1, 123, gameHeight - 101, 0, FontRenderer.whiteFont);
                    FontRenderer.drawText(g, "" + ansS2, 227, gameHeight - 101, 0, FontRenderer.whiteFont);
                } else if (corrOpt == 2) {
                    FontRenderer.drawText(g, "" + ansS1, 123, gameHeight - 101, 0, FontRenderer.whiteFont);
                    FontRenderer.drawText(g, "" + ansS2, 175, gameHeight - 101, 0, FontRenderer.whiteFont);
                }
                g.setClip(0, 0, gameWidth, gameHeight);
            }
            g.setColor(255, 0, 0);
            g.drawRect(102 + 52 * cursorPos, gameHeight - 117, 51, 51);
            // Right and wrong answers are scored as in the other question types.
            if (cursorPos == corrOpt && answered) {
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (scoreAwarded) {
                    scoreC++;
                    if (ei < 10) {
                        betBonus = ei;
                        score += 10 * (10 - betBonus) + 100;
                    } else {
                        score += 100;
                    }
                    advanceLevel();
                    scoreAwarded = false;
                }
                lbl++;
                allowMove = false;
            } else if (cursorPos != corrOpt && answered) {
                g.drawImage(incorrectImage, 102 + 52 * cursorPos + 2, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                g.drawImage(correctImage, 102 + 52 * corrOpt, gameHeight - 117, Graphics.TOP | Graphics.LEFT);
                if (penaltyPending) {
                    scoreW++;
                    advanceLevel();
                    penaltyPending = false;
                }
                lbl++;
                allowMove = false;
            }
            if (lbl > 50) {
                if (round < 21) {
                    round++;
                }
                resetBoard();
            }
        }
    }

    /** Sets carryPic to the picture stored in the given grid cell */
    public void setImag(int a, int b) {
        // Maps indices 0 to 5 to mathImage, 6 to 11 to romanImage and 12 to 17 to symbolsImage;
        // any other value leaves carryPic as it was. Example: a cell value of 9 gives
        // romanImage[3].
        switch (answerGrid[a][b]) {
            case 0:
                carryPic = mathImage[0];
                break;
            case 1:
                carryPic = mathImage[1];
                break;
            case 2:
                carryPic = mathImage[2];
                break;
            case 3:
                carryPic = mathImage[3];
                break;
            case 4:
                carryPic = mathImage[4];
                break;
            case 5:
                carryPic = mathImage[5];
                break;
            case 6:
                carryPic = romanImage[0];
                break;
            case 7:
                carryPic = romanImage[1];
                break;
            case 8:
                carryPic = romanImage[2];
                break;
            case 9:
                carryPic = romanImage[3];
                break;
            case 10:
                carryPic = romanImage[4];
                break;
            case 11:
                carryPic = romanImage[5];
                break;
            case 12:
                carryPic = symbolsImage[0];
                break;
            case 13:
                carryPic = symbolsImage[1];
                break;
            case 14:
                carryPic = symbolsImage[2];
                break;
            case 15:
                carryPic = symbolsImage[3];
                break;
            case 16:
                carryPic = symbolsImage[4];
                break;
            case 17:
                carryPic = symbolsImage[5];
                break;
        }
    }

    /** Sets carryPic to the picture with the given index */
    public void setImage(int a) {
        // Same mapping as setImag, but taking the picture index itself instead of a grid cell.
        switch (a) {
            case 0:
                carryPic = mathImage[0];
                break;
            case 1:
                carryPic = mathImage[1];
                break;
            case 2:
                carryPic = mathImage[2];
                break;
            case 3:
                carryPic = mathImage[3];
                break;
            case 4:
                carryPic = mathImage[4];
                break;
            case 5:
                carryPic = mathImage[5];
                break;
            case 6:
                carryPic = romanImage[0];
                break;
            case 7:
                carryPic = romanImage[1];
                break;
            case 8:
                carryPic = romanImage[2];
                break;
            case 9:
                carryPic = romanImage[3];
                break;
            case 10:
                carryPic = romanImage[4];
                break;
            case 11:
                carryPic = romanImage[5];
                break;
            case 12:
                carryPic = symbolsImage[0];
                break;
            case 13:
                carryPic = symbolsImage[1];
                break;
            case 14:
                carryPic = symbolsImage[2];
                break;
            case 15:
                carryPic = symbolsImage[3];
                break;
            case 16:
                carryPic = symbolsImage[4];
                break;
            case 17:
                carryPic = symbolsImage[5];
                break;
        }
    }

    /** Puts pictures of one set into the used cells, limiting how often each may appear */
    public void assignLimitedSymbols() {
        int prevSymbol = -1;
        int symbol = -1;
        int altSymbol = -1;
        int maxPerSymbol = -1;
        int[] rows = new int[10];
        int[] cols = new int[10];
        int placed = 0;
        int skipped = 0;
        int lastRow = -1;
        int lastCol = -1;
        // Picks the set only if nothing else has for this board, using the same once-per-board
        // flag as the other question types.
        if (pickSymbolSet) {
            symbolSet = Math.abs(random.nextInt()) % 3;
            pickSymbolSet = false;
        }
        // maxPerSymbol is half of setSize rounded up: 4 cells give 2, 5 cells give 3.
        if (setSize % 2 == 0) {
            maxPerSymbol = setSize / 2;
        } else if (setSize % 2 == 1) {
            maxPerSymbol = setSize / 2 + 1;
        }
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                if (p_Grid[r][p] == 1) {
                    rows[placed] = r;
                    cols[placed] = p;
                    // Each board cell draws a random picture of the chosen set: 0 to 5, 6 to 11 or
                    // 12 to 17.
                    if (symbolSet == 0) {
                        symbol = Math.abs(random.nextInt()) % 6;
                    } else if (symbolSet == 1) {
                        symbol = 6 + Math.abs(random.nextInt()) % 6;
                    } else if (symbolSet == 2) {
                        symbol = 12 + Math.abs(random.nextInt()) % 6;
                    }
                    if (symbolUsed[symbol] < maxPerSymbol) {
                        if (placed == setSize - 1) {
                            for (int n = 0; n < 18; n++) {
                                if (symbolUsed[n] > maxCount) {
                                    maxCount = symbolUsed[n];
                                    symbol = n;
                                }
                            }
                        }
                        placed++;
                        symbolUsed[symbol]++;
                        underLimit = true;
                    }
                    symbolUsed[symbol]++;
                    if (symbolUsed[symbol] <= maxPerSymbol) {
                        underLimit = true;
                    } else {
                        underLimit = false;
                    }
                    // Only board cells are written; the rest of answerGrid keeps the zeros left by
                    // resetBoard.
                    answerGrid[r][p] = symbol;
                }
            }
        }
    }

    /** Fills the grid with random math pictures */
    public void setMathVars() {
        // Fills all 12 cells once per board, board cells or not, with indices 0 to 5. The flag
        // stops later paints from refilling and changing the pictures.
        if (fillSymbols) {
            for (int r = 0; r < 3; r++) {
                for (int p = 0; p < 4; p++) {
                    cellSymbol = Math.abs(random.nextInt()) % 6;
                    answerGrid[r][p] = cellSymbol;
                }
            }
            fillSymbols = false;
        }
    }

    /** Fills the grid with random letter pictures */
    public void setRomanVars() {
        // Same as setMathVars, with letter indices 6 to 11.
        if (fillSymbols) {
            for (int r = 0; r < 3; r++) {
                for (int p = 0; p < 4; p++) {
                    cellSymbol = 6 + Math.abs(random.nextInt()) % 6;
                    answerGrid[r][p] = cellSymbol;
                }
            }
            fillSymbols = false;
        }
    }

    /** Fills the grid with random symbol pictures */
    public void setSymbolVars() {
        // Same as setMathVars, with symbol indices 12 to 17.
        if (fillSymbols) {
            for (int r = 0; r < 3; r++) {
                for (int p = 0; p < 4; p++) {
                    cellSymbol = 12 + Math.abs(random.nextInt()) % 6;
                    answerGrid[r][p] = cellSymbol;
                }
            }
            fillSymbols = false;
        }
    }

    /**
     * Full restart back to the intro: clears the board, the stage state and all banked progress,
     * level and lives.
     */
    public void resetGame() {
        resetBoard();
        resetMain();
        screenState = 1;
        selectedDancer = 1;
        dance = 0;
        scoreC = 0;
        scoreW = 0;
        bankedScore = 0;
        bankedTotal = 0;
        lives = 3;
        levelTier = 1;
        scrollpos = 0;
        scrolldir = 0;
        level = 0;
    }

    /**
     * Resets one stage: timers, fade, pads, feedback, combo, score and quiz round. It is called
     * when a quiz stage ends, after its score is banked, and by resetGame.
     */
    public void resetMain() {
        loaded = 0;
        bgFadeR = 41;
        animPhase = 0;
        loadStep = 0;
        holdTicks = 0;
        bgFadeG = 1;
        bgFadeB = 0;
        tickCounter = 0;
        round = 0;
        menuPhase = 0;
        setSize = 0;
        hudTop = gameHeight + 10;
        pressedFlagU = 0;
        centrePressed = 0;
        upPressed = 0;
        downPressed = 0;
        l_pressed = 0;
        r_pressed = 0;
        padStartX = 19;
        padY = 70;
        bDanceFrame = 0;
        gDanceFrame = 0;
        idleTimer = 0;
        idleDelay = 0;
        goodFlashX = 0;
        missFlashX = 0;
        perfectFlashX = 0;
        goodFlashTimer = 0;
        perfectFlashTimer = 0;
        missFlashTimer = 0;
        centreHoldCount = 0;
        upHoldCount = 0;
        downHoldCount = 0;
        leftHoldCount = 0;
        rightHoldCount = 0;
        extraHoldCount = 0;
        turnFlashNum = 1;
        turnFlashCount = 0;
        multiplier = 0;
        comb = 1;
        combFlashCount = 0;
        score = 0;
        scoreRoundTotal = 0;
        keyIdleCount = 0;
        goodShown = false;
        missShown = false;
        perfectShown = false;
        effectFlag = false;
        bonusFlag = false;
        comboFlag = false;
        streakFlag = false;
        flashFlag = false;
        keyDelay = 0;
        drawEnabled = true;
        // New Target objects with arguments 640 to 1040, 100 apart, replace the previous ones, and
        // their press flags are cleared.
        midlet.targets[0] = new Target(midlet, 640);
        midlet.targets[1] = new Target(midlet, 740);
        midlet.targets[2] = new Target(midlet, 840);
        midlet.targets[3] = new Target(midlet, 940);
        midlet.targets[4] = new Target(midlet, 1040);
        for (int t = 0; t < 5; t++) {
            midlet.targets[t].upPressed = false;
            midlet.targets[t].downPressed = false;
            midlet.targets[t].leftPressed = false;
            midlet.targets[t].rightPressed = false;
            midlet.targets[t].centrePressed = false;
        }
    }

    /**
     * Clears one quiz board: grids, counts, stacks, question picks and every one-shot flag, so the
     * next quiz paint builds a fresh board and question. round, score and the answer counts are
     * left alone.
     */
    public void resetBoard() {
        for (int n = 0; n < 10; n++) {
            revealRow[n] = 0;
            revealCol[n] = 0;
        }
        for (int n = 0; n < 18; n++) {
            p_tot[n] = 0;
            symbolUsed[n] = 0;
            watch[n] = false;
            missingSymbols[n] = -1;
            countCopy[n] = 0;
        }
        for (int n = 0; n < 3; n++) {
            p_Tot2[n] = 0;
        }
        for (int n = 0; n < 9; n++) {
            setRows[n] = -1;
            setCols[n] = -1;
        }
        for (int n = 0; n < 9; n++) {
            symbolsUsed[n] = 0;
        }
        for (int n = 0; n < 12; n++) {
            setSlots[n] = -1;
        }
        setSize = 0;
        ei = 0;
        betBonus = 0;
        slotIndex = 0;
        mostAppeared = -1;
        maxCount = 0;
        questionType = -1;
        symbolSet = -1;
        pickSymbolSet = true;
        rectMax = -1;
        lbl = 0;
        qSel = 1;
        ansS1 = 0;
        ansS2 = 0;
        ansCol1 = 0;
        ansCol2 = 0;
        rectC = 0;
        rectR = 0;
        selBox = 0;
        iMark = 0;
        romPos = 0;
        arsRomPos = 0;
        arsRandRomPos = 0;
        cursorPos = 0;
        corrOpt = 0;
        firstDecoySlot = 0;
        secondDecoySlot = 0;
        boxes = 0;
        fPlay = 0;
        cellSymbol = 0;
        totalAns = 0;
        frames = 0;
        sizePlay = true;
        fillCells = true;
        firstDecoyChosen = false;
        secondDecoyChosen = false;
        thirdDecoyChosen = false;
        secondPosChosen = false;
        underLimit = false;
        foundNeighbour = false;
        pickType = true;
        allowMove = true;
        scoreAwarded = true;
        penaltyPending = true;
        fillSymbols = true;
        answered = false;
        initSymbols = true;
        copyCounts = true;
        rectC = 0;
        rectR = 0;
        selBox = 0;
        iMark = 0;
        for (int r = 0; r < 3; r++) {
            for (int p = 0; p < 4; p++) {
                p_Grid[r][p] = 0;
                answerGrid[r][p] = 0;
            }
        }
    }

    /** Moves to the next screen once enough memory questions were answered */
    public void advanceLevel() {
        // Tier 1 asks 10 questions needing 5 + level right answers; example level 2 needs 7.
        // Reaching that many before the 10th answer passes at once (screen 14).
        if (levelTier == 1) {
            if (scoreC + scoreW < 10) {
                if (scoreC >= 5 + level * 1) {
                    // The quiz score is banked before resetMain sets score to 0.
                    bankedTotal += score;
                    resetMain();
                    screenState = 14;
                }
            } else if (scoreC + scoreW == 10) {
                // At the 10th answer, fewer right answers than needed ends the game (screen 15),
                // and exactly that many passes.
                if (scoreC < 5 + level * 1) {
                    bankedTotal += score;
                    resetMain();
                    screenState = 15;
                } else if (scoreC == 5 + level * 1) {
                    bankedTotal += score;
                    resetMain();
                    screenState = 14;
                }
            }
        } else if (levelTier == 2) {
            // Tier 2 asks 20 questions needing 12 + (level - 6) * 2 right answers; example level 7
            // needs 14. The same pass and fail rules apply.
            if (scoreC + scoreW < 20) {
                if (scoreC >= 12 + (level - 6) * 2) {
                    bankedTotal += score;
                    resetMain();
                    screenState = 14;
                }
            } else if (scoreC + scoreW == 20) {
                if (scoreC < 12 + (level - 6) * 2) {
                    bankedTotal += score;
                    resetMain();
                    screenState = 15;
                }
                if (scoreC == 12 + (level - 6) * 2) {
                    bankedTotal += score;
                    resetMain();
                    screenState = 14;
                }
            }
        }
    }

    /**
     * Ends the game: sets gameOver, turns sound off on this canvas and the midlet's game screen,
     * and loads the stored top five.
     */
    public void submitScore() {
        gameOver = 1;
        midlet.menuScreen.scrollOffset = 0;
        midlet.gameScreen.soundEnabled = false;
        soundEnabled = false;
        ScoreStore.loadScores(ScoreStore.topNames, ScoreStore.topScores);
        // if the score is not higher than any stored score
        if (bankedScore + bankedTotal <= ScoreStore.topScores[0] && bankedScore + bankedTotal <= ScoreStore.topScores[1] && bankedScore + bankedTotal <= ScoreStore.topScores[2]
                && bankedScore + bankedTotal <= ScoreStore.topScores[3] && bankedScore + bankedTotal <= ScoreStore.topScores[4]) {
            // Reached when the total is not above any of the five stored scores. Example: with
            // stored 900, 800, 700, 600, 500, a total of 500 lands here while 501 opens
            // NameEntryForm.
            midlet.menuScreen.scrollOffset = 0;
            midlet.menuScreen.screenState = "wannacompete";
            midlet.display.setCurrent(midlet.menuScreen);
        } else {
            // A new form is built each time and shown in place of this canvas.
            midlet.topScoreForm = new NameEntryForm(midlet);
            midlet.display.setCurrent(midlet.topScoreForm);
        }
    }

    /** Called when the user releases one of the keys
     *  @param gameKey received value for the key */
    public void keyReleased(int gameKey) {
        // Releasing a key clears its pad flag and hold count and sets keyPressed to true; up and
        // down also stop the intro scroll.
        switch (gameKey) {
            //Handling for the center key on the phone
            case -5:
            case KEY_NUM5:
                centrePressed = 0;
                centreHoldCount = 0;
                keyPressed = true;
                break;
            //Handling for the right key on the phone
            case -4:
            case KEY_NUM6:
                r_pressed = 0;
                rightHoldCount = 0;
                keyPressed = true;
                rightPressed = false;
                break;
            //Handling for the left key on the phone
            case -3:
            case KEY_NUM4:
                l_pressed = 0;
                leftHoldCount = 0;
                keyPressed = true;
                leftPressed = false;
                break;
            //Handling for the down key on the phone
            case -2:
            case KEY_NUM8:
                downPressed = 0;
                downHoldCount = 0;
                keyPressed = true;
                scrolldir = 0;
                break;
            //Handling for the up key on the phone
            case -1:
            case KEY_NUM2:
                upPressed = 0;
                upHoldCount = 0;
                keyPressed = true;
                scrolldir = 0;
                break;
        }
    }

    /** Called when the user starts pressing down one of the keys
     *  @param gameKey received value for the key */
    public void keyPressed(int gameKey) {
        // The centre key confirms on each screen: 1 goes to 2, 2 to 12, 12 to 10, 13 to 11, 14 to
        // 10, and 15 or 16 call submitScore. In the dance it lights the centre pad, and in the
        // quiz it answers once the question shows.
        switch (gameKey) {
            //Handling for the center key on the phone
            case -5:
            case KEY_NUM5:
                // Paint acts on the new screenState on its next call.
                if (screenState == 1) {
                    screenState = 2;
                    loaded = 1;
                } else if (screenState == 2) {
                    screenState = 12;
                    if (selectedDancer == 1) {
                        dance = 1;
                    } else if (selectedDancer == 2) {
                        dance = 2;
                    }
                } else if (screenState == 3) {
                    // Pads light only while keyPressed is true; key releases set it true.
                    if (keyPressed) {
                        centrePressed = 1;
                    }
                } else if (screenState == 4) {
                    // Answers given during the memorise time are ignored.
                    if (fPlay > 20 + setSize * 10) {
                        answered = true;
                    }
                } else if (screenState == 12) {
                    screenState = 10;
                } else if (screenState == 13) {
                    // Entering the quiz stage clears the dance score and answer counts and turns
                    // scoring back on; the dance score was already banked when 5000 was reached.
                    screenState = 11;
                    score = 0;
                    scoreAwarded = true;
                    scoreC = 0;
                    scoreW = 0;
                } else if (screenState == 14) {
                    // Passing level 6 switches to tier 2; lives drop by one but stay at least 1.
                    level++;
                    if (level == 6) {
                        levelTier = 2;
                    }
                    if (lives > 1) {
                        lives--;
                    }
                    screenState = 10;
                } else if (screenState == 15 || screenState == 16) {
                    // Both end screens go to the score check.
                    submitScore();
                }
                break;
            //Handling for the right key on the phone
            case -4:
            case KEY_NUM6:
                rightPressed = true;
                // Right selects the second dancer, lights the right pad or moves the quiz cursor,
                // limited to box 2 and frozen once answered.
                if (screenState == 2) {
                    selectedDancer = 2;
                } else if (screenState == 3) {
                    if (keyPressed) {
                        r_pressed = 1;
                    }
                } else if (screenState == 4 && allowMove && cursorPos < 2) {
                    cursorPos++;
                }
                break;
            //Handling for the left key on the phone
            case -3:
            case KEY_NUM4:
                leftPressed = true;
                if (screenState == 2) {
                    selectedDancer = 1;
                } else if (screenState == 3) {
                    if (keyPressed) {
                        l_pressed = 1;
                    }
                } else if (screenState == 4 && allowMove && cursorPos > 0) {
                    cursorPos--;
                }
                break;
            //Handling for the down key on the phone
            case -2:
            case KEY_NUM8:
                // Down scrolls the intro or lights the down pad; up below does the same for the up
                // pad.
                if (screenState == 1) {
                    scrolldir = 2;
                }
                if (screenState == 3 && keyPressed) {
                    downPressed = 1;
                }
                break;
            //Handling for the up key on the phone
            case -1:
            case KEY_NUM2:
                if (screenState == 1) {
                    scrolldir = 1;
                } else if (screenState == 3 && keyPressed) {
                    upPressed = 1;
                }
                break;
            //Handling for the left soft key and the star key: open the submenu
            case -6:
            case KEY_STAR:
                // The submenu opens only in a round and only when not paused; the menu screen is
                // shown in place of this canvas.
                if (!paused && (screenState == 3 || screenState == 4)) {
                    midlet.menuScreen.selectedIndex = 0;
                    midlet.menuScreen.screenState = "submenu";
                    midlet.display.setCurrent(midlet.menuScreen);
                }
                break;
            //Handling for the right soft key and the hash key: toggle pause
            case -7:
            case KEY_POUND:
                // Pause toggles only in the two rounds, and paint checks the flag on the next
                // frame.
                if (screenState == 3 || screenState == 4) {
                    if (paused) {
                        paused = false;
                    } else if (!paused) {
                        paused = true;
                    }
                }
                break;
        }
    }

    /** Called when the screen is clicked on (only for touch-sensitive screens)
     *  @param clickX the xposition of the click
     *  @param clickY the yposition of the click*/
    public void pointerPressed(int clickX, int clickY) {
        // A tap on the intro acts like the centre key; on other screens tap areas stand in for the
        // dancer choice, the menu button, dance pads and answer boxes.
        if (screenState == 1) {
            screenState = 2;
            loaded = 1;
        } else if (screenState == 2) {
            // The first tap on a dancer selects it, and a second tap on the same dancer starts
            // with it.
            if (clickX > 64 && clickX < 145 && clickY > 214 && clickY < 358) {
                if (selectedDancer != 1) {
                    selectedDancer = 1;
                } else {
                    dance = 1;
                    screenState = 12;
                }
            } else if (clickX > 195 && clickX < 276 && clickY > 214 && clickY < 358) {
                if (selectedDancer != 2) {
                    selectedDancer = 2;
                } else {
                    dance = 2;
                    screenState = 12;
                }
            }
        } else if (screenState == 3) {
            //menu button
            if (clickX > 11 && clickX < 74 && clickY > 0 && clickY < 22) {
                // The menu tap area covers x 11 to 74 at the top during the dance.
                midlet.menuScreen.selectedIndex = 0;
                midlet.menuScreen.screenState = "submenu";
                midlet.display.setCurrent(midlet.menuScreen);
            }
            //dance pads
            if (clickX > 0 && clickX < 68 && clickY > 567 && clickY < gameHeight) {
                // Pads are tap strips along the bottom from y 567. A tap sets the matching flag on
                // targets[1] and lights the pad when keyPressed is true.
                midlet.targets[1].leftPressed = true;
                if (keyPressed) {
                    l_pressed = 1;
                }
            } else if (clickX > 78 && clickX < 140 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].upPressed = true;
                if (keyPressed) {
                    upPressed = 1;
                }
            } else if (clickX > 149 && clickX < 211 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].centrePressed = true;
                if (keyPressed) {
                    centrePressed = 1;
                }
            } else if (clickX > 220 && clickX < 282 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].downPressed = true;
                if (keyPressed) {
                    downPressed = 1;
                }
            } else if (clickX > 291 && clickX < gameWidth && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].rightPressed = true;
                if (keyPressed) {
                    r_pressed = 1;
                }
            }
        } else if (screenState == 4) {
            //menu button
            if (clickX > 0 && clickX < 100 && clickY > 0 && clickY < 32) {
                midlet.menuScreen.selectedIndex = 0;
                midlet.menuScreen.screenState = "submenu";
                midlet.display.setCurrent(midlet.menuScreen);
            }
            //answer boxes: first tap moves the cursor, second tap answers
            if (allowMove) {
                // The three answer boxes take taps inside x 109 to 150, 161 to 202 and 214 to 254,
                // y 529 to 571. A first tap moves the cursor, and a second on the same box answers
                // once the question shows.
                if (clickX > 109 && clickX < 150 && clickY > 529 && clickY < 571) {
                    if (cursorPos != 0) {
                        cursorPos = 0;
                    } else if (fPlay > 20 + setSize * 10) {
                        answered = true;
                    }
                } else if (clickX > 161 && clickX < 202 && clickY > 529 && clickY < 571) {
                    if (cursorPos != 1) {
                        cursorPos = 1;
                    } else if (fPlay > 20 + setSize * 10) {
                        answered = true;
                    }
                } else if (clickX > 214 && clickX < 254 && clickY > 529 && clickY < 571) {
                    if (cursorPos != 2) {
                        cursorPos = 2;
                    } else if (fPlay > 20 + setSize * 10) {
                        answered = true;
                    }
                }
            }
        } else if (screenState == 12) {
            // On the message screens any tap acts like the centre key.
            screenState = 10;
        } else if (screenState == 13) {
            screenState = 11;
            score = 0;
            scoreAwarded = true;
            scoreC = 0;
            scoreW = 0;
        } else if (screenState == 14) {
            level++;
            if (level == 6) {
                levelTier = 2;
            }
            if (lives > 1) {
                lives--;
            }
            screenState = 10;
        } else if (screenState == 15 || screenState == 16) {
            submitScore();
        }
    }

    /** Called when the player lifts the finger/stylus off the device
     *  @param clickX the xposition of the click
     *  @param clickY the yposition of the click*/
    public void pointerReleased(int clickX, int clickY) {
        // Releasing over a pad clears that pad on targets[1] and on the canvas.
        if (screenState == 3) {
            if (clickX > 0 && clickX < 68 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].leftPressed = false;
                l_pressed = 0;
                leftHoldCount = 0;
                keyPressed = true;
                leftPressed = false;
            } else if (clickX > 78 && clickX < 140 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].upPressed = false;
                upPressed = 0;
                upHoldCount = 0;
                keyPressed = true;
                scrolldir = 0;
            } else if (clickX > 149 && clickX < 211 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].centrePressed = false;
                centrePressed = 0;
                centreHoldCount = 0;
                keyPressed = true;
            } else if (clickX > 220 && clickX < 282 && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].downPressed = false;
                downPressed = 0;
                downHoldCount = 0;
                keyPressed = true;
                scrolldir = 0;
            } else if (clickX > 291 && clickX < gameWidth && clickY > 567 && clickY < gameHeight) {
                midlet.targets[1].rightPressed = false;
                r_pressed = 0;
                rightHoldCount = 0;
                keyPressed = true;
                rightPressed = false;
            } else {
                // Releasing elsewhere clears every targets[1] flag but leaves the canvas pad flags
                // as they were.
                midlet.targets[1].leftPressed = false;
                midlet.targets[1].upPressed = false;
                midlet.targets[1].centrePressed = false;
                midlet.targets[1].downPressed = false;
                midlet.targets[1].rightPressed = false;
            }
        }
    }
}
