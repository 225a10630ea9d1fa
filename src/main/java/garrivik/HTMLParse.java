/*
 * Turns a character stream of HTML into callbacks on an HTMLDataReader. Each finished tag, with
 * its name=value attributes, goes to ReadTag, and each non-empty run of text goes to ReadStr with
 * whitespace collapsed and the entities nbsp, gt, lt, amp and quot decoded. DoParse feeds
 * characters one at a time to Lex, a state machine whose buffer and bookkeeping fields carry over
 * between calls. Comments are skipped, and a false return from either callback sets done, which
 * stops DoParse from reading further.
 */
package garrivik;

import java.io.IOException;
import java.io.Reader;

public class HTMLParse {

	private static final int STATE_TEXT = 0;
	private static final int STATE_TAG_NAME = 1;
	private static final int STATE_QUOTED = 2;
	private static final int STATE_ATTR_NAME = 3;
	private static final int STATE_ATTR_VALUE = 4;
	private static final int STATE_COMMENT = 5;
	private static final int STATE_TEXT_RESUME = 6;
	private static final int STATE_ENTITY = 7;

	private static final char SPACE = ' ';
	
	/**
	 * Data reader for the HTML file.
	 */
	
	private HTMLDataReader dataReader = null;
	
	private boolean done = false;
	
	private HTMLTag currentTag = null;

	private int state = STATE_TEXT;

	private String buffer = "";
	private String pendingText = "";
	private String entityPrefix = null;
	private String attrName = null;
	private String attrValue = null;

	private int markerCount = -1;
	private int quoteChar = -1;
	/**
	 * Last character seen by appendFiltered; it is -1 after clearing, so a leading space is
	 * dropped, and -2 after a direct appendRaw, so the next space is kept.
	 */
	private int lastChar = -1;
	
	private int returnState = STATE_TEXT;
	
	public void DoParse(Reader reader, HTMLDataReader hdataReader) {
		dataReader = hdataReader;
		try {
			int readInt;
			while (!done && (readInt = reader.read()) != -1) {
				Lex(readInt);
			}
			// Text or an entity still gathered at the end of input is flushed as before a tag.
			if (!done && (state == STATE_TEXT_RESUME || state == STATE_ENTITY)) {
				Lex('<');
			}
		} catch (IOException e) {
			System.err.println("HTMLParse IOException: " + e);
		}
	}
	
	public void Lex(int readInt) {
		char readChar = (char)readInt;
		
		switch (state) {
	
			case STATE_TEXT :
			case STATE_TEXT_RESUME :
				if (readChar == '<') {
					/*
					 * If we already have some text append it to the page.
					 */
					if (state != STATE_TEXT)
						flushText();
					
					/*
					 * Now start the new tag.
					 */
					state = STATE_TAG_NAME;
					markerCount = 0;
				} else if (readChar == '&') {
					/*
					 * Here we have the start of an entity. Keep the text found so far
					 * aside, so the entity name is gathered on its own.
					 */
					entityPrefix = buffer;
					// Example: for "a &amp; b" the prefix "a " is kept here and "amp" is gathered;
					// then "a " comes back with '&' appended.
					clearBuffer();
					state = STATE_ENTITY;
				} else {
					/*
					 * Just gather the text.
					 */
					if (appendFiltered(readChar))
						state = STATE_TEXT_RESUME;
				}
				break;

			case STATE_TAG_NAME :
				if (readChar == '>') {
					startTag();
					finishTag();
				} else if (Character.isWhitespace(readChar)) {
					/*
					 * Whitespace ends the tag name; attributes follow.
					 */
					startTag();
					state = STATE_ATTR_NAME;
				} else {
					/*
					 * Look for the start of a comment tag and skip it.
					 */
					appendFiltered(readChar);
					// Only '!' followed by two '-' raises the count to 3, so "<!--" switches to
					// comment skipping and the "!--" gathered so far is discarded.
					if ((readChar == '!' && markerCount == 0) || (readChar == '-' && markerCount >= 1)) {
						markerCount++;
						
						if (markerCount == 3) {
							markerCount = 0;
							state = STATE_COMMENT;
							clearBuffer();
						}
					}
				}
				break;

			case STATE_QUOTED:
				if (readChar == quoteChar) {
					state = returnState;
				} else {
					appendRaw(readChar);
				}
				break;

			case STATE_ATTR_NAME :
				if (readChar == '>') {
					/*
					 * End of the tag.
					 */
					endAttr();
					finishTag();
				} else if (Character.isWhitespace(readChar)) {
					/*
					 * Looks like we found an attribute that isn't a name=value pair. Now
					 * start the new data.
					 */
					endAttr();
				} else if (readChar == '=') {
					// For href="a b", "href" becomes the name here and the quotes keep the inner
					// space raw; '>' then stores ("href", "a b") through endAttr.
					attrName = buffer;
					clearBuffer();
					state = STATE_ATTR_VALUE;
				} else {
					appendFiltered(readChar);
				}
				break;

			case STATE_ATTR_VALUE :
				if (readChar == '>') {
					endAttr();
					finishTag();
				} else if (Character.isWhitespace(readChar)) {
					endAttr();
					state = STATE_ATTR_NAME;
				} else if (readChar == '\"' || readChar == '\'') {
					returnState = state;
					state = STATE_QUOTED;
					quoteChar = readChar;
				} else {
					appendFiltered(readChar);
				}
				break;

			case STATE_COMMENT :
				// A comment ends only on '>' after "--" or "--!"; any other character resets the
				// count, so "-x->" stays inside the comment.
				if (readChar == '>' && markerCount >= 2) {
					state = STATE_TEXT;
					clearBuffer();
				} else if (readChar == '-') {
					// After "--!" a dash starts a new "--", and a third dash in a row keeps the
					// count at 2.
					if (markerCount > 2) {
						markerCount = 1;
					} else if (markerCount < 2) {
						markerCount++;
					}
				} else if (readChar == '!' && markerCount == 2) {
					markerCount++;
				} else {
					markerCount = 0;
				}
				break;

			case STATE_ENTITY :
				if (readChar == ';' || readChar == SPACE || readChar == '<' || readChar == '&') {
					String entity = buffer;
					clearBuffer();
					buffer = entityPrefix;
					entityPrefix = null;
	
					state = STATE_TEXT_RESUME;
					
					// Names match ignoring case; nbsp adds a raw space, so a space right after it
					// is not collapsed.
					if (entity.equalsIgnoreCase("nbsp")) {
						appendRaw(SPACE);
					} else if (entity.equalsIgnoreCase("gt")) {
						appendRaw('>');
					} else if (entity.equalsIgnoreCase("lt")) {
						appendRaw('<');
					} else if (entity.equalsIgnoreCase("amp")) {
						appendRaw('&');
					} else if (entity.equalsIgnoreCase("quot")) {
						appendRaw('\"');
					} else {
						// Unknown names are written back as text, so "&foo;" stays "&foo;"; a '<'
						// or '&' terminator is left out because it opens a tag or entity below.
						appendRaw('&');
						for (int i = 0; i < entity.length(); i++)
							appendFiltered(entity.charAt(i));
						if (readChar != '<' && readChar != '&') {
							appendFiltered(readChar);
						}
					}
					
					if (readChar == '<') {
						flushText();
						
						state = STATE_TAG_NAME;
						markerCount = 0;
					}
					
					if (readChar == '&') {
						entityPrefix = buffer;
						clearBuffer();
						state = STATE_ENTITY;
					}
				} else {
					appendFiltered(readChar);
				}
				break;
		}
	}
	
	private boolean appendFiltered(char ch) {
		boolean flag = false;
		
		if (Character.isWhitespace(ch)) {
			ch = SPACE;
		}
		
		// Whitespace becomes one space, which is dropped after another space or on a fresh buffer,
		// so "  a \n\t b" gathers "a b".
		if (ch != SPACE || (lastChar != SPACE && lastChar != -1)) {
			appendRaw(ch);
			flag = true;
		}
		
		lastChar = ch;
		
		// True only when a character was stored; Lex uses it to enter STATE_TEXT_RESUME only for
		// real text.
		return flag;
	}
	
	private void appendRaw(char ch) {
		buffer += ch;
		lastChar = -2;
	}

	private void clearBuffer() {
		lastChar = -1;
		buffer = "";
	}

	private void startTag() {
		currentTag = new HTMLTag(buffer);
		clearBuffer();
		clearAttr();
	}

	private void clearAttr() {
		attrName = null;
		attrValue = null;
	}
	
	private void endAttr() {
		if (attrName != null) {
			attrValue = buffer;
			currentTag.addTagData(attrName, attrValue);
		} else {
			if (buffer.length() > 0) {
				attrName = buffer;
			}
		}
		clearBuffer();
		clearAttr();
	}
	
	private void finishTag() {
		// A false return from ReadTag sets done, which DoParse checks before its next read.
		done = !dataReader.ReadTag(currentTag);
		
		currentTag = null;

		state = STATE_TEXT;
	}

	private void flushText() {
		// Collapsing can leave one trailing space, which is cut here so that "a b " is delivered
		// as "a b".
		if (lastChar == SPACE) {
			buffer = buffer.substring(0, buffer.length() - 1);
		}

		if (buffer.length() > 0)
			done = !dataReader.ReadStr(buffer);

		clearBuffer();
	}

}
