package garrivik;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GarrivikField extends JPanel implements GarrivikResources,MouseMotionListener,MouseListener
{
	private Point	 hoverSquare=new Point(-1,-1);	//Square that mouse is currently over or last on
	private int[][]  teamOnePlayers;							//Team 1 member status and location array
	private int[][]  teamTwoPlayers;							//Team 2 member status and location array
	private int		 currentAction=0;	//Current action from Garrivik
	private Vector	 tackleZones=new Vector();					//List of players giving tackle zones
	private Vector   highlightedSquares=new Vector();		//User Selected Squares
	private int		 pathDirection=0;									//Direction of Dash Path Square
	private Point		 pathSquare=new Point(-1,-1);	//Square Currently on Dash Path
	private boolean  allBlocked=false;								//If all square in path were blocked
	private Vector	 pathSquares=new Vector();				//List of squares previously in path
	private int[]		 pathDirections={0,0,0};					//Directions of each previous path
	private int		 actionSquareX=-1;									//X of custom selected square
	private int		 actionSquareY=-1;									//Y of custom selected square
	private boolean  anyHighlighted=false;							//Whether any squares are highlighted
	private Point  selectedSquare=new Point(-1,-1);	//Previously selected square
	private Point     targetSquare=new Point(-1,-1);//Current target square
	private boolean  zone2Hidden=false;							//Whether zone two support is hidden
	private boolean  zone3Hidden=false;							//Whether zone three support is hidden
	private boolean  zone1Hidden=false;							//Whether zone one support is hidden
	private boolean  showLines=true;								//Whether to show square highlight lines
	private boolean  hideAll=false;									//Whether to completely hide range zones
	private boolean  passBlockRestricted=false;			//Whether moves are checked against the pass block value
	private int		 passBlockValue=3;								//The required passblock tag value.
	private int		 playerIdA=-1;										//Unique ID of player 1
	private int		 playerIdB=-1;										//Unique ID of player 2
	private boolean  shortRange=true;
	private int	           squareMargin=14;				//Square center margin;
	private int	           squareInset=15;				//Pixel size corner Begin/End Square
	private int	           squareExtent=28;				//Far end from start square for line intersect

	private class fireSelectEvent implements Runnable
	{
		public void run (){
			// Old value carries X and new value carries Y, encoded as set by drawPathStep.
			firePropertyChange("SELECTED_ACTION_SQUARE", actionSquareX, actionSquareY);
			actionSquareX=-1;
			actionSquareY=-1;
		}
	}
	
	/* Helper method to quickly calculate angle between two squares. returns a value from 0 to 360 */
	private int angleBetween(Point square1, Point square2){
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
		
		// Magnitudes are used here, so the atan result is 0..90 and the quadrant maps it to a full
		// turn, with screen y growing downward: up gives 90, left 180, down 270. A zero x
		// difference divides to infinity, giving 90. Straight right, and two equal points (0/0 is
		// NaN, cast to 0), both return 360, not 0. Example: dx=3, dy=3 down-right gives
		// atan(1)=45, then 360-45=315.
		returnAngle=(int)(Math.atan((double)y2MinusY1/x2MinusX1) * (180/PI));
		switch (quadrant){
			case 2:returnAngle=360-returnAngle; break;
			case 3:returnAngle=180+returnAngle; break;
			case 4:returnAngle=180-returnAngle; break;
		}
		return returnAngle;
	} //End Method
	
	public boolean addTackleZone(Point square){
		if(getPlayerAtLocation(square)>=0){//Must be a player on the square
			// Tackle zones are kept only for x 2..27. A square already listed still returns true,
			// and the Point passed in is the object stored.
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

		// Each team array holds 20 slots. Column 0 is -1 for an empty slot, column 1 is status,
		// and columns 2 and 3 are x and y.
		for(int i=0;i<20;i++){
			//Cycle through all players, skipping absent ones and those with status 1 or 2
			if(isTeamTwo){
				if(teamTwoPlayers[i][0]==-1||teamTwoPlayers[i][1]==1||teamTwoPlayers[i][1]==2) continue;
				actSquare.setLocation(teamTwoPlayers[i][2],teamTwoPlayers[i][3]);}
			else{
				if(teamOnePlayers[i][0]==-1||teamOnePlayers[i][1]==1||teamOnePlayers[i][1]==2) continue;
				actSquare.setLocation(teamOnePlayers[i][2],teamOnePlayers[i][3]);}
			if(!square.equals(actSquare)&&isSquareOnField(actSquare)){
				Rectangle endSquare=squareBounds(actSquare);
				endPoint.setLocation(endSquare.x,endSquare.y);
				// Distance is measured between the top-left corners of the two squares, not their
				// centers.
				int dist=pixelDistance(startPoint,endPoint);
				if(!shortRange){
					// Hiding a nearer zone also hides every farther one, because each later test
					// repeats the earlier hidden flags. With hideAll set, every teammate is
					// painted as zone 3 regardless of distance. Teammates past the last threshold
					// are not painted.
					if(dist<119&&!hideAll)
						paintZone(g,actSquare,0);
					else if(dist<224&&!zone1Hidden&&!hideAll)
						paintZone(g,actSquare,1);
					else if(dist<329&&!zone1Hidden&&!zone2Hidden&&!hideAll)
					paintZone(g,actSquare,2);
					else if((dist<420&&!zone1Hidden&&!zone2Hidden&&!zone3Hidden)||hideAll)
					 paintZone(g,actSquare,3);
				}else{
					if (dist<79&&!hideAll)
						paintZone(g,actSquare,0);
					else if(dist<148&&!zone1Hidden&&!hideAll)
						paintZone(g,actSquare,1);
					else if(dist<219&&!zone1Hidden&&!zone2Hidden&&!hideAll)
						paintZone(g,actSquare,2);
					else if((dist<279&&!zone1Hidden&&!zone2Hidden&&!zone3Hidden)||hideAll)
						paintZone(g,actSquare,3);}
			}
		}
	} //End Method
	
	/*The draw move path method, draws the move zone (For highlighted squares) or draw the movement path as multiple steps */
	private void drawMovePath(Graphics g, Point square_A, Point square_B, boolean applyMove){
		if(!isSquareOnField(square_B)) return; //Path must end on a square within the field
		if(hideAll) return;
		// Applying a move clears the highlighted list, paints blockers with the zone colors and
		// draws no outline, and it leaves anyHighlighted false.
		if (applyMove) highlightedSquares.clear();
		Rectangle rect_A=squareBounds(square_A);
		Rectangle rect_B=squareBounds(square_B);
		int sIndex=getPlayerAtLocation(square_A);
		Point startCenter=new Point();	Point endCenter=new Point();
		Point leftStartCorner=new Point();	Point leftEndCorner=new Point();
		Point rightStartCorner=new Point();	Point rightEndCorner=new Point();
		int startTheta=0;
		
		//Set points on squares - these center points serve to help correct rounding errors
		startCenter.x=rect_A.x+squareMargin;	startCenter.y=rect_A.y+squareMargin;
		endCenter.x=rect_B.x+squareMargin;	endCenter.y=rect_B.y+squareMargin;
		startTheta=angleBetween(startCenter, endCenter);

		// Side lines sit 24 pixels from the center line for long range and 14 for short range.
		int offMod=24;
		if(shortRange) offMod=14;
		// startTheta is an int, so the .5 bounds leave no gaps and every angle from 0 to 360 falls
		// in exactly one sector. Near-straight sectors offset the side lines by offMod across the
		// path. Diagonal sectors use the inset and margin corners instead.
		if(startTheta>157.5&&startTheta<202.5){
			leftStartCorner.x=startCenter.x+(-squareExtent); leftStartCorner.y=startCenter.y+offMod;
			leftEndCorner.x=endCenter.x+squareExtent; leftEndCorner.y=endCenter.y+offMod;
			rightStartCorner.x=startCenter.x+(-squareExtent); rightStartCorner.y=startCenter.y+(-offMod);
			rightEndCorner.x=endCenter.x+squareExtent; rightEndCorner.y=endCenter.y+(-offMod);
		}else if(startTheta>67.5&&startTheta<112.5){
			leftStartCorner.x=startCenter.x+offMod; leftStartCorner.y=startCenter.y+(-squareExtent);
			leftEndCorner.x=endCenter.x+offMod; leftEndCorner.y=endCenter.y+squareExtent;
			rightStartCorner.x=startCenter.x+(-offMod); rightStartCorner.y=startCenter.y+(-squareExtent);
			rightEndCorner.x=endCenter.x+(-offMod); rightEndCorner.y=endCenter.y+squareExtent;
		}else if(startTheta>247.5&&startTheta<292.5){
			leftStartCorner.x=startCenter.x+offMod; leftStartCorner.y=startCenter.y+squareExtent;
			leftEndCorner.x=endCenter.x+offMod; leftEndCorner.y=endCenter.y+(-squareExtent);
			rightStartCorner.x=startCenter.x+(-offMod); rightStartCorner.y=startCenter.y+squareExtent;
			rightEndCorner.x=endCenter.x+(-offMod); rightEndCorner.y=endCenter.y+(-squareExtent);
		}	
		else if((startTheta>22.5&&startTheta<67.5)||(startTheta>202.5&&startTheta<247.5)){
			leftStartCorner.x=startCenter.x+(-squareInset); leftStartCorner.y=startCenter.y+(-squareInset);
			leftEndCorner.x=endCenter.x+(-squareInset); leftEndCorner.y=endCenter.y+(-squareInset);
			rightStartCorner.x=startCenter.x+squareMargin; rightStartCorner.y=startCenter.y+squareMargin;
			rightEndCorner.x=endCenter.x+squareMargin; rightEndCorner.y=endCenter.y+squareMargin;
		}else if((startTheta>292.5&&startTheta<337.5)||(startTheta>112.5&&startTheta<157.5)){
			leftStartCorner.x=startCenter.x+squareMargin; leftStartCorner.y=startCenter.y+(-squareInset);
			leftEndCorner.x=endCenter.x+squareMargin; leftEndCorner.y=endCenter.y+(-squareInset);
			rightStartCorner.x=startCenter.x+(-squareInset); rightStartCorner.y=startCenter.y+squareMargin;
			rightEndCorner.x=endCenter.x+(-squareInset); rightEndCorner.y=endCenter.y+squareMargin;
		}else if(startTheta<22.5||startTheta>337.5){
			leftStartCorner.x=startCenter.x+squareExtent; leftStartCorner.y=startCenter.y+offMod;
			leftEndCorner.x=endCenter.x+(-squareExtent); leftEndCorner.y=endCenter.y+offMod;
			rightStartCorner.x=startCenter.x+squareExtent; rightStartCorner.y=startCenter.y-offMod;
			rightEndCorner.x=endCenter.x+(-squareExtent); rightEndCorner.y=endCenter.y+(-offMod);
		}
		
		// Player indexes of 100 and above belong to team two, and only the opposing team's players
		// are tested as blockers.
		int tIndex=0; if(sIndex>=100) tIndex=1;
		Point actSquare=new Point();
		anyHighlighted=false;
		
		for(int i=0;i<20;i++){
			//Cycle through the other team's players, skipping absent ones and those with status 1, 2 or 6
			if(tIndex==1){
				if(teamOnePlayers[i][0]==-1||teamOnePlayers[i][1]==1||teamOnePlayers[i][1]==2||teamOnePlayers[i][1]==6) continue;
				actSquare.x=teamOnePlayers[i][2];
				actSquare.y=teamOnePlayers[i][3];}
			else{
				if(teamTwoPlayers[i][0]==-1||teamTwoPlayers[i][1]==1||teamTwoPlayers[i][1]==2||teamTwoPlayers[i][1]==6) continue;
				actSquare.x=teamTwoPlayers[i][2];
				actSquare.y=teamTwoPlayers[i][3];}
			// The target square itself never counts as a blocker, even if an opponent is on it.
			if(isSquareOnField(actSquare)&&!square_B.equals(actSquare)){
				Rectangle2D actualSquare = squareBounds(actSquare);
				// An opponent is marked if its square crosses any of the three lines: center, left
				// edge or right edge.
				if(actualSquare.intersectsLine(startCenter.x,startCenter.y,endCenter.x,endCenter.y)||
						actualSquare.intersectsLine(leftStartCorner.x,leftStartCorner.y,leftEndCorner.x,leftEndCorner.y)||
						actualSquare.intersectsLine(rightStartCorner.x,rightStartCorner.y,rightEndCorner.x,rightEndCorner.y)){
					if(!applyMove){
						paintZone(g,actSquare,4);
						anyHighlighted=true;}
					else paintSquare(g,actSquare,m_zoneForeColor,m_zoneBackColor);
			}
			}
		}
		if(!applyMove&&showLines)
			if(!shortRange) drawRangeOutlineLong(g,startCenter,endCenter);
			else drawRangeOutlineShort(g,startCenter,endCenter);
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
		if(zoneType==15&&showLines&&hoverSquare.x>1&&hoverSquare.y<15&&hoverSquare.x<28){
			Rectangle selectedRect=squareBounds(selectedSquare);
			Rectangle hoverRect=squareBounds(hoverSquare);
			Point startCenter=new Point();	Point endCenter=new Point();
			startCenter.x=selectedRect.x+squareMargin;	startCenter.y=selectedRect.y+squareMargin;
			endCenter.x=hoverRect.x+squareMargin;	endCenter.y=hoverRect.y+squareMargin;
			if(!shortRange) drawRangeOutlineLong(g,startCenter,endCenter);
			else drawRangeOutlineShort(g,startCenter,endCenter);
		}
		//Redraw the path from the selected square to the target square
		if(currentAction==13){drawMovePath(g,selectedSquare,targetSquare,true); return;}
		//Draw Square for single step path
		if(zoneType==11){drawPathStep(g,pathSquare,pathDirection); return;}
		//Redraw the last stored path step
		if(zoneType==19&&!pathSquares.isEmpty()){
			int location=pathSquares.size();
			pathSquare = (Point) pathSquares.elementAt(location-1);
			pathDirection=pathDirections[location-1];
			drawPathStep(g,pathSquare,pathDirection);
			return;}
		//Redraw the highlighted squares list
		if(zoneType==12||zoneType==14){drawHighlightedSquares(g); return;}
		//Highlight the neighbouring squares according to the zone type
		int sActiveIndex=getPlayerAtLocation(square);
		// This gives offsets -1..1, a 3x3 block. Zone type 8 gives -2..2, a 5x5 block. The center
		// square is always skipped.
		int count=2,threatZone=1;
		if(zoneType==8){threatZone=2;count=3;}//Zone type 8 reaches two squares out
		Point startPoint = new Point(-1,-1);
		for(int i=-threatZone;i<count;i++){
			for(int j=-threatZone;j<count;j++){
				startPoint.x=square.x+i; startPoint.y=square.y+j;
				// The field is x 2..27 and y 0..14.
				if(!startPoint.equals(square)&&startPoint.x>1&&startPoint.x<28&&startPoint.y>-1&&startPoint.y<15){
					status=getSquareStatus(sActiveIndex,startPoint);
					switch (zoneType){
						//Squares with status -1 or 99, checked against the pass block value when restricted
						case 3:case 8:
							if(status!=-1&&status!=99){break;}
							if(!passBlockRestricted)
								paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
							else if(isSquareValidForPassBlockMove(startPoint, passBlockValue))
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
							// Empty squares (status -1 or 99) are painted, as are squares whose
							// player status is not 1 or 2.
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
								if(player!=playerIdA&&player!=playerIdB&&status!=1&&status!=2){
									// A playerIdA of -1 lifts the adjacency limit, so any
									// qualifying player is painted.
									if(playerIdA==-1||getSquareDist(startPoint,getPlayerSquare(playerIdA))<=1)
										paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
								}
							}break;
						//Orthogonally adjacent squares only
						case 30: 
							// Only the four squares sharing a row or column with the center square
							// pass.
							if(square.x-startPoint.x==0&&square.y-startPoint.y!=0||square.x-startPoint.x!=0&&square.y-startPoint.y==0)
								paintSquare(g,startPoint,m_zoneForeColor,m_zoneBackColor);
					}
				}
			}
		}
	} //End Method
	
	private void drawAdjacentSquares(Graphics g){
		Point startPoint = new Point(-1,-1); //Base square, square adjusting to adjacent squares
		if(!isSquareOnField(hoverSquare)) return;
		startPoint.setLocation(hoverSquare);
		int xOffset;
		int yOffset;
		for(xOffset=-1;xOffset<2;xOffset++){
			for(yOffset=-1;yOffset<2;yOffset++){
				startPoint.x=hoverSquare.x+xOffset;
				startPoint.y=hoverSquare.y+yOffset;
				if(!startPoint.equals(hoverSquare)&&isSquareOnField(startPoint))
		  			paintZone(g,startPoint,4);
			}
		}
	} //End Method
	
	private void drawEndZone(Graphics g){
		if(!isSquareOnField(hoverSquare)) return;
		// This only applies when hovering on row 0 or 14. It paints five rows inward from that
		// edge in the hovered column and the one to its right. At x=27 the second column becomes
		// 26, since 28 is off the field.
		if((hoverSquare.y!=0&&hoverSquare.y!=14)||hoverSquare.x<2||hoverSquare.x>27) return;
		int sloop=hoverSquare.x;
		int eloop=hoverSquare.x+1; if(eloop==28) eloop=26;
		int yOffset=hoverSquare.y;
		// From row 0 the rows go 0..4. From row 14 they go 14..10.
		int yStep=1; if(hoverSquare.y!=0) yStep=-1;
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
		// Odd directions take the three squares of a diagonal corner (1 is down-right). Even
		// directions take a straight row or column (2 is the row below). Any other value leaves
		// all three at (-1,-1), which is off the field, so the first branch fires with (-1,-2).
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
		// "Occ" here means off the field. "Open" means on the field with no player found, and a
		// square counts as taken only when getPlayerAtLocation returns above 0.
		boolean sqOneOcc=!isSquareOnField(sq_one); boolean sqTwoOcc=!isSquareOnField(sq_two);
		boolean sqThreeOcc=!isSquareOnField(sq_three);
		boolean sqOneOpen=!sqOneOcc;	 boolean sqTwoOpen=!sqTwoOcc;	boolean sqThreeOpen=!sqThreeOcc;

		//If none of the three squares is on the field, select the middle one.
		//A Y of -1 is sent as -2, and a Y equal to X is sent as -1.

		if(sqOneOcc&&sqTwoOcc&&sqThreeOcc){
			actionSquareX=sq_two.x;actionSquareY=sq_two.y;
			// firePropertyChange sends no event when the old and new values are equal, so a Y
			// equal to X would be lost. It is replaced by -1, and a real -1 is first moved to -2
			// so that -1 only ever means "same as X".
			if(actionSquareY==-1) actionSquareY=-2; if(actionSquareX==actionSquareY) actionSquareY=-1;
			// The event is queued, so it reads actionSquareX and actionSquareY when it runs, after
			// this paint, not now. Another call before then overwrites them, and the runnable
			// resets both to -1 after firing.
			SwingUtilities.invokeLater(new fireSelectEvent());
				return;
		}	
		if(!sqOneOcc&&getPlayerAtLocation(sq_one)>0) sqOneOpen=false;
		if(!sqTwoOcc&&getPlayerAtLocation(sq_two)>0) sqTwoOpen=false;
		if(!sqThreeOcc&&getPlayerAtLocation(sq_three)>0) sqThreeOpen=false;
		// An off-field square is still selected when the remaining two squares are blocked or off
		// the field, so the event can carry coordinates outside the field.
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
			// Only the -1 to -2 remap is skipped here, because an open square is always on the
			// field, so its Y is 0..14.
			if(actionSquareX==actionSquareY) actionSquareY=-1;
			SwingUtilities.invokeLater(new fireSelectEvent());
			return;
		}
		
		//Highlight the open squares, or every square on the field when all are blocked.
		
		allBlocked=false;
		// When all three are blocked, every on-field square is painted instead of nothing, and
		// allBlocked records that this happened.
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

		// Also returns when the list is null.
		if(highlightedSquares==null||highlightedSquares.isEmpty()) return;
		enumeration=highlightedSquares.elements();
		while (enumeration.hasMoreElements()){
			paintSquare(g,(Point)enumeration.nextElement(),m_zoneForeColor,m_zoneBackColor);
		}
	} //End Method	
	
}
