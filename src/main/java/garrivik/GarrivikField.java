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

        public void run()
        {
            try
            {
                AudioInputStream stream = AudioSystem.getAudioInputStream(new File("./sound/cheer.wav"));
                // Replaces the shared m_format with the cheer clip's format, although m_sdl keeps
                // the format it was opened with in initSound.
                m_format = stream.getFormat();
                long frameLength = stream.getFrameLength();
                // The clip is read from disk on every cheer and dropped again at the end, so no
                // cheer buffer stays held between plays.
                m_soundCheer = new byte[( int ) frameLength];
                stream.read(m_soundCheer);
                stream.close();
                // SourceDataLine.write blocks until the whole buffer is queued, so the cheer runs
                // on its own thread and the shared line is written from outside the caller's
                // thread.
                m_sdl.write(m_soundCheer, 0, m_soundCheer.length);
                m_soundCheer = null;
            }
            catch( Exception e )
            {
            }
        }
    }

    BorderLayout borderLayout1 = new BorderLayout();
    private ImageIcon fieldImage = null;
    private String fieldImageName = "none";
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
    private Color color1 = Color.lightGray;
    private Color color2 = Color.black;
    private String fontName1 = GarrivikResources.m_Font.getName();
    /**
     * Holds a Font style constant, not a point size.
     */
    private int fontSize1 = Font.BOLD;
    private Color color3 = Color.blue;
    private Color color4 = Color.lightGray;
    private Color color5 = Color.black;
    private String fontName2 = GarrivikResources.m_Font.getName();
    private int fontSize2 = Font.BOLD;

    private Stroke thickStroke = new BasicStroke(2);
    private Stroke thinStroke = new BasicStroke(1.5f);

    // caches cleared whenever a font changes
    private HashMap cacheA = new HashMap();
    private HashMap cacheB = new HashMap();

    private boolean useIcons = false;

    private boolean defaultFlag = true;

    private boolean goingForIt = false;

    AudioFormat m_format = null;
    SourceDataLine m_sdl = null;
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
    byte[] m_soundCheer = null;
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

    private int[][] teamOne;
    private int[][] teamTwo;
    private int[] squareFlags;

    private String[] playerNames1;
    private String[] playerNames2;
    private String[] playerNames3;
    private String[] playerNames4;
    private int[][] mapSquares;

    private int turnCount = 0;

    private int halfCount = 0;

    private int ballOwner = -1;

    private Point cursorSquare = new Point( -1, -1);

    private int zoom = 1;

    private Vector movesB = new Vector();
    private Vector movesA = new Vector();

	private int pendingIndex = -1;
    private Point ballSquare = new Point( -1, -1);
    private int selectedPlayer = -1;
    private int turnNumber = 0;
    private boolean kickoffDone = false;
    private int touchdownCount = 0;

    private Point lastPoint = new Point( -1, -1);

    private boolean turnEnded = false;

    private Vector reserveList = new Vector();

    /**
     * Three entries, all starting at 0.
     */
    private int[] scores =
{
	0, 0, 0};

    private Vector undoStack = new Vector();

    /**
     * One entry per slot, 32 in all, every one starting at 0.
     */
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
	private int activeTeam = -1;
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
    private int multiBlockB = -1;

    private Point pendingPoint = null;

    // true for the small field layout
    private boolean smallField = true;

    // layout sizes, reduced for the small field
    private int layoutA = 14;
    private int layoutB = 15;
    private int layoutC = 28;
    private int layoutD = 26;

    private Point bombSquare = null;

    public GarrivikField( boolean small )
    {
        smallField = small;
        initLayout();
    }

	/**
	 * The player arrays have to be allocated before clearTeams and clearMap run, since both write
	 * into them.
	 */
	private void initLayout()
	{
		setBackground(GarrivikPlayerView.MAIN_BACKGROUND_COLOR);

		// The small field lowers all four layout values from their full-size defaults (14, 15, 28,
		// 26 become 9, 9, 19, 18).
		if( smallField )
		{
			layoutA = 9;
			layoutB = 9;

			layoutC = 19;
			layoutD = 18;
		}
		addMouseMotionListener( this );
		addMouseListener( this );
		teamOne = new int[20][10];
		teamTwo = new int[20][10];
		squareFlags = new int[34];
		playerNames1 = new String[17];
		playerNames2 = new String[17];
		playerNames3 = new String[17];
		playerNames4 = new String[17];
		mapSquares = new int[30][15];
		clearTeams();
		clearMap();
		setBorder(new LineBorder( Color.black, 1 ));
	}

	public void initSound()
	{
		// read the wav files and initialise the SourceDataLine
		AudioInputStream stream = null;

		// Each clip loads in its own try, so a missing or unreadable file leaves just that buffer
		// null, and playSound skips null buffers.
		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/kick.wav"));
			m_format = stream.getFormat();
			int frameLength = ( int ) stream.getFrameLength();
			m_soundKick = new byte[frameLength];
			stream.read(m_soundKick);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/bounce.wav"));
			m_soundBounce = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundBounce);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/pickup.wav"));
			m_soundPickup = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundPickup);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/catch.wav"));
			m_soundCatch = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundCatch);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/throw.wav"));
			m_soundPass = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundPass);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/step.wav"));
			m_soundStep = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundStep);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/whistle.wav"));
			m_soundWhistle = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundWhistle);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/ding.wav"));
			m_soundBeep = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundBeep);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/block.wav"));
			m_soundBlock = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundBlock);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/click.wav"));
			m_soundSel = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundSel);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/fall.wav"));
			m_soundFall = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundFall);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/injury.wav"));
			m_soundInjury = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundInjury);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/dodge.wav"));
			m_soundDodge = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundDodge);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/chainsaw.wav"));
			m_soundChainsaw = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundChainsaw);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/explode.wav"));
			m_soundExplode = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundExplode);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/blunder.wav"));
			m_soundBlunder = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundBlunder);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/fireball.wav"));
			m_soundFireball = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundFireball);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/lightning.wav"));
			m_soundLightning = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundLightning);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			stream = AudioSystem.getAudioInputStream(new File("./sound/metal.wav"));
			m_soundMetal = new byte[( int ) stream.getFrameLength()];
			stream.read(m_soundMetal);
			stream.close();
		}
		catch( Exception e )
		{
		}

		try
		{
			// The line is opened with the format of kick.wav alone, so every other clip is written
			// to it as if it had that same format.
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, m_format);
			m_sdl = ( SourceDataLine ) AudioSystem.getLine(info);
			m_sdl.open();
			m_sdl.start();
			// Set only after the line has been opened and started; if kick.wav failed to load,
			// m_format stays as it was and opening the line can fail here, leaving sound off.
			soundReady = true;
		}
		catch( Exception e )
		{
		}
	}

	/**
	 * Index 0 to 20 picks a clip, with 17 reusing the whistle of 6 and 14 starting the cheer
	 * thread. Apart from the cheer, each write blocks the caller while the clip is queued. Any
	 * other index plays nothing but is still recorded as the last sound.
	 */
	public void playSound(int index)
	{
		// Two index 7 beeps in a row are cut to one, but only while sound is ready, since
		// m_lastSound is updated further down.
		if( ( m_lastSound == 7 ) && ( index == 7 ) )
		{
			return;
		}

		// Without sound only index 7 gives feedback, through the system beep; all other indices
		// are silent.
		if( !soundReady )
		{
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

		// Recorded before the switch, so an index whose clip failed to load still counts as the
		// last sound for the repeat check.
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
				try
				{
					// A 50 ms pause before the beep is written; an interrupt just ends the pause
					// early.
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
	 * Every slot of all 20 rows in both teams is set to -1, the empty value used by the fields
	 * here.
	 */
	public void clearTeams()
	{
		for( int j = 0; j < 20; j++ )
		{
			teamOne[j][0] = -1;
			teamOne[j][1] = -1;
			teamOne[j][2] = -1;
			teamOne[j][3] = -1;
			teamOne[j][4] = -1;
			teamOne[j][5] = -1;
			teamOne[j][6] = -1;
			teamOne[j][7] = -1;
			teamOne[j][8] = -1;
			teamOne[j][9] = -1;

			teamTwo[j][0] = -1;
			teamTwo[j][1] = -1;
			teamTwo[j][2] = -1;
			teamTwo[j][3] = -1;
			teamTwo[j][4] = -1;
			teamTwo[j][5] = -1;
			teamTwo[j][6] = -1;
			teamTwo[j][7] = -1;
			teamTwo[j][8] = -1;
			teamTwo[j][9] = -1;
		}
	}

	/**
	 * Only column 4 of each row is reset; the other nine columns keep their values.
	 */
	public void clearPlayersMoved()
	{
		for( int j = 0; j < 20; j++ )
		{
			teamOne[j][4] = -1;
			teamTwo[j][4] = -1;
		}
	}

	public void clearMultiBlock()
	{
		multiBlockA = -1;
		multiBlockB = -1;
	}

	/**
	 * Accepts 1 or 2; any other value gives -1.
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
        return smallField;
    }

	public void setGoingForIt(boolean value)
	{
		goingForIt = value;
	}

	// skin colour and font
	public void setColor(int type, Color col)
    {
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

    /**
     * Returns null for a type outside 0 to 5.
     */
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
     * style is stored as a Font style constant such as Font.BOLD. Index 1 or 2 is stored, and both
     * caches are cleared even for any other index, so cached entries built with the old fonts are
     * never reused.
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

    /**
     * Returns null for an index other than 1 or 2.
     */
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
        // Without force, a name equal to the current one skips the reload even when path differs.
        if(!force)
        if(fieldImageName.equals(name)) return;
        File f = new File(path + name);
        // When the file is missing, the previous image and name are kept.
        if(f.exists())
        {
            fieldImage = null;
            fieldImage = new ImageIcon(f.getAbsolutePath());
            fieldImageName = name;
        }

    }

    public void setBackCircleImage(int index, String name)
    {
        File f = new File(name);
        if(f.exists())
        {
            // Index 1 sets the first circle; every other index sets the second. A missing file
            // leaves both unchanged.
            if(index == 1) backCircleIcon1 = new ImageIcon(f.getAbsolutePath());
            else
            backCircleIcon2 = new ImageIcon(f.getAbsolutePath());
        }
    }

    public void setUseIcons(boolean value)
    {
        useIcons = value;
    }
}
