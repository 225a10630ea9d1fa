/*
 * Abstract receiver for tags and text strings; each method returns a boolean.
 */
package garrivik;

public abstract class HTMLDataReader
{
	abstract boolean ReadTag(HTMLTag tag);
	abstract boolean ReadStr(String text);
}
