/*
 * Shows one player's name, type, four stats, portrait and skill list in a bordered Swing panel,
 * then paints markers on top of the laid-out children. Loading a PlayerInfo through setPlayer
 * copies its fields into the labels and the list and sets the shared fields m_pi, m_pic, m_picDir
 * and playerNumText. paint and the inner Portrait read those same fields to draw the moves marker,
 * injury dots, stat-modifier dots, picture and number. When built with selection listening, skill
 * clicks pass through valueChanged, which filters them and fires a SKILL_SELECTED property change.
 * The lock set by setPlayer(boolean, PlayerInfo) makes later setPlayer and clearPlayer calls do
 * nothing until it is released.
 */
package garrivik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A customizable panel that displays information about a player.
 */
public class GarrivikPlayerView extends JPanel
  implements ListSelectionListener
{
  /** Outer color of the raised border */
  public static final Color MAIN_BACKGROUND_COLOR = new Color(91, 98, 150);
  /** Color of the panel body */
  public static final Color BODY_COLOR = new Color(21, 26, 219);
  /** Font of the remaining moves marker */
  private Font markerFont = new Font(getFont().getName(), Font.BOLD, 12);
  /** Width of the border */
  public static final int BORDER_WIDTH = 8;
  /** Width of padding around panel (inside border) */
  private int panelPadding = 9;
  // Player picture
  public ImageIcon m_pic;
  /**
   * Path of the picture currently loaded into m_pic; empty means no player is shown, which hides
   * the moves marker and the portrait drawing, and also forces the next setPlayer to load the
   * picture again.
   */
  public String m_picDir = "";
  /**
   * Player number text drawn by Portrait after a "#"; numbers of 100 and above are stored with 100
   * taken off.
   */
  private String playerNumText = "";
  private static final Color YELLOW_COLOR = new Color(255, 255, 0);
  private static final Color CYAN_COLOR = new Color(0, 255, 255);
  // Number of player movements left.
  private int moveRemaining = -1;
  // Components
  private JPanel contentPanel = new JPanel();
  private JLabel nameLabel = new JLabel("");
  private JLabel typeLabel = new JLabel("");
  private JLabel moveHeaderLabel = new JLabel("Move");
  private JLabel strengthHeaderLabel = new JLabel("Strength");
  private JLabel agilityHeaderLabel = new JLabel("Agility");
  private JLabel armorHeaderLabel = new JLabel("Armor");
  private JLabel skillsHeaderLabel = new JLabel(" Skills");
  private JLabel moveValueLabel = new JLabel("");
  private JLabel strengthValueLabel = new JLabel("");
  private JLabel agilityValueLabel = new JLabel("");
  private JLabel armorValueLabel = new JLabel("");
  private JList skillList = new JList();
  private JScrollPane skillScrollPane = new JScrollPane(skillList);
  /**
   * Child panel that draws m_pic and the player number by reading this view's fields.
   */
  private Portrait portrait;
  public PlayerInfo m_pi;
  /**
   * While true, valueChanged clears any non-empty selection, so no skill can be picked.
   */
  private boolean skillUsed = false;
  /**
   * While false, setPlayer and clearPlayer return without touching the display.
   */
  private boolean allowPlayerChange = true;
  /**
   * Names of skills marked as used for the current player; emptied whenever a player is loaded or
   * cleared.
   */
  private Vector usedSkills = new Vector(3);
  /** Whether or not the Java specification is currently 1.4.x */
  public boolean m_bJava1_4 = false;
  /**
   * setPlayer reads m_bFilterStatMods from this frame, so it must not be null by the time a player
   * is loaded.
   */
  private GarrivikFrame frame = null;
  /**
   * Star player points computed from the player's counters in setPlayer; shown in the skills
   * header next to m_pi.spp.
   */
  private int sppTotal = 0;
  /**
   * Set only by the two-argument constructor; when true, this view listens to its own skill list
   * and is detached briefly whenever the code changes the selection itself.
   */
  private boolean selectionListening = false;

  /**
   * Creates a view for a player.
   * <BR>
   * @param garrivikFrame GarrivikFrame object
   */
  public GarrivikPlayerView( GarrivikFrame garrivikFrame )
  {
    initComponents();
    frame = garrivikFrame;
  }

  /**
   * Only this constructor can register the view as the skill list's listener, so only views built
   * with true ever fire SKILL_SELECTED.
   */
  public GarrivikPlayerView( GarrivikFrame garrivikFrame, boolean selectionListen )
  {
    initComponents();
    selectionListening = selectionListen;
    if ( selectionListening )
    {
      skillList.addListSelectionListener( this );
    }
    frame = garrivikFrame;
  }

  /**
   * Builds two areas inside the padded content panel: a north block with a name/type row over a
   * 2x4 stat grid, and a center block split evenly between the portrait and the skill list under
   * its header.
   */
  private void initComponents()
  {
    // The fixed pixel positions used by paint, drawNiggling and drawStatMods assume this layout,
    // so resizing or reordering components moves the painted dots away from the stat columns.
    setPreferredSize( new Dimension( 255, 255 ) );
    setBackground( BODY_COLOR );
    setBorder( new RaisedBorder( MAIN_BACKGROUND_COLOR, BODY_COLOR, BORDER_WIDTH ) );
    setLayout( new BorderLayout() );

    contentPanel.setLayout( new BorderLayout() );
    contentPanel.setOpaque( false );
    // The top padding is zero, so the name row sits directly under the raised border.
    contentPanel.setBorder( BorderFactory.createEmptyBorder( 0, panelPadding, panelPadding, panelPadding ) );
    add( contentPanel, BorderLayout.CENTER );

    Font currentFont = nameLabel.getFont();
    Font nameFont = new Font( currentFont.getName(), Font.BOLD, currentFont.getSize() + 1 );
    Font skillFont = new Font( currentFont.getName(), Font.BOLD, currentFont.getSize() );
    nameLabel.setFont( nameFont );
    skillList.setFont( skillFont );

    skillList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

    skillScrollPane.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );

	// Set the background, foreground, and opacity.
    nameLabel.setForeground( Color.white );
    typeLabel.setForeground( Color.white );
    skillsHeaderLabel.setForeground( Color.white );
    moveHeaderLabel.setForeground( Color.white );
    strengthHeaderLabel.setForeground( Color.white );
    agilityHeaderLabel.setForeground( Color.white );
    armorHeaderLabel.setForeground( Color.white );
    moveValueLabel.setForeground( Color.black );
    strengthValueLabel.setForeground( Color.black );
    agilityValueLabel.setForeground( Color.black );
    armorValueLabel.setForeground( Color.black );
    skillsHeaderLabel.setBackground( Color.gray );
    moveHeaderLabel.setBackground( Color.gray );
    strengthHeaderLabel.setBackground( Color.gray );
    agilityHeaderLabel.setBackground( Color.gray );
    armorHeaderLabel.setBackground( Color.gray );
    moveValueLabel.setBackground( Color.white );
    strengthValueLabel.setBackground( Color.white );
    agilityValueLabel.setBackground( Color.white );
    armorValueLabel.setBackground( Color.white );
    // JLabels are not opaque by default, so without these calls the gray and white backgrounds set
    // above would not be painted.
    skillsHeaderLabel.setOpaque( true );
    moveHeaderLabel.setOpaque( true );
    strengthHeaderLabel.setOpaque( true );
    agilityHeaderLabel.setOpaque( true );
    armorHeaderLabel.setOpaque( true );
    moveValueLabel.setOpaque( true );
    strengthValueLabel.setOpaque( true );
    agilityValueLabel.setOpaque( true );
    armorValueLabel.setOpaque( true );

    typeLabel.setHorizontalAlignment( SwingConstants.RIGHT );
    skillsHeaderLabel.setHorizontalAlignment( SwingConstants.LEFT );
    moveHeaderLabel.setHorizontalAlignment( SwingConstants.CENTER );
    strengthHeaderLabel.setHorizontalAlignment( SwingConstants.CENTER );
    agilityHeaderLabel.setHorizontalAlignment( SwingConstants.CENTER );
    armorHeaderLabel.setHorizontalAlignment( SwingConstants.CENTER );
    moveValueLabel.setHorizontalAlignment( SwingConstants.CENTER );
    strengthValueLabel.setHorizontalAlignment( SwingConstants.CENTER );
    agilityValueLabel.setHorizontalAlignment( SwingConstants.CENTER );
    armorValueLabel.setHorizontalAlignment( SwingConstants.CENTER );

    JPanel namePanel = new JPanel();
    namePanel.setOpaque( false );
    namePanel.setLayout( new GridLayout( 2, 1 ) );

    JPanel nameTypePanel = new JPanel();
    nameTypePanel.setOpaque( false );
    nameTypePanel.setLayout( new GridLayout( 1, 2 ) );
    nameTypePanel.add( nameLabel );
    nameTypePanel.add( typeLabel );

    JPanel abilityPanel = new JPanel();
    abilityPanel.setOpaque( false );
    // GridLayout fills row by row: the four headers form the first row and the four values the
    // second, giving columns Move, Strength, Agility, Armor in the same order drawStatMods uses
    // for x = 0 to 3.
    abilityPanel.setLayout( new GridLayout( 2, 4 ) );
    abilityPanel.add( moveHeaderLabel );
    abilityPanel.add( strengthHeaderLabel );
    abilityPanel.add( agilityHeaderLabel );
    abilityPanel.add( armorHeaderLabel );
    abilityPanel.add( moveValueLabel );
    abilityPanel.add( strengthValueLabel );
    abilityPanel.add( agilityValueLabel );
    abilityPanel.add( armorValueLabel );

    namePanel.add( nameTypePanel );
    namePanel.add( abilityPanel );

    contentPanel.add( namePanel, BorderLayout.NORTH );

    JPanel detailsPanel = new JPanel();
    detailsPanel.setOpaque( false );
    // Two equal columns with a 5 pixel gap: the portrait on the left, the skills panel on the
    // right.
    detailsPanel.setLayout( new GridLayout( 1, 2, 5, 0 ) );

    portrait = new Portrait( this );
    portrait.setOpaque( true );
    portrait.setBackground( Color.white );

    JPanel skillsPanel = new JPanel();
    skillsPanel.setOpaque( false );
    skillsPanel.setLayout( new BorderLayout() );
    skillsPanel.add( skillsHeaderLabel, BorderLayout.NORTH );
    skillsPanel.add( skillScrollPane, BorderLayout.CENTER );

    detailsPanel.add( portrait );
    detailsPanel.add( skillsPanel );

    detailsPanel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );

    contentPanel.add( detailsPanel, BorderLayout.CENTER );

	// When the specification version starts with "1.4", paint draws the moves marker at y 62
	// instead of 65 and drawStatMods draws its dots at y 55 instead of 58.
	if (System.getProperty( "java.specification.version" ).startsWith( "1.4" ) )
	{
	  m_bJava1_4 = true;
	}
  }

  /**
   * Marks a skill as used; nothing happens unless the name is in m_pi.skills, so a player must
   * already be loaded or the first check throws.
   */
  public void setSkillUsed( String checkSkill )
  {
    if ( m_pi.skills.contains( checkSkill ) )
    {
      if ( !usedSkills.contains( checkSkill ) )
      {
        // Each name is stored once, so marking the same skill twice gives a single asterisk.
        usedSkills.add( checkSkill );
      }
      // Works on a copy so the asterisk suffixes never change the player's own skill vector.
      Vector skills = (Vector)m_pi.skills.clone();
      // Saved because replacing the list data below drops the current selection.
      int index = skillList.getSelectedIndex();
      String text = "";
      // Mark every used skill with a trailing asterisk
      for ( int ix = 0; ix < usedSkills.size(); ix++ )
      {
        String skill = (String)usedSkills.elementAt( ix );
        // Looked up in the unmodified m_pi.skills, so the index is found even though the copy
        // already holds suffixed names; for [Block, Dodge] with Dodge used, the list shows [Block,
        // Dodge *].
        int skillIndex = m_pi.skills.indexOf( skill );
        skills.setElementAt( String.valueOf( String.valueOf( skill )).concat( " *"), skillIndex );
      }

      skillList.setListData( skills );
      if ( selectionListening )
      {
        // Detaching first stops restoring the selection from running valueChanged and firing a
        // SKILL_SELECTED event.
        skillList.removeListSelectionListener( this );
      }
      skillList.setSelectedIndex( index );
      if ( selectionListening )
      {
        skillList.addListSelectionListener( this );
      }
    }
  }

  public void scrollToBottom()
  {
    JScrollBar vBar = skillScrollPane.getVerticalScrollBar();
    // The scroll bar model clamps the value, so asking for the maximum lands on the last visible
    // page.
    vBar.setValue( vBar.getMaximum() );
  }

  public void scrollToTop()
  {
    JScrollBar vBar = skillScrollPane.getVerticalScrollBar();
    vBar.setValue( 0 );
  }

  /**
   * Implements the ListSelectionListener interface.
   * Fires a PropertyChangeEvent change whenever the skill selection
   * is changed.
   * <BR>
   * @param event object receives information about the listener and event
   */
   public void valueChanged(ListSelectionEvent event)
   {
    // A missing selection becomes an empty string, and names are lower-cased so the comparisons
    // below ignore case.
    String skill = (String)skillList.getSelectedValue();

		if ( skill == null )
		{
			skill = new String( "" );
		} else {
			skill = skill.toLowerCase();
		}
		if ( !skill.equals( "" ) )
		{
      // A used skill blocks any new pick; clearing the selection here runs valueChanged again with
      // no selection, which fires its own event with an empty skill.
      if ( skillUsed )
      {
  			skillList.clearSelection();
        skill = "";
      }
    }
		if ( !skill.equals( "" ) )
		{
			// Only the listed skill names stay selected; for example "Block" becomes "block", is
			// not listed, and is cleared and reported as empty, while "Leap" is reported as
			// "leap".
			if ( !skill.equals( "leap" ) && !skill.equals( "hypnotic gaze" ) &&
			!skill.equals( "hail mary pass" ) && !skill.equals( "hail mary" ) &&
			!skill.equals( "piling on" ) && !skill.equals( "pro" ) &&
			!skill.equals( "throw team-mate" ) && !skill.equals( "throw team mate" ) &&
			!skill.equals( "hypnotic gaze" ) && !skill.equals( "multiple block" ) &&
			!skill.equals( "chainsaw" ) && !skill.equals( "pogo stick" ) &&
			!skill.equals( "blunderbuss" ) && !skill.equals( "hail mary pass" ) &&
			!skill.equals( "poisoned dagger" ) && !skill.equals( "bomb" ) )
			{
				skillList.clearSelection();
				skill = "";
			}
		}
    // The chosen skill travels as the old value and "-1" as the new one; since the two always
    // differ, an event fires on every call, with an empty string meaning no usable skill.
    firePropertyChange( "SKILL_SELECTED", skill, "-1" );
  }

  public PlayerInfo getPlayer()
  {
    // Null before any player is loaded and after clearPlayer.
    return m_pi;
  }

  /**
   * Set whether or not this player's skill has been used.
   */
  public void setSkillUsed( boolean value )
  {
    // Setting true also clears the current selection with the listener detached, so no
    // SKILL_SELECTED event results.
    skillUsed = value;
    if ( value )
    {
      if ( selectionListening )
      {
        skillList.removeListSelectionListener( this );
      }
			skillList.clearSelection();
      if ( selectionListening )
      {
        skillList.addListSelectionListener( this );
      }
    }
  }

  /**
   * Loads stats from a new player. This will allow the player lock to be changed.
   * <BR>
   * @param playerLocked True if the player will be locked else false
   * @param pInfo PlayerInfo object
   */
  public void setPlayer( boolean playerLocked, PlayerInfo pInfo )
  {
    // Unlocking before the load lets the new player replace a locked one; locking after it blocks
    // later changes. The lock is still applied when pInfo is null and nothing was loaded.
    if ( playerLocked == false )
    {
      allowPlayerChange = true;
    }
    setPlayer( pInfo );
    if ( playerLocked == true )
    {
      allowPlayerChange = false;
    }
  }

  /**
   * Loads stats from a new player.
   * <BR>
   * @param playerInfo PlayerInfo object
   */
  public void setPlayer( PlayerInfo playerInfo )
  {
    // A null player or an active lock leaves the whole display, including used skills, unchanged.
    if ( playerInfo == null )
    {
      return;
    }
    if ( allowPlayerChange == false )
    {
      return;
    }
    usedSkills.clear();

    m_pi = playerInfo;
		// The ImageIcon is rebuilt only when the picture path differs from the last one loaded;
		// after clearPlayer the empty path always forces a rebuild.
		if ( m_picDir.equals( "" ) || !m_picDir.equals( m_pi.pic ) )
		{
	        m_pic = null;
			  m_pic = new ImageIcon( m_pi.pic );
    }
		m_picDir = m_pi.pic;
    // For example 107 is shown as #7 and 7 stays #7.
    if ( m_pi.playerNum >= 100 )
    {
      playerNumText = Integer.toString( m_pi.playerNum - 100 );
    } else {
      playerNumText = Integer.toString( m_pi.playerNum );
    }
		// The frame's flag chooses the filtered or the original skill list; a copy is passed so
		// the list model does not share the player's vector.
		if ( frame.m_bFilterStatMods )
		{
			skillList.setListData( (Vector)m_pi.filterSkills.clone() );
		} else {
			skillList.setListData( (Vector)m_pi.origSkills.clone() );
		}
		nameLabel.setText( m_pi.name );
		typeLabel.setText( m_pi.type );
		moveValueLabel.setText( Integer.toString( m_pi.mv ) );
		strengthValueLabel.setText( Integer.toString( m_pi.st ) );
		agilityValueLabel.setText( Integer.toString( m_pi.ag ) );
		armorValueLabel.setText( Integer.toString( m_pi.av ) );
		// Completions count 1, touchdowns 3, interceptions 2, casualties 2 and MVP awards 5; for
		// example 2 completions, 1 touchdown and 1 casualty give 2 + 3 + 2 = 7.
		sppTotal = m_pi.numCompletions + ( m_pi.numTouchdowns * 3 ) + ( m_pi.numInterceptions * 2 ) + ( m_pi.numCasualties * 2 ) + ( m_pi.numMVP * 5 );
		StringBuffer sppText = new StringBuffer();
		sppText.append( " Skills   " );
		sppText.append( m_pi.spp );
		sppText.append( " / " );
		sppText.append( sppTotal );
		sppText.append( " spp" );
		skillsHeaderLabel.setText( sppText.toString() );

    // Repaint so the painted markers and dots match the new player.
    repaint();
  }

  /**
   * Loads stats from a new player.
   * <BR>
   * @param playerInfo PlayerInfo object
   * @param playerSelectable True to allow the player listbox to be selectable, else false
   */
  public void setPlayer( PlayerInfo playerInfo, boolean playerSelectable )
  {
    if ( playerInfo == null )
    {
      return;
    }
    if ( allowPlayerChange == false )
    {
      return;
    }
    usedSkills.clear();

    m_pi = playerInfo;
		if ( m_picDir.equals( "" ) || !m_picDir.equals( m_pi.pic ) )
		{
	        m_pic = null;
			  m_pic = new ImageIcon( m_pi.pic );
    }
		m_picDir = m_pi.pic;
    if ( m_pi.playerNum >= 100 )
    {
      playerNumText = Integer.toString( m_pi.playerNum - 100 );
    } else {
      playerNumText = Integer.toString( m_pi.playerNum );
    }
		if ( frame.m_bFilterStatMods )
		{
			skillList.setListData( (Vector)m_pi.filterSkills.clone() );
		} else {
			skillList.setListData( (Vector)m_pi.origSkills.clone() );
		}
		nameLabel.setText( m_pi.name );
		typeLabel.setText( m_pi.type );
		moveValueLabel.setText( Integer.toString( m_pi.mv ) );
		strengthValueLabel.setText( Integer.toString( m_pi.st ) );
		agilityValueLabel.setText( Integer.toString( m_pi.ag ) );
		armorValueLabel.setText( Integer.toString( m_pi.av ) );
		sppTotal = m_pi.numCompletions + ( m_pi.numTouchdowns * 3 ) + ( m_pi.numInterceptions * 2 ) + ( m_pi.numCasualties * 2 ) + ( m_pi.numMVP * 5 );
		StringBuffer sppText = new StringBuffer();
		sppText.append( " Skills    " );
		sppText.append( m_pi.spp );
		sppText.append( " / " );
		sppText.append( sppTotal );
		sppText.append( " spp" );
		skillsHeaderLabel.setText( sppText.toString() );
    // The enabled state stays as set here for later setPlayer(PlayerInfo) calls, which do not
    // change it.
    if ( playerSelectable == false )
    {
      skillList.setEnabled( false );
    } else {
      skillList.setEnabled( true );
    }

    repaint();
  }

  /**
   * Clears the stats widget and selected player.
   */
  public void clearPlayer()
  {
    // Clearing is blocked by the same lock as loading.
    if ( allowPlayerChange == false )
    {
      return;
    }

    // The empty path hides the moves marker and portrait drawing; m_pic itself is kept until the
    // next load replaces it.
    m_picDir = "";
    playerNumText = "";
    skillList.setListData( new Vector(1) );

		nameLabel.setText( "" );
		typeLabel.setText( "" );
		moveValueLabel.setText( "" );
		strengthValueLabel.setText( "" );
		agilityValueLabel.setText( "" );
    armorValueLabel.setText( "" );
    skillsHeaderLabel.setText( " Skills" );
    // With no player, paint skips the injury and stat-modifier dots.
    m_pi = null;
    usedSkills.clear();

    repaint();
  }

  /**
   * Paints the panel by calling any applicable drawString objects in addition to the super paint routine.
   * <BR>
   * @param g1 JPanel Graphics object
   */
  public void paint( Graphics g1 )
  {
    // Overriding paint rather than paintComponent lets the children paint first, so everything
    // drawn below lands on top of the labels.
    super.paint(g1);
		// For example moveRemaining 3 draws "[ 3 ]" in red starting at x 50, baseline 65 (62 under
		// Java 1.4); -1 hides it.
		if ( !m_picDir.equals( "" ) && moveRemaining != -1 )
		{
			Color prevColor = g1.getColor();
			Font prevFont = g1.getFont();
			g1.setColor( Color.red );
			g1.setFont( markerFont );
			StringBuffer moveText = new StringBuffer();
			moveText.append( "[ " );
			moveText.append( moveRemaining );
			moveText.append( " ]" );
			if ( m_bJava1_4 )
			{
				g1.drawString( moveText.toString(), 50, 62 );
			} else {
				g1.drawString( moveText.toString(), 50, 65 );
			}
			g1.setColor( prevColor );
			g1.setFont( prevFont );
		}

    // Both overlays read fields of m_pi, so they are skipped once the player is cleared.
    if ( m_pi != null )
    {
      // Draw any player niggling
      drawNiggling(g1, m_pi.numNiggling);
      // Draw any stat mods
      drawStatMods(g1, m_pi);
    }
  }

  /**
   * Draws any player niggling
   * <BR>
   * @param g JPanel Graphics object
   * @param numNiggling number of niggling injuries to draw
   */
  private void drawNiggling(Graphics g, int numNiggling)
  {
    // Each injury is a red 6x6 dot outlined in black along the top edge, 9 pixels apart; three
    // injuries give dots at x 11, 20 and 29.
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    Color prevColor = g2.getColor();
    int spacer = 9;

    for (int i = 0; i < numNiggling; i++)
    {
      g2.setColor(Color.red);
      g2.fillOval(11 + (spacer * i), 3, 6, 6);
      g2.setColor(Color.black);
      g2.drawOval(11 + (spacer * i), 3, 6, 6);
    }

    g2.setColor(prevColor);
    // Antialiasing is switched off afterwards rather than set back to its earlier value.
    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
  }

  /**
   * Draws any player stat mods (Plus and Minus MV, ST, AG, and AV)
   * <BR>
   * @param g JPanel Graphics object
   * @param pInfo PlayerInfo object
   */
  private void drawStatMods(Graphics g, PlayerInfo pInfo)
  {
    Graphics2D g2 = (Graphics2D)g;
		// Vertical position of the dot row, aligned with the stat value row.
		int height = 58;
		if ( m_bJava1_4 )
		{
			height = 55;
		}
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
    Color prevColor = g2.getColor();
    int rectWidth = 8;
    int width = rectWidth;
    int numPlus = pInfo.numPlusMV;
    int numMinus = pInfo.numMinusMV;
    // Column start positions 25, 83, 141 and 199 step by 58 pixels, one per stat column; plus dots
    // grow leftwards from the start and minus dots grow rightwards from start + 23.
    int startingWidth = 25;

    for (int x = 0; x < 4; x++)
    {
      if (x == 1)
      {
        numPlus = pInfo.numPlusST;
        numMinus = pInfo.numMinusST;
        startingWidth = 83;
      }
      else if (x == 2)
      {
        numPlus = pInfo.numPlusAG;
        numMinus = pInfo.numMinusAG;
        startingWidth = 141;
      }
      else if (x == 3)
      {
        numPlus = pInfo.numPlusAV;
        numMinus = pInfo.numMinusAV;
        startingWidth = 199;
      }

      // Draw the plus stat modifiers
      for (int i = 0; i < numPlus; i++)
      {
        g2.setColor(Color.green);
        // Plus dot i sits at start - 8i; for Strength with two plus modifiers the dots are at x 83
        // and 75, each 6 pixels wide.
        g2.fillOval(startingWidth + (-rectWidth * i), height, width - 2, width - 2);
        g2.setColor(Color.black);
        g2.drawOval(startingWidth + (-rectWidth * i), height, width - 2, width - 2);
      }

      // While the moves marker is shown, only the Move column's minus dots are drawn 11 pixels
      // lower; the height is put back before the next column.
      if ( ( x == 0 ) && ( moveRemaining != -1 ) )
      {
        height = height + 11;
      }

      // Draw the minus stat modifiers
      for (int i = 0; i < numMinus; i++)
      {
        g2.setColor(Color.red);
        // Minus dot i sits at start + 23 + 8i; one Strength minus modifier lands at x 106.
        g2.fillOval(startingWidth + (rectWidth * i) + 23, height, width - 2, width - 2);
        g2.setColor(Color.black);
        g2.drawOval(startingWidth + (rectWidth * i) + 23, height, width - 2, width - 2);
      }
      if ( ( x == 0 ) && ( moveRemaining != -1 ) )
      {
        height = height - 11;
      }
    }
    g2.setColor(prevColor);
    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
  }

  public void setMoveRemaining( int movesLeft )
  {
    // Repaint so the marker and the Move column's minus dots change position right away; passing
    // -1 hides the marker.
    moveRemaining = movesLeft;
    repaint();
  }

	/**
	 * Draws the owner's picture centered in its own area, then "#" and the player number in its
	 * top-left corner; as an inner class it reads the outer view's m_pic and playerNumText
	 * directly.
	 */
	public class Portrait extends JPanel
	{
		GarrivikPlayerView owner = null;

    public Portrait( GarrivikPlayerView v )
    {
      super();
      owner = v;
    }

		public void paintComponent( Graphics g )
		{
			super.paintComponent( g );
			if ( owner != null )
			{
				// Drawing needs a loaded picture path; setPlayer sets it together with m_pi, and
				// clearPlayer empties it together with m_pi.
				if ( ( owner.m_picDir != null ) && !owner.m_picDir.equals( "" ) )
				{
					int xPos = 0, yPos = 0;
					if ( owner.m_pi.playerNum == 1 )
					{
						xPos = 0;
					}
					int curWidth = getWidth();
					int curHeight = getHeight();
					// Center the picture when it is smaller than the panel
					if ( owner.m_pic.getIconWidth() < curWidth )
					{
						// For example a 120 pixel wide panel and a 100 pixel icon give xPos 10; a
						// larger icon stays at 0 and is cut off by the panel.
						xPos = ( ( curWidth - m_pic.getIconWidth() ) / 2 );
					}
					if ( owner.m_pic.getIconHeight() < curHeight )
					{
						yPos = ( ( curHeight - m_pic.getIconHeight() ) / 2 );
					}
					m_pic.paintIcon( this, g, xPos, yPos );
					StringBuffer text = new StringBuffer();
					text.append( "#" );
					text.append( playerNumText );
					// The number is drawn at a fixed spot over the picture in the graphics
					// object's current color.
					g.drawString( text.toString(), 4, 13 );
				}
			}
		}
	}
}
