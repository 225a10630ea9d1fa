package garrivik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class GarrivikFrame extends JFrame implements
    GarrivikResources, PropertyChangeListener, KeyListener
{
    JPanel                         contentPane;

    GridBagLayout                  gridbagLayout1   = new GridBagLayout();

    GridBagConstraints             contraints1      = new GridBagConstraints();

    /**
     * Set once a concede completes. It blocks a second concede.
     */
    boolean                        m_bGameOver      = false;
    /**
     * These are static, so they are shared by every frame instance. They are set only on a 1.4 JRE
     * in setupKeyListener.
     */
    public static JTextField       msgWriteField;
    public static KeyListener      myKeyListener;
    /**
     * m_version, current version
     */
    String                         m_version        = "Beta 6.8a";
    String                         m_oppversion     = null;

    public boolean                 m_bJavaVersion14 = false;
    JPanel                         m_fieldPanel     = new JPanel();
    GarrivikField                     m_field;

    JPanel                         m_dicePanel      = new JPanel();
    GarrivikDice                      m_dice           = new GarrivikDice(this, 0);

    GarrivikImagePanel                pnlLogo;

    JPanel                         m_playerPanel    = new JPanel();
    GarrivikPlayerView                m_selectedView   = new GarrivikPlayerView(this, true);
    public GarrivikPlayerView         m_inspectView    = new GarrivikPlayerView(this);
    GarrivikActionToolbar             m_action         = new GarrivikActionToolbar(this);

    GarrivikTextPane                  m_textArea;
    LuckCalculator                 m_luck           = new LuckCalculator();

    // popup menu
    private JPopupMenu             m_popupMenu;
    private Action                 saveSetupAction;
    private Action                 loadSetupAction;
    private Action                 changeFieldsAction;

    private JMenu                  m_concedeMenu;
    private Action                 concedeAction;
    private Action                 syncAction;

    private JMenu                  m_leftTeamMenu;
    private Action                 viewLeftAction;
    private Action                 leftTextColorAction;
    private Action                 leftBackColorAction;
    private Action                 leftHighlightAction;
    private JMenu                  m_rightTeamMenu;
    private Action                 viewRightAction;
    private Action                 rightTextColorAction;
    private Action                 rightBackColorAction;
    private Action                 rightHighlightAction;

    HashMap                        m_hashPlayers    = new HashMap();
    public TeamInfo                m_Team1          = new TeamInfo();
    public TeamInfo                m_Team2          = new TeamInfo();
    public TurnInfo                m_turnInfo       = new TurnInfo();
    private GarrivikCounters          m_counters       = new GarrivikCounters(this);
    public int                     m_GameMode       = 0;

    /**
     * Default team files are relative paths, resolved against the working directory.
     */
    public String                  m_team1File      = "./teams/reikland.html";
    public String                  m_team2File      = "./teams/gouged.html";

    private String                 m_resultsText    = "";
    public boolean                 m_bGameControl   = true;
    public boolean                 m_bLog           = true;
    public boolean                 m_bWinnings2k1   = true;
    public boolean                 m_bFUMBBLLogin   = false;

    private boolean                m_bGameRunning   = true;
    /**
     * These maps stay null until buildWindow fills them.
     */
    private HashMap                m_positionLetters= null;
    private HashMap                m_icons= null;
    private HashMap                m_portraits= null;
    
    /**
     * Set only when the user picks a color. Cancelling the chooser leaves it unchanged.
     */
    public boolean                 m_bUserChangedColors = false;
    
    private void buildWindow() throws Exception
    {
        setIconImage(Toolkit.getDefaultToolkit().createImage("./pics/ico.gif"));
        setTitle("Java GarriVik " + m_version);

        //
        // decide on field size
        //
        Properties optProps = GarrivikDialog.getProperties("./options.nfo");
        // The small field is used only when options.nfo supplies "smallfield" equal to "true", in
        // any letter case. A missing file or key gives the normal field.
        boolean smallField = false;
        if (optProps != null)
        {
            String temp = optProps.getProperty("smallfield");
            if (temp != null)
            {
                if (temp.equalsIgnoreCase("true"))
                {
                    smallField = true;
                }
            }
            optProps = null;
        }
        // Every later size and layout choice depends on this field. It must be created before the
        // text pane, the logo panel and the grid placement below.
        m_field = new GarrivikField(smallField);
        if (smallField == false)
        {
            m_textArea = new GarrivikTextPane(this);
        }
        else
        {
            m_textArea = new GarrivikTextPane(this, 485, -1);
        }

        //
        // build up the panels
        //
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(gridbagLayout1);
        contentPane.setBackground(GarrivikPlayerView.MAIN_BACKGROUND_COLOR);
        contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        m_fieldPanel.setBackground(GarrivikPlayerView.BODY_COLOR);
        m_fieldPanel.setBorder(new RaisedBorder(contentPane.getBackground(),
                GarrivikPlayerView.BODY_COLOR, 8));
        m_fieldPanel.setLayout(new BorderLayout());
        if (m_field.IsSmallField() == false)
        {
            m_fieldPanel.setPreferredSize(new Dimension(925, 475));
        }
        else
        {
            m_fieldPanel.setPreferredSize(new Dimension(624, 324));
        }
        // The minimum size is pinned to the preferred size so the grid layout does not shrink the
        // panel below the field.
        m_fieldPanel.setMinimumSize(m_fieldPanel.getPreferredSize());
        JPanel fieldWrapper = new JPanel();
        fieldWrapper.setLayout(new BorderLayout());
        fieldWrapper.setOpaque(false);
        fieldWrapper.setBorder(BorderFactory.createEmptyBorder(9, 9, 9, 9));
        fieldWrapper.add(m_field, BorderLayout.CENTER);
        m_fieldPanel.add(fieldWrapper, BorderLayout.CENTER);

        m_dicePanel.setBackground(GarrivikPlayerView.BODY_COLOR);
        m_dicePanel.setBorder(new RaisedBorder(contentPane.getBackground(),
                GarrivikPlayerView.BODY_COLOR, 8));
        m_dicePanel.setLayout(new BorderLayout());
        m_dicePanel.setPreferredSize(new Dimension(125, 51));
        m_dicePanel.setMinimumSize(m_dicePanel.getPreferredSize());
        JPanel diceWrapper = new JPanel();
        diceWrapper.setLayout(new BorderLayout());
        diceWrapper.setOpaque(false);
        diceWrapper.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        diceWrapper.add(m_dice, BorderLayout.CENTER);
        m_dicePanel.add(diceWrapper, BorderLayout.CENTER);

        // On the normal field, the two player views sit side by side in 515x255. On the small
        // field, they are stacked in 255x515.
        if (m_field.IsSmallField() == false)
        {
            m_playerPanel.setLayout(new GridLayout(1, 2, 5, 0));
            m_playerPanel.setOpaque(false);
            m_playerPanel.add(m_selectedView);
            m_playerPanel.add(m_inspectView);
            m_playerPanel.setPreferredSize(new Dimension(515, 255));
            m_playerPanel.setMinimumSize(m_playerPanel.getPreferredSize());
        }
        else
        {
            m_playerPanel.setLayout(new GridLayout(2, 1, 5, 5));
            m_playerPanel.setOpaque(false);
            m_playerPanel.add(m_selectedView);
            m_playerPanel.add(m_inspectView);
            m_playerPanel.setPreferredSize(new Dimension(255, 515));
            m_playerPanel.setMinimumSize(m_playerPanel.getPreferredSize());
        }

        JPanel actionWrapper = new JPanel();
        actionWrapper.setLayout(gridbagLayout1);
        actionWrapper.setOpaque(false);
        JPanel countersPanel = new JPanel();
        countersPanel.setLayout(new BorderLayout());
        countersPanel.setBackground(GarrivikPlayerView.BODY_COLOR);
        countersPanel.setBorder(new RaisedBorder(contentPane.getBackground(),
                GarrivikPlayerView.BODY_COLOR, 8));
        countersPanel.setPreferredSize(new Dimension(70, 50));
        JPanel wc = new JPanel();
        wc.setOpaque(false);
        wc.setLayout(new BorderLayout());
        wc.setBorder(new EmptyBorder(3, 5, 3, 5));
        m_counters.setPreferredSize(new Dimension(56, 189));
        m_counters.setMinimumSize(m_counters.getPreferredSize());
        wc.add(m_counters, BorderLayout.CENTER);
        countersPanel.add(wc, BorderLayout.CENTER);

        addToGrid(contraints1, m_action, actionWrapper, 0, 0, 1, 1, 0, 0, 0,
                0, 0, 0, GridBagConstraints.NONE);
        addToGrid(contraints1, countersPanel, actionWrapper, 0, 1, 1, 1, 0, 0,
                0, 5, 0, 0, GridBagConstraints.BOTH);

        // The logo panel is sized for the same field mode as the field.
        pnlLogo = new GarrivikImagePanel(m_field.IsSmallField());
        pnlLogo.setOpaque(false);
        JPanel miscWrapper = new JPanel();
        miscWrapper.setOpaque(false);
        miscWrapper.setLayout(gridbagLayout1);
        addToGrid(contraints1, m_dicePanel, miscWrapper, 0, 0, 1, 1, 0, 1.0, 0,
                0, 0, 0, GridBagConstraints.NONE);
        addToGrid(contraints1, pnlLogo, miscWrapper, 0, 1, 1, 1, 0, 0, 0, 5, 0,
                0, GridBagConstraints.BOTH);
        addToGrid(contraints1, actionWrapper, miscWrapper, 1, 0, 1, 1, 0, 0, 5,
                0, 0, 0, GridBagConstraints.NONE);
        addToGrid(contraints1, m_textArea, miscWrapper, 1, 1, 1, 1, 0, 0, 5, 5,
                0, 0, GridBagConstraints.NONE);

        if (m_field.IsSmallField() == false)
        {
            addToGrid(contraints1, m_fieldPanel, contentPane, 0, 0, 2, 1, 1,
                    0.0, 0, 0, 0, 0, GridBagConstraints.NONE);
            addToGrid(contraints1, m_playerPanel, contentPane, 1, 0, 1, 2, 0,
                    1, 5, 0, 0, 0, GridBagConstraints.NONE);
            addToGrid(contraints1, miscWrapper, contentPane, 1, 1, 1, 1, 0, 0,
                    5, 5, 0, 0, 16);
        }
        else
        {
            addToGrid(contraints1, m_fieldPanel, contentPane, 0, 0, 1, 1, 0,
                    0.0, 0, 0, 0, 0, GridBagConstraints.NONE);
            addToGrid(contraints1, m_playerPanel, contentPane, 0, 1, 1, 2, 1, 1,
                    5, 5, 0, 0, GridBagConstraints.NONE);
            addToGrid(contraints1, miscWrapper, contentPane, 1, 0, 1, 1, 0, 0,
                    5, 5, 0, 0, 16);
        }

        //
        // wire up the property change listeners
        //
        m_field.addPropertyChangeListener("SELECTED_PLAYER", this);
        m_field.addPropertyChangeListener("SELECTED_ACTION_SQUARE", this);
        m_field.addPropertyChangeListener("BALL_MOVED_TO_SQUARE", this);
        m_field.addPropertyChangeListener("BALL_EXITED_AT_SQUARE", this);
        m_field.addPropertyChangeListener("PLAYER_DODGED", this);
        m_field.addPropertyChangeListener("PLAYER_LEAP", this);
        m_field.addPropertyChangeListener("PLAYER_ENTERED_BALL_SQUARE",
                this);
        m_field.addPropertyChangeListener("MOUSE_OVER_PLAYER", this);
        m_field.addPropertyChangeListener("LOG_ENTRY", this);
        m_field.addPropertyChangeListener("PLAYER_SET_AT_SQUARE", this);

        m_dice.addPropertyChangeListener("SELECTED_DIE", this);
        m_action.addPropertyChangeListener("ACTION_BUTTON_CLICKED", this);
        m_counters.addPropertyChangeListener("TEAM_REROLL_CLICKED", this);
        m_counters.addPropertyChangeListener("TEAM_TURN_CLICKED", this);
        this.addPropertyChangeListener("MESSAGE_RECEIVED", this);
        m_selectedView.addPropertyChangeListener("SKILL_SELECTED", this);
        pnlLogo.addPropertyChangeListener("WIZARD_CLICKED", this);
        // The action toolbar starts fully disabled.
        m_action.enableAll(false);

        //
        // define the context menu behaviour
        //
        m_concedeMenu = new JMenu("Concede / Sync");
        concedeAction = new AbstractAction("Concede the Match")
        {
            public void actionPerformed(ActionEvent evt)
            {
                concede();
            }
        };

        m_concedeMenu.add(concedeAction);
        m_concedeMenu.addSeparator();

        syncAction = new AbstractAction("Sync Mine to Opponent's")
        {
            public void actionPerformed(ActionEvent evt)
            {
                // clear the local field and ask the opponent for a sync
                if (m_GameMode != 0)
                {
                    m_field.clearField();
                    sendString("ZZ:Sync", true);
                }
            }
        };
        m_concedeMenu.add(syncAction);
        m_leftTeamMenu = new JMenu("Left Team");
        viewLeftAction = new AbstractAction("View Left Team")
        {
            public void actionPerformed(ActionEvent evt)
            {
                showTeamFile("Left Team", m_team1File);
            }
        };
        m_leftTeamMenu.add(viewLeftAction);
        m_leftTeamMenu.addSeparator();

        leftTextColorAction = new AbstractAction("Icon Text Color")
        {
            public void actionPerformed(ActionEvent evt)
            {
                chooseColor(0);
            }
        };

        m_leftTeamMenu.add(leftTextColorAction);

        leftBackColorAction = new AbstractAction("Icon Back Color")
        {
            public void actionPerformed(ActionEvent evt)
            {
                chooseColor(1);
            }
        };
        m_leftTeamMenu.add(leftBackColorAction);

        leftHighlightAction = new AbstractAction("Icon Text Highlight Color")
        {
            public void actionPerformed(ActionEvent evt)
            {
                chooseColor(2);
            }
        };
        m_leftTeamMenu.add(leftHighlightAction);

        m_rightTeamMenu = new JMenu("Right Team");
        viewRightAction = new AbstractAction("View Right Team")
        {
            public void actionPerformed(ActionEvent evt)
            {
                showTeamFile("Right Team", m_team2File);
            }
        };
        m_rightTeamMenu.add(viewRightAction);
        m_rightTeamMenu.addSeparator();

        rightTextColorAction = new AbstractAction("Icon Text Color")
        {
            public void actionPerformed(ActionEvent evt)
            {
                chooseColor(3);
            }
        };
        m_rightTeamMenu.add(rightTextColorAction);

        rightBackColorAction = new AbstractAction("Icon Back Color")
        {
            public void actionPerformed(ActionEvent evt)
            {
                chooseColor(4);
            }
        };
        m_rightTeamMenu.add(rightBackColorAction);

        rightHighlightAction = new AbstractAction("Icon Text Highlight Color")
        {
            public void actionPerformed(ActionEvent evt)
            {
                chooseColor(5);
            }
        };
        m_rightTeamMenu.add(rightHighlightAction);

        m_popupMenu = new JPopupMenu();
        m_popupMenu.add(m_concedeMenu);
        m_popupMenu.addSeparator();
        m_popupMenu.add(m_leftTeamMenu);
        m_popupMenu.add(m_rightTeamMenu);
        m_popupMenu.addSeparator();

        changeFieldsAction = new AbstractAction("Change Fields")
        {
            public void actionPerformed(ActionEvent evt)
            {
                changeFields();
            }

        };
        m_popupMenu.add(changeFieldsAction);
        m_popupMenu.addSeparator();

        loadSetupAction = new AbstractAction("Load Setup")
        {
            public void actionPerformed(ActionEvent evt)
            {
                setupDialog(false);
            }

        };
        m_popupMenu.add(loadSetupAction);

        saveSetupAction = new AbstractAction("Save Setup")
        {
            public void actionPerformed(ActionEvent evt)
            {
                setupDialog(true);
            }

        };
        m_popupMenu.add(saveSetupAction);

        // The popup menu is added to the content pane before the mouse trigger that shows it is
        // installed.
        this.getContentPane().add(m_popupMenu);
        addMouseListener(new PopupTrigger());
        
        String javaver = System.getProperty("java.specification.version");

        // Only specification versions that start with "1.4" set this flag. Every other version
        // leaves it false.
        if (javaver.startsWith("1.4"))
            m_bJavaVersion14 = true;

        // Color preferences and the position, icon and portrait maps are read only after the field
        // exists, because the color preferences are applied to it.
        GameResults.loadColorPrefs(m_field, this);
        
        m_positionLetters = GameResults.readPositionLetters(this);
        m_icons = GameResults.readIcons(this);
        m_portraits = GameResults.readPortraits(this);        
    }

    /**
     * Concede the game
     */
    void concede()
    {
        // Conceding needs game control, field phase 2 and field mode 0. Any other state only posts
        // a message.
        if (m_bGameControl == true
                && m_field.getPhase() == 2
                && m_field.getMode() == 0)
        {

            // Once a player has moved this turn, the concede is refused and nothing changes.
            if (m_turnInfo.bPlayerHasMoved)
            {
                addStringMessage(
                        "You can only concede at the beginning of your turn and you have already move a player.",
                        false);
                return;
            }

            if (m_bGameControl)
            {
                // decide who is conceding
                int activeTeam = m_field.getActiveTeam();
                // Fall back to the setup team, and then to team 1, so that a name and an opposing
                // team can still be picked before the active team has been set.
                if (activeTeam == -1)
                {
                    // might not have decided who goes first yet
                    activeTeam = m_field.getSetupTeam();
                }
                if (activeTeam == -1)
                {
                    activeTeam = 1;
                }
                String name = m_Team1.name;
                int otherTeam = 2;
                if (activeTeam == 2)
                {
                    name = m_Team2.name;
                    otherTeam = 1;
                }

                int result = showYesNoDialog("Concede?", name
                        + ", Concede the match?");

                // Only a result of 0 goes ahead, and only once. m_bGameOver is set below, so a
                // second concede after the game has ended does nothing.
                if (result == 0 && m_bGameOver == false)
                {
                    // The luck factor is saved as a rounded percentage, so 0.537 becomes 54. This
                    // happens before control is given up.
                    saveLuck(Math.round(m_luck.getLuckFactor() * 100));
                    setGameControl(false);
                    addStringMessage(name + " concedes the match.", true);
                    if (activeTeam == 1)
                    {
                        m_Team1.bConceding = true;
                    }
                    else
                    {
                        m_Team2.bConceding = true;
                    }
                    m_bGameOver = true;
                    GameResults.endGameTimer();

                    // Hand the win to the other side by raising its score one point at a time
                    // until it is strictly ahead. For example, if the conceding team leads 2-1,
                    // the other team goes to 2 and then 3, and stops at 3-2. Each added point is
                    // recorded against the conceding team.
                    while (m_counters.getTeamScore(activeTeam) >= m_counters
                            .getTeamScore(otherTeam))
                    {
                        m_counters.incrementTeamScore(otherTeam);
                        recordScoreChange(activeTeam);
                    }

                    if (m_bWinnings2k1 == false)
                    {
                        payWinningsOld();
                    }
                    else
                    {
                        payWinnings();
                    }

                    resetMatchState();
                    clearTurnState();

                    logLine(m_dice.getD6string());
                    logLine(m_dice.getD8string());
                    String[] sr = GameResults.generateSkillRolls(this);
                    String[] sr2 = null;
                    // A second set of skill rolls is generated only when m_GameMode is 0.
                    // Otherwise sr2 stays null when it reaches writeSkillRolls.
                    if (m_GameMode == 0)
                    {
                        sr2 = GameResults.generateSkillRolls(this);
                    }
                    resetTeamCounters();
                    clearDice();

                    String strResults = "\nGAME OVER\n" + "Final Score:\n\n"
                            + m_Team1.name + ": " + m_counters.getTeamScore(1)
                            + "\n" + m_Team2.name + ": "
                            + m_counters.getTeamScore(2);
                    addStringMessage(strResults, false);

                    String winnings = "\nWINNINGS\n";

                    // The stored winnings value is multiplied by 10000 for display, so 5 shows as
                    // 50000.
                    winnings += ("\n" + m_Team1.name + ": " + (m_Team1.winnings * 10000));

                    winnings += ("\n" + m_Team2.name + ": " + (m_Team2.winnings * 10000));

                    addStringMessage(winnings, false);

                    // The final counter scores are copied into the team records before the league
                    // results are written from them.
                    m_Team1.score = m_counters.getTeamScore(1);
                    m_Team2.score = m_counters.getTeamScore(2);
                    refreshScores();
                    new TeamViewer(this, "Game Results", m_resultsText).show();

                    // Only when m_GameMode is 0 is the local luck percentage also stored as the
                    // opponent's luck.
                    if (m_GameMode == 0)
                    {
                        m_luck.setOppLuck((int) Math.round(m_luck
                                .getLuckFactor() * 100));
                    }
                    GameResults.writeLeagueResults(m_field, m_Team1, m_Team2,
                            m_hashPlayers, m_luck);
                    GameResults.writeLeagueResults2(m_field, m_Team1, m_Team2,
                            m_hashPlayers, m_luck, m_version, m_oppversion, m_bFUMBBLLogin);

                    writeSkillRolls(sr, sr2);
                    // The game is marked as no longer running before the accounts are finished and
                    // the match is closed. The zip results are written last.
                    m_bGameRunning = false;
                    finishGameAccounts();
                    this.closeMatch();

                    GameResults.writeZipResults(this, this.m_Team1.name,
                            this.m_Team2.name, m_bLog, true);
                }

            }
            else
            {
                addStringMessage("You can only concede during your turn.",
                        false);
            }

        }
        else
        {
            addStringMessage(
                    "You can only concede at the beginning of your turn.",
                    false);
        }

    }

    void setupKeyListener()
    {
        logLine("Java JRE " + System.getProperty("java.specification.version"));

        // On a 1.4 JRE, keys go through MyKeyListener and the shared static text field, with the
        // dispatcher class loaded by name. If that load fails, the error is shown in a dialog and
        // startup continues. On any other version, the frame listens for keys itself.
        if (System.getProperty("java.specification.version").startsWith("1.4"))
        {
            myKeyListener = new MyKeyListener(this);
            msgWriteField = m_textArea.getJTextField();
            try
            {
                // the key dispatcher is created by name
                Class.forName("Dispatcher").newInstance();
            }
            catch (Exception e)
            {
                showInformationDialog("Error", e.toString());
            }
        }
        else
        {
            this.addKeyListener(this);
        }
    }

    /**
     * chooseColor - let user select a new color
     * 
     * @param test -
     *          number 0 - 5 of the color we are choosing
     *          (0 - 2 left team, 3 - 5 right team)
     */
    private void chooseColor(int test)
    {
        // Colors change only while this side has game control.
        if (m_bGameControl == true)
        {
            Color newColor = JColorChooser.showDialog(this,
                    "Select a New Color", m_field.getColor(test));
            // A null result means the chooser was cancelled. In that case the field color stays as
            // it was.
            if (newColor != null)
            {
                m_field.setColor(test, newColor);
                
                m_bUserChangedColors = true;
            }
        }
        else
        {
            addStringMessage("You can only change colors when you have control.",
                    false);
        }
    }

    /**
     * setResize - wrapper for setResizable
     */
    public void setResize(boolean resize)
    {
        this.setResizable(resize);
    }

    /**
     * showTeamFile - display a team view
     * 
     * @param title
     * @param file
     */
    private void showTeamFile(String title, String file)
    {
        new TeamViewer(this, title, file).show();
    }

    /**
     * setupDialog - save or load field setups
     * 
     * @param store
     *          true to save setup, false to load it
     */
    private void setupDialog(boolean store)
    {
        // Setups can be saved or loaded only in field phase 0 while holding game control. The
        // dialog mode is 1 to save and 0 to load.
        if (m_field.getPhase() == 0 && m_bGameControl)
        {
            String title;

            if (!store)
            {
                title = "Load Setup";
            }
            else
            {
                title = "Save Setup";
            }

            Dialog setupDialog = new SetupDialog(this, title, m_field,
                    store ? 1 : 0);
            // The dialog is disposed as soon as show returns, so each use builds a fresh one.
            setupDialog.show();            
            setupDialog.dispose();
        }
        else
        {
            addStringMessage(
                    "Setups can only be saved and loaded during your setup phase.",
                    false);
        }
    }

    /**
     * changeFields - show set up dialog to allow fields to be switched
     */
    private void changeFields()
    {
        if (m_bGameControl == true)
        {
            // Mode 2 opens the setup dialog for field selection instead of saving or loading a
            // setup.
            Dialog setupDialog = new SetupDialog(this, "Select Fields", m_field,
                    2);
            setupDialog.show();            
            setupDialog.dispose();
        }
        else
        {
            addStringMessage("Fields can only be changed during your turn.",
                    false);
        }
    }

    /**
     * File filter accepting directories and files with a single extension
     */
    class SimpleFilter extends FileFilter
    {
        private String m_description = null;

        private String m_extension   = null;

        public SimpleFilter(String extension, String description)
        {
            m_description = description;
            // The extension is stored in lower case with a leading dot, and file names are
            // lower-cased before the comparison. For example, "TXT" becomes ".txt" and matches
            // "Setup.Txt".
            m_extension = "." + extension.toLowerCase();
        }

        public String getDescription()
        {
            return m_description;
        }

        public boolean accept(File f)
        {
            // A null file is rejected. Directories are always accepted so the chooser can still
            // navigate into them.
            if (f == null)
            {
                return false;
            }
            if (f.isDirectory())
            {
                return true;
            }
            return f.getName().toLowerCase().endsWith(m_extension);
        }
    }

    //
    // inner class used to detect right mouse clicks
    //
    private class PopupTrigger extends MouseAdapter
    {
        /**
         * The popup is shown only on a release event that reports itself as a popup trigger. It is
         * placed at the click point relative to the content pane.
         */
        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                m_popupMenu.show(getContentPane(), e.getX(), e.getY());
            }
        }
    }
}
