/*
 * Stores one scanned snapshot of a robot; snapshots chain through next and previous, and the
 * feature builders walk previous back in time.
 */
package justin;

import java.awt.geom.Point2D;

public class HistoryLog {
	public String name;
	public long scanTime=0;
	public int  round=0;
	public Point2D.Double location;
	public double correctedHeadingRadians;
	public double absBearingRadians;
	public double distance;
	public double velocity=0;	
	
	
	public double[] currentGunTreeLocation = null;
	public HistoryLog next; 
	public HistoryLog previous;
}
