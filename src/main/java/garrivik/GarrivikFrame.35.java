package garrivik;

import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * This is the main game frame.
 *
 */
public class GarrivikFrame extends JFrame implements GarrivikResources, PropertyChangeListener, KeyListener {
	
	boolean m_bGameOver = false;
	
	public int m_GameMode = 0;
	public String m_team1File = "./teams/reikland.html";
	public String m_team2File = "./teams/gouged.html";
	public String m_LoadFile = "";
	public boolean m_bReconnect = false;
	public boolean m_bHadGameControl = false;
	public String m_host = "";
	public int m_port = 8080;
	ServerSocket m_ss = null;
	private Socket _$2715 = null;
	private BufferedReader _$2745 = null;
	private PrintWriter _$2770 = null;
	public boolean m_bGameControl = true;
	public boolean m_bAllowSpectators = false;
	public boolean m_bDownloadHTMLteam = true;
	public boolean m_bFUMBBLLogin = false;
	public int m_iNumAllowedSpectators = 5;
	private Vector _$4189 = new Vector (m_iNumAllowedSpectators);
	private Vector _$4203 = new Vector (m_iNumAllowedSpectators);
	private Thread _$4223 = null;
	public String m_strGameName = "";
	private long _$4411 = System.currentTimeMillis();
	private long _$4440 = _$4411/2;
    
	public String m_strFumbblUpdateURL = null;
	
	/**
	 * Drops all spectators, then waits on m_port for the opponent to reconnect.
	 *
	 */
	class monitorConnectionThread implements Runnable {
		
		public void run() {
			boolean connected = false;
			while (!connected) {
				try {
					//Dump all the spectators to allow reconnect
					for (int i=0; i < _$4189.size(); i++) {
						Socket s = (Socket)_$4189.elementAt(i);
						PrintWriter out = (PrintWriter)_$4203.elementAt(i);
						try {
							out.println("DM:Server lost connection to client so all spectators booted to allow reconnect with client.");
							out.close();
						} catch (Exception e) {
							
						}
						try {
							s.close();
						} catch (Exception e2) {
							
						}
						s = null;
						out = null;
						addStringMessage("Dropped spectator.", false);
					}
					if (!_$4189.isEmpty()) {
						_$4189.clear();
					}
					if (!_$4203.isEmpty()) {
						_$4203.clear();
					}
					addStringMessage("Server opening socket.\n", false);
					// The listening socket is closed in the finally block below, even after a
					// successful accept, so it takes only one opponent per pass. A failed pass
					// retries after the 10-second sleep.
					m_ss = new ServerSocket(m_port);
					_$2715 = m_ss.accept();
					_$2715.setKeepAlive(true);
		
					addStringMessage(_$2715.toString(),false);
					// On a successful connect handle the opponent's incoming messages
					new Thread(new listenThread()).start();
					connected = true;
				} catch (IOException ioe) {
					
				} catch (Exception e) {
					
				} finally {
					try {
						addStringMessage("\nServer Socket Closed.\n", false);
						m_ss.close();
						// This runs on every pass, success or failure, and restarts spectator
						// monitoring. Any previous monitor thread is interrupted first so that
						// only one is left running.
						if ((m_bAllowSpectators)&&(m_iNumAllowedSpectators > 0)) {
							if (_$4223 != null && _$4223.isAlive()) {
								_$4223.interrupt();
							}
							_$4223 = null;
							_$4223 = new Thread(new monitorSpectatorConnectionThread());
							// As a daemon thread it does not keep the JVM alive on exit.
							_$4223.setDaemon(true);
							_$4223.start();
						} 
					} catch (IOException ioe2) {
						
					} catch (Exception e2) {
						
					}
					try {
						Thread.sleep(10000L);
					} catch (Exception e2) {
						
					}
				}
			}
		}
	}
	
	/**
	 * Reads and handles the messages coming from the connected opponent.
	 *
	 */
	class listenThread implements Runnable {
		
		public void run() { 
			try {
				_$2745 = new BufferedReader(new InputStreamReader(_$2715.getInputStream()));
				_$2770 = new PrintWriter(new OutputStreamWriter (_$2715.getOutputStream()));
				if (m_GameMode == 4) {
					_$2770.println("XS:"+m_strGameName);
					_$2770.flush();
				} else if (m_GameMode == 5) {
					_$2770.println("XC:"+m_strGameName);
					_$2770.flush();
				} else {
					_$2770.println("DM:Online!");
					//Send server start time to keep server local client clock synced
					long currentTimeMillis = _$4411;
					if (m_GameMode == 2) {
						currentTimeMillis = _$4440;
					}
					_$2770.println("II:"+currentTimeMillis);
					// The team is requested only for a fresh game: no file to load and not a
					// reconnect.
					if (((m_LoadFile==null)||(m_LoadFile.equals("")))&&(!m_bReconnect)) {
						if (m_bDownloadHTMLteam) {
							if (m_bFUMBBLLogin) {
								if ((m_strFumbblUpdateURL != null)&&(!m_strFumbblUpdateURL.equals(""))) {
									sendString("RT:HTML:T", true);
								} else {
									sendString("RT:HTML", true);
								}
							} else {
								sendString("RT:HTML", true);
							}
						} else {
							sendString("RT:Gimme the Team", true);			
						}
					}
					_$2770.flush();
					// Game control is restored only if this side held it when the link dropped, as
					// recorded in the finally block.
					if ((m_bReconnect)&&(m_bHadGameControl)) {
						setGameControl(true);
						m_bHadGameControl = false;
					}
					// Every later connection on this frame counts as a reconnect, so it skips the
					// team request.
					m_bReconnect = true;
				}
			    String line = "";
			    String leftover = null;
				// The loop ends on a line containing CLOSE CONNECTION or at end of stream. Lines
				// under 3 characters are skipped because every prefix checked is 3 characters or
				// longer.
				while (line.indexOf("CLOSE CONNECTION") == -1) {                                  // is end of message?
				    line = _$2745.readLine();
				    if (line == null) {
				    	break;
				    }
					if (line.length() < 3) {
						continue;
					}
					if (m_GameMode == 4) {
						// In mode 4, "!RT:" requests are answered on their own threads and not
						// passed on. A "!GG:" line is sent back out and then also handled as a
						// normal message.
						if (line.equals("!RT:1")) {
							Thread t = new Thread(new SendTeamFileThread(m_team1File, true, 4, _$2770));
							t.start();
							continue;
						} else if (line.equals("!RT:2")) {
							Thread t = new Thread(new SendTeamFileThread(m_team2File, true, 5, _$2770));
							t.start();
							continue;
						} else if (line.equals("!RT:3")) {
							_$12291("./tempsave.dat");
							Thread t = new Thread(new SendTeamFileThread("./tempsave.dat", true, 6, _$2770));
							t.start();
							continue;
						} else if (line.startsWith("!GG:")) {
							sendString(line, true);
						}
					}
					// A ping's payload is echoed back under "PO:", so the sender gets its own
					// timestamp.
					if (line.startsWith("PI:"))
					{
						line = line.substring(3);
						StringBuffer buff = new StringBuffer("PO:");
						buff.append(line);
						sendString(buff.toString(), true);
						continue;
					}
					else if (line.startsWith("PO:"))
					{
						line = line.substring(3);
						long currentTime = System.currentTimeMillis();
						long otherTime = 0;
						try {
							// The payload is the time this side sent the ping, so the ping is the
							// round trip. For example, sent at 1000 and returned at 1250 gives
							// 250.
							otherTime = Long.parseLong(line);
						} catch (Exception e) {
							
						}
						GameResults.updatePing((int)(currentTime - otherTime));
						continue;
					}
					// The old value is a fixed string that no line read here can equal, so the
					// event always fires. PropertyChangeSupport drops events whose old and new
					// values are equal.
					firePropertyChange("MESSAGE_RECEIVED", "~\n"+'\t'+'\r'+'`', line);
				    // In mode 1, each handled line is relayed to every spectator.
				    if (m_GameMode == 1 && !_$4203.isEmpty()) {
				    	if ((!line.startsWith("PI:"))&&(!line.startsWith("PO:"))) {
					    	for (int i=0; i < _$4203.size(); i++) {
					    		PrintWriter out = (PrintWriter)_$4203.elementAt(i);
					    		out.println(line);
					    		out.flush();
					    	}
			    		}
				    }
				}
			} catch (IOException ioe) {
			    addStringMessage( "\nListen Thread IO Exception.\n"+ioe.getMessage(), false);
			} catch (Exception e) {
			    addStringMessage( "\nListen Thread Exception.\n"+e.getMessage(), false);
			} finally {
			    try {
			    	addStringMessage("\nClosing local sockets.\n", false);
			    	try {
			    		_$2745.close();
			    		_$2770.close();
	    				_$2715.close();
	    			} catch (Exception e) {
	    				
	    			}
				    _$2715 = null;
				    _$2745 = null;
				    _$2770 = null;
				    // After a drop that is not game over, control is given up and remembered. Mode
				    // 1 waits as server, while modes 2, 4 and 5 reconnect as a client.
				    if (!m_bGameOver) {
					    if (m_bGameControl) {
					    	m_bHadGameControl = true;
					    	setGameControl(false);
					    }
					    if (m_GameMode == 1) {
							new Thread(new monitorConnectionThread()).start();
							addStringMessage(m_host, false);
							addStringMessage("\nServer waiting for re-connection.\n", false);
					    } else if ((m_GameMode == 2)||(m_GameMode==5)||(m_GameMode==4)) {
					    	//OK, we are using the client code set to reconnect to the server
					    	new Thread(new ClientReconnectThread()).start();
					    }
				    }
			    } catch (Exception e) {
			
			    }
			}
			
			return;
	    }
	}
	
	/**
	 * Reads and handles the messages coming from one spectator.
	 *
	 */
	class listenSpectatorThread implements Runnable {
		
		Socket spectatorSocket = null;
		BufferedReader fromSpectator = null;
		PrintWriter toSpectator = null;
		
		public listenSpectatorThread(Socket spectator, PrintWriter out) {
			try {
				spectatorSocket = spectator;
				toSpectator = out;
				fromSpectator = new BufferedReader(new InputStreamReader(spectatorSocket.getInputStream()));
		    } catch (Exception e) {
		
		    }
		}
		
		public void run() {
			//Take incoming spec client messages and respond maybe send some data
			try {
			    String line = "";
				while (line.indexOf("CLOSE CONNECTION") == -1) {                                  // is end of message?
				    line = fromSpectator.readLine();
				    if (line == null) {
				    	break;
				    }
					if (line.length() < 3) {
						continue;
					}
					if (line.equals("RT:1")) {
						Thread t = new Thread(new SendTeamFileThread(m_team1File, true, 1, toSpectator));
						t.start();
						continue;
					} else if (line.equals("RT:2")) {
						Thread t = new Thread(new SendTeamFileThread(m_team2File, true, 2, toSpectator));
						t.start();
						continue;
					} else if (line.equals("RT:3")) {
						// The game is saved to tempsave.dat first, then that file is sent.
						_$12291("./tempsave.dat");
						Thread t = new Thread(new SendTeamFileThread("./tempsave.dat", true, 3, toSpectator));
						t.start();
						continue;
					}
					if (line.startsWith("PI:"))
					{
						line = line.substring(3);
						StringBuffer buff = new StringBuffer("PO:");
						buff.append(line);
						toSpectator.println(buff.toString());
						toSpectator.flush();
						continue;
					}
					if (line.startsWith("GG:")) {
						_$10189(line);
					}
				}
			} catch (IOException ioe) {
				
			} catch (Exception e) {
				
			} finally {
				// The spectator is removed from both vectors by object so they stay aligned.
				_$4189.remove(spectatorSocket);
				_$4203.remove(toSpectator);
			    try {
			    	try {
			    		fromSpectator.close();
			    		spectatorSocket.close();
			    		toSpectator.close();
			    		
			    	} catch (Exception e) {
					
			    	}
				    spectatorSocket = null;
				    fromSpectator = null;
				    toSpectator = null; 
				} catch (Exception e) {
					
				}
			    //reEstablish Spectator Connection
				_$23633(-1);
			}
			
			return;
		}
	}
}
