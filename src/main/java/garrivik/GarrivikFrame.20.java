package garrivik;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {

	JDialog testDialog = null;
	GarrivikField m_field;

	GarrivikDice m_dice = new GarrivikDice(this, 0);

	HashMap m_hashPlayers = new HashMap();
	
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	private GarrivikCounters _$1840 = new GarrivikCounters(this);

	public int m_GameMode = 0;
	private boolean _$3068 = false;
  	public boolean m_bLog = true;
  	private OutFile _$3822 = null;

	private PlayerInfo _$4540 = null;
  	
  	public boolean m_bMultiDialogUp = false; //indicates that dialogs with multiple buttons are active.

	// the chosen spell is returned through the dialog's default close operation
	private int _$9440(){
	  	ImageIcon fireball = new ImageIcon("./pics/fireball.gif");
	  	ImageIcon lightningbolt = new ImageIcon("./pics/lightningbolt.gif");
	  	ImageIcon zap = new ImageIcon("./pics/zap.gif");

		AbstractButton fireButton = new JButton("    Fireball    ", fireball);
		fireButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		fireButton.setHorizontalTextPosition(AbstractButton.CENTER);
		fireButton.addActionListener(
		  new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      Toolkit.getDefaultToolkit().beep();
		      // Each button reports its spell by setting a different close-operation constant:
		      // Fireball gives DO_NOTHING_ON_CLOSE (0), Lightning gives HIDE_ON_CLOSE (1) and Zap
		      // gives DISPOSE_ON_CLOSE (2). Keep these three distinct, because the caller reads
		      // them back as the result.
		      testDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			  	testDialog.hide();
		    }
		  });
		AbstractButton lightningButton = new JButton("   Lightning   ", lightningbolt);
		lightningButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		lightningButton.setHorizontalTextPosition(AbstractButton.CENTER);
		lightningButton.addActionListener(
		  new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      Toolkit.getDefaultToolkit().beep();
		      testDialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		      testDialog.hide();
		    }
 		  });
		AbstractButton zapButton = new JButton("        Zap        ", zap);
		zapButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		zapButton.setHorizontalTextPosition(AbstractButton.CENTER);
		// Zap is disabled, so only 0 or 1 can come back from a button press.
		zapButton.setEnabled(false);
		zapButton.addActionListener(
		  new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      Toolkit.getDefaultToolkit().beep();
		      testDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		      testDialog.hide();
		    }
 		  });

	  	Object[] options = {fireButton, lightningButton, zapButton};
	  	int opt;
		// Key input is turned off and the multi-button flag is raised while the dialog is up. Both
		// are restored after it closes.
		setEnableKeyListener(false);
		m_bMultiDialogUp = true;
		opt = JOptionPane.CANCEL_OPTION;
		testDialog = new JOptionPane(
				"Which spell do you want to use?", JOptionPane.PLAIN_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0])
				.createDialog(m_field, 
				"Select Spell");
		// The dialog from createDialog is modal, so this blocks until a button hides it.
		testDialog.show();
		// The close operation must be read before dispose, and before the field is cleared.
		Object returnValue = testDialog.getDefaultCloseOperation();
		testDialog.dispose();
		testDialog = null;
	
		if(returnValue instanceof Integer)
		  opt = ((Integer) returnValue).intValue();
		returnValue = null;
	
		setEnableKeyListener(true);
		m_bMultiDialogUp = false;

 		return opt;
	}

	private void _$5467(GridBagConstraints c, Component comp, Container cont, int row, int col, int width, int height, 
		double weightx, double weighty, int top, int left, int bottom, int right, int fill) {
	
		// All components anchor top-left. The caller's fill applies.
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = fill;
		
		c.gridx = col;      //column number
		c.gridy = row;      //row number
		
		c.gridwidth = width;   //# of columns to use
		c.gridheight = height; //# of rows to use
		
		c.weightx = weightx;
		c.weighty = weighty;
		
		c.insets = new Insets(top, left, bottom, right);
		
		// The container must use a GridBagLayout, or the cast throws. GridBagLayout copies the
		// constraints, so the same object can be reused for the next component.
		if(this.equals(cont)){
			this.add(comp);
	        GridBagLayout gbLayout = (GridBagLayout) this.getLayout();
	        gbLayout.setConstraints(comp, c);   //set the constraints for this component
		}else {
			cont.add(comp); 
	        GridBagLayout gbLayout = (GridBagLayout) cont.getLayout();
	        gbLayout.setConstraints(comp, c);   //set the constraints for this component
		}
		
		return;
	}

    /**
     * Mode 0 only updates the local field. Other modes also send the id, first as given, then in
     * the other side's numbering.
     */
    private void _$10014(int playerId){
    	final int BS_MODE = 0;
    	
    	m_field.setPlayerWithBall(playerId);
    	if (m_GameMode != BS_MODE){
    		_$10189("GB:" + playerId);
    		// Ids mirror across 100, so 5 becomes 105 and 107 becomes 7.
    		if(playerId >= 100)playerId -= 100;
    		else playerId += 100;
    		_$12915(Integer.toString( playerId ));
    	}
    }

    public void removeBallFromPlayer(int playerId){
    	m_field.removeBallFromPlayer(playerId);
    	if(playerId >= 100)_$16788(playerId - 100);
    	else _$16788(playerId + 100);
    }

	public void movePlayer( int playerId, Point playerLocation ) {
		movePlayer( playerId, playerLocation, false );
	}

	public void movePlayer( int playerId, Point playerLocation, boolean bLocationOnly) {
		movePlayer( playerId, playerLocation, bLocationOnly, false);
	}

	public void movePlayer( int playerId, Point playerLocation, boolean bLocationOnly, boolean bSwoop) {
    	// A full move happens only when no player is held in that field and the call is not
    	// location-only. Otherwise only the location changes.
    	if(_$4540 == null && !bLocationOnly)
    		m_field.movePlayer(playerId, playerLocation);
    	else{
    		m_field.movePlayerLocation(playerId, playerLocation, bSwoop);
    	}
    	if(m_bLog && _$3822 != null){
    		try {
    		    StringBuffer logString = new StringBuffer();
    		    logString.append(playerId);
    		    logString.append(" moved (MP) to ( ");
    		    logString.append(playerLocation.x);
    		    logString.append(", ");
    		    logString.append(playerLocation.y);
    		    logString.append(" )");
    			// Log write failures are ignored so that a move is never undone.
    			_$3822.write(logString.toString());
    			_$3822.newLine();
    		} catch (Exception e) {
    		}
    	}
    
    	if(playerId >= 100)_$11411(playerId - 100, playerLocation);
    	else _$11411(playerId + 100, playerLocation);
    }
    
    public void movePlayerLocation( int playerId, Point playerLocation) {
    	m_field.movePlayerLocation(playerId, playerLocation);
    	if(m_bLog && _$3822 != null){
    		try {
    		    StringBuffer logString = new StringBuffer();
    		    logString.append(playerId);
    		    logString.append(" moved location (MPL) to ( ");
    		    logString.append(playerLocation.x);
    		    logString.append(", ");
    		    logString.append(playerLocation.y);
    		    logString.append(" )");
    			_$3822.write(logString.toString());
    			_$3822.newLine();
    		} catch (Exception e) {
    		}
    	}
    
    	if(playerId >= 100)_$18558(playerId - 100, playerLocation);
    	else _$18558(playerId + 100, playerLocation);
    }
    
	public void movePlayerToDugout( int playerId ){
		Point loc = m_field.getPlayerSquare( playerId );
		// This is the inverse of the test in setPlayerStatus. Players at rows above 10 in columns
		// 0-1 or 28-29 are left as they are.
		if(loc.y <= 10 || (loc.x >= 2 && loc.x <= 27)){ //skip players already in BH, SI or RIP
    		m_field.setPlayerNotMoved( playerId );
	
    		int newPlayerStatus = m_field.getPlayerStatus( playerId );
			int team = m_field.getPlayerTeam(playerId);
			// The player must be registered under its id as a decimal string, or this dereference
			// fails.
			PlayerInfo player = (PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ));
			player.playerStatus = newPlayerStatus;
			
			if(player.bChainsawRunning){
				_$6428(playerId + " : chainsaw stopped.");
				player.bChainsawRunning = false;
				player.skills.removeElement("no hands");
				m_field.clearPlayerChainsaw( playerId );
	    		_$8949( playerId, false );
	    	}
	    	if(player.bBlunderbussFired){
	    		_$6428(playerId + " : blunderbuss reloaded.");
	    		player.bBlunderbussFired = false;
	    	}
	    	if(player.bDaggerUsed){
	    		_$6428(playerId + " : dagger re-poisoned.");
	    		player.bDaggerUsed = false;
	    	}
	    	if(_$1840.getTeamLeader( team ) && player.skills.contains("leader")){
	    		_$1840.decrementTeamLeaderOnField( team );
	    	}
	
			// The status is read before picking a square, because the square depends on it.
			Point newDugoutSquare = _$18587(team, newPlayerStatus);
			
	    	m_field.movePlayerLocation(playerId, newDugoutSquare);
	    	if(m_bLog && _$3822 != null){
	    		try {
	    		    StringBuffer logString = new StringBuffer();
	    			logString.append(playerId);
	    			logString.append(" moved to dugout ( ");
	    			logString.append(newDugoutSquare.x);
	    			logString.append(", ");
	    			logString.append(newDugoutSquare.y);
	    			logString.append(" )");
	    			_$3822.write(logString.toString());
	    			_$3822.newLine();
	    		} catch (Exception e) {
	    		}
	    	}
	
			if(playerId >= 100) _$7797(playerId - 100, newDugoutSquare);
	    	else _$7797(playerId + 100, newDugoutSquare);
	    	
	    	// A dead player may be raised first. Infection is tried only when raising is not
	    	// available.
	    	if((m_GameMode == 0 || playerId >= 100) && newPlayerStatus == 10/*RIP*/){  //a dead player may be raised or infected
	    		if(_$9856( playerId )){
	    			if(showYesNoDialog("Raise Zombie?", 
	    				new StringBuffer("Cast Raise the Dead on ").append(player.name).append("?").toString()) == JOptionPane.YES_OPTION){
	    				// The player joins the team opposite its own, so team 1 goes to m_Team2.
	    				TeamInfo team2 = m_Team1;
	    				if(team == 1)team2 = m_Team2;
	    				_$9878( playerId );
						addStringMessage(new StringBuffer()
						.append(player.name).append(" has risen from the dead to join ").append(team2.name).append("!").toString(), true);
	    			}
	    		}else if(_$18617( playerId )){
	    			TeamInfo team2 = m_Team1;
					if(team == 1)team2 = m_Team2;
	    			_$12801( playerId );
					addStringMessage(new StringBuffer()
					.append(player.name).append(" has been infected and has joined ").append(team2.name).append("!").toString(), true);
	    		}
	    	}
		}
    	return;
    }
    
    // status 9 maps to an injury square, 10 to an RIP square
    public void setPlayerStatus( int playerId, int newPlayerStatus ){
    	Point loc = m_field.getPlayerSquare( playerId );
    	if(loc.y > 10 && (loc.x < 2 || loc.x > 27)){ //player is in BH, SI or RIP
        	if(m_bLog && _$3822 != null){
        		try {
        			_$3822.write(new StringBuffer()
        				.append(playerId).append(" : skipping status change of player in BH, SI, or RIP").toString());
        			_$3822.newLine();
        		} catch (Exception e) {
        		}
        	}
    		return;
    	}
	
    	// Leaving status 9 clears the stored injury text.
    	if(m_field.getPlayerStatus( playerId ) == 9 && newPlayerStatus != 9)((PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ))).playerInjury = "";
    	if(m_bLog && _$3822 != null){
    		try {
    		    StringBuffer logString = new StringBuffer();
    		    logString.append(playerId);
    			logString.append(": status changed from ");
    			// This logs the old status, so it must run before the field is updated below.
    			logString.append(m_field.getPlayerStatus( playerId ));
    			logString.append(" to ");
    			logString.append(newPlayerStatus);
    			logString.append(".");
    			_$3822.write(logString.toString());
    			_$3822.newLine();
    		} catch (Exception e) {}
    	}
    	((PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ))).playerStatus = newPlayerStatus;
		m_field.setPlayerStatus(playerId, newPlayerStatus);
    	// Status 4 is stored locally but forwarded as 0.
    	if(newPlayerStatus == 4) newPlayerStatus = 0;
    	// Status 9 is forwarded together with the injury text.
    	if(newPlayerStatus != 9){
    		if(playerId >= 100)_$12835(playerId - 100, newPlayerStatus);
    		else _$12835(playerId + 100, newPlayerStatus);
    	}
		else{
			PlayerInfo player = (PlayerInfo) m_hashPlayers.get(Integer.toString( playerId ));
    		if(playerId >= 100)_$12835(playerId - 100, newPlayerStatus, player.playerInjury);
    		else _$12835(playerId + 100, newPlayerStatus, player.playerInjury);
		}
    	return;
    }

 	private void _$14802(int dieResult){
 		playSound(8);
    	if(m_dice.rollBlockDice2(dieResult) != /*NO_ERR*/0)addStringMessage("\n***Block Re-roll error***\n", false);
    	if(m_GameMode != 0 )_$18679(m_dice.getRolledDie(/*BLOCK_1*/0), 
    		m_dice.getRolledDie(/*BLOCK_2*/1), m_dice.getRolledDie(/*BLOCK_3*/2));
 	}

 	public void clearBlockDieResults(){
 		clearBlockDieResults(false);
 	}

	public void clearBlockDieResults(boolean bForceClear){
		// While the flag is set, results are kept unless the clear is forced.
		if(_$3068 && !bForceClear)return;
	
		m_dice.clearResults();
		if(m_GameMode != 0 )_$18711();
	}

	// finds the first free square in the team's dugout area for the given status
	private Point _$18587(int team, int status){
		int i = -1, j = -1;
		int incr = 1;
		Point p = new Point(0, -1);
    	// Team 1 fills columns 0 then 1, and team 2 fills columns 29 then 28.
    	if(team == 2){
    		p.x = 29;
    		incr = -1;
  		}
    	// rowEnd is an offset from rowStart, not an end row. The default covers rows 0-7, status 7
    	// covers 8-10, status 8 covers 11-12, status 9 covers row 13 only, and status 10 covers
    	// row 14 only.
    	int rowStart = 0, rowEnd = 7;
    	if(status == 10/*RIP*/){
    		rowStart = 14;
    		rowEnd = 0;
    	}else if(status == 9){
    		rowStart = 13;
    		rowEnd = 0;
    	}else if(status == 8/*DUGOUT*/){
    		rowStart = 11;
    		rowEnd = 1;
    	}else if(status == 7){
    		rowStart = 8;
    		rowEnd = 2;
    	}
    	for(i = 0; i <= 1; i++){
    		// On the first pass i is 0, so x is unchanged. On the second pass x moves one column
    		// inward.
    		p.x += i*incr;
    		for(j = rowStart; j <= rowStart + rowEnd; j++){
    			p.y = j;
    			if(m_field.isSquareEmpty(p))return p;
    		}
    	}
  		// When every square is taken, x ends one column outside the start (-1 for team 1, 30 for
  		// team 2) at row rowStart.
  		p.x -= 2*incr;
  		p.y = rowStart;
    	return p;
	}

}
