/*
 * Shows up to three block-die results as icons on a Swing panel, lets the user hover over one and
 * click to pick it, and reports the pick as a "SELECTED_DIE" property change. All rolls draw from
 * one shared Random and set bSaveGame. Most of them report the value through the owning frame's
 * sendDieRoll methods, and the d6 and d8 ones tally face counts for the stats strings. Hover
 * tracking runs only while the mode is idle and selection is not locked. A left-button release
 * switches to active mode, which freezes the choice until clearResults. A pending "to be rolled"
 * count replaces the icons with a translucent bar until clearNum2bRolled or a new display of dice
 * removes it.
 */
package garrivik;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GarrivikDice extends JPanel
                          implements  MouseMotionListener,MouseListener
{
    BorderLayout borderLayout1 = new BorderLayout();
    private GarrivikFrame garrivikFrame = null;

    /**
     * ImageIcon(String) loads from a file path, so these relative paths are resolved against the
     * working directory; the icons are static and shared by every panel.
     */
    private static final ImageIcon aFallIcon = new ImageIcon("./pics/aFall.gif");
    private static final ImageIcon dFallIcon = new ImageIcon("./pics/dFall.gif");
    private static final ImageIcon dDodgeIcon = new ImageIcon("./pics/dDodge.gif");
    private static final ImageIcon pushIcon = new ImageIcon("./pics/push.gif");
    private static final ImageIcon bFallIcon = new ImageIcon("./pics/bFall.gif");
    private static final Color highlightColor = new Color( 0, 255, 255 );
    private static final Color failColor = Color.red;

    private int dieType = BLOCK;

    public static final int BLOCK = 0;
    public static final int NORMAL = 1;

    /**
     * In idle mode selectedDie follows the pointer; in active mode a die has been chosen, and the
     * mouse handlers stop changing it.
     */
    private static final int STATE_IDLE  = 0;
    private static final int STATE_ACTIVE  = 1;

    // Block die values should match up to the corresponding results
    // that should occur in the selected dice
    public static final int RESULT_DEFENDER_FALL = 6;
    /**
     * These codes equal the 1–6 face values that rollBlockDie returns, so a rolled value is used
     * directly as its result code; faces 3 and 4 both paint the push icon.
     */
    public static final int RESULT_DODGE_OR_FALL = 5;
    public static final int RESULT_PUSHED1= 4;
    public static final int RESULT_PUSHED2= 3;
    public static final int RESULT_BOTH_FALL = 2;
    public static final int RESULT_ATTACKER_FALL = 1;
    private static final int NONE_VALUE= 0;

    // Return codes
    private static final int ERROR_RESULT=-2;
    /**
     * These indexes serve both as positions in rolledDice and as screen slots.
     */
    public static final int DIE_1 =0;
    public static final int DIE_2 =1;
    public static final int DIE_3 =2;

    private static final int OK_RESULT =0;

    private static final int DIE_SIZE = 37;
    /**
     * 74 is 2 × 37, the left edge of the third slot.
     */
    private static final int TWO_DIE_OFFSET = 74;

    /**
     * Holds the face shown in each slot, or -1 after clearResults; only the first numDiceRolled
     * entries are painted.
     */
    private int rolledDice[] = new int[3];
    private int numDiceRolled = 0;
    /**
     * -1 means no slot is highlighted; otherwise 0–2. While idle it is the slot under the pointer,
     * and once active it is the committed choice.
     */
    private int selectedDie = -1;

    /**
     * -1 means dice are displayed normally; any other value is the number of 37-pixel slots
     * covered by the bar in paintNum2b.
     */
    private int num2bRolled = -1;
    private int num2bStyle = NORMAL;

    private int selectionMode = STATE_IDLE;

    private Random random = new Random();

    /**
     * When true, hovering and clicking change nothing; set through EnabledSelection.
     */
    private boolean selectionLocked = false;

    /**
     * Per-face tallies for getD6string, incremented only through recordD6.
     */
    private int d6Count1 = 0;
    private int d6Count2 = 0;
    private int d6Count3 = 0;
    private int d6Count4 = 0;
    private int d6Count5 = 0;
    private int d6Count6 = 0;

    private int d8Count1 = 0;
    private int d8Count2 = 0;
    private int d8Count3 = 0;
    private int d8Count4 = 0;
    private int d8Count5 = 0;
    private int d8Count6 = 0;
    private int d8Count7 = 0;
    private int d8Count8 = 0;

    /**
     * Set true by each roll method; nothing in this class resets it.
     */
    public boolean bSaveGame = false;  

  /**
   * Creates the dice panel for the given frame
   */
  public GarrivikDice( GarrivikFrame ddb )
  {
    // The frame must not be null, because rollBlockDie always reports through it.
    garrivikFrame = ddb;
    initListeners();


  }
  public GarrivikDice( GarrivikFrame _ddb , int _die )
  {

    garrivikFrame = _ddb;
    dieType = _die;
    initListeners();
  }


  /**
   * Initialize the listeners
   */
  private void initListeners()
  {
    setBackground(Color.white);

    addMouseMotionListener(this);

    addMouseListener(this);

  }


  /**
   * All roll methods share this one Random, so the same seed reproduces the same sequence of rolls
   * across them.
   */
  public void seedRandom( long seed )
  {

    random.setSeed( seed );
  }

  /**
   * Set true if the user can select a die
   */
  public void EnabledSelection(boolean selection )
  {

    // The flag is stored inverted: passing true unlocks selection.
    selectionLocked = !selection;

  }

  public void setDieType( int dieType)
  {

    this.dieType = dieType;
  }
   /**
   * Clear all dice
   */
  public void clearResults()
  {

    // num2bRolled is left as it is, so a pending bar keeps painting after this reset.
    numDiceRolled = 0;
    rolledDice[DIE_1]=-1;
    rolledDice[DIE_2]=-1;
    rolledDice[DIE_3]=-1;
    selectedDie = -1;
    selectionMode = STATE_IDLE;
    repaint();

  }


  /**
   * Rolls the given number (1 - 3) of block dice
   */
  public int rollBlockDice2( int num )
  {
    // Make sure its a valid number
    bSaveGame = true;  
    // bSaveGame has already been set by the time an out-of-range count returns -2.
    if (( num < 1) || ( num > 3 ))
      return ERROR_RESULT;

     // clearNum2bRolled may call clearResults, so numDiceRolled must be set after it or it would
     // be zeroed.
     clearNum2bRolled();
     numDiceRolled = num;

    for(int i1=0; i1< num; i1++ )
    {
      // Both flags are true, so each die is reported with code 99 and tallied as a d6.
      rolledDice[i1] = rollBlockDie(true,true );
    }
    repaint();

    return OK_RESULT;
 }

  /**
   * Displays given values without rolling. Because die1 is rejected when negative, the first
   * branch below always runs. For (6, 4, -1), numDiceRolled becomes 2 and slot 2 keeps whatever it
   * held before.
   */
  public int displayBlockDice( int die1, int die2, int die3 )
  {

    // Allow -1 values for undefined dice
    if ( die1 < 0 )
      return ERROR_RESULT ;

    clearNum2bRolled();
    numDiceRolled = 0;
    if ( die1 > -1 ) {
      rolledDice[DIE_1] = die1;
      numDiceRolled++;
    }
    if ( die2 > -1 ) {
      rolledDice[DIE_2] = die2;
      numDiceRolled++;
    }
    if ( die3 > -1 ) {
      rolledDice[DIE_3] = die3;
      numDiceRolled++;
    }

    repaint();

    return OK_RESULT;
  }

  /**
   * The new value is always -2, which lets listeners tell a choice made in code apart from a click
   * (-1). The old value is the die's face.
   */
  public int displaySelectedDie( int die )
  {

    if (( die < DIE_1 ) ||  (die > DIE_3 ))
      return ERROR_RESULT;

    selectionMode = STATE_ACTIVE ;
    selectedDie = die;
    repaint();

    // Let the world know which die was selected
    firePropertyChange( "SELECTED_DIE", rolledDice[selectedDie], -2 );

    return OK_RESULT;
  }

  /**
   * With bListen true no event is fired; the die is only shown as chosen.
   */
  public int displaySelectedDie( int die , boolean bListen )
  {

    // Notification of the selected die is only sent
    // when bListen is false

    if (( die < DIE_1 ) ||  (die > DIE_3 ))
      return ERROR_RESULT;

    selectionMode = STATE_ACTIVE ;
    selectedDie = die;
    repaint();

    /** Let the listeners know which die was selected **/
    if ( !bListen )
      firePropertyChange( "SELECTED_DIE", rolledDice[selectedDie], -2 );

    return OK_RESULT;
  }


  /**
   * Rolls a block die and returns the result ( 1 - 6 )
   */
  private int rollBlockDie()
  {
    return rollBlockDie( true, false);
  }

  /**
   * The roll is always reported: code 99 only when both flags are true, otherwise code 6, so bSend
   * false alone does not suppress the report.
   */
  private int rollBlockDie( boolean bSend, boolean bAttack )
  {

    bSaveGame = true;
    int result = random.nextInt(6) +1;

    // Update the count for stats
    recordD6( result );

    if (( true == bSend) && ( true == bAttack ))
       garrivikFrame.sendDieRoll( 99,result);
    else
       garrivikFrame.sendDieRoll( 6,result);

    return result;
  }

  public int rollScatterDice()
  {
    return rollScatterDice( true );
  }

  /**
   * Returns 1–8, tallies it as a d8, and reports it with code 8 only when send is true.
   */
  public int rollScatterDice( boolean send )
  {
    bSaveGame = true;   
    int result = random.nextInt(8) +1;

    recordD8(result);
    if ( true == send )
    {
      garrivikFrame.sendDieRoll( 8, result );
    }

    return result;
  }

  public int rollThrowInDice()
  {
    return rollThrowInDice( true );
  }

  public int rollThrowInDice( boolean send )
  {

    bSaveGame = true;    
    int result = random.nextInt(6) +1;

    recordD6( result );
    if ( true == send )
     garrivikFrame.sendDieRoll( 6, result );

   return result;
 }

  /**
   * Same as rollThrowInDice, but it always reports through sendDieRollLogOnly instead of
   * sendDieRoll.
   */
  public int rollThrowInDiceLogOnly()
  {

    bSaveGame = true;
    int result = random.nextInt(6) +1;

    recordD6( result );
    // Log only

     garrivikFrame.sendDieRollLogOnly( 6, result );

   return result;
 }

  public int rollDice( int type)
  {
    return rollDice( type, true);
  }

  /**
   * Returns 1..type. nextInt throws IllegalArgumentException when type is zero or negative. The
   * result is not added to the d6 or d8 tallies.
   */
  public int rollDice( int type, boolean bSend )
  {

    bSaveGame = true;
    int result = random.nextInt(type) +1;

    if ( true == bSend )
     garrivikFrame.sendDieRoll( type , result );

   return result;
 }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    // A pending bar takes the place of the dice entirely; no icons or selection are painted.
    if (num2bRolled != -1) {
      paintNum2b(g);
      return;
    }
    if ( numDiceRolled < 1 )
      return;

    Graphics2D g2d = (Graphics2D)g;
    Composite oldComposite = g2d.getComposite();

    // In active mode every die except the chosen one is drawn at 40% opacity.
    AlphaComposite dimmed = AlphaComposite.getInstance(
                              AlphaComposite.SRC_OVER, 0.4f );

    // Slot i is drawn at x = i × 37, giving 0, 37 and 74 for three dice.
    for( int i1 = 0; i1 < numDiceRolled; i1++ )
    {
      // Dim the un-selected dice
      if (( selectionMode == STATE_ACTIVE ) &&
          ( i1 != selectedDie ))
        g2d.setComposite( dimmed );

      // Values outside 1–6, such as the -1 left by clearResults, draw nothing.
      switch( rolledDice[i1] )
      {
        case RESULT_ATTACKER_FALL:
          aFallIcon.paintIcon( this, g, i1 * DIE_SIZE, 0 );
          break;
        case RESULT_BOTH_FALL:
          bFallIcon.paintIcon( this, g, i1 * DIE_SIZE, 0 );
          break;
        case RESULT_PUSHED2:
        case RESULT_PUSHED1:
          pushIcon.paintIcon( this, g, i1 * DIE_SIZE, 0 );
          break;
        case RESULT_DODGE_OR_FALL:
          dDodgeIcon.paintIcon( this, g, i1 * DIE_SIZE, 0 );
          break;
        case RESULT_DEFENDER_FALL:
          dFallIcon.paintIcon( this, g, i1 * DIE_SIZE, 0 );
          break;
      }

      // The composite is restored after each dimmed die so that the chosen die is drawn fully
      // opaque.
      if (( selectionMode == STATE_ACTIVE ) &&
          ( i1 != selectedDie ))
        g2d.setComposite( oldComposite );
    }

    // Drawn after the icons so the outline or highlight lies on top of them.
    paintSelection(g);

  }
  /**
   * Maps an x position to a slot index: below 37 is slot 0, below 74 slot 1 and below 111 slot 2,
   * each only if that many dice are shown. Returns -1 otherwise; for example x = 50 with one die
   * gives -1.
   */
  private int dieAt( Point p )
  {

    // Only x is tested, so any y inside the panel maps to a slot.
    if ( p.x < DIE_SIZE && numDiceRolled >= 1 )
      return 0;

    if ( p.x < TWO_DIE_OFFSET && numDiceRolled >= 2 )
      return 1;

    if ( p.x < TWO_DIE_OFFSET + DIE_SIZE && numDiceRolled >= 3 )
      return 2;

    return -1;
  }

  /**
   * Returns the 37×37 square of slot 0, 1 or 2 at x 0, 37 or 74; any other slot number leaves x at
   * 0.
   */
  private Rectangle slotRect( int slot )
  {

    Rectangle result = new Rectangle( 0,0,DIE_SIZE,DIE_SIZE);
    switch( slot )
    {
      case 0:
        result.x  = 0;
        break;
      case 1:
        result.x = DIE_SIZE;
        break;
      case 2:
        result.x = TWO_DIE_OFFSET;
        break;
    }

    return result;
  }

  private void paintSelection(Graphics g)
  {

    if (selectedDie == -1)
      return;

    Color saveColor = g.getColor();
    Graphics2D g2d = (Graphics2D)g;


    Rectangle dieRect = slotRect(selectedDie);

    // A committed choice gets a black 2-pixel rounded outline, while an idle hover gets a
    // half-transparent cyan fill.
    if ( selectionMode == STATE_ACTIVE )
    {
      // Draw outline around  die
      Stroke saveStroke = g2d.getStroke();
      g2d.setStroke( new BasicStroke( 2.0f ));
      g.setColor( Color.black );
      g2d.setRenderingHint(  RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
      // The outline is inset one pixel: a 35 × 34 rectangle starting at the slot's x + 1.
      g.drawRoundRect( dieRect.x+1, dieRect.y+1
                    ,dieRect.width-2, dieRect.height-3 , 10,10 );
      g2d.setRenderingHint(  RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF);
      g2d.setStroke( saveStroke );
    }
    else
    {
      // Do this to erase selector when it leaves area
    g.setColor( highlightColor);
    g2d.setComposite(
        AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.5f )
        );
     g.fillRect( dieRect.x, dieRect.y
                    ,dieRect.width, dieRect.height );
    }

    g.setColor( saveColor );
  }


  /**
   * The bar covers num2bRolled slots, for example 2 → 74 pixels wide; NORMAL style is cyan and any
   * other style is red.
   */
  private void paintNum2b(Graphics g)
  {
    if (num2bRolled == -1) {
      return;
    }
    Color saveColor = g.getColor();
    Graphics2D g2d = (Graphics2D)g;


    if (num2bStyle == NORMAL)
      g.setColor( highlightColor );
    else
      g.setColor( failColor );

    // Do this to erase selector when it leaves area
    g2d.setComposite(
        AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, 0.5f )
        );

    Rectangle dieRect = new Rectangle( 0,0,DIE_SIZE * num2bRolled,DIE_SIZE);
    g.fillRect( dieRect.x, dieRect.y
                   ,dieRect.width, dieRect.height );
    g.setColor( saveColor );
  }


  /**
   * Clear all the dice but show selection rect up to the specified
   * number
   */
  public void setNum2bRolled( int style, int num )
  {


    // Existing dice are cleared first so that only the bar shows.
    clearResults();
    num2bRolled = num;
    num2bStyle = style;
    repaint();
  }

  public void clearNum2bRolled()
  {

    // The reset happens only when a bar is pending; the repaint always runs.
    if (( num2bRolled != -1) && ( num2bStyle != -1 ))
    {
      clearResults();
      num2bRolled = -1;
      num2bStyle = NORMAL;
    }
    repaint();
  }

  public void mouseDragged( MouseEvent m) {}
  public void mouseClicked(MouseEvent m) {}



  public void mouseReleased(MouseEvent m)
  {

    // Ignore this if in select mode or if
    // a selection has been made
    if (( selectionMode == STATE_ACTIVE) ||
        ( selectionLocked) )
      return;

    // The modifiers must equal BUTTON1_MASK exactly, so a release with another button or a held
    // modifier key is ignored.
    if ( m.getModifiers() != MouseEvent.BUTTON1_MASK )
      return;


    selectDie();

  }
  /**
   * Commits the slot currently under the pointer. With nothing hovered it does nothing.
   */
  private void selectDie()
  {

    // Don't highlight if nothing is slected
    if ( selectedDie == -1 )
      return;

    // Ignore if selections are locked
    if ( selectionLocked )
      return;

    selectionMode = STATE_ACTIVE;
    repaint();


    // The old value is the chosen face and the new value -1 marks a user click.
    firePropertyChange( "SELECTED_DIE", rolledDice[selectedDie], -1 );
  }

  public void mousePressed(MouseEvent m) {}


  public void mouseEntered(MouseEvent m) {
    // Ignore this if in select mode or if
    // a selection has been made
    if (( selectionMode == STATE_ACTIVE) ||
        ( selectionLocked) )
      return;

    // Entering sets the hovered slot directly from the entry point, so a highlight appears before
    // any motion event.
    Point p = new Point( m.getX(), m.getY());

    selectedDie = dieAt( p );
    repaint();


  }

  public void mouseExited(MouseEvent m) {

    // Ignore this if in select mode or if
    // a selection has been made
    if (( selectionMode == STATE_ACTIVE) ||
        ( selectionLocked) )
      return;


    // Leaving the panel drops the hover highlight so nothing stays selected.
    selectedDie = -1;
    repaint();
   }


  /**
   * Don't allow selection if a die has been selected
   */
  public void mouseMoved(MouseEvent m) {

    // Ignore this if in select mode or if
    // a selection has been made
    if (( selectionMode == STATE_ACTIVE) ||
        ( selectionLocked) )
      return;

    Point p = new Point( m.getX(), m.getY());

    // Repaints only when the pointer crosses into a different slot or off the dice.
    int oldSelection = selectedDie;
    selectedDie = dieAt( p );
    if ( selectedDie != oldSelection)
      repaint();

  }

  public int getSelectedDieNum()
  {

    return selectedDie;

  }

  public int getNumDiceRolled()
  {

    return numDiceRolled;
  }

  /**
   * An index outside 0–2 returns -2; otherwise it returns the stored face, which is -1 after
   * clearResults.
   */
  public int getRolledDie(int die )
  {

    if (( die < DIE_1 ) ||  (die > DIE_3 ))
      return ERROR_RESULT;

    return rolledDice[die];
  }



  /**
   * Values outside 1–6 are ignored.
   */
  public void recordD6( int result )
  {

    switch( result )
    {
      case 1:
        d6Count1++;
        break;
      case 2:
        d6Count2++;
        break;
      case 3:
        d6Count3++;
        break;
      case 4:
        d6Count4++;
        break;
      case 5:
        d6Count5++;
        break;
      case 6:
        d6Count6++;
        break;
    }
  }

  /**
   * For example, two 1s, one 3 and three 6s give "D6: 1(2) 2(0) 3(1) 4(0) 5(0) 6(3) Total(6)".
   */
  public String getD6string()
  {
    return new StringBuffer( "D6: ").append(
           "1(").append( String.valueOf(d6Count1) ).append(") ").append
           ("2(").append( String.valueOf(d6Count2)).append(") ").append(
           "3(").append( String.valueOf(d6Count3)).append(") ").append(
           "4(").append( String.valueOf(d6Count4)).append(") ").append(
           "5(").append( String.valueOf(d6Count5)).append(") ").append(
           "6(").append( String.valueOf(d6Count6)).append(") ").append(
           "Total(").append(String.valueOf(  d6Count1 +
                                      d6Count2 +
                                      d6Count3 + d6Count4 + d6Count5 + d6Count6)
           ).append(")").toString();

  }

  /**
   * Same format as getD6string, over faces 1–8.
   */
  public String getD8string()
  {
    return new StringBuffer( "D8: ").append(
           "1(").append( String.valueOf(d8Count1) ).append(") ").append
           ("2(").append( String.valueOf(d8Count2)).append(") ").append(
           "3(").append( String.valueOf(d8Count3)).append(") ").append(
           "4(").append( String.valueOf(d8Count4)).append(") ").append(
           "5(").append( String.valueOf(d8Count5)).append(") ").append(
           "6(").append( String.valueOf(d8Count6)).append(") ").append(
           "7(").append( String.valueOf(d8Count7)).append(") ").append(
           "8(").append( String.valueOf(d8Count8)).append(") ").append(
           "Total(").append(String.valueOf(
                                      d8Count1 +
                                      d8Count2 +
                                      d8Count3 +
                                      d8Count4 +
                                      d8Count5 +
                                      d8Count6 +
                                      d8Count7 + d8Count8)
           ).append(")").toString();

  }

  /**
   * Values outside 1–8 are ignored.
   */
  public void recordD8( int result )
  {

    switch( result )
    {
      case 1:
        d8Count1++;
        break;
      case 2:
        d8Count2++;
        break;
      case 3:
        d8Count3++;
        break;
      case 4:
        d8Count4++;
        break;
      case 5:
        d8Count5++;
        break;
      case 6:
        d8Count6++;
        break;
      case 7:
        d8Count7++;
        break;
      case 8:
        d8Count8++;
        break;

    }
  }


}
