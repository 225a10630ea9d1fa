package garrivik;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JFrame;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {

  private static final int BBGM_NORMAL = 0;

  /*Core Elements (Field, Dice)*/
  GarrivikField m_field;
  GarrivikDice m_dice = new GarrivikDice(this, 0);

  GarrivikImagePanel pnlLogo;

  BbLog m_actLog = null;

  /**
   * Keys are player slot numbers as strings ("1"-"16", "101"-"116") mapped to PlayerInfo.
   */
  HashMap m_hashPlayers = new HashMap();

  public TeamInfo m_Team1 = new TeamInfo();
  public TeamInfo m_Team2 = new TeamInfo();
  private GarrivikCounters m_counters = new GarrivikCounters(this);
  /**
   * While false, that team's head coach adds one to its Brilliant Coaching total.
   */
  private boolean m_bTeam1CoachUsed = false;
  private boolean m_bTeam2CoachUsed = false;

  /**
   * Any value other than BBGM_NORMAL sends apothecary choices to the opponent.
   */
  public int m_GameMode = BBGM_NORMAL;
  public boolean m_bUseWeather = true;
  public boolean m_bLog = true;

  /**
   * -1 means no Get the Ref result yet, 0 means both teams, and 1 or 2 means that team.
   */
  private int m_refTeam = -1;
  private OutFile m_logFile = null;

  /**
   * Resolves one kickoff table roll as the sum of two dice. Sums outside 2-12 add no event text.
   */
  private int handleKickOff() {
    int state = 0;
    int tempSquare = 0;
    int nFF1 = 0;
    int nFF2 = 0;
    String sTeam = "";
    boolean roll = true;
    String msg = "";
    int nextState = 0;
    boolean showMessage = true;

    /*Kickoff Events*/

    //Roll the Kick-off Dice
    int nRoll1 = m_dice.rollThrowInDice();
    int nRoll2 = m_dice.rollThrowInDice();
    int nRoll = nRoll1 + nRoll2;
    msg = "Kickoff Roll (" + nRoll1 + "+" + nRoll2;
    msg += ") = ";

    switch (nRoll) {
      case 2:
        //Riot
        msg += "Riot\n";
        // A single die sets how many turns the riot lasts. Each iteration advances both teams'
        // turn counters once before the counts are sent.
        nRoll = m_dice.rollThrowInDice();
        //Loop that number of turns
        for (state = 0 ; state < nRoll ; state++) {
          //increment turn counters
          m_counters.incrementTeamTurn(1);
          playTurn(2);
          m_counters.incrementTeamTurn(2);
          playTurn(1);
        }
        //Double-turn
        sendCommand("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":-1");
        msg += "The game is held up by a riot for " + nRoll + " turns.\n";
        break;
      case 3:
        //Get the Ref
        msg += "Get the Ref!\n";
        //2d6+fanfactor
        nFF1 = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();
        nFF2 = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();
        // nTeam, and later sPlayerNum, nAdd, hashPlayers and the rest, are scoped to the whole
        // switch block, so cases 5, 9 and 12 reuse them. Each case assigns them before use, so
        // moving a declaration into its own case breaks the cases after it.
        int nTeam = 1;
        if (nFF1 + m_Team1.fanfactor < nFF2 + m_Team2.fanfactor) {
          nTeam = 2;
          sTeam = m_Team2.name;
        } else if (nFF1 + m_Team1.fanfactor > nFF2 + m_Team2.fanfactor) {
          nTeam = 1;
          sTeam = m_Team1.name;
        } else {
          nTeam = 0;
          sTeam = "Both teams";
        }
        msg += m_Team1.name + ": " + nFF1 + " + " +
               m_Team1.fanfactor + "Fan Factor\n";
        msg += m_Team2.name + ": " + nFF2 + " + " +
               m_Team2.fanfactor + "Fan Factor\n";
        msg += sTeam + " fans get the ref.\n";
        //A differing result after the first one affects both teams
        if (m_refTeam != nTeam) {
          if (m_refTeam == -1) {
            m_refTeam = nTeam;
            setRefereeTeam(m_refTeam);
          } else {
            m_refTeam = 0;
            setRefereeTeam(m_refTeam);
          }
        }
        pnlLogo.showGotRef(true);
        break;
      case 4:
        //Perfect defense
        msg += "Perfect Defense.\nThe kicking team may reorganize his players.\n";
        nextState = 4;
        break;
      case 5:
        //Fan Interaction
        msg += "Cheering Fans\n";
        state = 0;
        nTeam = 1;
        sTeam = "";
        //Until there's a winner
        while (state == 0) {
          nFF1 = m_dice.rollThrowInDice();
          nFF2 = m_dice.rollThrowInDice();
          if (nFF1 + m_Team1.fanfactor + m_Team1.cheerleaders < nFF2 + m_Team2.fanfactor + m_Team2.cheerleaders) {
            //Team #2 wins
            state = 1;
            nTeam = 2;
            sTeam = m_Team2.name;
          } else if (nFF1 + m_Team1.fanfactor + m_Team1.cheerleaders > nFF2 + m_Team2.fanfactor + m_Team2.cheerleaders) {
            //Team #1 wins
            state = 1;
            nTeam = 1;
            sTeam = m_Team1.name;
          }
        }
        msg += m_Team1.name + ": " + nFF1 + " + " +
               m_Team1.fanfactor + "FF + " + m_Team1.cheerleaders + "CL\n";
        msg += m_Team2.name + ": " + nFF2 + " + " +
               m_Team2.fanfactor + "FF + " + m_Team2.cheerleaders + "CL\n";
        msg += sTeam + " get an extra re-roll.\n";
        m_counters.incrementTeamRerolls(nTeam);
        announceReroll(nTeam);
        break;
      case 6:
        //Bad Kick
        msg += "Bad Kick\n";
        nextState = 6;
        break;
      case 7:
        //Changing Weather
        msg += "Changing Weather\n";
        addStringMessage(msg, true);
        showMessage = false;
        if (m_bUseWeather) {
          changeWeather();
        }
        break;
      case 8:
        //Quick Snap
        msg += "Quick Snap\n";
        nextState = 8;
        break;
      case 9:
        //Brilliant Coaching
        msg += "Brilliant Coaching\n";
        state = 0;
        nTeam = 1;
        sTeam = "";
        // Each team adds one to its assistant coaches unless its head coach flag is set.
        int nAsst1 = m_Team1.assistantcoaches;
        int nAsst2 = m_Team2.assistantcoaches;
        if (!m_bTeam1CoachUsed) {
          nAsst1 += 1;
        }
        if (!m_bTeam2CoachUsed) {
          nAsst2 += 1;
        }
        //Until there's a winner
        while (state == 0) {
          nRoll1 = m_dice.rollThrowInDice();
          nRoll2 = m_dice.rollThrowInDice();
          if (nRoll1 + nAsst1 < nRoll2 + nAsst2) {
            //Team #2 wins
            state = 1;
            nTeam = 2;
            sTeam = m_Team2.name;
          } else if (nRoll1 + nAsst1 > nRoll2 + nAsst2) {
            //Team #1 wins
            state = 1;
            nTeam = 1;
            sTeam = m_Team1.name;
          }
        }
        msg += m_Team1.name + ": " + nRoll1 + " + " + nAsst1 + " coaches\n";
        msg += m_Team2.name + ": " + nRoll2 + " + " + nAsst2 + " coaches\n";
        msg += sTeam + " get an extra re-roll.\n";
        m_counters.incrementTeamRerolls(nTeam);
        announceReroll(nTeam);
        break;
      case 10:
        //Blitz
        msg += "Blitz!\n";
        nextState = 10;
        break;
      case 11:
        //Throw a rock
        msg += "Throw a rock\n";
        state = 0;
        nTeam = 1;
        sTeam = "";
        //Until there's a winner
        while (state == 0) {
          nFF1 = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();
          nFF2 = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();
          if (nFF1 + m_Team1.fanfactor < nFF2 + m_Team2.fanfactor) {
            //Team #2 wins
            state = 1;
            nTeam = 2;
            sTeam = m_Team2.name;
          } else if (nFF1 + m_Team1.fanfactor > nFF2 + m_Team2.fanfactor) {
            //Team #1 wins
            state = 1;
            nTeam = 1;
            sTeam = m_Team1.name;
          }
        }
        msg += m_Team1.name + ": " + nFF1 + " + " +
               m_Team1.fanfactor + " FanFactor\n";
        msg += m_Team2.name + ": " + nFF2 + " + " +
               m_Team2.fanfactor + " FanFactor\n";
        msg += sTeam + " fans throw a rock.\n";
        //Roll damage
        state = 0;
        String sPlayerNum = "NumTeam1";
        int nAdd = 0;
        TeamInfo nTeamInfo = m_Team1;
        // The winning fans hit the other team. Team 1 players sit in slots 1-16 and team 2 in
        // 101-116, so nAdd 100 selects team 2 whenever team 1's fans won or the result was neither
        // team.
        if (nTeam != 2) {
          nAdd = 100;
          sPlayerNum = "NumTeam2";
          nTeamInfo = m_Team2;
        }
        int nAvail = 16;
        int nTeamSize = 0;
        //Get number of currently playing players
        for (tempSquare = 1 + nAdd ; tempSquare <= nAvail + nAdd ; tempSquare++) {
          if (m_field.isSquareOnField(m_field.getPlayerSquare(tempSquare))) {
            nTeamSize++;
          }
        }
        //Pick a random player on the field
        nRoll = m_dice.rollDice(nTeamSize);
        int nCount = 0;
        int nRock = -1;
        for (tempSquare = 1 + nAdd ; tempSquare <= nAvail + nAdd ; tempSquare++) {
          if (m_field.isSquareOnField(m_field.getPlayerSquare(tempSquare))) {
            nCount++;
          }
          if (nCount == nRoll) {
            nRock = tempSquare;
            break;
          }
        }
        // This break leaves the whole switch, so the kickoff message is still logged and shown
        // below.
        if (nRock == -1) {
          //No player was found
          break;
        }
        //Add player to injured
        PlayerInfo pinThrowRock = (PlayerInfo)m_hashPlayers.get(Integer.toString(nRock));
        //Append result to message
        msg += pinThrowRock.name + " is hit by the rock.\n";
        //Log that the player is hit
        addStringMessage(msg, true);
        // The message is logged here, so showMessage is cleared to avoid logging it again after
        // the switch.
        showMessage = false;
        //Roll for injury
        nRoll = injuryRoll(nRock, false);
        HashMap hashPlayers = new HashMap();
        Vector vecPlayers = new Vector();
        String sThrowNums = "";
        String sResults = "";
        int nStartNum = 0;
        // When the mode is not BBGM_NORMAL and team 2's players are hit, every player number
        // reported for the apothecary is shifted by -100.
        if (m_GameMode != BBGM_NORMAL && nTeam != 2) {
          nStartNum = -100;
        }
        // An injury roll above 7 is held back for the apothecary choice only if the team still has
        // an unused apothecary and the player lacks "undead". Every other injury is resolved
        // immediately.
        if (nRoll > 7 &&
            nTeamInfo.apothecary - nTeamInfo.apothecaryUsed > 0
            && !pinThrowRock.skills.contains("undead")) {
          //Add all injuries to hash for handling
          hashPlayers.put(pinThrowRock, Integer.toString(nRoll));
          vecPlayers.add(pinThrowRock);
          // sThrowNums and sResults are parallel comma-separated lists with one entry per
          // held-back player, for example "3,7" with two abbreviations.
          if (sThrowNums.equals("")) {
            sThrowNums = Integer.toString(pinThrowRock.playerNum + nStartNum);
            sResults = GameResults.injuryAbbrev(nRoll);
          } else {
            sThrowNums += "," + Integer.toString(pinThrowRock.playerNum + nStartNum);
            sResults += "," + GameResults.injuryAbbrev(nRoll);
          }
        } else {
          //Handle the injury roll
          handleInjury(nRock, nRoll, pinThrowRock);
        }
        //Handle apothecary dialog
        if (!sThrowNums.equals("")) {
          //Open up the dialog if there's at least one
          if (m_GameMode != BBGM_NORMAL && nTeam != 2) {
            //Remote Game and the coach threw
            //Prevent the display of the dialog
            roll = false;
            //Set the next state to 99
            nextState = 99;
            //Explain to the coach what's happening
            addStringMessage("Waiting for opponent to use apothecary.", false);
            setGameControl(false);
            requestApothecary(sThrowNums, sResults);
            break;
          }
          //Show the nums if necessary
          nCount = 0;
          // nCount is reused as a flag so player numbers are hidden again only if this code turned
          // them on.
          if (!m_field.getShowPlayerNums()) {
            m_field.showPlayerNums(true);
            nCount = 1;
          }
          //Show the dialog
          MultipleInjuryDialog mid = new MultipleInjuryDialog(this, "Multiple Injuries", vecPlayers, sResults);
          mid.show();
          // The apothecary can be applied to at most one selected player. Every other held-back
          // injury is resolved after the dialog closes.
          if (mid.getAction()) {
            //User defined action
            pinThrowRock = mid.getSelectedPlayer();
            //Remove from the hash
            hashPlayers.remove(pinThrowRock);
            //Append to the message
            addStringMessage("\nApothecary used on " + pinThrowRock.name + ".", true);
            //Handle the injury
            handleInjury(pinThrowRock.playerNum, mid.getInjuryType(),
                         pinThrowRock, true, true);
          }
          mid.dispose();
          //Remove hidden nums if necessary
          if (nCount == 1) {
            m_field.showPlayerNums(false);
          }
          //handle remaining injuries
          if (!hashPlayers.isEmpty()) {
            Iterator iter = hashPlayers.keySet().iterator();
            while (iter.hasNext()) {
              //Handle the injury in the hash
              PlayerInfo injuredPlayer = (PlayerInfo)iter.next();
              nRoll = Integer.parseInt((String)hashPlayers.get(injuredPlayer));
              handleInjury(injuredPlayer.playerNum, nRoll, injuredPlayer, false);
            }
          }
        }
        break;
      case 12:
        //Pitch Invasion
        msg += "Pitch Invasion\n";
        state = 0;
        nTeam = 1;
        sTeam = "";
        //Until there's a winner
        while (state == 0) {
          nFF1 = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();
          nFF2 = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();
          if (nFF1 + m_Team1.fanfactor < nFF2 + m_Team2.fanfactor) {
            //Team #2 wins
            state = 1;
            nTeam = 2;
            sTeam = m_Team2.name;
          } else if (nFF1 + m_Team1.fanfactor > nFF2 + m_Team2.fanfactor) {
            //Team #1 wins
            state = 1;
            nTeam = 1;
            sTeam = m_Team1.name;
          }
        }
        msg += m_Team1.name + ": " + nFF1 + " + " +
               m_Team1.fanfactor + " FanFactor\n";
        msg += m_Team2.name + ": " + nFF2 + " + " +
               m_Team2.fanfactor + " FanFactor\n";
        msg += sTeam + " fans invade the pitch.\n";
        addStringMessage(msg, true);
        showMessage = false;
        //Roll for how many players the fans hit
        nRoll = m_dice.rollThrowInDice();
        //Roll damage
        sPlayerNum = "NumTeam1";
        nAdd = 0;
        nTeamInfo = m_Team1;
        if (nTeam != 2) {
          nAdd = 100;
          sPlayerNum = "NumTeam2";
          nTeamInfo = m_Team2;
        }
        nAvail = 16;
        nTeamSize = 0;
        nCount = 0;
        //Get number of currently playing players
        for (tempSquare = 1 + nAdd ; tempSquare <= nAvail + nAdd ; tempSquare++) {
          if (m_field.isSquareOnField(m_field.getPlayerSquare(tempSquare))) {
            nTeamSize++;
          }
        }
        //Initialize the structures for the injuries
        hashPlayers = new HashMap();
        vecPlayers = new Vector();
        sThrowNums = "";
        sResults = "";
        nStartNum = 0;
        if (m_GameMode != BBGM_NORMAL && nTeam != 2) {
          nStartNum = -100;
        }
        //Injure players a number of times equal to the roll
        for (int i = 0 ; i < nRoll && nTeamSize >= 1 ; i++) {
          //Pick a random player on the field
          int nState = m_dice.rollDice(nTeamSize);
          // state is reused here as a running count of ready players, and nState is the target
          // position.
          state = 0;
          nRock = -1;
          for (tempSquare = 1 + nAdd ; tempSquare <= nAvail + nAdd ; tempSquare++) {
            if (m_field.isSquareOnField(m_field.getPlayerSquare(tempSquare))) {
              if (m_field.getPlayerStatus(tempSquare) == 0) {
                //Found a player on the field and ready to play
                state++;
              }
            }
            if (state == nState) {
              nRock = tempSquare;
              //Decrement available players
              nTeamSize--;
              break;
            }
          }
          if (nRock != -1) {
            //Make the player appear injured
            m_field.setPlayerStatus(nRock, 1);
            //Add player to injured
            pinThrowRock = (PlayerInfo)m_hashPlayers.get(Integer.
                toString(nRock));
            //Append result to message
            msg += pinThrowRock.name + " is injured by the crowd.\n";
            //Log that the player is hit
            addStringMessage(pinThrowRock.name +
                             " is injured by the crowd.", true);
            // state now holds the injury roll, not the loop counter.
            state = injuryRoll(nRock, false);
            if (state > 7 &&
                nTeamInfo.apothecary - nTeamInfo.apothecaryUsed > 0
                && !pinThrowRock.skills.contains("undead")) {
              //Add all injuries to hash for handling
              hashPlayers.put(pinThrowRock, Integer.toString(state));
              vecPlayers.add(pinThrowRock);
              if (sThrowNums.equals("")) {
                sThrowNums = Integer.toString(pinThrowRock.playerNum +
                                              nStartNum);
                sResults += GameResults.injuryAbbrev(state);
              } else {
                sThrowNums += "," + Integer.toString(pinThrowRock.playerNum +
                                                     nStartNum);
                sResults += "," + GameResults.injuryAbbrev(state);
              }
            } else {
              //Handle the injury roll
              handleInjury(nRock, state, pinThrowRock);
            }
          }
        }
        //Handle apothecary dialog
        if (!sThrowNums.equals("")) {
          //Open up the dialog if there's at least one
          if (m_GameMode != BBGM_NORMAL && nTeam != 2) {
            //Remote Game and the coach threw
            //Prevent the display of the dialog
            roll = false;
            //Set the next state to 99
            nextState = 99;
            //Explain to the coach what's happening
            addStringMessage("Waiting for opponent to use apothecary.", false);
            setGameControl(false);
            requestApothecary(sThrowNums, sResults);
            // This break also leaves the switch, because it sits after the injury loop.
            break;
          }
          //Show the nums if necessary
          nCount = 0;
          if (!m_field.getShowPlayerNums()) {
            m_field.showPlayerNums(true);
            nCount = 1;
          }
          //Show the dialog
          MultipleInjuryDialog mid = new MultipleInjuryDialog(this, "Multiple Injuries", vecPlayers, sResults);
          mid.show();
          if (mid.getAction()) {
            //User defined action
            pinThrowRock = mid.getSelectedPlayer();
            //Remove from the hash
            hashPlayers.remove(pinThrowRock);
            //Append to the message
            addStringMessage("\nApothecary used on " + pinThrowRock.name + ".", true);
            //Handle the injury
            handleInjury(pinThrowRock.playerNum, mid.getInjuryType(),
                         pinThrowRock, true, true);
          }
          mid.dispose();
          //Remove hidden nums if necessary
          if (nCount == 1) {
            m_field.showPlayerNums(false);
          }
          //handle remaining injuries
          if (!hashPlayers.isEmpty()) {
            Iterator iter = hashPlayers.keySet().iterator();
            while (iter.hasNext()) {
              //Handle the injury in the hash
              PlayerInfo injuredPlayer = (PlayerInfo)iter.next();
              nRoll = Integer.parseInt((String)hashPlayers.get(injuredPlayer));
              handleInjury(injuredPlayer.playerNum, nRoll, injuredPlayer, false);
            }
          }
        }
        break;
    } //switch
    // showMessage is false only where the message was already logged: cases 7, 11 and 12.
    if (showMessage) {
      //Post message to log
      addStringMessage(msg, true);
    }
    // The kickoff is recorded and the sound played even when waiting on the opponent's apothecary.
    recordKickOff(msg);
    //Play dice sound
    playSound(0);
    // roll is false only while waiting for a remote apothecary decision.
    if (roll) {
      //Show Information dialog
      showInformationDialog("Kick-off Table Result", msg);
    }
    if (m_actLog != null) {
      m_actLog.logKickOff(msg, m_counters.getTeamTurn(1), isTeamOneActive());
    }
    // 0 means nothing further. 4, 6, 8 and 10 name an event the caller must carry out, and 99
    // means waiting on the opponent.
    return nextState;
  }

  private void rollWinnings() {
    GameResults.rollWinnings(this, m_Team1, m_Team2, m_counters);
  }

  /**
   * Uses the alternate winnings rules from GameResults.roll2k1Winnings.
   */
  private void rollWinningsAlt() {
    GameResults.roll2k1Winnings(this, m_Team1, m_Team2, m_counters);
  }

  //MVP roll function
  private void rollMvps() {
    GameResults.rollMVPs(this, m_Team1, m_Team2);
  }

  //Write a line to the game Log
  private void writeLogLine(String line) {
    // Nothing is written when logging is off or no file is open, and write errors are ignored.
    if (m_bLog) {
      if (m_logFile != null) {
        try {
          m_logFile.write(line);
          m_logFile.newLine();
        } catch (Exception e) {}
      }
    }
  }

  //Close the game Log
  private void closeLog() {
    // Flush and close errors are ignored. m_logFile is not cleared, so later writes still reach
    // the closed file.
    if (m_bLog) {
      if (m_logFile != null) {
        try {
          m_logFile.flush();
          m_logFile.close();
        } catch (Exception e) {}
      }
    }
  }

}
