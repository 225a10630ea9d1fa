/*
 * Draws a 30 by 15 grid of squares and keeps the game state it shows. Columns 2 to 27 are the
 * field of play, and the two outer columns on each side are sidelines. The state is two 20-row
 * player tables, the square map pFieldSquare (-1 empty, 99 loose ball, otherwise a player id: 0 to
 * 19 for team 1, 100 to 119 for team 2), the ball, the bomb and the selection. Public setters and
 * the movement methods update tables and map together and repaint. Mouse handlers turn presses,
 * releases, drags and hovers into property change events such as SELECTED_PLAYER and
 * SELECTED_ACTION_SQUARE, with currentPhase and currentMode choosing the behaviour. Painting and
 * input share highlightedSquares: paintSquare and paintZone add squares while a frame is drawn,
 * and click handlers accept only squares the last paint added. initSound loads the clips and opens
 * one SourceDataLine that playSound writes to; without it only index 7 makes a sound, a system
 * beep.
 */
package garrivik;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import javax.swing.SwingUtilities;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
/**
 * <p>
 * Title: GarrivikField
 * </p>
 * The field panel where player tokens and squares are drawn.
 */

public class GarrivikField extends JPanel implements GarrivikResources, MouseMotionListener, MouseListener
{
    // plays the cheer clip without blocking the caller
    private class cheerThread implements Runnable
    {
        private cheerThread()
        {
        }

        /**
         * Reads the whole cheer clip into memory and writes it to the shared line.
         * SourceDataLine.write blocks until the bytes are queued, which is why this runs on its
         * own thread. Any failure, such as a missing file or m_sdl still being null, is caught,
         * and the cheer is then silent.
         */
        public void run()
        {
            try
            {
                AudioInputStream stream = AudioSystem.getAudioInputStream(new File("./sound/cheer.wav"));
                // The cheer clip's format stays local; m_sdl keeps the format it was opened with
                // in initSound.
                AudioFormat format = stream.getFormat();
                long frameLength = stream.getFrameLength();
                // The buffer is frames times bytes per frame; for example, 22050 frames at 4 bytes
                // per frame need 88200 bytes.
                byte[] cheer = new byte[( int ) frameLength * format.getFrameSize()];
                stream.read(cheer);
                stream.close();
                // Two cheer threads take turns on the line instead of writing at once; the other
                // playSound writes take no lock.
                synchronized( m_sdl )
                {
                    m_sdl.write(cheer, 0, cheer.length);
                }
            }
            catch( Exception e )
            {
            }
        }
    }

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Background painted first at 0,0 by paintComponent; fieldImageName remembers which file it
     * came from so setFieldImage can skip reloading the same name.
     */
    private ImageIcon fieldImage = null;
    private String fieldImageName = "none";
    /**
     * Per-team icons that replace the filled marker circle for labelled pieces, on the large
     * layout only; see drawPlayerMarker.
     */
    private ImageIcon backCircleIcon1 = null;
    private ImageIcon backCircleIcon2 = null;
    private static final ImageIcon rlIcon = new ImageIcon("./pics/rl.gif");
    private static final ImageIcon sBallIcon = new ImageIcon("./pics/sball.gif");
    private static final ImageIcon tBallIcon = new ImageIcon("./pics/tball.gif");
    private static final ImageIcon holdBallIcon = new ImageIcon("./pics/holdball3.gif");
    private static final ImageIcon selBallIcon = new ImageIcon("./pics/selball3.gif");
    private static final ImageIcon proneIcon = new ImageIcon("./pics/prone.gif");
    private static final ImageIcon stunnedIcon = new ImageIcon("./pics/stunned.gif");
    private static final ImageIcon smBlockIcon = new ImageIcon("./pics/smBlock.gif");
    private static final ImageIcon chainsawIcon = new ImageIcon("./pics/chainsaw.gif");
    private static final ImageIcon bombIcon = new ImageIcon("./pics/bomb.gif");
    private static Cursor cursor1 = null;
    private static Cursor cursor2 = null;
    private static Cursor cursor3 = null;
    private static Cursor cursor4 = null;
    private static Cursor cursor5 = null;
    private static Cursor cursor6 = null;
    private static Cursor cursor7 = null;
    private static Cursor cursor8 = null;
    private static Cursor cursor9 = null;

    // skin colour settings
    private Color color0 = Color.red;
    /**
     * color0 above and color1 to color5 here are team 1's label text, circle fill and text shadow
     * colours, then the same three for team 2; setColor and getColor index them 0 to 5.
     */
    private Color color1 = Color.lightGray;
    private Color color2 = Color.black;
    private String fontName1 = GarrivikResources.m_Font.getName();
    /**
     * Holds a Font style constant, BOLD by default, not a point size; setFont stores its style
     * argument here, and drawPlayer copies it into the team cache as the "style" entry.
     */
    private int fontSize1 = Font.BOLD;
    private Color color3 = Color.blue;
    private Color color4 = Color.lightGray;
    private Color color5 = Color.black;
    private String fontName2 = GarrivikResources.m_Font.getName();
    private int fontSize2 = Font.BOLD;

    /**
     * Marker circle strokes: 2 pixels on the large layout, 1.5 on the small one.
     */
    private Stroke thickStroke = new BasicStroke(2);
    private Stroke thinStroke = new BasicStroke(1.5f);

    // caches cleared whenever a font changes
    private HashMap cacheA = new HashMap();
    /**
     * Each map holds the team's "font" and "style" entries plus one Holder per label text, so the
     * font fitting in drawPlayerMarker runs once per text; team 2 shares cacheA when both font
     * names match.
     */
    private HashMap cacheB = new HashMap();

    /**
     * When true, paintComponent draws players with drawSortedPlayers after the highlights;
     * otherwise drawAllPlayers draws them before the highlights.
     */
    private boolean useIcons = false;

    private boolean defaultFlag = true;

    /**
     * Selects the going-for-it variants of the move and dodge cursors in mouseMoved.
     */
    private boolean isGfi = false;

    /**
     * Format read from kick.wav; initSound opens m_sdl with it, and every clip is later written to
     * the line as raw bytes in that format.
     */
    AudioFormat m_format = null;
    SourceDataLine m_sdl = null;
    /**
     * Index of the last clip played; with sound ready, playSound uses it to drop a repeated index
     * 7.
     */
    int m_lastSound = -1;
    byte[] m_soundKick = null;
    byte[] m_soundBounce = null;
    byte[] m_soundPickup = null;
    byte[] m_soundCatch = null;
    byte[] m_soundPass = null;
    byte[] m_soundStep = null;
    byte[] m_soundWhistle = null;
    byte[] m_soundBeep = null;
    byte[] m_soundBlock = null;
    byte[] m_soundSel = null;
    byte[] m_soundFall = null;
    byte[] m_soundInjury = null;
    byte[] m_soundDodge = null;
    byte[] m_soundChainsaw = null;
    byte[] m_soundExplode = null;
    byte[] m_soundBlunder = null;
    byte[] m_soundFireball = null;
    byte[] m_soundLightning = null;
    byte[] m_soundMetal = null;

    private Point pointA = new Point( -1, -1);
	private Point pointB = new Point( -1, -1);
    private Point pointC = new Point( -1, -1);
	private Point pointD = new Point( -1, -1);
    private int selectedSquare = -1;

    /**
     * One row per team 1 table index 0 to 19, ten ints each: the piece kind passed in as player
     * (-1 marks an empty row), status, square x, square y, moved flag, front flag, no-tackle-zone
     * flag, blocked flag, chainsaw flag and bomb flag. Each flag is 1 when set and -1 when clear.
     * _team2Players has the same layout for ids 100 to 119, at row id minus 100.
     */
    private int[][] _team1Players;
    private int[][] _team2Players;
    /**
     * Scratch list that drawSortedPlayers fills with the ids it finds row by row; 40 slots cover
     * both full tables.
     */
    private int[] pSortedPlayer;

    /**
     * playerNames1 and 2 hold the marker label text for team 1 and team 2, and playerNames3 and 4
     * the icon file names that drawSortedPlayer loads; all four are indexed by table row.
     */
    private String[] playerNames1;
    private String[] playerNames2;
    private String[] playerNames3;
    private String[] playerNames4;
    /**
     * Square map indexed [x][y] over 30 columns and 15 rows: -1 empty, 99 loose ball, otherwise
     * the id of the player standing there. A ball under a player is not marked, because 99 is only
     * written into empty squares.
     */
    private int[][] pFieldSquare;

    private int turnCount = 0;

    private int halfCount = 0;

    private int ballOwner = -1;

    private Point cursorSquare = new Point( -1, -1);

    private int zoom = 1;

    private Vector movesB = new Vector();
    private Vector movesA = new Vector();

	private int pendingIndex = -1;
    /**
     * Square the ball is on. It can lie off the grid after a throw or scatter out, and while a
     * player carries the ball it equals that player's square.
     */
    private Point ballSquare = new Point( -1, -1);
    /**
     * Id of the selected player, or -1. selectedPlayerPosition keeps that player's square from
     * selection time, so a setup drag can change the table coordinates without losing the origin.
     */
    private int selectedPlayerId = -1;
    private int turnNumber = 0;
    private boolean kickoffDone = false;
    private int touchdownCount = 0;

    private Point lastPoint = new Point( -1, -1);

    private boolean turnEnded = false;

    private Vector reserveList = new Vector();

    private int[] scores =
{
	0, 0, 0};

    private Vector undoStack = new Vector();

    private int[] playerStates =
{
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	0, 0};

    private int foulIndex = -1;

    private int blockIndex = -1;
    private int passIndex = -1;
    private int kickIndex = -1;
    private Point targetSquare = new Point( -1, -1);
    private boolean waiting = false;
    private Point hoverPoint = new Point( -1, -1);
    private Point clickPoint = new Point( -1, -1);
    private String messageB = "";
    private String messageA = "";

    private int selectedRow = -1;
    private int hoverIndex = -1;
    private boolean drawGrid = true;

    // is sound available?
    private boolean soundReady = false;

    private boolean highlightOn = false;
    private boolean showRange = false;
    private boolean showPaths = false;
    private boolean animating = true;
    private boolean playerMoved = false;
    private boolean flagM = false;
    private boolean flagN = false;

    private int scaleA = 1;
    private int scaleB = 1 ;

    private Vector moveList = null;

    private Point mousePoint = new Point();
    private String statusText = "";

    private boolean dragging = false;
    private Point dragEnd = null;
    private Point dragStart = null;

    private Vector eventLog = new Vector();

    private boolean pendingFlag = false;

    private Vector queueB = null;
    private Vector queueA = null;

    private boolean rolling = false;
    private int rollCount = 3;

    // multi opponent blocks
    private int multiBlockA = -1;
    /**
     * The two players picked in mode 18, in click order; each is -1 until picked and reset by
     * clearMultiBlock.
     */
    private int multiBlockB = -1;

    private Point pendingPoint = null;

    // true for the small field layout
    private boolean smallFieldLayout = true;

    // layout sizes, reduced for the small field
    private int layoutA = 14;
    private int layoutB = 15;
    /**
     * layoutC is the square edge used for squareBounds rectangles and icon placement, and layoutD
     * the marker circle diameter. layoutA and layoutB are offsets from a square's origin toward
     * its centre, used when drawing lines. initLayout lowers the four to 9, 9, 19 and 18 for the
     * small field.
     */
    private int layoutC = 28;
    private int layoutD = 26;

    /**
     * Square of the bomb token, or null when there is none; paintComponent draws it after the
     * players.
     */
    private Point bombSquare = null;

    /**
     * The layout choice is fixed here; initLayout sizes everything from smallFieldLayout, and no
     * other method changes it.
     */
    public GarrivikField( boolean small )
    {
        smallFieldLayout = small;
        initLayout();
    }

	/**
	 * Registers the panel as its own mouse listener, allocates the tables and the map, then writes
	 * -1 into every table cell and every square so the panel starts empty.
	 */
	private void initLayout()
	{
		setBackground(GarrivikPlayerView.MAIN_BACKGROUND_COLOR);

		if( smallFieldLayout )
		{
			layoutA = 9;
			layoutB = 9;

			layoutC = 19;
			layoutD = 18;
		}
		addMouseMotionListener( this );
		addMouseListener( this );
		_team1Players = new int[20][10];
		_team2Players = new int[20][10];
		pSortedPlayer = new int[40];
		playerNames1 = new String[20];
		playerNames2 = new String[20];
		playerNames3 = new String[20];
		playerNames4 = new String[20];
		pFieldSquare = new int[30][15];
		clearTeams();
		clearMap();
		setBorder(new LineBorder( Color.black, 1 ));
	}

	/**
	 * Loads each clip into its own byte array inside a separate try, so a missing or unreadable
	 * file leaves only that array null, and playSound then skips that index. The line is opened
	 * last, and soundReady becomes true only if opening succeeds.
	 */
	public void initSound()
	{
		// read the wav files and initialise the SourceDataLine
		AudioInputStream stream = null;

		try
		{
			// kick.wav is read first, and its format is kept in m_format, the format the shared
			// line is opened with below.
			stream = AudioSystem.getAudioInputStream(new File("./sound/kick.wav"));
			m_format = stream.getFormat();
			int frameLength = ( int ) stream.getFrameLength();
			m_soundKick = new byte[frameLength * m_format.getFrameSize()];
			stream.read(m_soundKick);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/bounce.wav"));
			// Each buffer is sized as frames times bytes per frame and filled by one read call;
			// the other clips repeat this pattern.
			m_soundBounce = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundBounce);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/pickup.wav"));
			m_soundPickup = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundPickup);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/catch.wav"));
			m_soundCatch = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundCatch);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/throw.wav"));
			m_soundPass = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundPass);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/step.wav"));
			m_soundStep = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundStep);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/whistle.wav"));
			m_soundWhistle = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundWhistle);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/ding.wav"));
			m_soundBeep = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundBeep);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/block.wav"));
			m_soundBlock = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundBlock);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/click.wav"));
			m_soundSel = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundSel);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/fall.wav"));
			m_soundFall = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundFall);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/injury.wav"));
			m_soundInjury = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundInjury);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/dodge.wav"));
			m_soundDodge = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundDodge);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/chainsaw.wav"));
			m_soundChainsaw = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundChainsaw);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/explode.wav"));
			m_soundExplode = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundExplode);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/blunder.wav"));
			m_soundBlunder = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundBlunder);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/fireball.wav"));
			m_soundFireball = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundFireball);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/lightning.wav"));
			m_soundLightning = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundLightning);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/metal.wav"));
			m_soundMetal = new byte[( int ) stream.getFrameLength() * stream.getFormat().getFrameSize()];
			stream.read(m_soundMetal);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			// Any failure here leaves soundReady false, so playSound falls back to the system beep
			// for index 7 and ignores every other index.
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, m_format);
			m_sdl = ( SourceDataLine ) AudioSystem.getLine(info);
			m_sdl.open();
			m_sdl.start();
			soundReady = true;
		}
		catch( Exception e )
		{
		}
	}

	/**
	 * Maps an index from 0 to 20 to a clip and writes it to m_sdl. SourceDataLine.write blocks
	 * until the data is queued, so the caller waits while each clip is handed over; only index 14
	 * plays on its own thread.
	 */
	public void playSound(int index)
	{
		// With sound ready, an index 7 that directly follows another index 7 is dropped.
		// m_lastSound only changes once sound is ready, so without sound every index 7 beeps.
		if( ( m_lastSound == 7 ) && ( index == 7 ) )
		{
			return;
		}

		if( !soundReady )
		{
			// Without a line, only index 7 makes a noise, through the system beep.
			if( ( index == 7 ) && ( m_lastSound != 7 ) )
			{
				Toolkit.getDefaultToolkit().beep();
			}
			return;
		}

		if( m_sdl == null )
		{
			return;
		}

		// Set before the switch, so an index whose clip failed to load still counts as the last
		// sound.
		m_lastSound = index;

		switch( index )
		{
			case 0:
			if( m_soundKick != null )
			{
				m_sdl.write(m_soundKick, 0, m_soundKick.length);
			}
			break;

			case 1:
			if( m_soundBounce != null )
			{
				m_sdl.write(m_soundBounce, 0, m_soundBounce.length);
			}
			break;

			case 2:
			if( m_soundPickup != null )
			{
				m_sdl.write(m_soundPickup, 0, m_soundPickup.length);
			}
			break;

			case 3:
			if( m_soundCatch != null )
			{
				m_sdl.write(m_soundCatch, 0, m_soundCatch.length);
			}
			break;

			case 4:
			if( m_soundPass != null )
			{
				m_sdl.write(m_soundPass, 0, m_soundPass.length);
			}
			break;

			case 5:
			if( m_soundStep != null )
			{
				m_sdl.write(m_soundStep, 0, m_soundStep.length);
			}
			break;

			case 6:
			if( m_soundWhistle != null )
			{
				m_sdl.write(m_soundWhistle, 0, m_soundWhistle.length);
			}
			break;

			case 7:
			if( m_soundBeep != null )
			{
				// Index 7 plays ding.wav after the calling thread sleeps 50 milliseconds.
				try
				{
					Thread.sleep(50);
				}
				catch( Exception e )
				{
				}
				m_sdl.write(m_soundBeep, 0, m_soundBeep.length);
			}
			break;

			case 8:
			if( m_soundBlock != null )
			{
				m_sdl.write(m_soundBlock, 0, m_soundBlock.length);
			}
			break;

			case 9:
			if( m_soundSel != null )
			{
				m_sdl.write(m_soundSel, 0, m_soundSel.length);
			}
			break;

			case 10:
			if( m_soundFall != null )
			{
				m_sdl.write(m_soundFall, 0, m_soundFall.length);
			}
			break;

			case 11:
			if( m_soundInjury != null )
			{
				m_sdl.write(m_soundInjury, 0, m_soundInjury.length);
			}
			break;

			case 12:
			if( m_soundDodge != null )
			{
				m_sdl.write(m_soundDodge, 0, m_soundDodge.length);
			}
			break;

			case 13:
			if( m_soundChainsaw != null )
			{
				m_sdl.write(m_soundChainsaw, 0, m_soundChainsaw.length);
			}
			break;

			case 14:

			// play the cheer clip on a separate thread
			Thread t = new Thread( new cheerThread() );
			// cheerThread reads cheer.wav from disk on every call rather than keeping it in memory
			// like the other clips.
			t.start();
			break;

			case 15:
			if( m_soundExplode != null )
			{
				m_sdl.write(m_soundExplode, 0, m_soundExplode.length);
			}
			break;

			case 16:
			if( m_soundBlunder != null )
			{
				m_sdl.write(m_soundBlunder, 0, m_soundBlunder.length);
			}
			break;

			case 17:
			// Index 17 plays the same whistle clip as index 6.
			if( m_soundWhistle != null )
			{
				m_sdl.write(m_soundWhistle, 0, m_soundWhistle.length);
			}
			break;

			case 18:
			if( m_soundFireball != null )
			{
				m_sdl.write(m_soundFireball, 0, m_soundFireball.length);
			}
			break;

			case 19:
			if( m_soundLightning != null )
			{
				m_sdl.write(m_soundLightning, 0, m_soundLightning.length);
			}
			break;

			case 20:
			if( m_soundMetal != null )
			{
				m_sdl.write(m_soundMetal, 0, m_soundMetal.length);
			}
			break;
		}
	}

	/**
	 * Marks every row of both tables empty by writing -1 into all ten fields; the square map is
	 * not touched, and clearMap resets it separately.
	 */
	public void clearTeams()
	{
		for( int j = 0; j < 20; j++ )
		{
			_team1Players[j][0] = -1;
			_team1Players[j][1] = -1;
			_team1Players[j][2] = -1;
			_team1Players[j][3] = -1;
			_team1Players[j][4] = -1;
			_team1Players[j][5] = -1;
			_team1Players[j][6] = -1;
			_team1Players[j][7] = -1;
			_team1Players[j][8] = -1;
			_team1Players[j][9] = -1;

			_team2Players[j][0] = -1;
			_team2Players[j][1] = -1;
			_team2Players[j][2] = -1;
			_team2Players[j][3] = -1;
			_team2Players[j][4] = -1;
			_team2Players[j][5] = -1;
			_team2Players[j][6] = -1;
			_team2Players[j][7] = -1;
			_team2Players[j][8] = -1;
			_team2Players[j][9] = -1;
		}
	}

	/**
	 * Resets only field 4, the moved flag that makes drawAllPlayers and drawSortedPlayers draw a
	 * player faded.
	 */
	public void clearPlayersMoved()
	{
		for( int j = 0; j < 20; j++ )
		{
			_team1Players[j][4] = -1;
			_team2Players[j][4] = -1;
		}
	}

	public void clearMultiBlock()
	{
		multiBlockA = -1;
		multiBlockB = -1;
	}

	/**
	 * 1 returns the first mode 18 pick and 2 the second; any other value gives -1.
	 */
	public int getMultiBlock(int value)
	{
		if( value == 1 )
		{
			return multiBlockA;
		}

		if( value == 2 )
		{
			return multiBlockB;
		}

		return -1;
	}

	// used to flag a bomb explosion
	public void setBombSquare(Point value)
	{
		bombSquare = value;
	}

	public Point getBombSquare()
	{
		return bombSquare;
	}

	public void clearBombSquare()
	{
		bombSquare = null;
	}

    public boolean IsSmallField()
    {
        return smallFieldLayout;
    }

	public void setGoingForIt(boolean value)
	{
		isGfi = value;
	}

	// skin colour and font
	public void setColor(int type, Color col)
    {
        // Types 0 to 5 map to color0 to color5; any other type changes nothing but still repaints.
        switch(type)
        {
            case 0:

            color0 = col;
            break;

            case 1:

            color1 = col;
            break;

            case 2:

            color2 = col;
            break;

            case 3:

            color3 = col;
            break;

            case 4:

            color4 = col;
            break;

            case 5:

            color5 = col;
            break;

            default:

            break;
        }
		repaint();
    }

    public Color getColor(int type)
    {
        switch(type)
        {
            case 0:

            return color0;

			case 1:

			return color1;

			case 2:

			return color2;

			case 3:

			return color3;

			case 4:

			return color4;

			case 5:

            return color5;

            default:

            break;
        }
        return null;
    }

    /**
     * Index 1 or 2 sets that team's font name and style. Both caches are cleared whatever the
     * index, so every marker text is fitted again with the new font on the next paint.
     */
    public void setFont( int index, String name, int style )
    {
		switch( index )
		{
			case 1:

			fontName1 = name;
			fontSize1 = style;
			break;

			case 2:

			fontName2 = name;
			fontSize2 = style;
			break;

			default:

			break;
		}

		if( cacheA != null )
		{
			cacheA.clear();
		}
		if( cacheB != null )
		{
			cacheB.clear();
		}
        repaint();
    }

    public String getFont(int index)
    {
        switch(index)
        {
            case 1:

            return fontName1;

            case 2:

            return fontName2;

            default:

			break;
        }
        return null;
    }

    public void setFieldImage(String path, String name)
    {
        setFieldImage(path, name, false);
    }

    public void setFieldImage(String path, String name, boolean force)
    {
        // Skips the reload when the name matches the one already loaded, unless force is set. If
        // path plus name does not exist, the old image and name are kept.
        if(!force)
        if(fieldImageName.equals(name)) return;
        File f = new File(path + name);
        if(f.exists())
        {
            fieldImage = null;
            fieldImage = new ImageIcon(f.getAbsolutePath());
            fieldImageName = name;
        }

    }

    /**
     * Index 1 sets team 1's circle icon and any other index sets team 2's; a missing file changes
     * nothing.
     */
    public void setBackCircleImage(int index, String name)
    {
        File f = new File(name);
        if(f.exists())
        {
            if(index == 1) backCircleIcon1 = new ImageIcon(f.getAbsolutePath());
            else
            backCircleIcon2 = new ImageIcon(f.getAbsolutePath());
        }
    }

    public void setUseIcons(boolean value)
    {
        useIcons = value;
    }
	/**
	 * These cursors are static, so setUseCursors on one panel replaces them for every panel. They
	 * stay null until setUseCursors(true) runs, and setCursor(null) makes a component use its
	 * parent's cursor.
	 */
	private static Cursor defaultCursor;

	private static Cursor blockCursor;

	private static Cursor passCursor;

	private static Cursor foulCursor;

	private static Cursor pushCursor;

	private static Cursor moveCursor;

	private static Cursor dodgeCursor;

	private static Cursor gfiCursor;

	private static Cursor gfiDodgeCursor;

	/**
	 * Defaults to true even though the cursors above stay null until setUseCursors is called.
	 */
	private boolean useCursors = true;
	
	/**
	 * Passed to setFieldSquare as a pixel point; because it lies outside the panel area, it maps
	 * mouseSquare to a new (-1,-1).
	 */
	private Point offField = new Point(-1, -1);

	/**
	 * Square under the pointer. setFieldSquare replaces it with a new Point on every call, and it
	 * is (-1,-1) when the pointer is outside the 900 by 450 pixel area.
	 */
	private Point mouseSquare = new Point(-1, -1);

	/**
	 * Action mode set by setMode. Together with currentPhase it decides which highlights
	 * paintComponent draws, which cursor mouseMoved shows and what a click does.
	 */
	private int currentMode = 0;

	/**
	 * In the mouse handlers, 0 and 5 are player dragging, 1 ball placement, 2 play and 3 setup
	 * selection; paintComponent also treats phase 2 separately.
	 */
	private int currentPhase = 0;

	private Point selectedPlayerPosition = new Point(-1, -1);

	/**
	 * 1 or 2; in mode 0 of onPhaseTwoRelease only this team's players can be selected.
	 */
	private int activeTeam = 1;

	/**
	 * Team whose players may be dragged in phase 0 and picked in phase 3; -1 until set.
	 */
	private int setupTeam = -1;

	/**
	 * scatterBall sets it to 0 and throwInBall to 3; callers read it back through
	 * getBallMoveCondition.
	 */
	private int ballMoveCondition = 0;

	private boolean blockStarted;

	/**
	 * Direction code from 1 to 8 that drawPathStep reads to pick the three squares on one side of
	 * pushSquare.
	 */
	private int pathDirection = 0;

	private Point pushSquare = new Point(-1, -1);

	private boolean chainPush;

	/**
	 * Parallel with pushDirections: element n of this vector pairs with pushDirections[n], and
	 * that array has three slots.
	 */
	private Vector pushSquares = new Vector<>();

	private int[] pushDirections = new int[3];

	private Vector chainPushSquares = new Vector<>();

	/**
	 * Player ids paired by index with chainPushSquares, up to 32 entries; clearing the squares
	 * leaves the old ids in the array.
	 */
	private int[] chainPushPlayers = new int[32];

	/**
	 * Square the player left when movePlayer last queued a dodge or leap event.
	 */
	private Point dodgedFromSquare = new Point(-1, -1);

	/**
	 * drawMovePath sets this while painting when an opposing player lies across the pass lines;
	 * setMode clears it, and setModeDonotCancelInterception keeps it.
	 */
	private boolean interceptionPossible;

	/**
	 * Pass start and target. onPhaseTwoRelease writes both for modes 6 and 15; modes 17 and 33 use
	 * the passOrigin a caller set through setPassOrigination.
	 */
	private Point passOrigin = new Point(-1, -1);

	private Point passDestination = new Point(-1, -1);

	/**
	 * Team names that drawLabels writes down the left and right edges; nothing is drawn until both
	 * are non-empty.
	 */
	private String pLeftZone = "";

	private String pRightZone = "";

	/**
	 * When false, mousePressed ignores every button, and mouseReleased ignores every button except
	 * a left release in mode 13.
	 */
	private boolean enabled = true;

	/**
	 * Pass range limits: hideLongPasses hides long and bomb passes, hideAllPasses keeps only quick
	 * ones and limitBomb hides only bomb ones. hideAll, set through setHailMaryPass, lifts the
	 * range checks in onPhaseTwoRelease, stops drawMovePath and paints every teammate as a bomb
	 * target.
	 */
	private boolean hideLongPasses;

	private boolean limitBomb;

	private boolean hideAllPasses;

	/**
	 * Allows the drag ruler started by a non-left press; both mousePressed and mouseReleased test
	 * it.
	 */
	private boolean showRangeRuler = true;

	private boolean showCoords;

	private boolean hideAll;

	private boolean showPlayerNums;

	/**
	 * Team allowed to drag in phase 5. specialDragList records, as strings, the ids already moved,
	 * so each player moves once.
	 */
	private int specialDragTeam = 1;

	private Vector specialDragList;

	/**
	 * Pixel point near the centre of the square where the ruler starts; rulerEndPoint is the
	 * matching point for the square it ends on. Both are null when no ruler is shown.
	 */
	private Point dragPoint;

	private Point rulerEndPoint;

	/**
	 * Pixel rectangles of the planned move path; paintComponent numbers them in insertion order,
	 * drawing the first as a dot.
	 */
	private Vector moveSquareRects = new Vector<>();

	/**
	 * When set, mousePressed and mouseReleased ignore events whose click count is above 1.
	 */
	private boolean macOS;

	
	/**
	 * false nulls all the shared cursors, and true loads them from ./pics with the hotspot at
	 * (1,1). The current cursor does not change here; setMode, setPhase and mouseMoved pick up the
	 * new set on their next call.
	 */
	public void setUseCursors(boolean useCursors)
	{
		this.useCursors = useCursors;
		if (!this.useCursors)
		{
			defaultCursor = null;
			blockCursor = null;
			passCursor = null;
			foulCursor = null;
			pushCursor = null;
			moveCursor = null;
			dodgeCursor = null;
			gfiCursor = null;
			gfiDodgeCursor = null;
		}
		else
		{
			defaultCursor = Cursor.getDefaultCursor();
			blockCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curblock.gif").getImage(), new Point(1, 1), "blockCursor");
			passCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curpass.gif").getImage(), new Point(1, 1), "passCursor");
			foulCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curfoul.gif").getImage(), new Point(1, 1), "foulCursor");
			pushCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curpush.gif").getImage(), new Point(1, 1), "pushCursor");
			moveCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curmove.gif").getImage(), new Point(1, 1), "moveCursor");
			dodgeCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curdodge.gif").getImage(), new Point(1, 1), "dodgeCursor");
			gfiCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curgfi.gif").getImage(), new Point(1, 1), "gfiCursor");
			gfiDodgeCursor = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon("./pics/curgfidodge.gif").getImage(), new Point(1, 1), "gfidodgeCursor");
		}
	}

	public boolean getUseCursors()
	{
		return this.useCursors;
	}

	public void setMacOS(boolean b)
	{
		macOS = b;
	}
	
	public boolean getMacOS()
	{
		return macOS;
	}
	
	/**
	 * Ids of 100 and above address team 2 at row id minus 100, and smaller ids address team 1 at
	 * row id; every per-player setter below uses this split.
	 */
	public void setPlayerBlocked(int p)
	{
		if (p >= 100)
			_team2Players[p - 100][7] = 1;
		else
			_team1Players[p][7] = 1;
		this.repaint();
	}

	public void clearPlayersBlocked()
	{
		for (int p = 0; p < 20; p++)
		{
			_team1Players[p][7] = -1;
			_team2Players[p][7] = -1;
		}
		this.repaint();
	}

	public void setPlayerChainsaw(int player)
	{
		if (player >= 100)
			_team2Players[player - 100][8] = 1;
		else
			_team1Players[player][8] = 1;
		this.repaint();
	}


	public void clearPlayerChainsaw(int player)
	{
		if (player >= 100)
			_team2Players[player - 100][8] = -1;
		else
			_team1Players[player][8] = -1;
		this.repaint();
	}

	public void setPlayerBomb(int p)
	{
		if (p >= 100)
			_team2Players[p - 100][9] = 1;
		else
			_team1Players[p][9] = 1;
		this.repaint();
	}

	public void setPlayerMoved(int p)
	{
		if (p >= 100)
			_team2Players[p - 100][4] = 1;
		else
			_team1Players[p][4] = 1;
	}

	public void setPlayerNotMoved(int p)
	{
		if (p >= 100)
			_team2Players[p - 100][4] = -1;
		else
			_team1Players[p][4] = -1;
	}

	public boolean getPlayerMoved(int p)
	{
		if (p >= 100)
			return _team2Players[p - 100][4] == 1 ? true : false;
		else
			return _team1Players[p][4] == 1 ? true : false;
	}

	public void clearPlayersWithoutTackleZones()
	{
		for (int p = 0; p < 20; p++)
		{
			_team1Players[p][6] = -1;
			_team2Players[p][6] = -1;
		}
	}

	/**
	 * The stored flag is inverted: tz true clears field 6 to -1 and tz false sets it to 1, because
	 * field 6 marks a player without a tackle zone.
	 */
	public void setPlayerTackleZone(int p, boolean tz)
	{
		if (p >= 100)
		{
			if (tz)
				_team2Players[p - 100][6] = -1;
			else
				_team2Players[p - 100][6] = 1;
		}
		else if (tz)
			_team1Players[p][6] = -1;
		else
			_team1Players[p][6] = 1;
	}

	/**
	 * Ids below 1 count as having no zone, so both -1 and team 1's row 0 return true.
	 */
	public boolean isPlayerWithoutTackleZone(int p)
	{
		if (p < 1)
			return true;
		else if (p >= 100)
			return _team2Players[p - 100][6] == 1 ? true : false;
		else
			return _team1Players[p][6] == 1 ? true : false;
	}
	
	/**
	 * Same as setMode but keeps interceptionPossible and leaves the cursor unchanged. Leaving
	 * modes 6, 15, 17 or 33 clears the bomb and quick limits but never hideLongPasses.
	 */
	public void setModeDonotCancelInterception(int mode)
	{
		// leaving one of these modes clears the bomb and quick pass limits
		if(this.currentMode != mode && (this.currentMode == 6 || this.currentMode == 15 || this.currentMode == 17 || this.currentMode == 33))
		{
			this.setLimitBomb(false);
			this.setLimitQuick(false);
		}
		
		this.currentMode = mode;
		repaint();
	}

	
	
	/**
	 * Apart from the cursor, this clears interceptionPossible; the next paint that runs
	 * drawMovePath may set it again.
	 */
	public void setMode(int mode)
	{
		interceptionPossible = false;
		
		if(this.currentMode != mode && (this.currentMode == 6 || this.currentMode == 15 || this.currentMode == 17 || this.currentMode == 33))
		{
			this.setLimitBomb(false);
			this.setLimitQuick(false);
		}
		
		this.currentMode = mode;
		if (useCursors)
		{
			// Only modes 2, 6 and 17 change the cursor here; other modes get the default, and
			// mouseMoved refines it per square.
			switch (mode)
			{
				case 2:
				case 6:
				case 17:
					this.setCursor(passCursor);
					break;
				default:
					this.setCursor(defaultCursor);
					break;
			}
		}
		this.repaint();
	}

	
	
	
	/**
	 * With cursors on, phases 1 and 3 show the pass cursor and the others the default.
	 */
	public void setPhase(int phase)
	{
		this.currentPhase = phase;
		if (useCursors)
		{
			switch (phase)
			{
				case 1:
				case 3:
					this.setCursor(passCursor);
					break;
				default:
					this.setCursor(defaultCursor);
					break;
			}
		}
		this.repaint();
	}

	public int getMode()
	{
		return currentMode;
	}

	public int getPhase()
	{
		return currentPhase;
	}

	public void setLimitPass(boolean limit)
	{
		hideLongPasses = limit;
	}
	
	public void setLimitBomb(boolean limit)
	{
		limitBomb = limit;
	}
	
	public void setLimitQuick(boolean limit)
	{
		hideAllPasses = limit;
	}

	public void setShowRangeRuler(boolean bool)
	{
		showRangeRuler = bool;
	}

	public void setShowCoords(boolean bool)
	{
		showCoords = bool;
	}

	public boolean getShowCoords()
	{
		return showCoords;
	}

	public boolean getShowPlayerNums()
	{
		return showPlayerNums;
	}
	
	public void showPlayerNums(boolean bool)
	{
		showPlayerNums = bool;
		this.repaint();
	}

	public void setHailMaryPass(boolean hailMaryPass)
	{
		this.hideAll = hailMaryPass;
		this.repaint();
	}

	public boolean getHailMaryPass()
	{
		return this.hideAll;
	}

	public void clearMoveSquares()
	{
		moveSquareRects.clear();
	}

	/**
	 * Keeps only squares in columns 2 to 27 and rows 0 to 14, stored as pixel rectangles. The
	 * order of calls gives the step numbers paintComponent draws: step 0 is a dot and later steps
	 * are digits.
	 */
	public void addMoveSquare(Point p)
	{
		if (p.x > 1 && p.x < 28 && p.y >= 0 && p.y < 15)
		{
			Rectangle r = squareBounds(p);
			moveSquareRects.add(r);
		}
	}

	/**
	 * Also creates or empties specialDragList; it has to run before a phase 5 drag, because
	 * onPhaseZeroPress reads that list.
	 */
	public void setSpecialDragTeam(int team)
	{
		specialDragTeam = team;
		if (specialDragList == null)
			specialDragList = new Vector(20);
		if (!specialDragList.isEmpty())
			specialDragList.clear();
	}

	/**
	 * Resetting the offset to -1 makes drawLabels measure the new name's width on the next paint.
	 */
	public void setTeamName(int team, String name)
	{
		if (team == 1)
		{
			pLeftZone = name;
			pLeftOffset = -1;
		}
		else
		{
			pRightZone = name;
			pRightOffset = -1;
		}
	}

	public int getBallMoveCondition()
	{
		return ballMoveCondition;
	}

	public void setBallMoveCondition(int dir)
	{
		ballMoveCondition = dir;
	}

	public int getPushFromDirection()
	{
		return pathDirection;
	}

	public void setPushFromDirection(int dir)
	{
		pathDirection = dir;
	}

	public Point getPushSquare()
	{
		return pushSquare;
	}

	public void setPushSquare(Point p)
	{
		pushSquare = p;
	}

	/**
	 * The direction goes into the slot matching the new square's index, so the first push uses
	 * pushDirections[0].
	 */
	public void addPushSquareAndDirection(Point square, int dir)
	{
		pushSquares.add(square);
		pushDirections[pushSquares.size() - 1] = dir;
	}

	/**
	 * Returns false when the list was already empty and true when this removal emptied it; the
	 * direction slot is left as it was.
	 */
	public boolean removeLastPushSquare()
	{
		if (pushSquares.isEmpty())
			return false;
		pushSquares.removeElementAt(pushSquares.size() - 1);
		return pushSquares.isEmpty();
	}

	public int getPushListSize()
	{
		return pushSquares.size();
	}

	public void clearPushSquareAndDirection()
	{
		pushSquares.clear();
	}

	public int getNumPushes()
	{
		return pushSquares.size();
	}

	public void addChainPushSquareAndPlayer(Point p, int player)
	{
		chainPushSquares.add(p);
		chainPushPlayers[chainPushSquares.size() - 1] = player;
	}

	/**
	 * Returns the live vector, so callers see the stored squares and any change they make to it.
	 */
	public Vector getChainPushList()
	{
		return chainPushSquares;
	}

	public int[] getChainPushPlayers()
	{
		return chainPushPlayers;
	}

	public void clearChainPushSquaresAndPlayers()
	{
		chainPushSquares.clear();
	}

	public void setChainPush(boolean bool)
	{
		chainPush = bool;
	}

	public boolean isChainPush()
	{
		return chainPush;
	}

	public Point getDodgedFromSquare()
	{
		return dodgedFromSquare;
	}

	public boolean isInterceptionPossible()
	{
		return interceptionPossible;
	}

	public void setInterceptionPossible(boolean bool)
	{
		interceptionPossible = bool;
	}

	public Point getPassOrigination()
	{
		return passOrigin;
	}

	public void setPassOrigination(Point p)
	{
		passOrigin = p;
	}

	public Point getPassDestination()
	{
		return passDestination;
	}

	public void setPassDestination(Point p)
	{
		passDestination = p;
	}

	public void makeEnabled(boolean bool)
	{
		enabled = bool;
	}

	public int getSetupTeam()
	{
		return this.setupTeam;
	}

	public void setBlockStarted(boolean bool)
	{
		blockStarted = bool;
	}

	public boolean getBlockStarted()
	{
		return blockStarted;
	}

	public void setSetupTeam(int team)
	{
		setupTeam = team;
	}

	public void setActiveTeam(int team)
	{
		activeTeam = team;
	}

	public int getActiveTeam()
	{
		return activeTeam;
	}

	/**
	 * Team is read from the id alone: 100 and above is team 2, and anything below, -1 included, is
	 * team 1.
	 */
	public int getPlayerTeam(int player)
	{
		if (player >= 100)
			return 2;
		return 1;
	}

	public int getPlayerOpponentTeam(int player)
	{
		if (player >= 100)
			return 1;
		return 2;
	}

	public int getSelectedPlayer()
	{
		return selectedPlayerId;
	}

	/**
	 * Empties all 30 columns, sidelines included; clearField below leaves columns 0, 1, 28 and 29
	 * alone.
	 */
	public void clearMap()
	{
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 15; y++)
				pFieldSquare[x][y] = -1;
	}

	public void clearField()
	{
		for (int x = 2; x < 28; x++)
			for (int y = 0; y < 15; y++)
				pFieldSquare[x][y] = -1;
	}

	/**
	 * Team 1 owns columns 2 to 14 and team 2 columns 15 to 27. Players and any ball marker there
	 * are wiped from the map only, and the tables are not changed.
	 */
	public void clearField(int team)
	{
		if (team == 1)
		{
			for (int x = 2; x < 15; x++)
				for (int y = 0; y < 15; y++)
					pFieldSquare[x][y] = -1;
		}
		else
		{
			for (int x = 15; x < 28; x++)
				for (int y = 0; y < 15; y++)
					pFieldSquare[x][y] = -1;
		}
	}

	// MouseListener
	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		if (dragging)
			return;
		Point mousePt = null;
		mousePt = new Point(e.getX(), e.getY());
		setPixelPoint(mousePt);
		// This change test only works if setFieldSquare replaces mouseSquare with a new Point
		// rather than mutating the old one.
		Point oldSq = mouseSquare;
		setFieldSquare(mousePt);
		if (!oldSq.equals(mouseSquare))
		{
			int playerAtLocation = getPlayerAtLocation(mouseSquare);
			// -3 means the pointer is off the grid, which is treated as no player.
			if (playerAtLocation == -3)
				playerAtLocation = -1;
			// The id travels as the old value with -99 as the new one.
			// Component.firePropertyChange skips events whose old and new ints are equal, and -99
			// never equals a player id or -1.
			if (playerAtLocation != -1)
				firePropertyChange("MOUSE_OVER_PLAYER", playerAtLocation, -99);
			repaint();
		}
	}

	/**
	 * Always reports -1, meaning no player, and parks mouseSquare at (-1,-1), so
	 * highlightMouseSquare draws nothing.
	 */
	public void mouseExited(MouseEvent e)
	{
		if (dragging)
			return;
		setPixelPoint(new Point(-1, -1));
		setFieldSquare(offField);
		firePropertyChange("MOUSE_OVER_PLAYER", -1, -99);
		repaint();
	}

	// MouseMotionListener
	public void mouseMoved(MouseEvent e)
	{
		// Work happens only when the square changes. The cursor depends on currentMode and on
		// whether the new square is in highlightedSquares, the list the last paint built.
		if (dragging)
			return;
		Point mousePt = null;
		mousePt = new Point(e.getX(), e.getY());
		setPixelPoint(mousePt);
		Point oldSq = mouseSquare;
		setFieldSquare(mousePt);
		if (!oldSq.equals(mouseSquare))
		{
			if (useCursors)
			{
				switch (currentMode)
				{
					case 3:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
						{
							// Counts the tackle zones of this team on selectedPlayerPosition, the square
							// the mover leaves. Any zone there shows the dodge cursor, and isGfi
							// picks the going-for-it variant.
							int team = this.getActiveTeam() + 1;
							// activeTeam 1 gives 2 and counts team 2's zones. activeTeam 2 gives
							// 3, which getNumTeamTackleZonesAtLoc treats as team 1, because only 2
							// selects team 2. A selected position off the field returns -3, which
							// is not above 0, so the plain move cursor shows.
							if (team > 3)
							{
								team = 1;
							}
							if ((this.getNumTeamTackleZonesAtLoc(selectedPlayerPosition, team) > 0))
							{
								if (isGfi)
								{
									this.setCursor(gfiDodgeCursor);
								}
								else
								{
									this.setCursor(dodgeCursor);
								}
							}
							else
							{
								if (isGfi)
								{
									this.setCursor(gfiCursor);
								}
								else
								{
									this.setCursor(moveCursor);
								}
							}
						}
						break;
					case 4:
					case 18:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
							this.setCursor(blockCursor);
						break;
					case 5:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
						{
							// an occupied square gets the block cursor, an empty one the move cursors
							int target = this.getSquareStatus(1, mouseSquare);
							// -1 (empty) and 99 (loose ball) get the move cursors; 0 or 1, a
							// player of either team, gets the block cursor.
							if (target == -1 || target == 99)
							{
								int team = this.getActiveTeam() + 1;
								if (team > 3)
								{
									team = 1;
								}
								if ((this.getNumTeamTackleZonesAtLoc(selectedPlayerPosition, team) > 0))
								{
									if (isGfi)
									{
										this.setCursor(gfiDodgeCursor);
									}
									else
									{
										this.setCursor(dodgeCursor);
									}
								}
								else
								{
									if (isGfi)
									{
										this.setCursor(gfiCursor);
									}
									else
									{
										this.setCursor(moveCursor);
									}
								}
							}
							else
								this.setCursor(blockCursor);
						}
						break;
					case 7:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
							this.setCursor(passCursor);
						break;
					case 8:
					case 30:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
							this.setCursor(moveCursor);
						break;

					case 9:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
						{
							// Same split as mode 5, except that an occupied square shows the foul
							// cursor.
							int foulee = this.getSquareStatus(1, mouseSquare);
							if (foulee == -1 || foulee == 99)
							{
								int team = this.getActiveTeam() + 1;
								if (team > 3)
								{
									team = 1;
								}
								if ((this.getNumTeamTackleZonesAtLoc(selectedPlayerPosition, team) > 0))
								{
									if (isGfi)
									{
										this.setCursor(gfiDodgeCursor);
									}
									else
									{
										this.setCursor(dodgeCursor);
									}
								}
								else
								{
									if (isGfi)
									{
										this.setCursor(gfiCursor);
									}
									else
									{
										this.setCursor(moveCursor);
									}
								}
							}
							else
								this.setCursor(foulCursor);
						}
						break;
					case 11:
						this.setCursor(defaultCursor);
						if (highlightedSquares.contains(mouseSquare))
							this.setCursor(pushCursor);
						break;
				}
			}
			int playerAtLocation = getPlayerAtLocation(mouseSquare);
			if (playerAtLocation == -3)
				playerAtLocation = -1;
			// Unlike mouseEntered, this fires for -1 too, so listeners also learn when the pointer
			// moves off a player.
			firePropertyChange("MOUSE_OVER_PLAYER", playerAtLocation, -99);
			repaint();
		}
	}

	/**
	 * getModifiers is compared with BUTTON1_MASK exactly, so a left press with Shift or Ctrl held
	 * fails that test. It is then handled like any other button and starts the ruler if allowed.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (macOS && e.getClickCount() > 1)
			return;
		if (dragging)
			return;
		int button = e.getModifiers();
		// any button but the left one starts the range ruler
		if (button != InputEvent.BUTTON1_MASK && enabled && showRangeRuler)
		{
			dragging = true;
			Rectangle r = squareBounds(mouseSquare);
			// The ruler starts at mouseSquare's origin plus layoutA: square (5,7) on the large
			// field has origin (151,212), so the ruler starts at (165,226).
			dragPoint = new Point(r.x + layoutA, r.y + layoutA);
		}
		if (button == InputEvent.BUTTON1_MASK && enabled)
		{
			// Left presses act only in phases 0 and 5, where they pick up a player to drag.
			switch (currentPhase)
			{
				case 0:
				case 5:
					onPhaseZeroPress();
					break;
			}
			return;
		}
	}

	/**
	 * Any non-left release ends the ruler. A left release then goes by phase: 0 and 5 drop the
	 * dragged player (only if a drag began, that is mode 1), 1 places the ball, 2 runs the play
	 * click handler and 3 selects a setup player.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (macOS && e.getClickCount() > 1)
			return;
		int button = e.getModifiers();
		if (button != InputEvent.BUTTON1_MASK && enabled && showRangeRuler)
		{
			dragging = false;
			dragPoint = null;
			rulerEndPoint = null;
			this.repaint();
		}
		if (button == InputEvent.BUTTON1_MASK && (enabled || currentMode == 13))
		{
			switch (currentPhase)
			{
				case 0:
				case 5:
					if (getMode() == 1)
						onPhaseZeroRelease();
					break;
				case 1:
					// Puts the ball on whatever square is under the pointer, off the grid
					// included; setBallLocation decides whether that is allowed.
					setBallLocation(mouseSquare);
					break;
				case 2:
					onPhaseTwoRelease();
					break;
				case 3:
					selectPlayerOnField();
					break;
			}
			return;
		}
	}

	/**
	 * Runs on a phase 3 release over the field. Clicking one of the setup team's own players
	 * reports that player. Clicking an empty square reports the team's first id, 1 or 100, but
	 * only while none of that team's players stands on the field.
	 */
	private void selectPlayerOnField()
	{
		if (this.isSquareOnField(mouseSquare))
		{
			int p = getPlayerAtLocation(mouseSquare);

			if (p > 0)
			{
				if ((this.setupTeam == 1 && p < 100) || (this.setupTeam == 2 && p >= 100))
				// already placed player
				{
					firePropertyChange("SELECTED_PLAYER", -1, p);
				}
			}
			else
			{
				Point pt = new Point(-1, -1);
				// stays 1 while none of the setup team's players is on the field
				int invalid = 1;
				if (setupTeam == 1)
				{
					p = 1;
					for (int i = 0; i < 20; i++)
					{
						pt.x = _team1Players[i][2];
						pt.y = _team1Players[i][3];
						if (isSquareOnField(pt))
							invalid = 0;
					}
				}
				else
				{
					p = 100;
					for (int i = 0; i < 20; i++)
					{
						pt.x = _team2Players[i][2];
						pt.y = _team2Players[i][3];
						if (isSquareOnField(pt))
							invalid = 0;
					}
				}
				if (invalid != 0)
				{
					firePropertyChange("SELECTED_PLAYER", -1, p);
				}
			}
		}
	}

	private boolean _$389007 = false;

	// Number of squares that a player can move during setup
	private int maxSetupMoveDistance = 1;
	/**
	 * Square where a phase 5 drag started; onPhaseZeroRelease measures the drop from it.
	 * getSquareDist truncates, so a limit of 1 admits all eight neighbours: (5,5) to (6,6) is
	 * 1.41, truncated to 1.
	 */
	private Point moveOriginSquare = new Point(); //move origin square

	/**
	 * Handles a left release in phase 2. It does nothing while a block animation runs or when the
	 * pointer is off the field. Otherwise currentMode decides whether the click selects a player
	 * or reports an action square through SELECTED_ACTION_SQUARE, whose two int values carry x and
	 * y.
	 */
	private void onPhaseTwoRelease()
		{
		if ( getBlockStarted() )  //if block animation has started, prohibit player selection
			return;
		if ( ! isSquareOnField( mouseSquare ) )
			return;  //ignore
		switch ( currentMode )
			{
			case 0:
				// Do not allow selecting a player of the other team.
				if ( getActiveTeam() == 1 && getPlayerAtLocation( mouseSquare ) > 0 && getPlayerAtLocation( mouseSquare ) >= 100 )
					return;
				if ( getActiveTeam() == 2 && getPlayerAtLocation( mouseSquare ) > 0 && getPlayerAtLocation( mouseSquare ) < 100 )
					return;
				selectPlayerAtMouseSquare();
				break;

			case 31:
				if ( ! isSquareOnField( mouseSquare ) )
					break;
				// Mode 31 reports the clicked square itself; while hovering, drawAdjacentSquares
				// shows its neighbours.
				int myPlayer = mouseSquare.x;
				int opposPlayer = mouseSquare.y;
				// firePropertyChange drops events whose old and new ints are equal, so when x
				// equals y, -1 is sent as y: (4,4) goes out as (4,-1).
				if ( myPlayer == opposPlayer )
					opposPlayer = -1;
				firePropertyChange( "SELECTED_ACTION_SQUARE", myPlayer, opposPlayer );
				break;

			case 32:
				// Only the top and bottom rows within columns 2 to 27 count.
				if ( ( ! isSquareOnField( mouseSquare ) ) || ( mouseSquare.y != 0 && mouseSquare.y != 14 )
					|| mouseSquare.x < 2 || mouseSquare.x > 27 )
					break;
				int myPlayer1 = mouseSquare.x;
				int opposPlayer1 = mouseSquare.y;
				// Hovering column 26 or 27 highlights columns 26 and 27 in drawEndZone, and both
				// report 26 here; any other column c reports c for the pair c and c+1.
				if ( myPlayer1 == 27 )
					myPlayer1 = 26;
				if ( myPlayer1 == opposPlayer1 )
					opposPlayer1 = -1;
				firePropertyChange( "SELECTED_ACTION_SQUARE", myPlayer1, opposPlayer1 );
				break;

			default:
				// Clicking the selected player's square again selects the player anew
				if ( selectedPlayerId != -1 && selectedPlayerPosition.equals( mouseSquare ) && currentMode != 11
					&& currentMode != 19 && currentMode != 14
					&& currentMode != 13 )
					{
					// Do not allow selecting a player of the other team.
					if ( getActiveTeam() == 1 && getPlayerAtLocation( mouseSquare ) > 0 && getPlayerAtLocation( mouseSquare ) >= 100 )
						return;
					if ( getActiveTeam() == 2 && getPlayerAtLocation( mouseSquare ) > 0 && getPlayerAtLocation( mouseSquare ) < 100 )
						return;
					// selectPlayerAtMouseSquare finds the same id already selected and calls
					// unselectPlayer, so this click clears the selection and fires SELECTED_PLAYER
					// with -1.
					_$389007 = false;
					selectPlayerAtMouseSquare();
					return;
					}

				// If any of the highlight squares is selected, fire an event.
				if ( highlightedSquares.contains( mouseSquare ) || currentMode == 6
					|| currentMode == 15 || currentMode == 17 || currentMode == 33 )
					{
					// Modes 17 and 33 measure range from passOrigin rather than from the selected
					// player, so the position is swapped in here and restored on every path out,
					// as each branch below does.
					Point savedPointForBlock = null;
					if ( currentMode == 17 || currentMode == 33 )
						{
						savedPointForBlock = selectedPlayerPosition;
						selectedPlayerPosition = passOrigin;
						}

					// Targets out of range are ignored
					if ( ! smallFieldLayout )
						{
						// Large field limits in pixels: a target 420 or more away is ignored, and
						// so is one beyond the limit of an active hideLongPasses (224), limitBomb
						// (329) or hideAllPasses (119). hideAll lifts all of them. From (5,7), a
						// target at (9,7) is 120 pixels away, so it is refused under
						// hideAllPasses. The small field branch uses 279, 148, 219 and 79.
						if ( ( currentMode == 6 || currentMode == 15
							|| currentMode == 17 || currentMode == 33 ) && ! hideAll
							&& ( squareDist( selectedPlayerPosition, mouseSquare ) >= 420
							|| hideLongPasses && squareDist( selectedPlayerPosition, mouseSquare ) >= 224
							|| limitBomb && squareDist( selectedPlayerPosition, mouseSquare ) >= 329
							|| hideAllPasses && squareDist( selectedPlayerPosition, mouseSquare ) >= 119 ) )
							{
							// Restore the selected square as well.
							if ( currentMode == 17 || currentMode == 33 )
								selectedPlayerPosition = savedPointForBlock;
							return;
							}
						} //end if
					else if ( ( currentMode == 6 || currentMode == 15
						|| currentMode == 17 || currentMode == 33 ) && ! hideAll
						&& ( squareDist( selectedPlayerPosition, mouseSquare ) >= 279
						|| hideLongPasses && squareDist( selectedPlayerPosition, mouseSquare ) >= 148
						|| limitBomb && squareDist( selectedPlayerPosition, mouseSquare ) >= 219
						|| hideAllPasses && squareDist( selectedPlayerPosition, mouseSquare ) >= 79 ) )
						{
						// Restore the selected square as well.
						if ( currentMode == 17 || currentMode == 33 )
							selectedPlayerPosition = savedPointForBlock;
						return;
						}

					// Restore the selected square as well.
					if ( currentMode == 17 || currentMode == 33 )
						selectedPlayerPosition = savedPointForBlock;

					// A move target must hold no player; the loose ball square returns -1 from
					// getPlayerAtLocation, so it is allowed.
					if ( currentMode == 3 && getPlayerAtLocation( mouseSquare ) != -1 ) //cursor square must be free
						return;
					// Modes 4, 18 and 16 need a player on the target square.
					if ( currentMode == 4 || currentMode == 18 )
						if ( getPlayerAtLocation( mouseSquare ) < 0 )
							return;
					if ( currentMode == 16 )
						if ( getPlayerAtLocation( mouseSquare ) < 0 )
							return;

					// Two blockers are picked one after the other
					if ( currentMode == 18 )
						{
						// The first pick stores and marks the player, then clears the highlights
						// so the next paint recomputes them around this pick through case 18 of
						// drawSquareHighlights. No event fires until the second pick, which sends
						// both ids.
						if ( multiBlockA == -1 )
							{
							multiBlockA = getPlayerAtLocation( mouseSquare );
							setPlayerBlocked( multiBlockA );
							clearHighlightSquares();
							break;
							}
						else
							{
							multiBlockB = getPlayerAtLocation( mouseSquare );
							setPlayerBlocked( multiBlockB );
							firePropertyChange( "SELECTED_ACTION_SQUARE", multiBlockA, multiBlockB );
							break;
							}
						}

					// Remember the start square and the target square
					int xp = mouseSquare.x;
					int yp = mouseSquare.y;
					// In pass modes the target goes into passDestination. Modes 6 and 15 also
					// record the thrower's square as passOrigin, while 17 and 33 keep the
					// passOrigin the caller set.
					if ( currentMode == 6 || currentMode == 15
						|| currentMode == 17 || currentMode == 33 )
						{
						if ( currentMode != 17 && currentMode != 33 )
							passOrigin.setLocation( selectedPlayerPosition.x, selectedPlayerPosition.y );
						passDestination.setLocation( xp, yp );
						}
					// Same equal-values rule as in mode 31: (6,6) goes out as (6,-1).
					if ( xp == yp )
						yp = -1; //set enemy to -1 instead of same
					firePropertyChange( "SELECTED_ACTION_SQUARE", xp, yp );
					} //end if
			} //end switch
		} //end onPhaseTwoRelease()

	/**
	 * Called when a mouse drag event occurs in the field
	 */
	public void mouseDragged( MouseEvent event )
		{
		// A ruler drag moves only rulerEndPoint, snapped near the centre of the square under the
		// pointer. Any other drag keeps mouseSquare current, and in mode 1 the dragged player
		// follows it.
		if ( dragging )
			{
			Point point = new Point( event.getX(), event.getY() );
			Point oldPoint = rulerEndPoint;
			// toFieldSquare returns null outside the 900 by 450 area, and in that case it also
			// resets mouseSquare to (-1,-1).
			rulerEndPoint = toFieldSquare( point );
			if ( oldPoint == null || ( rulerEndPoint != null
				&& ! oldPoint.equals( rulerEndPoint ) && isValidSquare( rulerEndPoint ) ) )
				{
				// Lock the drag end at the playfield square
				Rectangle r = squareBounds( rulerEndPoint );
				rulerEndPoint = new Point( r.x + layoutA, r.y + layoutA );

				// Update screen
				repaint();
				}
			}
		else
		if ( currentMode != 1 )
			{
			Point point = new Point( event.getX(), event.getY() );
			setPixelPoint( point );
			Point oldPoint = mouseSquare;
			setFieldSquare( point );
			}

		switch ( currentMode )
		// If we move a player, then also reflect the movement
			{
			case 1:
				updateSelectedPlayerPosition( event );
				break;
			default:
				break;
			}
		}

	/**
	 * Picks up a player to drag. In phase 0 the player must belong to setupTeam, must not stand in
	 * sideline rows 8 to 14 and must have status 0 or 4. In phase 5 the player must be on the
	 * field, belong to specialDragTeam, have status 0, 3, 4 or 5 and not have moved yet. A
	 * successful pick enters mode 1, which mouseDragged and mouseReleased use for the drag.
	 */
	private void onPhaseZeroPress()
		{
		int oldPlayer = getPlayerAtLocation( mouseSquare );
		if ( currentPhase == 0 )
			{
			// Cannot select opposing players
			if ( setupTeam == 1 && oldPlayer > 0 && oldPlayer >= 100 )
				return;
			if ( setupTeam == 2 && oldPlayer > 0 && oldPlayer < 100 )
				return;

			// Cannot select a player who is on sideline
			if ( isPlayerOnSideline( oldPlayer ) )
				return;

			// An empty square gives id -1, and getPlayerStatus(-1) is -1, so pressing empty ground
			// stops here.
			if ( getPlayerStatus( oldPlayer ) != 0 && getPlayerStatus( oldPlayer ) != 4 )
				return;
			}
		else if ( currentPhase == 5 )
			{
			// Check that the square is on field
			if ( ! isSquareOnField( mouseSquare ) )
				return;

			// Cannot select opposing players
			if ( specialDragTeam == 1 && oldPlayer > 0 && getPlayerAtLocation( mouseSquare ) >= 100 )
				return;
			if ( specialDragTeam == 2 && oldPlayer > 0 && getPlayerAtLocation( mouseSquare ) < 100 )
				return;

			if ( getPlayerStatus( oldPlayer ) != 0 && getPlayerStatus( oldPlayer ) != 4
				&& getPlayerStatus( oldPlayer ) != 5 && getPlayerStatus( oldPlayer ) != 3 )
				return;

			// Cannot move a player who has already moved once
			if ( specialDragList.contains( Integer.toString( oldPlayer ) ) )
				return;

			// The origin is kept so onPhaseZeroRelease can limit the drop to maxSetupMoveDistance.
			moveOriginSquare.setLocation( mouseSquare );
			}

		// If the player is successfully selected, go to the move mode
		if ( selectPlayerAtMouseSquare() )
			setMode( 1 );
		} //end onPhaseZeroPress()

	/**
	 * Checks whether a player is on the sideline
	 */
	private boolean isPlayerOnSideline( int player )
		{
		// True for columns 0, 1, 28 and 29 in rows 8 to 14. Id -1 maps to (-1,-1), whose row fails
		// the test.
		boolean onSideLine = false;
		Point square = getPlayerSquare( player );
		if ( ( square.x < 2 || square.x > 27 ) && square.y < 15 && square.y > 7 )
			onSideLine = true;
		return onSideLine;
		} //end isPlayerOnSideline( int )

	/**
	 * Selects the player at the cursor square, if any
	 */
	private boolean selectPlayerAtMouseSquare()
		{
		// An empty square, or the loose ball square outside phase 5, selects nothing. Selecting
		// the player who is already selected unselects instead and still returns true; a player
		// with status 2 is refused and the previous selection kept.
		if ( isSquareEmpty( mouseSquare ) || ( mouseSquare.equals( ballSquare )
			&& pBallCarrier == -1 && currentPhase != 5 ) )
			return false;

		int oldPlayer = selectedPlayerId;
		selectedPlayerId = pFieldSquare[mouseSquare.x][mouseSquare.y];

		// If the newly-selected player is the same as before, reset the selection
		if ( oldPlayer == selectedPlayerId )
			{
			unselectPlayer();
			return true;
			}

		if ( selectedPlayerId >= 100 )
			{
			if ( _team2Players[selectedPlayerId - 100][1] == 2 )
				{
				selectedPlayerId = oldPlayer;
				return false;
				}
			}
		else
		if ( _team1Players[selectedPlayerId][1] == 2 )
			{
			selectedPlayerId = oldPlayer;
			return false;
			}

		selectedPlayerPosition.setLocation( mouseSquare );
		// Both calls are needed: the first turns the previous player's status back from its
		// selected form, and the second turns the new player's status into its selected form (0 to
		// 4, 1 to 6, 3 to 5). An id of -1 is skipped.
		convertPlayerStatus( oldPlayer );
		convertPlayerStatus( selectedPlayerId );
		repaint();
		firePropertyChange( "SELECTED_PLAYER", oldPlayer, selectedPlayerId );
		return true;
		} //end selectPlayerAtMouseSquare()

	/**
	 * Selects the player at the square, if any
	 */
	private boolean selectPlayerAtSquare( Point point )
		{
		// Like selectPlayerAtMouseSquare but for any square. It returns false when point equals
		// mouseSquare, and a status 2 player sets the selection to -1 instead of restoring the
		// previous one.
		if ( isSquareEmpty( point )
			|| ( mouseSquare.equals( point ) ) )
			return false;

		int oldPlayer = selectedPlayerId;
		selectedPlayerId = pFieldSquare[point.x][point.y];

		// If the newly-selected player is the same as before, reset the selection
		if ( oldPlayer == selectedPlayerId )
			{
			unselectPlayer();
			return true;
			}

		if ( selectedPlayerId >= 100 )
			{
			if ( _team2Players[selectedPlayerId - 100][1] == 2 )
				{
				selectedPlayerId = -1;
				return false;
				}
			}
		else
		if ( _team1Players[selectedPlayerId][1] == 2 )
			{
			selectedPlayerId = -1;
			return false;
			}

		selectedPlayerPosition.setLocation( point );
		convertPlayerStatus( oldPlayer );
		convertPlayerStatus( selectedPlayerId );
		repaint();
		firePropertyChange( "SELECTED_PLAYER", oldPlayer, selectedPlayerId );
		return true;
		} //end selectPlayerAtSquare( Point )

	/**
	 * Used by client to manually select a player WITHOUT firing an event.
	 */
	public int setSelectedPlayerNoEvent( int player )
		{
		// Returns 0 when the player becomes selected, or when an already selected player is
		// unselected; that second path still fires SELECTED_PLAYER through unselectPlayer. Returns
		// -1 for ids outside 0 to 119 and for a status 2 player.
		if ( player < 0 || player > 119 )
			return -1;

		int oldPlayer = selectedPlayerId;
		if ( oldPlayer == player )  //If equal, unselect
			{
			unselectPlayer();
			return 0;
			}

		selectedPlayerId = player;

		if ( selectedPlayerId >= 100 )
			{
			if ( _team2Players[selectedPlayerId - 100][1] == 2 )
				{
				selectedPlayerId = -1;
				return -1;
				}
			}
		else
		if ( _team1Players[selectedPlayerId][1] == 2 )
			{
			selectedPlayerId = -1;
			return -1;
			}

		selectedPlayerPosition.setLocation( getPlayerSquare( selectedPlayerId ) );
		convertPlayerStatus( oldPlayer );
		convertPlayerStatus( selectedPlayerId );
		repaint();
		return 0;
		} //end setSelectedPlayerNoEvent( int )

	/**
	 * Used by client to manually unselect player
	 */
	public void unselectPlayer()
		{
		// Restores the player's plain status and drops all highlights. The event is also sent when
		// nothing was selected, with -1 as both values, and Component.firePropertyChange then
		// drops it.
		int oldPlayer = selectedPlayerId;
		selectedPlayerId = -1;
		selectedPlayerPosition.setLocation( new Point( -1, -1 ) );
		convertPlayerStatus( oldPlayer );
		highlightedSquares.clear();
		repaint();
		firePropertyChange( "SELECTED_PLAYER", oldPlayer, selectedPlayerId );
		} //end unselectPlayer()

	/**
	 * Used by client to manually unselect player, but fires no events.
	 */
	public void unselectPlayerNoEvent()
		{
		int oldPlayer = selectedPlayerId;
		selectedPlayerId = -1;
		selectedPlayerPosition.setLocation( new Point( -1, -1 ) );
		convertPlayerStatus( oldPlayer );
		highlightedSquares.clear();
		repaint();
		} //end unselectPlayerNoEvent()

	/**
	 * This methods updates the selected player's position during setup
	 */
	private void updateSelectedPlayerPosition( MouseEvent event )
		{
		// Moves only the dragged player's table coordinates, so the player is drawn under the
		// pointer; pFieldSquare still shows the player at selectedPlayerPosition until
		// onPhaseZeroRelease commits or reverts the move.
		Point point = new Point( event.getX(), event.getY() );

		setPixelPoint( point );

		Point oldPoint = mouseSquare;

		setFieldSquare( point );

		if ( isValidSquare( mouseSquare ) )
			{
			if ( selectedPlayerId >= 100 )
				{
				_team2Players[selectedPlayerId - 100][2] = mouseSquare.x;
				_team2Players[selectedPlayerId - 100][3] = mouseSquare.y;
				}
			else
				{
				// Rejects ids outside team 1's 0 to 19, which includes -1 when nothing is
				// selected.
				if ( selectedPlayerId < 0 || selectedPlayerId > 19 )
					return;
				_team1Players[selectedPlayerId][2] = mouseSquare.x;
				_team1Players[selectedPlayerId][3] = mouseSquare.y;
				}

			if ( ! oldPoint.equals( mouseSquare ) )
				repaint();
			}
		} //end updateSelectedPlayerPosition( MouseEvent )

	/**
	 * This method return a square as a reflection from a square for the opposing team
	 */
	public Point mirrorSquare( Point p )
		{
		// Maps column x to 29 - x and keeps y, changing p itself: 2 becomes 27 and 14 becomes 15.
		// Callers that need the original clone it first, as onPhaseZeroRelease does.
		if ( p.x == -1 && p.y == -1 )
			{
			return p;
			}

		// Columns 0..14 and 15..29 are swapped around the middle of the field
		if ( p.x <= 14 )
			p.x = 15 + ( 14 - p.x );
		else
			p.x = 14 - ( p.x - 15 );
		return p;
		} //end mirrorSquare( Point )

	/**
	 * Places the selected player at the cursor square, or puts him back
	 * at his original square if he cannot be placed there.
	 */
	private void onPhaseZeroRelease()
		{
		// Mode 0 is set first, so the drag ends whichever branch runs.
		setMode( 0 );

		// The drop is accepted when all of these hold: the square is on the grid; in phase 0 it is
		// empty; it lies in the field columns or in rows 0 to 7 of a sideline; and in phase 5 it
		// is within maxSetupMoveDistance of the origin and either empty or the loose ball.
		// Dropping back on the starting square fails in both phases, because that square still
		// holds the player, and takes the restore branch.
		if ( isValidSquare( mouseSquare )
			&& ( currentPhase != 0 || pFieldSquare[mouseSquare.x][mouseSquare.y] == -1 )
			&& ( ( mouseSquare.x >= 2 && mouseSquare.x <= 27 )
			|| ( mouseSquare.y >= 0 && mouseSquare.y <= 7 ) )
			&& ( currentPhase != 5 || getSquareDist( moveOriginSquare, mouseSquare ) <= maxSetupMoveDistance )
			&& ( currentPhase != 5 || pFieldSquare[mouseSquare.x][mouseSquare.y] == -1
			|| pFieldSquare[mouseSquare.x][mouseSquare.y] == 99 ) )
			{
			// move player: first remove from old spot
			pFieldSquare[selectedPlayerPosition.x][selectedPlayerPosition.y] = -1;
			// then place at new spot
			pFieldSquare[mouseSquare.x][mouseSquare.y] = selectedPlayerId;
			StringBuffer sbuf = new StringBuffer();
			sbuf.append( getSelectedPlayer() );
			sbuf.append( " moved (SP) to ( " );
			sbuf.append( mouseSquare.x );
			sbuf.append( ", " );
			sbuf.append( mouseSquare.y );
			sbuf.append( " )" );
			logMessage = sbuf.toString();
			// The log text is handed over through logMessage, and fireLogEvent fires it later on
			// the event thread.
			SwingUtilities.invokeLater( new fireLogEvent() );

			// The event carries the mirrored square
			Point my_p2 = (Point) mouseSquare.clone();
			my_p2 = mirrorSquare( my_p2 );

			// Sends the selected id plus 100, then the mirrored square, joined by colons: id 3
			// dropped on (5,7) gives "103:24:7". The old value "1" never equals this text, so the
			// event always fires.
			String s2 = Integer.toString( getSelectedPlayer() + 100 ) + ":"
				+ Integer.toString( my_p2.x ) + ":" + Integer.toString( my_p2.y );
			firePropertyChange( "PLAYER_SET_AT_SQUARE", "1", s2 );

			// Phase 5 records the player so onPhaseZeroPress refuses a second move, and marks the
			// player moved so it is drawn faded.
			if ( currentPhase == 5 )
				{
				specialDragList.addElement( Integer.toString( getSelectedPlayer() ) );
				setPlayerMoved( getSelectedPlayer() );
				}
			}
		else
			{
			// Place the player back at his original square
			if ( selectedPlayerId >= 100 )
				{
				// Only the table coordinates changed during the drag, so restoring them is enough;
				// the map was never touched.
				_team2Players[selectedPlayerId - 100][2] = selectedPlayerPosition.x;
				_team2Players[selectedPlayerId - 100][3] = selectedPlayerPosition.y;
				}
			else
				{
				_team1Players[selectedPlayerId][2] = selectedPlayerPosition.x;
				_team1Players[selectedPlayerId][3] = selectedPlayerPosition.y;
				}

			repaint();
			}

		// Always ends the selection, so a successful drop fires SELECTED_PLAYER with -1 right
		// after PLAYER_SET_AT_SQUARE.
		unselectPlayer();
		} //end onPhaseZeroRelease()

	/**
	 * Redraw field based on information obtained in garrivikTeams
	 */
	public void paintComponent( Graphics g )
		{
		// Layers are drawn in this order: field image, team names, pass block squares, move step
		// numbers, plain pieces, square highlights, icon pieces, special square, ruler,
		// coordinates text, then the XOR mouse square. useIcons decides whether players go under
		// or over the highlights. The highlight calls also add squares to highlightedSquares,
		// which the next click checks.
		super.paintComponent( g );

		if ( fieldImage != null )
			fieldImage.paintIcon( this, g, 0, 0 );

		drawLabels( g );

		// Draw all pass squares
		if ( isPassBlockTurn() && _passBlockDestSquares != null )
			{
			for ( int i = 0; i < _passBlockDestSquares.size(); i++ )
				drawDashedSquareOutline( g, (Point) _passBlockDestSquares.elementAt( i ), Color.cyan );
			}

		// Draw all stored highlight rectangles
		if ( ! moveSquareRects.isEmpty() )
			for ( int i = 0; i < moveSquareRects.size(); i++ )
				{
				Rectangle r = (Rectangle) moveSquareRects.elementAt( i );
				drawMoveStepNumber( g, r, i );
				}

		if ( ! useIcons )
			{
			drawAllPlayers( g );
			// ballSquare equals the carrier's square while the ball is held, so the ball icon is
			// drawn on its own only when loose; with no carrier, getPlayerSquare(-1) is (-1,-1).
			if ( ! getPlayerSquare( getPlayerWithBall() ).equals( ballSquare ) ) // Draw the loose ball
				drawBall( g, ballSquare, 0 );
			if ( bombSquare != null )
				drawBomb( g, bombSquare );
			}

		// Draw the target marker
		if ( currentMode == 17 && currentPhase == 2 )
			drawSquareHighlights( g, passOrigin, currentMode );
		else
		if ( ( currentMode != 11 && currentMode != 19 && selectedPlayerId == -1 && currentMode != 12
			&& currentMode != 14 && currentMode != 13 ) || currentPhase != 2 )
			{
			// Reached when nothing is selected and the mode is not 11, 12, 13, 14 or 19, or
			// outside phase 2; then only the hover highlights of modes 31 and 32 are drawn. Mode
			// 17 in phase 2 drew around passOrigin above, and every other case draws around the
			// selected player's square below.
			if ( currentMode == 31 )
				drawSquareHighlights( g, null, 31 );
			else
			if ( currentMode == 32 )
				drawSquareHighlights( g, null, 32 );
			}
		else
			drawSquareHighlights( g, selectedPlayerPosition, currentMode );

		if ( useIcons )
			{
			drawSortedPlayers( g );
			if ( ! getPlayerSquare( getPlayerWithBall() ).equals( ballSquare ) ) // Draw the loose ball
				drawBall( g, ballSquare, 0 );
			if ( bombSquare != null )
				drawBomb( g, bombSquare );
			}

		if ( _specialSquare != null )
			if ( isSquareOnField( _specialSquare ) )
				drawDashedSquareOutline( g, _specialSquare, Color.cyan );

		// Draw the drag line
		if ( dragging && dragPoint != null && rulerEndPoint != null )
			{
			// The ruler uses the same range template as passes, drawn from the start point to the
			// snapped end point.
			if ( ! smallFieldLayout )
				drawPassLinesWide( g, dragPoint, rulerEndPoint );
			else
				drawPassLinesNarrow( g, dragPoint, rulerEndPoint );
			}

		if ( showCoords )
			{
			g.setColor( Color.white );
			g.setFont( m_Font );
			( (Graphics2D) g ).setRenderingHint( RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON );
			g.drawString( getCursorPos(), 60, 15 );
			( (Graphics2D) g ).setRenderingHint( RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF );
			}

		// Now we draw the cursor square
		highlightMouseSquare( g );
		} //end paintComponent( Graphics )

	/**
	 * Returns the current position of the cursor over the field.
	 */
	public String getCursorPos()
		{
		// Formats mouseSquare as "( x, y )", for example "( 5, 7 )", or "( -1, -1 )" off the grid.
		String s = "";
		s = s + "( ";
		s = s + Integer.toString( mouseSquare.x );
		s = s + ", ";
		s = s + Integer.toString( mouseSquare.y );
		s = s + " )";
		return s;
		} //end getCursorPos()

	/**
	 * Highlights the current mouse cursor square.
	 */
	private void highlightMouseSquare( Graphics g )
		{
		// With a player selected, the hover square is highlighted only if the last paint added it
		// to highlightedSquares. Pass modes 6, 15, 17 and 33 are the exception: any square shows,
		// and mode 6 also draws the pass path from the selected player.
		if ( selectedPlayerId != -1 )
			{
			if ( ! highlightedSquares.contains( mouseSquare ) && currentMode != 6
				&& currentMode != 15 && currentMode != 17 && currentMode != 33 )
				return;
			if ( currentMode == 6 )
				drawMovePath( g, selectedPlayerPosition, mouseSquare, false );
			}

		// Modes 17 and 33 draw the path from passOrigin, whether or not a player is selected.
		if ( currentMode == 17 || currentMode == 33 )
			drawMovePath( g, passOrigin, mouseSquare, false );

		if ( ( currentPhase == 2 )
			&& ! isSquareOnField( mouseSquare ) )
			return;
		if ( ! isValidSquare( mouseSquare ) )
			return;

		Color hlcolor = m_HLbackColor;
		Color orig = g.getColor();
		g.setColor( m_HLforeColor );
		// XOR painting swaps m_HLforeColor and m_HLbackColor pixels and changes other pixels
		// reversibly, so drawing the same fill twice restores the square; setPaintMode afterwards
		// returns to normal drawing.
		g.setXORMode( hlcolor );

		Rectangle rect = squareBounds( mouseSquare );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );

		g.setColor( orig );
		g.setPaintMode();
		} //end highlightMouseSquare( Graphics )

	/**
	 * Highlights the given square.
	 */
	private void highlightSquare( Graphics g, Point p )
		{
		Color hlcolor = m_HLbackColor;

		Color orig = g.getColor();
		g.setColor( m_HLforeColor );
		g.setXORMode( hlcolor );

		Rectangle rect = squareBounds( p );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );

		g.setColor( orig );
		g.setPaintMode();
		} //end highlightSquare( Graphics, Point )

	/**
	 * Fills a square at half opacity in one of five colours: 0 to 3 are the quick, short, long and
	 * bomb range colours, and 4 is the interception colour. Squares painted with 0 to 3 become
	 * clickable targets by being added to highlightedSquares, as clones because callers reuse one
	 * Point while looping; interception squares are not added.
	 */
	private void paintZone( Graphics g, Point p, int col )
		{
		Color col2 = Color.black;
		switch ( col )
			{
			case 0:
				col2 = m_QpassColor;
				break;
			case 1:
				col2 = m_SpassColor;
				break;
			case 2:
				col2 = m_LpassColor;
				break;
			case 3:
				col2 = m_BpassColor;
				break;
			case 4:
				col2 = m_InteceptionColor;
				break;
			default:
				break;
			}

		Graphics2D g2d = (Graphics2D) g;
		Color orig = g.getColor();
		g.setColor( col2 );
		Composite ac = g2d.getComposite();
		g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 0.5f ) );
		Rectangle rect = squareBounds( p );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
		// Interception squares are not remembered
		if ( ! highlightedSquares.contains( p ) && col != 4 )
			highlightedSquares.addElement( p.clone() );
		g2d.setComposite( ac );
		g.setColor( orig );
		} //end paintZone( Graphics, Point, int )

	/**
	 * Draws an highlight rectangle at the given Point.
	 * Uses XOR mode to toggle the on/off state of the drawing.
	 */
	private void paintSquare( Graphics g, Point p, Color col1, Color col2 )
		{
		// Adds a clone of the square to highlightedSquares, as paintZone does. The list is only
		// cleared elsewhere, for example by unselectPlayer, clearHighlightSquares, the animations
		// and drawMovePath with applyMove.
		Color orig = g.getColor();
		g.setColor( col1 );
		g.setXORMode( col2 );

		Rectangle rect = squareBounds( p );
		g.fillRect( rect.x, rect.y, rect.width, rect.height );
		if ( ! highlightedSquares.contains( p ) )
			highlightedSquares.addElement( p.clone() );

		g.setColor( orig );

		g.setPaintMode();
		} //end paintSquare( Graphics, Point, Color, Color )

	private void drawDashedSquareOutline( Graphics g, Point p, Color col )
		{
		Graphics2D g2d = (Graphics2D) g;
		Color orig = g2d.getColor();

		float[] dashPattern =
			{
			5.0f, 1.0f
			}; //draw 5 pixels and space 1px
		BasicStroke dashed =
			new BasicStroke( 2.0f, //width is 2px.
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, dashPattern, 0.0f );
		Stroke orig_stroke = g2d.getStroke();

		g2d.setStroke( dashed );
		g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON );
		g2d.setColor( col );
		Rectangle rect = squareBounds( p );
		// Inset by 1 and shrunk by 3 so the 2 pixel stroke stays inside the square.
		g2d.drawRoundRect( rect.x + 1, rect.y + 1, rect.width - 3, rect.height - 3, 5, 5 );

		g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_OFF );
		g2d.setStroke( orig_stroke );

		g2d.setColor( orig );
		}

	/**
	 * Squares added by addTackleZone, each holding a player in the field columns when it was
	 * added.
	 */
	private Vector	 tackleZones=new Vector();

	private Vector highlightedSquares = new Vector();		//User Selected Squares
	private boolean  allBlocked=false;								//If all square in path were blocked
	/**
	 * actionSquareX and actionSquareY hand the square chosen in drawPathStep to fireSelectEvent,
	 * which runs later; fireSelectEvent resets both to -1 after firing.
	 */
	private int		 actionSquareX=-1;									//X of custom selected square
	private int		 actionSquareY=-1;									//Y of custom selected square
	private boolean  showLines=true;								//Whether to show square highlight lines

	private class fireSelectEvent implements Runnable
	{
		/**
		 * Runs through invokeLater after the paint that chose the square has finished, and reads
		 * the two fields at that point, not when it was queued.
		 */
		public void run (){
			firePropertyChange("SELECTED_ACTION_SQUARE", actionSquareX, actionSquareY);
			actionSquareX=-1;
			actionSquareY=-1;
		}
	}
	
	/* Helper method to quickly calculate angle between two squares. returns a value from 0 to 360 */
	private int angleBetween(Point square1, Point square2){
		// Returns whole degrees counterclockwise from the positive x axis, with screen y flipped
		// so that up is 90. From (0,0), (20,-10) gives 26, (20,10) gives 334, (-20,10) gives 206
		// and (-20,-10) gives 154. Equal x divides by zero in double arithmetic, so atan gets
		// infinity and the result falls in a vertical band; identical points give NaN, cast to 0,
		// which comes out as 360.
		int returnAngle=0;
		boolean y2AtLeastY1=true;
		boolean x2AtLeastX1=true;
		int quadrant=0;
		final double PI=3.14159265358979323846;
		int y2MinusY1=square2.y-square1.y;
		int x2MinusX1=square2.x-square1.x;

		if(y2MinusY1<0){
			y2AtLeastY1=false;
			y2MinusY1=-y2MinusY1;
		}		
		if(x2MinusX1<0){
			x2AtLeastX1=false;
			x2MinusX1=-x2MinusX1;
		}
				
		if(x2AtLeastX1){
			if(y2AtLeastY1) quadrant=2;
			else quadrant=1;
		}
		else if(y2AtLeastY1) quadrant=3;
		else quadrant=4;
		
		returnAngle=(int)(Math.atan((double)y2MinusY1/x2MinusX1) * (180/PI));
		switch (quadrant){
			case 2:returnAngle=360-returnAngle; break;
			case 3:returnAngle=180+returnAngle; break;
			case 4:returnAngle=180-returnAngle; break;
		}
		return returnAngle;
	} //End Method
	
	/**
	 * Accepts only a square holding a player (getPlayerAtLocation of 0 or more) in columns 2 to
	 * 27, and returns false for any other square. The Point is stored as given, and equals skips
	 * duplicates.
	 */
	public boolean addTackleZone(Point square){
		if(getPlayerAtLocation(square)>=0){//Must be a player on the square
			if(square.x>=2 && square.x<=27) {
				if(!tackleZones.contains(square)) tackleZones.addElement(square);
				return true;
			}
		}
		return false;
	} //End Method 
	
	public boolean removeTackleZone(Point square){
		return tackleZones.removeElement(square);
	}
	
	/**
	 * Draws each stored square through drawSquareHighlights with zone type 5.
	 */
	private void drawTackleZones(Graphics g){
		Enumeration enumeration;
		enumeration = tackleZones.elements();
		while (enumeration.hasMoreElements())
			drawSquareHighlights(g,(Point)enumeration.nextElement(),5);
	} //End Method
	
	/* Highlights the squares of the player's active teammates by their pixel distance from the player's square. */
	private void drawPlayerMoveRange(Graphics g, Point square){
		int player=getPlayerAtLocation(square);
		if(player<0) return;
		Rectangle start_square=squareBounds(square);
		Point startPoint=new Point(start_square.x,start_square.y);
		Point endPoint=new Point(-1,-1);
		boolean isTeamTwo=false;
		if(player>=100) isTeamTwo=true;
		Point actSquare=new Point(-1,-1);

		for(int i=0;i<20;i++){
			//Cycle through all players, skipping absent ones and those with status 1 or 2
			if(isTeamTwo){
				// Skips empty rows and players with status 1 or 2; selected forms such as status 4
				// still count.
				if(_team2Players[i][0]==-1||_team2Players[i][1]==1||_team2Players[i][1]==2) continue;
				actSquare.setLocation(_team2Players[i][2],_team2Players[i][3]);}
			else{
				if(_team1Players[i][0]==-1||_team1Players[i][1]==1||_team1Players[i][1]==2) continue;
				actSquare.setLocation(_team1Players[i][2],_team1Players[i][3]);}
			if(!square.equals(actSquare)&&isSquareOnField(actSquare)){
				Rectangle endSquare=squareBounds(actSquare);
				endPoint.setLocation(endSquare.x,endSquare.y);
				int dist=getDistance(startPoint,endPoint);
				if(!smallFieldLayout){
					if(dist<119&&!hideAll)
						paintZone(g,actSquare,0);
					else if(dist<224&&!hideAllPasses&&!hideAll)
						paintZone(g,actSquare,1);
					else if(dist<329&&!hideAllPasses&&!hideLongPasses&&!hideAll)
					paintZone(g,actSquare,2);
					else if((dist<420&&!hideAllPasses&&!hideLongPasses&&!limitBomb)||hideAll)
					 paintZone(g,actSquare,3);
				}else{
					if (dist<79&&!hideAll)
						paintZone(g,actSquare,0);
					else if(dist<148&&!hideAllPasses&&!hideAll)
						paintZone(g,actSquare,1);
					else if(dist<219&&!hideAllPasses&&!hideLongPasses&&!hideAll)
						paintZone(g,actSquare,2);
					else if((dist<279&&!hideAllPasses&&!hideLongPasses&&!limitBomb)||hideAll)
						paintZone(g,actSquare,3);}
			}
		}
	} //End Method
	
	/*The draw move path method, draws the move zone (For highlighted squares) or draw the movement path as multiple steps */
	private void drawMovePath(Graphics g, Point square_A, Point square_B, boolean applyMove){
		if(!isSquareOnField(square_B)) return; //Path must end on a square within the field
		if(hideAll) return;
		// Applying a move clears the highlighted list, paints blockers with the zone colors and
		// draws no outline, and it leaves interceptionPossible false.
		if (applyMove) highlightedSquares.clear();
		Rectangle rect_A=squareBounds(square_A);
		Rectangle rect_B=squareBounds(square_B);
		int sIndex=getPlayerAtLocation(square_A);
		Point startCenter=new Point();	Point endCenter=new Point();
		Point leftStartCorner=new Point();	Point leftEndCorner=new Point();
		Point rightStartCorner=new Point();	Point rightEndCorner=new Point();
		int startTheta=0;
		
		//Set points on squares - these center points serve to help correct rounding errors
		startCenter.x=rect_A.x+layoutA;	startCenter.y=rect_A.y+layoutA;
		endCenter.x=rect_B.x+layoutA;	endCenter.y=rect_B.y+layoutA;
		startTheta=angleBetween(startCenter, endCenter);

		int offMod=24;
		if(smallFieldLayout) offMod=14;
		if(startTheta>157.5&&startTheta<202.5){
			leftStartCorner.x=startCenter.x+(-layoutC); leftStartCorner.y=startCenter.y+offMod;
			leftEndCorner.x=endCenter.x+layoutC; leftEndCorner.y=endCenter.y+offMod;
			rightStartCorner.x=startCenter.x+(-layoutC); rightStartCorner.y=startCenter.y+(-offMod);
			rightEndCorner.x=endCenter.x+layoutC; rightEndCorner.y=endCenter.y+(-offMod);
		}else if(startTheta>67.5&&startTheta<112.5){
			leftStartCorner.x=startCenter.x+offMod; leftStartCorner.y=startCenter.y+(-layoutC);
			leftEndCorner.x=endCenter.x+offMod; leftEndCorner.y=endCenter.y+layoutC;
			rightStartCorner.x=startCenter.x+(-offMod); rightStartCorner.y=startCenter.y+(-layoutC);
			rightEndCorner.x=endCenter.x+(-offMod); rightEndCorner.y=endCenter.y+layoutC;
		}else if(startTheta>247.5&&startTheta<292.5){
			leftStartCorner.x=startCenter.x+offMod; leftStartCorner.y=startCenter.y+layoutC;
			leftEndCorner.x=endCenter.x+offMod; leftEndCorner.y=endCenter.y+(-layoutC);
			rightStartCorner.x=startCenter.x+(-offMod); rightStartCorner.y=startCenter.y+layoutC;
			rightEndCorner.x=endCenter.x+(-offMod); rightEndCorner.y=endCenter.y+(-layoutC);
		}	
		else if((startTheta>22.5&&startTheta<67.5)||(startTheta>202.5&&startTheta<247.5)){
			leftStartCorner.x=startCenter.x+(-layoutB); leftStartCorner.y=startCenter.y+(-layoutB);
			leftEndCorner.x=endCenter.x+(-layoutB); leftEndCorner.y=endCenter.y+(-layoutB);
			rightStartCorner.x=startCenter.x+layoutA; rightStartCorner.y=startCenter.y+layoutA;
			rightEndCorner.x=endCenter.x+layoutA; rightEndCorner.y=endCenter.y+layoutA;
		}else if((startTheta>292.5&&startTheta<337.5)||(startTheta>112.5&&startTheta<157.5)){
			leftStartCorner.x=startCenter.x+layoutA; leftStartCorner.y=startCenter.y+(-layoutB);
			leftEndCorner.x=endCenter.x+layoutA; leftEndCorner.y=endCenter.y+(-layoutB);
			rightStartCorner.x=startCenter.x+(-layoutB); rightStartCorner.y=startCenter.y+layoutA;
			rightEndCorner.x=endCenter.x+(-layoutB); rightEndCorner.y=endCenter.y+layoutA;
		}else if(startTheta<22.5||startTheta>337.5){
			leftStartCorner.x=startCenter.x+layoutC; leftStartCorner.y=startCenter.y+offMod;
			leftEndCorner.x=endCenter.x+(-layoutC); leftEndCorner.y=endCenter.y+offMod;
			rightStartCorner.x=startCenter.x+layoutC; rightStartCorner.y=startCenter.y-offMod;
			rightEndCorner.x=endCenter.x+(-layoutC); rightEndCorner.y=endCenter.y+(-offMod);
		}
		
		int tIndex=0; if(sIndex>=100) tIndex=1;
		Point actSquare=new Point();
		interceptionPossible=false;
		
		for(int i=0;i<20;i++){
			//Cycle through the other team's players, skipping absent ones and those with status 1, 2 or 6
			if(tIndex==1){
				if(_team1Players[i][0]==-1||_team1Players[i][1]==1||_team1Players[i][1]==2||_team1Players[i][1]==6) continue;
				actSquare.x=_team1Players[i][2];
				actSquare.y=_team1Players[i][3];}
			else{
				if(_team2Players[i][0]==-1||_team2Players[i][1]==1||_team2Players[i][1]==2||_team2Players[i][1]==6) continue;
				actSquare.x=_team2Players[i][2];
				actSquare.y=_team2Players[i][3];}
			if(isSquareOnField(actSquare)&&!square_B.equals(actSquare)){
				Rectangle2D actualSquare = squareBounds(actSquare);
				if(actualSquare.intersectsLine(startCenter.x,startCenter.y,endCenter.x,endCenter.y)||
						actualSquare.intersectsLine(leftStartCorner.x,leftStartCorner.y,leftEndCorner.x,leftEndCorner.y)||
						actualSquare.intersectsLine(rightStartCorner.x,rightStartCorner.y,rightEndCorner.x,rightEndCorner.y)){
					if(!applyMove){
						paintZone(g,actSquare,4);
						interceptionPossible=true;}
					else paintSquare(g,actSquare,m_zoneForeColor,m_zoneBackColor);
			}
			}
		}
		if(!applyMove&&showLines)
			if(!smallFieldLayout) drawPassLinesWide(g,startCenter,endCenter);
			else drawPassLinesNarrow(g,startCenter,endCenter);
	} //End Method
	
	private void drawSquareHighlights(Graphics g,Point square,int zoneType){
		int status;	//The status for the square as returned by getSquareStatus

		//Highlight the squares around the hovered square
		if(zoneType==31){drawAdjacentSquares(g); return;}
		//Highlight the end zone rows at the hovered square
		if(zoneType==32){drawEndZone(g); return;}
		if(zoneType==6||zoneType==17){
			drawPlayerMoveRange(g,square); return;}
		//Outline the range from the selected square to the hovered square
		if(zoneType==15&&showLines&&mouseSquare.x>1&&mouseSquare.y<15&&mouseSquare.x<28){
			Rectangle selectedRect=squareBounds(passOrigin);
			Rectangle hoverRect=squareBounds(mouseSquare);
			Point startCenter=new Point();	Point endCenter=new Point();
			startCenter.x=selectedRect.x+layoutA;	startCenter.y=selectedRect.y+layoutA;
			endCenter.x=hoverRect.x+layoutA;	endCenter.y=hoverRect.y+layoutA;
			if(!smallFieldLayout) drawPassLinesWide(g,startCenter,endCenter);
			else drawPassLinesNarrow(g,startCenter,endCenter);
		}
		//Redraw the path from the selected square to the target square
		if(currentMode==13){drawMovePath(g,passOrigin,passDestination,true); return;}
		//Draw Square for single step path
		if(zoneType==11){drawPathStep(g,pushSquare,pathDirection); return;}
		//Redraw the last stored path step
		if(zoneType==19&&!pushSquares.isEmpty()){
			int location=pushSquares.size();
			pushSquare = (Point) pushSquares.elementAt(location-1);
			pathDirection=pushDirections[location-1];
			drawPathStep(g,pushSquare,pathDirection);
			return;}
		//Redraw the highlighted squares list
		if(zoneType==12||zoneType==14){drawHighlightedSquares(g); return;}
		//Highlight the neighbouring squares according to the zone type
		int sActiveIndex=getPlayerAtLocation(square);
		int count=2,threatZone=1;
		if(zoneType==8){threatZone=2;count=3;}//Zone type 8 reaches two squares out
		Point startPoint = new Point(-1,-1);
		for(int i=-threatZone;i<count;i++){
			for(int j=-threatZone;j<count;j++){
				startPoint.x=square.x+i; startPoint.y=square.y+j;
				if(!startPoint.equals(square)&&startPoint.x>1&&startPoint.x<28&&startPoint.y>-1&&startPoint.y<15){
					status=getSquareStatus(sActiveIndex,startPoint);
					switch (zoneType){
						//Squares with status -1 or 99, checked against the pass block value when restricted
						case 3:case 8:
							if(status!=-1&&status!=99){break;}
							if(!_passBlockTurn)
								paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							else if(isSquareValidForPassBlockMove(startPoint, _passBlockMovesRemaining))
									paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							break;
						//Squares with status 0
						case 7:
							if(status==0) paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							break;
						//Squares with players whose status is not 1 or 2
						case 4: case 16:
							if(status==1){
								int tmp=getPlayerStatus(getPlayerAtLocation(startPoint));
								if(tmp!=1&&tmp!=2) paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							}break;
						//Squares with status -1 or 99, or players whose status is not 1 or 2
						case 5:
							if(status!=-1&&status!=99){
								if(status==1){
									int tmp=getPlayerStatus(getPlayerAtLocation(startPoint));
									if(tmp==1||tmp==2);
									else paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
								}break;
							} paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							break;
						//Squares with status -1 or 99, or players whose status is 1 or 2
						case 9:
							if(status!=-1&&status!=99){
								if(status==1){
									int tmp=getPlayerStatus(getPlayerAtLocation(startPoint));
									if(tmp==1||tmp==2) paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
								}break;
							} paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							break;
						//Players other than players A and B, whose status is not 1 or 2,
						//next to player A when player A is set
						case 18:
							if(status==1){
								int player=getPlayerAtLocation(startPoint);
								status=getPlayerStatus(player);
								if(player!=multiBlockA&&player!=multiBlockB&&status!=1&&status!=2){
									// A multiBlockA of -1 lifts the adjacency limit, so any
									// qualifying player is painted.
									if(multiBlockA==-1||getSquareDist(startPoint,getPlayerSquare(multiBlockA))<=1)
										paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
								}
							}break;
						//Orthogonally adjacent squares only
						case 30: 
							if(square.x-startPoint.x==0&&square.y-startPoint.y!=0||square.x-startPoint.x!=0&&square.y-startPoint.y==0)
								paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
					}
				}
			}
		}
	} //End Method
	
	private void drawAdjacentSquares(Graphics g){
		Point startPoint = new Point(-1,-1); //Base square, square adjusting to adjacent squares
		if(!isSquareOnField(mouseSquare)) return;
		startPoint.setLocation(mouseSquare);
		int xOffset;
		int yOffset;
		for(xOffset=-1;xOffset<2;xOffset++){
			for(yOffset=-1;yOffset<2;yOffset++){
				startPoint.x=mouseSquare.x+xOffset;
				startPoint.y=mouseSquare.y+yOffset;
				if(!startPoint.equals(mouseSquare)&&isSquareOnField(startPoint))
		  			paintZone(g,startPoint,4);
			}
		}
	} //End Method
	
	private void drawEndZone(Graphics g){
		if(!isSquareOnField(mouseSquare)) return;
		if((mouseSquare.y!=0&&mouseSquare.y!=14)||mouseSquare.x<2||mouseSquare.x>27) return;
		int sloop=mouseSquare.x;
		int eloop=mouseSquare.x+1; if(eloop==28) eloop=26;
		int yOffset=mouseSquare.y;
		int yStep=1; if(mouseSquare.y!=0) yStep=-1;
		Point startPoint = new Point(); Point endPoint = new Point();
		for(int i=0;i<5;i++){
			startPoint.setLocation(sloop,yOffset);endPoint.setLocation(eloop,yOffset);
			paintZone(g,startPoint,4); paintZone(g,endPoint,4);
			yOffset+=yStep;
		}
	} //End Method
	
	private void drawPathStep(Graphics g, Point square_A, int dir){
		Point sq_one = new Point(-1,-1);
		Point sq_two = new Point(-1,-1);
		Point sq_three = new Point(-1,-1);
		switch (pathDirection){
			case 1: sq_one.setLocation((square_A.x+1),(square_A.y));
							sq_two.setLocation((square_A.x+1),(square_A.y+1));
							sq_three.setLocation((square_A.x),(square_A.y+1)); break;
			case 2: sq_one.setLocation((square_A.x-1),(square_A.y+1));
							sq_two.setLocation((square_A.x),(square_A.y+1));
							sq_three.setLocation((square_A.x+1),(square_A.y+1)); break;
			case 3: sq_one.setLocation((square_A.x-1),(square_A.y));
							sq_two.setLocation((square_A.x-1),(square_A.y+1));
							sq_three.setLocation((square_A.x),(square_A.y+1)); break;
			case 4: sq_one.setLocation((square_A.x-1),(square_A.y-1));
							sq_two.setLocation((square_A.x-1),(square_A.y));
							sq_three.setLocation((square_A.x-1),(square_A.y+1)); break;
			case 5: sq_one.setLocation((square_A.x-1),(square_A.y));
							sq_two.setLocation((square_A.x-1),(square_A.y-1));
							sq_three.setLocation((square_A.x),(square_A.y-1)); break;
			case 6: sq_one.setLocation((square_A.x-1),(square_A.y-1));
							sq_two.setLocation((square_A.x),(square_A.y-1));
							sq_three.setLocation((square_A.x+1),(square_A.y-1)); break;
			case 7: sq_one.setLocation((square_A.x),(square_A.y-1));
							sq_two.setLocation((square_A.x+1),(square_A.y-1));
							sq_three.setLocation((square_A.x+1),(square_A.y)); break;
			case 8: sq_one.setLocation((square_A.x+1),(square_A.y-1));
							sq_two.setLocation((square_A.x+1),(square_A.y));
							sq_three.setLocation((square_A.x+1),(square_A.y+1)); break;
		}
		boolean sqOneOcc=!isSquareOnField(sq_one); boolean sqTwoOcc=!isSquareOnField(sq_two);
		boolean sqThreeOcc=!isSquareOnField(sq_three);
		boolean sqOneOpen=!sqOneOcc;	 boolean sqTwoOpen=!sqTwoOcc;	boolean sqThreeOpen=!sqThreeOcc;

		//If none of the three squares is on the field, select the middle one.
		//A Y of -1 is sent as -2, and a Y equal to X is sent as -1.

		if(sqOneOcc&&sqTwoOcc&&sqThreeOcc){
			actionSquareX=sq_two.x;actionSquareY=sq_two.y;
			if(actionSquareY==-1) actionSquareY=-2; if(actionSquareX==actionSquareY) actionSquareY=-1;
			SwingUtilities.invokeLater(new fireSelectEvent());
				return;
		}	
		if(!sqOneOcc&&getPlayerAtLocation(sq_one)>0) sqOneOpen=false;
		if(!sqTwoOcc&&getPlayerAtLocation(sq_two)>0) sqTwoOpen=false;
		if(!sqThreeOcc&&getPlayerAtLocation(sq_three)>0) sqThreeOpen=false;
		if(sqOneOcc&&(!sqTwoOpen)&&(!sqThreeOpen)){
			actionSquareX=sq_one.x;actionSquareY=sq_one.y;
			if(actionSquareY==-1) actionSquareY=-2; if(actionSquareX==actionSquareY) actionSquareY=-1;
			SwingUtilities.invokeLater(new fireSelectEvent());
			return;
		}
		if(((!sqOneOpen)&&(sqTwoOcc))&&(!sqThreeOpen)){
			actionSquareX=sq_two.x;actionSquareY=sq_two.y;
			if(actionSquareY==-1) actionSquareY=-2; if(actionSquareX==actionSquareY) actionSquareY=-1;
			SwingUtilities.invokeLater(new fireSelectEvent());
			return;
		}
		if((!sqOneOpen)&&(!sqTwoOpen)&&sqThreeOcc){
			actionSquareX=sq_three.x;actionSquareY=sq_three.y;
			if(actionSquareY==-1) actionSquareY=-2; if(actionSquareX==actionSquareY) actionSquareY=-1;
			SwingUtilities.invokeLater(new fireSelectEvent());
			return;
		}
		
		if(((sqOneOpen)&&(!sqTwoOpen)&&(!sqThreeOpen))||
			 ((!sqOneOpen)&&(sqTwoOpen)&&(!sqThreeOpen))||
			 ((!sqOneOpen)&&(!sqTwoOpen)&&(sqThreeOpen))){
			if(sqOneOpen){
				actionSquareX=sq_one.x;actionSquareY=sq_one.y;
			}else if(sqTwoOpen){
				actionSquareX=sq_two.x;actionSquareY=sq_two.y;
			}else{
				actionSquareX=sq_three.x;actionSquareY=sq_three.y;
			}
			if(actionSquareX==actionSquareY) actionSquareY=-1;
			SwingUtilities.invokeLater(new fireSelectEvent());
			return;
		}
		
		//Highlight the open squares, or every square on the field when all are blocked.
		
		allBlocked=false;
		if((!sqOneOpen)&&(!sqTwoOpen)&&(!sqThreeOpen)){
			allBlocked=true;
			sqOneOpen=true;
			sqTwoOpen=true;
			sqThreeOpen=true;
		}
		
		if(sqOneOpen&&(!sqOneOcc))
		paintSquare(g,sq_one,m_zoneForeColor,m_zoneBackColor);
		if(sqTwoOpen&&(!sqTwoOcc))
		paintSquare(g,sq_two,m_zoneForeColor,m_zoneBackColor);
		if(sqThreeOpen&&(!sqThreeOcc))
		paintSquare(g,sq_three,m_zoneForeColor,m_zoneBackColor);
		
	} //End Method	
	
	/* Repaints the squares in the highlighted squares list. */ 
	private void drawHighlightedSquares(Graphics g){
		Enumeration enumeration = null;

		if(highlightedSquares==null||highlightedSquares.isEmpty()) return;
		enumeration=highlightedSquares.elements();
		while (enumeration.hasMoreElements()){
			paintSquare(g,(Point)enumeration.nextElement(),m_zoneForeColor,m_zoneBackColor);
		}
	}
    private Point pPixelPoint = new Point(-1,-1);

    private Point pPrevBallLocation = new Point(-1,-1);
    private int pBallCarrier = -1;

    private int pBallMode = 0;

    private Vector pGFStatusQueue = new Vector();

    private int pLeftOffset = -1;
    private int pRightOffset = -1;

    private Point pNullPoint = null;

	//Pythagoras on square map
    public int getSquareDist(Point a, Point b)
    {
        double dx = a.x-b.x;
        double dy = a.y-b.y;
        return (int)Math.sqrt( dx*dx +  dy*dy);
    }

	//Pythagoras on image width and height pixels
	private int getDistance(Point a, Point b)
	{
		return getSquareDist(a, b);
	}

	//Pythagoras on square width and height pixels
	private int squareDist(Point a, Point b)
	{
		Rectangle rectA = squareBounds(a);
		Rectangle rectB = squareBounds(b);

		return getSquareDist( new Point(rectA.x, rectA.y), new Point(rectB.x, rectB.y) );
	}

	/** Return the range of the pass.  Send square location to method.
	 *
	 *  @param thrower a square where the thrower is
	 *  @param catcher a square where the catcher is
	 *  @return QB (0), short (1), long(2), bomb (3) or no throw (-3)
	 */
    public int getPassRange(Point thrower, Point catcher)
	{
    	if(smallFieldLayout == true) return getSmallPassRange(thrower, catcher);
		else
    	{
	    	int d = squareDist(thrower, catcher);
			if (d < 119) return 0;
			else if (d < 224) return 1;
			else if (d < 329) return 2;
			else if (d < 420) return 3;
			else return -3;
    	}
	}

	public int getSmallPassRange(Point thrower, Point catcher)
	{
    	int d = squareDist(thrower, catcher);
		if (d < 79) return 0;
		else if (d < 148) return 1;
		else if (d < 219) return 2;
		else if (d < 279) return 3;
		else return -3;
	}

    /** Count the squares next to the source square, within the field of
     *  play, that are empty or hold the loose ball.
     */
    public int getNumMoveSquares(Point srcSquare)
    {
    	int sx = -1; //Search limits relative to the src
		int ex = 2;
		int sy = -1;
		int ey = 2;
		int numSquares = 0;
		Point srcSquareSearch = new Point(-1,-1);

		for(int i=sx; i<ex; i++)
		{
			for(int j=sy; j<ey; j++)
			{
				srcSquareSearch.x = srcSquare.x+i;
				srcSquareSearch.y = srcSquare.y+j;

				if( srcSquareSearch.equals(srcSquare) ) continue;
				if( srcSquareSearch.x <= 1 || srcSquareSearch.x >= 28) continue;
				if( srcSquareSearch.y <= -1 || srcSquareSearch.y >= 15) continue;

				int state = getSquareStatus(1, srcSquareSearch);

				if(state == -1 || state == 99) numSquares++;
			}
		}

		return numSquares;
    }

    /** State of a square as seen by the given team.
     *
     *  @return -1 if empty, 99 if the loose ball is on it, 0 if held by
     *          the given team, otherwise 1
     */
    public int getSquareStatus(int myTeam, Point squareSearch)
    {
    	int grad = pFieldSquare[squareSearch.x][squareSearch.y];

    	switch(grad)
    	{
    		case -1:
    		case 99: return grad;

    		default:
				if( (grad >= 100 && myTeam >= 100) ||
					(grad < 50 && myTeam < 50) ) return 0;

				return 1;
    	}
    }

	/** Turn my point into bounds of the field square graticule.
     *
     *  @param myPoint square to get the graticule boundary of
     */
    private Rectangle squareBounds(Point myPoint)
    {
    	// Invalid squares keep (-1,-1) as origin; width and height are layoutC (28, 19 on the small
    	// field).
    	Rectangle rectBounds = new Rectangle(-1,-1,layoutC, layoutC);

    	if(isValidSquare(myPoint))
    	{
			if(smallFieldLayout == true)
			{
				rectBounds.x = myPoint.x*20 + (int)Math.round((double)myPoint.x/15+0.5)-1;
				rectBounds.y = myPoint.y*20+1;
			}
			else
			{
				rectBounds.x = myPoint.x*30 + (int)Math.round((double)myPoint.x/15+0.5);
				rectBounds.y = myPoint.y*30 + 1 + (int)Math.round((double)myPoint.y/10+0.5);
			}
		}

		return rectBounds;
    }

    //No valid check...
	private Rectangle squareBoundsUnchecked(Point myPoint)
    {
    	Rectangle rectBounds = new Rectangle(-1,-1,layoutC, layoutC);

		if(smallFieldLayout == true)
		{
			rectBounds.x = myPoint.x*20 + (int)Math.round((double)myPoint.x/15+0.5)-1;
			rectBounds.y = myPoint.y*20+1;
		}
		else
		{
			rectBounds.x = myPoint.x*30 + (int)Math.round((double)myPoint.x/15+0.5);
			rectBounds.y = myPoint.y*30 + 1 + (int)Math.round((double)myPoint.y/10+0.5);
		}

		return rectBounds;
    }

    /** Verify a given square is on the board, including the boundary map
     *
     *  @return true if a proper square
     */
    private boolean isValidSquare(Point p)
    {
    	if(p == null) return false;
    	if(p.x >=0 && p.x < 30 &&
    		p.y >=0 && p.y < 15) return true;
    	else return false;
    }

    /** Is square on the field of play
     *
     *  @return true if square on the field of play
     */
    public boolean isSquareOnField(Point squareSearch)
    {
		if(squareSearch.x >= 2 && squareSearch.x < 28 &&
			squareSearch.y >= 0 && squareSearch.y < 15) return true;
		else return false;
    }

    /** Is square in opponent end zone
     */
    public boolean isSquareInOpponentEndZone(int myTeam, Point squareSearch)
    {
		if(squareSearch.y < 0 || squareSearch.y > 14) return false;
		else if(myTeam == 1 && squareSearch.x == 27) return true;
		else if(myTeam == 2 && squareSearch.x == 2) return true;
		else return false;
    }

    /** Point with no pieces or ball
     */
    public boolean isSquareEmpty(Point squareSearch)
    {
		if(squareSearch.x >= 0 && squareSearch.x < 30 &&
    		squareSearch.y >= 0 && squareSearch.y < 15)
    	{
	    	if(pFieldSquare[squareSearch.x][squareSearch.y] == -1) return true;
	    	else return false;
    	}
    	else return false;
    }

	/** Method to translate a user point coordinate which is on an image
	 *  into a square coordinate
     */
    private Point toFieldSquare(Point p)
    {
    	Point ret = new Point(-1,-1);

		if(p.x >= 0 && p.x <= 900 &&
			p.y >= 0 && p.y <= 450)
		{
			if( (p.x < (31)) && smallFieldLayout == false ||
				(p.x < (21)) && smallFieldLayout == true) ret.x = 0;
			else
				if(smallFieldLayout == true) ret.x = p.x/(20); //cell size
				else ret.x = p.x/(30); //cell size

			if( (p.y < (32)) && smallFieldLayout == false ||
				(p.y < (22)) && smallFieldLayout == true ) ret.y = 0;
			else
				if(smallFieldLayout == true) ret.y =p.y/(20);
				else ret.y =p.y/(30);

			return ret;
		}
		else
		{
	    	setSquarePoint(ret);
	    	return pNullPoint;
		}
    }

    /** Translate a pixel point into a square and store it as the current square
     */
    private void setFieldSquare(Point p)
    {
    	Point ret = new Point(-1,-1);

		if(p.x >= 0 && p.x <= 900 &&
			p.y >= 0 && p.y <= 450)
		{
			if( (p.x < (31)) && smallFieldLayout == false ||
				(p.x < (21)) && smallFieldLayout == true) ret.x = 0;
			else
				if(smallFieldLayout == true) ret.x = p.x/(20); //cell size
				else ret.x = p.x/(30); //cell size

			if( (p.y < (32)) && smallFieldLayout == false ||
				(p.y < (22)) && smallFieldLayout == true ) ret.y = 0;
			else
				if(smallFieldLayout == true) ret.y =p.y/(20);
				else ret.y =p.y/(30);

			setSquarePoint(ret);
		}
		else
		{
			setSquarePoint(ret);
		}

		return;
    }

	private void setSquarePoint(Point p){ mouseSquare = p; }
	private void setPixelPoint(Point p){ pPixelPoint = p; }

	/** Place a human player on the given square
     */
	public int setHumanLocation(Point loc, int index, int player, int state, boolean front, String name, String details)
    {
		if(index >= 0 && index <=19)
		{
			if (isValidSquare(loc) != true) return -3;
			if(pFieldSquare[loc.x][loc.y] != -1) return -2;
			if(_team1Players[index][0] != -1) return -4;

	        _team1Players[index][0] = player;
	        _team1Players[index][1] = state;
			_team1Players[index][2] = loc.x;
			_team1Players[index][3] = loc.y;
			if(front == true) _team1Players[index][5] = 1;
	        pFieldSquare[loc.x][loc.y] = index;

			playerNames1[index] = name;
			playerNames3[index] = details;

			return 0;
		}
		else return -1;
	}

	public int setOrcLocation(Point loc, int index, int player, int state, boolean front, String name, String details)
	{
		if(index < 0 || index > 19) return -1;
		if (isValidSquare(loc) != true) return -3;
		if(pFieldSquare[loc.x][loc.y] != -1) return -2;
		if(_team2Players[index][0] != -1) return -4;

	    _team2Players[index][0] = player;
        _team2Players[index][1] = state;
		_team2Players[index][2] = loc.x;
		_team2Players[index][3] = loc.y;
		if(front == true) _team2Players[index][5] = 1;
	    pFieldSquare[loc.x][loc.y] = index+100;

		playerNames2[index] = name;
		playerNames4[index] = details;

		return 0;
    }

	//Swap a player's state with its paired state (0/4, 1/6, 3/5)
	private void convertPlayerStatus(int index)
    {
    	int state;
    	boolean orc = false;

		if(index < 0) return;
		if (index >= 100) orc = true;

		if(orc) state = _team2Players[index-100][1];
		else state = _team1Players[index][1];

		switch(state)
		{
			case 0: state = 4; break;
			case 1: state = 6; break;
			case 3: state = 5; break;
			case 4: state = 0; pGFStatusQueue.clear(); break;
			case 5: state = 3; pGFStatusQueue.clear(); break;
			case 6: state = 1; pGFStatusQueue.clear(); break;
			default: break;
		}

		if(orc) _team2Players[index-100][1] = state;
		else _team1Players[index][1] = state;
    }

	/** Return the player on a square, -1 if there is none or -3 if the
	 *  square is not valid.
	 */
    public int getPlayerAtLocation(Point squareSearch)
    {
		if(isValidSquare(squareSearch) != true) return -3;

		int grad = pFieldSquare[squareSearch.x][squareSearch.y];

		if(grad == -1 || grad == 99) grad = -1;

		return grad;
    }

	/** Sets the ball to a square on the field or off it
	 */
     public int setBallLocation(Point squareSearch)
    {
    	boolean drop = false;

    	if(isValidSquare(squareSearch) != true) drop = true;

    	if(drop && pBallMode == 1) return -3;

    	if(!drop && pFieldSquare[squareSearch.x][squareSearch.y] == 99) return -2;

    	if(drop) pPrevBallLocation = ballSquare;

    	// The square the ball leaves loses its 99 marker, as in animateBallMove.
    	if(isValidSquare(ballSquare) && pFieldSquare[ballSquare.x][ballSquare.y] == 99) pFieldSquare[ballSquare.x][ballSquare.y] = -1;

    	ballSquare = squareSearch;

		//Occupied by a player so ignore for now - could have two balls on the field...
    	if(!drop && pFieldSquare[squareSearch.x][squareSearch.y] == -1) pFieldSquare[squareSearch.x][squareSearch.y] = 99;
    	if(!drop && isValidSquare(pPrevBallLocation))
    	{
    		if(pFieldSquare[pPrevBallLocation.x][pPrevBallLocation.y] == 99) pFieldSquare[pPrevBallLocation.x][pPrevBallLocation.y] = -1;
    	}

    	if(pBallMode == 1) pPrevBallLocation = ballSquare;

		repaint();

		return 0;
    }

    public Point getBallLocation()
    {
		return ballSquare;
	}

    /** Another way to interact is to change the status explicitly
     */
	public int setPlayerStatus(int index, int state)
    {
		int grad;
		boolean orc = false;

		if(index <0 || index >119) return -1;

		if (index >= 100) orc = true;
		Point curLoc = new Point(0,0);

		if(orc == true)
		{
	        grad = _team2Players[index-100][1];
			curLoc.x = _team2Players[index-100][2];
			curLoc.y = _team2Players[index-100][3];

			if(curLoc.y > 10 && (curLoc.x < 2 || curLoc.x > 27) )
			{
				logMessage = "***FIELD*** Refused to setPlayerStatus() from "+grad+" to "+state+" because in injury box.";
				// The log event fires later on the event thread; logMessage holds the text until
				// then.
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -1;
			}
    		_team2Players[index-100][1] = state;
		}
		else
		{
	        grad = _team1Players[index][1];
			curLoc.x = _team1Players[index][2];
			curLoc.y = _team1Players[index][3];

			if(curLoc.y > 10 && (curLoc.x < 2 || curLoc.x > 27) )
			{
				logMessage = "***FIELD*** Refused to setPlayerStatus() from "+grad+" to "+state+" because in injury box.";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -1;
			}
    		_team1Players[index][1] = state;
		}

		repaint();

		return 0;
    }

	public int getPlayerStatus(int index)
    {
		if(index <0 || index >119) return -1;

		int grad = -1;
		boolean orc = false;

		if (index >= 100) orc = true;

	    if(orc)
	    {
        	grad = _team2Players[index-100][1];
        }
		else
		{
	        grad = _team1Players[index][1];
		}

		return grad;
    }

	/** Give the ball to a player on the field of play and switch the
	 *  player's state to its ball carrying form.
	 */
    public int setPlayerWithBall(int index)
    {
    	if(index == -1) return -1;

    	boolean orc = false;
    	if (index >= 100) orc = true;
        int grad = -1;
        Point loc = new Point();

		if(orc == true)
        {
        	grad = _team2Players[index-100][1];
			loc.x = _team2Players[index-100][2];
			loc.y = _team2Players[index-100][3];
        }
        else
        {
        	grad = _team1Players[index][1];
			loc.x = _team1Players[index][2];
			loc.y = _team1Players[index][3];
        }

    	if(!isSquareOnField(loc)) return -3;

		if(grad == 1 || grad == 2 || grad == 6) return -1;
		else
		{
			int i = grad;

			switch(grad)
	        {
				case 0: i = 3; break;
				case 1:
				case 2:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10: return -1;
				case 3:
				case 5: return 0;
				case 4: i = 5; break;
				default: break;
	    	}

			if(orc == true) _team2Players[index-100][1] = i;
			else _team1Players[index][1] = i;
		}

    	//Take the ball away from the previous carrier
		if(pBallCarrier != -1) removeBallFromPlayer(pBallCarrier);

    	if(isValidSquare(ballSquare) && pFieldSquare[ballSquare.x][ballSquare.y] == 99) pFieldSquare[ballSquare.x][ballSquare.y] = -1;
    	pPrevBallLocation = ballSquare;
    	ballSquare = loc;
        pBallCarrier = index;

        repaint();

        return 0;
	}

	public void removeBallFromPlayer(int player)
	{
		if(player != -1)
		{
			int grad = -1;
	        int i = 0;
			boolean orc = false;

			if (player >= 100) orc = true;

			if(orc) grad = _team2Players[player-100][1];
			else grad = _team1Players[player][1];

			switch(grad)
			{
				case 0:
				case 1:
				case 2:
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10: i = grad; break;
				case 3: i = 0; break;
				case 5: i = 4; break;
				default:break;
	    	}

			if(orc) _team2Players[player-100][1] = i;
			else _team1Players[player][1] = i;
		}
		pBallCarrier = -1;
    }

    public int getPlayerWithBall()
    {
		return pBallCarrier;
    }

	//Draw the end zone texts rotated along both sides of the field
	private void drawLabels(Graphics g)
	{
	    if(pLeftZone.equals("") || pRightZone.equals("")) return;

		Graphics2D g2d = (Graphics2D)g;
		Color myColour = g2d.getColor();
		Font myFont = g2d.getFont();

		AffineTransform defaultTransform = g2d.getTransform();
		AlphaComposite defaultComposite = (AlphaComposite)g2d.getComposite();
		g2d.setColor(Color.white);
		g2d.setFont(m_Font);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.50f));

		//First time in calculate width of String centre align
		if(pLeftOffset == -1) pLeftOffset = (int)(g2d.getFontMetrics().getStringBounds(pLeftZone.toUpperCase(), g2d).getBounds().getWidth()/2);

		g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(-90)));

		if(smallFieldLayout == false) g2d.drawString(pLeftZone.toUpperCase(), -225-pLeftOffset, 82);
		else g2d.drawString(pLeftZone.toUpperCase(), -151 - pLeftOffset, 57);

		//First time in calculate width of String centre align
		if(pRightOffset == -1) pRightOffset = (int)(g2d.getFontMetrics().getStringBounds(pRightZone.toUpperCase(), g2d).getBounds().getWidth()/2);

		g2d.setTransform(defaultTransform);
		g2d.transform(AffineTransform.getRotateInstance(Math.toRadians(90)));

		if(smallFieldLayout == false) g2d.drawString(pRightZone.toUpperCase(), 225-pRightOffset, -818);
		else g2d.drawString(pRightZone.toUpperCase(), 151 - pRightOffset, -543);

		g2d.setTransform(defaultTransform);

		g2d.setComposite(defaultComposite);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setColor(myColour);
		g2d.setFont(myFont);
	}

	//Paint all players, but no sorting single loop
	private void drawAllPlayers(Graphics g)
    {
        Point loc = new Point();
		boolean selected = false;

        for(int i=0; i<20; i++)
        {
			selected = false;

	        if(_team1Players[i][0] !=-1)
            {
				loc = new Point(_team1Players[i][2], _team1Players[i][3]);
				if(_team1Players[i][4] == 1) selected = true;

				drawPlayer(g, loc, _team1Players[i][0], _team1Players[i][1], 1, selected, i, _team1Players[i][6] == 1, _team1Players[i][7] == 1, _team1Players[i][8] == 1, _team1Players[i][9] == 1);
            }
            selected = false;
            if(_team2Players[i][0] !=-1)
            {
				loc = new Point(_team2Players[i][2], _team2Players[i][3]);
				if(_team2Players[i][4] == 1) selected = true;

                drawPlayer(g, loc, _team2Players[i][0], _team2Players[i][1], 2, selected, i, _team2Players[i][6] == 1, _team2Players[i][7] == 1, _team2Players[i][8] == 1, _team2Players[i][9] == 1);
            }
        }
    }

    /** Draw the players on the field in square order, row by row
     */
    private void drawSortedPlayers(Graphics g)
    {
		Point p = new Point();
		int numSorted = 0;

		for(int i=0; i<15; i++)
		{
			for(int j=0; j<30; j++)
			{
				p.setLocation(j, i);
				int grad = getPlayerAtLocation(p);
				if(grad != -1)
				{
		    		pSortedPlayer[numSorted] = grad;
		    		numSorted++;
				}
			}
		}

		boolean selected = false;

		for(int i=0; i<numSorted; i++)
		{
			selected = false;
	        int playerCur = pSortedPlayer[i];

	        if(playerCur < 100 && _team1Players[playerCur][0] !=-1)
	        {
				Point loc = new Point(_team1Players[playerCur][2], _team1Players[playerCur][3]);
				if(_team1Players[playerCur][4] == 1) selected = true;

				drawSortedPlayer(g, loc, _team1Players[playerCur][0], _team1Players[playerCur][1], 1, selected, playerCur, _team1Players[playerCur][6] == 1, _team1Players[playerCur][7] == 1, _team1Players[playerCur][8] == 1, _team1Players[playerCur][9] == 1);
	        }	//Orc
	        else if(_team2Players[playerCur-100][0] !=-1)
	        {
	        	playerCur -= 100;
				Point loc = new Point(_team2Players[playerCur][2], _team2Players[playerCur][3]);
				if(_team2Players[playerCur][4] == 1) selected = true;

				drawSortedPlayer(g, loc, _team2Players[playerCur][0], _team2Players[playerCur][1], 2, selected, playerCur, _team2Players[playerCur][6] == 1, _team2Players[playerCur][7] == 1, _team2Players[playerCur][8] == 1, _team2Players[playerCur][9] == 1);
	        }
		}
    }

    /** Draw a player without any of the extra markers
     */
    private void drawPlayer(Graphics g, Point p, int type, int state, int team, boolean select, int myPlayerNum)
    {
    	drawPlayer(g, p, type, state, team, select, myPlayerNum, false, false, false, false);
	}

	private void drawPlayer(Graphics g, Point p, int type, int state, int team, boolean select, int myPlayerNum, boolean outerMm)
    {
    	drawPlayer(g, p, type, state, team, select, myPlayerNum, outerMm, false, false, false);
	}

	// status overlays
	private static final ImageIcon heldBallOverlayIcon = new ImageIcon("./pics/holdball3.gif");
	private static final ImageIcon selectedBallOverlayIcon = new ImageIcon("./pics/selball3.gif");
  private static final ImageIcon proneOverlayIcon = new ImageIcon("./pics/prone.gif");
  private static final ImageIcon stunnedOverlayIcon = new ImageIcon("./pics/stunned.gif");
  private static final ImageIcon smallBlockerOverlayIcon = new ImageIcon("./pics/smBlock.gif");
  private static final ImageIcon chainsawOverlayIcon = new ImageIcon("./pics/chainsaw.gif");
  private static final ImageIcon bombOverlayIcon = new ImageIcon("./pics/bomb.gif");

  private void drawPlayer(Graphics g, Point pos,
                         int pieceSpaceIndex,
                         int status,
                         int team,
                         boolean faded,
                         int num,
                         boolean withBall,
                         boolean withSmallBlocker,
                         boolean withChainsaw,
                         boolean withBomb)
  {
  	 Rectangle cellRect = squareBounds(pos);
    
	  if (cellRect.x < 0 || cellRect.y < 0) return;

    Graphics2D g2 = null;
    AlphaComposite originalComposite = null;
    if (faded)
    {
      g2 = (Graphics2D)g;
      originalComposite = (AlphaComposite)g2.getComposite();
      
      float alpha = 0.5f;
      int type = AlphaComposite.SRC_OVER;
      AlphaComposite ac = AlphaComposite.getInstance(type, alpha);
      g2.setComposite(ac);
    }

    Ellipse2D currentPieceCircle = null;
    
    String labelString = null;
    Color labelTextColor = null;
    Color labelBackColor = null;
    Color labelOutlineColor = null;
    
    String labelFontName = m_Font.getName();
    
    String piecesLabel = null;
    
    HashMap labelFontMap = null;
    
   	ImageIcon icon = null;

    
    if (team == 1)
    {
    	labelTextColor = color0;
      labelBackColor = color1;
      labelOutlineColor = color2;

      piecesLabel = playerNames1[num];
      labelFontName = fontName1;
      labelFontMap = cacheA;
      if (!labelFontMap.containsKey("font"))
      {
        labelFontMap.put("font", labelFontName);
        labelFontMap.put("style", Integer.toString(fontSize1));
      }
      
  		icon = backCircleIcon1;
    }
    else
    {
    	labelTextColor = color3;
      labelBackColor = color4;
      labelOutlineColor = color5;

      piecesLabel = playerNames2[num];
      labelFontName = fontName2;
      
      // reuse the home font map when both teams use the same font
      String homeConfiguredFont = (String)cacheA.get("font");
      if  (homeConfiguredFont != null && homeConfiguredFont.equalsIgnoreCase(labelFontName) != false)
      {
        labelFontMap = cacheA;
      }
   		else
      {
        labelFontMap = cacheB;
        if (!labelFontMap.containsKey("font"))
        {
          labelFontMap.put("font", labelFontName);
          labelFontMap.put("style", Integer.toString(fontSize2));
        }
      }
  
      icon = backCircleIcon2;
    }

    // display label if any, otherwise a letter chosen by the piece kind

		if (piecesLabel != null)
    {
      currentPieceCircle = drawPlayerMarker(g, pos, piecesLabel, labelTextColor, labelBackColor, labelOutlineColor, labelFontMap, icon);
    }
    else
    {
      switch (pieceSpaceIndex)
      {
        case  0:
        case  5:
        case  9:
        case 13:
        case 17:
        case 21:
        case 25:
        case 34:
        case 41:
        case 43:
        case 47:
        case 48:
        case 199: labelString = "L";break;
    
        case  1:
        case  8:
        case 10:
        case 16:
        case 23:
        case 27:
        case 35:
        case 38:
        case 40:
        case 46:
        case 67:
          labelString = "B";break;
    
        case  2:
        case  7:
        case 11:
        case 15:
        case 19:
        case 28:
        case 36:
        case 44:
        case 68:
        case 73:
          labelString = "T";break;
    
        case  3:
        case 12:
        case 14:
        case 37:
        case 45:
          labelString = "C";break;
    
        case  6:
          labelString = "Bo";break;
    
        case 18:
        case 22:
        case 29:
        case 49:
        case 70:
        case 71:
          labelString = "S";break;
    
        case 20:
        case 24:
        case 65:
          labelString = "R";break;
    
        case 26:
        case 32:
        case 39:
          labelString = "W";break;
      
        case 30:
          labelString = "Z";break;
    
        case 31:
        case 42:
        case 50:
          labelString = "G";break;
    
        case 33:
        case 51:
        case 69:
          labelString = "M";break;
    
        case 53:
        case 74:
          labelString = "V";break;
    
        case 54:
        case 55:
        case 56:
        case 57:
        case 58:
        case 59:
        case 60:
        case 61:
          labelString = "Bg";break;
    
        case 62:
          labelString = "Wo";break;
    
        case 63:
        case 75:
          labelString = "F";break;
    
        case 64:
          labelString = "BN";break;
    
        case 72:
          labelString = "L";break;
    
        case 76:
          labelString = "P";break;
    
        case 77:
          labelString = "B";break;
    
        default:
          break;
      }
      
	    if (labelString != null)
    	{
          currentPieceCircle = drawPlayerMarker(g, pos, labelString, labelTextColor, labelBackColor, labelOutlineColor, labelFontMap);
    	}
    }
    
    // display status if any

    switch (status)
    {
    	case 1:
			  drawMarkerOutline(g, pos, Color.black, currentPieceCircle);
        if (!smallFieldLayout)
        {
        	proneOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
        }
        else
        {
          drawProneDiagonal(g, cellRect);
        }
      break;
            
    	case 2:
        drawMarkerOutline(g, pos, Color.black, currentPieceCircle);
        if (!smallFieldLayout)
        {
          stunnedOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
          drawMarkerOutline(g, pos, Color.black, currentPieceCircle);
        }
        else
        {
          drawStunnedCross(g, cellRect);
          drawMarkerOutline(g, pos, Color.black, currentPieceCircle);
        }
     	break;
      
    	case 3:
        drawMarkerOutline(g, pos, Color.yellow, currentPieceCircle);
        if (!smallFieldLayout)
        {
        	heldBallOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
      	}
        else
        {
          heldBallOverlayIcon.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
        }
       break;
                  
    	case 4:
   	   	drawMarkerOutline(g, pos, Color.magenta, currentPieceCircle);
    	break; 

    	case 5:
        drawMarkerOutline(g, pos, Color.magenta, currentPieceCircle);
        if (!smallFieldLayout)
        {
        	selectedBallOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
      	}
        else
        {
          selectedBallOverlayIcon.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
        }
    	  break; 

      case 6:
        drawMarkerOutline(g, pos, Color.magenta, currentPieceCircle);
        if (!smallFieldLayout)
        {
          proneOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
        }
        else
        {
          drawProneDiagonal(g, cellRect);
        }
        break;
        
    	  default:
   	   	drawMarkerOutline(g, pos, Color.black, currentPieceCircle);
      	break;
    }

    if (withChainsaw)
    {
      if (!smallFieldLayout)
        chainsawOverlayIcon.paintIcon(this, g, cellRect.x - 1, cellRect.y - 8);
        else
        chainsawOverlayIcon.paintIcon(this, g, cellRect.x - 2, cellRect.y - 10);
    }

    if (withBomb)
    {
      if (!smallFieldLayout)
        bombOverlayIcon.paintIcon(this, g, cellRect.x - 6, cellRect.y + 3);
        else
        bombOverlayIcon.paintIcon(this, g, cellRect.x - 5, cellRect.y + 1);
    }    
    

    if (showPlayerNums)
    {
      // draw the player number in a small box
      Color origColor = g.getColor();
      g.setColor(Color.lightGray);
      g.fillRect(cellRect.x - 1, cellRect.y - 1, 17, 14);
      if (team == 1)
        g.setColor(Color.red);
      else
        g.setColor(Color.blue);
      g.drawRect(cellRect.x - 1, cellRect.y - 1, 17, 14);
      g.setColor(origColor);

      String labelStr = Integer.toString(num);
      if (labelStr.length() == 1)
        labelStr = " " + labelStr;

      g.drawString(labelStr, cellRect.x + 2, cellRect.y + 12);
    }
    
    if (withBall)
    {
	    drawBallDot(g, cellRect);
    }
    
    if (withSmallBlocker)
    {
      if (!smallFieldLayout)
        smallBlockerOverlayIcon.paintIcon(this, g, cellRect.x + 18, cellRect.y + 8);
        else
        smallBlockerOverlayIcon.paintIcon(this, g, cellRect.x + 12, cellRect.y + 4);
    }
    
    if (faded)
      g2.setComposite(originalComposite);
  }
  
  private void drawSortedPlayer(Graphics g,
                             Point pos,
                             int pieceSpaceIndex,
                             int status,
                             int team,
                             boolean faded,
                             int num,
                             boolean withBall,
                             boolean withSmallBlocker,
                             boolean withChainsaw,
                             boolean withBomb)
  {
		Rectangle cellRect = squareBounds(pos);
    
	  if (cellRect.x < 0 || cellRect.y < 0) return;

    Graphics2D g2 = null;
    AlphaComposite originalComposite = null;
    if (faded)
    {
      g2 = (Graphics2D)g;
      originalComposite = (AlphaComposite)g2.getComposite();
      
      float alpha = 0.5f;
      int type = AlphaComposite.SRC_OVER;
      AlphaComposite ac = AlphaComposite.getInstance(type, alpha);
      g2.setComposite(ac);
    }

    String iconFileName = null;
    if (team == 1)
    {
    	iconFileName = playerNames3[num];
    }
    else
    {
      iconFileName = playerNames4[num];
    }
    
    if (iconFileName != null)
    {
      int insPos;
      // for special statuses get its corresponding icon
      switch (status)
      {
        case 4:
        case 5:
        case 6:
        {
          insPos = iconFileName.lastIndexOf('.');
          StringBuffer sb = new StringBuffer(iconFileName.substring(0, insPos));
          sb.append("an.gif");
          iconFileName = sb.toString();
          break;
        }
        default:
          break;
      }

      StringBuffer sb = new StringBuffer("./pics/icons/");
      sb.append(iconFileName);
      
      File iconFile = new File(sb.toString());
      if (!iconFile.exists())
      {
        if (faded)
        {
          g2.setComposite(originalComposite);
        }
       
        // icon file missing: fall back to a plain piece
        drawPlayer(g, pos, pieceSpaceIndex, status, team, faded, num, withBall,  withSmallBlocker, withChainsaw, withBomb);
        return;
      }
      
      ImageIcon icon = new ImageIcon(sb.toString());
      if (icon == null)
      {
        // fall back to a plain piece
        if (faded)
          g2.setComposite(originalComposite);
        
        drawPlayer(g, pos, pieceSpaceIndex, status, team, faded, num, withBall,  withSmallBlocker, withChainsaw, withBomb);
        return;
      }
      
      int imagePosOffset  = 4;
      int horizontalPos = 0;

      int imageX;
      int imageY;
      
	    if (icon.getIconWidth() >=  50)
  	  {
  	    imageX = -10;
  	    imageY = -10;
  	  }
  	  else if (icon.getIconWidth() >=  40)
  	  {
  	    imageX = -4;
  	    imageY = -8;
  	  }
  	  else
  	  {
        // center smaller icons in the cell
        imageX = (layoutC - icon.getIconWidth()) / 2;
        imageY = (layoutC - icon.getIconHeight()) / 2;
      
        if (smallFieldLayout)
          imageY -= 1;
  	  }
      
      icon.paintIcon(this, g, cellRect.x + imageX, cellRect.y + imageY);

      if (withChainsaw)
      {
        if (!smallFieldLayout)
          chainsawOverlayIcon.paintIcon(this, g, cellRect.x - 1, cellRect.y - 8);
          else
          chainsawOverlayIcon.paintIcon(this, g, cellRect.x - 2, cellRect.y - 10);
      }

      if (withBomb)
      {
        if (!smallFieldLayout)
          bombOverlayIcon.paintIcon(this, g, cellRect.x - 6, cellRect.y + 3);
          else
          bombOverlayIcon.paintIcon(this, g, cellRect.x - 5, cellRect.y + 1);
      }      
      

      switch (status)
      {
        case 1:
          if (!smallFieldLayout)
          {
            proneOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            drawProneDiagonal(g, cellRect);
          }
          break;

        case 2:
          if (!smallFieldLayout)
          {
            stunnedOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            drawStunnedCross(g, cellRect);
          }
          break;

        case 3:
          if (!smallFieldLayout)
          {
            heldBallOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            heldBallOverlayIcon.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
          }
          break;

        case 4:
          break;

        case 5:
          if (!smallFieldLayout)
          {
            selectedBallOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            selectedBallOverlayIcon.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
          }
          break;

        case 6:
          if (!smallFieldLayout)
          {
            proneOverlayIcon.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            drawProneDiagonal(g, cellRect);
          }
          break;

        default:
        break;
      }

      if (showPlayerNums)
      {
        // draw the player number in a small box
        Color origColor = g.getColor();
        g.setColor(Color.lightGray);
        g.fillRect(cellRect.x - 1, cellRect.y - 1, 17, 14);
        if (team == 1)
          g.setColor(Color.red);
        else
          g.setColor(Color.blue);
        g.drawRect(cellRect.x - 1, cellRect.y - 1, 17, 14);
        g.setColor(origColor);

        String labelStr = Integer.toString(num);
        if (labelStr.length() == 1)
          labelStr = " " + labelStr;

        g.drawString(labelStr, cellRect.x + 2, cellRect.y + 12);
      }

      if (withBall)
      {
        drawBallDot(g, cellRect);
      }

      if (withSmallBlocker)
      {
        if (!smallFieldLayout)
          smallBlockerOverlayIcon.paintIcon(this, g, cellRect.x + 18, cellRect.y + 8);
          else
          smallBlockerOverlayIcon.paintIcon(this, g, cellRect.x + 12, cellRect.y + 4);
      }

      
      if (faded)
        g2.setComposite(originalComposite);
        
    }
    else  // no icon file name: plain piece
    {
      if (faded)
        g2.setComposite(originalComposite);        

      drawPlayer(g, pos, pieceSpaceIndex, status, team, faded, num, withBall,  withSmallBlocker, withChainsaw, withBomb);            	
      return;
    }
  }

  private void drawBallDot(Graphics g, Rectangle cellRect)
  {
    Graphics2D g2d = (Graphics2D)g;
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color origColor = g2d.getColor();
    g2d.setColor(Color.yellow);
    
    if (!smallFieldLayout)
    {
      g2d.fillOval(cellRect.x + cellRect.width -8, cellRect.y + 2, 6, 6);
      g2d.setColor(Color.black);
      g2d.drawOval(cellRect.x + cellRect.width -8, cellRect.y + 2, 6, 6);
    }
    else
    {
      g2d.fillOval(cellRect.x + cellRect.width -6, cellRect.y + 1, 6, 6);
      g2d.setColor(Color.black);
      g2d.drawOval(cellRect.x + cellRect.width -6, cellRect.y + 1, 6, 6);
    }
    
    g2d.setColor(origColor);
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
  }

  private void drawProneDiagonal(Graphics g, Rectangle cellRect)
  {
    Graphics2D g2d = (Graphics2D)g;
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  Stroke oldStroke = g2d.getStroke();
    Color origColor = g2d.getColor();
	  g2d.setColor(Color.black);
    g2d.setStroke(new BasicStroke(3.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2d.drawLine(cellRect.x + 3, cellRect.y + 3, cellRect.x + cellRect.width - 4, cellRect.y + cellRect.height - 4);
    
    g2d.setColor(Color.white);
    g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2d.drawLine(cellRect.x + 3, cellRect.y + 3, cellRect.x + cellRect.width - 4, cellRect.y + cellRect.height - 4);
    
    g2d.setColor(origColor);
    g2d.setStroke(oldStroke);
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
  }

  private void drawStunnedCross(Graphics g, Rectangle cellRect)
  {
    Graphics2D g2d = (Graphics2D)g;
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  Stroke oldStroke = g2d.getStroke();
    Color origColor = g2d.getColor();
	  g2d.setColor(Color.black);
    g2d.setStroke(new BasicStroke(3.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2d.drawLine(cellRect.x + 3, cellRect.y + 3, cellRect.x + cellRect.width - 4, cellRect.y + cellRect.height - 4);
	  g2d.drawLine(cellRect.x + cellRect.width - 4, cellRect.y + 3, cellRect.x + 3, cellRect.y + cellRect.height - 4);

    
    g2d.setColor(Color.white);
    g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
    g2d.drawLine(cellRect.x + 3, cellRect.y + 3, cellRect.x + cellRect.width - 4, cellRect.y + cellRect.height - 4);
    g2d.drawLine(cellRect.x + cellRect.width - 4, cellRect.y + 3, cellRect.x + 3, cellRect.y + cellRect.height - 4);
    
    g2d.setColor(origColor);
    g2d.setStroke(oldStroke);
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
  }

  private void drawMoveStepNumber(Graphics g, Rectangle cellRect, int tmValue)
  {
    Graphics2D g2d = (Graphics2D)g;

    Composite originalComposite = g2d.getComposite();
    float alpha = 1.0f;
    int type = AlphaComposite.SRC_OVER;
    AlphaComposite ac = AlphaComposite.getInstance(type, alpha);
    g2d.setComposite(ac);
    
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color origColor = g2d.getColor();
    if (tmValue == 0)
    {
	    g2d.setColor(Color.cyan);
	    g2d.fillOval(cellRect.x + ((cellRect.width / 2) - 3), cellRect.y + ((cellRect.height / 2) - 3), 6, 6);
      g2d.setColor(Color.black);
      g2d.drawOval(cellRect.x + ((cellRect.width / 2) - 3), cellRect.y + ((cellRect.height / 2) - 3), 6, 6);
    }
    else
    {
      int originalTextXPos = 10;
      int originalTextYPos = 20;
      int shadouwXPos      = 9;
      int shadouwYPos      = 19;
      if (smallFieldLayout)
      {
        originalTextXPos = 7;
        originalTextYPos = 16;
        shadouwXPos      = 6;
        shadouwYPos      = 15;
      }
      
      // black shadow first, then the cyan number on top
      Font origFont = g2d.getFont();
      g2d.setFont(m_Font2);
      g2d.setColor(Color.black);
      g2d.drawString(Integer.toString(tmValue), cellRect.x + originalTextXPos, cellRect.y + originalTextYPos);
      g2d.setColor(Color.cyan);
      g2d.drawString(Integer.toString(tmValue), cellRect.x + shadouwXPos, cellRect.y + shadouwYPos);
      g2d.setFont(origFont);
    }
    
    g2d.setColor(origColor);
    
	  g2d.setComposite(originalComposite);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
  }
    private int                lastMovedId   = -1;
    private Point              lastMovedFrom = new Point(-1,-1);
    private int                eventPlayerId = -1; //Holds the playerId of the player that dodged/leaped
    private int                eventValue    = -1;
    private int                ballSquareEnteredId = -1;
    
    //Marker attributes
    private int offsetAdj = 14; //Adjustment for the pass template radius

    // Fires the player entered ball square event
    private class firePlayerEnteredBallSquareEvent implements Runnable {
        public void run() {
            firePropertyChange("PLAYER_ENTERED_BALL_SQUARE",ballSquareEnteredId,-1);
            ballSquareEnteredId = -1;
        }
    }
    
    // Fires the player leap event
    private class fireLeapEvent implements Runnable {
        public void run() {
            firePropertyChange("PLAYER_LEAP",eventPlayerId,eventValue);
            eventPlayerId = -1;
            eventValue    = -1;
        }
    }
    
    // Fires the player dodge event  
    private class fireDodgeEvent implements Runnable {
        public void run() {
            firePropertyChange("PLAYER_DODGED",eventPlayerId,eventValue);
            eventPlayerId = -1;
            eventValue    = -1;
        }
    }
    
    private class Holder {
        public Font        font = null;
        public Rectangle2D rect = null;
        public int         xAdj = 0;
    }
    
    
    
    
    
    
    
    /**
     * Draw a wide pass template under the player
     */
    synchronized private void drawPassLinesWide(Graphics g,Point fromLoc,Point toLoc) {
        
        Graphics2D g2 = (Graphics2D)g;
        Color color = g2.getColor();
        Stroke stroke = g2.getStroke();
        Composite oldComposite = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,.50f));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(50,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
        
        boolean done = false;
        Point q = new Point(fromLoc);
        boolean drawQ = true;
        Point sStart = new Point();
        Point sEnd = new Point();
        boolean drawS = true;
        Point lStart = new Point();
        Point lEnd = new Point();
        boolean drawL = true;
        Point bStart = new Point();
        Point bEnd = new Point();
        boolean drawB = true;
        Point midpoint = new Point();
        Point from = new Point(fromLoc);
        Point to = new Point(toLoc);
        int x = 0;
        int c;
        int distance;
        
        //Use a binary search and interpolate to find quick pass end point
        if (!done) {
            if ((distance = getDistance(fromLoc,toLoc)) < 119 - offsetAdj) {
                q.setLocation(toLoc); drawS = false; drawL = false; drawB = false;
            } else {
                while (!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 117 - offsetAdj && c < 121 - offsetAdj) {q.setLocation(midpoint); sStart.setLocation(q); done = true; continue;}
                    if (c > 119 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 119 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find short pass end point
            if (distance < 226 && distance > 119 - offsetAdj) {
                sStart.setLocation(q); sEnd.setLocation(toLoc); drawL = false;  drawB = false;
            } else if (drawS) {
                done = false;
                from.setLocation(fromLoc);
                to.setLocation(toLoc);
                x = 0;
                while(!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 224 && c < 228) {sEnd.setLocation(midpoint); lStart.setLocation(sEnd); done = true; continue;}
                    if (c > 226) {to.setLocation(midpoint); continue;}
                    if (c < 226) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find long pass end point
            if (distance < 329 - offsetAdj && distance > 226) {
                bStart.setLocation(sEnd); lEnd.setLocation(toLoc); drawB = false; 
            } else if (drawL) {
                done = false; 
                from.setLocation(fromLoc);
                to.setLocation(toLoc);
                x = 0;
                while(!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 327 - offsetAdj && c < 331 - offsetAdj) {lEnd.setLocation(midpoint); bStart.setLocation(lEnd); done = true; continue;}
                    if (c > 329 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 329 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find bomb pass end point
            if (distance < 420 - offsetAdj && distance > 329 - offsetAdj) {
                bStart.setLocation(lEnd); bEnd.setLocation(toLoc);
            } else if (drawB) {
                done = false; 
                from.setLocation(fromLoc);
                to.setLocation(toLoc);
                x = 0;
                while(!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 418 - offsetAdj && c < 422 - offsetAdj) {bEnd.setLocation(midpoint); done = true; continue;}
                    if (c > 420 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 420 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }
        }
        
        //Draw each pass line
        if (drawQ) {
            g2.setColor(m_QpassColor);
            g2.drawLine(fromLoc.x,fromLoc.y,q.x,q.y);
        }
        if (drawS && !hideAllPasses) {
            g2.setColor(m_SpassColor);
            g2.drawLine(sStart.x,sStart.y,sEnd.x,sEnd.y);
        }
        if (drawL && !hideAllPasses && !hideLongPasses) {
            g2.setColor(m_LpassColor);
            g2.drawLine(lStart.x,lStart.y,lEnd.x,lEnd.y);
        }
        if (drawB && !hideAllPasses && !hideLongPasses && !limitBomb) {
            g2.setColor(m_BpassColor);
            g2.drawLine(bStart.x,bStart.y,bEnd.x,bEnd.y);
        }
        
        g2.setComposite(oldComposite);
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
    }   
    
    
    
    
    
    
    /**
     * Draw a narrow pass template under the player
     */
    synchronized private void drawPassLinesNarrow(Graphics g,Point fromLoc,Point toLoc) {
        
        Graphics2D g2 = (Graphics2D)g;
        Color color = g2.getColor();
        Stroke stroke = g2.getStroke();
        Composite oldComposite = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,.50f));
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(33,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
        
        boolean done = false;
        Point q = new Point(fromLoc);
        boolean drawQ = true;
        Point sStart = new Point();
        Point sEnd = new Point();
        boolean drawS = true;
        Point lStart = new Point();
        Point lEnd = new Point();
        boolean drawL = true;
        Point bStart = new Point();
        Point bEnd = new Point();
        boolean drawB = true;
        Point midpoint = new Point();
        Point from = new Point(fromLoc);
        Point to = new Point(toLoc);
        int x = 0;
        int c;
        int distance;
        
        //Use a binary search and interpolate to find quick pass end point
        if (!done) {
            if ((distance = getDistance(fromLoc,toLoc)) < 79 - offsetAdj) {
                q.setLocation(toLoc); drawS = false; drawL = false; drawB = false;
            } else {
                while (!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 77 - offsetAdj && c < 81 - offsetAdj) {q.setLocation(midpoint); sStart.setLocation(q); done = true; continue;}
                    if (c > 79 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 79 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find short pass end point
            if (distance < 150 && distance > 79 - offsetAdj) {
                sStart.setLocation(q); sEnd.setLocation(toLoc); drawL = false;  drawB = false;
            } else if (drawS) {
                done = false;
                from.setLocation(fromLoc);
                to.setLocation(toLoc);
                x = 0;
                while(!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 148 && c < 152) {sEnd.setLocation(midpoint); lStart.setLocation(sEnd); done = true; continue;}
                    if (c > 150) {to.setLocation(midpoint); continue;}
                    if (c < 150) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find long pass end point
            if (distance < 219 - offsetAdj && distance > 150) {
                bStart.setLocation(sEnd); lEnd.setLocation(toLoc); drawB = false; 
            } else if (drawL) {
                done = false; 
                from.setLocation(fromLoc);
                to.setLocation(toLoc);
                x = 0;
                while(!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 217 - offsetAdj && c < 221 - offsetAdj) {lEnd.setLocation(midpoint); bStart.setLocation(lEnd); done = true; continue;}
                    if (c > 219 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 219 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find bomb pass end point
            if (distance < 279 - offsetAdj && distance > 219 - offsetAdj) {
                bStart.setLocation(lEnd); bEnd.setLocation(toLoc);
            } else if (drawB) {
                done = false; 
                from.setLocation(fromLoc);
                to.setLocation(toLoc);
                x = 0;
                while(!done) {
                    x++; if (x > 500) {done = true; continue;}
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    if (c > 277 - offsetAdj && c < 281 - offsetAdj) {bEnd.setLocation(midpoint); done = true; continue;}
                    if (c > 279 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 279 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }
        }
        
        //Draw each pass line
        if (drawQ) {
            g2.setColor(m_QpassColor);
            g2.drawLine(fromLoc.x,fromLoc.y,q.x,q.y);
        }
        if (drawS && !hideAllPasses) {
            g2.setColor(m_SpassColor);
            g2.drawLine(sStart.x,sStart.y,sEnd.x,sEnd.y);
        }
        if (drawL && !hideAllPasses && !hideLongPasses) {
            g2.setColor(m_LpassColor);
            g2.drawLine(lStart.x,lStart.y,lEnd.x,lEnd.y);
        }
        if (drawB && !hideAllPasses && !hideLongPasses && !limitBomb) {
            g2.setColor(m_BpassColor);
            g2.drawLine(bStart.x,bStart.y,bEnd.x,bEnd.y);
        }
        
        g2.setComposite(oldComposite);
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
    }    

    
    
    
    
    
    

    
    
    
    /**
     * Draw a round player marker on the given square and return its circle.
     */
    private Ellipse2D drawPlayerMarker(Graphics g, Point pos, String text, Color textColor, Color backColor, Color borderColor,HashMap markerCache) {
        return drawPlayerMarker(g,pos,text,textColor,backColor,borderColor,markerCache,null);
    }
    
    private Ellipse2D drawPlayerMarker(Graphics g, Point pos, String text, Color textColor, Color backColor, Color borderColor,HashMap markerCache,ImageIcon icon) {
        Rectangle bounds = squareBounds(pos);
        Font saveFont = g.getFont();
        
        Graphics2D g2 = (Graphics2D)g;
        Color color = g2.getColor();
        Stroke stroke = g2.getStroke();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        if (!smallFieldLayout) g2.setStroke(thickStroke); else g2.setStroke(thinStroke);
        g2.setColor(backColor);
        // The circle is layoutD wide (26, 18 on the small field); the stroke and text box also
        // change with smallField. It is returned so drawMarkerOutline can trace the same shape.
        Ellipse2D allCircle = new Ellipse2D.Double(bounds.x,bounds.y,layoutD,layoutD);
        
        //With large markers an icon replaces the filled circle
        if ((icon != null) && (!smallFieldLayout) ) {
            icon.paintIcon(this, g, bounds.x, bounds.y);
        } else {
            g2.fill(allCircle);
        }
        
        Object saveHint                 = null;
        Rectangle allCircleTitleContent;
        //Estimated area inside the circle that the text has to fit in
        if (!smallFieldLayout) allCircleTitleContent = new Rectangle(bounds.x + 1,bounds.y + 2,24,23); else allCircleTitleContent = new Rectangle(bounds.x + 1,bounds.y + 1,20,19);
        float fontSizeMod = 5.0031886F;
        if (text.length() > 1) {
            if (!smallFieldLayout) allCircleTitleContent.setBounds(bounds.x + 3,bounds.y + 3,20,22); else allCircleTitleContent.setBounds(bounds.x + 3,bounds.y + 2,17,19);
            fontSizeMod = 1;
        }
        
        Font textFont = null;
        Rectangle2D stringBounds = null;
        Holder h;
        int centerString = 0;

        
        // The cache is keyed by text only, so sizes fitted under one smallField setting are
        // reused after it changes.
        h = (Holder)markerCache.get(text);
        if (h != null) {
            textFont = h.font;
            stringBounds = h.rect;
            centerString = h.xAdj;
        }
        
        FontRenderContext context = g2.getFontRenderContext();
        if (textFont == null) {
            String initialFontStr = (String)markerCache.get("font"); 
            int initialFontSty    = Integer.parseInt((String)markerCache.get("style"));
            int initFontSize = 5;
            Font f = new Font(initialFontStr,initialFontSty,initFontSize);
            textFont = f.deriveFont(fontSizeMod);
            float scale = textFont.getSize();
            Font temp;
            do {
                temp = textFont;
                //Gradually increase the font size until the text no longer fits in the circle
                scale = scale * 1.05F;
                textFont = f.deriveFont(scale);
                stringBounds = textFont.getStringBounds(text,context);
            } while (stringBounds.getWidth() < allCircleTitleContent.getWidth() && stringBounds.getHeight() < allCircleTitleContent.getHeight());
            h = new Holder();
            h.font = textFont; h.rect = stringBounds;
            if (textFont.getName().equals("SansSerif")) {
                if (text.equals("G") || text.equals("S") || text.equals("O")) {
                    centerString = 1;
                    h.xAdj = 1;
                }
            }
            markerCache.put(text,h);
        }
        
        g2.setFont(textFont);
        LineMetrics lm = textFont.getLineMetrics(text,context);
        
        //Draw a shadow of the text in the border color for large markers
        g2.setColor(borderColor);
        if (!smallFieldLayout) g2.drawString(text,(float)(bounds.x+ 13.5F + centerString -(stringBounds.getWidth()/2)) + 1,bounds.y + 12 + (lm.getAscent()/2) - lm.getLeading() + 1);
        
        //Now draw the actual text
        g2.setColor(textColor);
        if (!smallFieldLayout) g2.drawString(text,(float)(bounds.x+ 13.5F + centerString -(stringBounds.getWidth()/2)),bounds.y + 12 + (lm.getAscent()/2) - lm.getLeading());
        else g2.drawString(text,(float)(bounds.x+ 9.5F + centerString -(stringBounds.getWidth()/2)) + 1,bounds.y + 8 + (lm.getAscent()/2) - lm.getLeading() + 1);

        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
        g2.setColor(color);
        g2.setStroke(stroke);
        g.setFont(saveFont);
        return allCircle;
    }
    
    
    
    
    
    
    /*
     * Draw an outline for the player marker
     */
    private void drawMarkerOutline(Graphics g, Point playerPos, Color outlineColor,Ellipse2D allCircle) {
        Rectangle bounds = squareBounds(playerPos);
        
        Graphics2D g2 = (Graphics2D)g;
        Color color = g2.getColor();
        Stroke stroke = g2.getStroke();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(outlineColor);
        if (!smallFieldLayout) g2.setStroke(thickStroke); else g2.setStroke(thinStroke);
        if (allCircle != null) g2.draw(allCircle);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
        g2.setColor(color);
        g2.setStroke(stroke);
    }    

    
    /*
     * Paint the rl icon at the given position
     */
    private void drawPlayerIcon(Graphics g,int x, int y,int initCurrentPlayerId) {
        Rectangle bounds = new Rectangle(x, y, layoutC, layoutC);
        rlIcon.paintIcon(this, g, bounds.x, bounds.y);
    }
    
    
    
    
    
    
    /**
     * returns the square that a particular player is on.
     **/
    public Point getPlayerSquare(int playerId) {
        if (playerId < 0) return new Point(-1,-1);
        int x = -1;
        int y = -1;
        
        if (playerId >= 100) {
        	x = _team2Players[playerId-100][2];
        	y = _team2Players[playerId-100][3];
        }
        else {
        	x = _team1Players[playerId][2];
        	y = _team1Players[playerId][3];
        }
        
        return new Point(x,y);
    }
    
    
    
    
    /**
     * Undo last movement
     */
    public int undoMovePlayer() {
        if (lastMovedId == -1 || lastMovedFrom.x == -1) return -1;
        
        Graphics g = getGraphics();
        animatePlayerMove(g,lastMovedId,lastMovedFrom);
        g.dispose();
        
        lastMovedId = -1;
        lastMovedFrom.setLocation(-1,-1);
        return 0;
    }
    
    
    
    
    /**
     * Draw the given player on the field
     * loc = new location for player on field (board coords)
     */
    public int movePlayer(int playerId, Point loc) {
        if (!isSquareOnField(loc)) return -3;
        boolean isConfirmedDodge = false;  //Set for the current player, suppresses the ball square event
        if (playerId == pBallCarrier) isConfirmedDodge = true;
        Point playerLoc = getPlayerSquare(playerId);
        //Check if this square is available
        if (pFieldSquare[loc.x][loc.y] != 99 && pFieldSquare[loc.x][loc.y] != -1) return -2;
        
        Graphics g = getGraphics();
        animatePlayerMove(g,playerId,loc);
        g.dispose();
        
        lastMovedId = playerId;
        lastMovedFrom.setLocation(playerLoc);
        
        int opp = 2;
        if (playerId >= 100) opp = 1;
        //Check for dodging / leaping
        if (getNumTeamTackleZonesAtLoc(playerLoc,opp) > 0 && playerId == selectedPlayerId && (fireEvents) && currentMode != 15 && currentMode != 30) {
            if (currentMode != 8) {
                int numDodges = getNumTeamTackleZonesAtLoc(loc,opp);
                eventPlayerId = playerId;
                eventValue    = -numDodges;
                dodgedFromSquare.setLocation(playerLoc);
                SwingUtilities.invokeLater(new fireDodgeEvent());
            } else {
                int numDodges = getNumTeamTackleZonesAtLoc(loc,opp);
                eventPlayerId = playerId;
                eventValue    = -numDodges;
                dodgedFromSquare.setLocation(playerLoc);
                SwingUtilities.invokeLater(new fireLeapEvent());
            }
        } else if (ballSquare.equals(loc) && !isConfirmedDodge && (fireEvents)) {
            ballSquareEnteredId = playerId;
            SwingUtilities.invokeLater(new firePlayerEnteredBallSquareEvent());
        }
        return 0;
    }

	private boolean ballMoveFlag = false;

	private boolean fireEvents = true;
	private class fireLogEvent implements Runnable {
		public void run() {
			firePropertyChange("LOG_ENTRY", "...", logMessage);
			logMessage = "";
		}
	}
	private String logMessage = "";

	private boolean useAltSprites = true;

	// Methods
	// animates the move and updates the player's position coords:
	private void animatePlayerMove(Graphics g, int p, Point toSquare) {
		Point fromSquare;
		fromSquare = new Point();
		Rectangle fromRect = null;
		Rectangle toRect = squareBounds(toSquare);
		int fromHelpFlag = 0;
		int toHelpFlag = 0;
		int nDx=0;
		int nDy=0;
		int nPixels = 1;
		int status = -1;
		int position = -1;
		boolean bBallMove = false;
		boolean bSelectedToken = false;
		boolean bOpponent = false;
		if ( p >= 100 )
			nPixels = 2;
		if ( p == pBallCarrier )
			bBallMove = true;
		if ( p == getSelectedPlayer() )
			bSelectedToken = true;
		if ( p >= 100 )
			bOpponent = true;
		if ( bOpponent ) {
			status = _team2Players[p-100][0];
			position = _team2Players[p-100][1];
			fromSquare.x = _team2Players[p-100][2];
			fromSquare.y = _team2Players[p-100][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayer() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return;
			}
			_team2Players[p-100][2]=-1;
			_team2Players[p-100][3]=-1;
		} else {
			status = _team1Players[p][0];
			position = _team1Players[p][1];
			fromSquare.x = _team1Players[p][2];
			fromSquare.y = _team1Players[p][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayer() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return;
			}
			_team1Players[p][2]=-1;
			_team1Players[p][3]=-1;
		}
		fromRect = squareBounds( fromSquare );
		if ( !highlightedSquares.isEmpty() )
			highlightedSquares.clear();

		if ( (currentMode==8) || (currentMode==15) ) {	
			nDy = fromRect.y - toRect.y;
			nDx = fromRect.x - toRect.x;
			int midx = 0;
			int midy = 0;
			if ( nDx > 0 )
				midx = -1;
			else if ( nDx < 0 )

				midx = 1;
			if ( nDy > 0 )
				midy = -1;
			else if ( nDy < 0 )
				midy = 1;
			double dLength = Math.abs(nDx);	
			double dHeight = Math.abs(nDy);	
			for (; fromRect.x != toRect.x || fromRect.y != toRect.y ;) {
				if ( fromRect.x != toRect.x ) {
					fromRect.x+=midx;
				}
				if ( fromRect.y != toRect.y ) {
					fromRect.y+=midy;
				}
				drawPlayerIcon( g, fromRect.x, fromRect.y, nPixels );
			}
			drawPlayer( g, new Point(fromRect.x,fromRect.y), status, position, nPixels, false, p);
		}	
		if ( bOpponent ) {
			_team2Players[p-100][2]=toSquare.x;
			_team2Players[p-100][3]=toSquare.y;
		} else {
			_team1Players[p][2]=toSquare.x;
			_team1Players[p][3]=toSquare.y;
		}
		pFieldSquare[fromSquare.x][fromSquare.y]=-1;
		pFieldSquare[toSquare.x][toSquare.y]=p;
		if ( bSelectedToken ) {
			selectedPlayerPosition.setLocation( toSquare );
		}
		if ( bBallMove ) {
			ballSquare.setLocation(toSquare); 
		}
		repaint();
	}

	// updates the player's position coords without animation:
	public int movePlayerLocation(int p, Point toSquare) {
		return movePlayerLocation( p, toSquare, false);
	}

	public int movePlayerLocation(int p, Point toSquare, boolean bBallMove) {
		boolean bOpponent = false;
		boolean bCarrierMove = false;
		boolean bSelectedToken = false;
		if ( p >= 100 )
			bOpponent = true;
		if ( p == pBallCarrier && bBallMove )
			bCarrierMove = true;
		if ( p == getSelectedPlayer() )
			bSelectedToken = true;
		Point fromSquare = new Point(-1,-1);
		if ( bOpponent ) {
			fromSquare.x = _team2Players[p-100][2];
			fromSquare.y = _team2Players[p-100][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayerLocation() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -3;
			}
			_team2Players[p-100][2]=toSquare.x;
			_team2Players[p-100][3]=toSquare.y;
		} else {
			fromSquare.x = _team1Players[p][2];
			fromSquare.y = _team1Players[p][3];
			if ( (fromSquare.y > 10) && (fromSquare.x < 2 || fromSquare.x > 27) ) {
				logMessage = "***FIELD*** Refused to movePlayerLocation() from ( "+fromSquare.x+", "+fromSquare.y+" )";
				SwingUtilities.invokeLater( new fireLogEvent() );
				return -3;
			}
			_team1Players[p][2]=toSquare.x;
			_team1Players[p][3]=toSquare.y;
		}
		if ( isValidSquare(fromSquare) )
			pFieldSquare[fromSquare.x][fromSquare.y]=-1;
		if ( isValidSquare(toSquare) )
			pFieldSquare[toSquare.x][toSquare.y]=p;
		if ( bCarrierMove && bBallMove ) {
			ballSquare.setLocation(toSquare); 
		}
		repaint();
		return 0;
	}

	public int scatterBall(int nDir) {
		if ( !isSquareOnField(ballSquare) ) 
			return -3;
		Point fromSquare = (Point)ballSquare.clone();
		Point toSquare = (Point)ballSquare.clone();
		switch (nDir) {
			case 1:
				toSquare.x--; toSquare.y--;
				break;
			case 2:
				toSquare.y--;
				break;
			case 3:
				toSquare.x++; toSquare.y--;
				break;
			case 4:
				toSquare.x++;
				break;
			case 5:
				toSquare.x++; toSquare.y++;
				break;
			case 6:
				toSquare.y++;
				break;
			case 7:
				toSquare.x--; toSquare.y++;
				break;
			case 8:
				toSquare.x--;
				break;
		}
		ballMoveCondition = 0;
		int nScatterResult = moveScatterThrowInBall(toSquare);
		if ( (nScatterResult == -3) && fireEvents ) {
			if ( fromSquare.x == fromSquare.y )
				fromSquare.y = -1;
			firePropertyChange( "BALL_EXITED_AT_SQUARE", fromSquare.x, fromSquare.y ); 
		}
		return nScatterResult;
	}

	public int throwInBall(Point toSquare, int nDir, int nDist)  {
		if ( isSquareOnField(ballSquare) ) 
			return -5;
		Point fromSquare = (Point)toSquare.clone();
		nDist--;
		int nEnd = 0;
		if ( ballSquare.x < 2 ) {
			nEnd = 4;
			toSquare.x+=nDist;
		} else if ( ballSquare.x > 27 ) {
			nEnd = 8;
			toSquare.x-=nDist;
		} else if ( ballSquare.y < 0 ) {
			nEnd = 6;
			toSquare.y+=nDist;
		} else if ( ballSquare.y > 14 ) {
			nEnd = 2;
			toSquare.y-=nDist;
		}
		switch (nDir) {
			case 1:
			case 2:
				if ( nEnd == 2 || nEnd == 6 )
					toSquare.x-=nDist;
				else 
					toSquare.y-=nDist;
				break;
			case 5:
			case 6:
				if ( nEnd == 2 || nEnd == 6 )
					toSquare.x+=nDist;
				else 
					toSquare.y+=nDist;
				break;
		}
		ballMoveCondition = 3;
		int nScatterResult = moveScatterThrowInBall(toSquare);
		if ( (nScatterResult == -3) && fireEvents ) {
			Point checkSquare = (Point)fromSquare.clone();
			int xd = 0;
			int yd = 0;
			switch (nEnd) {
				case 2:
					yd=-1;
					break;
				case 4:
					xd=1;
					break;
				case 6:
					yd=1;
					break;
				case 8:
					xd=-1;
					break;
				default:
					break;
			}
			switch (nDir) {
				case 1:
				case 2:
					if ( nEnd == 2 || nEnd == 6 )
						xd = -1;
					else 
						yd = -1;
					break;
				case 5:
				case 6:
					if ( nEnd == 2 || nEnd == 6 )
						xd = 1;
					else 
						yd = 1;
					break;
			}
			while ( isSquareOnField(checkSquare) && !(fromSquare.equals(toSquare)) ) {
				fromSquare.setLocation( checkSquare );
				checkSquare.setLocation( checkSquare.x+xd, checkSquare.y+yd );
			}
			if ( fromSquare.x == fromSquare.y )
				fromSquare.y = -1;
			firePropertyChange( "BALL_EXITED_AT_SQUARE", fromSquare.x, fromSquare.y ); 
		}
		return nScatterResult;
	}

	public int moveBall(Point toSquare) {
		ballMoveFlag = false;
		Graphics g = getGraphics();
		animateBallMove(g, toSquare);
		g.dispose(); 
		if ( !isSquareOnField( toSquare ) && fireEvents ) { // adjustments for events on field
			if ( toSquare.x < 2 ) 
				toSquare.x = 2;
			else if ( toSquare.x > 27 )  
				toSquare.x = 27;
			if ( toSquare.y > 14 ) 
				toSquare.y = 14;
			else if ( toSquare.y < 0 )  
				toSquare.y = 0;
			if ( toSquare.x == toSquare.y )
				toSquare.y = -1;
			firePropertyChange( "BALL_EXITED_AT_SQUARE", toSquare.x, toSquare.y ); 
			return -3;
		}
		return 0;
	}	

	public int moveBallNoEvent(Point toSquare) {
		ballMoveFlag = false;
		Graphics g = getGraphics();
		animateBallMove(g, toSquare, false);
		g.dispose(); 
		return 0;
	}	

	public int moveScatterThrowInBall(Point toSquare) {
		Graphics g = getGraphics();
		animateBallMove(g, toSquare);
		g.dispose(); 
		if ( !isSquareOnField(toSquare) ) {
			return -3;
		}
		return 0;
	}	

	private void animateBallMove(Graphics g, Point toSquare) {
		animateBallMove(g, toSquare, true);	
	}

	private void animateBallMove(Graphics g, Point toSquare, boolean bFireEvent) {
		int nDx=0;
		int nDy=0;
		int midx = 0;
		int midy = 0;
		Rectangle fromRect = squareBounds(ballSquare);
		Rectangle toRect = squareBounds( toSquare );
		if ( fromRect.x==-1 && fromRect.y==-1 )
			fromRect = squareBoundsUnchecked( ballSquare );
		if ( toRect.x==-1 && toRect.y==-1 ) 
			toRect = squareBoundsUnchecked( toSquare );
		if ( !highlightedSquares.isEmpty() )
			highlightedSquares.clear();
		nDy = fromRect.y - toRect.y;
		nDx = fromRect.x - toRect.x;
		if ( nDx > 0 )
			midx = -1;
		else if ( nDx < 0 )
			midx = 1;
		if ( nDy > 0 )
			midy = -1;
		else if ( nDy < 0 )
			midy = 1;
		int nSteps = 0;
		int nSteps2 = 0;
		double dLength = Math.abs(nDx);	
		double dHeight = Math.abs(nDy);	
		nSteps = Math.abs( ballSquare.x - toSquare.x);
		nSteps2 = Math.abs( ballSquare.y - toSquare.y);
		int nExtra = 0;
		boolean bMaxIsSteps = false;	
		boolean bMaxIsSteps2 = false;	
		nSteps = Math.max(nSteps,nSteps2); 
		nExtra = Math.abs(Math.abs( ballSquare.x - toSquare.x) - nSteps2); 
		if ( Math.abs( ballSquare.x - toSquare.x) > Math.abs( ballSquare.y - toSquare.y) )
			bMaxIsSteps = true;	
		else if ( Math.abs( ballSquare.y - toSquare.y) > Math.abs( ballSquare.x - toSquare.x) )
			bMaxIsSteps2 = true;
		for (; fromRect.x != toRect.x || fromRect.y != toRect.y;) {
			int rem = nExtra;
			for (int i = 0; i < nSteps; i++) {
				if ( bMaxIsSteps && rem>0 ) {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					rem--;
				} else if ( bMaxIsSteps2 && rem>0 ) {
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
					rem--;
				} else {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
				}
				try {
					drawBall(g, fromRect.x, fromRect.y, 1);
				} catch (Exception ex) {
				}	
			}
		}

		if ( isSquareOnField(ballSquare) ) {
			if ( pFieldSquare[ballSquare.x][ballSquare.y] == 99 )
				pFieldSquare[ballSquare.x][ballSquare.y] = -1;
		}
		if ( isSquareOnField(toSquare) ) {
			if ( pFieldSquare[toSquare.x][toSquare.y] == -1 )
				pFieldSquare[toSquare.x][toSquare.y] = 99;
		}
		pPrevBallLocation = (Point)ballSquare.clone();
		ballSquare = (Point)toSquare.clone(); 
		if ( pBallCarrier != -1 )
			removeBallFromPlayer( pBallCarrier );
		repaint();
		if ( isSquareOnField(toSquare) && fireEvents && bFireEvent  )
			firePropertyChange( "BALL_MOVED_TO_SQUARE", toSquare.x, ((toSquare.x == toSquare.y) ? -1 : toSquare.y)  ); 
	}

	private void drawBall(Graphics g, Point square, int nKind) {
		Rectangle r = squareBounds(square);
		if (r.x==-1) return;
		switch (nKind) {
			case 0: // stationary ball
				if ( !useAltSprites )
					sBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					holdBallIcon.paintIcon(this,g,r.x-13,r.y-13);
				break;
			case 1: // thrown ball
				if ( !useAltSprites )
					tBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					tBallIcon.paintIcon(this,g,r.x-5,r.y-5);
				break;
		}
	}

	private void drawBall(Graphics g, int x, int y, int nKind) {
		Rectangle r = new Rectangle(x, y, layoutC, layoutC);
		if (r.x==-1) return;
		switch (nKind) {
			case 0: // stationary ball
				if ( !useAltSprites )
					sBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					holdBallIcon.paintIcon(this,g,r.x-13,r.y-13);
				break;
			case 1: // thrown ball
				if ( !useAltSprites )
					tBallIcon.paintIcon(this,g,r.x,r.y);
				else 
					tBallIcon.paintIcon(this,g,r.x-5,r.y-5);
				break;
		}
	}

	public int moveBomb(Point toSquare) {
		ballMoveFlag = false;
		if ( bombSquare == null )
			setBombSquare( toSquare );
		else {
			Graphics g = getGraphics();
			animateBombMove(g, toSquare);
			g.dispose(); 
		}
		return 0;
	}	

	private void animateBombMove(Graphics g, Point toSquare) {
		int nDx=0;
		int nDy=0;
		if ( bombSquare == null )
			return;
		Rectangle fromRect = squareBounds(bombSquare);
		Rectangle toRect = squareBounds( toSquare );
		if ( fromRect.x==-1 && fromRect.y==-1 )
			fromRect = squareBoundsUnchecked( bombSquare );
		if ( toRect.x==-1 && toRect.y==-1 ) 
			toRect = squareBoundsUnchecked( toSquare );
		if ( !highlightedSquares.isEmpty() )
			highlightedSquares.clear();
		nDy = fromRect.y - toRect.y;
		nDx = fromRect.x - toRect.x;
		int midx = 0;
		int midy = 0;
		if ( nDx > 0 )
			midx = -1;
		else if ( nDx < 0 )
			midx = 1;
		if ( nDy > 0 )
			midy = -1;
		else if ( nDy < 0 )
			midy = 1;
		int nSteps = 0;
		int nSteps2 = 0;
		double dLength = Math.abs(nDx);	
		double dHeight = Math.abs(nDy);	
		nSteps = Math.abs( bombSquare.x - toSquare.x);
		nSteps2 = Math.abs( bombSquare.y - toSquare.y);
		int nExtra = 0;
		boolean bMaxIsSteps = false;	
		boolean bMaxIsSteps2 = false;	
		nSteps = Math.max(nSteps,nSteps2); 
		nExtra = Math.abs(Math.abs( bombSquare.x - toSquare.x) - nSteps2); 
		if ( Math.abs( bombSquare.x - toSquare.x) > Math.abs( bombSquare.y - toSquare.y) )
			bMaxIsSteps = true;	
		else if ( Math.abs( bombSquare.y - toSquare.y) > Math.abs( bombSquare.x - toSquare.x) )
			bMaxIsSteps2 = true;
		for (; fromRect.x != toRect.x || fromRect.y != toRect.y;) {
			int rem = nExtra;
			for (int i = 0; i < nSteps; i++) {
				if ( bMaxIsSteps && rem>0 ) {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					rem--;
				} else if ( bMaxIsSteps2 && rem>0 ) {
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
					rem--;
				} else {
					if ( fromRect.x != toRect.x ) {
						fromRect.x+=midx;
					}
					if ( fromRect.y != toRect.y ) {
						fromRect.y+=midy;
					}
				}
				try {
					drawBomb(g, fromRect.x, fromRect.y);
				} catch (Exception ex) {
				}	
			}
		}

		if ( isSquareOnField(toSquare) )
			bombSquare = (Point)toSquare.clone(); 
		else 
			bombSquare = null; 
		repaint();
	}

	private void drawBomb(Graphics g, Point square) {
		Rectangle r = squareBounds(square);
		if (r.x==-1) return;
		if ( !useAltSprites )
			bombIcon.paintIcon(this,g,r.x+6,r.y+4);
		else 
			bombIcon.paintIcon(this,g,r.x,r.y);
	}

	private void drawBomb(Graphics g, int x, int y) {
		Rectangle r = new Rectangle(x, y, layoutC, layoutC);
		if (r.x==-1) return;
		if ( !useAltSprites )
			bombIcon.paintIcon(this,g,r.x+6,r.y+4);
		else 
			bombIcon.paintIcon(this,g,r.x,r.y);
	}

	public int getNumTeamTackleZonesAtLoc(Point square, int nTeam) {
		int nNumberOfTackleZoneAtSquare = 0;
		Point checkSquare = new Point();
		boolean bOpponent = false;
		if ( !isSquareOnField(square) )
			return -3;	
		if (nTeam == 2)
			bOpponent = true;	
		else if (nTeam == 1)
			bOpponent = false;	
		for (int pl = 0; pl < 20; pl++) {
			if (bOpponent) {
				if ( _team2Players[pl][0]==-1 )
					continue;
				if ( _team2Players[pl][1]==1 )
					continue;
				if ( _team2Players[pl][1]==2 )
					continue;
				if ( _team2Players[pl][6]==1 )
					continue;
				if ( _team2Players[pl][1]==6 )
					continue;
				checkSquare.setLocation( _team2Players[pl][2], _team2Players[pl][3] );
			} else {
				if ( _team1Players[pl][0]==-1 )
					continue;
				if ( _team1Players[pl][1]==1 )
					continue;
				if ( _team1Players[pl][1]==2 )
					continue;
				if ( _team1Players[pl][6]==1 )
					continue;
				if ( _team1Players[pl][1]==6 )
					continue;
				checkSquare.setLocation( _team1Players[pl][2], _team1Players[pl][3] );
			}
			if ( (getSquareDist(square,checkSquare) == 1) && isSquareOnField(checkSquare) )
				nNumberOfTackleZoneAtSquare++;		
		}
		return nNumberOfTackleZoneAtSquare;
	}

	public int getNumAssistZonesAtLoc(Point square, int nTeam, int player) {
		return getNumAssistZonesAtLoc(square, nTeam, player, false, -99);
	}

	public int getNumAssistZonesAtLoc(Point square, int nTeam, int player, boolean bGFI) {
		return getNumAssistZonesAtLoc(square, nTeam, player, bGFI, -99);
	}

    private boolean _destsCalculated = false;
    private Vector _passBlockDestSquares = null;
    private Vector _passBlockInterceptSquares = null;
    private boolean _passBlockTurn = false;
    private int _passBlockMovesRemaining = 3;

    private Point _specialSquare = null;


    //Returns the number of additional tacklezones a player may be in
    //without preventing legal action (even if allTZ==false)
    public int getNumAssistZonesAtLoc(Point targetPos, int affectedTeam, int ignorePlayer1, boolean allTZ, int ignorePlayer2){
        int assistCount=0;
        Point otherPlayerSquare = new Point();
        Point thisPlayerSquare = new Point();
        int teamZero1 = 0;

        if(!isSquareOnField(targetPos)) return -3;

        if(ignorePlayer1>=100) ignorePlayer1-=100;
        if(ignorePlayer2>=100) ignorePlayer2-=100;

        if (affectedTeam==1) {
            teamZero1 = 0;
        }
        else if (affectedTeam==2) {
            teamZero1 = 1;
        }

        boolean foundPartialBall = false;
        //test this location for proximity to players
        for (int i = 0; i < 20; i++) {
            if (i!=ignorePlayer1) {

                boolean standing = false;

                //skip players that are absent or not on the pitch
                if (teamZero1!=0) {
                    if ((_team2Players[i][0] == -1) ||
                    (_team2Players[i][1]==1) ||
                    (_team2Players[i][1]==2) ||
                    (_team2Players[i][1]==6)) continue;

                    //Get player's square
                    thisPlayerSquare.setLocation(_team2Players[i][2], _team2Players[i][3]);
                    //if player is standing, assist
                    if ((_team2Players[i][5] == 1)) standing = true;
                }
                else {
                    if ((_team1Players[i][0] == -1) ||
                    (_team1Players[i][1]==1) ||
                    (_team1Players[i][1]==2) ||
                    (_team1Players[i][1]==6)) continue;

                    thisPlayerSquare.setLocation(_team1Players[i][2], _team1Players[i][3]);
                    //if player is standing, assist
                    if ((_team1Players[i][5] == 1)) standing = true;
                }

                //Find out if player is in proximity to one or more of other team's players
                int tzPlayerCount = 0;
                if ((getSquareDist(targetPos, thisPlayerSquare) == 1) &&
                (isSquareOnField(thisPlayerSquare))) {

                    int numAssisting = 0;
                    for (int j = 0; j < 20; j++) {
                        if (teamZero1==0) {
                            if ((_team2Players[j][0] != -1) &&
                            (_team2Players[j][1]!=1) &&
                            (_team2Players[j][1]!=2) &&
                            (_team2Players[j][1]!=6)) {
                                otherPlayerSquare.setLocation(_team2Players[j][2], _team2Players[j][3]);
                            }
                            else continue;
                        }
                        else {
                            if ((_team1Players[j][0] != -1) &&
                            (_team1Players[j][1]!=1) &&
                            (_team1Players[j][1]!=2) &&
                            (_team1Players[j][1]!=6)){
                                otherPlayerSquare.setLocation(_team1Players[j][2], _team1Players[j][3]);
                            }
                            else continue;
                        }

                        if ((getSquareDist(thisPlayerSquare, otherPlayerSquare) == 1) &&
                        (isSquareOnField(otherPlayerSquare))) {

                            if(ignorePlayer2!=j){
                                if (teamZero1!=0) {
                                    if(_team1Players[j][6]==1) tzPlayerCount++;
                                }
                                else {
                                    if(_team2Players[j][6]==1) tzPlayerCount++;
                                }
                            }

                            numAssisting++;
                        }
                    }

                    if(allTZ==false && tzPlayerCount>0 && tzPlayerCount>=numAssisting-1) numAssisting=1; //remove stuns from proned players
                    else if(allTZ==true){
                        numAssisting-=tzPlayerCount;
                        if(numAssisting<0) numAssisting=0;
                    }

                    //If only standing player is ally or all assisting are stunned/upright
                    if ((numAssisting == 1 && allTZ==false) || (standing && allTZ==false) || (numAssisting == 0 && allTZ==true)) {
                        assistCount++;
                    }
                }
            }
        }
        return assistCount;
    }

    public int getNumAssistZonesAtMultiAttackLoc(Point targetPos, Point targetPos2, int affectedTeam, int ignorePlayer1, int ignorePlayer2, int ignorePlayer3){
        boolean allTZ=false;
        int assistCount=0;

        Point otherPlayerSquare = new Point();
        Point thisPlayerSquare = new Point();
        int teamZero1 = 0;

        if(!isSquareOnField(targetPos) || !isSquareOnField(targetPos2)) return -3;


        if(ignorePlayer1>=100) ignorePlayer1-=100;
        if(ignorePlayer2>=100) ignorePlayer2-=100;
        if(ignorePlayer3>=100) ignorePlayer3-=100;
        
        if (affectedTeam==1) {
            teamZero1 = 0;
        }
        else if (affectedTeam==2) {
            teamZero1 = 1;
        }

        boolean foundPartialBall = false;
        //test this location for proximity to players
        for (int i = 0; i < 20; i++) {
            if (i!=ignorePlayer1) {

                boolean standing = false;

                //skip players that are absent or not on the pitch
                if (teamZero1!=0) {
                    if ((_team2Players[i][0] == -1) ||
                    (_team2Players[i][1]==1) ||
                    (_team2Players[i][1]==2) ||
                    (_team2Players[i][1]==6)) continue;

                    //Get player's square
                    thisPlayerSquare.setLocation(_team2Players[i][2], _team2Players[i][3]);
                    //if player is standing, assist
                    if ((_team2Players[i][5] == 1)) standing = true;
                }
                else {
                    if ((_team1Players[i][0] == -1) ||
                    (_team1Players[i][1]==1) ||
                    (_team1Players[i][1]==2) ||
                    (_team1Players[i][1]==6)) continue;

                    thisPlayerSquare.setLocation(_team1Players[i][2], _team1Players[i][3]);
                    //if player is standing, assist
                    if ((_team1Players[i][5] == 1)) standing = true;
                }

                //Find out if player is in proximity to one or more of other team's players
                int numTZs =0;
                if (((getSquareDist(targetPos, thisPlayerSquare) == 1) || (getSquareDist(targetPos2, thisPlayerSquare) == 1)) &&
                (isSquareOnField(thisPlayerSquare))) {

                    int numAssisting = 0;
                    for (int j = 0; j < 20; j++) {
                        if (teamZero1==0) {
                            if ((_team2Players[j][0] != -1) &&
                            (_team2Players[j][1]!=1) &&
                            (_team2Players[j][1]!=2) &&
                            (_team2Players[j][1]!=6)) {
                                otherPlayerSquare.setLocation(_team2Players[j][2], _team2Players[j][3]);
                            }
                            else continue;
                        }
                        else {
                            if ((_team1Players[j][0] != -1) &&
                            (_team1Players[j][1]!=1) &&
                            (_team1Players[j][1]!=2) &&
                            (_team1Players[j][1]!=6)){
                                otherPlayerSquare.setLocation(_team1Players[j][2], _team1Players[j][3]);
                            }
                            else continue;
                        }

                        //the two ignored players count neither as assists nor as tacklezones
                        if ((getSquareDist(thisPlayerSquare, otherPlayerSquare) == 1) &&
                        (isSquareOnField(otherPlayerSquare)) && ignorePlayer2!=j && ignorePlayer3 != j) {

                            if (teamZero1!=0) {
                                if(_team1Players[j][6]==1) numTZs++;
                            }
                            else {
                                if(_team2Players[j][6]==1) numTZs++;
                            }
                            numAssisting++;
                        }
                    }

                    numAssisting-=numTZs;
                    if(numAssisting<0) numAssisting=0;

                    //If only standing player is ally or all assisting are stunned/upright
                    if ((numAssisting == 0 && allTZ==false) || (standing && allTZ==false) || (numAssisting == 0 && allTZ==true)) {
                        assistCount++;
                    }
                }
            }
        }
        return assistCount;
    }

    //Returns the number of additional tacklezones a player may be in
    //without preventing legal action (even if allTZ==false)

    public int getNumAssistZonesAtDefendLoc(Point targetPos, int affectedTeam, int ignorePlayer1, int ptr1, int ptr2){
        boolean allTZ=false;
        int assistCount = 0;
        Point otherPlayerSquare = new Point();
        Point thisPlayerSquare = new Point();
        int teamZero1 = 0;

        if(!isSquareOnField(targetPos)) return -3;

        if(ignorePlayer1>=100) ignorePlayer1-=100;
        if(ptr1>=100) ptr1-=100;
        if(ptr2>=100) ptr2-=100;

        if (affectedTeam==1) {
            teamZero1 = 0;
        }
        else if (affectedTeam==2) {
            teamZero1 = 1;
        }

        boolean foundPartialBall = false;
        //test this location for proximity to players
        for (int i = 0; i < 20; i++) {
            if ((i!=ignorePlayer1) && i!=ptr1) {

                boolean standing = false;

                //skip players that are absent or not on the pitch
                if (teamZero1!=0) {
                    if ((_team2Players[i][0] == -1) ||
                    (_team2Players[i][1]==1) ||
                    (_team2Players[i][1]==2) ||
                    (_team2Players[i][1]==6)) continue;

                    //Get player's square
                    thisPlayerSquare.setLocation(_team2Players[i][2], _team2Players[i][3]);
                    //if player is standing, assist
                    if ((_team2Players[i][5] == 1)) standing = true;
                }
                else {
                    if ((_team1Players[i][0] == -1) ||
                    (_team1Players[i][1]==1) ||
                    (_team1Players[i][1]==2) ||
                    (_team1Players[i][1]==6)) continue;

                    thisPlayerSquare.setLocation(_team1Players[i][2], _team1Players[i][3]);
                    //if player is standing, assist
                    if ((_team1Players[i][5] == 1)) standing = true;
                }

                //Find out if player is in proximity to one or more of other team's players
                int numTZs =0;
                if ((getSquareDist(targetPos, thisPlayerSquare) == 1) &&
                (isSquareOnField(thisPlayerSquare))) {

                    int numAssisting = 0;
                    for (int j = 0; j < 20; j++) {
                        if (teamZero1==0) {
                            if ((_team2Players[j][0] != -1) &&
                            (_team2Players[j][1]!=1) &&
                            (_team2Players[j][1]!=2) &&
                            (_team2Players[j][1]!=6)) {
                                otherPlayerSquare.setLocation(_team2Players[j][2], _team2Players[j][3]);
                            }
                            else continue;
                        }
                        else {
                            if ((_team1Players[j][0] != -1) &&
                            (_team1Players[j][1]!=1) &&
                            (_team1Players[j][1]!=2) &&
                            (_team1Players[j][1]!=6)){
                                otherPlayerSquare.setLocation(_team1Players[j][2], _team1Players[j][3]);
                            }
                            else continue;
                        }

                        if ((getSquareDist(thisPlayerSquare, otherPlayerSquare) == 1) &&
                        (isSquareOnField(otherPlayerSquare))) {

                            if(ptr2!=j){
                                if (teamZero1!=0) {
                                    if(_team1Players[j][6]==1) numTZs++;
                                }
                                else {
                                    if(_team2Players[j][6]==1) numTZs++;
                                }
                            }
                            numAssisting++;
                        }
                    }

                    if(allTZ==false && numTZs>0 && numTZs>=numAssisting-1) numAssisting=1; //remove stuns from proned players
                    else if(allTZ==true){
                        numAssisting-=numTZs;
                        if(numAssisting<0) numAssisting=0;
                    }

                    //If only standing player is ally or all assisting are stunned/upright
                    if ((numAssisting == 1 && allTZ==false) || (standing && allTZ==false) || (numAssisting == 0 && allTZ==true)) {
                        assistCount++;
                    }
                }
            }
        }
        return assistCount;
    }

    public void setPassBlockTurn(boolean state){
        _passBlockTurn=state;
    }

    public boolean isPassBlockTurn(){
        return _passBlockTurn;
    }

    public boolean isSquareValidForPassBlockMove(Point targetSquare, int moveAllow){
        if(_passBlockDestSquares==null || _passBlockDestSquares.isEmpty()) return false;
        for(int i=0; i<_passBlockDestSquares.size(); i++){
            if(getSquareDist(targetSquare, (Point) _passBlockDestSquares.elementAt(i))<moveAllow) return true;
        }
        return false;
    }

    public boolean isPlayerAtSquareValidToStartPassBlockMove(Point square){
        if(_passBlockDestSquares==null || _passBlockDestSquares.isEmpty()) return false;
        for(int i=0; i<_passBlockDestSquares.size(); i++){
            Point otherSquare = (Point) _passBlockDestSquares.elementAt(i);
            // A square exactly 3 across and 3 down is judged by pixel distance, with a limit of
            // 140 on the normal field and 91 on the small field.
            if(Math.abs(square.x - otherSquare.x)==3 && Math.abs(square.y - otherSquare.y)==3){
                if(!smallFieldLayout){ //we need to do some math to deal with the corner case
                    if (squareDist(square, otherSquare)<=140) return true;
                }
                else if (squareDist(square, otherSquare)<=91) return true;
            }
            else if(getSquareDist(square, otherSquare)<=3) return true;
        }
        return false;
    }

    public boolean isCloseEnoughForFoulAppearance(Point square1, Point square2){
        // Same corner rule as isPlayerAtSquareValidToStartPassBlockMove: a 3,3 diagonal passes
        // within a pixel distance of 140 (91 on the small field).
        if(Math.abs(square1.x - square2.x)==3 && Math.abs(square1.y - square2.y)==3){
            if(!smallFieldLayout){ //we need to do some math to deal with the corner case
                if (squareDist(square1, square2)<=140) return true;
            }
            else if (squareDist(square1, square2)<=91) return true;
        }
        else if(getSquareDist(square1, square2)<=3) return true;
        return false;
    }

    public void setPassBlockMovesRemaining(int moves){
        _passBlockMovesRemaining=moves;
    }

    public void setDivingCatchSquare(Point square){
        _specialSquare=square;
        repaint();
    }

    public Point getDivingCatchSquare(){
        return _specialSquare;
    }

    public Point getKickScatterSquare(){
        return _specialSquare;
    }

    public void setKickScatterSquare(Point square){
        _specialSquare=square;
        repaint();
    }

    public void clearPassBlockDestSquares(){
        if(_passBlockDestSquares!=null) _passBlockDestSquares.clear();
        _passBlockDestSquares=null;
        if(_passBlockInterceptSquares!=null) _passBlockInterceptSquares.clear();
        _passBlockInterceptSquares=null;
    }

    public boolean isPassBlockInterceptSquare(Point square){
        return _passBlockInterceptSquares.contains(square);
    }

    public void calculateValidPassBlockDestSquare(Point start, Point end){
        if(!isSquareOnField(start)) return;
        if(!isSquareOnField(end)) return;
        if(_passBlockDestSquares==null) _passBlockDestSquares=new Vector();
        else _passBlockDestSquares.clear();
        if(_passBlockInterceptSquares==null) _passBlockInterceptSquares=new Vector();
        else _passBlockInterceptSquares.clear();

        int startID = getPlayerAtLocation(start);

        Rectangle destRect = squareBounds(start);
        Rectangle endRect = squareBounds(end);
        Point centerTest = new Point();
        Point centerTest2 = new Point();
        Point edge1 = new Point();
        Point edge2 = new Point();
        Point edge3 = new Point();
        Point edge4 = new Point();

        centerTest.x = destRect.x+layoutA;
        centerTest.y = destRect.y+layoutA;
        centerTest2.x = endRect.x+layoutA;
        centerTest2.y = endRect.y+layoutA;
        int angle = angleBetween(centerTest, centerTest2);

        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;

        // Distance of the two edge lines from the centre line. It is 14 on the small field.
        int edgeDelta = 24;
        if(smallFieldLayout) edgeDelta = 14;

        //two parallel edge lines either side of the centre line, chosen by the pass direction
        if(angle<202.5 && angle>157.5){
            edge1.x = centerTest.x+-layoutC;
            edge1.y = centerTest.y+edgeDelta;
            edge2.x = centerTest2.x+layoutC;
            edge2.y = centerTest2.y+edgeDelta;
            edge3.x = centerTest.x+-layoutC;
            edge3.y = centerTest.y+-edgeDelta;
            edge4.x = centerTest2.x+layoutC;
            edge4.y = centerTest2.y+(-edgeDelta);

        }
        else if(angle <112.5 && angle>67.5){
            edge1.x = centerTest.x+edgeDelta;
            edge1.y = centerTest.y+-layoutC;
            edge2.x = centerTest2.x+edgeDelta;
            edge2.y = centerTest2.y+layoutC;
            edge3.x = centerTest.x+-edgeDelta;
            edge3.y = centerTest.y+-layoutC;
            edge4.x = centerTest2.x+-edgeDelta;
            edge4.y = centerTest2.y+layoutC;

        }
        else if(angle <292.5 && angle>247.5){
            edge1.x = centerTest.x+edgeDelta;
            edge1.y = centerTest.y+layoutC;
            edge2.x = centerTest2.x+edgeDelta;
            edge2.y = centerTest2.y+(-layoutC);
            edge3.x = centerTest.x+-edgeDelta;
            edge3.y = centerTest.y+layoutC;
            edge4.x = centerTest2.x+-edgeDelta;
            edge4.y = centerTest2.y+(-layoutC);

        }
        else if((angle > 22.5 && angle < 67.5)||
                (angle > 202.5 && angle <247.5)){
            edge1.x = centerTest.x+(-layoutB);
            edge1.y = centerTest.y+(-layoutB);
            edge2.x = centerTest2.x+(-layoutB);
            edge2.y = centerTest2.y+(-layoutB);
            edge3.x = centerTest.x+layoutA;
            edge3.y = centerTest.y+layoutA;
            edge4.x = centerTest2.x+layoutA;
            edge4.y = centerTest2.y+layoutA;
        }
        else if((angle > 292.5 && angle < 337.5)||
                (angle > 112.5 && angle < 157.5)){
            edge1.x = centerTest.x+layoutA;
            edge1.y = centerTest.y+(-layoutB);
            edge2.x = centerTest2.x+layoutA;
            edge2.y = centerTest2.y+(-layoutB);
            edge3.x = centerTest.x+(-layoutB);
            edge3.y = centerTest.y+layoutA;
            edge4.x = centerTest2.x+(-layoutB);
            edge4.y = centerTest2.y+layoutA;
        }
        //rectangle is horizontal, use left and right squares
        else if((angle < 22.5 || angle > 337.5)){
            edge1.x = centerTest.x+layoutC;
            edge1.y = centerTest.y+edgeDelta;
            edge2.x = centerTest2.x+(-layoutC);
            edge2.y = centerTest2.y+edgeDelta;
            edge3.x = centerTest.x+layoutC;
            edge3.y = centerTest.y-edgeDelta;
            edge4.x = centerTest2.x+(-layoutC);
            edge4.y = centerTest2.y+(-edgeDelta);
        }
        Point testPoint = new Point();
        Rectangle2D rect = new Rectangle();

        _destsCalculated=false;
        for(int i=2; i<28; i++){
            for(int j=0; j<15; j++){
                testPoint.x=i;
                testPoint.y=j;
                rect = squareBounds(testPoint);
                if(rect.intersectsLine(centerTest.x, centerTest.y, centerTest2.x, centerTest2.y) || rect.intersectsLine(edge1.x, edge1.y, edge2.x, edge2.y ) || rect.intersectsLine(edge3.x, edge3.y, edge4.x, edge4.y)){

                    getSquareStatus(startID, testPoint);
                    if(!testPoint.equals(start) && !testPoint.equals(end)){
                        if(_passBlockDestSquares.contains(testPoint)==false) _passBlockDestSquares.add((Point) testPoint.clone());
                        if(_passBlockInterceptSquares.contains(testPoint)==false) _passBlockInterceptSquares.add((Point) testPoint.clone());
                    }
                }
            }
        }

        //also allow vacant squares adjacent to the start and end squares
        Point tmp = new Point(-1, -1);
        for(int k=0; k<2; k++){
            Point origin;
            if(k==0) origin=start;
            else origin=end;

            for(int i=-1; i<2; i++){
                for(int j=-1; j<2; j++){
                    tmp.x=(origin.x+i);
                    tmp.y=(origin.y+j);
                    if(tmp.equals(origin)==false && tmp.x>1 && tmp.x<28 && (tmp.y>-1 && tmp.y<15)){
                        if(getSquareStatus(startID, tmp)==-1 && _passBlockDestSquares.contains(tmp)==false){
                            _passBlockDestSquares.add((Point) tmp.clone());
                        }
                    }
                }
            }
        }
        
    }

    public void addHighlightSquare(Point newSquare) {

        if (!highlightedSquares.contains(newSquare)) {
            highlightedSquares.addElement(newSquare);

            repaint();
        }
    }

    public void removeHighlightSquare(Point oldSquare) {
        if (highlightedSquares.contains(oldSquare)) {
            highlightedSquares.removeElement(oldSquare);
            repaint();
        }

    }

    public void clearHighlightSquares() {
        highlightedSquares.clear();
        repaint();
    }

    //x is a keypad direction (1-9, 5 being the origin square)
    public void simulateMovementSquareClick(int x) {
        if (currentMode == 0 ||
        currentMode == 2 ||
        currentMode == 1) {
            return;
        }

        int origin = 0;
        Point tmp = null;
        Point originCoords = null;

        // Modes 11 and 14 move from pushSquare; others move from the selected player's square
        // and return if no player is selected.
        if (currentMode == 11 ||
        currentMode == 14) {
            originCoords = pushSquare;
        }
        else {
            origin = getSelectedPlayer();
            if (origin < 0) {
                return;
            }
            originCoords = getPlayerSquare(origin);
        }
        tmp = (Point) originCoords.clone();

        switch (x) {
        case 1:
            tmp.x = originCoords.x - 1;
            tmp.y = originCoords.y + 1;
            break;
        case 2:
            tmp.y = originCoords.y + 1;
            break;
        case 3:
            tmp.x = originCoords.x + 1;
            tmp.y = originCoords.y + 1;
            break;
        case 4:
            tmp.x = originCoords.x - 1;
            break;
        case 6:
            tmp.x = originCoords.x + 1;
            break;
        case 7:
            tmp.x = originCoords.x - 1;
            tmp.y = originCoords.y - 1;
            break;
        case 8:
            tmp.y = originCoords.y - 1;
            break;
        case 9:
            tmp.x = originCoords.x + 1;
            tmp.y = originCoords.y - 1;
            break;
        default:
            break;
        }

        if (!isSquareOnField(tmp)) {
            return;
        }
        if (highlightedSquares.contains(tmp)) {
            int detX = tmp.x;
            int detY = tmp.y;
            //add kludge
            if (detX == detY) detY = -1;

            firePropertyChange("SELECTED_ACTION_SQUARE", detX, detY);

            return;
        }

        return;
    }
}
