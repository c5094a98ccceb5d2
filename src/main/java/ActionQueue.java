class ActionQueue extends Thread {
  int pendingValue;
  WildNight_N360_640 game;
  boolean running;
  private final MainCanvas controller;

  public ActionQueue(MainCanvas controller, WildNight_N360_640 mt) {
    this.controller = controller;
    running = false;
    game = mt;
  }

  public synchronized boolean offerValue(int fx) {
    if (pendingValue != 0) return false;
    pendingValue = fx;
    notify();
    return true;
  }
}
