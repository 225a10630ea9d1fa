package garrivik;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JPanel;

/**
 * Pitch panel that holds both teams' player tables and the highlighted and pass-block square sets,
 * and reports player choices to listeners as property-change events.
 */
public class GarrivikField extends JPanel implements GarrivikResources, MouseMotionListener, MouseListener {

    // Sound
    AudioFormat m_format = null;
    SourceDataLine m_sdl = null;
    byte[] m_soundCheer = null;

    /**
     * Indexed [player][column] and read for rows 0 to 19 and columns up to 6. Column 0 of -1 means
     * no player; columns 2 and 3 hold the square.
     */
    private int[][] _team1Players;
    private int[][] _team2Players;

    private int _actionMode = 0;
    private Vector _highlightSquares = new Vector();
    private Point _actionOrigin = new Point(-1, -1);
    private int _selectedSquareX = -1;
    private int _selectedSquareY = -1;

    private int _leapFrom = -1;
    private int _leapTo = -1;
    private int _enteredBallPlayer = -1;

    private boolean _destsCalculated = false;
    private String _logMessage = "";
    private Vector _passBlockDestSquares = null;
    private Vector _passBlockInterceptSquares = null;
    private boolean _passBlockTurn = false;
    private int _passBlockMovesRemaining = 3;

    private Point _specialSquare = null;

    private boolean _compactGrid = true;

    /**
     * Half of _squareSpan: 28 / 2 = 14, the offset from a square's corner to its centre.
     */
    private int _squareCenterOffset = 14;
    private int _cornerOffset = 15;
    private int _squareSpan = 28;


    //Returns the number of additional tacklezones a player may be in
    //without preventing legal action (even if allTZ==false)
    public int getNumAssistZonesAtLoc(Point targetPos, int affectedTeam, int ignorePlayer1, boolean allTZ, int ignorePlayer2){
        int assistCount=0;
        Point otherPlayerSquare = new Point();
        Point thisPlayerSquare = new Point();
        int teamZero1 = 0;

        // -3 marks an off-field target; callers must check for it before using the count.
        if(!isSquareOnField(targetPos)) return -3;

        // Player ids of 100 and up are reduced by 100, so either form of id is ignored.
        if(ignorePlayer1>=100) ignorePlayer1-=100;
        if(ignorePlayer2>=100) ignorePlayer2-=100;

        // Team 1 checks team 1 players against team 2 opponents, and team 2 the reverse. Any other
        // value behaves like team 1.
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
                    // A row with -1 in column 0, or 1, 2 or 6 in column 1, is skipped and also
                    // never counts as an opponent.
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

                    // With allTZ false, a square still counts when the tacklezone players among
                    // the adjacent opponents are at least all but one of them. For example, 3
                    // adjacent and 2 in tacklezone gives 2 >= 2, so numAssisting becomes 1 and the
                    // square counts. ignorePlayer2 still adds to numAssisting here, just not to
                    // tzPlayerCount.
                    if(allTZ==false && tzPlayerCount>0 && tzPlayerCount>=numAssisting-1) numAssisting=1; //remove stuns from proned players
                    else if(allTZ==true){
                        // With allTZ true, only adjacent opponents not in tacklezone block the
                        // square; the count is clamped at 0 so the test below can match.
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

    /**
     * ignorePlayer2 and ignorePlayer3 are the two opponents left out completely; ignorePlayer1 is
     * the own player skipped.
     */
    public int getNumAssistZonesAtMultiAttackLoc(Point targetPos, Point targetPos2, int affectedTeam, int ignorePlayer1, int ignorePlayer2, int ignorePlayer3){
        boolean allTZ=false;
        int assistCount=0;

        Point otherPlayerSquare = new Point();
        Point thisPlayerSquare = new Point();
        int teamZero1 = 0;

        // Both targets must be on the field, otherwise -3.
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
                // A player counts if next to either target square.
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

                    // Unlike the single-target version, tacklezone opponents are always
                    // subtracted, and the square counts only when none are left (or the player
                    // stands).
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
            // ptr1 is skipped as a candidate, while ptr2 below still adds to numAssisting but
            // never to numTZs.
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

                    // allTZ is fixed to false in this method, so this rule decides the count.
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
            // Strict less-than: a destination exactly moveAllow squares away does not qualify.
            // With no destinations calculated, the result is false.
            if(getSquareDist(targetSquare, (Point) _passBlockDestSquares.elementAt(i))<moveAllow) return true;
        }
        return false;
    }

    public boolean isPlayerAtSquareValidToStartPassBlockMove(Point square){
        if(_passBlockDestSquares==null || _passBlockDestSquares.isEmpty()) return false;
        for(int i=0; i<_passBlockDestSquares.size(); i++){
            Point otherSquare = (Point) _passBlockDestSquares.elementAt(i);
            // A square exactly 3 across and 3 down is judged by pixel distance, with a limit of
            // 140, and only on the non-compact grid. On the compact grid that offset never
            // matches, and the loop goes on to the next destination.
            if(Math.abs(square.x - otherSquare.x)==3 && Math.abs(square.y - otherSquare.y)==3){
                if(!_compactGrid){ //we need to do some math to deal with the corner case
                    if (getPixelDistanceSquared(square, otherSquare)<=140) return true;
                    if (getPixelDistanceSquared(square, otherSquare)<=91) return true;
                }
            }
            else if(getSquareDist(square, otherSquare)<=3) return true;
        }
        return false;
    }

    public boolean isCloseEnoughForFoulAppearance(Point square1, Point square2){
        // Same corner rule as isPlayerAtSquareValidToStartPassBlockMove: a 3,3 diagonal passes
        // only on the non-compact grid, and only within pixel distance squared 140.
        if(Math.abs(square1.x - square2.x)==3 && Math.abs(square1.y - square2.y)==3){
            if(!_compactGrid){ //we need to do some math to deal with the corner case
                if (getPixelDistanceSquared(square1, square2)<=140) return true;
                if (getPixelDistanceSquared(square1, square2)<=91) return true;
            }
        }
        else if(getSquareDist(square1, square2)<=3) return true;
        return false;
    }

    public void setPassBlockMovesRemaining(int moves){
        _passBlockMovesRemaining=moves;
    }

    public void setDivingCatchSquare(Point square){
        // Diving catch and kick scatter share _specialSquare, so setting one replaces the other.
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
        // Both vectors end up null, not just empty.
        if(_passBlockDestSquares!=null) _passBlockDestSquares.clear();
        _passBlockDestSquares=null;
        if(_passBlockInterceptSquares!=null) _passBlockInterceptSquares.clear();
        _passBlockInterceptSquares=null;
    }

    public boolean isPassBlockInterceptSquare(Point square){
        // Requires calculateValidPassBlockDestSquare to have run since the last
        // clearPassBlockDestSquares, which leaves this vector null.
        return _passBlockInterceptSquares.contains(square);
    }

    public void calculateValidPassBlockDestSquare(Point start, Point end){
        // If either square is off the field, both lists keep whatever they held before.
        if(!isSquareOnField(start)) return;
        if(!isSquareOnField(end)) return;
        if(_passBlockDestSquares==null) _passBlockDestSquares=new Vector();
        else _passBlockDestSquares.clear();
        if(_passBlockInterceptSquares==null) _passBlockInterceptSquares=new Vector();
        else _passBlockInterceptSquares.clear();

        int startID = getPlayerAtLocation(start);

        Rectangle destRect = getSquareBounds(start);
        Rectangle endRect = getSquareBounds(end);
        Point centerTest = new Point();
        Point centerTest2 = new Point();
        Point edge1 = new Point();
        Point edge2 = new Point();
        Point edge3 = new Point();
        Point edge4 = new Point();

        centerTest.x = destRect.x+_squareCenterOffset;
        centerTest.y = destRect.y+_squareCenterOffset;
        centerTest2.x = endRect.x+_squareCenterOffset;
        centerTest2.y = endRect.y+_squareCenterOffset;
        int angle = getAngleBetween(centerTest, centerTest2);

        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;

        // Distance of the two edge lines from the centre line. It is 14 on the compact grid, which
        // is half of _squareSpan.
        int edgeDelta = 24;
        if(_compactGrid) edgeDelta = 14;

        //two parallel edge lines either side of the centre line, chosen by the pass direction
        if(angle<202.5 && angle>157.5){
            edge1.x = centerTest.x+-_squareSpan;
            edge1.y = centerTest.y+edgeDelta;
            edge2.x = centerTest2.x+_squareSpan;
            edge2.y = centerTest2.y+edgeDelta;
            edge3.x = centerTest.x+-_squareSpan;
            edge3.y = centerTest.y+-edgeDelta;
            edge4.x = centerTest2.x+_squareSpan;
            edge4.y = centerTest2.y+(-edgeDelta);

        }
        else if(angle <112.5 && angle>67.5){
            edge1.x = centerTest.x+edgeDelta;
            edge1.y = centerTest.y+-_squareSpan;
            edge2.x = centerTest2.x+edgeDelta;
            edge2.y = centerTest2.y+_squareSpan;
            edge3.x = centerTest.x+-edgeDelta;
            edge3.y = centerTest.y+-_squareSpan;
            edge4.x = centerTest2.x+-edgeDelta;
            edge4.y = centerTest2.y+_squareSpan;

        }
        else if(angle <292.5 && angle>247.5){
            edge1.x = centerTest.x+edgeDelta;
            edge1.y = centerTest.y+_squareSpan;
            edge2.x = centerTest2.x+edgeDelta;
            edge2.y = centerTest2.y+(-_squareSpan);
            edge3.x = centerTest.x+-edgeDelta;
            edge3.y = centerTest.y+_squareSpan;
            edge4.x = centerTest2.x+-edgeDelta;
            edge4.y = centerTest2.y+(-_squareSpan);

        }
        else if((angle > 22.5 && angle < 67.5)||
                (angle > 202.5 && angle <247.5)){
            // Diagonal passes offset the edge lines to opposite square corners rather than by
            // edgeDelta.
            edge1.x = centerTest.x+(-_cornerOffset);
            edge1.y = centerTest.y+(-_cornerOffset);
            edge2.x = centerTest2.x+(-_cornerOffset);
            edge2.y = centerTest2.y+(-_cornerOffset);
            edge3.x = centerTest.x+_squareCenterOffset;
            edge3.y = centerTest.y+_squareCenterOffset;
            edge4.x = centerTest2.x+_squareCenterOffset;
            edge4.y = centerTest2.y+_squareCenterOffset;
        }
        else if((angle > 292.5 && angle < 337.5)||
                (angle > 112.5 && angle < 157.5)){
            edge1.x = centerTest.x+_squareCenterOffset;
            edge1.y = centerTest.y+(-_cornerOffset);
            edge2.x = centerTest2.x+_squareCenterOffset;
            edge2.y = centerTest2.y+(-_cornerOffset);
            edge3.x = centerTest.x+(-_cornerOffset);
            edge3.y = centerTest.y+_squareCenterOffset;
            edge4.x = centerTest2.x+(-_cornerOffset);
            edge4.y = centerTest2.y+_squareCenterOffset;
        }
        //rectangle is horizontal, use left and right squares
        else if((angle < 22.5 || angle > 337.5)){
            edge1.x = centerTest.x+_squareSpan;
            edge1.y = centerTest.y+edgeDelta;
            edge2.x = centerTest2.x+(-_squareSpan);
            edge2.y = centerTest2.y+edgeDelta;
            edge3.x = centerTest.x+_squareSpan;
            edge3.y = centerTest.y-edgeDelta;
            edge4.x = centerTest2.x+(-_squareSpan);
            edge4.y = centerTest2.y+(-edgeDelta);
        }
        Point testPoint = new Point();
        Rectangle2D rect = new Rectangle();

        _destsCalculated=false;
        // Scans columns 2 to 27 and rows 0 to 14, the same bounds used for the adjacent squares
        // below.
        for(int i=2; i<28; i++){
            for(int j=0; j<15; j++){
                testPoint.x=i;
                testPoint.y=j;
                rect = getSquareBounds(testPoint);
                if(rect.intersectsLine(centerTest.x, centerTest.y, centerTest2.x, centerTest2.y) || rect.intersectsLine(edge1.x, edge1.y, edge2.x, edge2.y ) || rect.intersectsLine(edge3.x, edge3.y, edge4.x, edge4.y)){

                    getSquareStatus(startID, testPoint);
                    // Start and end squares are never destinations or intercept squares, even when
                    // the pass lines cross them.
                    if(!testPoint.equals(start) && !testPoint.equals(end)){
                        // testPoint is reused on every pass, so a clone is stored; storing
                        // testPoint itself would leave every entry pointing to the last square
                        // scanned.
                        if(_passBlockDestSquares.contains(testPoint)==false) _passBlockDestSquares.add((Point) testPoint.clone());
                        if(_passBlockInterceptSquares.contains(testPoint)==false) _passBlockInterceptSquares.add((Point) testPoint.clone());
                    }
                }
            }
        }

        //also allow vacant squares adjacent to the start and end squares
        Point tmp = new Point(-1, -1);
        // First pass uses the start square, second the end square.
        for(int k=0; k<2; k++){
            Point origin;
            if(k==0) origin=start;
            else origin=end;

            for(int i=-1; i<2; i++){
                for(int j=-1; j<2; j++){
                    tmp.x=(origin.x+i);
                    tmp.y=(origin.y+j);
                    // Skips the origin itself and anything outside columns 2 to 27 or rows 0 to
                    // 14.
                    if(tmp.equals(origin)==false && tmp.x>1 && tmp.x<28 && (tmp.y>-1 && tmp.y<15)){
                        // Squares next to start or end become destinations only; they are never
                        // added to the intercept list.
                        if(getSquareStatus(startID, tmp)==-1 && _passBlockDestSquares.contains(tmp)==false){
                            _passBlockDestSquares.add((Point) tmp.clone());
                        }
                    }
                }
            }
        }
        
    }

    public void addHighlightSquare(Point newSquare) {

        // Vector.contains compares with Point.equals, so a second Point with the same coordinates
        // is ignored. Repaint happens only when the set changes.
        if (!_highlightSquares.contains(newSquare)) {
            // The caller's Point is stored as given, so changing it afterwards changes the
            // highlight.
            _highlightSquares.addElement(newSquare);

            repaint();
        }
    }

    public void removeHighlightSquare(Point oldSquare) {
        if (_highlightSquares.contains(oldSquare)) {
            // removeElement drops only the first equal entry; add keeps at most one.
            _highlightSquares.removeElement(oldSquare);
            repaint();
        }

    }

    public void clearHighlightSquares() {
        _highlightSquares.clear();
        repaint();
    }

    //x is a keypad direction (1-9, 5 being the origin square)
    public void simulateMovementSquareClick(int x) {
        // Modes 0, 1 and 2 ignore keypad movement.
        if (_actionMode == 0 ||
        _actionMode == 2 ||
        _actionMode == 1) {
            return;
        }

        int origin = 0;
        Point tmp = null;
        Point originCoords = null;

        // Modes 11 and 14 move from _actionOrigin; others move from the selected player's square
        // and return if no player is selected.
        if (_actionMode == 11 ||
        _actionMode == 14) {
            originCoords = _actionOrigin;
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
        // Key 5 or any unknown key leaves tmp at the origin square itself.
        default:
            break;
        }

        if (!isSquareOnField(tmp)) {
            return;
        }
        // Only a highlighted neighbour produces an event; other keys do nothing.
        if (_highlightSquares.contains(tmp)) {
            int detX = tmp.x;
            int detY = tmp.y;
            //add kludge
            if (detX == detY) detY = -1;

            // firePropertyChange sends no event when old and new values are equal, so a square
            // with x equal to y, such as (5,5), goes out as (5,-1); listeners must read a y of -1
            // as meaning y equals x.
            firePropertyChange("SELECTED_ACTION_SQUARE", detX, detY);

            return;
        }

        return;
    }

    private class cheerThread implements Runnable {
        private cheerThread() {

        }
        public void run() {
            try {
                // Path is relative to the working directory. Any failure, including m_sdl still
                // being null, is caught and ignored, so no sound plays.
                AudioInputStream ais = AudioSystem.getAudioInputStream(new File("./sound/cheer.wav"));

                m_format = ais.getFormat();

                long filesize = ais.getFrameLength();
                m_soundCheer = new byte[(int) filesize];
                ais.read(m_soundCheer);


                ais.close();

                // SourceDataLine.write blocks until the data is queued, which is why this runs on
                // its own Runnable.
                m_sdl.write(m_soundCheer, 0, m_soundCheer.length);
            m_soundCheer = null;
            }
            catch (Exception e2) {}
        }
    }

    private class Holder {
        public Font font = null;
        public Rectangle2D rect = null;
        public int xAdj = 0;
    }

    private class fireLogEvent implements Runnable {
        private fireLogEvent() {

        }
        public void run() {
            firePropertyChange("LOG_ENTRY", "...", _logMessage);
            // The message is reset after firing, so text set before the next run starts fresh.
            _logMessage = "";
        }
    }

    private class firePlayerEnteredBallSquareEvent implements Runnable {
        private firePlayerEnteredBallSquareEvent() {

        }
        public void run() {
            // If _enteredBallPlayer is already -1, old and new values match and no event is sent.
            firePropertyChange("PLAYER_ENTERED_BALL_SQUARE", _enteredBallPlayer, -1);
            _enteredBallPlayer = -1;
        }
    }

    private class fireLeapEvent implements Runnable {
        private fireLeapEvent() {

        }
        public void run() {
            // Leap and dodge events share _leapFrom and _leapTo, so setting one before the other
            // has run overwrites it.
            firePropertyChange("PLAYER_LEAP", _leapFrom, _leapTo);
            _leapFrom = -1;
            _leapTo = -1;
        }
    }

    private class fireDodgeEvent implements Runnable {
        private fireDodgeEvent() {

        }
        public void run() {
            firePropertyChange("PLAYER_DODGED", _leapFrom, _leapTo);
            _leapFrom = -1;
            _leapTo = -1;
        }
    }

    private class fireSelectEvent implements Runnable {
        private fireSelectEvent() {

        }
        public void run() {
            // Unlike simulateMovementSquareClick, no adjustment is made here, so a square with
            // equal x and y sends no event.
            firePropertyChange("SELECTED_ACTION_SQUARE", _selectedSquareX, _selectedSquareY);
            _selectedSquareX = -1;
            _selectedSquareY = -1;
        }
    }
}
