package garrivik;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Also listens for keys; keyPressed and keyReleased split the work so that held keys (N, I) act
 * only while down.
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {

    public boolean m_bJavaVersion14 = false;

// Members
    GarrivikField m_field;
    GarrivikDice m_dice = new GarrivikDice(this, 0);
    public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);
    GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);
    GarrivikTextPane m_textArea;
    private JPopupMenu _$1551;

    /**
     * Keyed by the player number as a String (Integer.toString), not by Integer; a lookup with an
     * Integer key finds nothing.
     */
    HashMap m_hashPlayers = new HashMap();
    public TeamInfo m_Team1 = new TeamInfo();
    public TeamInfo m_Team2 = new TeamInfo();
    private GarrivikCounters _$1840 = new GarrivikCounters(this);
    private int _$2172 = 0;
    private int _$2191 = 0;
    private int _$2204 = 0;
    private boolean _$2283 = false;
    public int m_GameMode = 0;
    public String m_team1File = "./teams/reikland.html";
    public String m_team2File = "./teams/gouged.html";
    public boolean m_bGameControl = true;
    public boolean m_bWaitingForInterception = false;
    /**
     * (-1, -1) until set; selectActionSquare passes whatever value it holds when it runs.
     */
    private Point _$3191 = new Point( -1, -1);
    private int _$3276 = -1;
    public boolean m_bUseGifIcons = true;
    public boolean m_bSkipStarsOnExport = false;

    private boolean _$3805 = false;


    /**
     * Reads with the platform default charset, since no charset is given to InputStreamReader.
     */
    public class InFile extends BufferedReader
    {
        public InFile(String strFilename) throws FileNotFoundException
        {
            super(new InputStreamReader(new FileInputStream(strFilename)));
        }
        public InFile(File file) throws FileNotFoundException
        {
            this(file.getPath());
        }
    }

	public class OutFile extends BufferedWriter
	{
	    /**
	     * This constructor truncates an existing file; use the two-argument form with true to
	     * append.
	     */
	    public OutFile(String strFilename) throws FileNotFoundException
	    {
			super(new OutputStreamWriter(new FileOutputStream(strFilename, false)));
	    }
	    public OutFile(String strFilename, boolean bAppend) throws FileNotFoundException
	    {
			super(new OutputStreamWriter(new FileOutputStream(strFilename, bAppend)));
	    }
	    public OutFile(File file) throws FileNotFoundException
	    {
	        this(file.getPath());

	    }
	}

    /**
     * Writes ./results/<team name>.html from the ./roster.tpl template. Team 2 is exported only
     * when m_GameMode is 0. Any exception ends the export and is shown in a dialog.
     */
    private void _$6612(String [] oteamPlayerNums, String [] zeamPlayerNums)
    {
        try
        {
            File fl = new File("./roster.tpl");
            if( fl.exists())
            {
                InFile infile = new InFile(fl);
                OutFile outfile = new OutFile("./results/" + m_Team1.name + ".html");
                InFile infileTeam = new InFile(m_team1File);

                HTMLExport exporter = new HTMLExport();
                exporter.exportRoster(infile, outfile, m_Team1, infileTeam, oteamPlayerNums, m_bSkipStarsOnExport);

                infile.close();
                outfile.close();
                infileTeam.close();

                if (m_GameMode == 0)
                {
                    // The template reader was closed after the first export, so it is reopened to
                    // read the template again from the start.
                    infile = new InFile(fl);

                    outfile = new OutFile("./results/" + m_Team2.name + ".html");
                    infileTeam = new InFile(m_team2File);

                    exporter.exportRoster(infile, outfile, m_Team2, infileTeam, zeamPlayerNums, m_bSkipStarsOnExport);

                    infile.close();
                    outfile.close();
                    infileTeam.close();
                }
            }
            else
                showInformationDialog("Error", "Could not export HTML roster because \"roster.tpl\" template file is missing.");
        }
        catch (Exception ex)
        {
            showInformationDialog("Error", ex.toString());
        }
    }

    /**
     * Grant a LEADER reroll to team that has this skill, if any.
     */
    private void _$11969()
    {
        _$11969(true, true);
    }

    /**
     * Each team holding the leader skill is handled on its own, so both can get one. The reroll
     * counter is raised even when bGrant is false; bGrant only controls the call to _$19035.
     */
    private void _$11969(boolean bGrant, boolean bAnnounce)
    {
        if (_$1840.getTeamLeader(1))
        {
            if (bAnnounce)
                addStringMessage(m_Team1.name + " gets a LEADER reroll.", true);

            _$1840.incrementTeamRerolls(1);
            if (bGrant)
                _$19035(1);
        }
        if (_$1840.getTeamLeader(2))
        {
            if (bAnnounce)
                addStringMessage(m_Team2.name + " gets a LEADER reroll.", true);

            _$1840.incrementTeamRerolls(2);
            if (bGrant)
                _$19035(2);
        }

    }

// This runnable performs the initial game setup
    private class initialGameSetup implements Runnable
    {
        public void run()
        {
            _$7224();
        }
    }


    private class runGame implements Runnable
    {
        public void run()
        {
            _$11285();
        }
    }

// This runnable sends an endTurn message to the AWT thread
    public void InvokeLaterEndTurn()
    {
        SwingUtilities.invokeLater(new endTurn());
    }
    
    private class endTurn implements Runnable
    {
        public void run()
        {
            _$16756();
        }
    }

// This runnable sends a scatterBall message to the AWT thread
    public void InvokeLaterScatterBall()
    {
        SwingUtilities.invokeLater(new ScatterBall());
    }
    
    /**
     * The order is fixed: sound, roll, log, then scatter, so the logged roll matches the squares
     * moved.
     */
    private class ScatterBall implements Runnable
    {
        public void run()
        {
            playSound(1);
            int nSquaresToScatter = m_dice.rollScatterDice();
            addStringMessage("Scatter roll: " + nSquaresToScatter, true);
            m_field.scatterBall(nSquaresToScatter);
        }
    }
    
    private class RollBlockDice implements Runnable
    {
        int numDie = 1;
        
        public RollBlockDice(int ndie)
        {
            numDie = ndie;
        }
        
        public void run()
        {
            try
            {
                // The pause blocks whichever thread runs this; an interruption is ignored and the
                // roll still happens.
                Thread.sleep(100L);
            }
            catch(Exception e) {}

            _$14802(numDie);
            addStringMessage("\n" + numDie + " db Block re-rolled.", true);
        }
    }

    private class selectActionSquare implements Runnable
    {
        public void run()
        {
            _$7905(_$3191);
        }
    }
    
    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
        // On Java 1.4, Ctrl+Enter is handled here on press, and keyReleased returns early for it
        // so it does not fire twice.
        if (m_bJavaVersion14 && m_bGameControl)
        {
            if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown())
            {
                if (m_field.getPhase() == 0)
                    _$16707();
                else if (m_field.getPhase() == 1)
                    _$11615();
                else if (m_field.getPhase() == 2)
                    _$8311(m_field.getActiveTeam());
                else if (m_field.getPhase() == 5)
                {
                    // Phase 5 goes back to phase 1 and the setup step counter is cleared before
                    // the next stage starts.
                    m_field.setPhase(1);
                    _$2204 = 0;
                    if (m_GameMode == 0)
                        _$11615();
                    else
                    {
                        _$16733();
                        setGameControl(false);
                    }
                }
            }
        }

        char strKeyName = e.getKeyChar();

        // N shows player numbers only while held; keyReleased hides them again.
        if ( strKeyName == 'n' || (strKeyName == 'N' && m_textArea.checkFocus() == false))
        {
            m_field.showPlayerNums(true);
        }
        else if (strKeyName == 'i'  || ( strKeyName == 'i' && !m_textArea.checkFocus()) )
        {
            m_field.setUseIcons(!m_bUseGifIcons);
            m_field.repaint();
        }

    }

    public void keyReleased(KeyEvent e)
    {
        if (m_bJavaVersion14 && (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()))
            return;

        // 27 is the Escape key code. Only modes 31 and 32 react to it; in other modes Escape does
        // nothing here.
        if (e.getKeyCode() == 27)     // escape cancels a spell
        {
            if (m_field.getMode() == 31 || m_field.getMode() == 32)
            {
                m_field.setMode(0);
                addStringMessage("Spell cancelled.", false);
            }
        }
        
        char strKeyName = e.getKeyChar();
            
        try
        {
            // Chat focus is taken before the game-control check, so chat works even when it is not
            // this side's turn.
            if ( strKeyName == 'c'  || (strKeyName == 'C' && !m_textArea.checkFocus()))
            {
                m_textArea.setChatFocus();
                return;
            }
            else if ( strKeyName == 'n' || (strKeyName == 'N' && m_textArea.checkFocus() == false))
            {
                if (!e.isAltDown())
                {
                    m_field.showPlayerNums(false);
                    return;
                }
            }
            else if ((strKeyName == 'i'  || ( strKeyName == 'i' && !m_textArea.checkFocus())) && !e.isAltDown())
            {
                m_field.setUseIcons(m_bUseGifIcons);
                m_field.repaint();
            }

            // Without game control, input goes on only in mode 13 while an interception is
            // awaited.
            if (m_GameMode != 0 && m_bGameControl == false)
            {
                if (m_field.getMode() != 13 || m_bWaitingForInterception == false)
                    return;
            }

            if (e.isAltDown())
            {
                switch(strKeyName)
                {
                    case '0':
                        _$5692(5);
                        break;
                    case 'L':
                    case 'l':
                        _$5994(false);
                        break;
                    case 'M':
                    case 'm':
                        _$1551.show(this.getContentPane(), 5, 5);
                        return;
                    case 'R':
                    case 'r':
                        _$5666("Left Team", m_team1File);
                        break;
                    case 'B':
                    case 'b':
                        _$5666("Right Team", m_team2File);
                        break;
                    case 'S':
                    case 's':
                        _$5994(true);
                        break;
                    case 'Q':
                    case 'q':
                        concede();
                        break;
                    case '8':
                        _$5692(3);
                        break;
                    case '9':
                        _$5692(4);
                        break;
                    case '1':
                        _$5692(0);
                        break;
                    case '2':
                        _$5692(1);
                        break;
                    case '3':
                        _$5692(2);
                        break;
                }
            }

            if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown())
            {
                if (m_field.getPhase() == 0)
                    _$16707();
                else if (m_field.getPhase() == 1)
                    _$11615();
                else if (m_field.getPhase() == 2)
                    _$8311(m_field.getActiveTeam());
                else if (m_field.getPhase() == 5)
                {
                    m_field.setPhase(1);
                    _$2204 = 0;
                    if (m_GameMode == 0)
                        _$11615();
                    else
                    {
                        _$16733();
                        setGameControl(false);
                        return;
                    }
                }

            }
            else
            {
                if (m_GameMode != 0 && m_bGameControl == false)
                {
                    if (m_field.getMode() == 13 || m_bWaitingForInterception == false)
                        return;
                }

                if (m_textArea.checkFocus())
                    return;

                char strKeyName2 = e.getKeyChar();
            
                switch(strKeyName2)
                {

                    case '<':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5666("Left Team", m_team1File);
                        break;
                    case '>':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5666("Right Team", m_team2File);
                        break;
                    case '?':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$1551.show(this.getContentPane(), 5, 5);
                        break;
                    case ')':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5692(5);
                        break;
                    case 'L':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5994(false);
                        break;
                    case 'S':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5994(true);
                        break;
                    case 'Q':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            concede();
                        break;
                    case '(':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5692(4);
                        break;
                    case '*':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5692(3);
                        break;
                    case '!':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5692(0);
                        break;
                    case '@':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5692(1);
                        break;
                    case '#':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            _$5692(2);
                        break;                    
                    case '`':
                    case '~':     // unselect player
                    case 'e':
                    case 'E':
                        if (m_field.getPhase() == 2 && (m_field.getSelectedPlayer() > 0))
                            m_field.unselectPlayer();
                        break;
                    case 'F':
                    case 'f':
                        m_action.simulateButtonClick(9);
                        break;
                    case 'G':
                    case 'g':
                        m_action.simulateButtonClick(10);
                        break;
                    case 'H':
                    case 'h':
                        m_action.simulateButtonClick(7);
                        break;
                    case 'M':
                    case 'm':
                        m_action.simulateButtonClick(3);
                        break;
                    case 'B':
                    case 'b':
                        m_action.simulateButtonClick(4);
                        break;
                    case 'P':
                    case 'p':
                        m_action.simulateButtonClick(6);
                        break;
                    case 'Z':
                    case 'z':
                    {
                        if (_$2283 == false)
                            m_action.simulateButtonClick(5);
                    }
                    break;
                    // Digits 1-4 and 6-9 are passed as their numeric value; 5 and 0 are not mapped
                    // here.
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        String strNum = String.valueOf(strKeyName2);
                        int nNum = Integer.parseInt(strNum);
                        m_field.simulateMovementSquareClick(nNum);
                        break;
                    case '-':
                    case '_':
                    {
                        m_inspectView.scrollToTop();
                    }
                    break;
                    case '+':
                    case '=':
                    {
                        m_inspectView.scrollToBottom();
                    }
                    break;
                }
            }
        }
        catch (NullPointerException e2) {}
    }

    /**
     * Called once per setup step; _$2204 counts the steps. When placement errors are found, the
     * count is undone so the same step can be retried.
     */
    private void _$16707()
    {
        _$2204++;
        int team = 1;
        if (m_GameMode == 0)
        {
            // In mode 0 the first step checks team _$2191; later steps check the other team. In
            // other modes team 1 is checked.
            if (_$2204 == 1)
                team = _$2191;
            else if (_$2191 == 1)
                team = 2;
        }
        
        String strErrors = _$20101(team);
        if (strErrors != "")
        {
            showInformationDialog("Player Setup", "Correct these errors in placement:\n\n" + strErrors + "\n");
            _$2204--;
            return;
        }
            
        // Team 1 players are numbered 1-16 and team 2 players 101-116.
        int nFirst = 1;         // player numbers of the team being set up
        int nLast = 16;
        if (m_field.getSetupTeam() != 1)
        {
            nFirst = 101;
            nLast = 116;
        }
        
        Point playerLoc = new Point(-1, -1);

        for (int i=nFirst; i<=nLast; i++)
        {
            playerLoc.setLocation(-1, -1);
            PlayerInfo playerInfo = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (playerInfo != null)
            {
                // The status is copied from the field before the heat exhaustion and placement
                // checks use it.
                playerInfo.playerStatus = m_field.getPlayerStatus(playerInfo.playerNum);

                if (playerInfo.bHeatExhaustion)
                {
                    _$16884(playerInfo, false);
                    setPlayerStatus(playerInfo.playerNum, 0);
                }

                // Only players with status 0 are moved: first to (-1, -1), then to the square
                // returned by _$18587.
                if (m_field.isSquareOnField(m_field.getPlayerSquare(playerInfo.playerNum)) == false)     // players off the field get a free square
                {
                    if (playerInfo.playerStatus == 0 && (playerLoc.y <= 10 || (playerLoc.x >= 2 && playerLoc.x <= 27)))
                    {
                        m_field.movePlayerLocation(playerInfo.playerNum, playerLoc);
                        if (m_GameMode != 0)
                            _$7797(playerInfo.playerNum + 100, playerLoc);

                        playerLoc = _$18587(m_field.getSetupTeam(), 0);
                        m_field.movePlayerLocation(playerInfo.playerNum, playerLoc);
                        _$7797(playerInfo.playerNum + 100, playerLoc);
                    }
                }
                else
                {
                    if (m_field.getSetupTeam() == _$2191)
                    {
                        // _$3805 latches: once one kick-skilled player's square passes _$20117,
                        // later players are not checked.
                        if (playerInfo.skills.contains("kick") && _$3805 == false)
                            _$3805 = _$20117(m_field.getSetupTeam(), m_field.getPlayerSquare(playerInfo.playerNum));
                    }
                }
            }

        }

        String strTitle;
        // First step in mode 0: setup passes to the team other than _$2191, and the method returns
        // without ending setup.
        if (_$2204 == 1 && m_GameMode == 0 && _$3276 != 4)
        {
            int otherTeam = 1;
            if (otherTeam == _$2191)
                otherTeam = 2;

            strTitle = m_Team1.name;
            if (otherTeam == 2)
                strTitle = m_Team2.name;

            addStringMessage("\n" + strTitle + "\nSet players on field.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n", false);

            if (m_GameMode == 0)
                m_field.setSetupTeam(otherTeam);
            else
                m_field.setSetupTeam(1);
            return;
        }
        else if (_$2191 == 1 && m_GameMode != 0 && _$3276 != 4)
        {
            _$12817("\n" + m_Team2.name + "\nSet players on field.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n");
            int kickTeam = 1;
            // kickTeam stays 1 unless _$2172 is -1 or 99, in which case that value is passed on.
            if (_$2172 == -1 || _$2172 == 99)
                kickTeam = _$2172;

            _$11144(0, 2, kickTeam);
            addStringMessage("\nWaiting for " + m_Team2.name + " to set players on field.\n", false);
            setGameControl(false);
            return;
        }
        else if (_$2191 == 2 && m_GameMode != 0 && _$3276 != 4)
        {
            addStringMessage("*** Setup end ***", true);
            _$12817("\n" + m_Team2.name + "\nSelect a destination square for kick.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n");
            _$11144(1, 0, 0);
            addStringMessage("\nWaiting for " + m_Team2.name + " to kick off.\n", false);
            setGameControl(false);
            m_field.setPhase(1);
            return;
        }
        else if (_$3276 == 4)
        {
            m_field.setPhase(1);
            _$2204 = 0;
            _$11615();
            return;
        }

        // Setup is finished; the counter is reset and the kick prompt goes to team _$2191.
        _$2204 = 0;

        strTitle = m_Team1.name;
        if (_$2191 == 2)
            strTitle = m_Team2.name;
        
        addStringMessage("*** Setup end ***", true);
        addStringMessage("\n" + strTitle + "\nSelect a destination square for kick.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n", false);

        m_field.setPhase(1);        
    }

    /**
     * For on-field players of both teams, status 4 becomes 0, 5 becomes 3 and 6 becomes 1. Players
     * off the field keep their status.
     */
    private void _$16845()
    {
        String strListID = "NumTeam1";
        int nFirst = 0;
        int nLast = 16;

        for (int j=0; j<2; j++)
        {
            if (j == 1)
            {
                strListID = "NumTeam2";
                nFirst = 100;
                // nLast is a count, not a last number: with nFirst 100 the loop covers 101-116.
                nLast = 16;
            }

            for(int i=nFirst + 1; i<=nLast + nFirst; i++)
            {
                if (m_field.isSquareOnField(m_field.getPlayerSquare(i)))
                {
                    switch (m_field.getPlayerStatus(i))
                    {
                        case 4:
                            m_field.setPlayerStatus(i, 0);
                            break;
                        case 5:
                            m_field.setPlayerStatus(i, 3);
                            break;
                        case 6:
                            m_field.setPlayerStatus(i, 1);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Plays the sound on the field and also passes it to _$20148.
     */
    public void playSound(int sound)
    {
        m_field.playSound(sound);
        _$20148(sound);
    }

    /**
     * True when the square is not on column 14 (team 1) or 15 (other team) and its row is 4-10.
     * Example: team 1 at (14, 6) gives false; at (13, 6) gives true; at (13, 3) gives false.
     */
    private boolean _$20117(int nTeam, Point ptLoc)
    {
        int x = ptLoc.x;
        int y = ptLoc.y;

        int downfield = 14;
        if (nTeam != 1)
            downfield = 15;

        if (x == downfield)
            return false;
        else if (y > 3 && y < 11)
            return true;
        else
            return false;
    }
}
