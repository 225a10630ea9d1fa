package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Main game window. It holds both teams, the field, the dice and the turn state, and applies every
 * two-letter message from the other side to them.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
  
  GarrivikDialog bbd = null;
  boolean m_bGameOver = false;  
  /**
   * Compared as an exact string with the version the server sends in SO. Any difference triggers a
   * version warning.
   */
  String m_version = "Beta 6.8a";
  String m_oppversion = null;

  // Core members
  GarrivikField m_field;
  GarrivikDice m_dice = new GarrivikDice(this, 0);
  GarrivikImagePanel pnlLogo;
  GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this,true);
  public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);
  GarrivikActionToolbar m_action = new GarrivikActionToolbar(this); 
  GarrivikTextPane m_textArea;
  LuckCalculator m_luck = new LuckCalculator();
  BbLog m_actLog = null;

  // Data Members
  HashMap m_hashPlayers = new HashMap();
  public TeamInfo m_Team1 = new TeamInfo();
  public TeamInfo m_Team2 = new TeamInfo();
  public TurnInfo m_turnInfo = new TurnInfo();
  private GarrivikCounters teamCounters = new GarrivikCounters(this);
  public boolean m_bPromptEndMove = true;
  private String pendingText = "";
  private int pendingCount = 0;
  private int secondHalfMode = 0;
  private int kickingTeam = 0;
  private int quickSnapCount = 0;
  private boolean touchbackPending = false;
  private boolean blitzEndsTurn = false;
  /**
   * Set from AT and ST messages together with pendingRollTarget, which starts at the same value.
   */
  private int pendingRoll = -1;
  private int pendingRollTarget = -1;
  private boolean team1Flag = false;
  private boolean team2Flag = false;
  private int endTurnTeam = -1;
  private boolean endTurnPending = true;

  // Game Options
  public int m_GameMode = 0;
  public String m_team1File = "./teams/reikland.html";
  public String m_team2File = "./teams/gouged.html";
  private String resultsText = "";
  private OutFile receivedFile = null;
  private boolean receivingFile = false;
  public String m_LoadFile = "";
  public boolean m_bReconnect = false;
  public boolean m_bHadGameControl = false;
  private PrintWriter serverOut = null;
  public int m_iWaitForReplyType = -1;
  /**
   * Number of catch replies still expected. The wait state is cleared once it drops to zero.
   */
  private int pendingReplies = 0;
  public boolean m_bWaitingForSelectDie = false;
  public boolean m_bWaitingForInterception = false;
  public boolean m_bWaitingForSideStep = false;
  private boolean kickoffInProgress = false;
  public int m_OpponentCatching = -1;
  private int apothPlayer = -1;
  public boolean m_bScatterAfterApoth = false;
  private int apothEndTurnPlayer = -1;
  public boolean m_bEndTurnAfterApoth = false;
  public boolean m_bEndTurnAfterScatter = false;
  private boolean keepBlockState = false;
  private Point selectSquare = new Point(-1,-1);
  public boolean m_bUseWeather = true;
  public int m_Weather = 2;
  public boolean m_bUseWeatherFields = true;
  public boolean m_bUseKickoffTable = true;
  private int specialKick = -1;
  public boolean m_bBeepOnTurnOver = true;
  public boolean m_bOvertime = false;
  public boolean m_bLog = true;
  public boolean m_bAutoCatch = true;

  public boolean m_bMightyBlow2k1 = true;
  public boolean m_bDirtyPlayer2k1 = true;
  public boolean m_bFrenzy2k1 = true;
  public boolean m_bSureFeet2k1 = true;
  public boolean m_bBreakTackle2k1 = true;
  public boolean m_bLeap2k1 = true;
  public boolean m_bTakeRoot2k1 = true;
  public boolean m_bWinnings2k1 = true;
  public boolean m_bUseIGMEOY = true;
  private int eyeState = -1;

  public boolean m_bHandicap2k1 = true;

  public boolean m_bOFABlrb = false;
  
  public boolean m_bVerboseDiceSync = false;
  public boolean m_bNoGFIAVRoll = false;
  public boolean m_bPilingOnAlwaysFalls = false;
  public boolean m_bRangeModNoFumble = false;
  public boolean m_bDownloadHTMLteam = true;
  public boolean m_bFUMBBLLogin = false;
  public String m_addr1 = null;
  public int m_iGameType = 0;
  
  private int gotRefState = -1;
  private int sgMode = 0;
  private boolean teamSwitchAllowed = true;

  private OutFile logWriter = null;
  private int eligibleSetupCount = 0;

  private boolean injuryFlagA = false;
  private int injuryValueA = 0;
  private boolean injuryFlagB = false;
  private int injuryValueB = 0;
  private boolean injuryFlagC = false;
  private int injuryValueC = 0;
  private PlayerInfo injuryPlayerA = null;
  private PlayerInfo injuryPlayerB = null;
  private PlayerInfo injuryPlayerC = null;
  private boolean dumpOffPending = false;
  private int returnMode = -1;
  private boolean dumpOffActive = false;
  private boolean receivedGame = false;
  /**
   * Step in the FE-driven download in modes 3 and 6. -1 means idle.
   */
  private int downloadStep = -1;

  public String m_fieldBase = "./pics/fields/dots/";
  
  /**
   * Start time used as this side's dice seed. It is sent in II and ORed with the remote seed.
   */
  private long seedTime = System.currentTimeMillis();
  /**
   * Alternate seed, half the start time, used in some game modes in place of seedTime.
   */
  private long seedTimeAlt = seedTime/2;
  /**
   * True until the first II seeds the dice. While true, JJ sync checks are ignored.
   */
  private boolean seedPending = true;
  private int wildAnimalCount = 0;
  private int ballChainCount = 0;
  private boolean gameOverRecv = true;
  public String m_specName = null;

  public String m_strFumbblUpdateURL = null;
  public int m_iBombTeam = -1;

//==================================================================

  private void handleServerMessage(String str)
  {
    // Each message is a two-letter ID, one separator character, then the body, so the string must
    // be at least three characters long. Every '|' in the body becomes a newline, which lets
    // multi-line text travel on one line. Example: "DM:Hello|World" shows "Hello" and "World" on
    // two lines.
    String strID = str.substring(0,2);
    String strMsg = str.substring(3).replace('|','\n');	// message body after the two-letter ID and separator

    if (strID.equals("DM")) // Display Message
    {
      m_textArea.addString(strMsg);
      // Log write errors are ignored, so the message is still shown.
      if (m_bLog && logWriter != null) {
        try {
          logWriter.write(strMsg);
          logWriter.newLine();
        } // end of try
        catch (Exception err) {} // end of catch
      } // end of if
    }
    else if (strID.equals("CM")) // Chat Message, don't need to log
    {
      // Chat text is shown but not written to the log.
      m_textArea.addString(strMsg);
    }
    else if (strID.equals("PI")) {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      }
      // The body is echoed back unchanged, so the sender can time the round trip on its own clock.
      sendString("PO:" + strMsg,true);
    }
    else if (strID.equals("PO")) {
      long now = System.currentTimeMillis();
      long sentTime = 0;
      try {
        sentTime = Long.parseLong(strMsg);
      }
      catch (Exception exc) {
        // nothing
      }
      // The echoed body is the sender's own send time. Example: sent at 1000 and back at 1250
      // gives 250 ms.
      int ping = (int)(now-sentTime);
      GameResults.updatePing(ping);
    }
    else if (strID.equals("RT"))
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      if (m_LoadFile != null && !m_LoadFile.equals("")) {
        // The path is cut at the last backslash or else the last slash. With neither, idx stays -1
        // and the whole name is sent.
        int idx = m_LoadFile.lastIndexOf('\\');
        if (idx == -1) {
          idx = m_LoadFile.lastIndexOf('/');
        }
        serverOut.println("FN:LOAD:" + m_LoadFile.substring(idx+1));
        serverOut.flush();
      }
      else {
        if (m_GameMode == 1 || m_GameMode == 4) {
          StringBuffer sb = new StringBuffer();
          sb.append("SO:"); // Send Options
          sb.append(m_version);
          sb.append(",");
          sb.append(m_bUseWeather);
          sb.append(",");
          sb.append(m_bUseKickoffTable);
          sb.append(",");
          sb.append(m_bAutoCatch);

          // The option order here must match the order in which the SO handler reads them on the
          // other side; a new option has to go in at the same position in both.
          sb.append(",");
          sb.append(m_bMightyBlow2k1);
          sb.append(",");
          sb.append(m_bDirtyPlayer2k1);
          sb.append(",");
          sb.append(m_bFrenzy2k1);
          sb.append(",");
          sb.append(m_bBreakTackle2k1);
          sb.append(",");
          sb.append(m_bSureFeet2k1);
          sb.append(",");
          sb.append(m_bLeap2k1);
          sb.append(",");
          sb.append(m_bTakeRoot2k1);
          sb.append(",");
          sb.append(m_bWinnings2k1);
          sb.append(",");
          sb.append(m_bUseIGMEOY);
          sb.append(",");
          sb.append(m_bHandicap2k1);
          sb.append(",");
          sb.append(m_bOvertime);
          sb.append(",");
          sb.append(m_iGameType);
          sb.append(",");
          sb.append(m_bNoGFIAVRoll);
          sb.append(",");
          sb.append(m_bPilingOnAlwaysFalls);
          sb.append(",");
          sb.append(m_bRangeModNoFumble);
          
          sb.append(",");
          sb.append(m_bOFABlrb);
          
          serverOut.println(sb.toString());
          serverOut.flush();
        } // end of if
        String file = bbd.getSelectedTeam1();
        // A roster URL is sent only when the request starts with "HTML" and team 1 is an http URL.
        // Otherwise the team file is sent line by line on a separate thread.
        if (strMsg.toUpperCase().startsWith("HTML") &&
            file.toLowerCase().startsWith("http://"))
        {
          if (m_bFUMBBLLogin) {
            // A FUMBBL login needs the ":T" suffix, which XO adds only when an update URL is set.
            if (!strMsg.toUpperCase().endsWith(":T")) {
              String err = "Your opponent is not using an authenticated FUMBBL roster.\n" +
                           "This FUMBBL game would be invalid.\n" +
                           "Unable to continue game.";
              addStringMessage(err,false);
              showInformationDialog("Error",err);
              return;
            } // end of if
          } // end of if
          serverOut.println("FN:" + file);
          serverOut.flush();
        } // end of if
        else {
          (new Thread(new SendTeamFileThread())).start();
        } // end of else
      } // end of else
    }
    else if (strID.equals("SO")) // Send Options
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      String strHeader = "";
      if (m_GameMode == 1 || m_GameMode == 4) {
        // In modes 1 and 4 only the version is taken from SO. All options stay as set locally.
        StringTokenizer st = new StringTokenizer(strMsg,",");
        m_oppversion = st.nextToken();
      }
      else {
        String strVer = null;
        StringTokenizer st = new StringTokenizer(strMsg,",");
        // Any version that is not exactly m_version raises a mismatch warning, and the server's
        // options then replace the local ones.
        final String serverVersion = st.nextToken();
        if (!m_version.equals(serverVersion))
          strVer = serverVersion;
        m_oppversion = serverVersion;
        boolean wt = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bUseWeather != wt) 
          strHeader += "Weather, ";
        m_bUseWeather = wt;
        boolean t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bUseKickoffTable != t) 
          strHeader += "Kickoff Table, ";
        m_bUseKickoffTable = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bAutoCatch != t) 
          strHeader += "Auto Catch, ";
        m_bAutoCatch = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bMightyBlow2k1 != t) 
          strHeader += "BB2k1 Mighty Blow, ";
        m_bMightyBlow2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bDirtyPlayer2k1 != t) 
          strHeader += "BB2k1 Dirty Player, ";
        m_bDirtyPlayer2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bFrenzy2k1 != t) 
          strHeader += "BB2k1 Frenzy, ";
        m_bFrenzy2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bBreakTackle2k1 != t) 
          strHeader += "BB2k1 Break Tackle, ";
        m_bBreakTackle2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bSureFeet2k1 != t) 
          strHeader += "BB2k1 Sure Feet, ";
        m_bSureFeet2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bLeap2k1 != t) 
          strHeader += "BB2k1 Leap, ";
        m_bLeap2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bTakeRoot2k1 != t) 
          strHeader += "BB2k1 Take Root, ";
        m_bTakeRoot2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bWinnings2k1 != t) 
          strHeader += "BB2k1 Winnings, ";
        m_bWinnings2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bUseIGMEOY != t) 
          strHeader += "IGMEOY, ";
        m_bUseIGMEOY = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bHandicap2k1 != t) 
          strHeader += "No Bonus MVPs, ";
        m_bHandicap2k1 = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bOvertime != t) 
          strHeader += "Overtime, ";
        m_bOvertime = t;
        int i = Integer.parseInt(st.nextToken());
        if (m_iGameType != i) 
          strHeader += "Game Type";
        m_iGameType = i;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bNoGFIAVRoll != t) 
          strHeader += "No AV on GFI, ";
        m_bNoGFIAVRoll = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bPilingOnAlwaysFalls != t) 
          strHeader += "Piling On Always Falls, ";
        m_bPilingOnAlwaysFalls = t;
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bRangeModNoFumble != t) 
          strHeader += "Ignore Range for Fumble, ";
        m_bRangeModNoFumble = t;
        
        t = Boolean.valueOf(st.nextToken()).booleanValue();
        if (m_bOFABlrb != t) 
          strHeader += "Exp OFAB, ";
        m_bOFABlrb = t;
        
        // The header is built only when at least one option differed from the server's.
        if (!strHeader.equals(""))
          strHeader = "\nOptions Changed on Client to match Server: " + strHeader + "\n";
        if (!strHeader.equals("")) {
          addStringMessage(strHeader,true);
        } // end of if
          
        if (strVer != null) {
          String warning = "Version Mismatch: " +
                           "\nServer Ver = " + strVer +
                           " " +
                           "\nClient Ver = " + m_version;
          if (!strHeader.equals("")) {
            warning += "  " + strHeader;
          } // end of if
          showWarningLog(warning);
          showInformationDialog("Warning",warning);
        } // end of if
        else if (!strHeader.equals("")) {
          showWarningLog(strHeader);
          showInformationDialog("Warning",strHeader);
        } // end of else if

        PrintWriter dos = null;
        Object in = null;
        // The answer carries only the version and the weather flag; a receiver in mode 1 or 4
        // reads only the version.
        strHeader = "SO:";
        strHeader += m_version;
        strHeader += ",";
        strHeader += m_bUseWeather;
        serverOut.println(strHeader);
        serverOut.flush();
      }
    }
    else if (strID.equals("MP")) // Move Player
    {
      int i = strMsg.indexOf(':');
      int playnum = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      Point pt = m_field.getPlayerSquare(playnum);
      // A move is applied only when the player's current square has y at most 10 or x between 2
      // and 27. Other squares ignore MP.
      if (pt.y <= 10 || (pt.x >= 2 && pt.x <= 27)) {
        m_field.movePlayer(playnum,new Point(x,y));
        if (m_bLog && logWriter != null) {
          try {
            StringBuffer sb = new StringBuffer();
            sb.append(playnum);
            sb.append(" moved (MP) to ( ");
            sb.append(x);
            sb.append(", ");
            sb.append(y);
            sb.append(" )");
            logWriter.write(sb.toString());
            logWriter.newLine();
          } // end of try
          catch (Exception err) {} // end of catch
        } // end of if
      }
    }
    else if (strID.equals("ML")) // Move Location
    {
      int i = strMsg.indexOf(':');
      int playnum = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      Point pt = m_field.getPlayerSquare(playnum);
      // Same square condition as MP.
      if (pt.y <= 10 || (pt.x >= 2 && pt.x <= 27)) {
        m_field.movePlayerLocation(playnum,new Point(x,y));
        if (m_bLog && logWriter != null) {
          try {
            StringBuffer sb = new StringBuffer();
            sb.append(playnum);
            sb.append(" moved location (MPL) to ( ");
            sb.append(x);
            sb.append(", ");
            sb.append(y);
            sb.append(" )");
            logWriter.write(sb.toString());
            logWriter.newLine();
          } // end of try
          catch (Exception err) {} // end of catch
        } // end of if
      }
    }
    else if (strID.equals("PM")) // Player Moved
    {
      int i = Integer.parseInt(strMsg);
      m_field.setPlayerMoved(i);
    }
    else if (strID.equals("PS")) // Play Sound
    {
      int i = Integer.parseInt(strMsg);
      m_field.playSound(i);
    }
    else if (strID.equals("SP")) // Set Player(not move player)
    {
      int i = strMsg.indexOf(':');
      int playnum = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      Point pt = m_field.getPlayerSquare(playnum);
      // SP ignores exactly the squares that MP and ML accept: y above 10 with x outside 2..27.
      if (pt.y > 10 && (pt.x < 2 || pt.x > 27)) {
        return;
      } // end of if
      if (pt.x == 0 || pt.y == 1 || pt.x > 27) {
        m_field.setPlayerNotMoved(playnum);
      } // end of if
      Point newPt = new Point(x,y);
      int team = m_field.getPlayerTeam(playnum);
      PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(playnum));
      // A leader leaving the field lowers the team's leader-on-field count. This check must run
      // before the move, while pt is still the old square.
      if (m_field.isSquareOnField(pt) && !m_field.isSquareOnField(newPt)) {
        if (teamCounters.getTeamLeader(team) && info.skills.contains("leader")) {
          teamCounters.decrementTeamLeaderOnField(team);
        } // end of if
      } // end of if
      m_field.movePlayerLocation(playnum,newPt);
      if (m_bLog && logWriter != null) {
        try {
          StringBuffer sb = new StringBuffer();
          sb.append(playnum);
          sb.append(" moved (SP) to ( ");
          sb.append(x);
          sb.append(", ");
          sb.append(y);
          sb.append(" )");
          logWriter.write(sb.toString());
          logWriter.newLine();
        } // end of try
        catch (Exception err) {} // end of catch
      } // end of if

      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      // Only opponent players (ids 100 and up) landing on row 14 outside columns 2..27 can be
      // raised, and only outside modes 3 and 6.
      if (playnum >= 100 && newPt.y == 14 && (newPt.x < 2 || newPt.x > 27)) {
        if (canRaiseDead(playnum)) {
          int result = showYesNoDialog("Raise Zombie?", "Cast Raise the Dead on " + info.name + "?");
          if (result == 0) {
            // The raised player joins team 1's side unless the dead player was on team 1.
            TeamInfo team2 = m_Team1;
            if (team == 1)
              team2 = m_Team2;
            raiseDead(playnum);
            addStringMessage(info.name + " has risen from the dead to join " + team2.name + "!",true);
          } // end of if
        } // end of if
      } // end of if

    }
    else if (strID.equals("IP")) // Initialize a Player
    {
      int i = strMsg.indexOf(':');
      int playnum = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int status = Integer.parseInt(strMsg.substring(0,i));
      int team = Integer.parseInt(strMsg.substring(i+1));
      PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(playnum));
      boolean bBlocker = false;
      if (info.skills.contains("guard"))
        bBlocker = true;
      if (playnum >= 100)
        m_field.setOrcLocation(new Point(x,y),playnum-100,status,team,bBlocker,info.iconLetter,info.icon);
      else
        m_field.setHumanLocation(new Point(x,y),playnum,status,team,bBlocker,info.iconLetter,info.icon);
      if (info.skills.contains("bomb")) {
        m_field.setPlayerBomb(playnum);
      } // end of if
    }
    else if (strID.equals("SS")) // Set Status
    {
      int i = strMsg.indexOf(':');
      int playnum = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int status = 0;
      String injury = "";
      if (i == -1) {
        status = Integer.parseInt(strMsg);
      } // end of if
      else {
        status = Integer.parseInt(strMsg.substring(0,i));
        injury = strMsg.substring(i+1);
      } // end of else
      // The old status is logged before it is changed.
      if (m_bLog && logWriter != null) {
        try {          
          StringBuffer sb = new StringBuffer();
          sb.append(playnum);
          sb.append(": status changed from ");
          sb.append(m_field.getPlayerStatus(playnum));
          sb.append(" to ");
          sb.append(status);
          sb.append(".");
          logWriter.write(sb.toString());
          logWriter.newLine();
        } // end of try
        catch (Exception err) {} // end of catch
      } // end of if
      m_field.setPlayerStatus(playnum,status);
      PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(playnum));
      // The player record keeps the same status as the field, plus the injury text (empty when
      // none is given).
      info.playerStatus = status;
      info.playerInjury = injury;
    }
    else if (strID.equals("MB")) // Move Ball
    {
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      m_field.moveBall(new Point(x,y));
    }
    else if (strID.equals("SB")) // Set Ball
    {
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      m_field.setBallLocation(new Point(x,y));
    }
    else if (strID.equals("GB")) // Give Ball
    {
      int id = Integer.parseInt(strMsg);
      m_field.setPlayerWithBall(id);
    }
    else if (strID.equals("RB")) // Remove Ball
    {
      int id = Integer.parseInt(strMsg);
      m_field.removeBallFromPlayer(id);
    }
    else if (strID.equals("DP")) // Display Player
    {
      int num = Integer.parseInt(strMsg);
      // Selection is shown by moving status 0, 3 and 1 to 4, 5 and 6. The previous selection is
      // always put back first, so the two mappings must stay exact inverses.
      if (num == -1) {
        PlayerInfo temp = m_selectedView.getPlayer();
        if (temp != null) {
          int status = m_field.getPlayerStatus(temp.playerNum);
          if (status == 4)
            m_field.setPlayerStatus(temp.playerNum,0);
          else if (status == 5)
            m_field.setPlayerStatus(temp.playerNum,3);
          else if (status == 6)
            m_field.setPlayerStatus(temp.playerNum,1);
        } // end of if
        m_selectedView.clearPlayer();
      }
      else {
        PlayerInfo temp = m_selectedView.getPlayer();
        if (temp != null) {
          int status = m_field.getPlayerStatus(temp.playerNum);
          if (status == 4)
            m_field.setPlayerStatus(temp.playerNum,0);
          else if (status == 5)
            m_field.setPlayerStatus(temp.playerNum,3);
          else if (status == 6)
            m_field.setPlayerStatus(temp.playerNum,1);
        } // end of if
        int status = m_field.getPlayerStatus(num);
        if (status == 0)
          m_field.setPlayerStatus(num,4);
        else if (status == 3)
          m_field.setPlayerStatus(num,5);
        else if (status == 1)
          m_field.setPlayerStatus(num,6);
        
        PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(num));
        m_selectedView.setPlayer(info, false);
        StringBuffer sb = new StringBuffer();
        sb.append(info.playerNum);
        sb.append(": Select an action for ");
        sb.append(info.name);
        logLine(sb.toString());
      } // end of else
    }
    else if (strID.equals("DB")) // Display Block
    {
      int num = Integer.parseInt(strMsg);
      if (num == -1) {
        if (!keepBlockState) {
          m_field.setBlockStarted(false);
        } // end of if
        m_inspectView.clearPlayer();
      }
      else {
        PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(num));
        m_field.setBlockStarted(true);
        m_inspectView.setPlayer(info, false);
      }
    }
    else if (strID.equals("SM")) // Set Move
    {
      int i = Integer.parseInt(strMsg);
      m_selectedView.setMoveRemaining(i);
    }
    else if (strID.equals("IC")) // Increment Counter
    {
      int i = strMsg.indexOf(':');
      int team = Integer.parseInt(strMsg.substring(0,i));
      // Counter types: 0 raises the turn (skipped in modes 3 and 6), 1 scores, 2 uses a reroll, 3
      // adds one. The team number is used as received, with no swap.
      switch (Integer.parseInt(strMsg.substring(i+1))) {
        case 0 : {
          if (m_GameMode == 3 || m_GameMode == 6)
            break;
          teamCounters.incrementTeamTurn(team);
          sendCounterUpdate("DD:" + teamCounters.getTeamTurn(1) + ":" + teamCounters.getTeamTurn(2) + ":"+ team);            
          break;
        }
        case 1 : {
          // A score ends team switching for PC turn 0 and drops any selection.
          teamSwitchAllowed = false;
          teamCounters.incrementTeamScore(team);
          m_field.unselectPlayerNoEvent();
          m_selectedView.clearPlayer();
          break;
        }
        case 2 : {
          teamCounters.decrementTeamRerolls(team);
          break;
        }
        case 3 : {
          teamCounters.incrementTeamRerolls(team);
          break;
        }
      }
    }
    else if (strID.equals("IM")) // Information Message
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      if (m_bBeepOnTurnOver) {
        m_field.playSound(7);
      } // end of if
      showInformationDialog("Opponent Information Message", strMsg);
    }
    else if (strID.equals("BP")) // Block Prompt
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      m_field.setPhase(2);
      m_field.setMode(0);
      if (m_bBeepOnTurnOver) {
        m_field.playSound(7);
      } // end of if
      m_bWaitingForSelectDie = true;
      m_dice.EnabledSelection(true);
      m_field.setBlockStarted(true);
      final String msg = "\nChoose a block die.\n";
      addStringMessage(msg,false);
      showInformationDialog("Opponent Information Message", "Choose a block die.");
    }
    else if (strID.equals("AI")) // Select square
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      setGameControl(true);
      handleSelectSquare(new Point(x,y));
    }
    else if (strID.equals("IA")) // Interception Ask
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      m_field.setPhase(2);
      m_field.setMode(0);
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int x2 = Integer.parseInt(strMsg.substring(0,i));
      int y2 = Integer.parseInt(strMsg.substring(i+1));
      Point origin = new Point(x,y);
      Point dest = new Point(x2,y2);
      if (m_bBeepOnTurnOver) {
        m_field.playSound(7);
      } // end of if
      m_bWaitingForInterception = true;
      m_field.setPassOrigination(origin);
      m_field.setPassDestination(dest);
      m_field.setMode(13);
      final String msg = "\nSelect a player for interception attempt.\n" +
                   "Hit [CTRL][ENTER] or left click the turn counter to not attempt interception.";
      addStringMessage(msg,false);
      showInformationDialog("Opponent Information Message", "Select a player for interception attempt.");
    }
    else if (strID.equals("AT")) // Select square with roll
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      pendingRoll = Integer.parseInt(strMsg.substring(i+1));
      pendingRollTarget = pendingRoll;
      setGameControl(true);
      handleSelectSquare(new Point(x,y));
    }
    else if (strID.equals("ST")) // Sidestep Ask
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      m_field.setPhase(2);
      m_field.setMode(0);

      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      pendingRoll = Integer.parseInt(strMsg.substring(i+1));
      pendingRollTarget = pendingRoll;
      Point origin = new Point(x,y);
      if (m_bBeepOnTurnOver) {
        m_field.playSound(7);
      } // end of if
      m_bWaitingForSideStep = true;
      setSideStepSquare(origin);
      setGameControl(true);
      final String msg = "\nSelect a square to SIDE STEP to.";
      addStringMessage(msg,false);
      showInformationDialog("Opponent Information Message", "Select a square to SIDE STEP to.");
    }
    else if (strID.equals("AM")) // Apothecary Multiple
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      Vector v = GameResults.parseInjuryToVector(strMsg);
      Vector players = new Vector(3,1);
      Enumeration tor = v.elements();
      String idStr = "";
      PlayerInfo info = null;
      while (tor.hasMoreElements()) {
        idStr = (String)tor.nextElement();
        players.add((PlayerInfo)m_hashPlayers.get(idStr));
      } // end of while
      boolean bShowNums = false;
      if (!m_field.getShowPlayerNums()) {
        bShowNums = true;
        m_field.showPlayerNums(true);
      } // end of if
      MultipleInjuryDialog dlg = new MultipleInjuryDialog(this,"Multiple Niggling Injuries",players);
      dlg.show();
      if (dlg.getAction()) {
        info = dlg.getSelectedPlayer();
        ++m_Team1.apothecaryUsed;
        logApothecaryUse(2);
        final String msg = "\nApothecary used on " + info.name + ".\n";
        addStringMessage(msg,true);
        setPlayerStatus(info.playerNum,0);
        info.bMissedGame = false;
        setMissedGame(info.playerNum,false);
      }
      dlg.dispose();
      if (bShowNums) {
        m_field.showPlayerNums(false);
      } // end of if
      // NO is sent whatever was chosen in the dialog.
      sendReply("NO");      
    } 
    else if (strID.equals("AS")) // Shadowing choice
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int roll = Integer.parseInt(strMsg.substring(0,i));
      Vector v = GameResults.parseInjuryToVector(strMsg.substring(i+1));
      Vector players = new Vector(3,1);
      Enumeration tor = v.elements();
      String idStr = "";
      PlayerInfo info = null;
      while (tor.hasMoreElements()) {
        idStr = (String)tor.nextElement();
        players.add((PlayerInfo)m_hashPlayers.get(idStr));
      } // end of while
      int mode = m_field.getMode();
      // The current mode is saved and restored after the dialog. Mode 12 is held only while the
      // choice is open.
      m_field.setMode(12);
      // The square comes in the sender's layout, so it is mirrored before highlighting.
      Point target = m_field.mirrorSquare(new Point(x,y));
      m_field.addHighlightSquare(target);
      boolean bShowNums = false;
      // Player numbers are turned on only if they were off, and switched off again afterwards.
      if (!m_field.getShowPlayerNums()) {
        bShowNums = true;
        m_field.showPlayerNums(true);
      } // end of if
      MultipleInjuryDialog dlg = new MultipleInjuryDialog(this,"Choose SHADOWING Player",players,roll);
      dlg.show();
      if (dlg.getAction()) {
        info = dlg.getSelectedPlayer();
        // The chosen player's id is shifted by 100 into the opponent's numbering.
        sendReply("YES:"+x+":"+y+":"+roll+":"+(info.playerNum + 100));
      }
      else {
        sendReply("NO:"+roll);
      }
      dlg.dispose();
      m_field.removeHighlightSquare(target);
      m_field.setMode(mode);
      if (bShowNums) {
        m_field.showPlayerNums(false);
      } // end of if
    } // end of else if
    else if (strID.equals("KK")) // Diving tackle choice
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int roll = Integer.parseInt(strMsg.substring(0,i));
      Vector v = GameResults.parseInjuryToVector(strMsg.substring(i+1));
      Vector players = new Vector(3,1);
      Enumeration tor = v.elements();
      String idStr = "";
      PlayerInfo info = null;
      while (tor.hasMoreElements()) {
        idStr = (String)tor.nextElement();
        players.add((PlayerInfo)m_hashPlayers.get(idStr));
      } // end of while
      int mode = m_field.getMode();
      m_field.setMode(12);
      Point target = m_field.mirrorSquare(new Point(x,y));
      m_field.addHighlightSquare(target);
      boolean bShowNums = false;
      if (!m_field.getShowPlayerNums()) {
        bShowNums = true;
        m_field.showPlayerNums(true);
      } // end of if
      MultipleInjuryDialog dlg = new MultipleInjuryDialog(this,"Choose DIVING TACKLE Player",players,roll);
      dlg.show();
      if (dlg.getAction()) {
        info = dlg.getSelectedPlayer();
        sendReply("YES:"+x+":"+y+":"+roll+":"+(info.playerNum + 100));
      }
      else {
        sendReply("NO:"+roll);
      }
      dlg.dispose();
      m_field.removeHighlightSquare(target);
      m_field.setMode(mode);
      if (bShowNums) {
        m_field.showPlayerNums(false);
      } // end of if
    } // end of else if
    else if (strID.equals("MM") || strID.equals("AF")) // Tentacles choice
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int roll = Integer.parseInt(strMsg.substring(0,i));
      Vector v = GameResults.parseInjuryToVector(strMsg.substring(i+1));
      Vector players = new Vector(3,1);
      Enumeration tor = v.elements();
      String idStr = "";
      PlayerInfo info = null;
      while (tor.hasMoreElements()) {
        idStr = (String)tor.nextElement();
        players.add((PlayerInfo)m_hashPlayers.get(idStr));
      } // end of while
      int mode = m_field.getMode();
      m_field.setMode(12);
      Point target = m_field.mirrorSquare(new Point(x,y));
      m_field.addHighlightSquare(target);
      boolean bShowNums = false;
      if (!m_field.getShowPlayerNums()) {
        bShowNums = true;
        m_field.showPlayerNums(true);
      } // end of if
      MultipleInjuryDialog dlg = new MultipleInjuryDialog(this,"Choose TENTACLES Player",players,roll);
      dlg.show();
      if (dlg.getAction()) {
        info = dlg.getSelectedPlayer();
        sendReply("YES:"+x+":"+y+":"+roll+":"+(info.playerNum + 100));
      }
      else {
        sendReply("NO:"+roll);
      }
      dlg.dispose();
      m_field.removeHighlightSquare(target);
      m_field.setMode(mode);
      if (bShowNums) {
        m_field.showPlayerNums(false);
      } // end of if
    } // end of else if
    else if (strID.equals("OO")) // Dump off ask
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int origin = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int cause = Integer.parseInt(strMsg); // blocker id
      strMsg.substring(i+1);
      PlayerInfo passer = (PlayerInfo)m_hashPlayers.get(Integer.toString(origin));
      PlayerInfo blocker = (PlayerInfo)m_hashPlayers.get(Integer.toString(cause));
      int mode = m_field.getMode();
      m_field.setMode(12);
      Point target = m_field.getPlayerSquare(origin);
      m_field.addHighlightSquare(target);
      boolean bShowNums = false;
      if (!m_field.getShowPlayerNums()) {
        bShowNums = true;
        m_field.showPlayerNums(true);
      } // end of if
      String question = passer.name + " (#" + origin + ") is being blocked by " + 
                        blocker.name + " (#" + (cause-100) + ").\n\n" + 
                        "Use DUMP OFF?";
      if (showYesNoDialog("DUMP OFF?",question) == 0) {
        m_field.removeHighlightSquare(target);
        m_field.setMode(mode);
        if (bShowNums) {
          m_field.showPlayerNums(false);
        } // end of if
        setGameControl(true);
        m_field.setPassOrigination(target);
        // dumpOffActive is checked in reply type 1, which sends the final NO once the pass has
        // been caught.
        dumpOffPending = true;
        dumpOffActive = true;
        m_field.setLimitQuick(true);
        m_field.setMode(17);
        m_field.repaint();
      } // end of if
      else {
        // Declining sends the passer's id shifted by 100 so the opponent can go on with the block.
        sendReply("NO:"+(origin+100));
        m_field.removeHighlightSquare(target);
        m_field.setMode(mode);
        if (bShowNums) {
          m_field.showPlayerNums(false);
        } // end of if
      } // end of else
    } // end of else if
    else if (strID.equals("AA")) // Multiple injuries
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      String blood = strMsg.substring(0,i);
      Vector v = GameResults.parseInjuryToVector(blood);
      String loc = strMsg.substring(i+1);
      Vector players = new Vector();
      Enumeration tor = v.elements();
      String idStr = "";
      PlayerInfo info = null;
      while (tor.hasMoreElements()) {
        idStr = (String)tor.nextElement();
        players.add((PlayerInfo)m_hashPlayers.get(idStr));
      } // end of while
      boolean bShowNums = false;
      if (!m_field.getShowPlayerNums()) {
        bShowNums = true;
        m_field.showPlayerNums(true);
      } // end of if
      MultipleInjuryDialog dlg = new MultipleInjuryDialog(this,"Multiple Injuries",players,loc);
      dlg.show();
      if (dlg.getAction()) {
        info = dlg.getSelectedPlayer();
        sendReply("YES:"+blood+":"+loc+":"+(info.playerNum + 100));
      }
      else {
        sendReply("NO:"+blood+":"+loc);
      }
      dlg.dispose();
      if (bShowNums) {
        m_field.showPlayerNums(false);
      } // end of if
    }
    else if (strID.equals("PR")) // Prompt -- Catch, Apothecary, First Kick/Receive
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;

      int i = strMsg.indexOf(':');
      String strReplyType = strMsg.substring(0,i);
      String strReal = strMsg.substring(i+1);
      // Prompt types: 0 is kick or receive, 1 is catch, 2 and 3 are apothecary, 11 is a yes or no
      // question that may name a player.
      int pt = Integer.parseInt(strReplyType);
      boolean bShowPrompt = true;
      int result = 1;
      int player = -1;
      int id = -1;
      if (pt == 2) {
        // With every apothecary used, the prompt is skipped and the answer is NO.
        if (m_Team1.apothecaryUsed >= m_Team1.apothecary) {
          result = 1;
          bShowPrompt = false;
        }
        else {
          i = strReal.indexOf(":");
          if (i != -1) {
            player = Integer.parseInt(strReal.substring(0,i));
            strReal = strReal.substring(i+1);
            id = Integer.parseInt(strReal);
          } // end of if
        } // end of else
      }
      else if (pt == 1) {
        // Auto catch answers YES without asking.
        if (m_bAutoCatch) {
          result = 0;
          bShowPrompt = false;
        } // end of if
      }
      else if (pt == 11) {
        i = strReal.indexOf(":");
        if (i != -1) {
          player = Integer.parseInt(strReal.substring(0,i));
          strReal = strReal.substring(i+1);
        } // end of if
      }
      if (bShowPrompt) {
        if (m_bBeepOnTurnOver) {
          m_field.playSound(7);
        } // end of if
        PlayerInfo info = null;
        // The prompt names the player by the sender's id, so it is shifted by 100 before the local
        // lookup. Example: 103 becomes 3, and 3 becomes 103.
        if (player != -1) {
          if (player >= 100)
            player -= 100;
          else
            player += 100;
          info = (PlayerInfo)m_hashPlayers.get(Integer.toString(player));
          m_inspectView.setPlayer(true,info);
        } // end of if
        if (pt == 2) {
          result = showUseApothDialog(info,id);
        }
        else {
          result = showYesNoDialog("Opponent Question", strReal);
        }
        if (player != -1) {
          m_inspectView.setPlayer(false,info);
          m_inspectView.clearPlayer();
        } // end of if
      } // end of if
      strMsg = "";
      switch (pt) {
        case 1 : {
          if (result == 0) {
            strMsg += "YES";
          }
          else {
            strMsg += "NO";
          }
          sendReply(strMsg);
          break;
        }
        case 2 :
        case 3 : {
          if (result == 0) {
            strMsg += "YES";
            ++m_Team1.apothecaryUsed;
            logApothecaryUse(2);
          }
          else {
            strMsg += "NO";
          }
          sendReply(strMsg);
          break;
        }
        case 0 : {
          // Answering YES to the kick-off question sends RECEIVING, so this team sets up second.
          if (result == 0) { // They are kicking
            sendReply(strMsg + "RECEIVING");
            kickingTeam = 2;
            setKickingTeam(1);
            m_field.setSetupTeam(1);
            setGameControl(false);
            final String msg = "\nWaiting for " + m_Team2.name + " to set players on field.\n";
            addStringMessage(msg,false);
          }
          else {
            sendReply(strMsg + "KICKING");
            kickingTeam = 1;
            setKickingTeam(2);
            m_field.setSetupTeam(1);
            eligibleSetupCount = GameResults.countEligiblePlayerForSetup(1,m_field);
            setGameControl(true);
            final String msg = "\n" + m_Team1.name + " Kicking.\n" +
                         "Set players on field.\n" +
                         "Press [CTRL][ENTER] when finished.\n" +
                         "Or click the turn counter.\n";
            addStringMessage(msg,false);
          }
          m_field.setPhase(0);
          m_field.setMode(0);
          break;
        }
        case 11 : {
          if (result == 0) {
            strMsg += "YES";
          }
          else {
            strMsg += "NO";
          }
          sendReply(strMsg);
          break;
        }
      } // end of switch
    } 
    else if (strID.equals("RE")) // Reply
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      boolean go = false;
      switch(m_iWaitForReplyType) {
        case 0 : {
          // The opponent answering KICKING means this team receives and waits for the other team
          // to set up.
          if (strMsg.equals("KICKING")) {
            kickingTeam = 2;
            setKickingTeam(1);
            m_field.setSetupTeam(1);
            setGameControl(false);
            final String msg = "\nWaiting for " + m_Team2.name + " to set players on field.\n";
            addStringMessage(msg,false);
          }
          else {
            kickingTeam = 1;
            setKickingTeam(2);
            m_field.setSetupTeam(1);
            setGameControl(true);
            final String msg = "\n" + m_Team1.name + " Kicking.\n" +
            "Set players on field.\n" +
            "Press [CTRL][ENTER] when finished.\n" +
            "Or click the turn counter.\n";
            addStringMessage(msg,false);
          } 
          m_field.setPhase(0);
          m_field.setMode(0);
          m_iWaitForReplyType = -1;
          break;
        }
        case 1 : {
          // Each catch reply uses up one pending reply. The catcher and the wait type are cleared
          // only when none are left.
          pendingReplies--;
          setGameControl(true);
          boolean bIgnore = false;
          if (strMsg.equals("NO")) {
            bIgnore = true;
            playSound(1);
          }
          else {
            if (canCatch(m_OpponentCatching,false)) {
              clearOpponentCatch(m_OpponentCatching);
              if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(m_OpponentCatching),m_field.getPlayerSquare(m_OpponentCatching))) {
                endPlayerAction(m_OpponentCatching);
                return;
              }
              // A catch by a player not on the team whose turn is ending queues the end of that
              // turn.
              if (endTurnTeam != -1 && m_field.getPlayerTeam(m_OpponentCatching) != endTurnTeam) {
                endTurnTeam = -1;
                m_bPromptEndMove = false;
                m_field.unselectPlayer(); // not calling applet unselect effectively ends turn
                endTurnPending = true;
                SwingUtilities.invokeLater(new endTurn());
              }
              // This flag is set after an apothecary when a scatter was pending; the catch reply
              // here is where that turn finally ends.
              if (m_bEndTurnAfterScatter) {
                m_bEndTurnAfterScatter = false;
                m_bPromptEndMove = false;
                m_field.unselectPlayer();
                endTurnPending = true;
                SwingUtilities.invokeLater(new endTurn());
              }
              if (dumpOffActive) {
                dumpOffActive = false;
                m_field.setMode(0);
                setGameControl(false);
                int id = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                // The passer's id is shifted by 100 into the opponent's numbering before the NO
                // reply.
                if (id > 100)
                  id -= 100;
                else
                  id += 100;
                sendReply("NO:" + id);
              }
            }
            else {
              bIgnore = true;
            }
          }
          // A refused or failed catch scatters the ball again, using a locally rolled scatter die.
          if (bIgnore) {
            int roll = m_dice.rollScatterDice();
            addStringMessage("Scatter roll: " + roll,true);
            m_field.scatterBall(roll);
          } // end of if
          else { // this is a kick off
            // Only a kick-off catch in phase 1 reaches here; special kick 10 and mode 0 skip the
            // touchback and turn hand-over.
            if (m_GameMode != 0 && m_field.getPhase() == 1 && kickoffInProgress && specialKick != 10) {
              logLine("--Kickoff ending after catch response. Special Kick = " + specialKick);
              // now determine if the receiving team gets a touchback
              if (GameResults.checkGiftBall(this,1)) {
                touchbackPending = false;
                if (m_field.getPlayerWithBall() != -1) {
                  removeBallFromPlayer(m_field.getPlayerWithBall());
                  m_field.setBallLocation(new Point(-1,-1));
                  sendSetBallAtLocMessage("-1:-1");
                } // end of if
                String msg = "Touchback!!\n\n" +
                              "Waiting for " + m_Team2.name +
                             " to give the ball to a member of their team on the field.\n";
                addStringMessage("\n"+msg+"\n",false);
                setOpponentPrompt(3, 0, 0);
                setGameControl(false);
                m_field.setPhase(2);
                return;
              } // end of if
              // no touchback so finish up
              int otherTeam = 2;
              // With no touchback, the opponent's turn counter is raised and sent before control
              // passes to them.
              teamCounters.incrementTeamTurn(otherTeam);
              int turn = teamCounters.getTeamTurn(otherTeam);
              sendCounterUpdate("DD:"+teamCounters.getTeamTurn(1)+":"+teamCounters.getTeamTurn(2)+":"+otherTeam);
              String msg = "Ball in play.\nWaiting for " + m_Team2.name + 
                           " to finish TURN: " + turn;
              addStringMessage("\n"+msg,false);
              m_field.setPhase(2);
              m_field.setActiveTeam(otherTeam);
              m_field.setSetupTeam(-1);
              m_turnInfo.clearTurn();
              resetTurnState();
              setGameControl(false);
              setOpponentPrompt(2, 0, 0);
            } // end of if
          } // end of else
          if (pendingReplies <= 0) {
            m_OpponentCatching = -1; 
            m_iWaitForReplyType = -1;
            pendingReplies = 0;
          } // end of if
          break;
        }
        case 2 : {
          setGameControl(true);
          if (strMsg.equals("NO")) {
            addStringMessage("No apothecary or not used.",false);
            movePlayerToDugout(apothPlayer);
          }
          else {
            ++m_Team2.apothecaryUsed;
            int roll = m_dice.rollThrowInDice();
            // Only a roll of 1 fails the apothecary.
            if (roll > 1) {
              addStringMessage("(" + roll + ") Apothecary SUCCEEDS!",true);
              setPlayerStatus(apothPlayer,1);
              if (m_actLog != null) {
                m_actLog.logUseApo(apothPlayer,teamCounters.getTeamTurn(1),currentLogTurn(),true);
              } // end of if
              if (!m_bScatterAfterApoth && (m_field.getBallLocation().equals(m_field.getPlayerSquare(apothPlayer)) || m_field.getPlayerWithBall() == apothPlayer)) {
                m_bScatterAfterApoth = true;
              } // end of if
            } // end of if
            else {
              addStringMessage("(" + roll + ") Apothecary FAILS!",true);
              movePlayerToDugout(apothPlayer);
              if (m_actLog != null) {
                m_actLog.logUseApo(apothPlayer,teamCounters.getTeamTurn(1),currentLogTurn(),false);
              } // end of if
            } // end of else
          } // end of else
          // When the ball must also scatter, the end of turn moves over to m_bEndTurnAfterScatter.
          // The turn then ends when the catch reply for that scatter arrives (reply type 1), not
          // here.
          if (m_bEndTurnAfterApoth) {
            endTurnPending = true;
            if (m_bScatterAfterApoth) {
              m_bEndTurnAfterApoth = false;
              m_bEndTurnAfterScatter = true;
            }
          }
          if (m_bScatterAfterApoth) {
            playSound(1);
            m_field.scatterBall(m_dice.rollScatterDice());
          }
          if (apothEndTurnPlayer != -1) {
            m_field.unselectPlayer();
            endPlayerAction(apothEndTurnPlayer);
          }
          // The end of turn is queued with invokeLater, so it runs after this handler, the scatter
          // and the player action above have finished.
          if (m_bEndTurnAfterApoth) {
            SwingUtilities.invokeLater(new endTurn());
          }
          // These are cleared on every path, so the next apothecary reply starts with no leftover
          // player or flags.
          m_bScatterAfterApoth = false;
          m_bEndTurnAfterApoth = false;
          apothPlayer = -1;
          apothEndTurnPlayer = -1;
          break;
        }
        case 3 : {
          if (strMsg.equals("YES")) {
            setPlayerStatus(apothPlayer,0);
            PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(apothPlayer));
            info.bMissedGame = false;
            setMissedGame(info.playerNum,false);
            addStringMessage("\nApothecary used.",true);
          } // end of if
          finishApothecary();
          break;
        }
        case 4 : {
          int moverId = 0;
          if (strMsg.indexOf("YES") != -1) {
            int i = strMsg.indexOf(':');
            if (i != -1) {
              String rest = strMsg.substring(i+1);
              i = rest.indexOf(':');
              // The first two fields are parsed only to step past them; their values are not kept.
              Integer.parseInt(rest.substring(0,i));
              rest = rest.substring(i+1);
              i = rest.indexOf(':');
              Integer.parseInt(rest.substring(0,i));
              rest = rest.substring(i+1);
              i = rest.indexOf(':');
              // After "YES" the body holds four colon-separated fields; the third is the mover and
              // the fourth is the hash key of the chosen player.
              moverId = Integer.parseInt(rest.substring(0,i));
              injuryPlayerA = (PlayerInfo)m_hashPlayers.get(rest.substring(i+1));
            }
          }
          else {
            injuryPlayerA = null;
            int i = strMsg.indexOf(':');
            if (i != -1) {
              // A "NO:id" reply carries only the mover's id.
              moverId = Integer.parseInt(strMsg.substring(i+1));
              injuryPlayerA = null;
            }
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          continueMove(moverId, injuryValueA);
          break;
        }
        case 5 : {
          boolean bApoth = false;
          if (strMsg.indexOf("YES") != -1) {
            bApoth = true;
          }
          // The layout is "YES:ids:injuries:apothId" or "NO:ids:injuries". Ids and injuries are
          // matched by position, so both lists must have the same length.
          String rest = strMsg.substring(strMsg.indexOf(':')+1);
          int i = rest.indexOf(':');
          Vector injuredIds = GameResults.parseInjuryToVector(rest.substring(0,i));
          rest = rest.substring(i+1);
          Vector injuries;
          if (bApoth) {
            i = rest.indexOf(':');
            injuries = GameResults.parseInjuryToVector(rest.substring(0,i));
            rest = rest.substring(i+1);
          }
          else {
            injuries = GameResults.parseInjuryToVector(rest);
          }
          int apothId = -1;
          if (bApoth) {
            apothId = Integer.parseInt(rest);
          }
          Enumeration tor = injuredIds.elements();
          int index = 0;
          while (tor.hasMoreElements()) {
            int id = Integer.parseInt((String)tor.nextElement());
            int injuryStatus = GameResults.injuryStatusFromAbbrev((String)injuries.elementAt(index));
            // Ids arrive in the sender's numbering, so 100 is added to find the local player.
            id += 100;
            PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(id));
            if (apothId == id) {
              addStringMessage("\nApothecary used on " + info.name + ".",true);
              handleInjury(id, injuryStatus, info, true, true);
            }
            else {
              handleInjury(id, injuryStatus, info, false);
            }
            index++;
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          continueAfterReply();
          break;
        }
        case 6 : {
          int moverId = 0;
          if (strMsg.indexOf("YES") != -1) {
            int i = strMsg.indexOf(':');
            if (i != -1) {
              String rest = strMsg.substring(i+1);
              i = rest.indexOf(':');
              Integer.parseInt(rest.substring(0,i));
              rest = rest.substring(i+1);
              i = rest.indexOf(':');
              Integer.parseInt(rest.substring(0,i));
              rest = rest.substring(i+1);
              i = rest.indexOf(':');
              moverId = Integer.parseInt(rest.substring(0,i));
              injuryPlayerB = (PlayerInfo)m_hashPlayers.get(rest.substring(i+1));
            }
          }
          else {
            injuryPlayerB = null;
            int i = strMsg.indexOf(':');
            if (i != -1) {
              moverId = Integer.parseInt(strMsg.substring(i+1));
              injuryPlayerB = null;
            }
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          continueMove(moverId, injuryValueB);
          break;
        }
        case 7 :
        case 10 : {
          int moverId = 0;
          int x = 0;
          int y = 0;
          if (strMsg.indexOf("YES") != -1) {
            int i = strMsg.indexOf(':');
            if (i != -1) {
              String rest = strMsg.substring(i+1);
              i = rest.indexOf(':');
              x = Integer.parseInt(rest.substring(0,i));
              rest = rest.substring(i+1);
              i = rest.indexOf(':');
              y = Integer.parseInt(rest.substring(0,i));
              rest = rest.substring(i+1);
              i = rest.indexOf(':');
              moverId = Integer.parseInt(rest.substring(0,i));
              injuryPlayerC = (PlayerInfo)m_hashPlayers.get(rest.substring(i+1));
            }
          }
          else {
            injuryPlayerC = null;
            int i = strMsg.indexOf(':');
            if (i != -1) {
              moverId = Integer.parseInt(strMsg.substring(i+1));
              injuryPlayerC = null;
            }
          }
          setGameControl(true);
          int replyType = m_iWaitForReplyType;
          m_iWaitForReplyType = -1;
          if (injuryPlayerC != null) {
            PlayerInfo mover = (PlayerInfo)m_hashPlayers.get(Integer.toString(moverId));
            int moverRoll = m_dice.rollThrowInDice();
            int holderRoll = m_dice.rollThrowInDice();
            addStringMessage("TENTACLES roll:\n  " + holderRoll + " + " + injuryPlayerC.st + " ST\n  " +
                             moverRoll + " + " + mover.st + " ST",true);
            // The holder must strictly beat the mover. A tie lets the mover continue. Example:
            // holder 4 + 3 ST = 7 against mover 3 + 4 ST = 7 fails, and the move goes on.
            if (holderRoll + injuryPlayerC.st > moverRoll + mover.st) {
              addStringMessage("TENTACLES roll succeeds.\nMoving player is trapped.",true);
              m_field.undoMovePlayer();
              // The trapped player's id is shifted by 100 into the opponent's numbering.
              if (moverId >= 100) {
                sendPlayerTrapped(moverId - 100, new Point(x,y));
              }
              else {
                sendPlayerTrapped(moverId + 100, new Point(x,y));
              }
              // How the action ends depends on the field mode that was active when the move was
              // trapped.
              switch (m_field.getMode()) {
                case 9 :
                  m_turnInfo.bUsedFoul = true;
                  // falls through
                case 3 :
                  setActionState(0);
                  m_field.setMode(0);
                  m_action.enableButton(3,false);
                  m_action.enableButton(10,false);
                  break;
                case 5 :
                  m_turnInfo.bUsedBlitz = true;
                  setBlitzTarget(-1);
                  if (blitzEndsTurn) {
                    m_field.setMode(0);
                    m_action.enableButton(3,false);
                    m_action.enableButton(10,false);
                  }
                  else {
                    m_field.setMode(4);
                  }
                  m_action.enableButton(10,false);
                  break;
                case 8 :
                  pendingText = "";
                  // With pendingCount at 5, mode 8 ends like a blitz. Otherwise it ends like a
                  // plain action.
                  if (pendingCount == 5) {
                    m_turnInfo.bUsedBlitz = true;
                    setBlitzTarget(-1);
                    if (blitzEndsTurn) {
                      m_field.setMode(0);
                      m_action.enableButton(3,false);
                      m_action.enableButton(10,false);
                    }
                    else {
                      m_field.setMode(4);
                    }
                    m_action.enableButton(10,false);
                    break;
                  }
                  setActionState(0);
                  m_field.setMode(0);
                  m_action.enableButton(3,false);
                  m_action.enableButton(10,false);
                  break;
                default :
                  break;
              }
              // All stored injury state is reset, and the return skips continueMove, because the
              // trapped move does not go on.
              injuryFlagA = false;
              injuryValueA = 0;
              injuryFlagB = false;
              injuryValueB = 0;
              injuryFlagC = false;
              injuryValueC = 0;
              injuryPlayerA = null;
              injuryPlayerB = null;
              return;
            }
            addStringMessage("TENTACLES roll fails.\nMoving player may continue.",true);
          }
          // Reply type 10 resumes a special move with the same saved value. All other cases resume
          // a normal move.
          if (replyType == 10) {
            continueSpecialMove(moverId, injuryValueC);
            break;
          }
          continueMove(moverId, injuryValueC);
          break;
        }
        case 8 : {
          // A YES only hands control back. Any other reply carries an id after the colon, and that
          // player's square is reselected.
          if (strMsg.indexOf("YES") != -1) {
            setGameControl(true);
            m_iWaitForReplyType = -1;
            break;
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          int id = Integer.parseInt(strMsg.substring(strMsg.indexOf(':')+1));
          m_field.setMode(returnMode);
          selectSquare = m_field.getPlayerSquare(id);
          // Square selection is queued, so it runs after this handler has restored the mode.
          SwingUtilities.invokeLater(new selectActionSquare());
          break;
        }
        case 9 : {
          boolean bApoth = false;
          if (strMsg.indexOf("YES") != -1) {
            bApoth = true;
          }
          String rest = strMsg.substring(strMsg.indexOf(':')+1);
          int i = rest.indexOf(':');
          Vector injuredIds = GameResults.parseInjuryToVector(rest.substring(0,i));
          rest = rest.substring(i+1);
          Vector injuries;
          if (bApoth) {
            i = rest.indexOf(':');
            injuries = GameResults.parseInjuryToVector(rest.substring(0,i));
            rest = rest.substring(i+1);
          }
          else {
            injuries = GameResults.parseInjuryToVector(rest);
            addStringMessage("No apothecary or not used.",false);
          }
          int apothId = -1;
          if (bApoth) {
            apothId = Integer.parseInt(rest);
          }
          Enumeration tor = injuredIds.elements();
          int index = 0;
          while (tor.hasMoreElements()) {
            int id = Integer.parseInt((String)tor.nextElement());
            int injuryStatus = GameResults.injuryStatusFromAbbrev((String)injuries.elementAt(index));
            id += 100;
            PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(id));
            if (apothId == id) {
              addStringMessage("\nApothecary used on " + info.name + ".",true);
              handleInjury(id, injuryStatus, info, true, true, false);
            }
            else {
              handleInjury(id, injuryStatus, info, false, false, false);
            }
            index++;
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          // Same end-of-turn and scatter ordering as reply type 2.
          if (m_bEndTurnAfterApoth) {
            endTurnPending = true;
            if (m_bScatterAfterApoth) {
              m_bEndTurnAfterApoth = false;
              m_bEndTurnAfterScatter = true;
            }
          }
          if (m_bScatterAfterApoth) {
            playSound(1);
            m_field.scatterBall(m_dice.rollScatterDice());
          }
          if (apothEndTurnPlayer != -1) {
            m_field.unselectPlayer();
            endPlayerAction(apothEndTurnPlayer);
          }
          if (m_bEndTurnAfterApoth) {
            SwingUtilities.invokeLater(new endTurn());
          }
          m_bScatterAfterApoth = false;
          m_bEndTurnAfterApoth = false;
          apothPlayer = -1;
          apothEndTurnPlayer = -1;
          break;
        }
        case 11 : {
          setGameControl(true);
          boolean bScatter = false;
          if (strMsg.equals("NO")) {
            bScatter = true;
            playSound(20);
          }
          else if (canCatchBomb(m_OpponentCatching,false)) {
            boolean bRethrow = GameResults.checkRethrowBomb(this,
                (PlayerInfo)m_hashPlayers.get(Integer.toString(m_OpponentCatching)), false);
            // Working on a clone leaves the Point held by the field unchanged while the target is
            // handled or scattered.
            Point bomb = (Point)m_field.getBombSquare().clone();
            if (!bRethrow) {
              if (m_iBombTeam == 1) {
                GameResults.UseBomb(this,1,bomb);
              }
              else {
                sendBombUse(bomb);
              }
            }
            else {
              rethrowBomb(bomb);
            }
          }
          else {
            bScatter = true;
          }
          // A refused or failed catch scatters the bomb. The scattered square is sent first, and
          // then the bomb goes off locally only if it belongs to team 1.
          if (bScatter) {
            Point bomb = (Point)m_field.getBombSquare().clone();
            bomb.setLocation(GameResults.getScatterSquare(this,bomb));
            sendBombScatter(bomb);
            if (m_iBombTeam == 1) {
              GameResults.UseBomb(this,1,bomb);
              break;
            }
            sendBombUse(bomb);
          }
          break;
        }
      } // end of switch
    }
    else if (strID.equals("BD")) // Block Dice
    {
      int i = strMsg.indexOf(':');
      int numDice = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int doubleSkull = Integer.parseInt(strMsg.substring(0,i));
      // A non-zero value means the dice are shown without being selectable.
      int bNotSelectDice = Integer.parseInt(strMsg.substring(i+1));
      m_field.setBlockStarted(true);
      m_dice.displayBlockDice(numDice,doubleSkull,bNotSelectDice);
    }
    else if (strID.equals("BS")) // Block Selected
    {
      int i = strMsg.indexOf(':');
      int valueBlock = Integer.parseInt(strMsg.substring(0,i));
      int bConfirm = Integer.parseInt(strMsg.substring(i+1));
      boolean bSelectDice = false;
      if (bConfirm != 0) {
        bSelectDice = true;
      } // end of if
      // keepBlockState keeps the block marked as started, and in BC keeps the dice results shown.
      if (!keepBlockState) {
        m_field.setBlockStarted(false);
      } // end of if
      clearBlockHighlight(-1);
      m_inspectView.clearPlayer();
      m_dice.displaySelectedDie(valueBlock,bSelectDice == false);
    } // end of else if
    else if (strID.equals("BC")) // Block Clear
    {
      if (!keepBlockState) {
        m_dice.clearResults();
      } // end of if
    }
    else if (strID.equals("PC")) // Prompt Continue
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      setGameControl(true);
      int j = strMsg.indexOf(':');
      int turn = Integer.parseInt(strMsg.substring(0,j));
      strMsg = strMsg.substring(j+1);  
      if (turn == 2)
      { 
        // choose 1 keeps control and returns, -1 gives up control, and 2 starts the turn without
        // raising the turn counter.
        int choose = Integer.parseInt(strMsg.substring(0,strMsg.indexOf(':')));
        if (choose == 1) {
          setGameControl(true);
          return;
        } // end of if
        if (choose == -1) {
          setGameControl(false);
          return;
        } // end of if
        int teamTurn = 1;
        if (choose != 2) {
          teamCounters.incrementTeamTurn(teamTurn);
          sendCounterUpdate("DD:"+teamCounters.getTeamTurn(1)+":"+teamCounters.getTeamTurn(2)+":"+teamTurn);
        } // end of if
        int numTurn = teamCounters.getTeamTurn(teamTurn);
        String msg = "\nBall in play.  "+ m_Team1.name + " start TURN: " + numTurn + "\n" +
                     "[CTRL][ENTER] to end turn.\n" +
                     "Or click the turn counter.\n";
        addStringMessage(msg,false);
        clearMoveHistory();
        m_field.unselectPlayer();
        m_field.setPhase(2);
        m_field.setActiveTeam(teamTurn);
        m_field.setSetupTeam(-1);
        m_turnInfo.clearTurn();
        resetTurnState();
        wildAnimalCount = 0;
        ballChainCount = 0;
        // Only this side's players, ids 1–16, are counted. Players with status 2 are reset to
        // status 1 and not counted as left to move this turn.
        for (int i = 1; i <= 16; i++)
        {
          Point square = m_field.getPlayerSquare(i);
          if (m_field.isSquareOnField(square)) {
            PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
            if (player != null)
            {
              if (m_field.getPlayerStatus(i) == 2)
              {
                setPlayerStatus(i,1);
                resetPlayerInfo(player);
              }
              else
              {
                m_turnInfo.numPlayersToMove++;
                if (player.skills.contains("wild animal")) {
                  ++wildAnimalCount;
                }
                if (player.skills.contains("ball & chain")) {
                  ++ballChainCount;
                } // end of if
              }
            } // end of if
          } // end of if
        } // end of for
      } // end of if
      else if (turn != 4 && turn != 6) {
        if (turn == 0) {
          int i = strMsg.indexOf(':');
          kickingTeam = Integer.parseInt(strMsg.substring(0,i));
          String kicker = strMsg.substring(i+1);
          // teamSwitchAllowed is cleared by the first score (IC type 1). After that, the kicking
          // team in this message is no longer applied.
          if (teamSwitchAllowed) {
            setKickingTeam(Integer.parseInt(kicker));
          } // end of if
          m_field.clearField(1);
          eligibleSetupCount = GameResults.countEligiblePlayerForSetup(1,m_field);
          m_field.setSetupTeam(1);
          m_field.setActiveTeam(-1);
          m_field.setPhase(0);
          m_field.setMode(0);
          m_field.clearPlayersWithoutTackleZones();
          resetTurnState();
          for (int k = 101; k <= 116; k++) {
            PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(k));
            if (player != null && player.skills.contains("ball & chain")) {
              setBallChainReady(player.playerNum,false);
            } // end of if
          } // end of for
          // When both counters reach 8 the half is over and both reset to 0. With secondHalfMode
          // at -1, rerolls go back to roster values and the second half starts; otherwise overtime
          // is set.
          if (teamCounters.getTeamTurn(1) >= 8 && teamCounters.getTeamTurn(2) >= 8) {
            teamCounters.setTeamTurn(1,0);
            teamCounters.setTeamTurn(2,0);
            if (secondHalfMode == -1) {
              teamCounters.setTeamRerolls(1,m_Team1.rerolls);
              teamCounters.setTeamRerolls(2,m_Team2.rerolls);
              sendCounterUpdate("EE:"+m_Team1.rerolls+":"+m_Team2.rerolls);
              teamCounters.set2ndHalf();
              startSecondHalf();
            } // end of if
            else {
              teamCounters.setOvertime();
            } // end of else
            resetKickoff(false,false);
          } // end of if
        } // end of if
        else if (turn == 1) {
          m_field.setPhase(1);
        } // end of else if
        else if (turn == 3) {
          if (m_bBeepOnTurnOver) {
            m_field.playSound(7);
          } // end of if
          // On a touchback the ball is taken away and placed off the field before this team gives
          // it to a player during phase 3.
          touchbackPending = false;
          String msg = "Touchback!!\n\n" + m_Team1.name +
                       ", you may give the ball to any member of your team on the field.\n";
          addStringMessage("\n"+msg+"\n",false);
          showInformationDialog("Kick Off", msg);
          if (m_field.getPlayerWithBall() != -1) {
            removeBallFromPlayer(m_field.getPlayerWithBall());
            m_field.setBallLocation(new Point(-1,-1));
            sendSetBallAtLocMessage("-1:-1");
          } // end of if
          m_field.setPhase(3);
          m_field.setSetupTeam(1);
        } // end of else if
      } // end of else if
      else {
        // Turns 4 and 6 both begin play after the kick-off; only 6 passes the flag.
        boolean bFlag = turn == 6;
        m_field.setPhase(2);
        beginTurnAfterKickoff(1,bFlag);
      } // end of else
    }
    else if (strID.equals("SK")) // Special Kick
    {
      // The special kick is stored in every mode. Only modes other than 3 and 6 act on it.
      specialKick = Integer.parseInt(strMsg);
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      // On special kick 8, team 1 may drag players during phase 5 before play goes on.
      if (specialKick == 8) {
        String name = m_Team1.name;
        int team = 1;
        addStringMessage("\n" + name + " quick snap.\n" +
                         "You may move as many players as you like 1 square (Use left-click drag).\n" +
                         "Press [CTRL][ENTER] when finished.\n" +
                         "Or click the turn counter.\n",false);
        setGameControl(true);
        m_field.setSpecialDragTeam(team);
        m_field.setPhase(5);
        m_field.setMode(0);
      } // end of if
    }
    else if (strID.equals("QS")) // Quick snap finished
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      setGameControl(true);
      m_field.setPhase(1);
      // The quick snap count resets when the opponent's quick snap ends.
      quickSnapCount = 0;
      continueAfterReply();
    }
    else if (strID.equals("HK")) // Kicking team
    {
      // Team numbers in HK count from the sender's side, so 1 and 2 are swapped here. Any other
      // value passes through unchanged.
      int team = Integer.parseInt(strMsg);
      if (team == 1)
        team = 2;
      else if (team == 2)
        team = 1;
      setKickingTeam(team);
    }
    else if (strID.equals("TR")) // Take Root
    {
      int why = Integer.parseInt(strMsg);
      PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(why));
      // TR flips the flag, so two TR messages for one player cancel out.
      if (info.bTakeRoot)
        info.bTakeRoot = false;
      else
        info.bTakeRoot = true;
    } // end of if
    else if (strID.equals("CT")) // Change Tackle Zone
    {
      int i = strMsg.indexOf(':');
      int location = Integer.parseInt(strMsg.substring(0,i));
      int bZone = Integer.parseInt(strMsg.substring(i+1));
      boolean type = true; // apply zone
      // A value of 1 removes the tackle zone. Any other value restores it.
      if (bZone == 1) {
        m_field.setPlayerTackleZone(location,false);
        type = false;
      }
      else
        m_field.setPlayerTackleZone(location,true);
      StringBuffer sb = new StringBuffer();
      sb.append(location);
      sb.append(": tackle zone state changed to ");
      sb.append(type);
      logLine(sb.toString());
    } // end of else if
    else if (strID.equals("WE")) // Weather Change
    {
      m_Weather = Integer.parseInt(strMsg);
      pnlLogo.setWeather(m_Weather);
      if (m_bUseWeatherFields) {
        GameResults.setFieldWeather(m_Weather,m_fieldBase,m_field);
        m_field.repaint();
      }
      else {
        // With weather fields off, the field always uses weather set 2, whatever m_Weather says.
        GameResults.setFieldWeather(2,m_fieldBase,m_field);
        m_field.repaint();
      } // end of else
      // Weather 4 limits passing. Any other weather lifts the limit.
      if (m_Weather == 4) {
        m_field.setLimitPass(true);
      } // end of if
      else {
        m_field.setLimitPass(false);
      } // end of else
    }
    else if (strID.equals("IG")) // IGMEOY eye display
    {
      int team = Integer.parseInt(strMsg);
      eyeState = team;
      // -1 hides the eye. Any other team number shows it.
      if (eyeState == -1) {
        pnlLogo.showEye(false);
      }
      else {
        pnlLogo.showEye(true);
      }
      pnlLogo.repaint();
    } // end of if
    else if (strID.equals("PP")) // Stat Update
    {
      int i = strMsg.indexOf(':');
      String info = strMsg.substring(0,i);
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int stat = -1;
      int num = 0;
      if (i == -1) {
        stat = Integer.parseInt(strMsg);
      } // end of if
      else {
        stat = Integer.parseInt(strMsg.substring(0,i));
        num = Integer.parseInt(strMsg.substring(i+1));
      } // end of else
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(info);
      int id = m_field.getPlayerTeam(player.playerNum);
      TeamInfo team = m_Team1;
      if (id == 2) {
        team = m_Team2;
      } // end of if
      switch (stat) {
        case 0 : {
          player.numCasualties++;
          break;
        }
        case 1 : {
          player.numCompletions++;
          team.numCompletions++;
          break;
        }
        case 2 : {
          player.numInterceptions++;
          team.numInterceptions++;
          break;
        }
        case 3 : {
          player.numMVP++;
          break;
        }
        case 4 : {
          player.numTouchdowns++;
          break;
        }
        case 5 : {
          player.pacesPassing += num;
          break;
        }
        case 6 : {
          player.pacesRushing += num;
          break;
        }
        case 7 : {
          player.numBlocks += num;
          break;
        }
        case 8 : {
          player.numFouls++;
          break;
        }
      } // end of switch
    } // end of else if
    else if (strID.equals("TP")) // Team Stat Update
    {
      int i = strMsg.indexOf(':');
      String info = strMsg.substring(0,i);
      int stat = Integer.parseInt(strMsg.substring(i+1));
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(info);
      int id = m_field.getPlayerTeam(player.playerNum);
      TeamInfo team = m_Team1;
      if (id == 2) {
        team = m_Team2;
      } // end of if
      switch (stat) {
        case 8 : {
          team.numBH++;
          break;
        }
        case 9 : {
          team.numSI++;
          break;
        }
        case 10 : {
          team.numRIP++;
          break;
        }
      } // end of switch
    } // end of else if
    else if (strID.equals("GR")) // Special Command to show/hide Got Ref frame
    {
      int ref = Integer.parseInt(strMsg);
      gotRefState = ref;
      // -1 hides the panel. Any other value shows it.
      if (gotRefState == -1) {
        pnlLogo.showGotRef(false);
      } // end of if
      else {
        pnlLogo.showGotRef(true);
      } // end of else
    } // end of else if
    else if (strID.equals("AU")) // add 1 to local apoth count
    {
      int team = Integer.parseInt(strMsg);
      if (team == 1) {
        m_Team1.apothecaryUsed++;
      } // end of if
      else {
        m_Team2.apothecaryUsed++;
      } // end of else
      pnlLogo.repaint();
    } // end of else if
    else if (strID.equals("AG")) // used wizard
    {
      int team = Integer.parseInt(strMsg);
      if (team == 1) {
        m_Team1.bWizardUsed = true;
      } // end of if
      else {
        m_Team2.bWizardUsed = true;
      } // end of else
      pnlLogo.repaint();
    } // end of else if
    else if (strID.equals("CO")) // concession
    {
      int team = Integer.parseInt(strMsg);
      if (team == 1) {
        team1Flag = true;
      } // end of if
      else {
        team2Flag = true;
      } // end of else
    } // end of else if
    else if (strID.equals("TG")) // set gate total
    {
      int i = strMsg.indexOf(':');
      int team = Integer.parseInt(strMsg.substring(0,i));
      int total = Integer.parseInt(strMsg.substring(i+1));
      // As with HK, the sender's team 2 is this side's team 1. Example: "2:15" sets m_Team1.gate
      // to 15.
      if (team == 2) {
        m_Team1.gate = total;
      } // end of if
      else {
        m_Team2.gate = total;
      } // end of else
    } // end of else if
    else if (strID.equals("WI")) // set win total
    {
      int i = strMsg.indexOf(':');
      int team = Integer.parseInt(strMsg.substring(0,i));
      int total = Integer.parseInt(strMsg.substring(i+1));
      // Same team swap as the gate total.
      if (team == 2) {
        m_Team1.winnings = total;
      } // end of if
      else {
        m_Team2.winnings = total;
      } // end of else
    } // end of else if
    else if (strID.equals("FC")) // set fan factor change
    {
      int i = strMsg.indexOf(':');
      int team = Integer.parseInt(strMsg.substring(0,i));
      int total = Integer.parseInt(strMsg.substring(i+1));
      // Same team swap as the gate total.
      if (team == 2) {
        m_Team1.fanFactorChange = total;
      } // end of if
      else {
        m_Team2.fanFactorChange = total;
      } // end of else
    } // end of else if
    else if (strID.equals("SG")) // incoming special game
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      if (strMsg.equalsIgnoreCase("Reverse")) {
        sgMode = 1;
      }
      else {
        sgMode = 2;
      }
      if (strMsg.equalsIgnoreCase("Inc")) {
        setSpecialGame(true);
      }
      else {
        setSpecialGame();
      }
    } // end of else if
    else if (strID.equals("FN")) // File name: saved game, roster URL, or incoming file
    {
      if (strMsg.startsWith("LOAD:")) {
        String file = strMsg.substring(strMsg.indexOf(':')+1);
        // only the file name is used; saved games are read from ./saves
        file = file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1);
        m_LoadFile = file;
        m_hashPlayers.clear();
        m_field.clearTeams();
        m_field.clearMap();
        m_Team1.clear();
        m_field.setTeamName(1,"");
        String end = "";
        // Names ending in "inc" use the .inc extension. All others use .dat.
        if (m_LoadFile.endsWith("inc")) {
          end = ".inc";
        } // end of if
        else {
          end = ".dat";
        } // end of else
        // Short names swap the two sides around "vs". Longer names take fixed four-character
        // blocks at offsets 0 and 6. Example: "abcvsxyz.dat" becomes "./saves/xyzvsabc.dat", and
        // "ABCDvsWXYZ.dat" becomes "./saves/WXYZvsABCD.dat".
        if (m_LoadFile.length() < 14) {
          int index = m_LoadFile.indexOf("vs");
          int position = m_LoadFile.indexOf(end);
          m_LoadFile = "./saves/"+m_LoadFile.substring(index+2,position)+"vs"+m_LoadFile.substring(0,index)+end;
        }
        else {
          m_LoadFile = "./saves/"+m_LoadFile.substring(6,10)+"vs"+m_LoadFile.substring(0,4)+end;
        } // end of else
        try {
          BufferedReader inStream = new InFile(m_LoadFile);
          // The first two lines of a save are the two team file paths, team 1 first.
          m_team1File = inStream.readLine();
          m_team2File = inStream.readLine();
          inStream.close();
        } // end of try
        catch (IOException err) {
          addStringMessage(m_LoadFile,false);
          showInformationDialog("Error Reading File","Error reading saved game file.  Restart and try again.");
          return;
        } // end of catch
        loadGameFields();
        loadGameState();
        finishGameLoad();
        m_LoadFile = "";
        // FE tells the other side that the load is finished, so it runs its file-end handling.
        serverOut.println("FE:End of File");
        serverOut.flush();
        m_field.setPhase(2);
        m_field.setMode(0);
      } // end of if
      else if (strMsg.toLowerCase().startsWith("http://")) { // Doesn't matter if local team or fumbbl team, download it and load it
        if (m_bFUMBBLLogin) {
          String myIP = "";
          try {
            URL url = new URL(strMsg);
            InetAddress addr = InetAddress.getByName(url.getHost());
            myIP = addr.getHostAddress();
          } // end of try
          catch (UnknownHostException err) {
            String e = "Unknown host for roster on opponent machine.\n" +
                       "This FUMBBL game would be invalid.\n" +
                       "Unable to continue game.";
            addStringMessage(e,false);
            showInformationDialog("Error", e);
            return;
          } // end of catch
          catch (MalformedURLException err) {
            String e = "Malformed URL for roster on opponent machine.\n" +
                       "This FUMBBL game would be invalid.\n" +
                       "Unable to continue game.";
            addStringMessage(e,false);
            showInformationDialog("Error", e);
            return;
          } // end of catch
          // With a FUMBBL login, the roster host must resolve to the same address as m_addr1, or
          // the game stops here.
          if (!m_addr1.equals(myIP)) {
            String e = "The Server and Client roster hosts do not match.\n" +
                       "This FUMBBL game would be invalid.\n" +
                       "Unable to continue game.";
            addStringMessage(e,false);
            showInformationDialog("Error", e);
            return;
          } // end of if
        } // end of if
        m_team2File = bbd.downloadTeam(strMsg,2);
        try {
          // The short pause comes after the download and before the roster is read.
          Thread.sleep(100);
        } catch (InterruptedException e) {}
        if (m_GameMode != 3 && m_GameMode != 6) {
          try {
            loadTeam(2, m_Team2, m_team2File);
            m_field.setTeamName(2, m_Team2.name);
            m_hashPlayers.put("NumTeam2",Integer.toString(m_Team2.players.size()));
            teamCounters.setTeamRerolls(2,m_Team2.rerolls);
            addStringMessage("Done loading opponent team.",false);
          } // end of try
          catch (IOException err) {
            addStringMessage("Problems reading opponent team file.",false);
          } // end of catch
          SwingUtilities.invokeLater(new runGame());
        } // end of if
      } // end of else if
      else {
        if (m_GameMode != 3 && m_GameMode != 6 && m_bFUMBBLLogin) {
          String mess = "The opponent is using a local roster.\n" +
                        "This FUMBBL game would be invalid.\n" +
                        "Unable to continue game.";
          addStringMessage(mess,false);
          showInformationDialog("Error",mess);
          return;
        } // end of if
        boolean bSave = false;
        boolean bLoad = false;
        boolean bReplay = false;
        // A trailing 1 marks a save, 2 a load and 3 a replay, and the digit is removed from the
        // name. Only a save sets team 1's file. A replay sets neither team file.
        if (strMsg.endsWith("1")) {
          bSave = true;
          strMsg = strMsg.substring(0,strMsg.length()-1);
        } // end of if
        else if (strMsg.endsWith("2")) {
          bLoad = true;
          strMsg = strMsg.substring(0,strMsg.length()-1);
        } // end of else
        else if (strMsg.endsWith("3")) {
          bReplay = true;
          strMsg = strMsg.substring(0,strMsg.length()-1);
        }
        // keep the received file inside ./teams
        strMsg = new File(strMsg).getName();
        addStringMessage("Receiving: " + strMsg,false);
        // The name must contain a '.'. The part before the last dot names the folder under
        // ./teams. Example: "orcs.html" is written to "./teams/orcs/orcs.html".
        int i = strMsg.lastIndexOf('.');
        String temp = strMsg.substring(0,i);
        temp = "./teams/"+ temp;
        try {
          File folder = new File(temp);
          if (!folder.exists() && !bReplay) {
            folder.mkdir();
          } // end of if
          File save = new File(temp + "/" + strMsg);
          // A replay always goes to ./tempsave2.dat, and no team folder is created for it.
          if (bReplay) {
            save = new File("./tempsave2.dat");
          } // end of if
          if (!save.exists()) {
            save.createNewFile();
          } // end of if
          if (bSave) {
            m_team1File = save.getAbsolutePath();
          } // end of if
          else if (!bReplay) {
            m_team2File = save.getAbsolutePath();
          } // end of if
          receivedFile = new OutFile(save);
        } // end of try
        catch (IOException err) {
        } // end of catch
        // FL lines are accepted only once the output file has been opened.
        if (receivedFile != null) {
          receivingFile = true;
        } // end of if
      } // end of else
    } // end of else if
    else if (strID.equals("FL")) // File Line
    {
      if (receivingFile) {
        try {
          receivedFile.write(strMsg);
          receivedFile.newLine();
        } // end of try
        catch (IOException err) {
        } // end of catch
      } // end of if
    } // end of else if
    else if (strID.equals("FE")) // File End
    {
      addStringMessage("Done receiving file.",false);
      if (receivingFile && receivedFile != null) {
        receivingFile = false;
        try {
          receivedFile.flush();
          receivedFile.close();
        } // end of try
        catch (IOException err) {
        } // end of catch
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {}
        if (m_GameMode != 3 && m_GameMode != 6) {
          try {
            loadTeam(2, m_Team2, m_team2File);
            m_field.setTeamName(2, m_Team2.name);
            m_hashPlayers.put("NumTeam2",Integer.toString(m_Team2.players.size()));
            teamCounters.setTeamRerolls(2,m_Team2.rerolls);
            addStringMessage("Done loading opponent team.",false);
          } // end of try
          catch (IOException err) {
            addStringMessage("Problems reading opponent team file.",false);
          } // end of catch
        } // end of if
      } // end of if
      // Outside modes 3 and 6, every FE starts the game run.
      if (m_GameMode != 3 && m_GameMode != 6) {
        SwingUtilities.invokeLater(new runGame());
      } // end of if
      else {
        // In modes 3 and 6, successive FEs step through the download: team 2 is requested after
        // the first, the game state after the second, and the third finishes the load from
        // tempsave2.dat and deletes it. At -1 nothing happens.
        switch (downloadStep) {
          case 0 : {
            ++downloadStep;
            addStringMessage("Downloading team2...",false);
            sendString("RT:2",true);
            break;
          } // end of case
          case 1 : {
            ++downloadStep;
            loadGameFields();
            loadGameState();
            addStringMessage("Downloading game state...",false);
            sendString("RT:3",true);
            break;
          } // end of case
          case 2 : {
            downloadStep = -1;
            m_LoadFile = "tempsave2.dat";
            File load = new File(m_LoadFile);
            finishGameLoad();
            receivedGame = true;
            m_LoadFile = "";
            File temp = new File("tempsave2.dat");
            if (temp.exists()) {
              temp.delete();
            } // end of if
            sendString("XD:Done",true);
            m_field.repaint();
            break;
          } // end of case
        } // end of switch
      } // end of else
    } // end of else if
    else if (strID.equals("HL")) // Team leader
    {
      teamCounters.setTeamLeader(1,true);
    } // end of else if
    else if (strID.equals("GE")) // Game Results
    {
      // In modes 3 and 6, GE only marks game over as received.
      if (m_GameMode == 3 || m_GameMode == 6) {
        gameOverRecv = true;
        return;
      } // end of if
      // gameOverRecv stays false while the results are being produced and is set back when done.
      gameOverRecv = false;
      // m_bGameOver makes sure results are shown and written only once, even if GE arrives again.
      if (!m_bGameOver)
      {
        setLuckPercent(Math.round(m_luck.getLuckFactor()*100));
        String[] skillRollResults = GameResults.generateSkillRolls(this);
        m_bGameOver = true;
        // stop timer
        GameResults.endGameTimer();
        logLine(m_dice.getD6string());
        logLine(m_dice.getD8string());
        addStringMessage("\nGAME OVER\nFinal Score:\n\n" +
                         m_Team1.name + ": " + teamCounters.getTeamScore(1) + "\n" +
                         m_Team2.name + ": " + teamCounters.getTeamScore(2), false);
        // Winnings are stored in units of 10000. Example: 5 is shown as 50000.
        addStringMessage("\nWINNINGS\n\n" +
                         m_Team1.name + ": " + (m_Team1.winnings*10000) + "\n" +
                         m_Team2.name + ": " + (m_Team2.winnings*10000), false);
        m_Team1.score = teamCounters.getTeamScore(1);
        m_Team2.score = teamCounters.getTeamScore(2);
        updateScores();
        TeamViewer tv = new TeamViewer(this,"Game Results",resultsText);
        tv.show();
        GameResults.writeLeagueResults(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck);
        GameResults.writeLeagueResults2(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck,m_version, m_oppversion, m_bFUMBBLLogin);
        writeSkillResults(skillRollResults, null);
        closeResults();
        GameResults.writeZipResults(this,m_Team1.name,m_Team2.name,m_bLog,true);
      } // end of if
      finishGameOver();
      gameOverRecv = true;
      return;
    } // end of else if
    else if (strID.equals("XO")) // Session start: seed exchange and team request
    {
      if (m_GameMode == 6) {
        return;
      } // end of if
      if (!m_bReconnect)
      {
        // Mode 5 sends the alternate seed (half of the start time) instead of the start time.
        long seed = seedTime;
        if (m_GameMode == 5)
          seed = seedTimeAlt;
        serverOut.println("II:" + seed);
        // Outside mode 4 the team is always requested; in mode 4 only when no saved game is being
        // loaded, since a load supplies both teams.
        if (m_GameMode != 4 || (m_GameMode == 4 && (m_LoadFile == null || m_LoadFile.equals("")))) {
          if (m_bDownloadHTMLteam) {
            if (m_bFUMBBLLogin) {
              if (m_strFumbblUpdateURL != null && !m_strFumbblUpdateURL.equals(""))
                sendString("RT:HTML:T",true);
              else {
                sendString("RT:HTML",true);
              } // end of else
            } // end of if
            else {
              sendString("RT:HTML",true);
            } // end of else
          } // end of if
          else {
            sendString("RT:Gimme the Team",true);
          } // end of else
        } // end of if
      }
      // On a reconnect, control is handed back only if this side held it before, and only once.
      if (m_bReconnect && m_bHadGameControl)
      {
        setGameControl(true);
        m_bHadGameControl = false;
      }
      // Every XO after the first is treated as a reconnect, so the seed and the team request go
      // out only once per session.
      m_bReconnect = true;
    }
    else if (strID.equals("DD")) // Turn counters
    {
      // DD acts only in modes 3 and 6. Other modes keep their own counters.
      if (m_GameMode != 3 && m_GameMode != 6)
        return;
      // Each field is read as one character at offsets 0, 2 and 4, so the body must be "a:b:t"
      // with single-digit values. The named team's counter is lowered by one and then raised
      // through incrementTeamTurn, so it ends at the sent value while the increment logic still
      // runs. Example: "3:2:1" sets team 1 to 2 and team 2 to 2, then raises team 1 to 3.
      int d6 = Integer.parseInt(String.valueOf(strMsg.charAt(0)));
      int d8 = Integer.parseInt(String.valueOf(strMsg.charAt(2)));
      int teamId = Integer.parseInt(String.valueOf(strMsg.charAt(4)));
      if (teamId == 1) {
        --d6;
      } // end of if
      else if (teamId == 2) {
        --d8;
      } // end of if
      teamCounters.setTeamTurn(1,d6);
      teamCounters.setTeamTurn(2,d8);
      // Team 9, as sent by the sync handler, leaves both counters exactly as received.
      if (teamId != -1 && teamId != 9) {
        teamCounters.incrementTeamTurn(teamId);
      } // end of if
    
    }
    else if (strID.equals("AE")) // Turn counters sync
    {
      // Same single-digit layout and adjustment as DD, but applied in every mode.
      int d6 = Integer.parseInt(String.valueOf(strMsg.charAt(0)));
      int d8 = Integer.parseInt(String.valueOf(strMsg.charAt(2)));
      int teamId = Integer.parseInt(String.valueOf(strMsg.charAt(4)));
      if (teamId == 1) {
        --d6;
      } // end of if
      else if (teamId == 2) {
        --d8;
      } // end of if
      teamCounters.setTeamTurn(1,d6);
      teamCounters.setTeamTurn(2,d8);
      if (teamId != -1 && teamId != 9) {
        teamCounters.incrementTeamTurn(teamId);
      } // end of if
    } // end of else if
    else if (strID.equals("BB")) // Clear Player Moved
    {
      // Only modes 3 and 6 clear moved players from this message.
      if (m_GameMode != 3 && m_GameMode != 6)
        return;
      m_field.clearPlayersMoved();
    }
    else if (strID.equals("CC")) // Clear Move History
    {
      if (m_GameMode != 3 && m_GameMode != 6) {
        return;
      }
      clearMoveHistory();
    } // end of else if
    else if (strID.equals("EE")) // Set Rerolls
    {
      // Reroll counts are also read as single characters at offsets 0 and 2, so each must be below
      // 10.
      int team1 = Integer.parseInt(String.valueOf(strMsg.charAt(0)));
      int team2 = Integer.parseInt(String.valueOf(strMsg.charAt(2)));
      teamCounters.setTeamRerolls(1,team1);
      teamCounters.setTeamRerolls(2,team2);
    
    }
    else if (strID.equals("FF")) // special command
    {
      if (m_specName == null) {
        // Without a pending name the default tag is built from the body. A set name is used once
        // and then cleared.
        m_textArea.setSpecString("<sp#"+strMsg+"> ");
      }
      else {
        m_textArea.setSpecString(m_specName+strMsg+"> ");
        m_specName = null;
      } // end of else
    } // end of else if
    else if (strID.equals("GG")) // special command
    {
      // Only modes 3 and 6 show this text.
      if (m_GameMode == 3 || m_GameMode == 6) {
        m_textArea.addString(strMsg);
      } // end of if
    } // end of else if
    else if (strID.equals("HH")) // receiving remote luck factor
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      m_luck.setOppLuck(Integer.parseInt(strMsg));
    } // end of else if
    else if (strID.equals("II")) // receiving remote seed update
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      // Only the first II seeds the dice. Later ones are ignored, so a repeated seed message
      // cannot restart the sequence mid-game.
      if (seedPending) {
        long seed = seedTime;
        if (m_GameMode == 5 || m_GameMode == 2)
          seed = seedTimeAlt;
        long remote = Long.parseLong(strMsg);
        // OR gives the same result in either order, so when each side's II carries the seed it
        // uses itself, both dice generators start from the same value. Every later JJ check
        // depends on that.
        m_dice.seedRandom(seed | remote);
        seedPending = false;
      } // end of if
    } // end of else if
    else if (strID.equals("JJ")) // remote ensure dice are in sync
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      // Before the dice are seeded there is no local sequence to compare against, so sync checks
      // that arrive early are dropped without a message.
      if (!seedPending) {
        int index = strMsg.indexOf(':');
        int which = Integer.parseInt(strMsg.substring(0,index));
        strMsg = strMsg.substring(index+1);
        boolean bLog = false;
        // A ":LOG" suffix suppresses both the on-screen verify line and the out-of-sync warning
        // for that roll. Example: "6:4:LOG" checks a 4 from roller 6 without showing anything.
        if (strMsg.endsWith(":LOG")) {
          bLog = true;
          index = strMsg.indexOf(':');
          strMsg = strMsg.substring(0,index);
        }
        int result = Integer.parseInt(strMsg);
        int local = -1;
        // The local roll is drawn from the same kind of roller the opponent used. This both checks
        // the result and keeps this side's generator in step; skipping the draw for any type would
        // leave every later check one draw behind.
        switch (which) {
          case 6 :
          // Type 99 uses the same roller as type 6 and differs only in display, through the block
          // die text.
          case 99 : {
            local = m_dice.rollThrowInDice(false);
            m_dice.recordD6(local);
            break;
          } // end of case
          case 8 : {
            local = m_dice.rollScatterDice(false);
            m_dice.recordD8(local);
            break;
          } // end of case
          default : {
            local = m_dice.rollDice(which,false);
            break;
          } // end of case
        } // end of switch
        if (result == local) {
          // A matching roll is either shown (verbose on) or written to the log (verbose off),
          // never both; a ":LOG" roll with verbose on is recorded nowhere.
          if (m_bVerboseDiceSync && !bLog) {
            if (which == 99)
              addStringMessage("Verified Opponent Roll = " + GameResults.getBlockDieString(local), false);
            else
              addStringMessage("Verified Opponent Roll = " + local, false);
          }
          if (m_bLog && logWriter != null && !m_bVerboseDiceSync) {
            try {
              if (which == 99)
                logWriter.write("Verified Opponent Roll = " + GameResults.getBlockDieString(local));
              else
                logWriter.write("Verified Opponent Roll = " + local);
              logWriter.newLine();
            } // end of try
            catch (Exception err) {} // end of catch
          } // end of if
        } // end of if
        else if (!bLog) {
          String msg = "\n***Opponent Roll Out of Sync***\n" +
                       "Opp Roll = " + result +
                       " --- " +
                       "Local Roll = " + local +
                       "\n";
          addStringMessage(msg,false);
          if (m_bLog && logWriter != null) {
            try {
              logWriter.write(msg);
              logWriter.newLine();
            } // end of try
            catch (Exception err) {} // end of catch
          } // end of if
        } // end of else
      } // end of if
    } // end of else if
    else if (strID.equals("LL")) // heat exhaustion flag
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      int i = strMsg.indexOf(':');
      int location = Integer.parseInt(strMsg.substring(0,i));
      int bHeat = Integer.parseInt(strMsg.substring(i+1));
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(location));
      // 1 sets heat exhaustion. Any other value clears it.
      if (bHeat == 1) {
        player.bHeatExhaustion = true;
      }
      else {
        player.bHeatExhaustion = false;
      }
    } // end of else if
    else if (strID.equals("NN")) // out from OFAB flag
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      int i = strMsg.indexOf(':');
      int location = Integer.parseInt(strMsg.substring(0,i));
      int bOut = Integer.parseInt(strMsg.substring(i+1));
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(location));
      // 1 sets the flag. Any other value clears it.
      if (bOut == 1) {
        player.bOutFromOFAB = true;
      } // end of if
      else {
        player.bOutFromOFAB = false;
      } // end of else if
    } // end of else if
    else if (strID.equals("QQ")) // move square update
    {
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      // x of -1 clears the move squares, blocked players and bomb square instead of adding a
      // square.
      if (x == -1) {
        m_field.clearMoveSquares();
        m_field.clearPlayersBlocked();
        m_field.clearBombSquare();
      }
      else {
        m_field.addMoveSquare(new Point(x,y));
      } // end of else if
    } // end of else if
    else if (strID.equals("RR")) // player blocking update
    {
      int id = Integer.parseInt(strMsg);
      StringBuffer sb = new StringBuffer();
      sb.append(id);
      sb.append(" blocked.");
      logLine(sb.toString());
      m_field.setPlayerBlocked(id);
    } // end of else if
    else if (strID.equals("TT")) // flag other team as conceding this match
    {
      // TT always marks team 2 as conceding, while CO records either team.
      m_Team2.bConceding = true;
    } // end of else if
    else if (strID.equals("UU")) // remote ended game 
    {
      gameOverRecv = true;
    } // end of else if 
    else if (strID.equals("VV")) // interception
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      m_field.setPhase(2);
      m_field.setMode(0);
      setGameControl(true);
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int y = Integer.parseInt(strMsg.substring(0,i));
      strMsg = strMsg.substring(i+1);
      i = strMsg.indexOf(':');
      int x2 = Integer.parseInt(strMsg.substring(0,i));
      int y2 = Integer.parseInt(strMsg.substring(i+1));
      Point origin = new Point(x,y);
      Point dest = new Point(x2,y2);
      if (m_bBeepOnTurnOver) {
        m_field.playSound(7);
      } // end of if
      m_field.setPassOrigination(origin);
      m_field.setPassDestination(dest);
      handleIntercept(origin,dest,2);
    } // end of else if
    else if (strID.equals("WW")) // interception complete
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      setGameControl(true);
      completePass(m_field.getPassOrigination(),m_field.getPassDestination());
    } // end of else if
    else if (strID.equals("XX")) // raise dead or animated pops
    {
      int i = strMsg.indexOf(':');
      int skill = Integer.parseInt(strMsg.substring(0,i));
      int playerId = Integer.parseInt(strMsg.substring(i+1));
      // Skill 30 raises the player and 65 sets the special state. Both are echoed back through
      // sendCounterUpdate.
      if (skill == 30) {
        raiseDead(playerId,true);
      } // end of if
      else if (skill == 65) {
        setSpecialState(playerId,true);
      } // end of else if
      sendCounterUpdate("XX:"+skill+":"+playerId);
    } // end of else if
    else if (strID.equals("YY")) // toggle player miss game
    {
      int j = strMsg.indexOf(':');
      int id = Integer.parseInt(strMsg.substring(0,j));
      int bMiss = Integer.parseInt(strMsg.substring(j+1));
      PlayerInfo ply = (PlayerInfo)m_hashPlayers.get(Integer.toString(id));
      // 0 clears the missed-game flag. Any other value sets it.
      if (bMiss == 0) {
        ply.bMissedGame = false;
      }
      else {
        ply.bMissedGame = true;
      }
    } // end of else if
    else if (strID.equals("ZZ")) // Sync request
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      addStringMessage("Start sending sync...", false);
      sendSyncStatus("Receiving sync...");
      // Local players 1–16 are 101–116 on the opponent's side and the other way round, so each id
      // is shifted by 100 before it is sent.
      for (int i = 1; i <= 16; i++) {
        PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
        if (player != null) {
          setPlayerPosition(i + 100, (Point)m_field.getPlayerSquare(i).clone());
          int status = m_field.getPlayerStatus(i);
          if (status == 9) {
            syncPlayerStatus(i + 100, status, player.playerInjury);
          } // end of if
          else {
            syncPlayerStatus(i + 100, status, player.playerInjury);
          } // end of else
          setPlayerTackleZoneSync(i,m_field.isPlayerWithoutTackleZone(i) == false);
          if (player.skills.contains("chainsaw")) {
            setChainsawRunning(i,player.bChainsawRunning);
          } // end of if
        } // end of if
      } // end of for
      // The opponent's players are shifted down by 100 for the same reason.
      for (int i = 101; i <= 116; i++) {
        PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
        if (player != null) {
          setPlayerPosition(i - 100, (Point)m_field.getPlayerSquare(i).clone());
          int status = m_field.getPlayerStatus(i);
          if (status == 9) {
            syncPlayerStatus(i - 100, status, player.playerInjury);
          } // end of if
          else {
            syncPlayerStatus(i - 100, status, player.playerInjury);
          } // end of else
          setPlayerTackleZoneSync(i,m_field.isPlayerWithoutTackleZone(i) == false);
          if (player.skills.contains("chainsaw")) {
            setChainsawRunning(i,player.bChainsawRunning);
          } // end of if
        } // end of if
      } // end of for
      // The ball holder's id gets the same 100 shift. A loose ball is sent as a mirrored square
      // instead.
      int ballId = m_field.getPlayerWithBall();
      if (ballId != -1) {
        if (ballId >= 100) {
          ballId -= 100;
        } // end of if
        else {
          ballId += 100;
        } // end of else
        sendBallHolder(Integer.toString(ballId));
      } // end of if
      else {
        Point ballPos = (Point)m_field.getBallLocation().clone();
        Point transLoc = m_field.mirrorSquare(ballPos);
        sendSetBallAtLocMessage(transLoc.x + ":" + transLoc.y);
      } // end of else
      // Counters go out in swapped order, team 2 first, because the receiver's team 1 is this
      // side's team 2. The trailing 9 stops the receiver from raising either counter.
      sendAll("AE:"+teamCounters.getTeamTurn(2)+":"+teamCounters.getTeamTurn(1)+":"+9,true,false);
      sendAll("EE:"+teamCounters.getTeamRerolls(2)+":"+teamCounters.getTeamRerolls(1),true,false);
      addStringMessage("...done sending sync.", false);
      sendSyncStatus("...sync finished.");
    } // end of else if
    else if (strID.equals("AB")) // add/remove a square from the valid kick scatter display
    {
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      Point p = null;
      // Either coordinate at -1 clears the kick scatter square.
      if (x != -1 && y != -1) {
        p = new Point(x,y);
      } // end of if
      m_field.setKickScatterSquare(p);
    } // end of else if
    else if (strID.equals("AC")) // chainsaw on/off
    {
      int i = strMsg.indexOf(':');
      int id = Integer.parseInt(strMsg.substring(0,i));
      int on = Integer.parseInt(strMsg.substring(i+1));
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(id));
      // Only players who have the chainsaw skill react. Other ids are ignored.
      if (player != null && player.skills.contains("chainsaw")) {
        if (on == 1) {
          player.bChainsawRunning = true;
          // While the chainsaw runs the player also has "no hands". The skill is removed again
          // when it stops.
          player.skills.addElement("no hands");
          m_field.setPlayerChainsaw(id);
        } // end of if
        else {
          player.bChainsawRunning = false;
          player.skills.removeElement("no hands");
          m_field.clearPlayerChainsaw(id);
        } // end of else
      } // end of if
    } // end of else if
    else if (strID.equals("AD")) // toggle was on field flag
    {
      int i = strMsg.indexOf(':');
      int id = Integer.parseInt(strMsg.substring(0,i));
      int on = Integer.parseInt(strMsg.substring(i+1));
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(id));
      if (player != null) {
        if (on == 1) {
          player.bWasOnField = true;
        } // end of if
        else {
          player.bWasOnField = false;
        } // end of else
      } // end of if
    } // end of else if
    else if (strID.equals("AH")) // move highlighted square for throw bomb
    {
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      // x of -1 clears the bomb square.
      if (x == -1) {
        m_field.clearBombSquare();
      } // end of if
      else {
        m_field.moveBomb(new Point(x,y));
      } // end of else
    } // end of else if
    else if (strID.equals("AJ")) // accept bomb use request
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      setGameControl(true);
      m_field.setMode(0);
      m_bPromptEndMove = false;
      // m_bPromptEndMove is cleared first so that unselecting the player does not ask to end the
      // move.
      m_field.unselectPlayer();
      GameResults.UseBomb(this,1,new Point(x,y));
    } // end of else if
    else if (strID.equals("AK")) // throw bomb
    {
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      int i = strMsg.indexOf(':');
      int x = Integer.parseInt(strMsg.substring(0,i));
      int y = Integer.parseInt(strMsg.substring(i+1));
      showInformationDialog("Throw Bomb","Select a square to throw the bomb.");
      setGameControl(true);
      Point origination = new Point(x,y);
      m_field.setPassOrigination(origination);
      int id = m_field.getPlayerAtLocation(origination);
      PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(id));
      // Stunty players, and players of type 77, get the limited bomb range.
      if (player != null && (player.skills.contains("stunty") || player.playerType == 77)) {
        m_field.setLimitBomb(true);
      } // end of if
      addStringMessage("Select a target square.",false);
      m_field.setMode(33);
    } // end of else if
  }
}
