/*
 * Runs one scrolling note in a five-lane rhythm game. The note picks a lane and colour at random,
 * moves up the screen in 10-pixel steps, draws itself and the on-screen key buttons, and judges
 * key presses against a pad split into three bands. Nearly all the state it reads and writes is on
 * game.gameScreen and shared by every Target: the zone flags inTopBand, inMiddleBand and inBottomBand,
 * the pressed-key fields, and the score and combo counters. update() clears the zone flags, and
 * handleInput() refills them through hitTest() and then scores a hit by raising multiplier and
 * comb and calling respawn(). Held notes (types 6–10 and 16–20) score only after the key
 * stays down over several calls; this grows a per-lane offset that both draw() and the hit test
 * use.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * type selects the picture and lane, and 0 means nothing is drawn or hit. Types 1–5 are blue
 * single notes in the lanes left, up, centre, down, right, and 6–10 are blue held notes in the
 * lanes up, down, centre, left, right. Types 11–15 and 16–20 repeat both patterns in yellow. The
 * lane x positions are 19, 87, 155, 223 and 291, which are 68 pixels apart.
 */
public class Target {

	/**
	 * Source of the note and bar images and of gameScreen, which holds all the state shared
	 * between notes.
	 */
	WildNight_N360_640 game;
	/**
	 * yPos is the note's top edge in pixels and shrinks as the note rises. The five hold
	 * offsets track held-note progress in their lanes, and each rests at -10.
	 */
	int type, yPos, upHoldOffset, downHoldOffset, rightHoldOffset, leftHoldOffset, centreHoldOffset, screenWidth, screenHeight;
	/**
	 * Only an active note counts as a miss when it passes the pad, and handleInput runs the hit
	 * test only while the note is alive. A hit clears both flags, and a respawn that moves the
	 * note sets both again.
	 */
	boolean active, alive;
	/**
	 * Key button pictures in pressed and released form, loaded by the constructor and chosen in
	 * drawButtons.
	 */
	Image upArrowSel, downArrowSel, leftArrowSel, rightArrowSel, roundButtonSel, upArrowUnsel, downArrowUnsel, leftArrowUnsel, rightArrowUnsel, roundButtonUnsel;
	/**
	 * drawButtons reads each flag to choose the pressed or released picture for its button.
	 */
	boolean upPressed, downPressed, leftPressed, rightPressed, centrePressed;


	/**
	 * Every new note adds one to turnFlashCount and noteCount before its type is chosen, just as a
	 * respawn that moves a note does.
	 */
	Target(WildNight_N360_640 game, int yPos) {
		this.game = game;

		// Fixed layout size, so drawButtons places its row at screenHeight - 70 = 570.
		screenWidth = 360;
		screenHeight = 640;

		type = 0;
		// -10 is the rest value for every held-note offset; respawn restores it.
		upHoldOffset = -10;
		downHoldOffset = -10;
		centreHoldOffset = -10;
		leftHoldOffset = -10;
		rightHoldOffset = -10;

		this.yPos = yPos;
		game.gameScreen.turnFlashCount++;
		game.gameScreen.noteCount++;
		active = true;
		alive = true;

		// turnFlashNum 1 gives blue notes and 2 gives yellow; any other value leaves type at 0.
		// Below a score of 500 only single notes (five choices) come up, and from 500 upward
		// held notes join them (ten choices).
		if (game.gameScreen.turnFlashNum == 1) {
			// Example: nextInt() returns -7, abs gives 7, 7 % 5 = 2, so type = 3, the blue centre
			// single note.
			if (game.gameScreen.score < 500)
				type = 1 + Math.abs(game.gameScreen.random.nextInt()) % 5;
			else
				type = 1 + Math.abs(game.gameScreen.random.nextInt()) % 10;
		} else if (game.gameScreen.turnFlashNum == 2) {
			// Reversing the range gives yellow types: 16 - (1..5) yields 15..11, and 21 - (1..10)
			// yields 20..11. For instance, a remainder of 0 with score 500 or more gives 21 - 1 =
			// 20, the yellow right-lane held note.
			if (game.gameScreen.score < 500)
				type = 16 - (1 + Math.abs(game.gameScreen.random.nextInt()) % 5);
			else
				type = 21 - (1 + Math.abs(game.gameScreen.random.nextInt()) % 10);
		}

		// Image.createImage throws if a resource is missing. The catch only logs it, so that image
		// and every one after it in this block stay null. drawButtons needs all ten, and it
		// measures every button with leftArrowSel's width. Each Target loads its own copies.
		try {
			if (upArrowSel == null)
				upArrowSel = Image.createImage("/uparrow.png");
			if (downArrowSel == null)
				downArrowSel = Image.createImage("/downarrow.png");
			if (leftArrowSel == null)
				leftArrowSel = Image.createImage("/leftarrow.png");
			if (rightArrowSel == null)
				rightArrowSel = Image.createImage("/rightarrow.png");
			if (roundButtonSel == null)
				roundButtonSel = Image.createImage("/roundbutton.png");

			if (upArrowUnsel == null)
				upArrowUnsel = Image.createImage("/uparrowunsel.png");
			if (downArrowUnsel == null)
				downArrowUnsel = Image.createImage("/downarrowunsel.png");
			if (leftArrowUnsel == null)
				leftArrowUnsel = Image.createImage("/leftarrowunsel.png");
			if (rightArrowUnsel == null)
				rightArrowUnsel = Image.createImage("/rightarrowunsel.png");
			if (roundButtonUnsel == null)
				roundButtonUnsel = Image.createImage("/roundbuttonunsel.png");
		} catch (Exception e) {
			System.out.println("Exception in creating arrow images :" + e);
		}
	}

	/**
	 * Call once per game tick. It moves the note, reports a miss, and hands notes that have gone
	 * off the top to respawn.
	 */
	public void update() {
		// The note keeps moving until its top passes -100, which is well clear of the top edge;
		// after that every call goes to respawn instead.
		if (yPos >= -100) {
			// lives acts as a speed divisor: at 1 the note moves every tick, and at 3 only
			// when tickCounter is a multiple of 3. It must not be 0, or the modulo throws.
			if (game.gameScreen.tickCounter % game.gameScreen.lives == 0) {
				yPos -= 10;
				// The miss test uses exact equality, so padY - 50 must be reachable in steps of 10
				// from the starting yPos. Example: padY 560 gives 510, which a note starting at
				// 640 reaches after 13 steps. A note that was hit is no longer active and is never
				// counted as missed.
				if (yPos == game.gameScreen.padY - 50 && active) {
					game.gameScreen.missShown = true;
					game.gameScreen.missPending = true;
					if (game.gameScreen.missPending) {
						game.gameScreen.missCount++;
						game.gameScreen.missPending = false;
					}
					// A miss ends the streak: the combo goes back to 1 and the multiplier to 0.
					game.gameScreen.comb = 1;
					game.gameScreen.multiplier = 0;
				}
			}
		} else
			respawn();

		// The zone flags are cleared every tick, so handleInput's hit test runs fresh on the next
		// call rather than reusing another note's result.
		game.gameScreen.inTopBand = false;
		game.gameScreen.inMiddleBand = false;
		game.gameScreen.inBottomBand = false;
	}

	/**
	 * Counts calls in the shared respawnCalls, and moves the note back only on the call that takes the
	 * count past 10. The other calls only reset the held-note offsets.
	 */
	public void respawn() {
		game.gameScreen.respawnCalls++;
		// respawnCalls is shared by all notes. So a note waiting below -100 calls respawn once per
		// update, and it may need up to 11 of them before it reappears; hits also add to the same
		// count.
		if (game.gameScreen.respawnCalls > 10) {

			// The note restarts at 640, the bottom of the 640-pixel screen, live and countable as
			// a miss again.
			yPos = 640;
			game.gameScreen.respawned = true;
			alive = true;
			game.gameScreen.respawnCount++;
			active = true;
			game.gameScreen.turnFlashCount++;
			game.gameScreen.noteCount++;
			game.gameScreen.respawnCalls = 0;
			// Cleared here and set by held-note hits in handleInput.
			game.gameScreen.heldNoteHit = false;

			// Same type choice as the constructor, redone against the current toggle and score.
			if (game.gameScreen.turnFlashNum == 1) {
				if (game.gameScreen.score < 500)
					type = 1 + Math.abs(game.gameScreen.random.nextInt()) % 5;
				else
					type = 1 + Math.abs(game.gameScreen.random.nextInt()) % 10;
			} else if (game.gameScreen.turnFlashNum == 2) {
				if (game.gameScreen.score < 500)
					type = 16 - (1 + Math.abs(game.gameScreen.random.nextInt()) % 5);
				else
					type = 21 - (1 + Math.abs(game.gameScreen.random.nextInt()) % 10);
			}
		}

		// Runs on every call, even when the counter has not passed 10, so any partial hold
		// progress is thrown away.
		upHoldOffset = -10;
		downHoldOffset = -10;
		centreHoldOffset = -10;
		leftHoldOffset = -10;
		rightHoldOffset = -10;

	}

	/**
	 * Draws the note from type, with the top-left anchor at its lane's x and yPos. Clipping is
	 * changed for held notes and restored to the full game area before returning.
	 */
	public void draw(Graphics g) {
		// Type 0 and any value outside 1–20 draw nothing.
		switch (type) {
		case 1:
			g.drawImage(game.leftBlueArrow, 19, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 2:
			g.drawImage(game.upBlueArrow, 87, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 3:
			g.drawImage(game.centreBlueIcon, 155, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 4:
			g.drawImage(game.downBlueArrow, 223, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 5:
			g.drawImage(game.rightBlueArrow, 291, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 6:
			// A held note draws a tail arrow 40 below yPos, then the bar clipped to a window that
			// moves with upHoldOffset, then the head at yPos + upHoldOffset. At rest (upHoldOffset = -10) the
			// window is yPos+17 to yPos+66. At upHoldOffset = 6 it is yPos+33 to yPos+98, so the head
			// and the visible bar slide down as the key is held.
			g.drawImage(game.upBlueArrow, 87, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(87, yPos + 27 + upHoldOffset, 49, 59 + upHoldOffset);
			g.drawImage(game.blueBar, 87, yPos + 17, Graphics.TOP | Graphics.LEFT);
			// Restoring the full clip is needed before the head is drawn; otherwise the head and
			// everything drawn later this frame would be cut to the bar window.
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.upBlueArrow, 87, yPos + upHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 7:
			g.drawImage(game.downBlueArrow, 223, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(223, yPos + 27 + downHoldOffset, 49, 59 + downHoldOffset);
			g.drawImage(game.blueBar, 223, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.downBlueArrow, 223, yPos + downHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 8:
			g.drawImage(game.centreBlueIcon, 155, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(155, yPos + 27 + centreHoldOffset, 49, 59 + centreHoldOffset);
			g.drawImage(game.blueBar, 155, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.centreBlueIcon, 155, yPos + centreHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 9:
			g.drawImage(game.leftBlueArrow, 19, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(19, yPos + 27 + leftHoldOffset, 49, 59 + leftHoldOffset);
			g.drawImage(game.blueBar, 19, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.leftBlueArrow, 19, yPos + leftHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 10:
			g.drawImage(game.rightBlueArrow, 291, yPos + 40, Graphics.TOP | Graphics.LEFT);
			// Same layout as the other held lanes, with rightHoldOffset moving the right-lane bar window
			// and head.
			g.setClip(291, yPos + rightHoldOffset + 27, 49, 59 + rightHoldOffset);
			g.drawImage(game.blueBar, 291, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.rightBlueArrow, 291, yPos + rightHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 11:
			// Yellow single notes use the same lane positions as blue types 1–5.
			g.drawImage(game.leftYellowArrow, 19, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 12:
			g.drawImage(game.upYellowArrow, 87, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 13:
			g.drawImage(game.centreYellowIcon, 155, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 14:
			g.drawImage(game.downYellowArrow, 223, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 15:
			g.drawImage(game.rightYellowArrow, 291, yPos, Graphics.TOP | Graphics.LEFT);
			break;
		case 16:
			// Yellow held notes match blue types 6–10 but use yellowBar.
			g.drawImage(game.upYellowArrow, 87, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(87, yPos + 27 + upHoldOffset, 49, 59 + upHoldOffset);
			g.drawImage(game.yellowBar, 87, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.upYellowArrow, 87, yPos + upHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 17:
			g.drawImage(game.downYellowArrow, 223, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(223, yPos + 27 + downHoldOffset, 49, 59 + downHoldOffset);
			g.drawImage(game.yellowBar, 223, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.downYellowArrow, 223, yPos + downHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 18:
			g.drawImage(game.centreYellowIcon, 155, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(155, yPos + 27 + centreHoldOffset, 49, 59 + centreHoldOffset);
			g.drawImage(game.yellowBar, 155, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.centreYellowIcon, 155, yPos + centreHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 19:
			g.drawImage(game.leftYellowArrow, 19, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(19, yPos + 27 + leftHoldOffset, 49, 59 + leftHoldOffset);
			g.drawImage(game.yellowBar, 19, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.leftYellowArrow, 19, yPos + leftHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		case 20:
			g.drawImage(game.rightYellowArrow, 291, yPos + 40, Graphics.TOP | Graphics.LEFT);
			g.setClip(291, yPos + rightHoldOffset + 27, 49, 59 + rightHoldOffset);
			g.drawImage(game.yellowBar, 291, yPos + 17, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, game.gameScreen.gameWidth, game.gameScreen.gameHeight);
			g.drawImage(game.rightYellowArrow, 291, yPos + rightHoldOffset, Graphics.TOP | Graphics.LEFT);
			break;
		}
	}

	/**
	 * Draws the five key buttons in the order left, up, centre, down, right along y = 570, each in
	 * its pressed or released picture.
	 */
	public void drawButtons(Graphics g) {

		//ARROWS
		if (leftPressed)
			g.drawImage(leftArrowSel, 6, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(leftArrowUnsel, 6, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		// Buttons are spaced by the left arrow's width plus 8. With a width of 60 the x positions
		// are 6, 74, 142, 210 and 278, so all five pictures are assumed to share that width.
		if (upPressed)
			g.drawImage(upArrowSel, (6 + leftArrowSel.getWidth() + 8), (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(upArrowUnsel, (6 + leftArrowSel.getWidth() + 8), (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		if (centrePressed)
			g.drawImage(roundButtonSel, 2 * (leftArrowSel.getWidth()) + 22, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(roundButtonUnsel, 2 * (leftArrowSel.getWidth()) + 22, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		if (downPressed)
			g.drawImage(downArrowSel, 3 * (leftArrowSel.getWidth()) + 30, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(downArrowUnsel, 3 * (leftArrowSel.getWidth()) + 30, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		if (rightPressed)
			g.drawImage(rightArrowSel, 4 * (leftArrowSel.getWidth()) + 38, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);
		else
			g.drawImage(rightArrowUnsel, 4 * (leftArrowSel.getWidth()) + 38, (screenHeight - 70), Graphics.TOP | Graphics.LEFT);

	}

	/**
	 * Judges this note against the shared key fields. It recomputes the zone flags, scores a hit
	 * for the key that matches the note's lane, and then times out a key held too long on a single
	 * note.
	 */
	public void handleInput(Graphics g) {
		// Test the note against the three zones of its lane's pad
		if (!game.gameScreen.inTopBand || !game.gameScreen.inMiddleBand || !game.gameScreen.inBottomBand) {
			// A note that has been hit keeps its old flags until respawn sets alive again.
			if (alive) {
				if (type == 1 || type == 11) {
					// The pad is tested as three bands: rows padY..+16, +16..+33 and +33..+49.
					// These are checked against a 10×10 box at the lane's fixed x and 20 below the
					// note top. A note in the middle band counts as perfect; the outer two
					// count as good.
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX, game.gameScreen.padY, 49, 16, 36, yPos + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX, game.gameScreen.padY + 16, 49, 17, 36, yPos + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX, game.gameScreen.padY + 33, 49, 16, 36, yPos + 20, 10, 10);
				} else if (type == 2 || type == 12) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 68, game.gameScreen.padY, 49, 16, 106, yPos + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 68, game.gameScreen.padY + 16, 49, 17, 106, yPos + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 68, game.gameScreen.padY + 33, 49, 16, 106, yPos + 20, 10, 10);
				} else if (type == 3 || type == 13) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 136, game.gameScreen.padY, 49, 16, 174, yPos + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 136, game.gameScreen.padY + 16, 49, 17, 174, yPos + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 136, game.gameScreen.padY + 33, 49, 16, 174, yPos + 20, 10, 10);
				} else if (type == 4 || type == 14) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 204, game.gameScreen.padY, 49, 16, 242, yPos + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 204, game.gameScreen.padY + 16, 49, 17, 242, yPos + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 204, game.gameScreen.padY + 33, 49, 16, 242, yPos + 20, 10, 10);
				} else if (type == 5 || type == 15) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 272, game.gameScreen.padY, 49, 16, 311, yPos + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 272, game.gameScreen.padY + 16, 49, 17, 311, yPos + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 272, game.gameScreen.padY + 33, 49, 16, 311, yPos + 20, 10, 10);
				} else if (type == 6 || type == 16) {
					// Held notes test the head's current position, so yPos + upHoldOffset moves the box
					// down as the hold grows.
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 68, game.gameScreen.padY, 49, 16, 106, yPos + upHoldOffset + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 68, game.gameScreen.padY + 16, 49, 17, 106, yPos + upHoldOffset + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 68, game.gameScreen.padY + 33, 49, 16, 106, yPos + upHoldOffset + 20, 10, 10);
				} else if (type == 7 || type == 17) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 204, game.gameScreen.padY, 49, 16, 242, yPos + downHoldOffset + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 204, game.gameScreen.padY + 16, 49, 17, 242, yPos + downHoldOffset + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 204, game.gameScreen.padY + 33, 49, 16, 242, yPos + downHoldOffset + 20, 10, 10);
				} else if (type == 8 || type == 18) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 136, game.gameScreen.padY, 49, 16, 174, yPos + centreHoldOffset + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 136, game.gameScreen.padY + 16, 49, 17, 174, yPos + centreHoldOffset + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 136, game.gameScreen.padY + 33, 49, 16, 174, yPos + centreHoldOffset + 20, 10, 10);
				} else if (type == 9 || type == 19) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX, game.gameScreen.padY, 49, 16, 36, yPos + leftHoldOffset + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX, game.gameScreen.padY + 16, 49, 17, 36, yPos + leftHoldOffset + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX, game.gameScreen.padY + 33, 49, 16, 36, yPos + leftHoldOffset + 20, 10, 10);
				} else if (type == 10 || type == 20) {
					game.gameScreen.inTopBand = hitTest(g, game.gameScreen.padStartX + 272, game.gameScreen.padY, 49, 16, 311, yPos + rightHoldOffset + 20, 10, 10);
					game.gameScreen.inMiddleBand = hitTest(g, game.gameScreen.padStartX + 272, game.gameScreen.padY + 16, 49, 17, 311, yPos + rightHoldOffset + 20, 10, 10);
					game.gameScreen.inBottomBand = hitTest(g, game.gameScreen.padStartX + 272, game.gameScreen.padY + 33, 49, 16, 311, yPos + rightHoldOffset + 20, 10, 10);
				}
			}
		}

		// A hit needs the key for the note's own lane to be down. Setting that key field to 0
		// means one press scores one note only.
		if ((type == 1 || type == 11) && game.gameScreen.l_pressed == 1) {
			// An outer band gives a good; a note in both an outer band and the middle band is
			// judged good, because this test comes first.
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				alive = false;
				game.gameScreen.goodShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.l_pressed = 0;
				active = false;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				// respawn runs before the flag is cleared. When the note is not moved, its offsets
				// still reset and alive stays false, so it is not tested again.
				respawn();
				if (game.gameScreen.inTopBand)
					game.gameScreen.inTopBand = false;
				else
					game.gameScreen.inBottomBand = false;
			} else if (game.gameScreen.inMiddleBand) {
				alive = false;
				game.gameScreen.perfectShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.l_pressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				game.gameScreen.inMiddleBand = false;
			}
		} else if ((type == 5 || type == 15) && game.gameScreen.r_pressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				alive = false;
				game.gameScreen.goodShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.r_pressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				if (game.gameScreen.inTopBand)
					game.gameScreen.inTopBand = false;
				else
					game.gameScreen.inBottomBand = false;
			} else if (game.gameScreen.inMiddleBand) {
				alive = false;
				game.gameScreen.perfectShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.r_pressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				game.gameScreen.inMiddleBand = false;
			}
		} else if ((type == 2 || type == 12) && game.gameScreen.upPressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				alive = false;
				game.gameScreen.goodShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.upPressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				if (game.gameScreen.inTopBand)
					game.gameScreen.inTopBand = false;
				else
					game.gameScreen.inBottomBand = false;
			} else if (game.gameScreen.inMiddleBand) {
				alive = false;
				game.gameScreen.perfectShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.upPressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				game.gameScreen.inMiddleBand = false;
			}
		} else if ((type == 4 || type == 14) && game.gameScreen.downPressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				alive = false;
				game.gameScreen.goodShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.downPressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				if (game.gameScreen.inTopBand)
					game.gameScreen.inTopBand = false;
				else
					game.gameScreen.inBottomBand = false;
			} else if (game.gameScreen.inMiddleBand) {
				alive = false;
				game.gameScreen.perfectShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.downPressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				game.gameScreen.inMiddleBand = false;
			}
		} else if ((type == 3 || type == 13) && game.gameScreen.centrePressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				alive = false;
				game.gameScreen.goodShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.centrePressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				if (game.gameScreen.inTopBand)
					game.gameScreen.inTopBand = false;
				else
					game.gameScreen.inBottomBand = false;
			} else if (game.gameScreen.inMiddleBand) {
				alive = false;
				game.gameScreen.perfectShown = true;
				game.gameScreen.scoreAwarded = true;
				game.gameScreen.centrePressed = 0;
				game.gameScreen.multiplier++;
				game.gameScreen.hitCount++;
				game.gameScreen.comb++;
				active = false;
				respawn();
				game.gameScreen.inMiddleBand = false;
			}
		} else if ((type == 6 || type == 16) && game.gameScreen.upPressed == 1) {
			// Each call with the key down and the head in a band adds 4 to upHoldOffset. From -10 it
			// passes -6, -2 and 2 and reaches 6 on the fourth call, which completes the hold and
			// scores it.
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {

				upHoldOffset += 4;
				if (upHoldOffset >= 6) {
					alive = false;
					respawn();
					game.gameScreen.goodShown = true;
					game.gameScreen.scoreAwarded = true;
					// The key is released only once the hold completes, so the key field stays 1
					// across the calls that build up the offset.
					game.gameScreen.upPressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					if (game.gameScreen.inTopBand)
						game.gameScreen.inTopBand = false;
					else
						game.gameScreen.inBottomBand = false;
				}
			} else if (game.gameScreen.inMiddleBand) {
				upHoldOffset += 4;
				if (upHoldOffset >= 6) {
					alive = false;
					respawn();
					game.gameScreen.perfectShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.upPressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					game.gameScreen.inMiddleBand = false;
				}
			}
		} else if ((type == 7 || type == 17) && game.gameScreen.downPressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {

				downHoldOffset += 4;
				// The other held lanes need offset 18: from -10 that is seven calls of +4 (-6, -2,
				// 2, 6, 10, 14, 18).
				if (downHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.goodShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.downPressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					if (game.gameScreen.inTopBand)
						game.gameScreen.inTopBand = false;
					else
						game.gameScreen.inBottomBand = false;
				}
			} else if (game.gameScreen.inMiddleBand) {
				downHoldOffset += 4;
				if (downHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.perfectShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.downPressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					game.gameScreen.inMiddleBand = false;
				}
			}
		} else if ((type == 8 || type == 18) && game.gameScreen.centrePressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				// Centre-lane hold progress, with the same seven-call threshold as the down lane.
				centreHoldOffset += 4;
				if (centreHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.goodShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.centrePressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					if (game.gameScreen.inTopBand)
						game.gameScreen.inTopBand = false;
					else
						game.gameScreen.inBottomBand = false;
				}
			} else if (game.gameScreen.inMiddleBand) {
				centreHoldOffset += 4;
				if (centreHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.perfectShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.centrePressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					game.gameScreen.inMiddleBand = false;
				}
			}
		} else if ((type == 9 || type == 19) && game.gameScreen.l_pressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {

				// Left-lane hold progress, using leftHoldOffset.
				leftHoldOffset += 4;
				if (leftHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.goodShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.l_pressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					if (game.gameScreen.inTopBand)
						game.gameScreen.inTopBand = false;
					else
						game.gameScreen.inBottomBand = false;
				}
			} else if (game.gameScreen.inMiddleBand) {
				leftHoldOffset += 4;
				if (leftHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.perfectShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.l_pressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					game.gameScreen.inMiddleBand = false;
				}
			}
		} else if ((type == 10 || type == 20) && game.gameScreen.r_pressed == 1) {
			if (game.gameScreen.inTopBand || game.gameScreen.inBottomBand) {
				// Right-lane hold progress, using rightHoldOffset.
				rightHoldOffset += 4;
				if (rightHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.goodShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.r_pressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					if (game.gameScreen.inTopBand)
						game.gameScreen.inTopBand = false;
					else
						game.gameScreen.inBottomBand = false;
				}
			} else if (game.gameScreen.inMiddleBand) {
				rightHoldOffset += 4;
				if (rightHoldOffset >= 18) {
					alive = false;
					respawn();
					game.gameScreen.perfectShown = true;
					game.gameScreen.scoreAwarded = true;
					game.gameScreen.r_pressed = 0;
					game.gameScreen.multiplier++;
					game.gameScreen.hitCount++;
					game.gameScreen.comb++;
					game.gameScreen.heldNoteHit = true;
					active = false;
					game.gameScreen.inMiddleBand = false;
				}
			}
		}

		// While this note is a single note, a key still marked down is counted per call, whichever
		// lane it belongs to. Only the first pressed key in this chain is counted on a given call.
		if (game.gameScreen.upPressed == 1 && (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15)) {
			game.gameScreen.upHoldCount++;
			// From the second call onward keyPressed is cleared.
			if (game.gameScreen.upHoldCount > 1)
				game.gameScreen.keyPressed = false;
			// After 15 calls the press is dropped and the count restarts, so a key held on a
			// single note stops counting as pressed.
			if (game.gameScreen.upHoldCount > 14) {
				game.gameScreen.upPressed = 0;
				game.gameScreen.upHoldCount = 0;
			}
		} else if (game.gameScreen.downPressed == 1 && (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15)) {
			game.gameScreen.downHoldCount++;
			if (game.gameScreen.downHoldCount > 1)
				game.gameScreen.keyPressed = false;
			if (game.gameScreen.downHoldCount > 14) {
				game.gameScreen.keyPressed = false;
				game.gameScreen.downPressed = 0;
				game.gameScreen.downHoldCount = 0;
			}
		} else if (game.gameScreen.l_pressed == 1 && (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15)) {
			game.gameScreen.leftHoldCount++;
			if (game.gameScreen.leftHoldCount > 1)
				game.gameScreen.keyPressed = false;
			if (game.gameScreen.leftHoldCount > 14) {
				game.gameScreen.keyPressed = false;
				game.gameScreen.l_pressed = 0;
				game.gameScreen.leftHoldCount = 0;
			}
		} else if (game.gameScreen.r_pressed == 1 && (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15)) {
			game.gameScreen.rightHoldCount++;
			if (game.gameScreen.rightHoldCount > 1)
				game.gameScreen.keyPressed = false;
			if (game.gameScreen.rightHoldCount > 14) {
				game.gameScreen.keyPressed = false;
				game.gameScreen.r_pressed = 0;
				game.gameScreen.rightHoldCount = 0;
			}
		} else if (game.gameScreen.centrePressed == 1 && (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15)) {
			game.gameScreen.centreHoldCount++;
			if (game.gameScreen.centreHoldCount > 1)
				game.gameScreen.keyPressed = false;
			if (game.gameScreen.centreHoldCount > 14) {
				game.gameScreen.keyPressed = false;
				game.gameScreen.centrePressed = 0;
				game.gameScreen.centreHoldCount = 0;
			}
		}
	}

	// True when a corner or the centre of the note box lies strictly inside the rectangle
	public boolean hitTest(Graphics g, int x, int y, int w, int h, int px, int py, int dw, int dh) {

		// Example: a band at x=19, y=560, w=49, h=16 and a box at px=36, py=565. The top-left
		// corner has 19<36<68 and 560<565<576, so the test is true.
		boolean test = false;
		// All comparisons are strict. A box whose corners and centre sit exactly on a band edge,
		// for instance py = y + h, counts for neither neighbouring band.
		if (((px > x) && (px < x + w)) && ((py > y) && (py < y + h)) || ((px + dw > x) && (px + dw < x + w)) && ((py > y) && (py < y + h)) || ((px + dw > x) && (px + dw < x + w)) && ((py + dh > y) && (py + dh < y + h)) || ((px > x) && (px < x + w)) && ((py + dh > y) && (py + dh < y + h)) || ((px + dw / 2 > x) && (px + dw / 2 < x + w)) && ((py + dh / 2 > y) && (py + dh / 2 < y + h)))
			test = true;

		return test;

	}

}
