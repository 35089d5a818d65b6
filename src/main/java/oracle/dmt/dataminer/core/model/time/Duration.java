/*
 * Holds a duration as separate day, hour, minute and second counts that are stored as given and
 * never normalised, so 90 minutes stays 90 minutes. compareTo orders field by field, days first,
 * and toString labels each field with localised text from CoreModelLrb.
 */
package oracle.dmt.dataminer.core.model.time;

import java.math.BigDecimal;

import oracle.dmt.dataminer.core.model.CoreModelLrb;

public class Duration implements Comparable<Duration>
{
	public Duration( int days, int hours, int minutes, int seconds )
	{
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public int getDays()
	{
		return days;
	}

	public int getHours()
	{
		return hours;
	}

	public int getMinutes()
	{
		return minutes;
	}

	public int getSeconds()
	{
		return seconds;
	}

	public int compareTo( Duration anotherDuration )
	{
		int result = 0;
		// Only the sign of each difference matters, and a later field decides only ties on earlier
		// ones, so 1 day 0 hours sorts after 0 days 30 hours.
		result = days - anotherDuration.getDays();
		if (result != 0)
			return result;

		result = hours - anotherDuration.getHours();
		if (result != 0)
			return result;

		result = minutes - anotherDuration.getMinutes();
		if (result != 0)
			return result;

		result = seconds - anotherDuration.getSeconds();
		return result;
	}

	public String toString()
	{
		return CoreModelLrb.get("DAYS") + ":" + days + " " + CoreModelLrb.get("HOURS") + ":" + hours + " "
				+ CoreModelLrb.get("MINUTES") + ":" + minutes + " " + CoreModelLrb.get("SECONDS") + ":" + seconds;
	}

	/**
	 * Create new instance or null if all parameters are null.
	 * 
	 * @param days
	 * @param hours
	 * @param minutes
	 * @param seconds
	 * @return Duration instance
	 */
	public static Duration newInstance( BigDecimal days, BigDecimal hours, BigDecimal minutes, BigDecimal seconds )
	{

		if (days == null && hours == null && minutes == null && seconds == null)
			return null;

		// Null parts become 0 and intValue drops any fraction, so 2.9 days becomes 2.
		return new Duration( days == null ? 0 : days.intValue(), hours == null ? 0 : hours.intValue(),
				minutes == null ? 0 : minutes.intValue(), seconds == null ? 0 : seconds.intValue() );
	}

	private int days;
	private int hours;
	private int minutes;
	private int seconds;
}
