/*
 * Shows a score submission form for the nick, e-mail and country already stored on the game
 * object. OK starts a background thread that clears the form, shows what will be sent, and issues
 * an HTTP request to the score server carrying those values and the sum of bankedScore and
 * bankedTotal, then returns to the menu screen. Cancel drops the commands and returns to the menu;
 * Privacy asks the platform to open the policy text.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class PointsSubmitForm extends Form implements Runnable, CommandListener {
  WildNight_N360_640 game;
  TextField nickField;
  TextField emailField;
  TextField countryField;
  Command okCommand;
  Command cancelCommand;
  Command privacyCommand;
  Thread submitThread;
  HttpConnection connection;

  Alert alert;

  PointsSubmitForm(WildNight_N360_640 game) {
    super("Submit Points");
    this.game = game;
    alert = new Alert("Submit Points");
    alert.setString("Please enter mandatory fields marked with '*'.");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);
    okCommand = new Command("OK", Command.OK, 1);
    cancelCommand = new Command("Cancel", Command.CANCEL, 2);
    privacyCommand = new Command("Privacy", Command.OK, 3);
    addCommand(okCommand);
    addCommand(cancelCommand);
    addCommand(privacyCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      {
        submitThread = new Thread(this);
        submitThread.start();
        // OK is removed once the thread starts, so a second press cannot launch another
        // submission.
        removeCommand(okCommand);
      }
    } else if (c == cancelCommand) {
      okCommand = null;
      cancelCommand = null;
      privacyCommand = null;
      nickField = null;
      emailField = null;
      game.menuScreen.screenState = "menu";
      game.menuScreen.selectedIndex = 0;
      game.display.setCurrent(game.menuScreen);
    } else if (c == privacyCommand) {
      try {
        game.platformRequest("http://games.example/games/Privacy_Policy.txt");
      } catch (Exception ex) {
      }
    }
  }

  /**
   * Appends the stored details and summed score; the constructor does not call it, so the form
   * stays empty until a caller does.
   */
  public void showSummary() {
    append("Name: " + game.labelText + "\n" +
            "Email: " + game.hintText + "\n" +
            "Country: " + game.statusText + "\n" +
            "Score : " + (game.gameScreen.bankedScore + game.gameScreen.bankedTotal));
  }

  public void run() {
    try {
      System.out.println(size());
      while (size() > 0) delete(size() - 1);
      append("\nsubmitting your score...");
      append("\nNick " + game.labelText + "\nScore " + (game.gameScreen.bankedScore + game.gameScreen.bankedTotal)
              + "\ne-mail Address " + game.hintText +
              "\nCountry " + game.statusText + "\n");
      // Spaces in the nick become underscores before percent-encoding, so "Ann Lee" is sent as
      // name=Ann_Lee; email and country are encoded unchanged.
      connection = (HttpConnection) Connector.open("http://www.scores.example/hof/submitscore.asp?game=WildNight" +
              "&name=" + ScoreEntryForm.encode(game.labelText.replace(' ', '_')) + "&score=" + (game.gameScreen.bankedScore + game.gameScreen.bankedTotal) + "&series=240" +
              "&email=" + ScoreEntryForm.encode(game.hintText) +
              "&country=" + ScoreEntryForm.encode(game.statusText));
      System.out.println("Connection accepted " + connection);
      // Asking for the length moves the connection to its connected state, which sends the
      // request; the value itself is ignored.
      connection.getLength();
      while (size() > 0) delete(size() - 1);
      removeCommand(okCommand);
      okCommand = null;
      cancelCommand = null;
      privacyCommand = null;
      nickField = null;
      emailField = null;
      countryField = null;
      game.menuScreen.screenState = "menu";
      game.display.setCurrent(game.menuScreen);
    } catch (Exception e) {
      System.out.println("Exception caught " + e);
      e.printStackTrace();
      // On failure the form is left showing only "Connection Failed", with OK gone and Cancel
      // still available to leave.
      while (size() >= 1) {
        delete(size() - 1);
      }
      append("Connection Failed\n");
    } finally {
      // The connection is closed on both the success and the failure path, and any error from
      // close is ignored.
      if (connection != null) {
        try {
          connection.close();
        } catch (Exception ex) {
        }
      }
    }
  }

}
