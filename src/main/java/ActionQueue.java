/**
 * Holds one pending int for this thread; offerValue fills it only while it is zero, wakes one
 * waiting thread, and reports whether it succeeded.
 */
class ActionQueue extends Thread {
  int pendingValue;
  WildNight_N360_640 game;
  boolean running;
  private final MainCanvas controller;

  public ActionQueue(MainCanvas controller, WildNight_N360_640 midlet) {
    this.controller = controller;
    running = false;
    game = midlet;
  }

  public synchronized boolean offerValue(int value) {
    if (pendingValue != 0) return false;
    pendingValue = value;
    notify();
    return true;
  }
}
