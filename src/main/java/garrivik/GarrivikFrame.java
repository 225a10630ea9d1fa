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

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
   /**
    * Buffered writer over a byte file in the platform default charset; text reaches the file only
    * after flush or close.
    */
   public class OutFile extends BufferedWriter
   {
      public OutFile(String name) throws FileNotFoundException
      {
         // Opening with append false truncates an existing file, or creates a new one.
         super(new OutputStreamWriter(new FileOutputStream(name, false)));
      }

      public OutFile(String name, boolean append) throws FileNotFoundException
      {
         // When append is true, new text goes after the existing content instead of replacing it.
         super(new OutputStreamWriter(new FileOutputStream(name, append)));
      }

      /**
       * Always opens in overwrite mode, the same as passing the path with append false.
       */
      public OutFile(File f) throws FileNotFoundException { this(f.getPath()); }
   }

   /**
    * Inside this class, the simple name WindowListener means this nested adapter, not the AWT
    * interface.
    */
   public class WindowListener extends WindowAdapter
   {
      public WindowListener()
      {
      }

      public void windowActivated(WindowEvent event)
      {
         // Only the first activation starts the game setup.
         GarrivikFrame.this.removeWindowListener(this);
         // invokeLater queues the setup on the event dispatch thread to run after the current
         // activation event finishes.
         SwingUtilities.invokeLater(GarrivikFrame.this.new initialGameSetup());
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
   GarrivikDice m_dice = new GarrivikDice(this, 0);
   GarrivikImagePanel pnlLogo;

   JPanel m_playerPanel = new JPanel();
   GarrivikPlayerView m_selectedView = new GarrivikPlayerView(this, true);
   public GarrivikPlayerView m_inspectView = new GarrivikPlayerView(this);

   GarrivikActionToolbar m_action = new GarrivikActionToolbar(this);

   GarrivikTextPane m_textArea;
   LuckCalculator m_luck = new LuckCalculator();

   BbLog m_actLog = null;
   private JPopupMenu popupMenu;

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


   HashMap m_hashPlayers = new HashMap();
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
   public int m_GameMode = 0;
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
   private OutFile logFile = null;
   private boolean isLogOpen = false;
   public String m_LoadFile = "";
   public boolean m_bReconnect = false;
   public boolean m_bHadGameControl = false;
   public String m_host = "";
   public int m_port = 8080;
   public int m_specPort = 8085;
   ServerSocket m_ss = null;
   private Socket clientSocket = null;
   private BufferedReader clientReader = null;
   private PrintWriter clientWriter = null;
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
   public int m_iNumAllowedSpectators= 5;
   private int spectatorJoinCount = 0;
   private int spectatorLeaveCount = 0;
   private boolean isSpectatorWaiting = false;
   /**
    * Field initialisers run in textual order, so the value 5 from above sets the initial capacity;
    * changing the limit later does not resize these vectors, which still grow on demand.
    */
   private Vector spectatorSockets = new Vector(m_iNumAllowedSpectators);
   private Vector spectatorWriters = new Vector(m_iNumAllowedSpectators);
   private Thread serverThread = null;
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
   private long startTimeMillis = System.currentTimeMillis();
   private long halfStartTimeMillis = startTimeMillis/2;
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
         initializeComponents();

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

}
