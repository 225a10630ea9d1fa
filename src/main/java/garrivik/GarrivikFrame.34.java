package garrivik;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------
// GarrivikFrame
//-----------------------------------------------------------------------
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener
{
	String            m_version        = "Beta 6.8a";
	String            m_oppversion     = null;

	GarrivikField        m_field;
	GarrivikImagePanel   pnlLogo;

	HashMap           m_hashPlayers    = new HashMap<>();
	public TeamInfo   m_Team1          = new TeamInfo();
	public TeamInfo   m_Team2          = new TeamInfo();

	public TurnInfo   m_turnInfo       = new TurnInfo();

	// Counters
	private GarrivikCounters   counters = new GarrivikCounters(this);

	private int       kick             = 0;

	private boolean   rCoach           = false;
	private boolean   bCoach           = false;

	// House rules options.
	public boolean    m_bUseWeather = true;
	public int        m_Weather     = 2;

	public boolean    m_bUseWeatherFields = true;
	public boolean    m_bUseKickoffTable  = true;

	public boolean    m_bOvertime         = false;
	public boolean    m_bAutoCatch        = true;

	public boolean    m_bMightyBlow2k1    = true;
	public boolean    m_bDirtyPlayer2k1   = true;

	public boolean    m_bFrenzy2k1        = true;
	public boolean    m_bSureFeet2k1      = true;
	public boolean    m_bBreakTackle2k1   = true;
	public boolean    m_bLeap2k1          = true;

	public boolean    m_bTakeRoot2k1      = true;
	public boolean    m_bWinnings2k1      = true;

	public boolean      m_bUseIGMEOY    = true;
	private int         igmeoyTeam      = -1;

	public boolean      m_bOFABlrb      = false;

	private int         gotRefTeam      = -1;

	private int         activeTeamTurn  = 0;     // keeps track of which team's turn its is

	private boolean     firstLoad       = true;  // for when we load back in a previous game configuration

    // Base path of the field graphics.
	public String      m_fieldBase      = "./pics/fields/dots/";

    // Wild Animal and Ball 'n' Chain counters
    private int     numWildAnimals  = 0;
    private int     numBallnChains  = 0;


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

    //-------------------------------------------------------------------
	// class InFile
	//-------------------------------------------------------------------
	public class InFile extends BufferedReader
	{
		public InFile(String filename) throws FileNotFoundException
		{
			// Reads with the platform default character set.
			super( new InputStreamReader( new FileInputStream(filename) ) );
		}

		public InFile(File file) throws FileNotFoundException
		{
			this( file.getPath() );
		}
	}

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
	            GameResults.setGameTimer((long)longClockTime);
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
				igmeoyTeam = Integer.parseInt(val);
			    // -1 means no team holds it; any other value shows the eye on the logo.
			    if ( igmeoyTeam != -1 )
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
				gotRefTeam = Integer.parseInt(val);
			    // As with igmeoyTeam, -1 means no team and hides the marker.
			    if ( gotRefTeam != -1 )
			        pnlLogo.showGotRef(true);
			    else
			        pnlLogo.showGotRef(false);
			}

			else
			if ( attr.equalsIgnoreCase("AfterKick"))
			{
				// The after-kick handling runs at once, while the file is still being read, so it
				// sees only the settings loaded so far.
				afterKick( Integer.parseInt(val) );
			}
			else
			if ( attr.equalsIgnoreCase("Kick"))
			{
				kick = Integer.parseInt(val);
			}
			else
			if ( attr.equalsIgnoreCase("rRR"))
			{
				// Keys starting with 'r' belong to team 1 and keys starting with 'b' to team 2.
				// This pairs the counters with m_Team1 and m_Team2.
				int rr = Integer.parseInt(val);
				counters.setTeamRerolls( 1, rr );
			}
			else
			if ( attr.equalsIgnoreCase("bRR"))
			{
				int rr = Integer.parseInt(val);
				counters.setTeamRerolls( 2, rr );
			}
			else
			if ( attr.equalsIgnoreCase("rS"))
			{
				int s = Integer.parseInt(val);
				counters.setTeamScore( 1, s );
			}
			else
			if ( attr.equalsIgnoreCase("bS"))
			{
				int s = Integer.parseInt(val);
				counters.setTeamScore( 2, s );
			}
			else
			if ( attr.equalsIgnoreCase("rT"))
			{
				int t = Integer.parseInt(val);
				counters.setTeamTurn( 1, t );
			}
			else
			if ( attr.equalsIgnoreCase("bT"))
			{
				int t = Integer.parseInt(val);
				counters.setTeamTurn( 2, t );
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
					handleBallOnPlayer( nPlayerNum );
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
					rCoach = true;
				}
				else
				{
					rCoach = false;
				}
			}
			else
			if ( attr.equalsIgnoreCase("bCoach"))
			{
				if( val.equals("true") )
				{
					bCoach = true;
				}
				else
				{
					bCoach = false;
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
				activeTeamTurn  = t;
				counters.setActiveTeam( t );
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
			        counters.setUsedTeamReroll(true);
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
                numWildAnimals = Integer.parseInt(val);
            }
		    else
            if (attr.equalsIgnoreCase("numBallnChains"))
            {
                numBallnChains = Integer.parseInt(val);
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
            	frame.showInformationDialog("SPLASH ERROR", "The original splash image is either corrupted, missing, or changed.\nReplace the original splash image and restart.");
            	System.exit(-1);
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
}
