/*
 * Runs the game's front end on a full-screen Nokia canvas: a loading bar, a splash screen, a
 * carousel menu, a pause submenu, text pages for help, scores and about, and a country picker.
 * Everything hinges on the string screenState. paint() draws the screen that string names and
 * advances per-frame counters, while keyPressed() and pointerPressed() move selections, switch
 * screenState or hand the display to other screens held by the midlet. Portrait drawing uses fixed
 * coordinates on a 360x640 layout. Images come from the constructor and showNotify(), and the
 * ActionQueue started in the constructor receives numeric values at screen changes and taps.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class MainCanvas extends FullCanvas implements Runnable {
	/**
	 * The owning MIDlet. Besides the display and the sound players, it gives access to the
	 * gameScreen flags (gameStarted, gameOver, soundEnabled) and to the yellow and blue arrow
	 * images drawn on the menus.
	 */
	WildNight_N360_640 midlet;
	/**
	 * Serves as two counters in turn. In "loading" it is the blue bar's width in pixels, growing
	 * by 5 per paint up to 150. In "intro" it is bumped once per paint to time the blinking tap
	 * prompt.
	 */
	int loadProgress;
	/**
	 * Names the current screen. Every paint, key and pointer handler branches on it with equals(),
	 * so a misspelt value matches no branch and the frame shows only the background.
	 */
	String screenState = "loading";

	/**
	 * Entry 0 is rewritten to "Continue" or "Play Again" by paint(). Entry 2 holds the sound state
	 * itself, because toggling compares it against "Sound(on)" and "Sound(off)".
	 */
	String[] menuLabels;
	String[] submenuLabels;
	/**
	 * One icon per menu entry, in the same order as menuLabels. Only the icon at selectedIndex is
	 * drawn, so a slot left null by a failed load shows nothing for that entry.
	 */
	Image[] menuIcons;
	Image[] submenuIcons;
	/**
	 * The 26 letters of the country picker. letters[k] heads the group countries[k], so both
	 * arrays must keep the same length and order.
	 */
	String[] letters;
	/**
	 * Country groups by initial letter, each ending in "other". A group with no countries holds
	 * only "other", so index 0 is valid in every group.
	 */
	String[][] countries;
	/**
	 * Carousel position shared by the menu and the submenu. It wraps at both ends and is reset to
	 * 0 whenever the menu is re-entered through a handler.
	 */
	int selectedIndex;
	/**
	 * Current letter group in the picker, 0..25, wrapping at both ends.
	 */
	int countryIndex;
	/**
	 * Entry within countries[countryIndex]. It is reset to 0 whenever the letter changes, so it
	 * never points past the end of a shorter group.
	 */
	int regionIndex;
	int canvasWidth;
	int canvasHeight;
	/**
	 * Size of the fixed layout that every portrait screen is drawn in. The real canvas size is
	 * read into canvasWidth and canvasHeight but is only used for the landscape notice.
	 */
	int designWidth;
	int designHeight;
	/**
	 * Vertical shift of the scrolling text pages, in pixels, zero or negative. At 0 the first line
	 * sits at its home row, and each frame with a held key moves the text by 5.
	 */
	int scrollOffset;
	/**
	 * 0 means no key is held. 1 means up is held, so the text moves down toward offset 0. 2 means
	 * down is held, so the text moves up. Key presses set it and key releases clear it.
	 */
	int scrollDirection;
	/**
	 * Incremented once per portrait paint. The scroll arrows are hidden on frames where frameCount
	 * % 8 is 0, which makes them blink.
	 */
	int frameCount;
	int paintCount;
	Random random;
	Image logoImage;
	Image splashImage;
	Image introImage;
	/**
	 * Keeps its last value when width equals height, so a square canvas follows whichever
	 * orientation was seen before.
	 */
	boolean portrait;
	Image downBar;
	Image danceFloorImage;
	Image upStrip;
	Image musicOnImage;
	Image musicOffImage;
	Image arrowUpImage;
	Image arrowDownImage;
	/**
	 * downPressed tracks the right arrow and upPressed the left one. While a flag is set, the blue
	 * arrow image is drawn instead of the yellow one.
	 */
	boolean downPressed;
	boolean upPressed;
	/**
	 * Target size, 240 by 40, that the strip image is scaled to before it is drawn at the top
	 * centre.
	 */
	int thumbHeight;
	int thumbWidth;
	/**
	 * Started in the constructor. Handlers pass it small numbers through offerValue at screen
	 * changes and on taps in the top strip.
	 */
	ActionQueue ticker;
	StringItem statusItem = new StringItem("", "");
	/**
	 * Holds the image shown as the top strip. It is created empty, and scaling an empty item
	 * throws inside paint's try blocks, so the strip stays blank until an image is set.
	 */
	ImageItem imageItem = new ImageItem("", null, ImageItem.PLAIN, "");
	/**
	 * Counts paints on the text screens. The top strip is drawn only while this counter is
	 * 100..200, after which it wraps to 0, so the strip is off for 99 frames and on for 101. The
	 * counter is shared by all those screens and is not reset when switching between them.
	 */
	int animTimer = 0;
	/**
	 * Lines of the about page, drawn 30 pixels apart from y=100. The line at index 3 is drawn 20
	 * pixels left of centre.
	 */
	public String[] aboutLines = {"Wild Night Mobile","", "www.gamestudio.example",
			"(c) 2013 GameStudio", "All Rights Reserved.", "", "GameStudio Presents","Wild Night" ,"",
			"In case of technical", "problems, please ","contact GameStudio at","support@gamestudio.example"};

	/**
	 * Help page lines, drawn 30 pixels apart starting at y=120.
	 */
	public String[] instructionLines = {"Dance your best by", "hitting the appropriate",
			"direction key on the", "Screen when it comes on",
			"to the selection area", "after every dance session",
			"take the how high? Test", "and if you are found high",
			"enough then the party is", "over for you. Keep playing",
			"to beat the high score!"};
	
	public String[] globalScoreLines = {"Retrieval of Global", "Scorecard will depend",
			"on carrier networks", "and handset compatibility."};
	
	/**
	 * Text of the "wannacompete" screen, whose soft keys are labelled Yes and No.
	 */
	public String[] competeLines = {"Submit your" ,"score to", "compete with ", "gamers all ",
			"round the globe." ,"( This feature", "will depend on", "carrier networks", "and handset"
			,"compatibility.)"};

	/**
	 * Sets up labels, country tables and counters, then loads the logo and the sound-on icon so
	 * the loading screen and menu slot 2 have them, and starts the ticker. A failed image load is
	 * only logged.
	 */
	MainCanvas(WildNight_N360_640 midlet) {
		screenState = "loading";
		selectedIndex = 0;
		menuLabels = new String[]{"Start Game","Instructions","Sound(on)","Top Score","Global Score","About","Exit"};
		submenuLabels = new String[]{"Continue","New Game","Menu","Exit"};
		menuIcons = new Image[]{null, null,null,null,null,null,null};
		submenuIcons = new Image[]{null, null, null, null};
		loadProgress = 0;
		this.midlet = midlet;
		designWidth = 360;
		designHeight = 640;
		scrollOffset = 0;
		scrollDirection = 0;
		frameCount = 0;
		letters = new String[]{"a", "b", "c", "d", "e", "f",
			"g", "h", "i", "j", "k", "l", "m", "n",
			"o", "p", "q", "r", "s", "t", "u", "v",
			"w", "x", "y", "z"};
			countries = new String[][]{
			{"Algeria", "Argentina", "Armenia", "Australia", "Austria",
			"Azerbaijan","other"},
			{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
			"Botswana", "Brazil", "other"},
			{"Cambodia", "Canada", "Chile", "China", "Colombia",
			"Croatia", "Cuba", "Cyprus", "other"},
			{"Denmark", "other"},
			{"Ecuador", "Egypt", "Estonia", "Ethiopia","other"},
			{"Finland", "France", "other"},
			{"Germany", "Ghana", "Greece","other"},
			{"Hong Kong", "Hungary", "other"},
			{"India", "Indonesia", "Iran", "Ireland", "Israel",
			"Italy", "other"},
			{"Jamaica", "Japan", "Jordan", "other"},
			{"Kazakhstan", "Kenya", "Kuwait", "other"},
			{"Latvia", "Lebanon", "Libya", "Lithuania","other"},
			{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
			{"Namibia", "Nepal", "Netherlands", "New Zealand",
			"Nigeria", "Norway", "other"},
			{"Oman","other"},
			{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland","Portugal", "other"},
			{"Qatar",  "other"},
			{"Romania", "Russia","other"},
			{"Saudi Arabia", 	"Serbia", "Singapore", "Slovakia", "Slovenia",
			"South Africa", "Spain", "Sri Lanka","other"},
			{"Taiwan", "Tanzania", "Thailand", "Turkey","other"},
			{"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
			"United States", "Uruguay", "other"},
			{"Venezuela", "Vietnam", "other"},
			{"other"},
			{"other"},
			{"Yemen", "other"},
			{"Zambia", "Zimbabwe", "other"}};
		random = new Random();
		downPressed = false;
		upPressed = false;
		countryIndex = 0;
		regionIndex = 0;
		try {
			logoImage = Image.createImage("/mobitraillogo.png");
			// Loaded here rather than in showNotify, so once the sound toggle has swapped this
			// icon, showing the canvas again does not overwrite it.
			if(menuIcons[2] == null )
				menuIcons[2] = Image.createImage("/music_on.png");
			
		} catch (Exception e) {
			System.out.println("ex in creating logo");
		}
		// The ticker receives both this canvas and the midlet, and it is started once, for the
		// life of the canvas.
		ticker = new ActionQueue(this, midlet);
		ticker.start();


	}

	/**
	 * Empty. paint() starts a Thread on this object during loading, and that thread returns at
	 * once.
	 */
	public void run() {
	}

	/**
	 * Loads screen images each time the canvas becomes visible. Backgrounds and arrows are
	 * reloaded every time, while icon slots are filled only if they are still null. All loads
	 * share one try, so the first failure skips every load after it.
	 */
	public void showNotify() {
		try {
			introImage = Image.createImage("/intro.png");
			splashImage = Image.createImage("/splash.png");
			danceFloorImage = Image.createImage("/dancefloor.png");
			upStrip = Image.createImage("/upstrip.png");
			downBar = Image.createImage("/downbar.png");
			
			if(menuIcons[0] == null )
				menuIcons[0] = Image.createImage("/new_game.png");
			
			if(menuIcons[1] == null )
				menuIcons[1] = Image.createImage("/help.png");
			
			if(menuIcons[3] == null )
				menuIcons[3] = Image.createImage("/top_score.png");
			
			if(menuIcons[4] == null )
				menuIcons[4] = Image.createImage("/global_score.png");
			
			if(menuIcons[5] == null )
				menuIcons[5] = Image.createImage("/about.png");
			
			if(menuIcons[6] == null )
				menuIcons[6] = Image.createImage("/exit.png");
			
			musicOnImage = Image.createImage("/music_on.png");
			musicOffImage = Image.createImage("/music_off.png");
			
			if(submenuIcons[0] == null )
				submenuIcons[0] = Image.createImage("/continue.png");
			
			if(submenuIcons[1] == null )
				submenuIcons[1] = Image.createImage("/new_game.png");
			
			if(submenuIcons[2] == null )
				submenuIcons[2] = Image.createImage("/menu.png");
			
			if(submenuIcons[3] == null )
				submenuIcons[3] = Image.createImage("/exit.png");

			arrowUpImage = Image.createImage("/arrup.png");
			arrowDownImage = Image.createImage("/arrdown.png");

			System.out.println("images loaded");
			
		} catch (Exception e) {

			System.out.println("Exception caught in intro imgs"+e);
		}

	}

	/**
	 * Stops the intro music whenever the canvas leaves the screen. Any exception from the player
	 * is only logged.
	 */
	public void hideNotify() {
		try {
			midlet.introPlayer.stop();

		} catch (Exception e) {
			System.out.println("exception caught");
		}
	}

	/**
	 * Draws one frame. It refreshes the canvas size and orientation, then in portrait clears the
	 * 360x640 layout to black and draws the part named by screenState, followed by the soft-key
	 * labels. Many branches also advance counters or scroll offsets, so the screens animate only
	 * as fast as repaints arrive.
	 */
	public void paint(javax.microedition.lcdui.Graphics g) {


		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();

		if (canvasWidth > canvasHeight) {
			portrait = false;
		} else if (canvasWidth < canvasHeight) {
			portrait = true;
		}

		if (portrait) {

			paintCount++;
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, designWidth, designHeight);

			{

				// drives the blinking scroll arrows
				frameCount++;
				// The intro image is the backdrop for every screen after loading. The text pages
				// draw a black panel over its middle.
				if (!screenState.equals("loading"))
				{
					g.drawImage(introImage, designWidth/ 2,
							designHeight / 2, g.HCENTER | g.VCENTER);

				}

				if (screenState.equals("loading")) {
					g.setColor(0, 0, 0);
					g.fillRect(0, 0, designWidth, designHeight);

					// company logo
					g.drawImage(logoImage, designWidth / 2, designHeight / 2
							,g.HCENTER | g.VCENTER);

					// True only on the first loading frame, since loadProgress grows by 5 on every
					// frame below.
					if (loadProgress == 0) {
						Thread thread = new Thread(this);
						thread.start();

					}
					// draw load progress here

					g.setColor(0, 0, 0);
					// Bar track 150 wide at x=105, centred on the 360-wide layout because
					// (360-150)/2 = 105. The blue fill is loadProgress pixels wide.
					g.fillRect(105, 385, 150, 4);
					g.setColor(0, 0, 255);
					g.fillRect(105, 385,

					loadProgress, 4);

					// Thirty paints take the bar from 0 to 150. The screen then switches to the
					// intro and the ticker gets value 3, and loadProgress keeps counting up from
					// 150 in the intro.
					loadProgress = loadProgress + 5;
					if (loadProgress >= 150) {
						screenState = "intro";
						ticker.offerValue(3);
					}

				} else if (screenState.equals("intro")) {

					// The logo is not needed after loading, so it is dropped and the collector is
					// hinted to free its memory.
					logoImage = null;
					System.gc();
					// start() is called on every intro frame while sound is on.
					if (midlet.gameScreen.soundEnabled == true) {
						try {
							midlet.introPlayer.start();

						} catch (Exception e) {
							System.out.println("exception caught");
						}

					}
					loadProgress++; // blinks the "Tap on Screen" text at bottom.

					g.drawImage(splashImage, designWidth / 2,
							designHeight / 2,
							g.HCENTER | g.VCENTER);

				} 
				else if (screenState.equals("submenu")) {
					// The game music players are stopped whenever the submenu is drawn, so game
					// music does not keep playing behind it.
					try{
						midlet.technoPlayer.stop();
						midlet.puzzlePlayer.stop();
						}catch (Exception e) {
							System.out.println("Exception in Playing Intro Sound "+e);
						}
					// Only the selected entry's icon is drawn, centred just above the middle. The
					// left and right arrows step through the rest.
					for (int i = 0; i < submenuIcons.length; i++) {
						if (i == selectedIndex)
							g.drawImage(submenuIcons[i], designWidth / 2,
									designHeight / 2 - 10,
									g.HCENTER | g.TOP);
					}

					g.setClip(0, 0, designWidth, designHeight);
					// The arrow art shows the touch or key state: blue while held, yellow
					// otherwise.
					if (!downPressed) {
						g.drawImage(midlet.rightYellowArrow, designWidth
								- midlet.rightYellowArrow.getWidth() - 2,
								designHeight / 2, g.LEFT | g.VCENTER);
					} else {
						g.drawImage(midlet.rightBlueArrow, designWidth
								- midlet.rightYellowArrow.getWidth() - 2,
								designHeight / 2, g.LEFT | g.VCENTER);

					}

					if (!upPressed) {
						g.drawImage(midlet.leftYellowArrow, 2,
								designHeight / 2, g.LEFT | g.VCENTER);
					} else
						g.drawImage(midlet.leftBlueArrow, 2,
								designHeight / 2, g.LEFT | g.VCENTER);

					// Top strip: the item's image scaled to 240x40 at the top centre, rescaled on
					// every frame. Any exception, including one from an empty item, is caught and
					// logged, so the rest of the frame still draws.
					try {
						thumbHeight = 40;
						thumbWidth = 240;
						System.out.println("111111111111 ");
						g.drawImage(
								MainCanvas.scaleImage(
										imageItem.getImage(),
										thumbWidth, thumbHeight),
								designWidth / 2, 0,
								g.HCENTER | g.TOP);

					} catch (Exception e) {
						System.out
						.println("eeeeeeeeeee111111111 " + e);
					}

				} else if (screenState.equals("menu"))

				{
					// The splash is only used by the intro. Every menu frame drops it, stops and
					// deallocates the intro player, and stops the game players.
					splashImage = null;
					System.gc();
					// menu screen.
					try{
						midlet.introPlayer.stop();
						midlet.introPlayer.deallocate();
					}catch (Exception e) {
						System.out.println("Exception in Playing Intro Sound "+e);
					}
					
					try{
						midlet.technoPlayer.stop();
						midlet.puzzlePlayer.stop();
					}catch (Exception e) {
						System.out.println("Exception in Playing Intro Sound "+e);
					}
					
					// Relabels entry 0 from the game's flags. A game in progress shows "Continue"
					// with the continue icon, and a finished game shows "Play Again" with the
					// new-game icon. With gameStarted not 1, the entry keeps its current label and
					// icon.
					if(midlet.gameScreen.gameStarted == 1 && midlet.gameScreen.gameOver == 0){
					menuLabels[0] = "Continue";
					menuIcons[0] = submenuIcons[0];
					}else if(midlet.gameScreen.gameStarted == 1 && midlet.gameScreen.gameOver == 1){
						menuLabels[0] = "Play Again";
						menuIcons[0] = submenuIcons[1];
					}
						
					g.setClip(0, 0, designWidth, designHeight);
					for (int i = 0; i < menuIcons.length; i++) {
						if (i == selectedIndex){
							if(i == 4){
								g.drawImage(menuIcons[i], designWidth/2,
										designHeight / 2 - 10,
										g.HCENTER | g.TOP);
								
							}else{
							g.drawImage(menuIcons[i], designWidth/2,
									designHeight / 2 - 10,
									g.HCENTER | g.TOP);
							}
						}
					}
					
					g.setClip(0, 0, designWidth, designHeight);
					if (!downPressed) {
						g.drawImage(midlet.rightYellowArrow, designWidth
								- midlet.rightYellowArrow.getWidth() - 2,
								designHeight / 2, g.LEFT | g.VCENTER);

					} else {
						g.drawImage(midlet.rightBlueArrow, designWidth
								- midlet.rightYellowArrow.getWidth() - 2,
								designHeight / 2, g.LEFT | g.VCENTER);
					}

					if (!upPressed) {
						g.drawImage(midlet.leftYellowArrow, 2,
								designHeight / 2, g.LEFT | g.VCENTER);
					} else
						g.drawImage(midlet.leftBlueArrow, 2,
								designHeight / 2, g.LEFT | g.VCENTER);
					
					try {
						thumbHeight = 40;
						thumbWidth = 240;
						System.out.println("111111111111 ");
						g.drawImage(
								MainCanvas.scaleImage(
										imageItem.getImage(),
										thumbWidth, thumbHeight),
							designWidth / 2, 0,
								g.HCENTER | g.TOP);

					} catch (Exception e) {
						System.out
						.println("eeeeeeeeeee111111111 " + e);
					}

				} else if (screenState.equals("instruction")) {
					int x = designWidth / 2 - 10;
					int y = 120;

					int spacing = 30;

					g.setColor(0, 0, 0);
					g.fillRect(30, 45, designWidth - 60, designHeight - 85);

					FontRenderer.drawText(g, "Help",
							designWidth / 2, 20,
							20,
							FontRenderer.defaultFont);

					g.setClip(0, 0, designWidth, designHeight);
					for (int i = 0; i < instructionLines.length; i++) {
						// A line is drawn only while its shifted position lies between just above
						// the first row and 45 pixels from the bottom, which hides lines scrolled
						// out of the panel.
						if (y + i * spacing + scrollOffset < designHeight - 45
								&& y + i * spacing + scrollOffset > y - 5) {
							FontRenderer.drawText(g,
									instructionLines[i], x, y + i
									* spacing + scrollOffset
									+ 5, 20,
									FontRenderer.defaultFont);
						}
					}
					g.setClip(0, 0, designWidth, designHeight);

					// Scrolling happens only if the text's bottom overshoots y=595 (640-45). Up
					// stops at offset 0, and down stops once the bottom fits. With eleven lines,
					// 120 + 11*30 = 450, which fits, so this block is skipped and the offset stays
					// 0.
					if (y + instructionLines.length * spacing > designHeight - 45) {
						if (scrollDirection == 1) {
							if (scrollOffset < 0) {
								scrollOffset += 5;
							}
						} else if (scrollDirection == 2) {
							if (y + instructionLines.length * spacing
									+ scrollOffset > designHeight - 45) {
								scrollOffset -= 5;
							}
						}
					}

					// The up arrow shows while the text is scrolled down (offset below 0), and the
					// down arrow while text remains below the panel. Both skip one frame in eight.
					if (y + instructionLines.length * spacing > designHeight - 45) {
						if (scrollOffset < 0) {
							if (frameCount % 8 != 0) {
								g.drawImage(arrowUpImage, designWidth / 2,
										y - 10, g.HCENTER
										| g.TOP);
							}
						}

						if (y + instructionLines.length * spacing
								+ scrollOffset > designHeight - 45) {
							if (frameCount % 8 != 0) {
								g.drawImage(arrowDownImage,
										designWidth / 2, designHeight - 35,
										g.HCENTER
										| g.BOTTOM);
							}
						}
					}

					g.setClip(0, 0, designWidth, designHeight);

					animTimer += 1;

					if (animTimer >= 100) {
						try {
							thumbHeight = 40;
							thumbWidth = 240;
							System.out.println("111111111111 ");
							g.drawImage(MainCanvas.scaleImage(imageItem
									.getImage(), thumbWidth, thumbHeight),
									designWidth / 2, 0,
									g.HCENTER | g.TOP);

						} catch (Exception e) {
							System.out
							.println("eeeeeeeeeee111111111 " + e);
						}

						if (animTimer == 200)
							animTimer = 0;

					}

				} else if (screenState.equals("topscore")) {

					// High score table: headings at y=160 and rows from y=210, 30 pixels apart,
					// with names at x=100 and scores at x=240.
					int x = designWidth / 2;
					int y = 210;

					int spacing = 30;

					g.setColor(0, 0, 0);
					g.fillRect(30, 45, designWidth - 60, designHeight - 85);

					FontRenderer.drawText(g, "High Score",
							designWidth / 2, 20,
							20,
							FontRenderer.defaultFont);

					g.setClip(0, 0, designWidth, designHeight);

					FontRenderer.drawText(g, "Name", 100, 160,
							20,
							FontRenderer.defaultFont);

					FontRenderer.drawText(g, "Score", 240, 160,
							20,
							FontRenderer.defaultFont);

					// Reloads the stored table into ScoreStore's static arrays on every frame of
					// this screen, so the rows drawn follow the store without a separate refresh
					// step.
					ScoreStore.loadScores(ScoreStore.topNames,
							ScoreStore.topScores);

					// Runs to length-1, so the table shows every stored entry except the last one.
					for (int i = 0; i < ScoreStore.topScores.length -1; i++) {
						FontRenderer.drawText(g, ""
								+ ScoreStore.topNames[i], 100,
								i * spacing + y, 20,
								FontRenderer.defaultFont);
						
						FontRenderer.drawText(g, ""
								+ ScoreStore.topScores[i], 240,
								i * spacing + y, 20,
								FontRenderer.defaultFont);
						g.setClip(0, 0, designWidth, designHeight);
					}

					g.setClip(0, 0, designWidth, designHeight);

					animTimer += 1;
					if (animTimer >= 100) {
						try {
							thumbHeight = 40;
							thumbWidth = 240;
							System.out.println("111111111111 ");
							g.drawImage(MainCanvas.scaleImage(imageItem
									.getImage(), thumbWidth, thumbHeight),
									designWidth / 2, 0,
									g.HCENTER | g.TOP);

						} catch (Exception e) {
							System.out
							.println("eeeeeeeeeee111111111 " + e);
						}

						if (animTimer == 200)
							animTimer = 0;

					}

				} else if (screenState.equals("wannacompete")) {

					// Compete page: ten lines from y=180 end at 180 + 300 = 480, within 595, so
					// the scroll block below does not run.
					int x = designWidth / 2;
					int y = 180;
					int spacing = 30;

					g.setColor(0, 0, 0);
					g.fillRect(30, 45, designWidth - 60, designHeight - 85);

					for (int i = 0; i < competeLines.length; i++) {
						if (y + i * spacing + scrollOffset < designHeight - 45
								&& y + i * spacing + scrollOffset > y - 5) {
							FontRenderer.drawText(g,
									competeLines[i], x, y + i
									* spacing + scrollOffset
									+ 5, 20,
									FontRenderer.defaultFont);
						}
					}
					g.setClip(0, 0, designWidth, designHeight);

					if (y + competeLines.length * spacing > designHeight - 45) {
						if (scrollDirection == 1) {
							if (scrollOffset < 0) {
								scrollOffset += 5;
							}
						} else if (scrollDirection == 2) {
							if (y + competeLines.length * spacing
									+ scrollOffset > designHeight - 45) {
								scrollOffset -= 5;
							}
						}
					}

					if (y + competeLines.length * spacing > designHeight - 45) {
						if (scrollOffset < 0) {
							if (frameCount % 8 != 0) {
								g.drawImage(arrowUpImage, designWidth / 2,
										y - 10, g.HCENTER
										| g.TOP);
							}
						}

						if (y + competeLines.length * spacing + scrollOffset > designHeight - 45) {
							if (frameCount % 8 != 0) {
								g.drawImage(arrowDownImage, designWidth / 2,
										designHeight - 35, g.HCENTER
										| g.BOTTOM);
							}
						}
					}

					g.setClip(0, 0, designWidth, designHeight);

					animTimer += 1;

					if (animTimer >= 100) {
						try {
							thumbHeight = 40;
							thumbWidth = 240;
							System.out.println("111111111111 ");
							g.drawImage(MainCanvas.scaleImage(imageItem
									.getImage(), thumbWidth, thumbHeight),
									designWidth / 2, 0, g.HCENTER
									| g.TOP);

						} catch (Exception e) {
							System.out
							.println("eeeeeeeeeee111111111 " + e);
						}

						if (animTimer == 200)
							animTimer = 0;

					}

				} else if (screenState.equals("about")) {

					// About page: thirteen lines from y=100 end at 100 + 390 = 490, within 595.
					// Lines are drawn at their fixed rows, and scrollOffset only enters the
					// visibility test.
					int x = designWidth / 2;
					int y = 100;
					int spacing = 30;

					g.setColor(0, 0, 0);
					g.fillRect(30, 45, designWidth - 60, designHeight - 85);

					FontRenderer.drawText(g, "About",
							designWidth / 2, 20,
							20,
							FontRenderer.defaultFont);

					g.setClip(0, 0, designWidth, designHeight);

					for (int i = 0; i < aboutLines.length; i++) {
						if (y + i * spacing + scrollOffset < designHeight - 45
								&& y + i * spacing + scrollOffset > y - 5) {
							if(i==3)
								FontRenderer.drawText(g,
										aboutLines[i], x-20, y + i * spacing,20,
										FontRenderer.defaultFont);
							else	
							FontRenderer.drawText(g,
									aboutLines[i], x, y + i * spacing,20,
									FontRenderer.defaultFont);

						}
					}
					g.setClip(0, 0, designWidth, designHeight);

					if (y + aboutLines.length * spacing > designHeight - 45) {
						if (scrollDirection == 1) {
							if (scrollOffset < 0) {
								scrollOffset += 5;

							}

						} else if (scrollDirection == 2) {
							if (y + aboutLines.length * spacing + scrollOffset > designHeight - 45) {
								scrollOffset -= 5;
							}
						}
					}

					if (y + aboutLines.length * spacing > designHeight - 45) {
						if (scrollOffset < 0) {
							if (frameCount % 8 != 0) {
								g.drawImage(arrowUpImage, designWidth / 2,
										y - 10, g.HCENTER
										| g.TOP);

							}

						}

						if ((y + aboutLines.length * spacing) + scrollOffset > designHeight - 45) {
							if (frameCount % 8 != 0) {

								g.drawImage(arrowDownImage, designWidth / 2,
										designHeight - 35, g.HCENTER
										| g.BOTTOM);
							}

						}
					}

					g.setClip(0, 0, designWidth, designHeight);

					animTimer += 1;

					if (animTimer >= 100) {
						try {
							thumbHeight = 40;
							thumbWidth = 240;
							System.out.println("111111111111 ");
							g.drawImage(MainCanvas.scaleImage(imageItem
									.getImage(), thumbWidth, thumbHeight),
									designWidth / 2, 0, g.HCENTER
									| g.TOP);

						} catch (Exception e) {
							System.out
							.println("eeeeeeeeeee111111111 " + e);
						}

						if (animTimer == 200)
							animTimer = 0;

					}

				} else if (screenState.equals("HOF")) {

					int x = designWidth / 2;
					int y = 180;
					int spacing = 30;

					g.setColor(0, 0, 0);
					g.fillRect(30, 45, designWidth - 60, designHeight - 85);

					FontRenderer.drawText(g, "Global Score",
							designWidth / 2, 20,
							20,
							FontRenderer.defaultFont);

					g.setClip(0, 0, designWidth, designHeight);

					// Global score lines are drawn without a visibility test, at y = 180 + i*30 +
					// scrollOffset + 5.
					for (int i = 0; i < globalScoreLines.length; i++) {
							FontRenderer.drawText(g,
									globalScoreLines[i], x, y + i * spacing + scrollOffset + 5,20,
									FontRenderer.defaultFont);
					}
										
					g.setClip(0, 0, designWidth, designHeight);

					animTimer += 1;

					if (animTimer >= 100) {
						try {
							thumbHeight = 40;
							thumbWidth = 240;
							System.out.println("111111111111 ");
							g.drawImage(MainCanvas.scaleImage(imageItem
									.getImage(), thumbWidth, thumbHeight),
									designWidth / 2, 0, g.HCENTER
									| g.TOP);

						} catch (Exception e) {
							System.out
							.println("eeeeeeeeeee111111111 " + e);
						}

						if (animTimer == 200)
							animTimer = 0;

					}

				} else if (screenState.equals("setcountry")) {
					// Country picker on a blue background: a 15-letter window at y=30, then the
					// chosen letter's countries listed 10 pixels apart from y=50. The current
					// letter and country use the red font.
					g.setColor(20,40,120);
					g.fillRect(0, 0, designWidth, designHeight);
					FontRenderer.drawText(g, "select your country",
							designWidth/2 , 10, 20,
							FontRenderer.defaultFont);

					g.setClip(0, 0, designWidth, designHeight);
					// For countryIndex below 15, the window shows a..o with the chosen letter
					// highlighted in its own slot. From 15 on, the window slides so the chosen
					// letter sits in the last slot. Example: countryIndex 20 shows letters[6..20],
					// g to u, with u red in slot 14.
					for(int i = 0;i < 15; i++){
						if(countryIndex < 15){
							if(i == countryIndex){
								FontRenderer.drawText(g,letters[i],
										i * 10+18, 30, 20,
										FontRenderer.redFont);
								g.setClip(0, 0, designWidth, designHeight);
							}else{
								FontRenderer.drawText(g,letters[i],
										i * 10 +18, 30, 20,
										FontRenderer.defaultFont);
								g.setClip(0, 0, designWidth, designHeight);
							}
						}else{
							if(14 == i){
								FontRenderer.drawText(g,letters[i + (countryIndex - 14)],
										i * 10 +18, 30, 20,
										FontRenderer.redFont);
								g.setClip(0, 0, designWidth, designHeight);
							}
							else{
								FontRenderer.drawText(g,letters[i + (countryIndex - 14)],
										i * 10 + 18, 30,20,
										FontRenderer.defaultFont);
								g.setClip(0, 0, designWidth, designHeight);
							}
						}
					}

					for(int j=0; j<countries[countryIndex].length;j++){
						if(j == regionIndex){
							FontRenderer.drawText(g, countries[countryIndex][j],
									designWidth/2 , 50 + j * 10, 20,
									FontRenderer.redFont);
							g.setClip(0, 0, designWidth, designHeight);
						}else{
							FontRenderer.drawText(g, countries[countryIndex][j],
									designWidth/2, 50 + j * 10, 20,
									FontRenderer.defaultFont);
							g.setClip(0, 0, designWidth, designHeight);
						}
					}

				}
				g.setClip(0, 0, 176, 220);
				if (!screenState.equals("loading")) {

				}

				// In the intro the tap prompt blinks on loadProgress. It is shown while
				// loadProgress % 10 is 0..4 and hidden for 5..9, so it is five frames on and five
				// off.
				if (screenState.equals("intro")) {
					if (loadProgress % 10 < 5) {
						FontRenderer.drawText(g, "Tap on Screen",
								designWidth / 2 + 10, designHeight - 20, 20,
								FontRenderer.defaultFont);
					}
				} else if (screenState.equals("instruction")||screenState.equals("topscore")||screenState.equals("about")) {
					// "Back" sits over the right soft key and over the touch zone x>283, y>600
					// handled in pointerPressed.
					FontRenderer.drawText(g, "Back",
							designWidth-50, designHeight - 20, 0,
							FontRenderer.defaultFont);
					g.setClip(0, 0, designWidth, designHeight);
				}
					
				else if (screenState.equals("HOF")) {
					// "Continue" sits over the left soft key and over the touch zone x<65 at the
					// bottom.
					FontRenderer.drawText(g, "Continue",
							7, designHeight - 20, 0, FontRenderer.defaultFont);
					FontRenderer.drawText(g, "Back",
							designWidth-50, designHeight - 20, 0,
							FontRenderer.defaultFont);
					g.setClip(0, 0, designWidth, designHeight);
				}
					
				else if (screenState.equals("wannacompete")) {
					FontRenderer.drawText(g, "Yes",
							10, designHeight - 20, 0,
							FontRenderer.defaultFont);
					FontRenderer.drawText(g, "No",
							designWidth-35, designHeight - 20, 0,
							FontRenderer.defaultFont);
					g.setClip(0, 0, designWidth, designHeight);
				
				}
									
			}
				  
		} else {
			// In landscape, clears the real canvas and shows a notice centred on its actual size.
			// No screen logic runs and no counters advance.
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, canvasWidth, canvasHeight);
			g.setColor(255, 255, 255);
			g.drawString("Landscape view is not supported.",
					canvasWidth / 2, canvasHeight / 2 - 30, Graphics.TOP
					| Graphics.HCENTER);
			g.drawString("Please switch back to", canvasWidth / 2,
					canvasHeight / 2, g.TOP | g.HCENTER);
			g.drawString("Portrait view", canvasWidth / 2,
					canvasHeight / 2 + 30, g.TOP | g.HCENTER);
		}
	}

	/**
	 * Maps Nokia raw key codes and keypad keys to the same actions: -3 and 4 are left, -4 and 6
	 * right, -2 and 8 down, -1 and 2 up, -5 and 5 select, -6 and * the left soft key, -7 and # the
	 * right soft key. What each action does depends on screenState.
	 */
	public void keyPressed(int keyCode) {

		switch (keyCode) {
	case -3:
	case KEY_NUM4: {// left
	
	if (screenState.equals("menu")) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = menuLabels.length - 1;
			}
			upPressed = true;
		}
	
		else if (screenState.equals("submenu")) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = submenuLabels.length - 1;
			}
			upPressed = true;
		}
	
		else if (screenState.equals("setcountry")) {
			// Wraps from the first letter to the last: 0 + 25 = 25, the index of "z".
			if (countryIndex <= 0) {
				countryIndex = countryIndex + 25;
			
			} else {
				countryIndex--;
			}
		
	}
	
	// Reset on every left press, whatever the screen, so regionIndex is valid for the new letter
	// group.
	regionIndex = 0;
	
	}
	
	break;
	
	case -4:
	case KEY_NUM6: {// right
	
	if (screenState.equals("menu")) {
			selectedIndex++;
			if (selectedIndex > menuLabels.length - 1) {
				selectedIndex = 0;
			}
			downPressed = true;
		}
	
		else if (screenState.equals("submenu")) {
			selectedIndex++;
			if (selectedIndex > submenuLabels.length - 1) {
				selectedIndex = 0;
			}
			downPressed = true;
		}
	
		else if (screenState.equals("setcountry")) {
			if (countryIndex >= 25) {
				countryIndex = 0;
			
			} else {
				countryIndex++;
			}
		
	}
	
	regionIndex = 0;
	
	}
	
	break;
	
	case -2:
	case KEY_NUM8: {// down
	
	if (screenState.equals("setcountry")) {
		
			// Down steps through the group and wraps from its last entry, "other", back to the
			// first. Up does the reverse.
			if (regionIndex >= (countries[countryIndex].length) - 1) {
				regionIndex = 0;
			
			} else {
				regionIndex++;
			}
		
	}
	
	// Only sets the direction. paint() applies 5 pixels per frame until the key is released.
	if (screenState.equals("instruction")||
	screenState.equals("about")||
	screenState.equals("setcountry")||	
	screenState.equals("wannacompete")) {
		scrollDirection = 2;
	}
	
	}
	
	break;
	
	case -1:
	case KEY_NUM2: {// up
	
	if (screenState.equals("setcountry")) {
		
			if (regionIndex <= 0) {
				regionIndex = (countries[countryIndex].length - 1);
					
			} else {
				regionIndex--;
			}
		
			
	}
	
	if (screenState.equals("instruction")||
	screenState.equals("about")	||
	screenState.equals("setcountry")||
	screenState.equals("wannacompete")) {
		scrollDirection = 1;
	}
	
	}
	
	break;
	
	case -5: // middle key or FIRE
	case KEY_NUM5: {
	
	// Select leaves the splash for the menu.
	if (screenState.equals("intro")) {
			screenState = "menu";

	}
	
		else if (screenState.equals("menu")) {
			// Start marks the game as started, resets it first if the last game ended, then
			// switches the display to the game screen.
			if (selectedIndex == 0) { // Start Game
				midlet.gameScreen.gameStarted = 1;
				
				if(midlet.gameScreen.gameOver == 1){
					midlet.gameScreen.resetGame();
					midlet.gameScreen.gameOver = 0;
				}
				midlet.display.setCurrent(midlet.gameScreen);

			} else if (selectedIndex == 1) { // Instructions
				scrollOffset = 0;
				screenState = "instruction";

			} else if (selectedIndex == 2) { // Music
				
				
				// The label is the source of truth for the sound setting: its text decides the
				// flip, and soundEnabled and the icon follow. If the new icon fails to load, the
				// old icon stays.
				if(menuLabels[selectedIndex].equals("Sound(on)")){
					menuLabels[selectedIndex] = "Sound(off)";
					try{
						menuIcons[selectedIndex] = Image.createImage("/music_off.png");
						}catch (Exception e) {}
						midlet.gameScreen.soundEnabled = false;
						
				}else if(menuLabels[selectedIndex].equals("Sound(off)")){
					menuLabels[selectedIndex] = "Sound(on)";
					try{
						menuIcons[selectedIndex] = Image.createImage("/music_on.png");
					}catch (Exception e) {}
					midlet.gameScreen.soundEnabled = true;
				}

			} else if (selectedIndex == 3) { // Top Score
				scrollOffset = 0;

				screenState = "topscore";

			} else if (selectedIndex == 4) { // Global Score
				scrollOffset = 0;

				screenState = "HOF";

			} else if (selectedIndex == 5) { // About
				scrollOffset = 0;
				screenState = "about";

			} else if (selectedIndex == 6) { // Exit
				exitApp();
			}

		}
	
		else if (screenState.equals("submenu")) {
			if (selectedIndex == 0) { // Continue
				midlet.display.setCurrent(midlet.gameScreen);

			} else if (selectedIndex == 1) { // New Game
				midlet.gameScreen.resetGame();
				midlet.gameScreen.gameOver = 0;
				midlet.display.setCurrent(midlet.gameScreen);

			} else if (selectedIndex == 2) { // Menu
				screenState = "menu";
				selectedIndex = 0;

			} else if (selectedIndex == 3) { // Exit
				exitApp();
			}

		}
	
		else if (screenState.equals("setcountry")) {
			// Stores the chosen country text on the midlet (for example countries[2][1],
			// "Canada"), then builds a fresh PointsSubmitForm, prepares its summary and shows it.
			midlet.statusText = countries[countryIndex][regionIndex];
			midlet.pointsSubmitForm = new PointsSubmitForm(midlet);
			midlet.pointsSubmitForm.showSummary();
			midlet.display.setCurrent(midlet.pointsSubmitForm);
		}
	
	}
	
	break;
	
	case -6: // left soft key
	case KEY_STAR: {
	
	// Left soft key. From global score it opens a new ScoreboardForm, and from the compete prompt
	// ("Yes") a new ScoreEntryForm. Each press builds a new form.
	if (screenState.equals("HOF")) {
	// off to continue screen
	midlet.scoreboardForm = new ScoreboardForm(midlet);
	midlet.display.setCurrent(midlet.scoreboardForm);
	
	} else if (screenState.equals("wannacompete")) {
		midlet.scoreEntryForm = new ScoreEntryForm(midlet);
		midlet.display.setCurrent(midlet.scoreEntryForm);
	}
	
	}
	
	break;
	
	case -7: // right soft key
	case KEY_POUND: {
	
	// The right soft key returns to the menu from any text page and resets the carousel to its
	// first entry.
	if (screenState.equals("topscore")||
	screenState.equals("instruction")||
	screenState.equals("about")||
	screenState.equals("HOF")||	
	screenState.equals("wannacompete")){
		screenState = "menu";
		selectedIndex = 0;
	}
	
	}
	
	break;
	
	}
	
	}

	/**
	 * Clears state set by keyPressed, namely the arrow highlight flags and the scroll direction,
	 * so scrolling stops as soon as the key is let go.
	 */
	public void keyReleased(int keyCode) // need this to manage the hold down
											// keys
	{

		switch (keyCode) {
		case -4:
		case KEY_NUM6: {// right
			downPressed = false;
		}
		break;

		case -3:
		case KEY_NUM4: {// left
			upPressed = false;
		}
		break;

		case -2:
		case KEY_NUM8: {// down
			if (screenState.equals("instruction")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")
					|| screenState.equals("wannacompete")
					|| screenState.equals("HOF")) {
				scrollDirection = 0;
			}
		}
		break;

		case -1:
		case KEY_NUM2: {// up
			if (screenState.equals("instruction")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")
					|| screenState.equals("wannacompete")
					|| screenState.equals("HOF")) {
				scrollDirection = 0;
			}
		}
		break;

		}

	}

	/**
	 * Touch version of the key handling, in layout coordinates. A tap in the top strip (y 0..60)
	 * passes 5 to the ticker, and the left and right arrow zones (x 1..51 and 309..359, y
	 * 282..357) step the carousel. A tap anywhere else activates the current entry. Most screen
	 * switches also pass 1 to the ticker.
	 */
	public void pointerPressed(int x, int y) {
		if (screenState.equals("intro")) {
			// On the splash, a tap in the top strip stays on the splash, and any other tap goes to
			// the menu.
			if (x >= 0 && x <= 360 && y >= 0 && y <= 60) {
				if (imageItem != null) {
					ticker.offerValue(5);

				}

			} else {
				ticker.offerValue(1);
				screenState = "menu";// any tap outside the top strip
			}

		} else if (screenState.equals("menu")) {

			if (x >= 0 && x <= 360 && y >= 0 && y <= 60) {
				if (imageItem != null) {
					ticker.offerValue(5);
			
				}

			} else if (x > 0 && x < 0 + 52 && y > 281 && y < 281 + 77) {
					if (screenState.equals("menu")) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = menuLabels.length - 1;
					}
					upPressed = true;
				}
				
					else if (screenState.equals("submenu")) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = submenuLabels.length - 1;
					}
					upPressed = true;
				}
				
					else if (screenState.equals("setcountry")) {
					if (countryIndex <= 0) {
						countryIndex = countryIndex + 25;
						
					} else {
						countryIndex--;
					}
				}
				
				regionIndex = 0;

			} else if (x > designWidth - 52 && x < designWidth && y > 281
					&& y < 281 + 77) {

				if (screenState.equals("menu")) {
					selectedIndex++;
					if (selectedIndex > menuLabels.length - 1) {
						selectedIndex = 0;
					}
					downPressed = true;
				}
				
					else if (screenState.equals("submenu")) {
					selectedIndex++;
					if (selectedIndex > submenuLabels.length - 1) {
						selectedIndex = 0;
					}
					downPressed = true;
				}
				
					else if (screenState.equals("setcountry")) {
					if (countryIndex >= 25) {
						countryIndex = 0;
						
					} else {
						countryIndex++;
					}
				}
				
				regionIndex = 0;

			} else if (selectedIndex == 0) { // Start Game

				// A tap outside the strip and the arrows activates the entry now selected, as the
				// select key does, and also passes 1 to the ticker.
				ticker.offerValue(1);

				midlet.gameScreen.gameStarted = 1;

					if (midlet.gameScreen.gameOver == 1) {
					midlet.gameScreen.resetGame();
					midlet.gameScreen.gameOver = 0;
				}

				midlet.display.setCurrent(midlet.gameScreen);

			} else if (selectedIndex == 1) { // Instructions
				ticker.offerValue(1);
				scrollOffset = 0;
				screenState = "instruction";

			} else if (selectedIndex == 2) { // Music
			
				if (menuLabels[selectedIndex].equals("Sound(on)")) {
					menuLabels[selectedIndex] = "Sound(off)";
					try {
						menuIcons[selectedIndex] = Image
								.createImage("/music_off.png");
					} catch (Exception e) {
					}
					midlet.gameScreen.soundEnabled = false;

				} else if (menuLabels[selectedIndex].equals("Sound(off)")) {
					menuLabels[selectedIndex] = "Sound(on)";
					try {
						menuIcons[selectedIndex] = Image
								.createImage("/music_on.png");
					} catch (Exception e) {
					}
					midlet.gameScreen.soundEnabled = true;
				}

			} else if (selectedIndex == 3) { // Top Score

				ticker.offerValue(1);
				scrollOffset = 0;
				screenState = "topscore";

			} else if (selectedIndex == 4) { // Global Score

				ticker.offerValue(1);
				scrollOffset = 0;
				screenState = "HOF";

			} else if (selectedIndex == 5) { // About

				ticker.offerValue(1);
				scrollOffset = 0;
				screenState = "about";

			} else if (selectedIndex == 6) { // Exit

				ticker.offerValue(1);
				exitApp();
			}

		}
	
		else if (screenState.equals("submenu")) {
			if (x >= 0 && x <= 360 && y >= 0 && y <= 60) {
				if (imageItem != null) {
					ticker.offerValue(5);
				
				}

			} else if (x > 0 && x < 0 + 52 && y > 281 && y < 281 + 77) {

					selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = submenuLabels.length - 1;
				}
				upPressed = true;

			} else if (x > designWidth - 52 && x < designWidth && y > 281
					&& y < 281 + 77) {
					selectedIndex++;
				if (selectedIndex > submenuLabels.length - 1) {
					selectedIndex = 0;
				}
				downPressed = true;

			} else if (selectedIndex == 0) { // Continue
				midlet.display.setCurrent(midlet.gameScreen);
				ticker.offerValue(1);

			} else if (selectedIndex == 1) { // New Game
				midlet.gameScreen.resetGame();
				midlet.gameScreen.gameOver = 0;
				midlet.display.setCurrent(midlet.gameScreen);
				ticker.offerValue(1);

			} else if (selectedIndex == 2) { // Menu
				screenState = "menu";
				selectedIndex = 0;
				ticker.offerValue(1);

			} else if (selectedIndex == 3) { // Exit
				exitApp();
				ticker.offerValue(1);

			}

		}
	
		else if (screenState.equals("setcountry")) {
			midlet.statusText = countries[countryIndex][regionIndex];
			midlet.pointsSubmitForm = new PointsSubmitForm(midlet);
			midlet.pointsSubmitForm.showSummary();
			midlet.display.setCurrent(midlet.pointsSubmitForm);
		}
	
		// These checks read screenState after the branches above may have changed it, so a tap
		// that opens a text page is also tested against that page's Back and strip zones in the
		// same call.
		if (screenState.equals("topscore")
				|| screenState.equals("instruction")
				|| screenState.equals("about") || screenState.equals("HOF")
				|| screenState.equals("wannacompete")) {
			if (x >= 0 && x <= 360 && y >= 0 && y <= 60) {
				if (imageItem != null) {
					ticker.offerValue(5);

				}
			} else if (x > 283 && x < designWidth && y > 600 && y < designHeight) {
				// Back zone: x 284..359, y 601..639, under the "Back" label.
				screenState = "menu";
				selectedIndex = 0;

			}

		}
	
		// The bottom-left zone, x 1..64 and y 601..639, acts as the left soft key: Continue on
		// global score, Yes on the compete prompt.
		if (screenState.equals("HOF")) {
			if (x >= 0 && x <= 360 && y >= 0 && y <= 60) {
				if (imageItem != null) {
					ticker.offerValue(5);
					
				}

			} else if (x > 0 && x < 65 && y > designHeight - 40 && y < designHeight) {
				// off to continue screen
				midlet.scoreboardForm = new ScoreboardForm(midlet);
				midlet.display.setCurrent(midlet.scoreboardForm);
			}

		} else if (screenState.equals("wannacompete")) {
			if (x >= 0 && x <= 360 && y >= 0 && y <= 60) {
				if (imageItem != null) {
					ticker.offerValue(5);

				}

			} else if (x > 0 && x < 65 && y > designHeight - 40 && y < designHeight) {
				midlet.scoreEntryForm = new ScoreEntryForm(midlet);
				midlet.display.setCurrent(midlet.scoreEntryForm);
			}

		}

	}

	/**
	 * A release clears an arrow highlight only if the finger lifts inside that arrow's zone.
	 * Lifting elsewhere leaves the arrow blue until a later release inside the zone or the
	 * matching key release.
	 */
	public void pointerReleased(int x, int y) {

		if (screenState.equals("menu") || screenState.equals("submenu")) {

			if (x > 0 && x < 0 + 52 && y > 281 && y < 281 + 77) {
				upPressed = false;

			} else if (x > designWidth - 52 && x < designWidth && y > 281
					&& y < 281 + 77) {
				downPressed = false;
			}

		}

	}

	/**
	 * Lets the midlet release its resources through destroyApp, then calls notifyDestroyed to tell
	 * the application manager it has ended. The manager does not call destroyApp itself after
	 * notifyDestroyed, so this order matters.
	 */
	void exitApp() {
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}

	// nearest-neighbour resampling of an ARGB pixel buffer
	private static int[] scaleImage20(int[] buffer, int ow,
			int oh, int nw, int nh) {
		// Nearest-neighbour scaling: each output pixel copies the source pixel at the
		// proportionally mapped row and column, using integer division that rounds down. Example:
		// halving 480x80 to 240x40 maps output x=10, y=5 to source column 20, row 10. Products
		// such as y*oh are ints and must stay below 2^31.
		int[] out = new int[nw * nh];

		for (int y = 0; y < nh; ++y) {
			int srcy = y * oh / nh;

			for (int x = 0; x < nw; ++x) {
				out[y * nw + x] = buffer[srcy * ow + x * ow / nw];
			}
		}
		return out;
	}

	/**
	 * Copies the source's ARGB pixels into an array, resamples them, and builds a new image with
	 * alpha processing on, so transparency survives. Each call allocates a new image and two pixel
	 * buffers.
	 */
	public static Image scaleImage(Image src, int w, int h) {
		int[] srcBuf = new int[src.getWidth() * src.getHeight()];
		src.getRGB(srcBuf, 0, src.getWidth(), 0, 0, src.getWidth(), src
				.getHeight());
		int[] dstBuf = scaleImage20(srcBuf, src.getWidth(), src
				.getHeight(), w, h);
		return Image.createRGBImage(dstBuf, w, h, true);
	}

}
