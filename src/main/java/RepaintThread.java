/**
 * Every 50 ms, repaints whichever of the menu or game screen is current; any exception is printed
 * and the loop continues forever.
 */
class RepaintThread extends Thread {
  WildNight_N360_640 game;

  RepaintThread(WildNight_N360_640 instance) {
    game = instance;
  }

  public void run() {
    while (true) {
      try {
        if (game.display.getCurrent() == game.menuScreen) {
          game.menuScreen.repaint();
        } else if (game.display.getCurrent() == game.gameScreen) {
          game.gameScreen.repaint();
        }
        Thread.sleep(50L);
      } catch (Exception e) {
        System.out.println("Exception caught " + e);
      }
    }
  }
}
