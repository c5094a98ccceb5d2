/*
 * Fetches the top-ten table from the score server and lists it in a form. The constructor shows a
 * retrieving message and starts a thread at once; run reads the whole HTTP response into a string
 * and hands it to parseScores, which splits it into name and score pairs and rebuilds the form. On
 * both success and failure the thread swaps Cancel for Back, and either command returns to the
 * menu.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class ScoreboardForm extends Form implements Runnable, CommandListener {
  WildNight_N360_640 game;
  Command cancelCommand;
  Command backCommand;
  Thread fetchThread;
  HttpConnection connection;
  private String responseBody;
  private String[][] scoreTable;
  private Alert errorAlert;

  ScoreboardForm(WildNight_N360_640 game) {
    super("Global Scorecard");
    this.game = game;
    cancelCommand = new Command("Cancel", Command.CANCEL, 2);
    backCommand = new Command("Back", Command.BACK, 2);
    append("Retrieving top 10 scores ... ");
    addCommand(cancelCommand);
    setCommandListener(this);
    errorAlert = new Alert("Connection Error");
    errorAlert.setString("Couldn't retrieve data from the server.");
    errorAlert.setType(AlertType.ERROR);
    errorAlert.setTimeout(1000);
    fetchThread = new Thread(this);
    fetchThread.start();
  }

  public void commandAction(Command c, Displayable d) {
    if (c == cancelCommand || c == backCommand) {
      cancelCommand = null;
      errorAlert = null;
      backCommand = null;
      game.menuScreen.screenState = "menu";
      game.menuScreen.selectedIndex = 0;
      game.display.setCurrent(game.menuScreen);
    }
  }

  public void run() {
    try {
      scoreTable = null;
      // Eleven rows leave room for the empty row that a trailing separator opens after the tenth
      // pair.
      scoreTable = new String[11][2];
      responseBody = "";
      connection = (HttpConnection) Connector.open("http://www.scores.example/hof/showscore.asp?game=WildNight&series=240&top=10");
      System.out.println("Connection established " + connection);
      InputStream is = connection.openInputStream();
      System.out.println("line executed ");
      connection.getType();
      int len = (int) connection.getLength();
      connection.getResponseCode();
      // If length is known, read all in one chunk
      if(len > 0) {
        // Read up to the announced length as the data arrives
        int ch;
        // Stops at the announced length or at end of stream, whichever comes first; each byte
        // becomes one char, so multi-byte text is not decoded.
        for(int i = 0;i < len && (ch = is.read()) != -1;i++) {
          responseBody += (char) ch;
        }
      } else {
        // Length unknown, read byte by byte
        int ch;
        while( (ch = is.read()) != -1) {
          responseBody = responseBody + (char) ch;
        }
      }
      parseScores();
      is = null;
      removeCommand(cancelCommand);
      addCommand(backCommand);
    } catch (Exception e) {
      game.menuScreen.screenState = "menu";
      // The error alert shows for one second, then this form returns holding only the Back hint.
      game.display.setCurrent(errorAlert, this);
      while (size() > 0) delete(size() - 1);
      e.printStackTrace();
      removeCommand(cancelCommand);
      addCommand(backCommand);
      append("Press \"Back\" to go back to the Main Menu.");
    } finally {
      if (connection != null) {
        try {
          connection.close();
        } catch (Exception ex) {
        }
      }
    }
  }

  private void parseScores() {
    try {
      delete(0);
      int a = 0, b = 0;
      scoreTable[a][b] = "";
      for (int i = 0; i < responseBody.length(); i++) {
        // A "~~" pair ends a field: fields alternate name then score, and every second field
        // starts a new row, so "Ann~~120~~Bob~~90" gives [Ann, 120] and [Bob, 90]. A single "~" as
        // the last character makes charAt throw, which ends the parse.
        if (responseBody.charAt(i) == '~' && responseBody.charAt(i + 1) == '~') {
          if (b == 1) {
            a++;
            b = 0;
          } else b++;
          scoreTable[a][b] = "";
          i++;
        } else scoreTable[a][b] += responseBody.charAt(i);
      }
      try {
        while (size() > 0) delete(size() - 1);
      } catch (Exception ex) {
      }
      append("Top 10 scores\n");
      for (int i = 0; i < 10; i++) {
        // Rows the response never reached still hold null, so reading their length throws and the
        // listing stops at that row; empty or literal "null" fields skip the row but keep its
        // number.
        if (scoreTable[i][0].length() == 0 || "null".equals(scoreTable[i][0])) continue;
        if (scoreTable[i][1].length() == 0 || "null".equals(scoreTable[i][1])) continue;
        append(i + 1 + ". " + scoreTable[i][0] + " - " + scoreTable[i][1] + "\n");
      }
    } catch (Exception ex) {
      System.out.println("cud not format");
    }
  }
}
