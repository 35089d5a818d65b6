/*
 * Wraps a Date as a whole-day count since the epoch in UTC, so equals, compareTo and hashCode
 * ignore time of day. A raw Date may also be passed to equals and compareTo.
 */
package oracle.dmt.dataminer.core.model.time;

import java.util.Date;

public class Day implements Comparable
{
	static final long MILLI_TO_DAY_DIVIDER = 24 * 60 * 60 * 1000;

	public Day(Date time)
	{

		_date = (Date) time.clone();

		// Long division truncates toward zero, so 90000000 ms gives day 1, and a time just before
		// the epoch gives day 0 rather than -1.
		_day = _date.getTime() / MILLI_TO_DAY_DIVIDER; // Number of days at GMT 
	}

	public Date getDate()
	{
		return (Date) _date.clone();
	}

	public long getDay()
	{
		return _day;
	}

	public boolean equals(Object obj)
	{
		if (obj instanceof Date)
			obj = new Day((Date) obj);

		if (!(obj instanceof Day))
			return false;

		return ((Day) obj).getDay() == _day;
	}

	public int compareTo(Object obj)
	{
		if (obj instanceof Date)
			obj = new Day((Date) obj);

		if (!(obj instanceof Day))
			return 0;

		if (((Day) obj).getDay() == _day)
			return 0;

		if (_day > ((Day) obj).getDay())
			return 1;

		return -1;
	}

	public int hashCode()
	{
		return (int) _day;
	}

	private Date _date;
	private long _day;
}
