/*
 * Asks the player for a name of up to 8 characters. On OK it stores the name, together with the
 * sum of the game screen's bankedScore and bankedTotal, in slot 5 of ScoreStore's topNames and
 * topScores, saves both arrays, and returns to the menu in its "wannacompete" state. An empty name
 * shows an error alert for one second and then comes back to this form. Cancel returns to the menu
 * without saving, and Privacy asks the platform to open a policy document.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class NameEntryForm extends Form implements CommandListener {

    WildNight_N360_640 game;
    TextField nameField;
    Command okCommand;
    Command cancelCommand;
    Command privacyCommand;
    Alert errorAlert;

    NameEntryForm(WildNight_N360_640 game) {
        super("Top Score");
        this.game = game;

        errorAlert = new Alert("Top Score");
        errorAlert.setString("Please enter your name.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);

        // Maximum size 8 with constraint 0, which allows any text.
        this.nameField = new TextField("Enter your name", "", 8, 0);
        // Command types 4 and 3 are OK and CANCEL; Privacy also has the OK type but priority 3, so
        // it ranks after OK.
        this.okCommand = new Command("OK", 4, 1);
        this.cancelCommand = new Command("Cancel", 3, 1);
        this.privacyCommand = new Command("Privacy", 4, 3);        
        this.append(nameField);
        this.addCommand(this.okCommand);
        this.addCommand(this.cancelCommand);
        addCommand(this.privacyCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.okCommand) {
            if (nameField.getString().equals("")) {
                // The two-argument setCurrent shows the alert and returns to this form once it
                // times out.
                this.game.display.setCurrent(errorAlert,this);
            } else {
                ScoreStore.topScores[5] = this.game.gameScreen.bankedScore+this.game.gameScreen.bankedTotal;             
                ScoreStore.topNames[5] = this.nameField.getString();
                ScoreStore.saveScores(ScoreStore.topNames, ScoreStore.topScores);
                // After the fields are cleared, later command events no longer match okCommand or
                // nameField, so the form is meant to be used once.
                this.nameField = null;
                this.okCommand = null;
                this.game.display.setCurrent(this.game.menuScreen);
                this.game.menuScreen.screenState = "wannacompete";
                this.game.menuScreen.selectedIndex = 0;
            }
        } else if (c == this.cancelCommand) {
            this.okCommand = null;
            this.cancelCommand = null;
            this.nameField = null;
            this.game.menuScreen.screenState = "wannacompete";
            this.game.menuScreen.selectedIndex = 0;
            this.game.display.setCurrent(this.game.menuScreen);
        } else if( c== this.privacyCommand){   
                try {
                   game.platformRequest("http://studio.example/games/Privacy_Policy.txt");  
                } catch (Exception e) {
                
               }                                               
           }      
          
    }   
}
