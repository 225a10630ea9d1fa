package garrivik;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.io.PrintWriter;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
	
	GarrivikField m_field;
	public TeamInfo m_Team1 = new TeamInfo();
	public TeamInfo m_Team2 = new TeamInfo();
	public TurnInfo m_turnInfo = new TurnInfo();
	private int setupPhase;
	public int m_GameMode = 0;
	private PrintWriter writer = null;
	GarrivikImagePanel pnlLogo;
	public int m_iWaitForReplyType = -1;
	public int m_Weather = 2;
	public boolean m_bUseIGMEOY = true;
	/**
	 * -1 means no team, and the matching icon is not drawn.
	 */
	private int eyeTeam = -1;
	private int getrefTeam = -1;
	/**
	 * The vector starts with room for m_iNumAllowedSpectators writers; that is only its initial
	 * capacity, not a limit.
	 */
	private Vector spectatorWriters = new Vector(m_iNumAllowedSpectators);

	/**
	 * The opponent sees the board from the other side, so team 1 and 2 are swapped for them; any
	 * other value goes through unchanged. Spectators get the unswapped number in modes 1 and 4 and
	 * the swapped one in modes 2 and 5.
	 */
	private void sendGameReferee(int nTeam) {
		if (m_GameMode == 0) {
			return;
		}
		if (m_GameMode == 1 || m_GameMode == 4) {
			StringBuffer buf = new StringBuffer();
			buf.append("GR:");
			buf.append(nTeam);
			broadcast(buf.toString());
		}
		// the opponent sees the teams swapped
		int swapTeam = nTeam;
		if (nTeam == 1) {
			swapTeam = 2;
		} else if (nTeam == 2) {
			swapTeam = 1;
		}
		StringBuffer buf = new StringBuffer();
		buf.append("GR:");		
		buf.append(swapTeam);
		String str = buf.toString();
		sendString(str, true);
		if (m_GameMode == 2 || m_GameMode == 5) {
			broadcast(str);
		}
	}

	private void sendPlayerMarker(int nPlayerNum) {
		StringBuffer buf = new StringBuffer();
		buf.append("PM:");
		buf.append(nPlayerNum);
		broadcast(buf.toString());
		// The local and remote views differ by 100 in the player number: below 100 adds 100,
		// otherwise subtracts it (5 becomes 105, 105 becomes 5). Broadcast copies keep the local
		// number.
		int nSendNum = nPlayerNum;
		if (nSendNum < 100) {
			nSendNum += 100;
		} else {
			nSendNum -= 100;
		}
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PM:");
		buf2.append(nSendNum);
		sendString(buf2.toString(), true);
	}
	
	private void sendPlayerStatus(int nPlayerNum) {
		StringBuffer b2 = new StringBuffer();
		b2.append("PS:");
		b2.append(nPlayerNum);
		String s2 = b2.toString();
		sendInternal(s2, true, true);
	}

	private void sendSkill(int nSkill) {
		StringBuffer buf = new StringBuffer();
		buf.append("SK:");
		buf.append(nSkill);
		sendString(buf.toString(), true);
	}

	private void sendQuickSetupDone() {
		sendString("QS:Done", true);
	}
	
	private void sendTurn(int nTeam) {
		StringBuffer buf = new StringBuffer();
		buf.append("TR:");
		buf.append(nTeam);
		broadcast(buf.toString());
		int nSendTeam = nTeam;
		if (nSendTeam < 100) {
			nSendTeam += 100;
		} else {
			nSendTeam -= 100;
		}
		StringBuffer buf2 = new StringBuffer();
		buf2.append("TR:");
		buf2.append(nSendTeam);
		sendString(buf2.toString(), true);
	}

	/**
	 * Only the opponent gets this, with the team flipped by 100 the same way as in sendTurn.
	 */
	private void sendYesNo(int nTeam, boolean bYesNo) {
		int nSendTeam = nTeam;
		if (nSendTeam < 100) {
			nSendTeam += 100;
		} else {
			nSendTeam -= 100;
		}
		int nSendYesNo = 0;
		if (bYesNo) {
			nSendYesNo = 1;
		}
		StringBuffer buf2 = new StringBuffer();
		buf2.append("YY:");
		buf2.append(nSendTeam);
		buf2.append(":");
		buf2.append(nSendYesNo);
		sendString(buf2.toString(), true);
	}

	private void sendKickScatter() {
		// With no scatter square, -1:-1 is sent to both sides. A copy is taken so the field's own
		// point is not the one passed on.
		Point p = new Point(-1, -1);
		if (m_field.getKickScatterSquare() != null) {
			p = (Point)m_field.getKickScatterSquare().clone();
		}
		StringBuffer buf1 = new StringBuffer();
		buf1.append("AB:");
		buf1.append(p.x);
		buf1.append(":");
		buf1.append(p.y);
		broadcast(buf1.toString());
		// The opponent gets the mirrored square; spectators get the local one.
		Point p2 = m_field.mirrorSquare(p);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AB:");
		buf2.append(p2.x);
		buf2.append(":");
		buf2.append(p2.y);
		sendString(buf2.toString(), true);
	}

	private void sendHomeTime(long lRemaining) {
		StringBuffer buf = new StringBuffer();
		buf.append("HH:");
		buf.append(lRemaining);
		sendString(buf.toString(), true);
	}

	private void sendAwayTime(long lRemaining) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("II:");
		buf2.append(lRemaining);
		sendString(buf2.toString(), true);
	}

	public void sendDieRoll(int nRawRoll, int nModRoll) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("JJ:");
		buf2.append(nRawRoll);
		buf2.append(":");
		buf2.append(nModRoll);
		sendString(buf2.toString(), true);
	}
	
	public void sendDieRollLogOnly(int nRawRoll, int nModRoll) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("JJ:");
		buf2.append(nRawRoll);
		buf2.append(":");
		buf2.append(nModRoll);
		buf2.append(":LOG");
		sendString(buf2.toString(), true);
	}

	private void sendBlockResult(int nDice, int nResult) {
		StringBuffer buf2 = new StringBuffer();
		buf2.append("XX:");
		buf2.append(nDice);
		buf2.append(":");
		buf2.append(nResult);
		sendString(buf2.toString(), true);
		// This is reversed from the marker and turn messages: the opponent gets the raw result and
		// spectators get the flipped one (3 becomes 103, 103 becomes 3).
		int nSendResult = nResult;
		if (nSendResult > 100) {
			nSendResult -= 100;
		} else {
			nSendResult += 100;
		}
		StringBuffer buf3 = new StringBuffer();
		buf3.append("XX:");
		buf3.append(nDice);
		buf3.append(":");
		buf3.append(nSendResult);
		broadcast(buf3.toString());
	}

	public void sendString(String strMessage, boolean bImmediate) {
		sendInternal(strMessage, bImmediate, false);
	}
	
	/**
	 * Mode 0 sends nothing at all, so the writer is never touched there. Newlines become '|' so
	 * each message stays on one line of the stream. With bNoModification the same text is also
	 * broadcast unchanged.
	 */
	private void sendInternal(String strMessage, boolean bImmediate, boolean bNoModification) {
		if (m_GameMode == 0) {
			return;
		}
		String strOutMessage = strMessage.replace('\n', '|');
		writer.println(strOutMessage);
		if (bNoModification) {
			broadcast(strOutMessage);
		}
		// Without bImmediate the line stays buffered until a later flush.
		if (bImmediate) {
			writer.flush();
		}
	}

	private void sendClear() {
		broadcast("BB:Clear");
	}

	/**
	 * Spectators only get copies in modes 1 and 4. Mode 1 writes to every spectator writer and
	 * flushes each one. Mode 4 sends the message over the main writer prefixed with "!", except
	 * "GG:" messages. Every other mode sends nothing.
	 */
	private void broadcast(String strMessage) {
		if (m_GameMode == 1 && !spectatorWriters.isEmpty()) {
			PrintWriter pw = null;
			for (int i = 0; i < spectatorWriters.size(); i++) {
				pw = (PrintWriter)spectatorWriters.elementAt(i);
				pw.println(strMessage);
				pw.flush();
			}
		} else if (m_GameMode == 4 && !strMessage.startsWith("GG:")) {
			StringBuffer buf = new StringBuffer();
			buf.append("!");
			buf.append(strMessage);
			writer.println(buf.toString());
			writer.flush();			
		}
	}

	private void sendAlert(String strMessage) {
		// Each ask method records which reply it now waits for before sending. The square, kick,
		// move, follow, offset and injury prompts also take game control away; alerts and wait
		// prompts leave it as it is.
		m_iWaitForReplyType = 3;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AM:");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskSquare(String strMessage, Point pt, int nReplyType) {
		m_iWaitForReplyType = 4;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AS:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nReplyType);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskKick(String strMessage, Point pt, int nTeam) {
		m_iWaitForReplyType = 6;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("KK:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskMove(String strMessage, Point pt, int nTeam) {
		m_iWaitForReplyType = 7;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("MM:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	private void sendAskFollow(String strMessage, Point pt, int nTeam) {
		m_iWaitForReplyType = 10;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AF:");
		buf2.append(pt.x);
		buf2.append(":");
		buf2.append(pt.y);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strMessage);
		sendString(buf2.toString(), true);
	}

	/**
	 * Both values are sent shifted: an offset of 103 goes out as 3, and team 1 goes out as 101.
	 */
	private void sendAskOffset(int nOffset, int nTeam) {
		m_iWaitForReplyType = 8;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("OO:");
		int offset = nOffset - 100;
		buf2.append(offset);
		buf2.append(":");
		buf2.append(nTeam + 100);
		sendString(buf2.toString(), true);
	}

	private void sendInjuryPrompt(String strPrompt, String strDefault) {
		m_iWaitForReplyType = 5;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AA:");
		buf2.append(strPrompt);
		buf2.append(":");
		buf2.append(strDefault);
		sendString(buf2.toString(), true);
	}
	
	public void sendMultiInjuryPrompt(String strPrompt, String strDefault, int nFreeze) {
		m_iWaitForReplyType = nFreeze;
		setGameControl(false);
		StringBuffer buf2 = new StringBuffer();
		buf2.append("AA:");
		buf2.append(strPrompt);
		buf2.append(":");
		buf2.append(strDefault);
		sendString(buf2.toString(), true);
	}

	/**
	 * nFreeze is both the stored reply type and the first field of the message.
	 */
	private void sendWaitPrompt(String strPrompt, int nFreeze) {
		m_iWaitForReplyType = nFreeze;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PR:");
		buf2.append(nFreeze);
		buf2.append(":");
		buf2.append(strPrompt);
		sendString(buf2.toString(), true);
	}

	private void sendWaitPrompt(String strPrompt, int nFreeze, int nTeam) {
		m_iWaitForReplyType = nFreeze;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PR:");
		buf2.append(nFreeze);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(strPrompt);
		sendString(buf2.toString(), true);
	}

	private void sendWaitPrompt(int nFreeze, int nTeam, int nDeathZone) {
		m_iWaitForReplyType = nFreeze;
		StringBuffer buf2 = new StringBuffer();
		buf2.append("PR:");
		buf2.append(nFreeze);
		buf2.append(":");
		buf2.append(nTeam);
		buf2.append(":");
		buf2.append(nDeathZone);
		sendString(buf2.toString(), true);
	}

	/**
	 * A player is listed at most once per turn, but the field mark and the opponent's marker are
	 * updated on every call.
	 */
	private void markPlayerMoved(PlayerInfo pi) {
		if (!m_turnInfo.vPlayersMoved.contains(pi)) {
			m_turnInfo.vPlayersMoved.addElement(pi);
		}
		m_field.setPlayerMoved(pi.playerNum);
		sendPlayerMarker(pi.playerNum);
	}

	/**
	 * Only phases 1 and 2 count as setup.
	 */
	private boolean isSetupPhase() {
		if (setupPhase == 1 || setupPhase == 2) {
			return true;
		}
		return false;
	}
	
	public void repaintLogoPanel() {
		if (pnlLogo != null) {
			pnlLogo.repaint();
		}
	}
	
	public class GarrivikImagePanel extends JPanel implements MouseListener {
		private final ImageIcon backgroundIcon;
		private boolean weatherChanged;
		private String weatherImageName;
		private ImageIcon weatherIcon;
		private ImageIcon eyeIcon;
		private String eyeImageName;
		private boolean showingEye;
		private ImageIcon apothIcon;
		private String apothImageName;
		private boolean showingApoth;
		private ImageIcon getrefIcon;
		private String getrefImageName;
		private boolean showingGotRef;
		private ImageIcon wizardIcon;
		private String wizardImageName;
		private boolean showingWizard;
		int eyex;
		int apothx;
		int getrefx;
		int weatherx;
		int wizardx;
		int addxmouse;

		public GarrivikImagePanel() {
			super();			
			backgroundIcon = new ImageIcon("./pics/bloodbowl2.gif");
			weatherChanged = false;
			weatherImageName = "";
			weatherIcon = null;
			eyeIcon = null;
			eyeImageName = "./pics/eye.gif";
			showingEye = false;
			apothIcon = null;
			apothImageName = "./pics/apoth.gif";
			showingApoth = false;
			getrefIcon = null;
			getrefImageName = "./pics/gotref.gif";
			showingGotRef = false;
			wizardIcon = null;
			wizardImageName = "./pics/wizard.gif";
			showingWizard = false;
			eyex = 162;
			apothx = 110;
			getrefx = 58;
			weatherx = 226;
			wizardx = 6;
			addxmouse = 0;
			addMouseListener(this);
			updateToolTip();
		}
		
		/**
		 * In replay mode every icon and the wizard click area move right by 205 pixels, so drawing
		 * and hit testing stay aligned.
		 */
		public GarrivikImagePanel(boolean bDrawReplay) {
			super();			
			backgroundIcon = new ImageIcon("./pics/bloodbowl2.gif");
			weatherChanged = false;
			weatherImageName = "";
			weatherIcon = null;
			eyeIcon = null;
			eyeImageName = "./pics/eye.gif";
			showingEye = false;
			apothIcon = null;
			apothImageName = "./pics/apoth.gif";
			showingApoth = false;
			getrefIcon = null;
			getrefImageName = "./pics/gotref.gif";
			showingGotRef = false;
			wizardIcon = null;
			wizardImageName = "./pics/wizard.gif";
			showingWizard = false;
			eyex = 162;
			apothx = 110;
			getrefx = 58;
			weatherx = 226;
			wizardx = 6;
			addxmouse = 0;
			if (bDrawReplay) {
				eyex += 205;
				apothx += 205;
				getrefx += 205;
				weatherx += 205;
				wizardx += 205;
				addxmouse += 205;
			}
			addMouseListener(this);
			updateToolTip();
		}

		/**
		 * The tooltip is built from m_Weather, not from nWeatherIndex, so m_Weather must already
		 * hold the new value.
		 */
		public void setWeather(int nWeatherIndex) {
			String weatherName = "";
			switch (nWeatherIndex) {
			case 0:
				weatherName = "./pics/heat.gif";
			break;
			case 1:
				weatherName = "./pics/sunny.gif";
			break;
			case 2:
				weatherName = "./pics/nice.gif";
			break;
			case 3:
				weatherName = "./pics/rain.gif";
			break;
			case 4:
				weatherName = "./pics/blizzard.gif";
			break;
			default:
			break;
			}
			updateToolTip();
			// The icon is only reloaded and repainted when the image name changes.
			if (weatherImageName.equals("") || !weatherImageName.equals(weatherName)) {
				weatherImageName = weatherName;
				weatherIcon = null;
				weatherIcon = new ImageIcon(weatherImageName);
				// paintComponent draws no weather icon until this is first set.
				weatherChanged = true;
				repaint();
			}
		}

		public void showEye(boolean bShowEye) {
			if (showingEye == bShowEye) {
				return;
			}
			showingEye = bShowEye;
			if (showingEye && m_bUseIGMEOY) {
				eyeIcon = null;
				eyeIcon = new ImageIcon(eyeImageName);
			} else {
				eyeIcon = null;
			}
			repaint();
		}
		
		/**
		 * No repaint here, unlike the other show methods. paintComponent calls this and then
		 * checks showingApoth, so the paint already in progress draws the change.
		 */
		public void showApoth(boolean bShowApoth) {
			if (showingApoth == bShowApoth) {
				return;
			}
			showingApoth = bShowApoth;
			if (showingApoth) {
				apothIcon = null;
				apothIcon = new ImageIcon(apothImageName);
			} else {
				apothIcon = null;
			}
		}
		
		public void showGotRef(boolean bShowGotRef) {
			if (showingGotRef == bShowGotRef) {
				return;
			}
			showingGotRef = bShowGotRef;
			if (showingGotRef) {
				getrefIcon = null;
				getrefIcon = new ImageIcon(getrefImageName);
			} else {
				getrefIcon = null;
			}
			repaint();
		}

		public void showWizard(boolean bShowWizard) {
			if (showingWizard == bShowWizard) {
				return;
			}
			showingWizard = bShowWizard;
			if (showingWizard) {
				wizardIcon = null;
				wizardIcon = new ImageIcon(wizardImageName);
			} else {
				wizardIcon = null;
			}
			repaint();
		}

		private void updateToolTip() {
			String gateStr = "";
			if (m_Team1 != null && m_Team2 != null) {
				int gate = m_Team1.gate + m_Team2.gate;
				gateStr = String.valueOf(new StringBuffer(" --- Gate: ").append(gate).append(" k")); //$NON-NLS-1$
			}
			switch (m_Weather) {
			case 0:
				this.setToolTipText(String.valueOf("Weather: Sweltering Heat".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 1:
				this.setToolTipText(String.valueOf("Weather: Very Sunny".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 2:
				this.setToolTipText(String.valueOf("Weather: Perfect Blood Bowl Weather".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 3:
				this.setToolTipText(String.valueOf("Weather: Pouring Rain".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			case 4:
				this.setToolTipText(String.valueOf("Weather: Blizzard".concat(String.valueOf(String.valueOf(gateStr))))); //$NON-NLS-1$
				break;
			default:
				break;
			}
		}

		/**
		 * Each indicator uses a red dot at x+3 for team 1 and a blue dot at x+40 for team 2.
		 * Antialiasing is switched on only for the dots, and the color is restored afterwards.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			backgroundIcon.paintIcon(this, g, -8, 0);
			if (weatherChanged) {
				weatherIcon.paintIcon(this, g, weatherx, 5);
			}
			// The eye dot is filled with the color of eyeTeam, 1 red and 2 blue, and outlined in
			// black.
			if (showingEye && eyeTeam != -1) {
				eyeIcon.paintIcon(this, g, eyex, 5);
				Color backupColor = g.getColor();
				if (eyeTeam == 1) {
					g.setColor(Color.red);
				} else if (eyeTeam == 2) {
					g.setColor(Color.blue);
					
				}
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.fillOval(eyex + 51, 34, 6, 6);
				g.setColor(Color.black);
				g.drawOval(eyex + 51, 34, 6, 6);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

				g.setColor(backupColor);
			}
			if (showingGotRef && getrefTeam != -1) {
				getrefIcon.paintIcon(this, g, getrefx, 5);
				Color backupColor = g.getColor();
				if (eyeTeam == 1) {
					g.setColor(Color.red);
				} else if (eyeTeam == 2) {
					g.setColor(Color.blue);
				}
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// A getrefTeam of 0 draws both dots.
				if (getrefTeam == 1 || getrefTeam == 0) {
					g.setColor(Color.red);
					g.fillOval(getrefx + 3, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(getrefx + 3, 6, 6, 6);
				}
				if (getrefTeam == 2 || getrefTeam == 0) {
					g.setColor(Color.blue);
					g.fillOval(getrefx + 40, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(getrefx + 40, 6, 6, 6);
				}
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setColor(backupColor);
			}

			// check for switching on/off apothecaries & wizards
			if (m_Team1 != null && m_Team2 != null) {
			 // The apothecary icon stays up while either team has used fewer apothecaries than it
			 // has.
			 if (!(m_Team1.apothecaryUsed >= m_Team1.apothecary && m_Team2.apothecaryUsed >= m_Team2.apothecary)) {
				 // apothecaries left unused
				 if (!showingApoth) {
					 showApoth(true);
				 }
			 } else {
				 showApoth(false);
			 }
			 // The wizard icon stays up while either team has a wizard it has not used yet.
			 if ((m_Team1.bWizard && !m_Team1.bWizardUsed) || (m_Team2.bWizard && !m_Team2.bWizardUsed)) {
				if (!showingWizard) {
					showWizard(true);
				}
			 } else {
				showWizard(false);
			}
			} else {
				showApoth(false);
				showWizard(false);
			}
			if (showingApoth) {
				apothIcon.paintIcon(this, g, apothx, 5);
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Color backupColor = g.getColor();
				if (m_Team1.apothecaryUsed < m_Team1.apothecary) {
					g.setColor(Color.red);
					g.fillOval(apothx + 3, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(apothx + 3, 6, 6, 6);
				}
				if (m_Team2.apothecaryUsed < m_Team2.apothecary) {
					g.setColor(Color.blue);
					g.fillOval(apothx + 40, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(apothx + 40, 6, 6, 6);
				}
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setColor(backupColor);
			}
			if (showingWizard) {
				wizardIcon.paintIcon(this, g, wizardx, 5);
				Graphics2D g2 = (Graphics2D)g; 
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				Color backupColor = g.getColor();
				if (m_Team1.bWizard && !m_Team1.bWizardUsed) {
					g.setColor(Color.red);
					g.fillOval(wizardx + 3, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(wizardx + 3, 6, 6, 6);
				}
				if (m_Team2.bWizard && !m_Team2.bWizardUsed) {
					g.setColor(Color.blue);
					g.fillOval(wizardx + 40, 6, 6, 6);
					g.setColor(Color.black);
					g.drawOval(wizardx + 40, 6, 6, 6);
				}
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g.setColor(backupColor);				
			}
		}

		public void mouseClicked(MouseEvent arg0) {
			
		}

		public void mouseEntered(MouseEvent arg0) {
			
		}

		public void mouseExited(MouseEvent arg0) {
			
		}

		public void mousePressed(MouseEvent arg0) {
			
		}

		public void mouseReleased(MouseEvent arg0) {
			// Only a release with exactly the left-button modifier counts; a left click with Shift
			// or Ctrl held is ignored.
			if (arg0.getModifiers() != InputEvent.BUTTON1_MASK) {
				return;
			}
			if (!showingWizard) {
				return;
			}
			int y = arg0.getY();
			int x = arg0.getX();
			// The hit box is 50 by 50 pixels starting at (6, 5), matching wizardx before the
			// replay offset.
			if (y < 5 || y > 55) {
				return;
			}
			if (x < 6 + addxmouse || x > 56 + addxmouse) {
				return;
			}
			// The old and new values differ, so the event is always delivered to listeners.
			firePropertyChange("WIZARD_CLICKED", 0, -1); //$NON-NLS-1$
		}

		public void mouseDragged(MouseEvent arg0) {
			
		}

		public void mouseMoved(MouseEvent arg0) {
			
		}
	}
}
