package garrivik;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.io.File;
import java.util.HashMap;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GarrivikField extends JPanel implements GarrivikResources, MouseMotionListener, MouseListener
{
	// team icons passed to the label renderer
	private ImageIcon _$388030 = null;
	private ImageIcon _$388051 = null;

	// status overlays
	private static final ImageIcon _$388099 = new ImageIcon("./pics/holdball3.gif");
	private static final ImageIcon _$388106 = new ImageIcon("./pics/selball3.gif");
  private static final ImageIcon _$388116 = new ImageIcon("./pics/prone.gif");
  private static final ImageIcon _$388123 = new ImageIcon("./pics/stunned.gif");
  private static final ImageIcon _$388132 = new ImageIcon("./pics/smBlock.gif");
  private static final ImageIcon _$388141 = new ImageIcon("./pics/chainsaw.gif");
  private static final ImageIcon _$388151 = new ImageIcon("./pics/bomb.gif");

  // home label appearance
  private Color _$388254 = Color.red;
	private Color _$388269 = Color.lightGray;
	private Color _$388284 = Color.black;
  private String _$388303 = m_Font.getName();
  private int    _$388313 = Font.BOLD;

  // away label appearance
  private Color _$388328 = Color.blue;
	private Color _$388344 = Color.lightGray;
	private Color _$388360 = Color.black;
  private String _$388380 = m_Font.getName();
  private int    _$388391 = Font.BOLD;

  /**
   * Maps with "font" and "style" entries, filled lazily when a piece is drawn.
   */
  private HashMap _$388436 = new HashMap();
  private HashMap _$388453 = new HashMap();
	
  // per-player labels
  private String[] _$388583;
  private String[] _$388597;
  
  // per-player icon file names
  private String[] _$388609;
  private String[] _$388621;
  
  private boolean _$389224 = false;
  /**
   * Chooses between the two sets of overlay offsets used throughout the drawing code.
   */
  private boolean _$389520 = true;
  /**
   * The cell size used when centring small icons.
   */
  private int _$389563 = 28;

  /**
   * Draws a plain piece: a label circle, a status overlay, then the optional markers. When faded,
   * everything is drawn at half alpha and the composite is restored at the end.
   */
  private void _$390791(Graphics g, Point pos,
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
  	 Rectangle cellRect = _$389686(pos);
    
	  // A negative coordinate means the position has no cell on screen. Returning here, before the
	  // composite changes, leaves g untouched.
	  if (cellRect.x < 0 || cellRect.y < 0) return;

    Graphics2D g2 = null;
    AlphaComposite originalComposite = null;
    if (faded)
    {
      g2 = (Graphics2D)g;
      // This assumes the current composite is an AlphaComposite; any other Composite type throws
      // ClassCastException here.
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
    	labelTextColor = _$388254;
      labelBackColor = _$388269;
      labelOutlineColor = _$388284;

      // num must be a valid index into the label array; a null entry falls back to the letter
      // chosen by piece kind.
      piecesLabel = _$388583[num];
      labelFontName = _$388303;
      labelFontMap = _$388436;
      // The map is filled only on first use, so later changes to the home font name or style
      // fields do not reach it.
      if (!labelFontMap.containsKey("font"))
      {
        labelFontMap.put("font", labelFontName);
        labelFontMap.put("style", Integer.toString(_$388313));
      }
      
  		icon = _$388030;
    }
    else
    {
    	labelTextColor = _$388328;
      labelBackColor = _$388344;
      labelOutlineColor = _$388360;

      piecesLabel = _$388597[num];
      labelFontName = _$388380;
      
      // reuse the home font map when both teams use the same font
      String homeConfiguredFont = (String)_$388436.get("font");
      // On a case-insensitive name match, the away team shares the home map, so the home style
      // stored there applies and the away style field is not read.
      if  (homeConfiguredFont != null && homeConfiguredFont.equalsIgnoreCase(labelFontName) != false)
      {
        labelFontMap = _$388436;
      }
   		else
      {
        labelFontMap = _$388453;
        if (!labelFontMap.containsKey("font"))
        {
          labelFontMap.put("font", labelFontName);
          labelFontMap.put("style", Integer.toString(_$388391));
        }
      }
  
      icon = _$388051;
    }

    // display label if any, otherwise a letter chosen by the piece kind

		if (piecesLabel != null)
    {
      currentPieceCircle = _$390877(g, pos, piecesLabel, labelTextColor, labelBackColor, labelOutlineColor, labelFontMap, icon);
    }
    else
    {
      // With no label, the piece kind picks a letter. An index not listed leaves no label and a
      // null circle, which is still passed to the status drawing below.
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
          currentPieceCircle = _$390877(g, pos, labelString, labelTextColor, labelBackColor, labelOutlineColor, labelFontMap);
    	}
    }
    
    // display status if any

    switch (status)
    {
    	case 1:
			  _$390888(g, pos, Color.black, currentPieceCircle);
        if (!_$389520)
        {
        	_$388116.paintIcon(this, g, cellRect.x, cellRect.y);
        }
        else
        {
          _$390903(g, cellRect);
        }
      break;
            
    	case 2:
        _$390888(g, pos, Color.black, currentPieceCircle);
        if (!_$389520)
        {
          _$388123.paintIcon(this, g, cellRect.x, cellRect.y);
          // The outline is drawn again after the stunned overlay so that it stays on top of it.
          _$390888(g, pos, Color.black, currentPieceCircle);
        }
        else
        {
          _$390913(g, cellRect);
          _$390888(g, pos, Color.black, currentPieceCircle);
        }
     	break;
      
    	case 3:
        _$390888(g, pos, Color.yellow, currentPieceCircle);
        if (!_$389520)
        {
        	_$388099.paintIcon(this, g, cellRect.x, cellRect.y);
      	}
        else
        {
          _$388099.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
        }
       break;
                  
    	case 4:
   	   	_$390888(g, pos, Color.magenta, currentPieceCircle);
    	break; 

    	case 5:
        _$390888(g, pos, Color.magenta, currentPieceCircle);
        if (!_$389520)
        {
        	_$388106.paintIcon(this, g, cellRect.x, cellRect.y);
      	}
        else
        {
          _$388106.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
        }
    	  break; 

      case 6:
        _$390888(g, pos, Color.magenta, currentPieceCircle);
        if (!_$389520)
        {
          _$388116.paintIcon(this, g, cellRect.x, cellRect.y);
        }
        else
        {
          _$390903(g, cellRect);
        }
        break;
        
    	  default:
   	   	_$390888(g, pos, Color.black, currentPieceCircle);
      	break;
    }

    if (withChainsaw)
    {
      if (!_$389520)
        _$388141.paintIcon(this, g, cellRect.x - 1, cellRect.y - 8);
        else
        _$388141.paintIcon(this, g, cellRect.x - 2, cellRect.y - 10);
    }

    if (withBomb)
    {
      if (!_$389520)
        _$388151.paintIcon(this, g, cellRect.x - 6, cellRect.y + 3);
        else
        _$388151.paintIcon(this, g, cellRect.x - 5, cellRect.y + 1);
    }    
    

    if (_$389224)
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
      // A single digit is padded with a space, so 7 becomes " 7" and lines up with two-digit
      // numbers in the 17x14 box.
      if (labelStr.length() == 1)
        labelStr = " " + labelStr;

      // The text uses the caller's colour, which was restored above, not the team colour of the
      // box border.
      g.drawString(labelStr, cellRect.x + 2, cellRect.y + 12);
    }
    
    // Later draws cover earlier ones, so the ball sits over the number box and the small blocker
    // icon is painted last.
    if (withBall)
    {
	    _$390925(g, cellRect);
    }
    
    if (withSmallBlocker)
    {
      if (!_$389520)
        _$388132.paintIcon(this, g, cellRect.x + 18, cellRect.y + 8);
        else
        _$388132.paintIcon(this, g, cellRect.x + 12, cellRect.y + 4);
    }
    
    if (faded)
      g2.setComposite(originalComposite);
  }
  
  /**
   * Draws a piece from its image file and falls back to the plain piece when the team has no file
   * name for num or the file is missing.
   */
  private void _$390802(Graphics g,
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
		Rectangle cellRect = _$389686(pos);
    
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
    	iconFileName = _$388609[num];
    }
    else
    {
      iconFileName = _$388621[num];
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
          // Statuses 4 to 6 use a sibling image whose name swaps the extension for "an.gif", so
          // "orc.gif" becomes "orcan.gif". The name must contain a dot; with none, lastIndexOf
          // gives -1 and substring throws StringIndexOutOfBoundsException.
          insPos = iconFileName.lastIndexOf('.');
          StringBuffer sb = new StringBuffer(iconFileName.substring(0, insPos));
          sb.append("an.gif");
          iconFileName = sb.toString();
          break;
        }
        default:
          break;
      }

      // The path is relative to the working directory.
      StringBuffer sb = new StringBuffer("./pics/icons/");
      sb.append(iconFileName);
      
      File iconFile = new File(sb.toString());
      if (!iconFile.exists())
      {
        if (faded)
        {
          // The composite must be restored before falling back, because the fallback saves the
          // current composite as its original and fades again; skipping this would leave g at half
          // alpha after the fallback returns.
          g2.setComposite(originalComposite);
        }
       
        // icon file missing: fall back to a plain piece
        _$390791(g, pos, pieceSpaceIndex, status, team, faded, num, withBall,  withSmallBlocker, withChainsaw, withBomb);
        return;
      }
      
      ImageIcon icon = new ImageIcon(sb.toString());
      if (icon == null)
      {
        // fall back to a plain piece
        if (faded)
          g2.setComposite(originalComposite);
        
        _$390791(g, pos, pieceSpaceIndex, status, team, faded, num, withBall,  withSmallBlocker, withChainsaw, withBomb);
        return;
      }
      
      int imagePosOffset  = 4;
      int horizontalPos = 0;

      int imageX;
      int imageY;
      
	    // Wide icons get fixed negative offsets and spill past the cell instead of being centred.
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
        imageX = (_$389563 - icon.getIconWidth()) / 2;
        imageY = (_$389563 - icon.getIconHeight()) / 2;
      
        if (_$389520)
          imageY -= 1;
  	  }
      
      icon.paintIcon(this, g, cellRect.x + imageX, cellRect.y + imageY);

      if (withChainsaw)
      {
        if (!_$389520)
          _$388141.paintIcon(this, g, cellRect.x - 1, cellRect.y - 8);
          else
          _$388141.paintIcon(this, g, cellRect.x - 2, cellRect.y - 10);
      }

      if (withBomb)
      {
        if (!_$389520)
          _$388151.paintIcon(this, g, cellRect.x - 6, cellRect.y + 3);
          else
          _$388151.paintIcon(this, g, cellRect.x - 5, cellRect.y + 1);
      }      
      

      switch (status)
      {
        case 1:
          if (!_$389520)
          {
            _$388116.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            _$390903(g, cellRect);
          }
          break;

        case 2:
          if (!_$389520)
          {
            _$388123.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            _$390913(g, cellRect);
          }
          break;

        case 3:
          if (!_$389520)
          {
            _$388099.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            _$388099.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
          }
          break;

        // The sibling image already shows status 4, so nothing more is drawn.
        case 4:
          break;

        case 5:
          if (!_$389520)
          {
            _$388106.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            _$388106.paintIcon(this, g, cellRect.x - 6, cellRect.y - 6);
          }
          break;

        case 6:
          if (!_$389520)
          {
            _$388116.paintIcon(this, g, cellRect.x, cellRect.y);
          }
          else
          {
            _$390903(g, cellRect);
          }
          break;

        default:
        break;
      }

      if (_$389224)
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
        _$390925(g, cellRect);
      }

      if (withSmallBlocker)
      {
        if (!_$389520)
          _$388132.paintIcon(this, g, cellRect.x + 18, cellRect.y + 8);
          else
          _$388132.paintIcon(this, g, cellRect.x + 12, cellRect.y + 4);
      }

      
      if (faded)
        g2.setComposite(originalComposite);
        
    }
    else  // no icon file name: plain piece
    {
      if (faded)
        g2.setComposite(originalComposite);        

      _$390791(g, pos, pieceSpaceIndex, status, team, faded, num, withBall,  withSmallBlocker, withChainsaw, withBomb);            	
      return;
    }
  }

  /**
   * Draws the ball as a yellow 6x6 circle with a black outline in the top-right corner of the
   * cell.
   */
  private void _$390925(Graphics g, Rectangle cellRect)
  {
    Graphics2D g2d = (Graphics2D)g;
	  g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    Color origColor = g2d.getColor();
    g2d.setColor(Color.yellow);
    
    if (!_$389520)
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

  /**
   * One diagonal: a 3.5-wide black line under a 2.0-wide white one, giving an outlined stroke
   * inset 3 pixels at the start and 4 at the end.
   */
  private void _$390903(Graphics g, Rectangle cellRect)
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

  /**
   * Same outlined stroke as the single diagonal, drawn along both diagonals to form a cross.
   */
  private void _$390913(Graphics g, Rectangle cellRect)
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

  /**
   * Draws tmValue over a cell at full opacity, even when a faded composite is active; the caller's
   * composite is restored at the end. A value of 0 draws only a small cyan dot.
   */
  private void _$390079(Graphics g, Rectangle cellRect, int tmValue)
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
	    // The 6x6 dot is centred, so a 28-wide cell puts it at x + 11.
	    g2d.fillOval(cellRect.x + ((cellRect.width / 2) - 3), cellRect.y + ((cellRect.height / 2) - 3), 6, 6);
      g2d.setColor(Color.black);
      g2d.drawOval(cellRect.x + ((cellRect.width / 2) - 3), cellRect.y + ((cellRect.height / 2) - 3), 6, 6);
    }
    else
    {
      // The black copy goes at (10,20) and the cyan copy one pixel up and left at (9,19); the
      // second layout uses (7,16) and (6,15).
      int originalTextXPos = 10;
      int originalTextYPos = 20;
      int shadouwXPos      = 9;
      int shadouwYPos      = 19;
      if (_$389520)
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
    // Antialiasing is left off on return, whatever it was before.
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
  }

}
