package garrivik;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class GarrivikFrame extends JFrame
    implements GarrivikResources, PropertyChangeListener, KeyListener
{
    GarrivikDialog bbd = null;
    boolean m_bGameOver = false;
    String m_version = "Beta 6.8a";
    String m_oppversion = null;
    String m_osversion = null;
    GarrivikField m_field;
    GarrivikDice m_dice = new GarrivikDice(this, 0);
    GarrivikTextPane m_textArea;
    BbLog m_actLog = null;
    HashMap m_hashPlayers = new HashMap<>();
    public TeamInfo m_Team1 = new TeamInfo();
    public TeamInfo m_Team2 = new TeamInfo();
    private GarrivikCounters m_counters = new GarrivikCounters(this);
    /**
     * 0 is a local game. 1 waits for a connection, 4 connects through a proxy, 2 and 5 connect as
     * a client, 3 and 6 join as a spectator.
     */
    public int m_GameMode = 0;
    public String m_team1File = "./teams/reikland.html";
    public String m_team2File = "./teams/gouged.html";
    public String m_LoadFile = "";
    public String m_host = "";
    public int m_port = 8080;
    private Socket socket = null;
    /**
     * Stays null until a listen thread sets it. Spectator setup waits on this.
     */
    private PrintWriter writer = null;
    public boolean m_bGameControl = true;
    public boolean m_bWaitingForSelectDie = false;
    public boolean m_bWaitingForInterception = false;
    public boolean m_bWaitingForSideStep = false;
    public boolean m_bUseWeather = true;
    public boolean m_bUseWeatherFields = true;
    public boolean m_bUseKickoffTable = true;
    public boolean m_bSoundOn = true;
    public boolean m_bOvertime = false;
    public boolean m_bRangeRuler = true;
    public boolean m_bResizeWindow = false;
    public boolean m_bLog = true;
    public boolean m_bAllowSpectators = false;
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
    public boolean m_bHandicap2k1 = true;
    public boolean m_bOFABlrb = false;
    public boolean m_bVerboseDiceSync = false;
    public boolean m_bNoGFIAVRoll = false;
    public boolean m_bUseGifIcons = true;
    public boolean m_bPilingOnAlwaysFalls = false;
    public boolean m_bRangeModNoFumble = false;
    public boolean m_bDownloadHTMLteam = true;
    public boolean m_bFUMBBLLogin = false;
    public int m_iGameType = 0;
    // game log written to tmp.log
    private OutFile logOut = null;
    // spectator team download progress
    private int downloadStage = -1;
    public String m_strGameName = "";
    private boolean selectionPending = false;
    // ask before closing the window
    private boolean confirmExit = true;
    public boolean m_bUserChangedColors = false;

    /**
     * Runs playGame on the event thread for a local game.
     */
    private class runGame implements Runnable
    {
        public void run() {
            playGame();
        }
    }

    /**
     * Reads a file with the platform default charset.
     */
    public class InFile extends BufferedReader
    {
        public InFile(String s) throws FileNotFoundException {
            super(new InputStreamReader(new FileInputStream(s)));
        }

        public InFile(File file) throws FileNotFoundException {
            this(file.getPath());
        }
    }

    public class OutFile extends BufferedWriter
    {
        /**
         * Truncates an existing file. Use the two-argument form to append.
         */
        public OutFile(String s) throws FileNotFoundException {
            super(new OutputStreamWriter(new FileOutputStream(s, false)));
        }

        public OutFile(String s, boolean append) throws FileNotFoundException {
            super(new OutputStreamWriter(new FileOutputStream(s, append)));
        }

        public OutFile(File file) throws FileNotFoundException {
            this(file.getPath());
        }
    }

    private void loadTeam1File()
    {
	// Only .html or .htm names are accepted, in any case. Anything else falls back to the default
	// team file.
	String strFile = m_team1File.toLowerCase();
	if (!strFile.endsWith("html") && !strFile.endsWith("htm"))
	{
	    showInformationDialog("Invalid File Type", "Invalid file type.  Defaulting to use \"reikland.html\".");
	    m_team1File = "./teams/reikland.html";
	}
	try
	{
	    loadTeamFile(1, m_Team1, m_team1File);
	}
	catch (IOException e) { }
	m_field.setTeamName(1, m_Team1.name);
	// The player count is stored as a string under NumTeam1.
	m_hashPlayers.put("NumTeam1", Integer.toString(m_Team1.players.size()));
	m_counters.setTeamRerolls(1, m_Team1.rerolls);
    }

    private void loadTeam2File()
    {
	String strFile = m_team2File.toLowerCase();
	if (!strFile.endsWith("html") && !strFile.endsWith("htm"))
	{
	    showInformationDialog("Invalid File Type", "Invalid file type.  Defaulting to use \"gouged.html\".");
	    m_team2File = "./teams/gouged.html";
	}
	try
	{
	    loadTeamFile(2, m_Team2, m_team2File);
	}
	catch (IOException e) { }
	// Same steps as loadTeam1File, for team 2 under NumTeam2.
	m_field.setTeamName(2, m_Team2.name);
	m_hashPlayers.put("NumTeam2", Integer.toString(m_Team2.players.size()));
	m_counters.setTeamRerolls(2, m_Team2.rerolls);
    }

    private void startGame()
    {
			
	bbd = new GarrivikDialog(this);
		
	bbd.show();


	// Sound must be enabled before load teams
	if(m_bSoundOn)
	    m_field.initSound();

	m_field.setUseIcons(m_bUseGifIcons);

	if (m_GameMode==0)
	    m_oppversion = m_version;

	// Spectator modes 3 and 6 write no tmp.log or actions.log, and never reach setupKeyListener.
	if(m_bLog && m_GameMode != 3 && m_GameMode != 6)
	{
			boolean append = false;
			File log = new File("tmp.log");
			// Append only when resuming a saved .dat game, so the earlier log continues instead of
			// being overwritten.
			if(m_LoadFile!=null && !m_LoadFile.equals("") && m_LoadFile.endsWith("dat") && log.exists())
				append = true;
			try 
			{ logOut = new OutFile("tmp.log", append); }
			catch(Exception e) { }

			setupKeyListener();

			// This block writes out any game settings, sound preferences, etc. to the tmp.log
			StringBuffer preferences = new StringBuffer();
			// Each line is a key padded to 21 characters, then "= ", then the value.
			preferences.append("weather              = ");	 preferences.append(m_bUseWeather);	 preferences.append('\n');
			preferences.append("kickofftable         = "); 	preferences.append(m_bUseKickoffTable);	 preferences.append('\n');
			preferences.append("autocatch            = "); 	preferences.append(m_bAutoCatch);	 preferences.append('\n');
			preferences.append("bb2k1mighty          = "); 	preferences.append(m_bMightyBlow2k1);	 preferences.append('\n');
			preferences.append("bb2k1dirty           = ");	preferences.append(m_bDirtyPlayer2k1);	 preferences.append('\n');
			preferences.append("bb2k1frenzy          = ");	preferences.append(m_bFrenzy2k1);	 preferences.append('\n');
			preferences.append("bb2k1breaktackle     = ");	preferences.append(m_bBreakTackle2k1);	 preferences.append('\n');
			preferences.append("bb2k1surefeet        = ");	preferences.append(m_bSureFeet2k1);	 preferences.append('\n');
			preferences.append("bb2k1leap            = ");	preferences.append(m_bLeap2k1);	 	 preferences.append('\n');
			preferences.append("bb2k1takeroot        = ");	preferences.append(m_bTakeRoot2k1);	 preferences.append('\n');
			preferences.append("bb2k1winnings        = ");	preferences.append(m_bWinnings2k1);	 preferences.append('\n');
			preferences.append("bb2k1igmeoy          = ");	preferences.append(m_bUseIGMEOY);	 preferences.append('\n');
			preferences.append("bb2k1handicap        = ");   preferences.append(m_bHandicap2k1);		 preferences.append('\n');
			preferences.append("sound                = ");	preferences.append(m_bSoundOn);	 	 preferences.append('\n');
			preferences.append("rangeruler           = ");	preferences.append(m_bRangeRuler);	 preferences.append('\n');
			preferences.append("resizablewindow      = ");	preferences.append(m_bResizeWindow);	 preferences.append('\n');
			preferences.append("overtime             = ");	preferences.append(m_bOvertime);	 preferences.append('\n');
			preferences.append("gametype             = ");   preferences.append(m_iGameType);	 preferences.append('\n');
			preferences.append("spectators           = ");	preferences.append(m_bAllowSpectators);  preferences.append('\n');
			preferences.append("verbosedicesync      = ");	preferences.append(m_bVerboseDiceSync);  preferences.append('\n');
			preferences.append("nogfiavroll          = ");	preferences.append(m_bNoGFIAVRoll);  	 preferences.append('\n');
			preferences.append("usegificons          = ");	preferences.append(m_bUseGifIcons);	 	 preferences.append('\n');
			preferences.append("pilingalwaysfalls    = ");	preferences.append(m_bPilingOnAlwaysFalls); preferences.append('\n');
			preferences.append("useweatherfields     = ");   preferences.append(m_bUseWeatherFields); preferences.append('\n');
			preferences.append("norangemodfumble     = ");   preferences.append(m_bRangeModNoFumble); preferences.append('\n');
			preferences.append("smallfield           = ");	preferences.append(m_field.IsSmallField()); preferences.append('\n');
			preferences.append("downloadopponentpics = ");	preferences.append(m_bDownloadHTMLteam); preferences.append('\n');
			preferences.append("fumbbllogin          = ");	preferences.append(m_bFUMBBLLogin);	 preferences.append('\n');
			preferences.append("expofab              = ");	preferences.append(m_bOFABlrb);  	 preferences.append('\n');
			preferences.append("useturnlimit         = ");	preferences.append(GameResults.getUseTurnLimit()); preferences.append('\n');

			if(m_bLog && logOut != null)
			{
				try
				{
				    logOut.write(m_version); logOut.newLine();
				    if(m_osversion!=null)
				    {
					logOut.write("OS = " + m_osversion); logOut.newLine();
					// The OS line is written once, then cleared.
					m_osversion = null;
				    }
				    logOut.write(preferences.toString()); logOut.newLine();
				}
				catch (Exception e2) { }
			}

			m_actLog = new BbLog("actions.log"); 
	}  
		
	//Check for a load during setup
	if(m_LoadFile!=null && !m_LoadFile.equals(""))
	{
	    // Unlike the team files, this extension check is case-sensitive. An invalid or unreadable
	    // save stops setup before any team is loaded.
	    if (!m_LoadFile.endsWith("dat") && !m_LoadFile.endsWith("inc"))
	    {
		showInformationDialog("Invalid File Type", "Invalid file type.  Restart and try again.");
		return;   
	    }
	    try
	    {
		BufferedReader brLoadInfo = new InFile(m_LoadFile);
		// A save file starts with the team 1 and team 2 file paths, one per line.
		m_team1File = brLoadInfo.readLine();
		m_team2File = brLoadInfo.readLine();
		brLoadInfo.close();
	    }
	    catch (IOException e)
	    {
		showInformationDialog("Error Reading File", "Error reading saved game file.  Restart and try again.");
		return;
	    }
			
			
	    // load opponent file as well
	    if((m_GameMode==1 || m_GameMode==4))
		loadTeam2File();
        }
		

        if (m_GameMode!=3 && m_GameMode!=6)
	    loadTeam1File();
		
        if (m_GameMode==0)
        {
	    m_textArea.setEnableChat(false);
				
	    loadTeam2File();
			
	    // playGame runs on the event thread after startGame returns.
	    SwingUtilities.invokeLater(new runGame());
        } 
        else if (m_GameMode==1)
        {
	    m_textArea.setEnableChat(true);

	    setGameControl(false);
				
	    addStringMessage(m_host, false);
				
	    try
	    {
		// show more IP addresses
		InetAddress address = InetAddress.getLocalHost();
				   
		InetAddress ads[] = InetAddress.getAllByName(address.getHostAddress());
				   
		for (int i=0; i<ads.length; ++i)
		{
		    // Lists only local addresses that m_host does not already contain.
		    if (m_host.indexOf(ads[i].getHostAddress())==-1)
			addStringMessage(ads[i].toString(), false);
		}
				   
	    }
	    catch (Exception e)
	    { }


	    Thread t = new Thread(new monitorConnectionThread());
	    t.start();
				
	    addStringMessage("\nServer waiting for connection.\n", false);
			
	} 
        else if (m_GameMode==4)
        {
	    m_textArea.setEnableChat(true);

	    setGameControl(false);
				
	    try
	    {
			
		// Get the Proxy server connection information
		String strHost = m_host;
		InetAddress address = InetAddress.getByName(strHost);
		addStringMessage(address.toString(), false);
				
		addStringMessage("\nServer trying connection...\n", false);
				
		socket = new Socket(address, m_port);
				
		socket.setKeepAlive(true);
				
		addStringMessage(socket.toString(), false);
				
		Thread t = new Thread(new listenThread());
		t.start();
            }
				
	    catch (IOException e)
            {
		addStringMessage("Could not connect to proxy server.", false);
            }
	} 
        else if (m_GameMode==2 || m_GameMode==5)
        {
	    m_textArea.setEnableChat(true);

	    setGameControl(false);
				
	    try
	    {
			
		// Get the Server connection information
		String strHost = m_host;			
		InetAddress address = InetAddress.getByName(strHost);
		addStringMessage(address.toString(), false);
				
		addStringMessage("\nClient trying connection...\n", false);
				
		socket = new Socket(address, m_port);
				
		socket.setKeepAlive(true);
				
		addStringMessage(socket.toString(), false);
				
		Thread t = new Thread(new listenThread());
		t.start();
            }
				
	    catch (IOException e)
            {
		addStringMessage("Could not connect to server.", false);
            }
	}
	if (m_GameMode == 3 || m_GameMode == 6)
	{
	    m_textArea.setEnableChat(true);

	    setGameControl(false);
				
	    try
	    {
			
		// Get the Server connection information
		String strHost = m_host;			
		InetAddress address = InetAddress.getByName(strHost);
		addStringMessage(address.toString(), false);
				
		addStringMessage("\nSpectator trying connection...\n", false);
				
		socket = new Socket(address, m_port);
				
		socket.setKeepAlive(true);
				
		addStringMessage(socket.toString(), false);
				
		Thread t = new Thread(new specListenThread());
		t.start();
				
		// wait until the listen thread has set up the writer
		while (writer==null)
		{
		    try { Thread.sleep(10); } catch (Exception e) { }
		}
				
		if (m_GameMode==6)
		{
		    // In mode 6 the game name is sent before the team download is requested.
		    sendString(("XP:"+m_strGameName), true);
		}

		addStringMessage("Downloading team1...", false);
		// downloadStage moves from -1 (idle) to 0, marking that team 1 has been requested with
		// RT:1.
		downloadStage = 0;
		sendString("RT:1", true);
	    }
				
	    catch (IOException e)
	    {
		addStringMessage("Could not connect to server.", false);
	    }
	}// end spectator mode block
    }	

    protected void processWindowEvent(WindowEvent e) 
    {
	if (e.getID() != WindowEvent.WINDOW_CLOSING) { super.processWindowEvent(e); return; }

	final String desc2 = "Exit the game?";
	final String desc = "Exit the Game?";
		
	if (e.getID() == WindowEvent.WINDOW_CLOSING && confirmExit) {
		
	    int iRet = showYesNoDialog(desc, desc2);
	    // Any answer other than 0 cancels the close and leaves the game running.
	    if (iRet != 0) return;

	    super.processWindowEvent(e);

	    // copy tmp.log to messages.log

	    if(m_bLog)
	    {
		try
		{
		    // Flush first so entries still buffered in logOut reach tmp.log before it is copied.
		    flushLog();

		    File tmpLog = new File("tmp.log");
		    BufferedReader tmp = null;
		    OutFile rec = null;
		    // This opens messages.log in overwrite mode, so it only ever holds the last session's
		    // tmp.log.
		    try { rec = new OutFile("messages.log"); }
		    catch (IOException e2) { }

		    if(rec!=null)
		    {
			try 
			{ 
			    tmp = new BufferedReader(new FileReader(tmpLog));
			    String line = "";
					
			    if (tmp != null)
			    {
				while ((line = tmp.readLine()) != null )
				{
				    rec.write(line);
				    rec.newLine();
				}
			    }
			} catch(IOException e2) {	}
		    }
		    try 
		    { 
			if (rec != null) 
			{
			    rec.flush();
			    rec.close();
			    rec = null; 
			    if (tmp!=null)
			    {
				tmp.close();
				tmp = null;
			    }
				
			    // tmp.log is kept when the game is unfinished, because startGame appends to it
			    // when a saved .dat game is reloaded.
			    if (tmpLog.exists() && m_bGameOver)
				tmpLog.delete();
			}
		    }
		    catch (IOException e2)  { }
		}
		catch(Exception e2)	{	}
	    }

	    if (m_bUserChangedColors && m_GameMode != 3 && m_GameMode != 6)
	    {						// save user's preference for team colors in color prefs file
		GameResults.saveColorPrefs(m_field, this);
	    }

	    if (m_actLog!=null)
		m_actLog.close();

	    // Exiting also ends the network listener threads started in startGame.
	    System.exit(0);
	}
    }


    public void propertyChange( PropertyChangeEvent e ) 
    {
	String propName = e.getPropertyName();
		
	if (propName.equals("MESSAGE_RECEIVED")) 
        {
	    String strMessage = (String) e.getNewValue();

	    setupTeamsSelection(strMessage);

        } 
        else if (propName.equals("PLAYER_SET_AT_SQUARE")) 
        {
			
	    // ignore if local game
	    if (m_GameMode != 0)
	    {
		String strMessage = (String) e.getNewValue();
				
		setPlayerAtSquare(strMessage);
	    }
        }
	else if (propName.equals("MOUSE_OVER_PLAYER"))
	{
	    // Mouse-over is handled whatever the game mode or control state.
	    selectPlayerAt(((Integer)e.getOldValue()).intValue());
	}
        else if (propName.equals("SELECTED_PLAYER")) 
        {
	    // ignore if not game mode
	    if (m_GameMode != 0 && !m_bGameControl)
	    {
	    }
	    else
	    {
		selectPlayerAt(((Integer)e.getOldValue()).intValue(),((Integer)e.getNewValue()).intValue());
	    }
		
        } 
        else if (propName.equals("SELECTED_ACTION_SQUARE")) 
        {
	    // In a networked game without control, square clicks still count while waiting for an
	    // interception or side step.
	    if (m_GameMode != 0 && !m_bGameControl && !m_bWaitingForInterception && !m_bGameControl && !m_bWaitingForSideStep)
            {
            }
            else
            {
		// While a networked game waits for a block die choice, square selections are dropped.
		if ((m_GameMode == 0 || !m_bWaitingForSelectDie))
		{
		    selectionPending = false;
				
		    int i = ((Integer)e.getOldValue()).intValue();
		    // A -1 in the new value means a single index, so the old value is reused. For example,
		    // (5, -1) becomes Point(5, 5).
		    int j = ((Integer)e.getNewValue()).intValue();
		    if (j == -1)
			j = i;
		    onPlayerSelected(new Point(i,j));
		}
            }
        } 
        else if (propName.equals("BALL_MOVED_TO_SQUARE")) 
        {
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		int i = ((Integer)e.getOldValue()).intValue();
		int j = ((Integer)e.getNewValue()).intValue();
		if (j == -1)
		    j = i;
		onBallMoved(new Point(i,j));
            }
        } 
        else if (propName.equals("BALL_EXITED_AT_SQUARE")) 
        {
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		int i = ((Integer)e.getOldValue()).intValue();
		int j = ((Integer)e.getNewValue()).intValue();
		if (j == -1)
		    j = i;
		onBallExited(new Point(i,j));
            }
        } 
        else if (propName.equals("PLAYER_DODGED")) 
        {
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		selectionPending = false;
		onPlayerDodged(((Integer)e.getOldValue()).intValue(),((Integer)e.getNewValue()).intValue());
            }
        } 
        else if (propName.equals("PLAYER_LEAP")) 
        {
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		selectionPending = false;
		onPlayerLeap(((Integer)e.getOldValue()).intValue(),((Integer)e.getNewValue()).intValue());
            }
        } 
        else if (propName.equals("PLAYER_ENTERED_BALL_SQUARE")) 
        {
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		onPlayerEnteredBall(((Integer)e.getOldValue()).intValue());
            }
        } 
        else if (propName.equals("SELECTED_DIE")) 
        {
	    // Master Required Info
	    if ( (m_GameMode != 0 && !m_bGameControl))
            {
		if (!m_bWaitingForSelectDie)
		    return;
            }
            else if (m_GameMode != 0 && m_bWaitingForSelectDie)
            {
		// Server Required Info
		if (((Integer)e.getNewValue()).intValue()==-2)
		{
		    m_bWaitingForSelectDie = false;
		    m_dice.EnabledSelection(true);
		}
		else // ignore this
		    return;
            }
	    selectionPending = false;
				
				
	    int i = ((Integer)e.getOldValue()).intValue();
	    String strDice = "";
	    // Maps the face index to its block result. Both 3 and 4 are pushback. Values outside 1 to
	    // 6 leave an empty text.
	    if (i==4 || i==3)
		strDice = "PUSHBACK";
	    else if (i==6)
				strDice = "POW";
	    else if (i==5)
				strDice = "PUSHBACK/POW";
	    else if (i==1)
				strDice =  "SKULL";
	    else if (i==2)
				strDice = "POW/SKULL";
				
	    if (!m_bWaitingForSelectDie)
            {
		addStringMessage(strDice, true);
            }
				
	    onDieSelected(i);
        }
        else if (propName.equals("ACTION_BUTTON_CLICKED")) 
        {
	    // ignore if not game mode
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		selectionPending = false;
		onActionButton(((Integer)e.getOldValue()).intValue());
            }
		
        } 
        else if (propName.equals("TEAM_REROLL_CLICKED")) 
        {
	    if (m_GameMode != 0 && !m_bGameControl)
            {
		addStringMessage("\nOpponent has game control.",false);
            }
            else if (m_GameMode != 0 && m_bWaitingForSelectDie)
            {
		addStringMessage("\nWaiting for opponent to select block die.",false);
            }
            else
            {
		onTeamReroll(((Integer)e.getOldValue()).intValue());
            }
        } 
        else if (propName.equals("TEAM_TURN_CLICKED")) 
        {
	    // ignore if not game mode, unless waiting for interception
	    if ((m_GameMode != 0 && !m_bGameControl
		 && (m_field.getMode()!= 13
		     || !m_bWaitingForInterception))
		|| m_field.getMode() == 15 
		|| m_field.getMode() == 33)
            {
            }
            else
            {
		onTeamTurn(((Integer)e.getOldValue()).intValue());
            }
        }		
        else if (propName.equals("SKILL_SELECTED")) 
        {
	    // ignore if not game mode
	    if (m_GameMode != 0 && !m_bGameControl)
            {
            }
            else
            {
		onSkillSelected((String)e.getOldValue());
            }
        } 
        else if (propName.equals("LOG_ENTRY"))
        {
	    String logLine = (String)e.getNewValue();

	    // Entries are dropped when logging is off or tmp.log could not be opened.
	    if (m_bLog && logOut != null)
	    {				
		try
		{ 
		    // Write new entry
		    logOut.write(logLine); logOut.newLine();
		}
		catch (Exception e2)  { }
	    }
	} 
        else if (propName.equals("WIZARD_CLICKED")) 
        {
	    onWizardClicked();
        }
		
		
    }
}
