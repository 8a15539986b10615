/*
 * Holds the titled lines of one console log, each entry appended as a title line followed by its
 * info wrapped at width 160. Before appending, it checks whether the console is showing this log
 * scrolled to its last line, and only then refreshes the console output afterwards. After each
 * append the list is trimmed to 50 lines.
 */
package app.game;

import java.util.Vector;

public final class TextLog
{
	public Vector lines;
	public int level;
	public long timestamp;
	public String title;
	
	static
	{
		Static.regClass(68);
		cinitclone();
	}
	
	public TextLog(String title, int level)
	{
		this.lines = new Vector();
		this.timestamp = 0;
		this.title = title;
		this.level = level;
	}
	
	/* keeps the first line and drops the oldest ones after it */
	private void trimToLimit()
	{
		while(this.lines.size() > 50)
		{
			// With 53 lines, three removals at index 1 drop the three oldest lines after the
			// first.
			this.lines.removeElementAt(1);
		}
	}
	
	public final void appendEntry(String title, String info)
	{
		boolean wasAtBottom = false;
		
		// Checked before anything is added, because once new lines are added lastIndex can no
		// longer equal the last index.
		if(Console.logging && Context.current().active() == this && Console.lastIndex == this.lines.size() - 1)
		{
			wasAtBottom = true;
		}
		
		this.lines.addElement(Strings.text("") + title);
		
		Vector entries = Text.lineWrapper.wrapLines(info, 160);
		
		int i = 0;
		while(i < entries.size())
		{
			this.lines.addElement(entries.elementAt(i) + "");
		++i;
		}
		
		if(wasAtBottom)
		{
			Console.output().refresh();
		}
		this.trimToLimit();
	}
	
	public final void appendLines(String info)
	{
		boolean wasAtBottom = false;
		
		if(Console.logging && Context.current().active() == this && Console.lastIndex == this.lines.size() - 1)
		{
			wasAtBottom = true;
		}
		
		Vector entries = Text.lineWrapper.wrapLines(info, 160);
		
		int i = 0;
		while(i < entries.size())
		{
			// Unlike appendEntry, the wrapped elements are stored as they are, without being
			// turned into strings.
			this.lines.addElement(entries.elementAt(i));
		++i;
		}
		
		if(wasAtBottom)
		{
			Console.output().refresh();
		}
		this.trimToLimit();
	}
	
	public static void cinitclone()
	{
		
	}
	
	public static void clears()
	{
		
	}
}
