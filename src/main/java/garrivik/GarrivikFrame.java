package garrivik;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import java.beans.PropertyChangeEvent;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import javax.swing.JOptionPane;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import javax.swing.AbstractButton;
import java.util.Iterator;
import java.awt.event.KeyEvent;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseListener;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.image.BufferedImage;
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{

	/**
	 * The one-argument forms truncate an existing file; pass p_append true to add to it instead.
	 * Writes use the platform default charset.
	 */
	public class OutFile extends BufferedWriter {
		public OutFile(String p_filename) throws java.io.FileNotFoundException {
			super(new OutputStreamWriter(new FileOutputStream(p_filename, false)));
		}

		public OutFile(String p_filename, boolean p_append) throws java.io.FileNotFoundException {
			super(new OutputStreamWriter(new FileOutputStream(p_filename, p_append)));
		}

		public OutFile(File p_file) throws java.io.FileNotFoundException {
			this(p_file.getPath());
		}
	}


	/**
	 * Starts the initial game setup the first time the frame becomes active.
	 */
	public class WindowListener extends WindowAdapter
	{
		private final GarrivikFrame frame;

		public WindowListener()
		{
			frame = GarrivikFrame.this;
		}

		// Once the frame becomes active, stop listening and run the initial game setup.
		@Override
		public void windowActivated(WindowEvent event)
		{
			// The listener removes itself first so the setup runs only once, even though the
			// window is activated again later.
			frame.removeWindowListener(this);
			// Setup is queued to run after the current activation event has finished.
			SwingUtilities.invokeLater(frame.new initialGameSetup() );
		}
	}
   JPanel contentPane;
   GridBagLayout gridbagLayout1 = new GridBagLayout();
   GridBagConstraints contraints1 = new GridBagConstraints();

   GarrivikDialog bbd = null;
   JDialog testDialog = null;

   boolean m_bGameOver = false;
   /**
    * Static, so it is loaded once when the class is initialised and shared by every frame; the
    * path is relative to the working directory.
    */
   public static ImageIcon m_refImage = new ImageIcon("./pics/icons/humanref1an.gif");

   /**
    * Static fields are shared by all instances, so a second frame overwrites what the first one
    * set.
    */
   public static JTextField msgWriteField = null;
   public static KeyListener myKeyListener = null;

   // Splash Screen
   Splash mySplash;

   String m_version = "Beta 6.8a";
   String m_oppversion = null;
   String m_osversion = null;
   public boolean m_bJavaVersion14 = false;


   JPanel m_fieldPanel = new JPanel();
   GarrivikField m_field;

   JPanel m_dicePanel = new JPanel();
  GarrivikDice  m_dice = new GarrivikDice( this, 0 );
   GarrivikImagePanel pnlLogo;

   JPanel m_playerPanel = new JPanel();
	GarrivikPlayerView m_selectedView = new GarrivikPlayerView( this, true );
   public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);
	GarrivikActionToolbar m_action = new GarrivikActionToolbar( this );

   GarrivikTextPane m_textArea;
   LuckCalculator m_luck = new LuckCalculator();

   BbLog m_actLog = null;

   private Action actionNew;

   private Action actionOpen;

   private Action actionSave;

   private JMenu menuFile;

   private Action actionExit;

   private Action actionAbout;

   private JMenu menuView;

   private Action actionZoom;

   private Action actionGrid;

   private Action actionLog;

   private Action actionSound;

   private JMenu menuTools;

   private Action actionUndo;

   private Action actionRedo;

   private Action actionCopy;

   private Action actionPaste;
    HashMap m_hashPlayers = new HashMap<>();
   public TeamInfo m_Team1 = new TeamInfo();
   public TeamInfo m_Team2 = new TeamInfo();
   public TurnInfo m_turnInfo = new TurnInfo();

   private GarrivikCounters m_counters = new GarrivikCounters(this);

   public boolean m_bMoveStarted = false;
   public boolean m_bPromptEndMove = true;
   private int selectedPlayerIndex = -1;
   private boolean isPlayerSelected = false;
   private boolean isBlockDialogShown = false;
   private boolean isRollPending = false;
   private boolean isTurnEnding = false;
   private boolean isSetupPhase = false;
   private boolean isKickoffPhase = false;
   private boolean isHandoffPending = false;
   private boolean isWeatherRolled = false;
   public boolean m_bUsedPro = false;
   public boolean m_bUsedHypnotic = false;
   private boolean isTouchdownScored = false;
   private int kickoffRollCount = 0;
   private boolean isDoubleSkillUsed = false;
   private boolean isReRollUsed = false;
   private boolean isFoulPending = false;
   private boolean isCrowdSurfing = false;
   private String lastChatMessage = "";
   private int lastActionCode = 0;
   private int lastScoreTeam1 = 0;
   private int lastScoreTeam2 = 0;
   private int lastRollResult = 0;
   private boolean isLogEnabled = false;
   private boolean isPlayerMoving = false;
   private boolean isBallCarried = false;
   private boolean isAutoSetupDone = true;
   private boolean isMovementLocked = false;
   private boolean isClientConnected = false;
   private int selectedPitchX = -1;
   private int selectedPitchY = -1;
   private int targetPitchX = -1;
   private int targetPitchY = -1;
   private int targetPlayerIndex = -1;
   private boolean isTargetLocked = false;
   private boolean isDiceDialogUp = false;
   private boolean isBlitzUsed = false;
   private int blitzPlayerIndex = -1;
   private int passPlayerIndex = -1;
   private boolean isPassUsed = false;
   private boolean isFoulAllowed = true;

  /**
   * Any value other than BBGM_NORMAL sends apothecary choices to the opponent.
   */
  public int m_GameMode = BBGM_NORMAL;
   /**
    * Default team files, relative to the working directory.
    */
   public String m_team1File = "./teams/reikland.html";
   public String m_team2File = "./teams/gouged.html";

   private String pendingMessage = "";
   private boolean isSyncPending = false;
   private boolean isSyncComplete = false;
   private boolean isServerRunning = false;
   private boolean isPlayerPrompted = false;
   private boolean isLogOpen = false;
   public String m_LoadFile = "";
   public boolean m_bReconnect = false;
   public boolean m_bHadGameControl = false;
   public String m_host = "";
   public int m_port = 8080;
   public int m_specPort = 8085;
   ServerSocket m_ss = null;
   public int m_iWaitForReplyType = -1;
   private int replyTimeoutCount = 0;
   public boolean m_bGameControl = true;
   public boolean m_bWaitingForSelectDie = false;
   public boolean m_bWaitingForInterception = false;
   public boolean m_bWaitingForSideStep = false;
   private boolean isDiceRollInProgress = false;
   private int diceCountDefault = 6;
   public int m_OpponentCatching = -1;
   private int pendingCatchRoll = -1;
   public boolean m_bScatterAfterApoth = false;
   private int apothecaryPlayerIndex = -1;
   public boolean m_bEndTurnAfterApoth = false;
   public boolean m_bEndTurnAfterScatter = false;
   private boolean isBombPending = false;
   private boolean isBombResolved = false;
   private int bombRollX = -1;
   private int bombRollY = -1;
   private int bombRollDirection = -1;
   private boolean isBombPlaced = false;
   private int bombMaxRolls = 2;
   private Point lastClickPoint = new Point(-1, -1);
   public boolean m_bUseWeather = true;
   public int m_Weather = 2;
   public boolean m_bUseWeatherFields = true;
   public boolean m_bUseKickoffTable = true;
   private int kickoffTableRoll = -1;
   public boolean m_bBeepOnTurnOver = true;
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
   private int igmeoyRoll = -1;
   public boolean m_bHandicap2k1 = true;
   public boolean m_bOFABlrb = false;
   public boolean m_bVerboseDiceSync = false;
   public boolean m_bNoGFIAVRoll = false;
   public boolean m_bUseGifIcons = true;
   public boolean m_bFilterStatMods = true;
   public boolean m_bPilingOnAlwaysFalls = false;
   public boolean m_bRangeModNoFumble = false;
   public boolean m_bDownloadHTMLteam = true;
   public boolean m_bFUMBBLLogin = false;
   public boolean m_bSkipStarsOnExport = false;
   public String m_addr1 = null;

   public int m_iGameType = 0;

   private int lastFumbleRoll = -1;
   private int fumbleCount = 0;
   private int fumbleTarget = -1;
   private boolean isFumbleResolved = true;
   private boolean isPassPending = false;
   private boolean isHandOffPending = false;
   private OutFile replayFile = null;
   private int replayStep = 0;
   private int replayTotal = 0;
   private boolean isReplayRunning = false;
   private PlayerInfo activePlayerInfo = null;
   private int activePlayerCount = 0;
   private boolean isActivePlayerSet = false;
   private PlayerInfo secondPlayerInfo = null;
   private int secondPlayerCount = 0;
   private boolean isSecondPlayerSet = false;
   private PlayerInfo thirdPlayerInfo = null;
   private int thirdPlayerCount = 0;
   private int spectatorSlotCount = -1;
   private Vector spectatorNames = new Vector(11);
   private boolean isSpectatorAllowed = false;
   private boolean isSpectatorJoining = false;
   private int spectatorIndex = -1;
   private boolean isSpectatorLocked = false;
	public int m_iNumAllowedSpectators = 5;
   private int spectatorJoinCount = 0;
   private int spectatorLeaveCount = 0;
   private boolean isSpectatorWaiting = false;
  	/**
  	 * The initial capacity uses the field value at construction. Vector grows past it if more are
  	 * added.
  	 */
  	private Vector _$4189 = new Vector( m_iNumAllowedSpectators ); 
  	private Vector _$4203 = new Vector( m_iNumAllowedSpectators );
   private boolean isServerStopped = false;
   private int serverPort = -1;
   private HashMap playerMapA = null;
   private HashMap playerMapB = null;
   private HashMap playerMapC = null;
   public boolean m_bUseProxy = false;
   public String m_strGameName = "";
   public String m_fieldBase = "./pics/fields/dots/";
   private boolean isFieldReady = false;
   private boolean isFieldDrawn = false;
   /**
    * m_dice is created earlier in the field list, so it is not null when read here; moving this
    * line above it would fail during construction.
    */
   private int diceRolledCount = m_dice.getNumDiceRolled();
   private long lastTimeMillis = -1;
   private boolean isTimerRunning = true;
   private int timerTicks = 0;
   private boolean isTimerPaused = false;
   private int timerElapsed = 0;
   private boolean isTimerEnabled = true;
   private PlayerInfo currentPlayerInfo = null;
   public String m_specName = null;
   private int specPlayerIndex = -1;
   public boolean m_bUserChangedColors = false;

   private Point dragStartPoint = null;
   private Point dragEndPoint = null;
   private boolean isDragging = false;
   private boolean isDropAllowed = false;
   private boolean isDropPending = false;

   private Vector undoList = null;
   private Vector redoList = null;
   private boolean isUndoEnabled = false;
   private boolean isRedoEnabled = true;
   public boolean m_bMultiDialogUp = false;
   public String m_strFumbblUpdateURL = null;

   public String m_proxyhost = null;
   public String m_proxyport = null;
   public String m_proxyuser = null;
   public String m_proxypassword = null;
   public String[] commandLineArgs = null;
   public int m_iBombTeam = -1;


   //Construct the frame
   public GarrivikFrame(String[] args)
   {
      // Window events reach this frame's window-event processing even with no listener attached.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      // Any exception below, including a failed look-and-feel load, is only printed, and the
      // constructor still returns a partly set-up frame.
      try
      {
         commandLineArgs = args;


         // Start Splash screen.
         mySplash = new Splash(this, "./pics/splash.gif");

         // Runs the initial game setup once the window is first activated
         addWindowListener(new WindowListener());

         // Components are built before the look and feel is set, so they are created under the
         // previous one.
         buildWindow();

         // The check is case-sensitive; when os.name contains "Mac", the platform look and feel is
         // kept.
         if (System.getProperty("os.name").indexOf("Mac") == -1)
             UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

         // Reapplies the current look and feel to the components already built.
         SwingUtilities.updateComponentTreeUI(this);

            // Lays out at preferred sizes and makes the frame displayable; the fixed size set just
            // after replaces the packed size.
            pack();

            // m_field has no initialiser; if it is still null here, the NullPointerException goes
            // to the catch and the fixed size and resizable flag are never applied.
            if (m_field.IsSmallField())
               setSize(new Dimension(905, 625));
            else // default
               setSize(new Dimension(950, 779));
         // Set after the size so the user cannot change the chosen dimensions.
         setResizable(false);
      }
      catch(Exception e) {e.printStackTrace();}
   }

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

    private boolean                m_bGameRunning   = true;
    /**
     * These maps stay null until buildWindow fills them.
     */
    private HashMap                m_positionLetters= null;
    private HashMap                m_icons= null;
    private HashMap                m_portraits= null;
    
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
                    updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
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
                        sendIconCycle(activeTeam);
                    }

                    if (m_bWinnings2k1 == false)
                    {
                        rollWinnings();
                    }
                    else
                    {
                        rollWinningsAlt();
                    }

                    rollFanFactor();
                    rollMvps();

                    logDebug(m_dice.getD6string());
                    logDebug(m_dice.getD8string());
                    String[] sr = GameResults.generateSkillRolls(this);
                    String[] sr2 = null;
                    // A second set of skill rolls is generated only when m_GameMode is 0.
                    // Otherwise sr2 stays null when it reaches _$6612.
                    if (m_GameMode == 0)
                    {
                        sr2 = GameResults.generateSkillRolls(this);
                    }
                    sendConcede();
                    sendGameOver();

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
                    writeResultsFile();
                    new TeamViewer(this, "Game Results", resultsFilePath).show();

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

                    _$6612(sr, sr2);
                    // The game is marked as no longer running before the accounts are finished and
                    // the match is closed. The zip results are written last.
                    m_bGameRunning = false;
                    closeLog();
                    this.sendMayExit();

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
        logDebug("Java JRE " + System.getProperty("java.specification.version"));

        // From a 1.4 JRE on, keys go through MyKeyListener and the shared static text field, with the
        // dispatcher class loaded by name. If that load fails, the error is shown in a dialog and
        // startup continues. On an older version, the frame listens for keys itself.
        if (System.getProperty("java.specification.version").compareTo("1.4") >= 0)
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
         * The popup is shown on the event that reports itself as the platform's popup trigger (the
         * press on Linux and macOS, the release on Windows). It is placed at the click point
         * relative to the content pane.
         */
        public void mousePressed(MouseEvent e)
        {
            mouseReleased(e);
        }

        public void mouseReleased(MouseEvent e)
        {
            if (e.isPopupTrigger())
            {
                m_popupMenu.show(getContentPane(), e.getX(), e.getY());
            }
        }
    }
    private Socket socket = null;
    // game log written to tmp.log
    private OutFile _$3822 = null;
    private boolean selectionPending = false;
    // ask before closing the window
    private boolean confirmExit = true;

    /**
     * Runs playGame; always posted through SwingUtilities.invokeLater.
     */
    private class runGame implements Runnable {

        private runGame() {
        }

        public void run() {
            playGame();
        }

    }


	/**
	 * Reads with the platform default charset.
	 */
	public class InFile extends BufferedReader {
		public InFile(String p_filename) throws java.io.FileNotFoundException {
			super(new InputStreamReader(new FileInputStream(p_filename)));
		}

		public InFile(File p_file) throws java.io.FileNotFoundException {
			this(p_file.getPath());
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
			{ _$3822 = new OutFile("tmp.log", append); }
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

			if(m_bLog && _$3822 != null)
			{
				try
				{
				    _$3822.write(m_version); _$3822.newLine();
				    if(m_osversion!=null)
				    {
					_$3822.write("OS = " + m_osversion); _$3822.newLine();
					// The OS line is written once, then cleared.
					m_osversion = null;
				    }
				    _$3822.write(preferences.toString()); _$3822.newLine();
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
		while (_$2770==null)
		{
		    try { Thread.sleep(10); } catch (Exception e) { }
		}
				
		if (m_GameMode==6)
		{
		    // In mode 6 the game name is sent before the team download is requested.
		    sendString(("XP:"+m_strGameName), true);
		}

		addStringMessage("Downloading team1...", false);
		// downloadStep moves from -1 (idle) to 0, marking that team 1 has been requested with
		// RT:1.
		downloadStep = 0;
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
		    // Flush first so entries still buffered in _$3822 reach tmp.log before it is copied.
		    closeLog();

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

	    handleServerMessage(strMessage);

        } 
        else if (propName.equals("PLAYER_SET_AT_SQUARE")) 
        {
			
	    // ignore if local game
	    if (m_GameMode != 0)
	    {
		String strMessage = (String) e.getNewValue();
				
		relaySpectatorString(strMessage);
	    }
        }
	else if (propName.equals("MOUSE_OVER_PLAYER"))
	{
	    // Mouse-over is handled whatever the game mode or control state.
	    inspectPlayer(((Integer)e.getOldValue()).intValue());
	}
        else if (propName.equals("SELECTED_PLAYER")) 
        {
	    // ignore if not game mode
	    if (m_GameMode != 0 && !m_bGameControl)
	    {
	    }
	    else
	    {
		onPlayerClicked(((Integer)e.getOldValue()).intValue(),((Integer)e.getNewValue()).intValue());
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
		    _$7905(new Point(i,j));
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
		_moveBall(new Point(i,j));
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
		_throwIn(new Point(i,j));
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
		_$8015(((Integer)e.getOldValue()).intValue());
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
				
	    _$8177(i);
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
		_$8311(((Integer)e.getOldValue()).intValue());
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
	    if (m_bLog && _$3822 != null)
	    {				
		try
		{ 
		    // Write new entry
		    _$3822.write(logLine); _$3822.newLine();
		}
		catch (Exception e2)  { }
	    }
	} 
        else if (propName.equals("WIZARD_CLICKED")) 
        {
	    onWizardClicked();
        }
		
		
    }
	private int _$1880 = -1;
	private String _$2136 = "";
	private int _$2148 = 0;
	private boolean _$2462 = true;
	private int _$4004 = -1;

	/**
	 * Runs only under game control in phase 2 and mode 0. Each refusal shows a dialog and returns
	 * without changing the mode.
	 */
	private void onWizardClicked()
	{
		if( m_bGameControl && m_field.getPhase() == 2 && 
			m_field.getMode() == 0 )
		{
			// Falls back from the active team to the setup team, then to team 1, so a side is
			// always chosen.
			int team = m_field.getActiveTeam();
			if( team == -1 )
				team = m_field.getSetupTeam();
			if( team == -1 )
				team = 1;
			if( ( team == 1 && m_Team1.bWizard ) ||
				( team == 2 && m_Team2.bWizard ) )
			{
				if( ( team == 1 && m_Team1.bWizardUsed ) ||
					( team == 2 && m_Team2.bWizardUsed ) )
				{
					showInformationDialog( "Restricted", "You have already used your wizard once this game." );
					return;
				}
				if( m_turnInfo.bPlayerHasMoved )
				{
					showInformationDialog( "Restricted", "You cannot use your wizard once you have moved a player." );
					return;
				}
				// Repeats the wizard and used checks above; any result other than 0 or 1 leaves
				// the mode unchanged.
				if( ( team == 1 && !m_Team1.bWizardUsed && m_Team1.bWizard ) ||
					( team == 2 && !m_Team2.bWizardUsed && m_Team2.bWizard ) )
				{
					// 0 = fireball, 1 = lightning bolt
					int result = _$9440();
					if( result == 0 )
					{
						m_field.clearHighlightSquares();
						addStringMessage( "\nPosition the fireball template.\n[ESC] to cancel.", false );
						m_field.setMode( 31 );
					}
					else if( result == 1 )
					{
						m_field.clearHighlightSquares();
						addStringMessage( "\nPosition the lightning bolt template.\n[ESC] to cancel.", false );
						m_field.setMode( 32 );
					}
				}
			}
		}
	}

	/**
	 * Applies a newly chosen skill and undoes the one chosen before it, which _$2136 holds.
	 * Returns that skip the last line leave _$2136 empty rather than set to item.
	 */
	private void onSkillSelected( String item )
	{
		logDebug( "SKILL SELECTED: " + item );
		
		if( item.equals( "leap" ) )
		{
			int mode = m_field.getMode();
			if( mode == 3 || mode == 5 || mode == 9 )
			{
				m_field.clearHighlightSquares();
				_$2148 = mode;
				// -1 in _$1880 means no count yet: entering gives 2, and undoing later gives 3.
				// Otherwise entering gives one fewer, so with 3 it sets 2 and undoing sets 3
				// again.
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 2 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 - 1 );
				}
				m_field.setMode( 8 );
			}
		}
		else if( _$2136.equals( "leap" ) )
		{
			// Restores the saved mode only if moves remain, nothing was saved, or the count was
			// never set.
			if( _$1880 > 0 || _$2148 == 0 || _$1880 == -1 )
			{
				m_field.clearHighlightSquares();
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 3 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 );
				}
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
		}

		if( item.equals( "pogo stick" ) )
		{
			int mode = m_field.getMode();
			if( mode == 3 || mode == 5 || mode == 9 )
			{
				m_field.clearHighlightSquares();
				_$2148 = mode;
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 2 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 - 1 );
				}
				m_field.setMode( 8 );
			}
		}
		else if( _$2136.equals( "pogo stick" ) )
		{
			if( _$1880 > 0 || _$2148 == 0 || _$1880 == -1 )
			{
				m_field.clearHighlightSquares();
				if( m_field.isPassBlockTurn() )
				{
					if( _$1880 == -1 )
						m_field.setPassBlockMovesRemaining( 3 );
					else
						m_field.setPassBlockMovesRemaining( _$1880 );
				}
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
		}

		if( item.equals( "multiple block" ) )
		{
			int mode = m_field.getMode();
			if( mode == 4 || mode == 5 )
			{
				m_field.clearMultiBlock();
				m_field.clearPushSquareAndDirection();
				m_field.clearHighlightSquares();

				_$2148 = mode;
				m_field.setMode( 18 );
				addStringMessage( "\nSelect the two players to block using MULTIPLE BLOCK.", false );
			}
		}
		else if( _$2136.equals( "multiple block" ) )
		{
			// The multi-block state is cleared even when the mode is not restored.
			if( _$1880 > 0 || _$2148 == 0 || _$1880 == -1 )
			{
				m_field.clearHighlightSquares();
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
			m_field.clearMultiBlock();
			m_field.clearPlayersBlocked();
			// No cancel message when PRO is the new item.
			if( !item.equals( "pro" ) )
				addStringMessage( "MULTIPLE BLOCK cancelled.", false );
		}

		if( item.equals( "hail mary pass" ) || item.equals( "hail mary" ) )
		{
			// Both refusals return before the later checks, so hail mary is never flagged during
			// these modes.
			if( m_field.getMode() == 15 )
			{
				addStringMessage( "Cannot use HAIL MARY PASS with THROW TEAM MATE.", false );
				return;
			}
			else if( m_field.getMode() == 33 )
			{
				addStringMessage( "Cannot use HAIL MARY PASS with BOMB.", false );
				return;
			}

			if( m_bUseWeather && m_Weather == 4 )
			{
				addStringMessage( "Cannot use HAIL MARY PASS in a blizzard.", false );
				// Every refusal sends setSkillUsed true then false before returning; keep the pair
				// in this order, as the other exits do.
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}
			
			m_field.clearHighlightSquares();
			m_field.setHailMaryPass( true );
		}
		else if( _$2136.equals( "hail mary pass" ) || _$2136.equals( "hail mary" ) )
			m_field.setHailMaryPass( false );

		if( item.equals( "blunderbuss" ) )
		{
			// Players are keyed by the decimal string of their number.
			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( m_field.getSelectedPlayer() ) );
			if( player.bBlunderbussFired )
			{
				addStringMessage( "BLUNDERBUSS already fired this drive.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}
			
			if( player.playerNum != m_field.getPlayerWithBall() )
			{
				addStringMessage( "Must be holding the ball to use the BLUNDERBUSS.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			if( m_bUseWeather && m_Weather == 4 )
			{
				addStringMessage( "Cannot use BLUNDERBUSS in a blizzard.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			if( m_bMoveStarted )
			{
				addStringMessage( "Cannot use BLUNDERBUSS after you have moved.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}
			
			m_field.clearHighlightSquares();
			m_field.setHailMaryPass( true );
			m_field.setMode( 6 );
			m_action.resetAll();
			m_action.enableAll( false );
		}
		else if( _$2136.equals( "blunderbuss" ) )
		{
			boolean direction = false;
			// The toolbar is re-enabled with direction true only when the selected player still
			// holds the ball.
			if( m_field.getPlayerWithBall() == m_field.getSelectedPlayer() )
				direction = true;
			m_field.setHailMaryPass( false );
			m_field.setMode( 0 );
			m_action.EnablePerTurnInfo( m_turnInfo, direction );
		}

		// Choosing the skill that is already current does nothing here.
		if( item.equals( "hypnotic gaze" ) && !_$2136.equals( "hypnotic gaze" ) )
		{
			int mode = m_field.getMode();
			if( m_bUsedHypnotic )
			{
				addStringMessage( "\nHYPNOTIC GAZE has already been used once this move.", false );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			if( ( mode != 3 ) && ( mode != 5 ) && ( mode != 9 ) &&
				( mode != 4 ) && ( mode != 18 ) )
			{
				showInformationDialog( "Restricted", "Cannot use hypnotic gaze until you select an action.\n(If you intend to PASS or HANDOFF select MOVE.)" );
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				return;
			}

			m_field.clearHighlightSquares();
			_$2148 = mode;
			m_field.setMode( 16 );
		}
		else if( _$2136.equals( "hypnotic gaze" ) && !item.equals( "hypnotic gaze" ) )
		{
			// Unlike leap, a count of -1 alone does not restore the saved mode.
			if( _$1880 > 0 || _$2148 == 0 )
			{
				m_field.clearHighlightSquares();
				m_field.setMode( _$2148 );
				_$2148 = 0;
			}
		}

		if( item.equals( "pro" ) && !_$2136.equals( "pro" ) )
		{
			// _$2136 is set to "pro" only while _$8775 runs, then emptied.
			_$2136 = item;
			_$8775( m_field.getPlayerTeam( m_selectedView.getPlayer().playerNum ) );
			m_selectedView.setSkillUsed( true );
			m_selectedView.setSkillUsed( false );
			_$2136 = "";
			return;
		}

		if( item.equals( "chainsaw" ) && !_$2136.equals( "chainsaw" ) )
		{
			_$2136 = item;
			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( m_field.getSelectedPlayer() ) );
			if( player.bChainsawRunning )
				addStringMessage( "Chainsaw is already running.", false );
			else if( m_bMoveStarted )
				addStringMessage( "Cannot start the chainsaw after you have moved.", false );
			else if( m_field.getPlayerWithBall() == player.playerNum )
				addStringMessage( "Cannot start the chainsaw while holding the ball.", false );
			else if( m_field.getPlayerStatus( player.playerNum ) == 6 ||
					 m_field.getPlayerStatus( player.playerNum ) == 1 ||
					 m_field.getPlayerStatus( player.playerNum ) == 2 )
				addStringMessage( "Cannot start the chainsaw while prone.", false );
			else
			{
				// The start may fail, so the running flag is checked again before the sound and
				// field update.
				GameResults.startChainsaw( this, player );
				
				if( player.bChainsawRunning )
				{
					playSound( 13 );
					m_field.setPlayerChainsaw( player.playerNum );
					sendAcceptChange( player.playerNum, true );
				}
			}

			m_selectedView.setSkillUsed( true );
			m_selectedView.setSkillUsed( false );
			_$2136 = "";
			return;
		}
		
		// Skipped while already in mode 33, so reselecting bomb during targeting does not restart
		// it.
		if( item.equals( "bomb" ) && m_field.getMode() != 33 && !_$2136.equals( "bomb" ) )
		{
			_$2136 = item;

			boolean bCancelCodeUsed = false;
			int playerNum = m_field.getSelectedPlayer();

			if( m_bMoveStarted )
			{
				addStringMessage( "Cannot throw a bomb after you have moved.", false );
				bCancelCodeUsed = true;
			}
			else if( m_field.getPlayerWithBall() == playerNum )
			{
				addStringMessage( "Cannot throw a bomb while holding the ball.", false );
				bCancelCodeUsed = true;			
			}
			else if( m_field.getPlayerStatus( playerNum ) == 6 ||
				 	 m_field.getPlayerStatus( playerNum ) == 1 ||
				 	 m_field.getPlayerStatus( playerNum ) == 2 )
			{
				addStringMessage( "Cannot throw a bomb while prone.", false );
				bCancelCodeUsed = true;
			}
			else if( m_bAdjacentEnemy )
			{
				showInformationDialog( "Restricted", "WILD ANIMAL requires you to throw a block." );
				bCancelCodeUsed = true;
			}

			if( bCancelCodeUsed )
			{
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				_$2136 = "";
				return;
			}

			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );

			// checkBoneHead is consulted only before the move has started and outside modes 13 and 11;
			// false aborts with the mode unchanged.
			if( !m_bMoveStarted && m_field.getMode() != 13 && 
				m_field.getMode() != 11 )
			{
				if( checkBoneHead() == false )
				{
					_$2136 = "";
					return;
				}
			}

			// When the fuse check fails, the bomb is resolved at the thrower's own square and the
			// move ends; otherwise mode 33 waits for a target.
			if( !GameResults.checkLightFuse( this, player ) )
			{
				setMoveStarted();
				clearBlockDieResults();
				m_field.setMode( 0 );
				m_bPromptEndMove = false;
				m_field.unselectPlayer();
				_$2136 = "";
				GameResults.UseBomb( this, m_field.getPlayerTeam( playerNum ), m_field.getPlayerSquare( playerNum ) );
			}
			else
			{
				m_iBombTeam = m_field.getPlayerTeam( playerNum );
				m_field.clearHighlightSquares();
				m_field.setPassOrigination( m_field.getPlayerSquare( playerNum ) );
				// Stunty players and player type 77 get the limited range.
				if( player.skills.contains( "stunty" ) || player.playerType == 77 )
					m_field.setLimitBomb( true );
				m_action.enableAll( false );
				addStringMessage( "Select a target square.", false );
				m_field.setMode( 33 );
				_$2136 = "";
			}
			return;
		}
		
		if( ( item.equals( "throw team-mate" ) || item.equals( "throw team mate" ) ) &&
			m_field.getMode() != 15 && !_$2136.equals( "throw team-mate" ) &&
			!_$2136.equals( "throw team mate" ) )
		{
			_$2136 = item;
			
			boolean bCancelCodeUsed = false;
			int playerNum = m_field.getSelectedPlayer();
			Vector listOfPlayers = null;
			PlayerInfo otherPlayer = null;

			if( m_turnInfo.bUsedPass )
			{
				showInformationDialog( "Restricted", "The pass action has already been used this turn." );
				bCancelCodeUsed = true;
			}
			else if( m_action.getSelectedAction() == 5 || m_action.getSelectedAction() == 9 )
			{
				showInformationDialog( "Restricted", "Cannot throw a team-mate during a BLITZ or FOUL action." );
				bCancelCodeUsed = true;
			}
			else if( m_field.getPlayerStatus( playerNum ) == 6 ||
				 	 m_field.getPlayerStatus( playerNum ) == 1 )
			{
				addStringMessage( "Cannot throw a team-mate while prone.", false );
				bCancelCodeUsed = true;
			}
			else if( m_bAdjacentEnemy )
			{
				showInformationDialog( "Restricted", "WILD ANIMAL requires you to throw a block." );
				bCancelCodeUsed = true;
			}
			else
			{
				// Null means no adjacent player can be thrown.
				listOfPlayers = GameResults.getListOfRightStuff( this, m_action, playerNum );
				if( listOfPlayers == null )
				{
					showInformationDialog( "Restricted", "There are no adjacent RIGHT STUFF players." );
					bCancelCodeUsed = true;
				}
			}
		
			if( bCancelCodeUsed )
			{
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				_$2136 = "";
				return;
			}
			
			PlayerInfo player = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );
			// Mode is set to 0 while the dialog is up and restored on cancel.
			int savedMode = m_field.getMode();
			m_field.setMode( 0 );
			// Set when player numbers were switched on just for the dialog
			int localSavedMode = 0;
			// Player numbers are shown just for the dialog and hidden again on both outcomes.
			if( !m_field.getShowPlayerNums() )
			{
				localSavedMode = 1;
				m_field.showPlayerNums( true );
			}
			MultipleInjuryDialog dialog = new MultipleInjuryDialog( this, "Choose Player to Throw", listOfPlayers, playerNum );
			dialog.show();

			if( dialog.getAction() )
			{
				playSound( 2 );
				otherPlayer = dialog.getSelectedPlayer();
				_$4004 = otherPlayer.playerNum;
				dialog.dispose();
				if( localSavedMode != 0 )
					m_field.showPlayerNums( false );				
			}
			else
			{
				if( localSavedMode != 0 )
					m_field.showPlayerNums( false );
				m_field.setMode( savedMode );				
				m_field.repaint();
				m_selectedView.setSkillUsed( true );
				m_selectedView.setSkillUsed( false );
				_$2136 = "";
				return;
			}

			if( !m_bMoveStarted && m_field.getMode() != 13 &&
				m_field.getMode() != 11 )
			{
				// A false result still uses up the team's pass for this turn.
				if( checkBoneHead() == false )
				{
					m_turnInfo.bUsedPass = true;
					_$2136 = "";
					return;
				}
			}

			// -1 and -2 end the move at once; any other value goes on to target selection in mode
			// 15.
			int streak = GameResults.checkAlwaysHungry( this, player );
			if( streak == -1 )
			{
				setMoveStarted();
				clearBlockDieResults();
				m_field.setMode( 0 );
				m_bPromptEndMove = false;
				m_field.unselectPlayer();
				m_turnInfo.bUsedPass = true;
				boolean bWithBall = false;
				if( m_field.getPlayerWithBall() == otherPlayer.playerNum )
				{
					bWithBall = true;
					_$2462 = true;
				}
				_$2136 = "";
				resolveInjury( otherPlayer.playerNum, bWithBall, -1, !m_field.getPlayerMoved( otherPlayer.playerNum ) );
			}
			else if( streak == -2 )
			{
				setMoveStarted();
				clearBlockDieResults();
				m_field.clearHighlightSquares();
				m_field.setMode( 0 );
				m_bPromptEndMove = false;
				m_field.unselectPlayer();
				m_turnInfo.bUsedPass = true;
				if( m_field.getPlayerWithBall() == otherPlayer.playerNum )
				{
					// With the ball, the ball is first placed on the thrower's square before
					// resolveInjury runs with 10.
					m_field.setBallLocation( m_field.getPlayerSquare( playerNum ) );
					_$2462 = true;
					_$2136 = "";
					resolveInjury( otherPlayer.playerNum, true, 10, false, false );
				}
				else
				{
					_$2136 = "";
					handleInjury( otherPlayer.playerNum, 10, otherPlayer, false );
				}
			}
			else
			{
				// Let the thrower pick the target square
				_$2136 = "";
				m_field.clearHighlightSquares();
				m_field.setPassOrigination( m_field.getPlayerSquare( playerNum ) );
				m_field.setLimitBomb( true );
				// Returns without the setSkillUsed pair, so the skill stays marked during
				// targeting.
				m_field.setMode( 15 );
				return;
			}
			
			m_selectedView.setSkillUsed( true );
			m_selectedView.setSkillUsed( false );
			_$2136 = "";
			return;
		}
		// Records this item so the next call can undo it.
		_$2136 = item;
	}
  private boolean touchbackPending = false;
  private boolean endTurnPending = true;
  private OutFile receivedFile = null;
  private boolean receivingFile = false;
  /**
   * Number of catch replies still expected. The wait state is cleared once it drops to zero.
   */
  private int pendingReplies = 0;
  private int apothEndTurnPlayer = -1;
  
  private int sgMode = 0;
  private boolean teamSwitchAllowed = true;

  private boolean dumpOffPending = false;
  private boolean receivedGame = false;
  /**
   * Step in the FE-driven download in modes 3 and 6. -1 means idle.
   */
  private int downloadStep = -1;
  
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
  private boolean gameOverRecv = true;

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
      if (m_bLog && _$3822 != null) {
        try {
          _$3822.write(strMsg);
          _$3822.newLine();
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
        _$2770.println("FN:LOAD:" + m_LoadFile.substring(idx+1));
        _$2770.flush();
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
          
          _$2770.println(sb.toString());
          _$2770.flush();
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
          _$2770.println("FN:" + file);
          _$2770.flush();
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
          logDebug(warning);
          showInformationDialog("Warning",warning);
        } // end of if
        else if (!strHeader.equals("")) {
          logDebug(strHeader);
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
        _$2770.println(strHeader);
        _$2770.flush();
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
        if (m_bLog && _$3822 != null) {
          try {
            StringBuffer sb = new StringBuffer();
            sb.append(playnum);
            sb.append(" moved (MP) to ( ");
            sb.append(x);
            sb.append(", ");
            sb.append(y);
            sb.append(" )");
            _$3822.write(sb.toString());
            _$3822.newLine();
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
        if (m_bLog && _$3822 != null) {
          try {
            StringBuffer sb = new StringBuffer();
            sb.append(playnum);
            sb.append(" moved location (MPL) to ( ");
            sb.append(x);
            sb.append(", ");
            sb.append(y);
            sb.append(" )");
            _$3822.write(sb.toString());
            _$3822.newLine();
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
        if (m_counters.getTeamLeader(team) && info.skills.contains("leader")) {
          m_counters.decrementTeamLeaderOnField(team);
        } // end of if
      } // end of if
      m_field.movePlayerLocation(playnum,newPt);
      if (m_bLog && _$3822 != null) {
        try {
          StringBuffer sb = new StringBuffer();
          sb.append(playnum);
          sb.append(" moved (SP) to ( ");
          sb.append(x);
          sb.append(", ");
          sb.append(y);
          sb.append(" )");
          _$3822.write(sb.toString());
          _$3822.newLine();
        } // end of try
        catch (Exception err) {} // end of catch
      } // end of if

      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      // Only opponent players (ids 100 and up) landing on row 14 outside columns 2..27 can be
      // raised, and only outside modes 3 and 6.
      if (playnum >= 100 && newPt.y == 14 && (newPt.x < 2 || newPt.x > 27)) {
        if (_$9856(playnum)) {
          int result = showYesNoDialog("Raise Zombie?", "Cast Raise the Dead on " + info.name + "?");
          if (result == 0) {
            // The raised player joins team 1's side unless the dead player was on team 1.
            TeamInfo team2 = m_Team1;
            if (team == 1)
              team2 = m_Team2;
            _$9878(playnum);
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
      if (m_bLog && _$3822 != null) {
        try {          
          StringBuffer sb = new StringBuffer();
          sb.append(playnum);
          sb.append(": status changed from ");
          sb.append(m_field.getPlayerStatus(playnum));
          sb.append(" to ");
          sb.append(status);
          sb.append(".");
          _$3822.write(sb.toString());
          _$3822.newLine();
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
        logDebug(sb.toString());
      } // end of else
    }
    else if (strID.equals("DB")) // Display Block
    {
      int num = Integer.parseInt(strMsg);
      if (num == -1) {
        if (!_$3068) {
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
          m_counters.incrementTeamTurn(team);
          sendMirrored("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":"+ team);            
          break;
        }
        case 1 : {
          // A score ends team switching for PC turn 0 and drops any selection.
          teamSwitchAllowed = false;
          m_counters.incrementTeamScore(team);
          m_field.unselectPlayerNoEvent();
          m_selectedView.clearPlayer();
          break;
        }
        case 2 : {
          m_counters.decrementTeamRerolls(team);
          break;
        }
        case 3 : {
          m_counters.incrementTeamRerolls(team);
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
      _$7905(new Point(x,y));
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
      _$2331 = Integer.parseInt(strMsg.substring(i+1));
      _$2344 = _$2331;
      setGameControl(true);
      _$7905(new Point(x,y));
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
      _$2331 = Integer.parseInt(strMsg.substring(i+1));
      _$2344 = _$2331;
      Point origin = new Point(x,y);
      if (m_bBeepOnTurnOver) {
        m_field.playSound(7);
      } // end of if
      m_bWaitingForSideStep = true;
      _$10328(origin);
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
        sendAUUpdate(2);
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
        // passPending is checked in reply type 1, which sends the final NO once the pass has
        // been caught.
        dumpOffPending = true;
        passPending = true;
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
            sendAUUpdate(2);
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
            kickTeam = 2;
            setKickingTeam(1);
            m_field.setSetupTeam(1);
            setGameControl(false);
            final String msg = "\nWaiting for " + m_Team2.name + " to set players on field.\n";
            addStringMessage(msg,false);
          }
          else {
            sendReply(strMsg + "KICKING");
            kickTeam = 1;
            setKickingTeam(2);
            m_field.setSetupTeam(1);
            eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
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
            kickTeam = 2;
            setKickingTeam(1);
            m_field.setSetupTeam(1);
            setGameControl(false);
            final String msg = "\nWaiting for " + m_Team2.name + " to set players on field.\n";
            addStringMessage(msg,false);
          }
          else {
            kickTeam = 1;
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
            if (pickUpBall(m_OpponentCatching,false)) {
              _$10014(m_OpponentCatching);
              if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(m_OpponentCatching),m_field.getPlayerSquare(m_OpponentCatching))) {
                handleTouchdown(m_OpponentCatching);
                return;
              }
              // A catch by a player not on the team whose turn is ending queues the end of that
              // turn.
              if (endMoveTeam != -1 && m_field.getPlayerTeam(m_OpponentCatching) != endMoveTeam) {
                endMoveTeam = -1;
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
              if (passPending) {
                passPending = false;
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
            if (m_GameMode != 0 && m_field.getPhase() == 1 && kickoffScatter && _$3276 != 10) {
              logDebug("--Kickoff ending after catch response. Special Kick = " + _$3276);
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
                setWaitState(3, 0, 0);
                setGameControl(false);
                m_field.setPhase(2);
                return;
              } // end of if
              // no touchback so finish up
              int otherTeam = 2;
              // With no touchback, the opponent's turn counter is raised and sent before control
              // passes to them.
              m_counters.incrementTeamTurn(otherTeam);
              int turn = m_counters.getTeamTurn(otherTeam);
              sendMirrored("DD:"+m_counters.getTeamTurn(1)+":"+m_counters.getTeamTurn(2)+":"+otherTeam);
              String msg = "Ball in play.\nWaiting for " + m_Team2.name + 
                           " to finish TURN: " + turn;
              addStringMessage("\n"+msg,false);
              m_field.setPhase(2);
              m_field.setActiveTeam(otherTeam);
              m_field.setSetupTeam(-1);
              m_turnInfo.clearTurn();
              _$11200();
              setGameControl(false);
              setWaitState(2, 0, 0);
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
                m_actLog.logUseApo(apothPlayer,m_counters.getTeamTurn(1),isFirstHalf(),true);
              } // end of if
              if (!m_bScatterAfterApoth && (m_field.getBallLocation().equals(m_field.getPlayerSquare(apothPlayer)) || m_field.getPlayerWithBall() == apothPlayer)) {
                m_bScatterAfterApoth = true;
              } // end of if
            } // end of if
            else {
              addStringMessage("(" + roll + ") Apothecary FAILS!",true);
              movePlayerToDugout(apothPlayer);
              if (m_actLog != null) {
                m_actLog.logUseApo(apothPlayer,m_counters.getTeamTurn(1),isFirstHalf(),false);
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
            handleTouchdown(apothEndTurnPlayer);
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
          playGame();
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
              _$3892 = (PlayerInfo)m_hashPlayers.get(rest.substring(i+1));
            }
          }
          else {
            _$3892 = null;
            int i = strMsg.indexOf(':');
            if (i != -1) {
              // A "NO:id" reply carries only the mover's id.
              moverId = Integer.parseInt(strMsg.substring(i+1));
              _$3892 = null;
            }
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          onPlayerDodged(moverId, _$3904);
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
          _$11615();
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
              _$3937 = (PlayerInfo)m_hashPlayers.get(rest.substring(i+1));
            }
          }
          else {
            _$3937 = null;
            int i = strMsg.indexOf(':');
            if (i != -1) {
              moverId = Integer.parseInt(strMsg.substring(i+1));
              _$3937 = null;
            }
          }
          setGameControl(true);
          m_iWaitForReplyType = -1;
          onPlayerDodged(moverId, _$3947);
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
              _$3976 = (PlayerInfo)m_hashPlayers.get(rest.substring(i+1));
            }
          }
          else {
            _$3976 = null;
            int i = strMsg.indexOf(':');
            if (i != -1) {
              moverId = Integer.parseInt(strMsg.substring(i+1));
              _$3976 = null;
            }
          }
          setGameControl(true);
          int replyType = m_iWaitForReplyType;
          m_iWaitForReplyType = -1;
          if (_$3976 != null) {
            PlayerInfo mover = (PlayerInfo)m_hashPlayers.get(Integer.toString(moverId));
            int moverRoll = m_dice.rollThrowInDice();
            int holderRoll = m_dice.rollThrowInDice();
            addStringMessage("TENTACLES roll:\n  " + holderRoll + " + " + _$3976.st + " ST\n  " +
                             moverRoll + " + " + mover.st + " ST",true);
            // The holder must strictly beat the mover. A tie lets the mover continue. Example:
            // holder 4 + 3 ST = 7 against mover 3 + 4 ST = 7 fails, and the move goes on.
            if (holderRoll + _$3976.st > moverRoll + mover.st) {
              addStringMessage("TENTACLES roll succeeds.\nMoving player is trapped.",true);
              m_field.undoMovePlayer();
              // The trapped player's id is shifted by 100 into the opponent's numbering.
              if (moverId >= 100) {
                sendMovePlayer(moverId - 100, new Point(x,y));
              }
              else {
                sendMovePlayer(moverId + 100, new Point(x,y));
              }
              // How the action ends depends on the field mode that was active when the move was
              // trapped.
              switch (m_field.getMode()) {
                case 9 :
                  m_turnInfo.bUsedFoul = true;
                  // falls through
                case 3 :
                  _$11487(0);
                  m_field.setMode(0);
                  m_action.enableButton(3,false);
                  m_action.enableButton(10,false);
                  break;
                case 5 :
                  m_turnInfo.bUsedBlitz = true;
                  _$11442(-1);
                  if (_$2283) {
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
                  _$2136 = "";
                  // With _$2148 at 5, mode 8 ends like a blitz. Otherwise it ends like a
                  // plain action.
                  if (_$2148 == 5) {
                    m_turnInfo.bUsedBlitz = true;
                    _$11442(-1);
                    if (_$2283) {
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
                  _$11487(0);
                  m_field.setMode(0);
                  m_action.enableButton(3,false);
                  m_action.enableButton(10,false);
                  break;
                default :
                  break;
              }
              // All stored injury state is reset, and the return skips onPlayerDodged, because the
              // trapped move does not go on.
              _$3865 = false;
              _$3904 = 0;
              _$3918 = false;
              _$3947 = 0;
              _$3959 = false;
              _$3989 = 0;
              _$3892 = null;
              _$3937 = null;
              return;
            }
            addStringMessage("TENTACLES roll fails.\nMoving player may continue.",true);
          }
          // Reply type 10 resumes a special move with the same saved value. All other cases resume
          // a normal move.
          if (replyType == 10) {
            onPlayerLeap(moverId, _$3989);
            break;
          }
          onPlayerDodged(moverId, _$3989);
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
          m_field.setMode(_$4068);
          _$3191 = m_field.getPlayerSquare(id);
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
            handleTouchdown(apothEndTurnPlayer);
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
          else if (catchBomb(m_OpponentCatching,false)) {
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
                sendPointActionA(bomb);
              }
            }
            else {
              sendPointActionB(bomb);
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
            moveBombTo(bomb);
            if (m_iBombTeam == 1) {
              GameResults.UseBomb(this,1,bomb);
              break;
            }
            sendPointActionA(bomb);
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
      // _$3068 keeps the block marked as started, and in BC keeps the dice results shown.
      if (!_$3068) {
        m_field.setBlockStarted(false);
      } // end of if
      _$11695(-1);
      m_inspectView.clearPlayer();
      m_dice.displaySelectedDie(valueBlock,bSelectDice == false);
    } // end of else if
    else if (strID.equals("BC")) // Block Clear
    {
      if (!_$3068) {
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
          m_counters.incrementTeamTurn(teamTurn);
          sendMirrored("DD:"+m_counters.getTeamTurn(1)+":"+m_counters.getTeamTurn(2)+":"+teamTurn);
        } // end of if
        int numTurn = m_counters.getTeamTurn(teamTurn);
        String msg = "\nBall in play.  "+ m_Team1.name + " start TURN: " + numTurn + "\n" +
                     "[CTRL][ENTER] to end turn.\n" +
                     "Or click the turn counter.\n";
        addStringMessage(msg,false);
        _$11762();
        m_field.unselectPlayer();
        m_field.setPhase(2);
        m_field.setActiveTeam(teamTurn);
        m_field.setSetupTeam(-1);
        m_turnInfo.clearTurn();
        _$11200();
        m_wildAnimalCount = 0;
        m_ballAndChainCount = 0;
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
                markPlayerMoved(player);
              }
              else
              {
                m_turnInfo.numPlayersToMove++;
                if (player.skills.contains("wild animal")) {
                  ++m_wildAnimalCount;
                }
                if (player.skills.contains("ball & chain")) {
                  ++m_ballAndChainCount;
                } // end of if
              }
            } // end of if
          } // end of if
        } // end of for
      } // end of if
      else if (turn != 4 && turn != 6) {
        if (turn == 0) {
          int i = strMsg.indexOf(':');
          kickTeam = Integer.parseInt(strMsg.substring(0,i));
          String kicker = strMsg.substring(i+1);
          // teamSwitchAllowed is cleared by the first score (IC type 1). After that, the kicking
          // team in this message is no longer applied.
          if (teamSwitchAllowed) {
            setKickingTeam(Integer.parseInt(kicker));
          } // end of if
          m_field.clearField(1);
          eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
          m_field.setSetupTeam(1);
          m_field.setActiveTeam(-1);
          m_field.setPhase(0);
          m_field.setMode(0);
          m_field.clearPlayersWithoutTackleZones();
          _$11200();
          for (int k = 101; k <= 116; k++) {
            PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(k));
            if (player != null && player.skills.contains("ball & chain")) {
              _$11902(player.playerNum,false);
            } // end of if
          } // end of for
          // When both counters reach 8 the half is over and both reset to 0. With nextKickTeam
          // at -1, rerolls go back to roster values and the second half starts; otherwise overtime
          // is set.
          if (m_counters.getTeamTurn(1) >= 8 && m_counters.getTeamTurn(2) >= 8) {
            m_counters.setTeamTurn(1,0);
            m_counters.setTeamTurn(2,0);
            if (nextKickTeam == -1) {
              m_counters.setTeamRerolls(1,m_Team1.rerolls);
              m_counters.setTeamRerolls(2,m_Team2.rerolls);
              sendMirrored("EE:"+m_Team1.rerolls+":"+m_Team2.rerolls);
              m_counters.set2ndHalf();
              setKickingTeam(-1);
            } // end of if
            else {
              m_counters.setOvertime();
            } // end of else
            _$11969(false,false);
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
        startTeamTurn(1,bFlag);
      } // end of else
    }
    else if (strID.equals("SK")) // Special Kick
    {
      // The special kick is stored in every mode. Only modes other than 3 and 6 act on it.
      _$3276 = Integer.parseInt(strMsg);
      if (m_GameMode == 3 || m_GameMode == 6)
        return;
      // On special kick 8, team 1 may drag players during phase 5 before play goes on.
      if (_$3276 == 8) {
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
      _$2204 = 0;
      _$11615();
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
      logDebug(sb.toString());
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
      eyeTeam = team;
      // -1 hides the eye. Any other team number shows it.
      if (eyeTeam == -1) {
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
      _$3730 = ref;
      // -1 hides the panel. Any other value shows it.
      if (_$3730 == -1) {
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
    else if (strID.equals("CO")) // coach banned
    {
      int team = Integer.parseInt(strMsg);
      if (team == 1) {
        _$2371 = true;
      } // end of if
      else {
        _$2390 = true;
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
        saveGame(true);
      }
      else {
        saveGame();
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
        loadTeam1File();
        loadTeam2File();
        _$12337();
        m_LoadFile = "";
        // FE tells the other side that the load is finished, so it runs its file-end handling.
        _$2770.println("FE:End of File");
        _$2770.flush();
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
            loadTeamFile(2, m_Team2, m_team2File);
            m_field.setTeamName(2, m_Team2.name);
            m_hashPlayers.put("NumTeam2",Integer.toString(m_Team2.players.size()));
            m_counters.setTeamRerolls(2,m_Team2.rerolls);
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
            loadTeamFile(2, m_Team2, m_team2File);
            m_field.setTeamName(2, m_Team2.name);
            m_hashPlayers.put("NumTeam2",Integer.toString(m_Team2.players.size()));
            m_counters.setTeamRerolls(2,m_Team2.rerolls);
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
            loadTeam1File();
            loadTeam2File();
            addStringMessage("Downloading game state...",false);
            sendString("RT:3",true);
            break;
          } // end of case
          case 2 : {
            downloadStep = -1;
            m_LoadFile = "tempsave2.dat";
            File load = new File(m_LoadFile);
            _$12337();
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
      m_counters.setTeamLeader(1,true);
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
        updateLuckDisplay(Math.round(m_luck.getLuckFactor()*100));
        String[] skillRollResults = GameResults.generateSkillRolls(this);
        m_bGameOver = true;
        // stop timer
        GameResults.endGameTimer();
        logDebug(m_dice.getD6string());
        logDebug(m_dice.getD8string());
        addStringMessage("\nGAME OVER\nFinal Score:\n\n" +
                         m_Team1.name + ": " + m_counters.getTeamScore(1) + "\n" +
                         m_Team2.name + ": " + m_counters.getTeamScore(2), false);
        // Winnings are stored in units of 10000. Example: 5 is shown as 50000.
        addStringMessage("\nWINNINGS\n\n" +
                         m_Team1.name + ": " + (m_Team1.winnings*10000) + "\n" +
                         m_Team2.name + ": " + (m_Team2.winnings*10000), false);
        m_Team1.score = m_counters.getTeamScore(1);
        m_Team2.score = m_counters.getTeamScore(2);
        writeResultsFile();
        TeamViewer tv = new TeamViewer(this,"Game Results",resultsFilePath);
        tv.show();
        GameResults.writeLeagueResults(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck);
        GameResults.writeLeagueResults2(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck,m_version, m_oppversion, m_bFUMBBLLogin);
        _$6612(skillRollResults, null);
        closeLog();
        GameResults.writeZipResults(this,m_Team1.name,m_Team2.name,m_bLog,true);
      } // end of if
      sendMayExit();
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
        _$2770.println("II:" + seed);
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
      m_counters.setTeamTurn(1,d6);
      m_counters.setTeamTurn(2,d8);
      // Team 9, as sent by the sync handler, leaves both counters exactly as received.
      if (teamId != -1 && teamId != 9) {
        m_counters.incrementTeamTurn(teamId);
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
      m_counters.setTeamTurn(1,d6);
      m_counters.setTeamTurn(2,d8);
      if (teamId != -1 && teamId != 9) {
        m_counters.incrementTeamTurn(teamId);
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
      _$11762();
    } // end of else if
    else if (strID.equals("EE")) // Set Rerolls
    {
      // Reroll counts are also read as single characters at offsets 0 and 2, so each must be below
      // 10.
      int team1 = Integer.parseInt(String.valueOf(strMsg.charAt(0)));
      int team2 = Integer.parseInt(String.valueOf(strMsg.charAt(2)));
      m_counters.setTeamRerolls(1,team1);
      m_counters.setTeamRerolls(2,team2);
    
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
          if (m_bLog && _$3822 != null && !m_bVerboseDiceSync) {
            try {
              if (which == 99)
                _$3822.write("Verified Opponent Roll = " + GameResults.getBlockDieString(local));
              else
                _$3822.write("Verified Opponent Roll = " + local);
              _$3822.newLine();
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
          if (m_bLog && _$3822 != null) {
            try {
              _$3822.write(msg);
              _$3822.newLine();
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
      logDebug(sb.toString());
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
      _$12726(origin,dest,2);
    } // end of else if
    else if (strID.equals("WW")) // interception complete
    {
      if (m_GameMode == 3 || m_GameMode == 6) {
        return;
      } // end of if
      setGameControl(true);
      _$12744(m_field.getPassOrigination(),m_field.getPassDestination());
    } // end of else if
    else if (strID.equals("XX")) // raise dead or animated pops
    {
      int i = strMsg.indexOf(':');
      int skill = Integer.parseInt(strMsg.substring(0,i));
      int playerId = Integer.parseInt(strMsg.substring(i+1));
      // Skill 30 raises the player and 65 sets the special state. Both are echoed back through
      // sendMirrored.
      if (skill == 30) {
        _$9878(playerId,true);
      } // end of if
      else if (skill == 65) {
        _$12801(playerId,true);
      } // end of else if
      sendMirrored("XX:"+skill+":"+playerId);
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
      _$12817("Receiving sync...");
      // Local players 1–16 are 101–116 on the opponent's side and the other way round, so each id
      // is shifted by 100 before it is sent.
      for (int i = 1; i <= 16; i++) {
        PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
        if (player != null) {
          relaySpectatorPoint(i + 100, (Point)m_field.getPlayerSquare(i).clone());
          int status = m_field.getPlayerStatus(i);
          if (status == 9) {
            sendSquareStateWithText(i + 100, status, player.playerInjury);
          } // end of if
          else {
            sendSquareStateWithText(i + 100, status, player.playerInjury);
          } // end of else
          sendCheckTarget(i,m_field.isPlayerWithoutTackleZone(i) == false);
          if (player.skills.contains("chainsaw")) {
            sendAcceptChange(i,player.bChainsawRunning);
          } // end of if
        } // end of if
      } // end of for
      // The opponent's players are shifted down by 100 for the same reason.
      for (int i = 101; i <= 116; i++) {
        PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
        if (player != null) {
          relaySpectatorPoint(i - 100, (Point)m_field.getPlayerSquare(i).clone());
          int status = m_field.getPlayerStatus(i);
          if (status == 9) {
            sendSquareStateWithText(i - 100, status, player.playerInjury);
          } // end of if
          else {
            sendSquareStateWithText(i - 100, status, player.playerInjury);
          } // end of else
          sendCheckTarget(i,m_field.isPlayerWithoutTackleZone(i) == false);
          if (player.skills.contains("chainsaw")) {
            sendAcceptChange(i,player.bChainsawRunning);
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
        sendGameBoard(Integer.toString(ballId));
      } // end of if
      else {
        Point ballPos = (Point)m_field.getBallLocation().clone();
        Point transLoc = m_field.mirrorSquare(ballPos);
        sendSetBallAtLocMessage(transLoc.x + ":" + transLoc.y);
      } // end of else
      // Counters go out in swapped order, team 2 first, because the receiver's team 1 is this
      // side's team 2. The trailing 9 stops the receiver from raising either counter.
      sendInternal("AE:"+m_counters.getTeamTurn(2)+":"+m_counters.getTeamTurn(1)+":"+9,true,false);
      sendInternal("EE:"+m_counters.getTeamRerolls(2)+":"+m_counters.getTeamRerolls(1),true,false);
      addStringMessage("...done sending sync.", false);
      _$12817("...sync finished.");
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

	private boolean m_bHornsRule = true;
	private boolean m_bNoDiceSetup = false;

	private void inspectPlayer(int cursorLoc)
	{
		// While a block is under way or a multi dialog is open, inspection changes nothing.
		if ( m_field.getBlockStarted() ) return;
		if ( m_bMultiDialogUp ) return;

		if ( cursorLoc == -1 ||  cursorLoc == m_field.getSelectedPlayer() )
		{
			m_inspectView.clearPlayer();
			if (!m_bNoDiceSetup) m_dice.clearNum2bRolled();
			return;
		}

		// Players are keyed by their number as a decimal string.
		PlayerInfo info = (PlayerInfo) m_hashPlayers.get(Integer.toString(cursorLoc));

		m_inspectView.setPlayer( info, true );
		
		if (info.playerInjury != null && !info.playerInjury.equals("") )
		{
			addStringMessage(info.name+": "+info.playerInjury, false);
		}
		else if ( info.playerInjury != null && ( m_field.getPlayerStatus( info.playerNum ) == 2 || m_field.getPlayerStatus( info.playerNum ) == 1 ) && ( m_field.getPlayerSquare( info.playerNum ).x > 2 || m_field.getPlayerSquare( info.playerNum ).x < 27) )
		{
		  if ( info.bDOA )
			addStringMessage(info.name+" was dead on arrival.", false);
		  else if ( info.bMissedGame )
			addStringMessage(info.name+" missed the game.", false);
		  else if ( info.bTakeRoot )
			addStringMessage(info.name+" took root.", false);
		  else if ( info.bOutFromOFAB )
			addStringMessage(info.name+" is off for a bite.", false);
		  else if ( info.bHeatExhaustion )
			addStringMessage(info.name+" is suffering heat exhaustion.", false);
		  else if ( info.bEjected )
			addStringMessage(info.name+" was ejected from the game.", false);
		}

		if ( ( m_field.getMode() == 4 || m_field.getMode() == 5 ) && !m_bWaitingForSelectDie )
		{
			int selectedPlayer = m_field.getSelectedPlayer();
			PlayerInfo selectedPlayerInfo= (PlayerInfo) m_hashPlayers.get(Integer.toString(selectedPlayer));
			Point selectedPlayerSquare = m_field.getPlayerSquare( selectedPlayer );

			Point playerSquare = m_field.getPlayerSquare( cursorLoc );
			if (    m_field.getSquareDist( selectedPlayerSquare, playerSquare ) == 1 &&
					m_field.getPlayerTeam(selectedPlayer) != m_field.getPlayerTeam(cursorLoc) )
			{
				// Compute Num2bRolled
				int selectedTeam = m_field.getPlayerTeam(selectedPlayer);
				int selectedOpponentTeam = m_field.getPlayerOpponentTeam(selectedPlayer);

				int selectedPlayerAssistZones = 0;

				// A wild animal gets no assists of its own, but the opponent's assists still
				// count.
				if (!selectedPlayerInfo.skills.contains("wild animal"))
				{
					selectedPlayerAssistZones = m_field.getNumAssistZonesAtLoc(playerSquare,selectedTeam,selectedPlayer,false,cursorLoc);
				}

				int opponentAssistZones = m_field.getNumAssistZonesAtLoc(selectedPlayerSquare,selectedOpponentTeam,cursorLoc,false,selectedPlayer);

				int selectedPlayerST = 0, opponentST = 0;

				// Net assists: a positive result is added to the selected player's ST, a negative
				// one to the target's. Example: ST 3 with 1 assist against ST 3 with 2 assists
				// nets -1, so it is 3 against 4.
				selectedPlayerAssistZones -= opponentAssistZones;

				PlayerInfo selectedPlayerInfo2 = (PlayerInfo) m_hashPlayers.get(Integer.toString(selectedPlayer));
				selectedPlayerST = selectedPlayerInfo2.st;

				opponentST = info.st;

				if (selectedPlayerInfo2.skills.contains("horns") && m_bHornsRule) selectedPlayerST++;

				if ( selectedPlayerAssistZones >= 0 ) selectedPlayerST += selectedPlayerAssistZones;
				else opponentST += Math.abs(selectedPlayerAssistZones);

				int winningPlayer = selectedPlayer;
				int diceCount = 1;

				// More than double the other's ST gives 3 dice, merely higher gives 2. Equal ST
				// keeps 1 die, with the selected player counted as winner. Example: 7 against 3
				// gives 3 dice, 6 against 3 gives 2.
				if (selectedPlayerST > opponentST*2) { winningPlayer = selectedPlayer; diceCount = 3; }
				else if (opponentST > selectedPlayerST*2) { winningPlayer = cursorLoc; diceCount = 3; }
				else if ( selectedPlayerST > opponentST) { winningPlayer = selectedPlayer; diceCount = 2; }
				else if ( opponentST > selectedPlayerST) { winningPlayer = cursorLoc; diceCount = 2; }

				if (!m_bNoDiceSetup)
				{
					// Side 1 means the selected player chooses the die, side 2 means the target
					// does.
					if ( winningPlayer == selectedPlayer ) m_dice.setNum2bRolled(1,diceCount);
					else m_dice.setNum2bRolled(2,diceCount);
				}
			}
		}

	}
	private boolean m_bFoulDone = false;
	private boolean m_bRushDone = false;
	private boolean m_bPushDone = false;
	private int m_actionIndex1 = -1;
	private int m_actionIndex2 = -1;
	private int m_actionIndex3 = -1;
	private int m_selectedIndex = -1;
	private boolean m_bEndTurnRequested = true;
	private boolean m_bBlockInput = false;
	private boolean m_bLeapCancelled = false;
	private int m_lastSetupTeam = 0;
	private boolean m_bExtraActionDone = false;
	private boolean m_bExtraActionUsed = false;
	private boolean m_bAdjacentEnemy = false;
	private boolean m_bEndTurnPending = false;
	private boolean m_bCheckCollapse = true;

    /**
     * Ends the turn through endTurn(). It is posted with SwingUtilities.invokeLater, so it runs
     * after the current call to _$7905 has finished changing the field.
     */
    private class endTurn implements Runnable {
        private final GarrivikFrame m_frame = GarrivikFrame.this;

        public void run() {
            m_frame.endTurn();
        }
    }

	/**
	 * iNumSelTeam is the currently selected player number, and iNumClckTeam is the clicked
	 * player's number or -1 for an empty square. Players are looked up in m_hashPlayers by the
	 * decimal string of their number. Only phases 2 and 3 are handled. Clicks are ignored while a
	 * block is in progress or input is blocked.
	 */
	private void onPlayerClicked(int iNumSelTeam, int iNumClckTeam) { // player clicked
	if(m_field.getBlockStarted())
		return;
	if(m_bBlockInput)
		return;

	if(m_field.getPhase() == 2)
	{
		if(iNumClckTeam != -1)													//Is there a player in the clicked square???
		{
			if(m_bMoveStarted)													//Is there a move in progress???
			{
				PlayerInfo piSelOld = (PlayerInfo) m_hashPlayers.get(Integer.toString(iNumSelTeam));

				int iResult = 0;
				// Skips the prompt and counts as "yes" when all of these hold: mode 0, no leaps
				// left, _$1890 set, no sprint skill, and not carrying the ball.
				if (m_field.getMode() == 0 && _$1880 == 0 && _$1890
						&& !piSelOld.skills.contains("sprint")
						&& m_field.getPlayerWithBall() != piSelOld.playerNum)
				{
					// Don't prompt if the player is at the end of movement and can't jump.
					iResult = 0;
				}
				else
				{
					// showYesNoDialog returning 0 means the user confirmed. Any other value keeps
					// the move going.
					iResult = showYesNoDialog("End player move?", "End the move for " + piSelOld.name + "?");
				}

				m_bPromptEndMove = true;
				if(iResult != 0)
				{
					// Reselects the moving player without firing a selection event, so the click
					// on the other player is ignored.
					m_field.setSelectedPlayerNoEvent(iNumSelTeam);
					return;
				}

				if (_$2136.equalsIgnoreCase("leap") || _$2136.equalsIgnoreCase("pogo stick"))
				{
					// The saved mode is restored only when leaps remain or it is 0. Otherwise the
					// field mode is left as it is.
					if (_$1880 > 0 || _$2148 == 0)
					{
						m_field.setMode(_$2148);
						_$2148 = 0;
					}
					_$2136 = "";
				}

				if (_$2136.equals("multiple block"))
				{
					_$2148 = 0;
					m_field.clearHighlightSquares();
					m_field.clearMultiBlock();
					_$2136 = "";
				}

				if (!_$2136.equals(""))
					_$2136 = "";

				m_bLeapCancelled = false;

				m_selectedView.clearPlayer();
				_$13248(-1);
				m_action.resetAll();
				m_action.enableAll(false);
				markPlayerMoved(piSelOld);
				addStringMessage("Move ended for " + piSelOld.name, true);
				m_bMoveStarted = false;
				_$13265(false);
				_$1927 = false;
				_$2240 = false;
				m_bFoulDone = false;
				_$1955 = false;
				_$1973 = false;
				_$1984=false;
				_$8630(false);
				_$11695(-1);
				m_bAdjacentEnemy = false;
				m_iWaitForReplyType = -1;
				m_bExtraActionUsed = false;
				m_bExtraActionDone = false;
				// The pass block move allowance goes back to 3 whenever a move ends.
				m_field.setPassBlockMovesRemaining(3);
				// Moves made in a pass block turn do not use up numPlayersToMove.
				if (!m_field.isPassBlockTurn())
					m_turnInfo.numPlayersToMove--;

				// These counters gate selection of other players below. Each must-move-first
				// player decrements its counter once when its move ends.
				if (piSelOld.skills.contains("wild animal"))
					m_wildAnimalCount--;
				if (piSelOld.skills.contains("ball & chain"))
					m_ballAndChainCount--;
				if (m_turnInfo.numPlayersToMove <=0 && !m_field.isPassBlockTurn())
				{
					String team = m_Team1.name;
					if (m_field.getPlayerTeam(piSelOld.playerNum)==2)
						team = m_Team2.name;
					addStringMessage("\n" + team + ": All players have moved.", true);
				}

				if (m_bCheckCollapse && piSelOld.skills.contains("ball & chain")
						&& GameResults.checkBallnChainCollapse(this, piSelOld))
				{
					int  iroll = m_dice.rollThrowInDice();

					// Collapse roll: below 4 gives injury type 10 with the death message,
					// otherwise type 8. A roll of 3 gives 10 and a roll of 4 gives 8.
					int iInjuryType = 8;
					if (iroll < 4)
					{
						iInjuryType = 10;
						addStringMessage("(" + iroll + ") " + piSelOld.name + " has died from cardiac arrest.", true);
					}
					else
					{
						addStringMessage("(" + iroll + ") " + piSelOld.name + " is knackered.", true);
					}

					handleInjury(piSelOld.playerNum, iInjuryType, piSelOld, false);
					// The end-of-turn pending flag is cleared here so the check below does not
					// queue a second endTurn.
					m_bEndTurnRequested = true;
					if (m_bEndTurnPending)
						m_bEndTurnPending = false;

					SwingUtilities.invokeLater(new endTurn());
				}

				// Re-arms the collapse check for the next player's move.
				m_bCheckCollapse = true;

				if (m_bEndTurnPending)
				{
					m_bEndTurnRequested = true;
					m_bEndTurnPending = false;
					SwingUtilities.invokeLater(new endTurn());
				}
				if (m_bOFABlrb && _$4747 && piSelOld.skills.contains("off for a bite"))
					_$13310(piSelOld);
			}

			// Once any started move is ended, the clicked player becomes the new selection.
			PlayerInfo piSelNew = (PlayerInfo) m_hashPlayers.get(Integer.toString(iNumClckTeam));

			if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
				m_field.clearHighlightSquares();

				if (m_field.isPassBlockTurn())
					m_field.setPassBlockMovesRemaining(3);
				_$2136 = "";
			}

			if (_$2136.equals("multiple block"))
			{
				m_field.clearHighlightSquares();
				m_field.clearPlayersBlocked();
				m_field.clearMultiBlock();
				_$2148 = 0;

				addStringMessage("MULTIPLE BLOCK cancelled.", false);
			}

			m_field.setMode(0);

			if (!m_turnInfo.vPlayersMoved.contains(piSelNew))
			{
				// Ball & chain players and wild animals have to move before the others.
				if (!piSelNew.skills.contains("ball & chain") && m_ballAndChainCount > 0)
				{
					m_field.setSelectedPlayerNoEvent(iNumClckTeam);
					addStringMessage("You have " + m_ballAndChainCount + " ball & chain players that must move first.", true);
					return;
				}
				if (!piSelNew.skills.contains("wild animal") && m_wildAnimalCount > 0)
				{
					m_field.setSelectedPlayerNoEvent(iNumClckTeam);
					addStringMessage("You have " + m_wildAnimalCount + " wild animals that must move first.", true);
					return;
				}

				// Saves before the new player acts when saving is enabled on the dice object.
				if (m_dice.bSaveGame)
				{
					saveGame(true);
					sendSaveName("Inc");
				}

				m_action.resetAll();
				m_action.enableAll(false);
				m_selectedView.setPlayer(piSelNew, true);
				// The player number plus 100 is passed. -1 clears the selection state.
				_$13248(iNumClckTeam + 100);
				m_bAdjacentEnemy = false;

				// A wild animal checks for an adjacent opponent that can be blocked.
				if (piSelNew.skills.contains("wild animal") && m_field.getPlayerStatus(piSelNew.playerNum) != 6)
				{
					// Only opponents not in status 1, 2 or 6 and without ball & chain count. Once
					// found, m_bAdjacentEnemy stays true.
					Point ptPlayer = m_field.getPlayerSquare(piSelNew.playerNum);
					Point ptCheck = (Point) ptPlayer.clone();
					for (int dx = -1; dx < 2; dx++)
					{
						for (int dy = -1; dy < 2; dy++)
						{
							ptCheck.x = ptPlayer.x + dx;
							ptCheck.y = ptPlayer.y + dy;
							int iAdjPlayer;
							if (!ptCheck.equals(ptPlayer) && m_field.isSquareOnField(ptCheck)
									&& (iAdjPlayer = m_field.getPlayerAtLocation(ptCheck)) > -1
									&& m_field.getPlayerTeam(piSelNew.playerNum) != m_field.getPlayerTeam(iAdjPlayer))
							{
								int iAdjStatus = m_field.getPlayerStatus(iAdjPlayer);
								if (iAdjStatus != 1 && iAdjStatus != 2 && iAdjStatus != 6)
								{
									PlayerInfo piAdj = (PlayerInfo) m_hashPlayers.get(Integer.toString(iAdjPlayer));
									if (piAdj != null && !piAdj.skills.contains("ball & chain"))
									{
										m_bAdjacentEnemy = true;
										break;
									}
								}
							}
						}
					}
				}

				// A player in status 6 with ball & chain gets only button 3. Others get the
				// status-6 action set, plus button 4 with jump up.
				if (m_field.getPlayerStatus(piSelNew.playerNum) == 6)
				{
					if (piSelNew.skills.contains("ball & chain"))
					{
						m_action.enableButton(3, true);
					}
					else
					{
						m_action.EnablePerTurnInfoProne(m_turnInfo);
						if (piSelNew.skills.contains("jump up"))
							m_action.enableButton(4, true);
					}
				}
				else if (piSelNew.skills.contains("ball & chain"))
				{
					m_action.enableButton(3, true);
				}
				else if (m_field.isPassBlockTurn())
				{
					m_action.enableButton(3, true);
				}
				else
				{
					boolean bHasBall = m_field.getPlayerWithBall() == piSelNew.playerNum;
					m_action.EnablePerTurnInfo(m_turnInfo, bHasBall, m_bAdjacentEnemy);
				}

				addStringMessage("Select an action for " + piSelNew.name, true);
				StringBuffer buffer = new StringBuffer();
				buffer.append(piSelNew.playerNum);
				buffer.append(": Select an action for ");
				buffer.append(piSelNew.name);
				logDebug(buffer.toString());

				// Clears every per-move flag so nothing from the previous player's action carries
				// over to the new one.
				m_selectedIndex = -1;
				m_iBombTeam = -1;
				m_bUsedPro = false;
				m_bUsedHypnotic = false;
				m_bMoveStarted = false;
				_$13265(false);
				_$1927 = false;
				m_bFoulDone = false;
				_$1955 = false;
				_$1973 = false;
				_$4349 = false;
				_$2048 = false;
				_$4053 = false;
				_$8630(false);
				m_bExtraActionUsed = false;
				m_bExtraActionDone = false;
				_$4571 = -1;
				_$11695(-1);
				_$11487(-1);
				_$12666();
				m_actionIndex1 = -1;
				m_actionIndex2 = -1;
				m_actionIndex3 = -1;
				_$1984 = false;
				_$2136 = "";
				m_bRushDone = false;
				m_bPushDone = false;
				m_iWaitForReplyType = -1;
				m_bCheckCollapse = true;
				// Off-for-a-bite state ends as soon as a new player is selected.
				if (m_bOFABlrb && _$4747)
					_$4747 = false;
			}
			else
			{
				m_field.setSelectedPlayerNoEvent(iNumClckTeam);
				addStringMessage(piSelNew.name + " has already moved this turn.", true);
			}
		}
		else		// an empty square was clicked
		{
			PlayerInfo piSelOld = (PlayerInfo) m_hashPlayers.get(Integer.toString(iNumSelTeam));

			// Lets a ball & chain or wild animal player give up its move. setMoveStarted plus
			// m_bPromptEndMove=false makes the block below end the move without asking again,
			// unless a blitz or ball & chain move is under way.
			if (!m_bMoveStarted && piSelOld.skills.contains("ball & chain") && m_ballAndChainCount > 0)
			{
				int reply = 0;
				if (showYesNoDialog("End player move?", "End this BALL & CHAIN players move so that another players can move: " + piSelOld.name + "?") == 0)
				{
					setMoveStarted();
					m_bPromptEndMove = false;
				}
			}

			// A wild animal is offered this only when no blockable opponent is adjacent.
			if (!m_bMoveStarted && piSelOld.skills.contains("wild animal") && m_wildAnimalCount > 0 && !m_bAdjacentEnemy)
			{
				int reply = 0;
				if (showYesNoDialog("End player move?", "End this WILD ANIMALS move so that another players can move: " + piSelOld.name + "?") == 0)
				{
					setMoveStarted();
					m_bPromptEndMove = false;
					m_bAdjacentEnemy = false;
				}
			}

			if (m_bMoveStarted)
			{
				int iResult;
				// With no prompt, the move ends only when no blitz (_$2240) or ball & chain move
				// (_$2225) is under way. Otherwise iResult 1 keeps it going.
				if (m_bPromptEndMove)
				{
					iResult = showYesNoDialog("End player move?", "End the move for " + piSelOld.name + "?");
				}
				else if (!_$2240 && !_$2225)
				{
					iResult = 0;
				}
				else
				{
					iResult = 1;
				}

				m_bPromptEndMove = true;
				if(iResult != 0)
				{
					m_field.setSelectedPlayerNoEvent(iNumSelTeam);
				}
				else
				{
					if (_$2136.equalsIgnoreCase("leap") || _$2136.equalsIgnoreCase("pogo stick"))
					{
						if (_$1880 > 0 || _$2148 == 0)
						{
							m_field.setMode(_$2148);
							_$2148 = 0;
						}
						_$2136 = "";
					}

					if (_$2136.equals("multiple block"))
					{
						_$2148 = 0;
						m_field.clearHighlightSquares();
						m_field.clearMultiBlock();
						_$2136 = "";
					}

					if (!_$2136.equals(""))
						_$2136 = "";

					m_bLeapCancelled = false;

					m_field.setMode(0);

					m_selectedView.clearPlayer();
					_$13248(-1);
					m_action.resetAll();
					m_action.enableAll(false);
					markPlayerMoved(piSelOld);
					addStringMessage("Move ended for " + piSelOld.name, true);
					m_bMoveStarted = false;
					_$13265(false);
					_$1927 = false;
					_$2240 = false;
					m_bFoulDone = false;
					_$1955 = false;
					_$1973 = false;
					_$8630(false);
					_$11695(-1);
					m_bAdjacentEnemy = false;
					m_bExtraActionUsed = false;
					m_bExtraActionDone = false;
					m_field.setPassBlockMovesRemaining(3);

					if (!m_field.isPassBlockTurn())
						m_turnInfo.numPlayersToMove--;
					if (piSelOld.skills.contains("wild animal"))
						m_wildAnimalCount--;
					if (piSelOld.skills.contains("ball & chain"))
						m_ballAndChainCount--;
					if (m_turnInfo.numPlayersToMove <= 0 && !m_field.isPassBlockTurn())
					{
						String team = m_Team1.name;
						if (m_field.getPlayerTeam(piSelOld.playerNum)==2)
							team = m_Team2.name;
						addStringMessage("\n" + team + ": All players have moved.", true);
					}

					if (m_bCheckCollapse && piSelOld.skills.contains("ball & chain")
							&& GameResults.checkBallnChainCollapse(this, piSelOld))
					{
						int  iroll = m_dice.rollThrowInDice();

						int iInjuryType = 8;
						if (iroll < 4)
						{
							iInjuryType = 10;
							addStringMessage("(" + iroll + ") " + piSelOld.name + " has died from cardiac arrest.", true);
						}
						else
						{
							addStringMessage("(" + iroll + ") " + piSelOld.name + " is knackered.", true);
						}

						handleInjury(piSelOld.playerNum, iInjuryType, piSelOld, false);
						m_bEndTurnRequested = true;
						if (m_bEndTurnPending)
							m_bEndTurnPending = false;

						SwingUtilities.invokeLater(new endTurn());
					}

					m_bCheckCollapse = true;

					if (m_bEndTurnPending)
					{
						m_bEndTurnRequested = true;
						m_bEndTurnPending = false;
						SwingUtilities.invokeLater(new endTurn());
					}
					if (m_bOFABlrb && _$4747 && piSelOld.skills.contains("off for a bite"))
						_$13310(piSelOld);
				}
			}
			else
			{
				// No move was started, so only pending leap or multiple block state is undone and
				// the selection is cleared.
				if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
				{
					m_field.clearHighlightSquares();

					if (m_field.isPassBlockTurn())
						m_field.setPassBlockMovesRemaining(3);
					_$2136 = "";
				}

				if (_$2136.equals("multiple block"))
				{
					m_field.clearHighlightSquares();
					m_field.clearPlayersBlocked();
					m_field.clearMultiBlock();

					_$2136 = "";

					addStringMessage("MULTIPLE BLOCK cancelled.", false);
				}

				m_field.setMode(0);
				m_selectedView.clearPlayer();
				_$13248(-1);
				m_action.resetAll();
				m_action.enableAll(false);
				m_bAdjacentEnemy = false;
			}
		}
	}
	else if (m_field.getPhase() == 3)		// where the kickoff occurs
	{
		// Phase 3: a setup team of -1 falls back to the active team, and a network game always
		// uses team 1.
		int team = m_field.getSetupTeam();
		if (team==-1)
		{
			logDebug("???ERROR--Gift Ball setup team is -1???\nUsing active team = " + m_field.getActiveTeam());
			team = m_field.getActiveTeam();
		}
		if(m_GameMode != 0)
		{
			logDebug("???Debug: Network game forcing use of team 1.");
			team = 1;
		}

		if(_$3276 == 10)
		{
			_$3276 = -1;
			sendSkill(-1);
		}
		if(_$3276 == 10 && _$3276 == 10)
		{
			if (team == 1)
				team = 2;
			else
				team = 1;
		}
		m_counters.getTeamTurn(team);

		if (m_field.isSquareOnField(m_field.getPlayerSquare(iNumClckTeam)))
		{
			// Status 0 and 4 are the only statuses where the player is handed the ball directly.
			// Any other status drops it next to the player.
			if (m_field.getPlayerStatus(iNumClckTeam) != 0 && m_field.getPlayerStatus(iNumClckTeam) != 4)
			{
				// Put the ball in the first empty square around the player.
				Point ptBalPos = (Point)m_field.getPlayerSquare(iNumClckTeam).clone();
				ptBalPos.x--;
				if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
				{
					m_field.setBallLocation(ptBalPos);
				}
				else
				{
					ptBalPos.y--;
					if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
					{
						m_field.setBallLocation(ptBalPos);
					}
					else
					{
						ptBalPos.y = ptBalPos.y + 2;
						if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
						{
							m_field.setBallLocation(ptBalPos);
						}
						else
						{
							ptBalPos.x++;
							if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
							{
								m_field.setBallLocation(ptBalPos);
							}
							else
							{
								ptBalPos.y = ptBalPos.y - 2;
								if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
								{
									m_field.setBallLocation(ptBalPos);
								}
								else
								{
									ptBalPos.x++;
									if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
									{
										m_field.setBallLocation(ptBalPos);
									}
									else
									{
										ptBalPos.y ++;
										if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
										{
											m_field.setBallLocation(ptBalPos);
										}
										else
										{
											ptBalPos.y ++;
											if(m_field.isSquareOnField(ptBalPos) && m_field.isSquareEmpty(ptBalPos))
											{
												m_field.setBallLocation(ptBalPos);
											}
										}
									}
								}
							}
						}
					}
				}
				if (m_GameMode != 0) {
					Point pBall = (Point) m_field.getBallLocation().clone();
					sendMirrored("SB:" + pBall.x + ":" + pBall.y);
					Point pMirror = m_field.mirrorSquare(pBall);
					sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
				}
			}
			else
			{
				PlayerInfo piGiveBall = (PlayerInfo)m_hashPlayers.get(Integer.toString(iNumClckTeam));
				// Returns before the turn is saved or started, so the phase stays 3 and another
				// player can be chosen.
				if (piGiveBall != null && piGiveBall.skills.contains("no hands"))
				{
					addStringMessage(piGiveBall.name + " has NO HANDS and cannot hold the ball.", false);
					return;
				}
				playSound(3);
				_$10014(iNumClckTeam);
			}
		}

		if(_$3276 != 10)
		{
			// The game is saved and the turn logged before the counter is incremented. The DD log
			// entry carries both team counters and the team.
			m_lastSetupTeam = team;
			saveGame();
			sendSave();

			m_counters.incrementTeamTurn(team);
			sendMirrored("DD:"+m_counters.getTeamTurn(1)+":"+m_counters.getTeamTurn(2)+":"+String.valueOf(team));

			int turn = m_counters.getTeamTurn(team);

			// A network game puts this side into wait state 2 until the turn ends.
			if(m_GameMode != 0)
			{
				setWaitState(2, -1, 0);
				_$12817("\nBall in play.\nWaiting for " + m_Team1.name + " to finish TURN: " + turn);
			}

			String team1 = m_Team1.name;
			if (team == 2)
				team1 = m_Team2.name;

			addStringMessage("\nBall in play.  " + team1 + " start TURN: " + turn +
				"\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);
			_$11762();

			m_field.unselectPlayer();
			m_field.setPhase(2);
			m_field.setActiveTeam(team);
			m_field.setSetupTeam(-1);
			m_turnInfo.clearTurn();
			_$11200();

			// Team 1 players are numbered 1 to 16, team 2 players 101 to 116.
			String key = "NumTeam1";
			int iPlayerStart = 0;
			if (team == 2)
			{
				iPlayerStart = 100;
				key = "NumTeam2";
			}
			int iNumPlayerStart = 16;

			// The must-move-first counters are rebuilt from scratch for the team starting its
			// turn.
			m_wildAnimalCount = 0;
			m_ballAndChainCount = 0;

			for (int iPlayercount = 1 + iPlayerStart; iPlayercount <= iNumPlayerStart + iPlayerStart; iPlayercount++)
			{
				if (m_field.isSquareOnField(m_field.getPlayerSquare(iPlayercount)))
				{
					PlayerInfo objPlayer = (PlayerInfo) (m_hashPlayers.get(Integer.toString(iPlayercount)));
					if (objPlayer != null)
					{
						// Status-2 players are set to status 1 and marked as moved, so they do not
						// count toward numPlayersToMove.
						if (m_field.getPlayerStatus(iPlayercount)==2)
						{
							setPlayerStatus(iPlayercount, 1);
							markPlayerMoved(objPlayer);
						}
						else
						{
							m_turnInfo.numPlayersToMove++;

							if (objPlayer.skills.contains("wild animal"))
								m_wildAnimalCount++;

							if (objPlayer.skills.contains("ball & chain"))
								m_ballAndChainCount++;
						}
					}
				}
			}
		}
		else if(_$3276 == 10) // blitz: the kicking team gets a free turn
		{
			int turn = m_counters.getTeamTurn(team);

			String team1 = m_Team1.name;
			if (team == 2)
				team1 = m_Team2.name;
			addStringMessage("\nKicking team gets a free turn because of BLITZ kickoff result!", true);
			addStringMessage("\nBall in play.\nWaiting for " + team1 + " to finish TURN: " + turn, false);

			m_field.setPhase(2);
			m_field.setActiveTeam(team);
			m_field.setSetupTeam(-1);
			m_turnInfo.clearTurn();
			_$11200();

			if(m_GameMode != 0)
			{
				setGameControl(false);
				setWaitState(2, 2, 0);
			}
			else
			{
				String key = "NumTeam1";
				int iPlayerStart = 0;
				if (team == 2)
				{
					iPlayerStart = 100;
					key = "NumTeam2";
				}

				int iNumPlayerStart = 16;

				m_wildAnimalCount = 0;
				m_ballAndChainCount = 0;

				for (int iPlayercount = 1 + iPlayerStart; iPlayercount <= iNumPlayerStart + iPlayerStart; iPlayercount++)
				{
					if (m_field.isSquareOnField(m_field.getPlayerSquare(iPlayercount)))
					{
						PlayerInfo objPlayer = (PlayerInfo) (m_hashPlayers.get(Integer.toString(iPlayercount)));
						if (objPlayer != null)
						{
							if (m_field.getPlayerStatus(iPlayercount)==2)
							{
								setPlayerStatus(iPlayercount, 1);
								markPlayerMoved(objPlayer);
							}
							else
							{
								m_turnInfo.numPlayersToMove++;

								if (objPlayer.skills.contains("wild animal"))
									m_wildAnimalCount++;

								if (objPlayer.skills.contains("ball & chain"))
									m_ballAndChainCount++;
							}
						}
					}
				}
			}
		}
	}
	}
    private boolean _$1890 = false;
    private boolean _$1903 = false;
    private boolean _$1927 = false;
    private boolean _$1973 = false;
    private boolean _$1984 = false;
    /**
     * Set by applyPilingOn and cleared by the next rollArmour call.
     */
    private boolean _$2022 = false;
    private boolean _$2048 = false;
    private boolean _$2071 = false;
    private boolean _$2116 = false;
    private boolean _$2225 = false;
    private boolean _$2240 = false;
    private boolean _$2250 = true;
    private boolean _$2267 = false;
    private boolean _$2283 = false;
    private int _$2300 = -1;
    private int _$2310 = -1;
    private int _$2320 = -1;
    private int _$2331 = -1;
    private int _$2344 = -1;
    private boolean _$2358 = false;
	private boolean _$2371 = false, _$2390 = false;
    private boolean _$2452 = false;
    /**
     * Mode of the throw in progress (6, 17 or 33). Mode 13 returns to it after the interception
     * choice, and 33 makes the messages speak of a bomb.
     */
    private int _$2915 = 6;
    private boolean _$3068 = false;
    private boolean _$3082 = false;
    private int _$3108 = -1;
    private int _$3124 = -1;
    private int _$3140 = -1;
    private boolean _$3153 = false;
    /**
     * With m_bFrenzy2k1 set, a frenzy block allows _$3168 - 1 further blocks, which is one with
     * the value 2.
     */
    private int _$3168 = 2;
    /**
     * (-1, -1) until set; selectActionSquare passes whatever value it holds when it runs.
     */
    private Point _$3191 = new Point( -1, -1);
    /**
     * -1 means no Get the Ref result yet, 0 means both teams, and 1 or 2 means that team.
     */
    private int _$3730 = -1;//for the getTheRef kickoff event
    private boolean _$4038 = false;
    private boolean _$4053 = false;
    private int _$4068 = -1;
    private boolean _$4349 = false;
    private boolean _$4376 = false;
    /**
     * Initializers run in declaration order, so m_dice already exists here; moving this above
     * m_dice would throw a NullPointerException.
     */
    private int _$4387 = m_dice.getNumDiceRolled();
    private PlayerInfo _$4540 = null;
    private int _$4571 = -1;
    private Point _$4604 = null;
    private boolean _$4639 = false;
    private boolean _$4653 = false;
    private boolean _$4747 = false;

    /**
     * Scatters the ball by one roll of the scatter die. It is posted so that it runs after a chain
     * push has finished moving its players.
     */
    private class ScatterBall implements Runnable {
        private final GarrivikFrame m_frame = GarrivikFrame.this;

        public void run() {
            m_frame.playSound(1);
            int iScatterSquares = m_frame.m_dice.rollScatterDice();
            m_frame.addStringMessage("Scatter roll: " + iScatterSquares, true);
            m_frame.m_field.scatterBall(iScatterSquares);
        }
    }

    /**
     * Replays _$7905 on _$3191. Callers set _$3191 before posting, and any change to it before
     * this runs changes the square used.
     */
    private class selectActionSquare implements Runnable {
        private final GarrivikFrame m_frame = GarrivikFrame.this;

        public void run() {
            m_frame._$7905(m_frame._$3191);
        }
    }

    /**
     * Applies SPRINT: _$11487(1), then a return to the mode of the selected action, which is 5 for
     * a blitz that has not yet blocked (_$2283 false), 9 for a foul and 3 otherwise. _$1927
     * records the use, and callers check it first.
     */
    private void _$13458() {
        _$11487(1);
        int iAct = m_action.getSelectedAction();
        if (iAct == 5 && !_$2283)
            m_field.setMode(5);
        else if (iAct == 9)
            m_field.setMode(9);
        else
            m_field.setMode(3);
        _$1927 = true;
        _$2136 = "";
        addStringMessage("SPRINT used.", true);
    }

    /**
     * Handles a square chosen on the field, dispatching on the field mode: 3 and 8 move or leap, 4
     * block, 5 blitz, 6 pass, 7 hand-off, 9 foul, 11, 14 and 19 push, 13 interception choice, 15
     * team-mate throw, 16 hypnotic gaze, 17 dump-off pass, 18 multiple block, 30 ball and chain,
     * 31 fireball, 32 lightning bolt, 33 bomb. Many branches return part-way and are entered again
     * later, either directly with the pass destination, through selectActionSquare, or when the
     * opponent answers. The private flags therefore have to keep their values between calls.
     */
    private void _$7905(Point p) {
        // A remote interception choice. A NO HANDS player is refused and the wait goes on; any
        // other square clears the wait and goes to _$13470.
        if (m_bWaitingForInterception) {
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getPlayerAtLocation(p)));
            if (pi != null && pi.skills.contains("no hands")) {
                addStringMessage(pi.name + " has NO HANDS and cannot intercept the ball.", false);
                return;
            }
            m_bWaitingForInterception = false;
            // Mode 17 is kept so that the dump-off pass can resume.
            if (m_field.getMode() != 17)
                m_field.setMode(0);
            _$13470(p);
            return;
        } else if (m_GameMode == 0 && m_field.getMode() == 13) {
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getPlayerAtLocation(p)));
            if (pi != null && pi.skills.contains("no hands")) {
                addStringMessage(pi.name + " has NO HANDS and cannot intercept.", false);
                return;
            }
        }

        if (m_bWaitingForSideStep) {
            m_bWaitingForSideStep = false;
            m_field.setMode(0);
            _$13492(p);
            return;
        }

        // Clicks are ignored while a block is waiting for its dice.
        if (m_field.getBlockStarted()) {
            return;
        }

        if (_$2358) {
            _$2358 = false;
        }

        int iMode = m_field.getMode();
        // mode 14 is handled as a push that takes the first push result
        boolean bPushOverride = false;
        if (iMode == 14) {
            iMode = 11;
            bPushOverride = true;
        }

        // Second half of DIVING CATCH. The catcher chosen at the pass moves to the clicked square,
        // then the ball goes to the saved square, which is cleared first.
        if (iMode == 3 && _$4540 != null) {
            movePlayer(_$4540.playerNum, p);
            m_field.setMode(0);
            m_field.unselectPlayerNoEvent();
            _$4540 = null;
            Point pBall = m_field.getDivingCatchSquare();
            m_field.setDivingCatchSquare(null);
            addStringMessage("DIVING CATCH skill used.", true);
            m_field.moveBall(pBall);
            return;
        }

        // BALL & CHAIN players cannot be blocked or blitzed.
        if (iMode == 4 || iMode == 5) {
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getPlayerAtLocation(p)));
            if (pi != null && pi.skills.contains("ball & chain")) {
                addStringMessage("Cannot block a BALL & CHAIN player.", false);
                return;
            }
        }

        // An action's first click passes checkBoneHead and the OFAB check first, except in the
        // push, interception, team-mate throw, bomb, pass-block and spell modes. The dump-off pass
        // checks the passer, and a replay after DUMP OFF (_$4053) skips both checks.
        if (!m_bMoveStarted && iMode != 13 && iMode != 11 && iMode != 19 && iMode != 15 && iMode != 33
                && !m_field.isPassBlockTurn() && iMode != 31 && iMode != 32) {
            boolean bResult;
            if (iMode == 17)
                bResult = checkBoneHead(m_field.getPlayerAtLocation(m_field.getPassOrigination()));
            else if (_$4053)
                bResult = true;
            else
                bResult = checkBoneHead();

            // A refused start still uses up a blitz or foul. A multiple-block blitz also loses its
            // blocked players and its multi-block state.
            if (!bResult) {
                if (iMode == 5)
                    m_turnInfo.bUsedBlitz = true;
                else if (iMode == 9)
                    m_turnInfo.bUsedFoul = true;
                else if (iMode == 18 && _$2148 == 5) {
                    m_turnInfo.bUsedBlitz = true;
                    m_field.clearPlayersBlocked();
                    m_field.clearMultiBlock();
                }
                return;
            }

            boolean bOFABfail;
            if (iMode == 17)
                bOFABfail = false;
            else if (_$4053)
                bOFABfail = false;
            else
                bOFABfail = GameResults.checkOFABfailure(this, m_field.getSelectedPlayer());
            // An OFAB failure uses up the action, disables the toolbar and leaves the player in
            // mode 3 with an allowance of pi.mv, or one more with the LONG LEGS skills; _$4747
            // records the failure.
            if (bOFABfail) {
                if (iMode == 5)
                    m_turnInfo.bUsedBlitz = true;
                else if (iMode == 9)
                    m_turnInfo.bUsedFoul = true;
                else if (iMode == 18 && _$2148 == 5) {
                    m_turnInfo.bUsedBlitz = true;
                    m_field.clearPlayersBlocked();
                    m_field.clearMultiBlock();
                } else if (iMode == 6)
                    m_turnInfo.bUsedPass = true;
                else if (iMode == 7)
                    m_turnInfo.bUsedHandoff = true;

                _$4747 = true;

                m_action.resetAll();
                m_action.enableAll(false);
                m_field.setMode(3);
                setMoveStarted();
                clearBlockDieResults();

                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                    _$11487(pi.mv);
                else {
                    _$11487(pi.mv + 1);
                    addStringMessage("VERY LONG LEGS skill used.", true);
                }
                return;
            }
        }

        // Modes 3 and 8 are handled in the last branch of this method.
        if (iMode != 3 && iMode != 8) {
            if (iMode == 7) {
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_turnInfo.bUsedHandoff = true;
                addStringMessage("Hand off selected.", true);
                // A hand-off uses ball move condition 1, and the player is unselected before the
                // ball moves.
                m_field.setBallMoveCondition(1);
                m_field.unselectPlayer();
                m_field.moveBall(p);
            } else if (iMode == 6) {
                // Saved so that mode 13 can return to this throw after the interception choice.
                _$2915 = iMode;
                int iPlayer = m_field.getSelectedPlayer();
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                // _$2116 survives the mode changes of the first pass and applies the HAIL MARY
                // setting again when this branch is re-entered.
                if (_$2116) {
                    m_field.setHailMaryPass(true);
                    _$2136 = "hail mary pass";
                }
                // Players of type 42, 43 or 48 and STUNTY players cannot throw at range 3 unless
                // it is a HAIL MARY. The click is dropped after the dialog.
                if ((pi.playerType == 42 || pi.playerType == 43 || pi.playerType == 48
                        || pi.skills.contains("stunty")) && !m_field.getHailMaryPass()
                        && m_field.getPassRange(m_field.getPlayerSquare(iPlayer), p) == 3) {
                    showInformationDialog("Invalid Pass Selection", "A " + pi.type + " cannot throw long bombs.");
                    return;
                }

                // Asked only on the first entry. Once _$2071 or _$2048 is set, the branch is being
                // re-entered and the question is not repeated.
                if (!_$2071 && !_$2048) {
                    int iStatus = m_field.getSquareStatus(iPlayer, p);
                    if ((iStatus == -1 || iStatus == 1) && showYesNoDialog("Confirm",
                            "The ball is being thrown to an empty square or to an opponent player.  \nDo you want to do this?")
                            == 1) {
                        return;
                    }
                }

                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }

                m_bPromptEndMove = false;
                m_action.disableAllButSelected();

                // BLUNDERBUSS does not use up the team's pass action.
                if (!_$2136.equals("blunderbuss"))
                    m_turnInfo.bUsedPass = true;

                // The throwing team is recorded for later steps and reset to -1 on a fumble.
                endMoveTeam = m_field.getActiveTeam();

                if (!_$2136.equals("blunderbuss"))
                    addStringMessage("Pass selected.", true);
                else
                    addStringMessage("BLUNDERBUSS selected.", false);

                // On the first entry only, when _$13971 holds for the active team, _$2071 is set
                // and control passes to _$12726, or to _$14020 in a remote game.
                // setModeDonotCancelInterception keeps the throw state while waiting, and this
                // branch runs again later with _$2071 set.
                if (_$13971(m_field.getActiveTeam()) && !_$2071 && !_$2136.equals("blunderbuss")) {
                    _$2071 = true;
                    _$2116 = m_field.getHailMaryPass();

                    if (m_GameMode == 0) {
                        m_field.setModeDonotCancelInterception(0);
                        _$12726(m_field.getPlayerSquare(iPlayer), p, m_field.getActiveTeam());
                    } else {
                        m_field.setModeDonotCancelInterception(0);
                        _$14020();
                    }
                    return;
                }

                // Each throw gets at most one interception choice, guarded by _$2048, and HAIL
                // MARY throws skip it. Locally, the team that is not active picks in mode 13; in a
                // remote game _$14067 asks the opponent.
                if (m_field.isInterceptionPossible() && !_$2048 && !_$2136.equals("hail mary pass")
                        && !_$2136.equals("hail mary")) {
                    _$2048 = true;

                    if (m_GameMode == 0) {
                        m_field.setMode(13);

                        String szTeam = m_Team1.name;
                        if (m_field.getActiveTeam() == 1)
                            szTeam = m_Team2.name;

                        addStringMessage("\n" + szTeam + ": Select a player for interception attempt.", true);
                    } else {
                        _$14067();
                        m_field.setMode(13);
                    }
                    return;
                }

                // Cleared before the throw is resolved, so the next pass starts with the _$13971
                // check again.
                _$2071 = false;
                int keyResult;
                if (!_$2136.equals("blunderbuss"))
                    keyResult = resolvePass(iPlayer, p);
                else
                    keyResult = resolveBlunderbuss(iPlayer);

                // Read before the switch, which can move p away from the aimed square. The DIVING
                // CATCH check below needs the player who stood on the aimed square.
                int iTarget = m_field.getPlayerAtLocation(p);

                switch (keyResult) {
                    case -1: {
                        playSound(1);
                        endMoveTeam = -1;
                        m_field.setBallMoveCondition(0);
                        int iDirection = m_dice.rollScatterDice();
                        addStringMessage("Player fumbled direction: " + iDirection, true);
                        _$2462 = true;
                        m_bEndTurnAfterScatter = true;
                        m_field.scatterBall(iDirection);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        break;
                    }
                    case 0: {
                        // An inaccurate pass scatters three times in a row, each from the previous
                        // result. The final square is written into p itself, so the caller's Point
                        // changes.
                        Point pMiss = (Point) p.clone();
                        m_field.setBallMoveCondition(2);
                        for (int iSquareCounter = 0; iSquareCounter < 3; iSquareCounter++)
                            pMiss.setLocation(GameResults.getScatterSquare(this, pMiss));
                        p.setLocation(pMiss);
                        break;
                    }
                    case 1:
                        // An accurate pass records the passer in passingPlayer; BLUNDERBUSS records -1.
                        if (!_$2136.equals("blunderbuss"))
                            passingPlayer = iPlayer;
                        else
                            passingPlayer = -1;
                        m_field.setBallMoveCondition(1);
                        break;
                    case 2: {
                        int iDir = m_dice.rollScatterDice();
                        int iDist = m_dice.rollThrowInDice();
                        addStringMessage("BLUNDERBUSS scatter - Dist: " + iDist + " - Dir: " + iDir, true);
                        m_field.setBallMoveCondition(2);
                        // Unlike case 0, p is given a new Point here, so the caller's Point is
                        // left unchanged.
                        p = GameResults.getKickScatterSquare(p, iDir, iDist);
                        break;
                    }
                    default:
                        break;
                }

                m_field.unselectPlayer();

                if (_$2136.equals("blunderbuss")) {
                    setMoveStarted();
                    clearBlockDieResults();
                    addStringMessage("BLUNDERBUSS used.", true);
                    _$2136 = "";
                    m_field.setHailMaryPass(false);
                }

                if (_$2116) {
                    m_field.setHailMaryPass(false);
                    _$2116 = false;
                    _$2136 = "";
                }

                // After a fumble the scatter has already moved the ball, so moveBall is skipped.
                if (keyResult != -1) {
                    // DIVING CATCH is offered only for an inaccurate pass whose aimed square held
                    // a player and whose ball did not land on that player's square.
                    if (keyResult == 0 && iTarget > 0 && !p.equals(m_field.getPlayerSquare(iTarget))
                            && !_$2136.equals("blunderbuss")) {
                        PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                        if (piTarget.skills.contains("diving catch")) {
                            m_field.setDivingCatchSquare((Point) p.clone());
                            String szText = piTarget.name + " (#" + iTarget + ") can use DIVING CATCH.\nUse DIVING CATCH?";
                            _$12817("\nWaiting for player use DIVING CATCH.");
                            boolean bHideTNumAfterCompletion = false;
                            // Player numbers are shown for the question and hidden again
                            // afterwards only if they were hidden before.
                            if (!m_field.getShowPlayerNums()) {
                                m_field.showPlayerNums(true);
                                bHideTNumAfterCompletion = true;
                            }
                            int iAnswer = showYesNoDialog("Use DIVING CATCH?", szText);

                            if (bHideTNumAfterCompletion)
                                m_field.showPlayerNums(false);

                            // A yes leaves the ball in the air. The catcher is selected in mode 3;
                            // the next click moves the catcher, and then the ball goes to the
                            // saved square.
                            if (iAnswer == 0) {
                                _$4540 = piTarget;
                                m_field.setSelectedPlayerNoEvent(iTarget);
                                m_field.setMode(3);
                                addStringMessage("\nMove DIVING CATCH player.", false);
                                return;
                            }
                            m_field.setDivingCatchSquare(null);
                        }
                    }
                    m_field.moveBall(p);
                }
            } else if (iMode == 17) {
                _$2915 = iMode;
                m_field.getSelectedPlayer();
                // The passer is whoever stands on the pass origin, which is the blocked ball
                // carrier, not the selected player.
                int iPasser = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                endMoveTeam = -1;
                if (m_field.isInterceptionPossible() && !_$2048) {
                    _$2048 = true;
                    if (m_GameMode == 0) {
                        m_field.setMode(13);
                        String szTeam = m_Team1.name;
                        if (m_field.getActiveTeam() == 1)
                            szTeam = m_Team2.name;
                        addStringMessage("\n" + szTeam + ": Select a player for interception attempt.", true);
                    } else {
                        _$14067();
                        m_field.setMode(13);
                    }
                    return;
                }
                int keyResult = resolvePass(false, iPasser, p);
                switch (keyResult) {
                    case -1: {
                        playSound(1);
                        endMoveTeam = -1;
                        m_field.setBallMoveCondition(0);
                        int iDirection = m_dice.rollScatterDice();
                        addStringMessage("Player fumbled direction: " + iDirection, true);
                        m_field.scatterBall(iDirection);
                        break;
                    }
                    case 0: {
                        Point pMiss = (Point) p.clone();
                        m_field.setBallMoveCondition(2);
                        for (int iSquareCounter = 0; iSquareCounter < 3; iSquareCounter++)
                            pMiss.setLocation(GameResults.getScatterSquare(this, pMiss));
                        p.setLocation(pMiss);
                        break;
                    }
                    case 1:
                        passingPlayer = iPasser;
                        m_field.setBallMoveCondition(1);
                        break;
                    default:
                        break;
                }
                if (keyResult != -1)
                    m_field.moveBall(p);
                // Locally the interrupted block resumes. The mode saved in _$4068 is restored, and
                // the click on the ball carrier's square is replayed after this call returns.
                if (m_GameMode == 0) {
                    m_field.setMode(_$4068);
                    _$3191 = m_field.getPlayerSquare(iPasser);
                    SwingUtilities.invokeLater(new selectActionSquare());
                }
            } else if (iMode == 13) {
                // A point of (-1, -1) means no interceptor was chosen; the throw resumes at its
                // destination in its own mode.
                if (p.x == -1 && p.y == -1) {
                    m_field.setMode(_$2915);
                    _$7905(m_field.getPassDestination());
                    return;
                }
                int iInterceptor = m_field.getPlayerAtLocation(p);
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iInterceptor));
                // A failed attempt also resumes the throw at its destination, re-entering _$7905
                // in the throw's mode.
                if (!resolveIntercept(iInterceptor)) {
                    m_field.setMode(_$2915);
                    if (_$2915 == 33)
                        addStringMessage("The bomb sails unhindered over the head of " + pi.name + ".", true);
                    else
                        addStringMessage("The ball sails unhindered over the head of " + pi.name + ".", true);
                    _$7905(m_field.getPassDestination());
                } else {
                    m_field.setMode(0);
                    if (_$2915 == 33)
                        addStringMessage(pi.name + " intercepts the bomb!", true);
                    else
                        addStringMessage(pi.name + " intercepts the ball!", true);
                    // For a ball, the thrower still stands on the ball square; for a bomb, the
                    // thrower is found at the pass origin.
                    int iThrower = m_field.getPlayerAtLocation(m_field.getBallLocation());
                    if (_$2915 == 33)
                        iThrower = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                    if (iThrower > 0) {
                        PlayerInfo piThrower = (PlayerInfo) m_hashPlayers.get(Integer.toString(iThrower));
                        // SAFE THROW cancels the interception on any roll above 1. A 1 can still
                        // be re-rolled with PRO and then with a team re-roll, unless PRO was used
                        // or the thrower is a BIG GUY.
                        if (piThrower.skills.contains("safe throw")) {
                            int iRoll = m_dice.rollThrowInDice();
                            if (iRoll > 1) {
                                addStringMessage("(" + iRoll + ") Used SAFE THROW skill.\nNo Interception!", true);
                                m_field.setMode(_$2915);
                                if (_$2915 == 33)
                                    addStringMessage("The bomb sails unhindered over the head of " + pi.name + ".", true);
                                else
                                    addStringMessage("The ball sails unhindered over the head of " + pi.name + ".", true);
                                _$7905(m_field.getPassDestination());
                                return;
                            }
                            addStringMessage("(" + iRoll + ") SAFE THROW skill fails.", true);
                            boolean bIntercepted = true;
                            boolean bCanTeamReroll = true;
                            int iThrowerTeam = m_field.getPlayerTeam(iThrower);
                            // Dialog answers are 0 for yes, 1 for no and -1 for a closed dialog,
                            // which counts as no.
                            if (piThrower.skills.contains("pro") && !m_bUsedPro) {
                                switch (showYesNoDialog("Re-roll Result?",
                                        "SAFE THROW has failed!\n\nUse PRO to re-roll the result?")) {
                                    case -1:
                                    case 1:
                                        bCanTeamReroll = true;
                                        bIntercepted = true;
                                        break;
                                    case 0: {
                                        m_bUsedPro = true;
                                        bCanTeamReroll = false;
                                        int iProRoll = m_dice.rollThrowInDice();
                                        // PRO needs 4 or more before the SAFE THROW roll is taken
                                        // again.
                                        m_luck.addD6(4, iProRoll);
                                        if (iProRoll < 4) {
                                            addStringMessage("PRO Roll(" + iProRoll + ") - PRO fails", true);
                                            bIntercepted = true;
                                            break;
                                        }
                                        addStringMessage("PRO Roll(" + iProRoll + ") - PRO works!", true);
                                        int iReroll = m_dice.rollThrowInDice();
                                        if (iReroll > 1) {
                                            addStringMessage("(" + iReroll + ") Used SAFE THROW skill.\nNo Interception!", true);
                                            bIntercepted = false;
                                            break;
                                        }
                                        addStringMessage("(" + iReroll + ") SAFE THROW skill fails.", true);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            if (piThrower.skills.contains("big guy"))
                                bCanTeamReroll = false;
                            if (getTeamRerolls(iThrowerTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanTeamReroll
                                    && canUseReroll(iThrowerTeam)) {
                                switch (showYesNoDialog("Re-roll Result?",
                                        "SAFE THROW has failed!\n\nUse a TEAM RE-ROLL to re-roll the result?")) {
                                    case -1:
                                    case 1:
                                        bIntercepted = true;
                                        break;
                                    case 0: {
                                        useTeamReroll(iThrowerTeam);
                                        int iReroll = m_dice.rollThrowInDice();
                                        if (iReroll > 1) {
                                            addStringMessage("(" + iReroll + ") Used SAFE THROW skill.\nNo Interception!", true);
                                            bIntercepted = false;
                                            break;
                                        }
                                        addStringMessage("(" + iReroll + ") SAFE THROW skill fails.", true);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                            if (!bIntercepted) {
                                m_field.setMode(_$2915);
                                if (_$2915 == 33)
                                    addStringMessage("The bomb sails unhindered over the head of " + pi.name + ".", true);
                                else
                                    addStringMessage("The ball sails unhindered over the head of " + pi.name + ".", true);
                                _$7905(m_field.getPassDestination());
                                return;
                            }
                        }
                    }
                    if (_$2915 == 33) {
                        if (m_bMoveStarted) {
                            m_bPromptEndMove = false;
                            m_field.unselectPlayer();
                        }
                        // When the thrower's team is not m_iBombTeam, the number flips to the
                        // other team: 1 becomes 2, and 2 becomes 3, which wraps to 1.
                        int iBombTeam = m_field.getPlayerTeam(iThrower);
                        boolean bOwnBomb = m_iBombTeam == iBombTeam;
                        if (!bOwnBomb && ++iBombTeam > 2)
                            iBombTeam = 1;
                        moveBombTo(p);
                        int iRoll = m_dice.rollThrowInDice();
                        addStringMessage("Re-throw bomb roll = " + iRoll, true);
                        // The interceptor now holds the bomb. It explodes on 1 to 3 and can be
                        // thrown again on 4 or more.
                        if (iRoll < 4) {
                            addStringMessage("Bomb explodes!", true);
                            // In a remote game, a bomb that is not this side's own goes to sendPointActionA
                            // instead of being resolved here.
                            if (m_GameMode != 0 && !bOwnBomb)
                                sendPointActionA(p);
                            else
                                GameResults.UseBomb(this, iBombTeam, p);
                        } else {
                            addStringMessage("Interceptor can throw the bomb.", true);
                            if (m_GameMode == 0) {
                                m_field.setPassOrigination(p);
                                // A STUNTY interceptor, or playerType 77, gets the limited range
                                // for the re-throw.
                                if (pi != null && (pi.skills.contains("stunty") || pi.playerType == 77))
                                    m_field.setLimitBomb(true);
                                addStringMessage("Select a target square.", false);
                                m_field.setMode(33);
                            } else
                                sendPointActionB(p);
                        }
                        return;
                    }
                    // _$2071 is cleared so the next throw runs the _$13971 check again.
                    _$2071 = false;
                    if (m_actLog != null)
                        m_actLog.logIntercept(iInterceptor, m_counters.getTeamTurn(1), isFirstHalf());
                    // Ball move condition 4 is the interception case; the ball goes to the
                    // interceptor's square.
                    m_field.setBallMoveCondition(4);
                    m_field.moveBall(p);
                    pi.numInterceptions++;
                    int iTeam = m_field.getPlayerTeam(pi.playerNum);
                    TeamInfo ti = m_Team1;
                    if (iTeam == 2)
                        ti = m_Team2;
                    ti.numInterceptions++;
                    sendPassPlayer2(pi.playerNum);
                    // After a remote interception the opponent is sent a "NO:" message and this
                    // side gives up control.
                    if (passPending) {
                        passPending = false;
                        m_field.setMode(0);
                        setGameControl(false);
                        int iPasser = m_field.getPlayerAtLocation(m_field.getPassOrigination());
                        // Flips the passer number across 100 before sending, so 105 is sent as 5
                        // and 5 as 105.
                        if (iPasser > 100)
                            iPasser -= 100;
                        else
                            iPasser += 100;
                        sendReply("NO:" + iPasser);
                    } else if (m_GameMode == 0 && _$4053) {
                        m_field.setMode(_$4068);
                        _$3191 = m_field.getPassOrigination();
                        SwingUtilities.invokeLater(new selectActionSquare());
                    } else if (!_$4053) {
                        _$2462 = true;
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        SwingUtilities.invokeLater(new endTurn());
                    }
                }
            } else if (iMode == 33) {
                _$2915 = iMode;
                Point pOrigin = m_field.getPassOrigination();
                int iThrower = m_field.getPlayerAtLocation(pOrigin);
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iThrower));
                int iBombTeam = m_field.getPlayerTeam(iThrower);
                boolean bOwnBomb = m_iBombTeam == iBombTeam;
                if (!bOwnBomb && ++iBombTeam > 2)
                    iBombTeam = 1;
                m_field.setBombSquare(pOrigin);
                sendBombHighlight(pOrigin);
                // The same long-range rule as for passes applies to bombs.
                if ((pi.playerType == 42 || pi.playerType == 43 || pi.playerType == 48
                        || pi.skills.contains("stunty")) && !m_field.getHailMaryPass()
                        && m_field.getPassRange(pOrigin, p) == 3) {
                    showInformationDialog("Invalid Pass Selection", "A " + pi.type + " cannot throw long bombs.");
                    return;
                }
                // Only this side's own bomb, thrown by a selected player, starts that player's
                // move; a re-throw after a catch does not.
                if (bOwnBomb && m_field.getSelectedPlayer() > 0 && !m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }
                m_bPromptEndMove = false;
                addStringMessage("Throw BOMB selected.", true);
                if (m_field.isInterceptionPossible() && !_$2048 && !_$2136.equals("hail mary pass")
                        && !_$2136.equals("hail mary")) {
                    _$2048 = true;
                    if (m_GameMode == 0) {
                        m_field.setMode(13);
                        String szTeam = m_Team1.name;
                        if (m_field.getActiveTeam() == 1)
                            szTeam = m_Team2.name;
                        addStringMessage("\n" + szTeam + ": Select a player for interception attempt.", true);
                    } else {
                        _$14067();
                        m_field.setMode(13);
                    }
                    return;
                }
                int keyResult = resolvePass(iThrower, p, false, bOwnBomb, true);
                if (m_bMoveStarted)
                    m_field.unselectPlayer();
                switch (keyResult) {
                    // A fumbled bomb lands one scatter from the thrower, in the rolled direction,
                    // and explodes there.
                    case -1: {
                        playSound(20);
                        endMoveTeam = -1;
                        int iDirection = m_dice.rollScatterDice();
                        addStringMessage("Player fumbled direction: " + iDirection, true);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        Point pBomb = (Point) m_field.getPlayerSquare(iThrower).clone();
                        pBomb.setLocation(GameResults.getScatterSquare(this, pBomb, iDirection));
                        moveBombTo(pBomb);
                        if (m_GameMode != 0 && !bOwnBomb) {
                            sendPointActionA(pBomb);
                            break;
                        }
                        GameResults.UseBomb(this, iBombTeam, pBomb, bOwnBomb);
                        break;
                    }
                    case 0: {
                        Point pBomb = (Point) p.clone();
                        // As with an inaccurate pass, the bomb scatters three times in a row.
                        for (int i = 0; i < 3; i++)
                            pBomb.setLocation(GameResults.getScatterSquare(this, pBomb));
                        moveBombTo(pBomb);
                        int iCatcher = m_field.getPlayerAtLocation(pBomb);
                        boolean bScatter = false;
                        // With no player on the square, the bomb scatters once more and explodes.
                        if (iCatcher < 0) {
                            bScatter = true;
                            playSound(20);
                        } else {
                            int iStatus = m_field.getPlayerStatus(iCatcher);
                            // Statuses 1, 6 and 2 cannot catch. The same three values stop a
                            // pickup after a follow-up and turn a ball and chain block into a
                            // plain push.
                            if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                boolean bCatcherOwnBomb = m_iBombTeam == m_field.getPlayerTeam(iCatcher);
                                // In a remote game, a catcher from the other side decides on the
                                // other machine; m_OpponentCatching keeps the catcher for that
                                // answer.
                                if (m_GameMode != 0 && !bCatcherOwnBomb) {
                                    setGameControl(false);
                                    addStringMessage("\nWaiting for opponent to decide to try and catch the bomb.\n", false);
                                    m_OpponentCatching = iCatcher;
                                    sendWaitPrompt("Attempt to catch the bomb?", 11, iCatcher);
                                    return;
                                }
                                if (showYesNoDialog("Catch the bomb", "Attempt to catch the bomb?") != 0) {
                                    bScatter = true;
                                    playSound(20);
                                } else if (catchBomb(iCatcher, false)) {
                                    PlayerInfo piCatcher = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCatcher));
                                    // A caught bomb explodes in the catcher's hands unless
                                    // checkRethrowBomb allows a re-throw from that square.
                                    if (!GameResults.checkRethrowBomb(this, piCatcher, bCatcherOwnBomb)) {
                                        GameResults.UseBomb(this, iBombTeam, pBomb);
                                    } else {
                                        m_field.setPassOrigination(pBomb);
                                        if (piCatcher.skills.contains("stunty") || piCatcher.playerType == 77)
                                            m_field.setLimitBomb(true);
                                        addStringMessage("Select a target square.", false);
                                        m_field.setMode(33);
                                    }
                                } else {
                                    bScatter = true;
                                }
                            } else {
                                bScatter = true;
                                playSound(20);
                            }
                        }
                        // A declined or failed catch, or a catcher who cannot catch, lets the bomb
                        // scatter once more before it explodes.
                        if (bScatter) {
                            pBomb.setLocation(GameResults.getScatterSquare(this, pBomb));
                            moveBombTo(pBomb);
                            if (m_GameMode != 0 && !bOwnBomb) {
                                sendPointActionA(pBomb);
                                break;
                            }
                            GameResults.UseBomb(this, iBombTeam, pBomb);
                        }
                        break;
                    }
                    case 1: {
                        Point pBomb = (Point) p.clone();
                        moveBombTo(pBomb);
                        int iCatcher = m_field.getPlayerAtLocation(pBomb);
                        boolean bScatter = false;
                        if (iCatcher < 0) {
                            playSound(20);
                            bScatter = true;
                        } else {
                            int iStatus = m_field.getPlayerStatus(iCatcher);
                            if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                boolean bCatcherOwnBomb = m_iBombTeam == m_field.getPlayerTeam(iCatcher);
                                if (m_GameMode != 0 && !bCatcherOwnBomb) {
                                    setGameControl(false);
                                    addStringMessage("\nWaiting for opponent to decide to try and catch the bomb.\n", false);
                                    m_OpponentCatching = iCatcher;
                                    sendWaitPrompt("Attempt to catch the bomb?", 11, iCatcher);
                                    return;
                                }
                                if (showYesNoDialog("Catch the bomb", "Attempt to catch the bomb?") != 0) {
                                    playSound(20);
                                    bScatter = true;
                                } else if (catchBomb(iCatcher, true)) {
                                    PlayerInfo piCatcher = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCatcher));
                                    if (!GameResults.checkRethrowBomb(this, piCatcher, bCatcherOwnBomb)) {
                                        GameResults.UseBomb(this, iBombTeam, p);
                                    } else {
                                        m_field.setPassOrigination(p);
                                        if (piCatcher.skills.contains("stunty") || piCatcher.playerType == 77)
                                            m_field.setLimitBomb(true);
                                        addStringMessage("Select a target square.", false);
                                        m_field.setMode(33);
                                    }
                                } else {
                                    bScatter = true;
                                }
                            } else {
                                bScatter = true;
                                playSound(20);
                            }
                        }
                        if (bScatter) {
                            pBomb.setLocation(GameResults.getScatterSquare(this, pBomb));
                            moveBombTo(pBomb);
                            if (m_GameMode != 0 && !bOwnBomb) {
                                sendPointActionA(pBomb);
                                break;
                            }
                            GameResults.UseBomb(this, iBombTeam, pBomb);
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (_$2116) {
                    m_field.setHailMaryPass(false);
                    _$2116 = false;
                    _$2136 = "";
                }
            } else if (iMode == 15) {
                // A team-mate can only be aimed at an empty square; any other click is dropped
                // without a message.
                if (!m_field.isSquareEmpty(p))
                    return;
                int iPlayer = m_field.getSelectedPlayer();
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_turnInfo.bUsedPass = true;
                addStringMessage("Throw Team-Mate selected.", true);
                if (m_actLog != null)
                    m_actLog.logTTM(iPlayer, _$4004, m_counters.getTeamTurn(1), isFirstHalf());
                int keyResult = resolvePass(iPlayer, p, true);
                boolean bAccurate = false;
                switch (keyResult) {
                    case -1:
                        playSound(1);
                        endMoveTeam = -1;
                        addStringMessage("Player fumbled.", true);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        _$2462 = true;
                        // On a fumble the thrown player (_$4004) falls in place through resolveInjury.
                        resolveInjury(_$4004, true, -1, !m_field.getPlayerMoved(_$4004));
                        break;
                    case 0: {
                        Point pMiss = (Point) p.clone();
                        m_field.setBallMoveCondition(2);
                        for (int iSquareCounter = 0; iSquareCounter < 3; iSquareCounter++)
                            pMiss.setLocation(GameResults.getScatterSquare(this, pMiss));
                        p.setLocation(pMiss);
                        bAccurate = false;
                        break;
                    }
                    case 1:
                        m_field.setBallMoveCondition(1);
                        bAccurate = true;
                        break;
                    default:
                        break;
                }
                m_field.unselectPlayer();
                if (keyResult != -1) {
                    PlayerInfo piThrown = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$4004));
                    // A landing square off the field puts the thrown player in the crowd: no
                    // landing roll, just an injury roll. Any ball is placed on that square and
                    // moved, which ends the turn.
                    if (!m_field.isSquareOnField(p)) {
                        int iOldMode = m_field.getMode();
                        // movePlayer runs with the field in mode 15 (mode 11 for a pushed player
                        // below), and the previous mode is restored afterwards.
                        m_field.setMode(15);
                        movePlayer(_$4004, p);
                        m_field.setMode(iOldMode);
                        addStringMessage(piThrown.name + " was tossed into the crowd and beaten up!", true);
                        boolean bHadBall = false;
                        if (m_field.getPlayerWithBall() == _$4004) {
                            bHadBall = true;
                            removeBallFromPlayer(_$4004);
                            m_field.setBallLocation(p);
                            if (m_GameMode != 0) {
                                Point pBall = (Point) p.clone();
                                sendMirrored("SB:" + pBall.x + ":" + pBall.y);
                                Point pMirror = m_field.mirrorSquare(pBall);
                                sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
                            }
                        }
                        int iInjuryRoll = injuryRoll(_$4004, false);
                        handleInjury(_$4004, iInjuryRoll, piThrown, false);
                        if (bHadBall) {
                            _$2462 = true;
                            m_bEndTurnAfterScatter = true;
                            m_field.moveBall(p);
                        }
                    } else if (!m_field.isSquareEmpty(p) && !m_field.getBallLocation().equals(p)) {
                        if (m_field.getPlayerAtLocation(p) > -1) {
                            int iLandedOn = m_field.getPlayerAtLocation(p);
                            Point pPush = GameResults.findRandomAdjSquare(this, p, null);
                            int iChainResult = 0;
                            if (m_field.getPlayerAtLocation(pPush) > -1) {
                                Vector vSquares = new Vector();
                                vSquares.addElement(p);
                                iChainResult = GameResults.recursiveRandomPush(this, m_field.getPlayerAtLocation(pPush), vSquares);
                            }
                            int iOldMode = m_field.getMode();
                            m_field.setMode(11);
                            movePlayer(iLandedOn, pPush);
                            PlayerInfo piLandedOn = (PlayerInfo) m_hashPlayers.get(Integer.toString(iLandedOn));
                            addStringMessage(piLandedOn.name + " pushed to (" + pPush.x + ", " + pPush.y + ")", true);
                            m_field.setMode(15);
                            movePlayer(_$4004, p);
                            m_field.setMode(iOldMode);
                            boolean bHasBall = false;
                            if (m_field.getPlayerWithBall() == _$4004) {
                                bHasBall = true;
                                _$2462 = true;
                            }
                            // Both players fall; only the thrown player's call depends on whether
                            // it had already moved.
                            resolveInjury(_$4004, false, -1, !m_field.getPlayerMoved(_$4004));
                            resolveInjury(iLandedOn, false, -1, false);
                            // A non-zero chain result calls handleTouchdown and returns before any
                            // end of turn is posted.
                            if (iChainResult != 0) {
                                handleTouchdown(iChainResult);
                                return;
                            }
                            if (bHasBall)
                                SwingUtilities.invokeLater(new endTurn());
                        }
                    } else {
                        int iOldMode = m_field.getMode();
                        m_field.setMode(15);
                        movePlayer(_$4004, p);
                        m_field.setMode(iOldMode);
                        // If resolveLanding fails, the thrown player falls, and the turn
                        // ends if that player held the ball. A good landing holding the ball in
                        // the opponent end zone goes to handleTouchdown.
                        if (!resolveLanding(_$4004, bAccurate)) {
                            boolean bHasBall = false;
                            if (m_field.getPlayerWithBall() == _$4004) {
                                bHasBall = true;
                                _$2462 = true;
                            }
                            resolveInjury(_$4004, bHasBall, -1, !m_field.getPlayerMoved(_$4004));
                        } else if (m_field.getPlayerWithBall() == _$4004
                                && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$4004), p)) {
                            handleTouchdown(_$4004);
                            return;
                        }
                    }
                }
            } else if (iMode == 4) {
                int iPlayer = m_field.getSelectedPlayer();
                int iTeam = m_field.getPlayerTeam(iPlayer);
                int iOppTeam = m_field.getPlayerOpponentTeam(iPlayer);
                int iTarget = m_field.getPlayerAtLocation(p);
                boolean bChainsaw = false;
                boolean bDagger = false;
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                // Only one special applies, in this order: a running CHAINSAW, the POISONED DAGGER
                // chosen through _$2136, or INFECT (or playerType 64), which records the target in
                // _$4571.
                if (pi.skills.contains("chainsaw") && pi.bChainsawRunning)
                    bChainsaw = true;
                else if (pi.skills.contains("poisoned dagger") && _$2136.equals("poisoned dagger"))
                    bDagger = true;
                else if (pi.playerType == 64 || pi.skills.contains("infect"))
                    _$4571 = iTarget;
                _$12710(iTarget);
                // DUMP OFF is offered once per block. _$4038 stays set while the quick pass runs
                // and the block is replayed, and it is cleared once the block goes ahead.
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget && piTarget.skills.contains("dump off")) {
                    // In a remote game the opponent decides; _$4053 and _$4068 keep the block so
                    // it can be replayed afterwards.
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        sendAskOffset(iTarget, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pTarget = m_field.getPlayerSquare(iTarget);
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    // Numbers above 100 are shown with 100 taken off, so 107 appears as #7; the
                    // map key still uses the full number.
                    int iTargetNum = iTarget;
                    if (iTargetNum > 100)
                        iTargetNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    // A yes turns the block into a quick pass (mode 17) from the carrier's square,
                    // and the block itself is replayed after the pass.
                    if (showYesNoDialog("DUMP OFF?", piTarget.name + " (#" + iTargetNum + ") is being blocked by "
                            + pi.name + " (#" + iPlayerNum + ").\n\nUse DUMP OFF?") == 0) {
                        m_field.removeHighlightSquare(pTarget);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pTarget);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                // Starting a block clears any earlier multi-block and push state, together with
                // both stored block results.
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    m_field.clearMultiBlock();
                    m_field.clearPushSquareAndDirection();
                    _$2331 = -1;
                    _$2344 = -1;
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget, false);
                _$2240 = false;
                _$2225 = false;
                _$2267 = false;
                if (bChainsaw)
                    addStringMessage("Chainsaw selected.", true);
                else if (bDagger)
                    addStringMessage("Dagger selected.", true);
                else
                    addStringMessage("Block selected.", true);
                logDebug(piTarget.playerNum + " blocked.");
                int iAssists = 0;
                if (!pi.skills.contains("wild animal"))
                    iAssists = m_field.getNumAssistZonesAtLoc(p, iTeam, iPlayer, false, iTarget);
                int iAssistDiff = iAssists - m_field.getNumAssistZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                        iOppTeam, iTarget, false, iPlayer);
                applyPilingOn(pi);
                // checkFoulAppearance can refuse the block, and then nothing more happens.
                if (!checkFoulAppearance(piTarget, pi, false))
                    return;
                if (bChainsaw) {
                    m_field.setBlockStarted(false);
                    m_field.unselectPlayer();
                    playSound(13);
                    addStringMessage("CHAINSAW used on armor roll.", true);
                    // CHAINSAW goes to rollArmour with 3 and rolls no block dice; resolveInjury
                    // follows unless the result is 1.
                    int iInjury = rollArmour(iTarget, 3, false, false, false, true);
                    if (iInjury != 1)
                        resolveInjury(iTarget, false, iInjury, false);
                    return;
                }
                if (bDagger) {
                    m_field.setBlockStarted(false);
                    m_field.unselectPlayer();
                    playSound(8);
                    addStringMessage("POISONED DAGGER used.", true);
                    int iInjury = rollArmour(iTarget, 0, false, false, false, true);
                    if (iInjury != 1) {
                        if (!pi.bDaggerUsed) {
                            // The first POISONED DAGGER hit turns a result of 2 into 7 and wipes
                            // the dagger; later hits keep their result.
                            if (iInjury == 2)
                                iInjury = 7;
                            addStringMessage("Poison is wiped off the dagger.", true);
                            pi.bDaggerUsed = true;
                        }
                        resolveInjury(iTarget, false, iInjury, false);
                    }
                    return;
                }
                int iSt = pi.st;
                // resolveDauntless returns -1 when ST is not replaced.
                int iAltSt = resolveDauntless(piTarget, null, pi);
                if (iAltSt != -1)
                    iSt = iAltSt;
                int iAttackSt = iSt;
                int iDefendSt = piTarget.st;
                // The net assists go to one side only. With ST 3 against ST 3 and two attacking
                // assists against one defending, iAssistDiff is 1 and the block is 4 against 3.
                if (iAssistDiff >= 0)
                    iAttackSt += iAssistDiff;
                else
                    iDefendSt += Math.abs(iAssistDiff);
                // More than double gives three dice, more gives two, and equal gives one die
                // chosen by the attacker, because iChooser starts as iPlayer. For example, 7
                // against 3 is three dice for the attacker, 3 against 7 is three for the defender,
                // and 4 against 3 is two for the attacker.
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget;
                    iNumDice = 2;
                }
                // Attacker and defender are stored for the push that follows the dice, and the
                // push square and direction are set before any die is chosen.
                _$2300 = iPlayer;
                _$2310 = iTarget;
                m_field.setPushSquare(m_field.getPlayerSquare(_$2310));
                m_field.setPushFromDirection(getDirectionIndex(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                // The first frenzy block records attacker, target and the number of further
                // blocks: pi.mv - 1 without m_bFrenzy2k1, or _$3168 - 1, which is 1, with it.
                if (pi.skills.contains("frenzy") && !_$3068) {
                    _$3068 = true;
                    _$3108 = _$2300;
                    _$3124 = _$2310;
                    if (!m_bFrenzy2k1)
                        _$3140 = pi.mv - 1;
                    else
                        _$3140 = _$3168 - 1;
                }
                pi.numBlocks++;
                sendPassPlayer7Value(pi.playerNum, 1);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                // Locally, the chooser's team is named and _$4376 marks that the defender chooses.
                // In a remote game the flow waits here when team 1 chooses; otherwise the
                // defender's side is asked through offerBlockReroll, _$11695 and _$14831.
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    _$11695(_$2310 - 100);
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    offerBlockReroll(piTarget, pi);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 18) {
                int iPlayer = m_field.getSelectedPlayer();
                int iTeam = m_field.getPlayerTeam(iPlayer);
                int iOppTeam = m_field.getPlayerOpponentTeam(iPlayer);
                // the two targets are passed as player numbers in the point
                int iTarget1 = p.x;
                int iTarget2 = p.y;
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget1 = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget1));
                PlayerInfo piTarget2 = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget2));
                boolean bChain1 = piTarget1.skills.contains("ball & chain");
                boolean bChain2 = piTarget2.skills.contains("ball & chain");
                if (bChain1 && bChain2) {
                    addStringMessage("Cannot block BALL & CHAIN players.", false);
                    return;
                }
                // A BALL & CHAIN target is dropped. If it was the first target, the second moves
                // into the first slot together with _$2310.
                if (bChain1) {
                    addStringMessage("Cannot block a BALL & CHAIN player.", false);
                    piTarget1 = piTarget2;
                    piTarget2 = null;
                    iTarget1 = iTarget2;
                    iTarget2 = -1;
                    _$2310 = _$2320;
                    _$2320 = -1;
                } else if (bChain2) {
                    addStringMessage("Cannot block a BALL & CHAIN player.", false);
                    piTarget2 = null;
                    iTarget2 = -1;
                    _$2320 = -1;
                }
                // INFECT records only the first target.
                if (pi.playerType == 64 || pi.skills.contains("infect"))
                    _$4571 = iTarget1;
                if (_$2240 && m_bMoveStarted)
                    _$11442(1);
                _$12710(iTarget1);
                _$12710(iTarget2);
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget1 && piTarget1.skills.contains("dump off")
                        || m_field.getPlayerWithBall() == iTarget2 && piTarget2.skills.contains("dump off")) {
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        if (m_field.getPlayerWithBall() == iTarget1)
                            sendAskOffset(iTarget1, iPlayer);
                        else
                            sendAskOffset(iTarget2, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pCarrier;
                    int iCarrierNum;
                    if (m_field.getPlayerWithBall() == iTarget1) {
                        pCarrier = m_field.getPlayerSquare(iTarget1);
                        iCarrierNum = iTarget1;
                    } else {
                        pCarrier = m_field.getPlayerSquare(iTarget2);
                        iCarrierNum = iTarget2;
                    }
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    if (iCarrierNum > 100)
                        iCarrierNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    String szText;
                    if (m_field.getPlayerWithBall() == iTarget1)
                        szText = piTarget1.name + " (#" + iCarrierNum + ") is being blocked by " + pi.name + " (#"
                                + iPlayerNum + ").\n\nUse DUMP OFF?";
                    else
                        szText = piTarget2.name + " (#" + iCarrierNum + ") is being blocked by " + pi.name + " (#"
                                + iPlayerNum + ").\n\nUse DUMP OFF?";
                    if (showYesNoDialog("DUMP OFF?", szText) == 0) {
                        m_field.removeHighlightSquare(pCarrier);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget1));
                        if (m_field.getPlayerWithBall() == iTarget1)
                            m_field.setPassOrigination(m_field.getPlayerSquare(iTarget1));
                        else
                            m_field.setPassOrigination(m_field.getPlayerSquare(iTarget2));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pCarrier);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    // A multiple block taken as a blitz (_$2148 is 5) starts with one less than a
                    // plain blitz: pi.mv - 1, or pi.mv with the LONG LEGS skills.
                    if (_$2148 == 5) {
                        if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                            _$11487(pi.mv - 1);
                        else {
                            _$11487(pi.mv);
                            addStringMessage("VERY LONG LEGS skill used.", true);
                        }
                        m_action.disableAllButSelected();
                        _$2240 = true;
                        _$2225 = false;
                        m_turnInfo.bUsedBlitz = true;
                        _$2283 = true;
                        _$2267 = false;
                        addStringMessage("Blitz selected.", true);
                    }
                }
                m_bPromptEndMove = false;
                m_action.disableAllButSelected();
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget1, false);
                if (_$2148 != 5)
                    _$2240 = false;
                _$2267 = false;
                addStringMessage("Multiple Block selected.", true);
                logDebug(piTarget1.playerNum + " blocked.");
                logDebug(piTarget2.playerNum + " blocked.");
                int iAssists = 0;
                if (!pi.skills.contains("wild animal"))
                    iAssists = m_field.getNumAssistZonesAtMultiAttackLoc(m_field.getPlayerSquare(iTarget1),
                            m_field.getPlayerSquare(iTarget2), iTeam, iPlayer, iTarget1, iTarget2);
                int iAssistDiff = iAssists - m_field.getNumAssistZonesAtDefendLoc(m_field.getPlayerSquare(iPlayer),
                        iOppTeam, iTarget1, iTarget2, iPlayer);
                applyPilingOn(pi);
                boolean bBlitz = _$2148 == 5;
                // A target refused by checkFoulAppearance is dropped like a BALL & CHAIN one; if
                // both are refused, nothing happens.
                boolean bCanBlock1 = checkFoulAppearance(piTarget1, pi, bBlitz);
                boolean bCanBlock2 = checkFoulAppearance(piTarget2, pi, bBlitz);
                if (!bCanBlock1 && !bCanBlock2)
                    return;
                if (!bCanBlock1) {
                    piTarget1 = piTarget2;
                    piTarget2 = null;
                    iTarget1 = iTarget2;
                    iTarget2 = -1;
                    _$2310 = _$2320;
                    _$2320 = -1;
                } else if (!bCanBlock2) {
                    piTarget2 = null;
                    iTarget2 = -1;
                    _$2320 = -1;
                }
                int iSt = pi.st;
                int iAltSt = resolveDauntless(piTarget1, piTarget2, pi);
                if (iAltSt != -1)
                    iSt = iAltSt;
                // HORNS adds 1 only while _$2250 is set.
                if (pi.skills.contains("horns") && _$2250)
                    iSt++;
                int iAttackSt = iSt;
                // Both targets' ST are added. ST 4 against two ST 3 players is 4 against 6, which
                // gives two dice chosen on the first target's side; a tie gives one die chosen by
                // the attacker.
                int iDefendSt = 0;
                if (piTarget1 != null)
                    iDefendSt += piTarget1.st;
                if (piTarget2 != null)
                    iDefendSt += piTarget2.st;
                if (iAssistDiff >= 0)
                    iAttackSt += iAssistDiff;
                else
                    iDefendSt += Math.abs(iAssistDiff);
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget1;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget1;
                    iNumDice = 2;
                }
                _$2300 = iPlayer;
                _$2310 = iTarget1;
                _$2320 = iTarget2;
                m_field.addPushSquareAndDirection(m_field.getPlayerSquare(_$2310),
                        getDirectionIndex(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                // numBlocks and sendPassPlayer7Value count every target blocked.
                int iNumBlocked = 1;
                if (piTarget2 != null) {
                    m_field.addPushSquareAndDirection(m_field.getPlayerSquare(_$2320),
                            getDirectionIndex(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2320)));
                    iNumBlocked++;
                }
                pi.numBlocks += iNumBlocked;
                sendPassPlayer7Value(pi.playerNum, iNumBlocked);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget1)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    _$11695(_$2310 - 100);
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    offerBlockReroll(piTarget1, pi);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 5) {
                if (iMode == 8 && m_bLeap2k1 && _$1973) {
                    showInformationDialog("Skill Use Restricted", "You already used leap this move.");
                    return;
                }
                if (_$1890 && iMode == 8) {
                    showInformationDialog("Skill Use Restricted", "You cannot use leap while going for it");
                    return;
                }
                // With m_bAdjacentEnemy set, a blitzer cannot move to an empty square until it has blocked
                // (_$2283).
                if (m_bAdjacentEnemy && m_field.getPlayerAtLocation(p) == -1 && !_$2283) {
                    showInformationDialog("Move Restricted", "WILD ANIMAL requires you to throw a block first.");
                    return;
                }
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                // On the first click of the blitz, the allowance is set (one extra with LONG
                // LEGS), the blitz is used up and block state is cleared. _$2250 starts false, so
                // HORNS needs a step before the block.
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                        _$11487(pi.mv);
                    else {
                        _$11487(pi.mv + 1);
                        addStringMessage("VERY LONG LEGS skill used.", true);
                    }
                    m_action.disableAllButSelected();
                    _$2240 = true;
                    m_turnInfo.bUsedBlitz = true;
                    _$2225 = false;
                    _$2283 = false;
                    _$2250 = false;
                    m_field.clearMultiBlock();
                    m_field.clearPushSquareAndDirection();
                    _$2331 = -1;
                    _$2344 = -1;
                    addStringMessage("Blitz selected.", true);
                }
                int iPlayer = m_field.getSelectedPlayer();
                // Skipped when the click is a replay after DUMP OFF, so the step is not counted
                // twice.
                if (!_$4038)
                    _$11442(1);
                if (m_field.getPlayerAtLocation(p) == -1) {
                    // With _$1890 set, if resolveGoForIt fails, finishMove takes over and this
                    // call ends.
                    if (_$1890 && !resolveGoForIt(iPlayer)) {
                        _$2240 = false;
                        finishMove(iPlayer, p, !m_bNoGFIAVRoll);
                        return;
                    }
                    // _$2452 marks a step that starts in an opposing tackle zone. While it is set,
                    // the step earns no rushing paces and is not checked for a touchdown here; it
                    // is cleared after each step.
                    if (m_field.getNumTeamTackleZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                            m_field.getPlayerOpponentTeam(iPlayer)) > 0)
                        _$2452 = true;
                    if (iMode == 8) {
                        if (_$1880 < 1) {
                            _$2452 = false;
                            showInformationDialog("Skill Use Restricted", "Not enough movement remaining for the leap.");
                            _$11442(-1);
                            return;
                        }
                        if (!_$2452 && !resolveLeap(iPlayer)) {
                            _$2452 = false;
                            finishMove(iPlayer, p);
                            return;
                        }
                        _$2452 = false;
                    }
                    // Rushing paces count along x toward the opponent and are negated for team 2,
                    // so a team 2 carrier moving from x 12 to x 11 gains 1.
                    int iDirection = 1;
                    if (m_field.getPlayerTeam(iPlayer) == 2)
                        iDirection = -1;
                    Point pPlayer = m_field.getPlayerSquare(iPlayer);
                    // _$12697 is given the square being left, before the move.
                    _$12697(pPlayer);
                    if (!_$2452 && m_field.getPlayerWithBall() == pi.playerNum) {
                        int iPaces = (p.x - pPlayer.x) * iDirection;
                        pi.pacesRushing += iPaces;
                        sendPassPlayer6Value(pi.playerNum, iPaces);
                    }
                    if (iMode != 8) {
                        movePlayer(iPlayer, p);
                    } else {
                        movePlayer(iPlayer, p);
                        _$11442(1);
                    }
                    playSound(5);
                    if (!_$2452 && m_field.getPlayerWithBall() == iPlayer
                            && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iPlayer), p)) {
                        handleTouchdown(iPlayer);
                        return;
                    }
                    _$2452 = false;
                    // When the allowance runs out, the blitz button is disabled and button 10
                    // enabled. SPRINT is applied once when _$1890 is set and the player has no
                    // POGO STICK; otherwise, with _$1890 set and no SPRINT, the end-of-move prompt
                    // is dropped.
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(5, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    // A step before any block sets _$2250, so HORNS counts on the block that
                    // follows.
                    if (!_$2283)
                        _$2250 = true;
                    return;
                }
                int iTeam = m_field.getPlayerTeam(iPlayer);
                int iOppTeam = m_field.getPlayerOpponentTeam(iPlayer);
                int iTarget = m_field.getPlayerAtLocation(p);
                boolean bChainsaw = false;
                boolean bDagger = false;
                PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                if (piAttacker.skills.contains("chainsaw") && piAttacker.bChainsawRunning)
                    bChainsaw = true;
                else if (piAttacker.skills.contains("poisoned dagger") && _$2136.equals("poisoned dagger"))
                    bDagger = true;
                else if (piAttacker.playerType == 64 || piAttacker.skills.contains("infect"))
                    _$4571 = iTarget;
                _$12710(iTarget);
                logDebug(piTarget.playerNum + " blocked.");
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget && piTarget.skills.contains("dump off")) {
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        sendAskOffset(iTarget, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pTarget = m_field.getPlayerSquare(iTarget);
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    int iTargetNum = iTarget;
                    if (iTargetNum > 100)
                        iTargetNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    if (showYesNoDialog("DUMP OFF?", piTarget.name + " (#" + iTargetNum + ") is being blocked by "
                            + piAttacker.name + " (#" + iPlayerNum + ").\n\nUse DUMP OFF?") == 0) {
                        m_field.removeHighlightSquare(pTarget);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pTarget);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                // If resolveGoForIt fails with _$1890 set, the frenzy is dropped and finishMove is
                // called with no target square.
                if (_$1890 && !resolveGoForIt(iPlayer)) {
                    if (_$3068) {
                        _$3068 = false;
                        _$3108 = -1;
                        _$3124 = -1;
                        _$3140 = -1;
                    }
                    _$2240 = false;
                    finishMove(iPlayer, null, !m_bNoGFIAVRoll);
                    return;
                }
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget, false);
                _$2240 = true;
                _$2225 = false;
                _$2283 = true;
                _$2267 = false;
                // After a CHAINSAW or dagger blitz no block dice are rolled, and the player keeps
                // moving in mode 3, or stops if _$1880 is 0.
                if (bChainsaw) {
                    playSound(13);
                    addStringMessage("CHAINSAW used on armor roll.", true);
                    int iInjury = rollArmour(iTarget, 3, false, false, false, true);
                    if (iInjury != 1)
                        resolveInjury(iTarget, false, iInjury, false);
                    m_field.setBlockStarted(false);
                    _$2283 = true;
                    m_field.setMode(3);
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(5, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    return;
                }
                if (bDagger) {
                    playSound(8);
                    addStringMessage("POISONED DAGGER used.", true);
                    int iInjury = rollArmour(iTarget, 0, false, false, false, true);
                    if (iInjury != 1) {
                        if (!piAttacker.bDaggerUsed) {
                            if (iInjury == 2)
                                iInjury = 7;
                            addStringMessage("Poison is wiped off the dagger.", true);
                            piAttacker.bDaggerUsed = true;
                        }
                        resolveInjury(iTarget, false, iInjury, false);
                    }
                    m_field.setBlockStarted(false);
                    _$2283 = true;
                    m_field.setMode(3);
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(5, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    return;
                }
                m_bPromptEndMove = false;
                int iAssists = 0;
                if (!piAttacker.skills.contains("wild animal"))
                    iAssists = m_field.getNumAssistZonesAtLoc(p, iTeam, iPlayer, false, iTarget);
                int iAssistDiff = iAssists - m_field.getNumAssistZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                        iOppTeam, iTarget, false, iPlayer);
                applyPilingOn(piAttacker);
                if (!checkFoulAppearance(piTarget, piAttacker, true))
                    return;
                int iSt = piAttacker.st;
                int iAltSt = resolveDauntless(piTarget, null, piAttacker);
                if (iAltSt != -1)
                    iSt = iAltSt;
                int iAttackSt = iSt;
                int iDefendSt = piTarget.st;
                if (iAssistDiff >= 0)
                    iAttackSt += iAssistDiff;
                else
                    iDefendSt += Math.abs(iAssistDiff);
                // HORNS is applied after the assists and not while _$1903 is set.
                if (!_$1903 && piAttacker.skills.contains("horns") && _$2250) {
                    iAttackSt++;
                    addStringMessage("HORNS used.", true);
                }
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget;
                    iNumDice = 2;
                }
                _$2300 = iPlayer;
                _$2310 = iTarget;
                m_field.setPushSquare(m_field.getPlayerSquare(_$2310));
                m_field.setPushFromDirection(getDirectionIndex(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                if (piAttacker.skills.contains("frenzy") && !_$3068) {
                    _$3068 = true;
                    _$3108 = _$2300;
                    _$3124 = _$2310;
                    // Further frenzy blocks in a blitz: _$1880 without m_bFrenzy2k1. With it, 0
                    // when _$1890 is set, _$1880 is 0 and SPRINT is missing or already used;
                    // otherwise _$3168 - 1.
                    if (!m_bFrenzy2k1)
                        _$3140 = _$1880;
                    else if (_$1890 && _$1880 == 0
                            && (!piAttacker.skills.contains("sprint") || piAttacker.skills.contains("sprint") && _$1927))
                        _$3140 = 0;
                    else
                        _$3140 = _$3168 - 1;
                }
                piAttacker.numBlocks++;
                sendPassPlayer7Value(piAttacker.playerNum, 1);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    offerBlockReroll(piTarget, piAttacker);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 30) {
                m_field.clearPlayersBlocked();
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                // The square actually moved to comes from getBallnChainMoveSquare, not directly
                // from the click.
                Point pMove = GameResults.getBallnChainMoveSquare(this, m_field.getPlayerSquare(pi.playerNum), p);
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    _$11487(pi.mv);
                    m_action.disableAllButSelected();
                    _$2225 = true;
                    m_field.clearMultiBlock();
                    m_field.clearPushSquareAndDirection();
                    _$2331 = -1;
                    _$2344 = -1;
                    addStringMessage("Ball & Chain move selected.", true);
                }
                int iPlayer = m_field.getSelectedPlayer();
                if (!_$4038)
                    _$11442(1);
                // Moving off the field means an injury roll with no armour roll, 2 counted as 0,
                // and regeneration on 4 or more, followed by the dugout and the end of the turn.
                if (!m_field.isSquareOnField(pMove)) {
                    addStringMessage("Player moved to (" + pMove.x + ", " + pMove.y + ")", true);
                    StringBuffer sb = new StringBuffer();
                    sb.append("Player ");
                    sb.append(iPlayer);
                    sb.append(" moved to (");
                    sb.append(pMove.x);
                    sb.append(", ");
                    sb.append(pMove.y);
                    sb.append(")");
                    logDebug(sb.toString());
                    int iInjuryRoll = injuryRoll(iPlayer, false);
                    if (m_actLog != null)
                        m_actLog.logWound(iInjuryRoll, iPlayer, 1000, m_counters.getTeamTurn(1), isFirstHalf());
                    if (iInjuryRoll == 2)
                        iInjuryRoll = 0;
                    if (iInjuryRoll != 0 && iInjuryRoll != 7) {
                        int iRegen = 0;
                        // The regeneration roll happens inside the condition, so the "does NOT
                        // regenerate" message still shows the rolled value.
                        if (pi.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                            iInjuryRoll = 0;
                            addStringMessage("(" + iRegen + " ) " + pi.name + " regenerates.", true);
                        } else if (pi.skills.contains("regenerate")) {
                            addStringMessage("(" + iRegen + " ) " + pi.name + " does NOT regenerate.", true);
                        }
                    }
                    m_bCheckCollapse = false;
                    m_field.unselectPlayerNoEvent();
                    _$2225 = false;
                    m_bPromptEndMove = false;
                    setPlayerStatus(iPlayer, iInjuryRoll);
                    movePlayerToDugout(iPlayer);
                    _$2462 = true;
                    SwingUtilities.invokeLater(new endTurn());
                    return;
                }
                if (m_field.getPlayerAtLocation(pMove) == -1) {
                    _$12697(m_field.getPlayerSquare(iPlayer));
                    movePlayer(iPlayer, pMove);
                    playSound(5);
                    // Running out of allowance ends the ball and chain move, with buttons 3 and 10
                    // disabled.
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(3, false);
                        m_action.enableButton(10, false);
                        _$2225 = false;
                        m_bPromptEndMove = false;
                    }
                    return;
                }
                m_field.getPlayerTeam(iPlayer);
                m_field.getPlayerOpponentTeam(iPlayer);
                int iTarget = m_field.getPlayerAtLocation(pMove);
                PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                _$12710(iTarget);
                logDebug(piTarget.playerNum + " blocked.");
                if (!_$4038 && m_field.getPlayerWithBall() == iTarget && piTarget.skills.contains("dump off")) {
                    if (m_GameMode != 0) {
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        sendAskOffset(iTarget, iPlayer);
                        addStringMessage("\nWaiting for opponent to decide to use DUMP OFF.", false);
                        return;
                    }
                    int iOldMode = m_field.getMode();
                    m_field.setMode(12);
                    Point pTarget = m_field.getPlayerSquare(iTarget);
                    boolean bHideNums = false;
                    if (!m_field.getShowPlayerNums()) {
                        m_field.showPlayerNums(true);
                        bHideNums = true;
                    }
                    int iTargetNum = iTarget;
                    if (iTargetNum > 100)
                        iTargetNum -= 100;
                    int iPlayerNum = iPlayer;
                    if (iPlayerNum > 100)
                        iPlayerNum -= 100;
                    if (showYesNoDialog("DUMP OFF?", piTarget.name + " (#" + iTargetNum + ") is being blocked by "
                            + piAttacker.name + " (#" + iPlayerNum + ").\n\nUse DUMP OFF?") == 0) {
                        m_field.removeHighlightSquare(pTarget);
                        m_field.setMode(iOldMode);
                        if (bHideNums)
                            m_field.showPlayerNums(false);
                        m_field.setPassOrigination(m_field.getPlayerSquare(iTarget));
                        _$4053 = true;
                        _$4038 = true;
                        _$4068 = iMode;
                        m_field.setLimitQuick(true);
                        m_field.setMode(17);
                        return;
                    }
                    m_field.removeHighlightSquare(pTarget);
                    m_field.setMode(iOldMode);
                    if (bHideNums)
                        m_field.showPlayerNums(false);
                }
                _$4038 = false;
                m_field.setBlockStarted(true);
                m_inspectView.setPlayer(piTarget, false);
                _$2225 = true;
                _$2267 = false;
                m_bPromptEndMove = false;
                // Ball and chain blocks use raw ST, with no assists, alternative strength or
                // HORNS.
                int iAttackSt = piAttacker.st;
                int iDefendSt = piTarget.st;
                int iChooser = iPlayer;
                int iNumDice = 1;
                if (iAttackSt > iDefendSt * 2) {
                    iChooser = iPlayer;
                    iNumDice = 3;
                } else if (iDefendSt > iAttackSt * 2) {
                    iChooser = iTarget;
                    iNumDice = 3;
                } else if (iAttackSt > iDefendSt) {
                    iChooser = iPlayer;
                    iNumDice = 2;
                } else if (iDefendSt > iAttackSt) {
                    iChooser = iTarget;
                    iNumDice = 2;
                }
                _$2300 = iPlayer;
                _$2310 = iTarget;
                m_field.setPushSquare(m_field.getPlayerSquare(_$2310));
                m_field.setPushFromDirection(getDirectionIndex(m_field.getPlayerSquare(_$2300), m_field.getPlayerSquare(_$2310)));
                // A target with status 1, 6 or 2 gets no dice: _$2331 is set to 4 and the field
                // goes straight to the push in mode 11.
                if (m_field.getPlayerStatus(_$2310) == 1 || m_field.getPlayerStatus(_$2310) == 6
                        || m_field.getPlayerStatus(_$2310) == 2) {
                    _$2331 = 4;
                    m_field.setBlockStarted(false);
                    m_field.setMode(11);
                    return;
                }
                // Two BALL & CHAIN players knock each other over through _$8177(2), with no dice.
                if (piTarget.skills.contains("ball & chain")) {
                    addStringMessage("BALL & CHAIN vs BALL & CHAIN!  Both players knocked over.", true);
                    m_bCheckCollapse = false;
                    _$8177(2);
                    return;
                }
                piAttacker.numBlocks++;
                sendPassPlayer7Value(piAttacker.playerNum, 1);
                _$14802(iNumDice);
                _$4387 = iNumDice;
                if (m_GameMode == 0) {
                    String szTeam = m_Team1.name;
                    if (m_field.getPlayerTeam(iChooser) == 2)
                        szTeam = m_Team2.name;
                    if (iChooser == iTarget)
                        _$4376 = true;
                    addStringMessage("\n" + szTeam + " , Choose a block die.", true);
                } else if (m_field.getPlayerTeam(iChooser) == 1) {
                    addStringMessage("\n" + m_Team1.name + " , Choose a block die.", false);
                } else {
                    _$4376 = true;
                    offerBlockReroll(piTarget, piAttacker);
                    _$11695(_$2310 - 100);
                    _$14831();
                }
            } else if (iMode == 9) {
                if (iMode == 8 && m_bLeap2k1 && _$1973) {
                    showInformationDialog("Skill Use Restricted", "You already used leap this move.");
                    return;
                }
                if (_$1890 && iMode == 8) {
                    showInformationDialog("Skill Use Restricted", "You cannot use leap while going for it");
                    return;
                }
                PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));
                if (!m_bMoveStarted) {
                    setMoveStarted();
                    clearBlockDieResults();
                    if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                        _$11487(pi.mv);
                    else {
                        _$11487(pi.mv + 1);
                        addStringMessage("VERY LONG LEGS skill used.", true);
                    }
                    m_action.disableAllButSelected();
                    m_turnInfo.bUsedFoul = true;
                    addStringMessage("Foul selected.", true);
                }
                int iPlayer = m_field.getSelectedPlayer();
                _$11442(1);
                // The fouler moves onto an empty square or the ball's square; a click on any other
                // square is the foul itself.
                if (m_field.isSquareEmpty(p) || p.equals(m_field.getBallLocation())) {
                    if (_$1890 && !resolveGoForIt(iPlayer)) {
                        finishMove(iPlayer, p, !m_bNoGFIAVRoll);
                        return;
                    }
                    if (m_field.getNumTeamTackleZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                            m_field.getPlayerOpponentTeam(iPlayer)) > 0)
                        _$2452 = true;
                    if (iMode == 8) {
                        if (_$1880 < 1) {
                            _$2452 = false;
                            showInformationDialog("Skill Use Restricted", "Not enough movement remaining for the leap.");
                            _$11442(-1);
                            return;
                        }
                        if (!_$2452 && !resolveLeap(iPlayer)) {
                            _$2452 = false;
                            finishMove(iPlayer, p);
                            return;
                        }
                        _$2452 = false;
                    }
                    int iDirection = 1;
                    if (m_field.getPlayerTeam(iPlayer) == 2)
                        iDirection = -1;
                    Point pPlayer = m_field.getPlayerSquare(iPlayer);
                    _$12697(pPlayer);
                    if (!_$2452 && m_field.getPlayerWithBall() == pi.playerNum) {
                        int iPaces = (p.x - pPlayer.x) * iDirection;
                        pi.pacesRushing += iPaces;
                        sendPassPlayer6Value(pi.playerNum, iPaces);
                    }
                    if (iMode != 8) {
                        movePlayer(iPlayer, p);
                    } else {
                        movePlayer(iPlayer, p);
                        _$11442(1);
                    }
                    playSound(5);
                    if (!_$2452 && m_field.getPlayerWithBall() == iPlayer
                            && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iPlayer), p)) {
                        handleTouchdown(iPlayer);
                        return;
                    }
                    _$2452 = false;
                    if (_$1880 == 0) {
                        m_field.setMode(0);
                        m_action.enableButton(9, false);
                        m_action.enableButton(10, true);
                        if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                            _$13458();
                        else if (_$1890 && !pi.skills.contains("sprint"))
                            m_bPromptEndMove = false;
                    }
                    return;
                }
                PlayerInfo piFouler = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                if (piFouler.skills.contains("chainsaw") && piFouler.bChainsawRunning)
                    playSound(13);
                else
                    playSound(8);
                int iTarget = m_field.getPlayerAtLocation(p);
                PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                if (piFouler.playerType == 64 || piFouler.skills.contains("infect"))
                    _$4571 = iTarget;
                _$12710(iTarget);
                // A foul starts at +1 on the armour roll plus the fouler's assists (none for WILD
                // ANIMAL). Defending assists are subtracted only when m_bUseIGMEOY is set.
                int iAssists = 1;
                if (!piFouler.skills.contains("wild animal"))
                    iAssists += m_field.getNumAssistZonesAtLoc(p, m_field.getPlayerTeam(iPlayer), iPlayer, true);
                int iDefAssists = 0;
                if (m_bUseIGMEOY)
                    iDefAssists = m_field.getNumAssistZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                            m_field.getPlayerTeam(iTarget), iTarget);
                int iArmourMod = iAssists - iDefAssists;
                int iDie1 = m_dice.rollThrowInDice();
                int iDie2 = m_dice.rollThrowInDice();
                piFouler.numFouls++;
                sendPassPlayer8(piFouler.playerNum);
                boolean bDirtyOnInjury = false;
                // Without m_bDirtyPlayer2k1, DIRTY PLAYER always adds 2 to armour and is also
                // passed to the injury roll. With it, the +2 is used only when the roll would
                // otherwise fail, and then not on injury. For example, AV 8 with dice 3 and 4 and
                // +1 totals 8, which fails, so DIRTY PLAYER raises it to 10.
                if (piFouler.skills.contains("dirty player")) {
                    bDirtyOnInjury = true;
                    if (!m_bDirtyPlayer2k1 || iDie1 + iDie2 + iArmourMod <= piTarget.av) {
                        iArmourMod += 2;
                        addStringMessage("DIRTY PLAYER skill used on armor roll.", true);
                        if (m_bDirtyPlayer2k1)
                            bDirtyOnInjury = false;
                    }
                }
                // A running CHAINSAW adds 3, or playerType 59 (reported as DEATHROLLER) adds 6;
                // never both.
                if (piFouler.skills.contains("chainsaw") && piFouler.bChainsawRunning) {
                    addStringMessage("CHAINSAW used on armor roll.", true);
                    iArmourMod += 3;
                } else if (piFouler.playerType == 59) {
                    addStringMessage("DEATHROLLER used on armor roll.", true);
                    iArmourMod += 6;
                }
                boolean bWaitApoth = false;
                addStringMessage(piFouler.name + " fouls " + piTarget.name + ". (" + iDie1 + ", " + iDie2 + ") +"
                        + iArmourMod, true);
                int iInjury = -1;
                // Armour breaks only when the total is strictly greater than AV.
                if (iDie1 + iDie2 + iArmourMod > piTarget.av) {
                    boolean bToDugout = true;
                    iInjury = injuryRoll(iTarget, bDirtyOnInjury);
                    if (m_actLog != null)
                        m_actLog.logWound(iInjury, iTarget, iPlayer, m_counters.getTeamTurn(1), isFirstHalf());
                    if (iInjury != 1 && iInjury != 2)
                        playSound(11);
                    else
                        playSound(10);
                    setPlayerStatus(iTarget, iInjury);
                    // A result of 2 only sets the status. A result of 7 sets it and goes to the
                    // dugout with no casualty credit, regeneration or apothecary.
                    if (iInjury != 2) {
                        if (iInjury != 7) {
                            // With m_bUseIGMEOY set, a foul does not raise numCasualties; _$15188
                            // is called either way.
                            if (!m_bUseIGMEOY) {
                                piFouler.numCasualties++;
                                sendPassPlayer0(piFouler.playerNum);
                            }
                            _$15188(piFouler.playerNum, iInjury);
                            boolean bNoRegen = false;
                            int iRegen = 0;
                            // The regeneration roll is made inside the condition, so iRegen also
                            // holds it in the failing branch; 4 or more regenerates.
                            if (piTarget.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                setPlayerStatus(iTarget, 0);
                                addStringMessage("(" + iRegen + ") " + piTarget.name + " regenerates.", true);
                            } else if (piTarget.skills.contains("regenerate")) {
                                addStringMessage("(" + iRegen + ") " + piTarget.name + " does NOT regenerate.", true);
                                bNoRegen = true;
                            } else {
                                bNoRegen = true;
                            }
                            if (bNoRegen && !piTarget.skills.contains("undead")) {
                                if (m_GameMode == 0) {
                                    if (m_field.getPlayerTeam(iTarget) == 1
                                            && m_Team1.apothecaryUsed < m_Team1.apothecary
                                            || m_field.getPlayerTeam(iTarget) == 2
                                            && m_Team2.apothecaryUsed < m_Team2.apothecary) {
                                        m_inspectView.setPlayer(true, piTarget);
                                        int iUseApoth = showUseApothDialog(piTarget, iInjury);
                                        m_inspectView.setPlayer(false, piTarget);
                                        m_inspectView.clearPlayer();
                                        if (iUseApoth == 0) {
                                            if (m_field.getPlayerTeam(iTarget) == 1) {
                                                m_Team1.apothecaryUsed++;
                                                sendAUUpdate(2);
                                            } else {
                                                m_Team2.apothecaryUsed++;
                                                sendAUUpdate(1);
                                            }
                                            int iApothRoll = m_dice.rollThrowInDice();
                                            if (iApothRoll > 1) {
                                                addStringMessage("(" + iApothRoll + ") Apothecary SUCCEEDS!", true);
                                                setPlayerStatus(iTarget, 1);
                                                bToDugout = false;
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iTarget, m_counters.getTeamTurn(1), isFirstHalf(), true);
                                            } else {
                                                addStringMessage("(" + iApothRoll + ") Apothecary FAILS!", true);
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iTarget, m_counters.getTeamTurn(1), isFirstHalf(), false);
                                            }
                                        }
                                    }
                                } else {
                                    // In a remote game the opponent makes the apothecary decision,
                                    // and the player stays on the pitch until it arrives.
                                    bWaitApoth = true;
                                    bToDugout = false;
                                }
                            }
                        }
                        if (bToDugout)
                            movePlayerToDugout(iTarget);
                    }
                }
                // This runs after the armour and injury rolls, so raising iDie2 only breaks the
                // doubles checked further down and never changes the damage. It applies when
                // _$3730 is 0 or the fouler's team.
                if (iDie1 == iDie2 && (_$3730 == 0 || _$3730 == m_field.getPlayerTeam(iPlayer))) {
                    iDie2++;
                    addStringMessage("The ref looks the other way!", true);
                } else if (_$3730 == 0 || _$3730 == m_field.getPlayerTeam(iPlayer)) {
                    addStringMessage("The ref looks the other way!", true);
                }
                boolean bBallScattered = false;
                boolean bSentOff = false;
                // Under m_bUseIGMEOY doubles do not matter. A roll is made only when _$3730 is
                // neither 0 nor the fouler's team: a 6 sends the fouler off, and so does 4 or more
                // when eyeTeam already names the fouler's team. eyeTeam then becomes the fouler's
                // team.
                if (m_bUseIGMEOY) {
                    if (_$3730 != 0 && _$3730 != m_field.getPlayerTeam(iPlayer)) {
                        int iIgmeoyRoll = m_dice.rollThrowInDice();
                        addStringMessage("IGMEOY Roll = " + iIgmeoyRoll, true);
                        if (iIgmeoyRoll == 6 || iIgmeoyRoll >= 4 && eyeTeam == m_field.getPlayerTeam(iPlayer))
                            bSentOff = true;
                    }
                    if (eyeTeam != m_field.getPlayerTeam(iPlayer)) {
                        eyeTeam = m_field.getPlayerTeam(iPlayer);
                        pnlLogo.showEye(true);
                    }
                    sendIgUpdate();
                } else if (iDie1 == iDie2) {
                    bSentOff = true;
                }
                if (bSentOff) {
                    playSound(6);
                    addStringMessage("The ref spots the foul and bans " + piFouler.name + " from the rest of the game!", true);
                    // The call can be argued once per turn, and not by a team whose coach is
                    // banned (_$2371 for team 1, _$2390 for team 2).
                    if (!m_turnInfo.bUsedArgueCall && m_field.getPlayerTeam(iPlayer) == 1 && !_$2371
                            || !m_turnInfo.bUsedArgueCall && m_field.getPlayerTeam(iPlayer) == 2 && !_$2390) {
                        if (showYesNoDialog("Argue the call?", "Argue the call with the ref?") == 0) {
                            m_turnInfo.bUsedArgueCall = true;
                            int iArgueRoll = m_dice.rollThrowInDice();
                            m_luck.addD6(6, iArgueRoll);
                            // On a 1 the coach is banned and the player is still sent off. On a 6
                            // the player stays. Any other roll sends the player off.
                            switch (iArgueRoll) {
                                case 1:
                                    addStringMessage("(" + iArgueRoll + ") "
                                            + "Argue the call fails and the coach is banned from the game!!", true);
                                    if (m_field.getPlayerTeam(iPlayer) == 1) {
                                        _$2371 = true;
                                        _$15275(1);
                                        sendColorOption(2);
                                    } else {
                                        _$2390 = true;
                                        _$15275(2);
                                        sendColorOption(1);
                                    }
                                    m_bPromptEndMove = false;
                                    m_field.setMode(0);
                                    m_bPromptEndMove = false;
                                    m_field.unselectPlayer();
                                    // The status is set to 0 before movePlayerToDugout and to 2
                                    // after it, the same order as in every send-off path.
                                    setPlayerStatus(iPlayer, 0);
                                    movePlayerToDugout(iPlayer);
                                    setPlayerStatus(iPlayer, 2);
                                    piFouler.bEjected = true;
                                    _$2462 = true;
                                    // A fouler holding the ball drops it, and
                                    // m_bEndTurnAfterScatter ends the turn after the scatter.
                                    // While the opponent's apothecary decision is pending, the
                                    // scatter is not rolled.
                                    if (m_field.getPlayerWithBall() == iPlayer) {
                                        m_bEndTurnAfterScatter = true;
                                        if (!bWaitApoth) {
                                            playSound(1);
                                            m_field.scatterBall(m_dice.rollScatterDice());
                                        }
                                        break;
                                    }
                                    // With an apothecary decision pending, the end of turn and any
                                    // scatter move into the flags that are read once the decision
                                    // arrives.
                                    if (bWaitApoth) {
                                        m_bEndTurnAfterApoth = true;
                                        if (m_bEndTurnAfterScatter) {
                                            m_bEndTurnAfterScatter = false;
                                            m_bScatterAfterApoth = true;
                                        }
                                        break;
                                    }
                                    if (!bBallScattered)
                                        SwingUtilities.invokeLater(new endTurn());
                                    break;
                                case 6:
                                    addStringMessage("(" + iArgueRoll + ") " + "Argue the call succeeds!", true);
                                    break;
                                default:
                                    addStringMessage("(" + iArgueRoll + ") " + "Argue the call fails.", true);
                                    m_bPromptEndMove = false;
                                    m_field.setMode(0);
                                    m_bPromptEndMove = false;
                                    m_field.unselectPlayer();
                                    setPlayerStatus(iPlayer, 0);
                                    movePlayerToDugout(iPlayer);
                                    setPlayerStatus(iPlayer, 2);
                                    piFouler.bEjected = true;
                                    _$2462 = true;
                                    if (m_field.getPlayerWithBall() == iPlayer) {
                                        m_bEndTurnAfterScatter = true;
                                        if (!bWaitApoth) {
                                            playSound(1);
                                            m_field.scatterBall(m_dice.rollScatterDice());
                                        }
                                        break;
                                    }
                                    if (bWaitApoth) {
                                        m_bEndTurnAfterApoth = true;
                                        if (m_bEndTurnAfterScatter) {
                                            m_bEndTurnAfterScatter = false;
                                            m_bScatterAfterApoth = true;
                                        }
                                        break;
                                    }
                                    if (!bBallScattered)
                                        SwingUtilities.invokeLater(new endTurn());
                                    break;
                            }
                        } else {
                            m_bPromptEndMove = false;
                            m_field.setMode(0);
                            m_bPromptEndMove = false;
                            m_field.unselectPlayer();
                            setPlayerStatus(iPlayer, 0);
                            movePlayerToDugout(iPlayer);
                            setPlayerStatus(iPlayer, 2);
                            piFouler.bEjected = true;
                            _$2462 = true;
                            if (m_field.getPlayerWithBall() == iPlayer) {
                                m_bEndTurnAfterScatter = true;
                                if (!bWaitApoth) {
                                    // bBallScattered stops a second end of turn being posted when
                                    // the scatter already ends it.
                                    bBallScattered = true;
                                    playSound(1);
                                    m_field.scatterBall(m_dice.rollScatterDice());
                                }
                            }
                            if (bWaitApoth) {
                                m_bEndTurnAfterApoth = true;
                                if (m_bEndTurnAfterScatter) {
                                    m_bEndTurnAfterScatter = false;
                                    m_bScatterAfterApoth = true;
                                }
                            } else if (!bBallScattered) {
                                SwingUtilities.invokeLater(new endTurn());
                            }
                        }
                    } else {
                        m_bPromptEndMove = false;
                        m_field.setMode(0);
                        m_bPromptEndMove = false;
                        m_field.unselectPlayer();
                        setPlayerStatus(iPlayer, 0);
                        movePlayerToDugout(iPlayer);
                        setPlayerStatus(iPlayer, 2);
                        piFouler.bEjected = true;
                        _$2462 = true;
                        if (m_field.getPlayerWithBall() == iPlayer) {
                            m_bEndTurnAfterScatter = true;
                            if (!bWaitApoth) {
                                bBallScattered = true;
                                playSound(1);
                                m_field.scatterBall(m_dice.rollScatterDice());
                            }
                        }
                        if (bWaitApoth) {
                            m_bEndTurnAfterApoth = true;
                            if (m_bEndTurnAfterScatter) {
                                m_bEndTurnAfterScatter = false;
                                m_bScatterAfterApoth = true;
                            }
                        } else if (!bBallScattered) {
                            SwingUtilities.invokeLater(new endTurn());
                        }
                    }
                }
                // Every foul ends the player's action, whether or not the fouler was sent off.
                m_bPromptEndMove = false;
                m_field.setMode(0);
                m_field.unselectPlayer();
                // The target is kept in apothPlayer for the opponent's apothecary answer.
                if (bWaitApoth) {
                    setGameControl(false);
                    addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
                    apothPlayer = iTarget;
                    sendWaitPrompt(2, piTarget.playerNum, iInjury);
                }
            } else {
                if (iMode == 16) {
                    int iPlayer = m_field.getSelectedPlayer();
                    PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
                    if (!m_bMoveStarted) {
                        setMoveStarted();
                        clearBlockDieResults();
                        // The allowance is set only for actions 3, 5 and 9, with one extra for the
                        // LONG LEGS skills. A gaze under action 4 sets none.
                        if (_$2148 == 3 || _$2148 == 5 || _$2148 == 9) {
                            if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                                _$11487(pi.mv);
                            else {
                                _$11487(pi.mv + 1);
                                addStringMessage("VERY LONG LEGS skill used.", true);
                            }
                        }
                        boolean bHasBall = m_field.getPlayerWithBall() == pi.playerNum;
                        switch (_$2148) {
                            case 3:
                                m_action.disableAllPerTurnInfo(m_turnInfo, bHasBall);
                                addStringMessage("Normal move selected.", true);
                                break;
                            case 4:
                                _$2250 = false;
                                m_action.disableAllButSelected();
                                addStringMessage("Block selected.", true);
                                break;
                            case 5:
                                m_action.disableAllButSelected();
                                _$2240 = true;
                                _$2225 = false;
                                m_turnInfo.bUsedBlitz = true;
                                _$2283 = false;
                                _$2250 = false;
                                addStringMessage("Blitz selected.", true);
                                break;
                            case 9:
                                m_action.disableAllButSelected();
                                m_turnInfo.bUsedFoul = true;
                                addStringMessage("Foul selected.", true);
                                break;
                            default:
                                break;
                        }
                    }
                    m_bUsedHypnotic = true;
                    int iTarget = m_field.getPlayerAtLocation(p);
                    PlayerInfo piTarget = (PlayerInfo) m_hashPlayers.get(Integer.toString(iTarget));
                    int iRoll = m_dice.rollThrowInDice();
                    String szGaze = "HYPNOTIC GAZE\nAG= " + piTarget.ag + "  Roll= " + iRoll + "\n";
                    String szResult;
                    // The gaze succeeds on a roll above the target's AG or on a 6, and never on a
                    // 1. Against AG 3, rolls of 4 to 6 succeed; against AG 6 only a 6 does.
                    if (iRoll <= piTarget.ag && iRoll != 6 || iRoll == 1) {
                        addStringMessage(szGaze + "HYPNOTIC GAZE FAILS.", true);
                        szResult = "";
                        // PRO can be used while m_bUsedPro is false, and using it rules out the
                        // team re-roll, as BIG GUY does. A closed dialog (-1) is treated as no.
                        boolean bCanTeamReroll = true;
                        int iTeam = m_field.getPlayerTeam(iPlayer);
                        if (pi.skills.contains("pro") && !m_bUsedPro) {
                            switch (showYesNoDialog("Re-roll Result?",
                                    "HYPNOTIC GAZE has failed!\n\nUse PRO to re-roll the result?")) {
                                case -1:
                                case 1:
                                    bCanTeamReroll = true;
                                    break;
                                case 0: {
                                    m_bUsedPro = true;
                                    bCanTeamReroll = false;
                                    int iProRoll = m_dice.rollThrowInDice();
                                    m_luck.addD6(4, iProRoll);
                                    if (iProRoll < 4) {
                                        addStringMessage("PRO Roll(" + iProRoll + ") - PRO fails", true);
                                        break;
                                    }
                                    addStringMessage("PRO Roll(" + iProRoll + ") - PRO works!", true);
                                    int iReroll = m_dice.rollThrowInDice();
                                    String szGaze2 = "HYPNOTIC GAZE\nAG= " + piTarget.ag + "  Roll= " + iReroll + "\n";
                                    if (iReroll <= piTarget.ag && iReroll != 6 || iReroll == 1) {
                                        szResult = szGaze2 + "HYPNOTIC GAZE FAILS.";
                                        break;
                                    }
                                    szResult = szGaze2 + "HYPNOTIC GAZE SUCCEEDS!";
                                    _$11902(iTarget, false);
                                    m_vPlayersToReset.add(Integer.toString(iTarget));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        if (pi.skills.contains("big guy"))
                            bCanTeamReroll = false;
                        // This is reached even after a PRO re-roll, but bCanTeamReroll is false
                        // then, so no second re-roll is offered.
                        if (getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanTeamReroll
                                && canUseReroll(iTeam)) {
                            switch (showYesNoDialog("Re-roll Result?",
                                    "HYPNOTIC GAZE has failed!\n\nUse a TEAM RE-ROLL to re-roll the result?")) {
                                case -1:
                                case 1:
                                    break;
                                case 0: {
                                    useTeamReroll(iTeam);
                                    int iReroll = m_dice.rollThrowInDice();
                                    String szGaze2 = "HYPNOTIC GAZE\nAG= " + piTarget.ag + "  Roll= " + iReroll + "\n";
                                    if (iReroll <= piTarget.ag && iReroll != 6 || iReroll == 1) {
                                        szResult = szGaze2 + "HYPNOTIC GAZE FAILS.";
                                        break;
                                    }
                                    szResult = szGaze2 + "HYPNOTIC GAZE SUCCEEDS!";
                                    _$11902(iTarget, false);
                                    m_vPlayersToReset.add(Integer.toString(iTarget));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        szResult = szGaze + "HYPNOTIC GAZE SUCCEEDS!";
                        _$11902(iTarget, false);
                        m_vPlayersToReset.add(Integer.toString(iTarget));
                    }
                    addStringMessage(szResult, true);
                    // The field goes back to the mode of the action that started the gaze, and
                    // _$2148 is reset to 0.
                    m_field.setMode(_$2148);
                    _$2148 = 0;
                    _$2136 = "";
                    m_selectedView.setSkillUsed(true);
                    m_selectedView.setSkillUsed(false);
                    return;
                }
                if (iMode != 11 && iMode != 19) {
                    if (iMode == 31) {
                        // Spells use the active team, then the setup team, then team 1 when both
                        // are -1.
                        int iTeam = m_field.getActiveTeam();
                        if (iTeam == -1)
                            iTeam = m_field.getSetupTeam();
                        if (iTeam == -1)
                            iTeam = 1;
                        GameResults.UseFireball(this, iTeam, p);
                    } else if (iMode == 32) {
                        int iTeam = m_field.getActiveTeam();
                        if (iTeam == -1)
                            iTeam = m_field.getSetupTeam();
                        if (iTeam == -1)
                            iTeam = 1;
                        GameResults.UseLightningBolt(this, iTeam, p);
                    }
                } else {
                    boolean bTouchdown = false;
                    int iScorer = -1;
                    boolean bBallOffField = false;
                    Point pBallLost = new Point();
                    boolean bWaitApoth = false;
                    int iPushed = m_field.getPlayerAtLocation(m_field.getPushSquare());
                    // The die used for this push is _$2344, or _$2331 when only one push is
                    // pending, the mode is 11, or the point arrived under mode 14. A result of 6
                    // takes the armour and injury path further down; any other value only moves
                    // the player.
                    int iBlockResult = _$2344;
                    if (m_field.getPushListSize() == 1 || iMode == 11)
                        iBlockResult = _$2331;
                    if (bPushOverride)
                        iBlockResult = _$2331;
                    PlayerInfo piPushed = null;
                    // During a chain push, the player recorded first in the chain is the one
                    // checked for STAND FIRM, not whoever stands on the current push square.
                    if (!m_field.getChainPushList().isEmpty())
                        piPushed = (PlayerInfo) m_hashPlayers.get(Integer.toString(m_field.getChainPushPlayers()[0]));
                    if (piPushed == null)
                        piPushed = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                    boolean bStandFirm = false;
                    // STAND FIRM is not applied again while a recorded chain is being resolved
                    // (_$4639 set), unless the field reports a further chain push.
                    if (piPushed.skills.contains("stand firm") && (!_$4639 || m_field.isChainPush())) {
                        bStandFirm = true;
                        addStringMessage("STAND FIRM skill used.", true);
                    }
                    // A chain was recorded on earlier calls and p is the free square at its end. p
                    // is appended and the player on the current push square is stored in the
                    // matching slot. Every player from the far end down to index 1 is then moved
                    // one link. Index 0, the first player pushed, is left to the ordinary push
                    // code below, which runs with iPushed and p taken from that first slot.
                    if (_$4639 && !m_field.isChainPush()) {
                        Vector vChain = m_field.getChainPushList();
                        if (!vChain.isEmpty()) {
                            Point pPushSquare = m_field.getPushSquare();
                            int[] aChainPlayers = m_field.getChainPushPlayers();
                            vChain.add(p);
                            // Writes straight into the array the field returned, at the slot of
                            // the new last square, so that array must already be at least as long
                            // as the chain.
                            aChainPlayers[vChain.size() - 1] = m_field.getPlayerAtLocation(pPushSquare);
                            boolean bOnBallSquare = false;
                            // resolve the chain from its far end back to the first pushed player
                            for (int i = vChain.size() - 1; i > 0; i--) {
                                Point pChain = (Point) vChain.elementAt(i);
                                int iChainPlayer = aChainPlayers[i];
                                addStringMessage("Player pushed to (" + pChain.x + ", " + pChain.y + ")", true);
                                StringBuffer sb = new StringBuffer();
                                sb.append("Player ");
                                sb.append(iChainPlayer);
                                sb.append(" pushed to (");
                                sb.append(pChain.x);
                                sb.append(", ");
                                sb.append(pChain.y);
                                sb.append(")");
                                logDebug(sb.toString());
                                // A chain member pushed off the field drops any ball at the
                                // off-field square and takes an injury roll with no armour roll. A
                                // result of 2 counts as 0 before the player goes to the dugout.
                                if (m_field.isSquareOnField(pChain)) {
                                    if (!bOnBallSquare)
                                        bOnBallSquare = m_field.getBallLocation().equals(pChain);
                                    movePlayer(iChainPlayer, pChain, true, true);
                                    if (m_field.getPlayerWithBall() == iChainPlayer
                                            && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iChainPlayer), pChain)) {
                                        bTouchdown = true;
                                        iScorer = iChainPlayer;
                                    }
                                } else {
                                    if (m_field.getPlayerWithBall() == iChainPlayer) {
                                        bBallOffField = true;
                                        pBallLost.setLocation(m_field.getPlayerSquare(iChainPlayer));
                                        removeBallFromPlayer(iChainPlayer);
                                        m_field.setBallLocation(pChain);
                                        if (m_GameMode != 0) {
                                            Point pBall = (Point) pChain.clone();
                                            sendMirrored("SB:" + pBall.x + ":" + pBall.y);
                                            Point pMirror = m_field.mirrorSquare(pBall);
                                            sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
                                        }
                                    }
                                    int iInjuryRoll = injuryRoll(iChainPlayer, false);
                                    if (m_actLog != null)
                                        m_actLog.logWound(iInjuryRoll, iChainPlayer, 1000, m_counters.getTeamTurn(1), isFirstHalf());
                                    PlayerInfo piChain = (PlayerInfo) m_hashPlayers.get(Integer.toString(iChainPlayer));
                                    if (piChain.playerType == 59) {
                                        handleDeathrollerFalls(piChain);
                                    } else {
                                        if (iInjuryRoll == 2)
                                            iInjuryRoll = 0;
                                        if (iInjuryRoll != 0 && iInjuryRoll != 7) {
                                            PlayerInfo piRegen = (PlayerInfo) m_hashPlayers.get(Integer.toString(iChainPlayer));
                                            int iRegen = 0;
                                            if (piRegen.skills.contains("regenerate")
                                                    && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                                iInjuryRoll = 0;
                                                addStringMessage("(" + iRegen + " ) " + piRegen.name + " regenerates.", true);
                                            } else if (piRegen.skills.contains("regenerate")) {
                                                addStringMessage("(" + iRegen + " ) " + piRegen.name + " does NOT regenerate.", true);
                                            }
                                        }
                                        setPlayerStatus(iChainPlayer, iInjuryRoll);
                                        movePlayerToDugout(iChainPlayer);
                                    }
                                }
                            }
                            iPushed = aChainPlayers[0];
                            p = (Point) vChain.elementAt(0);
                            // If any chain player was moved onto the ball square, the ball
                            // scatters on a later event, after every chain player is in place.
                            if (bOnBallSquare) {
                                try {
                                    SwingUtilities.invokeLater(new ScatterBall());
                                } catch (Exception e) {
                                }
                            }
                        }
                        _$4639 = false;
                        m_field.clearChainPushSquaresAndPlayers();
                        // _$4653 carries mode 19 across the extra calls a chain push needs,
                        // because the field sits in mode 11 while the chain is chosen.
                        if (_$4653) {
                            _$4653 = false;
                            m_field.setMode(19);
                            iMode = 19;
                        }
                    }
                    // The chosen square holds another player. The link is recorded, the push
                    // square moves to p, and the call returns in mode 11 so the next square can be
                    // chosen. Nothing moves until the chain reaches a free square.
                    if (m_field.isChainPush() && !bStandFirm) {
                        _$4639 = true;
                        Point pPushSquare = m_field.getPushSquare();
                        int iDirection = getDirectionIndex(pPushSquare, p);
                        m_field.addChainPushSquareAndPlayer(p, m_field.getPlayerAtLocation(pPushSquare));
                        m_field.clearHighlightSquares();
                        m_field.setPushSquare(p);
                        m_field.setPushFromDirection(iDirection);
                        _$12710(m_field.getPlayerAtLocation(p));
                        if (iMode == 19)
                            _$4653 = true;
                        m_field.setMode(11);
                        m_field.setChainPush(false);
                        return;
                    }
                    m_field.setChainPush(false);
                    int iOldMode = m_field.getMode();
                    m_field.setMode(0);
                    if (!bStandFirm)
                        addStringMessage("Player pushed to (" + p.x + ", " + p.y + ")", true);
                    // Taken before anything moves, so the follow-up goes to the square the pushed
                    // player started from.
                    Point pVacated = (Point) m_field.getPlayerSquare(iPushed).clone();
                    if (!m_field.isSquareOnField(p) && !bStandFirm) {
                        if (_$3068) {
                            resetPlayerBlockState();
                            _$3153 = true;
                        }
                        if (m_field.getPlayerWithBall() == iPushed) {
                            bBallOffField = true;
                            pBallLost.setLocation(pVacated);
                            removeBallFromPlayer(iPushed);
                            // A ball pushed out on row -2 is placed on row -1; other off-field
                            // squares are used as they are.
                            if (p.y == -2)
                                p.y = -1;
                            m_field.setBallLocation(p);
                            if (m_GameMode != 0) {
                                Point pBall = (Point) p.clone();
                                sendMirrored("SB:" + pBall.x + ":" + pBall.y);
                                Point pMirror = m_field.mirrorSquare(pBall);
                                sendSetBallAtLocMessage(pMirror.x + ":" + pMirror.y);
                            }
                        }
                        // Crowd injury: no armour roll is made, and a result of 2 becomes 0 before
                        // the status is set.
                        int iInjuryRoll = injuryRoll(iPushed, false);
                        if (m_actLog != null)
                            m_actLog.logWound(iInjuryRoll, _$2310, 1000, m_counters.getTeamTurn(1), isFirstHalf());
                        if (iInjuryRoll == 2)
                            iInjuryRoll = 0;
                        PlayerInfo piOut = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                        if (piOut.playerType == 59) {
                            handleDeathrollerFalls(piOut);
                        } else {
                            if (iInjuryRoll != 0 && iInjuryRoll != 7) {
                                // The casualty is credited to the blocker _$2300 even though no
                                // armour roll was made.
                                _$15188(_$2300, iInjuryRoll);
                                int iRegen = 0;
                                if (piOut.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                    iInjuryRoll = 0;
                                    addStringMessage("(" + iRegen + " ) " + piOut.name + " regenerates.", true);
                                } else if (piOut.skills.contains("regenerate")) {
                                    addStringMessage("(" + iRegen + " ) " + piOut.name + " does NOT regenerate.", true);
                                }
                            }
                            setPlayerStatus(iPushed, iInjuryRoll);
                            movePlayerToDugout(iPushed);
                        }
                        int iCurMode = m_field.getMode();
                        m_field.setMode(12);
                        m_field.addHighlightSquare(pVacated);
                        // For the follow-up, 0 means follow up, matching the dialog's yes. The
                        // question is skipped when _$3153 or _$2225 is set, which leaves 0 and so
                        // forces the follow-up; _$3153 is cleared once it has done this.
                        int iFollowUp = 0;
                        // In mode 19 with a square already saved in _$4604, the follow-up is put
                        // off (1) until the last push is resolved.
                        if (iOldMode == 19 && _$4604 != null) {
                            iFollowUp = 1;
                        } else {
                            if (!_$3153 && !_$2225)
                                iFollowUp = showYesNoDialog("Follow up?", "Follow up the block?");
                            else
                                _$3153 = false;
                            if (iOldMode == 19 && iFollowUp == 0)
                                _$4604 = (Point) pVacated.clone();
                        }
                        m_field.removeHighlightSquare(pVacated);
                        m_field.setMode(iCurMode);
                        boolean bOnBall = false;
                        if (iOldMode == 19) {
                            // When removeLastPushSquare returns false, the field goes back to mode
                            // 19 and the follow-up keeps waiting. True means this was the last
                            // push, so a saved square replaces pVacated and the follow-up happens
                            // now.
                            if (!m_field.removeLastPushSquare()) {
                                m_field.setMode(iOldMode);
                            } else if (_$4604 != null) {
                                iFollowUp = 0;
                                pVacated = _$4604;
                                _$4604 = null;
                            }
                        }
                        if (iFollowUp == 0) {
                            _$4349 = false;
                            _$2358 = true;
                            _$12697(m_field.getPlayerSquare(_$2300));
                            playSound(5);
                            movePlayer(_$2300, pVacated);
                            if (m_field.getPlayerWithBall() == _$2300
                                    && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300), pVacated)) {
                                m_field.removeHighlightSquare(pVacated);
                                m_field.setMode(iCurMode);
                                m_field.unselectPlayer();
                                handleTouchdown(_$2300);
                                return;
                            }
                            if (_$2300 != m_field.getPlayerWithBall() && pVacated.equals(m_field.getBallLocation()))
                                bOnBall = true;
                        }
                        if (bOnBall) {
                            boolean bScatter = false;
                            int iStatus = m_field.getPlayerStatus(_$2300);
                            if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                // _$4349 allows one pickup attempt per follow-up and is cleared
                                // each time the blocker follows up.
                                if (!_$4349) {
                                    _$4349 = true;
                                    // iNoPickup uses the dialog convention, where 0 means try. NO
                                    // HANDS forces 1, and with m_bAutoCatch set no question is
                                    // asked, so the pickup is tried.
                                    int iNoPickup = 0;
                                    PlayerInfo piFollower = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                                    if (piFollower.skills.contains("no hands")) {
                                        iNoPickup = 1;
                                        addStringMessage(piFollower.name + " can not pick up the ball because of NO HANDS.", true);
                                    }
                                    if (!m_bAutoCatch && iNoPickup != 1)
                                        iNoPickup = showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
                                    if (iNoPickup != 0) {
                                        bScatter = true;
                                        playSound(1);
                                    } else if (useSureHands(_$2300)) {
                                        _$10014(_$2300);
                                        if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300),
                                                m_field.getPlayerSquare(_$2300))) {
                                            handleTouchdown(_$2300);
                                            return;
                                        }
                                    } else {
                                        bScatter = true;
                                    }
                                }
                            } else {
                                bScatter = true;
                            }
                            if (bScatter) {
                                int iScatterSquares = m_dice.rollScatterDice();
                                addStringMessage("Scatter roll: " + iScatterSquares, true);
                                m_field.scatterBall(iScatterSquares);
                            }
                        }
                        // _throwIn is given the square the carrier stood on, not the off-field
                        // square the ball was set to.
                        if (bBallOffField)
                            _throwIn(pBallLost);
                    } else {
                        boolean bBallUnder = false;
                        // A knocked-down player pushed onto the ball square is given status 1
                        // before the move. It is set back to 0 after the armour roll, before the
                        // final status is applied.
                        if (!bStandFirm && iBlockResult == 6 && p.equals(m_field.getBallLocation())) {
                            m_field.setPlayerStatus(iPushed, 1);
                            bBallUnder = true;
                        }
                        if (!bStandFirm)
                            movePlayer(iPushed, p);
                        if (iBlockResult == 6) {
                            // Knocking down a team-mate sets m_bEndTurnPending, which ends the whole action
                            // at the bottom of this branch.
                            if (m_field.getPlayerTeam(_$2300) == m_field.getPlayerTeam(iPushed))
                                m_bEndTurnPending = true;
                            if (_$3068) {
                                resetPlayerBlockState();
                                _$3153 = true;
                            }
                            int iCurMode = m_field.getMode();
                            m_field.setMode(12);
                            m_field.addHighlightSquare(pVacated);
                            int iFollowUp = 0;
                            // STAND FIRM also suppresses the question here. With the question
                            // skipped, iFollowUp stays 0, which means follow up.
                            if (iOldMode == 19 && _$4604 != null)
                                iFollowUp = 1;
                            else if (!_$3153 && !bStandFirm && !_$2225)
                                iFollowUp = showYesNoDialog("Follow up?", "Follow up the block?");
                            else
                                _$3153 = false;
                            m_field.removeHighlightSquare(pVacated);
                            m_field.setMode(iCurMode);
                            // In mode 19 a declined follow-up clears _$2022 only for the armour
                            // call below; the saved value is put back straight after it.
                            boolean bPilingOnSaved = _$2022;
                            boolean bDeclined = false;
                            if (iOldMode == 19) {
                                if (iFollowUp == 0) {
                                    _$4604 = (Point) pVacated.clone();
                                } else {
                                    _$2022 = false;
                                    bDeclined = true;
                                }
                            }
                            // Declining the follow-up cancels PILING ON, which requires the
                            // blocker to follow up.
                            if (iFollowUp != 0 && _$2022) {
                                _$2136 = "";
                                _$2022 = false;
                                addStringMessage("PILING ON not used: MUST follow-up.", true);
                            }
                            // Mode 19 turns an accepted follow-up into a deferred one; its square
                            // was saved in _$4604 just above.
                            if (iOldMode == 19 && iFollowUp == 0)
                                iFollowUp = 1;
                            PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                            boolean bMightyBlow = false;
                            // MIGHTY BLOW is not applied while _$1903 is set.
                            if (piAttacker.skills.contains("mighty blow") && !_$1903)
                                bMightyBlow = true;
                            boolean bClaw = false;
                            if (piAttacker.skills.contains("claw"))
                                bClaw = true;
                            boolean bRazorClaws = false;
                            if (piAttacker.skills.contains("razor sharp claws") || piAttacker.skills.contains("fangs"))
                                bRazorClaws = true;
                            boolean bStakes = false;
                            if (piAttacker.skills.contains("stakes"))
                                bStakes = true;
                            int iInjury = rollArmour(iPushed, 0, bMightyBlow, bClaw, bRazorClaws, false, bStakes);
                            if (iOldMode == 19 && bDeclined)
                                _$2022 = bPilingOnSaved;
                            if (m_actLog != null)
                                m_actLog.logWound(iInjury, iPushed, _$2300, m_counters.getTeamTurn(1), isFirstHalf());
                            PlayerInfo piDown = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                            boolean bDeathroller = false;
                            if (piDown.playerType == 59) {
                                handleDeathrollerFalls(piDown);
                                bDeathroller = true;
                            } else if (iInjury != 1 && iInjury != 2) {
                                playSound(11);
                            } else {
                                playSound(10);
                            }
                            if (bBallUnder && !bDeathroller)
                                m_field.setPlayerStatus(iPushed, 0);
                            // The status is written only when the player is still on the field or
                            // the result is neither 1 nor 2. A DEATHROLLER is handled only by
                            // handleDeathrollerFalls.
                            if (!bDeathroller && (m_field.isSquareOnField(m_field.getPlayerSquare(iPushed))
                                    || iInjury != 1 && iInjury != 2))
                                setPlayerStatus(iPushed, iInjury);
                            if (iInjury != 1 && iInjury != 2 && !bDeathroller) {
                                boolean bToDugout = true;
                                boolean bNoRegen = false;
                                // A result of 7 skips the casualty credit and regeneration but can
                                // still reach the apothecary step.
                                if (iInjury != 7) {
                                    piAttacker.numCasualties++;
                                    sendPassPlayer0(piAttacker.playerNum);
                                    _$15188(piAttacker.playerNum, iInjury);
                                    int iRegen = 0;
                                    if (piDown.skills.contains("regenerate") && (iRegen = m_dice.rollThrowInDice()) > 3) {
                                        setPlayerStatus(iPushed, 0);
                                        addStringMessage("(" + iRegen + " ) " + piDown.name + " regenerates.", true);
                                    } else if (piDown.skills.contains("regenerate")) {
                                        addStringMessage("(" + iRegen + " ) " + piDown.name + " does NOT regenerate.", true);
                                        bNoRegen = true;
                                    } else {
                                        bNoRegen = true;
                                    }
                                }
                                if (bNoRegen && !piDown.skills.contains("undead")) {
                                    // In a remote game, an injured player from the other team
                                    // waits for the opponent's apothecary decision. A player
                                    // knocked down by its own side is decided here.
                                    if (m_GameMode != 0
                                            && m_field.getPlayerTeam(_$2300) != m_field.getPlayerTeam(iPushed)) {
                                        bWaitApoth = true;
                                        bToDugout = false;
                                    } else if (m_field.getPlayerTeam(iPushed) == 1
                                            && m_Team1.apothecaryUsed < m_Team1.apothecary
                                            || m_field.getPlayerTeam(iPushed) == 2
                                            && m_Team2.apothecaryUsed < m_Team2.apothecary) {
                                        m_inspectView.setPlayer(true, piDown);
                                        int iUseApoth = showUseApothDialog(piDown, iInjury);
                                        m_inspectView.setPlayer(false, piDown);
                                        m_inspectView.clearPlayer();
                                        if (iUseApoth == 0) {
                                            // The injured player's team has its counter raised,
                                            // while sendAUUpdate is given the other team's number.
                                            if (m_field.getPlayerTeam(iPushed) == 1) {
                                                m_Team1.apothecaryUsed++;
                                                sendAUUpdate(2);
                                            } else {
                                                m_Team2.apothecaryUsed++;
                                                sendAUUpdate(1);
                                            }
                                            int iApothRoll = m_dice.rollThrowInDice();
                                            // Any apothecary roll above 1 succeeds, so only a 1
                                            // fails.
                                            if (iApothRoll > 1) {
                                                addStringMessage("(" + iApothRoll + ") Apothecary SUCCEEDS!", true);
                                                setPlayerStatus(iPushed, 1);
                                                bToDugout = false;
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iPushed, m_counters.getTeamTurn(1), isFirstHalf(), true);
                                            } else {
                                                addStringMessage("(" + iApothRoll + ") Apothecary FAILS!", true);
                                                if (m_actLog != null)
                                                    m_actLog.logUseApo(iPushed, m_counters.getTeamTurn(1), isFirstHalf(), false);
                                            }
                                        }
                                    }
                                }
                                if (bToDugout)
                                    movePlayerToDugout(iPushed);
                            }
                            if (iOldMode == 19) {
                                if (!m_field.removeLastPushSquare()) {
                                    m_field.setMode(iOldMode);
                                } else if (_$4604 != null) {
                                    iFollowUp = 0;
                                    pVacated = _$4604;
                                    _$4604 = null;
                                }
                            }
                            if (iFollowUp == 0) {
                                _$4349 = false;
                                if (!bStandFirm) {
                                    playSound(5);
                                    _$2358 = true;
                                    _$12697(m_field.getPlayerSquare(_$2300));
                                    movePlayer(_$2300, pVacated);
                                }
                                // After the follow-up, _$1984 ends the action and sets the
                                // blocker's status to 1, unless the blocker holds the ball.
                                if (_$1984) {
                                    _$1984 = false;
                                    if (m_field.getPlayerWithBall() != _$2300) {
                                        m_field.setBlockStarted(false);
                                        _$2240 = false;
                                        _$2225 = false;
                                        m_field.setMode(0);
                                        m_bPromptEndMove = false;
                                        setPlayerStatus(_$2300, 1);
                                        m_field.unselectPlayer();
                                        setPlayerStatus(_$2300, 1);
                                    }
                                }
                                if (m_field.getPlayerWithBall() == _$2300 && !bStandFirm
                                        && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300), pVacated)) {
                                    // A touchdown that must wait for the opponent's apothecary
                                    // decision is kept in apothEndTurnPlayer instead of being scored now.
                                    if (!bWaitApoth) {
                                        m_field.unselectPlayer();
                                        handleTouchdown(_$2300);
                                        return;
                                    }
                                    apothEndTurnPlayer = _$2300;
                                }
                                if (_$2300 != m_field.getPlayerWithBall() && !bStandFirm
                                        && pVacated.equals(m_field.getBallLocation())) {
                                    boolean bScatter = false;
                                    int iStatus = m_field.getPlayerStatus(_$2300);
                                    if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                        if (!_$4349) {
                                            _$4349 = true;
                                            int iNoPickup = 0;
                                            PlayerInfo piFollower = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                                            if (piFollower.skills.contains("no hands")) {
                                                iNoPickup = 1;
                                                addStringMessage(piFollower.name + " can not pick up the ball because of NO HANDS.", true);
                                            }
                                            if (!m_bAutoCatch && iNoPickup != 1)
                                                iNoPickup = showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
                                            if (iNoPickup != 0) {
                                                bScatter = true;
                                                playSound(1);
                                            } else if (useSureHands(_$2300)) {
                                                _$10014(_$2300);
                                                if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300),
                                                        m_field.getPlayerSquare(_$2300))) {
                                                    if (!bWaitApoth) {
                                                        m_field.unselectPlayer();
                                                        handleTouchdown(_$2300);
                                                        return;
                                                    }
                                                    apothEndTurnPlayer = _$2300;
                                                }
                                            } else {
                                                bScatter = true;
                                            }
                                        }
                                    } else {
                                        bScatter = true;
                                    }
                                    if (bScatter) {
                                        // While the apothecary decision is pending, the scatter is
                                        // deferred through m_bScatterAfterApoth instead of being
                                        // rolled.
                                        if (bWaitApoth) {
                                            m_bScatterAfterApoth = true;
                                        } else {
                                            int iScatterSquares = m_dice.rollScatterDice();
                                            addStringMessage("Scatter roll: " + iScatterSquares, true);
                                            m_field.scatterBall(iScatterSquares);
                                        }
                                    }
                                }
                            }
                            // A knocked-down ball carrier always loses the ball here; the scatter
                            // is only deferred while the apothecary decision is pending.
                            if (m_field.getPlayerWithBall() == iPushed) {
                                if (bWaitApoth) {
                                    m_bScatterAfterApoth = true;
                                } else {
                                    playSound(1);
                                    int iScatterSquares = m_dice.rollScatterDice();
                                    m_field.scatterBall(iScatterSquares);
                                }
                            }
                            if (bWaitApoth) {
                                setGameControl(false);
                                addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
                                apothPlayer = iPushed;
                                sendWaitPrompt(2, piDown.playerNum, iInjury);
                            }
                        } else {
                            PlayerInfo piAttacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                            PlayerInfo piDefender = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPushed));
                            boolean bScatter = false;
                            // STRIP BALL only takes the ball from the pushed player, and SURE
                            // HANDS stops it. The scatter is rolled at the end of this branch,
                            // after any follow-up.
                            if (piAttacker.skills.contains("strip ball") && m_field.getPlayerWithBall() != -1
                                    && m_field.getPlayerWithBall() == piDefender.playerNum) {
                                addStringMessage("STRIP BALL skill used.", true);
                                if (piDefender.skills.contains("sure hands")) {
                                    addStringMessage("SURE HANDS skill used.", true);
                                } else {
                                    removeBallFromPlayer(piDefender.playerNum);
                                    bScatter = true;
                                }
                            }
                            // A carrier pushed into the end zone that its own team attacks scores
                            // at once. Any frenzy in progress is cancelled first, so no second
                            // block follows.
                            if (m_field.getPlayerWithBall() == piDefender.playerNum && !bStandFirm
                                    && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(piDefender.playerNum), p)) {
                                if (_$3068) {
                                    _$3068 = false;
                                    onPlayerClicked(_$3108, -1);
                                    _$3108 = -1;
                                    _$3124 = -1;
                                    _$3140 = -1;
                                }
                                handleTouchdown(piDefender.playerNum);
                                return;
                            }
                            int iCurMode = m_field.getMode();
                            m_field.setMode(12);
                            m_field.addHighlightSquare(pVacated);
                            int iFollowUp = 0;
                            // During frenzy (_$3068), or after _$3153, no question is asked and
                            // iFollowUp stays 0, so the blocker always follows up.
                            if (iOldMode == 19 && _$4604 != null) {
                                iFollowUp = 1;
                            } else if (!_$3068 && !_$3153) {
                                if (!bStandFirm && !_$2225)
                                    iFollowUp = showYesNoDialog("Follow up?", "Follow up the block?");
                                else
                                    _$3153 = false;
                            }
                            m_field.removeHighlightSquare(pVacated);
                            m_field.setMode(iCurMode);
                            if (iOldMode == 19) {
                                if (iFollowUp == 0) {
                                    _$4604 = (Point) pVacated.clone();
                                    iFollowUp = 1;
                                }
                                if (!m_field.removeLastPushSquare()) {
                                    m_field.setMode(iOldMode);
                                } else if (_$4604 != null) {
                                    iFollowUp = 0;
                                    pVacated = _$4604;
                                    _$4604 = null;
                                }
                            }
                            if (iFollowUp == 0) {
                                _$4349 = false;
                                if (!bStandFirm) {
                                    playSound(5);
                                    _$2358 = true;
                                    _$12697(m_field.getPlayerSquare(_$2300));
                                    movePlayer(_$2300, pVacated);
                                } else if (_$2225) {
                                    addStringMessage("STAND FIRM halts BALL & CHAIN movement.", true);
                                    _$11487(0);
                                }
                                if (m_field.getPlayerWithBall() == _$2300 && !bStandFirm
                                        && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300), pVacated)) {
                                    if (_$3068) {
                                        _$3068 = false;
                                        onPlayerClicked(_$3108, -1);
                                        _$3108 = -1;
                                        _$3124 = -1;
                                        _$3140 = -1;
                                    }
                                    m_field.unselectPlayer();
                                    handleTouchdown(_$2300);
                                    return;
                                }
                                if (_$2300 != m_field.getPlayerWithBall() && !bStandFirm
                                        && pVacated.equals(m_field.getBallLocation())) {
                                    int iStatus = m_field.getPlayerStatus(_$2300);
                                    if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                                        if (!_$4349) {
                                            _$4349 = true;
                                            int iNoPickup = 0;
                                            PlayerInfo piFollower = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                                            if (piFollower.skills.contains("no hands")) {
                                                iNoPickup = 1;
                                                addStringMessage(piFollower.name + " can not pick up the ball because of NO HANDS.", true);
                                            }
                                            if (!m_bAutoCatch && iNoPickup != 1)
                                                iNoPickup = showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
                                            if (iNoPickup != 0) {
                                                bScatter = true;
                                                playSound(1);
                                            } else if (useSureHands(_$2300)) {
                                                _$10014(_$2300);
                                                if (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(_$2300),
                                                        m_field.getPlayerSquare(_$2300))) {
                                                    m_field.unselectPlayer();
                                                    handleTouchdown(_$2300);
                                                    return;
                                                }
                                            } else {
                                                bScatter = true;
                                            }
                                        }
                                    } else {
                                        bScatter = true;
                                    }
                                }
                            }
                            if (bScatter) {
                                playSound(1);
                                m_field.scatterBall(m_dice.rollScatterDice());
                            }
                        }
                        if (bBallOffField)
                            _throwIn(pBallLost);
                    }
                    PlayerInfo piBlocker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
                    if (bTouchdown) {
                        if (_$3068) {
                            _$3068 = false;
                            onPlayerClicked(_$3108, -1);
                            _$3108 = -1;
                            _$3124 = -1;
                            _$3140 = -1;
                        }
                        if (!bWaitApoth) {
                            m_field.unselectPlayer();
                            handleTouchdown(iScorer);
                            return;
                        }
                        apothEndTurnPlayer = iScorer;
                    }
                    // Both stored block results are cleared once no pushes remain. With pushes
                    // still queued, only _$2344 is cleared and _$2331 stays for the next one.
                    if (m_field.getPushListSize() == 0) {
                        _$2331 = -1;
                        _$2344 = -1;
                    } else {
                        _$2344 = -1;
                    }
                    // A blitz still in mode 19 has pushes left to resolve, so it stops here with
                    // its state kept.
                    if (m_field.getMode() == 19 && _$2240)
                        return;
                    if (_$2240) {
                        if (_$1880 == 0) {
                            m_field.setMode(0);
                            m_action.enableButton(5, false);
                            m_action.enableButton(10, true);
                            if (piBlocker.skills.contains("sprint") && !_$1927 && _$1890
                                    && !piBlocker.skills.contains("pogo stick"))
                                _$13458();
                            else if (_$1890 && !piBlocker.skills.contains("sprint"))
                                m_bPromptEndMove = false;
                        } else {
                            m_field.setMode(3);
                        }
                        if (!_$3068)
                            _$2240 = false;
                    }
                    if (_$2225) {
                        if (_$1880 == 0) {
                            m_field.setMode(0);
                            m_action.enableButton(3, false);
                            m_action.enableButton(10, false);
                            _$2225 = false;
                            m_bPromptEndMove = false;
                        } else {
                            m_field.setMode(30);
                            clearBlockDieResults(true);
                        }
                    }
                    if (_$3068) {
                        // When the frenzy count is used up, the frenzy ends. In a blitz without
                        // m_bFrenzy2k1, _$3082 is set and the blitzer stays selected.
                        if (_$3140 <= 0) {
                            _$3068 = false;
                            if (!_$2240) {
                                onPlayerClicked(_$3108, -1);
                                _$3108 = -1;
                                _$3124 = -1;
                                _$3140 = -1;
                            } else {
                                if (!m_bFrenzy2k1)
                                    _$3082 = true;
                                if (m_field.getSelectedPlayer() != _$3108)
                                    m_field.setSelectedPlayerNoEvent(_$3108);
                            }
                        } else {
                            // frenzy: block the same target again
                            _$3140--;
                            if (m_field.getSelectedPlayer() != _$3108)
                                m_field.setSelectedPlayerNoEvent(_$3108);
                            // The second block is aimed at the target's square and replayed
                            // through selectActionSquare after this call returns, once the block
                            // results below have been cleared.
                            _$3191 = m_field.getPlayerSquare(_$3124);
                            if (_$2240)
                                m_field.setMode(5);
                            else
                                m_field.setMode(4);
                            clearBlockDieResults(true);
                            SwingUtilities.invokeLater(new selectActionSquare());
                        }
                    }
                    if (m_bEndTurnPending) {
                        m_field.setMode(0);
                        m_action.enableAll(false);
                        m_bPromptEndMove = false;
                        _$2225 = false;
                        m_field.unselectPlayer();
                    }
                }
            }
        } else {
            // With m_bLeap2k1 set, only one leap is allowed per move (_$1973), and no leap is
            // allowed while _$1890 is set.
            if (iMode == 8 && m_bLeap2k1 && _$1973) {
                showInformationDialog("Skill Use Restricted", "You already used leap this move.");
                return;
            }
            if (_$1890 && iMode == 8) {
                showInformationDialog("Skill Use Restricted", "You cannot use leap while going for it");
                return;
            }
            _$3082 = false;
            int iPlayer = m_field.getSelectedPlayer();
            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
            boolean bHasBall = m_field.getPlayerWithBall() == pi.playerNum;
            if (!m_bMoveStarted) {
                setMoveStarted();
                clearBlockDieResults();
                // A pass-block turn gives an allowance of 3, whatever the player's MV.
                if (m_field.isPassBlockTurn())
                    _$11487(3);
                else if (!pi.skills.contains("very long legs") && !pi.skills.contains("long legs"))
                    _$11487(pi.mv);
                else {
                    _$11487(pi.mv + 1);
                    addStringMessage("VERY LONG LEGS skill used.", true);
                }
                // A leap taken as the first step of a blitz uses up the blitz.
                if (iMode == 8 && m_action.getSelectedAction() == 5) {
                    m_action.disableAllButSelected();
                    _$2240 = true;
                    _$2225 = false;
                    m_turnInfo.bUsedBlitz = true;
                    _$2283 = false;
                    _$2250 = false;
                    addStringMessage("Blitz selected.", true);
                } else {
                    m_action.disableAllPerTurnInfo(m_turnInfo, bHasBall);
                    addStringMessage("Normal move selected.", true);
                }
            }
            if (_$1890 && !resolveGoForIt(iPlayer)) {
                finishMove(iPlayer, p, !m_bNoGFIAVRoll);
                return;
            }
            if (m_field.getNumTeamTackleZonesAtLoc(m_field.getPlayerSquare(iPlayer),
                    m_field.getPlayerOpponentTeam(iPlayer)) > 0)
                _$2452 = true;
            if (iMode == 8) {
                // A leap needs _$1880 of at least 2 and uses 2 below; a plain step uses 1.
                if (_$1880 < 2) {
                    _$2452 = false;
                    showInformationDialog("Skill Use Restricted", "Not enough movement remaining for the leap.");
                    return;
                }
                if (!_$2452 && !resolveLeap(iPlayer)) {
                    _$2452 = false;
                    finishMove(iPlayer, p);
                    return;
                }
                _$2452 = false;
            }
            int iDirection = 1;
            if (m_field.getPlayerTeam(iPlayer) == 2)
                iDirection = -1;
            Point pPlayer = m_field.getPlayerSquare(iPlayer);
            _$12697(pPlayer);
            if (!_$2452 && bHasBall) {
                int iPaces = (p.x - pPlayer.x) * iDirection;
                pi.pacesRushing += iPaces;
                sendPassPlayer6Value(pi.playerNum, iPaces);
            }
            if (iMode != 8) {
                movePlayer(iPlayer, p);
                _$11442(1);
            } else {
                movePlayer(iPlayer, p);
                _$11442(2);
            }
            // In a pass-block turn the remaining moves are copied to the field and repainted, and
            // running out does not end the move here.
            if (m_field.isPassBlockTurn()) {
                m_field.setPassBlockMovesRemaining(_$1880);
                m_field.repaint();
            }
            playSound(5);
            if (!_$2452 && m_field.getPlayerWithBall() == iPlayer
                    && m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(iPlayer), p)) {
                handleTouchdown(iPlayer);
                return;
            }
            _$2452 = false;
            // When the allowance runs out, a ball carrier keeps the end-of-move prompt; others
            // without SPRINT lose it when _$1890 is set.
            if (_$1880 == 0 && !m_field.isPassBlockTurn()) {
                m_field.setMode(0);
                m_action.enableButton(3, false);
                m_action.enableButton(10, true);
                if (pi.skills.contains("sprint") && !_$1927 && _$1890 && !pi.skills.contains("pogo stick"))
                    _$13458();
                else if (_$1890 && m_field.getPlayerWithBall() != pi.playerNum && !pi.skills.contains("sprint"))
                    m_bPromptEndMove = false;
            }
        }
    }
	
	private boolean m_bPendingRollOver = false;
	private String m_sPendingMessage = "";
	
		
	private boolean m_bOFAPlayerSelected = false;
		
	public void handleInjury(int playerId,int iEvent,PlayerInfo info) {
		handleInjury(playerId,iEvent,info,true);
	}
	public void handleInjury(int playerId,int iEvent,PlayerInfo info,boolean bInjuryRoll) {
		handleInjury(playerId,iEvent,info,bInjuryRoll,false);
	}
	public void handleInjury(int playerId,int iEvent,PlayerInfo info,boolean bInjuryRoll,boolean bSkipApothDialog) {
		handleInjury(playerId,iEvent,info,bInjuryRoll,bSkipApothDialog,true);
	}
	/**
	 * Event 2 leaves only the status change. Event 7 skips regeneration and the apothecary, but
	 * the player still goes to the dugout.
	 */
	public void handleInjury(int playerId,int iEvent,PlayerInfo info,boolean bInjuryRoll,boolean bSkipApothDialog,boolean bDoRegen) {	
		if(info.playerType == 59) {
			handleDeathrollerFalls(info);
			return;
		}
		setPlayerStatus(playerId,iEvent);
			
		if(iEvent != 2) {
			
			boolean bSendToDugout = true;
			if(iEvent != 7) {
					
				String sText = "BADLY HURT";
				boolean bCheckApoth = false;
	
				// A player with the regenerate trait is not 'hurt' until it fails a regeneration roll.
				int iRegenRoll = 0;
				// Regeneration needs a roll above 3. iRegenRoll is assigned here by the first
				// condition, so the else branch reports that same failed roll. A regenerated
				// player gets status 0 but is still moved to the dugout.
				if(info.skills.contains("regenerate") && bDoRegen && (iRegenRoll = m_dice.rollThrowInDice()) > 3) {			
					setPlayerStatus(playerId,0);
					addStringMessage("(" + iRegenRoll + ") " + info.name + " regenerates.", true);
				} 
				else if(info.skills.contains("regenerate") && bDoRegen)  {
					addStringMessage("(" + iRegenRoll + ") " + info.name + " does NOT regenerate.", true);
					bCheckApoth = true;
				}
				else {
					bCheckApoth = true;
				}
	
				// Without an injury roll no apothecary is offered, whatever the regeneration
				// result.
				if(!bInjuryRoll) {
					bCheckApoth = false;
				}
				// check for an apothecary; undead players never use one
				if(bCheckApoth && !info.skills.contains("undead")) {
					if(iEvent == 9) {
						sText = "SERIOUSLY INJURED";
					}
					else if(iEvent == 10) {
						sText = "KILLED";
					}
					// In mode 0 the owning team's apothecary is offered locally for either team,
					// only while used < available.
					if(m_GameMode == 0) {
						if((m_field.getPlayerTeam(playerId) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary) ||
							(m_field.getPlayerTeam(playerId) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary)) 
						{
							String sAnsi = m_Team1.name;
							if(m_field.getPlayerTeam(playerId) == 2) sAnsi = m_Team2.name;
							// without the dialog the apothecary is used
							boolean bRetUse = true;
							if (!bSkipApothDialog)
							{
								m_inspectView.setPlayer(true, info);
								bRetUse = (showUseApothDialog(info,iEvent) == 0);
								m_inspectView.setPlayer(false, info);
								m_inspectView.clearPlayer();
							}
							if(bRetUse)
							{
								if(m_field.getPlayerTeam(playerId) == 1) {
									m_Team1.apothecaryUsed++;
									// The apothecary is announced to the opposite team number.
									sendAUUpdate(2);
								} else {
									m_Team2.apothecaryUsed++;
									sendAUUpdate(1);
								}
								int iRoll = m_dice.rollThrowInDice();
								// The apothecary fails only on a roll of 1. On success the player
								// gets status 1 and stays out of the dugout.
								if(iRoll > 1) {
									addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
									setPlayerStatus(playerId,1);
									bSendToDugout = false;
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), true);
									}
								}
								else {
									addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), false);
									}
								}
							}
						}
					}
					else if(m_field.getPlayerTeam(playerId) == 1) {
						if((m_field.getPlayerTeam(playerId) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary)) 
						{
							String sAnsi = m_Team1.name;
							// without the dialog the apothecary is used
							boolean bRetUse = true;
							if (!bSkipApothDialog)
							{
								m_inspectView.setPlayer(true, info);
								bRetUse = (showUseApothDialog(info,iEvent) == 0);
								m_inspectView.setPlayer(false, info);
								m_inspectView.clearPlayer();
							}
							if(bRetUse)
							{
								m_Team1.apothecaryUsed++;
								sendAUUpdate(2);
								int iRoll = m_dice.rollThrowInDice();
								if(iRoll > 1) {
									addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
									setPlayerStatus(playerId,1);
									bSendToDugout = false;
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), true);
									}
								}
								else {
									addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
									if(m_actLog != null) {
										m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), false);
									}
								}
							}
						}
					} else if (m_field.getPlayerTeam(playerId) != 2 && !bSkipApothDialog) {
						// Control is handed away and the player id is kept so the reply can be
						// applied to it.
						setGameControl(false);
						addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
						apothPlayer = playerId;
						sendWaitPrompt(2, info.playerNum, iEvent);
						bSendToDugout = false;
					} else if (m_field.getPlayerTeam(playerId) == 2 || bSkipApothDialog) {
						if(m_Team2.apothecaryUsed < m_Team2.apothecary) {
							String sAnsi = m_Team2.name;
							m_Team2.apothecaryUsed++;
							sendAUUpdate(1);
							int iRoll = m_dice.rollThrowInDice();
							if(iRoll > 1) {
								addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
								setPlayerStatus(playerId,1);
								bSendToDugout = false;
								if(m_actLog != null) {
									m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), true);
								}
							}
							else {
								addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
								if(m_actLog != null) {
									m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), false);
								}
							}
						}
					}
				}
			}
			if(bSendToDugout) {
				movePlayerToDugout(playerId);
			}
		}
		// This overrides everything above: the player always ends with status 0 in the dugout.
		if(!bInjuryRoll && !bSkipApothDialog) {
			setPlayerStatus(playerId,0);
			movePlayerToDugout(playerId);
		}
	}
	private void resolveInjury(int playerId){
		resolveInjury(playerId, true, -1, false, true);
	}
	
	private void resolveInjury(int playerId, boolean bEndTurn){
		resolveInjury(playerId, bEndTurn, -1, false, true);
	}
	private void resolveInjury(int playerId, boolean bEndTurn, int iResult, boolean bSkipOnKnockedDown){
		resolveInjury(playerId, bEndTurn, iResult, bSkipOnKnockedDown, true);
	}
	private void resolveInjury(int playerId, boolean bEndTurn, int iResult, boolean bSkipOnKnockedDown, boolean bCheckApoth)
	{
		resolveInjury(playerId, bEndTurn, iResult, bSkipOnKnockedDown, bCheckApoth, false); 
	}
	/**
	 * An iResult of -1 runs an armour check and clears the pending message and rollover. Any other
	 * value is used as the event directly. Player type 59 skips all of this and only calls
	 * handleDeathrollerFalls.
	 */
	private void resolveInjury(int playerId, boolean bEndTurn, int iResult, boolean bSkipOnKnockedDown, boolean bCheckApoth, boolean bAfterCasualty)
	{
		
		boolean bPendingOpponent = false;
		String sText = "BADLY HURT";
		
		int iEvent;
		if(iResult == -1) {
			m_sPendingMessage = "";
			m_bPendingRollOver = false;
			iEvent = armorCheck(playerId,0,false);
		}
		else {
			iEvent = iResult;
		}
		
		PlayerInfo info = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerId));
		if(info.playerType == 59) {
			handleDeathrollerFalls(info);
			if(bEndTurn) {
				SwingUtilities.invokeLater(new endTurn());
			}
			return;
		}
		// When the turn is not ending, a knockdown (2) becomes event 1 and the player just rolls
		// over. The wild animal and ball & chain counts drop by one.
		if(bSkipOnKnockedDown && iEvent == 2 && !bEndTurn) {
			iEvent = 1;
			markPlayerMoved(info);
			if(info.skills.contains("wild animal")) m_wildAnimalCount--;
			if(info.skills.contains("ball & chain")) m_ballAndChainCount--;
			addStringMessage(info.name + " rolls over.", true);
		}
		
		if(iEvent != 1 && iEvent != 2){
			playSound(11);
		} else {
			playSound(10);
		}
	
		setPlayerStatus(playerId,iEvent);
		
		boolean bSendToDugout = true;
		if(iEvent != 1 && iEvent != 2) {
			boolean bNeedApoth = false;
			if(iEvent != 7) {
				// A player with the regenerate trait is not 'hurt' until it fails a regeneration roll.
				int iRegenRoll = 0;
				if(info.skills.contains("regenerate") && (iRegenRoll = m_dice.rollThrowInDice()) > 3) {			
					setPlayerStatus(playerId,0);
					addStringMessage("(" + iRegenRoll + ") " + info.name + " regenerates.", true);
				} 
				else if(info.skills.contains("regenerate"))  {
					addStringMessage("(" + iRegenRoll + ") " + info.name + " does NOT regenerate.", true);
					bNeedApoth = true;
				}
				else bNeedApoth = true;
			}
			
			// check for an apothecary; undead players never use one
			if(bNeedApoth && !info.skills.contains("undead") && bCheckApoth) {
				if(iEvent == 9) {
					sText = "SERIOUSLY INJURED";
				}
				else if(iEvent == 10) {
					sText = "KILLED";
				}

				// In network modes the decision for a team other than 1 belongs to the opponent.
				// The player stays off the dugout until the reply arrives, and the reply is
				// awaited at the end of this method.
				if(m_GameMode != 0 && m_field.getPlayerTeam(playerId) != 1) {
					// the opponent decides on the apothecary
					bPendingOpponent = true;
					bSendToDugout = false;
				}
				else if((m_field.getPlayerTeam(playerId) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary) ||
					(m_field.getPlayerTeam(playerId) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary)) 
				{
					// Once an apothecary is offered, the ball and turn logic below no longer
					// treats this as an after-casualty call.
					bAfterCasualty = false;
					String sAnsi = m_Team1.name;
					if(m_field.getPlayerTeam(playerId) == 2) sAnsi = m_Team2.name;
				
					m_inspectView.setPlayer(true, info);
					boolean bRetUse = (showUseApothDialog(info,iEvent) == 0);
					m_inspectView.setPlayer(false, info);
					m_inspectView.clearPlayer();
					if(bRetUse)
					{
						if(m_field.getPlayerTeam(playerId) == 1) {
							m_Team1.apothecaryUsed++;
							sendAUUpdate(2);
						} else {
							m_Team2.apothecaryUsed++;
							sendAUUpdate(1);
						}
					
						int iRoll = m_dice.rollThrowInDice();
						if(iRoll > 1) {
							addStringMessage("(" + iRoll + ") Apothecary SUCCEEDS!", true);
							setPlayerStatus(playerId,1);
							bSendToDugout = false;
							if(m_actLog != null) {
								m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), true);
							}

						}
						else {
							addStringMessage("(" + iRoll + ") Apothecary FAILS!", true);
							if(m_actLog != null) {
								m_actLog.logUseApo(playerId,m_counters.getTeamTurn(1),isFirstHalf(), false);
							}
						}
					}
				}
			}
			if(bSendToDugout) {
				if(m_bOFABlrb && m_bOFAPlayerSelected) {
					m_bOFAPlayerSelected = false;
					m_field.unselectPlayer();
				}
				movePlayerToDugout(playerId);
			}
		} else {
			// With m_bOFABlrb and a selected player, a non-injury result returns here. No ball
			// scatter, turn end or apothecary wait follows.
			if(m_bOFABlrb && m_bOFAPlayerSelected) {
				m_field.unselectPlayer();
				return;
			}
		}
		
		// A player without the ball who stays on the field, or any player when bAfterCasualty is
		// false, only ends the turn. Otherwise the ball scatters first.
		if(m_field.getPlayerWithBall() != playerId && (!bSendToDugout || !bAfterCasualty)) {
			if(bPendingOpponent)
				this.m_bEndTurnAfterApoth = bEndTurn;
			else if(bEndTurn)
				SwingUtilities.invokeLater(new endTurn());
		}
		else if (bPendingOpponent)
		{
			// ball scatters once the apothecary decision is made
			m_bScatterAfterApoth = true;
			this.m_bEndTurnAfterApoth = bEndTurn;					
		}
		else
		{
			playSound(1);
			// Set before scattering so the scatter handling knows whether to end the turn
			// afterwards.
			m_bEndTurnAfterScatter = bEndTurn;
			m_field.scatterBall(m_dice.rollScatterDice());
		}
		
		if(bPendingOpponent) {
			setGameControl(false);
			addStringMessage("\nWaiting for opponent to decide to use apothecary.\n", false);
			apothPlayer = playerId;
			sendWaitPrompt(2, info.playerNum, iEvent);
		}
	}
	
	private int endMoveTeam = -1;
	private boolean allowSelect = true;

	private boolean kickoffScatter = false;
	private boolean keepMode = false;

	private int passingPlayer = -1;

	private boolean keepActiveTeam = false;
	
	// when set, the next landing of the ball leaves the current mode and
	// sends a "NO:" message for the passer
	private boolean passPending = false;

	/**
	 * Handles the ball arriving at a square: catches, bounces, scatters and
	 * the end of a kickoff.
	 * 
	 * @param ptParam the square the ball moved to
	 */
	private void _moveBall(Point ptParam) 
	{
		boolean bFailedCatch = false;
		int playerReceiving = m_field.getPlayerAtLocation(ptParam);

		addStringMessage("Ball moved to ( " + ptParam.x + ", " + ptParam.y
				+ " )", true);

		if (m_GameMode != 0) {
			Point ptParameter = (Point) ptParam.clone();
			sendMirrored("MB:" + ptParameter.x + ":"
					+ ptParameter.y);

			/**
			 * Now mirror the location so it will be passed in correctly via
			 * message.
			 */
			Point ptMirror = m_field.mirrorSquare(ptParameter);

			sendMessageBox(ptMirror.x + ":" + ptMirror.y);
		}

		if (m_field.getBallMoveCondition() == 4) {
			_$10014(playerReceiving);

		} else if ((m_field.getBallMoveCondition() != 0)) {
			
			// Condition 3 keeps both the active team and the mode. keepActiveTeam and keepMode can
			// also keep them for the other non-zero conditions.
			if ((m_field.getBallMoveCondition() != 3) && (!keepActiveTeam)) {
				endMoveTeam = m_field.getActiveTeam();
			}
			
			if ((m_field.getBallMoveCondition() != 3) && (!keepMode)) {
				m_field.setMode(0);
			}
			
			boolean bPass = (m_field.getBallMoveCondition() == 1);
			// bPass is read before the condition is reset to 0, so the catch check still knows
			// whether the ball arrived by pass.
			m_field.setBallMoveCondition(0);

			if (playerReceiving < 0) // no player on the square
			{
				bFailedCatch = true;
				playSound(1);
			} else {
				int playerStatus = m_field.getPlayerStatus(playerReceiving);
				if ((playerStatus == 1)
						|| (playerStatus == 6)
						|| (playerStatus == 2)) {
					bFailedCatch = true;
					playSound(1);
				} else {
					if (pickUpBall(playerReceiving, bPass)) {
						_$10014(playerReceiving);

						/**
						 * If we just threw a pass to a team mate, update the
						 * thrower AND the counter for the team's completed
						 * passes.
						 */
						if (passingPlayer != -1) {
							// Only a catch by a team mate of the thrower counts as a completion. A
							// catch by the other side only clears passingPlayer below.
							if (m_field.getPlayerTeam(playerReceiving) == m_field
									.getPlayerTeam(passingPlayer)) {
								PlayerInfo pi = (PlayerInfo) m_hashPlayers
										.get(Integer.toString(passingPlayer));
								pi.numCompletions++;

								int compTeam = m_field
										.getPlayerTeam(pi.playerNum);
								TeamInfo ti = (compTeam == 2) ? m_Team2
										: m_Team1;
								ti.numCompletions++;

								sendPassPlayer1(pi.playerNum);

								/**
								 * Pass length is based solely on field
								 * squares, measured towards the team's
								 * opponent end zone.
								 */
								final int CORR_FACT = (compTeam == 2) ? -1
										: 1;

								Point ptOrig = m_field
										.getPlayerSquare(passingPlayer);
								Point ptDest = m_field
										.getPlayerSquare(playerReceiving);
								// Example: a team 1 pass from x=5 to x=9 gives 4 paces, and a team
								// 2 pass from x=20 to x=14 gives (14-20)*-1 = 6. A pass away from
								// the opponent end zone gives a negative count.
								int paces = (ptDest.x - ptOrig.x) * CORR_FACT;
								pi.pacesPassing += paces;

								sendPassPlayer5Value(pi.playerNum, paces);

								/**
								 * Log the completed pass
								 */
								if (m_actLog != null) {
									m_actLog.logPassComplete(
											pi.playerNum,
											playerReceiving,
											m_counters.getTeamTurn(compTeam),
											isFirstHalf());
								}
							}
						}

						// A touchdown returns before the turn-end and pending-pass handling below,
						// so none of them runs.
						if (m_field
								.isSquareInOpponentEndZone(
										m_field
												.getPlayerTeam(playerReceiving),
										ptParam)) {
							handleTouchdown(playerReceiving);
							return; // get out of here right away
						}

						/**
						 * The ball went to the other team: end the turn.
						 */
						if ((endMoveTeam != -1)
								&& (m_field.getPlayerTeam(playerReceiving) != endMoveTeam)) {
							endMoveTeam = -1;
							m_bPromptEndMove = false;
							m_field.unselectPlayer();
							allowSelect = true;
							// endTurn is queued rather than called, so it runs only after this
							// ball movement has returned.
							SwingUtilities.invokeLater(new endTurn());
						}

						if (m_bEndTurnAfterScatter) {
							m_bEndTurnAfterScatter = false;
							m_bPromptEndMove = false;
							m_field.unselectPlayer();
							allowSelect = true;
							SwingUtilities.invokeLater(new endTurn());
						}

						if (passPending) {
							passPending = false;
							m_field.setMode(0);
							setGameControl(false);							
							int passTeam = m_field.getPlayerAtLocation(m_field.getPassOrigination());
							// Flips the number between the two ranges: above 100 loses 100 and any
							// other value gains 100, e.g. 103 becomes 3 and 5 becomes 105.
							if (passTeam > 100) {
								passTeam -= 100; 
							} else {
								passTeam += 100;
							}
							sendReply("NO:" + passTeam);
						}
					} else {
						bFailedCatch = true;
					}
					
					// AFTER we check whether the player can catch, we'll reset
					// this
					passingPlayer = -1;
				}
			}

			// the ball was not caught, so it scatters
			if (bFailedCatch) {
				// A failed catch, including an empty or ineligible square, always scatters again
				// from the current square.
				int diceRoll = m_dice.rollScatterDice(); // get initial dice roll
				addStringMessage("Scatter roll: " + diceRoll, true);

				m_field.scatterBall(diceRoll);
			}
		} else {
			// This path handles ball movement that is not a pass or a pick-up (condition 0), such
			// as a scatter or bounce landing.
			if (playerReceiving < 0) // no player on the square
			{
				if (endMoveTeam != -1) {
					endMoveTeam = -1;
					m_bPromptEndMove = false;
					m_field.unselectPlayer();
					allowSelect = true;
					SwingUtilities.invokeLater(new endTurn());
				}

				if (m_bEndTurnAfterScatter) {
					m_bEndTurnAfterScatter = false;
					m_bPromptEndMove = false;
					m_field.unselectPlayer();
					allowSelect = true;
					SwingUtilities.invokeLater(new endTurn());
				}
				if (passPending) {
					passPending = false;
					m_field.setMode(0);
					setGameControl(false);			
					int passTeam = m_field.getPlayerAtLocation(m_field.getPassOrigination());
					if (passTeam > 100) {
						passTeam -= 100; 
					} else {
						passTeam += 100;
					}
					sendReply("NO:" + passTeam);
				}
			
				/**
				 * If the kickoff scattered to an empty square, end the
				 * kickoff, unless it was a touchback.
				 */
				if ((m_GameMode != 0)
						&& (m_field.getPhase() == 1) 
						&& kickoffScatter
						&& (_$3276 != 10)) {
					logDebug("--Kickoff ending after scatter. Special Kick = " + _$3276);
					// On a touchback the ball is taken off any holder and placed at (-1, -1), and
					// play waits for the receiving team to hand it out, so no turn is started
					// here.
					boolean bTouchback = GameResults.checkGiftBall(
							this, 1);
					if (bTouchback) {
						touchbackPending = false;
						if (m_field.getPlayerWithBall() != -1) {
							removeBallFromPlayer(m_field.getPlayerWithBall());
							m_field.setBallLocation(new Point(-1, -1));
							sendSetBallAtLocMessage("-1:-1");
						}
						
						String msg = "Touchback!!\n\n"
								+ "Waiting for "
								+ m_Team2.name
								+ " to give the ball to a member of their team on the field.\n";
						
						addStringMessage("\n" + msg + "\n", false);
						setWaitState(3, 0, 0);

						setGameControl(false);
						m_field.setPhase(2);
						return;
					}

					/**
					 * No touchback: the kickoff is over and team 2 takes its
					 * turn.
					 */
					int whichTeam = 2;
					
					// Team 2's counter is incremented before the DD message, so the message
					// carries the new turn number.
					m_counters.incrementTeamTurn(whichTeam);
					sendMirrored("DD:" 
						+ m_counters.getTeamTurn(1) + ":"
						+ m_counters.getTeamTurn(2) + ":"
						+ whichTeam);
					
					int turnNum = m_counters.getTeamTurn(whichTeam);
					String pm = "\nBall in play."
							+ "\nWaiting for "
							+ m_Team2.name
							+ " to finish TURN: " + turnNum;
					
					addStringMessage(pm, false);
					
					m_field.setPhase(2);
					m_field.setActiveTeam(whichTeam);
					m_field.setSetupTeam(-1);
					
					m_turnInfo.clearTurn();
					_$11200();
					
					setGameControl(false);

					setWaitState(2, 0, 0);
				}
				
				// An empty square on this path never triggers a further scatter.
				return; // nobody on the square, nothing more to do
			}

			if ((m_GameMode != 0)
					&& (m_field.getPhase() == 1)) {
				kickoffScatter = true;
			}

			boolean bScatter = false;
			int status = m_field.getPlayerStatus(playerReceiving);
			if ((status == 1)
					|| (status == 6)
					|| (status == 2)) {
				bScatter = true;
			} else {
				// the opponent decides whether its own player tries the catch
				if ((m_GameMode != 0) && (playerReceiving > 100)) {
					pendingReplies++;
					setGameControl(false);
					if (!m_bAutoCatch) {
						addStringMessage("\nWaiting for opponent to decide to try and catch the ball.\n", false);
					}
					m_OpponentCatching = playerReceiving;
					sendWaitPrompt("Attempt to catch the ball?", 1);
					return;
				}

				if (allowSelect) {
					setWaitState(2, -1, 0);
					setGameControl(true);
				}

				int catchChoice = 0;
				// With auto-catch the choice stays 0, which means the catch is attempted. Any
				// non-zero dialog result is taken as declining, and the ball scatters.
				if (!m_bAutoCatch) {
					catchChoice = showYesNoDialog("Catch the ball",
							"Attempt to catch the ball?");
				}

				if (catchChoice != 0) {
					bScatter = true;
					playSound(1);
				} else if (pickUpBall(playerReceiving, false)) {
					_$10014(playerReceiving);

					if (m_field
							.isSquareInOpponentEndZone(m_field
									.getPlayerTeam(playerReceiving), ptParam)) {
						handleTouchdown(playerReceiving);
						return;
					}

					// Unlike the pass branch, these turn-ending cases return, so the later
					// pending-pass and touchback checks are skipped.
					if ((endMoveTeam != -1)
							&& (m_field.getPlayerTeam(playerReceiving) != endMoveTeam)) {
						endMoveTeam = -1;
						m_bPromptEndMove = false;
						m_field.unselectPlayer();
						allowSelect = true;
						SwingUtilities.invokeLater(new endTurn());
						return;
					}

					if (m_bEndTurnAfterScatter) {
						m_bEndTurnAfterScatter = false;
						m_bPromptEndMove = false;
						m_field.unselectPlayer();
						allowSelect = true;
						SwingUtilities.invokeLater(new endTurn());
						return;
					}

					if (passPending) {
						passPending = false;
						m_field.setMode(0);
						setGameControl(false);
						int passTeam = m_field.getPlayerAtLocation(m_field.getPassOrigination());
						if (passTeam > 100) {
							passTeam -= 100; 
						} else {
							passTeam += 100;
						}
						sendReply("NO:" + passTeam);
					}

					// This touchback check runs only after a successful catch during a kickoff
					// that has already scattered onto an occupied square.
					if ((m_GameMode != 0)
							&& (m_field.getPhase() == 1)
							&& (kickoffScatter)
							&& GameResults.checkGiftBall(this, 1)) {
						touchbackPending = false;
						if (m_field.getPlayerWithBall() != -1) {
							removeBallFromPlayer(m_field.getPlayerWithBall());
							m_field.setBallLocation(new Point(-1, -1));
							sendSetBallAtLocMessage("-1:-1");
						}

						String msg = "Touchback!!\n\n"
								+ "Waiting for "
								+ m_Team2.name
								+ " to give the ball to a member of their team on the field.\n";

						addStringMessage("\n" + msg + "\n", false);
						setWaitState(3, 0, 0);

						setGameControl(false);
						m_field.setPhase(2);
						return;
					}
				} else {
					bScatter = true;
				}
			}

			if (bScatter) {
				int whichRoll = m_dice.rollScatterDice();
				addStringMessage("Scatter roll: " + whichRoll, true);
				m_field.scatterBall(whichRoll);
			}
		}

	}

	/**
	 * Throws the ball back onto the field from the given square.
	 * 
	 * @param ptParam the square where the ball left the field
	 */
	private void _throwIn(Point ptParam) {

		if (m_GameMode != 0) {
			// This is a copy because it is shifted below, while ptParam must keep the real edge
			// square for the log line and throwInBall.
			Point ptParameter = (Point) ptParam.clone();
			// move an edge square one step outward before sending it
			if (ptParameter.y == 0) {
				 ptParameter.y--;
			} else if (ptParameter.y == 14) {
				ptParameter.y++;
			} else if (ptParameter.x == 2) {
				ptParameter.x--;
			} else if (ptParameter.x == 27) {
				ptParameter.x++;
			}

			sendMirrored("MB:" + ptParameter.x + ":"
					+ ptParameter.y);

			/**
			 * Now mirror the location so it will be passed in correctly via
			 * message.
			 */
			Point ptMirror = m_field.mirrorSquare(ptParameter);

			sendMessageBox(ptMirror.x + ":" + ptMirror.y);
		}

		int direction = m_dice.rollThrowInDice();

		// The distance is the sum of two separate throw-in rolls. The direction comes from one
		// earlier roll.
		int distance = m_dice.rollThrowInDice() + m_dice.rollThrowInDice();

		String msg = "Ball throw-in: " + direction + ", " + distance + " ("
				+ ptParam.x + ", " + ptParam.y + ")";

		addStringMessage(msg, true);

		playSound(4);
		m_field.throwInBall(ptParam, direction, distance);

	}	/** If DODGE skill has been used. */
	private boolean _$1915 = false;	/** If DODGE skill re-roll has been used. */
	private boolean _$1955 = false;

	// Dodge modifiers are saved while the opponent decides over the network
	private boolean _$3865 = false;
	private PlayerInfo _$3892 = null;
	private int _$3904 = 0;

	private boolean _$3918 = false;
	private PlayerInfo _$3937 = null;
	private int _$3947 = 0;

	private boolean _$3959 = false;
	private PlayerInfo _$3976 = null;
	private int _$3989 = 0;

//-----------------------------------------------------------------------------------
	private void onPlayerDodged(int dodgeType, int nDodgeMod)
	{
		// A set flag skips exactly one dodge and is cleared, so the next call rolls normally.
		if(_$2358)
		{
			_$2358 = false;
			return;
		}
		// No dodging when we're pushing down a chain
		if(m_field.isChainPush())
			return;
		
		// Players are keyed by the decimal string of their number. A missing entry fails at the
		// next line.
		PlayerInfo findPlayer = (PlayerInfo)m_hashPlayers.get(Integer.toString(dodgeType));
		// Players of type 59 never roll a dodge.
		if(findPlayer.playerType == 59)
			return;

		playSound(12);

		// Set while rolls run. It is cleared on both the pass and the fail path.
		_$2452 = true;

		boolean bDodge = true;
		boolean bDoneRolling = false;	// false means rolls are still going
		boolean bUseReroll = false;
		int nRoll = 0;
		int nModifier = 0;

		int nTeamTurn=m_field.getPlayerTeam(dodgeType);	// The players team
		boolean bStandFirm = false;
		if(findPlayer.skills.contains("stand firm"))
			bStandFirm = true;
		int nDodgeTrait = GameResults.getAgilityBaseTarget(findPlayer.ag);

		if(findPlayer.skills.contains("stunty"))
		{
			addStringMessage("STUNTY skill used.", true);
			nDodgeMod = 0;
		}

		boolean bTackle = false;
		boolean bPrehensileTail = false;

		Vector vShadowing = null;
		Vector vDiving = null;
		Vector vTentacles = null;
		Point pFrom = m_field.getDodgedFromSquare();
		Point pTo = m_field.getPlayerSquare(dodgeType);
		// A copy, so scanning never moves pFrom.
		Point pFind = (Point)pFrom.clone();
		PlayerInfo playerOppFind = null;
		int i, j, nOpponent, nSquareState;

        String shadowResult = "";		
		String divingResult = "";		
		String tentacheResult = "";
		// Scan the eight squares around the square being left, not the one moved into.
		for(i=-1;i<2;i++)
		{
			for(j=-1;j<2;j++)
			{
				pFind.x = pFrom.x + i;
				pFind.y = pFrom.y + j;
				if(!pFind.equals(pFrom))
				{
					if(m_field.isSquareOnField(pFind))
					{
						nOpponent = m_field.getPlayerAtLocation(pFind);
						if(nOpponent > -1 && (m_field.getPlayerTeam(dodgeType) != m_field.getPlayerTeam(nOpponent)))
						{
							// Opponents that are down have no skills working
							nSquareState = m_field.getPlayerStatus(nOpponent);
							if(nSquareState != 1 && nSquareState != 2 && nSquareState != 6)
							{
								playerOppFind = (PlayerInfo)m_hashPlayers.get(Integer.toString(nOpponent));
								// TACKLE only matters when the dodger has DODGE and hasn't used it
								// yet.
								if((findPlayer.skills.contains("dodge")) && (!_$1903) && (playerOppFind.skills.contains("tackle")) && 
									(!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
								{
									bTackle = true;
								}
								if((playerOppFind.skills.contains("prehensile tail")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
									bPrehensileTail = true;
								if((playerOppFind.skills.contains("shadowing")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
								{
									if(vShadowing == null)
										vShadowing = new Vector<>();
									vShadowing.add(playerOppFind);
									// Written as the player number, not (player num + 100)
									if(shadowResult.equals(""))
										shadowResult = Integer.toString(playerOppFind.playerNum-100);
									else
										shadowResult = shadowResult.concat("," + Integer.toString(playerOppFind.playerNum-100));
								}
								//Diving Tackle
								if((playerOppFind.skills.contains("diving tackle")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)) &&
									(playerOppFind.playerNum != m_field.getPlayerWithBall()))
								{
									if(vDiving == null)
										vDiving = new Vector<>();
									vDiving.add(playerOppFind);
									// Comma list of opponent numbers less 100. For example, 103
									// and 107 give "3,7".
									if(divingResult.equals(""))
										divingResult = Integer.toString(playerOppFind.playerNum-100);
									else
										divingResult = divingResult.concat("," + Integer.toString(playerOppFind.playerNum-100));
								}
								if((playerOppFind.skills.contains("tentacles")) && (!m_field.isPlayerWithoutTackleZone(playerOppFind.playerNum)))
								{
									if(vTentacles == null)
										vTentacles = new Vector<>();
									vTentacles.add(playerOppFind);
									if(tentacheResult.equals(""))
										tentacheResult = Integer.toString(playerOppFind.playerNum-100);
									else
										tentacheResult = tentacheResult.concat("," + Integer.toString(playerOppFind.playerNum-100));
								}
							}
						}
					}
				}
			}
		}
		// In network play the saved modifier and a set flag let a later call skip this prompt; the
		// method returns here and must run again once the opponent answers.
		if((vShadowing != null) && (!_$3865))
		{
			//Network shadowing
			if(m_GameMode != 0)
			{
				_$3865 = true;
				_$3904 = nDodgeMod;
				sendAskSquare(shadowResult, pFrom, dodgeType);
				addStringMessage("\nWaiting for opponent to decide SHADOWING.", false);
				return;
			}
			// Save the selection and mode and switch to mode 12 while the dialog is open. Both are
			// restored in reverse after it closes.
			int nTemp = m_field.getSelectedPlayer();
			int nModeTemp = m_field.getMode();
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			m_field.addHighlightSquare(pFrom);
			boolean bShowNums = false;
			if(!m_field.getShowPlayerNums())
			{
				m_field.showPlayerNums(true);
				bShowNums = true;
			}
			// Let the coach choose who's shadowing
			MultipleInjuryDialog choosePlayer = new MultipleInjuryDialog(this, "Choose SHADOWING Player", vShadowing, dodgeType);
			choosePlayer.show();
			if(choosePlayer.getAction() == true)
				_$3892 = choosePlayer.getSelectedPlayer();
			else
				_$3892 = null;
			choosePlayer.dispose();
			if(bShowNums)
				m_field.showPlayerNums(false);
			m_field.removeHighlightSquare(pFrom);
			m_field.setMode(nModeTemp);
			m_field.setSelectedPlayerNoEvent(nTemp);
			m_field.repaint();
		}
		// DIVING TACKLE is only offered when no SHADOWING player was chosen.
		if(((vDiving != null) && (!_$3918)) && (_$3892 == null))
		{
			//Network Diving
			if(m_GameMode != 0)
			{
				_$3918 = true;
				_$3947 = nDodgeMod;
				sendAskKick(divingResult, pFrom, dodgeType);
				addStringMessage("\nWaiting for opponent to decide DIVING TACKLE.", false);
				return;
			}
			int nTemp = m_field.getSelectedPlayer();
			int nModeTemp = m_field.getMode();
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			m_field.addHighlightSquare(pFrom);
			boolean bShowNums = false;
			if(!m_field.getShowPlayerNums())
			{
				m_field.showPlayerNums(true);
				bShowNums = true;
			}
			// Let the coach choose who is Diving
			MultipleInjuryDialog choosePlayer = new MultipleInjuryDialog(this, "Choose DIVING TACKLE Player", vDiving, dodgeType);
			choosePlayer.show();
			if(choosePlayer.getAction() == true)
				_$3937 = choosePlayer.getSelectedPlayer();
			else
				_$3937 = null;
			choosePlayer.dispose();
			if(bShowNums)
				m_field.showPlayerNums(false);
			m_field.removeHighlightSquare(pFrom);
			m_field.setMode(nModeTemp);
			m_field.setSelectedPlayerNoEvent(nTemp);
			m_field.repaint();
		}
		if((vTentacles != null) && (!_$3959))
		{
			//Network Tentacles
			if(m_GameMode != 0)
			{
				_$3959 = true;
				_$3989 = nDodgeMod;
				sendAskMove(tentacheResult, pFrom, dodgeType);
				addStringMessage("\nWaiting for opponent to decide to use TENTACLES.", false);
				return;
			}
			int nTemp = m_field.getSelectedPlayer();
			int nModeTemp = m_field.getMode();
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			m_field.addHighlightSquare(pFrom);
			boolean bShowNums = false;
			if(!m_field.getShowPlayerNums())
			{
				m_field.showPlayerNums(true);
				bShowNums = true;
			}
			// Let the coach choose who is holding tentacles
			MultipleInjuryDialog choosePlayer = new MultipleInjuryDialog(this, "Choose TENTACLES Player", vTentacles, dodgeType);
			choosePlayer.show();
			if(choosePlayer.getAction() == true)
				_$3976 = choosePlayer.getSelectedPlayer();
			else
				_$3976 = null;
			choosePlayer.dispose();
			if(bShowNums)
				m_field.showPlayerNums(false);
			m_field.removeHighlightSquare(pFrom);
			m_field.setMode(nModeTemp);
			m_field.setSelectedPlayerNoEvent(nTemp);
			m_field.repaint();
			//Roll the result
			if(_$3976 != null)
			{
				// Ties go to the moving player. For example, an opponent roll of 4 with ST 3 (7)
				// against 3 with ST 4 (7) lets the move go on.
				int nPlayerRoll = m_dice.rollThrowInDice();
				int nOpponentRoll = m_dice.rollThrowInDice();
				addStringMessage(("TENTACLES roll:\n  " + nOpponentRoll + " + " + _$3976.st + " ST\n  " + nPlayerRoll + " + " + findPlayer.st + " ST"), true);
				if((nOpponentRoll + _$3976.st) > (nPlayerRoll + findPlayer.st))
				{
					addStringMessage("TENTACLES roll succeeds.\nMoving player is trapped.", true);
					// Put the trapped player back on the square he left, then pass his number with
					// 100 added or taken off.
					m_field.undoMovePlayer();			// Set player back to old square
					if(dodgeType >= 100)
						sendMovePlayer(dodgeType-100, pFrom);
					else
						sendMovePlayer(dodgeType+100, pFrom);
					switch(m_field.getMode())
					{
					case 3:
					case 9:
						{
							_$11487(0);
							m_field.setMode(0);
							// Stop player movement
							m_action.enableButton(3, false);
							m_action.enableButton(10, false);
						}
						break;
					case 5:
						{
							_$11442(-1);
							if(_$2283)
							{
								//Stop player movement
								m_field.setMode(0);
								m_action.enableButton(3, false);
								m_action.enableButton(10, false);
							}
							else
								m_field.setMode(4);
							m_action.enableButton(10, false);
						}
						break;
					default:
						break;
					}
					// Early exit: the pending network flags and chosen players are cleared here
					// because the reset after the tentacles block is never reached.
					_$3865 = false;
					_$3904 = 0;
					_$3918 = false;
					_$3947 = 0;
					_$3959 = false;
					_$3989 = 0;
					_$3892 = null;
					_$3937 = null;
					return;
				}
				addStringMessage("TENTACLES roll fails.\nMoving player may continue.", true);
			}
		}
		// Clear the pending flags and saved modifiers so the next dodge asks about shadowing,
		// diving tackle and tentacles again.
		_$3865 = false;
		_$3904 = 0;
		_$3918 = false;
		_$3947 = 0;
		_$3959 = false;
		_$3989 = 0;
		// The target is nDodgeTrait minus this value. For example, base target 4 and nDodgeMod 0
		// become 1, giving a target of 3.
		nDodgeMod++;
		boolean bBreakTackle = false;	// BREAK TACKLE used during this dodge
		while(!bDoneRolling)
		{
			nRoll = m_dice.rollThrowInDice();
			nModifier = 0;
			// This target, with TWO HEADS and PREHENSILE TAIL folded in, only feeds the luck
			// figure. The pass test below applies the same effects to the roll instead.
			int nNewDodgeTrait = nDodgeTrait - nDodgeMod;

			if(findPlayer.skills.contains("two heads"))
			{
				addStringMessage("TWO HEADS skill used.", true);
				nNewDodgeTrait--;
			}
			if(bPrehensileTail)
			{
				addStringMessage("PREHENSILE TAIL skill used.", true);
				nNewDodgeTrait++;
			}
			if(_$3937 != null)
			{
				addStringMessage("DIVING TACKLE skill used.", true);
			}
			m_luck.addDodge(nNewDodgeTrait, bStandFirm, nRoll);
			updateLuckDisplay(Math.round(m_luck.getLuckFactor()*100));

			// A roll of 1 always fails, a roll of 6 always passes
			if(nRoll == 1)
				bDodge = false;
			else if(nRoll == 6)
				bDodge = true;
			else
			{
				if(findPlayer.skills.contains("two heads"))
				{
					nModifier++;
				}
				if(bPrehensileTail)
					nModifier--;
				if(_$3937 != null)
					nModifier -= 2;
				// BREAK TACKLE swaps the base target for one worked out from ST. The swap stays
				// for later re-rolls and the final message. With m_bBreakTackle2k1 it is skipped
				// if the roll already passes, if it still fails against the ST target, or if it
				// was used in an earlier dodge.
				if((findPlayer.skills.contains("break tackle")) && (findPlayer.st >= findPlayer.ag))
				{
					if(m_bBreakTackle2k1 && _$1955 && !bBreakTackle)
						addStringMessage("BREAK TACKLE skill NOT used.  ALREADY USED ONCE.", true);
					else if(m_bBreakTackle2k1 && ((nRoll+nModifier) >= (nDodgeTrait - nDodgeMod) || (nRoll+nModifier) < (GameResults.getAgilityBaseTarget(findPlayer.st) - nDodgeMod)))
						addStringMessage("BREAK TACKLE skill NOT used. It would not help.", true);
					else
					{
						addStringMessage("BREAK TACKLE skill used.", true);
						bBreakTackle = true;
						nDodgeTrait = GameResults.getAgilityBaseTarget(findPlayer.st);
						_$1955 = true;
						if(m_bBreakTackle2k1)
							m_selectedView.setSkillUsed("break tackle");
					}
				}
				// Pass when roll plus modifier reaches the target. For example, target 3, roll 2
				// and TWO HEADS (+1) make 3, a pass.
				if((nRoll+nModifier) < (nDodgeTrait - nDodgeMod))
					bDodge = false;	// Failed Roll
				else
					bDodge = true;	// Passed Roll
			}
			// Only one re-roll per dodge: once bUseReroll is set, a second failure ends the loop.
			if(bDodge == false && !bUseReroll)
			{
				if(findPlayer.skills.contains("dodge") && bTackle && !_$1915)
				{
					addStringMessage("TACKLE skill used to prevent DODGE skill.", true);
				}
				// The DODGE skill re-roll comes before PRO and team re-rolls. An opposing TACKLE
				// found in the scan blocks it.
				if(findPlayer.skills.contains("dodge") && (!_$1903) && (bTackle == false) && !_$1915)
				{
					addStringMessage("DODGE BEFORE RE_ROLL: " + findPlayer.name + " knocked over trying to dodge.\nTARGET: " + Integer.toString(nDodgeTrait-nDodgeMod) + " --- ROLL: " + nRoll + " + " + nModifier + " = " + (nRoll+nModifier), true);
					bUseReroll = true;	// Can use the DODGE skill to do a re-roll
					addStringMessage("Reroll using DODGE.", true);
					useDodge();
				}
				else if((findPlayer.skills.contains("pro") && !m_bUsedPro) || ((getTeamRerolls(nTeamTurn)>0) && !m_turnInfo.bUsedTeamReroll))
				{
					addStringMessage("DODGE BEFORE RE_ROLL: " + findPlayer.name + " knocked over trying to dodge.\nTARGET: " + Integer.toString(nDodgeTrait-nDodgeMod) + " --- ROLL: " + nRoll + " + " + nModifier + " = " + (nRoll+nModifier), true);
					boolean bUseTeamReroll = true;
					if(findPlayer.skills.contains("pro") && !m_bUsedPro)
					{
						// If PRO is declined or the dialog is closed, a team re-roll is still
						// offered. If accepted, a PRO roll under 4 ends the dodge, and 4 or more
						// restarts the loop without spending a team re-roll.
						int nTemp = showYesNoDialog("Re-roll Result?", findPlayer.name + " was tripped up while dodging!\n\nUse PRO to re-roll the result?");
						switch(nTemp)
						{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bUseTeamReroll = true;
						break;
						case JOptionPane.YES_OPTION:
							{
							m_bUsedPro = true;
							bUseTeamReroll = false;
							int nPRO = m_dice.rollThrowInDice();
							m_luck.addD6(4, nPRO);

							if(nPRO < 4)
							{
								addStringMessage("PRO Roll(" + nPRO + ") - PRO fails", true);
								bDoneRolling = true;
								break;
							}
							addStringMessage("PRO Roll(" + nPRO + ") - PRO works!", true);
							bUseReroll = true;
							continue;
							}
						default:
						break;
						}
					}
					if(findPlayer.skills.contains("big guy") || m_field.isPassBlockTurn())	// Big Guy can't use team re-rolls
						bUseTeamReroll = false;
					// A team re-roll needs one left, none used this turn, and canUseReroll to
					// agree.
					if(((getTeamRerolls(nTeamTurn)>0) && !m_turnInfo.bUsedTeamReroll) && bUseTeamReroll && canUseReroll(nTeamTurn))
					{
						int nResult = showYesNoDialog("Re-roll Result?", findPlayer.name + " was tripped up while dodging!\n\nUse a TEAM RE-ROLL to re-roll the result?");
						switch(nResult)
						{
						case JOptionPane.CLOSED_OPTION:
						case JOptionPane.NO_OPTION:
							bDoneRolling = true;
						break;
						case JOptionPane.YES_OPTION:
							useTeamReroll(nTeamTurn);
							bUseReroll = true;
						break;
						default:
						break;
						}
					}
					else
						bDoneRolling = true;
				}
				else
					bDoneRolling = true;
			}
			else
				bDoneRolling = true;
		}
		// After BREAK TACKLE this shows the ST-based target.
		addStringMessage("DODGE FINAL RESULT: " + findPlayer.name + "\nTARGET: " + Integer.toString(nDodgeTrait-nDodgeMod) + " --- ROLL: " + nRoll + " + " + nModifier + " = " + (nRoll+nModifier), true);
		if(bDodge)	// Pass the roll
		{
			_$2452 = false;
			addStringMessage(findPlayer.name+" slips past his opponent(s) unhindered.", true);
			if(_$3892 != null)
			{
				if(GameResults.checkShadow(this, _$3892, findPlayer, m_dice.rollThrowInDice(), m_dice.rollThrowInDice()))
				{
					movePlayer(_$3892.playerNum, pFrom);
				}
				_$3892 = null;
			}
			else if(_$3937 != null)
			{
				// DIVING TACKLE is used whatever the result: the tackler is set to status 1 and
				// moved into the square left.
				setPlayerStatus(_$3937.playerNum, 1);
				movePlayer(_$3937.playerNum, pFrom);
				_$3937 = null;
			}
			boolean bWithBall = false;
			if(m_field.getPlayerWithBall() == dodgeType)
				bWithBall = true;
				
			if(bWithBall)
			{
				// Rushing paces count toward the opponent. Moving from x 10 to x 11 gives +1 for
				// team 1 and -1 for team 2.
				int nDir = 1;	// 1 : Team1 Right   -1: Team2 Left
				if(nTeamTurn==2)
					nDir = -1;
				int nPaces = (pTo.x - pFrom.x) * nDir;
				findPlayer.pacesRushing += nPaces;
				sendPassPlayer6Value(findPlayer.playerNum, nPaces);
			}
				
			// A touchdown returns before any ball pickup check.
			if(bWithBall && (m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(dodgeType), m_field.getPlayerSquare(dodgeType))))
			{
				handleTouchdown(dodgeType);
				return;
			}
			if(!bWithBall && (m_field.getPlayerSquare(dodgeType).equals(m_field.getBallLocation())))
			{
				_$8015(dodgeType);
			}
		}
		else	// Failed roll
		{
			_$2452 = false;
			// STAND FIRM: no armour roll, shadowing is cancelled, and the player goes back to the
			// square he left below.
			if(bStandFirm)
			{
				addStringMessage("STAND FIRM skill used.", true);
				addStringMessage(findPlayer.name+" stumbles but does not go down.", true);
				if(_$3892 != null)
				{
					addStringMessage("SHADOWING cancelled by STAND FIRM.", true);
					_$3892 = null;
				}
				else if(_$3937 != null)
				{
					addStringMessage("DIVING TACKLE stays in same square because of STAND FIRM.", true);
					setPlayerStatus(_$3937.playerNum, 1);
					_$3937 = null;
				}
			}
			else
			{
				if(_$3892 != null)
				{
					if(GameResults.checkShadow(this, _$3892, findPlayer, m_dice.rollThrowInDice(), m_dice.rollThrowInDice()))
					{
						movePlayer(_$3892.playerNum, pFrom);
					}
					_$3892 = null;
				}
				else if(_$3937 != null)
				{
					setPlayerStatus(_$3937.playerNum, 1);
					movePlayer(_$3937.playerNum, pFrom);
					_$3937 = null;
				}
				addStringMessage(findPlayer.name+" is knocked over.", true);
			}
			m_bPromptEndMove = false;	// Don't ask if the user wants to end the move

			m_field.setMode(0);
			
			// Don't run this if player has STAND FIRM
			int nArmorResult = 0;
			if(!bStandFirm)
			{
				_$2136 = "";
				_$2022 = false;
				nArmorResult = armorCheck(dodgeType, 0, false);
				// Results 1 and 2 skip the injury handling below and play a different sound.
				if(nArmorResult == 1 || nArmorResult == 2)
					playSound(10);
				else
					playSound(11);
			}

			// With m_bOFABlrb and _$4747 both set, unselecting is put off to the branches further
			// down.
			if(!m_bOFABlrb || !_$4747)
				m_field.unselectPlayer();

			if(!bStandFirm)
			{
				// Set the player status based on damage rolls
				setPlayerStatus(dodgeType, nArmorResult);
				if(nArmorResult != 1 && nArmorResult != 2)
				{
					String capsName = "BADLY HURT";
					boolean bToDugout = true;
					boolean bCasualty = false;
					// Result 7 skips regeneration and the apothecary but still goes to the dugout.
					if(nArmorResult != 7)	// Check for Regeneration
					{
						int rollResult = 0;
						if(findPlayer.skills.contains("regenerate"))
						{
							rollResult = m_dice.rollThrowInDice();
							// REGENERATE works on 4 or more. A regenerated player gets status 0
							// and still goes to the dugout.
							if(rollResult > 3)
							{
								setPlayerStatus(dodgeType, 0);
								addStringMessage("(" + rollResult + ") " + findPlayer.name+" regenerates.", true);
							}
							else
							{
								bCasualty = true;
								addStringMessage("(" + rollResult + ") " + findPlayer.name+" does NOT regenerate.", true);
							}
						}
						else
							bCasualty = true;
					}
					// UNDEAD players never get an apothecary.
					if(bCasualty && !findPlayer.skills.contains("undead"))
					{
						if(nArmorResult == 9)
							capsName = "SERIOUSLY INJURED";
						else if(nArmorResult == 10)
							capsName = "KILLED";

						// The team may use its APOTHECARY if it has one left
						if(((m_field.getPlayerTeam(dodgeType) == 1) && (m_Team1.apothecaryUsed < m_Team1.apothecary)) ||
							((m_field.getPlayerTeam(dodgeType) == 2) && (m_Team2.apothecaryUsed < m_Team2.apothecary)))
						{
							String strTeamText = m_Team1.name;
							if(m_field.getPlayerTeam(dodgeType) == 2)
								strTeamText = m_Team2.name;
							m_inspectView.setPlayer(true, findPlayer);

							int nAPOPlayer = showUseApothDialog(findPlayer, nArmorResult);
							m_inspectView.setPlayer(false, findPlayer);
							m_inspectView.clearPlayer();
							// 0 means the coach chose to use the apothecary.
							if(nAPOPlayer == 0)
							{
								if(m_field.getPlayerTeam(dodgeType) == 1)
								{
									m_Team1.apothecaryUsed++;
									// The other team's number is passed here.
									sendAUUpdate(2);
								}
								else
								{
									m_Team2.apothecaryUsed++;
									sendAUUpdate(1);
								}

								int nAPOResult = m_dice.rollThrowInDice();
								// Fails only on a 1. On success the player gets status 1 and stays
								// out of the dugout.
								if(nAPOResult > 1)
								{
									addStringMessage("("+nAPOResult+") Apothecary SUCCEEDS!", true);
									setPlayerStatus(dodgeType, 1);
									bToDugout = false;
									if(m_actLog != null)
									{
										m_actLog.logUseApo(dodgeType, m_counters.getTeamTurn(1), isFirstHalf(), true);
									}
								}
								else
								{
									addStringMessage("("+nAPOResult+") Apothecary FAILS!", true);
									if(m_actLog != null)
									{
										m_actLog.logUseApo(dodgeType, m_counters.getTeamTurn(1), isFirstHalf(), false);
									}
								}
							}
						}
					}
					// Pop the player into the dugout
					if(bToDugout)
					{
						if(m_bOFABlrb && _$4747)	// Unset the flag
						{
							_$4747 = false;
							m_field.unselectPlayer();
						}
						movePlayerToDugout(dodgeType);
					}
				}
				else if(m_bOFABlrb && _$4747)
				{
					m_field.unselectPlayer();
					return;
				}

				// A failed dodge in a pass-block turn does not end the turn.
				if(!m_field.isPassBlockTurn())
					_$2462 = true;
				// The ball scatters if the dodger carried it or fell on its square. The turn then
				// ends after the scatter, so the invokeLater below is skipped.
				if(m_field.getPlayerWithBall() == dodgeType || (pTo.equals(m_field.getBallLocation()) && !bStandFirm))
				{
					playSound(1);
					m_bEndTurnAfterScatter = true;
					int nNewBallLocation = m_dice.rollScatterDice();
					m_field.scatterBall(nNewBallLocation);
					return;
				}
				if(!m_field.isPassBlockTurn())
					SwingUtilities.invokeLater(new endTurn());
			}

			if(bStandFirm)
			{			
				m_field.undoMovePlayer();			// Set player back to old square
				if(dodgeType >= 100)
					sendMovePlayer(dodgeType-100, pFrom);
				else
					sendMovePlayer(dodgeType+100, pFrom);
				if(m_bOFABlrb && _$4747)
				{
					m_field.unselectPlayer();
				}
			}	// End STAND FIRM skill
		}
	}
	
	
	
	/**
	 * Handles a finished move: first offers TENTACLES to adjacent opponents of the square moved
	 * from, then handles scoring, picking up the ball, rushing and the end-move prompt.
	 */
	private void onPlayerLeap( int playerNum, int playerStatus )
	{
		//  skip handling once if flagged
		
		if( _$2358 == true ) {
			
			// Clearing the flag makes the skip apply to one call only.
			_$2358 = false;
			return;
		}
		
		
        // don't do anything if chain pushing

        if( m_field.isChainPush() ) return;



        //  check TENTACLES skill
        
		PlayerInfo moving = (PlayerInfo) m_hashPlayers.get(Integer.toString(playerNum));
		
		Vector tackleZones = null;
        Point dodge = m_field.getDodgedFromSquare();
        Point playerSquare = m_field.getPlayerSquare(playerNum);
        int playerTeam = m_field.getPlayerTeam(playerNum);
        String tentacleNums = "";
        
        // check square player moved from for other players with tentacles and tackle zones
        
        Point p = (Point) dodge.clone();
        
        // The nested loops visit the 8 squares around the square moved from; the centre is
        // excluded below.
        for( int i=-1; i<2; i++ ) {
        	
        	for( int j=-1; j<2; j++ ) {
        		
        		p.x = dodge.x + i;
        		p.y = dodge.y + j;
        		
        		// don't bother if same location
        		
        		if( p.equals(dodge) == false ) {
        		
		        	if( m_field.isSquareOnField(p) == true ) {

		        		int square = m_field.getPlayerAtLocation(p);
		        		
		        		if( square > -1 ) {
		                
		        			// don't bother same team
		        			
		                    if( playerTeam != m_field.getPlayerTeam(square) ) {

		                    	// ignore players with status 1, 2 or 6
		                    	
		                    	int status = m_field.getPlayerStatus(square);
		        		        
		        				// Opponents with status 1, 2 or 6 cannot use TENTACLES; the
		        				// pick-up check treats the same statuses as unable to act.
		        				if( status != 1 && 
		        					status != 2 &&
		        					status != 6 ) {
		                    		
			                		PlayerInfo thisPlayer = (PlayerInfo) m_hashPlayers.get(Integer.toString(square));
			                		
			                		if( thisPlayer.skills.contains("tentacles") == true ) {
			                		
			                			if( m_field.isPlayerWithoutTackleZone(thisPlayer.playerNum) == false ) {
			                		
			                				if( tackleZones == null ) {
			                					
			                					tackleZones = new Vector();
			                				}
			                				
			        						tackleZones.add(thisPlayer);
			        						
			        						if( tentacleNums.equals("") == true ) {
			        							
			        							// Builds a comma-separated list of numbers less 100,
			        							// e.g. players 103 and 107 give "3,7".
			        							tentacleNums = Integer.toString((thisPlayer.playerNum-100));
			        						}
			        						else {
			        							
			        							tentacleNums = tentacleNums.concat( ","+Integer.toString((thisPlayer.playerNum-100)) );
			        						}
			                			}
			                		}
		        				}
		                    }
			        	}
		        	}
        		}
        	}
        }
		
		
		// _$3959 stays true while a networked TENTACLES decision is pending, so the call made
		// after the reply skips this block and the move goes on.
		if( tackleZones != null && _$3959 == false ) {
			
			if( m_GameMode != 0 ) {

				_$3959 = true;
				// Keeps the status so the move can be finished after the opponent answers.
				_$3989 = playerStatus;
				
				sendAskFollow(tentacleNums, dodge, playerNum);
				
				this.addStringMessage("\nWaiting for opponent to decide to use TENTACLES.", false);
				return;
			}

			// Selection and mode are saved here so they can be restored after the dialog in mode
			// 12.
			int savePlayer = m_field.getSelectedPlayer();
			
			int mode = m_field.getMode();
			
			m_field.setMode(0);
			m_field.unselectPlayerNoEvent();
			m_field.setMode(12);
			
			m_field.addHighlightSquare(dodge);
			
			boolean bNums = false;
			
			// bNums records whether this call turned player numbers on, so they are only turned
			// off again if this call enabled them.
			if( m_field.getShowPlayerNums() == false ) {
				
				m_field.showPlayerNums(true);
				bNums = true;
			}
			
			
			// choose player dialog
			
			MultipleInjuryDialog mask = new MultipleInjuryDialog(this, "Choose TENTACLES Player", tackleZones, playerNum);
			
			mask.show();
			

			if( mask.getAction() == true ) {
				
				_$3976 = mask.getSelectedPlayer();
			}
			else {
				
				_$3976 = null;
			}
			
			mask.dispose();

			
			if( bNums == true ) {
				
				m_field.showPlayerNums(false);
			}
			
			m_field.removeHighlightSquare(dodge);
			
			m_field.setMode(mode);
			m_field.setSelectedPlayerNoEvent(savePlayer);
			m_field.repaint();
		
			
			if( _$3976 != null ) {
				
				// roll
				
				int moveDefense = m_dice.rollThrowInDice();
				
				int blockDefense = m_dice.rollThrowInDice();
				
				this.addStringMessage("TENTACLES roll:\n" +
						"  "+blockDefense+" + "+_$3976.st+" ST\n" +
						"  "+moveDefense+" + "+moving.st+" ST", true);

				// A tie goes to the moving player, e.g. 4+3 against 3+4 is 7 against 7, so the
				// roll fails.
				if( blockDefense + _$3976.st > moveDefense + moving.st ) {
					
					this.addStringMessage("TENTACLES roll succeeds.\nMoving player is trapped.", true);

					
					// undo player's movement
					
					m_field.undoMovePlayer();
					
					// place trapped player
					
					if( playerNum >= 100 ) {
						
						// The number is moved across the 100 boundary, e.g. 105 becomes 5 and 5
						// becomes 105.
						sendMovePlayer( playerNum-100, dodge );
					}
					else {
						
						sendMovePlayer( playerNum+100, dodge );
					}
					
					// reset action
					
			        switch( m_field.getMode() ) {
				        
			        	// Records the foul as used, then falls through to the case 3 code.
			        	case 9: {
			        		
			        		m_turnInfo.bUsedFoul = true;
			        		
			        		// don't break; go to moving player code
			        	}
				        
				        // moving player
				        
				        case 3: {
				        	
				        	_$11487(0);
				        	
				        	// de-select player
				        	
				        	m_field.setMode(0);
				        	m_action.enableButton(3, false);
				        	m_action.enableButton(10, false);
				        	break;
				        }
				        
				        // blitzing player
				            
				        case 5: {
				        
				        	// end player action
				        	
				        	m_turnInfo.bUsedBlitz = true;
				        	_$11442(-1);
			        	
				        	// de-select player if no more blitzes, else go back to mode 4
				        	
				        	if( _$2283 == true ) {
				        		
				        		m_field.setMode(0);
				        		m_action.enableButton(3, false);
				        		m_action.enableButton(10, false);
				        	}
				        	else {
					        	
					            m_field.setMode(4);
				        	}
				        	
				        	m_action.enableButton(10, false);
				        	break;
				        }
				        
				        // if the pending action is 5, end it like a blitz, else end the player action
				        	
				        case 8: {
				            
				            // Clears the pending state before deciding how to end the action from
				            // _$2148.
				            _$2136 = "";
	
				            if( _$2148 == 5 ) {
	
				            	// end player action
	
				            	m_turnInfo.bUsedBlitz = true;
				            	_$11442(-1);
	
				            	// de-select player if no more blitzes, else go back to mode 4
				            	
				            	if( _$2283 == true ) {
				            		
				            		m_field.setMode(0);
				            		m_action.enableButton(3, false);
				            		m_action.enableButton(10, false);
				            	}
				            	else {
					            	
				            		m_field.setMode(4);
				            	}
				            	
			            		m_action.enableButton(10, false);
				            }
				            else {
	
				            	_$11487(0);
				            	
				            	// de-select player
				            	
				            	m_field.setMode(0);
				            	m_action.enableButton(3, false);
				            	m_action.enableButton(10, false);
				            }
				            
				            break;
				        }
					}

					// Resetting here keeps the next move from skipping its own TENTACLES check.
					_$3959 = false;
					_$3989 = 0;
					return;
				}
				else {
					
					this.addStringMessage("TENTACLES roll fails.\nMoving player may continue.", true);
				}
			}
		}
		
		// Reached when nobody used TENTACLES or the roll failed; the pending flag is cleared
		// either way.
		_$3959 = false;
		_$3989 = 0;

        
        // check if ball related
        
        if( resolveLeap(playerNum) == true ) {
        	
            // check if player carrying ball
            
            if( m_field.getPlayerWithBall() == playerNum &&
                m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(playerNum), m_field.getPlayerSquare(playerNum) ) == true ) {
                
                // score a touchdown
                
                handleTouchdown(playerNum);
                return;
            }
            else if( m_field.getPlayerWithBall() != playerNum &&
                     m_field.getPlayerSquare(playerNum).equals(m_field.getBallLocation()) == true ) {
                
                // attempt to pick up the ball on the ground
                
                _$8015(playerNum);
            }
        }
        else {
            
            // check if ball carrier moved
            
            boolean bWithBall = false;
            // The sign turns forward progress into positive paces. Team 2 gains as x rises and
            // every other team as x falls, e.g. moving x 10 to 11 gives +1 for team 2 and -1
            // otherwise.
            int direction = -1;
            
            if( m_field.getPlayerWithBall() == playerNum ) bWithBall = true;
            
            
            // check if rushing
            
            if( bWithBall == true ) {
                
                if( playerTeam == 2 ) direction = 1;
                
                int rushing = (playerSquare.x -dodge.x) * direction;

                // A step backwards adds a negative value and lowers the total.
                moving.pacesRushing += rushing;
                
                this.sendPassPlayer6Value(moving.playerNum, rushing);
            }
            
            
            // check if moving ball on ground
            
            if( bWithBall == false &&
                m_field.getPlayerSquare(playerNum).equals(m_field.getBallLocation()) == true ) {
                
                // undo player's movement
                
                m_field.undoMovePlayer();
            }
            
            // check have to prompt player to end movement
            
            finishMove(playerNum, playerSquare);
        }
	}

	
	/**********************
	 * ========================================================================
	 * check if valid location to pick up ball
	 * ========================================================================
	 */

	private void _$8015( int playerNum )
	{
		// can't pick up if not on ball
		
		if( m_field.getPlayerSquare(playerNum).equals(m_field.getBallLocation()) == false ) {
			
			// This returns before the guard flag is set, so a call off the ball leaves it
			// untouched.
			return;
		}
		
        //  don't do anything if already pick up ball checking
        
        if( _$4349 == true ) return;
        
        // The flag is set before any dialog or roll, so a call made during this check returns at
        // the test above.
        _$4349 = true;
        
        boolean bScatter = false;
        
        // check player status

        int status = m_field.getPlayerStatus(playerNum);
        
        // Only the selected player with a usable status may try. In every other case the ball
        // scatters.
        if( playerNum == m_field.getSelectedPlayer() &&
                status != 1 &&
                status != 6 &&
                status != 2 ) {

            String[] response = { "Yes", "No" };
            // Zero means try to pick up; any other value scatters the ball without a pick-up roll.
            int noPickup = 0;

            // check if player has no hands

            PlayerInfo pi = (PlayerInfo) m_hashPlayers.get(Integer.toString(playerNum));

            if( pi.skills.contains("no hands") == true ) {

                noPickup = 1;
                this.addStringMessage(pi.name+" can not pick up the ball because of NO HANDS.", true);
            }

        
            // check for auto-catch

            if( m_bAutoCatch == false && noPickup != 1 ) {

                // The prompt appears only with auto-catch off and no NO HANDS.
                noPickup = this.showYesNoDialog("Pick up the ball", "Attempt to pick up the ball?");
            }
        

            if( noPickup != 0 ) {

                bScatter = true;
                
                playSound( 1 );
            }
            else if( useSureHands(playerNum) == true ) {

                // pick up ball

                _$10014(playerNum);

                // check if player in opponent's end zone
                
                if( m_field.isSquareInOpponentEndZone(m_field.getPlayerTeam(playerNum), m_field.getPlayerSquare(playerNum) ) == true ) {

                    // score a touchdown
                    
                    handleTouchdown(playerNum);
                    
                    // Scoring returns before the scatter step.
                    return;
                }
            }
            else {

                // A failed pick-up scatters the ball, ends the turn after the scatter and drops
                // the end-move prompt.
                bScatter = true;

                // don't prompt player to end move
                
                m_bPromptEndMove = false;
                
                m_field.unselectPlayer();

                _$2462 = true;

                m_bEndTurnAfterScatter = true;
            }
        }
        else {
            
            bScatter = true;
        }
        

        
        // scatter ball

        if( bScatter == true ) {
                
            // This scatter covers a declined pick-up, NO HANDS, a failed pick-up and a player who
            // was not allowed to try.
            int roll = m_dice.rollScatterDice();

            this.addStringMessage("Scatter roll: "+roll, true);
            
            m_field.scatterBall(roll);
        }
    }
	/**
	 * Resolves the outcome of the selected block die.
	 */
	private void _$8177(int dieRoll) {
		int firstInjury = 0;
		int secondInjury = 0;
		// Opponent chose the die: just resolve the selection:
		if (!m_bGameControl && m_bWaitingForSelectDie) {
			sendBallState(m_dice.getSelectedDieNum(),true);
			m_bWaitingForSelectDie = false;
			m_dice.EnabledSelection(false);
			m_field.setBlockStarted(false);
			return;
		}
		// When we were the ones waiting, the selection is switched back on and sendBallState is not
		// called. Otherwise the chosen die is passed on with false.
		if (m_bWaitingForSelectDie) {
			m_bWaitingForSelectDie = false;
			m_dice.EnabledSelection(true);
		} else {
			sendBallState(m_dice.getSelectedDieNum(),false);
		}
		// Gather needed info for outcomes:
		PlayerInfo attacker = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2300));
		PlayerInfo defender = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2310));
		PlayerInfo defender2 = (PlayerInfo) m_hashPlayers.get(Integer.toString(_$2320));
		// Track the results of the rolls for luck calculations:
		boolean attDown=false;
		boolean def1Down=false;
		boolean def2Down=false;
		// Values 3 and 4 leave all three flags false, so a push counts as nobody down for luck.
		switch (dieRoll) {
			case 1: // Attacker down
				attDown = true;
				break;
			case 2: // Both down
				if (!attacker.skills.contains("block")) 
					attDown = true;
				if (!defender.skills.contains("block")) 
					def1Down = true;
				if (defender2 != null && !defender2.skills.contains("block")) 
					def2Down = true;
				break;
			case 5: // Defender stumbles
				if (!defender.skills.contains("dodge") || 
						attacker.skills.contains("tackle")) 
					def1Down = true;
				if (defender2 != null && 
				        (!defender2.skills.contains("dodge") || 
				        attacker.skills.contains("tackle"))) 
					def2Down = true;
				break;
			case 6: // Defender down
				def1Down = true;
				if (defender2 != null) 
					def2Down = true;
				break;
		}
		// Add each block to the luck factor tracking:
		m_luck.addBlock(_$4387, _$4376, attDown, def1Down, attacker.skills.contains("block"),
			defender.skills.contains("block"), attacker.skills.contains("tackle"),
			defender.skills.contains("dodge"));
		if (defender2 != null) 
			m_luck.addBlock(_$4387, _$4376, attDown, def2Down, attacker.skills.contains("block"),
				defender2.skills.contains("block"), attacker.skills.contains("tackle"),
				defender2.skills.contains("dodge"));
		// Quick reset of state variables:
		_$4376 = false;
		
		// Update luck status:
		updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));

		// The block is closed and the attacker unselected before any injuries are applied.
		m_field.setBlockStarted(false);
		m_field.unselectPlayer();
		
		boolean attSaved = false;
		boolean def1Saved = false;
		boolean def2Saved = false;
		// Values 3 and 4 skip this block and fall through to the push-back code at the end.
		if (dieRoll != 4 && dieRoll != 3) {
			if (dieRoll == 2) { // Both down:
				if (_$3068)
					resetPlayerBlockState();
				boolean promptForApoth = false;
				String newStatus1 = "BADLY HURT";
				String newStatus2 = "BADLY HURT";
				// Set when the opponent has to decide on an apothecary for a defender:
				boolean neededApoth1 = false;
				boolean neededApoth2 = false;
				if (defender.skills.contains("block")) { // Defender has dude saving skill:
					def1Saved = true;
					addStringMessage(defender.name + " saved by block skill.",true);
					if (_$2240) {
						_$2283 = true;
						if (_$1880==0) { 
							m_field.setMode(0);
							m_action.enableButton(5,false);
							m_action.enableButton(10,true);
						} else 
							m_field.setMode(3);
					}
				} else { // Defender is knocked down:
					addStringMessage(defender.name + " is knocked over.",true);
					boolean hasMB = false;
					if (attacker.skills.contains("mighty blow")) 
						hasMB = true;
					boolean hasClaw = false;
					if (attacker.skills.contains("claw")) 
						hasClaw = true;
					boolean hasCuttingSkill = false;
					if (attacker.skills.contains("razor sharp claws") || attacker.skills.contains("fangs")) 
						hasCuttingSkill = true;
					boolean hasStakes = false;
					if (attacker.skills.contains("stakes")) 
						hasStakes = true;
					// Take care of reseting the target building here:
					if (!attacker.skills.contains("block") && _$2022) {
						_$2136 = "";
						_$2022 = false;
					}
					// Need to make sure ball and chain is handled properly:
					if (_$2225 && defender.skills.contains("ball & chain")) {
						// With _$2225 set, a "ball & chain" defender is injured through rollInjury
						// instead of the usual injury roll.
						firstInjury = rollInjury(_$2310,false,true);
					} else {
						firstInjury = rollArmour(_$2310, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
					}
					if (m_actLog != null) 
						m_actLog.logWound(firstInjury,_$2310,_$2300, 
						        m_counters.getTeamTurn(1),isFirstHalf());
					// Type 59 goes to handleDeathrollerFalls and bypasses the sound, status,
					// casualty and dugout handling.
					if (defender.playerType == 59) {
						handleDeathrollerFalls(defender);
					} else {
						// Different sound effects when someone is hurt:
		                if (firstInjury == 1 || firstInjury == 2) // Stunned or KO'd
		                    playSound(10);
		                else 
		                    playSound(11);
						setPlayerStatus(_$2310,firstInjury);
						// Results 1 and 2 only set the status. Any other result goes through the
						// casualty handling below.
						if (firstInjury != 1 && firstInjury != 2) {
							// Handle possible regeneration rolls.  This is only needed
							//  if a casualty occurred.
							newStatus1 = "BADLY HURT";
							// If a casualty occurs, then player must be sent off:
							boolean sendingOff = true;
							boolean sendoffUsed = false;
							// Result 7 still sends the player to the dugout. It gives no casualty
							// credit and offers no regeneration or apothecary, because sendoffUsed
							// stays false.
							if (firstInjury != 7) {
								attacker.numCasualties += 1;
								sendPassPlayer0(attacker.playerNum);
								_$15188(attacker.playerNum,firstInjury);
								// A roll above 3 regenerates to status 0. sendoffUsed stays false,
								// so no apothecary is offered, but sendingOff is still true and
								// the player still goes to the dugout.
								if (defender.skills.contains("regenerate")) {
									int regen = m_dice.rollThrowInDice();
									if (regen > 3) {
										setPlayerStatus(_$2310,0);
										addStringMessage("(" + regen + ") " + defender.name + " regenerates.",true);
									} else {
										addStringMessage("(" + regen + ") " + defender.name + " does NOT regenerate.",true);
										sendoffUsed = true;
									}
								} else  // Player can't regen and so stay sent off to dugout:  
									sendoffUsed = true;
							}
							// In a networked game with two defenders, the decision for the first
							// defender is left to the opponent. The player stays on the pitch
							// until that answer comes back.
							if (defender2 != null && m_GameMode != 0 && sendoffUsed) { // Opponent decides later: 
								neededApoth1 = true;
								sendingOff = false;
							}
							if (sendoffUsed) {
								// Undead players never get an apothecary offer but are still sent
								// off.
								if (!defender.skills.contains("undead") && (defender2 == null || m_GameMode == 0)) {
									newStatus1 = (firstInjury==9?"SERIOUSLY INJURED":(firstInjury==10?"KILLED":"BADLY HURT"));
									// Injured opponent's player: the opponent decides on the apothecary:
									if (m_GameMode != 0 && m_field.getPlayerTeam(_$2310) != m_field.getPlayerTeam(_$2300)) {
										promptForApoth = true;
										sendingOff = false;
									} else if (m_field.getPlayerTeam(_$2310) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
										m_field.getPlayerTeam(_$2310) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
										String teamName = m_Team1.name;
										if (m_field.getPlayerTeam(_$2310) == 2) {
											teamName = m_Team2.name;
										}
										// Show the player info while asking about the apothecary:
										m_inspectView.setPlayer(true,defender);
										int retval = showUseApothDialog(defender,firstInjury);
										m_inspectView.setPlayer(false,defender);
										m_inspectView.clearPlayer();
										// If they get the apothecary, then roll the die:
										if (retval == 0) {
											if (m_field.getPlayerTeam(_$2310) == 1) {
												m_Team1.apothecaryUsed += 1;
												// sendAUUpdate is called with the other team's number.
												sendAUUpdate(2);
											} else {
												m_Team2.apothecaryUsed += 1;
												sendAUUpdate(1);
											}
											int apoth = m_dice.rollThrowInDice();
											// Any roll above 1 succeeds. The player is set to
											// status 1 and stays on the pitch.
											if (apoth > 1) { // Got a success:
												addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
												setPlayerStatus(_$2310,1);
												sendingOff = false;
												if (m_actLog != null) 
													m_actLog.logUseApo(_$2310,
													m_counters.getTeamTurn(1),isFirstHalf(),true);
											} else {
												addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
												if (m_actLog != null) 
													m_actLog.logUseApo(_$2310,
													m_counters.getTeamTurn(1),isFirstHalf(),false);
											}
										}
									}
								}
							}
							if (sendingOff)
								movePlayerToDugout(_$2310);
						}
					}
				}
				if (defender2 != null) {
					if (defender2.skills.contains("block")) { // Defender has dude saving skill:
						def2Saved = true;
						addStringMessage(defender2.name + " saved by block skill.",true);
						if (_$2240) {
							_$2283 = true;
							if (_$1880==0) { 
								m_field.setMode(0);
								m_action.enableButton(5,false);
								m_action.enableButton(10,true);
							} else 
								m_field.setMode(3);
						}
					} else { // Defender2 is knocked down:
						addStringMessage(defender2.name + " is knocked over.",true);
						boolean hasMB = false;
						if (attacker.skills.contains("mighty blow")) 
							hasMB = true;
						boolean hasClaw = false;
						if (attacker.skills.contains("claw")) 
							hasClaw = true;
						boolean hasCuttingSkill = false;
						if (attacker.skills.contains("razor sharp claws") || attacker.skills.contains("fangs")) 
							hasCuttingSkill = true;
						boolean hasStakes = false;
						if (attacker.skills.contains("stakes")) 
							hasStakes = true;
						// Take care of reseting the target building here:
						if (!attacker.skills.contains("block") && _$2022) {
							_$2136 = "";
							_$2022 = false;
						}
						secondInjury = rollArmour(defender2.playerNum, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
						if (m_actLog != null) 
							m_actLog.logWound(secondInjury,defender2.playerNum,
									_$2300, m_counters.getTeamTurn(1),isFirstHalf());
						if (defender2.playerType == 59) {
							handleDeathrollerFalls(defender2);
						} else {
							// Different sound effects when someone is hurt:
			                if (secondInjury == 1 || secondInjury == 2) // Stunned or KO'd
			                    playSound(10);
			                else 
			                    playSound(11);
							setPlayerStatus(defender2.playerNum,secondInjury);
							if (secondInjury != 1 && secondInjury != 2) {
								// Handle possible regeneration rolls.  This is only needed
								//  if a casualty occurred.
								// If a casualty occurs, then player must be sent off:
								boolean sendingOff = true;
								boolean sendoffUsed = false;
								if (secondInjury != 7) {
									attacker.numCasualties += 1;
									sendPassPlayer0(attacker.playerNum);
									_$15188(attacker.playerNum,secondInjury);
									if (defender2.skills.contains("regenerate")) {
										int regen = m_dice.rollThrowInDice();
										if (regen > 3) {
											setPlayerStatus(defender2.playerNum,0);
											addStringMessage("(" + regen + ") " + defender2.name + " regenerates.",true);
										} else {
											addStringMessage("(" + regen + ") " + defender2.name + " does NOT regenerate.",true);
											sendoffUsed = true;
										}
									} else  // Player can't regen and so stay sent off to dugout:  
										sendoffUsed = true;
								}
								if (m_GameMode != 0 && sendoffUsed) { // Opponent decides later: 
									neededApoth2 = true;
									sendingOff = false;
								}
								// In a networked game neededApoth2 is already set, so only mode 0
								// asks about the second defender's apothecary here.
								if (sendoffUsed && !defender2.skills.contains("undead") && (!neededApoth2 || m_GameMode == 0)) {
								    if (m_GameMode == 0) {
										// Handle an Apo as part of the repair:
										if (m_field.getPlayerTeam(_$2310) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
											m_field.getPlayerTeam(_$2310) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
											String teamName = m_Team1.name;
											if (m_field.getPlayerTeam(defender2.playerNum) == 2) {
												teamName = m_Team2.name;
											}
											// Show the player info while asking about the apothecary:
											m_inspectView.setPlayer(true,defender2);
											int retval = showUseApothDialog(defender2,secondInjury);
											m_inspectView.setPlayer(false,defender2);
											m_inspectView.clearPlayer();
											// If they get the apothecary, then roll the die:
											if (retval == 0) {
												if (m_field.getPlayerTeam(defender2.playerNum) == 1) {
													m_Team1.apothecaryUsed += 1;
													sendAUUpdate(2);
												} else {
													m_Team2.apothecaryUsed += 1;
													sendAUUpdate(1);
												}
												int apoth = m_dice.rollThrowInDice();
												if (apoth > 1) { // Got a success:
													addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
													setPlayerStatus(defender2.playerNum,1);
													sendingOff = false;
													if (m_actLog != null) 
														m_actLog.logUseApo(defender2.playerNum,
														m_counters.getTeamTurn(1),isFirstHalf(),true);
												} else {
													addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
													if (m_actLog != null) 
														m_actLog.logUseApo(defender2.playerNum,
														m_counters.getTeamTurn(1),isFirstHalf(),false);
												}
											}
										}
									} else { // Playing against opponent:
										promptForApoth = true;
										sendingOff = false;
									}
								}
								if (sendingOff)
									movePlayerToDugout(defender2.playerNum);
							}
						}
					}
				}
				if (neededApoth1 || neededApoth2) {
					promptForApoth=true;
				}
				// When _$1903 is set, the attacker's block skill does not save them here. The same
				// flag also disables tackle further down.
				if (attacker.skills.contains("block") && !_$1903) { // Attacker has dude saving skill:
					attSaved = true;
					addStringMessage(attacker.name + " saved by block skill.",true);
					if (_$2240) {
						_$2283 = true;
						if (_$1880==0) { 
							m_field.setMode(0);
							m_action.enableButton(5,false);
							m_action.enableButton(10,true);
	                        if (attacker.skills.contains("sprint") && !_$1927 && _$1890 && !attacker.skills.contains("pogo stick"))
	                            _$13458();
						} else 
							m_field.setMode(3);
						if (!_$3068)
							_$2240 = false;
					}
	                // _$2225 changes the field mode after a saved attacker. It is cleared only
	                // when the attacker's own injury is rolled.
	                if (_$2225) {
	                    if (_$1880 == 0) {
	                        m_field.setMode(0);
	                        m_action.enableButton(3,false);
	                        m_action.enableButton(10,false);
	                    } else {
	                        m_field.setMode(30);                           
	                        clearBlockDieResults(true);
	                    }
	                }
					// _$1984 is consumed once. If the attacker is not carrying the ball, their
					// activation is closed off with status 1.
					if (_$1984) {
						_$1984=false;
						if (m_field.getPlayerWithBall() != _$2300) {
							m_field.setBlockStarted(false);
							_$2240 = false;
							m_field.setMode(0);
							m_bPromptEndMove = false;
							setPlayerStatus(_$2300,1);
							m_field.unselectPlayer();
							setPlayerStatus(_$2300,1);
						}
					}
				} else { // Attacker is face planted:
					addStringMessage(attacker.name + " is knocked over.",true);
					// Make sure to stop the possibly pending move:
					m_bPromptEndMove = false;
					_$2240=false;
					m_field.setMode(0);
					m_bPromptEndMove = false;
					if (_$2225) 
						m_bCheckCollapse=false;
					m_field.unselectPlayer();
					boolean hasMB = false;
					// Injury modifiers for the attacker come from either defender. One defender
					// with mighty blow, claw, razor sharp claws, fangs or stakes is enough.
					if (defender.skills.contains("mighty blow") || 
						(defender2 != null && defender2.skills.contains("mighty blow")))
						hasMB = true;
					boolean hasClaw = false;
					if (defender.skills.contains("claw") || 
						(defender2 != null && defender2.skills.contains("claw")))
						hasClaw = true;
					boolean hasCuttingSkill = false;
					if (defender.skills.contains("razor sharp claws") || defender.skills.contains("fangs") || 
						(defender2 != null && (defender2.skills.contains("razor sharp claws") || defender2.skills.contains("fangs"))) )
						hasCuttingSkill = true;
					boolean hasStakes = false;
					if (defender.skills.contains("stakes") || 
							(defender2 != null && defender2.skills.contains("stakes")))
						hasStakes = true;
					// A fallen attacker always clears the target flag, even one with block.
					_$2022 = false;
					int attInjury;
					if (_$2225) {
						// _$2225 is cleared after use, so the next block takes the normal injury
						// roll.
						attInjury = rollInjury(_$2300,false,true);
						_$2225 = false;
					} else {
						attInjury = rollArmour(_$2300, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
					}
					if (m_actLog!=null) 
						m_actLog.logWound(attInjury,_$2300,_$2310,
						        m_counters.getTeamTurn(1),isFirstHalf());
					if (attacker.playerType == 59) {
						handleDeathrollerFalls(attacker);
					} else {
						// Different sound effects when someone is hurt:
		                if (attInjury == 1 || attInjury == 2) // Stunned or KO'd
		                    playSound(10);
		                else 
		                    playSound(11);
						setPlayerStatus(_$2300,attInjury);
						if (attInjury != 1 && attInjury != 2) {
							// Handle possible regeneration rolls.  This is only needed
							//  if a casualty occurred.
							String newStatus = "BADLY HURT";
							// If a casualty occurs, then player must be sent off:
							boolean sendingOff = true;
							boolean sendoffUsed = false;
							if (attInjury != 7) {
								defender.numCasualties += 1;
								sendPassPlayer0(defender.playerNum);
								_$15188(defender.playerNum,attInjury);
								if (attacker.skills.contains("regenerate")) {
									int regen = m_dice.rollThrowInDice();
									if (regen > 3) {
										setPlayerStatus(_$2300,0);
										addStringMessage("(" + regen + ") " + attacker.name + " regenerates.",true);
									} else {
										addStringMessage("(" + regen + ") " + attacker.name + " does NOT regenerate.",true);
										sendoffUsed = true;
									}
								} else  // Player can't regen and so stay sent off to dugout:  
									sendoffUsed = true;
							}
							if (sendoffUsed) {
								if (!attacker.skills.contains("undead")) {
									// Handle an Apo as part of the repair:
									newStatus = (attInjury==9?"SERIOUSLY INJURED":(attInjury==10?"KILLED":"BADLY HURT"));
									if (m_field.getPlayerTeam(_$2300) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
										m_field.getPlayerTeam(_$2300) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
										String teamName = m_Team1.name;
										if (m_field.getPlayerTeam(_$2300) == 2) {
											teamName = m_Team2.name;
										}
										// Give player a chance to see the player info:
										m_inspectView.setPlayer(true,attacker);
										int retval = showUseApothDialog(attacker,attInjury);
										m_inspectView.setPlayer(false,attacker);
										m_inspectView.clearPlayer();
										// If they get the apothecary, then roll the die:
										if (retval == 0) {
											if (m_field.getPlayerTeam(_$2300) == 1) {
												m_Team1.apothecaryUsed += 1;
												sendAUUpdate(2);
											} else {
												m_Team2.apothecaryUsed += 1;
												sendAUUpdate(1);
											}
											int apoth = m_dice.rollThrowInDice();
											if (apoth > 1) { // Got a success:
												addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
												setPlayerStatus(_$2300,1);
												sendingOff = false;
												if (m_actLog!=null) 
													m_actLog.logUseApo(_$2300,
													m_counters.getTeamTurn(1),isFirstHalf(),true);
											} else {
												addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
												if (m_actLog!=null) 
													m_actLog.logUseApo(_$2300,
													m_counters.getTeamTurn(1),isFirstHalf(),false);
											}
										}
									}
								}
							}
							if (sendingOff) 
								movePlayerToDugout(_$2300);
						}
					}
					// Defer the end of turn until the apothecary decision or the scatter is done:
					if (promptForApoth) {
						m_bEndTurnAfterApoth = true;
					} else {
						_$2462=true;
						if (m_field.getPlayerWithBall() == _$2300 && !attSaved || 
								m_field.getPlayerWithBall() == _$2310 && !def1Saved || 
								defender2 != null && m_field.getPlayerWithBall() == defender2.playerNum && !def2Saved) {
							// Halt end turn until scatter has occured
							m_bEndTurnAfterScatter = true;
						} else {
							// invokeLater lets this whole resolution, including any dialogs and
							// messages, finish first. The turn then ends in a later event.
							SwingUtilities.invokeLater(new endTurn());
						}
					} 
				}
				// Scatter the ball if its carrier went down:
				if (m_field.getPlayerWithBall() == _$2300 && !attSaved || 
						m_field.getPlayerWithBall() == _$2310 && !def1Saved ||
						defender2 != null && m_field.getPlayerWithBall() == defender2.playerNum && !def2Saved) {
					if (promptForApoth) {
						m_bScatterAfterApoth = true;
					} else {
						playSound(1);
						m_field.scatterBall(m_dice.rollScatterDice());
					}
				}
				if (defender2 != null) {
					// Multi-block highlights and the target string are cleared only when a second
					// defender took part.
					m_field.clearHighlightSquares();
					m_field.clearMultiBlock();
					_$2136 = "";
				}
				if (promptForApoth) {
					if (neededApoth1 && neededApoth2) {
						// One prompt for both injured defenders:
						addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",false);
						// Player numbers are sent less 100, so defenders 103 and 107 go out as
						// "3,7". Injuries are sent as abbreviations in the same order.
						sendMultiInjuryPrompt((defender.playerNum-100) + "," + (defender2.playerNum-100),
								GameResults.injuryAbbrev(firstInjury) + "," + GameResults.injuryAbbrev(secondInjury),
								9);
					} else {
						// Only this single-prompt path gives up game control here.
						setGameControl(false);
						addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",false);
						// This records which player the pending apothecary answer applies to. It
						// defaults to the first defender and is replaced when only the second
						// needs one.
						apothPlayer = _$2310; // Basic case
						if (neededApoth2) {
							apothPlayer = defender2.playerNum;
							sendWaitPrompt(2,defender2.playerNum,secondInjury);
						} else {
							sendWaitPrompt(2,defender.playerNum,firstInjury);
						}
					}
				}
			} else {
				if (dieRoll == 6) { // Defender down:
					if (_$3068) {
						resetPlayerBlockState();
						_$3153 = true;
					}
					// Side step applies only to a single defender. It needs at least one free
					// square around them.
					if (defender.skills.contains("side step") && defender2 == null) {
						Point defSquare = m_field.getPlayerSquare(_$2310);
						if (m_field.getNumMoveSquares(defSquare) > 0) { 
							addStringMessage("SIDE STEP used.",true);
							// In mode 0 the defender's side chooses the square locally. Otherwise
							// _$16460 is sent the square and the result first.
							if (m_GameMode == 0) {
								String teamName = m_Team1.name;
								if (m_field.getPlayerTeam(_$2310) == 2) 
									teamName = m_Team2.name;
								addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
								// This is 6 on every path where the defender is knocked over. It
								// is 4 where the defender stays up.
								_$2331 = 6;
								_$10328(defSquare);
								addStringMessage(defender.name + " is knocked over.",true);
								// Each side-step path returns before a field mode is set. The
								// follow-up continues from the square choice.
								return;
							}
							_$2331 = 6;
							_$16460(defSquare,_$2331);
							_$10328(defSquare);
							return;
						}
						addStringMessage("SIDE STEP not used. No avail squares.",true);
					}
		            _$2331 = 6;
					// A single defender uses mode 11. Two defenders use mode 19, with _$2344
					// holding the second defender's result.
					if (defender2 == null) {
						m_field.setMode(11);
					} else {
						_$2344 = 6;
						m_field.setMode(19);
					}
		            addStringMessage(defender.name + " is knocked over.",true);
		            if (defender2 != null)
		                addStringMessage(defender2.name + " is knocked over.",true);
					return;
				}
				if (dieRoll == 5) { // Defender stumbles: dodge saves unless tackled
					// If neither defender has dodge, both go down whether or not the attacker has
					// tackle.
					if (!defender.skills.contains("dodge") && (defender2 == null || !defender2.skills.contains("dodge"))) {
						if (_$3068) {
							resetPlayerBlockState();
							_$3153 = true;
						}
						if (defender.skills.contains("side step") && defender2 == null) {
							Point defSquare = m_field.getPlayerSquare(_$2310);
							if (m_field.getNumMoveSquares(defSquare) > 0) { 
								addStringMessage("SIDE STEP used.",true);
								if (m_GameMode == 0) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2310) == 2) 
										teamName = m_Team2.name;
									addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
									_$2331 = 6;
									_$10328(defSquare);
									return;
								}
								_$2331 = 6;
								_$16460(defSquare,_$2331);
								_$10328(defSquare);
								return;
							}
							addStringMessage("SIDE STEP not used. No avail squares.",true);
						}
						_$2331 = 6;
						if (defender2 == null) {
							m_field.setMode(11);
						} else {
							m_field.setMode(19);
							_$2344 = 6;
						}
						addStringMessage(defender.name + " is knocked over.",true);
						if (defender2 != null)
							addStringMessage(defender2.name + " is knocked over.",true);
						return;
					}
		            // Dodge saves a defender unless the attacker uses tackle and _$1903 is not
		            // set. Tackle cancels dodge for both defenders.
		            boolean bSavedDef1 = defender.skills.contains("dodge");
		            boolean bSavedDef2 = defender2 != null && defender2.skills.contains("dodge");
					if (!_$1903 && attacker.skills.contains("tackle")) {
						bSavedDef1 = false;
		                bSavedDef2 = false;
						addStringMessage(attacker.name + " uses TACKLE to bring his opponent down.",true);
					}
					if (bSavedDef1) {
						addStringMessage(defender.name + " saved by dodge skill.",true);
						if (defender.skills.contains("side step") && defender2 == null) {
							Point defSquare = m_field.getPlayerSquare(_$2310);
							if (m_field.getNumMoveSquares(defSquare) > 0) { 
								addStringMessage("SIDE STEP used.",true);
								if (m_GameMode == 0) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2310) == 2) 
										teamName = m_Team2.name;
									addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
									_$2331 = 4;
									_$10328(defSquare);
									return;
								}
								_$2331 = 4;
								_$16460(defSquare,_$2331);
								_$10328(defSquare);
								return;
							}
							addStringMessage("SIDE STEP not used. No avail squares.",true);
						}
		                _$2331 = 4;
						m_field.setMode(11);
						// A single defender who was saved stops here. With two defenders, the
						// second one is resolved below.
						if (defender2 == null) 
		                    return;
					} else {
						if (_$3068) {
							resetPlayerBlockState();
							_$3153 = true;
						}
						if (defender.skills.contains("side step") && defender2 == null) {
							Point defSquare = m_field.getPlayerSquare(_$2310);
							if (m_field.getNumMoveSquares(defSquare) > 0) { 
								addStringMessage("SIDE STEP used.",true);
								if (m_GameMode == 0) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2310) == 2) 
										teamName = m_Team2.name;
									addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
									_$10328(defSquare);
									_$2331 = 6;
									addStringMessage(defender.name + " is knocked over.",true);
									return;
								}
								_$2331 = 6;
								_$16460(defSquare,_$2331);
								_$10328(defSquare);
								return;
							}
							addStringMessage("SIDE STEP not used. No avail squares.",true);
						}
		                _$2331 = 6;
		                m_field.setMode(11);
		                addStringMessage(defender.name + " is knocked over.",true);
						if (defender2 == null) 
		                    return;
					}
		            if (defender2 != null) {
		                // The second defender's result goes in _$2344 under mode 19. It is 4 when
		                // saved and 6 when knocked over.
		                if (bSavedDef2) { // Saved by dodge skill:
		                    addStringMessage(defender2.name + " saved by dodge skill.",true);
		                    _$2344 = 4;
		                    m_field.setMode(19);
		                    return;
		                }
		                if (_$3068) {
		                    resetPlayerBlockState();
		                    _$3153 = true;
		                }
		                _$2344 = 6;
		                m_field.setMode(19);
		                addStringMessage(defender2.name + " is knocked over.",true);
		                return;
					}
					if (_$3068) {
						resetPlayerBlockState();
						_$3153 = true;
					}
					if (defender.skills.contains("side step") && defender2 == null) {
						Point defSquare = m_field.getPlayerSquare(_$2310);
						if (m_field.getNumMoveSquares(defSquare) > 0) { 
							addStringMessage("SIDE STEP used.",true);
							if (m_GameMode == 0) {
								String teamName = m_Team1.name;
								if (m_field.getPlayerTeam(_$2310) == 2) 
									teamName = m_Team2.name;
								addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
								_$2331 = 6;
								_$10328(defSquare);
								return;
							}
							_$2331 = 6;
							_$16460(defSquare,_$2331);
							_$10328(defSquare);
							return;
						}
						addStringMessage("SIDE STEP not used. No avail squares.",true);
					}
					_$2331 = 6;
					if (defender2 == null) {
						m_field.setMode(11);
					} else {
						m_field.setMode(19);
						_$2344 = 6;
					}
					addStringMessage(defender.name + " is knocked over.",true);
					if (defender2 != null)
						addStringMessage(defender2.name + " is knocked over.",true);
					return;
				}
				if (dieRoll == 1) { // Attacker down:
					if (_$3068)
						resetPlayerBlockState();
					// Unlike "both down", attacker down always ends the turn here and never waits
					// for an apothecary decision from the opponent.
					addStringMessage(attacker.name + " is knocked over.",true);
					// Make sure to stop the possibly pending move:
					m_bPromptEndMove = false;
					_$2240=false;
					m_field.setMode(0);
					m_bPromptEndMove = false;
					if (_$2225) 
						m_bCheckCollapse=false;
					m_field.unselectPlayer();
					boolean hasMB = false;
					if (defender.skills.contains("mighty blow") || 
						(defender2 != null && defender2.skills.contains("mighty blow")))
						hasMB = true;
					boolean hasClaw = false;
					if (defender.skills.contains("claw") || 
						(defender2 != null && defender2.skills.contains("claw")))
						hasClaw = true;
					boolean hasCuttingSkill = false;
					if (defender.skills.contains("razor sharp claws") || defender.skills.contains("fangs") || 
						(defender2 != null && (defender2.skills.contains("razor sharp claws") || defender2.skills.contains("fangs"))) )
						hasCuttingSkill = true;
					boolean hasStakes = false;
					if (defender.skills.contains("stakes") || 
							(defender2 != null && defender2.skills.contains("stakes")))
						hasStakes = true;
					_$2022 = false;
					int attInjury;
					if (_$2225) {
						attInjury = rollInjury(_$2300,false,true);
						_$2225 = false;
					} else {
						attInjury = rollArmour(_$2300, 0,hasMB,hasClaw,hasCuttingSkill,false,hasStakes);
					}
					if (m_actLog!=null) 
						m_actLog.logWound(attInjury,_$2300,_$2310,
						        m_counters.getTeamTurn(1),isFirstHalf());
					if (attacker.playerType == 59) {
						handleDeathrollerFalls(attacker);
					} else {
						// Different sound effects when someone is hurt:
		                if (attInjury == 1 || attInjury == 2) // Stunned or KO'd
		                    playSound(10);
		                else 
		                    playSound(11);
						setPlayerStatus(_$2300,attInjury);
						if (attInjury != 1 && attInjury != 2) {
							String newStatus = "BADLY HURT";
							// If a casualty occurs, then player must be sent off:
							boolean sendingOff = true;
							boolean sendoffUsed = false;
							if (attInjury != 7) {
								defender.numCasualties += 1;
								sendPassPlayer0(defender.playerNum);
								_$15188(defender.playerNum,attInjury);
								if (attacker.skills.contains("regenerate")) {
									int regen = m_dice.rollThrowInDice();
									if (regen > 3) {
										setPlayerStatus(_$2300,0);
										addStringMessage("(" + regen + ") " + attacker.name + " regenerates.",true);
									} else {
										addStringMessage("(" + regen + ") " + attacker.name + " does NOT regenerate.",true);
										sendoffUsed = true;
									}
								} else  // Player can't regen and so stay sent off to dugout:  
									sendoffUsed = true;
							}
							if (sendoffUsed && !attacker.skills.contains("undead")) {
								newStatus = (attInjury==9?"SERIOUSLY INJURED":(attInjury==10?"KILLED":"BADLY HURT"));
								if (m_field.getPlayerTeam(_$2300) == 1 && m_Team1.apothecaryUsed < m_Team1.apothecary ||
									m_field.getPlayerTeam(_$2300) == 2 && m_Team2.apothecaryUsed < m_Team2.apothecary) {
									String teamName = m_Team1.name;
									if (m_field.getPlayerTeam(_$2300) == 2) {
										teamName = m_Team2.name;
									}
									// Give player a chance to see the player info:
									m_inspectView.setPlayer(true,attacker);
									int retval = showUseApothDialog(attacker,attInjury);
									m_inspectView.setPlayer(false,attacker);
									m_inspectView.clearPlayer();
									// If they get the apothecary, then roll the die:
									if (retval == 0) {
										if (m_field.getPlayerTeam(_$2300) == 1) {
											m_Team1.apothecaryUsed += 1;
											sendAUUpdate(2);
										} else {
											m_Team2.apothecaryUsed += 1;
											sendAUUpdate(1);
										}
										int apoth = m_dice.rollThrowInDice();
										if (apoth > 1) { // Got a success:
											addStringMessage("(" + apoth + ") Apothecary SUCCEEDS!",true);
											setPlayerStatus(_$2300,1);
											sendingOff = false;
											if (m_actLog!=null) 
												m_actLog.logUseApo(_$2300,
												m_counters.getTeamTurn(1),isFirstHalf(),true);
										} else {
											addStringMessage("(" + apoth + ") Apothecary FAILS!",true);
											if (m_actLog!=null) 
												m_actLog.logUseApo(_$2300,
												m_counters.getTeamTurn(1),isFirstHalf(),false);
										}
									}
								}
							}
							if (sendingOff) 
								movePlayerToDugout(_$2300);
						}
					}
					if (defender2 != null) {
						m_field.clearHighlightSquares();
						m_field.clearMultiBlock();
						_$2136 = "";
					}
					_$2462=true;
					// Scatter the ball first if the attacker held it:
					if (m_field.getPlayerWithBall() == _$2300) {
						playSound(1);
						// This flag is set before scatterBall so it is already in place when the
						// scatter completes. The turn end is then left to the scatter.
						m_bEndTurnAfterScatter = true;
						m_field.scatterBall(m_dice.rollScatterDice());
					} else {
						SwingUtilities.invokeLater(new endTurn());
					}
				}
			}
			return;
		}
		// Defender pushed back:
		if (defender.skills.contains("side step") && defender2 == null && m_field.getPlayerStatus(_$2310) != 1
				&& m_field.getPlayerStatus(_$2310) != 6 && m_field.getPlayerStatus(_$2310) != 2) {
			Point defSquare = m_field.getPlayerSquare(_$2310);
			if (m_field.getNumMoveSquares(defSquare) > 0) { 
				_$2331 = 4;
				addStringMessage("SIDE STEP used.",true);
				if (m_GameMode == 0) {
					String teamName = m_Team1.name;
					if (m_field.getPlayerTeam(_$2310) == 2) 
						teamName = m_Team2.name;
					addStringMessage("\n" + teamName + " , Choose a SIDE STEP square.",true);
					_$10328(defSquare);
					return;
				}
				_$16460(defSquare,_$2331);
				_$10328(defSquare);
				return;
			}
			addStringMessage("SIDE STEP not used. No avail squares.",true);
		}
		// A push leaves the defender standing, so the result is 4 for one or both defenders.
		_$2331 = 4;
		if (defender2 == null) {
			m_field.setMode(11);
		} else {
			m_field.setMode(19);
			_$2344 = 4;
		}
	}
    private int _$2204 = 0;
    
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





private void onActionButton(int action)
{
// Action changes are ignored while a block is being resolved and outside the game phase, phase 2.
if(m_field.getBlockStarted())
	return;

if (m_field.getPhase() != 2)
	return;

playSound(9);

// get the player info for the selected player...
PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(m_field.getSelectedPlayer()));

if ((m_field.getPlayerStatus(player.playerNum) == 1) || (m_field.getPlayerStatus(player.playerNum) == 6))
	{
	// If either check fails, the blitz or foul still counts as used for this turn and nothing else
	// happens, so another player cannot take that action afterwards.
	if (!checkBoneHead())
		{
		// set the move markers so we know the player has already moved for this turn.
		if (action==5)
			m_turnInfo.bUsedBlitz = true;
		else if (action==9)
			m_turnInfo.bUsedFoul = true;
		return;
		}
	if (!handleStandUp())
		{
		// set the move markers so we know the player has already moved for this turn.
		if (action==5)
			m_turnInfo.bUsedBlitz = true;
		else if (action==9)
			m_turnInfo.bUsedFoul = true;
		return;
		}
	// check if player must make an OFAB test first...
	else if (GameResults.checkOFABfailure(this,m_field.getSelectedPlayer()))
		{
		// set the move markers so we know the player has already moved for this turn.
		if (action==5)
			m_turnInfo.bUsedBlitz = true;
		else if (action==9)
			m_turnInfo.bUsedFoul = true;
		// The flag is set here, and action is forced to 3 below, so the switch runs the move
		// branch instead of the chosen blitz or foul.
		_$4747 = true;
		m_action.resetAll();
		m_action.enableAll(false);
		action=3;       // set mode back to MOVE.
		m_field.setMode(3);
		}
	}

// check for HYPNOTIC GAZE action selected
if (_$2136.equals("hypnotic gaze"))
{
	addStringMessage("HYPNOTIC GAZE use cancelled.",true);
	showInformationDialog("Skill use cancelled.","HYPNOTIC GAZE use cancelled.");
	_$2148 = 0;
	_$2136 = "";
	m_selectedView.setSkillUsed(true);   // turn off the green highlight for the skill button.
	// Calling setSkillUsed with true and then false only clears the highlight. The skill is not
	// marked as used.
	m_selectedView.setSkillUsed(false);  // undo the turn off above.
}

switch(action)
	{
	case 3:   // move
		{
		boolean hasBall = player.skills.contains("ball & chain");
		m_field.clearHighlightSquares();

		if (hasBall)
			m_field.setMode(30);  // BALL & CHAIN movement
		else
			m_field.setMode(3);

		// check if this player can use LEAP...
		if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
			// The mode from before LEAP is kept in _$2148, and going for it later compares it with
			// 5 and 9 to return to blitz or foul mode.
			_$2148 = m_field.getMode();
			m_field.setMode(8);
			}

		// Only a player with status 1 or 6 gets a fresh allowance. Once set to 4 below, picking
		// another action for the same player keeps the current count.
		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			// Allowance passed to _$11487, e.g. for mv 6: 3 normally, 4 with LONG LEGS, 6 with
			// JUMP UP, 7 with both. A player with mv 3 and neither skill passes 0, which can
			// trigger the End-Move handling below at once.
			boolean bLongLegs = false;

			if (player.skills.contains("very long legs") || player.skills.contains("long legs"))
				{
				bLongLegs = true;
				addStringMessage("VERY LONG LEGS skill used.",true);
				}

			if (player.skills.contains("jump up"))
				{
				if (bLongLegs)
					_$11487(player.mv+1);   // LONG/VERY LONG LEGS adds +1
				else
					_$11487(player.mv);     // normal players don't get any bonus unless they have "Long/Very long legs"
				}
			else
				{
				if (bLongLegs)     // set it to minus 2, like normal players but add 1 for very long legs
					_$11487(player.mv-2);
				else
					_$11487(player.mv-3);  // normal players move 3 less
				}

			m_bPromptEndMove = true;

			setPlayerStatus(player.playerNum,4);

			m_action.disableAllPerTurnInfo(m_turnInfo,false);
			addStringMessage("Normal move selected.",true);
			// check if player has run out on moves and auto-select End-Move if they have.
			if (_$1880<=0)
				{
				m_field.setMode(0);
				m_action.enableButton(3,false);
				m_action.enableButton(10,true);

				// if player has SPRINT skill they should been allowed to do it at the end of their move
				if (player.skills.contains("sprint") && !_$1927 && _$1890 && !player.skills.contains("pogo stick"))
					_$13458();

				}
			}

		break;
		}

	case 4:   // block
		{
		_$2250 = false;  // set flag off as player has chosen to do something this turn.
		m_field.clearHighlightSquares();
		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			setPlayerStatus(player.playerNum,4);
			if (player.skills.contains("jump up"))
				m_action.disableAllButSelected();
			}
		m_field.setMode(4);

		// if player is using multiple block skill...
		if (_$2136.equals("multiple block"))
			{
			m_field.clearMultiBlock();
			m_field.clearPushSquareAndDirection();
			m_field.clearHighlightSquares();
			_$2148 = m_field.getMode();
			m_field.setMode(18);
			addStringMessage("\nSelect the two players to block using MULTIPLE BLOCK.",false);
			}

		break;
		}

	case 5:   // blitz
		{
		m_field.clearHighlightSquares();
		m_field.setMode(5);

		// check if this player can use LEAP...
		if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
			_$2148 = m_field.getMode();
			m_field.setMode(8);
			}
		else if (_$2136.equals("multiple block"))
			{
			m_field.clearMultiBlock();
			m_field.clearPushSquareAndDirection();
			m_field.clearHighlightSquares();
			_$2148 = m_field.getMode();
			m_field.setMode(18);
			addStringMessage("\nSelect the two players to block using MULTIPLE BLOCK.",false);
			}

		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			boolean bLongLegs = false;

			if (player.skills.contains("very long legs") || player.skills.contains("long legs"))
				{
				bLongLegs = true;
				addStringMessage("VERY LONG LEGS skill used.",true);
				}

			if (player.skills.contains("jump up"))
				{
				if (bLongLegs)
					_$11487(player.mv+1);   // LONG/VERY LONG LEGS adds +1
				else
					_$11487(player.mv);     // normal players don't get any bonus unless they have "Long/Very long legs"
				}
			else
				{
				if (bLongLegs)     // set it to minus 2, like normal players but add 1 for very long legs
					_$11487(player.mv-2);
				else
					_$11487(player.mv-3);  // normal players move 3 less
				}

			setPlayerStatus(player.playerNum,4);
			m_bPromptEndMove = true;

			m_action.disableAllButSelected();

			_$2240 = true;     // set flag used for blitz check.
			_$2225 = false;
			m_turnInfo.bUsedBlitz=true;

			_$2283 = false;    // use up override

			_$2250 = false;     // set flag off as player has chosen to do something this turn.

			addStringMessage("Blitz selected.",true);
			// check if player has run out on moves and auto-select End-Move if they have.
			if (_$1880<=0)
				{
				m_field.setMode(0);
				m_action.enableButton(5,false);
				m_action.enableButton(10,true);

				// if player has SPRINT skill they should been allowed to do it at the end of their move
				if (player.skills.contains("sprint") && !_$1927 && _$1890 && !player.skills.contains("pogo stick"))
					_$13458();
				}
			}

		break;
		}

	case 10:  // going for it
		{
		m_field.clearHighlightSquares();
		// add the default moves allowed for going for it
		if (!_$1890)
			{
			if (player.skills.contains("pogo stick"))
				_$11487(4); // set moves allowed.
			else
				_$11487(2); // set moves allowed.
			}

		_$13265(true);

		// if we have an active move don't disturb it!
		if (_$1880>0)
			{
			// reset the mode back to what it should be.
			int newAction = m_action.getSelectedAction();
			// Blitz mode is restored only while _$2283 is clear. Selecting a blitz clears it
			// again.
			if (((newAction==5) || (_$2148==5)) && !_$2283)
				m_field.setMode(5);
			else if (((newAction==9) || (_$2148==9)))
				{
				m_field.setMode(9);
				m_action.enableButton(9,false);
				}
			else
				m_field.setMode(3);

			// check if this player can use LEAP...
			if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
				{
				_$2148 = m_field.getMode();
				m_field.setMode(8);
				}
			}

		m_action.enableButton(5,false);

		// check if we need to resume any actions.
		if (_$3082)  // we were waiting for a square select before going for it was selected.
			{
			m_field.setMode(5);      // put back to BLITZ mode
			_$3082 = false;        // unset flag...
			_$3068 = true;              // use this flag as if it was a blitz square selection
			_$3140 = 1;               // set square select type to BLITZ
			_$3191 = m_field.getPlayerSquare(_$3124);
			clearBlockDieResults();             // clear anything pressed by the user previously and wait for BLITZ square to be selected
			// Deferred with invokeLater so the square selection runs after this event has finished
			// and the mode set just above is in place.
			SwingUtilities.invokeLater(new selectActionSquare());
			}

		break;
		}

	case 9:   // foul
		{
		m_field.clearHighlightSquares();

		m_field.setMode(9);

		// check if this player can use LEAP...
		if (_$2136.equals("leap") || _$2136.equalsIgnoreCase("pogo stick"))
			{
			_$2148 = m_field.getMode();
			m_field.setMode(8);
			}

		if ((m_field.getPlayerStatus(player.playerNum) == 6) || (m_field.getPlayerStatus(player.playerNum) == 1))
			{
			if (!m_bMoveStarted)
				{setMoveStarted();clearBlockDieResults();}

			boolean bLongLegs = false;

			if (player.skills.contains("very long legs") || player.skills.contains("long legs"))
				{
				bLongLegs = true;
				addStringMessage("VERY LONG LEGS skill used.",true);
				}

			if (player.skills.contains("jump up"))
				{
				if (bLongLegs)
					_$11487(player.mv+1);   // LONG/VERY LONG LEGS adds +1
				else
					_$11487(player.mv);     // normal players don't get any bonus unless they have "Long/Very long legs"
				}
			else
				{
				if (bLongLegs)     // set it to minus 2, like normal players but add 1 for very long legs
					_$11487(player.mv-2);
				else
					_$11487(player.mv-3);  // normal players move 3 less
				}

			setPlayerStatus(player.playerNum,4);

			m_bPromptEndMove = true;    // set so a player must declare End of Move.

			m_action.disableAllButSelected();

			m_turnInfo.bUsedFoul = true;

			addStringMessage("Foul selected.",true);
			// check if player has run out on moves and auto-select End-Move if they have.
			if (_$1880<=0)
				{
				m_field.setMode(0);
				m_action.enableButton(9,false);
				m_action.enableButton(10,true);
				// if player has SPRINT skill they should been allowed to do it at the end of their move
				if (player.skills.contains("sprint") && !_$1927 && _$1890 && !player.skills.contains("pogo stick"))
					_$13458();
				}
			}
		break;
		}

	case 6:
		m_field.clearHighlightSquares();
		// STUNTY players get the bomb limit set before entering mode 6.
		if (player.skills.contains("stunty"))
			m_field.setLimitBomb(true);
		m_field.setMode(6);
		break;

	case 7:
		m_field.clearHighlightSquares();
		m_field.setMode(7);
		break;

	default:
		break;

	}  // case statement

}

private void _$13265(boolean b)
{
	_$1890 = b;
	m_field.setGoingForIt(b);
}

// used to highlight the free adjacent squares around the position given.
private void _$10328(Point fromSquare)
{
	m_field.setMode(14);
	// One Point is reused for every neighbour, so each highlighted square is stored as a clone.
	// Otherwise all stored entries would change with later iterations.
	Point p = new Point(-1,-1);
	for (int x=-1; x<2; x++)
		for (int y=-1; y<2; y++)
		{
		p.x = fromSquare.x + x;
		p.y = fromSquare.y + y;
		if (fromSquare.equals(p))
			continue;
		if (!m_field.isSquareOnField(p))
			continue;
		// A square counts as free if it is empty, or if it holds the ball and no player.
		if (m_field.isSquareEmpty(p) || ((m_field.getBallLocation().equals(p)) && (m_field.getPlayerAtLocation(p) == -1)))
			m_field.addHighlightSquare((Point)p.clone());
		}
}




private void _$8775(int teamNum)
{
if (m_bWaitingForSelectDie)
	return;

if (!m_field.getBlockStarted())
	return;

if (_$2267)
	{
	addStringMessage("\nThis block has already been rerolled.",false);
	return;
	}

if (m_field.getActiveTeam() != teamNum)
	{
	addStringMessage("You cannot use PRO during the other teams turn!",false);
	return;
	}

if (m_bUsedPro)
	{
	addStringMessage("\nPRO has already been used once this move.",false);
	return;
	}

m_bUsedPro = true;  // stops players using it twice on the one move.
_$2267 = true;   // stops players using team rerolls as well!

// roll the dice, if 4+ then the block dice are re-rolled.
int proVal = m_dice.rollThrowInDice();
m_luck.addD6(4,proVal);
// Both flags were set before the roll, so a result below 4 still uses up PRO and any reroll of
// this block.
if (proVal < 4)
	{
	addStringMessage("PRO Roll("+proVal+") - PRO fails",true);
	return;
	}

addStringMessage("PRO Roll("+proVal+") - PRO works!",true);
// The re-roll uses the same number of block dice as the roll being replaced.
int numDie = m_dice.getNumDiceRolled();

clearBlockDieResults();

SwingUtilities.invokeLater(new RollBlockDice(numDie));

}




private void onTeamReroll(int teamNum)
{
if (!m_field.getBlockStarted())
	{
	addStringMessage("\nBlock not started.",false);
	return;
	}

// Only player numbers above 0 are looked up. The default of -1 skips the BIG GUY test.
if ((_$2300>0) && (((PlayerInfo)m_hashPlayers.get(Integer.toString(_$2300))).skills.contains("big guy")))
	{
	addStringMessage("\nBig Guys cannot use team rerolls.",false);
	return;
	}

if (_$2267)
	{
	addStringMessage("\nThis block has already been rerolled.",false);
	return;
	}

if (m_field.getActiveTeam() != teamNum)
	{
	addStringMessage("You cannot use the other teams rerolls!",false);
	return;
	}

if (m_turnInfo.bUsedTeamReroll)
	{
	addStringMessage("\nA team reroll has already been used this turn.",false);
	return;
	}

// check to see if a reroll can be used, the last one may be a leader reroll.
if (!canUseReroll(teamNum))
	{
	return;
	}

int numDie = m_dice.getNumDiceRolled();

clearBlockDieResults();
// The reroll is spent before the block is flagged as rerolled and the dice are queued, so a failed
// canUseReroll above spends nothing.
useTeamReroll(teamNum);
_$2267 = true;
SwingUtilities.invokeLater(new RollBlockDice(numDie));

}


// method used to check if the player can use a reroll or not.  For a LEADER reroll to be used their must be a Leader on the pitch!
public boolean canUseReroll(int activeTeam)
	{
	// Returns false only when an unused LEADER reroll exists, no leader is on the field, and
	// exactly one reroll is left. canUseReroll itself prints the message in that case.
	if (m_counters.getTeamLeader(activeTeam) && !m_counters.getUsedTeamLeader(activeTeam))
		{
		// check whether a leader is on the field or not...
		if (GameResults.isLeaderOnField(activeTeam,this))
			{
			return true;
			}
		else
			{
			if (m_counters.getTeamRerolls(activeTeam)==1)    // must be leader reroll.
				{
				addStringMessage("\nThe last reroll is a LEADER reroll and there are no LEADERS on the field.",false);
				return false;
				}
			}
		}
	return true;
	}




/**
 * Uses up the LEADER reroll only when one is available and a leader is on the field. Otherwise it
 * returns false and changes nothing.
 */
private boolean _$16675(int activeTeam)
{
// have this method check for a Leader.
if (m_counters.getTeamLeader(activeTeam) && !m_counters.getUsedTeamLeader(activeTeam))
	{
	// check whether a leader is on the field or not...
	if (GameResults.isLeaderOnField(activeTeam,this))
		{
		m_counters.setUsedTeamLeader(activeTeam,true); // leader reroll used up.
		if (activeTeam==1)
			addStringMessage(m_Team1.name+" uses their LEADER reroll.",true);
		else
			addStringMessage(m_Team2.name+" uses their LEADER reroll.",true);
		return true;
		}
	}
return false;
}



// used to advance the game phase.  Asks for confirmation before moving off setup or ball placement.
private void _$8311(int mod)
{
int result = 0;
// check if we are in the setup phase
if (m_field.getPhase() == 0)
	{
	result = showYesNoDialog("Done setting up?","Have you finished setting up?");
	// showYesNoDialog returning 0 is taken as yes. Any other answer leaves the phase unchanged.
	if (result != 0)
		return;
	_$16707();
	}
else if (m_field.getPhase() == 1)   // BALL placement phase
	{
	result = showYesNoDialog("Done placing ball?","Have you finished placing the ball?");
	if (result != 0)
		return;
	_$11615();
	}
else if (m_field.getPhase() == 5)  // re-setup of players
	{
	result = showYesNoDialog("Done re-arranging?","Have you finished moving your players?");
	if (result != 0)
		return;
	// After re-arranging, the game goes back to ball placement and _$2204 restarts at 0. In game
	// mode 0 the ball is placed at once. Otherwise sendQuickSetupDone runs and game control goes off.
	m_field.setPhase(1);
	_$2204 = 0;

	if (m_GameMode==0)         // place the ball now
		_$11615();
	else
		{
		sendQuickSetupDone();
		setGameControl(false);
		}
	}
else if (m_field.getPhase() == 2)  // game phase
	{
	if (m_field.getBlockStarted())
		{
		addStringMessage("\nYou must finish the block before you can end your turn.",false);
		return;
		}
	// Mode 14 is the adjacent-square selection set by _$10328. Ending the turn is silently refused
	// until a square is chosen.
	if (m_field.getMode()==14)
		return;
	else if (m_field.getMode()==13)  // interception mode
		{
		if ((showYesNoDialog("Skip Interception?","Skip interception attempt?") == 0))
			{
			// Skipping the interception resolves it with the off-field square (-1,-1).
			_$7905(new Point(-1,-1));
			}
		return;
		}
	else if (m_field.getMode() != 0)
		{
		addStringMessage("\nFinish any started action before you end your turn.\nTry unselecting the selected player.",false);
		return;
		}

	String ms = m_Team1.name;
	if (m_field.getActiveTeam()==2)
			ms = m_Team2.name;

	String qs = ", End your turn?";

	if (m_field.isPassBlockTurn())
		qs = ", End your PASS BLOCK turn?";

	result = 0;
	// The confirmation appears only when players are still left to move or during a PASS BLOCK
	// turn. Otherwise result stays 0 and the turn ends without asking.
	if ((m_turnInfo.numPlayersToMove>0) || (m_field.isPassBlockTurn()))
		result = showYesNoDialog("End Turn?",ms+qs);

	if (result != 0)
		return;

	// A PASS BLOCK turn ends by resolving the pass between its origin and destination instead of
	// the normal end of turn.
	if (m_field.isPassBlockTurn())
		_$12744(m_field.getPassOrigination(),m_field.getPassDestination());
	else
		endTurn();
	}

}
    private boolean m_bBlitzUsed = false;
    private boolean m_bPassUsed = false;
    private boolean m_bHandOffUsed = false;
    private boolean m_bFoulUsed = false;
    private boolean m_bBlockUsed = false;
    private boolean m_bBlockDiceUsed = false;
    private boolean m_bActionStateA = false;
    private boolean m_bActionStateB = false;
    private boolean m_bActionStateC = false;
    private boolean m_bActionStateD = false;
    private boolean m_bActionStateE = false;
    private int m_iBombPlayer = -1;
    private int m_iLastTouchdownTeam = -1;
    private boolean m_bNewTurn = true;
    private boolean m_bTurnStartPending = false;
    private int m_iKickTarget = -1;
    private boolean m_bTurnActive = true;
    private boolean m_bHalfEnded = false;
    /**
     * Holds player numbers as Strings whose status is cleared when a turn ends or starts.
     */
    private Vector m_vPlayersToReset = new Vector<>(11);
    private boolean m_bSpecialFlag = false;
    private int m_iSavedPlayer = -1;

    /**
     * Scores the touchdown, resets all per-turn state, rolls for heat when weather 0 is in use,
     * and ends the half if the other team has used its 8 turns.
     */
    private void handleTouchdown(int iPlayer) {
        playSound(14);
        if (m_actLog != null) {
            m_actLog.logTD(iPlayer, m_counters.getTeamTurn(1), isFirstHalf());
        }
        // The luck factor is shown as a rounded percentage, e.g. 0.537 becomes 54.
        updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
        m_bTurnActive = false;
        m_field.clearPlayersWithoutTackleZones();
        PlayerInfo pInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
        int iPlayerTeam = m_field.getPlayerTeam(iPlayer);
        addStringMessage(pInfo.name + " scores a touchdown!", true);
        m_counters.incrementTeamScore(iPlayerTeam);
        if (m_GameMode != 0) {
            sendInfoMessage(pInfo.name + " scores a touchdown!");
            if (iPlayerTeam == 1) {
                sendIconCycle(2);
            } else {
                // The team-2 branch advances the scoring team's turn counter and sends the
                // scorer's number with 100 removed, e.g. player 105 is sent as 5.
                m_counters.incrementTeamTurn(iPlayerTeam);
                _$13248(iPlayer - 100);
                sendIconCycle(1);
                sendIconSetOff(1);
                sendMirrored("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":"
                        + iPlayerTeam);
            }
        } else if (iPlayerTeam != m_field.getActiveTeam()) {
            m_counters.incrementTeamTurn(iPlayerTeam);
        }
        pInfo.numTouchdowns++;
        sendPassPlayer4(pInfo.playerNum);
        showInformationDialog("TOUCHDOWN!", pInfo.name + " scores a touchdown!");
        m_iLastTouchdownTeam = iPlayerTeam;
        // Held false while the selection, mode and active player are cleared, then restored.
        m_bPromptEndMove = false;
        removeBallFromPlayer(iPlayer);
        m_selectedView.clearPlayer();
        _$13248(-1);
        m_field.setMode(0);
        _$2240 = false;
        m_bMoveStarted = false;
        _$11695(-1);
        m_bPromptEndMove = true;
        _$8630(false);
        m_bBlitzUsed = false;
        _$2283 = false;
        m_bPassUsed = false;
        m_bHandOffUsed = false;
        m_bFoulUsed = false;
        m_bBlockUsed = false;
        m_bBlockDiceUsed = false;
        _$13265(false);
        m_bActionStateB = false;
        m_bActionStateA = false;
        m_bActionStateC = false;
        m_bActionStateD = false;
        m_bActionStateE = false;
        m_iBombPlayer = -1;
        m_iBombTeam = -1;
        m_bTurnStartPending = false;
        m_bSpecialFlag = false;
        m_iSavedPlayer = -1;
        _$12666();

        // Clear the tight markers, etc.
        if (!m_vPlayersToReset.isEmpty()) {
            for (int x = 0; x < m_vPlayersToReset.size(); x++) {
                // Entries are player numbers stored as Strings. Here a failure on one entry is
                // swallowed and the remaining entries are still cleared.
                try {
                    _$11902(Integer.parseInt((String) m_vPlayersToReset.elementAt(x)), true);
                } catch (Exception ex) {
                }
            }
            m_vPlayersToReset.clear();
        }
        m_bNewTurn = true;
        m_field.unselectPlayerNoEvent();
        m_turnInfo.clearTurn();
        _$11200();
        clearBlockDieResults();
        m_action.resetAll();
        m_action.disableAllButSelected();
        _$16845();

        // Sweltering heat: every player on the field may collapse on a roll of 1
        if (m_bUseWeather && m_Weather == 0) {
            // Team 1 is numbered 1 to 16 and team 2 from 101 to 116. Each on-field player with a
            // PlayerInfo gets one roll, and a 1 collapses them.
            int iMaxTeam1 = 16;
            for (int iCounter = 1; iCounter <= iMaxTeam1; iCounter++) {
                if (m_field.isSquareOnField(m_field.getPlayerSquare(iCounter))) {
                    PlayerInfo heatInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCounter));
                    if (heatInfo != null) {
                        int iRoll = m_dice.rollThrowInDice();
                        if (iRoll == 1) {
                            _$16884(heatInfo, true);
                            addStringMessage("*(" + iRoll + ") " + heatInfo.name + " collapses from heat exhaustion.",
                                    true);
                        } else {
                            addStringMessage("(" + iRoll + ") " + heatInfo.name + " is not affected by the heat.",
                                    true);
                        }
                    }
                }
            }
            int iMaxTeam2 = 16;
            for (int iCounter = 101; iCounter <= iMaxTeam2 + 100; iCounter++) {
                if (m_field.isSquareOnField(m_field.getPlayerSquare(iCounter))) {
                    PlayerInfo heatInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCounter));
                    if (heatInfo != null) {
                        int iRoll = m_dice.rollThrowInDice();
                        if (iRoll == 1) {
                            _$16884(heatInfo, true);
                            addStringMessage("*(" + iRoll + ") " + heatInfo.name + " collapses from heat exhaustion.",
                                    true);
                        } else {
                            addStringMessage("(" + iRoll + ") " + heatInfo.name + " is not affected by the heat.",
                                    true);
                        }
                    }
                }
            }
        }
        int iOtherTeam = 2;
        if (iPlayerTeam == 2) {
            iOtherTeam = 1;
        }
        // The half ends once the non-scoring team has used 8 turns. set2ndHalf or setOvertime is
        // called here, after the dialog.
        if (m_counters.getTeamTurn(iOtherTeam) >= 8) {
            m_bHalfEnded = true;
            _$3730 = -1;
            pnlLogo.showGotRef(false);
            sendGameReferee(-1);
            playSound(6);
            if (nextKickTeam == -1) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                if (m_bOvertime && m_counters.getTeamScore(1) == m_counters.getTeamScore(2)) {
                    if (m_GameMode != 0) {
                        sendInfoMessage("End of the regulation game time.");
                    }
                    showInformationDialog("GAME TIME EXPIRED", "End of the regulation game time.");
                } else {
                    addStringMessage("\n\nEnd of the regulation game time.\n\n", true);
                }
                m_counters.setOvertime();
            } else if (nextKickTeam == 99) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                addStringMessage("\n\nEnd of the overtime period.\n\n", true);
            } else {
                if (m_GameMode != 0) {
                    sendInfoMessage("End of the first half.");
                }
                showInformationDialog("HALF TIME", "End of the first half.");
                m_counters.set2ndHalf();
            }
        }
        // Posted with invokeLater so playGame runs after the current event handler has
        // returned.
        SwingUtilities.invokeLater(new runGame());
    }

    /**
     * Ends the active team's turn. Any pending kick-off is resolved first, then the other team's
     * turn starts or the half ends.
     */
    private void endTurn() {
        updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
        if (m_bBeepOnTurnOver) {
            m_field.playSound(7);
        }
        m_bPromptEndMove = false;
        m_field.setMode(0);
        _$2240 = false;
        m_field.unselectPlayer();
        m_bMoveStarted = false;
        _$11695(-1);
        m_bPromptEndMove = true;
        _$8630(false);
        m_bBlitzUsed = false;
        _$2283 = false;
        m_bPassUsed = false;
        m_bHandOffUsed = false;
        m_bFoulUsed = false;
        _$13265(false);
        m_bActionStateB = false;
        m_bActionStateA = false;
        m_bActionStateC = false;
        m_bActionStateD = false;
        m_bActionStateE = false;
        m_iBombPlayer = -1;
        m_iBombTeam = -1;
        m_bTurnStartPending = false;
        m_iSavedPlayer = -1;
        _$12666();

        // Clear the tight markers, etc.
        if (!m_vPlayersToReset.isEmpty()) {
            // Every entry must be a player number as a String; anything else throws from the cast
            // or parseInt.
            for (int x = 0; x < m_vPlayersToReset.size(); x++) {
                _$11902(Integer.parseInt((String) m_vPlayersToReset.elementAt(x)), true);
            }
            m_vPlayersToReset.clear();
        }
        m_bNewTurn = true;
        int iActiveTeam = m_field.getActiveTeam();
        int iNextTeam = 2;
        String sTeamName = m_Team1.name;
        if (iActiveTeam == 2) {
            sTeamName = m_Team2.name;
        }
        _$16845();
        addStringMessage("\n" + sTeamName + " turn ended.", true);
        if (iActiveTeam == 2) {
            iNextTeam = 1;
        }
        m_turnInfo.clearTurn();
        _$11200();
        clearBlockDieResults();
        m_action.resetAll();
        m_action.disableAllButSelected();

        // The kick-off ball lands only after the receiving team's setup turn ends
        if (m_bKickScatterPending) {
            m_iKickTarget = -1;
            sendSkill(-1);
            // The clone is taken before the field's scatter square is cleared. ptBall then keeps
            // the landing square whatever happens to the field's own Point.
            Point ptBall = (Point) m_field.getKickScatterSquare().clone();
            m_field.setKickScatterSquare(null);
            sendKickScatter();
            m_field.setBallLocation(_$4625);
            if (m_GameMode != 0) {
                Point ptPlaced = (Point) m_field.getBallLocation().clone();
                addStringMessage("Ball placed at (" + ptPlaced.x + ", " + ptPlaced.y + ")", true);
                _$4625 = ptPlaced;
                sendMirrored("SB:" + ptPlaced.x + ":" + ptPlaced.y);
                // The peer message carries the mirrored square, while the game command carries the
                // unmirrored one.
                Point ptPlacedMirror = m_field.mirrorSquare(ptPlaced);
                sendSetBallAtLocMessage(ptPlacedMirror.x + ":" + ptPlacedMirror.y);
                kickoffScatter = false;
            }

            // A ball off the field or in the kicking team's half is a touchback
            boolean bTouchback = false;
            // With kick side 1, a landing at x = 14 is a touchback and x = 15 is not. For the
            // other kick side, x = 15 is a touchback and x = 14 is not. A square off the field is
            // always a touchback.
            if (m_field.isSquareOnField(ptBall)) {
                if (kickTeam == 1) {
                    if (ptBall.x <= 14) {
                        bTouchback = true;
                    }
                } else if (ptBall.x >= 15) {
                    bTouchback = true;
                }
            } else {
                bTouchback = true;
            }
            if (bTouchback) {
                setGameControl(false);
            }
            Point ptMoved = (Point) ptBall.clone();
            addStringMessage("Ball moved to ( " + ptMoved.x + ", " + ptMoved.y + " )", true);
            sendMirrored("MB:" + ptMoved.x + ":" + ptMoved.y);
            Point ptMovedMirror = m_field.mirrorSquare(ptMoved);
            sendMessageBox(ptMovedMirror.x + ":" + ptMovedMirror.y);
            m_field.moveBallNoEvent(ptBall);
            boolean bBounce = false;
            // A player number of 0 or less means the square is empty, so the ball bounces. When
            // the landing is already a touchback, a player on the square does not stop it.
            if (m_field.getPlayerAtLocation(ptBall) <= 0) {
                playSound(1);
                bBounce = true;
            } else if (!bTouchback) {
                int iStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptBall));
                // Players with status 1, 2 or 6 never try to catch; the ball bounces off them.
                if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                    if (!pickUpBall(m_field.getPlayerAtLocation(ptBall), false)) {
                        playSound(1);
                        bBounce = true;
                    } else {
                        _$10014(m_field.getPlayerAtLocation(ptBall));
                        bBounce = false;
                    }
                } else {
                    playSound(1);
                    bBounce = true;
                }
            }
            // Each pass scatters the ball one more time. The loop stops when the ball settles on
            // an empty square, is caught, leaves the field, or crosses into the kicking team's
            // half. A failed catch sends it round again.
            while (!bTouchback && bBounce) {
                ptBall = GameResults.getScatterSquare(this, ptBall);
                if (m_field.isSquareOnField(ptBall)) {
                    if (kickTeam == 1) {
                        if (ptBall.x <= 14) {
                            bTouchback = true;
                            continue;
                        }
                    } else if (ptBall.x >= 15) {
                        bTouchback = true;
                        continue;
                    }
                    Point ptScatter = (Point) ptBall.clone();
                    addStringMessage("Ball moved to ( " + ptScatter.x + ", " + ptScatter.y + " )", true);
                    sendMirrored("MB:" + ptScatter.x + ":" + ptScatter.y);
                    Point ptScatterMirror = m_field.mirrorSquare(ptScatter);
                    sendMessageBox(ptScatterMirror.x + ":" + ptScatterMirror.y);
                    m_field.moveBallNoEvent(ptBall);
                    bBounce = false;
                    // Landing on an empty square after a scatter ends the kick. bBounce stays
                    // false, so the loop exits.
                    if (m_field.getPlayerAtLocation(ptBall) <= 0) {
                        playSound(1);
                        bBounce = false;
                        continue;
                    }
                    if (!bTouchback) {
                        int iStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptBall));
                        if (iStatus != 1 && iStatus != 6 && iStatus != 2) {
                            if (!pickUpBall(m_field.getPlayerAtLocation(ptBall), false)) {
                                playSound(1);
                                bBounce = true;
                                continue;
                            }
                            _$10014(m_field.getPlayerAtLocation(ptBall));
                            bBounce = false;
                            continue;
                        }
                        playSound(1);
                        bBounce = true;
                    }
                    continue;
                }
                bTouchback = true;
            }
            // These flags are cleared whatever the kick outcome.
            kickoffScatter = true;
            m_bEndTurnAfterScatter = false;
            m_bKickScatterPending = false;
            if (m_GameMode != 0) {
                _$11762();
            }
            int iReceivingTeam = 1;
            if (kickTeam == 1) {
                iReceivingTeam = 2;
            }
            // A touchback returns here, so neither the next team's turn nor the half-end check
            // runs from this call.
            if (bTouchback) {
                if (m_GameMode == 0) {
                    String sReceivingName = m_Team1.name;
                    if (iReceivingTeam == 2) {
                        sReceivingName = m_Team2.name;
                    }
                    String sMessage = "Touchback!!\n\n" + sReceivingName
                            + ", you may give the ball to any member of your team on the field.\n";
                    addStringMessage("\n" + sMessage + "\n", true);
                    showInformationDialog("Kick Off", sMessage);
                    // Any player holding the ball loses it, and the ball is taken off the field at
                    // (-1, -1) before the receiving team chooses a carrier.
                    if (m_field.getPlayerWithBall() != -1) {
                        removeBallFromPlayer(m_field.getPlayerWithBall());
                        m_field.setBallLocation(new Point(-1, -1));
                        sendSetBallAtLocMessage("-1:-1");
                    }
                    m_field.setPhase(3);
                    m_field.setSetupTeam(iReceivingTeam);
                } else {
                    if (m_field.getPlayerWithBall() != -1) {
                        removeBallFromPlayer(m_field.getPlayerWithBall());
                        m_field.setBallLocation(new Point(-1, -1));
                        sendSetBallAtLocMessage("-1:-1");
                    }
                    String sMessage = "Touchback!!\n\nWaiting for " + m_Team2.name
                            + " to give the ball to a member of their team on the field.\n";
                    addStringMessage("\n" + sMessage + "\n", false);
                    setWaitState(3, 0, 0);
                    setGameControl(false);
                    m_field.setPhase(2);
                }
                return;
            }
        }
        m_bKickScatterPending = false;
        if (m_GameMode != 0) {
            _$11762();
        }
        // The next team starts only while its count is below 8. At 7 it gets turn 8, because
        // startTeamTurn increments the counter.
        if (m_counters.getTeamTurn(iNextTeam) < 8) {
            if (m_GameMode == 0) {
                startTeamTurn(iNextTeam);
            } else {
                setWaitState(4, 0, 0);
                setGameControl(false);
                // Shows Team 2's count plus one, the turn it is about to play.
                addStringMessage("\nWaiting for " + m_Team2.name + " to finish TURN: "
                        + (m_counters.getTeamTurn(2) + 1), false);
            }
        } else {
            m_bHalfEnded = true;
            _$3730 = -1;
            pnlLogo.showGotRef(false);
            sendGameReferee(-1);
            playSound(6);
            if (nextKickTeam == -1) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                if (m_bOvertime && m_counters.getTeamScore(1) == m_counters.getTeamScore(2)) {
                    if (m_GameMode != 0) {
                        sendInfoMessage("End of the regulation game time.");
                    }
                    showInformationDialog("GAME TIME EXPIRED", "End of the regulation game time.");
                } else {
                    addStringMessage("\n\nEnd of the regulation game time.\n\n", true);
                }
            } else if (nextKickTeam == 99) {
                updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
                addStringMessage("\n\nEnd of the overtime period.\n\n", true);
            } else {
                if (m_GameMode != 0) {
                    sendInfoMessage("End of the first half.");
                }
                showInformationDialog("HALF TIME", "End of the first half.");
            }
            SwingUtilities.invokeLater(new runGame());
        }
    }

    private void startTeamTurn(int iStartingTeam) {
        startTeamTurn(iStartingTeam, false);
    }

    private void startTeamTurn(int iStartingTeam, boolean bFromReload) {
        // Cached maps and any open dialog are dropped at every turn start, with the matching
        // GameResults caches cleared alongside.
        if (m_positionLetters != null) {
            m_positionLetters.clear();
            m_positionLetters = null;
        }

        if (m_icons != null) {
            m_icons.clear();
            m_icons = null;
            GameResults.clearIconHash();
        }

        if (m_portraits != null) {
            m_portraits.clear();
            m_portraits = null;
            GameResults.clearPortraitHash();
        }

        if (bbd != null) {
            bbd.dispose();
            bbd = null;
        }

        m_bTurnActive = false;
        m_bTurnStartPending = false;

        if (m_bBeepOnTurnOver) {
            m_field.playSound(7);
        }

        m_field.setBlockStarted(false);

        // A reload keeps the moved-player list and the tight markers, so the resumed turn keeps
        // its state.
        if (!bFromReload) {
            m_turnInfo.vPlayersMoved.clear();
            _$11200();
        }
        _$16845();

        // Clear the tight markers, etc.
        if (!m_vPlayersToReset.isEmpty() && !bFromReload) {
            for (int x = 0; x < m_vPlayersToReset.size(); x++) {
                _$11902(Integer.parseInt((String) m_vPlayersToReset.elementAt(x)), true);
            }

            m_vPlayersToReset.clear();
        }

        _$3742 = iStartingTeam;

        // Are we starting a new turn or reloading in the middle of one...
        if (!bFromReload) {
            _$11762();
            prepareTurnState();
        }

        boolean bLeaderBoost = false;
        // The on-field leader count is zeroed here and counted up by the player loop below when
        // not reloading.
        if (m_counters.getTeamLeader(iStartingTeam) && !m_counters.getUsedTeamLeader(iStartingTeam)) {
            bLeaderBoost = true;
            m_counters.setTeamLeaderOnField(iStartingTeam, 0);
        }

        // Team 2 players are numbered from 101
        int iPlayerOffset = 0;
        if (iStartingTeam == 2) {
            iPlayerOffset = 100;
        }
        int iMax = 16;

        // A reload skips the stand-up rolls, the player counts and the turn increment, so the turn
        // number is not advanced a second time.
        if (!bFromReload) {

            m_wildAnimalCount = 0;
            m_ballAndChainCount = 0;

            // For team 2 this walks players 101 to 116, skipping numbers with no PlayerInfo and
            // players off the field.
            for (int iCounter = 1 + iPlayerOffset; iCounter <= iMax + iPlayerOffset; iCounter++) {
                // Ignore off field Players
                PlayerInfo ciPlayerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(iCounter));
                if (ciPlayerInfo != null && m_field.isSquareOnField(m_field.getPlayerSquare(iCounter))) {
                    // Status 2 players spend the turn rolling over: success sets status 1, and
                    // either way they are marked used and left out of numPlayersToMove.
                    if (m_field.getPlayerStatus(iCounter) == 2) {
                        if (rollToStandUp(ciPlayerInfo.playerNum)) {
                            m_bMoveStarted = false;
                            setPlayerStatus(iCounter, 1);
                            markPlayerMoved(ciPlayerInfo);
                            ciPlayerInfo.playerStatus = 1;
                            addStringMessage(ciPlayerInfo.name + " rolls over.", true);
                        } else {
                            m_bMoveStarted = false;
                            markPlayerMoved(ciPlayerInfo);
                            addStringMessage(ciPlayerInfo.name + " cannot roll over.", true);
                        }
                    } else {
                        m_turnInfo.numPlayersToMove++;
                        if (ciPlayerInfo.skills.contains("wild animal")) {
                            m_wildAnimalCount++;
                        }

                        if (ciPlayerInfo.skills.contains("ball & chain")) {
                            m_ballAndChainCount++;
                        }
                    }

                    // Leader Re-roll boost
                    if (bLeaderBoost && ciPlayerInfo.skills.contains("leader")) {
                        m_counters.incrementTeamLeaderOnField(iStartingTeam);
                    }
                }
            }

            // Incremented after the loop; the DD command then carries both teams' counts and the
            // starting team.
            m_counters.incrementTeamTurn(iStartingTeam);
            sendIconSetOff(2);
            sendMirrored("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":"
                    + iStartingTeam);
        }

        // The active team is set even on reload.
        m_field.setActiveTeam(iStartingTeam);
        String sTurnNumber = Integer.toString(m_counters.getTeamTurn(iStartingTeam));
        String sTeamName = m_Team1.name;
        if (iStartingTeam == 2) {
            sTeamName = m_Team2.name;
        }
        addStringMessage("\n" + sTeamName + " start TURN: " + sTurnNumber
                + "\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);

        _$11762();
    }

    /*
     * Returns the position of pt1 among the eight squares around pt2, clockwise from 1 (upper left) to 8 (left);
     * 0 when pt1 is pt2 itself or not adjacent.
     */
    private int getDirectionIndex(Point pt1, Point pt2) {
        int iReturn = 0;
        Point ptCheck = new Point(-1, -1);
        boolean bFound = false;
        int x = -1;
        int y = -1;

        // The double break leaves x and y at the matching offset. If nothing matches, x ends at 2
        // and the result is 0. Example: pt2 = (5, 5) and pt1 = (6, 4) give x = 1, y = -1, so 3 is
        // returned.
        for (; x <= 1; x++) {
            ptCheck.x = pt2.x + x;

            for (y = -1; y <= 1; y++) {
                ptCheck.y = pt2.y + y;

                if (pt1.equals(ptCheck)) {
                    bFound = true;
                }

                if (bFound) {
                    break;
                }
            }

            if (bFound) {
                break;
            }
        }

        if (x == -1) {
            if (y == -1) {
                iReturn = 1;
            } else if (y == 0) {
                iReturn = 8;
            } else if (y == 1) {
                iReturn = 7;
            }
        } else if (x == 0) {
            if (y == -1) {
                iReturn = 2;
            } else if (y == 1) {
                iReturn = 6;
            }
        } else if (x == 1) {
            if (y == -1) {
                iReturn = 3;
            } else if (y == 0) {
                iReturn = 4;
            } else if (y == 1) {
                iReturn = 5;
            }
        }

        return iReturn;
    }

    public int armorCheck(int i, int j, boolean b) {
        return computeArmor(i, j, b, false, false);
    }

    private int computeArmor(int i, int j, boolean b, boolean b1, boolean b2) {
        return rollArmour(i, j, b, b1, b2, false);
    }
	private int pilingOnStrength = 0;

	// set once the block dice have been re-rolled before the opponent chooses
	private boolean rerollUsed = false;

	private int rollArmour(int playerNum, int armorMod, boolean mightyBlow, boolean clawBlow, boolean RSCBlow, boolean thickSkullUsed) {
		return rollArmour(playerNum, armorMod, mightyBlow, clawBlow, RSCBlow, thickSkullUsed, false);
	}

	/**
	 * Returns 1 when armour holds, 2 stunned, 7 knocked out, 8 badly hurt, 9 seriously injured, 10
	 * killed, and -1 for a player number below 1.
	 */
	private int rollArmour(int playerNum, int armorMod, boolean mightyBlow, boolean clawBlow, boolean RSCBlow, boolean thickSkullUsed, boolean majorSpikes) {

		if (playerNum < 1) return -1;

		int result = 1;
		String resultMsg = " knocked prone.";
	
		if (thickSkullUsed)
			resultMsg = " saved by armor.";

		PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerNum));

		int armorRoll1 = m_dice.rollThrowInDice();
		int armorRoll2 = m_dice.rollThrowInDice();

		int injuryRoll1 = 0;
		int injuryRoll2 = 0;
		int serRoll = 0;
		int injuryMod = 0;

		int teamNum = m_field.getPlayerTeam(playerNum);

		// A running chainsaw adds 3 to armour unless this roll follows a Thick Skull save.
		if(player.skills.contains("chainsaw") && player.bChainsawRunning && !thickSkullUsed) {
			addStringMessage("CHAINSAW used on armor roll.", true);
			++armorMod;
			++armorMod;
			++armorMod;
		}
		// A pending Piling On is consumed by the first armour roll after applyPilingOn, whether or
		// not it is used.
		if(_$2022 == true) {
			_$2022 = false;
			int biggerNum = 0;
			if(clawBlow == true)
				biggerNum += 2;
			else if(mightyBlow == true)
				biggerNum += 1;
			boolean useMB = false;
            if(m_bPilingOnAlwaysFalls) {
                useMB = true;
            }
            else if((armorRoll1 + armorRoll2 + biggerNum == player.av + 1) && mightyBlow == true && (RSCBlow == false && clawBlow == false)) {
                // ask user whether to use Mighty Blow or Piling On
                int selectedOption = showTwoOptionDialog( "Use which skill?", "Do you want to use MIGHTY BLOW or PILING ON to break armor?", "MIGHTY BLOW", "PILING ON");
                if(selectedOption == 1) {
                    useMB = true;
                }
            }

            // Piling On replaces Claw or Mighty Blow only when those bonuses alone would not break
            // armour but the player's strength would. For example, AV 8 with a roll of 7 and
            // Mighty Blow gives 8, which holds, while strength 3 gives 10, which breaks. A set
            // useMB forces Piling On regardless.
            if((armorRoll1 + armorRoll2 + biggerNum <= player.av && armorRoll1 + armorRoll2 + pilingOnStrength > player.av) || (useMB == true)) {
				armorMod += pilingOnStrength;
				_$1984 = true;
				clawBlow = false;
				addStringMessage("PILING ON skill used.", true);
			}
			else
				addStringMessage("PILING ON not necessary.", true);
		}
		// Once Piling On is applied, Stakes, Claw and Mighty Blow are all skipped on this armour
		// roll.
		if(majorSpikes == true && _$1984 == false) {
			++armorMod;
			if(player.playerType == 29 || player.playerType == 30 || player.playerType == 31 ||
				player.playerType == 53 || player.playerType == 33 || player.playerType == 32 ||
				player.playerType == 52 || player.playerType == 50 || player.playerType == 51 ||
				player.playerType == 63 || player.playerType == 62 || player.playerType == 70 || player.playerType == 67 ||
				player.playerType == 68 || player.playerType == 69 || player.playerType == 74 || player.playerType == 72 ||
				player.playerType == 73)
				armorMod += 2;

			addStringMessage("STAKES used on armor roll.", true);
		}
		if(clawBlow == true && _$1984 == false && majorSpikes == false) {
			armorMod += 2;
			addStringMessage("CLAW used on armor roll.", true);
		}
		if(mightyBlow == true && clawBlow == false && _$1984 == false && majorSpikes == false) {
			// With the 2k1 rule, Mighty Blow goes on armour only if armour would not already
			// break. Clearing mightyBlow then keeps it off the injury roll, so it counts once.
			// Without the rule it adds to both rolls.
			if( !m_bMightyBlow2k1 || (armorRoll1 + armorRoll2 + armorMod <= player.av) ) {
				++armorMod;
				addStringMessage("MIGHTY BLOW used on armor roll.", true);
				if (m_bMightyBlow2k1) mightyBlow = false;
			}
		}
		if (armorRoll1 + armorRoll2 + armorMod > player.av) {
			// roll injury
			injuryRoll1 = m_dice.rollThrowInDice();
			injuryRoll2 = m_dice.rollThrowInDice();
			if(RSCBlow == true) {
				addStringMessage("RSC or FANG used on injury roll.", true);
				++injuryMod;
				++injuryMod;
			}
			else if(mightyBlow == true) {
				addStringMessage("MIGHTY BLOW used on injury roll.", true);
				++injuryMod;
			}

			if(player.playerType == 42 || player.playerType == 75 || player.playerType == 43 || player.playerType == 76 ||
				player.playerType == 77 || player.playerType == 48 || player.skills.contains("stunty") == true)
				++injuryMod;
			
			// Luck is tracked for every armour break in mode 0, but otherwise only for teams other
			// than team 1.
			if (m_GameMode == 0 || teamNum != 1) {
				m_luck.addArmour(player.av, armorMod, armorRoll1 + armorRoll2, injuryMod, injuryRoll1 + injuryRoll2 );
				updateLuckDisplay(Math.round(m_luck.getLuckFactor()*100));
			}
			// The highest total is 12 plus 2 plus 1, so 20 covers every reachable case.
			switch(injuryRoll1 + injuryRoll2 + injuryMod){
				case 8:
				case 9:
					// knocked out
					result = 7;
					resultMsg = " knocked out.";
					int SRoll = m_dice.rollThrowInDice();
					// Thick Skull needs 4 or more on a d6 to turn a knock out into a stun.
					if(player.skills.contains("thick skull") == true && SRoll > 3) { // stunned if he makes roll
						result = 2;
						resultMsg = " stunned.";
						addStringMessage("("+SRoll+") "+player.name+" is saved by his thick skull", true);
					}
					else if(player.skills.contains("thick skull") == true)
						addStringMessage("("+SRoll+") "+player.name+"'s thick skull does not save 'em", true);
				break;
				
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
					// roll on damage table
					serRoll = m_dice.rollThrowInDice();
					switch(serRoll) {
						case 1:
						case 2:
						case 3:
							// badly hurt
							result = 8;
							resultMsg = " badly hurt!";
						break;

						case 4:
						case 5:
							// seriously injured
							result = 9;
							resultMsg = " seriously injured!!";
							// roll injury type
							rollSeriousInjury(player);
						break;

						case 6:
							// killed
							result = 10;
							resultMsg = " KILLED!!";
						break;
					}
				break;

				default:
					// stunned
					result = 2;
					resultMsg = " stunned.";
				break;
			} // end switch
		}
		
		// serRoll shows 0 when no damage-table roll was made.
		addStringMessage("(" + armorRoll1 + ", " + armorRoll2 + ") + " + armorMod + ", " + "(" + injuryRoll1 + ", " + injuryRoll2 + ") + " + injuryMod + ", " + serRoll + ": " + player.name + " has been" + resultMsg, true);

		if(result == 9)
			addStringMessage(player.playerInjury, true);

		return (result);
	}

	// roll for serious injury and put resulting message into player.playerInjury
	private void rollSeriousInjury(PlayerInfo p) {
		// d66 read as tens and units, 11 to 66. For example, 3 then 5 gives 35, index 5. Every
		// possible value maps to one of 17 table entries.
		int seriousInjuryNum = m_dice.rollThrowInDice() * 10 + m_dice.rollThrowInDice();

		int stringIndex = 0;
		if(seriousInjuryNum <= 13) stringIndex = 0;
		else if(seriousInjuryNum <= 16) stringIndex = 1;
		else if(seriousInjuryNum <= 23) stringIndex = 2;
		else if(seriousInjuryNum <= 26) stringIndex = 3;
		else if(seriousInjuryNum <= 33) stringIndex = 4;
		else if(seriousInjuryNum <= 36) stringIndex = 5;
		else if(seriousInjuryNum <= 43) stringIndex = 6;
		else if(seriousInjuryNum <= 46) stringIndex = 7;
		else if(seriousInjuryNum <= 52) stringIndex = 8;
		else if(seriousInjuryNum <= 54) stringIndex = 9;
		else if(seriousInjuryNum <= 56) stringIndex = 10;
		else if(seriousInjuryNum == 61) stringIndex = 11;
		else if(seriousInjuryNum == 62) stringIndex = 12;
		else if(seriousInjuryNum == 63) stringIndex = 13;
		else if(seriousInjuryNum == 64) stringIndex = 14;
		else if(seriousInjuryNum == 65) stringIndex = 15;
		else if(seriousInjuryNum == 66) stringIndex = 16;

		p.playerInjury = "("+seriousInjuryNum+") "+ GarrivikResources.seriousInjuryTable[stringIndex];
	}
	
	/**
	 * Injury roll without Badge of Honor or Mighty Blow.
	 */
	public int injuryRoll(int playerNum, boolean dirtyPlayer) {
		return rollInjury(playerNum, dirtyPlayer, false, false);
	}

	private int rollInjury(int playerNum, boolean dirtyPlayer, boolean badgeOfHonor) {
		return rollInjury(playerNum, dirtyPlayer, badgeOfHonor, false);
	}

	private int rollInjury(int playerNum, boolean dirtyPlayer, boolean badgeOfHonor, boolean mightyBlow) {
		int result = 2;
		PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerNum));
		int injuryRoll1;
		int injuryRoll2;
		injuryRoll1 = m_dice.rollThrowInDice();
		injuryRoll2 = m_dice.rollThrowInDice();
		int serRoll = 0;
		String resultMsg = "";
		int total = injuryRoll1 + injuryRoll2;
		int injuryMod = 0;

		// Dirty Player adds 2 to the injury roll.
		if(dirtyPlayer) {
			addStringMessage("DIRTY PLAYER skill used on injury roll.", true);
			injuryMod += 2;
		}
		if(mightyBlow) {
			addStringMessage("MIGHTY BLOW skill used on injury roll.", true);
			injuryMod += 1;
		}

		// Same +1 for these player types or stunty as on the armour path's injury roll.
		if(player.playerType == 42 || player.playerType == 75 || player.playerType == 43 || player.playerType == 76 ||
			player.playerType == 77 || player.skills.contains("stunty") == true)
			++injuryMod;

		// The total is 2 to 16 (12 plus Dirty Player 2, Mighty Blow 1, stunty 1), so default only
		// covers totals under 8.
		switch(total + injuryMod){
			default:
				// stunned, unless badgeOfHonor turns it into a knock out
				if(!badgeOfHonor) {
					result = 2;
					resultMsg = " stunned.";
					break;
				}
				// falls through
			case 8:
			case 9:
				// knocked out
				result = 7;
				resultMsg = " knocked out.";
				int SRoll = m_dice.rollThrowInDice();
				if(player.skills.contains("thick skull") == true && SRoll > 3) { // stunned if he makes roll
					result = 2;
					resultMsg = " stunned.";
					addStringMessage("("+SRoll+") "+player.name+" is saved by his thick skull", true);
				}
				else if(player.skills.contains("thick skull") == true)
					addStringMessage("("+SRoll+") "+player.name+"'s thick skull does not save 'em", true);
			break;
			
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				// roll on damage table
				serRoll = m_dice.rollThrowInDice();
				switch(serRoll) {
					case 1:
					case 2:
					case 3:
						// badly hurt
						result = 8;
						resultMsg = " badly hurt!";
					break;

					case 4:
					case 5:
						// seriously injured
						result = 9;
						resultMsg = " seriously injured!!";
						// roll injury type
						rollSeriousInjury(player);
					break;

					case 6:
						// killed
						result = 10;
						resultMsg = " KILLED!!";
					break;
				}
			break;
		} // end switch
		
		addStringMessage("(" + injuryRoll1 + ", " + injuryRoll2 + ") + " + injuryMod + ", " + serRoll + ": " + player.name + " has been" + resultMsg, true);

		if(result == 9)
			addStringMessage(player.playerInjury, true);

		return (result);
	}

	/**
	 * Team 1 uses player numbers 1 to 16 and team 2 uses 101 to 116. Any teamNum other than 2
	 * counts team 1. Only on-field players within foul appearance range of p count.
	 */
	private int countFoulAppearance(Point p, int teamNum) {
		int toReturn = 0;
		int teamStart = 1;
		String sTeam = "NumTeam1";
		if(teamNum == 2) {
			teamStart = 101;
			sTeam = "NumTeam2";
		}
		int teamEnd = 16;
		for(int i=teamStart; i<=teamEnd+teamStart-1; i++) {
			if(m_field.isSquareOnField(m_field.getPlayerSquare(i))) {
				PlayerInfo player = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
				if (player == null) continue;
				if(player.skills.contains("foul appearance")) {
					if(m_field.isCloseEnoughForFoulAppearance(p, m_field.getPlayerSquare(i)))
						toReturn++;
				}
			}
		}
		return toReturn;
	}

	private void applyPilingOn(PlayerInfo p) {
		// Piling On is prepared only when it is the chosen skill and the player's chainsaw is not
		// running.
		if(_$2136.equalsIgnoreCase("piling on") && !(p.skills.contains("chainsaw") && p.bChainsawRunning == true)) {
			// The ball carrier cannot pile on. The stored strength is added to the next armour
			// roll.
			if(m_field.getPlayerWithBall() != p.playerNum) {
				pilingOnStrength = p.st;
				_$2022 = true;
			}
			else if(m_field.getPlayerWithBall() == p.playerNum)
				addStringMessage("PILING ON not used when holding the ball.", true);

			else if(p.skills.contains("chainsaw") && p.bChainsawRunning == true)
				addStringMessage("PILING ON not used with CHAINSAW.", true);
		}
	}

	private void offerBlockReroll(PlayerInfo attacker, PlayerInfo defender){
		// check for PRO on the defender
		if(defender.skills.contains("pro") && !m_bUsedPro) {
			// prompt to use PRO
			int choice = showYesNoDialog("Re-roll Result?", "Re-roll block dice using PRO before opponent chooses?");
			// Choosing Pro sets rerollUsed even when the Pro roll fails, so no team re-roll is
			// offered afterwards.
			if(choice == 0) {
				m_bUsedPro = true;
				rerollUsed = true;
				int pro = m_dice.rollThrowInDice();
				m_luck.addD6(4, pro);
				if(pro < 4) {
					addStringMessage("PRO Roll(" +pro +") - PRO fails", true);
				}
				else {
					addStringMessage("PRO Roll(" +pro +") - PRO works!", true);
					int numDice;
					numDice = m_dice.getNumDiceRolled();
					// Clears the old results, then re-rolls the same number of dice as were first
					// rolled.
					clearBlockDieResults();
					_$14802(numDice);
					addStringMessage("\n" + numDice + " db Block re-rolled.", true);
				}
			}
		}
		// Check for a team re-roll.
		if(getTeamRerolls(m_field.getPlayerTeam(1)) > 0 && !m_turnInfo.bUsedTeamReroll && !rerollUsed && canUseReroll(1)) {
			// A defender with big guy is never offered the team re-roll here.
			if(!defender.skills.contains("big guy")) {
				int choice = showYesNoDialog("Re-roll Result?", "Re-roll block dice using a TEAM REROLL before opponent chooses?");
				if(choice == 0) {
					int numDice;
					numDice = m_dice.getNumDiceRolled();
					clearBlockDieResults();
					_$14802(numDice);
					addStringMessage("\n" + numDice + " db Block re-rolled.", true);
					rerollUsed = true;
					useTeamReroll(1);
				}
			}
		}
	}

	private int resolveDauntless(PlayerInfo attacker1, PlayerInfo attacker2, PlayerInfo defender) {
		int attackerStrength = attacker1.st;
		if(attacker2 != null)
			attackerStrength += attacker2.st;

		// Dauntless is rolled only when the defender is weaker than the combined strength of both
		// attackers. It succeeds when 2d6 beats that strength. For example, 4 plus 3 needs 8 or
		// more.
		if(defender.skills.contains("dauntless") && defender.st < attackerStrength) {
			int d1, d2;
			int resultStrength = -1;
			boolean done = false; // keep going until there's no more rerolls to use
			boolean makeReroll = true;
			while(!done) {
				d1 = m_dice.rollThrowInDice();
				d2 = m_dice.rollThrowInDice();
				m_luck.addDauntless(attackerStrength, d1 +d2);
				if(d1 + d2 > attackerStrength) {
					// The defender then blocks at the attackers' strength. -1 means Dauntless was
					// not used or failed.
					resultStrength = Math.max(defender.st, attackerStrength);
					addStringMessage("Dauntless successful. (" + d1 + "+" + d2 + "=" + (d1+d2) + ")", true);
					return (resultStrength);
				}
				else {
					addStringMessage("Dauntless NOT successful. (" + d1 + "+" + d2 + "=" +(d1+d2) + ")", true);
					// check for pro
					if(defender.skills.contains("pro") && m_bUsedPro == false) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (defender.name +"failed his Dauntless roll.\n\nUse PRO to re-roll the result?"));
						switch(choice) {
							case 0:
								// After a Pro attempt makeReroll stays false, so a later failure
								// ends the loop without offering a team re-roll.
								makeReroll = false;
								m_bUsedPro = true;
								int pro = m_dice.rollThrowInDice();
								m_luck.addD6(4, pro);
								if(pro < 4) {
									addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
									return -1;
								}
								else {
									addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								}
							// A working Pro restarts the loop and rolls Dauntless again.
							continue;
						
							case -1:
							case 1:
								makeReroll = true;
							break;
						}
					}
					if(defender.skills.contains("big guy"))
						makeReroll = false;
					if (getTeamRerolls(m_field.getPlayerTeam(defender.playerNum)) > 0 && !m_turnInfo.bUsedTeamReroll && makeReroll && canUseReroll(m_field.getPlayerTeam(defender.playerNum))) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (defender.name + "failed his Dauntless roll.\n\n" + "Use a TEAM RE-ROLL to re-roll Dauntless?"));
						switch(choice) {
							case -1:
							case 1:
								// Declining the team re-roll ends the loop, and the method returns
								// -1.
								done = true;
							break;
						
							case 0:
								useTeamReroll(m_field.getPlayerTeam(defender.playerNum));
							break;
						}
					}
					else
						done = true;
				}
			 } // while
		}
		return -1;
	}

	// return true if handleClick should continue or false if it needs to return immediately
	private boolean handleStandUp()
	{
		int playerNum = m_field.getSelectedPlayer();
		PlayerInfo temp = (PlayerInfo)m_hashPlayers.get(Integer.toString(playerNum));
		boolean handleClick = true;

		// players with less than 3 movement must roll to stand up
		boolean makeReroll = true;
		// Players with movement 3 or more stand up without a roll. Otherwise a d6 of 3 or less
		// fails, so 4 or more is needed.
		if (temp.mv < 3) {
			int target = 3;
			boolean done = false; // keep going until there's no more rerolls to use
			while(!done){
				int d1 = m_dice.rollThrowInDice();
                if(d1 <= target) {
					addStringMessage("(" + d1 + ") - stand up roll fails!", true);

					// check for pro
					if(temp.skills.contains("pro") && m_bUsedPro == false) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (temp.name +"failed his stand up roll.\n\nUse PRO to re-roll the result?"));
						switch(choice) {
							case 0:
								makeReroll = false;
								m_bUsedPro = true;
								int pro = m_dice.rollThrowInDice();
								m_luck.addD6(4, pro);
								if(pro < 4) {
									addStringMessage("PRO Roll(" + pro + ") - PRO fails", true);
									// stays prone
									boolean endTurn = true;
									// A failed stand-up leaves the player prone, ends his move
									// without the end-move prompt and unselects him. false tells
									// handleClick to stop.
									setMoveStarted();
									clearBlockDieResults();
									m_field.setMode(0);
									m_bPromptEndMove = false;
									m_field.unselectPlayer();
									handleClick = false;
									return(handleClick);
								}
								else {
									addStringMessage("PRO Roll(" + pro + ") - PRO works!", true);
								}
							continue;
						
							case -1:
							case 1:
								makeReroll = true;
							break;
						} // switch
					} // if pro
					if(temp.skills.contains("big guy"))
						makeReroll = false;
					if(getTeamRerolls(m_field.getPlayerTeam(temp.playerNum)) > 0 && !m_turnInfo.bUsedTeamReroll && makeReroll && canUseReroll(m_field.getPlayerTeam(temp.playerNum))) {
						// prompt to make a re-roll
						int choice = showYesNoDialog("Re-roll Result?", (temp.name + "failed his stand up roll.\n\n" + "Use a TEAM RE-ROLL to re-roll the result?"));
						switch(choice) {
							case -1:
							case 1:
								// stays prone
								boolean endTurn = true;
								setMoveStarted();
								clearBlockDieResults();
								m_field.setMode(0);
								m_bPromptEndMove = false;
								m_field.unselectPlayer();
								handleClick = false;
								return(handleClick);

							case 0:
								useTeamReroll(m_field.getPlayerTeam(temp.playerNum));
							break;
						} // switch
					} // if team
					else { // no re-roll available
						// stays prone
						boolean endTurn = true;
						setMoveStarted();
						clearBlockDieResults();
						m_field.setMode(0);
						m_bPromptEndMove = false;
						m_field.unselectPlayer();
						handleClick = false;
						return(handleClick);
					} // else
				} // if d1 <= target
				else {
					addStringMessage("(" + d1 + ") Stand up roll passed.", true);
                    done = true;
				}
			} // while
		} // if movement < 3

		return(handleClick);
	}
   private boolean m_bSelectedFlag = false;

   /**
    * Returns true when the defender lacks FOUL APPEARANCE or the blocker eventually rolls anything
    * but 1, and false after tearing down the stopped block. With bTurnover the teardown also flags
    * a turnover and changes mode; without it, it just ends the blocker's move.
    */
   private boolean checkFoulAppearance(PlayerInfo pDefender, PlayerInfo pBlocker, boolean bTurnover) {
      if (pDefender.skills.contains("foul appearance")) {
         boolean bReroll = true;
         boolean bSuccess = false;
         boolean bbRestart = false;

         // Repeats after each accepted re-roll; only a roll of 1 fails.
         while(!bSuccess) {
            int foulResult = this.m_dice.rollThrowInDice();
            this.m_luck.addD6(2, foulResult);
            if (foulResult == 1) {
               this.addStringMessage("(" + foulResult + ") Foul Appearance stops the block!", true);
               int reroll;
               if (pBlocker.skills.contains("pro") && !this.m_bUsedPro) {
                  reroll = this.showYesNoDialog("Re-roll Result?", pBlocker.name + "failed his Foul Appearance roll.\n\nUse PRO to re-roll the result?");
                  switch(reroll) {
                  case -1:
                  case 1:
                     bReroll = true;
                     break;
                  case 0:
                     this.m_bUsedPro = true;
                     // Clearing bReroll after using PRO means a later failure in this loop cannot
                     // take a team re-roll either.
                     bReroll = false;
                     int proResult = this.m_dice.rollThrowInDice();
                     this.m_luck.addD6(4, proResult);
                     if (proResult < 4) {
                        if (bTurnover) {
                           this.addStringMessage("PRO Roll(" + proResult + ") - PRO fails", true);
                           // A pending block is reset first, and bbRestart passes that on to
                           // clearBlockDieResults.
                           if (this._$3068) {
                              this.resetPlayerBlockState();
                              bbRestart = true;
                           }

                           this.setBlockResult(1);
                           this.clearBlockDieResults(bbRestart);
                           this.m_field.setBlockStarted(false);
                           this._$11695(-1);
                           this._$2283 = true;
                           // Buttons 5 and 10 are toggled only when the action started in mode 0;
                           // otherwise the field goes to mode 3.
                           if (this._$1880 == 0) {
                              this.m_field.setMode(0);
                              this.m_action.enableButton(5, false);
                              this.m_action.enableButton(10, true);
                           } else {
                              this.m_field.setMode(3);
                           }

                           this._$2240 = false;
                           this.m_field.repaint();
                           return false;
                        }

                        this.addStringMessage("PRO Roll(" + proResult + ") - PRO fails", true);
                        if (this._$3068) {
                           this.resetPlayerBlockState();
                           bbRestart = true;
                        }

                        this.setBlockResult(1);
                        this.clearBlockDieResults(bbRestart);
                        this.m_field.setBlockStarted(false);
                        this._$11695(-1);
                        this._$2240 = false;
                        this.m_field.setMode(0);
                        this.m_bPromptEndMove = false;
                        this.m_field.unselectPlayer();
                        return false;
                     }

                     this.addStringMessage("PRO Roll(" + proResult + ") - PRO works!", true);
                     // A passed PRO roll returns to the top for a fresh Foul Appearance roll.
                     continue;
                  default:
                     break;
                  }
               }

               // BIG GUY players never get a team re-roll, though PRO above still applies.
               if (pBlocker.skills.contains("big guy")) {
                  bReroll = false;
               }

               reroll = this.getTeamRerolls(this.m_field.getPlayerTeam(pBlocker.playerNum));
               if (reroll > 0 && !this.m_turnInfo.bUsedTeamReroll && bReroll && this.canUseReroll(this.m_field.getPlayerTeam(pBlocker.playerNum))) {
                  int rCheck = this.showYesNoDialog("Re-roll Result?", pBlocker.name + "failed his Foul Appearance roll.\n\nUse a TEAM RE-ROLL to re-roll the result?");
                  switch(rCheck) {
                  case -1:
                  case 1:
                     if (bTurnover) {
                        if (this._$3068) {
                           this.resetPlayerBlockState();
                           bbRestart = true;
                        }

                        this.setBlockResult(1);
                        this.clearBlockDieResults(bbRestart);
                        this.m_field.setBlockStarted(false);
                        this._$11695(-1);
                        this._$2283 = true;
                        if (this._$1880 == 0) {
                           this.m_field.setMode(0);
                           this.m_action.enableButton(5, false);
                           this.m_action.enableButton(10, true);
                        } else {
                           this.m_field.setMode(3);
                        }

                        this._$2240 = false;
                        this.m_field.repaint();
                        return false;
                     }

                     if (this._$3068) {
                        this.resetPlayerBlockState();
                        bbRestart = true;
                     }

                     this.setBlockResult(1);
                     this.clearBlockDieResults(bbRestart);
                     this.m_field.setBlockStarted(false);
                     this._$11695(-1);
                     this._$2240 = false;
                     this.m_field.setMode(0);
                     this.m_bPromptEndMove = false;
                     this.m_field.unselectPlayer();
                     return false;
                  case 0:
                     // No break is needed here, because after spending the re-roll the while loop
                     // rolls again.
                     this.useTeamReroll(this.m_field.getPlayerTeam(pBlocker.playerNum));
                  }
               } else {
                  if (bTurnover) {
                     if (this._$3068) {
                        this.resetPlayerBlockState();
                        bbRestart = true;
                     }

                     this.setBlockResult(1);
                     this.clearBlockDieResults(bbRestart);
                     this.m_field.setBlockStarted(false);
                     this._$11695(-1);
                     this._$2283 = true;
                     if (this._$1880 == 0) {
                        this.m_field.setMode(0);
                        this.m_action.enableButton(5, false);
                        this.m_action.enableButton(10, true);
                     } else {
                        this.m_field.setMode(3);
                     }

                     this._$2240 = false;
                     this.m_field.repaint();
                     return false;
                  }

                  if (this._$3068) {
                     this.resetPlayerBlockState();
                     bbRestart = true;
                  }

                  this.setBlockResult(1);
                  this.clearBlockDieResults(bbRestart);
                  this.m_field.setBlockStarted(false);
                  this._$11695(-1);
                  this._$2240 = false;
                  this.m_field.setMode(0);
                  this.m_bPromptEndMove = false;
                  this.m_field.unselectPlayer();
                  return false;
               }
            } else {
               this.addStringMessage("(" + foulResult + ") Foul Appearance roll passed.", true);
               bSuccess = true;
            }
         }
      }

      return true;
   }

   private boolean checkBoneHead() {
      return this.checkBoneHead(-1);
   }

   /**
    * An overridePlayer of -1 means the selected player. An unknown player returns true without a
    * roll. A player without BONE HEAD or REALLY STUPID also returns true, and the action is ended
    * as successful unless the player has BALL & CHAIN.
    */
   private boolean checkBoneHead(int overridePlayer) {
      int nSelectedPlayer = this.m_field.getSelectedPlayer();
      if (overridePlayer != -1) {
         nSelectedPlayer = overridePlayer;
      }

      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(nSelectedPlayer));
      if (pPlayer == null) {
         this.logDebug("???checkBHandRS: playerinfo for player #" + nSelectedPlayer + " is null so just returned true!!\n??? overrideplayer = " + overridePlayer);
         return true;
      } else {
         if (!pPlayer.skills.contains("bone head") && !pPlayer.skills.contains("really stupid")) {
            if (!pPlayer.skills.contains("ball & chain")) {
               this._$11902(nSelectedPlayer, true);
            }

            return true;
         } else {
            int target;
            String logString;
            if (pPlayer.skills.contains("bone head")) {
               // The roll fails at or below target, so BONE HEAD fails only on a 1.
               target = 1;
               logString = "BONE HEAD ";
            } else {
               // REALLY STUPID alone fails on 1 to 3, and on only a 1 when a teammate helps.
               target = 3;
               logString = "REALLY STUPID ";
               Point playerLoc = this.m_field.getPlayerSquare(nSelectedPlayer);
               // Cloned so the scan never moves playerLoc, which the offsets and the own-square
               // check rely on.
               Point modLoc = (Point)playerLoc.clone();
               int point = 0;

               // an adjacent standing teammate without REALLY STUPID lowers the target
               label45:
               for(int x = -1; x < 2; ++x) {
                  for(int y = -1; y < 2; ++y) {
                     modLoc.x = playerLoc.x + x;
                     modLoc.y = playerLoc.y + y;
                     if (!modLoc.equals(playerLoc) && this.m_field.isSquareOnField(modLoc)) {
                        point = this.m_field.getPlayerAtLocation(modLoc);
                        if (point > -1 && this.m_field.getPlayerTeam(nSelectedPlayer) == this.m_field.getPlayerTeam(point)) {
                           int status = this.m_field.getPlayerStatus(point);
                           // Teammates with status 1, 2 or 6 cannot help.
                           if (status != 1 && status != 2 && status != 6) {
                              PlayerInfo debugPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(point));
                              if (!debugPlayer.skills.contains("really stupid")) {
                                 target = 1;
                                 this.addStringMessage("Teammate helps REALLY STUPID player.", true);
                                 break label45;
                              }

                              // A REALLY STUPID teammate does not help, and the scan goes on to
                              // the next square.
                              target = 3;
                           }
                        }
                     }
                  }
               }
            }

            boolean bDone = false;
            boolean bCanReroll = true;

            while(!bDone) {
               int bhResult = this.m_dice.rollThrowInDice();
               this.m_luck.addD6(target, bhResult);
               if (bhResult <= target) {
                  this.addStringMessage("(" + bhResult + ") " + logString + "roll fails!", true);
                  int reroll;
                  if (pPlayer.skills.contains("pro") && !this.m_bUsedPro) {
                     reroll = this.showYesNoDialog("Re-roll Result?", pPlayer.name + "failed his " + logString + "roll.\n\nUse PRO to re-roll the result?");
                     switch(reroll) {
                     case -1:
                     case 1:
                        bCanReroll = true;
                        break;
                     case 0:
                        this.m_bUsedPro = true;
                        // Once PRO is used, a team re-roll is no longer offered in this loop.
                        bCanReroll = false;
                        bhResult = this.m_dice.rollThrowInDice();
                        this.m_luck.addD6(4, bhResult);
                        if (bhResult < 4) {
                           this.addStringMessage("PRO Roll(" + bhResult + ") - PRO fails", true);
                           this.m_action.enableAll(false);
                           this.setMoveStarted();
                           this.clearBlockDieResults();
                           this.m_field.setMode(0);
                           this.m_bPromptEndMove = false;
                           this.m_field.unselectPlayer();
                           this._$11902(nSelectedPlayer, false);
                           this.m_action.enableAll(false);
                           return false;
                        }

                        this.addStringMessage("PRO Roll(" + bhResult + ") - PRO works!", true);
                        continue;
                     default:
                        break;
                     }
                  }

                  if (pPlayer.skills.contains("big guy")) {
                     bCanReroll = false;
                  }

                  reroll = this.getTeamRerolls(this.m_field.getPlayerTeam(pPlayer.playerNum));
                  // With no re-roll available, the action ends as a failure: buttons are disabled,
                  // the move is marked started, and the player is unselected.
                  if (reroll <= 0 || this.m_turnInfo.bUsedTeamReroll || !bCanReroll || !this.canUseReroll(this.m_field.getPlayerTeam(pPlayer.playerNum))) {
                     this.m_action.enableAll(false);
                     this.setMoveStarted();
                     this.clearBlockDieResults();
                     this.m_field.setMode(0);
                     this.m_bPromptEndMove = false;
                     this.m_field.unselectPlayer();
                     this._$11902(nSelectedPlayer, false);
                     this.m_action.enableAll(false);
                     return false;
                  }

                  int rCheck = this.showYesNoDialog("Re-roll Result?", pPlayer.name + "failed his " + logString + "roll.\n\nUse a TEAM RE-ROLL to re-roll the result?");
                  switch(rCheck) {
                  case -1:
                  case 1:
                     this.m_action.enableAll(false);
                     this.setMoveStarted();
                     this.clearBlockDieResults();
                     this.m_field.setMode(0);
                     this.m_bPromptEndMove = false;
                     this.m_field.unselectPlayer();
                     this._$11902(nSelectedPlayer, false);
                     this.m_action.enableAll(false);
                     return false;
                  case 0:
                     this.useTeamReroll(this.m_field.getPlayerTeam(pPlayer.playerNum));
                  }
               } else {
                  this.addStringMessage("(" + bhResult + ") " + logString + "roll passed.", true);
                  bDone = true;
               }
            }

            // BALL & CHAIN players keep their action open after a pass.
            if (!pPlayer.skills.contains("ball & chain")) {
               this._$11902(nSelectedPlayer, true);
            }

            return true;
         }
      }
   }

   /**
    * NO HANDS fails without a roll. getBomb switches the logs and prompts to "bomb", and a failed
    * bomb catch plays sound 20 rather than the ball's 1.
    */
   private boolean catchBomb(int p, boolean boolAccur) {
      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(p));
      boolean bSuccess = false;
      if (!pPlayer.skills.contains("no hands")) {
         bSuccess = this.rollAgility(p, boolAccur, "catch", true);
      } else {
         this.addStringMessage(pPlayer.name + " cannot catch the bomb because of NO HANDS.", true);
      }

      if (bSuccess) {
         this.playSound(3);
      } else {
         this.playSound(20);
      }

      return bSuccess;
   }

   private boolean pickUpBall(int p, boolean boolAccur) {
      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(p));
      boolean bSuccess = false;
      if (!pPlayer.skills.contains("no hands")) {
         bSuccess = this.rollAgility(p, boolAccur, "catch");
      } else {
         this.addStringMessage(pPlayer.name + " cannot carry the ball because of NO HANDS.", true);
      }

      if (bSuccess) {
         this.playSound(3);
      } else {
         this.playSound(1);
      }

      return bSuccess;
   }

   private boolean useSureHands(int p) {
      // Sure hands is rolled as accurate (-1 difficulty). With action 3 selected, the handoff and
      // pass buttons are re-enabled unless this turn has already used them.
      boolean bSuccess = this.rollAgility(p, true, "sure hands");
      if (this.m_action.getSelectedAction() == 3) {
         this.m_action.enableButton(7, !this.m_turnInfo.bUsedHandoff);
         this.m_action.enableButton(6, !this.m_turnInfo.bUsedPass);
      }

      if (bSuccess) {
         this.playSound(2);
      } else {
         this.playSound(1);
      }

      return bSuccess;
   }

   private boolean rollAgility(int p, boolean boolAccur, String skill) {
      return this.rollAgility(p, boolAccur, skill, false);
   }

   private boolean rollAgility(int p, boolean boolAccur, String skill, boolean getBomb) {
      boolean bSuccess = true;
      boolean bReroll = false;
      boolean bDone = false;
      int difficulty = 0;
      int nMods = 0;
      int rollResult = 0;
      int dRoll = 0;
      int myTeam = this.m_field.getPlayerTeam(p);
      int oppTeam = this.m_field.getPlayerOpponentTeam(p);
      Point loc = this.m_field.getPlayerSquare(p);
      PlayerInfo pPlayer = (PlayerInfo)this.m_hashPlayers.get(Integer.toString(p));
      int assists = this.countFoulAppearance(loc, oppTeam);
      if (boolAccur) {
         --difficulty;
      }

      // Weather 3 adds 1 to difficulty only while weather is in use.
      if (this.m_bUseWeather && this.m_Weather == 3) {
         ++difficulty;
      }

      nMods += this.m_field.getNumTeamTackleZonesAtLoc(loc, oppTeam);
      // NERVES OF STEEL ignores tackle zones on catches only; weather and accuracy still apply
      // through difficulty.
      if (skill.equals("catch") && pPlayer.skills.contains("nerves of steel")) {
         nMods = 0;
         this.addStringMessage("NERVES OF STEEL skill used.", true);
      }

      int target = GameResults.getAgilityBaseTarget(pPlayer.ag);
      // BIG HAND on a sure-hands roll replaces the agility target with a flat 2 and drops the
      // tackle-zone, weather and accuracy modifiers.
      if (skill.equals("sure hands") && pPlayer.skills.contains("big hand")) {
         nMods = 0;
         difficulty = 0;
         target = 2;
         this.addStringMessage("BIG HAND skill used.", true);
      }

      while(!bDone) {
         rollResult = this.m_dice.rollThrowInDice();
         dRoll = 0;
         // Luck is only recorded in game mode 0 or for the active team's rolls. The luck target
         // folds the extra-arms and assist adjustments into the modifiers, while the pass test
         // below applies them to the roll.
         if (this.m_GameMode == 0 || myTeam == this.m_field.getActiveTeam()) {
            int totalMods = difficulty + nMods;
            if (skill.equals("catch") && pPlayer.skills.contains("extra arms")) {
               --totalMods;
            }

            if (skill.equals("catch") && assists > 0) {
               totalMods += assists;
            }

            // The luck target is the number the roll must reach, so lower totals mean easier
            // rolls.
            this.m_luck.addCatch(target + totalMods, rollResult);
            this.updateLuckDisplay(Math.round(this.m_luck.getLuckFactor() * 100));
         }

         if (rollResult == 1) {
            bSuccess = false;
         } else if (rollResult == 6) {
            bSuccess = true;
         } else {
            if (skill.equals("catch") && pPlayer.skills.contains("extra arms")) {
               ++dRoll;
               this.addStringMessage("EXTRA ARMS skill used.", true);
            }

            if (skill.equals("catch") && assists > 0) {
               dRoll -= assists;
               this.addStringMessage("FOUL APPEARANCE skill used.", true);
            }

            // Natural 1 and natural 6 skip this comparison, so dRoll only counts on rolls of 2 to
            // 5. For example, a base target of 3 with an accurate throw (-1) and two opposing
            // tackle zones (+2) needs 4; a roll of 3 with EXTRA ARMS (+1) reaches 4 and succeeds.
            if (rollResult + dRoll < target + difficulty + nMods) {
               bSuccess = false;
            } else {
               bSuccess = true;
            }
         }

         // Only the first failure can be re-rolled. Every re-roll path sets bReroll, so a second
         // failure falls to the else branch and ends the loop.
         if (!bSuccess && !bReroll) {
            // A skill named like the roll type ("catch", "sure hands") gives a free re-roll,
            // except to the selected player while m_bSelectedFlag is set.
            if (pPlayer.skills.contains(skill) && (this.m_field.getSelectedPlayer() == p && !this.m_bSelectedFlag || this.m_field.getSelectedPlayer() != p)) {
               if (getBomb) {
                  this.addStringMessage("GET BOMB BEFORE RE_ROLL: " + pPlayer.name + " dropped the bomb.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               } else {
                  this.addStringMessage("GET BALL BEFORE RE_ROLL: " + pPlayer.name + " dropped the ball.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               }

               bReroll = true;
               this.addStringMessage("Reroll using " + skill + ".", true);
            } else if ((myTeam != this.m_field.getActiveTeam() || this.getTeamRerolls(myTeam) <= 0 || this.m_turnInfo.bUsedTeamReroll || this._$2462) && (!pPlayer.skills.contains("pro") || this.m_bUsedPro || this.m_field.getSelectedPlayer() != p || this.m_bSelectedFlag || this._$2462)) {
               bDone = true;
            } else {
               if (getBomb) {
                  this.addStringMessage("GET BOMB BEFORE RE_ROLL: " + pPlayer.name + " dropped the bomb.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               } else {
                  this.addStringMessage("GET BALL BEFORE RE_ROLL: " + pPlayer.name + " dropped the ball.\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
               }

               boolean bRFlag = true;
               // PRO is offered before the team re-roll. Declining it (1 or -1) falls through to
               // the team re-roll offer, while accepting it skips that offer for this roll.
               if (pPlayer.skills.contains("pro") && !this.m_bUsedPro && this.m_field.getSelectedPlayer() == p && !this.m_bSelectedFlag && !this._$2462) {
                  String qString = pPlayer.name + " dropped the ball!\n\nUse PRO to re-roll the result?";
                  if (getBomb) {
                     qString = pPlayer.name + " dropped the bomb!\n\nUse PRO to re-roll the result?";
                  }

                  int reroll = this.showYesNoDialog("Re-roll Result?", qString);
                  switch(reroll) {
                  case -1:
                  case 1:
                     bRFlag = true;
                     break;
                  case 0:
                     this.m_bUsedPro = true;
                     bRFlag = false;
                     int proRoll = this.m_dice.rollThrowInDice();
                     this.m_luck.addD6(4, proRoll);
                     if (proRoll < 4) {
                        this.addStringMessage("PRO Roll(" + proRoll + ") - PRO fails", true);
                        bDone = true;
                     } else {
                        this.addStringMessage("PRO Roll(" + proRoll + ") - PRO works!", true);
                        bReroll = true;
                     }
                     // continue goes back to the loop test. After a failed PRO roll, bDone ends
                     // the loop with bSuccess still false; after a passed one, bReroll makes the
                     // next roll final.
                     continue;
                  default:
                     break;
                  }
               }

               if (pPlayer.skills.contains("big guy")) {
                  bRFlag = false;
               }

               if (myTeam == this.m_field.getActiveTeam() && this.getTeamRerolls(myTeam) > 0 && !this.m_turnInfo.bUsedTeamReroll && !this._$2462 && bRFlag && this.canUseReroll(myTeam)) {
                  String qString = pPlayer.name + " dropped the ball!\n\nUse a TEAM RE-ROLL to re-roll the result?";
                  if (getBomb) {
                     qString = pPlayer.name + " dropped the bomb!\n\nUse a TEAM RE-ROLL to re-roll the result?";
                  }

                  int rCheck = this.showYesNoDialog("Re-roll Result?", qString);
                  switch(rCheck) {
                  case -1:
                  case 1:
                     bDone = true;
                     break;
                  case 0:
                     useTeamReroll(myTeam);
                     bReroll = true;
                  }
               } else {
                  bDone = true;
               }
            }
         } else {
            bDone = true;
         }
      }

      if (getBomb) {
         this.addStringMessage("GET BOMB FINAL RESULT: " + pPlayer.name + "\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
      } else {
         this.addStringMessage("GET BALL FINAL RESULT: " + pPlayer.name + "\nTARGET: " + Integer.toString(target + difficulty + nMods) + " --- ROLL: " + rollResult + " + " + dRoll + " = " + (rollResult + dRoll), true);
      }

      return bSuccess;
   }

  private boolean sureFeetTurnUsed=false;
  private boolean moveFlag = false;
  private String pendingSummary = "";
  private boolean selectionRestored = false;
  private int  savedPlayer = -1;
  private int  savedFrom   = -1;
  private int  savedTo     = -1;
  private boolean keepSelection = false;




  /**
   * Agility landing roll. A 1 always fails and a 6 always lands. Otherwise the roll must reach the
   * base target plus opposing tackle zones, less one if landWell. Example: base 4, two tackle
   * zones, landWell gives 4 + 2 - 1 = 5, so a 4 fails and a 5 lands. At most one team re-roll is
   * taken.
   */
  private boolean resolveLanding( int playerNum, boolean landWell ) {

		boolean bLanded = true;
		int nTarget = 0,  nRoll = 0;
		int nRerollNum = 0, nRerolls = 0;
		int nExtraPlayers = 0;


    int nActiveTeam = m_field.getPlayerTeam( playerNum );
    int nInactiveTeam = m_field.getPlayerOpponentTeam( playerNum );
    Point ptLoc = m_field.getPlayerSquare( playerNum );

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );

		if ( landWell )
			nExtraPlayers = -1;
    nExtraPlayers += m_field.getNumTeamTackleZonesAtLoc( ptLoc, nInactiveTeam );
    nTarget = GameResults.getAgilityBaseTarget( info.ag );

		//Roll for attempt to land

		while ( true ) {

      nRoll = m_dice.rollThrowInDice();

      //One is always a failure, six always a success
      if ( nRoll == 1 )
				bLanded = false;
      else if ( nRoll == 6 )
				bLanded = true;
      else {
      	if ( nRoll < nTarget+nExtraPlayers )
					bLanded = false;
      	else
	  			bLanded = true;
			}


      if ( bLanded || nRerollNum!=0 ) {
				break;
			}

      // A re-roll is offered only on the team's own turn, with re-rolls left, none used this turn,
      // and _$2462 cleared. finishMove sets _$2462 again outside pass-block
      // turns.
      if ( nActiveTeam != m_field.getActiveTeam() ||
					  getTeamRerolls(nActiveTeam) <= 0 ||
						m_turnInfo.bUsedTeamReroll ||
						_$2462 ) {
				break;
			}

			addStringMessage( "LANDING BEFORE RE_ROLL: "+info.name+" crashes to the ground.\n"+
			  "TARGET: "+Integer.toString(nTarget+nExtraPlayers)+"\n"+
	  		"ROLL: "+nRoll, true );
			nRerolls = 0;

			if ( canUseReroll( nActiveTeam ) ) {
				nRerolls = 1;
			}

			if ( nRerolls == 0 ) {
	  		break;
			}

			switch( showYesNoDialog( "Re-roll Result?",
															 info.name+" crashes to the ground!"+"\n\n"+
															  "Use a TEAM RE-ROLL to re-roll the result?" ) ) {
				case JOptionPane.YES_OPTION:
					useTeamReroll( nActiveTeam );
					nRerollNum++;
  				break;
				case JOptionPane.NO_OPTION:
				case JOptionPane.CLOSED_OPTION:
					nRerolls = 0;
  				break;
			}

			if ( nRerolls == 0 ) {
				break;
			}

		}

		addStringMessage( "LANDING FINAL RESULT: "+info.name+"\n"+
		  "TARGET: "+Integer.toString(nTarget+nExtraPlayers)+"\n"+
			"ROLL: "+nRoll, true );

    return bLanded;

  }

  /**
   * Interception target is base + 2 + opposing tackle zones, and + 1 more when weather 3 is in
   * use. Nerves of Steel drops only the tackle zones. Example: base 3, one tackle zone, no
   * weather: target 6, and a 5 with a long-legs bonus of 1 makes 6 and succeeds.
   */
  private boolean resolveIntercept( int playerNum ) {

		boolean bLanded = true;
		int nTarget = 0,  nRoll = 0;
		int nRerollNum = 0;
		int nExtraPlayers = 0;
    int xtraRollBonus = 0;

    m_field.getPlayerTeam( playerNum );
    int nInactiveTeam = m_field.getPlayerOpponentTeam( playerNum );
    Point ptLoc = m_field.getPlayerSquare( playerNum );

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );

    int nInterceptMod = 2;
    nExtraPlayers += m_field.getNumTeamTackleZonesAtLoc( ptLoc, nInactiveTeam );

    if( m_bUseWeather && m_Weather == 3 )
      ++nInterceptMod;

    // Nerves of steel ignores the tackle zones only
    if( info.skills.contains( "nerves of steel" ) ){
      nExtraPlayers = 0;
      addStringMessage( "NERVES OF STEEL skill used.", true );
    }

    nTarget = GameResults.getAgilityBaseTarget( info.ag );

		//Roll for the interception

		while ( true ) {

      nRoll = m_dice.rollThrowInDice();

      // Check for a very long legs or extra arm
      xtraRollBonus = 0;
      // The leg and arm skills do not stack; at most +1 is added, and the message repeats on every
      // roll.
      if( info.skills.contains( "very long legs" ) || info.skills.contains( "long legs" ) ){
        ++xtraRollBonus;
        addStringMessage( "VERY LONG LEGS skill used.", true );
      }
      else{
        if( info.skills.contains( "extra arms" ) ){
          ++xtraRollBonus;
          addStringMessage( "EXTRA ARMS skill used.", true );
        }
      }

      //One is always a failure, six always a success
      if ( nRoll == 1 )
				bLanded = false;
      else if ( nRoll == 6 )
				bLanded = true;
      else {
        if ( (nRoll + xtraRollBonus) < (nTarget + nInterceptMod + nExtraPlayers) )
					bLanded = false;
      	else
	  			bLanded = true;
			}


      if ( bLanded || nRerollNum!=0 ) {
	  		break;
			}

      // Catch gives exactly one free re-roll; nRerollNum stops a second one at the check above.
      if( info.skills.contains( "catch" ) ){
  			addStringMessage( "GET BALL BEFORE RE_ROLL: "+info.name+" missed the interception. \n"+
  			  "TARGET: "+Integer.toString(nTarget+nInterceptMod+nExtraPlayers)+" --- ROLL: "+nRoll+
          " + "+xtraRollBonus+" = "+(nRoll+xtraRollBonus), true );
  			nRerollNum++;
        addStringMessage( "Reroll using catch.", true );
      }
      else{
        break;
      }

		}



		addStringMessage( "Intercept FINAL RESULT: "+info.name+" \n"+
	    "TARGET: "+Integer.toString(nTarget+nInterceptMod+nExtraPlayers)+" --- ROLL: "+nRoll+
      " + "+xtraRollBonus+" = "+(nRoll+xtraRollBonus), true );

    if( bLanded )
      playSound( 3 );

    return bLanded;

  }



  /**
   * Go For It: the roll must beat failMax, so 2 or more passes normally and 3 or more when weather
   * 4 marks icy conditions. Only the first roll goes into the luck record. A Sure Feet re-roll
   * rules out Pro and the team re-roll for this attempt.
   */
  private boolean resolveGoForIt( int playerNum ) {

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( playerNum ) );
    boolean bRerollBtn = true;
    int nTeamNum = m_field.getPlayerTeam( playerNum );
    String failString;

    // The roll has to beat this value
    int failMax = 1;


    int roll = m_dice.rollThrowInDice();

    boolean bIcyConditions = false;
    if( m_bUseWeather && m_Weather == 4 ){
      bIcyConditions = true;
      failMax = 2;
    }

    m_luck.addGoForIt( bIcyConditions, roll );
    updateLuckDisplay(Math.round( m_luck.getLuckFactor() * 100 ));

    if( roll > failMax ){
      addStringMessage( "("+roll+") "+"Go for it successful.", true );
      return true;
    }

    failString = info.name+" trips and falls trying to go for it!";
    addStringMessage( "("+roll+") "+failString, true );

    // Outside 2k1 rules only the per-turn flag limits Sure Feet. Under 2k1 the m_bFoulDone flag
    // must also be clear, and the skill is marked used on the selected player view.
    if( info.skills.contains( "sure feet" ) && !sureFeetTurnUsed &&
  		( !m_bSureFeet2k1 || (m_bSureFeet2k1 && !m_bFoulDone) )
  		 ){

  	  addStringMessage( "SURE FEET skill used.", true );
  	  m_bFoulDone = true;

  	  if( m_bSureFeet2k1 ){
    		m_selectedView.setSkillUsed( "sure feet" );
      }

      roll = m_dice.rollThrowInDice();

      if( roll > failMax ){
        addStringMessage( "("+roll+") "+"Go for it successful.", true );
        return true;
      }

      addStringMessage( "("+roll+") "+failString, true );
    }
    else if( ( (getTeamRerolls( nTeamNum ) > 0) && (!m_turnInfo.bUsedTeamReroll) )||
        ( info.skills.contains( "pro" ) && (!m_bUsedPro) ) 
	 ){

	    if( info.skills.contains( "pro" ) && !m_bUsedPro ){
	      switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
	          "Use PRO to re-roll the result?" ) ){
	        case JOptionPane.NO_OPTION:
	        case JOptionPane.CLOSED_OPTION:
	            break;
		case JOptionPane.YES_OPTION:
	          // Choosing Pro clears bRerollBtn, so no team re-roll follows even if the Pro roll of
	          // 4 or more fails.
	          m_bUsedPro = true;
		  bRerollBtn = false;

		  roll = m_dice.rollThrowInDice();
		  m_luck.addD6( 4, roll );

		  if( roll < 4 ){
			  addStringMessage( "PRO Roll("+roll+") - PRO fails", true );
		  }
		  else{
			  addStringMessage( "PRO Roll("+roll+") - PRO works!", true );
		    roll = m_dice.rollThrowInDice();

  					if( roll > failMax ){
  						addStringMessage( "("+roll+") "+"Go for it successful.", true );
  						return true;
  					}

  					addStringMessage( "("+roll+") "+failString, true );
		  }  //Pro works
		  break;
			}  //switch
		}


		// Big guys never get a team re-roll here, and canUseReroll is asked last, only when the
		// cheaper checks pass.
		if( info.skills.contains( "big guy" ) ||
		    getTeamRerolls( nTeamNum ) <= 0 ||
		    m_turnInfo.bUsedTeamReroll ||
		    !bRerollBtn || !canUseReroll( nTeamNum ) ){
			return false;
		}

		switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
		    "Use a TEAM RE-ROLL to re-roll the result?" ) ){
			case JOptionPane.YES_OPTION:
				useTeamReroll( nTeamNum );
				roll = m_dice.rollThrowInDice();

				if( roll > failMax ){
					addStringMessage( "("+roll+") "+"Go for it successful.", true );
					return true;
				}

				addStringMessage( "("+roll+") "+failString, true );
				break;
			default:
				break;
    }
    }

    return false;

  }

  private void finishMove( int nPlayer, Point ptFrom ) { finishMove( nPlayer, ptFrom, true ); }

  private void finishMove( int nPlayer, Point ptFrom, boolean bReDrawSelOk ) {


    boolean bBallDropped = false;
    pendingSummary = "";
    moveFlag = false;
    m_bPromptEndMove = false;
    selectionRestored = false;

    // The mode is reset to 0 before unselecting, restored only for mode 8 during movePlayer, then
    // forced back to 0.
    int nMode = m_field.getMode();
    m_field.setMode( 0 );

    if( !keepSelection || !bReDrawSelOk ){
      m_field.unselectPlayer();
    }

    //Did the player drop the ball?
    if( m_field.getBallLocation().equals( ptFrom ) &&
        m_field.getPlayerAtLocation( ptFrom ) == -1 ){
      bBallDropped = true;
    }


    if( ptFrom != null ){

			if ( nMode == 8 )
  	  		m_field.setMode( nMode );

		//Just move the player
      movePlayer( nPlayer, ptFrom );
    }

    m_field.setMode( 0 );

    if( !m_field.isPassBlockTurn() ){
      _$2462 = true;
    }

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( nPlayer ) );

    if( info.playerType == 59 ){
      handleDeathrollerFalls( info );
      // The turn ends through invokeLater so it runs after the current event handling has
      // finished.
      SwingUtilities.invokeLater( new endTurn() );
    }
    else if( bReDrawSelOk ){
      //Finish the player's action
      if( !m_field.isPassBlockTurn() ){
        resolveInjury( nPlayer, true, -1, false, true, bBallDropped );
      }
      else{
        resolveInjury( nPlayer, false, -1, false, true, bBallDropped );
      }
    }
    else{
      if( !m_bOFABlrb || !keepSelection ){
        setPlayerStatus( nPlayer, 1 );

        if( m_field.getPlayerWithBall() != nPlayer && !bBallDropped ){
          if( !m_field.isPassBlockTurn() ){
            SwingUtilities.invokeLater( new endTurn() );
          }
        }
        else{
          playSound( 1 );

          // Set before scatterBall so the scatter result handling can end the turn.
          m_bEndTurnAfterScatter = true;
          m_field.scatterBall( m_dice.rollScatterDice() );
        }
      }
    }

  }


  public void handleDeathrollerFalls( PlayerInfo info ) {
    playSound( 15 );
    addStringMessage( "The boiler has blown on the DEATHROLLER!  It's out for the rest of the game.", true );
    setPlayerStatus( info.playerNum, 8 );
    movePlayerToDugout( info.playerNum );
  }


  private void cancelPlayerMove(){
    selectionPending = false;

    if( !selectionRestored ){
      onPlayerClicked( savedPlayer, -1 );
    }
    else{
      if( m_field.getSelectedPlayer() != savedPlayer ){
        m_field.setSelectedPlayerNoEvent( savedPlayer );
      }

      m_bPromptEndMove = true;
    }

    // -1 means no saved move is pending.
    savedPlayer = -1;
    savedFrom   = -1;
    savedTo     = -1;
  }

  /**
   * Leap landing: it fails on a 1, or on a roll below the agility target that is not a 6. Every
   * leap without pogo stick marks _$1973. Pro needs 4 or more to grant a re-roll. Big guys
   * and pass-block turns get no team re-roll.
   */
  private boolean resolveLeap( int nPlayer ){

    PlayerInfo info = (PlayerInfo)m_hashPlayers.get( Integer.toString( nPlayer ) );

    if( !info.skills.contains( "pogo stick" ) ){
      _$1973 = true;
    }

    int nBonus = 1;
    String failString;

    int nTeam = m_field.getPlayerTeam( nPlayer );
  	int nAgArray = GameResults.getAgilityBaseTarget( info.ag );

    int roll1 = m_dice.rollThrowInDice();
    m_luck.addD6( nAgArray, roll1 );

    if( (roll1 < nAgArray && roll1 != 6) || roll1 == 1 ){
  		failString = info.name+" falls trying to land his leap!";
  		addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+failString, true );

      if( ( (getTeamRerolls( nTeam ) > 0) && (!m_turnInfo.bUsedTeamReroll) )||
          ( info.skills.contains( "pro" ) && (!m_bUsedPro) ) 
	   ){
        boolean bRerollBtn = true;

  	    if( info.skills.contains( "pro" ) && !m_bUsedPro ){
  	      switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
  	          "Use PRO to re-roll the result?" ) ){
  	        case JOptionPane.NO_OPTION:
  	        case JOptionPane.CLOSED_OPTION:
  	            break;
  		case JOptionPane.YES_OPTION:
  	          m_bUsedPro = true;
  		  bRerollBtn = false;

  		  roll1 = m_dice.rollThrowInDice();
  		  m_luck.addD6( 4, roll1 );

  		  if( roll1 < 4 ){
  			  addStringMessage( "PRO Roll("+roll1+") - PRO fails", true );
  		  }
  		  else{
  			  addStringMessage( "PRO Roll("+roll1+") - PRO works!", true );

  					roll1 = m_dice.rollThrowInDice();

  					if( (roll1 < nAgArray && roll1 != 6) || roll1 == 1 ){
              addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+failString, true );
  					}
            else{
              addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+"\nLeap successful.", true );
              return true;
            }
  				}
  		  break;
  			}
  		}

  		if( info.skills.contains( "big guy" ) || m_field.isPassBlockTurn() ){
  			bRerollBtn = false;
  		}

      if( getTeamRerolls( nTeam ) <= 0 || m_turnInfo.bUsedTeamReroll || !bRerollBtn || !canUseReroll( nTeam ) ){
  			return false;
  		}

  		switch( showYesNoDialog( "Re-roll Result?", failString+"\n\n"+
  		    "Use a TEAM RE-ROLL to re-roll the result?" ) ){
  			case JOptionPane.YES_OPTION:
  				useTeamReroll( nTeam );
  				roll1 = m_dice.rollThrowInDice();
  				if( (roll1 < nAgArray && roll1 != 6) || roll1 == 1 ){
            addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+failString, true );
  				}
          else{
            addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+"\nLeap successful.", true );
            return true;
          }
  				break;
  			default:
  				break;
      }
      }

      return false;
    }

    addStringMessage( "Target("+nAgArray+") Roll("+roll1+") "+"\nLeap successful.", true );
    return true;
  }

	private boolean passUsed = false;

  /**
   * Defaults: no user button, leap flag true, last flag false.
   */
  private int resolvePass( int nPlayer, Point ptFrom ) { return resolvePass( nPlayer, ptFrom, false, true, false ); }

  private int resolvePass( int nPlayer, Point ptFrom, boolean bUserBtn ) {return resolvePass( nPlayer, ptFrom, bUserBtn, true, false ); }

  private int resolvePass( boolean bLeapMove, int nPlayer, Point ptFrom ){ return resolvePass( nPlayer, ptFrom, false, bLeapMove, false ); }

	// Returns -1 for a fumble, 0 for an inaccurate pass and 1 for a success.
	private int resolvePass(int id, Point target, boolean bTT, boolean bTRAllowed, boolean bBomb)
	{
		int status = 0;
		boolean done = false;
		boolean bIsRerolled = false;
		int RNG = 0;
		int modifier = 0;
		int iRangeMod = 0;
		int foulAppearance = 0;
		int foulMod = 0;
		int nerves = 0;
		int sunMod = 0;
		int accurate = 0;
		int iPass = id;
		int iTeam = m_field.getPlayerTeam(iPass);
		int oppTeam = m_field.getPlayerOpponentTeam(iPass);

		Point location = m_field.getPlayerSquare(iPass);
		String rollText = "";
		String pass_type = "";

		String whatsMissed = "";
		PlayerInfo p = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPass));
		boolean bAccurate = p.skills.contains("accurate");

		// Foul Appearance on nearby opponents is not counted for Throw Team-Mate.
		if (!bTT)
			foulAppearance = countFoulAppearance(location, oppTeam);

		int AGneededStatus = GameResults.getAgilityBaseTarget(p.ag);
		if (!p.skills.contains("nerves of steel"))
			nerves = 0 - m_field.getNumTeamTackleZonesAtLoc(location, oppTeam);
		else
			addStringMessage("NERVES OF STEEL skill used.", true);
		// weather 1 gives the "Sun" modifier
		if (m_bUseWeather && (m_Weather == 1 && !bTT) && (!bBomb))
			sunMod--;

		boolean needStrongArm = p.skills.contains("stunty");

		// HAIL MARY
		boolean isHM = false;

		if (_$2136.equals("hail mary pass"))
			isHM = true;
		else if (_$2136.equals("hail mary"))
			isHM = true;

		// Pass ranges 0 to 3 map to +1 down to -2; any other range leaves the modifier at 0.
		switch (m_field.getPassRange(m_field.getPlayerSquare(iPass), target))
		{
			case 0:
				iRangeMod = 1;
				break;
			case 1:
				iRangeMod = 0;
				break;
			case 2:
				iRangeMod = -1;
				break;
			case 3:
				iRangeMod = -2;
				break;
		}

		// some races and stunty players throw one range band longer
		if (isHM)
		{
			iRangeMod = 0;
		} else
		{
			if (p.playerType == 77 || p.playerType == 42 || p.playerType == 43 || needStrongArm)
			{
				iRangeMod--;
				addStringMessage("Increased range band because of race.", true);
			}
		}

		if (bTT)
		{
			iRangeMod--;
			addStringMessage("Increased range band because of THROW TEAM-MATE.", true);
		}

		// Strong Arm is not applied to a quick pass, so +1 stays the best range modifier; e.g. a
		// stunty player's short pass drops to -1 and Strong Arm brings it back to 0.
		if ((!isHM) && (p.skills.contains("strong arm")) && (iRangeMod != 1))
		{
			iRangeMod++;
			addStringMessage("STRONG ARM skill used.", true);
		}

		// A Hail Mary ignores tackle zones and prints no range band.
		if (isHM)
			nerves = 0;
		else
		{
			if (iRangeMod >= 1)
			{
				addStringMessage("QUICK PASS", true);
				pass_type = "Qp";
			} else if (iRangeMod == 0)
			{
				addStringMessage("SHORT PASS", true);
			} else if (iRangeMod == -1)
			{
				addStringMessage("LONG PASS", true);
				pass_type = "Lp";
			} else if (iRangeMod <= -2)
			{
				addStringMessage("LONG BOMB", true);
				pass_type = "Lb";
			}
		}

		while (!done)
		{
			RNG = m_dice.rollThrowInDice();

			modifier = iRangeMod + nerves;
			if ((bAccurate) && (!bTT))
			{
				addStringMessage("ACCURATE skill used.", true);
				modifier += 1;
			}
			// Foul Appearance
			if (foulAppearance > 0)
			{
				addStringMessage("FOUL APPEARANCE skill used.", true);
				modifier -= foulAppearance;
			}

			// The luck tracker gets the modifier without the Sun penalty, while the result below
			// uses it.
			m_luck.addPass(AGneededStatus, modifier, RNG);
			updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));
			// A roll of 1 always fumbles and a 6 always succeeds, whatever the modifiers.
			if (RNG == 1)
			{
				status = -1;
				rollText = "TARGET: " + AGneededStatus + " --- ROLL: " + RNG;
			} else if (RNG == 6)
			{
				status = 1;
				if (isHM)
					status = 0;
				rollText = "TARGET: " + AGneededStatus + " --- ROLL: " + RNG;
			} else
			{
				String proceedMsg = "";
				if (bAccurate && !bTT)
					accurate = 1;
				if (foulAppearance > 0)
				{
					foulMod = (0 - foulAppearance);
				}
				int allmods = RNG + accurate + foulMod + iRangeMod + nerves + sunMod;

				// Roll and modifiers are summed here: e.g. roll 4, long pass -1, one tackle zone
				// -1, Accurate +1 gives 3, inaccurate against a target of 4 and no fumble since 3
				// > 1.
				if (!m_bRangeModNoFumble)
				{
					if (allmods <= 1)
						status = -1;
					else if (allmods < AGneededStatus)
						status = 0;
					else
						status = 1;
				} else
				{
					// range penalties alone do not cause a fumble
					int aMods2 = allmods;
					if (iRangeMod < 0)
						aMods2 = allmods - iRangeMod;
					if (aMods2 <= 1)
						status = -1;
					else if (allmods < AGneededStatus)
						status = 0;
					else
						status = 1;
				}

				proceedMsg = "TARGET: " + AGneededStatus + " --- ROLL: " + RNG;

				boolean isRangeMod = false;
				if (iRangeMod != 0)
				{
					proceedMsg = proceedMsg + " + " + iRangeMod + pass_type;
					isRangeMod = true;
				}

				if (nerves != 0)
				{
					proceedMsg = proceedMsg + " + " + nerves + "Tz";
					isRangeMod = true;
				}

				if (accurate != 0)
				{
					proceedMsg = proceedMsg + " + " + accurate + "Acc";
					isRangeMod = true;
				}

				if (sunMod != 0)
				{
					proceedMsg = proceedMsg + " + " + sunMod + "Sun";
					isRangeMod = true;
				}

				if (foulMod != 0)
				{
					proceedMsg = proceedMsg + " + " + foulMod + "Fa";
					isRangeMod = true;
				}

				if (!isRangeMod)
					proceedMsg = proceedMsg + " + 0";

				rollText = proceedMsg + " = " + allmods;
			}

			// Re-roll options are considered only for a failed first roll; a Hail Mary that lands
			// inaccurate is kept as it is and only a Hail Mary fumble can be re-rolled.
			if ((status != 1) && (!bIsRerolled) && ((!isHM) || (status != 0)))
			{

				// -----------------------------------------
				// PASS
				// -----------------------------------------
				if (p.skills.contains("pass") && !passUsed)
				{
					if (status == -1)
					{
						String sMsg = "PASS BEFORE RE_ROLL: " + p.name;

						if (bTT)
							sMsg += " fumbled the player. \n";
						else if (bBomb)
							sMsg += " fumbled the bomb. \n";
						else
							sMsg += " fumbled the ball. \n";

						addStringMessage(sMsg + rollText, true);

						bIsRerolled = true;
						addStringMessage("Reroll using pass.", true);
						// A PASS fumble is re-rolled without asking; continue skips the done check
						// so the loop rolls again, and bIsRerolled stops any second re-roll.
						continue;
					} else if (isHM)
					{
						done = true;
						continue;
					} else
					{
						whatsMissed = " miss threw the ball!";
						if (bTT)
							whatsMissed = " miss threw the player!";
						else if (bBomb)
							whatsMissed = " miss threw the bomb!";

						addStringMessage("PASS BEFORE RE_ROLL: " + p.name + whatsMissed + " \n" + rollText, true);
						int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse PASS to re-roll the result?");
						// Any answer other than Yes or No leaves done and bIsRerolled false, so
						// the loop rolls again with no re-roll spent.
						if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
						{
							// NO - keep the result
							done = true;
						} else if (retval == JOptionPane.YES_OPTION)
							// YES - re-roll with PASS
							bIsRerolled = true;
					}
				}

				else if ((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bTRAllowed) || (p.skills.contains("pro") && !m_bUsedPro))
				{
					if ((status != -1) && ((_$2136.equals("hail mary pass")) || (_$2136.equals("hail mary"))))
					{
						done = true;
						continue;
					} else
					{

						whatsMissed = " miss threw the ball!";
						if (bTT)
							whatsMissed = " miss threw the player!";
						else if (bBomb)
							whatsMissed = " miss threw the bomb!";

						if (status == -1)
						{
							if (bTT)
								whatsMissed = " fumbled the player!";
							else if (bBomb)
								whatsMissed = " fumbled the bomb!";
							else
								whatsMissed = " fumbled the ball!";
						}

						addStringMessage("PASS BEFORE RE_ROLL: " + p.name + whatsMissed + " \n" + rollText, true);
						boolean bCanUseRerollPass = true;

						// PRO
						if (p.skills.contains("pro") && !m_bUsedPro)
						{
							int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse PRO to re-roll the result?");
							if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
							{
								// NO - team re-roll may still be offered
								bCanUseRerollPass = true;
							} else if (retval == JOptionPane.YES_OPTION)
							// YES - use pro
							{
								m_bUsedPro = true;

								// Using PRO blocks the team re-roll for this same failure, whether
								// the PRO roll works or not.
								bCanUseRerollPass = false;
								int proroll = m_dice.rollThrowInDice();
								m_luck.addD6(4, proroll);
								// PRO needs 4 or more on the die, the same target recorded in the
								// luck tracker.
								if (proroll < 4)
								{
									// PRO FAILED
									addStringMessage("PRO Roll(" + proroll + ") - PRO fails", true);
									done = true;
								} else
								{
									// PRO WORKED.
									addStringMessage("PRO Roll(" + proroll + ") - PRO works!", true);
									bIsRerolled = true;
									continue;
								}
							}
						}

						// BIG GUY players are never offered a team re-roll here, even after
						// declining PRO.
						if (p.skills.contains("big guy"))
							bCanUseRerollPass = false;

						if ((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanUseRerollPass && canUseReroll(iTeam) && bTRAllowed))
						{
							// Ask for reroll.
							int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse a TEAM RE-ROLL to re-roll the result?");
							if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
							{
								// NO - keep the result
								done = true;
							} else if (retval == JOptionPane.YES_OPTION)
							{
								useTeamReroll(iTeam);
								bIsRerolled = true;
							}
						} else
						{
							done = true;
						}
					}
				} else
					done = true;
				// -----------------------------------------
			} else
			{
				done = true;
			}
		} // END of WHILE LOOP

		addStringMessage("PASS FINAL RESULT: " + p.name + " \n" + rollText, true);

		// Hail Mary state is cleared after every Hail Mary throw, and any non-fumble result is
		// capped at 0, so a Hail Mary never returns 1.
		if (_$2136.equals("hail mary pass") || _$2136.equals("hail mary"))
		{
			addStringMessage("HAIL MARY PASS skill used.", true);
			_$2136 = "";
			m_field.setHailMaryPass(false);
			if (status != -1)
				status = 0;
		}

		// The pass sound plays only when the throw was not fumbled.
		if (status != -1)
			playSound(4);
		return status;
	}

	// Returns 1 when the blunderbuss is on target and 2 when it is off target.
	private int resolveBlunderbuss(int id)
	{
		int status = 0;
		boolean done = false;
		boolean bIsRerolled = false;
		int RNG = 0;
		int iPass = id;

		String whatsMissed = "";

		PlayerInfo p = (PlayerInfo) m_hashPlayers.get(Integer.toString(id));
		p.bBlunderbussFired = true;

		boolean bCanUseRerollPass = true;

		int AGneededStatus = 4;
		int iTeam = m_field.getPlayerTeam(iPass);

		while (!done)
		{

			RNG = m_dice.rollThrowInDice();

			if (RNG < AGneededStatus)
			{
				status = 2;
				addStringMessage("(" + RNG + ") BLUNDERBUSS is off target.", true);
			} else
			{
				status = 1;
				addStringMessage("(" + RNG + ") BLUNDERBUSS is on target!", true);
			}
			if (status != 1 && !bIsRerolled)
			{
				if ((((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll)) || (p.skills.contains("pro") && !m_bUsedPro)))
				{
					whatsMissed = " miss fires the ball!";

					// PRO
					bCanUseRerollPass = true;
					if (p.skills.contains("pro") && !m_bUsedPro)
					{
						int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse PRO to re-roll the result?");
						if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
						{
							// NO - team re-roll may still be offered
							bCanUseRerollPass = true;
						} else if (retval == JOptionPane.YES_OPTION)
						// YES - use pro
						{
							m_bUsedPro = true;
							bCanUseRerollPass = false;
							int proroll = m_dice.rollThrowInDice();
							m_luck.addD6(4, proroll);
							if (proroll < 4)
							{
								// PRO FAILED
								addStringMessage("PRO Roll(" + proroll + ") - PRO fails", true);
								done = true;
							} else
							{
								// PRO WORKED.
								addStringMessage("PRO Roll(" + proroll + ") - PRO works!", true);
								bIsRerolled = true;
								continue;
							}
						}
					}

					if (p.skills.contains("big guy"))
						bCanUseRerollPass = false;

					// Same order as a pass: PRO is offered first, then a team re-roll unless PRO
					// was used or the player is a BIG GUY.
					if ((getTeamRerolls(iTeam) > 0 && !m_turnInfo.bUsedTeamReroll && bCanUseRerollPass && canUseReroll(iTeam)))
					{
						// Ask for reroll.
						int retval = showYesNoDialog("Re-roll Result?", p.name + whatsMissed + "\n\nUse a TEAM RE-ROLL to re-roll the result?");
						if (retval == JOptionPane.NO_OPTION || retval == JOptionPane.CLOSED_OPTION)
						{
							// NO - keep the result
							done = true;
						} else if (retval == JOptionPane.YES_OPTION)
						{
							useTeamReroll(iTeam);
							bIsRerolled = true;
						}
					} else
					{
						done = true;
					}

				} else
					done = true;
			} else
			{
				done = true;
			}

		} // END of WHILE LOOP

		// Only a pending "blunderbuss" skill is cleared here; the Hail Mary flag on the field is
		// reset along with it.
		if (_$2136.equals("blunderbuss"))
		{
			addStringMessage("BLUNDERBUSS used.", true);
			_$2136 = "";
			m_field.setHailMaryPass(false);
		}

		playSound(16);
		return status;
	}

	public int getTeamRerolls(int iTeam)
	{
		return m_counters.getTeamRerolls(iTeam);
	}

	/**
	 * The used-re-roll flag is set both in the turn info and in the counters so both views agree.
	 */
	public void useTeamReroll(int iTeam)
	{
		m_counters.decrementTeamRerolls(iTeam);
		m_turnInfo.bUsedTeamReroll = true;
		m_counters.setUsedTeamReroll(true);

		if (!_$16675(iTeam))
			addStringMessage("Team re-roll used.", true);

		sendIconSwitchTwo(iTeam);
	}

	public void useDodge()
	{
		_$1915 = true;
		GarrivikPlayerView pV = this.m_selectedView;
		pV.setSkillUsed("dodge");
	}

	public void setEnableKeyListener(boolean bEnable)
	{
		if (myKeyListener != null)
		{
			((MyKeyListener) myKeyListener).setEnabled(bEnable);
		}
	}

	// DIALOGUE / MESSAGE WINDOWS FOR GUI
	// ---------------------------------------------
	public int showYesNoDialog(String message, String dialog_message)
	{
		String[] options = {"Yes", "No"};
		int option;

		// Keys are switched off while the modal dialog is up and back on once it returns, so key
		// presses cannot act on the field meanwhile.
		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		option = JOptionPane.showOptionDialog(m_field,
				dialog_message, message, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, m_refImage,
				options, options[0]);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;

		m_textArea.scrollToBottom();

		return option;
	}

	// Returns 0 when the dialog's action was chosen, otherwise 1.
	public int showUseApothDialog(PlayerInfo pInfo, int injury)
	{
		Vector v = new Vector(2);
		boolean bNumsWereOff = false;

		v.add(pInfo);
		int choice = 1;

		if (!m_field.getShowPlayerNums())
		{
			m_field.showPlayerNums(true);
			bNumsWereOff = true;
		}

		setEnableKeyListener(false);

		MultipleInjuryDialog dialog = new MultipleInjuryDialog(this, "Use Apothecary?", v, GameResults.injuryAbbrev(injury));
		dialog.show();

		choice = 1;
		if (dialog.getAction())
			choice = 0;

		dialog.dispose();
		dialog = null;

		setEnableKeyListener(true);

		if (bNumsWereOff)
			m_field.showPlayerNums(false);

		return choice;
	}

	/**
	 * Returns 0 for option1, 1 for Team Re-roll, 2 for Neither and CLOSED_OPTION if the window is
	 * closed.
	 */
	private int showThreeOptionDialog(String message, String dialog_message, String option1)
	{
		String[] options = {"", "Team Re-roll", "Neither"};
		options[0] = option1;
		int option;

		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		option = JOptionPane.showOptionDialog(m_field,
				dialog_message, message, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, m_refImage,
				options, options[0]);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;

		m_textArea.scrollToBottom();

		return option;
	}

	private int showTwoOptionDialog(String message, String dialog_message, String option1, String option2)
	{
		String[] choices = {"", ""};
		choices[0] = option1;
		choices[1] = option2;

		int selection;

		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		selection = JOptionPane.showOptionDialog(m_field,
				dialog_message, message, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, m_refImage,
				choices, choices[0]);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;
		m_textArea.scrollToBottom();

		return selection;
	}

	public void showInformationDialog(String message, String dialog_message)
	{
		setEnableKeyListener(false);
		m_bMultiDialogUp = true;
		JOptionPane.showMessageDialog(m_field, dialog_message, message,
				JOptionPane.INFORMATION_MESSAGE, m_refImage);
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;
		m_textArea.scrollToBottom();
	}

	// The chosen side is passed back through the dialog's default close operation:
	// 0 for heads, 1 for tails.
	private int showCoinTossDialog()
	{
		// Image Button
		ImageIcon headsFrog = new ImageIcon("./pics/heads.gif");
		ImageIcon tailsFrog = new ImageIcon("./pics/tails.gif");

		JButton heads = new JButton("    HEADS    ", headsFrog);
		heads.setVerticalTextPosition(JButton.BOTTOM);
		heads.setHorizontalTextPosition(JButton.CENTER);
		heads.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Toolkit.getDefaultToolkit().beep();
				testDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				testDialog.hide();
			}
		});

		JButton tails = new JButton("    TAILS    ", tailsFrog);
		tails.setVerticalTextPosition(JButton.BOTTOM);
		tails.setHorizontalTextPosition(JButton.CENTER);
		tails.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Toolkit.getDefaultToolkit().beep();
				testDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
				testDialog.hide();
			}
		});

		Object[] options = {heads, tails};

		setEnableKeyListener(false);
		m_bMultiDialogUp = true;

		// testDialog must be assigned before show(), since the button listeners hide it through
		// this field.
		testDialog = new JOptionPane(m_Team1.name + ": Call it in the air.",
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				m_refImage,
				options, options[0]).createDialog(m_field, "COIN TOSS");
		testDialog.show();

		// If the window is closed without a button, the choice is whatever close operation the
		// dialog already had.
		int choice = testDialog.getDefaultCloseOperation();
		testDialog.dispose();
		testDialog = null;
		headsFrog = null;
		tailsFrog = null;

		setEnableKeyListener(true);

		m_bMultiDialogUp = false;

		return choice;
	}

	// the chosen spell is returned through the dialog's default close operation
	private int _$9440(){
	  	ImageIcon fireball = new ImageIcon("./pics/fireball.gif");
	  	ImageIcon lightningbolt = new ImageIcon("./pics/lightningbolt.gif");
	  	ImageIcon zap = new ImageIcon("./pics/zap.gif");

		AbstractButton fireButton = new JButton("    Fireball    ", fireball);
		fireButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		fireButton.setHorizontalTextPosition(AbstractButton.CENTER);
		fireButton.addActionListener(
		  new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      Toolkit.getDefaultToolkit().beep();
		      // Each button reports its spell by setting a different close-operation constant:
		      // Fireball gives DO_NOTHING_ON_CLOSE (0), Lightning gives HIDE_ON_CLOSE (1) and Zap
		      // gives DISPOSE_ON_CLOSE (2). Keep these three distinct, because the caller reads
		      // them back as the result.
		      testDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			  	testDialog.hide();
		    }
		  });
		AbstractButton lightningButton = new JButton("   Lightning   ", lightningbolt);
		lightningButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		lightningButton.setHorizontalTextPosition(AbstractButton.CENTER);
		lightningButton.addActionListener(
		  new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      Toolkit.getDefaultToolkit().beep();
		      testDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		      testDialog.hide();
		    }
 		  });
		AbstractButton zapButton = new JButton("        Zap        ", zap);
		zapButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		zapButton.setHorizontalTextPosition(AbstractButton.CENTER);
		// Zap is disabled, so only 0 or 1 can come back from a button press.
		zapButton.setEnabled(false);
		zapButton.addActionListener(
		  new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      Toolkit.getDefaultToolkit().beep();
		      testDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		      testDialog.hide();
		    }
 		  });

	  	Object[] options = {fireButton, lightningButton, zapButton};
	  	int opt;
		// Key input is turned off and the multi-button flag is raised while the dialog is up. Both
		// are restored after it closes.
		setEnableKeyListener(false);
		m_bMultiDialogUp = true;
		opt = JOptionPane.CANCEL_OPTION;
		testDialog = new JOptionPane(
				"Which spell do you want to use?", JOptionPane.PLAIN_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0])
				.createDialog(m_field, 
				"Select Spell");
		// The dialog from createDialog is modal, so this blocks until a button hides it.
		testDialog.show();
		// The close operation must be read before dispose, and before the field is cleared.
		Object returnValue = testDialog.getDefaultCloseOperation();
		testDialog.dispose();
		testDialog = null;
	
		if(returnValue instanceof Integer)
		  opt = ((Integer) returnValue).intValue();
		returnValue = null;
	
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;

 		return opt;
	}

	private void addToGrid(GridBagConstraints c, Component comp, Container cont, int row, int col, int width, int height, 
		double weightx, double weighty, int top, int left, int bottom, int right, int fill) {
	
		// All components anchor top-left. The caller's fill applies.
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = fill;
		
		c.gridx = col;      //column number
		c.gridy = row;      //row number
		
		c.gridwidth = width;   //# of columns to use
		c.gridheight = height; //# of rows to use
		
		c.weightx = weightx;
		c.weighty = weighty;
		
		c.insets = new Insets(top, left, bottom, right);
		
		// The container must use a GridBagLayout, or the cast throws. GridBagLayout copies the
		// constraints, so the same object can be reused for the next component.
		if(this.equals(cont)){
			this.add(comp);
	        GridBagLayout gbLayout = (GridBagLayout) this.getLayout();
	        gbLayout.setConstraints(comp, c);   //set the constraints for this component
		}else {
			cont.add(comp); 
	        GridBagLayout gbLayout = (GridBagLayout) cont.getLayout();
	        gbLayout.setConstraints(comp, c);   //set the constraints for this component
		}
		
		return;
	}

    /**
     * Mode 0 only updates the local field. Other modes also send the id, first as given, then in
     * the other side's numbering.
     */
    private void _$10014(int playerId){
    	final int BS_MODE = 0;
    	
    	m_field.setPlayerWithBall(playerId);
    	if (m_GameMode != BS_MODE){
    		sendMirrored("GB:" + playerId);
    		// Ids mirror across 100, so 5 becomes 105 and 107 becomes 7.
    		if(playerId >= 100)playerId -= 100;
    		else playerId += 100;
    		sendGameBoard(Integer.toString( playerId ));
    	}
    }

    public void removeBallFromPlayer(int playerId){
    	m_field.removeBallFromPlayer(playerId);
    	if(playerId >= 100)sendRollBack(playerId - 100);
    	else sendRollBack(playerId + 100);
    }

	public void movePlayer( int playerId, Point playerLocation ) {
		movePlayer( playerId, playerLocation, false );
	}

	public void movePlayer( int playerId, Point playerLocation, boolean bLocationOnly) {
		movePlayer( playerId, playerLocation, bLocationOnly, false);
	}

	public void movePlayer( int playerId, Point playerLocation, boolean bLocationOnly, boolean bSwoop) {
    	// A full move happens only when no player is held in that field and the call is not
    	// location-only. Otherwise only the location changes.
    	if(_$4540 == null && !bLocationOnly)
    		m_field.movePlayer(playerId, playerLocation);
    	else{
    		m_field.movePlayerLocation(playerId, playerLocation, bSwoop);
    	}
    	if(m_bLog && _$3822 != null){
    		try {
    		    StringBuffer logString = new StringBuffer();
    		    logString.append(playerId);
    		    logString.append(" moved (MP) to ( ");
    		    logString.append(playerLocation.x);
    		    logString.append(", ");
    		    logString.append(playerLocation.y);
    		    logString.append(" )");
    			// Log write failures are ignored so that a move is never undone.
    			_$3822.write(logString.toString());
    			_$3822.newLine();
    		} catch (Exception e) {
    		}
    	}
    
    	if(playerId >= 100)sendMovePlayer(playerId - 100, playerLocation);
    	else sendMovePlayer(playerId + 100, playerLocation);
    }
    
    public void movePlayerLocation( int playerId, Point playerLocation) {
    	m_field.movePlayerLocation(playerId, playerLocation);
    	if(m_bLog && _$3822 != null){
    		try {
    		    StringBuffer logString = new StringBuffer();
    		    logString.append(playerId);
    		    logString.append(" moved location (MPL) to ( ");
    		    logString.append(playerLocation.x);
    		    logString.append(", ");
    		    logString.append(playerLocation.y);
    		    logString.append(" )");
    			_$3822.write(logString.toString());
    			_$3822.newLine();
    		} catch (Exception e) {
    		}
    	}
    
    	if(playerId >= 100)sendMoveLocation(playerId - 100, playerLocation);
    	else sendMoveLocation(playerId + 100, playerLocation);
    }
    
	public void movePlayerToDugout( int playerId ){
		Point loc = m_field.getPlayerSquare( playerId );
		// This is the inverse of the test in setPlayerStatus. Players at rows above 10 in columns
		// 0-1 or 28-29 are left as they are.
		if(loc.y <= 10 || (loc.x >= 2 && loc.x <= 27)){ //skip players already in BH, SI or RIP
    		m_field.setPlayerNotMoved( playerId );
	
    		int newPlayerStatus = m_field.getPlayerStatus( playerId );
			int team = m_field.getPlayerTeam(playerId);
			// The player must be registered under its id as a decimal string, or this dereference
			// fails.
			PlayerInfo player = (PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ));
			player.playerStatus = newPlayerStatus;
			
			if(player.bChainsawRunning){
				logDebug(playerId + " : chainsaw stopped.");
				player.bChainsawRunning = false;
				player.skills.removeElement("no hands");
				m_field.clearPlayerChainsaw( playerId );
	    		sendAcceptChange( playerId, false );
	    	}
	    	if(player.bBlunderbussFired){
	    		logDebug(playerId + " : blunderbuss reloaded.");
	    		player.bBlunderbussFired = false;
	    	}
	    	if(player.bDaggerUsed){
	    		logDebug(playerId + " : dagger re-poisoned.");
	    		player.bDaggerUsed = false;
	    	}
	    	if(m_counters.getTeamLeader( team ) && player.skills.contains("leader")){
	    		m_counters.decrementTeamLeaderOnField( team );
	    	}
	
			// The status is read before picking a square, because the square depends on it.
			Point newDugoutSquare = _$18587(team, newPlayerStatus);
			
	    	m_field.movePlayerLocation(playerId, newDugoutSquare);
	    	if(m_bLog && _$3822 != null){
	    		try {
	    		    StringBuffer logString = new StringBuffer();
	    			logString.append(playerId);
	    			logString.append(" moved to dugout ( ");
	    			logString.append(newDugoutSquare.x);
	    			logString.append(", ");
	    			logString.append(newDugoutSquare.y);
	    			logString.append(" )");
	    			_$3822.write(logString.toString());
	    			_$3822.newLine();
	    		} catch (Exception e) {
	    		}
	    	}
	
			if(playerId >= 100) relaySpectatorPoint(playerId - 100, newDugoutSquare);
	    	else relaySpectatorPoint(playerId + 100, newDugoutSquare);
	    	
	    	// A dead player may be raised first. Infection is tried only when raising is not
	    	// available.
	    	if((m_GameMode == 0 || playerId >= 100) && newPlayerStatus == 10/*RIP*/){  //a dead player may be raised or infected
	    		if(_$9856( playerId )){
	    			if(showYesNoDialog("Raise Zombie?", 
	    				new StringBuffer("Cast Raise the Dead on ").append(player.name).append("?").toString()) == JOptionPane.YES_OPTION){
	    				// The player joins the team opposite its own, so team 1 goes to m_Team2.
	    				TeamInfo team2 = m_Team1;
	    				if(team == 1)team2 = m_Team2;
	    				_$9878( playerId );
						addStringMessage(new StringBuffer()
						.append(player.name).append(" has risen from the dead to join ").append(team2.name).append("!").toString(), true);
	    			}
	    		}else if(_$18617( playerId )){
	    			TeamInfo team2 = m_Team1;
					if(team == 1)team2 = m_Team2;
	    			_$12801( playerId );
					addStringMessage(new StringBuffer()
					.append(player.name).append(" has been infected and has joined ").append(team2.name).append("!").toString(), true);
	    		}
	    	}
		}
    	return;
    }
    
    // status 9 maps to an injury square, 10 to an RIP square
    public void setPlayerStatus( int playerId, int newPlayerStatus ){
    	Point loc = m_field.getPlayerSquare( playerId );
    	if(loc.y > 10 && (loc.x < 2 || loc.x > 27)){ //player is in BH, SI or RIP
        	if(m_bLog && _$3822 != null){
        		try {
        			_$3822.write(new StringBuffer()
        				.append(playerId).append(" : skipping status change of player in BH, SI, or RIP").toString());
        			_$3822.newLine();
        		} catch (Exception e) {
        		}
        	}
    		return;
    	}
	
    	// Leaving status 9 clears the stored injury text.
    	if(m_field.getPlayerStatus( playerId ) == 9 && newPlayerStatus != 9)((PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ))).playerInjury = "";
    	if(m_bLog && _$3822 != null){
    		try {
    		    StringBuffer logString = new StringBuffer();
    		    logString.append(playerId);
    			logString.append(": status changed from ");
    			// This logs the old status, so it must run before the field is updated below.
    			logString.append(m_field.getPlayerStatus( playerId ));
    			logString.append(" to ");
    			logString.append(newPlayerStatus);
    			logString.append(".");
    			_$3822.write(logString.toString());
    			_$3822.newLine();
    		} catch (Exception e) {}
    	}
    	((PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ))).playerStatus = newPlayerStatus;
		m_field.setPlayerStatus(playerId, newPlayerStatus);
    	// Status 4 is stored locally but forwarded as 0.
    	if(newPlayerStatus == 4) newPlayerStatus = 0;
    	// Status 9 is forwarded together with the injury text.
    	if(newPlayerStatus != 9){
    		if(playerId >= 100)sendSquareState(playerId - 100, newPlayerStatus);
    		else sendSquareState(playerId + 100, newPlayerStatus);
    	}
		else{
			PlayerInfo player = (PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ));
    		if(playerId >= 100)sendSquareStateWithText(playerId - 100, newPlayerStatus, player.playerInjury);
    		else sendSquareStateWithText(playerId + 100, newPlayerStatus, player.playerInjury);
		}
    	return;
    }

 	private void _$14802(int dieResult){
 		playSound(8);
    	if(m_dice.rollBlockDice2(dieResult) != /*NO_ERR*/0)addStringMessage("\n***Block Re-roll error***\n", false);
    	if(m_GameMode != 0 )sendBallDrop(m_dice.getRolledDie(/*BLOCK_1*/0), 
    		m_dice.getRolledDie(/*BLOCK_2*/1), m_dice.getRolledDie(/*BLOCK_3*/2));
 	}

 	public void clearBlockDieResults(){
 		clearBlockDieResults(false);
 	}

	public void clearBlockDieResults(boolean bForceClear){
		// While the flag is set, results are kept unless the clear is forced.
		if(_$3068 && !bForceClear)return;
	
		m_dice.clearResults();
		if(m_GameMode != 0 )sendBoardClear();
	}

	// finds the first free square in the team's dugout area for the given status
	private Point _$18587(int team, int status){
		int i = -1, j = -1;
		int incr = 1;
		Point p = new Point(0, -1);
    	// Team 1 fills columns 0 then 1, and team 2 fills columns 29 then 28.
    	if(team == 2){
    		p.x = 29;
    		incr = -1;
  		}
    	// rowEnd is an offset from rowStart, not an end row. The default covers rows 0-7, status 7
    	// covers 8-10, status 8 covers 11-12, status 9 covers row 13 only, and status 10 covers
    	// row 14 only.
    	int rowStart = 0, rowEnd = 7;
    	if(status == 10/*RIP*/){
    		rowStart = 14;
    		rowEnd = 0;
    	}else if(status == 9){
    		rowStart = 13;
    		rowEnd = 0;
    	}else if(status == 8/*DUGOUT*/){
    		rowStart = 11;
    		rowEnd = 1;
    	}else if(status == 7){
    		rowStart = 8;
    		rowEnd = 2;
    	}
    	for(i = 0; i <= 1; i++){
    		// On the first pass i is 0, so x is unchanged. On the second pass x moves one column
    		// inward.
    		p.x += i*incr;
    		for(j = rowStart; j <= rowStart + rowEnd; j++){
    			p.y = j;
    			if(m_field.isSquareEmpty(p))return p;
    		}
    	}
  		// When every square is taken, x ends one column outside the start (-1 for team 1, 30 for
  		// team 2) at row rowStart.
  		p.x -= 2*incr;
  		p.y = rowStart;
    	return p;
	}
   private boolean _$3777 = true;
   
      
   /********************************************************************
    * Lines up both teams in the dugouts at setup, or re-arranges the
    * dugouts at half-time.
    ********************************************************************/
   private void _$6625()
   {
      
      // Both rosters are scanned over 16 numbers, so a player numbered outside 1..16 or 101..116
      // is never lined up or re-arranged.
      int homeMaxPlayers = 16;
      int awayMaxPlayers = 16;
  
      Point finalPt = new Point(0,0);

      // Runs on both paths, before any player is placed or moved.
      m_field.clearPlayersWithoutTackleZones();

      // This message is printed at half-time as well as at setup.
      addStringMessage("*** Setup start ***", true);

      // True selects the initial lineup. The else branch is the half-time re-arrangement, per its
      // log banner.
      if (_$3777 == true)
      {
         // Home players fill the dugout column by column from (0,0) down to row 7. With 16
         // players, numbers in order go to (0,0)..(0,7), then (1,0)..(1,7).
         for (int i = 1; i <= homeMaxPlayers; i++)
         {
            PlayerInfo hp = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            // A missing number is skipped without using a slot. The next present player takes the
            // square the missing one would have had.
            if (hp != null)
            {
               boolean bGuard = false;
               if (hp.skills.contains("guard"))
                  bGuard = true;

               if (hp.skills.contains("leader"))
                  m_counters.setTeamLeader(1, true);

               m_field.setHumanLocation(finalPt, i, hp.playerType, hp.playerStatus, bGuard, hp.iconLetter, hp.icon);

               // The slot moves only after a player is placed. Row 8 wraps to row 0 of the next
               // column.
               finalPt.y++;
               if (finalPt.y > 7)
               {
                  finalPt.y = 0;
                  finalPt.x++;
               }

               if (hp.skills.contains("ball & chain"))
                  _$11902(hp.playerNum, false);

               if (hp.skills.contains("bomb"))
                  m_field.setPlayerBomb(hp.playerNum);

            }  // if
         }  // for i
       
         // Away players start at column 29 and fill leftwards: (29,0)..(29,7), then (28,0)..(28,7)
         // for a full roster.
         finalPt.setLocation(29, 0);


         for (int i = 101; i <= (100 + awayMaxPlayers); i++)
         {
            PlayerInfo op = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (op != null)
            {
                boolean bGuard = false;
               if (op.skills.contains("guard"))
                  bGuard = true;

               if (op.skills.contains("leader"))
               {
                  m_counters.setTeamLeader(2, true);
                  // Only the away leader triggers this extra call; the home leader only sets the
                  // counter flag.
                  sendLeaderHelp();
               }

               // The field takes the away index without the 100 offset, so key "101" is placed as
               // player 1.
               m_field.setOrcLocation(finalPt, (i - 100), op.playerType, op.playerStatus, bGuard, op.iconLetter, op.icon);

               finalPt.y++;
               if (finalPt.y > 7)
               {
                  finalPt.y = 0;
                  // Columns decrease here, unlike the home loop, so the two dugouts grow towards
                  // each other from opposite edges.
                  finalPt.x--;
               }
              
               if (op.skills.contains("ball & chain"))
                  _$11902(op.playerNum, false);

               if (op.skills.contains("bomb"))
                  m_field.setPlayerBomb(op.playerNum);
               
            }  // if
         }  // for i

         // later kick-offs re-arrange the dugouts instead
         _$3777 = false;
      }  // if
      else
      {
         // Every log write is guarded and swallows its exceptions, so a missing or failing log
         // file never stops the re-arrangement.
         if (m_bLog == true && _$3822 != null)
         {
            try
            {
               _$3822.newLine();
               _$3822.write("********* HALF-TIME RE-ARRANGE DUGOUT START ********");
               _$3822.newLine();
            }
            catch(Exception e) {}
         }


         for (int i = 1; i <= homeMaxPlayers; i++)
         {
            // Reset per player so that the first movePlayerLocation in the move blocks below uses
            // (-1,-1), taking the player off his current square before a dugout square is chosen.
            finalPt.setLocation(-1, -1);

            PlayerInfo hp = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (hp != null)
            {
               // Runs for every listed player, including those skipped below as being in the BH,
               // SI or RIP area.
               m_field.setPlayerNotMoved(i);

               if( (hp.skills.contains("chainsaw")) && (hp.bChainsawRunning == true) )
               {
                  StringBuffer sb = new StringBuffer();
                  sb.append(i);
                  sb.append(" : chainsaw stopped.");

                  logDebug(sb.toString());
                  hp.bChainsawRunning = false;
                  // Removes one "no hands" entry along with stopping the saw. The skill list and
                  // the running flag must change together, or the player stays handless with no
                  // saw running.
                  hp.skills.removeElement("no hands");
                  m_field.clearPlayerChainsaw(i);
                  sendAcceptChange(i, false);
               }

               if (hp.skills.contains("ball & chain"))
               {
                  _$11902(hp.playerNum, false);
               }

               Point ptCurrent = m_field.getPlayerSquare(hp.playerNum);

               if (m_bLog == true && _$3822 != null)
               {
                  try 
                  {
                     StringBuffer sb = new StringBuffer();
                     sb.append(hp.playerNum);
                     sb.append(" : current square = ");
                     sb.append(ptCurrent.toString());
                     sb.append(" : current status = ");
                     sb.append(hp.playerStatus);
                     _$3822.write(sb.toString());
                     _$3822.newLine();
                  }
                  catch (Exception e) {}
               }      

               // A square with y above 10 in columns 0-1 or 27-29 is treated as the BH, SI or RIP
               // area. Those players keep their square and status, and none of the checks below,
               // including secret-weapon ejection, run for them.
               if ((ptCurrent.y > 10) && ((ptCurrent.x < 2) || (ptCurrent.x > 27)))
               {
                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(hp.playerNum) + " : skipping player in BH, SI, or RIP");
                        _$3822.newLine();
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }         
               
               }
               else
               {      

                  // player still on the field
                  if (m_field.isSquareOnField(m_field.getPlayerSquare(hp.playerNum)) == true &&
                      (  (m_field.getPlayerStatus(hp.playerNum) != 8) || 
                         (m_field.getPlayerStatus(hp.playerNum) != 7) ||
                         (m_field.getPlayerStatus(hp.playerNum) != 9) ||
                         (m_field.getPlayerStatus(hp.playerNum) != 10)
                      )
                    )
                  {
                     ptCurrent = m_field.getPlayerSquare(hp.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(hp.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(hp.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     

                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        // Resets the field status to 0 before the unconscious and standing checks
                        // below read it back.
                        setPlayerStatus(hp.playerNum, 0);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              _$3822.write(Integer.toString(hp.playerNum) + " : set status normal, current square = " + ptCurrent.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }    
                     }
                  }

                  // Resynchronises the cached status with the field, since setPlayerStatus above
                  // may have changed it.
                  hp.playerStatus = m_field.getPlayerStatus(hp.playerNum);

                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(hp.playerNum) + " : current status = " + hp.playerStatus);
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }   

                  // player is unconscious
                  if (hp.playerStatus == 7)
                  {
                     // A roll of 4 or more revives the player. He is then at status 0, so the
                     // standing-player block below also moves him to the dugout in this same pass.
                     int intRoll = m_dice.rollThrowInDice();
                     if (intRoll >= 4)
                     {
                        hp.playerStatus = 0;
                        addStringMessage(("(" + intRoll + ") " + hp.name + " regains consciousness."), true);
                        setPlayerStatus(hp.playerNum, hp.playerStatus);
                     }
                     else
                     {
                        addStringMessage(("(" + intRoll + ") " + hp.name + " stays UNconscious."), true);

                        ptCurrent = m_field.getPlayerSquare(hp.playerNum);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(hp.playerNum);
                              sb.append(" : current square = ");
                              sb.append(ptCurrent.toString());
                              sb.append(" : current status = ");
                              sb.append(hp.playerStatus);
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }     

                        if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                        {
                           // take the player off his current square
                           m_field.movePlayerLocation(hp.playerNum, finalPt);
                           if (m_GameMode != 0)
                           {
                              // This companion call uses the number offset by 100, so home player
                              // 3 is passed as 103. The first call happens only when m_GameMode is
                              // non-zero; the call after the dugout move always happens.
                              relaySpectatorPoint(hp.playerNum + 100, finalPt);
                           }

                           // get player square from dugout
                           finalPt = _$18587(1, 7);
                           m_field.movePlayerLocation(hp.playerNum, finalPt);
                           relaySpectatorPoint(hp.playerNum + 100, finalPt);

                           if (m_bLog == true && _$3822 != null)
                           {
                              try 
                              {
                                 StringBuffer sb = new StringBuffer();
                                 sb.append(hp.playerNum);
                                 sb.append(" : rearrange KO player to square ");
                                 sb.append(finalPt.toString());
                                 _$3822.write(sb.toString());
                                 _$3822.newLine();
                              }
                              catch (Exception e) {}
                           } 
                        }
                     }
                  }

                  // standing player: move him to a square in the dugout
                  if (hp.playerStatus == 0)
                  {
                     ptCurrent = m_field.getPlayerSquare(hp.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(hp.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(hp.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     

                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        // take the player off his current square
                        m_field.movePlayerLocation(hp.playerNum, finalPt);
                        if (m_GameMode != 0)
                        {
                           relaySpectatorPoint(hp.playerNum + 100, finalPt);
                        }

                        // get player square from dugout 
                        finalPt = _$18587(1, 0);
                        m_field.movePlayerLocation(hp.playerNum, finalPt);
                        relaySpectatorPoint(hp.playerNum + 100, finalPt);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(hp.playerNum);
                              sb.append(" : move player (HT) to square ");
                              sb.append(finalPt.toString());
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }
                     }  
                  }

                  if (m_bLog == true && _$3822 != null)
                  {
                     try
                     {
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }
                      
                  // Applied after the dugout move, so a heat-exhausted player is placed first and
                  // then given status 1.
                  if (hp.bHeatExhaustion == true)
                     setPlayerStatus(hp.playerNum, 1);

                  // check for secret weapon ejection
                  if ( ((hp.bWasOnField == true) &&
                    (    (hp.skills.contains("chainsaw")) ||
                        (hp.skills.contains("ball & chain")) ||
                        (hp.skills.contains("blunderbuss")) ||
                        (hp.skills.contains("pogo stick")) ||
                        (hp.skills.contains("poisoned dagger")) ||
                        (hp.playerType == 59)
                    )   ) || 
                     (hp.skills.contains("stakes")) ||
                     (hp.skills.contains("bomb")) 
                  )
                  {
                     // Players already ejected, DOA or missing the game are never checked again.
                     if ( (hp.bEjected == false) && (hp.bDOA == false) && (hp.bMissedGame == false) ) 
                     {
                        // Later tests overwrite earlier ones, so the last match wins. A player
                        // with both ball & chain and bomb gets 6. Player type 59 always ends with
                        // 2. A player whose only weapon is a chainsaw keeps 0.
                        int intWeapon = 0;
                     
                        if (hp.skills.contains("ball & chain"))
                           intWeapon = 1;
                        if (hp.skills.contains("blunderbuss"))
                           intWeapon = 3;
                        if (hp.skills.contains("pogo stick"))
                           intWeapon = 4;
                        if (hp.skills.contains("poisoned dagger"))
                           intWeapon = 5;
                        if (hp.skills.contains("bomb"))
                           intWeapon = 6;
                        if (hp.skills.contains("stakes"))
                           intWeapon = 7;
                        if (hp.playerType == 59)
                           intWeapon = 2;
                  
                        // On a positive check the player is ejected: the other status flags are
                        // cleared and status 2 is set, after any dugout move and heat-exhaustion
                        // status above.
                        if (GameResults.secretWeaponCheck(this, intWeapon, hp))
                        {
                           m_field.playSound(6);
                           hp.bEjected = true;
                           hp.bHeatExhaustion = false;
                           hp.bTakeRoot = false;
                           hp.bOutFromOFAB = false;
                           setPlayerStatus(hp.playerNum, 2); 
                        }
                     }
                  }
               }     
            }  // if
         }  // for i

         // The same half-time steps as the home loop, with the away numbering and dugout side 2.
         for (int i = 101; i <= (100 + awayMaxPlayers); i++)
         {
            finalPt.setLocation(-1, -1);

            PlayerInfo op = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));

            if (op != null)
            {
               // The away key (101..116) is passed directly here, while the initial lineup passed
               // the number less 100.
               m_field.setPlayerNotMoved(i);

               // Read before the chainsaw and ball & chain handling, whereas the home loop reads
               // it after them.
               Point ptCurrent = m_field.getPlayerSquare(op.playerNum);
                  
               if( (op.skills.contains("chainsaw")) && (op.bChainsawRunning == true) )
               {
                  StringBuffer sb = new StringBuffer();
                  sb.append(i);
                  sb.append(" : chainsaw stopped.");

                  logDebug(sb.toString());
                  op.bChainsawRunning = false;
                  op.skills.removeElement("no hands");
                  m_field.clearPlayerChainsaw(i);
                  sendAcceptChange(i, false);
               }
               
               if (op.skills.contains("ball & chain"))
               {
                  _$11902(op.playerNum, false);
               }
                               
               if (m_bLog == true && _$3822 != null)
               {
                  try 
                  {
                     StringBuffer sb = new StringBuffer();
                     sb.append(op.playerNum);
                     sb.append(" : current square = ");
                     sb.append(ptCurrent.toString());
                     sb.append(" : current status = ");
                     sb.append(op.playerStatus);
                     _$3822.write(sb.toString());
                     _$3822.newLine();
                  }
                  catch (Exception e) {}
               }      

               // The same BH, SI or RIP area test as for home players. These players keep their
               // square and status and are not checked for ejection.
               if ((ptCurrent.y > 10) && ((ptCurrent.x < 2) || (ptCurrent.x > 27)))
               {
                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(op.playerNum) + " : skipping player in BH, SI, or RIP");
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }         
               
               }
               else
               {    
                  // player still on the field
                  if ( (m_field.isSquareOnField(m_field.getPlayerSquare(op.playerNum)) == true) &&
                       (  (m_field.getPlayerStatus(op.playerNum) != 8) || 
                          (m_field.getPlayerStatus(op.playerNum) != 7) ||
                          (m_field.getPlayerStatus(op.playerNum) != 9) ||
                          (m_field.getPlayerStatus(op.playerNum) != 10)
                      )
                     )
                  {
                     ptCurrent = m_field.getPlayerSquare(op.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(op.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(op.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     

                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        setPlayerStatus(op.playerNum, 0);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              _$3822.write(Integer.toString(op.playerNum) + " : set status normal, current square = " + ptCurrent.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }    
                     }
                  }

                  op.playerStatus = m_field.getPlayerStatus(op.playerNum);

                  if (m_bLog == true && _$3822 != null)
                  {
                     try 
                     {
                        _$3822.write(Integer.toString(op.playerNum) + " : current status = " + op.playerStatus);
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }   

                  // player is unconscious
                  if (op.playerStatus == 7)
                  {
                     // A roll of 4 or more revives the player, and he is then moved by the
                     // standing-player block below in the same pass.
                     int intRoll = m_dice.rollThrowInDice();
                     if (intRoll >= 4)
                     {
                        op.playerStatus = 0;
                        addStringMessage(("(" + intRoll + ") " + op.name + " regains consciousness."), true);
                        setPlayerStatus(op.playerNum, op.playerStatus);
                     }
                     else
                     {
                        addStringMessage(("(" + intRoll + ") " + op.name + " stays UNconscious."), true);
                         
                        ptCurrent = m_field.getPlayerSquare(op.playerNum);

                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(op.playerNum);
                              sb.append(" : current square = ");
                              sb.append(ptCurrent.toString());
                              sb.append(" : current status = ");
                              sb.append(op.playerStatus);
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }     
                        
                        if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                        {
                           m_field.movePlayerLocation(op.playerNum, finalPt);
                           if (m_GameMode != 0)
                           {
                              // The away number is offset the other way: away player 103 is passed
                              // as 3.
                              relaySpectatorPoint((op.playerNum - 100), finalPt);
                           }

                           // Side 2 with 7 picks an away dugout square for a player who stays
                           // unconscious; side 2 with 0 below is used for standing players.
                           finalPt = _$18587(2, 7);
                           m_field.movePlayerLocation(op.playerNum, finalPt);
                           relaySpectatorPoint((op.playerNum - 100), finalPt);

                           if (m_bLog == true && _$3822 != null)
                           {
                              try 
                              {
                                 StringBuffer sb = new StringBuffer();
                                 sb.append(op.playerNum);
                                 sb.append(" : rearrange KO player to square ");
                                 sb.append(finalPt.toString());
                                 _$3822.write(sb.toString());
                                 _$3822.newLine();
                              }
                              catch (Exception e) {}
                           } 
                        }
                     }
                  }

                  // standing player: move him to a square in the dugout
                  if (op.playerStatus == 0)
                  {
                     ptCurrent = m_field.getPlayerSquare(op.playerNum);

                     if (m_bLog == true && _$3822 != null)
                     {
                        try 
                        {
                           StringBuffer sb = new StringBuffer();
                           sb.append(op.playerNum);
                           sb.append(" : current square = ");
                           sb.append(ptCurrent.toString());
                           sb.append(" : current status = ");
                           sb.append(op.playerStatus);
                           _$3822.write(sb.toString());
                           _$3822.newLine();
                        }
                        catch (Exception e) {}
                     }     
                     
                     if ((ptCurrent.y <= 10) || ((ptCurrent.x >= 2) && (ptCurrent.x <= 27)))
                     {
                        m_field.movePlayerLocation(op.playerNum, finalPt);
                        if (m_GameMode != 0)
                        {
                           relaySpectatorPoint((op.playerNum - 100), finalPt);
                        }

                        finalPt = _$18587(2, 0);
                        m_field.movePlayerLocation(op.playerNum, finalPt);
                        relaySpectatorPoint((op.playerNum - 100), finalPt);


                        if (m_bLog == true && _$3822 != null)
                        {
                           try 
                           {
                              StringBuffer sb = new StringBuffer();
                              sb.append(op.playerNum);
                              sb.append(" : move player (HT) to square ");
                              sb.append(finalPt.toString());
                              _$3822.write(sb.toString());
                              _$3822.newLine();
                           }
                           catch (Exception e) {}
                        }
                     }  
                  }

                  if (m_bLog == true && _$3822 != null)
                  {
                     try
                     {
                        _$3822.newLine();
                     }
                     catch (Exception e) {}
                  }
                     
                  // Set after the dugout move, as for home players.
                  if (op.bHeatExhaustion == true)
                     setPlayerStatus(op.playerNum, 1);
                     
               
                  // check for secret weapon ejection   
                  if ( ((op.bWasOnField == true) &&
                    (   (op.skills.contains("chainsaw")) ||
                        (op.skills.contains("ball & chain")) ||
                        (op.skills.contains("blunderbuss")) ||
                        (op.skills.contains("pogo stick")) ||
                        (op.skills.contains("poisoned dagger")) ||
                        (op.playerType == 59)
                    )   ) || 
                     (op.skills.contains("stakes")) ||
                     (op.skills.contains("bomb"))
                  )
                  {
                     if ( (op.bEjected == false) && (op.bDOA == false) && (op.bMissedGame == false) ) 
                     {
                        // Last match wins, as in the home loop: player type 59 gives 2, and a
                        // chainsaw-only player keeps 0.
                        int intWeapon = 0;
                     
                        if (op.skills.contains("ball & chain"))
                           intWeapon = 1;
                        if (op.skills.contains("blunderbuss"))
                           intWeapon = 3;
                        if (op.skills.contains("pogo stick"))
                           intWeapon = 4;
                        if (op.skills.contains("poisoned dagger"))
                           intWeapon = 5;
                        if (op.skills.contains("bomb"))
                           intWeapon = 6;
                        if (op.skills.contains("stakes"))
                           intWeapon = 7;
                        if (op.playerType == 59)
                           intWeapon = 2;
                  
                        if (GameResults.secretWeaponCheck(this, intWeapon, op))
                        {
                           m_field.playSound(6);
                           op.bEjected = true;
                           op.bHeatExhaustion = false;
                           op.bTakeRoot = false;
                           op.bOutFromOFAB = false;
                           setPlayerStatus(op.playerNum, 2);  
                        }
                     }  
                  }
               }     
            }  // if
         }  // for i

         if (m_bLog == true && _$3822 != null)
         {
            try 
            {
               _$3822.newLine();
               _$3822.write("********* HALF-TIME RE-ARRANGE DUGOUT END ********");
               _$3822.newLine();
            }
            catch (Exception e) {}
         }

         // Both rosters are fully processed before this call and before the field is cleared.
         handleOffForABite();

         // Cleared only on the half-time path. The setup path leaves the field as placed.
         m_field.clearField();
         
      }  // if setup phase   

   }

  private static final int BBGM_NORMAL = 0;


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
          sendIconSetOff(2);
          m_counters.incrementTeamTurn(2);
          sendIconSetOff(1);
        }
        //Double-turn
        sendMirrored("DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":-1");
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
        if (_$3730 != nTeam) {
          if (_$3730 == -1) {
            _$3730 = nTeam;
            sendGameReferee(_$3730);
          } else {
            _$3730 = 0;
            sendGameReferee(_$3730);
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
        sendIconSwitchThree(nTeam);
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
          rollWeather();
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
        if (!_$2371) {
          nAsst1 += 1;
        }
        if (!_$2390) {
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
        sendIconSwitchThree(nTeam);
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
            sendInjuryPrompt(sThrowNums, sResults);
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
            sendInjuryPrompt(sThrowNums, sResults);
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
    logDebug(msg);
    //Play dice sound
    playSound(0);
    // roll is false only while waiting for a remote apothecary decision.
    if (roll) {
      //Show Information dialog
      showInformationDialog("Kick-off Table Result", msg);
    }
    if (m_actLog != null) {
      m_actLog.logKickOff(msg, m_counters.getTeamTurn(1), isFirstHalf());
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
  private void logDebug(String line) {
    // Nothing is written when logging is off or no file is open, and write errors are ignored.
    if (m_bLog) {
      if (_$3822 != null) {
        try {
          _$3822.write(line);
          _$3822.newLine();
        } catch (Exception e) {}
      }
    }
  }

  //Close the game Log
  private void closeLog() {
    // Flush and close errors are ignored. _$3822 is not cleared, so later writes still reach
    // the closed file.
    if (m_bLog) {
      if (_$3822 != null) {
        try {
          _$3822.flush();
          _$3822.close();
        } catch (Exception e) {}
      }
    }
  }
	/**
	 * -1 when no reply is pending. Otherwise it holds the player number for a single away-team
	 * injury, or 1 when a list of injured players was sent.
	 */
	private int apothPlayer = -1;

	//*** rollFanFactor *****************************************************
	// roll fan factor modifiers and update fan factor for each team
	//************************************************************************
	private void rollFanFactor() {
		// One die result, reused for team 1 and then team 2. The modifiers are kept separate in
		// mod1 and mod2.
		int modifier;
		int score1 = m_counters.getTeamScore(1);
		int score2 = m_counters.getTeamScore(2);

		int	mod1 =	0;
		int	mod2	=	0;

		logDebug("***START Fan Factor DEBUG***");
		logDebug(" Scores: T1=" + score1 + "  T2=" + score2);

		if (m_Team1.bConceding)	{
			addStringMessage(m_Team1.name + " Conceding, auto lost FF", true);
			m_Team1.fanFactorChange = -1;	// auto loss
		}
		else {
			logDebug(" not conceding");
			if (m_Team2.bConceding)	{
				// other coach concedes, free win for gameplay
				mod1	+=	2;
				logDebug(" +2 for other team conceding");
			}
			modifier = m_dice.rollThrowInDice();
			logDebug(" roll="	+ modifier);
			// A natural 1 or 6 decides the change before any modifier is counted.
			if (modifier == 1) {
				m_Team1.fanFactorChange = -1;	// auto loss
			}
			else if (modifier ==	6)	{
				m_Team1.fanFactorChange = 1;	// auto win
			}
			else {
				if (score1 > score2)	{
					mod1++;
					logDebug(" +1 for win");
				}
				else	if (score2 > score1)	{
					mod1--;
					logDebug(" -1 for loss");
				}
				if (score1 >= 2)	{
					mod1++;
					logDebug(" +1 for TDs");
				}
				if (m_Team1.numRIP + m_Team1.numSI + m_Team1.numBH >= 2)	{
					mod1++;
					logDebug(" +1 for cas (" + (m_Team1.numRIP + m_Team1.numSI + m_Team1.numBH) + ")");
				}
				// High fan factor costs one per full ten. For example, FF 23 gives ff = 2, so mod1
				// is lowered by 2.
				int	ff =	m_Team1.fanfactor / 10;
				if (ff > 0)	{
					mod1 -= ff;
					logDebug(" -" + ff + " from high FF of "	+	m_Team1.fanfactor);
				}
				if (m_iGameType	== 1)	{
					mod1++;
					logDebug(" +1 from gametype");
				}
				else if	(m_iGameType ==	2)	{
					mod1	+=	2;
					logDebug(" +2 from gametype");
				}

				// check for roll+modifier <= 1 for auto -1
				if ( (modifier	+	mod1) <= 1 ) {
					m_Team1.fanFactorChange = -1;	// auto loss
				}
				else if	( (modifier	+	mod1)	>=	6 )	{
					m_Team1.fanFactorChange = 1;	// auto win
				}
			}
			addStringMessage(m_Team1.name	+	" FF\n  Roll: " + modifier	+	" + " + mod1,	true);
		}

		// if FF=1 and got a -1 mod it is not applied
		if (m_Team1.fanfactor == 1 && m_Team1.fanFactorChange	== -1) {
			m_Team1.fanFactorChange = 0;
		}
		_$19274(1, m_Team1.fanFactorChange);

		// Team 2
		if (m_Team2.bConceding)	{
			addStringMessage(m_Team2.name	+	" Conceding, auto lost FF", true);
			m_Team2.fanFactorChange = -1;	// auto loss
		}
		else {
			logDebug(" not conceding");
			if (m_Team1.bConceding)	{
				// other coach concedes, free win for gameplay
				mod2	+=	2;
				logDebug(" +2 for other team conceding");
			}
			modifier = m_dice.rollThrowInDice();
			logDebug(" roll="	+ modifier);
			if (modifier == 1) {
				m_Team2.fanFactorChange = -1;	// auto loss
			}
			else if (modifier ==	6)	{
				m_Team2.fanFactorChange = 1;	// auto win
			}
			else {
				if (score2 > score1)	{
					mod2++;
					logDebug(" +1 for win");
				}
				else	if (score1 > score2)	{
					mod2--;
					logDebug(" -1 for loss");
				}
				if (score2 >= 2)	{
					mod2++;
					logDebug(" +1 for TDs");
				}
				if (m_Team2.numRIP + m_Team2.numSI + m_Team2.numBH >= 2)	{
					mod2++;
					logDebug(" +1 for cas (" + (m_Team2.numRIP + m_Team2.numSI + m_Team2.numBH) + ")");
				}
				int	ff =	m_Team2.fanfactor / 10;
				if (ff > 0)	{
					mod2 -= ff;
					logDebug(" -" + ff + " from high FF of "	+	m_Team2.fanfactor);
				}
				if (m_iGameType	== 1)	{
					mod2++;
					logDebug(" +1 from gametype");
				}
				else if	(m_iGameType ==	2)	{
					mod2	+=	2;
					logDebug(" +2 from gametype");
				}

				// check for roll+modifier <= 1 for auto -1
				if ( (modifier	+	mod2) <= 1 ) {
					m_Team2.fanFactorChange = -1;	// auto loss
				}
				else if	( (modifier	+	mod2)	>=	6 )	{
					m_Team2.fanFactorChange = 1;	// auto win
				}
			}
			addStringMessage(m_Team2.name	+	" FF\n  Roll: " + modifier	+	" + " + mod2,	true);
		}
		// if FF=1 and got a -1 mod it is not applied
		if (m_Team2.fanfactor == 1 && m_Team2.fanFactorChange	== -1) {
			m_Team2.fanFactorChange = 0;
		}
		_$19274(2, m_Team2.fanFactorChange);

		logDebug("***END Fan Factor DEBUG***");
	}	//	rollFanFactor


	//*** handleNigglingInjuries ********************************************
	// roll niggling injuries for both teams and offer the apothecary;
	// returns false while waiting for the opponent's decision
	//************************************************************************
	private	boolean handleNigglingInjuries() {
		PlayerInfo t;
		int	nigglingHits;
		int	i;
		int	j;
		int	k;
		int	temp;
		Point	point	=	new	Point(0,	0);

		j	=	16;	//16 players max	on home team

		Vector vInagi = new	Vector(3,	1);
		for	(i=1;	i<=j;	i++)	{
			String key	=	Integer.toString(i);
			t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				if (t !=	null)	{
					// 1 roll per niggling injury
					if (t.numNiggling > 0 &&	!t.bMissedGame)	{
						nigglingHits = 0;
						for (k=0;k<t.numNiggling;k++)	{
							temp	=	m_dice.rollThrowInDice();
							if (temp	==	1)	{
								nigglingHits++;
							}
						}
						if (nigglingHits	>= 1)	{
							// Undead players still miss the game but are never offered the
							// apothecary.
							if (!t.skills.contains("undead"))	{
								vInagi.add(	t	);
							}
							addStringMessage(t.name + " is suffering from a niggling injury.",	true);
							setPlayerStatus(t.playerNum, 2);
							t.bMissedGame	= true;
							setMissedGame(t.playerNum, true);
						}
						else if (nigglingHits	==	0	&&	t.numNiggling	>	0	&&	!t.bMissedGame)	{
							// only display if they made a roll
							addStringMessage(t.name + " manages to ignore the niggling pain.",	true);
						}
					}
				}
			}
		}
		if (!vInagi.isEmpty()	&&	m_Team1.apothecary > 0)	{
			if (vInagi.size()	==	1)	{
				t	=	(PlayerInfo)	vInagi.elementAt(0);
				// The player is shown in the inspect view only while the dialog is open, then
				// removed again.
				m_inspectView.setPlayer(true,	t);	// pickup	relevant modifiers
				temp	=	showYesNoDialog("Use Apothecary?","" +
											m_Team1.name + ":\n"
											+ t.name +	" is suffering from a niggling injury.\nUse your apothecary?");
				m_inspectView.setPlayer(false, t);	// lift	them	back	up
				m_inspectView.clearPlayer();
				if (temp	==	JOptionPane.YES_OPTION)	{
					m_Team1.apothecaryUsed++;
					// 2 selects the home team apothecary and 1 the away one, as noted further
					// down.
					sendAUUpdate(2);
					addStringMessage("\nApothecary used on " +	t.name + ".\n",	true);
					setPlayerStatus(t.playerNum, 0);
					t.bMissedGame	= false;
					setMissedGame(t.playerNum, false);
				}
			}
			else	{	//	show special multiple injury	dialog
				MultipleInjuryDialog	dialog	=	new	MultipleInjuryDialog(this,"Multiple Niggling Injuries",	vInagi);
				dialog.show();
				if (dialog.getAction())	{
					//	user	picked	a player	to	Apo.	handle	it
					t	=	dialog.getSelectedPlayer();
					m_Team1.apothecaryUsed++;
					sendAUUpdate(2);	// 2 == home team apo, 1 == away	team apo
					addStringMessage("\nApothecary used on " +	t.name + ".\n",	true);
					setPlayerStatus(t.playerNum, 0);
					t.bMissedGame	= false;
					setMissedGame(t.playerNum, false);
				}
				dialog.dispose();
			}
		}


		// clear it	for use	again	next	time
		vInagi.clear();
		// Reset so that only away-team players are offered the away apothecary.
		j	=	16;	//16 players max	on away team

		for	(i=101;i<=(j+100);i++)	{
			String key	=	Integer.toString(i);
			t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				if (t !=	null)	{
					// 1 roll per niggling injury
					if (t.numNiggling > 0 &&	!t.bMissedGame)	{
						nigglingHits = 0;
						for (k=0;k<t.numNiggling;k++)	{
							temp	=	m_dice.rollThrowInDice();
							if (temp	==	1)	{
								nigglingHits++;
							}
						}
						// Away side: only a player with exactly one hit can be saved. Two or more
						// hits is handled below, and that player misses the game with no
						// apothecary offer.
						if (nigglingHits	== 1)	{
							if (!t.skills.contains("undead"))	{
								vInagi.add(	t	);
							}
							addStringMessage(t.name + " is suffering from a niggling injury.",	true);
							setPlayerStatus(t.playerNum, 2);
							t.bMissedGame	= true;
							setMissedGame(t.playerNum, true);
						}
						else if (nigglingHits	>	1)	{
							addStringMessage(t.name + " is suffering from multiple niggling" +
											" injuries.",	true);
							setPlayerStatus(t.playerNum, 2);
							t.bMissedGame	= true;
							setMissedGame(t.playerNum, true);
						}
						else if (nigglingHits	==	0	&&	t.numNiggling	>	0	&&	!t.bMissedGame)	{
							// only display if they made a roll
							addStringMessage(t.name + " manages to ignore the niggling pain.",	true);
						}
					}
				}
			}
		}
		if (!vInagi.isEmpty()	&&	m_Team2.apothecary > 0)	{
			if (vInagi.size() == 1)	{
				t	=	(PlayerInfo)	vInagi.elementAt(0);
				// Any nonzero game mode hands the choice to the remote coach instead of showing a
				// local dialog.
				if	(m_GameMode != 0)	{
					// wait	for	2nd	coach	to decide.
					addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",	false);
					apothPlayer	=	t.playerNum;
					sendWaitPrompt("" + m_Team2.name	+	": " + t.name + " is suffering from a niggling injury.\nUse your apothecary?",
								 3);
					return	false;
				}
				else	{
					m_inspectView.setPlayer(true,	t);
					temp	=	showYesNoDialog("Use Apothecary?","" +
												m_Team2.name + ":\n"
												+ t.name +	" is suffering from a niggling injury.\nUse your apothecary?");
					m_inspectView.setPlayer(false, t);
					m_inspectView.clearPlayer();
					if (temp	==	JOptionPane.YES_OPTION)	{
						m_Team2.apothecaryUsed++;
						sendAUUpdate(1);
						addStringMessage("\nApothecary used on " +	t.name	+	".",	true);
						setPlayerStatus(t.playerNum, 0);
						t.bMissedGame	= false;
						setMissedGame(t.playerNum, false);
					}
				}
			}
			else	{	//	show special multiple injury dialog
				if	(m_GameMode != 0)	{
					// wait	for	2nd	coach	to decide.
					addStringMessage("\nWaiting for opponent to decide to use apothecary.\n",	false);
					// 1 marks a multiple-player request. The candidates travel in vals.
					apothPlayer	=	1;
					String vals	=	"";
					for	(Enumeration e	=	vInagi.elements(); e.hasMoreElements();)	{
						t	=	(PlayerInfo)	e.nextElement();
						if (vals.equals(""))	{
							// Sent without the away offset of 100. For example, players 103 and
							// 107 become "3,7".
							vals	=	Integer.toString(t.playerNum	-	100);
						}
						else	{
							vals	+=	"," +	Integer.toString(t.playerNum	- 100);
						}
					}
					sendAlert(vals);
					return	false;
				}
				else	{
					MultipleInjuryDialog	dialog	=	new
						MultipleInjuryDialog(this,"Multiple Niggling Injuries",	vInagi);
					dialog.show();
					if (dialog.getAction())	{
						//	user	picked	a player	to	Apo.	handle	it
						t	=	dialog.getSelectedPlayer();
						m_Team2.apothecaryUsed++;
						sendAUUpdate(1);	// 2 == home team apo, 1 == away	team apo
						addStringMessage("\nApothecary used on " +	t.name + ".",	true);
						setPlayerStatus(t.playerNum, 0);
						t.bMissedGame	= false;
						setMissedGame(t.playerNum, false);
					}
					dialog.dispose();
				}
			}
		}
		return	true;
	}	//	handleNigglingInjuries


	//*** rollChefRerolls ***************************************************
	// roll chef rerolls for team 1	and team	2	if they have chefs
	//************************************************************************
	private void rollChefRerolls() {
		// 3 falls through to the default case, so both teams roll.
		rollChefRerolls(3);
	}

	// team: 1 = team 1 only, 2 = team 2 only, anything else = both
	private void rollChefRerolls(int team) {
		int tmpRes =	0;
		int	gain	=	0;
		boolean	bRoll1	=	false;
		boolean	bRoll2	=	false;

		switch (team) {
			case 1:
				bRoll1 = true;
				break;
			case 2:
				bRoll2 = true;
			break;
			default:
				bRoll1	=	true;
				bRoll2	=	true;
		}

		if (m_Team1.bChef	&&	bRoll1)	{
			tmpRes =	m_dice.rollThrowInDice();
			// Chef table: 1 gives 0 rerolls, 2–3 give 1, 4–5 give 2, 6 gives 3.
			switch (tmpRes)	{
				case 1:	gain =	0;	break;
				case 2:
				case 3:	gain =	1;	break;
				case 4:
				case 5:	gain =	2;	break;
				case 6:	gain =	3;	break;
			 }
			addStringMessage("(" +	tmpRes +	") " + m_Team1.name +	" chef roll.",	true);
			addStringMessage(m_Team1.name + " gain " + gain +	" rerolls!\n" +
											 m_Team2.name + " lose " + gain + " rerolls!",	true);
			for (int i=0;i<gain;i++)	{
				m_counters.incrementTeamRerolls(1);
				sendIconSwitchThree(1);
				// The opponent loses a reroll only while it still has one, so the actual loss can
				// be smaller than the announced gain.
				if	(m_counters.getTeamRerolls(2) > 0)	{
					m_counters.decrementTeamRerolls(2);
					sendIconSwitchTwo(2);
				}
			}
		}

		// Team 2 rolls after team 1, so rerolls that team 1 just gained can be taken back here.
		if (m_Team2.bChef	&&	bRoll2)	{
			tmpRes =	m_dice.rollThrowInDice();
			switch (tmpRes)	{
				case 1:	gain =	0;	break;
				case 2:
				case 3:	gain =	1;	break;
				case 4:
				case 5:	gain =	2;	break;
				case 6:	gain =	3;	break;
			 }
			addStringMessage("(" +	tmpRes +	") " + m_Team2.name +	" chef roll.",	true);
			addStringMessage(m_Team2.name + " gain " + gain +	" rerolls!\n" +
											 m_Team1.name + " lose " + gain + " rerolls!",	true);
			for (int i=0;i<gain;i++)	{
				m_counters.incrementTeamRerolls(2);
				sendIconSwitchThree(2);
				if	(m_counters.getTeamRerolls(1) > 0)	{
					m_counters.decrementTeamRerolls(1);
					sendIconSwitchTwo(1);
				}
			}
		}
	}	//	rollChefRerolls


	//*** rollTakeRoot ******************************************************
	// check for players with take root skills and roll to see if they take it
	//************************************************************************
	private void rollTakeRoot()	{
		int	roll;
		int	i;
		int	j;

		j	=	16;	//16 players max	on home team

		for	(i=1;i<=j;i++)	{
			String key	=	Integer.toString(i);
			PlayerInfo t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				// Players already missing the game are not rolled for.
				if (t !=	null	&&	t.skills.contains("take root") && !t.bMissedGame)	{
					roll = m_dice.rollThrowInDice();
					// A roll of 1–3 takes root, so the player misses the half.
					if (roll <	4)	{
						addStringMessage("* (" +	roll +	") " + t.name + " is slumbering in a wood " +
										"somewhere and misses the half all together!",true);
						setPlayerStatus(t.playerNum, 2);
						t.bTakeRoot	=	true;
						// The view is refreshed using the loop key, which for the away loop
						// includes the 100 offset.
						sendTurn(i);
					}
					else {
						addStringMessage("(" + roll + ") "	+
										t.name + " does not take root.",	true);
					}
				}
			}
		}

		j	=	16;	//16 players max	on away team

		for	(i=101;i<=(j+100);i++)	{
			String key	=	Integer.toString(i);
			PlayerInfo t =	null;
			if (!m_hashPlayers.isEmpty()) {
				t	=	(PlayerInfo)	m_hashPlayers.get(key);
				if (t !=	null	&&	t.skills.contains("take root") &&	!t.bMissedGame)	{
					roll = m_dice.rollThrowInDice();
					if (roll <	4)	{
						addStringMessage("* (" +	roll +	") " + t.name + " is slumbering in a wood " +
										"somewhere and misses the half all together!",true);
						setPlayerStatus(t.playerNum, 2);
						t.bTakeRoot	=	true;
						sendTurn(i);
					}
					else {
						addStringMessage("(" + roll + ") "	+
										t.name + " does not take root.",	true);
					}
				}
			}
		}
	}	//	rollTakeRoot


	//*** returnTakeRoot ****************************************************
	// bring back players that went off slumbering with take root
	//************************************************************************
	private void returnTakeRoot() {
		int homeNum = 16;
		int awayNum = 16;

		for (int i = 1; i <= homeNum; i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				// Only players flagged by rollTakeRoot come back. A player who has since been
				// marked as missing the game stays out.
				if (t != null &&
				    t.skills.contains("take root") && t.bTakeRoot &&
				    !t.bMissedGame) {
					addStringMessage("* " + t.name +
					                 " returns from slumbering in a wood somewhere.",
					                 true);
					setPlayerStatus(t.playerNum, 0);
					t.bTakeRoot = false;
					sendTurn(i);
				}
			}
		}

		for (int i = 101; i <= (awayNum + 100); i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				if (t != null &&
				    t.skills.contains("take root") && t.bTakeRoot &&
				    !t.bMissedGame) {
					addStringMessage("* " + t.name +
					                 " returns from slumbering in a wood somewhere.",
					                 true);
					setPlayerStatus(t.playerNum, 0);
					t.bTakeRoot = false;
					sendTurn(i);
				}
			}
		}
	} // returnTakeRoot

	private void handleOffForABite() {
		// When this flag is set, the whole off-for-a-bite step is skipped for both teams.
		if (m_bOFABlrb)
			return;

		int roll;
		int homeNum = 16;
		int awayNum = 16;
		Point pnt;

		addStringMessage("", true);

		for (int i = 1; i <= homeNum; i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				if (t != null) {
					pnt = m_field.getPlayerSquare(t.playerNum);
					// Checked against field square limits for the home side (x >= 2 or y <= 7).
					// Players with field status 1 or 2 are left alone.
					if ( (pnt.x >= 2 ||
					      pnt.y <= 7) &&
					    m_field.getPlayerStatus(t.playerNum) != 1 &&
					    m_field.getPlayerStatus(t.playerNum) != 2) {
						// A player who is already out comes back instead of rolling again. A
						// return and a new departure never happen in the same call.
						if (t.bOutFromOFAB) {
							_$19381(t, false);
							addStringMessage(t.name + " returns from biting the lily-white neck of an attractive maiden!", true);
						}
						else if (t.skills.contains("off for a bite")) {
							roll = m_dice.rollThrowInDice();
							// A roll of 1–3 sends the player off. Heat exhaustion is applied
							// before the status is set to 1.
							if (roll < 4) {
								addStringMessage("* (" + roll + ") " +
								                 t.name +
								                 " pops into the crowd to bite the lily-white neck of an attractive maiden!",
								                 true);
								_$16884(t, true);
								_$19381(t, true);
								setPlayerStatus(t.playerNum, 1);
							}
							else {
								addStringMessage("(" + roll + ") " +
								                 t.name +
								                 " resists the urge to drink.",
								                 true);
							}
						}
					}
				}
			}
		}
		addStringMessage("", true);
		for (int i = 101; i <= (awayNum + 100); i++) {
			String key = Integer.toString(i);
			PlayerInfo t = null;
			if (!m_hashPlayers.isEmpty()) {
				t = (PlayerInfo) m_hashPlayers.get(key);
				if (t != null) {
					pnt = m_field.getPlayerSquare(t.playerNum);
					// Away side uses its own square limits (x <= 27 or y <= 7). Otherwise this
					// mirrors the home loop.
					if ( (pnt.x <= 27 ||
					      pnt.y <= 7) &&
					    m_field.getPlayerStatus(t.playerNum) != 1 &&
					    m_field.getPlayerStatus(t.playerNum) != 2) {
						if (t.bOutFromOFAB) {
							_$19381(t, false);
							addStringMessage(t.name + " returns from biting the lily-white neck of an attractive maiden!", true);
						}
						else if (t.skills.contains("off for a bite")) {
							roll = m_dice.rollThrowInDice();
							if (roll < 4) {
								addStringMessage("* (" + roll + ") " +
								                 t.name +
								                 " pops into the crowd to bite the lily-white neck of an attractive maiden!",
								                 true);
								_$16884(t, true);
								_$19381(t, true);
								setPlayerStatus(t.playerNum, 1);
							}
							else {
								addStringMessage("(" + roll + ") " +
								                 t.name +
								                 " resists the urge to drink.",
								                 true);
							}
						}
					}
				}
			}
		}
	}
	private boolean bCoinTossPending = true;
	private Vector setupVector = null;
	private Vector refusingPlayers = null;
	
    /**
     * Sends a ping at a fixed interval and refreshes the title until the game is over.
     */
    class TimerThread implements Runnable
    {
    	int start = 0;
    	int count = 0;
    	int target = 10;
    	
		public void run()
		{
			// In modes 2 and 5 the count restarts at 5 rather than 0. The first ping comes at 15 s
			// and later ones every 10 s. Other modes ping every 10 s from the start.
			if (m_GameMode == 2 || m_GameMode == 5)
			{
				start = 5;
				target = 15;
			}
			
			try
			{
				// Exceptions, including an interrupt during sleep, end the loop silently, so pings
				// and title updates stop for the rest of the game.
				while (!m_bGameOver)
				{
					Thread.sleep(1000);
					
					count++;
					if (count >= target)
					{
						count = start;

						StringBuffer socketString = new StringBuffer();
					
						socketString.append("PI:");
						socketString.append(System.currentTimeMillis());
					
						// No ping while the link is down: the listen thread has dropped the writer.
						if (_$2770 != null)
							sendString(socketString.toString(),true);
					}
					
					// The title is refreshed every second, whether or not a ping went out.
					updateTitle();
				}
			}
			catch(Exception err)
			{ 
			}
		}
    }

	class HeartBeatThread implements Runnable 
	{
		HeartBeatThread()
		{
		}
		
		public void run()
		{
			try
			{
				while ( !m_bGameOver )
				{
					// Sends every 4 s until m_bGameOver is set.
					Thread.sleep(4000);
					// The request is the base URL plus half, 2 for "2nd Half", 3 for "OT" and 1
					// otherwise, and both scores, e.g. "&half=2&score1=1&score2=0". A null base
					// URL makes the StringBuffer constructor throw, which ends the thread.
					StringBuffer par = new StringBuffer(m_strFumbblUpdateURL);
					par.append("&half=");
					if ( m_counters.getHalfString().equals("2nd Half"))
					{
						par.append(2);
					}
					else if ( m_counters.getHalfString().equals("OT"))
					{
						par.append(3);
					}
					else
					{
						par.append(1);
					}
					par.append("&score1=");
					par.append(m_counters.getTeamScore(1));
					par.append("&score2=");
					par.append(m_counters.getTeamScore(2));
					sendHeartbeat(par.toString());
				}
			}
			catch ( Exception e )
			{
			}
		}
	}

	/**
	 * Rollathrow in dice to see number of fans showing up for the game
	 */
	private void rollGate()
	{
	    int ii = 0;

        // Throw-in dice are added onto whatever gate already holds. A fanfactor of 0 or less adds
        // nothing.
        for (ii=0;ii < m_Team1.fanfactor; ii++)
        {
            m_Team1.gate = m_Team1.gate + m_dice.rollThrowInDice();
        }
        
        _$19408(1, m_Team1.gate);
        
        for (ii=0;ii < m_Team2.fanfactor; ii++)
        {
            m_Team2.gate = m_Team2.gate + m_dice.rollThrowInDice();
        }

        _$19408(2, m_Team2.gate);
        
		int gate = m_Team1.gate + m_Team2.gate;
		
		StringBuffer buf = new StringBuffer("Gate:\n");
		
		// The gate counts thousands of fans. For example, gates of 7 and 5 give 12000 fans.
		buf.append((gate * 1000));
		buf.append(" screaming fans show up for the game.\n");
		
		addStringMessage(buf.toString(),true);
	}
	
	/**
	 * Roll for weather
	 */
	private void rollWeather()
	{
		// Two throw-in dice give a total of 2 to 12. Only 2, 3, 11 and 12 change the weather;
		// every other total is Nice (2).
		int die1 = m_dice.rollThrowInDice();
		int die2 = m_dice.rollThrowInDice();
		int diceTotal = die1 + die2;
	    String weather = "";
	    int prevWeather = m_Weather;
        
        // The pass limit is cleared first so a blizzard from an earlier roll does not carry over.
        // Only case 12 turns it back on.
        m_field.setLimitPass(false);
        
	    switch (diceTotal)
	    {
		    case 2:
		        weather = "Sweltering Heat";
		        m_Weather = 0;
		        break;
		    case 3:
		        weather = "Very Sunny";
		        m_Weather = 1;
		        break;
		    case 11:
		        weather = "Pouring Rain";
		        m_Weather = 3;
		        break;
		    case 12:
		        weather = "Blizzard";
		        m_Weather = 4;
		        m_field.setLimitPass(true);
		        break;
		    default:
		       weather = "Nice";
		       m_Weather = 2;
	    }
        
	    StringBuffer buf = new StringBuffer("\nWeather roll(");
	    
	    buf.append(die1);
	    buf.append("+");
	    buf.append(die2);
	    buf.append(")\nCurrent Weather: ");
	    buf.append(weather);
	    buf.append("\n");
	    
		addStringMessage(buf.toString(),true);
		sendWinnerEnd(m_Weather);
		pnlLogo.setWeather(m_Weather);
		// With weather fields turned off, the field always shows the Nice (2) picture, though
		// m_Weather keeps the rolled value.
		if (m_bUseWeatherFields)
		{
			GameResults.setFieldWeather(m_Weather,m_fieldBase,m_field);
			m_field.repaint();
		}
		else
		{
			GameResults.setFieldWeather(2,m_fieldBase,m_field);
			m_field.repaint();
		}
	}
	
	/**
	 * Resumes a loaded game or sets up the next kickoff: coin toss at the start,
	 * second half, overtime and the end of the game.
	 */
	private void playGame()
	{
	    int nStartTeam = -1;
	    int ii = 0;
	    int jj = 0;
		boolean bShowKickWaiting = false;

		// A pending load file resumes that game instead of starting a kickoff. It is cleared
		// before resuming so the next call runs the normal start.
		if ((m_LoadFile != null) && (!m_LoadFile.equals("")))
		{
			// Files ending in "inc" resume with full state. The turn shown in the waiting message
			// is then not advanced by one.
			boolean bXMLLoad = (m_LoadFile.endsWith("inc"));
			
			_$12337();
			
			m_LoadFile = "";
			if (m_GameMode == 0)
			{
				startTeamTurn(_$3742, bXMLLoad);
			}
			else
			{
				if (_$3742 == 1)
				{
					int diff = 1;
					
					if (bXMLLoad)
						diff = 0;

					_$12817("\nWaiting for " + m_Team1.name + " to finish TURN: " + (m_counters.getTeamTurn(1) + diff));
					setGameControl(true);
					startTeamTurn(_$3742, bXMLLoad);
				}
				else
				{
					boolean fullState = false;

					// An interrupt during this pause is ignored, and the setup request is still
					// sent.
					try
					{
						Thread.sleep(800);
					}
					catch (Exception e)
					{
						//ignore
					}

					if (bXMLLoad)
					{
						fullState = true;
						setWaitState(6, 0, 0);
					}
					else
					{
						setWaitState(4, 0, 0);
					}
					setGameControl(false);

					int diff = 1;

					if (fullState)
						diff = 0;

					addStringMessage("\nWaiting for " + m_Team2.name + " to finish TURN: " + (m_counters.getTeamTurn(2) + diff),false);
				}
			}
			return;
		}

		GameResults.startGameTimer();
		GameResults.resetTurnTimer();
		
		// The timer is a daemon so it never keeps the program running. It stops once m_bGameOver
		// is set.
		Thread t = new Thread(new TimerThread());
		
		t.setDaemon(true);
		t.start();
		
		if (m_bFUMBBLLogin)
		{
			if (m_strFumbblUpdateURL != null && !m_strFumbblUpdateURL.equals(""))
			{
				// The heartbeat runs only for a login session with an update URL, and only in
				// modes 1 and 4.
				if (m_GameMode == 1 || m_GameMode == 4)
				{
					t = new Thread(new HeartBeatThread());
					t.setDaemon(true);
					t.start();
				}
			}
		}

        // A pending setup skips the player and ball reset, so players already placed are kept.
        if (apothPlayer == -1)
        {
            _$6625();
            m_field.setBallLocation(new Point(-1,-1));
            
		    // In every mode but 0, the cleared ball position is mirrored to the other side.
		    if (m_GameMode != 0)
		    {
				sendSetBallAtLocMessage("-1:-1");
				sendMirrored("SB:-1:-1");
		    }

	        eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
	        eligibleTeam2 = GameResults.countEligiblePlayerForSetup(2,m_field);
        }

		m_field.clearField();
		kickTeam = -1;
		
		if (bCoinTossPending)
		{
		    bCoinTossPending = false;
		    // In modes 2 and 5 this side does not toss. It sends team state 2, hands control away
		    // and returns.
		    if ((m_GameMode == 2) || (m_GameMode == 5))
		    {
		        //send the team state
		        kickTeam = 1;
		        sendTeamState(2);

			    //make sure that we are in the default mode
				m_field.setPhase(0);
				m_field.setMode(0);
		        setGameControl(false);
			    return;
		    }

		    setupVector = null;
		    // Each refusing name is looked up on both teams and marked as missing the game with
		    // status 2. The message appears only for a team 1 match. The list is then dropped so
		    // this happens once.
		    if (refusingPlayers != null)
		    {
		    	for (ii=0;ii < refusingPlayers.size();ii++)
		    	{
		    		String tempName = (String)refusingPlayers.elementAt(ii);
		    		PlayerInfo player = GameResults.getPlayerInfoByName(m_hashPlayers,1, tempName);
		    		if (player != null)
		    		{
		    			addStringMessage(player.name + " takes the money from both teams and refuses to play.",true);
		    			player.bMissedGame = true;
		    			setPlayerStatus(player.playerNum,2);
		    		}
		    		player = GameResults.getPlayerInfoByName(m_hashPlayers,2, tempName);
		    		if (player != null)
		    		{
		    			player.bMissedGame = true;
		    			setPlayerStatus(player.playerNum,2);
		    		}
		    	}
		    	
		    	refusingPlayers = null;
		    }
		    
		    if (apothPlayer == -1)
		    {
		    	rollChefRerolls();
		
			    if ((m_GameMode == 0) || (m_GameMode == 1) || (m_GameMode == 4))
			    {
			        _$11969();
			    }
		        
				if (m_bUseWeather)
					rollWeather();

				rollGate();
				
				if (m_bUseWeather)
				{
					pnlLogo.setWeather(m_Weather);
					sendWinnerEnd(m_Weather);
				}
				
				// If a half cannot start, the toss stays pending and nothing is set up.
				if (!handleNigglingInjuries())
				{
					bCoinTossPending = true;
					return;
				}
            }
            else
            {
                // The pending setup is consumed, so the next call goes through _$6625 again.
                apothPlayer = -1;
            }
                
		    handleOffForABite();
		    rollTakeRoot();

	        eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
	        eligibleTeam2 = GameResults.countEligiblePlayerForSetup(2,m_field);

            // The picked side is 0 for heads or 1 for tails. It is compared with a d6 mapped 1-3
            // to 0 and 4-6 to 1. For example, picking tails with a roll of 5 means team 1 wins the
            // toss.
            ii = showCoinTossDialog();
		    
            int nCoin = m_dice.rollThrowInDice();
            
            //1-3 is heads (0), 4-6 is tails (1)
	        switch (nCoin)
	        {
	            case 1:
	            case 2:
	            case 3:
			        nCoin = 0;
	                break;
	            case 4:
	            case 5:
	            case 6:
			        nCoin = 1;
	                break;
	        }
	        
	        nStartTeam = 1;
		    sendTeamState(2);
	        
	        if (ii != nCoin)
		    {
	        	nStartTeam = 2;
		        sendTeamState(1);
		    }

	        //display coin flip results
			String strFlip = "HEADS! ";
	        
			if (nCoin == 1) 
				strFlip = "TAILS! ";
					
			String strPick = "HEADS. ";
	        
			if (ii != 0)
				strPick = "TAILS. ";
			
			kickTeam = nStartTeam;
				
			String str = m_Team1.name;
	                
			if (nStartTeam == 2)
				str = m_Team2.name;
	                    	                
			StringBuffer buf = new StringBuffer("Picked ");
	        
			buf.append(strPick);
			buf.append("Coin flip is: ");
			buf.append(strFlip);
			buf.append("\n");
			buf.append(str);
			buf.append(" win the toss.\n");
			
	        addStringMessage(buf.toString(),true);
				
	        // In every mode but 0, a toss won by team 2 is settled through sendWaitPrompt.
	        // Otherwise the local dialog decides.
	        if ((m_GameMode != 0) && (nStartTeam != 1))
	        {
				bShowKickWaiting = false;
				this.sendWaitPrompt(str + " wins the toss.  Do you want to receive the kickoff?", 0);
			}
			else
			{
			    jj = showYesNoDialog( "CHOOSE TO RECIEVE?",
					strFlip + str + " wins the toss.\n\nDo you want to receive the kickoff?");
			    
				// An answer of 0 makes nextKickTeam kick. Any other answer leaves the toss winner
				// as kicker.
				if 	(jj == 0)
			    {
					kickTeam = nextKickTeam;
					
					sendTeamState(nStartTeam);
					
					if (m_GameMode != 0)
					{
	            		_$12817("\n" + m_Team2.name + " Kicking.\n" +
	            			"Set players on field.\n" +
	            			"Press [CTRL][ENTER] when finished.\n" +
	            			"Or click the turn counter.\n");
	            		setWaitState(0,1,2);

	            		addStringMessage("Opponent Kicking.\nWaiting for " + m_Team2.name + " to set players on field.\n", false);
					}
					else
					{
						str = m_Team1.name;
						if (kickTeam == 2)
							str = m_Team2.name;

	            		addStringMessage("\n" + str + " Kicking.\nSet players on field.\n" +
		            			"Press [CTRL][ENTER] when finished.\n" +
		            			"Or click the turn counter.\n", false);
					}
				
					setGameControl(false);
					// In every mode but 0, the local setup zone is always team 1, whichever team
					// kicks.
					if (m_GameMode == 0)
						m_field.setSetupTeam(kickTeam);
					else
						m_field.setSetupTeam(1);
				
					return;
				}
				else
				{
					if (m_GameMode != 0)
						_$12817("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");
					setGameControl(true);
					if (m_GameMode == 0)
						m_field.setSetupTeam(kickTeam);
					else
						m_field.setSetupTeam(1);
					bShowKickWaiting = true;
				}
			}
		}
		else
		{
			if (m_bHalfEnded)
			{
				updateLuckDisplay(Math.round(m_luck.getLuckFactor() * 100));

				m_bHalfEnded = false;
				
		        eyeTeam = -1;
				pnlLogo.showEye(false);
		    	
		    	sendIgUpdate();

            	// A tied score with no next kicker and overtime enabled starts overtime. A d6 of
            	// 1-3 makes team 1 kick, and 4-6 makes team 2 kick.
            	if ((nextKickTeam == -1) && (m_counters.getTeamScore(1) == m_counters.getTeamScore(2)) && (m_bOvertime))
            	{
            		if (m_GameMode != 0)
                		sendInfoMessage("Starting overtime period.");
            		
            		showInformationDialog("START OVER TIME","Starting overtime period.");
            		addStringMessage("\nStarting overtime period.\n",true);

                	String team;
                	
                	if (m_dice.rollThrowInDice() < 4)
                	{
                		kickTeam = 1;
                		team = m_Team1.name;
                	}
                	else
                	{
                		kickTeam = 2;
                		team = m_Team2.name;
                	}
                	
                	StringBuffer buf = new StringBuffer("\nTeam ");
                	
                	buf.append(team);
                	buf.append(" randomly choosen to kick.\n");
                	
	                addStringMessage(buf.toString(),true);
	                
					sendTeamState(99);		                
	                setKickingTeam(99);
	                m_field.setActiveTeam(-1);
	                // Turn counters restart at 0 for the new period.
	                m_counters.setTeamTurn(1,0);
	                m_counters.setTeamTurn(2,0);
					m_field.setSetupTeam(kickTeam);
	                m_field.clearField();

	                if (m_GameMode != 0)
	                {
	            		if (kickTeam != 1)
	            		{
    						this._$12817("\n" + m_Team2.name + " Kicking.\nSet players on field.\n" +
		            			"Press [CTRL][ENTER] when finished.\n" +
		            			"Or click the turn counter.\n");
	                        setGameControl(false);
		            		setWaitState(0,1,99);
    						addStringMessage("Opponent Kicking.\nWaiting for " +m_Team2.name + " to set players on field.\n",false);
					        m_field.setSetupTeam(1);
		                    bShowKickWaiting = false;
		                }
	                	else
	                	{
	            			_$12817("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");

                            bShowKickWaiting = true;
	                	}
	                	
	                }
	                else
	                	bShowKickWaiting = true;
				}
	            else
	            {
	            	// A next kicker of -1 or 99 ends the game. The m_bGameOver check runs the
	            	// end-of-game steps only once, and setting it also stops the timer and
	            	// heartbeat loops.
	            	if ((nextKickTeam == -1) || (nextKickTeam == 99))
	            	{
	            		if (!m_bGameOver)
	            		{
	            			m_bGameOver = true;

	            			GameResults.endGameTimer();
	            			// Winnings are applied before the results display and league files,
	            			// which read them.
	            			if (!m_bWinnings2k1)
	            				this.rollWinnings();
	            			else
	            				this.rollWinningsAlt();
	            			rollFanFactor();
							rollMvps();
							
							logDebug(m_dice.getD6string());
							logDebug(m_dice.getD8string());
							
							String[] rgsRoll1 = GameResults.generateSkillRolls(this);
							String[] rgsRoll2 = null;
							
							// A second set of skill rolls is generated only in mode 0. Elsewhere
							// rgsRoll2 stays null.
							if (m_GameMode == 0)
								rgsRoll2 = GameResults.generateSkillRolls(this);
							
	            			sendGameOver();

	            			StringBuffer buf = new StringBuffer("\nGAME OVER\n"); 
							buf.append("Final Score:\n\n");
							buf.append(m_Team1.name);
							buf.append(": ");
							buf.append(m_counters.getTeamScore(1));
							buf.append("\n");
							buf.append(m_Team2.name);
							buf.append(": ");
							buf.append(m_counters.getTeamScore(2));

							addStringMessage(buf.toString(),false);

							buf = new StringBuffer("\nWINNINGS\n\n"); 
							buf.append(m_Team1.name);
							buf.append(": ");
							// Winnings are shown in units of 10000. For example, 3 is shown as
							// 30000.
							buf.append((m_Team1.winnings * 10000));
							buf.append("\n");
							buf.append(m_Team2.name);
							buf.append(": ");
							buf.append((m_Team2.winnings * 10000));

							addStringMessage(buf.toString(),false);

	            			// Final scores are copied into the team records before the player
	            			// stats and league results are written.
	            			m_Team1.score = m_counters.getTeamScore(1);
	            			m_Team2.score = m_counters.getTeamScore(2);

							this.writeResultsFile();
							new TeamViewer(this, "Game Results", resultsFilePath).show();
							
							//and set the opponent luck factor so we can see it
							if (m_GameMode == 0)
								m_luck.setOppLuck((int)Math.round(m_luck.getLuckFactor() * 100));
							GameResults.writeLeagueResults(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck);
							GameResults.writeLeagueResults2(m_field,m_Team1,m_Team2,m_hashPlayers,m_luck,m_version,m_oppversion,m_bFUMBBLLogin);
							this._$6612(rgsRoll1,rgsRoll2);
							closeLog();
	        	        	GameResults.writeZipResults(this,m_Team1.name,m_Team2.name,m_bLog,true);
	            		}
	            		return;
					}
	            		
	            	addStringMessage("\nStarting second half.",true);

	                kickTeam = nextKickTeam;
					
					sendTeamState(-1);
	            	
	        		setKickingTeam(-1);
	                m_field.setActiveTeam(-1);

					m_field.setSetupTeam(kickTeam);

	                m_counters.setTeamTurn(1,0);
	                m_counters.setTeamTurn(2,0);

	                // Rerolls return to each roster's value at half time, and "EE:" sends both
	                // values to the other side.
	                m_counters.setTeamRerolls(1, m_Team1.rerolls);
	                m_counters.setTeamRerolls(2, m_Team2.rerolls);
	                sendMirrored("EE:" + m_Team1.rerolls + ":" + m_Team2.rerolls);

	                m_field.clearField();
	                if (m_GameMode == 0)
	                	rollChefRerolls();
	                
	                _$11969(false,true);
	                
					// Rosters are reloaded and eligible counts recomputed only when m_bTakeRoot2k1
					// is set.
					if (m_bTakeRoot2k1)
					{
	                	returnTakeRoot();
				        eligibleTeam1 = GameResults.countEligiblePlayerForSetup(1,m_field);
				        eligibleTeam2 = GameResults.countEligiblePlayerForSetup(2,m_field);
					}

	                if (m_GameMode != 0)
	                {
	            		if (kickTeam != 1)
	            		{
    						this._$12817("\n" + m_Team2.name + " Kicking.\nSet players on field.\n" +
		            			"Press [CTRL][ENTER] when finished.\n" +
		            			"Or click the turn counter.\n");
	                        setGameControl(false);
		            		setWaitState(0,1,-1);
    						addStringMessage("Opponent Kicking.\nWaiting for " +m_Team2.name + " to set players on field.\n",false);
					        m_field.setSetupTeam(1);
		                    bShowKickWaiting = false;
		                }
	                	else
	                	{
	            			_$12817("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");

                            bShowKickWaiting = true;
	                	}
	                	
	                }
	                else
	                	bShowKickWaiting = true;
	            }
		    }
		    else
		    {
		        // When no turn was ending, the kickoff is repeated with the previous kicking team.
		        kickTeam = m_iLastTouchdownTeam;
		        
		        //reset setup zone
		        m_field.setActiveTeam(-1);
				m_field.setSetupTeam(kickTeam);
		        m_field.clearField();
		            
		        if (m_GameMode != 0)
		        {
	        		if (kickTeam != 1)
	        		{
	        			// The team number sent with the request swaps 1 and 2. Other values such
	        			// as -1 or 99 pass through unchanged.
	        			int yy = nextKickTeam;
	        			
	        			if (nextKickTeam == 1)
	        				yy = 2;
	        			else
	        				if (nextKickTeam == 2)
	        					yy = 1;
	        			
						this._$12817("\n" + m_Team2.name + " Kicking.\nSet players on field.\n" +
	            			"Press [CTRL][ENTER] when finished.\n" +
	            			"Or click the turn counter.\n");
	                    setGameControl(false);
	            		setWaitState(0,1,yy);
						addStringMessage("Opponent Kicking.\nWaiting for " +m_Team2.name + " to set players on field.\n",false);
				        m_field.setSetupTeam(1);
	                    bShowKickWaiting = false;
	                }
	        		else
	        		{
	        			_$12817("Opponent Kicking.\nWaiting for " + m_Team1.name + " to set players on field.\n");

	                    bShowKickWaiting = true;
                	}
	        		
	        	}
		        else
		        	bShowKickWaiting = true;
		            
		    }
		}

	    // Only reached when this side sets up players. It switches the field to phase 0 and mode 0
	    // and gives this side control.
	    if (bShowKickWaiting)
	    {
	        String st = m_Team1.name;
	        
	        if (kickTeam == 2)
	            st = m_Team2.name;
	                
			addStringMessage("\n" + st + " Kicking.\nSet players on field.\n" +
            	"Press [CTRL][ENTER] when finished.\n" +
            	"Or click the turn counter.\n",false);
			this.m_field.setPhase(0);
			this.m_field.setMode(0);
            setGameControl(true);
	    }
	}
	
	//these variables are saved as part of GAMESTATE
	private int nextKickTeam, kickTeam;
    private int _$3276 = -1;

    private boolean _$3805 = false;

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
     * counter is raised even when bGrant is false; bGrant only controls sendIconSwitchThree.
     */
    private void _$11969(boolean bGrant, boolean bAnnounce)
    {
        if (m_counters.getTeamLeader(1))
        {
            if (bAnnounce)
                addStringMessage(m_Team1.name + " gets a LEADER reroll.", true);

            m_counters.incrementTeamRerolls(1);
            if (bGrant)
                sendIconSwitchThree(1);
        }
        if (m_counters.getTeamLeader(2))
        {
            if (bAnnounce)
                addStringMessage(m_Team2.name + " gets a LEADER reroll.", true);

            m_counters.incrementTeamRerolls(2);
            if (bGrant)
                sendIconSwitchThree(2);
        }

    }

	/**
	 * Runs the initial setup from the event queue.
	 */
	private class initialGameSetup implements Runnable {
		public void run() {
			startGame();
		}
	}

// This runnable sends an endTurn message to the AWT thread
    public void InvokeLaterEndTurn()
    {
        SwingUtilities.invokeLater(new endTurn());
    }

// This runnable sends a scatterBall message to the AWT thread
    public void InvokeLaterScatterBall()
    {
        SwingUtilities.invokeLater(new ScatterBall());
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
                        sendQuickSetupDone();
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
                        chooseColor(5);
                        break;
                    case 'L':
                    case 'l':
                        setupDialog(false);
                        break;
                    case 'M':
                    case 'm':
                        m_popupMenu.show(this.getContentPane(), 5, 5);
                        return;
                    case 'R':
                    case 'r':
                        showTeamFile("Left Team", m_team1File);
                        break;
                    case 'B':
                    case 'b':
                        showTeamFile("Right Team", m_team2File);
                        break;
                    case 'S':
                    case 's':
                        setupDialog(true);
                        break;
                    case 'Q':
                    case 'q':
                        concede();
                        break;
                    case '8':
                        chooseColor(3);
                        break;
                    case '9':
                        chooseColor(4);
                        break;
                    case '1':
                        chooseColor(0);
                        break;
                    case '2':
                        chooseColor(1);
                        break;
                    case '3':
                        chooseColor(2);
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
                        sendQuickSetupDone();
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
                            showTeamFile("Left Team", m_team1File);
                        break;
                    case '>':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            showTeamFile("Right Team", m_team2File);
                        break;
                    case '?':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            m_popupMenu.show(this.getContentPane(), 5, 5);
                        break;
                    case ')':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            chooseColor(5);
                        break;
                    case 'L':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            setupDialog(false);
                        break;
                    case 'S':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            setupDialog(true);
                        break;
                    case 'Q':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            concede();
                        break;
                    case '(':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            chooseColor(4);
                        break;
                    case '*':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            chooseColor(3);
                        break;
                    case '!':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            chooseColor(0);
                        break;
                    case '@':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            chooseColor(1);
                        break;
                    case '#':     // MACOS - MacOs Java Keyboard
                        if (m_field.getMacOS())
                            chooseColor(2);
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
            // In mode 0 the first step checks team kickTeam; later steps check the other team. In
            // other modes team 1 is checked.
            if (_$2204 == 1)
                team = kickTeam;
            else if (kickTeam == 1)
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
                            relaySpectatorPoint(playerInfo.playerNum + 100, playerLoc);

                        playerLoc = _$18587(m_field.getSetupTeam(), 0);
                        m_field.movePlayerLocation(playerInfo.playerNum, playerLoc);
                        relaySpectatorPoint(playerInfo.playerNum + 100, playerLoc);
                    }
                }
                else
                {
                    if (m_field.getSetupTeam() == kickTeam)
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
        // First step in mode 0: setup passes to the team other than kickTeam, and the method returns
        // without ending setup.
        if (_$2204 == 1 && m_GameMode == 0 && _$3276 != 4)
        {
            int otherTeam = 1;
            if (otherTeam == kickTeam)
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
        else if (kickTeam == 1 && m_GameMode != 0 && _$3276 != 4)
        {
            _$12817("\n" + m_Team2.name + "\nSet players on field.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n");
            int kickTeam = 1;
            // kickTeam stays 1 unless nextKickTeam is -1 or 99, in which case that value is passed on.
            if (nextKickTeam == -1 || nextKickTeam == 99)
                kickTeam = nextKickTeam;

            setWaitState(0, 2, kickTeam);
            addStringMessage("\nWaiting for " + m_Team2.name + " to set players on field.\n", false);
            setGameControl(false);
            return;
        }
        else if (kickTeam == 2 && m_GameMode != 0 && _$3276 != 4)
        {
            addStringMessage("*** Setup end ***", true);
            _$12817("\n" + m_Team2.name + "\nSelect a destination square for kick.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n");
            setWaitState(1, 0, 0);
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

        // Setup is finished; the counter is reset and the kick prompt goes to team kickTeam.
        _$2204 = 0;

        strTitle = m_Team1.name;
        if (kickTeam == 2)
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
     * Plays the sound on the field and also passes it to sendPlayerStatus.
     */
    public void playSound(int sound)
    {
        m_field.playSound(sound);
        sendPlayerStatus(sound);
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

   // Number of eligible players for team 1 and team 2.
   private int eligibleTeam1 = 0;
   private int eligibleTeam2 = 0;

   // Validate the starting setup for one team before the kickoff.
   //
   // Inputs:
   //   iTeam            Team to validate (1 or 2).
   //
   // Returns:
   //   error text            - Setup is incorrect.
   //   "" (empty string)     - Setup is satisfactory.
   private String _$20101(int iTeam)
   {
      // Every problem is appended rather than returning at the first one, so the user sees them
      // all at once.
      String sErrors = "";

      // Minimum and maximum x-coordinate of this team's half, and the
      // x-coordinate of the line of scrimage.
      int iXMin, iXMax, iXRestricted, iPlayer, iLastPlayer;

      // Number of eligible players for this team.
      int iNumEligible;

      // Number of players on this team that are on the field during setup.
      int iNumOnField = 0;

      // Set when this team has a Leader that has not been used yet.
      int iTempLeader = 0;

      // Number of players in the bottom wide zone.
      int iNumSouth = 0;

      // Number of players in the top wide zone.
      int iNumNorth = 0;

      // Number of players on the opponent's half of the field.
      int iNumRestricted = 0;

      // Number of players on the line of scrimage.
      int iNumLos = 0;

      // Position of the current player piece on the field.
      Point ptPosition = new Point(-1, -1);

      // Roster range, half of the field and eligible count for this team.
      if (iTeam == 1)
      {
         // Team 1 uses numbers 1 to 16 and the columns 2 to 14, and team 2 uses 100 to 116 and the
         // columns 15 to 27.
         iPlayer      = 1;
         iLastPlayer  = 16;
         iXMin        = 2;
         iXMax        = 14;
         iXRestricted = 14;
         iNumEligible = eligibleTeam1;
      }
      else
      {
         iPlayer      = 100;
         iLastPlayer  = 116;
         iXMin        = 15;
         iXMax        = 27;
         iXRestricted = 15;
         iNumEligible = eligibleTeam2;
      }

      // The Leader count is reset here because the loop below only increments it.
      m_counters.setTeamLeaderOnField(iTeam, 0);

      // Set pointer to the current player in the player roster.
      PlayerInfo playerInfoCurrent;

      // See if this team has an unused Leader.
      if (m_counters.getTeamLeader(iTeam) && !m_counters.getUsedTeamLeader(iTeam))
         iTempLeader = 1;

      // Loop through the players on this team.
      while (iPlayer <= iLastPlayer)
      {
         // Players are keyed by their number as a decimal string, and numbers with no entry are
         // skipped.
         playerInfoCurrent = (PlayerInfo) m_hashPlayers.get(Integer.toString(iPlayer));
         if (playerInfoCurrent != null)
         {
            // Clear the on-field state left from the last drive.
            if (playerInfoCurrent.bWasOnField)
               sendAddDie(iPlayer, false);
            playerInfoCurrent.bWasOnField = false;

           // This is set for every ball & chain player, then undone at the on-field check below,
           // so it stays set only for those left off the field.
           if (playerInfoCurrent.skills.contains("ball & chain"))
              _$11902(iPlayer, true);

            // Re-arm the blunderbuss for this player if it has been fired.
            if (playerInfoCurrent.bBlunderbussFired)
            {
               logDebug(playerInfoCurrent.name + " : blunderbuss reloaded (during setup).");
               playerInfoCurrent.bBlunderbussFired = false;
            }

            // Re-arm the dagger for this player if it has been used.
            if (playerInfoCurrent.bDaggerUsed)
            {
               logDebug(playerInfoCurrent.name + " : dagger re-poisoned (during setup).");
               playerInfoCurrent.bDaggerUsed = false;
            }

            // Update this player square.
            ptPosition.setLocation(m_field.getPlayerSquare(iPlayer));
            // Players off the field are counted in none of the totals below.
            if (m_field.isSquareOnField(ptPosition)) // Is the square on the field?
            {
              if (!playerInfoCurrent.bWasOnField)
                 sendAddDie(iPlayer, true);
              playerInfoCurrent.bWasOnField = true;

              // Count all of the player pieces on the field for team "iTeam".
              iNumOnField++;

              if (playerInfoCurrent.skills.contains("ball & chain"))
                 _$11902(iPlayer, false);

              // A player outside its own half counts only as restricted, never on the LOS or in a
              // wide zone.
              if (ptPosition.x < iXMin || ptPosition.x > iXMax)
              {
                // Count number of players in the opponent's half.
                iNumRestricted++;
              }
              else
              {
                // The line of scrimage is this team's column next to the half line (14 or 15),
                // rows 4 to 10 only. For example, team 2 at (15,7) counts on the LOS, but (15,2)
                // counts in the top wide zone.
                if (ptPosition.x == iXRestricted && ptPosition.y > 3  && ptPosition.y < 11)
                {
                  // Count number of players on the line of scrimage.
                  iNumLos++;
                }
                else
                {
                  // Otherwise count the player in the top or bottom wide zones.
                  if (ptPosition.y <= 3)
                    iNumNorth++; // Top wide zone.
                  else if (ptPosition.y >= 11)
                    iNumSouth++; // Bottom wide zone.

                  // A Leader is counted only when the team has an unused Leader and the player is
                  // in its own half off the line of scrimage, whether in a wide zone or the
                  // centre.
                  if (iTempLeader != 0
                      && playerInfoCurrent.skills.contains("leader"))
                  {
                     // Count Leader players set up off the line of scrimage.
                     m_counters.incrementTeamLeaderOnField(iTeam);
                  }
                }
              }
            }
         }
         iPlayer++;
      } // iPlayer <= iLastPlayer

      // At most 11 players may be set up; fewer than 11 (or fewer than
      // the eligible players) is confirmed with the user.
      if (iNumOnField > 11)
      {
         // Too many players on field.
         sErrors += " -There are "
                     + Integer.toString(iNumOnField) + " players on the field."
                     + "  The maximum is 11." + "\n\n";
      }
      if (iNumOnField < 11 && iNumEligible >= 11)
      {
         int iButton = showYesNoDialog("Less than 11", "You have setup less than 11 players.  Did you mean to do this?");
         // Any answer other than button 0 turns the short setup into an error.
         if (iButton != 0)
         {
            sErrors += " -You only setup "
                        + Integer.toString(iNumOnField) + " players and indicated that this was a mistake.\n\n";
         }
      }
      // With fewer than 11 eligible players, the question is asked only when fewer than all
      // eligible are placed. For example, 9 eligible and 8 placed asks, but 9 placed does not.
      if (iNumOnField < 11 && iNumEligible < 11
          && iNumOnField < iNumEligible)
      {
         int iButton = showYesNoDialog("Less than Eligible", "You have setup less than your "
                            + iNumEligible + " eligible players.  Did you mean to do this?");
         if (iButton != 0)
         {
            sErrors += " -You only setup "
                        + Integer.toString(iNumOnField) + " players and indicated that this was a mistake.\n\n";
         }
      }

      if (iNumRestricted > 0)
      {
         // Players on the opponent's half of field.
         sErrors += " -There are "
            + Integer.toString(iNumRestricted) // Number of players on the opponent's half.
            + " players on the opponent's half.  Move them to your half.\n\n";
      }

      // Detect too few players on Line of Scrimage.
      if (iNumLos < 3 && iNumEligible >= 3)
      {
         sErrors += " -There are "
            + Integer.toString(iNumLos) + " players on the line of scrimage.  The minimum is 3."  // Number of players on line of scrimage.
            + "\n"
            + "  (The LOS is along the half line between the dashed lines.)\n\n";
      }
      // With fewer than 3 eligible players, the LOS must hold exactly that many. For example, with
      // 2 eligible and 1 on the LOS, the minimum shown is 2.
      if (iNumLos < 3 && iNumEligible < 3 && iNumLos != iNumEligible)
      {
         sErrors += " -There are "
            + Integer.toString(iNumLos) + " players on the line of scrimage."  // Number of players on line of scrimage.
            + "  The minimum is " + iNumEligible + ".\n"
            + "  (The LOS is along the half line between the dashed lines.)\n\n";
      }

      // Detect more than 2 players in the top wide zone or the bottom wide zone.
      if (iNumNorth > 2)
      {
         sErrors += " -There are "
            + Integer.toString(iNumNorth) + " players in the top wide zone.  The maximum is 2."  // Number of players in top wide zone.
            + "\n"
            + "  (This Wide zone is above the top dashed line.)\n\n";
      }
      if (iNumSouth > 2)
      {
         sErrors += " -There are "
            + Integer.toString(iNumSouth) + " players in the bottom wide zone.  The maximum is 2."  // Number of players in bottom wide zone.
            + "\n"
            + "  (This Wide zone is below the bottom dashed line.)\n\n";
      }
      return sErrors;
   }

	// Used to indicate if interception is possible or not
	private boolean _$2092 = false;
    
    // Set during a blitz kickoff (kickoff result 10)
    private boolean m_bKickScatterPending = false;

	// Ball move pending flag
	
	// This is the team that had the last turn.
	private int _$3742 = 0;
		
	// These variables are used to tell how many wild animals / ball & chains to expect for a team.
	// The counts are incremented each time they are encountered for a team.
	// The counts are reset at the start of a team's turn.
	private int m_wildAnimalCount = 0, m_ballAndChainCount = 0;

	// Used to save ball position when both team setup to handle touchbacks.
	private Point _$4625 = null;

	/**
	 * Kickoff handler, driven by the last result value. On a call where that value is 99,
	 * placement, roll and scatter are skipped, the value becomes -1, and the kick is resolved from
	 * the kick scatter square stored by an earlier call. If a roll returns 99, the method stops
	 * after the scatter, and another call is needed to finish the kick.
	 */
	private void _$11615() {
		
		String message = "";

		if ( _$3276 != 99 ) {
			
			// Make sure ball has been placed on the field.
			if (!m_field.isSquareOnField(m_field.getBallLocation())) {
				// Not on the field so tell user.
				message = "Ball is not placed on field.\n\nPlace ball by left clicking on a field square, then press [CTRL][ENTER].\nOr click the turn counter.\n";
				showInformationDialog("Kick Off", message);
				return;
			}
			
			// Columns 0 to 14 form the left half. When team 1 kicks, x = 14 is rejected and x = 15
			// is accepted. The rule is reversed for team 2.
			if (kickTeam == 1) {
			    // Ball must be at X >= 15
			    if ( m_field.getBallLocation().x <= 14 ) {
					// Ball is on the wrong side of the field, so don't continue.
					message = "Ball must be placed in opponents half of the field.\n\n(i.e. The right half.)\n";
					showInformationDialog("Kick Off", message);
					return;
			    }
			}
			else { // other team is kicking
			    // Ball must be at X <= 14
				if ( m_field.getBallLocation().x >= 15 ) {
					// Ball is on the wrong side of the field, so don't continue.
					message = "Ball must be placed in opponents half of the field.\n\n(i.e. The left half.)\n";
					showInformationDialog("Kick Off", message);
					return;
				}
			}
			 
			// Save location where ball was placed
			_$4625 = (Point) m_field.getBallLocation().clone();
	
			// Add message to console.
			if (m_GameMode != 0) {
			    // Show where ball is now set in the console
			    Point ptBallLoc = (Point) m_field.getBallLocation().clone();
			    message = "Ball placed at (" + ptBallLoc.x + ", " + ptBallLoc.y + ")";
			    addStringMessage(message, true);
		    
				// Send message: SB:x:y
				message = "SB:" + ptBallLoc.x + ":" + ptBallLoc.y;
				// The remote side receives both the raw square and its mirrored square, each
				// through a different sender.
				sendMirrored(message);
				
			    // Also send mirrored message to indicate where ball is moving to.
				ptBallLoc = m_field.mirrorSquare(ptBallLoc);
			    message = ptBallLoc.x + ":" + ptBallLoc.y;
			    sendSetBallAtLocMessage(message);
			    
			    kickoffScatter = false;
			}

			boolean bSkipKickScatter = false;

			// Perfect defense: no new kickoff roll and no kick scatter
			if (_$3276 == 4) {
				m_bUseKickoffTable = false;
				bSkipKickScatter = true;
			}
			
			// Quick snap: no new kickoff roll and no kick scatter
			if (_$3276 == 8) {
				m_bUseKickoffTable = false;
				bSkipKickScatter = true;
			}

			// Roll for kickoff result
			if (m_bUseKickoffTable) {
				_$3276 = handleKickOff();
				if ( _$3276 != 99 ) {
				    // Show result
				    sendSkill(_$3276);				    
				}
			}

			if (!bSkipKickScatter) {
				int nDirection = m_dice.rollScatterDice();  // kick scatter direction
				int nNumThrowInDice = m_dice.rollThrowInDice(); // kick scatter distance
				
				// This result adds a second throw-in die to the distance. For example, rolls of 3
				// and 4 give 7 squares. The result is reset to -1 so that nothing later treats it
				// as a special kickoff.
				if (_$3276 == 6) {
					_$3276 = -1;
					sendSkill(_$3276);
					nNumThrowInDice += m_dice.rollThrowInDice();
				}
				
				// Check if player used KICK skill
				if (_$3805) {
					// Need to re-calculate the distance
					switch (nNumThrowInDice) {
						case 1:
							nNumThrowInDice = 0;
							break;
						case 2:
						case 3:
							nNumThrowInDice = 1;
							break;
						case 4:
						case 5:
							nNumThrowInDice = 2;
							break;
						case 6:
						case 7:
							nNumThrowInDice = 3;
							break;
						case 8:
						case 9:
							nNumThrowInDice = 4;
							break;
						case 10:
						case 11:
							nNumThrowInDice = 5;
							break;
						default:  // 12
							nNumThrowInDice = 6;
							break;
					}

					message = "KICK skill used.";
					addStringMessage(message, true);
					_$3805 = false;
				}

				message = "Kick result.  Direction: " + nDirection + " Distance: " + nNumThrowInDice;
				addStringMessage(message, true);

				// Calculate square where ball lies
				Point kickScatterSquare = GameResults.getKickScatterSquare((Point) m_field.getBallLocation().clone(), nDirection, nNumThrowInDice);

				// Save off square for kick scatter display
				m_field.setKickScatterSquare(kickScatterSquare);

				sendKickScatter();
			} // end if !bSkipKickScatter
			
			// Setup receiving team
			int receivingTeam = 1;
			if (kickTeam == 1) {
				receivingTeam = 2;
			}
			
			// End of half: once the receiving team's counter reaches 8 there is no kick
			// resolution. A counter at exactly 8 is bumped to 9, the ball leaves the field and the
			// turn is finished. This check runs after the scatter but before any kickoff result is
			// acted on.
			if (m_counters.getTeamTurn(receivingTeam) >= 8) {
			    
				// End of the half: no kickoff play, finish the turn instead
			    if (m_counters.getTeamTurn(receivingTeam) == 8) {
					// Increment turn for remaining team
					m_counters.incrementTeamTurn(receivingTeam);
			    }
			    
		        m_field.setPhase(2);
			    
				// Take the ball off the field
			    m_field.setBallLocation(new Point(-1,-1));
			    
				if (m_GameMode != 0) { // skip message when player vs. player
					sendSetBallAtLocMessage("-1:-1");
					sendMirrored("SB:-1:-1");
				}

			    endTurn();
				return;
			}
		}
		else {
			_$3276 = -1;
		}
		
		if (_$3276 == 99) {
			return;
		}
			
		// Only reached on the second call after a perfect defense, because line 144 turned the
		// table off. Clearing the result here stops the method from sending the kicking team back
		// to setup again. It then continues with the scatter square stored on the first call.
		if (_$3276 == 4 && m_bUseKickoffTable == false) { // perfect defense result
		    _$3276 = -1;  // result which does nothing
			sendSkill(_$3276);  // blank out image
			m_bUseKickoffTable = true;
		}

		// Same second-call reset for quick snap. Without it the method would loop back into the
		// quick snap setup on every call.
		if (_$3276 == 8 && m_bUseKickoffTable == false) {   // quick snap
		    _$3276 = -1;  // result which does nothing
		    sendSkill(_$3276);  // blank out image
			m_bUseKickoffTable = true;
		}

		////////////////////////////////////////////////////////////
		// Handle kick result
		////////////////////////////////////////////////////////////

		if (_$3276 == 4) { // perfect defense
			if (m_GameMode != 0)
				_$12817("Perfect Defense.\nWaiting for " + m_Team1.name + " to re-arrange players on field.\n");
			
			// allow kicking team to re-arrange players, etc.
			String strKickingTeamName = m_Team1.name;

			if (kickTeam == 2)
				strKickingTeamName = m_Team2.name;

			addStringMessage("\n" + strKickingTeamName + " perfect defense.\nRe-arrange players on field.\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n", false);
			m_field.setSetupTeam(kickTeam);
			m_field.setPhase(0);
			m_field.setMode(0);
			
			setGameControl(true);
			return;
		}

		// In player vs. player mode, only the receiving team may drag players, and phase 5 limits
		// each drag to one square. In a networked game, control is disabled until team 2 finishes.
		if (_$3276 == 8) {
			// quick snap
			if (m_GameMode == 0) {
				// just move players (max 1 square)
				String strOtherTeamName = m_Team1.name;
				int nSpecDragTeam = 1;
				if (kickTeam == 1) {
					strOtherTeamName = m_Team2.name;
					nSpecDragTeam = 2;
				}
	
				// allow other player to re-arrange players, etc.
				addStringMessage("\n" + strOtherTeamName + " quick snap.\nYou may move as many players as you like 1 square (Use left-click drag).\nPress [CTRL][ENTER] when finished.\nOr click the turn counter.\n", false);
				m_field.setSpecialDragTeam(nSpecDragTeam);
				m_field.setPhase(5);			
				m_field.setMode(0);
				return;
			}

			// disable field
			setGameControl(false);
			
			addStringMessage("Quick snap.\nWaiting for " + m_Team2.name + " to re-arrange players on field.\n", false);
			return;
		}
		
		// Blitz gives the free turn back to the kicking team: nTurnTeam always ends up equal to
		// the kicking team. The ball stays off the field during that turn.
		if (_$3276 == 10) { // blitz
			// Setup team that gets free turn (the kicking team)
			int nTurnTeam, nOtherTeam;
			String strTurnTeamName;
			int nTurn;
					
			m_bKickScatterPending = true;
			
			if (kickTeam == 1)
				nOtherTeam = 2;
			else
				nOtherTeam = 1;

			if (nOtherTeam == 1)
				nTurnTeam = 2;
			else
				nTurnTeam = 1;
			
			nTurn = m_counters.getTeamTurn(nTurnTeam);

			if (nTurnTeam == 1)
				strTurnTeamName = m_Team1.name;
			else 
				strTurnTeamName = m_Team2.name;
	
			addStringMessage("\nKicking team gets a free turn because of BLITZ kickoff result!", false);
			_$12817("\nWaiting for " + strTurnTeamName + " to finish TURN: " + nTurn);
			
			// allow kicking team to move players
			addStringMessage("\n" + strTurnTeamName + " start TURN: " + nTurn + "\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);

			_$11762();
			m_field.unselectPlayer();
			m_field.setPhase(2);
			m_field.setBallLocation(new Point(-1, -1));
			if (m_GameMode != 0) { // skip message when player vs. player
				sendSetBallAtLocMessage("-1:-1");
				sendMirrored("SB:-1:-1");
			}
			m_field.setActiveTeam(nTurnTeam);
			m_field.setSetupTeam(-1);
			
			m_turnInfo.clearTurn();
			_$11200();            // For re-setting the turn specific info on beginning of turn

			// allow game control
			setGameControl(true);
			
			// Setup number and info for players to start moving
			String strPrefix = "NumTeam1";
			int nCodeOffset = 0;
			
			if (nTurnTeam == 2) {
				strPrefix = "NumTeam2";
				nCodeOffset = 100; // only for marking players.						
			}
			
			// Mark players on field that need to move this turn.
			int nMaxPlayers = 16;
			int nNumPlayer = 1;
			PlayerInfo playerInfo = null;
			
			m_wildAnimalCount = 0;
			m_ballAndChainCount = 0;

			// Loop through all players to get their status info
			while (nNumPlayer <= nMaxPlayers) {
				// Make adjustment for team code
				nNumPlayer += nCodeOffset;
					
				// Only need to try and mark players that are on the field
				if (m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer)) ) {
					// Get info on the player
					playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
					if (playerInfo != null) {
						// A status 2 player recovers to status 1 and is cleared from the turn.
						// Every other on-field player counts toward numPlayersToMove, and the wild
						// animal and ball & chain counters start again from zero.
						if (m_field.getPlayerStatus(nNumPlayer) == 2) {
							// Player recovers this turn (means no move)
							setPlayerStatus(nNumPlayer, 1);
							
							markPlayerMoved(playerInfo);
						}
						else { // player must be encountered on this turn
							// Increment count of players to move
							m_turnInfo.numPlayersToMove++;
							// Check if this is a player with wild animal or ball and chain
							if (playerInfo.skills.contains("wild animal"))
								m_wildAnimalCount++;
							if (playerInfo.skills.contains("ball & chain"))
								m_ballAndChainCount++;
						}
					} // if playerInfo != null
				}
				
				// Adjust player back for loop control
				nNumPlayer -= nCodeOffset;
				nNumPlayer++;
			} // while
			return; // all done
		} // end of blitz check
		
		// Reaching this means normal kick result rules still apply.

		// Get the kick scatter square
		Point ptPlaceBallLocation = (Point) m_field.getKickScatterSquare().clone();
		
		// Clear kick scatter square and graphics
		m_field.setKickScatterSquare(null);		
		sendKickScatter();
		
		// Re-place ball at where it was before scattering
		m_field.setBallLocation(_$4625);
		
		if (m_GameMode != 0) {
		    // Show where ball is now set in the console
		    Point ptBallLoc = (Point) m_field.getBallLocation().clone();
		    message = "Ball placed at (" + ptBallLoc.x + ", " + ptBallLoc.y + ")";
		    addStringMessage(message, true);
		    
		    _$4625 = ptBallLoc;
		    
			// Send message: SB:x:y
			message = "SB:" + ptBallLoc.x + ":" + ptBallLoc.y;
			sendMirrored(message);
			
		    // Also send mirrored message to indicate where ball is moving to.
			ptBallLoc = m_field.mirrorSquare(ptBallLoc);
		    message = ptBallLoc.x + ":" + ptBallLoc.y;
		    sendSetBallAtLocMessage(message);
		    
		    kickoffScatter = false;
		}
		
		boolean bMustRollTouchback = false;

		// Handle possibility of touchback (ball not in the receiving half of the field)
		if (m_field.isSquareOnField(ptPlaceBallLocation)) {
			// On the field
			if (kickTeam == 1) {
				if (ptPlaceBallLocation.x <= 14)
					bMustRollTouchback = true;
			}
			else if (ptPlaceBallLocation.x >= 15) {
				bMustRollTouchback = true;
			}
		}
		else { // not on the field
			// touchback
			bMustRollTouchback = true;
		}

		if (bMustRollTouchback) {
			setGameControl(false);
		}

		// Send MB game message
		Point ptBallLoc = (Point) ptPlaceBallLocation.clone();
		message = "MB:" + ptBallLoc.x + ":" + ptBallLoc.y;
		sendMirrored(message);
			
		// Also send mirrored message to indicate where ball is moving to.
		ptBallLoc = m_field.mirrorSquare(ptBallLoc);
		message = ptBallLoc.x + ":" + ptBallLoc.y;
		sendSetBallAtLocMessage(message);
		
		///////////////////////////////////////////////////////////////////////////////////////////////
		// Finally move the ball to the intended location
		///////////////////////////////////////////////////////////////////////////////////////////////
		
		m_field.moveBallNoEvent(ptPlaceBallLocation);

		// True while the ball keeps bouncing
		boolean bBounce = false;
		
		// Check if there is a player on the square
		if (m_field.getPlayerAtLocation(ptPlaceBallLocation) <= 0) {
			// No player on square so the ball bounces
			playSound(1);
			bBounce = true;
		}
		else if ( (!bMustRollTouchback) ) {
				int playerStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptPlaceBallLocation));
				if (playerStatus != 1 && playerStatus != 6 && playerStatus != 2)  {
					// A player is on the square so try to catch the ball
					if (!pickUpBall(m_field.getPlayerAtLocation(ptPlaceBallLocation), false)) {
						// Failed the roll so the ball bounces
						playSound(1);
						bBounce = true;
					}
					else  {// passed the roll and the player catches the ball
						_$10014(m_field.getPlayerAtLocation(ptPlaceBallLocation));
						bBounce = false;
					}
				} else {
					playSound(1);
					bBounce = true;
				}
		}

			// bouncing
			while ( (bBounce) && (!bMustRollTouchback) ) {
				ptPlaceBallLocation = GameResults.getScatterSquare(this, ptPlaceBallLocation);
				
				if (!m_field.isSquareOnField(ptPlaceBallLocation)) {
					// Touchback so ball has gone off the field.
					bMustRollTouchback = true;
				}
				else { // still on field
					
					if (kickTeam == 1) {
						if (ptPlaceBallLocation.x <= 14)
							bMustRollTouchback = true;
					}
					else if (ptPlaceBallLocation.x >= 15) {
						bMustRollTouchback = true;
					}
				}
				
				// Still in play?
				if (!bMustRollTouchback) {
					
					ptBallLoc = (Point) ptPlaceBallLocation.clone();
					message = "Ball moved to ( " + ptBallLoc.x + ", " + ptBallLoc.y + " )";
					// Update console window for gui
					addStringMessage(message, true);

					// Send original message: MB:x:y
					message = "MB:" + ptBallLoc.x + ":" + ptBallLoc.y;
					sendMirrored(message);
					// Also send mirrored message to indicate where ball is moving to.
					ptBallLoc = m_field.mirrorSquare(ptBallLoc);
					message = ptBallLoc.x + ":" + ptBallLoc.y;
					sendSetBallAtLocMessage(message);
					
					// now actually set the square
					m_field.moveBallNoEvent(ptPlaceBallLocation);
										
					bBounce = false;
					if (m_field.getPlayerAtLocation(ptPlaceBallLocation) <= 0) {
						playSound(1);
					} else {
						int playerStatus = m_field.getPlayerStatus(m_field.getPlayerAtLocation(ptPlaceBallLocation));
						if (playerStatus != 1 && playerStatus != 6 && playerStatus != 2)  {
							// A player is on the square so try to catch the ball
							if (!pickUpBall(m_field.getPlayerAtLocation(ptPlaceBallLocation), false)) {
								// Failed the roll so the ball bounces again
								playSound(1);
								bBounce = true;
							}
							else  {// passed the roll and the player catches the ball
								_$10014(m_field.getPlayerAtLocation(ptPlaceBallLocation));
							}
						} else {
							playSound(1);
							bBounce = true;
						}
					}
				}
			}
		
		// The ball-move flag is set once the kick has been resolved. The end-after-scatter flag is
		// cleared so the kickoff bounce cannot end a turn.
		kickoffScatter = true;
		m_bEndTurnAfterScatter = false;
		
		// Setup receiving team
		int receivingTeam = 1;
		if (kickTeam == 1) {
			receivingTeam = 2;
		}
		
		// Now handle touchback condition
		if (bMustRollTouchback) {
			String strTouchBackTeamName;
			String strPrompt = "";
			
			// Turn off blitz flag
			m_bKickScatterPending = false;
			
			if (m_GameMode == 0) { // player vs. player mode
				strTouchBackTeamName = m_Team1.name;
				if (receivingTeam == 2)
					strTouchBackTeamName = m_Team2.name;

				strPrompt = "Touchback!!\n\n";
				strPrompt += strTouchBackTeamName + ", you may give the ball to any member of your team on the field.\n";
				
				message = "\n" + strPrompt + "\n";
				addStringMessage(message, true);					
				showInformationDialog("Kick Off", strPrompt);
				if(m_field.getPlayerWithBall() != -1) {
					removeBallFromPlayer(m_field.getPlayerWithBall());
					
					m_field.setBallLocation(new Point(-1,-1));
					
					sendSetBallAtLocMessage("-1:-1");
				}
				
			    // Phase 3 with the receiving team as setup team lets that team hand the ball to
			    // one of its players.
			    m_field.setPhase(3);
			    m_field.setSetupTeam(receivingTeam); // player who gets touchback can setup ball
			}
			else {
				// If ball is being carried by a player then remove it now.
				if (m_field.getPlayerWithBall() != -1) {
					removeBallFromPlayer(m_field.getPlayerWithBall());
					
					m_field.setBallLocation(new Point(-1,-1));
					
					sendSetBallAtLocMessage("-1:-1");
				}
				
				strPrompt = "Touchback!!\n\n";
				strPrompt += "Waiting for " + m_Team2.name + " to give the ball to a member of their team on the field.\n";
				
				message = "\n" + strPrompt + "\n";
				addStringMessage(message, false);
				
				setWaitState(3, 0, 0); // send phase change update
				setGameControl(false);
			    m_field.setPhase(2);
			}
				
			return;
		}
		
		// New turn required
		if (m_GameMode == 0) {  // player vs. player
			// First team to move after kickoff is the one that didn't kick
			_$3742 = receivingTeam;
			saveGame();  
			sendSave();
	
			// Increment turn for receiving team
			m_counters.incrementTeamTurn(receivingTeam);

		}
		else {
			// The networked branch always gives the first turn to team 2, whichever team kicked,
			// and waits for that side.
			receivingTeam = 2;
			_$3742 = receivingTeam;
			saveGame();
			sendSaveFlag(true);
			
			// Increment turn for receiving team
			m_counters.incrementTeamTurn(receivingTeam);
		}
		
		// Send game message the change the displayed turn # on the field
		message = "DD:" + m_counters.getTeamTurn(1) + ":" + m_counters.getTeamTurn(2) + ":" + receivingTeam;
		sendMirrored(message);

		// Get string name for team
		String strTurnTeamName = m_Team1.name;
		
		if (receivingTeam == 2) {
			strTurnTeamName = m_Team2.name;
		}

		// Get turn # for team
		int nTurn = m_counters.getTeamTurn(receivingTeam);
		
		if (m_GameMode == 0) {
			// Player vs. player
			if (_$3276 == 10)
				addStringMessage("\nKicking team gets a free turn because of BLITZ kickoff result!", false);
			addStringMessage("\nBall in play.  " + strTurnTeamName + " start TURN: " + nTurn + "\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);

			_$11762();
			m_field.unselectPlayer();
			m_field.setPhase(2);
			m_field.setActiveTeam(receivingTeam);
			m_field.setSetupTeam(-1);
			
			m_turnInfo.clearTurn();
			_$11200();            // For re-setting the turn specific info on beginning of turn

			// Setup number and info for players to start moving
			String strPrefix = "NumTeam1";
			int nCodeOffset = 0;
			
			if (receivingTeam == 2) {
				strPrefix = "NumTeam2";
				nCodeOffset = 100; // only for marking players.						
			}
			
			// Mark players on field that need to move this turn.
			int nMaxPlayers = 16;
			int nNumPlayer = 1;
			PlayerInfo playerInfo = null;
			
			m_wildAnimalCount = 0;
			m_ballAndChainCount = 0;

			// Loop through all players to get their status info
			while (nNumPlayer <= nMaxPlayers) {
				// Make adjustment for team code
				nNumPlayer += nCodeOffset;
					
				// Only need to try and mark players that are on the field
				if (m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer)) ) {
					// Get info on the player
					playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
					if (playerInfo != null) {
						if (m_field.getPlayerStatus(nNumPlayer) == 2) {
							// Player recovers this turn (means no move)
							setPlayerStatus(nNumPlayer, 1);
							
							markPlayerMoved(playerInfo);
						}
						else { // player must be encountered on this turn
							// Increment count of players to move
							m_turnInfo.numPlayersToMove++;
							// Check if this is a player with wild animal or ball and chain
							if (playerInfo.skills.contains("wild animal"))
								m_wildAnimalCount++;
							if (playerInfo.skills.contains("ball & chain"))
								m_ballAndChainCount++;
						}
					} // if playerInfo != null
				}
				
				// Adjust player back for loop control
				nNumPlayer -= nCodeOffset;
				nNumPlayer++;
			} // while
						
		} // player vs. player setup
		else {
			addStringMessage("\nBall in play.\nWaiting for " + m_Team2.name + " to finish TURN: " + nTurn, false);
			_$11762();
			
			m_field.setPhase(2);
			m_field.setActiveTeam(receivingTeam);
			m_field.setSetupTeam(-1);
			
			m_turnInfo.clearTurn();

			_$11200();            // For re-setting the turn specific info on beginning of turn

			setGameControl(false);
			
			// Inform other player of the new turn info
			setWaitState(2, 0, 0); // send phase change update
		}
	} // kickoff


	/**
	 * Vampire feeding. A vampire with status 6, 1 or 2 is handled as if no thrall were available.
	 */
	private void _$13310(final PlayerInfo playerInfo) {
		Vector vList = null;
		PlayerInfo thrall = null;
		
		_$4747 = false;
		
		vList = GameResults.getListOfNonOFAB(this, playerInfo.playerNum);
		
		int nStatus = m_field.getPlayerStatus(playerInfo.playerNum);
		if (nStatus == 6 || nStatus == 1 || nStatus == 2) {
			vList = null;
		}
		
		boolean bRemoveBall = false;
		
		if (vList == null) {
			// Nothing to feed on (or player can no longer feed), so bring vampire off the field.
			// Check if vampire is still on the field
			if (m_field.isSquareOnField(m_field.getPlayerSquare(playerInfo.playerNum))) {
				// Tell user
				addStringMessage(playerInfo.name + " runs off to bite the lily-white neck of an attractive maiden!", true);
				// Check if ball is being carried
				if(m_field.getPlayerWithBall() == playerInfo.playerNum) {
					removeBallFromPlayer(playerInfo.playerNum);
					bRemoveBall = true;
				}
				m_field.getPlayerStatus(playerInfo.playerNum);
				setPlayerStatus(playerInfo.playerNum, 0);
				// Take player off field to the dugout.
				movePlayerToDugout(playerInfo.playerNum);
			} // if player still on field
			
			// A turnover is always pending here. If the vampire was carrying the ball, the turn
			// ends only after the ball scatters; otherwise ending the turn is queued on the event
			// thread.
			_$2462 = true;
			if (bRemoveBall) {
				// End the turn once the ball has scattered
				m_bEndTurnAfterScatter = true;
				playSound(1);
				// And do scatter
				m_field.scatterBall(m_dice.rollScatterDice());
			}
			else {
				SwingUtilities.invokeLater(new endTurn());
			}
		}
		else {
			// Select player to attack
			thrall = null;
			m_field.getMode();
			m_field.setMode(0);
			// Force player codes to be displayed temporarily
			boolean bCodesWereOff = false;
			// Player numbers are forced on while the thrall is picked. They are switched off again
			// only if they were off before.
			if (!m_field.getShowPlayerNums()) {
				m_field.showPlayerNums(true);
				bCodesWereOff = true;
			}
			
			MultipleInjuryDialog multipleInjuryDialog = new MultipleInjuryDialog(this, "Choose the thrall to feed on.", vList, playerInfo.playerNum, false);
			multipleInjuryDialog.show();
			
			if (multipleInjuryDialog.getAction()) {
				// User selected an action
				playSound(8);
				thrall = multipleInjuryDialog.getSelectedPlayer();
			}
			
			multipleInjuryDialog.dispose();
			
			// Clean up codes
			if (bCodesWereOff)
				m_field.showPlayerNums(false);
			
			// The injury roll comes before the ball check. If the thrall carries the ball, that
			// also makes a turnover pending.
			int nInjuryResult = injuryRoll(thrall.playerNum, false);
			boolean bWithBall = m_field.getPlayerWithBall() == thrall.playerNum;
			if (bWithBall) {
				_$2462 = true;
			}
			
			resolveInjury(thrall.playerNum, bWithBall, nInjuryResult, false);
		}
	}
	
	// Returns true if there is at least 1 player on team that is allowed to pass block
	private boolean _$13971(int nTeam) {
		
		// Setup team info
		int team = nTeam + 1;
		int nCodeOffset = 100;
		
		if (team > 2) {
			team = 1;
			nCodeOffset = 0;
		}
		
		int nMaxPlayers = 16;
		int nNumPlayer = 1;
		PlayerInfo playerInfo = null;
		
		// Loop through all players to get their status info
		while (nNumPlayer <= nMaxPlayers) {

			// Make adjustment for team code
			nNumPlayer += nCodeOffset;

			// Only need to check players that are on the field
			if (m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer)) ) {
				// Get info on the player
				playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
				if (playerInfo != null) {

					if (playerInfo.skills.contains("pass block")) {
						if((m_field.getPlayerStatus(nNumPlayer) != 1)
						&& (m_field.getPlayerStatus(nNumPlayer) != 6)) {

							// Found a valid pass block player on the team so get out of method
							return true;
						}
					}
				} // if playerInfo != null
			}
			
			// Adjust player back for loop control
			nNumPlayer -= nCodeOffset;
			nNumPlayer++;

		} // while
		return false;
	}
	
	/**
	 * Starts a pass block turn for the team opposing the given team. Each eligible player gets 3
	 * moves toward squares worked out from the pass's start and end.
	 */
	private void _$12726(Point ptStartSquare, Point ptEndSquare, int team) {
	    
	    team++;
	    if (team > 2) team = 1;
	    
	    // Check if interception is possible.
	    _$2092 = m_field.isInterceptionPossible();
	    
	    // Calculate the valid destination squares for the pass block moves
		m_field.calculateValidPassBlockDestSquare(ptStartSquare, ptEndSquare);

		// Set pass block turn mode
		m_field.setPassBlockTurn(true);

	    // Set pass block move count to 3 for the turn
	    m_field.setPassBlockMovesRemaining(3);

	    // Beep for pass block turn
	    if (m_bBeepOnTurnOver) {
	    	m_field.playSound(7);
	    }

	    m_field.setBlockStarted(false);

	    // Start on a cleared selected status.
	    m_field.unselectPlayerNoEvent();
	    m_bMoveStarted = false;
		
		String strTeamPrefix = "NumTeam1";
		int nCodeOffset = 0;

		if (team == 2) {
			strTeamPrefix = "NumTeam2";
			nCodeOffset = 100; // only for marking players.
		}

		int nMaxPlayers = 16;
		int nNumPlayer = 1;
	    PlayerInfo playerInfo = null;
		
		int nActionsFound = 0;

		// Loop through all players to get their status info
		while (nNumPlayer <= nMaxPlayers) {

			// Make adjustment for team code
			nNumPlayer += nCodeOffset;

			playerInfo = (PlayerInfo) m_hashPlayers.get(Integer.toString(nNumPlayer));
			// An eligible player must be on the field, have a status other than 1 or 2, have pass
			// block, and stand where a pass block move may start. Any other player is removed from
			// the turn.
			if (playerInfo != null && m_field.isSquareOnField(m_field.getPlayerSquare(nNumPlayer))) {
				// Only players with pass block that are in range may move
				if(m_field.getPlayerStatus(nNumPlayer) != 1 
				&& m_field.getPlayerStatus(nNumPlayer) != 2 
				&& playerInfo.skills.contains("pass block")
				&& m_field.isPlayerAtSquareValidToStartPassBlockMove(m_field.getPlayerSquare(nNumPlayer))) {
					nActionsFound++;
				}
				else {
					// Remove player from the turn so player doesn't move
					markPlayerMoved(playerInfo);
				}
			}

			// Adjust player back for loop control
			nNumPlayer -= nCodeOffset;
			nNumPlayer++;

		} // while
		
		// With no eligible mover, the method hands off to _$12744 and returns before the active
		// team changes.
		if (nActionsFound <= 0) {
			addStringMessage("No players in PASS BLOCK range.", true);
			_$12744(ptStartSquare, ptEndSquare);
			return;
		}
		
	    showInformationDialog("Opponent Information Message", "Start PASS BLOCK turn.");
	    
		// Set active team
		m_field.setActiveTeam(team);
		
		String strTeamName = m_Team1.name;

		if (team == 2) {
			strTeamName = m_Team2.name;
		}

		addStringMessage("\n" + strTeamName + " start Pass Block Turn\n[CTRL][ENTER] to end turn.\nOr click the turn counter.\n", false);
	}

	// connection to the other client
	private PrintWriter _$2770 = null;

	private void _$12744(Point fromSquare, Point toSquare)
	{
		m_field.setPassBlockTurn(false);
		m_field.setPassBlockMovesRemaining(3);
		int iPlayer = m_field.getPlayerAtLocation(fromSquare);
		int team = m_field.getPlayerOpponentTeam(iPlayer);

		// for passive pass block turns we are just highlighting a selected
		// player and ending the pass block turn
		if (m_GameMode != 0 && team == 1)
		{
			m_field.clearPassBlockDestSquares();
			m_field.setActiveTeam(1);
			m_field.setSelectedPlayerNoEvent(iPlayer);
			m_field.setModeDonotCancelInterception(0);
			m_turnInfo.clearTurn();
			_$20475();
			return;
		}

		m_field.setHailMaryPass(_$2116);

		if (!_$2092 && !m_field.getHailMaryPass())
		{
			if (m_GameMode != 0)
			{
				// only calculate the valid pass block squares on active pass
				// block turn mode
				m_field.calculateValidPassBlockDestSquare(fromSquare, toSquare);
			}
			// Scans the 16 opponent numbers: 101 to 116 when team is 2, otherwise 1 to 16. Missing
			// players and statuses 1, 6 and 2 cannot block the pass.
			for (int iOpp = (team == 2) ? 101
					: 1, iOppCount = 16; iOppCount > 0; iOpp++, iOppCount--)
			{
				if (m_field.isSquareOnField(m_field.getPlayerSquare(iOpp))
						&& (PlayerInfo)m_hashPlayers
								.get(Integer.toString(iOpp)) != null
						&& m_field.getPlayerStatus(iOpp) != 1
						&& m_field.getPlayerStatus(iOpp) != 6
						&& m_field.getPlayerStatus(iOpp) != 2
						&& m_field.isPassBlockInterceptSquare(m_field
								.getPlayerSquare(iOpp)))
				{
					_$2092 = true;
					break;
				}
			}
		}

		// a hail mary pass cannot be intercepted
		if (m_field.getHailMaryPass())
		{
			_$2092 = false;
		}

		m_field.clearPassBlockDestSquares();
		m_field.setInterceptionPossible(_$2092);
		// Resets the flag once the field has it, so the next pass starts its scan from false.
		_$2092 = false;
		if (m_GameMode == 0 || team == 2)
		{
			m_field.setActiveTeam(m_field.getPlayerTeam(iPlayer));
			if (m_field.getSelectedPlayer() != iPlayer)
			{
				m_field.setSelectedPlayerNoEvent(iPlayer);
			}
			m_field.setModeDonotCancelInterception(6);
			setMoveStarted();
			_$7905(toSquare);
		}

	}

	private void _$15275(int iTeam)
	{
		int iPlayerthreshold = 100;
		if (iTeam == 1)
		{
			iPlayerthreshold = 0;
		}
		for (int i = iPlayerthreshold + 1, iCount = 16; iCount > 0; i++, iCount--)
		{
			PlayerInfo ppp = (PlayerInfo) m_hashPlayers.get(Integer.toString(i));
			if (ppp == null) {
				continue;
			}
			Point square = m_field.getPlayerSquare(i);
			boolean bOnField = m_field.isSquareOnField(square);

			// A coach is banned if on the field or if the square's y is below 11. The status is
			// set to 0 before the dugout move and to 2 after it.
			if (ppp.skills.contains("coach") && (bOnField || square.y < 11)) {
					setPlayerStatus(i, 0);
					movePlayerToDugout(i);
					setPlayerStatus(i, 2);
					ppp.bEjected = true;
					addStringMessage("Coach " + ppp.name + " has been banned from the game!", true);
			}
		}
	}

	/**
	 * Returns true only if the opponent team per getPlayerOpponentTeam has the necromancer flag,
	 * has fewer than 16 players, and the dead player is neither stunty nor big guy.
	 */
	private boolean _$9856(int iDeadPlayer)
	{
		int iTeam = m_field.getPlayerOpponentTeam(iDeadPlayer);

		if (iTeam == 1 && m_Team1.bNecromancer)
		{
			// Check to see theres no room!
			int iNumTeam1 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam1"));
			if (iNumTeam1 >= 16)
			{
				return false;
			}
		}
		else if (iTeam == 2 && m_Team2.bNecromancer)
		{
			// Check to see theres no room!
			int iNumTeam2 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam2"));
			if (iNumTeam2 >= 16)
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		PlayerInfo ppp = (PlayerInfo) m_hashPlayers.get(Integer
				.toString(iDeadPlayer));

		// Can't raise Stunties or Big Guys
		if (ppp.skills.contains("stunty") || ppp.skills.contains("big guy"))
		{
			return false;
		}

		return true;
	}

	private PlayerInfo _$9878(int iRaisedFrom)
	{
		return _$9878(iRaisedFrom, false, false);
	}

	private PlayerInfo _$9878(int iRaisedFrom, boolean bRestore)
	{
		return _$9878(iRaisedFrom, bRestore, false);
	}

	/**
	 * Builds the raised player with fixed stats. If placement throws, the error is logged and the
	 * partly set up player is still returned.
	 */
	private PlayerInfo _$9878(int iRaisedFrom, boolean bRestore, boolean noPlayerPlacement)
	{
		PlayerInfo ppp1 = new PlayerInfo();
		ppp1.mv = 4;
		ppp1.st = 3;
		ppp1.ag = 2;
		ppp1.av = 8;
		ppp1.cost = 30000;
		ppp1.htmlPos = "Zombie";
		ppp1.origSkills.add("Regenerate");
		ppp1.skills.add("regenerate");

		ppp1.iconLetter = "Z";
		ppp1.playerType = 30;
		ppp1.type = GameResults.getPlayerTextType(ppp1.playerType);
		
		ppp1.icon = "uzombie1.gif";
		
		try
		{
			_$20638(iRaisedFrom, ppp1, bRestore, noPlayerPlacement);
		}
		catch (Exception e)
		{
			logDebug("Failed raise zombie:\n" + e.toString());
		}

		return ppp1;
	}

	/**
	 * Returns true only if iRaisedFrom equals _$4571, and its team has fewer than 16 players and
	 * fewer than 4 players of type 65.
	 */
	private boolean _$18617(int iRaisedFrom)
	{
		int iTeam = m_field.getPlayerOpponentTeam(iRaisedFrom);

		if (_$4571 != iRaisedFrom)
		{
			return false;
		}

		// make sure this guy is on a team and there is room for him
		if (iTeam == 1)
		{
			// Check to see theres no room!
			int iNumTeam1 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam1"));
			if (iNumTeam1 < 16)
			{
				int iRotters = 0;
				for (int i=1; i <= 16; i++) {
					PlayerInfo pInfo = (PlayerInfo) m_hashPlayers.get( Integer.toString(i));
					if (pInfo != null && pInfo.playerType == 65) {
						iRotters++;
					}
				}
				if (iRotters < 4) {
					return true;
				}
			}
		}
		else if (iTeam == 2 )
		{
			// Check to see theres no room!
			int iNumTeam2 = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam2"));
			if (iNumTeam2 < 16)
			{
				int iRotters = 0;
				for (int i= 101; i <= 116; i++) {
					PlayerInfo pInfo = (PlayerInfo) m_hashPlayers.get( Integer.toString(i));
					if (pInfo != null && pInfo.playerType == 65) {
						iRotters++;
					}
				}
				if (iRotters < 4) {
					return true;
				}
			}
		}

		return false;
	}

	private PlayerInfo _$12801(int iRaisedFrom)
	{
		return _$12801(iRaisedFrom, false);
	}

	private PlayerInfo _$12801(int iRaisedFrom, boolean bReload)
	{
		return _$12801(iRaisedFrom, bReload, false);
	}

	private PlayerInfo _$12801(int iRaisedFrom, boolean bRestore, boolean noPlayerPlacement)
	{
		PlayerInfo ppp1 = new PlayerInfo();
		ppp1.mv = 4;
		ppp1.st = 4;
		ppp1.ag = 2;
		ppp1.av = 9;
		ppp1.cost = 110000;
		ppp1.htmlPos = "Rotter";
		ppp1.origSkills.add("Foul Appearance");
		ppp1.skills.add("foul appearance");
		ppp1.origSkills.add("Regenerate");
		ppp1.skills.add("regenerate");

		ppp1.iconLetter = "R";
		ppp1.playerType = 65;
		ppp1.type = GameResults.getPlayerTextType(ppp1.playerType);
		// A freshly raised player of this type is marked as missing the game.
		ppp1.bMissedGame = true;
		
		ppp1.icon = "rtrotter1.gif";
		
		try
		{
			_$20638(iRaisedFrom, ppp1, bRestore, noPlayerPlacement);
			// Sets status 2 on the field only after placement succeeded, since this runs inside
			// the same try.
			m_field.setPlayerStatus(ppp1.playerNum, 2);
		}
		catch (Exception e)
		{
			logDebug("Failed raise rotter:\n" + e.toString());
		}

		return ppp1;
	}

	private void _$20638(int iRaisedFrom, PlayerInfo ppp1, boolean bReplayer)
	{
		_$20638(iRaisedFrom, ppp1, bReplayer, false);
	}
	
	/**
	 * Adds a raised player to the team given by getPlayerOpponentTeam(iRaisedFrom). Nothing else
	 * in this method stops the number search, so callers must first check that the team has fewer
	 * than 16 players.
	 */
	private void _$20638(int iRaisedFrom, PlayerInfo ppp1, boolean bReplayer, boolean noPlayerPlacement)
	{
		int iTeam = m_field.getPlayerOpponentTeam(iRaisedFrom);
		
		ppp1.iRaisedFrom = iRaisedFrom;

		TeamInfo teamInfo = m_Team2;
		String sNumTeam = "NumTeam2";
		int i = 116;
		int iNumTeam = Integer.parseInt((String) m_hashPlayers
				.get("NumTeam2"));
		String sIMg1 = ".";
		String sIMg2 = "b.gif";
		if (iTeam == 1)
		{
			teamInfo = m_Team1;
			sNumTeam = "NumTeam1";
			i = 16;
			iNumTeam = Integer.parseInt((String) m_hashPlayers
					.get("NumTeam1"));
			sIMg1 = "b";
			sIMg2 = ".gif";
		}
		// Raising uses up the necromancer flag, so _$9856 returns false for this team afterwards.
		teamInfo.bNecromancer = false;

		PlayerInfo ppp = (PlayerInfo) m_hashPlayers.get(Integer
				.toString(iRaisedFrom));
		ppp1.name = ppp.name;
		if (ppp.iconLetter != null && !ppp.iconLetter.equals("")) {
			ppp1.iconLetter = ppp.iconLetter;
		}
		
		ppp1.pic = ppp.pic;
		
		ppp1.playerStatus = 0;
		
		// use the alternate icon of the dead player if one exists
		if (ppp.icon != null && !ppp.icon.equals("")) {
			int j = ppp.icon.lastIndexOf(sIMg1);
			String graveIcon = ppp.icon.substring(0, j) + sIMg2;
			File iconFile = new File("./pics/icons/" + graveIcon);
			if (iconFile.exists()) {
				ppp1.icon = graveIcon;
			}
		}

		// find the highest free player number of the team
		int iLoc = 0;
		// Searches down from 16 or 116. With 101 to 114 taken, this gives 116.
		boolean bExit = false;
		while (!bExit)
		{
			if (m_hashPlayers.get(Integer.toString(i)) == null)
			{
				iLoc = i;
				bExit = true;
			}
			else
			{
				i--;
			}
		}

		ppp1.playerNum = iLoc;
		// The raise slots and setOrcLocation take numbers within the team, so 116 becomes 16.
		if (iLoc >= 100)
		{
			iLoc -= 100;
		}

		// Only the first empty slot of the four is filled. When all four are set, the number is
		// not recorded.
		if (teamInfo.iRaised1 == 0)
		{
			teamInfo.iRaised1 = iLoc;
		}
		else if (teamInfo.iRaised2 == 0)
		{
			teamInfo.iRaised2 = iLoc;
		}
		else if (teamInfo.iRaised3 == 0)
		{
			teamInfo.iRaised3 = iLoc;
		}
		else if (teamInfo.iRaised4 == 0)
		{
			teamInfo.iRaised4 = iLoc;
		}

		teamInfo.players.addElement(ppp1);
		m_hashPlayers.put(sNumTeam, Integer.toString(iNumTeam + 1));

		m_hashPlayers.put(Integer.toString(ppp1.playerNum), ppp1);

		if (!noPlayerPlacement) {
			Point pt = _$18587(iTeam, 0);
			
			if (iTeam == 1) {
				m_field.setHumanLocation(
						pt, ppp1.playerNum, ppp1.playerType, ppp1.playerStatus,
						false, ppp1.iconLetter, ppp1.icon);
			} else {
				m_field.setOrcLocation(
						pt, ppp1.playerNum
								- 100, ppp1.playerType,
						ppp1.playerStatus, false, ppp1.iconLetter,
						ppp1.icon);
			}
		}

		m_hashPlayers.put(sNumTeam, Integer.toString(iNumTeam + 1));
		m_field.repaint();

		// The other client sees the teams swapped, so the number is mirrored before sending: 5
		// becomes 105 and 105 becomes 5.
		if (!bReplayer) {
			if (iRaisedFrom >= 100) {
				iRaisedFrom -= 100;
			} else {
				iRaisedFrom += 100;
			}

			sendBlockResult(ppp1.playerType, iRaisedFrom);
		}
	}

	private void _$15188(int iNum, int iType)
	{
		int iTeam = m_field.getPlayerTeam(iNum);
		TeamInfo teamInfo = m_Team1;

		if (iTeam == 2)
		{
			teamInfo = m_Team2;
		}

		// Only types 8, 9 and 10 are counted. Every type is still forwarded by sendTeleportPoint.
		switch (iType)
		{
			case 8:
			{
				teamInfo.numBH++;
				break;
			}
			case 9:
			{
				teamInfo.numSI++;
				break;
			}
			case 10:
			{
				teamInfo.numRIP++;
				break;
			}
			default:
			{
				break;
			}
		}

		sendTeleportPoint(iNum, iType);
	}

	private void _$8630(boolean bUsed)
	{
		_$1903 = bUsed;
		m_selectedView.setSkillUsed(_$1903);
		// Setting the skill state always clears _$1915.
		_$1915 = false;
	}

	private void _$12697(Point loc)
	{
		m_field.addMoveSquare(loc);
		sendQuickQuestion(loc);
	}

	private void _$12666()
	{
		m_field.clearMoveSquares();
		sendQuickQuestion(new Point(-1, -1));
		m_field.clearPlayersBlocked();
		m_field.clearBombSquare();
	}

	private void _$12710(int playerNum)
	{
		// -1 means no player, so nothing is marked blocked or sent.
		if (playerNum == -1)
		{
			return;
		}

		m_field.setPlayerBlocked(playerNum);
		sendRegisterResult(playerNum);
	}

	public void setMoveStarted()
	{
		m_bMoveStarted = true;

		// Cleared by the first started move and never set back here.
		if (_$2462)
		{
			_$2462 = false;
		}

		m_turnInfo.bPlayerHasMoved = true;
	}

	private void _$11487(int moveRemaining)
	{
		_$1880 = moveRemaining;
		m_selectedView.setMoveRemaining(_$1880);

		_$20826(_$1880);
	}

	private void _$11442(int moveUsed)
	{
		// Clamped at zero: 2 remaining with 3 used gives 0, not -1.
		int moveRemaining = _$1880 - moveUsed;
		if (moveRemaining < 0)
		{
			moveRemaining = 0;
		}

		_$1880 = moveRemaining;
		m_selectedView.setMoveRemaining(_$1880);

		_$20826(_$1880);
	}

	/**
	 * In local mode 0 the control flag, field and dice are never changed here.
	 */
	public void setGameControl(boolean control)
	{
		// ignore this for local games
		if (m_GameMode == 0)
		{
			return;
		}

		m_bGameControl = control;
		m_field.makeEnabled(control);
		m_dice.EnabledSelection(control);
	}

	private void setKickingTeam(int half)
	{
		nextKickTeam = half;

		// -1 marks the second half and 99 overtime. Any other value is only stored.
		if (half == -1)
		{
			m_counters.set2ndHalf();
		}
		else if (half == 99)
		{
			m_counters.setOvertime();
		}
	}

	private void _$11902(int num, boolean state)
	{
		m_field.setPlayerTackleZone(num, state);

		StringBuffer buf = new StringBuffer();
		buf.append(num);
		buf.append(": tackle zone state changed to ");
		buf.append(state);
		logDebug(buf.toString());

		sendCheckTarget(num, state);
	}

	private void _$16884(PlayerInfo playerData, boolean exhausted)
	{
		playerData.bHeatExhaustion = exhausted;

		sendLineLight(playerData.playerNum, exhausted);
	}

	private void _$19381(PlayerInfo playerData, boolean out)
	{
		playerData.bOutFromOFAB = out;

		sendNameNumber(playerData.playerNum, out);
	}

	private void _$11200()
	{
		m_field.clearPlayersMoved();
		sendClear();
	}

	private void _$11762()
	{
		GameResults.resetTurnTimer();
		sendMirrored("CC:ResetTimer");
	}

	public void addStringMessage(String sMsg, boolean bSend)
	{
		m_textArea.addString(sMsg);
		// Sent to the other client only when asked and only outside local mode 0.
		if (bSend && m_GameMode != 0)
		{
			_$12817(sMsg);
		}
		// Log write errors are ignored, so logging never stops a message from being shown or sent.
		if (m_bLog && _$3822 != null)
		{
			try
			{
				_$3822.write(sMsg);
				_$3822.newLine();
			}
			catch (Exception e)
			{

			}
		}
	}

	private void _$12817(String sMsg)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DM:");
		buf.append(sMsg);
		sendInternal(buf.toString(), true, true);
	}

	public void sendChatMessage(String sMsg)
	{
		// only sent to the other client when connected
		StringBuffer buf = new StringBuffer();
		// The peer gets the message tagged "<blu>", while the copy passed to sendMirrored is tagged
		// "<red>". That copy is produced even with no connection.
		if (_$2770 != null)
		{
			buf.append("CM:");
			buf.append("<blu> ");
			buf.append(sMsg);

			sendString(buf.toString(), true);
		}

		StringBuffer buf1 = new StringBuffer();
		buf1.append("CM:<red> ");
		buf1.append(sMsg);
		sendMirrored(buf1.toString());

	}

	public void sendSpecChatMessage(String sMsg)
	{
		// only sent when connected
		if (_$2770 != null)
		{
			StringBuffer buf = new StringBuffer();
			// Mode 6 marks the spectator chat line with a leading "!".
			if (m_GameMode == 6)
			{
				buf.append("!");
			}
			buf.append("GG:");
			buf.append("#$%");
			buf.append(sMsg);
			sendString(buf.toString(), true);
		}
	}

	private void _$13248(int num)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DP:");
		buf.append(num);
		sendString(buf.toString(), true);

		int otherClientNum = num;
		// -1 means no player and is passed on without mirroring.
		if (num != -1)
		{
			if (otherClientNum >= 100)
			{
				otherClientNum -= 100;
			}
			else
			{
				otherClientNum += 100;
			}
		}
		StringBuffer buf1 = new StringBuffer();
		buf1.append("DP:");
		buf1.append(otherClientNum);
		sendMirrored(buf1.toString());
	}

	private void sendTeamState(int num)
	{
		setKickingTeam(num);
		StringBuffer buf = new StringBuffer();
		buf.append("HK:");
		buf.append(num);
		sendInternal(buf.toString(), true, true);
	}

	private void _$19408(int num, int target)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("TG:");
		buf.append(num);
		buf.append(":");
		buf.append(target);
		sendString(buf.toString(), true);
	}

	public void sendTeamWinnings(int team, int winnings)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("WI:");
		buf.append(team);
		buf.append(":");
		buf.append(winnings);
		sendString(buf.toString(), true);

		// Mirrors the team for the other client. Any team other than 1 maps to 1.
		int otherClientTeam = (team == 1) ? 2 : 1;

		StringBuffer buf1 = new StringBuffer();
		buf1.append("WI:");
		buf1.append(otherClientTeam);
		buf1.append(":");
		buf1.append(winnings);
		sendMirrored(buf1.toString());
	}

	private void _$19274(int team, int count)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("FC:");
		buf.append(team);
		buf.append(":");
		buf.append(count);
		sendString(buf.toString(), true);

		int otherClientTeam = (team == 1) ? 2 : 1;

		StringBuffer buf1 = new StringBuffer();
		buf1.append("FC:");
		buf1.append(otherClientTeam);
		buf1.append(":");
		buf1.append(count);
		sendMirrored(buf1.toString());
	}

	private void _$11695(int num)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DB:");
		buf.append(num);
		sendString(buf.toString(), true);

		int otherClientNum = num;
		if (num != -1)
		{
			if (otherClientNum >= 100)
			{
				otherClientNum -= 100;
			}
			else
			{
				otherClientNum += 100;
			}
		}
		StringBuffer buf1 = new StringBuffer();
		buf1.append("DB:");
		buf1.append(otherClientNum);
		sendMirrored(buf1.toString());
	}

	private void _$20826(int moveRemaining)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("SM:");
		buf.append(moveRemaining);
		sendInternal(buf.toString(), true, true);
	}

	private void _$14831()
	{
		if (m_GameMode != 0)
		{
			m_bWaitingForSelectDie = true;
			m_dice.EnabledSelection(false);
			addStringMessage(
				"\nWaiting for opponent to choose a block die.\n",
				false);
			sendString("BP:Pick", true);
		}
	}

	private void _$14067()
	{
		if (m_GameMode != 0)
		{
			// The clones are mirrored, not the points returned by the field.
			Point ptPassOrigination = (Point) m_field
					.getPassOrigination().clone();
			Point ptPassDestination = (Point) m_field
					.getPassDestination().clone();
			ptPassOrigination = m_field.mirrorSquare(ptPassOrigination);
			ptPassDestination = m_field.mirrorSquare(ptPassDestination);

			setGameControl(false);
			addStringMessage(
				"\nWaiting for opponent to choose intercepting player.\n",
				false);
			StringBuffer buf = new StringBuffer();
			buf.append("IA:");
			buf.append(ptPassOrigination.x);
			buf.append(":");
			buf.append(ptPassOrigination.y);
			buf.append(":");
			buf.append(ptPassDestination.x);
			buf.append(":");
			buf.append(ptPassDestination.y);
			sendString(buf.toString(), true);
		}
	}

	private void _$13470(Point selectedPlayerSquare)
	{
		if (m_GameMode != 0)
		{
			// An x of -1 means no player was chosen and is sent without mirroring.
			if (selectedPlayerSquare.x != -1)
			{
				selectedPlayerSquare = m_field
					.mirrorSquare(selectedPlayerSquare);
			}

			m_bWaitingForInterception = false;

			setGameControl(false);
			StringBuffer buf = new StringBuffer();
			buf.append("AI:");
			buf.append(selectedPlayerSquare.x);
			buf.append(":");
			buf.append(selectedPlayerSquare.y);
			sendString(buf.toString(), true);
		}
	}

	private void _$14020()
	{
		if (m_GameMode != 0)
		{
			Point ptPassOrigination = (Point) m_field
					.getPassOrigination().clone();
			Point ptPassDestination = (Point) m_field
					.getPassDestination().clone();
			ptPassOrigination = m_field.mirrorSquare(ptPassOrigination);
			ptPassDestination = m_field.mirrorSquare(ptPassDestination);

			setGameControl(false);
			addStringMessage(
				"\nWaiting for opponent to finish PASS BLOCK turn.\n",
				false);
			StringBuffer buf = new StringBuffer();
			buf.append("VV:");
			buf.append(ptPassOrigination.x);
			buf.append(":");
			buf.append(ptPassOrigination.y);
			buf.append(":");
			buf.append(ptPassDestination.x);
			buf.append(":");
			buf.append(ptPassDestination.y);
			sendString(buf.toString(), true);
		}
	}

	private void _$20475()
	{
		if (m_GameMode != 0)
		{
			setGameControl(false);
			addStringMessage("PASS BLOCK turn finished.\n",
				true);

			sendString("WW:End", true);
		}
	}

	private void _$16460(Point playerSquare, int index)
	{
		if (m_GameMode != 0)
		{
			Point ptPlayerSquare = (Point) playerSquare.clone();
			ptPlayerSquare = m_field.mirrorSquare(ptPlayerSquare);

			setGameControl(false);
			addStringMessage(
				"\nWaiting for opponent to choose SIDE STEP square.\n",
				false);
			StringBuffer buf = new StringBuffer();
			buf.append("ST:");
			buf.append(ptPlayerSquare.x);
			buf.append(":");
			buf.append(ptPlayerSquare.y);
			buf.append(":");
			buf.append(index);
			sendString(buf.toString(), true);
		}
	}

	private void _$13492(Point diceSquare)
	{
		if (m_GameMode != 0)
		{
			diceSquare = m_field.mirrorSquare(diceSquare);

			m_bWaitingForSideStep = false;

			setGameControl(false);
			StringBuffer buf = new StringBuffer();
			buf.append("AT:");
			buf.append(diceSquare.x);
			buf.append(":");
			buf.append(diceSquare.y);
			buf.append(":");
			buf.append(_$2331);
			sendString(buf.toString(), true);

			// Both side step values reset to -1 after being sent, so a later message cannot reuse
			// them.
			_$2331 = -1;
			_$2344 = -1;
		}
	}

	private void sendInfoMessage(String s)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("IM:");
		buf.append(s);
		sendString(buf.toString(), true);
	}

	private void sendReply(String s)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("RE:");
		buf.append(s);
		sendString(buf.toString(), true);
	}
    
    private boolean gameActive = true;   
    
    // Codes of 100 and above belong to the second team; the mirrored copy swaps the team.
    private void relaySpectatorString(String s){
	// The plain copy goes out in every mode and before any parsing, so it is sent even when s
	// cannot be parsed.
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SP:");
	smTxt.append(s);
	sendString(smTxt.toString(), true);
	
	// && binds tighter than ||, so mode 4 always sends the mirrored copy, while mode 1 sends it
	// only when spectators is non-empty.
	if (m_GameMode == 1 && !_$4203.isEmpty() || m_GameMode == 4) {
	    try {
		// s must be "code:x:y" with integer fields. A missing or non-numeric field throws, and the
		// catch then drops only the mirrored copy.
		StringTokenizer theTokens = new StringTokenizer(s,":");
		int iCode = Integer.parseInt(theTokens.nextToken());
		int ix = Integer.parseInt(theTokens.nextToken());
		int iy = Integer.parseInt(theTokens.nextToken());
		Point pnt1 = new Point(ix,iy);
		Point pnt2 = m_field.mirrorSquare(pnt1);
		// 5 becomes 105 and 105 becomes 5, so applying the swap twice gives back the original
		// code.
		if (iCode >= 100)
		    iCode -= 100;
		else
		    iCode = iCode + 100;
	    
		StringBuffer smTxtA = new StringBuffer();
		smTxtA.append("SP:");
		smTxtA.append(iCode);
		smTxtA.append(":");
		smTxtA.append(pnt2.x);
		smTxtA.append(":");
		smTxtA.append(pnt2.y);
		sendMirrored(smTxtA.toString());
	    }
	    catch (Exception e) {
		
	    }
	}
    }
    
    /**
     * The sendString copy carries the mirrored square with the code as given. The sendMirrored
     * copy carries the original square with the code shifted by 100.
     */
    private void relaySpectatorPoint(int iCode, Point pnt){
	// Mode 0 sends nothing here. The SS, RB, GB and BD senders below have no such check and send
	// in every mode.
	if (m_GameMode == 0)
	    return;
	// mirrorSquare receives a copy, so pnt still holds the unmirrored square for the sendMirrored
	// message.
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SP:");
	smTxt.append(iCode);
	smTxt.append(":");
	smTxt.append(pntA2.x);
	smTxt.append(":");
	smTxt.append(pntA2.y);
	sendString(smTxt.toString(), true);
	if (iCode >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SP:");
	    smTxtB.append((iCode - 100));
	    smTxtB.append(":");
	    smTxtB.append(pnt.x);
	    smTxtB.append(":");
	    smTxtB.append(pnt.y);
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SP:");
	    smTxtB.append((iCode + 100));
	    smTxtB.append(":");
	    smTxtB.append(pnt.x);
	    smTxtB.append(":");
	    smTxtB.append(pnt.y);
	    sendMirrored(smTxtB.toString());
	}
    }
    
    private void sendInfoPoint(Point pnt, int iVar, int iSize, int iCol) {
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("IP:");
	smTxt.append(iVar);
	smTxt.append(":");
	smTxt.append(pntA2.x);
	smTxt.append(":");
	smTxt.append(pntA2.y);
	smTxt.append(":");
	smTxt.append(iSize);
	smTxt.append(":");
	smTxt.append(iCol);
	sendString(smTxt.toString(), true);
    }
    
    /**
     * No mode check, so SS messages go out even in mode 0.
     */
    private void sendSquareState(int iTeam, int iValid){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SS:");
	smTxt.append(iTeam);
	smTxt.append(":");
	smTxt.append(iValid);
	sendString(smTxt.toString(), true);
	if (iTeam >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam - 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam + 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    sendMirrored(smTxtB.toString());
	}
    }
    
    /**
     * sTxt is appended as is, so a colon inside it adds extra fields to both copies.
     */
    private void sendSquareStateWithText(int iTeam, int iValid, String sTxt){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SS:");
	smTxt.append(iTeam);
	smTxt.append(":");
	smTxt.append(iValid);
	smTxt.append(":");
	smTxt.append(sTxt);
	sendString(smTxt.toString(), true);
	if (iTeam >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam - 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    smTxtB.append(":");
	    smTxtB.append(sTxt);
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("SS:");
	    smTxtB.append((iTeam + 100));
	    smTxtB.append(":");
	    smTxtB.append(iValid);
	    smTxtB.append(":");
	    smTxtB.append(sTxt);
	    sendMirrored(smTxtB.toString());
	}
    }
    
    private void sendGameBoard(String sTxt){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("GB:");
	smTxt.append(sTxt);
	sendString(smTxt.toString(), true);
    }
    
    private void sendRollBack(int iTeam){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("RB:");
	smTxt.append(iTeam);
	sendString(smTxt.toString(), true);
	if (iTeam >= 100) {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("RB:");
	    smTxtB.append((iTeam - 100));
	    sendMirrored(smTxtB.toString());
	}
	else {
	    StringBuffer smTxtB = new StringBuffer();
	    smTxtB.append("RB:");
	    smTxtB.append((iTeam + 100));
	    sendMirrored(smTxtB.toString());
	}
    }
    
    private void sendMovePlayer(int iTeam, Point pnt){
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("MP:");
	smTxtA.append(iTeam);
	smTxtA.append(":");
	smTxtA.append(pntA2.x);
	smTxtA.append(":");
	smTxtA.append(pntA2.y);
	sendString(smTxtA.toString(), true);
	int iNTeam;
	if (iTeam >= 100)
	    iNTeam = iTeam - 100;
	else
	    iNTeam = iTeam + 100;
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("MP:");
	smTxtB.append(iNTeam);
	smTxtB.append(":");
	smTxtB.append(pnt.x);
	smTxtB.append(":");
	smTxtB.append(pnt.y);
	sendMirrored(smTxtB.toString());
    }
    
    private void sendMoveLocation(int iTeam, Point pnt) {
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("ML:");
	smTxtA.append(iTeam);
	smTxtA.append(":");
	smTxtA.append(pntA2.x);
	smTxtA.append(":");
	smTxtA.append(pntA2.y);
	sendString(smTxtA.toString(), true);
	int iNTeam;
	if (iTeam >= 100)
	    iNTeam = (iTeam - 100);
	else
	    iNTeam = iTeam + 100;
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("ML:");
	smTxtB.append(iNTeam);
	smTxtB.append(":");
	smTxtB.append(pnt.x);
	smTxtB.append(":");
	smTxtB.append(pnt.y);
	sendMirrored(smTxtB.toString());
    }
    
    private void sendQuickQuestion(Point pnt) {
	if (m_GameMode == 0)
	    return;
	Point pntA1 = (Point)pnt.clone();
	Point pntA2 = m_field.mirrorSquare(pntA1);
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("QQ:");
	smTxtA.append(pntA2.x);
	smTxtA.append(":");
	smTxtA.append(pntA2.y);
	sendString(smTxtA.toString(),true);
	
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("QQ:");
	smTxtB.append(pnt.x);
	smTxtB.append(":");
	smTxtB.append(pnt.y);
	sendMirrored(smTxtB.toString());
    }
    
    /**
     * The order is reversed from the other senders: sendMirrored gets the value as given, and
     * sendString gets the shifted one.
     */
    private void sendRegisterResult(int iVal) {
	if (m_GameMode == 0)
	    return;
	StringBuffer smTxtA = new StringBuffer();
	smTxtA.append("RR:");
	smTxtA.append(iVal);
	sendMirrored(smTxtA.toString());
	int iNVal;
	if (iVal > 100) 
	    iNVal = iVal - 100;
	else
	    iNVal = iVal + 100;
	StringBuffer smTxtB = new StringBuffer();
	smTxtB.append("RR:");
	smTxtB.append(iNVal);
	sendString(smTxtB.toString(), true);
    }
    
    
    /**
     * This goes out as one text through sendInternal; the team and square are not shifted or
     * mirrored.
     */
    private void sendBallDrop(int iTeam, int ix, int iy) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("BD:");
	smTxt.append(iTeam);
	smTxt.append(":");
	smTxt.append(ix);
	smTxt.append(":");
	smTxt.append(iy);
	sendInternal(smTxt.toString(), true, true);
    }
    
    private void sendBallState(int iActive, boolean bKill){
	if (m_GameMode == 0)
	    return;
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("BS:");
	smTxt.append(iActive);
	if (bKill)
	    smTxt.append(":1");
	else
	    smTxt.append(":0");
	sendInternal(smTxt.toString(), true, true);
    }
    
    /**
     * No board clear is sent while a die selection is pending.
     */
    private void sendBoardClear(){
	if (!m_bWaitingForSelectDie)
	    sendInternal("BC:Clear",true, true);
    }
    
    /**
     * true sends "SG:Reverse"; false sends the same text as sendSave.
     */
    private void sendSaveFlag(boolean bWrite) {
	if (bWrite)
	    sendString("SG:Reverse", true);
	else
	    sendString("SG:Save", true);
    }
    
    private void sendSaveName(String smName) {
	StringBuffer smTxt = new StringBuffer("SG:");
	smTxt.append(smName);
	sendString(smTxt.toString(), true);
    }
    
    private void sendSave() {
	sendString("SG:Save",true);
    }
    
    public void sendSetBallAtLocMessage(String smMsg) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("SB:");
	smTxt.append(smMsg);
	sendString(smTxt.toString(), true);
    }
    
    private void sendMessageBox(String strB){
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("MB:");
	smTxt.append(strB);
	sendString(smTxt.toString(), true);
    }
    
    private void moveBombTo(Point pnt){
	m_field.moveBomb(pnt);
	addStringMessage("Bomb moved to ( "+pnt.x+", "+pnt.y+" )",true);
	sendBombHighlight(pnt);
    }
    
    private void sendBombHighlight(Point pnt) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("AH:");
	smA1.append(pnt.x);
	smA1.append(":");
	smA1.append(pnt.y);
	sendMirrored(smA1.toString());
	
	Point pntA1 = (Point)(pnt.clone());
	Point pntA2 = m_field.mirrorSquare(pntA1);
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AH:");
	smA2.append(pntA2.x);
	smA2.append(":");
	smA2.append(pntA2.y);
	sendString(smA2.toString(), true);
    }
    
    /**
     * Control is given up (mode 0, game control off) before sending. Only the mirrored square is
     * sent, and pnt goes to mirrorSquare without a copy.
     */
    private void sendPointActionA(Point pnt) {
	m_field.setMode(0);
	setGameControl(false);
	Point pntA2 = m_field.mirrorSquare(pnt);
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AJ:");
	smA2.append(pntA2.x);
	smA2.append(":");
	smA2.append(pntA2.y);
	sendString(smA2.toString(), true);
    }
    
    private void sendPointActionB(Point pnt){
	m_field.setMode(0);
	setGameControl(false);
	Point pntA2 = m_field.mirrorSquare(pnt);
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AK:");
	smA2.append(pntA2.x);
	smA2.append(":");
	smA2.append(pntA2.y);
	sendString(smA2.toString(), true);
    }
    
    private void sendIconSetOff(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":0");
	sendString(smA1.toString(), true);
    }
    
    /**
     * Code for the other side: 1 becomes 2, and 2 becomes 3, which wraps to 1.
     */
    private void sendIconCycle(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":1");
	sendString(smA1.toString(), true);
	int iOCode;
	iOCode = iCode + 1;
	if (iOCode == 3)
	    iOCode = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("IC:");
	smA2.append(iOCode);
	smA2.append(":1");
	sendMirrored(smA2.toString());
    }
    
    private void sendIconSwitchTwo(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":2");
	sendMirrored(smA1.toString());
	
	int iOCode;
	// Any code other than 1, including 0 or 2, maps to 1 for the local copy.
	if (iCode == 1) {
	    iOCode = 2;
	}
	else
	    iOCode = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("IC:");
	smA2.append(iOCode);
	smA2.append(":2");
	sendString(smA2.toString(), true);
    }
    
    private void sendIconSwitchThree(int iCode) {
	StringBuffer smA1 = new StringBuffer();
	smA1.append("IC:");
	smA1.append(iCode);
	smA1.append(":3");
	sendMirrored(smA1.toString());
	
	int iOCode;
	if (iCode == 1) {
	    iOCode = 2;
	}
	else
	    iOCode = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("IC:");
	smA2.append(iOCode);
	smA2.append(":3");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Only the copy with the shifted code is sent, through sendString; nothing goes through
     * sendMirrored. NN, AC, AD and PP subcodes 5 to 8 follow the same pattern.
     */
    private void sendLineLight(int iCode, boolean bSet) {
	String strVal = ":0";
	if (bSet)
	    strVal = ":1";
	int iTeam;
	if (iCode >= 100) {
	    iTeam = iCode - 100;
	}
	else
	    iTeam = iCode + 100;
	StringBuffer smB = new StringBuffer();
	smB.append("LL:");
	smB.append(iTeam);
	smB.append(strVal);
	sendString(smB.toString(), true);
    }
    
    private void sendNameNumber(int iCode2, boolean bAct){
	String strParam1 = ":0";
	if (bAct)
	    strParam1 = ":1";
	int iCode1;
	if (iCode2 >= 100) {
	    iCode1 = iCode2 - 100;
	}
	else
	    iCode1 = iCode2 + 100;
	StringBuffer smA1 = new StringBuffer();
	smA1.append("NN:");
	smA1.append(iCode1);
	smA1.append(strParam1);
	sendString(smA1.toString(), true);
    }
    
    /**
     * The flag is inverted: bNotTarget true sends ":0", and false sends ":1".
     */
    private void sendCheckTarget(int iSquare, boolean bNotTarget) {
	String strBoolFlg =  ":0";
	if (!bNotTarget)
	    strBoolFlg = ":1";
	StringBuffer smA1 = new StringBuffer();
	smA1.append("CT:");
	smA1.append(iSquare);
	smA1.append(strBoolFlg);
	sendMirrored(smA1.toString());
	int iNumA2;
	if (iSquare >= 100) {
	    iNumA2 = iSquare - 100;
	}
	else
	    iNumA2 = iSquare + 100;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("CT:");
	smA2.append(iNumA2);
	smA2.append(strBoolFlg);
	sendString(smA2.toString(), true);
    }
    
    private void sendAcceptChange(int iSquare, boolean bVal){
	String strBoolFlg =  ":0";
	if (bVal)
	    strBoolFlg = ":1";
	int iNumA2;
	if (iSquare >= 100) {
	    iNumA2 = iSquare - 100;
	}
	else
	    iNumA2 = iSquare + 100;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AC:");
	smA2.append(iNumA2);
	smA2.append(strBoolFlg);
	sendString(smA2.toString(), true);	
    }
    
    private void sendAddDie(int iSquare, boolean bVal){
	String strBoolFlg =  ":0";
	if (bVal)
	    strBoolFlg = ":1";
	int iNumA2;
	if (iSquare >= 100) {
	    iNumA2 = iSquare - 100;
	}
	else
	    iNumA2 = iSquare + 100;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AD:");
	smA2.append(iNumA2);
	smA2.append(strBoolFlg);
	sendString(smA2.toString(), true);	
    }
    
    /**
     * PP messages carry a player code and a subcode. The sendMirrored copy keeps the player code,
     * and the sendString copy has it shifted by 100.
     */
    private void sendPassPlayer0(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":0");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":0");
	sendString(smA2.toString(), true);
    }
    
    private void sendTeleportPoint(int iTeam, int iSize){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("TP:");
	smA1.append(iTeam);
	smA1.append(":");
	smA1.append(iSize);
	sendMirrored(smA1.toString());
	int iTeamA2;
	if (iTeam >= 100) {
	    iTeamA2 = iTeam - 100;
	}
	else
	    iTeamA2 = iTeam + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("TP:");
	smA2.append(iTeamA2);
	smA2.append(":");
	smA2.append(iSize);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer1(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":1");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":1");
	sendString(smA2.toString(), true);
    }

    private void sendPassPlayer2(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":2");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":2");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Same PP layout as the sendPassPlayer helpers, with subcode 3.
     */
    public void sendMVPSPP(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":3");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":3");
	sendString(smA2.toString(), true);
    }
    
    
    private void sendPassPlayer4(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	smA1.append("PP:");
	smA1.append(iPlayer);
	smA1.append(":4");
	sendMirrored(smA1.toString());
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":4");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Only the shifted copy is sent, with iValue as a third field. For example, player 3 with
     * value 4 gives "PP:103:5:4".
     */
    private void sendPassPlayer5Value(int iPlayer,int iValue){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":5:");
	smA2.append(iValue);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer6Value(int iPlayer,int iValue){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":6:");
	smA2.append(iValue);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer7Value(int iPlayer,int iValue){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":7:");
	smA2.append(iValue);
	sendString(smA2.toString(), true);
    }
    
    private void sendPassPlayer8(int iPlayer){
	StringBuffer smA1 = new StringBuffer();
	int iPlayerA2;
	if (iPlayer >= 100) {
	    iPlayerA2 = iPlayer - 100;
	}
	else
	    iPlayerA2 = iPlayer + 100;
	
	StringBuffer smA2 = new StringBuffer();
	smA2.append("PP:");
	smA2.append(iPlayerA2);
	smA2.append(":8");
	sendString(smA2.toString(), true);
    }
    
    /**
     * Coordinates go out unmirrored, and only through sendString.
     */
    private void setWaitState(int iNum, int iX, int iY) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("PC:");
	smTxt.append(Integer.toString(iNum).trim());
	smTxt.append(":");
	smTxt.append(Integer.toString(iX).trim());
	smTxt.append(":");
	smTxt.append(Integer.toString(iY).trim());
	sendString(smTxt.toString(), true);
    }
    
    private void sendConcede(){
	sendString("TT:Conceding",true);
    }
    
    /**
     * The GE message goes out in every mode, but gameActive is cleared only in modes other than 0,
     * 3 and 6.
     */
    private void sendGameOver(){
	sendInternal("GE:Game Over",true, true);
	if (m_GameMode != 0 && m_GameMode != 3 && m_GameMode != 6)
	    gameActive = false;
    }
    
    private void sendMayExit(){
	sendInternal("UU:May Exit",true, true);
    }
    
    private void sendLeaderHelp(){
	sendString("HL:Leader",true);
    }
    
    private void sendIgUpdate(){
	if (m_GameMode != 0) {
	    // Modes 1 and 4 send the mirrored copy with eyeTeam unchanged. Modes 2 and 5 instead
	    // send the swapped text below through both channels.
	    if (m_GameMode == 1 || m_GameMode == 4) {
		StringBuffer smA1 = new StringBuffer();
		smA1.append("IG:");
		smA1.append(eyeTeam);
		sendMirrored(smA1.toString());
	    }
	    
	    int iTeamA2;
	    if (eyeTeam == 1) {
		iTeamA2=2;
	    }
	    else if (eyeTeam == 2) {
		iTeamA2=1;
	    }
	    else {
		iTeamA2=eyeTeam;
	    }
	    
	    StringBuffer smA2 = new StringBuffer();
	    smA2.append("IG:");
	    smA2.append(iTeamA2);
	    String strA2 = smA2.toString();
	    
	    sendString(strA2,true);
	    if (m_GameMode == 2 || m_GameMode == 5)
		sendMirrored(strA2);
	}
    }
    
    private void sendWinnerEnd(int iWinner) {
	StringBuffer smTxt = new StringBuffer();
	smTxt.append("WE:");
	smTxt.append(iWinner);
	sendInternal(smTxt.toString(), true, true);
    }
    
    /**
     * The logo repaints even in mode 0, before the early return.
     */
    private void sendAUUpdate(int iTeam){
	pnlLogo.repaint();
	if (m_GameMode == 0)
	    return;
	StringBuffer smA1 = new StringBuffer();
	smA1.append("AU:");
	smA1.append(iTeam);
	String strA1 = smA1.toString();
	sendString(strA1,true);
	if (m_GameMode == 2 || m_GameMode == 5) {
	    sendMirrored(strA1);
	} else if (m_GameMode == 1 || m_GameMode == 4) {
	    int iTeamA2;
	    // Any team other than 1 maps to 1, so both 0 and 2 give 1.
	    if (iTeam == 1) {
		iTeamA2 = 2;
	    }
	    else
		iTeamA2 = 1;
	    StringBuffer smA2 = new StringBuffer();
	    smA2.append("AU:");
	    smA2.append(iTeamA2);
	    sendMirrored(smA2.toString());
	}
	
    }
    
    public void sendWizardUsed(int iTeam) {
	pnlLogo.repaint();
	if (m_GameMode == 0)
	    return;
	if (m_GameMode == 1 || m_GameMode == 4) {
	    StringBuffer smA1 = new StringBuffer();
	    smA1.append("AG:");
	    smA1.append(iTeam);
	    sendMirrored(smA1.toString());
	}
	
	// 1 becomes 2, and 2 wraps to 1; 0 also gives 1. Unlike sendAUUpdate, modes 1 and 4 put the
	// unchanged team in the mirrored copy.
	int iNTeam = (iTeam + 1);
	if (iNTeam > 2)
	    iNTeam = 1;
	StringBuffer smA2 = new StringBuffer();
	smA2.append("AG:");
	smA2.append(iNTeam);
	String strA2 = smA2.toString();
	sendString(strA2,true);
	if (m_GameMode == 2 || m_GameMode == 5) {
	    sendMirrored(strA2);
	}
    }
    
    private void sendColorOption(int iColor){
	StringBuffer smA2 = new StringBuffer();
	smA2.append("CO:");
	smA2.append(iColor);
	sendString(smA2.toString(), true);
    }
	private int setupPhase;
	/**
	 * -1 means no team, and the matching icon is not drawn.
	 */
	private int eyeTeam = -1;

	/**
	 * The opponent sees the board from the other side, so team 1 and 2 are swapped for them; any
	 * other value goes through unchanged. Spectators get the unswapped number in modes 1 and 4 and
	 * the swapped one in modes 2 and 5.
	 */
	private void sendGameReferee(int nTeam) {
		if (m_GameMode == 0) {
			return;
		}
		if (m_GameMode == 1 || m_GameMode == 4) {
			StringBuffer buf = new StringBuffer();
			buf.append("GR:");
			buf.append(nTeam);
			sendMirrored(buf.toString());
		}
		// the opponent sees the teams swapped
		int swapTeam = nTeam;
		if (nTeam == 1) {
			swapTeam = 2;
		} else if (nTeam == 2) {
			swapTeam = 1;
		}
		StringBuffer buf = new StringBuffer();
		buf.append("GR:");		
		buf.append(swapTeam);
		String str = buf.toString();
		sendString(str, true);
		if (m_GameMode == 2 || m_GameMode == 5) {
			sendMirrored(str);
		}
	}

	private void sendPlayerMarker(int nPlayerNum) {
		StringBuffer buf = new StringBuffer();
		buf.append("PM:");
		buf.append(nPlayerNum);
		sendMirrored(buf.toString());
		// The local and remote views differ by 100 in the player number: below 100 adds 100,
		// otherwise subtracts it (5 becomes 105, 105 becomes 5). Broadcast copies keep the local
		// number.
		int nSendNum = nPlayerNum;
		if (nSendNum < 100) {
			nSendNum += 100;
		} else {
			nSendNum -= 100;
		}
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PM:");
		buf2.append(nSendNum);
		sendString(buf2.toString(), true);
	}
	
	private void sendPlayerStatus(int nPlayerNum) {
		StringBuffer b2 = new StringBuffer();
		b2.append("PS:");
		b2.append(nPlayerNum);
		String s2 = b2.toString();
		sendInternal(s2, true, true);
	}

	private void sendSkill(int nSkill) {
		StringBuffer buf = new StringBuffer();
		buf.append("SK:");
		buf.append(nSkill);
		sendString(buf.toString(), true);
	}

	private void sendQuickSetupDone() {
		sendString("QS:Done", true);
	}
	
	private void sendTurn(int nTeam) {
		StringBuffer buf = new StringBuffer();
		buf.append("TR:");
		buf.append(nTeam);
		sendMirrored(buf.toString());
		int nSendTeam = nTeam;
		if (nSendTeam < 100) {
			nSendTeam += 100;
		} else {
			nSendTeam -= 100;
		}
		StringBuffer buf2 = new StringBuffer();
		buf2.append("TR:");
		buf2.append(nSendTeam);
		sendString(buf2.toString(), true);
	}

	/**
	 * Only the opponent gets this, with the team flipped by 100 the same way as in sendTurn.
	 */
	private void setMissedGame(int nTeam, boolean bYesNo) {
		int nSendTeam = nTeam;
		if (nSendTeam < 100) {
			nSendTeam += 100;
		} else {
			nSendTeam -= 100;
		}
		int nSendYesNo = 0;
		if (bYesNo) {
			nSendYesNo = 1;
		}
		StringBuffer buf2 = new StringBuffer();
		buf2.append("YY:");
		buf2.append(nSendTeam);
		buf2.append(":");
		buf2.append(nSendYesNo);
		sendString(buf2.toString(), true);
	}

	private void sendKickScatter() {
		// With no scatter square, -1:-1 is sent to both sides. A copy is taken so the field's own
		// point is not the one passed on.
		Point p = new Point(-1, -1);
		if (m_field.getKickScatterSquare() != null) {
			p = (Point)m_field.getKickScatterSquare().clone();
		}
		StringBuffer buf1 = new StringBuffer();
		buf1.append("AB:");
		buf1.append(p.x);
		buf1.append(":");
		buf1.append(p.y);
		sendMirrored(buf1.toString());
		// The opponent gets the mirrored square; spectators get the local one.
		Point p2 = m_field.mirrorSquare(p);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AB:");
		buf2.append(p2.x);
		buf2.append(":");
		buf2.append(p2.y);
		sendString(buf2.toString(), true);
	}

	private void updateLuckDisplay(long lRemaining) {
		StringBuffer buf = new StringBuffer();
		buf.append("HH:");
		buf.append(lRemaining);
		sendString(buf.toString(), true);
	}

	private void sendAwayTime(long lRemaining) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("II:");
		buf2.append(lRemaining);
		sendString(buf2.toString(), true);
	}

	public void sendDieRoll(int nRawRoll, int nModRoll) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("JJ:");
		buf2.append(nRawRoll);
		buf2.append(":");
		buf2.append(nModRoll);
		sendString(buf2.toString(), true);
	}
	
	public void sendDieRollLogOnly(int nRawRoll, int nModRoll) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("JJ:");
		buf2.append(nRawRoll);
		buf2.append(":");
		buf2.append(nModRoll);
		buf2.append(":LOG");
		sendString(buf2.toString(), true);
	}

	private void sendBlockResult(int nDice, int nResult) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("XX:");
		buf2.append(nDice);
		buf2.append(":");
		buf2.append(nResult);
		sendString(buf2.toString(), true);
		// This is reversed from the marker and turn messages: the opponent gets the raw result and
		// spectators get the flipped one (3 becomes 103, 103 becomes 3).
		int nSendResult = nResult;
		if (nSendResult > 100) {
			nSendResult -= 100;
		} else {
			nSendResult += 100;
		}
		StringBuffer buf3 = new StringBuffer();
		buf3.append("XX:");
		buf3.append(nDice);
		buf3.append(":");
		buf3.append(nSendResult);
		sendMirrored(buf3.toString());
	}

	public void sendString(String strMessage, boolean bImmediate) {
		sendInternal(strMessage, bImmediate, false);
	}
	
	/**
	 * Mode 0 sends nothing at all, so the writer is never touched there. Newlines become '|' so
	 * each message stays on one line of the stream. With bNoModification the same text is also
	 * broadcast unchanged.
	 */
	private void sendInternal(String strMessage, boolean bImmediate, boolean bNoModification) {
		if (m_GameMode == 0) {
			return;
		}
		String strOutMessage = strMessage.replace('\n', '|');
		_$2770.println(strOutMessage);
		if (bNoModification) {
			sendMirrored(strOutMessage);
		}
		// Without bImmediate the line stays buffered until a later flush.
		if (bImmediate) {
			_$2770.flush();
		}
	}

	private void sendClear() {
		sendMirrored("BB:Clear");
	}

	/**
	 * Spectators only get copies in modes 1 and 4. Mode 1 writes to every spectator writer and
	 * flushes each one. Mode 4 sends the message over the main writer prefixed with "!", except
	 * "GG:" messages. Every other mode sends nothing.
	 */
	private void sendMirrored(String strMessage) {
		if (m_GameMode == 1 && !_$4203.isEmpty()) {
			PrintWriter pw = null;
			for (int i = 0; i < _$4203.size(); i++) {
				pw = (PrintWriter)_$4203.elementAt(i);
				pw.println(strMessage);
				pw.flush();
			}
		} else if (m_GameMode == 4 && !strMessage.startsWith("GG:")) {
			StringBuffer buf = new StringBuffer();
			buf.append("!");
			buf.append(strMessage);
			_$2770.println(buf.toString());
			_$2770.flush();			
		}
	}

	private void sendAlert(String strMessage) {
		// Each ask method records which reply it now waits for before sending. The square, kick,
		// move, follow, offset and injury prompts also take game control away; alerts and wait
		// prompts leave it as it is.
		m_iWaitForReplyType = 3;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AM:");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskSquare(String strMessage, Point pt, int nReplyType) {
		m_iWaitForReplyType = 4;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AS:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nReplyType);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskKick(String strMessage, Point pt, int nTeam) {
		m_iWaitForReplyType = 6;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("KK:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskMove(String strMessage, Point pt, int nTeam) {
		m_iWaitForReplyType = 7;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("MM:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskFollow(String strMessage, Point pt, int nTeam) {
		m_iWaitForReplyType = 10;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AF:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	/**
	 * Both values are sent shifted: an offset of 103 goes out as 3, and team 1 goes out as 101.
	 */
	private void sendAskOffset(int nOffset, int nTeam) {
		m_iWaitForReplyType = 8;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("OO:");
		int offset = nOffset - 100;
		buf2.append(offset);
		buf2.append(":");
		buf2.append(nTeam + 100);
		sendString(buf2.toString(), true);
	}

	private void sendInjuryPrompt(String strPrompt, String strDefault) {
		m_iWaitForReplyType = 5;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AA:");
		buf2.append(strPrompt);
		buf2.append(":");
		buf2.append(strDefault);
		sendString(buf2.toString(), true);
	}
	
	public void sendMultiInjuryPrompt(String strPrompt, String strDefault, int nFreeze) {
		m_iWaitForReplyType = nFreeze;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AA:");
		buf2.append(strPrompt);
		buf2.append(":");
		buf2.append(strDefault);
		sendString(buf2.toString(), true);
	}

	/**
	 * nFreeze is both the stored reply type and the first field of the message.
	 */
	private void sendWaitPrompt(String strPrompt, int nFreeze) {
		m_iWaitForReplyType = nFreeze;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PR:");
		buf2.append(nFreeze);
		buf2.append(":");
		buf2.append(strPrompt);
		sendString(buf2.toString(), true);
	}

	private void sendWaitPrompt(String strPrompt, int nFreeze, int nTeam) {
		m_iWaitForReplyType = nFreeze;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PR:");
		buf2.append(nFreeze);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strPrompt);
		sendString(buf2.toString(), true);
	}

	private void sendWaitPrompt(int nFreeze, int nTeam, int nDeathZone) {
		m_iWaitForReplyType = nFreeze;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PR:");
		buf2.append(nFreeze);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(nDeathZone);
		sendString(buf2.toString(), true);
	}

	/**
	 * A player is listed at most once per turn, but the field mark and the opponent's marker are
	 * updated on every call.
	 */
	private void markPlayerMoved(PlayerInfo pi) {
		if (!m_turnInfo.vPlayersMoved.contains(pi)) {
			m_turnInfo.vPlayersMoved.addElement(pi);
		}
		m_field.setPlayerMoved(pi.playerNum);
		sendPlayerMarker(pi.playerNum);
	}

	/**
	 * Only phases 1 and 2 count as setup.
	 */
	private boolean isSetupPhase() {
		if (setupPhase == 1 || setupPhase == 2) {
			return true;
		}
		return false;
	}
	
	public void repaintLogoPanel() {
		if (pnlLogo != null) {
			pnlLogo.repaint();
		}
	}
	
	public class GarrivikImagePanel extends JPanel implements MouseListener {
		private final ImageIcon backgroundIcon;
		private boolean weatherChanged;
		private String weatherImageName;
		private ImageIcon weatherIcon;
		private ImageIcon eyeIcon;
		private String eyeImageName;
		private boolean showingEye;
		private ImageIcon apothIcon;
		private String apothImageName;
		private boolean showingApoth;
		private ImageIcon getrefIcon;
		private String getrefImageName;
		private boolean showingGotRef;
		private ImageIcon wizardIcon;
		private String wizardImageName;
		private boolean showingWizard;
		int eyex;
		int apothx;
		int getrefx;
		int weatherx;
		int wizardx;
		int addxmouse;

		public GarrivikImagePanel() {
			super();			
			backgroundIcon = new ImageIcon("./pics/bloodbowl2.gif");
			weatherChanged = false;
			weatherImageName = "";
			weatherIcon = null;
			eyeIcon = null;
			eyeImageName = "./pics/eye.gif";
			showingEye = false;
			apothIcon = null;
			apothImageName = "./pics/apoth.gif";
			showingApoth = false;
			getrefIcon = null;
			getrefImageName = "./pics/gotref.gif";
			showingGotRef = false;
			wizardIcon = null;
			wizardImageName = "./pics/wizard.gif";
			showingWizard = false;
			eyex = 162;
			apothx = 110;
			getrefx = 58;
			weatherx = 226;
			wizardx = 6;
			addxmouse = 0;
			addMouseListener(this);
			updateToolTip();
		}
		
		/**
		 * In replay mode every icon and the wizard click area move right by 205 pixels, so drawing
		 * and hit testing stay aligned.
		 */
		public GarrivikImagePanel(boolean bDrawReplay) {
			super();			
			backgroundIcon = new ImageIcon("./pics/bloodbowl2.gif");
			weatherChanged = false;
			weatherImageName = "";
			weatherIcon = null;
			eyeIcon = null;
			eyeImageName = "./pics/eye.gif";
			showingEye = false;
			apothIcon = null;
			apothImageName = "./pics/apoth.gif";
			showingApoth = false;
			getrefIcon = null;
			getrefImageName = "./pics/gotref.gif";
			showingGotRef = false;
			wizardIcon = null;
			wizardImageName = "./pics/wizard.gif";
			showingWizard = false;
			eyex = 162;
			apothx = 110;
			getrefx = 58;
			weatherx = 226;
			wizardx = 6;
			addxmouse = 0;
			if (bDrawReplay) {
				eyex += 205;
				apothx += 205;
				getrefx += 205;
				weatherx += 205;
				wizardx += 205;
				addxmouse += 205;
			}
			addMouseListener(this);
			updateToolTip();
		}

		/**
		 * The tooltip is built from m_Weather, not from nWeatherIndex, so m_Weather must already
		 * hold the new value.
		 */
		public void setWeather(int nWeatherIndex) {
			String weatherName = "";
			switch (nWeatherIndex) {
			case 0:
				weatherName = "./pics/heat.gif";
			break;
			case 1:
				weatherName = "./pics/sunny.gif";
			break;
			case 2:
				weatherName = "./pics/nice.gif";
			break;
			case 3:
				weatherName = "./pics/rain.gif";
			break;
			case 4:
				weatherName = "./pics/blizzard.gif";
			break;
			default:
			break;
			}
			updateToolTip();
			// The icon is only reloaded and repainted when the image name changes.
			if (weatherImageName.equals("") || !weatherImageName.equals(weatherName)) {
				weatherImageName = weatherName;
				weatherIcon = null;
				weatherIcon = new ImageIcon(weatherImageName);
				// paintComponent draws no weather icon until this is first set.
				weatherChanged = true;
				repaint();
			}
		}

		public void showEye(boolean bShowEye) {
			if (showingEye == bShowEye) {
				return;
			}
			showingEye = bShowEye;
			if (showingEye && m_bUseIGMEOY) {
				eyeIcon = null;
				eyeIcon = new ImageIcon(eyeImageName);
			} else {
				eyeIcon = null;
			}
			repaint();
		}
		
		/**
		 * No repaint here, unlike the other show methods. paintComponent calls this and then
		 * checks showingApoth, so the paint already in progress draws the change.
		 */
		public void showApoth(boolean bShowApoth) {
			if (showingApoth == bShowApoth) {
				return;
			}
			showingApoth = bShowApoth;
			if (showingApoth) {
				apothIcon = null;
				apothIcon = new ImageIcon(apothImageName);
			} else {
				apothIcon = null;
			}
		}
		
		public void showGotRef(boolean bShowGotRef) {
			if (showingGotRef == bShowGotRef) {
				return;
			}
			showingGotRef = bShowGotRef;
			if (showingGotRef) {
				getrefIcon = null;
				getrefIcon = new ImageIcon(getrefImageName);
			} else {
				getrefIcon = null;
			}
			repaint();
		}

		public void showWizard(boolean bShowWizard) {
			if (showingWizard == bShowWizard) {
				return;
			}
			showingWizard = bShowWizard;
			if (showingWizard) {
				wizardIcon = null;
				wizardIcon = new ImageIcon(wizardImageName);
			} else {
				wizardIcon = null;
			}
			repaint();
		}

		private void updateToolTip() {
			String gateStr = "";
			if (m_Team1 != null && m_Team2 != null) {
				int gate = m_Team1.gate + m_Team2.gate;
				gateStr = String.valueOf(new StringBuffer(" --- Gate: ").append(gate).append(" k")); //$NON-NLS-1$
			}
			switch (m_Weather) {
			case 0:
				this.setToolTipText(String.valueOf("Weather: Sweltering Heat".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 1:
				this.setToolTipText(String.valueOf("Weather: Very Sunny".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 2:
				this.setToolTipText(String.valueOf("Weather: Perfect Blood Bowl Weather".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 3:
				this.setToolTipText(String.valueOf("Weather: Pouring Rain".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 4:
				this.setToolTipText(String.valueOf("Weather: Blizzard".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			default:
				break;
			}
		}

		/**
		 * Each indicator uses a red dot at x+3 for team 1 and a blue dot at x+40 for team 2.
		 * Antialiasing is switched on only for the dots, and the color is restored afterwards.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			backgroundIcon.paintIcon(this, g, -8, 0);
			if (weatherChanged) {
				weatherIcon.paintIcon(this, g, weatherx, 5);
			}
			// The eye dot is filled with the color of eyeTeam, 1 red and 2 blue, and outlined in
			// black.
			if (showingEye && eyeTeam != -1) {
				eyeIcon.paintIcon(this, g, eyex, 5);
				Color backupColor = g.getColor();
				if (eyeTeam == 1) {
					g.setColor(Color.red);
				} else if (eyeTeam == 2) {
					g.setColor(Color.blue);
					
				}
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.fillOval(eyex + 51, 34, 6, 6);
				g.setColor(Color.black);
				g.drawOval(eyex + 51, 34, 6, 6);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

				g.setColor(backupColor);
			}
			if (showingGotRef && _$3730 != -1) {
				getrefIcon.paintIcon(this, g, getrefx, 5);
				Color backupColor = g.getColor();
				if (eyeTeam == 1) {
					g.setColor(Color.red);
				} else if (eyeTeam == 2) {
					g.setColor(Color.blue);
				}
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// A _$3730 of 0 draws both dots.
				if (_$3730 == 1 || _$3730 == 0) {
					g.setColor(Color.red);
					g.fillOval(getrefx + 3, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(getrefx + 3, 6, 6, 6);
				}
				if (_$3730 == 2 || _$3730 == 0) {
					g.setColor(Color.blue);
					g.fillOval(getrefx + 40, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(getrefx + 40, 6, 6, 6);
				}
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setColor(backupColor);
			}

			// check for switching on/off apothecaries & wizards
			if (m_Team1 != null && m_Team2 != null) {
			 // The apothecary icon stays up while either team has used fewer apothecaries than it
			 // has.
			 if (!(m_Team1.apothecaryUsed >= m_Team1.apothecary && m_Team2.apothecaryUsed >= m_Team2.apothecary)) {
				 // apothecaries left unused
				 if (!showingApoth) {
					 showApoth(true);
				 }
			 } else {
				 showApoth(false);
			 }
			 // The wizard icon stays up while either team has a wizard it has not used yet.
			 if ((m_Team1.bWizard && !m_Team1.bWizardUsed) || (m_Team2.bWizard && !m_Team2.bWizardUsed)) {
				if (!showingWizard) {
					showWizard(true);
				}
			 } else {
				showWizard(false);
			}
			} else {
				showApoth(false);
				showWizard(false);
			}
			if (showingApoth) {
				apothIcon.paintIcon(this, g, apothx, 5);
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Color backupColor = g.getColor();
				if (m_Team1.apothecaryUsed < m_Team1.apothecary) {
					g.setColor(Color.red);
					g.fillOval(apothx + 3, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(apothx + 3, 6, 6, 6);
				}
				if (m_Team2.apothecaryUsed < m_Team2.apothecary) {
					g.setColor(Color.blue);
					g.fillOval(apothx + 40, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(apothx + 40, 6, 6, 6);
				}
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setColor(backupColor);
			}
			if (showingWizard) {
				wizardIcon.paintIcon(this, g, wizardx, 5);
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Color backupColor = g.getColor();
				if (m_Team1.bWizard && !m_Team1.bWizardUsed) {
					g.setColor(Color.red);
					g.fillOval(wizardx + 3, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(wizardx + 3, 6, 6, 6);
				}
				if (m_Team2.bWizard && !m_Team2.bWizardUsed) {
					g.setColor(Color.blue);
					g.fillOval(wizardx + 40, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(wizardx + 40, 6, 6, 6);
				}
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setColor(backupColor);				
			}
		}

		public void mouseClicked(MouseEvent arg0) {
			
		}

		public void mouseEntered(MouseEvent arg0) {
			
		}

		public void mouseExited(MouseEvent arg0) {
			
		}

		public void mousePressed(MouseEvent arg0) {
			
		}

		public void mouseReleased(MouseEvent arg0) {
			// Only a release with exactly the left-button modifier counts; a left click with Shift
			// or Ctrl held is ignored.
			if (arg0.getModifiers() != InputEvent.BUTTON1_MASK) {
				return;
			}
			if (!showingWizard) {
				return;
			}
			int y = arg0.getY();
			int x = arg0.getX();
			// The hit box is 50 by 50 pixels starting at (6, 5), matching wizardx before the
			// replay offset.
			if (y < 5 || y > 55) {
				return;
			}
			if (x < 6 + addxmouse || x > 56 + addxmouse) {
				return;
			}
			// The old and new values differ, so the event is always delivered to listeners.
			firePropertyChange("WIZARD_CLICKED", 0, -1); //$NON-NLS-1$
		}

		public void mouseDragged(MouseEvent arg0) {
			
		}

		public void mouseMoved(MouseEvent arg0) {
			
		}
	}

	/** Save the filename for the HTML results file */
	private String resultsFilePath = "";

	/**
	 * These record whether fillTemplateLine is inside a dynamic table section, and they carry over
	 * between template lines.
	 */
	private boolean redPlayerTableOpen = false, bluePlayerTableOpen = false;

	private boolean redStatsTableOpen = false, blueStatsTableOpen = false;


	/** List of star players that are used for team 1. */
	private Vector starNames = null;

	/** List of shared star players between the 2 teams. */
	private Vector sharedStarNames = null;



	/**
	 * Loads a team from its HTML roster file.
	 */
	private void loadTeamFile(int teamNum, TeamInfo team, String fileName) throws java.io.IOException, java.io.FileNotFoundException {
		BufferedReader reader = new InFile(fileName);

		String line2 , line3 = "start";
		String s;

		int pos, pos2;
		boolean bFound = false;
		boolean bTeamIDFound = false, bTeamOptionsFound = false;


		// Used in case we need to store the pictures along the HTML path
		String folderStr = "";

		int npos;

		boolean bDupPlayerTest = false;

		// Get the file-path, without the name
		npos = fileName.lastIndexOf("/");

		if (npos == -1) {
			npos = fileName.lastIndexOf("\\");
		}

		// With no separator, npos is -1 and folderStr is empty, so lookups use the working
		// directory. "./teams/reikland.html" gives "./teams/".
		folderStr = fileName.substring(0,npos+1);


		// Scans the raw file for the ID comment and the options comment, stopping when both are
		// seen or at end of file. Outside game modes 0, 1 and 4 the options are never matched, so
		// the scan always runs to the end.
		while (!bFound) {
			line3 = reader.readLine();
			// Markers and options are matched on the upper-cased copy, so they are
			// case-insensitive. The ID is cut from the original line to keep its case.
			line2 = (line3==null) ? null : line3.toUpperCase();

			if (line2 == null) {
				break;
			}

			// Only the first ID line sets team.ID, and only while it is still empty.
			if ((pos = line2.indexOf("<!-- ID: ")) > -1 && team.ID.equals("")) {
				pos += 9; // Length of "<!-- ID: "
				pos2 = line2.indexOf(" -->", pos);
				team.ID = line3.substring(pos, pos2);
				bTeamIDFound = true;
				// The stop check is only made after a line that is not an ID line
				continue;
			} // if ((pos = line2.indexOf("<!-- ID: ") > -1)
			else if ( (m_GameMode == 4 || m_GameMode== 1 || m_GameMode==0) && (pos = line2.indexOf("<!-- JAVABBOWL OPTIONS:" )) > -1) {
				// Option tests run in a fixed order and later ones overwrite earlier ones. For
				// example, a line with both +SEMI and +FINAL gives m_iGameType 2. A second options
				// line is applied on top of the first.
				bTeamOptionsFound = true;
				StringBuffer buf = new StringBuffer();
				buf.append("****************************\n");
				buf.append("Roster Force Options: \n");
				/*
				 * Check for a Game Type definition
				 */
				if ( line2.indexOf("-FINAL") != -1) {
					m_iGameType = 1;
					buf.append("-FINAL, ");
				}
				if ( line2.indexOf("-SEMI") != -1) {
					m_iGameType = 0;
					buf.append("-SEMI, ");
				}
				if ( line2.indexOf("-OT") != -1) {
					m_bOvertime = false;
					buf.append("-OT, ");
				}
				if ( line2.indexOf("+SEMI") != -1) {
					m_iGameType = 1;
					buf.append("+SEMI, ");
				}
				if ( line2.indexOf("+FINAL") != -1) {
					m_iGameType = 2;
					buf.append("+FINAL, ");
				}
				if ( line2.indexOf("+OT") != -1) {
					m_bOvertime = true;
					buf.append("+OT, ");
				}
				if ( line2.indexOf("+LRB") != -1) {
					// +LRB takes precedence over -LRB when both appear.
					m_bAutoCatch = true;
					m_bMightyBlow2k1 = true;
					m_bDirtyPlayer2k1 = true;
					m_bFrenzy2k1 = true;
					m_bSureFeet2k1 = true;
					m_bBreakTackle2k1 = true;
					m_bLeap2k1 = true;
					m_bTakeRoot2k1 = true;
					m_bWinnings2k1 = true;
					m_bUseIGMEOY = true;
					m_bHandicap2k1 = true;
					m_bUseKickoffTable = true;
					m_bUseWeather=true;
					m_bNoGFIAVRoll = false;
					m_bPilingOnAlwaysFalls=false;
					m_bRangeModNoFumble=false;
					m_bOFABlrb = false;
					buf.append("+LRB");
				}
				else if ( line2.indexOf("-LRB, ") != -1) {
					// -LRB is recognised only when followed by ", ". Unlike +LRB, it leaves the
					// kickoff, weather, GFI, range-fumble and OFA flags as they were.
					m_bAutoCatch = false;
					m_bMightyBlow2k1 = false;
					m_bDirtyPlayer2k1 = false;
					m_bFrenzy2k1 = false;
					m_bSureFeet2k1 = false;
					m_bBreakTackle2k1 = false;
					m_bLeap2k1 = false;
					m_bTakeRoot2k1 = false;
					m_bWinnings2k1 = false;
					m_bUseIGMEOY = false;
					m_bHandicap2k1 = false;
					m_bPilingOnAlwaysFalls = true;
					buf.append("-LRB");
				}
				if ( line2.indexOf("+EXPOFAB") != -1) {
					// Checked after the LRB options, so it survives the m_bOFABlrb reset done by
					// +LRB.
					m_bOFABlrb = true;
					buf.append("+EXPOFAB");
				}

				buf.append("\n****************************");

				logDebug(buf.toString());
			} // if (force setup
			bFound = bTeamIDFound && bTeamOptionsFound;
		} // while (!bFound)

		reader.close();

		File file = new File(fileName);

		// Now createthe input file
		InputStreamReader htmlRdr = new FileReader(file);

		// This reader parses the tagged data
		HTMLParse parser = new HTMLParse();
		BBHTMLDataReader htmlParsed = new BBHTMLDataReader();

		// Do the parsing
		parser.DoParse(htmlRdr, htmlParsed);
		htmlRdr.close();

		// Make a copy, so that we can isolate the data from HTML garbage.
		TeamInfo teamTemp = htmlParsed.GetTeam();

		team.name = teamTemp.name;

		logDebug("Team " + teamNum + " name: " + team.name);

		team.origRace = teamTemp.origRace;
		// The race comparisons below use this upper-cased form.
		team.race = team.origRace.toUpperCase();

		logDebug("Team " + teamNum + " race: " + team.origRace);

		// The player's jerseys change, depending on what team they are playing for
		GameResults.loadRaceColorPrefs(m_field, this, teamNum, team.race, m_positionLetters);

		// Check if this is an undead team (regardless of necromancer)
		if (team.race.toUpperCase().indexOf("UNDEAD") != -1 || team.race.toUpperCase().indexOf("NECRO") != -1) {
			// This is a substring test, so any race name containing UNDEAD or NECRO counts.
			team.bNecromancer = true;
		} //if
		team.rerolls = teamTemp.rerolls;
		team.fanfactor = teamTemp.fanfactor;
		team.teamrating = teamTemp.teamrating;
		team.apothecary = teamTemp.apothecary;

		// A number of races have special personnel
		// They use Chefs, Alchemists, etc.
		if (!(teamTemp.htmlWizard == null || teamTemp.htmlWizard.equals(""))) {
			// Chef or Alchemist can be used
			if (team.race.equals("HALFLING")) {
				// Chef
				s = teamTemp.htmlWizard.trim();
				// Halflings read the field as a chef, dwarves as an alchemist, and other races as
				// chef, alchemist or wizard. Values not listed leave the flags unchanged.
				if (s.compareToIgnoreCase("yes") == 0 ||
						s.compareToIgnoreCase("1") == 0 ||
						s.compareToIgnoreCase("chef") == 0) {
					team.bChef = true;
				} else if (s.compareToIgnoreCase("no") == 0 ||
						s.compareToIgnoreCase("0") == 0) {
					team.bChef = false;
				}
			} else if (team.race.equals("DWARF")) {
				// Alchemist
				s = teamTemp.htmlWizard.trim();
				if (s.compareToIgnoreCase("yes") == 0 ||
						s.compareToIgnoreCase("1") == 0 ||
						s.compareToIgnoreCase("alch") == 0) {
					team.bAlchemist = true;
				} else if (s.compareToIgnoreCase("no") == 0 ||
						s.compareToIgnoreCase("0") == 0) {
					team.bAlchemist = false;
				}
			} else {
				// Wizard
				s = teamTemp.htmlWizard.trim();
				if (s.compareToIgnoreCase("chef") == 0) {
					team.bChef = true;
				} else if (s.compareToIgnoreCase("alch") == 0) {
					team.bAlchemist = true;
				} else if (s.compareToIgnoreCase("no") == 0 ||
						s.compareToIgnoreCase("0") == 0) {
					team.bChef = false;
					team.bWizard = false;
				} else if (s.compareToIgnoreCase("yes") == 0 ||
						s.compareToIgnoreCase("1") == 0) {
					team.bChef = false;
					team.bWizard = true;
				}
			} //if-else
		} //if

		team.assistantcoaches = teamTemp.assistantcoaches;
		team.cheerleaders = teamTemp.cheerleaders;

		// Values below 1000 are taken to be given in thousands
		team.treasury = teamTemp.treasury;

		// A treasury under 1000 is taken as thousands, so 150 becomes 150000; zero stays zero.
		if (team.treasury < 1000) {
			team.treasury *= 1000;
		}

		team.coach = teamTemp.coach;

		for (int i = 0; i < teamTemp.players.size(); i++) {
			PlayerInfo p = (PlayerInfo)teamTemp.players.elementAt(i);
			PlayerInfo p2 = GameResults.parsePlayerInfo2(team.race, p, m_positionLetters, m_icons, m_portraits, bDupPlayerTest, m_bFilterStatMods);
			// Note:  p2 might be null; such players are skipped, as are
			// players numbered outside 1..16.
			if (p2 != null && p2.playerNum >= 1 && p2.playerNum <= 16) {
				// Team 2 numbers are shifted by 100 (7 becomes 107) so both teams can share
				// m_hashPlayers. The icon name gets a "b" and a .gif extension, so "orc.png"
				// becomes "orcb.gif".
				if (teamNum == 2) {
					p2.playerNum += 100;
					if (!(p2.icon==null || p2.icon.equals(""))) {
						npos = p2.icon.lastIndexOf('.');
						if (npos != -1) {
							// Append with "b" to separate from team 1 icon
							p2.icon = p2.icon.substring(0,npos) + "b.gif";
						} // if
					} // if
				} // if
				// Star names are gathered only for a new game. Shared stars are found only if team
				// 1 was loaded before team 2.
				if ((m_LoadFile==null || m_LoadFile.equals("")) &&
						(m_GameMode==0 || m_GameMode==1 || m_GameMode==4)) {
					if (p2.skills.contains("star") ) {
						if (teamNum==1) {
							// Save the list of star names
							if (starNames==null) {
								starNames = new Vector();
							} // if

							if (!starNames.contains(p2.name)) {
								starNames.addElement(p2.name);
							} // if
						} else {
							if ( starNames!=null && starNames.contains(p2.name) ) {
								// Shared star player!
								if (sharedStarNames==null) {
									sharedStarNames = new Vector();
								} // if
								sharedStarNames.addElement(p2.name);
							} // if
						} // if
					} // if
				} // if

				// The picture is looked up from the roster value p.pic. A bare name is tried in
				// the roster's folder, then in ./pics. A path is tried as given, then its file
				// name in the roster's folder, then in ./pics. If none exists, the roster value is
				// kept.
				if (!((p.pic==null) || (p.pic.equals("")) )) {
					// Set to the picture to load....
					File info = null;

					s =  p.pic;
					pos2 = s.indexOf("/");
					if (pos2 == -1) {
						pos2 = s.indexOf("\\");
					}

					if (pos2==-1) {
						// No delimiter.  See if it's in the same folder as the HTML file.
						info =  new File(folderStr + s);
						if (info.exists()) {
							s =  folderStr+s;
						} else if ( (info =  new File("./pics/" + s) ).exists()) {
							s =  "./pics/" + s;
						}
					} else {
						// Delimiter found.  See if it's a proper file name
						info =  new File(s);

						if (info.exists()) {
							// OK...
						} else {
							// Just get the ending part and try again
							pos = s.lastIndexOf("/");
							if (pos == -1) {
								pos = s.lastIndexOf("\\");
							}
							String ext = s.substring(pos+1);

							if ((info =  new File(folderStr + ext)).exists()) {
								// Worked!
								s = folderStr + ext;
							} else if ((info =  new File("./pics/" + ext)).exists()) {
								// Worked!
								s = "./pics/" + ext;
							} // if-else
						} // if-else
					} // if-else

					p2.pic = s;
				} // if

				team.players.addElement(p2);
				// A repeated player number replaces the earlier entry in the map, while both
				// entries stay in team.players.
				m_hashPlayers.put(Integer.toString(p2.playerNum), p2);

				logDebug("Player " + p2.playerNum + " name: " + p2.name);

				StringBuffer buf = new StringBuffer();
				buf.append("Player ");
				buf.append(p2.playerNum);
				buf.append(": ");
				buf.append(p2.iconLetter);
				buf.append(" ");
				buf.append(p2.type);
				buf.append(" ");
				buf.append(p2.mv);
				buf.append(" ");
				buf.append(p2.st);
				buf.append(" ");
				buf.append(p2.ag);
				buf.append(" ");
				buf.append(p2.av);
				buf.append(" ");
				buf.append(p2.origSkills.toString());
				logDebug(buf.toString());
			} // if

		} // for i

		teamTemp.players.clear();
	} // private void loadTeamFile


	/* Writes the HTML results file from the "endGame.tpl" template,
	 * generating the player tables dynamically.
	 */
	private void writeResultsFile() {
		// The file is named after both abbreviated team names, and an existing file is
		// overwritten.
		resultsFilePath = "./results/" + GameResults.getAbbrevTeamName(m_Team1.name) + "vs" + GameResults.getAbbrevTeamName(m_Team2.name) + ".html";
		// I/O errors after the template opens are swallowed, so a failed write shows no message.
		try {
			InFile file = null;
			try {
				File infile = new File("endGame.tpl");
				if(!infile.exists()){
					showInformationDialog("ERROR", "Missing \"endGame.tpl\" file.  Cannot create game results file.");
					return;
				}
				file = new InFile(infile);
			} catch (IOException e) {
				showInformationDialog("ERROR", "Trouble reading \"endGame.tpl\" file.  Cannot create game results file.");
				return;
			}

			File outFile = new File(resultsFilePath);
			if(!outFile.exists()){
				if(!outFile.getParentFile().exists()){
					outFile.getParentFile().mkdirs();
				}
				outFile.createNewFile();
			}
			OutFile out = new OutFile(outFile);

			String line = "";
			while((line=file.readLine())!=null){
				out.write(fillTemplateLine(line));
				out.newLine();
			}
			out.flush();
			out.close();
			file.close();
		}
		catch (IOException e) {}
	}


	private String fillTemplateLine(String line){
		String []tokens = {
				"_TEAM1_","_TEAM2_","_TEAM1SCORE_","_TEAM2SCORE_",
				"_GATE_","_GAMETIME_","_TEAM1WINNINGS_","_TEAM2WINNINGS_",
				"_TEAM1FFCHANGE_","_TEAM2FFCHANGE_","_TEAM1COMPLETIONS_",
				"_TEAM2COMPLETIONS_","_TEAM1INTERCEPTIONS_","_TEAM2INTERCEPTIONS_",
				"_TEAM1BH_","_TEAM2BH_","_TEAM1SI_","_TEAM2SI_","_TEAM1RIP_","_TEAM2RIP_"
		};
		// This array must stay index-aligned with tokens, because values[5] through [9] are
		// overwritten below by position. Gate is multiplied by 1000 (12+15 gives 27000) and
		// winnings by 10000 (3 gives 30000).
		String []values = {
				m_Team1.name,m_Team2.name,Integer.toString(m_counters.getTeamScore(1)),Integer.toString(m_counters.getTeamScore(2)),
				Integer.toString((m_Team1.gate + m_Team2.gate)*1000),"Calculate Below",Integer.toString(m_Team1.winnings*10000),
				Integer.toString(m_Team2.winnings*10000),"Stays the Same","Stays the Same",Integer.toString(m_Team1.numCompletions),
				Integer.toString(m_Team2.numCompletions),Integer.toString(m_Team1.numInterceptions),Integer.toString(m_Team2.numInterceptions),
				Integer.toString(m_Team1.numBH),Integer.toString(m_Team2.numBH),Integer.toString(m_Team1.numSI),Integer.toString(m_Team2.numSI),
				Integer.toString(m_Team1.numRIP),Integer.toString(m_Team2.numRIP)
		};

		values[5] = GameResults.getEndGameTime();
		if (m_Team1.fanFactorChange == -1) {
			values[8] = "Decreases";
		} else if (m_Team1.fanFactorChange == 1) {
			values[8] = "Increases";
		}
		if (m_Team2.fanFactorChange == -1) {
			values[9] = "Decreases";
		} else if (m_Team2.fanFactorChange == 1) {
			values[9] = "Increases";
		}

		// Note a conceded match next to the winnings
		if (m_Team1.bConceding) {
			// Only one side is marked; if both flags are set, only team 1 is.
			values[6] = values[6] + " - Conceded The Match";
		} else if (m_Team2.bConceding) {
			values[7] = values[7] + " - Conceded The Match";
		}

		// Player table status
		if (line.startsWith("<!-- end create red dynamically")) {
			redPlayerTableOpen = false;
		} else if (line.startsWith("<!-- end create blue dynamically")) {
			bluePlayerTableOpen = false;
		}

		// These flags are checked after the end markers and before the start markers, so both
		// marker lines fall through to token replacement and are kept. Only the lines between them
		// go to createPlayerTable. The flags are fields and persist across calls, so a start
		// marker with no end marker sends every later line to the table builder.
		if (redPlayerTableOpen) {
			return GameResults.createPlayerTable(line, 1, m_hashPlayers);
		} else if (bluePlayerTableOpen) {
			return GameResults.createPlayerTable(line, 2, m_hashPlayers);
		}

		if (line.startsWith("<!-- create red dynamically")) {
			redPlayerTableOpen = true;
		} else if (line.startsWith("<!-- create blue dynamically")) {
			bluePlayerTableOpen = true;
		}

		// Stats table status
		if (line.startsWith("<!-- end create red stats")) {
			redStatsTableOpen = false;
		} else if (line.startsWith("<!-- end create blue stats")) {
			blueStatsTableOpen = false;

		}

		// Same scheme as the player tables, using createPlayerTable2 for the lines between the
		// stats markers.
		if (redStatsTableOpen) {
			return GameResults.createPlayerTable2(line, 1, m_hashPlayers);
		} else if (blueStatsTableOpen) {
			return GameResults.createPlayerTable2(line, 2, m_hashPlayers);
		}

		if (line.startsWith("<!-- create red stats")) {
			redStatsTableOpen = true;
		} else if (line.startsWith("<!-- create blue stats")) {
			blueStatsTableOpen = true;
		}

		// Lists out all the dead, badly hurt, etc players
		if (line.startsWith("<!-- insert red")) {
			return GameResults.insertInjuriesList(line, 1, m_hashPlayers);
		}  else if (line.startsWith("<!-- insert blue")) {
			return GameResults.insertInjuriesList(line, 2, m_hashPlayers);
		}


		// Tokens are tried in array order. The trailing underscores keep "_TEAM1_" from matching
		// inside "_TEAM1SCORE_".
		for(int i=0;i<tokens.length;i++){
			if(line.indexOf(tokens[i])!=-1){
				line = GameResults.replaceToken(line,tokens[i],values[i]);
			}
		}

		return line;
	}


	private void saveGame() {
		saveGame(false);
	}

	/**
	 * bHTML selects the ".inc" extension instead of ".dat". The file goes in ./saves/ and is named
	 * after both teams.
	 */
	private void saveGame(boolean bHTML) {

		StringBuffer buf = new StringBuffer();
		buf.append("./saves/");

		buf.append(GameResults.getAbbrevTeamName(m_Team1.name));
		buf.append("vs");
		buf.append(GameResults.getAbbrevTeamName(m_Team2.name));

		if (bHTML) {
			buf.append(".inc");
		} else {
			buf.append(".dat");
		}

		saveGame(buf.toString());
	}

	/** Write the current state of the game out. */
	private void saveGame (String filename) {


		// The flag is cleared before writing, so it stays cleared even if the save fails.
		m_dice.bSaveGame = false;

		int i;
		// Up to 16 player numbers per team are saved
		int team1count = 16;
		int team2count =16;

		try {
			File outFile = new File(filename);
			if(!outFile.exists()){
				if(!outFile.getParentFile().exists()){
					outFile.getParentFile().mkdirs();
				}
				outFile.createNewFile();
			}
			OutFile out = new OutFile(outFile);
			out.write(m_team1File);
			out.newLine();
			out.write(m_team2File);
			out.newLine();

			out.newLine();

			out.write("[PLAYERS]");
			out.newLine();

			// Save layout: team 1 roster path, team 2 roster path, a blank line, "[PLAYERS]", then
			// one line per player for numbers 1 to 16 and 101 to 116, a blank line, and the
			// details. loadTeamFile accepts no numbers outside these ranges, so no player is left
			// out.
			for (i=1; i <= team1count; i++) {
				PlayerInfo p = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
				if (p != null) {
					out.write(playerSaveLine(1, p));
					out.newLine();
				}
			} // for i

			for (i = 101; i <= 100+team2count; i++) {
				PlayerInfo p = (PlayerInfo)m_hashPlayers.get(Integer.toString(i));
				if (p != null) {
					out.write(playerSaveLine(2, p));
					out.newLine();
				}
			}

			out.newLine();

			writeSaveDetails(out);

			out.close();


			addStringMessage("[Game Saved]", false);

		} catch (IOException ex) {
			addStringMessage("...game save error.", false);
		} //try-catch
	}

	/*************************************************************
	* END GAME STATE MEMBERS **************************************
	*************************************************************/

  /************************************************************
  * Writes the fields that fall under [GAMESTATE] for saving game.
  * WARNING! This method must be kept in sync with the code that reads them back!
  */
  private void writeSaveDetails(OutFile out){
  	try{
  		out.write("[GAMESTATE]"); out.newLine();
  		// A null version is written as the text "OppVer=null".
  		out.write("OppVer=" + m_oppversion); out.newLine();
	  	out.write("ElapsedTime=" + GameResults.getElapsedTime()); out.newLine();
  		out.write("UseWeather=" + m_bUseWeather); out.newLine();
  		out.write("Weather=" + m_Weather); out.newLine();
  		out.write("UseKickoff=" + m_bUseKickoffTable); out.newLine();
	  	out.write("overtime=" + m_bOvertime); out.newLine();
	  	out.write("autocatch=" + m_bAutoCatch); out.newLine();
	  	out.write("GetTheRef=" + _$3730); out.newLine();
	  	out.write("bb2k1winnings=" + m_bWinnings2k1); out.newLine();
	  	out.write("bb2k1frenzy=" + m_bFrenzy2k1); out.newLine();
	  	out.write("bb2k1takeroot=" + m_bTakeRoot2k1); out.newLine();
	  	out.write("bb2k1breaktackle=" + m_bBreakTackle2k1); out.newLine();
	  	out.write("bb2k1leap=" + m_bLeap2k1); out.newLine();
	  	out.write("bb2k1mighty=" + m_bMightyBlow2k1); out.newLine();
	  	out.write("bb2k1dirty=" + m_bDirtyPlayer2k1); out.newLine();
	  	out.write("bb2k1surefeet=" + m_bSureFeet2k1); out.newLine();
 	 		out.write("bb2k1igmeoy=" + m_bUseIGMEOY); out.newLine();
 	 		out.write("igmeoyTeam=" + eyeTeam); out.newLine();
	  	out.write("lrbofab=" + m_bOFABlrb); out.newLine();
  		out.write("AfterKick=" + nextKickTeam); out.newLine();
  		out.write("Kick=" + kickTeam); out.newLine();
  		// The "r" keys hold team 1 and the "b" keys hold team 2, here and in the player lines.
  		out.write("rRR=" + m_counters.getTeamRerolls(1)); out.newLine();
  		out.write("bRR=" + m_counters.getTeamRerolls(2)); out.newLine();
  		out.write("rS=" + m_counters.getTeamScore(1)); out.newLine();
  		out.write("bS=" + m_counters.getTeamScore(2)); out.newLine();
  		out.write("rT=" + m_counters.getTeamTurn(1)); out.newLine();
  		out.write("bT=" + m_counters.getTeamTurn(2)); out.newLine();
  		out.write("ActiveT=" + m_field.getActiveTeam()); out.newLine();
  		// SetupT, Mode and Phase are always written as these fixed values, not taken from current
  		// state.
  		out.write("SetupT=-1"); out.newLine();
  		Point p = m_field.getBallLocation();
  		// Written as "(x,y)", for example "ballLoc=(12,7)".
  		out.write(new StringBuffer("ballLoc=(").append(p.x).append(","
   							).append(p.y).append(")").toString()); out.newLine();
  		out.write("Mode=0"); out.newLine();
  		out.write("Phase=2"); out.newLine();
  		out.write("rCoach=" + _$2371); out.newLine();
  		out.write("bCoach=" + _$2390); out.newLine();
  		out.write("rApothUsed=" + m_Team1.apothecaryUsed); out.newLine();
  		out.write("bApothUsed=" + m_Team2.apothecaryUsed); out.newLine();
  		out.write("rWizardUsed=" + m_Team1.bWizardUsed); out.newLine();
  		out.write("bWizardUsed=" + m_Team2.bWizardUsed); out.newLine();
  		out.write("rGate=" + m_Team1.gate); out.newLine();
  		out.write("bGate=" + m_Team2.gate); out.newLine();
  		out.write("rComp=" + m_Team1.numCompletions); out.newLine();
  		out.write("bComp=" + m_Team2.numCompletions); out.newLine();
  		out.write("rInt=" + m_Team1.numInterceptions); out.newLine();
  		out.write("bInt=" + m_Team2.numInterceptions); out.newLine();
  		out.write("rBH=" + m_Team1.numBH); out.newLine();
  		out.write("bBH=" + m_Team2.numBH); out.newLine();
  		out.write("rSI=" + m_Team1.numSI); out.newLine();
  		out.write("bSI=" + m_Team2.numSI); out.newLine();
  		out.write("rRIP=" + m_Team1.numRIP); out.newLine();
  		out.write("bRIP=" + m_Team2.numRIP); out.newLine();
  		out.write("TTS=" + _$3742); out.newLine();
  		out.write("UsedBlitz=" + m_turnInfo.bUsedBlitz); out.newLine();
  		out.write("UsedPass=" + m_turnInfo.bUsedPass); out.newLine();
  		out.write("UsedHandoff=" + m_turnInfo.bUsedHandoff); out.newLine();
  		out.write("UsedFoul=" + m_turnInfo.bUsedFoul); out.newLine();
  		out.write("UsedArgueCall=" + m_turnInfo.bUsedArgueCall); out.newLine();
  		out.write("UsedTeamReroll=" + m_turnInfo.bUsedTeamReroll); out.newLine();
			out.write("numPlayersToMove=" + m_turnInfo.numPlayersToMove); out.newLine();
  		out.write("numWildAnimals=" + m_wildAnimalCount); out.newLine();
			out.write("numBallnChains=" + m_ballAndChainCount); out.newLine();
  		// Player numbers are joined by commas with no trailing comma or newline; players 3 and 7
  		// give "PlayersMoved=3,7", and an empty list gives "PlayersMoved=".
  		out.write("PlayersMoved="); 
  			for (int i=0;i<m_turnInfo.vPlayersMoved.size();i++){
  				out.write(Integer.toString(
 						((PlayerInfo)m_turnInfo.vPlayersMoved.elementAt(i)).playerNum
 					));
  				if (i != m_turnInfo.vPlayersMoved.size()-1) out.write(',');
  		}
  	}catch(java.io.IOException e){}
  }
  /************************************************************
  * LOAD SAVED GAME ********************************************
  * WARNING, THIS MUST BE KEPT IN SYNC WITH THE SAVED GAME WRITER!!!
  ************************************************************/
 	private void _$12337(){
 		// If the file cannot be opened, the name and an error dialog are shown, and the method
 		// returns without starting the timer.
 		InFile in = null;
 		try{ in = new InFile(m_LoadFile);
 		}catch(IOException e){
 			addStringMessage(m_LoadFile, false);
 			showInformationDialog("File Error",
 														"Error reading saved game file.");
 			return;
 		}
 		try{
 			// Both readers share one stream, so players must be read before game state.
 			_$22754(in);
 			loadSettings(in);
 			// Only the exact suffixes "inc" and "INC" mark that a player has already moved this
 			// turn.
 			if (m_LoadFile.endsWith("inc") || m_LoadFile.endsWith("INC")) m_turnInfo.bPlayerHasMoved = true;
 			in.close();
 		}catch(IOException e){}	
 		
 		// The turn timer is reset and the ping thread started only after the file has been read.
 		GameResults.resetTurnTimer();
 		Thread t = new Thread(new TimerThread());
 		// A daemon thread does not keep the program running once the frame exits.
 		t.setDaemon(true);
 		t.start();
 		
 	}

 	//reads PLAYERS from the given file, placing them onto the field and teams.
 	//the stream should be created from a file containing PLAYERS and GAMESTATE
 	//sections (PLAYERS before GAMESTATE)
 	private void _$22754(InFile in) throws IOException{
 		String line = "";
 		// Any lines before [PLAYERS] are skipped. The file must contain that header.
 		while (!line.startsWith("[PLAYERS]")){ line = in.readLine();}
 		// The map and teams are cleared first, so loaded players replace the current ones rather
 		// than adding to them.
 		m_field.clearMap();
		m_field.clearTeams();
 		// Reading stops at the [GAMESTATE] header, which leaves the stream there for the
 		// game-state reader. PLAYERS must therefore come before GAMESTATE.
 		while (!(line = in.readLine()).startsWith("[GAMESTATE]")){
 			if (line == null || line.equals("")) continue;
 			parsePlayerRecord(line);
 		}
 		
 	}
 
  /*
  * returns a SavedGame-friendly line for the given PlayerInfo
  */
  private String playerSaveLine(int team, PlayerInfo player){
  	// Any team value other than 2 is written as "r".
  	String teamString = "r";
  	if (team == 2){
  		teamString = "b";
  	}
  	Point p = m_field.getPlayerSquare(player.playerNum);
  	int status = m_field.getPlayerStatus(player.playerNum);
  	int heat = (player.bHeatExhaustion) ? 1 : 0;
  	int tk = (player.bTakeRoot) ? 1 : 0;
  	int jump = (m_field.isPlayerWithoutTackleZone(player.playerNum)) ? 1 : 0;
  	int ofab = (player.bOutFromOFAB) ? 1: 0;
  	int chainsaw = (player.bChainsawRunning) ? 1 : 0;
  	int blunderbuss = (player.bBlunderbussFired) ? 1 : 0;
  	int dagger = (player.bDaggerUsed) ? 1 : 0;
  	StringBuffer sb = new StringBuffer();
  	// Flags are written as 0 or 1, and the injury sits between tildes, as in "r(5) (10,4) (1) ~0~
  	// (0) ...".
  	sb.append(teamString).append("(").append(player.playerNum).append(") ")
  	.append("(").append(p.x).append(",").append(p.y).append(") ")
  	.append("(").append(status).append(") ")
  	.append("~").append(player.playerInjury).append("~ ")
  	.append("(").append(heat).append(") ")
  	.append("(").append(tk).append(") ")
  	.append("(").append(jump).append(") ")
  	.append("(").append(ofab).append(") ")
  	.append("(").append(chainsaw).append(") ")
  	.append("(").append(blunderbuss).append(") ")
  	.append("(").append(dagger).append(") ");
   	// These nine stats are written in a fixed order that the reader must follow.
   	sb.append("(").append(player.numCasualties).append(",").append(player.numCompletions).append(",")
   	.append(player.numInterceptions).append(",").append(player.numMVP).append(",")
   	.append(player.numTouchdowns).append(",").append(player.pacesPassing).append(",")
   	.append(player.pacesRushing).append(",").append(player.numBlocks).append(",")
   	.append(player.numFouls).append(")");
   	
   	// The type and raised-from pair is added only when iRaisedFrom is non-zero, so the reader has
   	// to treat it as optional.
   	if (player.iRaisedFrom != 0){
   		sb.append(" (").append(player.playerType).append(",").append(player.iRaisedFrom).append(")");
   	}
   	
  	return sb.toString();
  }

	// parses one player record: (num)(x,y)(status)~injury~(heat)(root)(zone)(ofab)(chainsaw)(blunderbuss)(dagger)(stats...)[(type,raisedFrom)]
	private void parsePlayerRecord( String szRecord )
	{
		// Any missing delimiter makes indexOf return -1, so substring throws, and a non-numeric
		// field makes Integer.parseInt throw; nothing here catches either.
		int iRetVal = 0;
		int		iPlayerNum = 0;
		Point	pLocation = new Point( 0, 0 );

		int iStartParse, iComma;
		// get the number of the player
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		int iFlag = 0;
		// The map is keyed by this raw text, so "07" and "7" are different keys although both
		// parse to 7.
		String szPlayerNum = szRecord.substring(iStartParse+1, iComma);
			
		PlayerInfo P = null;
		iFlag = 0;
		P = (PlayerInfo)m_hashPlayers.get(szPlayerNum);
		if (P == null) {
			// iFlag 1 marks a player not yet in m_hashPlayers; only then is the trailing
			// (type,raisedFrom) group read and the tackle zone set after placement.
			iFlag = 1;
           	P = new PlayerInfo();
           	P.playerNum = Integer.parseInt(szPlayerNum);
		}
		
		// go to the next substring
		szRecord = szRecord.substring(iComma+1);
			
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(',');
		pLocation.x = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(')');
		pLocation.y = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (m_field.isSquareOnField(pLocation) == true) {
	      	P.bWasOnField = true;
		} else {
           	P.bWasOnField = false;
      	}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		P.playerStatus = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
           
		// statuses 3, 4 and 5 become 0
		if (P.playerStatus == 3 || P.playerStatus == 4 || P.playerStatus == 5 ) {
           	P.playerStatus = 0;
      	} else if (P.playerStatus == 6) {
           	// status 6 becomes 1
           	P.playerStatus = 1;  
      	}
			
		szRecord = szRecord.substring(iComma+1);
		// The injury is delimited by tildes rather than parentheses, so its text may hold brackets
		// or commas but not a tilde.
		iStartParse = szRecord.indexOf('~');
		iComma = szRecord.indexOf('~', iStartParse+1);
		if ((iComma - (iStartParse + 1)) <= 1) {
           	P.playerInjury = "";
		}
		P.playerInjury = szRecord.substring(iStartParse+1,iComma);
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		int iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (iTemp == 0) {
			P.bHeatExhaustion = false;
		} else {
           	P.bHeatExhaustion = true;
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (iTemp == 0) {
			P.bTakeRoot = false;
		} else {
           	P.bTakeRoot = true;
		}
			
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
	    iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		int iZoneStatus = iTemp;
		// For a known player the tackle zone is handled before placement; a new player waits until
		// it has been placed below.
		if (iFlag != 1 && iZoneStatus == 1) {
	      	m_field.setPlayerTackleZone( P.playerNum, false );
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (iTemp == 0) {
			P.bOutFromOFAB = false;
		} else {
           	P.bOutFromOFAB = true;
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		// The value is parsed even without the skill, so the cursor still moves past this field
		// and later fields stay aligned.
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (P.skills.contains("chainsaw")) {
			if (iTemp == 0) {	// not running
           		P.bChainsawRunning = false;
			} else {	// chainsaw is running
				P.bChainsawRunning = true;
                // running chainsaw adds the no hands skill
				P.skills.addElement("no hands");
	      	}
		}
			
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (P.skills.contains("blunderbuss")) {
			if (iTemp == 0) {	// not fired
				P.bBlunderbussFired = false;
			} else {	// blunderbuss fired
           		P.bBlunderbussFired = true;
			}
		}
		
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(')');
		iTemp = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		if (P.skills.contains("poisoned dagger")) {
			if (iTemp == 0) {	// not used
				P.bDaggerUsed = false;
			} else {	// dagger used
           		P.bDaggerUsed = true;
			}
      	}
			
		// Nine comma-separated values in this order: casualties, completions, interceptions, MVP,
		// touchdowns, passing, rushing, blocks, fouls; the last one ends at ')'.
		szRecord = szRecord.substring(iComma+1);
		iStartParse = szRecord.indexOf('(');
		iComma = szRecord.indexOf(',');
		P.numCasualties = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numCompletions = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numInterceptions = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numMVP = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numTouchdowns = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.pacesPassing = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.pacesRushing = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(',',iStartParse+1);
		P.numBlocks = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		iStartParse = iComma;
		iComma = szRecord.indexOf(')',iStartParse+1);
		P.numFouls = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
		// For a known player any trailing group is left unread.
		if (iFlag == 1) {
			szRecord = szRecord.substring(iComma+1);	// skip parenthesis
			iStartParse = szRecord.indexOf('(');
			iComma = szRecord.indexOf(',',iStartParse+1);
			P.playerType = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
			iStartParse = iComma;
			iComma = szRecord.indexOf(')',iStartParse+1);
			P.iRaisedFrom = Integer.parseInt( szRecord.substring(iStartParse+1,iComma) );
			PlayerInfo PI = null;
			// copy the parsed data onto the original player
			if (P.playerType == 'A') {	// raised as type A
				PI = _$12801( P.iRaisedFrom, true, true );
			} else if (P.playerType == 30) {	// raised as type 30
				PI = _$9878( P.iRaisedFrom, true, true );
			}
			// The record's values replace those of the player found, and that player is placed
			// instead of the parsed one.
			PI.numTouchdowns = P.numTouchdowns;
			PI.numMVP = P.numMVP;
			PI.numInterceptions = P.numInterceptions;
			PI.numCompletions = P.numCompletions;
			PI.numCasualties = P.numCasualties;
			PI.bOutFromOFAB = P.bOutFromOFAB;
			PI.bTakeRoot = P.bTakeRoot;
			PI.bHeatExhaustion = P.bHeatExhaustion;
			PI.playerInjury = P.playerInjury;
			PI.playerStatus = P.playerStatus;
			PI.playerNum = P.playerNum;
      		P = PI;
		}
			
		boolean bWithBall = false;
		// bWithBall depends only on the guard skill, not on the record.
		if (P.skills.contains("guard")) {
           	bWithBall = true;
		}
			
	    // place the player on the field
		if (P.playerNum >= 100) {
			// add an Orc player
      	    m_field.setOrcLocation(pLocation, P.playerNum-100, P.playerType, P.playerStatus, bWithBall, P.iconLetter, P.icon);
		} else {
      	    // add a human player
       	    m_field.setHumanLocation(pLocation, P.playerNum, P.playerType, P.playerStatus, bWithBall, P.iconLetter, P.icon);
		}
			
		if (iFlag == 1) {
	      	// place the tackle zones of a newly created player
			if (iZoneStatus == 1) {
				m_field.setPlayerTackleZone( P.playerNum, false );
			}
   	   	}

        // The skill check matters because bChainsawRunning is only updated when the player has the
        // skill.
        if ((P.skills.contains("chainsaw")) && (P.bChainsawRunning == true)) {
	        m_field.setPlayerChainsaw( P.playerNum );
        }

		if (P.skills.contains("bomb") == true) {
           	m_field.setPlayerBomb( P.playerNum );
		}
	}





	private boolean     firstLoad       = true;


    /**
     * Restores a saved game state from key=value lines.
     * Field
     * - Weather controls the field condition.
     * - Players must be placed before ball.
     */
	private void loadSettings(InFile file) throws IOException
	{
		String line;

		String parsableTurnInfo = "";
		String parsablePlayersMoved = "";
		int currentClockTime = 0;

		// This is set before any line is read, so even an empty file is treated as a mid-game
		// load.
		firstLoad = false;  // we are loading from a properties file, so let's assume we are loading in the middle of a game

		// Lines are applied in file order, one at a time. Entries that act on the field, such as
		// Weather, ballLoc and PlayersMoved, see only the state built up by the lines before them.
		while ( (line=file.readLine()) != null)
		{
			// Every line must contain '='. The key is everything before the first '=', the value
			// everything after it, so a value may itself contain '='. Keys match regardless of
			// case, and lines with an unrecognised key are ignored.
			int idx = line.indexOf('=');
			String attr = line.substring(0, idx);
			String val  = line.substring(idx+1);

			if ( attr.equalsIgnoreCase("ElapsedTime") )
			{
			    long longClockTime = 0;
	            try {
	                // A non-numeric value is swallowed here and the timer is still set, to 0.
	                // Integer keys elsewhere use Integer.parseInt without a catch, so a bad number
	                // there aborts the rest of the load.
	                longClockTime = Long.parseLong(val);
	            }
	            catch (NumberFormatException e) {
	            }
	            GameResults.setGameTimer(longClockTime);
			}
			else
			if ( attr.equalsIgnoreCase("OppVer"))
			{
			    m_oppversion = val;
			}
			else
			if ( attr.equalsIgnoreCase("UseWeather"))
			{
				// Only the exact lowercase "true" enables an option; "TRUE", "yes" or an empty
				// value all set it to false. The other boolean keys follow the same rule.
				if( val.equals("true") )
				{
					m_bUseWeather = true;
				}
				else
				{
					m_bUseWeather = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("Weather"))
			{
				m_Weather = Integer.parseInt(val);
				pnlLogo.setWeather(m_Weather);

                // m_bUseWeatherFields is not read from the file, so its current value decides
                // this. When it is off, the field is drawn with weather 2 while the logo still
                // shows the loaded weather.
                if( m_bUseWeatherFields )
                {
                    GameResults.setFieldWeather( m_Weather, m_fieldBase, m_field );
                    m_field.repaint();
                }
                else
                {
                    GameResults.setFieldWeather( 2, m_fieldBase, m_field );
                    m_field.repaint();
                }
			}
			else
			if ( attr.equalsIgnoreCase("UseKickoff"))
			{
				if( val.equals("true") )
				{
					m_bUseKickoffTable = true;
				}
				else
				{
					m_bUseKickoffTable = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("overtime"))
			{
				if( val.equals("true") )
				{
					m_bOvertime = true;
				}
				else
				{
					m_bOvertime = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("autocatch"))
			{
				if( val.equals("true") )
				{
					m_bAutoCatch = true;
				}
				else
				{
					m_bAutoCatch = false;
				}
			}

			else
			if ( attr.equalsIgnoreCase("bb2k1winnings"))
			{
				if( val.equals("true") )
				{
					m_bWinnings2k1 = true;
				}
				else
				{
					m_bWinnings2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1frenzy"))
			{
				if( val.equals("true") )
				{
					m_bFrenzy2k1 = true;
				}
				else
				{
					m_bFrenzy2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1takeroot"))
			{
				if( val.equals("true") )
				{
					m_bTakeRoot2k1 = true;
				}
				else
				{
					m_bTakeRoot2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1breaktackle"))
			{
				if( val.equals("true") )
				{
					m_bBreakTackle2k1 = true;
				}
				else
				{
					m_bBreakTackle2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1leap"))
			{
				if( val.equals("true") )
				{
					m_bLeap2k1 = true;
				}
				else
				{
					m_bLeap2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1mighty"))
			{
				if( val.equals("true") )
				{
					m_bMightyBlow2k1 = true;
				}
				else
				{
					m_bMightyBlow2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1dirty"))
			{
				if( val.equals("true") )
				{
					m_bDirtyPlayer2k1 = true;
				}
				else
				{
					m_bDirtyPlayer2k1 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bb2k1surefeet"))
			{
				if( val.equals("true") )
				{
					m_bSureFeet2k1 = true;
				}
				else
				{
					m_bSureFeet2k1 = false;
				}
			}


			else
			if ( attr.equalsIgnoreCase("bb2k1igmeoy"))
			{
				if( val.equals("true") )
				{
					m_bUseIGMEOY = true;
				}
				else
				{
					m_bUseIGMEOY = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("igmeoyTeam"))
			{
				eyeTeam = Integer.parseInt(val);
			    // -1 means no team holds it; any other value shows the eye on the logo.
			    if ( eyeTeam != -1 )
			        pnlLogo.showEye(true);
			    else
			        pnlLogo.showEye(false);
			}

			else
			if ( attr.equalsIgnoreCase("lrbofab"))
			{
				if( val.equals("true") )
				{
					m_bOFABlrb = true;
				}
				else
				{
					m_bOFABlrb = false;
				}
			}

			else
			if ( attr.equalsIgnoreCase("GetTheRef"))
			{
				_$3730 = Integer.parseInt(val);
			    // As with igmeoyTeam, -1 means no team and hides the marker.
			    if ( _$3730 != -1 )
			        pnlLogo.showGotRef(true);
			    else
			        pnlLogo.showGotRef(false);
			}

			else
			if ( attr.equalsIgnoreCase("AfterKick"))
			{
				// The after-kick handling runs at once, while the file is still being read, so it
				// sees only the settings loaded so far.
				setKickingTeam( Integer.parseInt(val) );
			}
			else
			if ( attr.equalsIgnoreCase("Kick"))
			{
				kickTeam = Integer.parseInt(val);
			}
			else
			if ( attr.equalsIgnoreCase("rRR"))
			{
				// Keys starting with 'r' belong to team 1 and keys starting with 'b' to team 2.
				// This pairs the counters with m_Team1 and m_Team2.
				int rr = Integer.parseInt(val);
				m_counters.setTeamRerolls( 1, rr );
			}
			else
			if ( attr.equalsIgnoreCase("bRR"))
			{
				int rr = Integer.parseInt(val);
				m_counters.setTeamRerolls( 2, rr );
			}
			else
			if ( attr.equalsIgnoreCase("rS"))
			{
				int s = Integer.parseInt(val);
				m_counters.setTeamScore( 1, s );
			}
			else
			if ( attr.equalsIgnoreCase("bS"))
			{
				int s = Integer.parseInt(val);
				m_counters.setTeamScore( 2, s );
			}
			else
			if ( attr.equalsIgnoreCase("rT"))
			{
				int t = Integer.parseInt(val);
				m_counters.setTeamTurn( 1, t );
			}
			else
			if ( attr.equalsIgnoreCase("bT"))
			{
				int t = Integer.parseInt(val);
				m_counters.setTeamTurn( 2, t );
			}
			else
			if ( attr.equalsIgnoreCase("ActiveT"))
			{
				m_field.setActiveTeam( Integer.parseInt(val) );
			}
			else
			if ( attr.equalsIgnoreCase("SetupT"))
			{
				m_field.setSetupTeam( Integer.parseInt(val) );
			}
			else
			// ballLoc
			if ( attr.equalsIgnoreCase("ballLoc"))
			{
				// The value has the form "(x,y)". The first character is skipped, x runs up to the
				// first comma and y up to the next ')'. For example, "(12,7)" gives the point (12,
				// 7).
				int x2 = val.indexOf(',');
				int x3 = Integer.parseInt(val.substring(0+1, x2));
				int y2 = Integer.parseInt(val.substring(x2+1, val.indexOf(')',x2+1)));
				Point p = new Point( x3, y2 );
				int nPlayerNum;
				// If a player already stands on that square, the ball is given to the player
				// instead of being placed on the ground. This is why players must be placed before
				// the ball.
				if ( (nPlayerNum = m_field.getPlayerAtLocation( p ) ) > -1 )
				{
					m_field.setPlayerWithBall( nPlayerNum );
				}
				else
				{
					m_field.setBallLocation( p );
				}
			}
			else
			// Mode
			if ( attr.equalsIgnoreCase("Mode"))
			{
				m_field.setMode( Integer.parseInt(val) );
			}
			else
			// Phase
			if ( attr.equalsIgnoreCase("Phase"))
			{
				m_field.setPhase( Integer.parseInt(val) );
			}
			else
			if ( attr.equalsIgnoreCase("rCoach"))
			{
				if( val.equals("true") )
				{
					_$2371 = true;
				}
				else
				{
					_$2371 = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bCoach"))
			{
				if( val.equals("true") )
				{
					_$2390 = true;
				}
				else
				{
					_$2390 = false;
				}
			}

			else
			if ( attr.equalsIgnoreCase("rApothUsed"))
			{
				int a = Integer.parseInt(val);
				m_Team1.apothecaryUsed  = a;
			}

			else
			if ( attr.equalsIgnoreCase("bApothUsed"))
			{
				int a = Integer.parseInt(val);
				m_Team2.apothecaryUsed  = a;
			}


			else
			if ( attr.equalsIgnoreCase("rWizardUsed"))
			{
				if( val.equals("true") )
				{
					m_Team1.bWizardUsed  = true;
				}
				else
				{
					m_Team1.bWizardUsed  = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bWizardUsed"))
			{
				if( val.equals("true") )
				{
					m_Team2.bWizardUsed = true;
				}
				else
				{
					m_Team2.bWizardUsed  = false;
				}
			}

			else
			if ( attr.equalsIgnoreCase("rGate"))
			{
				int g = Integer.parseInt(val);
				m_Team1.gate  = g;
				// This redraws the logo with whatever m_Weather holds at this point, which is the
				// default 2 if the Weather line comes later in the file.
				pnlLogo.setWeather(m_Weather);
			}
			else
			if ( attr.equalsIgnoreCase("bGate"))
			{
				int g = Integer.parseInt(val);
				m_Team2.gate  = g;
				pnlLogo.setWeather(m_Weather);
			}

			else
			if ( attr.equalsIgnoreCase("rComp"))
			{
				int c = Integer.parseInt(val);
				m_Team1.numCompletions  = c;
			}
			else
			if ( attr.equalsIgnoreCase("bComp"))
			{
				int c = Integer.parseInt(val);
				m_Team2.numCompletions  = c;
			}

			else
			if ( attr.equalsIgnoreCase("rInt"))
			{
				int i = Integer.parseInt(val);
				m_Team1.numInterceptions  = i;
			}
			else
			if ( attr.equalsIgnoreCase("bInt"))
			{
				int i = Integer.parseInt(val);
				m_Team2.numInterceptions  = i;
			}

			else
			if ( attr.equalsIgnoreCase("rBH"))
			{
				int b = Integer.parseInt(val);
				m_Team1.numBH  = b;
			}
			else
			if ( attr.equalsIgnoreCase("bBH"))
			{
				int b = Integer.parseInt(val);
				m_Team2.numBH  = b;
			}

			else
			if ( attr.equalsIgnoreCase("rSI"))
			{
				int s = Integer.parseInt(val);
				m_Team1.numSI  = s;
			}
			else
			if ( attr.equalsIgnoreCase("bSI"))
			{
				int s = Integer.parseInt(val);
				m_Team2.numSI  = s;
			}

			else
			if ( attr.equalsIgnoreCase("rRIP"))
			{
				int r = Integer.parseInt(val);
				m_Team1.numRIP  = r;
			}
			else
			if ( attr.equalsIgnoreCase("bRIP"))
			{
				int r = Integer.parseInt(val);
				m_Team2.numRIP  = r;
			}
			else
			if ( attr.equalsIgnoreCase("TTS"))
			{
				int t = Integer.parseInt(val);
				// The active team is kept both here and in the counters, so both must be updated
				// together.
				_$3742  = t;
				m_counters.setActiveTeam( t );
			}

			else
			if ( attr.equalsIgnoreCase("UsedBlitz"))
			{
			    // The Used* flags are only ever switched on. A "false" value leaves the current
			    // flag unchanged rather than clearing it.
			    if( val.equals("true") )
			    {
			        m_turnInfo.bUsedBlitz = true;
			    }
			}
			else
			if ( attr.equalsIgnoreCase("UsedPass"))
			{
			    if( val.equals("true") )
			    {
			        m_turnInfo.bUsedPass = true;
			    }
			}
			else
			if ( attr.equalsIgnoreCase("UsedHandoff"))
			{
			    if( val.equals("true") )
			    {
			        m_turnInfo.bUsedHandoff = true;
			    }
			}
			else
			if ( attr.equalsIgnoreCase("UsedFoul"))
			{
			    if( val.equals("true") )
			    {
			        m_turnInfo.bUsedFoul = true;
			    }
			}
			else
			if ( attr.equalsIgnoreCase("UsedArgueCall"))
			{
			    if( val.equals("true") )
			    {
			        m_turnInfo.bUsedArgueCall = true;
			    }
			}
			else
			if ( attr.equalsIgnoreCase("UsedTeamReroll"))
			{
			    if( val.equals("true") )
			    {
			        m_turnInfo.bUsedTeamReroll = true;
			        // The counters track the reroll use separately from m_turnInfo, so both are
			        // set.
			        m_counters.setUsedTeamReroll(true);
			    }
			}
			else
			if ( attr.equalsIgnoreCase("numPlayersToMove"))
            {
                m_turnInfo.numPlayersToMove = Integer.parseInt(val);
            }
		    else
		    if (attr.equalsIgnoreCase("numWildAnimals"))
            {
                m_wildAnimalCount = Integer.parseInt(val);
            }
		    else
            if (attr.equalsIgnoreCase("numBallnChains"))
            {
                m_ballAndChainCount = Integer.parseInt(val);
            }
            else
			if ( attr.equalsIgnoreCase("PlayersMoved"))
		    {
		        StringTokenizer aToken = null;
                // The value is a comma-separated list of keys into m_hashPlayers; an empty value
                // marks nobody. A key with no entry passes null to markPlayerMoved.
                if (val != null && !val.equals(""))
                {
                    aToken = new StringTokenizer(val, ",");
                }

                if (aToken != null)
                {
                    while (aToken.hasMoreTokens())
                    {
                        String playerKey = aToken.nextToken();
                        PlayerInfo playerInfo = (PlayerInfo) m_hashPlayers.get(playerKey);
                        markPlayerMoved(playerInfo);
                    }
                }

		    }
		}
	}

    //-------------------------------------------------------------------
    // class Splash
    //-------------------------------------------------------------------
    public class Splash extends Window
    {
        private Image       splashImage;      // Image to display
        private int         imageWidth;
        private int         imageHeight;
        private String      imagePath;
        private int         extra;

        private final Color backgroundColor   = Color.blue;
        private Font        versionFont       = null;

        Toolkit             toolkit;

        WindowListener      listener;
        Frame               m_f;

        // Expected colours at fixed points of the original splash image.
        int pixel[] = { -10251240, -526345, -10853525, -2228183, -14582867 };

    	private final GarrivikFrame frame;

        public Splash(Frame theFrame, String sImagePath)
        {
            super(theFrame);
			frame = GarrivikFrame.this;

            imagePath = sImagePath;

            toolkit = Toolkit.getDefaultToolkit();

            splashImage = loadSplashImage();

            // Extract pixels of the original image, splash items.
            int i = 0,h=0,j=0,k=0,l=0;
            boolean fail = false;
            try
            {
            	BufferedImage bi = toBufferedImage(splashImage);

            	i = bi.getRGB(163,91);
            	h = bi.getRGB(326,182);
            	j = bi.getRGB(489,273);
            	k = bi.getRGB(125,13);
            	l = bi.getRGB(446,32);
            }
            catch(Exception ex)
            {
            	fail = true;
            }
            // Any mismatch, or any exception while converting or sampling, ends the program with
            // exit code -1. The sampled points (163,91), (326,182) and (489,273) require the image
            // to be at least 490 by 274 pixels; a smaller or unloaded image throws and counts as a
            // failure.
            if(i != pixel[0] || h != pixel[1] || j != pixel[2] || k != pixel[3] || l != pixel[4] || fail)
            {
            	// The dialog runs before the window is built, so the helper's last step (scrolling the
            	// text pane) throws; the exit follows the dialog all the same.
            	try
            	{
            		frame.showInformationDialog("SPLASH ERROR", "The original splash image is either corrupted, missing, or changed.\nReplace the original splash image and restart.");
            	}
            	finally
            	{
            		System.exit(-1);
            	}
            }
            else
            {
	            showSplashScreen();

	            // Inside Splash this name resolves to Splash.WindowListener, not the frame's own
	            // WindowListener.
	            listener = new WindowListener();
	            theFrame.addWindowListener(listener);
	            m_f = theFrame;
            }
        }

        private BufferedImage toBufferedImage(Image img)
        {
        	// Create an RGB buffered image.
        	BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
        	// Draw the image on to the buffered image.
        	Graphics2D bGr = bimage.createGraphics();
        	bGr.drawImage(img, null, null);

        	return bimage;
        }

        public Image loadSplashImage()
        {
        	MediaTracker mt = new MediaTracker(this);
            Image image = toolkit.getImage(imagePath);
            mt.addImage(image, 0);
            // This blocks until the image has loaded or failed. An interrupt is only printed, and
            // the sizes below may then be -1.
            try { mt.waitForAll(); }
            catch (Exception e) { e.printStackTrace(); }
            imageWidth  = image.getWidth(this);
            imageHeight = image.getHeight(this);
            return image;
        }

        public void showSplashScreen()
        {
            Dimension dim = toolkit.getScreenSize();

            setBackground(backgroundColor);

            // The window is sized exactly to the image. For example, a 600x300 image on a
            // 1920x1080 screen is placed at (660, 390).
            int nw = imageWidth  + 0;
            int nh = imageHeight + 0;

            // Display it in the center of the screen.
            setBounds((dim.width-nw)/2, (dim.height-nh)/2, nw, nh);

            setVisible(true);
        }

        public void paint(Graphics g)
        {
            g.drawImage(splashImage, 0, 0, imageWidth, imageHeight, this);

            Graphics2D g2 = (Graphics2D) g;
            Font oldFont = g2.getFont();
            Color oldColour = g2.getColor();
            if ( versionFont == null )
            {
            	// The font is created once, on the first paint: the current font in bold, one
            	// point smaller.
            	versionFont = new Font(g2.getFont().getName(), Font.BOLD, g2.getFont().getSize()-1);
            }

            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            g2.setFont(versionFont);
            g2.setColor(Color.black);
        	// The version text is drawn at a fixed position in image coordinates, so it stays in
        	// place only while the image keeps its size.
        	g2.drawString(frame.m_version, 400, 15);

            // The font, colour and antialiasing are restored so that later painting with this
            // Graphics is not affected.
            g2.setFont(oldFont);
            g2.setColor(oldColour);
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT );
        }

        public void unloadListener()
        {
           m_f.removeWindowListener(listener);
        }

        //
        // Inner class for window listening.
        //
        class WindowListener extends WindowAdapter
        {
        	private final Splash splash;

        	WindowListener()
        	{
        		splash = Splash.this;
        	}

            // Once the frame becomes active, show the splash a while, then remove it.
            public void windowActivated(WindowEvent e)
            {
                // The listener is removed first so the delay and hiding happen on the first
                // activation only.
                splash.unloadListener();
                // This runs on the event dispatch thread, so the frame cannot repaint or respond
                // during the three seconds. If the sleep is interrupted, the finally block still
                // hides and disposes of the splash.
                try { Thread.sleep(3000); }
                catch (InterruptedException ie) { return; }
                finally
                {
                	// Hide splash screen
                	splash.setVisible(false);

                	// Destroys native peer.
                	splash.versionFont = null;
                	splash.dispose();
                }
            }
        }
    }
	private Thread _$4223 = null;
	
	/**
	 * Drops all spectators, then waits on m_port for the opponent to reconnect.
	 *
	 */
	class monitorConnectionThread implements Runnable {
		
		public void run() {
			boolean connected = false;
			while (!connected) {
				try {
					//Dump all the spectators to allow reconnect
					for (int i=0; i < _$4189.size(); i++) {
						Socket s = (Socket)_$4189.elementAt(i);
						PrintWriter out = (PrintWriter)_$4203.elementAt(i);
						try {
							out.println("DM:Server lost connection to client so all spectators booted to allow reconnect with client.");
							out.close();
						} catch (Exception e) {
							
						}
						try {
							s.close();
						} catch (Exception e2) {
							
						}
						s = null;
						out = null;
						addStringMessage("Dropped spectator.", false);
					}
					if (!_$4189.isEmpty()) {
						_$4189.clear();
					}
					if (!_$4203.isEmpty()) {
						_$4203.clear();
					}
					addStringMessage("Server opening socket.\n", false);
					// The listening socket is closed in the finally block below, even after a
					// successful accept, so it takes only one opponent per pass. A failed pass
					// retries after the 10-second sleep.
					m_ss = new ServerSocket(m_port);
					socket = m_ss.accept();
					socket.setKeepAlive(true);
		
					addStringMessage(socket.toString(),false);
					// On a successful connect handle the opponent's incoming messages
					new Thread(new listenThread()).start();
					connected = true;
				} catch (IOException ioe) {
					
				} catch (Exception e) {
					
				} finally {
					try {
						addStringMessage("\nServer Socket Closed.\n", false);
						m_ss.close();
						// This runs on every pass, success or failure, and restarts spectator
						// monitoring. Any previous monitor thread is interrupted first so that
						// only one is left running.
						if ((m_bAllowSpectators)&&(m_iNumAllowedSpectators > 0)) {
							if (_$4223 != null && _$4223.isAlive()) {
								_$4223.interrupt();
							}
							_$4223 = null;
							_$4223 = new Thread(new monitorSpectatorConnectionThread());
							// As a daemon thread it does not keep the JVM alive on exit.
							_$4223.setDaemon(true);
							_$4223.start();
						} 
					} catch (IOException ioe2) {
						
					} catch (Exception e2) {
						
					}
					try {
						Thread.sleep(10000L);
					} catch (Exception e2) {
						
					}
				}
			}
		}
	}
	
	/**
	 * Reads and handles the messages coming from the connected opponent.
	 *
	 */
	class listenThread implements Runnable {
		
		public void run() { 
			try {
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				_$2770 = new PrintWriter(new OutputStreamWriter (socket.getOutputStream()));
				if (m_GameMode == 4) {
					_$2770.println("XS:"+m_strGameName);
					_$2770.flush();
				} else if (m_GameMode == 5) {
					_$2770.println("XC:"+m_strGameName);
					_$2770.flush();
				} else {
					_$2770.println("DM:Online!");
					//Send server start time to keep server local client clock synced
					long currentTimeMillis = seedTime;
					if (m_GameMode == 2) {
						currentTimeMillis = seedTimeAlt;
					}
					_$2770.println("II:"+currentTimeMillis);
					// The team is requested only for a fresh game: no file to load and not a
					// reconnect.
					if (((m_LoadFile==null)||(m_LoadFile.equals("")))&&(!m_bReconnect)) {
						if (m_bDownloadHTMLteam) {
							if (m_bFUMBBLLogin) {
								if ((m_strFumbblUpdateURL != null)&&(!m_strFumbblUpdateURL.equals(""))) {
									sendString("RT:HTML:T", true);
								} else {
									sendString("RT:HTML", true);
								}
							} else {
								sendString("RT:HTML", true);
							}
						} else {
							sendString("RT:Gimme the Team", true);			
						}
					}
					_$2770.flush();
					// Game control is restored only if this side held it when the link dropped, as
					// recorded in the finally block.
					if ((m_bReconnect)&&(m_bHadGameControl)) {
						setGameControl(true);
						m_bHadGameControl = false;
					}
					// Every later connection on this frame counts as a reconnect, so it skips the
					// team request.
					m_bReconnect = true;
				}
			    String line = "";
			    String leftover = null;
				// The loop ends on a line containing CLOSE CONNECTION or at end of stream. Lines
				// under 3 characters are skipped because every prefix checked is 3 characters or
				// longer.
				while (line.indexOf("CLOSE CONNECTION") == -1) {                                  // is end of message?
				    line = reader.readLine();
				    if (line == null) {
				    	break;
				    }
					if (line.length() < 3) {
						continue;
					}
					if (m_GameMode == 4) {
						// In mode 4, "!RT:" requests are answered on their own threads and not
						// passed on. A "!GG:" line is sent back out and then also handled as a
						// normal message.
						if (line.equals("!RT:1")) {
							Thread t = new Thread(new SendTeamFileThread(m_team1File, true, 4, _$2770));
							t.start();
							continue;
						} else if (line.equals("!RT:2")) {
							Thread t = new Thread(new SendTeamFileThread(m_team2File, true, 5, _$2770));
							t.start();
							continue;
						} else if (line.equals("!RT:3")) {
							saveGame("./tempsave.dat");
							Thread t = new Thread(new SendTeamFileThread("./tempsave.dat", true, 6, _$2770));
							t.start();
							continue;
						} else if (line.startsWith("!GG:")) {
							sendString(line, true);
						}
					}
					// A ping's payload is echoed back under "PO:", so the sender gets its own
					// timestamp.
					if (line.startsWith("PI:"))
					{
						line = line.substring(3);
						StringBuffer buff = new StringBuffer("PO:");
						buff.append(line);
						sendString(buff.toString(), true);
						continue;
					}
					else if (line.startsWith("PO:"))
					{
						line = line.substring(3);
						long currentTime = System.currentTimeMillis();
						long otherTime = 0;
						try {
							// The payload is the time this side sent the ping, so the ping is the
							// round trip. For example, sent at 1000 and returned at 1250 gives
							// 250.
							otherTime = Long.parseLong(line);
						} catch (Exception e) {
							
						}
						GameResults.updatePing((int)(currentTime - otherTime));
						continue;
					}
					// The old value is a fixed string that no line read here can equal, so the
					// event always fires. PropertyChangeSupport drops events whose old and new
					// values are equal.
					firePropertyChange("MESSAGE_RECEIVED", "~\n"+'\t'+'\r'+'`', line);
				    // In mode 1, each handled line is relayed to every spectator.
				    if (m_GameMode == 1 && !_$4203.isEmpty()) {
				    	if ((!line.startsWith("PI:"))&&(!line.startsWith("PO:"))) {
					    	for (int i=0; i < _$4203.size(); i++) {
					    		PrintWriter out = (PrintWriter)_$4203.elementAt(i);
					    		out.println(line);
					    		out.flush();
					    	}
			    		}
				    }
				}
			} catch (IOException ioe) {
			    addStringMessage( "\nListen Thread IO Exception.\n"+ioe.getMessage(), false);
			} catch (Exception e) {
			    addStringMessage( "\nListen Thread Exception.\n"+e.getMessage(), false);
			} finally {
			    try {
			    	addStringMessage("\nClosing local sockets.\n", false);
			    	try {
			    		reader.close();
			    		_$2770.close();
	    				socket.close();
	    			} catch (Exception e) {
	    				
	    			}
				    socket = null;
				    reader = null;
				    _$2770 = null;
				    // After a drop that is not game over, control is given up and remembered. Mode
				    // 1 waits as server, while modes 2, 4 and 5 reconnect as a client.
				    if (!m_bGameOver) {
					    if (m_bGameControl) {
					    	m_bHadGameControl = true;
					    	setGameControl(false);
					    }
					    if (m_GameMode == 1) {
							new Thread(new monitorConnectionThread()).start();
							addStringMessage(m_host, false);
							addStringMessage("\nServer waiting for re-connection.\n", false);
					    } else if ((m_GameMode == 2)||(m_GameMode==5)||(m_GameMode==4)) {
					    	//OK, we are using the client code set to reconnect to the server
					    	new Thread(new ClientReconnectThread()).start();
					    }
				    }
			    } catch (Exception e) {
			
			    }
			}
			
			return;
	    }
	}
	
	/**
	 * Reads and handles the messages coming from one spectator.
	 *
	 */
	class listenSpectatorThread implements Runnable {
		
		Socket spectatorSocket = null;
		BufferedReader fromSpectator = null;
		PrintWriter toSpectator = null;
		
		public listenSpectatorThread(Socket spectator, PrintWriter out) {
			try {
				spectatorSocket = spectator;
				toSpectator = out;
				fromSpectator = new BufferedReader(new InputStreamReader(spectatorSocket.getInputStream()));
		    } catch (Exception e) {
		
		    }
		}
		
		public void run() {
			//Take incoming spec client messages and respond maybe send some data
			try {
			    String line = "";
				while (line.indexOf("CLOSE CONNECTION") == -1) {                                  // is end of message?
				    line = fromSpectator.readLine();
				    if (line == null) {
				    	break;
				    }
					if (line.length() < 3) {
						continue;
					}
					if (line.equals("RT:1")) {
						Thread t = new Thread(new SendTeamFileThread(m_team1File, true, 1, toSpectator));
						t.start();
						continue;
					} else if (line.equals("RT:2")) {
						Thread t = new Thread(new SendTeamFileThread(m_team2File, true, 2, toSpectator));
						t.start();
						continue;
					} else if (line.equals("RT:3")) {
						// The game is saved to tempsave.dat first, then that file is sent.
						saveGame("./tempsave.dat");
						Thread t = new Thread(new SendTeamFileThread("./tempsave.dat", true, 3, toSpectator));
						t.start();
						continue;
					}
					if (line.startsWith("PI:"))
					{
						line = line.substring(3);
						StringBuffer buff = new StringBuffer("PO:");
						buff.append(line);
						toSpectator.println(buff.toString());
						toSpectator.flush();
						continue;
					}
					if (line.startsWith("GG:")) {
						sendMirrored(line);
					}
				}
			} catch (IOException ioe) {
				
			} catch (Exception e) {
				
			} finally {
				// The spectator is removed from both vectors by object so they stay aligned.
				_$4189.remove(spectatorSocket);
				_$4203.remove(toSpectator);
			    try {
			    	try {
			    		fromSpectator.close();
			    		spectatorSocket.close();
			    		toSpectator.close();
			    		
			    	} catch (Exception e) {
					
			    	}
				    spectatorSocket = null;
				    fromSpectator = null;
				    toSpectator = null; 
				} catch (Exception e) {
					
				}
			    //reEstablish Spectator Connection
				changeActiveSpectators(-1);
			}
			
			return;
		}
	}
	interface Marker3
	{
	}
  	private BufferedReader reader = null;
  	private int activeSpectators = 0;
  	private int totalSpectators = 0;
  	
	interface Marker5
	{
	}

	class SendTeamFileThread implements Runnable 
	{
		String team = m_team1File;
		boolean bDisplay = true;
		int teamnum = 0;
		/**
		 * The writer is taken when this object is built, so a later change to the frame's writer
		 * does not redirect a send already set up.
		 */
		PrintWriter outputStream = _$2770;
		
		public SendTeamFileThread()
		{
		}
		
		public SendTeamFileThread(String teamF, boolean bDisp, int iTeam, PrintWriter os)
		{
			team = teamF;
			bDisplay = bDisp;
			teamnum = iTeam;
			outputStream = os;
		}
		
		/**
		 * Sends one file as an "FN:" name line, one "FL:" line per file line, then an "FE:" line.
		 * Team numbers 4 to 6 prefix every line with "#" and reuse the suffixes 1 to 3. A read
		 * failure still sends an "FE:" line so the receiver can finish the file.
		 */
		public void run() 
		{
			boolean bSpectatorFile = false;
			try 
			{
			InFile fileBuffer = new InFile(team);
			if (fileBuffer != null) 
			{
				String line   = "";
				String header = "FL:";
				if (bDisplay) 
				{
					addStringMessage("Sending Team File...",false);
				}
				File  fil = new File(team);
				if ( teamnum == 1 )
				{
					outputStream.println( "FN:" + "" +  fil.getName() + "1" );
				}
				else if ( teamnum == 2 )
				{
					outputStream.println( "FN:" + fil.getName() + "2" );
				}
				else if ( teamnum == 3 )
				{
					outputStream.println( "FN:" + fil.getName() + "3" );
				}
				else if ( teamnum == 4 )
				{
					bSpectatorFile = true;
					outputStream.println( "#" + "FN:" + fil.getName() + "1" );
				}
				else if ( teamnum == 5 )
				{
					bSpectatorFile = true;
					outputStream.println( "#" + "FN:" + fil.getName() + "2" );
				}
				else if ( teamnum == 6 )
				{
					bSpectatorFile = true;
					outputStream.println( "#" + "FN:" + fil.getName() + "3" );
				}
				else
				{
					outputStream.println( "FN:" + fil.getName() );
				}
				outputStream.flush();
				if ( bSpectatorFile )
					header = "#" + header;
				while ((line = fileBuffer.readLine()) != null) 
				{
					outputStream.println(header+line);
				}
				fileBuffer.close();
				if ( bSpectatorFile )
					outputStream.println("#" + "FE:" + "End of File");
				else
					outputStream.println("FE:" + "End of File");
				outputStream.flush();
				if (bDisplay) 
				{
					addStringMessage("Done Sending File",false);
				}
				// A team 3 file is removed from disk once it has been sent in full.
				if ( teamnum == 3 )
				{
					if ( fil.exists())
						fil.delete();
				}
			}
			} 
			catch ( IOException e ) 
			{
				if ( bSpectatorFile )
					outputStream.println("#" + "FE:" + "Problem sending file");
				else
					outputStream.println("FE:" + "Problem sending file");
				outputStream.flush();
				if (bDisplay) 
				{
					addStringMessage("Problem sending file",false);
				}
			
			}
		}
	}
	
	class ClientReconnectThread implements Runnable 
	{
		ClientReconnectThread()
		{
		}
		/**
		 * Retries every 500 ms until a socket opens, then starts a listenThread for it.
		 */
		public void run() 
		{
			boolean bConnected = false;
			while (!bConnected) 
			{
				try 
				{
					InetAddress addr      = InetAddress.getByName(m_host);
					addStringMessage(addr.toString(),false );
					if ( m_GameMode == 4 )
						addStringMessage("\nServer re-trying connection...\n",false);
					else
						addStringMessage("\nClient re-trying connection...\n", false);
					socket = new Socket(addr,m_port);
					socket.setKeepAlive(true);
					addStringMessage(socket.toString(),false);
					Thread t = new Thread(new listenThread());
					t.start();
					bConnected = true;
					break;
				} 
				catch (IOException e) 
				{
					addStringMessage("Could not connect to server.",false);
				} 
				catch ( Exception e ) 
				{
					addStringMessage("Could not connect to server.",false);
				}
				try 
				{
					Thread.sleep(500);
				} 
				catch ( Exception e ) 
				{
				}
			}
		}
	}
	
	public void updateTitle()
	{
		GameResults.updateTimes(this);
	}
	class specListenThread implements Runnable 
	{
		specListenThread()
		{
		}

		public void run() {
			
			String line = "";
			try {
				_$2770 = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()));
  				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				// The check runs after the line is posted, so the line holding "CLOSE CONNECTION"
				// is itself delivered before the loop ends.
				while ( line.indexOf("CLOSE CONNECTION") == -1 )
				{
					line = reader.readLine();
					if ( line == null )
						break;
					// Only one leading "!" or "#" is stripped, and lines shorter than 3 characters
					// are dropped after stripping.
					if ( line.startsWith("!") || line.startsWith("#"))
					  line = line.substring(1);
					if ( line.length() < 3 )
						continue;
					try 
					{
						// The old value can never equal a line from readLine, which holds no "\n",
						// so the event always fires.
						firePropertyChange("MESSAGE_RECEIVED","~\n\t\r`",line);
					}
					catch ( Exception e )
					{
						addStringMessage("\nSpec listen Thread Post Message Exception.\n"+e.getMessage(),false);
						addStringMessage("\nException Line: \""+line+"\"",false);
					}
				}
			}
			catch (IOException e)
			{
				addStringMessage("\nSpec listen Thread IO Exception.\n"+e.getMessage(),false);
			}
			catch (Exception e)
			{
				addStringMessage("\nSpec listen Thread Exception.\n"+e.getMessage(),false);
			}
			finally
			{
				try
				{
					addStringMessage("\nClosing local sockets.\n",false);
					try
					{
						reader.close();
						socket.close();
					} 
					catch ( Exception tc )
					{
					}
					socket = null;
					reader = null;
				}
				catch ( Exception finC )
				{
				}
			}
		}
	}

	private synchronized int getActiveSpectators()
	{
		return activeSpectators;
	}
	private synchronized int getTotalSpectators()
	{
		return totalSpectators;
	}
	/**
	 * totalSpectators only grows, so spectator numbers are not reused when the active count drops.
	 */
	private synchronized void changeActiveSpectators( int incr )
	{
		activeSpectators = activeSpectators+incr;
		if ( incr > 0 )
		{
			totalSpectators += incr;
		}
	}
	class monitorSpectatorConnectionThread implements Runnable
	{
		
		
		monitorSpectatorConnectionThread()
		{
		}
		
		public void run()
		{
			ServerSocket listener = null;
			addStringMessage("Server opening spectator socket. "+m_specPort+"\n",false);
			try
			{
				try 
				{ 
					listener = new ServerSocket(m_specPort);
				} 
				catch (Exception e) 
				{ 
					addStringMessage("Error opening spectator listen socket.\n",false);
				}
				// If the listen socket failed to open, the loop is skipped. The close in finally
				// then throws on null, and that exception is caught.
				while (listener != null)
				{
					try
					{
						Socket sock = listener.accept();
						// On reject, the 500 ms pause lets the "DM:" notice be sent before the
						// socket closes.
						if ( getActiveSpectators() >= m_iNumAllowedSpectators )
						{
							PrintWriter oStream = new PrintWriter(new OutputStreamWriter(sock.getOutputStream()));
							oStream.println("DM:Max number of spectators exceeded.");
							oStream.flush();
							try 
							{
								Thread.sleep(500);
							} catch ( Exception e ) 
							{
							}
							try
							{
								oStream.close();
							}
							catch ( Exception e2 )
							{
							}
							try
							{
								sock.close();
							}
							catch ( Exception e2 )
							{
							}
						}
						else
						{
							// Start a client thread to receive communication
							changeActiveSpectators(1);
							try
							{
							  _$4189.add(sock);
								PrintWriter oStream = new PrintWriter(new OutputStreamWriter(sock.getOutputStream()));
							  Thread sTh = new Thread(new listenSpectatorThread(sock,oStream));
							  sTh.setDaemon(true);
							  sTh.start();
								int specNum = getTotalSpectators();
  							oStream.println("DM:"+"Welcome to the game, spectator # "+specNum);
  							oStream.println("FF:"+""+specNum);
  							oStream.flush();
  							_$4203.add(oStream);
  							addStringMessage("Spectator joined.  # "+specNum,false);
							}
							catch ( Exception sock_adde )
							{
							}
						}
					}
					catch (IOException e)
					{
					}
					catch (Exception e)
					{
					}
				}
			}
			finally
			{
				try
				{
					addStringMessage("\nServer Spectator Socket Closed.\n",false);
					listener.close();
				} 
				catch ( IOException e )
				{
				}
				catch ( Exception finC )
				{
				}
			}
			
		}
	}
	interface Marker6
	{
	}
	interface Marker9
	{
	}
	interface Marker12
	{
	}
	interface Marker13
	{
	}
	interface Marker14
	{
	}
	interface Marker15
	{
	}

	public void sendHeartbeat(String par) 
	{
		GameResults.sendHeartbeat(this, par);
	}
	interface Marker16
	{
	}
	interface Marker18
	{
	}
	interface Marker19
	{
	}

	/**
	 * The first_half argument of the BbLog (actions.log) writers: true in the first half. The log
	 * counts the turns of the second half and of overtime on from 9.
	 */
	private boolean isFirstHalf()
	{
		return m_counters.getHalfString().startsWith("1st");
	}

    /**
     * Ends a frenzy: no further block of the frenzy target follows (target down, pushed into the
     * crowd, or the block stopped).
     */
    private void resetPlayerBlockState() {
        _$3068 = false;
        _$3108 = -1;
        _$3124 = -1;
        _$3140 = -1;
    }

    // First stored block result.
    private void setBlockResult(int iResult) {
        _$2331 = iResult;
    }

    // Stunned players roll over at the start of their team's turn without a roll.
    private boolean rollToStandUp(int playerNum) {
        return true;
    }

    // Field and turn state at the start of a team turn (as in the kick-off's turn start).
    private void prepareTurnState() {
        m_field.unselectPlayer();
        m_field.setPhase(2);
        m_field.setSetupTeam(-1);
        m_turnInfo.clearTurn();
    }
}
