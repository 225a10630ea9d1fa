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
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GarrivikField extends JPanel implements GarrivikResources,MouseMotionListener,MouseListener {
    
    // Members
    private Stroke             thickStroke   = new BasicStroke(2);
    private Stroke             thinStroke    = new BasicStroke(1.5f);
    private Point              ballSquare    = new Point(-1,-1); //Square with the ball
    private int                currentPlayerId = -1;
    private int[][]            fieldPlayers;          //Row per player, x at [2] and y at [3]
    private int[][]            fieldPlayersAlt;       //Row per player (id - 100), x at [2] and y at [3]
    private int[][]            squareState;          //Holds the state of each square in the game field area
    private int                actionType    = 0;
    private int                movingPlayerId = -1;
    private int                lastMovedId   = -1;
    private Point              lastMovedFrom = new Point(-1,-1);
    private int                eventPlayerId = -1; //Holds the playerId of the player that dodged/leaped
    private int                eventValue    = -1;
    private Point              eventFrom     = new Point(-1,-1);
    private int                ballSquareEnteredId = -1;
    private boolean            eventsEnabled = true;
    private boolean            hideLongPasses = false;
    private boolean            hideBombPasses = false;
    private boolean            hideAllPasses = false;
    /**
     * Loaded once for the class from a path relative to the working directory.
     */
    private static final ImageIcon rlIcon = new ImageIcon("./pics/rl.gif");
    
    //Marker attributes
    private boolean smallMarkers = true;
    /**
     * Subtracted from most pass radii; the short-band limits (226 and 150) do not use it.
     */
    private int offsetAdj = 14; //Adjustment for the pass template radius
    private int iconSize = 28;
    private int markerSize = 26;
    
    
    
    // Fires the player entered ball square event
    private class firePlayerEnteredBallSquareEvent implements Runnable {
        public void run() {
            // The int form of firePropertyChange sends nothing when both values are equal, so an
            // id of -1 produces no event.
            firePropertyChange("PLAYER_ENTERED_BALL_SQUARE",ballSquareEnteredId,-1);
            ballSquareEnteredId = -1;
        }
    }
    
    // Fires the player leap event
    private class fireLeapEvent implements Runnable {
        public void run() {
            // The player id travels as the old value and the negated tackle-zone count as the new
            // value.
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
    
    /**
     * Per-text cache entry for markers: the fitted font, its string bounds and a horizontal nudge
     * in pixels.
     */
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
        // Half transparency lets the field and markers show through the 50-pixel template.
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
            // Targets closer than the quick radius get a single quick line straight to toLoc, and
            // the other three bands are switched off here.
            if ((distance = getDistance(fromLoc,toLoc)) < 119 - offsetAdj) {
                q.setLocation(toLoc); drawS = false; drawL = false; drawB = false;
            } else {
                while (!done) {
                    // The cap of 500 rounds ends the search even when integer midpoints stop
                    // changing. If no midpoint lands in the window, the end point keeps its
                    // starting value.
                    x++; if (x > 500) {done = true; continue;}
                    // Integer division truncates before Math.round sees the value, so midpoints
                    // are whole pixels rounded toward zero.
                    midpoint.x = Math.round((from.x + to.x) / 2);
                    midpoint.y = Math.round((from.y + to.y) / 2);
                    c = getDistance(fromLoc,midpoint);
                    // Accepts a midpoint within 2 pixels of the quick radius (119 - offsetAdj =
                    // 105 with offsetAdj 14). Otherwise the search keeps whichever half of the
                    // segment still holds that radius.
                    if (c > 117 - offsetAdj && c < 121 - offsetAdj) {q.setLocation(midpoint); sStart.setLocation(q); done = true; continue;}
                    if (c > 119 - offsetAdj) {to.setLocation(midpoint); continue;}
                    if (c < 119 - offsetAdj) {from.setLocation(midpoint); continue;}
                }
            }


            //Use a binary search to find short pass end point
            if (distance < 226 && distance > 119 - offsetAdj) {
                sStart.setLocation(q); sEnd.setLocation(toLoc); drawL = false;  drawB = false;
            } else if (drawS) {
                // Each later search restarts from the full segment. Bands chain through their
                // shared points: sStart is q, lStart is sEnd, and bStart is lEnd.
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
        // Hide flags cascade: hideAllPasses removes short, long and bomb, hideLongPasses removes
        // long and bomb, and the quick line is never hidden.
        if (drawS && !hideAllPasses) {
            g2.setColor(m_SpassColor);
            g2.drawLine(sStart.x,sStart.y,sEnd.x,sEnd.y);
        }
        if (drawL && !hideAllPasses && !hideLongPasses) {
            g2.setColor(m_LpassColor);
            g2.drawLine(lStart.x,lStart.y,lEnd.x,lEnd.y);
        }
        if (drawB && !hideAllPasses && !hideLongPasses && !hideBombPasses) {
            g2.setColor(m_BpassColor);
            g2.drawLine(bStart.x,bStart.y,bEnd.x,bEnd.y);
        }
        
        // Composite, color and stroke are restored, but antialiasing is left off rather than
        // returned to its prior value.
        g2.setComposite(oldComposite);
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
    }   
    
    
    
    
    
    
    /**
     * Draw a narrow pass template under the player
     */
    synchronized private void drawPassLinesNarrow(Graphics g,Point fromLoc,Point toLoc) {
        
        // Same search as drawPassLinesWide with a 33-pixel stroke and smaller radii, which with
        // offsetAdj 14 are: quick 65, short 150, long 205, bomb 265.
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
        if (drawB && !hideAllPasses && !hideLongPasses && !hideBombPasses) {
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
    
    /**
     * markerCache must map "font" to a font name and "style" to a decimal style string. Marker
     * text equal to either key would read that string back and fail the cast to Holder.
     */
    private Ellipse2D drawPlayerMarker(Graphics g, Point pos, String text, Color textColor, Color backColor, Color borderColor,HashMap markerCache,ImageIcon icon) {
        Rectangle bounds = getSquareBounds(pos);
        Font saveFont = g.getFont();
        
        Graphics2D g2 = (Graphics2D)g;
        Color color = g2.getColor();
        Stroke stroke = g2.getStroke();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        if (!smallMarkers) g2.setStroke(thickStroke); else g2.setStroke(thinStroke);
        g2.setColor(backColor);
        // The circle uses markerSize in both modes; only the stroke and text box change with
        // smallMarkers. It is returned so drawMarkerOutline can trace the same shape.
        Ellipse2D allCircle = new Ellipse2D.Double(bounds.x,bounds.y,markerSize,markerSize);
        
        //With large markers an icon replaces the filled circle
        if ((icon != null) && (!smallMarkers) ) {
            icon.paintIcon(this, g, bounds.x, bounds.y);
        } else {
            g2.fill(allCircle);
        }
        
        Object saveHint                 = null;
        Rectangle allCircleTitleContent;
        //Estimated area inside the circle that the text has to fit in
        if (!smallMarkers) allCircleTitleContent = new Rectangle(bounds.x + 1,bounds.y + 2,24,23); else allCircleTitleContent = new Rectangle(bounds.x + 1,bounds.y + 1,20,19);
        // This is the starting size for the growth loop: about 5 for one character, 1 for longer
        // text. Each step multiplies by 1.05, so going from 5 to 10 takes about 15 steps.
        float fontSizeMod = 5.0031886F;
        if (text.length() > 1) {
            if (!smallMarkers) allCircleTitleContent.setBounds(bounds.x + 3,bounds.y + 3,20,22); else allCircleTitleContent.setBounds(bounds.x + 3,bounds.y + 2,17,19);
            fontSizeMod = 1;
        }
        
        Font textFont = null;
        Rectangle2D stringBounds = null;
        Holder h;
        int centerString = 0;

        
        // The cache is keyed by text only, so sizes fitted under one smallMarkers setting are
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
            // These letters get a one-pixel right nudge in SansSerif, stored so cached draws reuse
            // it.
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
        // The offsets 13.5 and 12 place the text near the centre of the 26-pixel marker. The
        // shadow is the same string shifted 1 pixel right and down.
        if (!smallMarkers) g2.drawString(text,(float)(bounds.x+ 13.5F + centerString -(stringBounds.getWidth()/2)) + 1,bounds.y + 12 + (lm.getAscent()/2) - lm.getLeading() + 1);
        
        //Now draw the actual text
        g2.setColor(textColor);
        if (!smallMarkers) g2.drawString(text,(float)(bounds.x+ 13.5F + centerString -(stringBounds.getWidth()/2)),bounds.y + 12 + (lm.getAscent()/2) - lm.getLeading());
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
        Rectangle bounds = getSquareBounds(playerPos);
        
        Graphics2D g2 = (Graphics2D)g;
        Color color = g2.getColor();
        Stroke stroke = g2.getStroke();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(outlineColor);
        if (!smallMarkers) g2.setStroke(thickStroke); else g2.setStroke(thinStroke);
        // Traces the circle returned by drawPlayerMarker so the outline matches the fill.
        g2.draw(allCircle);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
        g2.setColor(color);
        g2.setStroke(stroke);
    }    

    
    /*
     * Paint the rl icon at the given position
     */
    private void drawPlayerIcon(Graphics g,int x, int y,int initCurrentPlayerId) {
        // x and y are pixel coordinates, not squares. The bounds only supply the corner where the
        // icon is painted.
        Rectangle bounds = new Rectangle(x, y, iconSize, iconSize);
        rlIcon.paintIcon(this, g, bounds.x, bounds.y);
    }
    
    
    
    
    
    
    /**
     * returns the square that a particular player is on.
     **/
    public Point getPlayerSquare(int playerId) {
        // Negative ids return (-1,-1), the same no-square value used for ballSquare and
        // lastMovedFrom.
        if (playerId < 0) return new Point(-1,-1);
        int x = -1;
        int y = -1;
        
        // Ids from 100 up index the second table at id - 100. Ids beyond either table throw
        // ArrayIndexOutOfBoundsException.
        if (playerId >= 100) {
        	x = fieldPlayersAlt[playerId-100][2];
        	y = fieldPlayersAlt[playerId-100][3];
        }
        else {
        	x = fieldPlayers[playerId][2];
        	y = fieldPlayers[playerId][3];
        }
        
        return new Point(x,y);
    }
    
    
    
    
    /**
     * Undo last movement
     */
    public int undoMovePlayer() {
        // Only the single most recent move can be undone. Returns -1 when none is recorded,
        // including right after an undo.
        if (lastMovedId == -1 || lastMovedFrom.x == -1) return -1;
        
        // getGraphics is null when the panel is not displayable, so this only works once the field
        // is shown.
        Graphics g = getGraphics();
        drawPlayer(g,lastMovedId,lastMovedFrom);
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
        // Returns -3 for an off-field square, -2 for an occupied one and 0 after moving. Only
        // square states 99 and -1 count as free.
        if (!isSquareOnField(loc)) return -3;
        boolean isConfirmedDodge = false;  //Set for the current player, suppresses the ball square event
        if (playerId == currentPlayerId) isConfirmedDodge = true;
        // Read before the redraw. Both the undo record and the tackle-zone test use this starting
        // square.
        Point playerLoc = getPlayerSquare(playerId);
        //Check if this square is available
        if (squareState[(int)loc.x][(int)loc.y] != 99 && squareState[(int)loc.x][(int)loc.y] != -1) return -2;
        
        Graphics g = getGraphics();
        drawPlayer(g,playerId,loc);
        g.dispose();
        
        lastMovedId = playerId;
        lastMovedFrom.setLocation(playerLoc);
        
        // Ids below 100 play against team 2, ids from 100 up against team 1.
        int opp = 2;
        if (playerId >= 100) opp = 1;
        //Check for dodging / leaping
        if (getNumTeamTackleZonesAtLoc(playerLoc,opp) > 0 && playerId == movingPlayerId && (eventsEnabled) && actionType != 15 && actionType != 30) {
            // Action type 8 reports a leap and any other type a dodge. eventValue is the negated
            // tackle-zone count at the destination, so two zones give -2.
            if (actionType != 8) {
                int numDodges = getNumTeamTackleZonesAtLoc(loc,opp);
                eventPlayerId = playerId;
                eventValue    = -numDodges;
                eventFrom.setLocation(playerLoc);
                // invokeLater defers the event until this call has returned. The runnable reads
                // the shared fields when it runs and resets them to -1, so a second move before
                // then overwrites the first event's values.
                SwingUtilities.invokeLater(new fireDodgeEvent());
            } else {
                int numDodges = getNumTeamTackleZonesAtLoc(loc,opp);
                eventPlayerId = playerId;
                eventValue    = -numDodges;
                eventFrom.setLocation(playerLoc);
                SwingUtilities.invokeLater(new fireLeapEvent());
            }
        } else if (ballSquare.equals(loc) && !isConfirmedDodge && (eventsEnabled)) {
            ballSquareEnteredId = playerId;
            SwingUtilities.invokeLater(new firePlayerEnteredBallSquareEvent());
        }
        return 0;
    }
    
    
    
    
    

}
