/*
 * Collects a nick, e-mail and country, stores them on the game object, and submits them with the
 * current score to the score server over HTTP from a background thread. commandAction validates
 * the input and launches the thread, run performs the request and returns to the menu, and encode
 * percent-encodes each query value. Cancel returns to the menu without sending; Privacy asks the
 * platform to open the policy text.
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

class ScoreEntryForm extends Form implements Runnable, CommandListener {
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

  ScoreEntryForm(WildNight_N360_640 game) {
    super("Global Scorecard");
    this.game = game;
    alert = new Alert("Global Scorecard");
    alert.setString("Please enter mandatory fields marked with '*'.");
    alert.setType(AlertType.ERROR);
    alert.setTimeout(1000);
    // The nick is limited to 10 characters and the e-mail and country to 50 each, with the e-mail
    // field using the address input constraint.
    nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
    emailField = new TextField("Enter your e-mail address:", "", 50, TextField.EMAILADDR);
    countryField = new TextField("* Enter your Country:", "", 50, TextField.ANY);
    okCommand = new Command("OK", Command.OK, 1);
    cancelCommand = new Command("Cancel", Command.CANCEL, 2);
    privacyCommand = new Command("Privacy", Command.OK, 3);
    append(nickField);
    append(emailField);
    append(countryField);
    addCommand(okCommand);
    addCommand(cancelCommand);
    addCommand(privacyCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      // Only an empty nick is rejected: the alert shows for one second and then this form returns.
      if (nickField.getString().equals(""))
        game.display.setCurrent(alert, this);
      else {
        // The values go onto the game object because run and the summary form read them from
        // there, not from these fields.
        game.labelText = nickField.getString();
        game.hintText = emailField.getString();
        game.statusText = countryField.getString();
        System.out.println("name : " + game.labelText);
        System.out.println("email : " + game.hintText);
        System.out.println("country : " + game.statusText);
        submitThread = new Thread(this);
        submitThread.start();
        // Removing OK stops a second press from starting a parallel submission.
        removeCommand(okCommand);
      }
    } else if (c == cancelCommand) {
      okCommand = null;
      cancelCommand = null;
      nickField = null;
      emailField = null;
      countryField = null;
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

  public void run() {
    try {
      System.out.println(size());
      while (size() > 0) delete(size() - 1);
      append("\nsubmitting your score...");
      // The score shown and sent is bankedScore + bankedTotal, e.g. 1200 + 300 = 1500.
      append("\nNick " + game.labelText + "\nScore " + (game.gameScreen.bankedScore + game.gameScreen.bankedTotal) + "\ne-mail Address " + game.hintText + "\nCountry " + game.statusText + "\n");
      connection = (HttpConnection) Connector.open("http://www.scores.example/hof/submitscore.asp?game=WildNight" + "&name=" + encode(game.labelText.replace(' ', '_')) + "&score=" + (game.gameScreen.bankedScore + game.gameScreen.bankedTotal) + "&series=240" + "&email=" + encode(game.hintText) + "&country=" + encode(game.statusText));
      System.out.println("Connection accepted " + connection);
      // Requesting the length moves the connection to its connected state, sending the request;
      // the server's reply body is never read.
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
      while (size() >= 1) {
        delete(size() - 1);
      }
      // After a failure only this message remains; OK is already gone, so Cancel is the way out.
      append("Connection Failed\n");
    } finally {
      if (connection != null) {
        try {
          connection.close();
        } catch (Exception ex) {
        }
      }
    }
  }

  /** Percent-encodes the UTF-8 bytes of a query value, all but letters, digits and - _ . ~ */
  static String encode(String s) {
    StringBuffer sb = new StringBuffer();
    try {
      byte[] bytes = s.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++) {
        // Masking with 0xff turns signed bytes into 0 to 255, so é (UTF-8 bytes C3 A9) becomes
        // %C3%A9 rather than producing a negative index.
        int b = bytes[i] & 0xff;
        // Unreserved characters pass through; anything else, such as a space, becomes % plus two
        // uppercase hex digits, giving %20.
        if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0) sb.append((char) b);
        else sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
      }
    } catch (java.io.UnsupportedEncodingException e) {
    }
    // If UTF-8 were unsupported, the exception is swallowed and an empty string is returned.
    return sb.toString();
  }
}
