/*
 * Chat panel with a read-only styled text pane above a one-line input field. addString keeps
 * recent lines in a Vector capped at maxLines, removes the oldest line's text from the document,
 * and appends the new line in a style picked by its prefix. Enter in the field echoes the text and
 * hands it to the owning frame, and the panel also handles local /sync and dice commands. Once
 * setSpecString has set a prefix, Enter sends prefixed text instead and echoes nothing.
 */
package garrivik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class GarrivikTextPane extends JPanel
{
	/**
	 * Holds each added string in document order, so the oldest one's length is known when it has
	 * to be cut from the front of the document.
	 */
	private Vector lines = new Vector();
	/**
	 * When a 150th line arrives the oldest is dropped, so at most 149 stay.
	 */
	private int maxLines = 149; 

	private JTextPane textPane = new JTextPane();
	private JScrollPane scrollPane = new JScrollPane(textPane);
	private JTextField chatField = new JTextField();

  private GarrivikFrame frame = null;

	private Document document = null;

	/**
	 * Stays null unless setSpecString is called; a non-null value is put in front of each typed
	 * message passed to sendSpecChatMessage.
	 */
	private String specString = null; 
	
	public GarrivikTextPane() {
		setup();
	}
	
	public GarrivikTextPane(GarrivikFrame frame) {
    this.frame = frame;
		setup();
	}

  public GarrivikTextPane(GarrivikFrame frame, int width, int height) {
    this.frame = frame;
    setup(width, height);
  }

	private void setup() {
		setup(276, 177);
	}
	
	private void setup(int width, int height) {
		// Only height has a default for -1; width is used as given.
		if(height == -1) height = 177;
		Dimension dimension = new Dimension(width, height);

    textPane.setEditable(false);
		scrollPane.setSize(dimension);
		scrollPane.setPreferredSize(dimension);
		scrollPane.setMinimumSize(scrollPane.getPreferredSize());
		
		Style style = StyleContext.getDefaultStyleContext().getStyle("default");
		Style normalStyle = textPane.addStyle("normal", style);
		StyleConstants.setFontFamily(normalStyle, "Arial");

		Style redStyle = textPane.addStyle("red", style);
		StyleConstants.setFontFamily(redStyle, "Arial");
		StyleConstants.setForeground(redStyle, Color.red);

		Style blueStyle = textPane.addStyle("blue", style);
		StyleConstants.setFontFamily(blueStyle, "Arial");
		StyleConstants.setForeground(blueStyle, Color.blue);

    Style specStyle = textPane.addStyle("spec", style);
		StyleConstants.setFontFamily(specStyle, "Arial");
    StyleConstants.setForeground(specStyle, new Color(51, 88, 14));

		document = textPane.getDocument();
		chatField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent event) {
				onChatKey(event);
			}
		});

		scrollPane.setBorder(new EmptyBorder(0,0,0,0));
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);

		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(3,0,0,0));
		panel.setLayout(new BorderLayout());
		panel.setBackground(GarrivikPlayerView.MAIN_BACKGROUND_COLOR);
    
		panel.add(chatField, BorderLayout.CENTER);
		add(panel, BorderLayout.SOUTH);
	}

	public JTextField getJTextField() {
		return chatField;
	}

  public void setSpecString(String strSpec) {
    specString = strSpec;
  }

	public void addString(String string) {
		String lastString = "";
		lines.addElement(string);

		if(lines.size() > maxLines) {
			String str = (String)lines.elementAt(0);
			lines.removeElementAt(0);

			try {
				// Each line sits in the document as a newline plus its text, taking length+1
				// chars. A #$%< line was stored without its first 3 chars, so a 9-char one takes
				// 9+1-3 = 7.
				document.remove(0, str.length() + 1 - (str.startsWith("#$%<") ? 3 : 0));
			} catch(BadLocationException e) {
			}
		}

		// Only the #$%< prefix is cut off; <blu>, <red> and <sp markers stay visible in the shown
		// text.
		if(string.startsWith("<blu>")) {
			appendLine("blue", string);
		} else if(string.startsWith("<red>")) {
			appendLine("red", string);
		} else if(string.startsWith("#$%<")) {
			appendLine("spec", string.substring(3));
		} else if(string.startsWith("<sp")) {
			appendLine("spec", string);
    } else {
      appendLine("normal", string);
		}
	}

  /**
   * The newline goes before the text, so the document starts with an empty line and no line has a
   * trailing break. Moving the caret to the end scrolls the view down.
   */
  private void appendLine(String strStyle, String strText) {
    try {
      StringBuffer buffer = new StringBuffer();
      buffer.append("\n");
      buffer.append(strText);
      document.insertString(
          document.getLength(), 
          buffer.toString(), 
          textPane.getStyle(strStyle));
    } catch(BadLocationException e) {
    }

    textPane.setCaretPosition(document.getLength());
  }

	public void scrollToBottom() {
		textPane.setCaretPosition(document.getLength());
	}

	public void setChatFocus() {
		chatField.requestFocus();
	}

	public boolean checkFocus() {
		return chatField.hasFocus();
	}

	public void setEnableChat(boolean enable) {
		chatField.setEditable(enable);
    if(enable) {
		  chatField.setEditable(true);
      chatField.setBackground(Color.white);
    } else {
		  chatField.setEditable(false);
      chatField.setBackground(Color.gray);
    }
	}
	
	private void onChatKey(KeyEvent event) {
		// Acts only on Enter. The field is cleared before its text is used, and empty text is
		// dropped.
		if(event.getKeyCode() == KeyEvent.VK_ENTER) {
			String str = chatField.getText();
			chatField.setText("");
			
			if(str != null && !str.equals("")) {
        if(specString == null) {
          StringBuffer buffer = new StringBuffer("<red> ");
				  buffer.append(str);
				  addString(buffer.toString());
          if(frame != null) {
            // Every echoed message, commands included, is sent as chat before the checks below
            // run.
            frame.sendChatMessage(str);

            // Do some special checks here
            // - /sync == RESYNC
            if(str.equals("/sync")) {
              frame.m_field.clearField();
              frame.sendString("ZZ:Sync", true);

            // - /#d# == dice rolls
            } else if(frame.m_bGameOver && str.startsWith("/")) {
              String  strLowerCase = str.toLowerCase();
              int     num = strLowerCase.indexOf('/') + 1;
              int     dPos = strLowerCase.indexOf('d'); 
              if(dPos == -1) return;
            
              int     rollNum = 1;
              int     rollSides = 6;
          
              // roll num
              if(dPos - num >= 1) try {
                rollNum = Integer.parseInt(strLowerCase.substring(num, dPos));
              } catch(Exception e) {
              }

              // roll sides
              num = dPos+1;
              dPos = strLowerCase.indexOf(' ', num);

              String strDiceRolls = ""; 
              if(dPos != -1) try {
                rollSides = Integer.parseInt(strLowerCase.substring(num, dPos));
              } catch(Exception e) {
              } else try {
                rollSides = Integer.parseInt(strLowerCase.substring(num));
              } catch(Exception e) {
              }

              // Calc our rolls
              strDiceRolls += frame.m_dice.rollDice(rollSides, true);
              for(int i=1; i<rollNum; i++) {
                strDiceRolls += ", ";
                strDiceRolls += frame.m_dice.rollDice(rollSides, true);
              }

              if(strDiceRolls.equals("")) {
                frame.addStringMessage("Not a Valid Dice Roll.",true);
              } else {
                frame.addStringMessage("Rolls ("+
                    rollNum+"d"+rollSides+")= "+strDiceRolls, true);
              }
            }
          }
        } else if(frame != null) {
          frame.sendSpecChatMessage(specString+str);
        }
      }
		}
	}
}
