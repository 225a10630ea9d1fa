package garrivik;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

import javax.swing.border.AbstractBorder;

/**
* This class implements a raised border.  The border can be made thicker or
* thinner with a constructor parameter.
*
*/

public class RaisedBorder extends AbstractBorder {
	/**
	* The color for the outside border.
	*/
	
	protected Color outsideColor       = new Color(94,101,147);
	
	/**
	* The color for the actual raised border.
	*/
	
	protected Color raisedColor        = new Color(76,82,119);
	
	/**
	* The width of the total border.
	*/
	
	protected int    borderWidth        = 7;
	
	/**
	* Constructor.
	* Creates a default RaisedBorder of the correct width with default
   * colors.
	*/

	public RaisedBorder (){
                  
	}
	
	/**
	* Constructor.
	* Creates a new RaisedBorder of the passed in width with default colors.
	* @param width The width of the border.
	*/

	public RaisedBorder (int width){
           // The width is not checked. The inner corner arcs are 20-width pixels across, so a
           // width of 20 or more leaves them with no size.
           borderWidth = width;
	}
	
	/**
	* Constructor.
	* Creates a RaisedBorder of the default width with the passed in colors.
	* @param outside The color of the outside lip.
	* @param ragisedColor The color of the actual raised part of the border.
	*/

	public RaisedBorder (Color outside, Color ragisedColor ){
           outsideColor = outside;
           raisedColor  = ragisedColor;
	}
	
		/**
	* Constructor.
	* Creates a RaisedBorder of the passed in width with the passed in colors.
	* @param outside The color of the outside lip.
	* @param ragisedColor The color of the actual raised part of the border.
	* @param width The width of the border.
	*/

	public RaisedBorder (Color outside, Color ragisedColor, int width ) {
           outsideColor = outside;
           raisedColor  = ragisedColor;
           borderWidth  = width;
	}
	
	/**
	* Paint the border for the calling component, with the passed in
   * dimensions and location relative to the component.
	*/
	
	public void paintBorder (Component c, Graphics g, int x, int y, int width, int height){
           // Manual translation - this put the relative origin for painting
           // at 0,0 always.  This allows us to easily use abstraction for calcs.
           g.translate(x,y);
           
           // The cast relies on the Graphics being a Graphics2D, as Swing supplies. Any other
           // Graphics throws ClassCastException here.
           Graphics2D  g2 = (Graphics2D)g;
           
           // OK lets paint the outside lip. Simple enough.
           
           g.setColor(outsideColor);
           
           // Left.
           
           g.fillRect (0,0,borderWidth,height);
           
           // Top.
           
           g.fillRect (0,0,width,borderWidth);
           
           // Bottom.
           
           g.fillRect (0,height-borderWidth,width,borderWidth);
           
           // Right.
           
           g.fillRect (width-borderWidth,0,borderWidth,height);
           
           // Now the actually raised panel.  This is harder.
           
           g.setColor(raisedColor.brighter());
           
           // We will do gradient fills for this panel so save us the code by
           // creating a generic shape doodad.
           
           GeneralPath path = new GeneralPath();
           
           // Lower left corner.
           
           path.moveTo(0,height-10);
           
           // Arc shapes are not added to the path directly; they are
           // inserted with the "append" method.
           
           path.append (new Arc2D.Float(0,height-20,20,20,180,90,Arc2D.OPEN),true);
           
           // The outer arc has a radius of 10 and ends at (10, height). This line steps in to the
           // inner edge.
           path.lineTo (10,height-borderWidth);
           
           // Use a negative angle to make the arcs go clockwise.
           
           path.append (new Arc2D.Float(borderWidth,height-20,20-borderWidth,20-borderWidth,-90,-90,Arc2D.OPEN),true);
           // Closing joins the end of the inner arc back to the start at (0, height-10). With the
           // default width 7, the inner arc box is 13 by 13 at (7, height-20).
           path.closePath();
           
           // This just turns on antialiasing for lines and images if desired.
           
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
           // The gradient goes from brighter near the outer curve to darker toward the inside.
           g2.setPaint(new GradientPaint(0.0f,(float)height-10.0f,raisedColor.brighter(),10.0f,height-5,raisedColor.darker()));
           g2.fill(path);
           
           // Now we turn off antialiasing before we draw the square boxes.
           
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
           // Every straight strip starts 10 pixels in and is 20 shorter than its side, leaving
           // room for the corner shapes. A width of 200 gives a top strip from x=10 to x=190.
           g2.setPaint(new GradientPaint(width/2,0.0f,raisedColor.brighter(),width/2,borderWidth,raisedColor));
           g2.fillRect(10,0,width-20,borderWidth);
           
           // Fill vertical left border rect.
           
           g2.setPaint(new GradientPaint(0,height/2,raisedColor.brighter(),borderWidth,height/2,raisedColor));
           // The top and left strips shade from brighter to the base color. The bottom and right
           // strips below shade from the base color to darker, so the border reads as lit from the
           // top left.
           g2.fillRect(0,10,borderWidth,height-20);
           
           // Upper left corner.
           
           path = new GeneralPath();
           path.moveTo(10,0);
           // Antialiasing is switched on for each curved corner and back to default after it. The
           // next straight strip is therefore drawn with the default hint.
           path.append(new Arc2D.Float(0,0,20,20,90,90,Arc2D.OPEN),true);
           path.lineTo(borderWidth,10);
           path.append(new Arc2D.Float(borderWidth,borderWidth,20-borderWidth,20-borderWidth,180,-90,Arc2D.OPEN),true);
           path.closePath();
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
           g2.setPaint(new GradientPaint(3.0f,3.0f,raisedColor.brighter(),10.0f,10.0f,raisedColor));
           g2.fill(path);
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
           
           // Now we fill in the bottom and right rectangles.
           
           g2.setPaint(new GradientPaint(width/2,height-borderWidth,raisedColor,width/2,height,raisedColor.darker()));
           // Bottom and right strips are drawn before their corners so that the corner shapes land
           // on top.
           g2.fillRect(10,height-borderWidth,width-20,borderWidth);
           g2.setPaint(new GradientPaint(width-borderWidth,height/2,raisedColor,width,height/2,raisedColor.darker()));
           g2.fillRect(width-borderWidth,10,borderWidth,height-20);
           
           // Now we make the bottom right corner radial.
           
           path = new GeneralPath();
           path.moveTo(width-10,height);
           path.append(new Arc2D.Float(width-20,height-20,20,20,-90,90,Arc2D.OPEN),true);
           path.lineTo(width-borderWidth,height-10);
           path.append(new Arc2D.Float(width-20,height-20,20-borderWidth,20-borderWidth,0,-90,Arc2D.OPEN),true);
           path.closePath();
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
           g2.setPaint(new GradientPaint(width-10.0f,height-10.0f,raisedColor,width-2.0f,height-2.0f,raisedColor.darker()));
           g2.fill(path);
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
           
           // Finally top right corner.
           
           path = new GeneralPath();
           path.moveTo(width-10,0);
           path.append(new Arc2D.Float(width-20,0,20,20,90,-90,Arc2D.OPEN),true);
           path.lineTo(width-borderWidth,10);
           path.append(new Arc2D.Float(width-20,borderWidth,20-borderWidth,20-borderWidth,0,90,Arc2D.OPEN),true);
           path.closePath();
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
           g2.setPaint(new GradientPaint(width-10.0f,0,raisedColor.brighter(),width-10.0f,10,raisedColor.darker()));
           g2.fill(path);
           g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
           
            				
		// Translate the graphics context back to origin.
				
           g.translate(-x,-y);
         
	}
	
		/**
	* Get the raised border insets of the calling component.  For now hardcoded
   * to a 2 pixel thick border.
	*/
	
	public Insets getBorderInsets(Component c){
           // These values must match the two-argument version below. Both reserve 2 pixels on
           // every side, whatever borderWidth is.
           return new Insets(2,2,2,2);
	}
	
	/**
	* Get the insets for a component using the supplied insets object and
   * returning it, instead of creating a new one.  This object should always
   * have four non negative integer fields that specify the top, left, bottom
   * and right border thicknesses around the component.  For now hard coded
   *  to a 2 pixel thick border.
	*/
	
	public Insets getBorderInsets(Component c, Insets insets){
           // The passed object is changed and returned, so it must not be null.
           insets.bottom = 2;
           insets.right  = 2;
           insets.top    = 2;
           insets.left   = 2;
           return insets;
	}
	
		/**
	* Answers whether the border is opaque.  Always true.
	*/
	
	public boolean isBorderOpaque(){
           // The outside lip rectangles are filled first across the whole ring of borderWidth.
           // That fill is what lets this answer true.
           return true;
	}
	
		/**
	* Gets the raisedbutton "outside" or lip color.  This method is passed the
   * component that is being painted - by using a parameter we allow
   * future subclasses to create a border that varies color depending upon
   * component properties.  
	*/
	
	public Color getOutsideColor(Component c){
           return outsideColor;
	}
	
	/**
	* Gets the raisedButton color.  This method is passed the component that
   * is being painted - by using a parameter we allow future subclasses to
   * create a border that varies color depending upon component properties.
	*/
	
	public Color getRaisedColor(Component c){
           return raisedColor;
	}
	
		/**
	* Sets the raisedbutton "outside" or lip color.  This method is passed the
   * component that is being painted - by using a parameter we allow
   * future subclasses to create a border that varies color depending upon
   * component properties.  
	*/
	
	public void setOutsideColor(Component c, Color newColor){
           outsideColor = newColor;
	}
	
	/**
	* Sets the raisedButton color.  This method is passed the component that
   * is being painted - by using a parameter we allow future subclasses to
   * create a border that varies color depending upon component properties.
	*/
	
	public void setRaisedColor(Component c, Color newColor){
           // The new color takes effect on the next paint. Nothing here asks for a repaint.
           raisedColor = newColor;
	}
	
	
	
}
